/*
 * Builds InboxInteractor instances for Dagger from four providers: the API client, the network
 * interceptor, a Gson instance and the preferences store. create stores the providers and get
 * resolves all four on every call. newInstance is the direct constructor path for when the values
 * are already in hand.
 */
package com.zalrafen.beniq.main.inbox;

import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxInteractor_Factory implements Factory<InboxInteractor> {
  private final Provider<DefaultApi> apiProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public InboxInteractor_Factory(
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
  public InboxInteractor get() {
    // The four values are fetched in the constructor's parameter order. A provider that throws
    // stops construction before any interactor exists, and none is cached between calls.
    return newInstance(
        apiProvider.get(),
        networkInterceptorProvider.get(),
        gsonProvider.get(),
        preferencesStoreProvider.get());
  }

  public static InboxInteractor_Factory create(
      Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new InboxInteractor_Factory(
        apiProvider, networkInterceptorProvider, gsonProvider, preferencesStoreProvider);
  }

  /**
   * Takes ready values, so it builds an interactor without going through any provider.
   */
  public static InboxInteractor newInstance(
      DefaultApi api,
      NetworkInterceptor networkInterceptor,
      Gson gson,
      PreferencesStore preferencesStore) {
    return new InboxInteractor(api, networkInterceptor, gson, preferencesStore);
  }
}
