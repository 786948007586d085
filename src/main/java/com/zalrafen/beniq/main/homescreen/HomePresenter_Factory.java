/*
 * Creates HomePresenter objects for Dagger from a HomeInteractor, a PreferencesStore and an
 * Analytics object. The factory holds three providers, and get() resolves them and passes the
 * values through newInstance to the constructor.
 */
package com.zalrafen.beniq.main.homescreen;

import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.data.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeInteractor> homeInteractorProvider;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public HomePresenter_Factory(Provider<HomeInteractor> homeInteractorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.homeInteractorProvider = homeInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No caching here: every call asks each provider again and returns a new presenter.
   */
  @Override
  public HomePresenter get() {
    return newInstance(homeInteractorProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static HomePresenter_Factory create(Provider<HomeInteractor> homeInteractorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new HomePresenter_Factory(homeInteractorProvider, preferencesProvider, analyticsProvider);
  }

  /**
   * Static path for building a presenter when all three values are already available.
   */
  public static HomePresenter newInstance(HomeInteractor homeInteractor,
      PreferencesStore preferences,
      Analytics analytics) {
    return new HomePresenter(homeInteractor, preferences, analytics);
  }
}
