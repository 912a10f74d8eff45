/*
 * Models the bus home video carousal view event, carrying the banner position as an optional
 * string.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusHomeVideoCarousalViewEvent (
    @SerializedName("banner_position")
    var bannerPosition: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_BUS_HOME_VIDEO_CAROUSAL_VIEW
}
