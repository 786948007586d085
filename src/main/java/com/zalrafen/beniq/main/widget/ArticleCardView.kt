/*
 * Card that shows one article. init inflates the inner layout into the card. setData binds the
 * image and title, tints the action text and icon, and wires a click that passes the article to
 * the listener.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.ArticleCard
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl

class ArticleCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : CardView(context, attrs, defStyleAttrs) {

    init {
        inflate(context, R.layout.card_article_inner_layout, this)
    }

    /**
     * The listener is read when the click happens, so it can be set before or after setData, and
     * while it is null clicks do nothing.
     */
    var listener: ArticleCardViewListener? = null

    fun setData(article: ArticleCard, @ColorInt iconTintColor: Int?, @ColorInt linkColor: Int?) {
        // Each call replaces the click handler, so after rebinding a click reports the newest
        // article.
        this.setOnClickListener {
            listener?.onArticleClicked(article)
        }

        val articleImage: ImageView = findViewById(R.id.article_image)
        // The placeholder drawable shows until the image loads.
        articleImage.loadZalrafenMediaUrl(article.imageUrl, R.drawable.article_placeholder_image, 1000)

        val articleTitleText: TextView = findViewById(R.id.article_title_text)
        articleTitleText.text = article.title

        val articleActionText: TextView = findViewById(R.id.article_action_text)
        // A null link color falls back to charcoal grey.
        articleActionText.setTextColor(linkColor ?: ContextCompat.getColor(context, R.color.charcoal_grey))

        findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_article)
        // A null tint falls back to black.
        findViewById<ImageView>(R.id.icon).setColorFilter(iconTintColor ?: ContextCompat.getColor(context, R.color.black))
    }

    interface ArticleCardViewListener {
        fun onArticleClicked(article: ArticleCard)
    }
}
