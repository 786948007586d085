/*
 * Creates the Dagger component in onCreate and keeps it in a companion property, so code anywhere
 * in the process reaches the graph through appComponent or getAppComponent.
 */
package com.zalrafen.beniq

import android.app.Application
import com.zalrafen.beniq.dagger.component.AppComponent
import com.zalrafen.beniq.dagger.component.DaggerAppComponent
import com.zalrafen.beniq.dagger.module.AppModule

/**
 * Builds the app-wide object graph once, when the process starts.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // The property is lateinit, so reading it before this assignment throws.
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
    }

    companion object {
        @get:JvmName("appComponent")
        lateinit var appComponent: AppComponent
            private set

        @JvmStatic
        fun getAppComponent(): AppComponent = appComponent
    }
}
