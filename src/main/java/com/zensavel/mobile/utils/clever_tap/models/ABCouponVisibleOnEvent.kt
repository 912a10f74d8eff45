/*
 * Event model that carries an optional coupon visibility value, null by default, with the base
 * properties under Constants.CTAP_COUPON_VISIBLE_ON.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABCouponVisibleOnEvent(
    @SerializedName("coupon_visible_on")
    var couponVisibleOn: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_COUPON_VISIBLE_ON

}
