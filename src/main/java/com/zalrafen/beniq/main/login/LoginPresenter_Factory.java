/*
 * Supplies LoginPresenter objects to Dagger, combining a LoginInteractor, the preferences store
 * and Analytics. create captures the three providers. get reads each one per call and passes the
 * results to newInstance, the plain constructor call, so a new presenter comes back every time.
 */
package com.zalrafen.beniq.main.login;

import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.data.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<Analytics> analyticsProvider;

  public LoginPresenter_Factory(Provider<LoginInteractor> loginInteractorProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Analytics> analyticsProvider) {
    this.loginInteractorProvider = loginInteractorProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LoginPresenter get() {
    // Providers are read interactor first, then preferences, then analytics, matching the
    // constructor. None of the results is stored here.
    return newInstance(loginInteractorProvider.get(), preferencesStoreProvider.get(), analyticsProvider.get());
  }

  public static LoginPresenter_Factory create(Provider<LoginInteractor> loginInteractorProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Analytics> analyticsProvider) {
    return new LoginPresenter_Factory(loginInteractorProvider, preferencesStoreProvider, analyticsProvider);
  }

  public static LoginPresenter newInstance(LoginInteractor loginInteractor,
      PreferencesStore preferencesStore, Analytics analytics) {
    return new LoginPresenter(loginInteractor, preferencesStore, analytics);
  }
}
