/*
 * Carries optional string fields for an operator instream filter click event, each null by
 * default, and sets its event name from a constant for the base and factory types.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson writes the SerializedName keys, such as route-doj, while kotlinx serialization ignores
 * those annotations and writes property names, such as routeDoj.
 */
@Serializable
data class ABOperatorInstreamFilterClickEvent(

    @SerializedName("destination")
    var destination: String? = null,

    @SerializedName("doj")
    var doj: String? = null,

    @SerializedName("dos")
    var dos: String? = null,

    @SerializedName("origin_source_1")
    var originSource1: String? = null,

    @SerializedName("route")
    var route: String? = null,

    @SerializedName("route-doj")
    var routeDoj: String? = null,

    @SerializedName("source")
    var source: String? = null

) : ABEventBaseProperties(), ABEventFactory {

    override var eventName: String = Constants.CTAP_OPERATOR_INSTREAM_FILTER_CLICK
}
