/*
 * Creates NodeOptionsPresenter objects for Dagger from a NodeOptionsInteractor, a PreferencesStore
 * and an Analytics object. The constructor or create() captures the providers. get() resolves them
 * and calls newInstance, which runs the presenter constructor.
 */
package com.zalrafen.beniq.main.dst;

import com.zalrafen.beniq.analytics.Analytics;
import com.zalrafen.beniq.data.PreferencesStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NodeOptionsPresenter_Factory implements Factory<NodeOptionsPresenter> {
  private final Provider<NodeOptionsInteractor> interactorProvider;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<Analytics> analyticsProvider;

  public NodeOptionsPresenter_Factory(Provider<NodeOptionsInteractor> interactorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    this.interactorProvider = interactorProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Resolves the interactor, preferences and analytics providers in that order and builds a new
   * presenter every time.
   */
  @Override
  public NodeOptionsPresenter get() {
    return newInstance(interactorProvider.get(), preferencesProvider.get(), analyticsProvider.get());
  }

  /**
   * Only stores the providers; no dependency is requested until get() runs.
   */
  public static NodeOptionsPresenter_Factory create(
      Provider<NodeOptionsInteractor> interactorProvider,
      Provider<PreferencesStore> preferencesProvider,
      Provider<Analytics> analyticsProvider) {
    return new NodeOptionsPresenter_Factory(interactorProvider, preferencesProvider, analyticsProvider);
  }

  /**
   * Lets callers build a presenter directly from values they already have.
   */
  public static NodeOptionsPresenter newInstance(NodeOptionsInteractor interactor,
      PreferencesStore preferences,
      Analytics analytics) {
    return new NodeOptionsPresenter(interactor, preferences, analytics);
  }
}
