/*
 * Supplies a LeakCanary RefWatcher by passing the App from the injected provider to
 * AppModule.providesRefWatcher. The module is called again on every get(), because this factory
 * holds only the module and the provider.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.App;
import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesRefWatcherFactory implements Factory<RefWatcher> {
  private final AppModule module;

  private final Provider<App> applicationProvider;

  public AppModule_ProvidesRefWatcherFactory(
      AppModule module, Provider<App> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RefWatcher get() {
    return providesRefWatcher(module, applicationProvider.get());
  }

  public static AppModule_ProvidesRefWatcherFactory create(
      AppModule module, Provider<App> applicationProvider) {
    return new AppModule_ProvidesRefWatcherFactory(module, applicationProvider);
  }

  /**
   * If the module returns null, a NullPointerException with the message below is thrown, so users
   * of this factory never receive a null RefWatcher.
   */
  public static RefWatcher providesRefWatcher(AppModule instance, App application) {
    return Preconditions.checkNotNull(
        instance.providesRefWatcher(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
