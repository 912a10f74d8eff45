/*
 * Shows travel story banners in a RecyclerView, and each row loads its image with Coil. Binding
 * starts the row's shimmer, cancels any load still pending on the holder, and starts a new load
 * whose callback hides the shimmer. A tap on the image sends its position and the screen name to
 * the optional listener set through setCallback.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ImageRequest
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout

class TravelStoriesAdapter(
    private val context: Context,
    private val stories: ArrayList<ABTravelStories>,
    private val screenName: String
) : RecyclerView.Adapter<TravelStoriesAdapter.StoryViewHolder>() {

    private var callback: CardActionListener? = null

    inner class StoryViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val image : ImageView = view.findViewById(R.id.mainOfferImageView)
        val title: ABCustomTextView = view.findViewById(R.id.questionTextView)
        val shimmer: ShimmerFrameLayout = view.findViewById(R.id.offerShimmerFrameLayout)
        /**
         * Handle of the last image load started for this holder, kept so that a rebind can cancel
         * it before a recycled row receives the previous story's image.
         */
        var pendingRequest: Disposable? = null

    }

    fun setCallback(callback: CardActionListener?) {
        this.callback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.banner_stories_list_row, parent, false)
        return StoryViewHolder(view)
    }

    fun loadImage(url: String?, holder: StoryViewHolder){
        try {
            val mainView = holder.image
            val loader: ImageLoader = Coil.imageLoader(mainView.context)
            val builder: ImageRequest.Builder = ImageRequest.Builder(mainView.context)
                .data(url)
                .target(mainView)
            builder.crossfade(true)
            builder.placeholder(R.drawable.default_banners_placeholder)
            builder.error(R.drawable.default_banners_placeholder)
            builder.memoryCachePolicy(CachePolicy.ENABLED)
            builder.diskCachePolicy(CachePolicy.ENABLED)
            // This replaces the image-view target set above, so the drawables go to
            // StoryImageCallback, which also manages the shimmer.
            builder.target(StoryImageCallback(holder))
            val request: ImageRequest = builder.build()
            holder.pendingRequest = loader.enqueue(request)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) {
        try {
            holder.shimmer.visibility = View.VISIBLE
            holder.shimmer.startShimmer()

            val story = stories[position]


            // The holder may be reused for another position while its earlier request is still
            // running, so that request is cancelled before loading again.
            holder.pendingRequest?.dispose()
            holder.pendingRequest = null
            if (!story.img.isNullOrEmpty() && story.img.length > 0) {
                loadImage(story.img , holder)
            } else {
                // With no image URL no load starts, so the shimmer started above keeps running
                // over an empty image.
                holder.image.setImageDrawable(null)
            }

            holder.title.text = story.title
            // The title text is set but hidden; INVISIBLE still reserves its space in the layout.
            holder.title.visibility = View.INVISIBLE

            holder.image.setOnClickListener {
                // The position is captured at bind time, and a null callback makes the tap do
                // nothing.
                callback?.onCardAction(it, position, screenName )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int = stories.size


}
