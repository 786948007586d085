/*
 * get() hands the stored module to the static provideApplicationContext, which calls the module's
 * provider and passes its result through checkNotNull. create() and the constructor give the same
 * factory.
 */
package com.zalrafen.beniq.dagger.module;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Context from AppModule. It keeps no instance, so every get() asks the module again.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /**
   * The method is static, so code that holds only the module can get the checked Context; a null
   * result throws with the message below instead of being returned.
   */
  public static Context provideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
