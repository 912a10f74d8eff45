/*
 * Turns a successful login API result into either navigation to the OTP screen or a short toast.
 * It hides the progress indicator first, then checks the response status without regard to letter
 * case. On success it closes the dialog if it is open and passes the mobile number, key, referral
 * code and flags to the OTP destination in a Bundle.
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
 * Dismisses the mobile dialog and navigates to the OTP fragment when the status is "success",
 * otherwise shows the returned message when it is not empty.
 */
fun ABLoginFragmentNew.LoginResponseHandlerCoroutine(tag: String, result: ApiResult.Success<ABLoginResponse>) {
    (activity as? BaseActivity)?.hideProgress()
    AppPreferences.getInstance().recordTimeEvent(tag, "Login successful. Processing response.")

    // The "== true" turns a null data or null status into false, so "SUCCESS" or "Success" pass
    // but a missing status takes the false branch.
    val isSuccess = result.data?.status?.equals("success", ignoreCase = true) == true

    when (isSuccess) {
        true -> {
            AppPreferences.getInstance().recordTimeEvent(tag, "Login response status is successful. Navigating to OTP fragment.")
            // The dialog is dismissed only while it is showing, so a dialog that was never opened
            // or is already closed is left alone.
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
                AppPreferences.getInstance().recordTimeEvent(tag, "Mobile dialog dismissed.")
            }

            val loginKey = Bundle().apply {
                putString("mobileNo", result.data?.mobile)
                putBoolean("isGoogle", isGoogleLogin)
                // toString() turns a null reference code into the text "null" rather than leaving
                // the key absent; the same value is stored under both "referCode" and "referral".
                putString("referCode", viewModel.referenceCode.value.toString())
                putString("loginKey", result.data?.key)
                putString("referral", viewModel.referenceCode.value.toString())
                putBoolean("isBottom", navArgs.isBottom)
            }
            navController?.navigate(R.id.navToOTPFragment, loginKey)
        }

        false -> {
            // A null or empty message shows no toast and records no event.
            result.data?.message?.let {
                if (it.isNotEmpty()) {
                    Toast.makeText(context, it.toString(), Toast.LENGTH_SHORT).show()
                    AppPreferences.getInstance().recordTimeEvent(tag, "Login response not successful: $it")
                }
            }
        }
    }
}
