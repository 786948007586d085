/*
 * Shows one inbox message on its own screen. Callers build the launch intent with
 * createStartIntent, which stores the Message as an intent extra, and the message property reads
 * it back for both this screen and its presenter. In onPostCreate the sender, date, subject and
 * HTML body are written into the layout from getContentLayout. The shared toolbar is then given a
 * dark background, white header text and a back arrow that acts like the system back button.
 */
package com.zalrafen.beniq.main.inbox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.Message
import com.zalrafen.beniq.session.BaseSessionViewControllerActivity
import com.zalrafen.beniq.utils.formatDateAsLabel
import com.zalrafen.beniq.utils.formatHtml

class InboxDetailsActivity : BaseSessionViewControllerActivity<InboxDetailsPresenter>(),
        InboxDetailsViewController {

    companion object {
        private const val INTENT_EXTRA_MESSAGE = "intent_extra_message"

        @JvmStatic
        fun createStartIntent(context: Context, message: Message): Intent {
            val intent = Intent(context, InboxDetailsActivity::class.java)
            // The Message goes in as a Serializable extra under a key private to this class, and
            // the message getter casts it back.
            intent.putExtra(INTENT_EXTRA_MESSAGE, message)
            return intent
        }
    }

    override fun createPresenter(): InboxDetailsPresenter =
            App.getAppComponent().inboxDetailPresenter

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The message comes from the intent through the message getter, so this works only when
        // the activity was started with the extra.
        loadMessageDetails(message)

        // Adjust the toolbar - it should have a different color and text than the
        // defaults, as well as a back button
        val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            setBackgroundColor(ContextCompat.getColor(this@InboxDetailsActivity, R.color.dark))
        }

        // These toolbar ids come from the com.zalrafen.mybenefitslife R class, not this package's
        // R.
        toolbar.findViewById<TextView>(com.zalrafen.mybenefitslife.R.id.toolbarText).apply {
            text = getString(R.string.home_inbox_message_header)
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        toolbar.findViewById<ImageView>(com.zalrafen.mybenefitslife.R.id.backArrow).apply {
            // The arrow goes through onBackPressed, so it leaves the screen the same way the
            // system back button does.
            setOnClickListener { onBackPressed() }
        }
    }

    /**
     * The cast throws if the extra is missing (null) or is not a Message, so start this activity
     * only through createStartIntent.
     */
    override val message: Message
        get() = intent.getSerializableExtra(INTENT_EXTRA_MESSAGE) as Message

    private fun loadMessageDetails(message: Message) {
        findViewById<TextView>(R.id.inbox_message_sender).text = message.sender
        findViewById<TextView>(R.id.inbox_message_date).text = message.sentTime.formatDateAsLabel()
        findViewById<TextView>(R.id.inbox_message_subject).text = message.subject
        // The body is run through formatHtml, so markup in messageText is rendered, not shown as
        // raw tags.
        findViewById<TextView>(R.id.inbox_message_content).text = message.messageText.formatHtml()
    }

    override fun getContentLayout(): Int = R.layout.activity_inbox_details
}
