/*
 * Handles a successful login API result by choosing an event name, then either navigating to the
 * OTP screen or showing the response message. All of this runs only when data is non-null. A null
 * data only hides the progress indicator and records one event. The event name is only written to
 * the time-event log here.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.Toast
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R

/**
 * Handles a successful login response.
 * Navigates to the OTP fragment when the status is "success", otherwise shows the returned message.
 */
fun ABLoginFragmentNew.LoginSuccessCoroutine(tag: String, result: ApiResult.Success<ABLoginResponse>) {
    (activity as? BaseActivity)?.hideProgress()
    AppPreferences.getInstance().recordTimeEvent(tag, "Login successful. Processing response.")

    result.data?.let { response ->
        val eventName = when ("1".equals(response.isNewUser, ignoreCase = true)) {
            true -> "signup"
            false -> "sign_in"
        }
        AppPreferences.getInstance().recordTimeEvent(tag, "Event Name determined: $eventName")

        // Any status other than "success", in any letter case, goes to the false branch.
        when (response.status.equals("success", ignoreCase = true)) {
            true -> {
                AppPreferences.getInstance().recordTimeEvent(tag, "Login response status success. Navigating to OTP fragment.")

                // Unlike LoginResponseHandlerCoroutine, this bundle carries the response message
                // and has no "referral" key.
                val login = Bundle().apply {
                    putString("mobileNo", response.mobile)
                    putBoolean("isGoogle", isGoogleLogin)
                    putString("referCode", viewModel.referenceCode.value.toString())
                    putString("message", response.message)
                    putString("loginKey", response.key)
                    putBoolean("isBottom", navArgs.isBottom)
                }
                navController?.navigate(R.id.navToOTPFragment, login)

            }

            false -> {
                AppPreferences.getInstance().recordTimeEvent(
                    tag,
                    "Login response returned failure status. Showing message: ${response.message}"
                )
                // No emptiness check is made before the toast, unlike LoginFailureCoroutine.
                Toast.makeText(context, response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
