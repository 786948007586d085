/*
 * Image-loading extensions for ImageView built on Picasso. The one-argument forms do nothing for a
 * null url. The placeholder forms show only the placeholder when url is null or blank, and
 * otherwise show it while the url loads.
 */
@file:JvmName("ImageViewUtils")

package com.zalrafen.beniq.utils

import android.widget.ImageView
import com.squareup.picasso.Picasso

fun ImageView.loadZalrafenMediaUrl(url: String?) {
    // Returning early leaves whatever image the view already shows.
    if (url == null) {
        return
    }

    Picasso.get()
        .load(url)
        .into(this)
}

fun ImageView.loadZalrafenMediaUrl(url: String?, placeholderResId: Int, resizeHeight: Int) {
    if (url.isNullOrBlank()) {
        Picasso.get()
            .load(placeholderResId)
            .into(this)
    } else {
        // resize with a width of 0 scales to resizeHeight while Picasso keeps the aspect ratio.
        Picasso.get()
            .load(url)
            .placeholder(placeholderResId)
            .resize(0, resizeHeight)
            .into(this)
    }
}

fun ImageView.loadUrl(url: String?) {
    if (url == null) {
        return
    }

    Picasso.get()
            .load(url)
            .into(this)
}

fun ImageView.loadUrl(url: String?, placeholderResId: Int) {
    if (url.isNullOrBlank()) {
        Picasso.get()
            .load(placeholderResId)
            .into(this)
    } else {
        Picasso.get()
            .load(url)
            .placeholder(placeholderResId)
            .into(this)
    }
}
