/*
 * Picasso callback that does nothing on success and loads a bundled placeholder drawable into the
 * same ImageView when loading fails.
 */
package com.zensavel.mobile.fragments

import android.widget.ImageView
import com.app.abhibus.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ImageLoadCallback(private val imageView: ImageView) : Callback{

    override fun onSuccess() {}

    override fun onError(e: Exception) {
        Picasso.get().load(R.drawable.no_hotel_image)
            .into(imageView)
    }
}
