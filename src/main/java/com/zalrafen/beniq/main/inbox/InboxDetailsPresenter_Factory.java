/*
 * Supplies InboxDetailsPresenter objects to Dagger from a single InboxInteractor provider. get
 * pulls the interactor and hands it to newInstance, so each call builds a new presenter whether or
 * not the interactor itself is shared.
 */
package com.zalrafen.beniq.main.inbox;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxDetailsPresenter_Factory implements Factory<InboxDetailsPresenter> {
  private final Provider<InboxInteractor> inboxInteractorProvider;

  public InboxDetailsPresenter_Factory(Provider<InboxInteractor> inboxInteractorProvider) {
    this.inboxInteractorProvider = inboxInteractorProvider;
  }

  @Override
  public InboxDetailsPresenter get() {
    return newInstance(inboxInteractorProvider.get());
  }

  public static InboxDetailsPresenter_Factory create(
      Provider<InboxInteractor> inboxInteractorProvider) {
    return new InboxDetailsPresenter_Factory(inboxInteractorProvider);
  }

  public static InboxDetailsPresenter newInstance(InboxInteractor inboxInteractor) {
    return new InboxDetailsPresenter(inboxInteractor);
  }
}
