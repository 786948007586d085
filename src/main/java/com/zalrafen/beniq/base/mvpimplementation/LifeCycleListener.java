/*
 * Defines the lifecycle callbacks common to activity and fragment listeners and to the managers
 * that forward them.
 */
package com.zalrafen.beniq.base.mvpimplementation;

import android.content.Intent;
import android.os.Bundle;

public interface LifeCycleListener {
    void onResume();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);
}
