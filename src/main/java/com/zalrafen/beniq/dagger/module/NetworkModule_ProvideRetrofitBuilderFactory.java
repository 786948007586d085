/*
 * Supplies a Retrofit.Builder by fetching Gson from its provider and passing it to
 * NetworkModule.provideRetrofitBuilder. That method adds a Gson converter and sets the base URL,
 * so each get() returns a new, preconfigured builder.
 */
package com.zalrafen.beniq.dagger.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitBuilderFactory
    implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitBuilderFactory(
      NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module, gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitBuilderFactory create(
      NetworkModule module, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitBuilderFactory(module, gsonProvider);
  }

  /**
   * If the module returns null, a NullPointerException with the message below is thrown instead of
   * handing a null builder to ApiClient.
   */
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitBuilder(gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
