/*
 * Shows gallery images in a list, one per BusInfoModel, each loaded by Picasso from
 * galleryUrlPrefix followed by the model's image path. A placeholder shows while loading and on
 * failure, and each image is scaled to fill its view with centre cropping.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.BusInfoModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class ImageCarouselAdapter(
    private val context: Context,
    private val images : ArrayList<BusInfoModel>,
    private val galleryUrlPrefix : String,
private val selectedPos:Int): RecyclerView.Adapter<ImageCarouselAdapter.ImageViewHolder>() {

    private var aspectRatio = 1.15f

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val mainLayout = LayoutInflater.from(parent.context)
        val v = mainLayout.inflate(R.layout.ab_full_screen_image_carousel_list_item, parent, false)
        return ImageViewHolder(v)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Holders are kept out of the recycled pool, so each one keeps its own image and is never
        // reused for another position.
        holder.setIsRecyclable(false)
            // fit() waits until the view is measured and decodes the image at that size before
            // centerCrop fills it.
            Picasso.get().load( galleryUrlPrefix + images[position].getImage()).placeholder(R.drawable.offer_img_placeholder).
            error(R.drawable.offer_img_placeholder).fit().centerCrop().into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return images.size
    }

}
