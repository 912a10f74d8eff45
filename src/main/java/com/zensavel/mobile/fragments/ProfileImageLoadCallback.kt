/*
 * Receives a downloaded banner image from Picasso, scales it to the screen width and puts it into
 * the fragment's login banner view. Only onBitmapLoaded does work. The failure and prepare
 * callbacks leave the view as it was.
 */
package com.zensavel.mobile.fragments

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import com.zensavel.mobile.utils.AppPreferences
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class ProfileImageLoadCallback(private val fragment: ABLoginFragmentNew) : Target {

    override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
        bitmap?.let { bmp ->
            try {
                val width = bmp.width
                val height = bmp.height
                val metrics = DisplayMetrics().also { dm ->
                    fragment.activity?.windowManager?.defaultDisplay?.getMetrics(dm)
                }
                // Scale to the screen width, keeping the aspect ratio
                val targetWidth = metrics.widthPixels
                // The height scales by targetWidth / width. For example, a 1080-pixel screen and a
                // 540×300 image give a factor of 2.0 and a height of 600.
                val scaledHeight = (height * (targetWidth.toFloat() / width)).toInt()
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bmp, targetWidth, scaledHeight, true
                )
                val pref = AppPreferences.getInstance()
                // The bitmap is set only when both preference flags are false; otherwise the
                // scaled copy is discarded.
                if (!pref.isLoginForTata && !pref.cbcc) {
                    fragment.dataBinding.loginBannerImageView.setImageBitmap(scaledBitmap)
                }
            } catch (ex: Exception) {
                // An exception during scaling or binding is printed and swallowed, leaving the
                // banner unchanged.
                ex.printStackTrace()
            }
        }
    }

    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) { /* no-op */ }
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) { /* no-op */ }
}
