/*
 * Builds the app's web page URLs by appending fixed paths and query strings to the base URL held
 * in the app component's preference store. Each accessor reads that base URL again on every call,
 * so a changed preference shows up in the next URL built. The pieces are joined by plain
 * concatenation, so the base URL is used exactly as stored, with no slash added or removed.
 */
package com.zalrafen.beniq

class UrlEndpoints {
    companion object {
        @JvmStatic
        val baseURL: String get() {
            val preferenceStore = App.getAppComponent().preferenceStore

            return preferenceStore.baseUrl
        }

        private const val PLANS_SELECTION = "/?planselection=true"
        @JvmStatic
        val plansSelectionUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$PLANS_SELECTION"

        private const val TERMS = "/terms"
        @JvmStatic
        val termsUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$TERMS"

        private const val CONTACTS = "/contacts?stripheader=true"
        @JvmStatic
        val contactsUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$CONTACTS"

        private const val MY_PLANS = "/benefits?stripheader=true"
        @JvmStatic
        val myPlansUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$MY_PLANS"

        private const val VIEW_PROFILE = "/profile?stripheader=true"
        @JvmStatic
        val profileUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$VIEW_PROFILE"

        private const val HELP = "/gethelp"
        @JvmStatic
        val helpUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$HELP"

        private const val FORGOT_PASSWORD = "/forgot?stripheader=true"
        @JvmStatic
        val forgotPasswordUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$FORGOT_PASSWORD"

        /**
         * This suffix is a query string rather than a path. With a base URL of B and a gameId of
         * 42, getGameUrl returns "B?gameId=42".
         */
        private const val GAME = "?gameId=%s"
        @JvmStatic
        fun getGameUrl(gameId: String): String = "${App.getAppComponent().preferenceStore.baseUrl}${String.format(GAME, gameId)}"

        private const val GAME_COMPLETED_URL = "/games/complete"
        @JvmStatic
        val gameCompletedUrl: String get() = "${App.getAppComponent().preferenceStore.baseUrl}$GAME_COMPLETED_URL"
    }
}
