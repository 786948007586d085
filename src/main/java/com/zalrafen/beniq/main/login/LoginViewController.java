/*
 * Lists the screen commands a login presenter can issue to its view; LoginActivity implements
 * them.
 */
package com.zalrafen.beniq.main.login;

import com.zalrafen.beniq.base.mvpimplementation.ViewController;

public interface LoginViewController extends ViewController {

    void redirectToHome();

    void loadUrl(String hostName);

    void hideProgressBar();

    void showProgressBar();

    void hideWebView();

    void showErrorState();

    void hideErrorState();
}
