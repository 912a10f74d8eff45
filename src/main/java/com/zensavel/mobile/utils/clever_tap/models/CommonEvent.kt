/*
 * Generic event model carrying one nullable event value, which Gson maps to the key event, beside
 * inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class CommonEvent(
    @SerializedName("event")
    var event: String? = null,

    ) : ABEventBaseProperties(),ABEventFactory {
    override var eventName: String = ""
}
