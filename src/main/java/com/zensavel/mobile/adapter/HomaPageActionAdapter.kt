/*
 * Lays out a set of homepage banners that share one width. updateBanners supplies the banners and
 * the available width, then refreshes the list, and each bind divides that width among all
 * banners. A banner shows either a Lottie animation or a static image, and the chosen view is
 * resized in code. Tapping a banner with a redirect URL logs an event and hands the URL to the
 * shared deep link handler.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.AbstractBannerBinding
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

class HomaPageActionAdapter(
) : RecyclerView.Adapter<HomaPageActionAdapter.ActionViewHolder>() {
    private var banners: List<HomePageBanner> = emptyList();
    /**
     * Holds the width, in pixels, shared by all banners. It is read during bind, so updateBanners
     * must set it before items are bound.
     */
    private var availableWidth: Int = 0;

    inner class ActionViewHolder(private val binding: AbstractBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Set to availableWidth on each bind. It stays this value when there is only one banner.
         */
        private var bannerWidth: Int = availableWidth;

        fun bind(item: HomePageBanner, position: Int) {
            binding.banner = item

            // Reset on every bind because holders are recycled and the banner count may have
            // changed since the holder was last bound.
            bannerWidth = availableWidth
            if (banners.size > 1) {
                // With n banners there are n-1 gaps of 3dp plus 10dp on each side. For example, at
                // 1080px wide with density 3 and 3 banners, the gaps are 6dp = 18px and the sides
                // are 20dp = 60px. That gives bannerWidth = 1002, and each banner gets 1002 / 3 =
                // 334px.
                val totalMargin =
                    dpToPx(binding.rootLayout.context, 3f * (banners.size - 1));
                bannerWidth = availableWidth - (totalMargin + dpToPx(
                    binding.rootLayout.context,
                    10f * 2
                ));
            }

            // Check if it's the last item
            if (position != banners.size - 1) {
                // Every banner except the last shows the spacer on its right, which matches the
                // n-1 gaps counted above.
                binding.rightMargin.visibility = View.VISIBLE
            } else {
                binding.rightMargin.visibility = View.GONE
            }

            // Calculate image width
            if (item.isLottieVisible) {
                // Lottie loads any image assets the animation refers to from this assets folder.
                binding.bannerLottie.imageAssetsFolder = "images/"
                setLottieWidth(
                    binding.bannerLottie,
                    (bannerWidth / (banners.size))
                )
            } else {
                // Integer division drops the remainder, so the banners together may be a few
                // pixels narrower than bannerWidth.
                setMainImageWidth(binding.bannerImage, (bannerWidth / (banners.size)));
            }


            // Set click listener for the banner
            binding.rootLayout.setOnClickListener {
                // handleRedirect receives this holder so it can take a context from the binding at
                // click time.
                handleRedirect(item, this)
            }

            // Trigger data binding update
            binding.executePendingBindings()
        }

        /**
         * Does nothing unless the redirect URL is non-empty. The tracking event is sent only when
         * action_name is non-empty, and the deep link is dispatched only when a shared handler
         * exists.
         */
        private fun handleRedirect(banner: HomePageBanner, holder: ActionViewHolder) {
            if (banner.getRedirectUrl() != null && banner.getRedirectUrl().length > 0) {
                val action_name = banner.getAction_name()
                if (action_name != null) {
                    if (action_name.isNotEmpty()) {
                        val map = java.util.HashMap<String, Any?>()
                        map["action_name"] = action_name
                        AppPreferences.getInstance().trackEvent("homepage_action_clicked", map)
                    }
                }

                val deepLinkHandler = DeepLinkHandler.sharedInstance
                if (deepLinkHandler != null) {
                    val deeplinkUri = Uri.parse(banner.getRedirectUrl())
                    deepLinkHandler.handleDeepLink(
                        deeplinkUri,
                        banner.getRedirectUrl(), holder.binding.rootLayout.context,
                        "", false
                    )
                }
            }
        }

    }

    // Inflate layout and initialize ViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = DataBindingUtil.inflate<AbstractBannerBinding>(
            LayoutInflater.from(parent.context),
            R.layout.action_item_layout, parent, false
        )

        return ActionViewHolder(binding);
    }

    // Bind data to each ViewHolder
    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val item = banners[position];
        holder.bind(item, position);
    }

    override fun getItemCount(): Int = banners.size

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // The conversion truncates toward zero. For example, 2.5dp at density 1.5 is 3.75, which
        // becomes 3.
        return (dp * scale).toInt() // Convert dp to pixels
    }

    // Function to update the data and refresh the list
    fun updateBanners(data: List<HomePageBanner>, mWidth: Int) {
        this.banners = data
        this.availableWidth = mWidth;
        // Refreshes every row, because a new width or banner count changes the size of every
        // banner.
        notifyDataSetChanged()
    }

    /**
     * Changes only the width in the view's existing layout params and reassigns them so the view
     * is laid out again. The view must already have layout params.
     */
    fun setMainImageWidth(mainImageView: ImageView, width: Int) {
        val layoutParams = mainImageView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = width;
        mainImageView.layoutParams = layoutParams
    }

    /**
     * Resizes the Lottie view the same way setMainImageWidth resizes the image.
     */
    fun setLottieWidth(animationView: LottieAnimationView, width: Int) {
        val layoutParams = animationView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = width;
        animationView.layoutParams = layoutParams
    }

}
