/*
 * Base for screens that sets the layout named by the subclass, tints the status bar from stored
 * whitelabel tokens, tags analytics with the employer key, and makes sure one RetainedFragment
 * exists under a fixed tag. Resume, pause, save-state, destroy and activity-result callbacks are
 * all passed on to a single ActivityLifeCycleManager. That manager's listener list is rebuilt in
 * onPostCreate from createLifeCycleListenerList, so listeners see only the callbacks that come
 * after onCreate. In onCreate the content view must be set before the root view is read.
 */
package com.zalrafen.beniq.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.WhitelabelTokensKt;
import com.zalrafen.beniq.api.swagger.WhitelabelTokens;
import com.zalrafen.beniq.base.mvpimplementation.ActivityLifeCycleListener;
import com.zalrafen.beniq.base.mvpimplementation.ActivityLifeCycleManager;
import com.zalrafen.beniq.base.mvpimplementation.RetainedFragment;
import com.zalrafen.beniq.data.PreferencesStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 *     This is base activity for all the activities
 * </P>
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by initRetainedFragment and getRetainedFragment to find the one fragment this class
     * adds.
     */
    private static final String FRAG_TAG_RETAINED_FRAGMENT = "FRAG_TAG_RETAINED_FRAGMENT";
    //Firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Variable to store the activity life cycle manager
     */
    private ActivityLifeCycleManager mLifeCycleManager = new ActivityLifeCycleManager();

    /**
     * Kept because a just-committed fragment cannot be found by tag until the transaction runs,
     * and getRetainedFragment falls back to it.
     */
    private RetainedFragment mRetainedFragment;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayout());
        setStatusBarColor();
        // Must follow setContentView, otherwise the content container has no child and
        // getChildAt(0) returns null.
        rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        initRetainedFragment();
        setAnalytics();
    }

    /**
     * The employer key is sent as the "Client" user property, and nothing is set when the store is
     * null or the key is null or empty.
     */
    private void setAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        PreferencesStore preferenceStore = App.getAppComponent().getPreferenceStore();
        if(preferenceStore!=null){
            String employerKey = preferenceStore.getEmployerKey();
            if(employerKey!=null && !employerKey.isEmpty()){
                mFirebaseAnalytics.setUserProperty("Client", employerKey);
            }
        }

    }

    private void setStatusBarColor() {
        // Subclasses opt out by overriding shouldSetStatusBarColor.
        if(!shouldSetStatusBarColor()) return;
        PreferencesStore preferenceStore = App.getAppComponent().getPreferenceStore();
        if(preferenceStore!=null){
            WhitelabelTokens whitelabelTokens = preferenceStore.getWhitelabelTokens();
            if(whitelabelTokens!=null){
                // If no tokens are stored, the window keeps the status bar color from the theme.
                int statusbarColor = WhitelabelTokensKt.getStatusbarColor(whitelabelTokens);
                getWindow().setStatusBarColor(statusbarColor);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Clearing first leaves the manager holding only the list the hook returns.
        mLifeCycleManager.clearListeners();
        mLifeCycleManager.addAll(createLifeCycleListenerList(new ArrayList<ActivityLifeCycleListener>()));
        mLifeCycleManager.onPostCreated(this, savedInstanceState);
    }


    public RetainedFragment getRetainedFragment() {
        RetainedFragment retainedFragment  =(RetainedFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAG_TAG_RETAINED_FRAGMENT);
        // Prefers the instance the fragment manager holds, and falls back to the field while the
        // add transaction is still pending.
        return retainedFragment == null ? mRetainedFragment : retainedFragment;
    }

    private void initRetainedFragment() {
        // Skips the fragment transaction while the activity is finishing or already destroyed.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager fm = getSupportFragmentManager();
            // Reuses a fragment already registered under the tag, so only one is ever added.
            mRetainedFragment = (RetainedFragment) fm.findFragmentByTag(FRAG_TAG_RETAINED_FRAGMENT);
            if (mRetainedFragment == null) {
                mRetainedFragment = new RetainedFragment();
                fm.beginTransaction().add(mRetainedFragment, FRAG_TAG_RETAINED_FRAGMENT)
                        .commit();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifeCycleManager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Listeners write into outState before super.onSaveInstanceState runs.
        mLifeCycleManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifeCycleManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLifeCycleManager.onDestroy();

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * call this when you want to get the rootView of BaseActivity
     * (the first child of the activity's content view).
     *
     * @return the first child of the content view
     */
    public View getRootView() {
        return rootView;
    }

    protected abstract int getContentLayout();

    /**
     * Hook that receives an empty list: subclasses append their listeners and return it, and the
     * default returns it empty, so no listeners are registered.
     */
    protected List<ActivityLifeCycleListener> createLifeCycleListenerList(
            List<ActivityLifeCycleListener> lifeCycleListenerList) {
        return lifeCycleListenerList;
    }

    /**
     * Defaults to true, so every subclass gets the whitelabel status bar color unless it overrides
     * this.
     */
    protected boolean shouldSetStatusBarColor() {
        return true;
    }

}
