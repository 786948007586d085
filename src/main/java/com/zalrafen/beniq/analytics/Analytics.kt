/*
 * Sends analytics events through a Google Analytics tracker. The interface gives the contract, and
 * the nested implementation builds one event hit per call and sends it. The click and nav helpers
 * only fix the action to a lowercase tag and then pass everything to sendEvent.
 */
package com.zalrafen.beniq.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

interface Analytics {
    fun sendEvent(section: String, action: String, label: String, value: String? = null)
    fun sendClickEvent(section: String, label: String, value: String? = null)
    fun sendNavEvent(section: String, label: String, value: String? = null)

    class GoogleAnalytics(private val tracker: Tracker) : Analytics {
        override fun sendEvent(section: String, action: String, label: String, value: String?) {
            // An optional value is joined to the label with an underscore, so label "plan" with
            // value "3" gives "plan_3", while a null value leaves "plan".
            val newLabel = value?.let { "${label}_$it" } ?: label
            val event = HitBuilders.EventBuilder()
                .setCategory(section)
                .setAction(action)
                .setLabel(newLabel)
                .build()
            tracker.send(event)
        }

        override fun sendClickEvent(section: String, label: String, value: String?) {
            // The action becomes "click", the lowercase name of the CLICK constant.
            sendEvent(section, AnalyticsActionTag.CLICK.tag, label, value)
        }

        override fun sendNavEvent(section: String, label: String, value: String?) {
            sendEvent(section, AnalyticsActionTag.NAV.tag, label, value)
        }
    }
}
