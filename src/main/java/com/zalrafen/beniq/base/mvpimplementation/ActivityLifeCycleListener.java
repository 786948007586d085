/*
 * Adds an activity post-create callback to the shared lifecycle listener contract.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityLifeCycleListener extends LifeCycleListener {
    void onPostCreated(Activity activity, Bundle savedInstanceState);
}
