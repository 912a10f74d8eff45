/*
 * Describes the properties of the event fired when an instream filter is applied; the Gson
 * annotations map each nullable field to its JSON key, and shared fields come from
 * ABEventBaseProperties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Clevertap event fired when user applies an instream filter
 */
@Serializable
data class ABInstreamFilterAppliedEvent(
    @SerializedName("bus_route")
    var busRoute: String? = null,

    @SerializedName("number_of_operators_selected")
    var numberOfOperatorsSelected: Int? = null,

    @SerializedName("operator(s)_selected")
    var operatorsSelected: String? = null,

    @SerializedName("type")
    var type: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Declared in the body rather than the constructor, so the data class's equals, hashCode, copy
     * and toString leave it out.
     */
    override var eventName: String = Constants.CTAP_INSTREAM_FILTER_APPLIED
}
