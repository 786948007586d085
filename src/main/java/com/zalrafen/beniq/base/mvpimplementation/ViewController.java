package com.zalrafen.beniq.base.mvpimplementation;

/**
 * This interface abstracts the interaction between the View and Presenter.
 */
public interface ViewController {
    Presenter getPresenter();

    Presenter createPresenter();

    void onCreated();
}
