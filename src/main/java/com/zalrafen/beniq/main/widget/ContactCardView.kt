/*
 * Renders a contact card: a name plus optional email, phone and website rows, each shown and made
 * clickable only when its ContactCard field is non-null. Callers inflate the view, assign listener
 * and call setData. A tap on a row forwards that row's displayed text to the listener. When
 * linkColor is given, it colors both the row text and a leading icon.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.ContactCard
import kotlinx.android.synthetic.main.view_contact.view.*

class ContactCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {

    // Receives the text of the tapped row; the view itself does nothing else with these values.
    interface ContactCardViewListener {
        fun onEmailClicked(email: CharSequence)
        fun onPhoneClicked(phone: CharSequence)
        fun onWebsiteClicked(website: CharSequence)
    }

    // Read only at click time, so it may be assigned before or after setData; while it is null,
    // taps on the rows are ignored.
    var listener: ContactCardViewListener? = null
    init {
        View.inflate(this.context, R.layout.view_contact, this)
    }

    // A null iconTintColor falls back to black for the header icon; a null linkColor leaves the
    // rows' text color and drawables as the layout defines them.
    fun setData(data: ContactCard, iconTintColor: Int?, linkColor: Int?) {
        tv_contact_name.text = data.name

        if (data.email != null) {
            tv_email.visibility = View.VISIBLE
            tv_email.text = data.email

            // Sends the TextView's current text rather than data.email, so the listener gets
            // whatever the row shows at the moment of the tap.
            tv_email.setOnClickListener {
                listener?.onEmailClicked(tv_email.text)
            }

            if (linkColor != null) {
                // The cast throws if the drawable cannot be loaded; the tinted icon is then placed
                // to the left of the text at its intrinsic size.
                val emailIcon = ContextCompat.getDrawable(context, R.drawable.ic_mail) as Drawable
                DrawableCompat.setTint(emailIcon, linkColor)
                tv_email.setTextColor(linkColor)
                tv_email.setCompoundDrawablesWithIntrinsicBounds(emailIcon, null, null, null)
            }
        }

        if (data.phone != null) {
            tv_phone.visibility = View.VISIBLE
            tv_phone.text = data.phone

            tv_phone.setOnClickListener {
                listener?.onPhoneClicked(tv_phone.text)
            }

            if (linkColor != null) {
                val phoneIcon = ContextCompat.getDrawable(context, R.drawable.ic_phone) as Drawable
                DrawableCompat.setTint(phoneIcon, linkColor)
                tv_phone.setTextColor(linkColor)
                tv_phone.setCompoundDrawablesWithIntrinsicBounds(phoneIcon, null, null, null)
            }
        }

        if (data.websiteUrl != null) {
            tv_website.visibility = View.VISIBLE
            tv_website.text = data.websiteUrl

            tv_website.setOnClickListener {
                listener?.onWebsiteClicked(tv_website.text)
            }

            if (linkColor != null) {
                val websiteIcon = ContextCompat.getDrawable(context, R.drawable.ic_web) as Drawable
                DrawableCompat.setTint(websiteIcon, linkColor)
                tv_website.setTextColor(linkColor)
                tv_website.setCompoundDrawablesWithIntrinsicBounds(websiteIcon, null, null, null)
            }
        }

        icon.setImageResource(R.drawable.ic_contact_icon)
        icon.setColorFilter(iconTintColor ?: ContextCompat.getColor(this.context, R.color.black))
    }
}
