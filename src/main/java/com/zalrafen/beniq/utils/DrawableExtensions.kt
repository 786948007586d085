/*
 * Renders a drawable into a new ARGB_8888 bitmap at its intrinsic size.
 */
package com.zalrafen.beniq.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.getBitmap() : Bitmap {
    // The drawable needs a positive intrinsic width and height, because createBitmap rejects sizes
    // of zero or less.
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // This overwrites the drawable's own bounds as a side effect.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
