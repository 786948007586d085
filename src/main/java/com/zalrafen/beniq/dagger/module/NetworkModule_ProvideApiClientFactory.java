/*
 * Supplies ApiClient by passing three dependencies to NetworkModule.provideApiClient: a
 * NetworkInterceptor, an EndPointInterceptor and a Retrofit.Builder, each taken from its own
 * provider. All three are fetched again on every get(). Because the Retrofit.Builder binding has
 * no scope, each call gets a new builder. The factory keeps only the module and the providers, so
 * it holds no ApiClient between calls.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.api.swagger.ApiClient;
import com.zalrafen.beniq.network.EndPointInterceptor;
import com.zalrafen.beniq.network.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final NetworkModule module;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<EndPointInterceptor> endPointInterceptorProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public NetworkModule_ProvideApiClientFactory(
      NetworkModule module,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<EndPointInterceptor> endPointInterceptorProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.endPointInterceptorProvider = endPointInterceptorProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public ApiClient get() {
    // Providers are read in parameter order: network interceptor, endpoint interceptor, then
    // Retrofit builder. If any of them throws, the module method is never reached.
    return provideApiClient(
        module,
        networkInterceptorProvider.get(),
        endPointInterceptorProvider.get(),
        retrofitBuilderProvider.get());
  }

  public static NetworkModule_ProvideApiClientFactory create(
      NetworkModule module,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<EndPointInterceptor> endPointInterceptorProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new NetworkModule_ProvideApiClientFactory(
        module, networkInterceptorProvider, endPointInterceptorProvider, retrofitBuilderProvider);
  }

  /**
   * Use this when the three dependencies are already at hand. A null ApiClient from the module
   * becomes a NullPointerException with the message below.
   */
  public static ApiClient provideApiClient(
      NetworkModule instance,
      NetworkInterceptor networkInterceptor,
      EndPointInterceptor endPointInterceptor,
      Retrofit.Builder builder) {
    return Preconditions.checkNotNull(
        instance.provideApiClient(networkInterceptor, endPointInterceptor, builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
