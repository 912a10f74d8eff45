/*
 * Shows filter banners in a RecyclerView, loading each row's small image with Coil and replacing
 * it with a looping Lottie animation for Lottie models. Binding shows and starts the row's
 * shimmer, then enqueues a request whose callbacks go to FilterBannerImageTarget. That target
 * hides the shimmer, shows the result and, for Lottie models, calls back into loadLottieAnimation
 * with the loaded drawable. On Android 12 and later the animation view is then resized to that
 * drawable's bitmap height. Taps on either the image or the animation go to the optional
 * CardActionListener with the tag "banners".
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.hireBus.CardActionListener
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout

class FilterBannerAdapter(
    private val context: Context,
    filterBannerModelArrayList: List<FilterBannerModel>,
    private val displayMetrics: DisplayMetrics) :
    RecyclerView.Adapter<FilterBannerAdapter.BannerViewHolder> (){

    /**
     * Null until setListener is called; the click handlers read it at tap time, so a listener set
     * after binding still receives taps.
     */
    private var listener: CardActionListener? = null
    private val items: List<FilterBannerModel> = filterBannerModelArrayList

    /**
     * Returns a BitmapDrawable's own bitmap without drawing; any other drawable is rendered into a
     * new ARGB_8888 bitmap of its intrinsic size. A drawable with no intrinsic size reports -1,
     * createBitmap then throws, and resizeLottieView catches it.
     */
    private fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // A new drawable's bounds are empty, so without this it would draw nothing into the
        // bitmap.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Called by FilterBannerImageTarget.onSuccess after the banner image has loaded; imageDrawable
     * is used only to size the view, and the listener runs later, once the composition from
     * lottieUrl has been fetched and parsed.
     */
    internal fun loadLottieAnimation(lottieUrl: String, lottieView: LottieAnimationView, imageDrawable: Drawable){
        LottieCompositionFactory.fromUrl(context, lottieUrl)
            .addListener { composition ->
                lottieView.setComposition(composition)
                // -1 is Lottie's infinite repeat count, so the animation loops until the view is
                // detached or stopped.
                lottieView.repeatCount = -1
                lottieView.playAnimation()
                lottieView.visibility = View.VISIBLE
                // On Android 12+ the animation takes the banner image's height
                if (Build.VERSION.SDK_INT >= 31) {
                    resizeLottieView(lottieView, context, imageDrawable)
                }
            }
    }


    /**
     * Only the height changes, in pixels equal to the bitmap's height; for example, a 1080x360
     * image sets the height to 360 px and keeps the width from the layout. A parent whose layout
     * params are not MarginLayoutParams makes the cast throw, which is caught.
     */
    private fun resizeLottieView(
        lottieView: LottieAnimationView,
        context: Context,
        drawable: Drawable
    ) {
        try{
            val bitmapValue = toBitmap(drawable)
            val layoutParams = lottieView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = (bitmapValue.height)
            lottieView.visibility = View.VISIBLE
            lottieView.layoutParams = layoutParams
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setListener(listener: CardActionListener?) {
        this.listener = listener
    }


    /**
     * Loads imageUrl asynchronously: the placeholder is shown while the image loads and again if
     * it fails, results are cached in memory and on disk, and model is handed to the target so it
     * can decide on Lottie.
     */
    fun loadBannerImage(
        model: FilterBannerModel?,
        imageUrl: String?,
        holder: BannerViewHolder
    ) {
        try {

            val imageView = holder.image
            // Uses Coil's process-wide ImageLoader, not a loader owned by this adapter.
            val loader = Coil.imageLoader(imageView.context)

            val request = ImageRequest.Builder(imageView.context)
                .data(imageUrl)
                .target(imageView)
                .apply {
                    crossfade(true)
                    placeholder(R.drawable.default_offer_placeholder)
                    error(R.drawable.default_offer_placeholder)
                    memoryCachePolicy(CachePolicy.ENABLED)
                    diskCachePolicy(CachePolicy.ENABLED)
                    // This later target() replaces the ImageView target above, so
                    // FilterBannerImageTarget receives every callback.
                    target(FilterBannerImageTarget(holder, model, this@FilterBannerAdapter))
                }
                .build()

            loader.enqueue(request)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        try {
            val model = items[position]

            // start shimmer
            holder.shimmerLayout.visibility = View.VISIBLE
            // The shimmer is stopped in FilterBannerImageTarget.onSuccess and onError.
            holder.shimmerLayout.startShimmer()

            // Only the small image URL is requested here; the Lottie URL is read from the model
            // after this image succeeds.
            loadBannerImage(model, model.getSmallImage(), holder)

            // The lambda captures position from this bind, so the listener receives that index
            // even if items move without a rebind.
            holder.image.setOnClickListener { view ->
                if(listener!=null){
                    listener!!.onCardAction(view, position, "banners")
                }
            }

            holder.lottieView.setOnClickListener { view ->
                if(listener!=null){
                    listener!!.onCardAction(view, position, "banners")
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.banner_list_item, parent, false)
        return BannerViewHolder(view)
    }

    /**
     * Looks up the three views once per inflated row so rebinding a recycled holder reuses them.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val image: ImageView
        val lottieView: LottieAnimationView
        val shimmerLayout: ShimmerFrameLayout

        init {
            image = itemView.findViewById(R.id.mainOfferImageView)
            lottieView = itemView.findViewById(R.id.dynamicLottieView)
            shimmerLayout = itemView.findViewById(R.id.offerShimmerFrameLayout)
        }
    }
}
