/*
 * Picasso target that sizes an ImageView to the full screen width, with a height that keeps the
 * loaded bitmap's aspect ratio, and then shows the bitmap. The failure and prepare-load callbacks
 * do nothing, so the view keeps its earlier image and size.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.ImageView
import com.zensavel.mobile.ABSearchBusViewKt
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ImageSizeTarget(
    private val context: Context,
    private val imageView: ImageView
) : Target {
    /**
     * Scales the loaded bitmap to the screen width, keeping its aspect ratio.
     */
    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { /* no-op */
    }

    override fun onPrepareLoad(drawable: Drawable?) { /* no-op */
    }

    /**
     * The context must be an ABSearchBusViewKt and the bitmap non-null; otherwise the cast or !!
     * throws.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        val displayMetrics = DisplayMetrics()
        (context as ABSearchBusViewKt).windowManager
            .defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels.toFloat()
        // For a 400x200 bitmap on a 1080-pixel-wide screen, the ratio is 0.5 and the height is
        // 540.
        val ratio = bitmap!!.height.toFloat() / bitmap.width.toFloat()
        val height = ratio * width
        val margin = imageView.layoutParams as ViewGroup.MarginLayoutParams
        margin.height = height.toInt()
        margin.width = width.toInt()
        imageView.layoutParams = margin
        imageView.setImageBitmap(bitmap)
    }
}
