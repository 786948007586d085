/*
 * Adds a fragment view-created callback, carrying the fragment, its view and saved state, to the
 * shared lifecycle listener contract.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentLifeCycleListener extends LifeCycleListener {
    void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState);
}
