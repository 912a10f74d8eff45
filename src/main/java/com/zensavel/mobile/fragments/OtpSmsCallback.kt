/*
 * Takes SMS text from the receiver service, uses its second space-separated word as the OTP and,
 * for a six-digit code, fills the six digit fields and submits it through the view model.
 */
package com.zensavel.mobile.fragments

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.service.SMSReciever
import com.zensavel.mobile.service.ServiceCallback

internal class OtpSmsCallback(
    private val fragment: ABOTPFragment,
) : ServiceCallback {
    override fun onSuccess(message: String) {
        try {
            // The OTP is the second word of the SMS text
            val split = message.split(" ")
            (fragment.viewModel.otpText as MutableLiveData<String>).postValue(split[1])
            val otp = split[1].toCharArray()
            // toInt throws on any non-digit, which the outer catch absorbs; for "12a456", otpText
            // is already posted but nothing is submitted.
            val digits = otp.map { it.toString().toInt() }.toIntArray()
            // Codes of any other length are posted to otpText only, without being submitted.
            if (digits.size == 6) {
                fragment.viewModel.loadingState.postValue(true)
                fragment.viewModel.otpDigit1.postValue(digits[0].toString())
                fragment.viewModel.otpDigit2.postValue(digits[1].toString())
                fragment.viewModel.otpDigit3.postValue(digits[2].toString())
                fragment.viewModel.otpDigit4.postValue(digits[3].toString())
                fragment.viewModel.otpDigit5.postValue(digits[4].toString())
                fragment.viewModel.otpDigit6.postValue(digits[5].toString())
                fragment.viewModel.submitOtp(split[1])
                // Clears the receiver's callback once a code has been submitted.
                SMSReciever.setCallback(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(message: String) {

    }
}
