/*
 * Supplies DefaultApi by taking the ApiClient from its provider and passing it to
 * NetworkModule.provideApi, which asks that client to create the service. Each get() repeats both
 * steps, and nothing is cached here.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.api.swagger.ApiClient;
import com.zalrafen.beniq.api.swagger.DefaultApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideApiFactory implements Factory<DefaultApi> {
  private final NetworkModule module;

  private final Provider<ApiClient> apiClientProvider;

  public NetworkModule_ProvideApiFactory(
      NetworkModule module, Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public DefaultApi get() {
    return provideApi(module, apiClientProvider.get());
  }

  public static NetworkModule_ProvideApiFactory create(
      NetworkModule module, Provider<ApiClient> apiClientProvider) {
    return new NetworkModule_ProvideApiFactory(module, apiClientProvider);
  }

  /**
   * A null service from the module is rejected with a NullPointerException, so injected DefaultApi
   * fields are never null.
   */
  public static DefaultApi provideApi(NetworkModule instance, ApiClient client) {
    return Preconditions.checkNotNull(
        instance.provideApi(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
