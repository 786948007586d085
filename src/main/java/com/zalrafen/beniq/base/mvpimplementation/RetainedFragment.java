package com.zalrafen.beniq.base.mvpimplementation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * A fragment without a view that survives the recreation of its activity and keeps what must
 * outlive it: the screen's presenter.
 */
public class RetainedFragment extends Fragment {

    private Presenter<?> presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public Presenter<?> getPresenter() {
        return presenter;
    }

    public void setPresenter(Presenter<?> presenter) {
        this.presenter = presenter;
    }
}
