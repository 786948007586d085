/*
 * Binds a DocumentCard into the shared generic card layout: the document type as the icon label,
 * the title, a line with size and file type, and a fixed view action. After setData, a tap
 * anywhere on the card hands the whole DocumentCard to listener.
 */
package com.zalrafen.beniq.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.DocumentCard
import com.zalrafen.beniq.utils.replaceBraces
import kotlinx.android.synthetic.main.card_generic_inner_layout.view.*

class DocumentCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : CardView(context, attrs, defStyleAttr) {
    interface DocumentCardViewListener {
        fun onViewDocumentPressed(document: DocumentCard)
    }

    var listener: DocumentCardViewListener? = null
    init {
        View.inflate(context, R.layout.card_generic_inner_layout, this)
        // The action label does not depend on the document, so it is set once at inflation rather
        // than in setData.
        gen_action_text.text = context.getString(R.string.view_cta)
    }


    fun setData(document: DocumentCard, iconTintColor: Int?, linkColor: Int?) {
        this.setOnClickListener { listener?.onViewDocumentPressed(document)}

        gen_icon_text.text = document.documentType
        gen_title_text.text = document.title
        // Divides bytes by 1,000,000 and keeps two decimals, so a size of 2500000 becomes "2.50".
        // String.format uses the default locale, so the decimal separator may be a comma.
        val fileSize = String.format("%.2f", document.size.toDouble() / 1000000);
        gen_aux_text.text = context.getString(R.string.file_size_label).replaceBraces(fileSize, document.fileType)
        gen_action_text.setTextColor(linkColor ?: ContextCompat.getColor(this.context, R.color.black))

        icon.setImageResource(R.drawable.ic_document_icon)
        icon.setColorFilter(iconTintColor ?: ContextCompat.getColor(this.context, R.color.black))
    }
}
