// The view accessors of layout card_generic_inner_layout, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("CardGenericInnerLayoutViewViews")
package kotlinx.android.synthetic.main.card_generic_inner_layout.view

import com.zalrafen.beniq.R

val android.view.View.icon: android.widget.ImageView get() = findViewById(R.id.icon)
val android.view.View.gen_icon_text: android.widget.TextView get() = findViewById(R.id.gen_icon_text)
val android.view.View.gen_title_text: android.widget.TextView get() = findViewById(R.id.gen_title_text)
val android.view.View.gen_aux_text: android.widget.TextView get() = findViewById(R.id.gen_aux_text)
val android.view.View.gen_action_text: android.widget.TextView get() = findViewById(R.id.gen_action_text)
