/*
 * Builds an optional "plan your journey" banner for an activity and wires the banner's tap to a
 * landing page. The public extension checks a stored plan config against the given plan data,
 * inflates the layout, fills in the greeting text and starts an asynchronous image load, then
 * returns the view. The private helper runs on tap: it logs a click event and starts an intent
 * that carries the landing URL.
 */
package com.zensavel.mobile.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.cardview.widget.CardView
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.PlanConfig
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.flaviofaria.kenburnsview.KenBurnsView
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

fun <T : Activity> T.loadImageForPlanYourDestination(abPlanData: ABPlanData): View? {
    val planConfig: PlanConfig? = AppPreferences.getInstance().getPlanConfig()
    // Returns null unless the config exists and is enabled, both URLs and the destination id are
    // non-empty, and the id, parsed with toInt, is among the configured destinationIds; toInt
    // needs a numeric destinationId.
    if (planConfig == null || !planConfig.enable || planConfig.imageUrl.isEmpty() || planConfig.landingUrl.isEmpty() || abPlanData.destinationId.isEmpty() || planConfig.destinationIds.isEmpty() || !planConfig.destinationIds.contains(
            abPlanData.destinationId.toInt()
        )
        ) {
        return null
    }

    @SuppressLint("InflateParams") val planView = layoutInflater.inflate(R.layout.jalrono_planner_view, null)
    val planTripTextView = planView.findViewById<ABCustomTextView>(R.id.planTripTextView)
    val planTrip = planView.findViewById<CardView>(R.id.planYourJourneyCard)
    val travelPlanImage = planView.findViewById<KenBurnsView>(R.id.travelPlanImage)
    // Every "{destinationName}" placeholder is replaced, so ".../plan/{destinationName}" with
    // "Goa" becomes ".../plan/Goa".
    val landingUrl = planConfig.landingUrl.replace("{destinationName}", abPlanData.destinationName)
    planTrip.setOnClickListener { v: View ->
        openLandingPage(abPlanData, this, landingUrl, v)
    }
    // The loader is reconfigured and initialised on each call, with a weak-reference memory cache
    // and an unbounded disk cache in the activity's cacheDir.
    val config = ImageLoaderConfiguration.Builder(this).memoryCache(WeakMemoryCache())
        .denyCacheImageMultipleSizesInMemory().diskCache(UnlimitedDiskCache(cacheDir)).threadPoolSize(5)
        .build()
    ImageLoader.getInstance().init(config)
    // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory.
    val options = DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
        .cacheInMemory(true).build()
    planTripTextView.text = abPlanData.userName + ",\n" + "Get Started With Your " + abPlanData.destinationName + " Journey"
    // The destination name is appended as-is, so a base of ".../img/" with "Goa" requests
    // ".../img/Goa".
    val imageUrl = planConfig.imageUrl + abPlanData.destinationName
    ImageLoader.getInstance().displayImage(imageUrl, travelPlanImage, options, object : ImageLoadingListener {
        // Failure and cancellation leave the card's visibility untouched.
        override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {}
        override fun onLoadingStarted(s: String?, view: View?) {}

        // The card is only shown once its image has loaded
        override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {
            planTrip.visibility = View.VISIBLE
        }

        override fun onLoadingCancelled(s: String?, view: View?) {}
    })
    // The view is returned before the image finishes loading.
    return planView
}

/**
 * The event map holds only the origin source, and tracking happens before the intent starts.
 */
private fun openLandingPage(abPlanData: ABPlanData, activity: Activity, landingUrl: String, view: View) {
    val eventMap = HashMap<String, Any>()
    eventMap["origin_source"] = abPlanData.originSource
    AppPreferences.getInstance().trackEvent("plan_banner_click", eventMap)
    val intent = Intent(activity, ABRouletteFragment::class.java)
    intent.putExtra("train", false)
    intent.putExtra("isPostData", "0")
    intent.putExtra("title", "PLAN")
    intent.putExtra("cache", false)
    intent.putExtra("hotel", true)
    intent.putExtra("url", landingUrl)
    intent.putExtra("noDialog", true)
    activity.startActivity(intent)
}
