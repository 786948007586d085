/*
 * Creates ContentPresenter objects for Dagger, combining a ContentInteractor, a PreferencesStore
 * and an Analytics object. The constructor or create() stores the three providers. get() resolves
 * them in that order before delegating to newInstance, which invokes the presenter constructor.
 */
package com.zalrafen.beniq.main.dst;

import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.data.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPresenter_Factory implements Factory<ContentPresenter> {
  private final Provider<ContentInteractor> contentInteractorProvider;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public ContentPresenter_Factory(Provider<ContentInteractor> contentInteractorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.contentInteractorProvider = contentInteractorProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Each call yields a separate presenter built from values freshly requested from the three
   * providers.
   */
  @Override
  public ContentPresenter get() {
    return newInstance(contentInteractorProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  public static ContentPresenter_Factory create(Provider<ContentInteractor> contentInteractorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new ContentPresenter_Factory(contentInteractorProvider, preferencesProvider, analyticsProvider);
  }

  /**
   * Static, so it can be used without a factory instance when the dependencies are already
   * available.
   */
  public static ContentPresenter newInstance(ContentInteractor contentInteractor,
      PreferencesStore preferences,
      Analytics analytics) {
    return new ContentPresenter(contentInteractor, preferences, analytics);
  }
}
