/*
 * Holds one event's optional string properties, all null by default, and fixes its event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson writes the SerializedName keys, such as route-doj, while kotlinx serialization uses
 * property names such as routeDoj.
 */
@Serializable
data class ABSrpNoresultsClickEvent(
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("doj") var doj: String? = null,
    @SerializedName("dos") var dos: String? = null,
    @SerializedName("origin_source_1") var originSource1: String? = null,
    @SerializedName("route") var route: String? = null,
    @SerializedName("route-doj") var routeDoj: String? = null,
    @SerializedName("source") var source: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Declared in the body, so equals, copy and toString ignore it.
     */
    override var eventName: String = Constants.CTAP_SRP_NORESULTS_CLICK
}
