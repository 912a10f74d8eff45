package com.zensavel.mobile.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.adapter.TripsBookingAdapter
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.app.abhibus.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2,
    InternetAvailabilityListener {
    lateinit var permissionHandler: PermissionHandler

    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel

    private var homeFragmentInteractionListener: StringFetcher? = null

    private var headerOverlay = false

    // Scroll offset of the content layout
    private val scrollProgressFlow = MutableStateFlow(0f)
    private var searchDataState: MutableState<ABSearchData?> = mutableStateOf(null)

    private var includeCachedResult: Boolean? = null
    
    private var isAnimating = false


    /**
     * Rebuilds the trips row and the trip-mode banner from the view model's trip list. It runs on
     * every refresh, so each step must tolerate running again.
     */
    private fun refreshTripsCard() {

        viewModel.filterTrips()
        viewModel.sortTripsByDate()

        dataBinding.tripsRecycler.layoutManager = LinearLayoutManager(
            activity, RecyclerView.HORIZONTAL, false
        )
        // Adding the decoration on every refresh would stack the offsets between cards.
        if (dataBinding.tripsRecycler.itemDecorationCount == 0) {
            dataBinding.tripsRecycler.addItemDecoration(ItemOffsetDecoration())
        }

        val w = ViewGroup.LayoutParams.WRAP_CONTENT
        val h = ViewGroup.LayoutParams.WRAP_CONTENT

        // With several trips the row wraps its content so the cards scroll sideways. A single card
        // fills the width instead.
        if (viewModel.tripList.size > 1) {
            val params = LinearLayout.LayoutParams(w, h)
            dataBinding.tripsRecycler.layoutParams = params
        } else {
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h)
            dataBinding.tripsRecycler.layoutParams = params
        }

        // Trips with bookType "5" never reach the adapter or the banner. If only those remain, the
        // whole section is hidden.
        val tripsFiltered = viewModel.tripList.filter { it.bookType != "5" }
        if (tripsFiltered.isNotEmpty()) {
            dataBinding.tripsSection.visibility = View.VISIBLE
        } else {
            dataBinding.tripsSection.visibility = View.GONE
        }
        uiModel.tripsCardAdapter = TripsBookingAdapter(activity, tripsFiltered)
        uiModel.tripsCardAdapter?.setTripActionHandler(this)
        dataBinding.tripsRecycler.adapter = uiModel.tripsCardAdapter
        uiModel.tripsCardAdapter?.notifyDataSetChanged()

        dataBinding.tripModeBanner.visibility = View.GONE
        dataBinding.tripModeButton.visibility = View.GONE

        dataBinding.tripModeShimmer.g()
        // The banner is considered only when there is no resume-booking data and trip mode is
        // enabled in config. Otherwise it stays hidden, as set just above.
        if (AppPreferences.getInstance().resumeBookingData == null
            && AppPreferences.getInstance().tripJiveConfig != null
            && AppPreferences.getInstance().tripJiveConfig.isEnable
        ) {
            if (!tripsFiltered.isEmpty() && tripsFiltered[0] != null && tripsFiltered[0].type == "0") {
                var dateTimeString = ""
                // An empty or null boardingDateTime falls back to journeyDate plus " " plus
                // boardingTimeTwfFormat.
                if (tripsFiltered[0].boardingDateTime != null && tripsFiltered[0].boardingDateTime.length > 0) {

                    dateTimeString = tripsFiltered[0].boardingDateTime
                } else {
                    dateTimeString = tripsFiltered[0].journeyDate + " " + tripsFiltered[0].boardingTimeTwfFormat
                }
                if (tripsFiltered[0].type == "0") {
                    val millisUntil = ABKUtil.millisUntil(dateTimeString)
                    // Whole minutes come first, then hours and remaining minutes. For example,
                    // 9,000,000 ms gives 9000 s, then 150 min, which is hoursUntil 2 and
                    // minutesUntil 30.
                    val totalMinutesUntil = ((millisUntil / 1000).toInt()) / 60;
                    val hoursUntil = totalMinutesUntil / 60
                    val minutesUntil = totalMinutesUntil % 60

                    // toDays truncates toward zero, so days is 0 for anything less than 24 h away.
                    // A boarding time less than a day in the past also gives 0, with negative
                    // hoursUntil, which passes the check below.
                    val days = TimeUnit.MILLISECONDS.toDays(millisUntil);
                    if (days == 0L) {
                        // A null timeToEnable falls back to 3 hours.
                        if (hoursUntil < (AppPreferences.getInstance().tripJiveConfig?.timeToEnable ?: 3)) {
                            // Only the first activation per fragment instance sends
                            // "trip_mode_active". Nothing here resets the flag, so later refreshes
                            // do not resend it.
                            if (isAnimating == false){
                                isAnimating = true
                                sendBookingEvent("trip_mode_active", tripsFiltered[0])
                            }
                            
                            dataBinding.tripModeButton.visibility = View.VISIBLE
                            dataBinding.tripModeBanner.visibility = View.VISIBLE
                            dataBinding.tripModeShimmer.f()
                        } else {
                            dataBinding.tripModeButton.visibility = View.GONE
                            dataBinding.tripModeBanner.visibility = View.GONE
                            dataBinding.tripModeShimmer.f()
                        }
                    } else {
                        dataBinding.tripModeButton.visibility = View.GONE
                        dataBinding.tripModeBanner.visibility = View.GONE
                        dataBinding.tripModeShimmer.f()
                    }
                    // The listener captures this refresh's filtered list. The button therefore
                    // always opens the list's first trip.
                    dataBinding.tripModeButton.setOnClickListener { v ->

                            onTripCardClicked(this, tripsFiltered, 0, v)
                    }



                }
            }
        }
    }

    private fun onTripCardClicked(fragment: ABMainFragment, tripsFiltered: List<ABTrip?>, position: Int, v: View?) {
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            // Making the button unclickable stops a second tap from starting a second dashboard.
            dataBinding.tripModeButton.isClickable = false
            // A null entry at position throws here, before the activity is started.
            fragment.sendBookingEvent("trip_mode_click", tripsFiltered[position]!!)
            val intent = Intent(activity, TravelDashboardActivity::class.java)
            intent.putExtra("trip_data", tripsFiltered.get(position) as Serializable)
            startActivity(intent)
        } else {
            fragment.showSnackbar(fragment.getString(R.string.no_internet_connection))
        }
    }

    private fun loadLottieAnimation2(filePath: String, isLoop: Boolean) {
        val anim = LottieCompositionFactory.s(context, filePath)
        anim.f {
            playHeaderLottie(this,isLoop,it)
        }.e {
            logLottieError(it)
        }
    }

    /**
     * Each known source builds a fresh handler with its own permissions, request code and
     * callbacks. On older releases, "download" asks for storage when q() is true and goes to the
     * notification prompt otherwise.
     */
    private fun handlePermissionRequest(source: String) {
        if (source.equals("track")) {
            viewModel.setPopupType("location")
            viewModel.setOriginSource("tripcards")
            viewModel.trackBannerClick("soft_popup_exp", null)
            permissionHandler = PermissionHandler(null, this@ABMainFragment)
            permissionHandler.f(Manifest.permission.ACCESS_FINE_LOCATION)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionHandler.f(Manifest.permission.POST_NOTIFICATIONS)
            }
            permissionHandler.v(35)
                .n(true)
                .g("tripcards")
                .u { onPermissionGranted() }
                .r { onPopupCancelled() }
                .s { onNeverAskClicked() }
        } else if (source.equals("download")) {
            permissionHandler = PermissionHandler(null, this@ABMainFragment)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.setPopupType("notification")
                viewModel.setOriginSource("tripcards")
                viewModel.trackBannerClick("soft_popup_exp", null)
                permissionHandler.f(Manifest.permission.POST_NOTIFICATIONS)
                    .v(1011)
                    .n(true)
                    .g("tripcards")
                    .u { onDownloadPermissionGranted() }
                    .r { onPopupCancelled() }
                    .s { onNeverAskOpenSettings() }
            } else {
                if (permissionHandler.q(requireContext())) {
                    permissionHandler.f(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .v(112)
                        .n(false)
                        .u { onDownloadPermissionGranted() }
                        .r { onPopupCancelled() }
                        .s { onNeverAskClicked() }
                } else {

                    viewModel.setPopupType("notification")
                    viewModel.setOriginSource("tripcards")
                    viewModel.trackBannerClick("soft_popup_exp", null)
                    permissionHandler.f("Manifest.permission.POST_NOTIFICATIONS")
                        .v(1011)
                        .n(true)
                        .g("tripcards")
                        .u { onPermissionGrantedTracked() }
                        .r { onPopupCancelled() }
                        .s { onNeverAskTracked() }
                }
            }
        }

        // For any other source this shows the handler left over from an earlier call. Before any
        // call, reading the lateinit property throws UninitializedPropertyAccessException.
        permissionHandler.i()
    }


    /**
     * In overlay mode the content sits directly under the header image with no top margin.
     * Otherwise the header bar is shown and the content is pushed down by the action bar height.
     */
    private fun applyHeaderLayout(willOverlay: Boolean) {
        if (willOverlay) {
            dataBinding.headerBar.visibility = View.GONE
            val params = dataBinding.contentLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            dataBinding.contentLayout.layoutParams = params

            // Every scroll of the content layout publishes its scrollY to scrollProgressFlow.
            dataBinding.contentLayout.viewTreeObserver.addOnScrollChangedListener {
                updateScrollOffset(this)
            }
            val viewTreeObserver = dataBinding.headerImage.viewTreeObserver
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The listener removes itself first, so the height is logged only
                            // once, after the first layout.
                            dataBinding.headerImage.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val imgHeight = dataBinding.headerImage.height
                            AppPreferences.getInstance().recordTimeEvent(TAG, "IMAGE HEIGHT: $imgHeight")
                        }
                    }
                )
            }
        } else {
            // resolve action bar height
            val tv = TypedValue()
            // If the theme has no actionBarSize, the margin falls back to 0.
            val actionBarHeight = if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            } else {
                0
            }

            dataBinding.headerBar.visibility = View.VISIBLE
            dataBinding.headerTitle.visibility = View.GONE
            dataBinding.headerSubtitle.visibility = View.GONE
            dataBinding.headerImage.background = null
            val params = dataBinding.contentLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = actionBarHeight
            dataBinding.contentLayout.layoutParams = params
        }
    }

    // Shows the shimmer while the image loads, then sizes the image to the screen width keeping its aspect ratio
    private fun loadImageWithShimmer(url: String, imageView: ImageView, shimmer: ShimmerFrameLayout) {
        imageView.visibility = View.GONE
        shimmer.visibility = View.VISIBLE
        shimmer.startShimmer()
        val imageTarget = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
                try {
                    val metrics = DisplayMetrics()
                    val currentActivity: Activity? = this@ABMainFragment.activity
                    // If the fragment is detached, activity is null and this throws. The catch
                    // leaves the shimmer showing and the image hidden.
                    currentActivity!!.windowManager.defaultDisplay.getMetrics(metrics)
                    // The width is the screen width minus both side margins. For example, 1080 px
                    // minus 2 × 16 px gives 1048 px.
                    val width = metrics.widthPixels - this@ABMainFragment.resources
                        .getDimension(R.dimen.home_page_left_right_margin) * 2
                    // The height keeps the bitmap's aspect ratio. A 600×300 bitmap at width 1048
                    // gets height 524.
                    val height = bitmap.height.toFloat() / bitmap.width * width
                    val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
                    params.height = height.toInt()
                    params.width = width.toInt()
                    shimmer.stopShimmer()
                    shimmer.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    imageView.layoutParams = params
                    imageView.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure the same load starts again from the shimmer state with the same url.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                loadImageWithShimmer(url, imageView, shimmer)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable) {
            }
        }
        // Picasso holds targets weakly. Storing the target in the view's tag keeps it alive until
        // the bitmap arrives.
        imageView.tag = imageTarget
        Picasso.get().load(url).into(imageTarget)
    }

    companion object {
        @JvmField
        val TAG: String = ABMainFragment::class.java.simpleName

        /**
         * The companion helpers take the fragment explicitly because they have no instance of
         * their own.
         */
        private fun playLottieAnimation(fragment: ABMainFragment, isLoop: Boolean, it: LottieComposition?) {
            fragment.dataBinding.loadingAnimation.visibility = View.VISIBLE
            fragment.dataBinding.loadingAnimation.setComposition(it!!)
            fragment.dataBinding.loadingAnimation.setRepeatCount(if (isLoop) LottieDrawable.INFINITE else 0)
            fragment.dataBinding.loadingAnimation.s()
        }

        private fun playHeaderLottie(fragment: ABMainFragment, isLoop: Boolean, composition: LottieComposition?) {
            fragment.dataBinding.headerAnimation.setComposition(composition!!)
            fragment.dataBinding.headerAnimation.setRepeatCount(if (isLoop) LottieDrawable.INFINITE else 0)
            fragment.dataBinding.headerAnimation.s()
        }

        /**
         * A failed load falls back to the bundled assured_banner animation, so the view stays
         * visible instead of empty.
         */
        private fun onLottieLoadError(fragment: ABMainFragment, it: Throwable) {
            fragment.dataBinding.loadingAnimation.visibility = View.GONE
            AppPreferences.getInstance().recordTimeEvent("Lottie Exception", it.message)
            fragment.dataBinding.loadingAnimation.visibility = View.VISIBLE
            fragment.dataBinding.loadingAnimation.setAnimation(R.raw.assured_banner)
            fragment.dataBinding.loadingAnimation.q(true)
            fragment.dataBinding.loadingAnimation.s()
        }

        private fun logLottieError(it: Throwable) {
            AppPreferences.getInstance().recordTimeEvent("Lottie Exception", it.message)
        }

        /**
         * The flow receives the raw scrollY in pixels, not a fraction.
         */
        private fun updateScrollOffset(fragment: ABMainFragment) {
            fragment.scrollProgressFlow.value = fragment.dataBinding.contentLayout.scrollY.toFloat()
        }

        private fun dismissSnackbar2(snackbar: Snackbar, view: View?) {
            snackbar.x()
        }
    }
}
