/*
 * Implements AppComponent by wiring a provider object for each module binding and building
 * presenters on demand from them. The builder collects the four modules and supplies defaults for
 * all but AppModule. The constructor then runs initialize once to create every provider field in
 * dependency order. Providers wrapped in DoubleCheck cache their first result, so the Gson
 * instance, preferences store, network interceptor, API client and API, analytics, session
 * interactor and inbox interactor are shared for the life of one component. Presenters, and the
 * login, node-options, content and home interactors, are built fresh on every call, each reusing
 * those cached shared objects.
 */
package com.zalrafen.beniq.dagger.component;

import android.content.Context;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.api.swagger.ApiClient;
import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.dagger.module.AnalyticsModule;
import com.zalrafen.beniq.dagger.module.AnalyticsModule_ProvidesAnalyticsFactory;
import com.zalrafen.beniq.dagger.module.AppModule;
import com.zalrafen.beniq.dagger.module.AppModule_ProvideAppFactory;
import com.zalrafen.beniq.dagger.module.AppModule_ProvideApplicationContextFactory;
import com.zalrafen.beniq.dagger.module.AppModule_ProvidesRefWatcherFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvideApiClientFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvideApiFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvideGsonFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvideRetrofitBuilderFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvideSessionInteractorFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvidesEndpointInterceptorFactory;
import com.zalrafen.beniq.dagger.module.NetworkModule_ProvidesNetworkInterceptorFactory;
import com.zalrafen.beniq.dagger.module.PreferencesStoreModule;
import com.zalrafen.beniq.dagger.module.PreferencesStoreModule_ProvidePreferencesStoreFactory;
import com.zalrafen.beniq.dagger.module.PreferencesStoreModule_ProvideRecoveryHandlerFactory;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.main.articlesvideos.ArticleOrVideoPresenter;
import com.zalrafen.beniq.main.dst.ContentInteractor;
import com.zalrafen.beniq.main.dst.ContentPresenter;
import com.zalrafen.beniq.main.dst.NodeOptionsInteractor;
import com.zalrafen.beniq.main.dst.NodeOptionsPresenter;
import com.zalrafen.beniq.main.homescreen.HomeInteractor;
import com.zalrafen.beniq.main.homescreen.HomePresenter;
import com.zalrafen.beniq.main.homescreen.HomeScreenPresenter;
import com.zalrafen.beniq.main.hrpages.HrPagesPresenter;
import com.zalrafen.beniq.main.inbox.InboxDetailsPresenter;
import com.zalrafen.beniq.main.inbox.InboxInteractor;
import com.zalrafen.beniq.main.inbox.InboxInteractor_Factory;
import com.zalrafen.beniq.main.inbox.InboxPresenter;
import com.zalrafen.beniq.main.login.LoginInteractor;
import com.zalrafen.beniq.main.login.LoginPresenter;
import com.zalrafen.beniq.main.profile.ProfileHomePresenter;
import com.zalrafen.beniq.main.profile.ProfilePresenter;
import com.zalrafen.beniq.main.splash.SplashPresenter;
import com.zalrafen.beniq.main.webview.SecureWebViewPresenter;
import com.zalrafen.beniq.main.webview.WebViewPresenter;
import com.zalrafen.beniq.network.EndPointInterceptor;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.zalrafen.beniq.session.BaseSessionInteractor;
import com.google.gson.Gson;
import com.squareup.leakcanary.RefWatcher;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import devliving.online.securedpreferencestore.RecoveryHandler;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider fields are assigned only inside initialize and are null before it runs. They are not
   * final because initialize, not the constructor body, sets them.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<RecoveryHandler> provideRecoveryHandlerProvider;

  private Provider<PreferencesStore> providePreferencesStoreProvider;

  private Provider<App> provideAppProvider;

  private Provider<NetworkInterceptor> providesNetworkInterceptorProvider;

  private Provider<EndPointInterceptor> providesEndpointInterceptorProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<ApiClient> provideApiClientProvider;

  private Provider<DefaultApi> provideApiProvider;

  private Provider<Analytics> providesAnalyticsProvider;

  private Provider<BaseSessionInteractor> provideSessionInteractorProvider;

  /**
   * Cached, unlike the other interactors, so both inbox presenters receive the same
   * InboxInteractor instance.
   */
  private Provider<InboxInteractor> inboxInteractorProvider;

  /**
   * Kept so accessors such as getApp, getApplicationContext and getRefWatcher can call the
   * module's provide methods directly instead of going through a provider field.
   */
  private final AppModule appModule;

  /**
   * Private, so instances come only from Builder.build, which guarantees non-null modules.
   * appModule is stored before initialize runs, though initialize itself works from the
   * parameters.
   */
  private DaggerAppComponent(final AppModule appModuleParam, final NetworkModule networkModuleParam, final PreferencesStoreModule preferencesStoreModuleParam, final AnalyticsModule analyticsModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam, networkModuleParam, preferencesStoreModuleParam, analyticsModuleParam);
  }

  /**
   * Starts a builder. Only appModule must be supplied before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a new LoginInteractor around the cached API, network interceptor, Gson
   * and preferences store, so two login presenters never share one interactor.
   */
  private LoginInteractor getLoginInteractor() {
    return new LoginInteractor(provideApiProvider.get(), providesNetworkInterceptorProvider.get(), provideGsonProvider.get(), providePreferencesStoreProvider.get());
  }

  /**
   * Same pattern as getLoginInteractor: a new interactor per call over the shared cached
   * dependencies.
   */
  private NodeOptionsInteractor getNodeOptionsInteractor() {
    return new NodeOptionsInteractor(provideApiProvider.get(), providesNetworkInterceptorProvider.get(), provideGsonProvider.get(), providePreferencesStoreProvider.get());
  }

  /**
   * A fresh ContentInteractor per call, built from the same four cached dependencies.
   */
  private ContentInteractor getContentInteractor() {
    return new ContentInteractor(provideApiProvider.get(), providesNetworkInterceptorProvider.get(), provideGsonProvider.get(), providePreferencesStoreProvider.get());
  }

  /**
   * A fresh HomeInteractor per call. Only its dependencies are shared across HomePresenter
   * instances.
   */
  private HomeInteractor getHomeInteractor() {
    return new HomeInteractor(provideApiProvider.get(), providesNetworkInterceptorProvider.get(), provideGsonProvider.get(), providePreferencesStoreProvider.get());
  }

  /**
   * Order matters because each factory captures the provider field values at the moment create is
   * called. A provider must therefore be assigned before any later line that passes it in. For
   * example, providePreferencesStoreProvider is set before the endpoint interceptor, session
   * interactor and inbox interactor providers that take it; moving it below them would hand those
   * factories null.
   */
  private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam, final PreferencesStoreModule preferencesStoreModuleParam, final AnalyticsModule analyticsModuleParam) {
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModuleParam));
    // Not wrapped in DoubleCheck, so each get() calls the module's provide method again rather
    // than reusing a cached result.
    this.provideApplicationContextProvider = AppModule_ProvideApplicationContextFactory.create(appModuleParam);
    this.provideRecoveryHandlerProvider = DoubleCheck.provider(PreferencesStoreModule_ProvideRecoveryHandlerFactory.create(preferencesStoreModuleParam));
    // Depends on the context and recovery handler providers assigned just above. Caching means
    // every consumer sees one PreferencesStore.
    this.providePreferencesStoreProvider = DoubleCheck.provider(PreferencesStoreModule_ProvidePreferencesStoreFactory.create(preferencesStoreModuleParam, provideApplicationContextProvider, provideRecoveryHandlerProvider));
    this.providesNetworkInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesNetworkInterceptorFactory.create(networkModuleParam));
    this.providesEndpointInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvidesEndpointInterceptorFactory.create(networkModuleParam, providePreferencesStoreProvider));
    // Uncached, so each get() asks the module for a new Retrofit.Builder. The API client that
    // consumes it is cached, so in normal use this is resolved once per component.
    this.provideRetrofitBuilderProvider = NetworkModule_ProvideRetrofitBuilderFactory.create(networkModuleParam, provideGsonProvider);
    // The API client draws on both interceptors and the Retrofit builder. DoubleCheck builds it on
    // first get(), so the network chain is assembled lazily rather than during initialize.
    this.provideApiClientProvider = DoubleCheck.provider(NetworkModule_ProvideApiClientFactory.create(networkModuleParam, providesNetworkInterceptorProvider, providesEndpointInterceptorProvider, provideRetrofitBuilderProvider));
    // DefaultApi comes from the cached client, so every interactor built here talks through one
    // API instance.
    this.provideApiProvider = DoubleCheck.provider(NetworkModule_ProvideApiFactory.create(networkModuleParam, provideApiClientProvider));
    this.provideAppProvider = AppModule_ProvideAppFactory.create(appModuleParam);
    // Analytics needs the App, taken through the uncached app provider at the single moment the
    // cached analytics object is first built.
    this.providesAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvidesAnalyticsFactory.create(analyticsModuleParam, provideAppProvider));
    this.provideSessionInteractorProvider = DoubleCheck.provider(NetworkModule_ProvideSessionInteractorFactory.create(networkModuleParam, providePreferencesStoreProvider));
    // Built from InboxInteractor's own factory with the same four dependencies the other
    // interactors take by constructor, but cached here.
    this.inboxInteractorProvider = DoubleCheck.provider(InboxInteractor_Factory.create(provideApiProvider, providesNetworkInterceptorProvider, provideGsonProvider, providePreferencesStoreProvider));
  }

  @Override
  public Context getApplicationContext() {
    // Calls the module method directly on each call instead of going through
    // provideApplicationContextProvider. The result is whatever AppModule returns, with no caching
    // at this level.
    return AppModule_ProvideApplicationContextFactory.provideApplicationContext(appModule);
  }

  @Override
  public App getApp() {
    return AppModule_ProvideAppFactory.provideApp(appModule);
  }

  @Override
  public Gson getGson() {
    return provideGsonProvider.get();
  }

  @Override
  public RefWatcher getRefWatcher() {
    // Not cached by the component: each call asks AppModule for a RefWatcher, passing it the App
    // the module provides.
    return AppModule_ProvidesRefWatcherFactory.providesRefWatcher(appModule, AppModule_ProvideAppFactory.provideApp(appModule));
  }

  @Override
  public SplashPresenter getSplashPresenter() {
    // Each presenter accessor returns a new presenter; only the injected dependencies are shared.
    return new SplashPresenter(providePreferencesStoreProvider.get());
  }

  @Override
  public LoginPresenter getLoginPresenter() {
    return new LoginPresenter(getLoginInteractor(), providePreferencesStoreProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public HomeScreenPresenter getHomeScreenPresenter() {
    // Takes the cached session interactor, whereas HomePresenter gets a new per-call interactor.
    return new HomeScreenPresenter(provideSessionInteractorProvider.get(), providePreferencesStoreProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public NodeOptionsPresenter getNodeOptionsPresenter() {
    return new NodeOptionsPresenter(getNodeOptionsInteractor(), providePreferencesStoreProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public ContentPresenter getContentPresenter() {
    return new ContentPresenter(getContentInteractor(), providePreferencesStoreProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public WebViewPresenter getWebViewPresenter() {
    return new WebViewPresenter(providePreferencesStoreProvider.get(), provideSessionInteractorProvider.get());
  }

  @Override
  public HomePresenter getHomePresenter() {
    return new HomePresenter(getHomeInteractor(), providePreferencesStoreProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public PreferencesStore getPreferenceStore() {
    return providePreferencesStoreProvider.get();
  }

  @Override
  public Analytics getAnalytics() {
    return providesAnalyticsProvider.get();
  }

  @Override
  public ProfileHomePresenter getProfileHomePresenter() {
    return new ProfileHomePresenter(providePreferencesStoreProvider.get(), provideSessionInteractorProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public SecureWebViewPresenter getSecureWebViewPresenter() {
    return new SecureWebViewPresenter(provideSessionInteractorProvider.get(), providePreferencesStoreProvider.get());
  }

  @Override
  public ProfilePresenter getProfilePresenter() {
    return new ProfilePresenter(provideSessionInteractorProvider.get());
  }

  @Override
  public InboxPresenter getInboxPresenter() {
    // Shares the cached inbox interactor with getInboxDetailPresenter.
    return new InboxPresenter(inboxInteractorProvider.get(), providesAnalyticsProvider.get());
  }

  @Override
  public HrPagesPresenter getHrPagesPresenter() {
    return new HrPagesPresenter(provideSessionInteractorProvider.get(), providePreferencesStoreProvider.get());
  }

  @Override
  public InboxDetailsPresenter getInboxDetailPresenter() {
    return new InboxDetailsPresenter(inboxInteractorProvider.get());
  }

  @Override
  public ArticleOrVideoPresenter getArticleOrVideoPresenter() {
    return new ArticleOrVideoPresenter(provideSessionInteractorProvider.get());
  }

  /**
   * Collects modules before build. Each setter rejects null with NullPointerException and can be
   * called again to replace a module already set.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private PreferencesStoreModule preferencesStoreModule;

    private AnalyticsModule analyticsModule;

    private Builder() {
    }

    public Builder appModule(final AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    public Builder networkModule(final NetworkModule networkModuleParam) {
      this.networkModule = Preconditions.checkNotNull(networkModuleParam);
      return this;
    }

    public Builder preferencesStoreModule(final PreferencesStoreModule preferencesStoreModuleParam) {
      this.preferencesStoreModule = Preconditions.checkNotNull(preferencesStoreModuleParam);
      return this;
    }

    public Builder analyticsModule(final AnalyticsModule analyticsModuleParam) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModuleParam);
      return this;
    }

    /**
     * AppModule has no default, so build throws IllegalStateException when it was never set. The
     * other three modules are created with their no-argument constructors when absent. Calling
     * build again yields a separate component with its own cached instances, and it reuses any
     * default modules filled in by the earlier call.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (preferencesStoreModule == null) {
        this.preferencesStoreModule = new PreferencesStoreModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      return new DaggerAppComponent(appModule, networkModule, preferencesStoreModule, analyticsModule);
    }
  }
}
