/*
 * Loads each SafteyImageItemResponse image into a RecyclerView cell with Picasso and sends taps to
 * an optional CardActionListener. A tap reports the tapped view, the position and the tag
 * "busPhotos". The image URL is galleryUrlPrefix followed by the item's image value.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.hireBus.CardActionListener
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class PhotoGalleryAdapter(private val context: Context, private val images: ArrayList<SafteyImageItemResponse>,
                          private val galleryUrlPrefix: String) :
    RecyclerView.Adapter<PhotoGalleryAdapter.PhotoViewHolder>() {
    /**
     * Stays null until setListener is called; taps before that are dropped by the safe call.
     */
    private var listener: CardActionListener? = null

    fun setListener(listener: CardActionListener?) {
        this.listener = listener
    }

    inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
    }
    private fun onPhotoItemClick(position: Int, view: View) {
        listener?.onCardAction(view, position, "busPhotos")
    }
    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // Marks the holder as not recyclable, so it is not put back into the pool for reuse by
        // other positions.
        holder.setIsRecyclable(false)
        // The loading drawable shows while the image loads and again if loading fails. fit with
        // centerCrop scales the image to fill the view's bounds.
        Picasso.get().load(galleryUrlPrefix + images[position]
            .image).placeholder(R.drawable.cards_loading).error(R.drawable.cards_loading)
            .fit().centerCrop().into(holder.imageView)
        // The position is captured when the row is bound, not when it is tapped.
        holder.imageView.setOnClickListener { onPhotoItemClick(position, it) }
    }
    override fun getItemCount(): Int {
        return images.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.bus_photo_list_item, parent, false)
        return PhotoViewHolder(itemView)

    }
}
