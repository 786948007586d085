/*
 * Supplies an Analytics object by passing the App from the injected provider to
 * AnalyticsModule.providesAnalytics. Each get() call fetches the App and calls the module again,
 * and no result is kept here.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.App;
import com.zalrafen.beniq.analytics.Analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesAnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  private final Provider<App> applicationProvider;

  public AnalyticsModule_ProvidesAnalyticsFactory(
      AnalyticsModule module, Provider<App> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Analytics get() {
    // The App is read from its provider at each call, not once at construction.
    return providesAnalytics(module, applicationProvider.get());
  }

  public static AnalyticsModule_ProvidesAnalyticsFactory create(
      AnalyticsModule module, Provider<App> applicationProvider) {
    return new AnalyticsModule_ProvidesAnalyticsFactory(module, applicationProvider);
  }

  /**
   * Callers that already hold an App can use this directly; if the module returns null,
   * checkNotNull throws a NullPointerException carrying the message below.
   */
  public static Analytics providesAnalytics(AnalyticsModule instance, App application) {
    return Preconditions.checkNotNull(
        instance.providesAnalytics(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
