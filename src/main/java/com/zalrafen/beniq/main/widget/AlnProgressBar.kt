/*
 * Progress bar that tints its indeterminate spinner with the whitelabel link color once it has
 * been inflated from XML.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ProgressBar
import com.zalrafen.beniq.App
import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.dagger.component.AppComponent
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.linkColor

class AlnProgressBar
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    // Android calls onFinishInflate only for XML inflation, so a bar built in code is never
    // tinted.
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Layout previews skip the tinting, so the editor never reaches the app component.
        if (isInEditMode) {
            return;
        }

        val appComponent: AppComponent = App.appComponent
        val preferences: PreferencesStore = appComponent.preferenceStore
        val whitelabelTokens: WhitelabelTokens? = preferences.getWhitelabelTokens()
        if(whitelabelTokens != null) {
            // SRC_IN keeps the drawable's shape and alpha and replaces only its color.
            this.indeterminateDrawable.setColorFilter(whitelabelTokens.linkColor, PorterDuff.Mode.SRC_IN);
        }
    }

}
