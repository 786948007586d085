package com.zalrafen.beniq.base;

import com.zalrafen.beniq.base.mvpimplementation.Presenter;
import com.zalrafen.beniq.base.mvpimplementation.ViewController;

/**
 * Base of the app's presenters.
 */
public abstract class BasePresenter<V extends ViewController> extends Presenter<V> {
}
