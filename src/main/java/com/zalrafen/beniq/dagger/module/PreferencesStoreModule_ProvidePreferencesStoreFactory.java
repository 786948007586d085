/*
 * Supplies PreferencesStore by passing an Android Context and a secured-preferences
 * RecoveryHandler to PreferencesStoreModule.providePreferencesStore. Both come from providers that
 * are read anew at each get(). This store then feeds EndPointInterceptor and BaseSessionInteractor
 * in the network bindings, so a failure here also stops those from being built.
 */
package com.zalrafen.beniq.dagger.module;

import android.content.Context;

import com.zalrafen.beniq.data.PreferencesStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import devliving.online.securedpreferencestore.RecoveryHandler;

import javax.inject.Provider;

public final class PreferencesStoreModule_ProvidePreferencesStoreFactory
    implements Factory<PreferencesStore> {
  private final PreferencesStoreModule module;

  private final Provider<Context> contextProvider;

  /**
   * The RecoveryHandler comes from PreferencesStoreModule.provideRecoveryHandler, through its own
   * factory.
   */
  private final Provider<RecoveryHandler> recoveryHandlerProvider;

  public PreferencesStoreModule_ProvidePreferencesStoreFactory(
      PreferencesStoreModule module,
      Provider<Context> contextProvider,
      Provider<RecoveryHandler> recoveryHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.recoveryHandlerProvider = recoveryHandlerProvider;
  }

  @Override
  public PreferencesStore get() {
    // The Context is fetched before the RecoveryHandler. If either provider throws, the module
    // method is not called.
    return providePreferencesStore(
        module, contextProvider.get(), recoveryHandlerProvider.get());
  }

  public static PreferencesStoreModule_ProvidePreferencesStoreFactory create(
      PreferencesStoreModule module,
      Provider<Context> contextProvider,
      Provider<RecoveryHandler> recoveryHandlerProvider) {
    return new PreferencesStoreModule_ProvidePreferencesStoreFactory(
        module, contextProvider, recoveryHandlerProvider);
  }

  /**
   * Use this when a Context and a handler are already at hand. A null store from the module leads
   * to a NullPointerException with the message below.
   */
  public static PreferencesStore providePreferencesStore(
      PreferencesStoreModule instance,
      Context context,
      RecoveryHandler recoveryHandler) {
    return Preconditions.checkNotNull(
        instance.providePreferencesStore(context, recoveryHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
