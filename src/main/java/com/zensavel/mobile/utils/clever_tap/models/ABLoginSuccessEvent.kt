/*
 * Carries the payload of a login-success event as nullable strings, each mapped by Gson's
 * SerializedName to a snake_case key, plus the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an event can be built with only the values already known.
 */
@Serializable
data class ABLoginSuccessEvent(
    @SerializedName(value = "origin_source")
    var originSource: String? = null,
    @SerializedName(value = "otp_on_call")
    var otpOnCall: String? = null,
    @SerializedName(value = "otp_resend_code")
    var otpResendCode: String? = null,
    @SerializedName(value = "otp_verfication_success")
    var otpVerficationSuccess: String? = null,
    @SerializedName(value = "referral_code")
    var referralCode: String? = null,
    @SerializedName(value = "sign_up_channel")
    var signUpChannel: String? = null,
    @SerializedName(value = "sign_up_success")
    var signUpSuccess: String? = null
) : ABEventBaseProperties() , ABEventFactory {
    /**
     * Fixed per class, so every instance reports the same event name whatever its fields hold.
     */
    override var eventName: String = Constants.CTAP_LOGIN_SUCCESS
}
