/*
 * Provides the app's single Analytics instance for the AppScope, backed by a Google Analytics
 * tracker.
 */
package com.zalrafen.beniq.dagger.module

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.analytics.Analytics
import com.zalrafen.beniq.dagger.AppScope
import com.google.android.gms.analytics.GoogleAnalytics
import dagger.Module
import dagger.Provides

@Module
class AnalyticsModule {
    @AppScope
    @Provides
    fun providesAnalytics(application: App): Analytics {
        // This is the library's GoogleAnalytics class, while the return value below wraps the
        // tracker in the app's own Analytics.GoogleAnalytics.
        val analytics = GoogleAnalytics.getInstance(application)
        val tracker = analytics.newTracker(R.xml.global_tracker)
        return Analytics.GoogleAnalytics(tracker)
    }
}
