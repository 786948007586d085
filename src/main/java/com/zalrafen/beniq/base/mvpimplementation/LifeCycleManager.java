/*
 * Keeps an ordered list of listeners and forwards each lifecycle call to every one of them in the
 * order they were added, so one manager can stand in as a single listener for many. Subclasses
 * reach the same list through getLifeCycleListenerList to relay their extra callbacks.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleManager<T extends LifeCycleListener> implements LifeCycleListener {
    /**
     * Backed by an ArrayList, so duplicates are kept: a listener added twice is called twice per
     * event.
     */
    private final List<T> lifeCycleListenerList = new ArrayList<>();

    public LifeCycleManager() {

    }

    @Override
    public void onResume() {
        for (T lifeCycleListener : lifeCycleListenerList) {
            lifeCycleListener.onResume();
        }
    }

    public void add(T lifeCycleListener) {
        lifeCycleListenerList.add(lifeCycleListener);
    }

    public void addAll(List<T> lifeCycleListener) {
        lifeCycleListenerList.addAll(lifeCycleListener);
    }

    /**
     * Returns the live list, not a copy. Adding or removing listeners from inside a callback loop
     * makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public List<T> getLifeCycleListenerList() {
        return lifeCycleListenerList;
    }

    @Override
    public void onPause() {
        for (T lifeCycleListener : lifeCycleListenerList) {
            lifeCycleListener.onPause();
        }
    }

    @Override
    public void onDestroy() {
        for (T lifeCycleListener : lifeCycleListenerList) {
            lifeCycleListener.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (T lifeCycleListener : lifeCycleListenerList) {
            lifeCycleListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (T lifeCycleListener : lifeCycleListenerList) {
            lifeCycleListener.onSaveInstanceState(outState);
        }
    }

    /**
     * The manager stays usable afterwards, but later events reach no one until listeners are added
     * again.
     */
    public void clearListeners() {
        lifeCycleListenerList.clear();
    }
}
