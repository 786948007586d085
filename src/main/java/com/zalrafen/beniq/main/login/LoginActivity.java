/*
 * Hosts the web-based sign-in screen and carries out the commands its LoginPresenter sends.
 * onCreate sets up a JavaScript-enabled web view with a cleared cache and a client that watches
 * navigation. Reaching the login URL is reported to the presenter, and reaching the completion URL
 * reads the site's cookies and passes them to the presenter's token request. The presenter then
 * drives the screen through loadUrl, the progress and error-state methods, and redirectToHome,
 * which replaces this screen with the home screen. The error view is inflated lazily, and its
 * retry button hands control back to the presenter.
 */
package com.zalrafen.beniq.main.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.R;
import com.zalrafen.beniq.SecureWebView;
import com.zalrafen.beniq.base.BaseViewControllerActivity;
import com.zalrafen.beniq.main.homescreen.HomeScreenActivity;

public class LoginActivity extends BaseViewControllerActivity<LoginPresenter>
    implements LoginViewController {

    private SecureWebView webView;
    private ProgressBar progressBar;

    private View errorStateView;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    public LoginPresenter createPresenter() {
        // Takes the presenter from the application component rather than building it here, so its
        // dependencies come from the app's shared graph.
        return App.getAppComponent().getLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.loginWebView);
        progressBar = findViewById(R.id.progressBar);
        webView.getSettings().setJavaScriptEnabled(true);
        // Passing true also clears the cache files on disk, so each launch fetches the sign-in
        // pages afresh.
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient() {
            String cookies;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These are exact string comparisons, so a URL with a query string or trailing
                // slash falls through to return false and loads normally. Returning true for a
                // match stops the web view from loading that URL itself.
                if (url.equals("https://auth.portal.example/login")) {
                    getPresenter().onBaseLoginUrlDetected();
                    return true;
                } else if (url.equals("https://auth.portal.example/fully-complete")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookies = cookieManager.getCookie("https://auth.portal.example/login?returnUrl=/complete");
                    // Rename the external cookie before handing it to the token request; with no
                    // cookie the token is requested without one, and refused.
                    cookies = cookies == null ? "" : cookies.replace("ExternalCookie", "Cookies");
                    getPresenter().requestToken(cookies);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void redirectToHome() {
        startActivity(HomeScreenActivity.createStartIntent(this));
        // Finishing removes the login screen from the back stack, so pressing back on the home
        // screen does not return here.
        finish(); }

    @Override
    public void loadUrl(String hostName) {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(hostName);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWebView() {
        webView.setVisibility(View.GONE);
    }
    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void showErrorState() {
        inflateErrorViewIfNeeded();

        if (errorStateView != null) {
            errorStateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideErrorState() {
        inflateErrorViewIfNeeded();

        if (errorStateView != null) {
            errorStateView.setVisibility(View.GONE);
        }
    }

    private void inflateErrorViewIfNeeded() {
        if (errorStateView == null) {
            ViewStub viewStub = findViewById(R.id.errorViewStub);
            // ViewStub.inflate works only once and removes the stub from the layout. The inflated
            // view is therefore kept in the field, and this branch runs only while that field is
            // null.
            errorStateView = viewStub.inflate();

            Button retryButton = errorStateView.findViewById(com.zalrafen.mybenefitslife.R.id.retryButton);
            retryButton.setOnClickListener(v -> getPresenter().retryLoadingWebview());
        }
    }

}
