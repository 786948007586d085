/*
 * Builds HrPagesPresenter instances for Dagger from a session interactor provider and a
 * preferences provider. create wraps the two providers once. get then asks both for a value on
 * every call and passes them to newInstance, which just calls the constructor.
 */
package com.zalrafen.beniq.main.hrpages;

import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.session.BaseSessionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HrPagesPresenter_Factory implements Factory<HrPagesPresenter> {
  private final Provider<BaseSessionInteractor> sessionInteractorProvider;

  private final Provider<PreferencesStore> preferencesProvider;

  public HrPagesPresenter_Factory(Provider<BaseSessionInteractor> sessionInteractorProvider,
      Provider<PreferencesStore> preferencesProvider) {
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HrPagesPresenter get() {
    // Providers are read in constructor-argument order, session first. Nothing is cached here, so
    // each get call returns a new presenter.
    return newInstance(sessionInteractorProvider.get(), preferencesProvider.get());
  }

  public static HrPagesPresenter_Factory create(
      Provider<BaseSessionInteractor> sessionInteractorProvider,
      Provider<PreferencesStore> preferencesProvider) {
    return new HrPagesPresenter_Factory(sessionInteractorProvider, preferencesProvider);
  }

  public static HrPagesPresenter newInstance(BaseSessionInteractor sessionInteractor,
      PreferencesStore preferences) {
    return new HrPagesPresenter(sessionInteractor, preferences);
  }
}
