/*
 * Fans activity lifecycle events out to registered listeners. The shared callbacks come from
 * LifeCycleManager, and onPostCreated is relayed here to each listener in registration order.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.app.Activity;
import android.os.Bundle;

public class ActivityLifeCycleManager extends LifeCycleManager<ActivityLifeCycleListener> implements ActivityLifeCycleListener {
    public ActivityLifeCycleManager() {

    }

    @Override
    public void onPostCreated(Activity activity, Bundle savedInstanceState) {
        for (ActivityLifeCycleListener listener : getLifeCycleListenerList()) {
            listener.onPostCreated(activity, savedInstanceState);
        }
    }
}
