// The view accessors of layout worddaycard_inner_layout, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("WorddaycardInnerLayoutViewViews")
package kotlinx.android.synthetic.main.worddaycard_inner_layout.view

import com.zalrafen.beniq.R

val android.view.View.wordTitle: android.widget.TextView get() = findViewById(R.id.wordTitle)
val android.view.View.wordDescription: android.widget.TextView get() = findViewById(R.id.wordDescription)
val android.view.View.showMoreButton: android.widget.Button get() = findViewById(R.id.showMoreButton)
