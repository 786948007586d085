/*
 * Provides the app's preferences store for the AppScope. The store is built from the context and a
 * recovery handler, and Dagger supplies that handler from the second method.
 */
package com.zalrafen.beniq.dagger.module

import android.content.Context
import com.zalrafen.beniq.dagger.AppScope
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.data.SharedPreferencesStore
import dagger.Module
import dagger.Provides
import devliving.online.securedpreferencestore.DefaultRecoveryHandler
import devliving.online.securedpreferencestore.RecoveryHandler

@Module
class PreferencesStoreModule {
    /**
     * The recovery handler comes from provideRecoveryHandler below, so both store and handler are
     * single AppScope instances.
     */
    @AppScope
    @Provides
    fun providePreferencesStore(context: Context, recoveryHandler: RecoveryHandler): PreferencesStore =
        SharedPreferencesStore(context, recoveryHandler)

    @AppScope
    @Provides
    fun provideRecoveryHandler(): RecoveryHandler = DefaultRecoveryHandler()
}
