/*
 * Shows a list of promotion cards, each with an optional image, title, HTML body text and a
 * button. Binding fills the card's views and rewrites every link in the body so that a tap passes
 * the resolved URL to the adapter's listener. The button can only be chosen after the body text
 * has been laid out, so that step waits for the next global layout pass. The button then opens the
 * full promo if the text is cut off, shows the promo's call-to-action link if there is one, or is
 * hidden. Relative link paths are resolved against the base URL from the preference store.
 */
package com.zalrafen.beniq.main.homescreen.adapter

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.PromoContent
import com.zalrafen.beniq.main.homescreen.PromoFullViewDialogActivity
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl
import com.zalrafen.beniq.utils.formatHtml
import com.zalrafen.beniq.utils.formatHttps

/**
 * The listener is called with a resolved URL string, both from taps on inline links in the body
 * text and from the call-to-action button.
 */
class PromosRecyclerViewAdapter(
    private val promos: List<PromoContent>,
    val listener: (String) -> Unit
) : RecyclerView.Adapter<PromosRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.card_promo_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.itemView.invalidate()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val promo = promos[position]
        holder.bind(promo)
    }

    override fun getItemCount(): Int = promos.size

    /**
     * viewPromoText and viewPromoTitle are lateinit and are first assigned inside bind, so
     * isTruncated and setupPromoLink must not run on a holder before it has been bound.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val viewImage: ImageView = itemView.findViewById(R.id.promoImage)
        lateinit var viewPromoText: TextView
        lateinit var viewPromoTitle: TextView
        var viewLinkButton: Button = itemView.findViewById(com.zalrafen.mybenefitslife.R.id.linkButton)

        fun bind(promo: PromoContent) {
            // A reused card's button may have been disabled by a tap on the promo it showed before.
            viewLinkButton.isEnabled = true
            setupPromoImageAndText(promo, itemView)
        }

        /**
         * Puts a ClickableSpan over the same range and with the same flags as the URLSpan, then
         * removes the URLSpan so that a tap only reaches the listener and does not also open the
         * URL on its own.
         */
        private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)
            val clickable = object : ClickableSpan() {
                public override fun onClick(view: View) {
                    // A span with a null URL does nothing when tapped.
                    span.url?.let { url ->
                        listener(updateURL(url))
                    }
                }
            }
            strBuilder.setSpan(clickable, start, end, flags)
            strBuilder.removeSpan(span)
        }

        @Suppress("DEPRECATION")
        private fun setTextViewHTML(text: TextView, html: String) {
            val sequence = Html.fromHtml(html)
            val strBuilder = SpannableStringBuilder(sequence)
            val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
            for (span in urls) {
                // url found
                Log.d("urls", "found url:" + span)
                makeLinkClickable(strBuilder, span)
            }
            // Without LinkMovementMethod, the TextView does not send taps to the clickable spans.
            text.movementMethod = LinkMovementMethod.getInstance()
            text.text = strBuilder
        }

        private fun setupPromoImageAndText(promo: PromoContent, itemView: View) {
            viewPromoText = itemView.findViewById(R.id.promoText)
            viewPromoTitle = itemView.findViewById(R.id.promoTitle)
            viewPromoText.setLinksClickable(true)

            // Check if the image is included in the promo and set the text accordingly.
            //
            if (promo.promoImage.isNullOrEmpty()) {
                viewImage.visibility = View.GONE
                viewPromoText.maxLines = 6
                viewPromoText.textSize = 16f
            } else {
                // With an image, the text keeps the layout's 4 lines at 14sp.
                viewImage.visibility = View.VISIBLE
                viewPromoText.maxLines = 4
                viewPromoText.textSize = 14f
                viewImage.loadZalrafenMediaUrl(
                    promo.promoImage,
                    R.drawable.ic_web,
                    240
                )
            }

            // Check if the title is included in the promo and set the text accordingly.
            //
            if (promo.promoTitle.isNullOrEmpty()) {
                viewPromoTitle.visibility = View.GONE
            } else {
                viewPromoTitle.text = promo.promoTitle.formatHtml()
                viewPromoTitle.visibility = View.VISIBLE
            }

            // Check if a link and related text is is included in the promo and set the text accordingly.
            //
            if (promo.promoText.isNullOrEmpty()) {
                viewPromoText.visibility = View.GONE
            } else {
                setTextViewHTML(viewPromoText, promo.promoText!!)
                viewPromoText.visibility = View.VISIBLE
            }

            // Truncation can only be measured once the text has a layout, so the button is chosen
            // in the first global layout pass after binding. The listener then removes itself so
            // it runs only once. The removal method was renamed in API 16, and older versions need
            // the deprecated name.
            viewPromoText.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    setupPromoLink(promo)
                    val obs = viewPromoText.viewTreeObserver
                    if (obs.isAlive) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewPromoText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } else {
                            @Suppress("deprecation")
                            viewPromoText.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }
                    }
                }
            })
        }

        /**
         * Returns true when the last laid-out line is ellipsized or when there are more lines than
         * maxLines. For example, with maxLines 4, a 4-line layout whose last line has an ellipsis
         * count of 0 returns false, and an ellipsis count of 3 returns true. With no layout yet,
         * or with zero lines, it returns false.
         */
        private fun isTruncated(): Boolean {
            val layout = viewPromoText.layout
            if (layout != null) {
                val lines = layout.lineCount
                if (lines > 0) {
                    if (layout.getEllipsisCount(lines - 1) <= 0 && lines <= viewPromoText.maxLines) {
                        return false
                    }
                    Log.d("tag", "Text is ellipsized: " + viewPromoText.text)
                    return true
                }
            }
            return false
        }

        lateinit var viewUrlLink: String
        fun setupPromoLink(promo: PromoContent) {
            viewPromoText.viewTreeObserver.removeOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                }
            })
            // Check if a button link and related text is is included in the promo and set the text accordingly.
            //
            val linkUrl = promo.promoLink
            // Truncation is checked first, so a cut-off promo gets "Read More" even when it also
            // has a link, and the button opens the full promo instead of the link.
            if (isTruncated()) {
                viewLinkButton.visibility = View.VISIBLE
                viewLinkButton.text = "Read More"
                viewLinkButton.setOnClickListener {
                    itemView.context?.let { ctx ->
                        val intent = PromoFullViewDialogActivity.createStartIntent(ctx, promo)
                        ctx.startActivity(intent)
                    }
                }
            } else if (linkUrl.isNullOrEmpty()) {
                viewLinkButton.visibility = View.GONE
            } else {
                viewLinkButton.visibility = View.VISIBLE
                viewLinkButton.text = promo.promoCtaText
                // handleClick reads viewUrlLink. This branch is the only place that sets it, and
                // it is also the only branch that attaches the click listener that reads it.
                viewUrlLink = linkUrl
                viewLinkButton.setOnClickListener {
                    listener(handleClick(it))
                }
            }
        }

        /**
         * A path that starts with a slash is appended to the base URL, so "/offers/1" becomes the
         * base URL followed by "/offers/1". Any other URL goes through formatHttps.
         */
        fun updateURL(url: String): String {
            if (url.startsWith("/")) {
                return App.getAppComponent().preferenceStore.baseUrl + url
            }

            return url.formatHttps()
        }

        /**
         * The tapped view is the button itself, and findViewById on a view returns that view when
         * its ID matches. Disabling it blocks repeat taps until the next bind enables it again.
         */
        fun handleClick(it: View): String {
            val linkButton = it.findViewById<Button>(R.id.linkButton)
            linkButton.isEnabled = false
            return updateURL(viewUrlLink)
        }
    }
}
