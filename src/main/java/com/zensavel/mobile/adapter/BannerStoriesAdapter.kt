/*
 * Binds each ABUserManual to a row that shows a shimmer placeholder, loads the manual's image with
 * Coil and passes banner taps to an optional CardActionListener. onBindViewHolder starts the
 * shimmer, then loadImage enqueues a request whose results reach BannerImageTarget, which stops
 * the shimmer and shows the drawable on success or error. The listener field is shared by every
 * row and can be replaced or cleared at any time; taps made while it is null do nothing. The title
 * text is filled in but kept invisible.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.target.Target
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout

class BannerStoriesAdapter(
    private val context: Context,
    private val manuals: ArrayList<ABUserManual>,
    private val screenName: String
) : RecyclerView.Adapter<BannerStoriesAdapter.BannerViewHolder>() {

    /**
     * Read when a tap happens, not at bind time, so a listener set after rows are bound still
     * receives taps.
     */
    private var listener: CardActionListener? = null

    fun setListener(listener: CardActionListener?) {
        this.listener = listener
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bannerImage: ImageView = itemView.findViewById(R.id.mainOfferImageView)
        var shimmerLayout: ShimmerFrameLayout = itemView.findViewById(R.id.offerShimmerFrameLayout)
        var titleText: ABCustomTextView = itemView.findViewById(R.id.questionTextView)
    }

    /**
     * onSuccess and b() hide the shimmer and reveal the image. c() just sets the drawable.
     */
    class BannerImageTarget(private val holder: BannerViewHolder) : Target {
        /**
         * Shows the loaded drawable and replaces the running shimmer with it.
         */
        override fun onSuccess(result: Drawable) {
            holder.bannerImage.visibility = View.VISIBLE
            holder.shimmerLayout.visibility = View.GONE
            holder.shimmerLayout.stopShimmer()
            holder.bannerImage.setImageDrawable(result)
        }
        /**
         * A failed load ends the shimmer the same way as a success, showing the error drawable
         * Coil passes in, here the banner placeholder set in loadImage.
         */
        override fun onError(drawable: Drawable?) {
            holder.bannerImage.visibility = View.VISIBLE
            holder.shimmerLayout.visibility = View.GONE
            holder.shimmerLayout.stopShimmer()
            holder.bannerImage.setImageDrawable(drawable)
        }
        /**
         * Only the start drawable, the placeholder, is set here; the shimmer keeps running until
         * onSuccess or onError.
         */
        override fun onStart(drawable: Drawable?) {
            holder.bannerImage.setImageDrawable(drawable)
        }
    }

    /**
     * Enqueues the request and returns at once; an exception while building or enqueuing is
     * printed and swallowed, and the shimmer is left running.
     */
    fun loadImage(imageUrl: String?, holder: BannerViewHolder) {
        try {
            val imageView = holder.bannerImage
            val loader = Coil.imageLoader(imageView.context)
            // The request uses memory and disk caching, crossfades, and delivers placeholder,
            // success and error drawables to a BannerImageTarget tied to this holder.
            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .crossfade(true)
                .placeholder(R.drawable.default_banners_placeholder)
                .error(R.drawable.default_banners_placeholder)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .target(BannerImageTarget(holder))
                .build()
            loader.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        try {
            // The shimmer restarts on every bind, including rebinds of recycled rows, and only the
            // image target stops it.
            holder.shimmerLayout.visibility = View.VISIBLE
            holder.shimmerLayout.startShimmer()

            val manual = manuals[position]
            val imageUrl = manual.getImg()
            // With a null or empty URL no request is made, so the shimmer stays visible and the
            // image view keeps whatever it last showed.
            if (imageUrl != null && imageUrl.isNotEmpty()) {
                loadImage(imageUrl, holder)
            }
            val title = manual.getTitle()
            holder.titleText.text = title
            // The title is set but hidden with INVISIBLE, which still reserves its space in the
            // layout.
            holder.titleText.setVisibility(View.INVISIBLE)

            // position is captured at bind time, so the listener receives the index the row had
            // when it was last bound.
            holder.bannerImage.setOnClickListener { view -> onBannerClick(view, position, screenName) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return manuals.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_stories_list_row, parent, false)
        return BannerViewHolder(view)
    }

    private fun onBannerClick(view: View, position: Int, screenName: String) {
        listener?.onCardAction(view, position, screenName)
    }
}
