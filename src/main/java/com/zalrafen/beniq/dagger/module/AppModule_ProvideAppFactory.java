package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.App;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies App from AppModule. It keeps no instance, so every get() asks the module again.
 */
public final class AppModule_ProvideAppFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ProvideAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return provideApp(module);
  }

  public static AppModule_ProvideAppFactory create(AppModule module) {
    return new AppModule_ProvideAppFactory(module);
  }

  /**
   * A null from the module fails here with NullPointerException.
   */
  public static App provideApp(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
