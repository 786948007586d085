/*
 * Shows one promotion in a dialog-style screen. createStartIntent stores the promo as JSON, and
 * onCreate reads it back to fill the image, title, HTML text and call-to-action button, hiding
 * views whose fields are empty. Links inside the text and the button both go through openLink.
 * openLink resolves the address with updateURL, opens it in WebViewActivity and closes this
 * screen.
 */
package com.zalrafen.beniq.main.homescreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.PromoContent
import com.zalrafen.beniq.main.webview.WebViewActivity
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl
import com.zalrafen.beniq.utils.formatHtml
import com.zalrafen.beniq.utils.formatHttps

import kotlinx.android.synthetic.main.activity_promo_full_view_dialog.*

class PromoFullViewDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo_full_view_dialog)
        val appComponent = App.getAppComponent()
        // The payload is the JSON that createStartIntent stores under KEY_PROMO. The parsed object
        // is used without a null check, so this screen must be started with that extra.
        val promoContent = appComponent.gson.fromJson(intent.getStringExtra(KEY_PROMO), PromoContent::class.java)
        // The image view is hidden when promoImage is null or empty, so the layout collapses
        // around it.
        if (!promoContent.promoImage.isNullOrEmpty()) {
            viewPromoImage.loadZalrafenMediaUrl(
                promoContent.promoImage,
                R.drawable.ic_web,
                400
            )
        } else {
            viewPromoImage.visibility = GONE
        }

        // A missing or empty title leaves the layout's own text in place, because only the text
        // and link views are hidden.
        promoContent.promoTitle?.let {
            if (promoContent.promoTitle.isNullOrEmpty().not()) {
                viewPromoTitle.text = it.formatHtml()
            }
        }

        // The inner check handles an empty string and the elvis branch handles null, so both cases
        // hide the text view.
        promoContent.promoText?.let {
            if (promoContent.promoText.isNullOrEmpty().not()) {
                viewPromoText.linksClickable = true
                // setTextViewHTML replaces every URL span so that a tap goes through openLink
                // instead of the default URL handling.
                viewPromoText.setTextViewHTML(it)
                viewPromoText.visibility = VISIBLE
            } else {
                viewPromoText.visibility = GONE
            }
        } ?: run { viewPromoText.visibility = GONE }

        promoContent.promoLink?.let {link ->
            if (promoContent.promoLink.isNullOrEmpty().not()) {
                // Without CTA text the button stays visible with the layout's label. Only a
                // missing link hides it.
                promoContent.promoCtaText?.let {
                    if (promoContent.promoCtaText.isNullOrEmpty().not()) {
                        viewPromoLink.text = promoContent.promoCtaText
                    }
                }
                viewPromoLink.setOnClickListener { openLink(link, it) }
            } else {
                viewPromoLink.visibility = GONE
            }
        } ?: run { viewPromoLink.visibility = GONE }

        val dismissButtonView = findViewById<TextView>(R.id.dismissButton)

        dismissButtonView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                supportFinishAfterTransition()
            }
        })
    }

    // Passes the link through updateURL, so "/offers" becomes baseUrl + "/offers". The
    // applicationContext check only gates the call, since the intent is built from the view's
    // context. finish() closes this dialog after the web view starts.
    fun openLink(link : String, view : View){

        val component = App.getAppComponent()

        component.applicationContext?.let {
                _ ->

            val intent = WebViewActivity.createStartIntent(view.context, link.updateURL(), null, true)
            // Assigning flags replaces any flags already set on the intent with CLEAR_TOP alone.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)

            finish()

        }
    }

    // Copies the start, end and flags of the URLSpan onto a new ClickableSpan that calls openLink.
    // A span whose url is null does nothing when tapped.
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = strBuilder.getSpanStart(span)
        val end = strBuilder.getSpanEnd(span)
        val flags = strBuilder.getSpanFlags(span)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                span.url?.let {
                    openLink(it, view)
                }

            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        // The URLSpan is itself clickable, so leaving it on the same range would let it open the
        // URL on its own.
        strBuilder.removeSpan(span)
    }


    // Html.fromHtml gives an immutable sequence, so it is copied into a builder where the spans
    // can be swapped.
    private fun TextView.setTextViewHTML(html: String) {
        val sequence: CharSequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            Log.d("urls", "found url:$span")
            makeLinkClickable(strBuilder, span)
        }
        // LinkMovementMethod is needed for the ClickableSpans to receive taps at all.
        this.movementMethod = LinkMovementMethod.getInstance()
        this.text = strBuilder
    }

    // A path such as "/promo/1" gets the stored baseUrl in front. Any other string goes to
    // formatHttps.
    private fun String.updateURL(): String {

        if (this.startsWith("/")){

            return App.getAppComponent().preferenceStore.baseUrl+ this
        } else
        {
            return this.formatHttps()
        }
    }


    companion object {
        private const val KEY_PROMO = "promo"

        /**
         * Create pre-formatted start intent
         */
        @JvmStatic
        fun createStartIntent(context: Context, promo: PromoContent): Intent {
            // The same gson instance parses this JSON in onCreate, under KEY_PROMO.
            return Intent(context, PromoFullViewDialogActivity::class.java).apply {
                val gson = App.getAppComponent().gson
                this.putExtra(KEY_PROMO, gson.toJson(promo))
            }
        }
    }
}
