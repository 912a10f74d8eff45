/*
 * Invoked action that vibrates briefly, sets the confirmation screen loading, stores the "manual"
 * input and tracks "ratings_exp" with no parameters.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.VibratorHelper

class ManualRatingExperienceAction(private val activity: ABConfirmationActivity) : Function0<Unit> {
    override fun invoke() {
        VibratorHelper(activity).vibrateShort()
        ABConfirmationActivity.loadingState(activity).value = true
        activity.viewModel.setInputValue("manual")
        activity.viewModel.trackBookingSuccessEvent("ratings_exp", hashMapOf<String, Any>())
    }
}
