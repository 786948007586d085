/*
 * Shows a two-button alert built by CustomDialogFactory, always using the same regular, semibold
 * and bold font resources.
 */
package com.zalrafen.beniq.utils

import android.content.Context
import android.content.DialogInterface
import com.zalrafen.beniq.R

object DialogUtils {

    private const val normalTextFont = R.font.sourcesansproregular
    private const val semiBoldTextFont = R.font.sourcesansprosemibold
    private const val boldTextFont = R.font.sourcesansprobold


    fun createActionDialog(
            context: Context,
            title: String?,
            body: String,
            linkColor: Int,
            positiveText: String,
            negativeText: String,
            positiveOnclick: DialogInterface.OnClickListener,
            negativeOnclick: DialogInterface.OnClickListener?
    ) {
        // linkColor fills two consecutive arguments. The dialog is shown at once and not returned,
        // so callers cannot keep a reference to dismiss it.
        CustomDialogFactory.createSimpleAlertDialog(context, title, body, positiveText, negativeText, normalTextFont, semiBoldTextFont, boldTextFont, linkColor, linkColor, 0, positiveOnclick, negativeOnclick).show()
    }
}
