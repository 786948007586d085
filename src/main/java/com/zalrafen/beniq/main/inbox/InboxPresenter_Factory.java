/*
 * Supplies InboxPresenter objects to Dagger, pairing an InboxInteractor with the Analytics
 * instance. get asks each provider for a value every time and forwards both to newInstance, which
 * calls the constructor. No presenter is kept between calls.
 */
package com.zalrafen.beniq.main.inbox;

import com.zalrafen.beniq.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxPresenter_Factory implements Factory<InboxPresenter> {
  private final Provider<InboxInteractor> inboxInteractorProvider;

  private final Provider<Analytics> analyticsProvider;

  public InboxPresenter_Factory(Provider<InboxInteractor> inboxInteractorProvider,
      Provider<Analytics> analyticsProvider) {
    this.inboxInteractorProvider = inboxInteractorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public InboxPresenter get() {
    return newInstance(inboxInteractorProvider.get(), analyticsProvider.get());
  }

  public static InboxPresenter_Factory create(Provider<InboxInteractor> inboxInteractorProvider,
      Provider<Analytics> analyticsProvider) {
    return new InboxPresenter_Factory(inboxInteractorProvider, analyticsProvider);
  }

  /**
   * Callers with both dependencies already resolved can use this to skip the providers.
   */
  public static InboxPresenter newInstance(InboxInteractor inboxInteractor, Analytics analytics) {
    return new InboxPresenter(inboxInteractor, analytics);
  }
}
