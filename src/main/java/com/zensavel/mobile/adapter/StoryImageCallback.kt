/*
 * Receives Coil's load callbacks for one story row. When loading starts, it stops and hides the
 * shimmer and shows the image view. It then places the placeholder, error or loaded drawable in
 * that view.
 */
package com.zensavel.mobile.adapter

import android.graphics.drawable.Drawable
import android.view.View
import coil.target.Target

class StoryImageCallback(private  val holder: TravelStoriesAdapter.StoryViewHolder): Target {

    override fun onStart(placeholder: Drawable?) {
        holder.image.visibility = View.VISIBLE
        holder.shimmer.visibility = View.GONE
        holder.shimmer.stopShimmer()
        holder.image.setImageDrawable(placeholder)

    }

    override fun onError(error: Drawable?) {
        holder.image.setImageDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        holder.image.setImageDrawable(result)
    }
}
