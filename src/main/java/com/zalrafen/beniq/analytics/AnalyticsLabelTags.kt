/*
 * Lists label names for analytics events, grouped by kind on separate lines. Each tag is the
 * lowercase constant name.
 */
package com.zalrafen.beniq.analytics

enum class AnalyticsLabelTags {
    HOME,
    MY_PLANS, CONTACTS, PREFERENCES, INBOX, HR, DST,

    SEE_ALL_PLANS, PLAN, COMPLETE_PLAN_PROFILE, START_PLAN_PROFILE, WORD_OF_DAY,
    PHONE, EMAIL, WEBSITE,

    ARTICLE, DOCUMENT, SUCCESS,

    MY_PROFILE, CHANGE_PASSWORD, UPDATE_MY_PLAN, HELP, TERMS, LOGOUT,

    MESSAGE, LOAD_MORE, GAME;

    /**
     * Example: SEE_ALL_PLANS yields "see_all_plans".
     */
    val tag get() = name.lowercase()
}
