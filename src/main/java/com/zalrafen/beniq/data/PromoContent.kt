/*
 * Carries one promo's text, media and call-to-action fields, and works out where its action leads:
 * a link resolved against the stored base URL, a video embed URL, or nothing.
 */
package com.zalrafen.beniq.data

import com.zalrafen.beniq.App
import java.io.Serializable

data class PromoContent(
    val promoName: String?,
    val promoTitle: String?,
    val promoText: String?,
    val promoImage: String?,
    val promoVideoId: String?,
    var promoCtaText: String?,
    val promoCtaLink: String?,
    val includeCloseButton: Boolean?,
    val promoStyle: String?,
) :
    Serializable {
    val promoLink: String? get() {
        // Local copies let the null checks smart-cast, since promoCtaText is a var property.
        val promoLink = promoCtaLink
        val promoCtaText = promoCtaText
        val promoVideoId = promoVideoId
        // CTA text is required in both branches. A video id takes priority, so its embed URL wins
        // even when promoCtaLink is set.
        return if (!promoLink.isNullOrEmpty() && !promoCtaText.isNullOrEmpty() && promoVideoId.isNullOrEmpty()) {
            // For example, "/plans" becomes the stored baseUrl plus "/plans", while absolute links
            // pass through unchanged.
            if (promoLink.startsWith("/")) {
                App.getAppComponent().preferenceStore.baseUrl + promoLink
            } else promoLink
        } else if (!promoCtaText.isNullOrEmpty() && !promoVideoId.isNullOrEmpty()) {
            "https://www.youtube.com/embed/$promoVideoId"
        } else null
    }
}
