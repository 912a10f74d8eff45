/*
 * Vibrates briefly, shows loading, sets input to "manual" and tracks "ratings_exp" with an empty
 * parameter map.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.VibratorHelper

class SecondaryManualRatingAction(private val activity: ABConfirmationActivity) : Function0<Unit> {
    override fun invoke() {
        VibratorHelper(activity).vibrateShort()
        ABConfirmationActivity.loadingState(activity).value = true
        activity.viewModel.setInputValue("manual")
        activity.viewModel.trackBookingSuccessEvent("ratings_exp", hashMapOf<String, Any>())
    }
}
