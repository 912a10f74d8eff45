/*
 * Receives the callbacks of a banner row's Coil request. Start shows the placeholder. Success and
 * error both stop and hide the shimmer and show the drawable. On success, a Lottie model swaps the
 * ImageView for the animation view and asks the adapter to load the animation, sized from the
 * loaded image. A non-Lottie model hides the animation view.
 */
package com.zensavel.mobile.adapter

import android.graphics.drawable.Drawable
import android.view.View

import coil.target.Target

import com.zensavel.mobile.datamodel.FilterBannerModel

class FilterBannerImageTarget(
    private val holder: FilterBannerAdapter.BannerViewHolder,
    private val model: FilterBannerModel?,
    private val adapter: FilterBannerAdapter
) : Target {

    override fun onStart(placeholder: Drawable?) {
        holder.image.setImageDrawable(placeholder)
    }

    override fun onSuccess(result: Drawable) {
        holder.image.visibility = View.VISIBLE
        holder.shimmerLayout.visibility = View.GONE
        holder.shimmerLayout.stopShimmer()
        holder.image.setImageDrawable(result)

        // With a null model the Lottie view keeps whatever visibility a recycled holder last had.
        model?.let {
            if (it.isLottie) {
                holder.lottieView.visibility = View.VISIBLE
                // The image is hidden but still holds result, which is also passed on for resizing
                // the animation view.
                holder.image.visibility = View.GONE
                adapter.loadLottieAnimation(
                    it.getLottieUrl(),
                    holder.lottieView,
                    result
                )
            } else {
                holder.lottieView.visibility = View.GONE
            }
        }
    }

    override fun onError(error: Drawable?) {
            holder.image.visibility = View.VISIBLE
            holder.shimmerLayout.visibility = View.GONE
            holder.shimmerLayout.stopShimmer()
            holder.image.setImageDrawable(error)
    }
}
