/*
 * Hands the App instance, its application context and a LeakCanary RefWatcher to the Dagger graph;
 * the RefWatcher provider receives App from provideApp.
 */
package com.zalrafen.beniq.dagger.module

import android.content.Context
import com.zalrafen.beniq.App
import com.squareup.leakcanary.LeakCanary
import com.squareup.leakcanary.RefWatcher
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val app: App) {

    @Provides
    fun provideApp(): App = app

    @Provides
    fun provideApplicationContext(): Context = app.applicationContext

    @Provides
    fun providesRefWatcher(application: App): RefWatcher = LeakCanary.install(application)
}
