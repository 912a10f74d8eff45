/*
 * Holds the optional sign-in and sign-up properties of one event as nullable strings, each mapped
 * by a Gson name to a snake_case key. It inherits shared properties from ABEventBaseProperties
 * and, through ABEventFactory, supplies its event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A data class representing the properties associated with a sign-in event.
 */
@Serializable
data class ABSignInEvent(
    @SerializedName("otp_on_call")
    var otpOnCall:String? = null,
    @SerializedName("otp_resend_code")
    var otpResendCode:String? = null,
    @SerializedName("otp_verfication_success")
    var otpVerficationSuccess:String? = null,
    @SerializedName("referral_code")
    var referralCode:String? = null,
    @SerializedName("sign_in_origin")
    var signInOrigin:String? = null,
    @SerializedName("sign_up_channel")
    var signUpChannel:String? = null,
    @SerializedName("sign_up_origin")
    var signUpOrigin:String? = null,
    @SerializedName("sign_up_success")
    var signUpSuccess:String? = null, ):
    ABEventBaseProperties(),ABEventFactory{

    /**
     * Declared in the body rather than the constructor, so data-class equals, hashCode, copy and
     * toString ignore it.
     */
    override var eventName: String = Constants.CTAP_SIGNIN
}
