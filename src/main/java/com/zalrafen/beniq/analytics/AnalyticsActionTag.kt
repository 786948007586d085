/*
 * Names event actions; each tag lowercases the name, so LOGIN_REQUEST gives "login_request".
 */
package com.zalrafen.beniq.analytics

enum class AnalyticsActionTag {
    CLICK, NAV, LOGIN_REQUEST, SCROLL;
    val tag get() = name.lowercase()
}
