/*
 * Names screens for analytics; each tag lowercases the name, so HOME gives "home".
 */
package com.zalrafen.beniq.analytics

enum class AnalyticsScreenTag {
    APP, HOME, DST, LOGIN, PREFERENCES, INBOX;
    val tag get() = name.lowercase()
}
