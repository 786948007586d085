// The view accessors of layout card_dst_inner_layout, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("CardDstInnerLayoutViewViews")
package kotlinx.android.synthetic.main.card_dst_inner_layout.view

import com.zalrafen.beniq.R

val android.view.View.horizontalDivider: android.view.View get() = findViewById(R.id.horizontalDivider)
val android.view.View.title: android.widget.TextView get() = findViewById(R.id.title)
val android.view.View.description: android.widget.TextView get() = findViewById(R.id.description)
