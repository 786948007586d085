/*
 * Relays fragment lifecycle events to registered listeners in insertion order. onViewCreated is
 * added here, and the other callbacks come from LifeCycleManager's loops over the same list.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class FragmentLifeCycleManger extends LifeCycleManager<FragmentLifeCycleListener> implements FragmentLifeCycleListener {
    @Override
    public void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState) {
        for(FragmentLifeCycleListener listener: getLifeCycleListenerList()){
            listener.onViewCreated(fragment, view, savedInstanceState);
        }
    }
}
