/*
 * Builds alert dialogs whose title, message and button labels use the given font resources and
 * whose two buttons get the given colours. Each text becomes a SpannableStringBuilder covered by a
 * span that forces one typeface onto the paint, and a show listener applies the colours.
 */
package com.zalrafen.beniq.utils

import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.TypefaceSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

object CustomDialogFactory {


    fun createSimpleAlertDialog(
        context: Context,
        title: String?,
        message: String,
        positiveButtonText: String?,
        negativeButtonText: String?,
        normalFontResId: Int,
        semiBoldFontResId: Int,
        boldFontResId: Int,
        positiveColor: Int,
        negativeColor: Int,
        dialogTheme: Int,
        positiveClickListener: DialogInterface.OnClickListener?,
        negativeClickListener: DialogInterface.OnClickListener?,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): AlertDialog {

        // Each font used by a part that is shown must resolve, because the !! below throws
        // NullPointerException on a null typeface.
        val normalTypeface = ResourcesCompat.getFont(context, normalFontResId)
        val semiBoldTypeface = ResourcesCompat.getFont(context, semiBoldFontResId)
        val boldTypeface = ResourcesCompat.getFont(context, boldFontResId)

        // Cancelable, so the back button or a touch outside closes the dialog and fires any
        // dismiss listener.
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(context, dialogTheme).setCancelable(true)

        // A null label leaves that button out; both buttons share the semi-bold font.
        if (positiveButtonText != null) {
            builder.setPositiveButton(
                createFontSpannable(
                    positiveButtonText,
                    semiBoldTypeface!!
                ), positiveClickListener
            )
        }
        if (negativeButtonText != null) {
            builder.setNegativeButton(
                createFontSpannable(
                    negativeButtonText,
                    semiBoldTypeface!!
                ), negativeClickListener
            )
        }
        if (onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener)
        }

        // Titles use the bold font
        if (title != null) {
            builder.setTitle(createFontSpannable(title, boldTypeface!!))
        }

        // The message is always set, in the normal font.
        builder.setMessage(createFontSpannable(message, normalTypeface!!))

        val dialog = builder.create()
        dialog.setOnShowListener(DialogShownListener(dialog, positiveColor, negativeColor))
        return dialog
    }


    /**
     * The span covers every character: for "Retry" it runs from 0 to 5, and the exclusive bounds
     * keep it from spreading to text inserted at either end.
     */
    private fun createFontSpannable(text: String, typeface: Typeface): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(
            CustomTFSpan(typeface), 0, text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Passes an empty family name to TypefaceSpan and instead sets the Typeface object directly on
     * the paint, both when measuring and when drawing, so that sizes and glyphs match.
     */
    private class CustomTFSpan constructor(private val tf: Typeface) :
        TypefaceSpan("") {
        override fun updateDrawState(ds: TextPaint) {
            applyTypeFace(ds, tf)
        }

        override fun updateMeasureState(paint: TextPaint) {
            applyTypeFace(paint, tf)
        }

        private fun applyTypeFace(paint: Paint, tf: Typeface) {
            paint.setTypeface(tf)
        }
    }

    private class DialogShownListener(
        private val dialog: AlertDialog, private val positiveButtonColor: Int,
        private val negativeButtonColor: Int
    ) : DialogInterface.OnShowListener {


        /**
         * Buttons are created only when the dialog is shown, so colours are set here rather than
         * in createSimpleAlertDialog.
         */
        override fun onShow(dialogInterface: DialogInterface) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(positiveButtonColor)
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(negativeButtonColor)
        }
    }
}
