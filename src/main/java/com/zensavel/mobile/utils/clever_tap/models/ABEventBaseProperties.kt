/*
 * Holds nullable string properties that event classes inherit by extending this open class.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so subclasses can call the empty constructor; Gson names each field
 * by its annotation.
 */
@Serializable
open class ABEventBaseProperties(
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("android_id")
    var androidId: String? = null,
    @SerializedName("business")
    var business: String? = null,
    @SerializedName("isloggedin")
    var isloggedin: String? = null,
    @SerializedName("mobile_number")
    var mobileNumber: String? = null,
    @SerializedName("platform")
    var platform: String? = null
)
