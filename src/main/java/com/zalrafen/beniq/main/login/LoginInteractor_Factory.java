/*
 * Builds LoginInteractor instances for Dagger from providers of the API client, the network
 * interceptor, Gson and the preferences store. The factory holds only the providers. get resolves
 * all four each time it runs and forwards them to newInstance, which calls the constructor, so
 * repeated calls return separate interactors.
 */
package com.zalrafen.beniq.main.login;

import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginInteractor_Factory implements Factory<LoginInteractor> {
  private final Provider<DefaultApi> apiProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public LoginInteractor_Factory(
      Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.apiProvider = apiProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public LoginInteractor get() {
    // Values are requested in the same order as the constructor's parameters. If any provider
    // fails, nothing is built.
    return newInstance(
        apiProvider.get(),
        networkInterceptorProvider.get(),
        gsonProvider.get(),
        preferencesStoreProvider.get());
  }

  public static LoginInteractor_Factory create(
      Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new LoginInteractor_Factory(
        apiProvider, networkInterceptorProvider, gsonProvider, preferencesStoreProvider);
  }

  /**
   * Static path for callers that already hold the four dependencies and need no providers.
   */
  public static LoginInteractor newInstance(
      DefaultApi api,
      NetworkInterceptor networkInterceptor,
      Gson gson,
      PreferencesStore preferencesStore) {
    return new LoginInteractor(api, networkInterceptor, gson, preferencesStore);
  }
}
