/*
 * Dagger factory that builds HomeScreenPresenter from a session interactor, a preferences store
 * and analytics, each taken from its own Provider. The providers are stored when the factory is
 * constructed. get() asks all three providers for a value on every call and hands them to the
 * constructor, while the static newInstance builds a presenter straight from values it is given.
 */
package com.zalrafen.beniq.main.homescreen;

import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.session.BaseSessionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeScreenPresenter_Factory implements Factory<HomeScreenPresenter> {
  private final Provider<BaseSessionInteractor> sessionInteractorProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public HomeScreenPresenter_Factory(
      Provider<BaseSessionInteractor> sessionInteractorProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Analytics> analyticsProvider) {
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public HomeScreenPresenter get() {
    return newInstance(
        sessionInteractorProvider.get(), preferencesStoreProvider.get(), analyticsProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same three providers in the same order.
   */
  public static HomeScreenPresenter_Factory create(
      Provider<BaseSessionInteractor> sessionInteractorProvider,
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<Analytics> analyticsProvider) {
    return new HomeScreenPresenter_Factory(sessionInteractorProvider, preferencesStoreProvider, analyticsProvider);
  }

  /**
   * Builds a presenter from ready values and skips the providers entirely.
   */
  public static HomeScreenPresenter newInstance(BaseSessionInteractor sessionInteractor,
      PreferencesStore preferencesStore, Analytics analytics) {
    return new HomeScreenPresenter(sessionInteractor, preferencesStore, analytics);
  }
}
