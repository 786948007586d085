// The view accessors of layout activity_promo_full_view_dialog, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("ActivityPromoFullViewDialogViews")
package kotlinx.android.synthetic.main.activity_promo_full_view_dialog

import com.zalrafen.beniq.R

val android.app.Activity.viewPromoImage: android.widget.ImageView get() = findViewById(R.id.viewPromoImage)
val android.app.Activity.viewPromoTitle: android.widget.TextView get() = findViewById(R.id.viewPromoTitle)
val android.app.Activity.viewPromoText: android.widget.TextView get() = findViewById(R.id.viewPromoText)
val android.app.Activity.viewPromoLink: android.widget.Button get() = findViewById(R.id.viewPromoLink)
