/*
 * Holds an in-stream filter experiment event's bus route and filter type, both optional and null
 * by default.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABInstreamFilterExpEvent(
    @SerializedName("bus_route")
    var busRoute: String? = null,
    @SerializedName("filter_type")
    var filterType: String? = null,
): ABEventBaseProperties(), ABEventFactory {
    /**
     * Because it is declared in the body, the data-class equals, hashCode and copy ignore this
     * name.
     */
    override var eventName: String = Constants.CTAP_INSTREAM_FILTER_EXP
}
