/*
 * Supplies ArticleOrVideoPresenter instances to Dagger by reading a BaseSessionInteractor from its
 * single provider and handing it to the constructor through newInstance.
 */
package com.zalrafen.beniq.main.articlesvideos;

import com.zalrafen.beniq.session.BaseSessionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleOrVideoPresenter_Factory implements Factory<ArticleOrVideoPresenter> {
  private final Provider<BaseSessionInteractor> sessionInteractorProvider;

  public ArticleOrVideoPresenter_Factory(
      Provider<BaseSessionInteractor> sessionInteractorProvider) {
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  /**
   * Builds a new presenter on every call. The interactor is requested from the provider each time,
   * not cached here.
   */
  @Override
  public ArticleOrVideoPresenter get() {
    return newInstance(sessionInteractorProvider.get());
  }

  public static ArticleOrVideoPresenter_Factory create(
      Provider<BaseSessionInteractor> sessionInteractorProvider) {
    return new ArticleOrVideoPresenter_Factory(sessionInteractorProvider);
  }

  /**
   * Usable without a factory instance when the interactor is already at hand.
   */
  public static ArticleOrVideoPresenter newInstance(BaseSessionInteractor sessionInteractor) {
    return new ArticleOrVideoPresenter(sessionInteractor);
  }
}
