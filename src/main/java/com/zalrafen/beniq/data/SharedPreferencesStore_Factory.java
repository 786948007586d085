/*
 * Builds a SharedPreferencesStore for Dagger. get() pulls a Context and a RecoveryHandler from the
 * two held providers at call time and passes them to the static newInstance, which calls the
 * store's constructor.
 */
package com.zalrafen.beniq.data;

import android.content.Context;

import dagger.internal.Factory;

import devliving.online.securedpreferencestore.RecoveryHandler;

import javax.inject.Provider;

public final class SharedPreferencesStore_Factory implements Factory<SharedPreferencesStore> {
  private final Provider<Context> contextProvider;

  private final Provider<RecoveryHandler> recoveryHandlerProvider;

  public SharedPreferencesStore_Factory(Provider<Context> contextProvider,
      Provider<RecoveryHandler> recoveryHandlerProvider) {
    this.contextProvider = contextProvider;
    this.recoveryHandlerProvider = recoveryHandlerProvider;
  }

  /**
   * Every call constructs a new store. The Context is fetched before the RecoveryHandler, matching
   * the constructor's argument order.
   */
  @Override
  public SharedPreferencesStore get() {
    return newInstance(contextProvider.get(), recoveryHandlerProvider.get());
  }

  public static SharedPreferencesStore_Factory create(Provider<Context> contextProvider,
      Provider<RecoveryHandler> recoveryHandlerProvider) {
    return new SharedPreferencesStore_Factory(contextProvider, recoveryHandlerProvider);
  }

  public static SharedPreferencesStore newInstance(Context context,
      RecoveryHandler recoveryHandler) {
    return new SharedPreferencesStore(context, recoveryHandler);
  }
}
