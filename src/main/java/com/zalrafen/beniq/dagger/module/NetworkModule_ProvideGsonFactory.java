/*
 * get() passes the stored module to the static provideGson, which calls the module's provider and
 * rejects a null result through checkNotNull, so callers get a Gson or an exception.
 */
package com.zalrafen.beniq.dagger.module;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from NetworkModule. It keeps no instance, so every get() asks the module again.
 */
public final class NetworkModule_ProvideGsonFactory implements Factory<Gson> {
  private final NetworkModule module;

  public NetworkModule_ProvideGsonFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static NetworkModule_ProvideGsonFactory create(NetworkModule module) {
    return new NetworkModule_ProvideGsonFactory(module);
  }

  /**
   * The method is static, so a caller holding only the module can get the checked Gson without a
   * factory.
   */
  public static Gson provideGson(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
