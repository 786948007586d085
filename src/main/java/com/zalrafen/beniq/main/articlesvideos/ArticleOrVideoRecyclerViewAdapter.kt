/*
 * Binds a fixed list of article-or-video items into rows that show a title and an image, and hands
 * the tapped row's item to the supplied listener. Each holder inflates one row layout and looks up
 * its two views once. Binding reads the item at the row's position, loads or clears its image, and
 * sets the click listener.
 */
package com.zalrafen.beniq.main.articlesvideos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.zalrafen.beniq.R
import com.zalrafen.beniq.data.ArticleOrVideoSharedProperties
import com.zalrafen.beniq.utils.loadZalrafenMediaUrl

class ArticleOrVideoRecyclerViewAdapter(
    private val content: List<ArticleOrVideoSharedProperties>,
    val listener: (ArticleOrVideoSharedProperties) -> Unit
) : RecyclerView.Adapter<ArticleOrVideoRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.article_or_video_row, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = content[position]

        holder.title.text = item.title

        // A null or empty image string starts no load, and clears the image a reused row showed.
        if (item.image != null && item.image.isNotEmpty()) {
            holder.viewImage.loadZalrafenMediaUrl(item.image)
        } else {
            // The cancel runs before clearing, so a pending load for the row's previous item
            // cannot fill the image afterwards.
            Picasso.get().cancelRequest(holder.viewImage)
            holder.viewImage.setImageDrawable(null)
        }

        // The listener is set again on every bind, so a reused row reports its current item rather
        // than an earlier one.
        holder.itemView.setOnClickListener { listener(item) }
    }

    override fun getItemCount(): Int = content.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById(R.id.art_or_vid_title)
        var viewImage: ImageView = itemView.findViewById(R.id.art_or_vid_image)
    }

}
