/*
 * Supplies the RecoveryHandler that PreferencesStore construction needs, by calling
 * PreferencesStoreModule.provideRecoveryHandler. The handler has no dependencies, so each get() is
 * just the module call.
 */
package com.zalrafen.beniq.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import devliving.online.securedpreferencestore.RecoveryHandler;

public final class PreferencesStoreModule_ProvideRecoveryHandlerFactory
    implements Factory<RecoveryHandler> {
  private final PreferencesStoreModule module;

  public PreferencesStoreModule_ProvideRecoveryHandlerFactory(PreferencesStoreModule module) {
    this.module = module;
  }

  @Override
  public RecoveryHandler get() {
    return provideRecoveryHandler(module);
  }

  public static PreferencesStoreModule_ProvideRecoveryHandlerFactory create(
      PreferencesStoreModule module) {
    return new PreferencesStoreModule_ProvideRecoveryHandlerFactory(module);
  }

  /**
   * If the module returns null, checkNotNull throws before the handler reaches the
   * PreferencesStore factory.
   */
  public static RecoveryHandler provideRecoveryHandler(PreferencesStoreModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRecoveryHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
