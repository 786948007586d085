/*
 * Extension properties that read theme colors and image URLs from the colors and images maps of a
 * WhitelabelTokens object. Each color property looks up one key through getColor. That helper
 * parses the stored string and falls back to a bundled color resource when the key is missing or
 * cannot be parsed. Nothing is cached, so every read resolves again.
 */
package com.zalrafen.beniq

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.zalrafen.beniq.api.swagger.WhitelabelTokens

val WhitelabelTokens.statusbarColor: Int get() = getColor("statusBarColor", R.color.dark)
val WhitelabelTokens.toolbarBgColor: Int get() = getColor("headerBackgroundColor", R.color.dark)
/**
 * The toolbar text and the profile icon tint both read the headerLinkActiveColor key.
 */
val WhitelabelTokens.toolbarTextColor: Int get() = getColor("headerLinkActiveColor", R.color.dark)
val WhitelabelTokens.headerBgColor: Int get() = getColor("heroBackgroundColor", R.color.dark)
val WhitelabelTokens.headerTextColor: Int get() = getColor("heroTextColor", R.color.dark)
val WhitelabelTokens.iconTintColor: Int get() = getColor("cardIconColor", R.color.azul)
val WhitelabelTokens.profileIconTintColor: Int get() = getColor("headerLinkActiveColor", R.color.dark)
val WhitelabelTokens.linkColor: Int get() = getColor("linkColor", R.color.azul)
val WhitelabelTokens.wordCardBgColor: Int get() = getColor("wordBackgroundColor", R.color.azul)
val WhitelabelTokens.wordCardActiveBgColor: Int get() = getColor("wordActiveBackgroundColor", R.color.colorAccent)
val WhitelabelTokens.dstCardLineColor: Int get() = getColor("cardCapColor", R.color.colorAccent)

private fun WhitelabelTokens.getColor(name: String, defaultColor: Int): Int {
    val context: Context = App.getAppComponent().applicationContext

    // The fallback is resolved from resources before the lookup, even when the configured color
    // ends up being used.
    val fallback = ContextCompat.getColor(context, defaultColor)
    val configColor = colors[name]

    return if (configColor != null) {
        try {
            // This accepts strings such as "#RRGGBB" or "#AARRGGBB". Any unparseable string throws
            // IllegalArgumentException, and the fallback is returned instead.
            Color.parseColor(configColor)
        } catch (e: IllegalArgumentException) {
            fallback
        }
    } else {
        fallback
    }
}

/**
 * If the logo entry is missing, the string template produces the text "null" rather than a null
 * value.
 */
val WhitelabelTokens.logoImageUrl: String get() = "${images["logo"]}"
/**
 * Uses homePageBanner first and then defaultBanner. Returns null when neither key is present.
 */
val WhitelabelTokens.headerHomeBackgroundImage: String? get() {
    val homePageBanner = images["homePageBanner"]

    return if (homePageBanner != null) {
        homePageBanner
    } else {
        images["defaultBanner"]
    }
}
