/*
 * Picasso target that sizes the banner view from the bitmap's aspect ratio and the screen width
 * before showing the image. Both the placeholder and the error case show the drawable Picasso
 * passes. The context must be an Activity, since the screen metrics are read through its window
 * manager.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BannerImageTarget(
    private val context: Context,
    private val imageView: ImageView?,
    private val ratio: Double?
) :
    Target {
    override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels
        // Example: a 1000×312 bitmap on a 1080 px screen gives a ratio of 0.312 and a height of
        // 336.96. With ratio 3.2, the height becomes 336 / 3.2 = 105 and the width becomes 1080 /
        // 3.2 = 337.
        val aspectRatio = bitmap.height.toFloat() / bitmap.width.toFloat()
        val height = aspectRatio * screenWidth

        val lp = imageView?.layoutParams as ViewGroup.MarginLayoutParams
        // A null ratio leaves the view's existing height and width untouched.
        ratio?.let {
            lp.height = (height.toInt() / it).toInt()
            lp.width = (screenWidth.toInt() / it).toInt()
        }

        imageView?.visibility = View.VISIBLE
        imageView?.layoutParams =
            lp
        imageView?.setImageBitmap(bitmap)
    }

    override fun onBitmapFailed(errorDrawable: Exception?, placeHolderDrawable: Drawable?) {
        imageView?.visibility = View.VISIBLE
        imageView?.setImageDrawable(placeHolderDrawable)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        imageView?.visibility = View.VISIBLE
        imageView?.setImageDrawable(placeHolderDrawable)
    }
}
