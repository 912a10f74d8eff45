/*
 * Switches the OTP screen to its success state and, when the tick animation nears its end, routes
 * the user onward exactly once. Routing goes to profile saving when the response's update field is
 * "1" in any case, to the login activity when the bottom flag is set, and otherwise posts a
 * fragment result unless this is an airport login.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R

internal fun attachObserverShowSuccess(
    fragment: ABOTPFragment,
    result: ApiResult.Success<ABLoginResponse>,
    navArgument: Bundle?
) {
    fragment.dataBinding.otpInputLayout.visibility = View.INVISIBLE
    fragment.dataBinding.successLayout.visibility = View.VISIBLE
    fragment.dataBinding.resendOtpLayout.visibility = View.GONE
    fragment.dataBinding.otpTimerLayout.visibility = View.GONE

    fragment.dataBinding.successMessageText.text = result.data.message

    // A repeat count of 0 plays the tick once, so progress reaches 99 percent only in that single
    // run.
    fragment.dataBinding.successAnimationView.repeatCount = 0
    fragment.dataBinding.successAnimationView.setAnimation(R.raw.tick_animation)
    fragment.dataBinding.successAnimationView.playAnimation()

    fragment.closeOnBack = true
    // Captured by the listener below; without it, every frame at 99 percent or more would navigate
    // again.
    var proceeded = false

    // Continue once the tick animation reaches 99 percent
    fragment.dataBinding.successAnimationView.addAnimatorUpdateListener {
        if (!proceeded && fragment.toAnimatedPercent(it) as Int >= 99) {
            proceeded = true
            if (result.data.update != null && result.data.update!!.equals("1", ignoreCase = true)) {
                try {
                    fragment.navController?.navigate(R.id.action_ABOTPFragment_to_ABProfileSaveFragment, navArgument)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (fragment.isBottomFlag) {
                try {
                    (fragment.activity as ABLoginActivity).onLoginSuccess()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (!AppPreferences.getInstance().isAirportLogin) {
                try {
                    val result = "success"
                    // The result is set on the activity's fragment manager under "requestKey" for
                    // whatever listener is registered there.
                    fragment.requireActivity().supportFragmentManager.setFragmentResult("requestKey", bundleOf("bundleKey" to result))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
