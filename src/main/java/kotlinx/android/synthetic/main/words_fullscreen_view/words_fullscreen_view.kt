// The view accessors of layout words_fullscreen_view, in the form the retired Kotlin Android Extensions
// plugin generated them: each finds its view by id.
@file:JvmName("WordsFullscreenViewViews")
package kotlinx.android.synthetic.main.words_fullscreen_view

import com.zalrafen.beniq.R

val android.app.Activity.rv_words_fullscreen: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_words_fullscreen)
