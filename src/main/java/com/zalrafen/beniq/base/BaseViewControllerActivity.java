package com.zalrafen.beniq.base;

import android.os.Bundle;

import com.zalrafen.beniq.base.mvpimplementation.Presenter;
import com.zalrafen.beniq.base.mvpimplementation.RetainedFragment;
import com.zalrafen.beniq.base.mvpimplementation.ViewController;

/**
 * An activity that is the view of a presenter. The presenter is kept in the retained fragment, so
 * a recreated activity gets the same one back; it is attached while the activity is resumed.
 */
public abstract class BaseViewControllerActivity<P extends Presenter> extends BaseActivity
        implements ViewController {

    private P presenter;
    private boolean isRecreated;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RetainedFragment retainedFragment = getRetainedFragment();
        if (retainedFragment != null && retainedFragment.getPresenter() != null) {
            presenter = (P) retainedFragment.getPresenter();
            isRecreated = true;
        } else {
            presenter = (P) createPresenter();
            if (retainedFragment != null) {
                retainedFragment.setPresenter(presenter);
            }
        }
        onCreated();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        presenter.attach(this, isRecreated);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPause() {
        presenter.onDetach(this);
        super.onPause();
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreated() {
    }
}
