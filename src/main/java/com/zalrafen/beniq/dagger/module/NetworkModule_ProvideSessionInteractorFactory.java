/*
 * Supplies BaseSessionInteractor by passing the PreferencesStore from the injected provider to
 * NetworkModule.provideSessionInteractor. The store is requested again at each get(), and no
 * interactor is kept by this factory.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.session.BaseSessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideSessionInteractorFactory
    implements Factory<BaseSessionInteractor> {
  private final NetworkModule module;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public NetworkModule_ProvideSessionInteractorFactory(
      NetworkModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public BaseSessionInteractor get() {
    // The PreferencesStore is requested here, on each call, so changes to how the store is bound
    // take effect without touching this class.
    return provideSessionInteractor(module, preferencesStoreProvider.get());
  }

  public static NetworkModule_ProvideSessionInteractorFactory create(
      NetworkModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    return new NetworkModule_ProvideSessionInteractorFactory(module, preferencesStoreProvider);
  }

  /**
   * Callers that already own a PreferencesStore can build the interactor directly; a null result
   * raises a NullPointerException with the message below.
   */
  public static BaseSessionInteractor provideSessionInteractor(
      NetworkModule instance, PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(
        instance.provideSessionInteractor(preferencesStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
