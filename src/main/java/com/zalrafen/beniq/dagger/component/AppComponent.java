/*
 * Declares the application-wide dependency graph. The four listed modules supply its bindings, and
 * each accessor hands out one object from it: either a shared service, such as the Gson instance,
 * preferences store or analytics, or a screen presenter. Callers get an implementation through
 * DaggerAppComponent's builder. In that implementation every presenter accessor builds a new
 * presenter per call, while the services behind them are cached per component instance.
 */
package com.zalrafen.beniq.dagger.component;

import android.content.Context;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.dagger.AppScope;
import com.zalrafen.beniq.dagger.module.AnalyticsModule;
import com.zalrafen.beniq.dagger.module.AppModule;
import com.zalrafen.beniq.dagger.module.NetworkModule;
import com.zalrafen.beniq.dagger.module.PreferencesStoreModule;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoPresenter;
import com.zalrafen.beniq.main.dst.ContentPresenter;
import com.zalrafen.beniq.main.dst.NodeOptionsPresenter;
import com.zalrafen.beniq.main.homescreen.HomePresenter;
import com.zalrafen.beniq.main.homescreen.HomeScreenPresenter;
import com.zalrafen.beniq.main.hrpages.HrPagesPresenter;
import com.zalrafen.beniq.main.inbox.InboxDetailsPresenter;
import com.zalrafen.beniq.main.inbox.InboxPresenter;
import com.zalrafen.beniq.main.login.LoginPresenter;
import com.zalrafen.beniq.main.profile.ProfileHomePresenter;
import com.zalrafen.beniq.main.profile.ProfilePresenter;
import com.zalrafen.beniq.main.splash.SplashPresenter;
import com.zalrafen.beniq.main.webview.SecureWebViewPresenter;
import com.zalrafen.beniq.main.webview.WebViewPresenter;
import com.google.gson.Gson;
import com.squareup.leakcanary.RefWatcher;

import dagger.Component;

/**
 * Scoping the component lets scoped providers hold one instance per component instance. Creating a
 * second component therefore yields a second set of those shared objects.
 */
@AppScope
@Component(modules = {AppModule.class, NetworkModule.class, PreferencesStoreModule.class, AnalyticsModule.class})
public interface AppComponent {
    App getApp();

    Context getApplicationContext();

    Gson getGson();

    RefWatcher getRefWatcher();

    LoginPresenter getLoginPresenter();

    SplashPresenter getSplashPresenter();

    HomeScreenPresenter getHomeScreenPresenter();

    NodeOptionsPresenter getNodeOptionsPresenter();

    ContentPresenter getContentPresenter();

    WebViewPresenter getWebViewPresenter();

    HomePresenter getHomePresenter();

    PreferencesStore getPreferenceStore();

    Analytics getAnalytics();

    ProfileHomePresenter getProfileHomePresenter();

    SecureWebViewPresenter getSecureWebViewPresenter();

    ProfilePresenter getProfilePresenter();

    HrPagesPresenter getHrPagesPresenter();

    InboxPresenter getInboxPresenter();

    InboxDetailsPresenter getInboxDetailPresenter();

    ArticleOrVideoPresenter getArticleOrVideoPresenter();
}
