/*
 * Routes a tap on a business option by its title. Flights and hotels open fragment screens. Trains
 * either opens the trains module or, if it is not ready, starts an activity for the option's
 * landing URL. A tap that comes less than one second after the last accepted tap is dropped, using
 * a timestamp stored on the fragment's UI model.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.SystemClock
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil

/**
 * Minimum gap, in milliseconds, between two accepted taps.
 */
private const val  MIN_CLICK_TIME_DIFFERENCE: Long = 1000


//Handles clicks on the business options.
class BusinessOptionClickHandler(private val fragment: ABMainFragment) : (OtherBusinessOptions) -> Unit {
    override fun invoke(businessOption: OtherBusinessOptions) {

        // Example: last accepted tap at 5000 ms and new tap at 5600 ms gives 600, which is below
        // 1000, so the tap is ignored and the stored time stays 5000.
        if (SystemClock.elapsedRealtime() - fragment.uiModel.mLastClickTime < MIN_CLICK_TIME_DIFFERENCE) return
        fragment.uiModel.mLastClickTime = SystemClock.elapsedRealtime()
        val details = LoadDetails()
        details.syncDate = AppPreferences.getInstance().currentDayTimeLabel
        details.syncStatus = false
        // Titles other than these three do nothing beyond updating the click time.
        when (businessOption.title) {
            "Flights" -> {
                fragment.openFlightHome(businessOption)
            }

            "Trains" -> {
                AppPreferences.getInstance().setBusinessMode("trains")

                // Check if trains module is ready
                val isTrainsReady = JalronoSDKUtil.trainsReady

                val context = fragment.requireContext()
                val activity = fragment.requireActivity();

                if (isTrainsReady) {
                    JalronoSDKUtil.showTrains(context  )
                } else {
                    // A null or empty landing URL means nothing is launched.
                    if (businessOption.landingUrl != null && !businessOption.landingUrl.equals("", ignoreCase = true)) {
                        val intent: Intent = Intent(fragment.getActivity(), ABRouletteFragment::class.java);
                        intent.putExtra("train", true)
                        intent.putExtra("isPostData", "0")
                        intent.putExtra("cache", false)
                        intent.putExtra("url", businessOption.landingUrl);

                        activity.startActivity(intent)
                    }
                }
            }

            "Hotels" -> {
                fragment.moveToHotelsScreen()
            }
        }

    }
}
