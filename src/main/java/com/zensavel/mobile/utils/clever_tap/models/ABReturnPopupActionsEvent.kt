/*
 * Holds an optional operator name for a return-popup action event, which Gson writes under the key
 * operator_name, alongside the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABReturnPopupActionsEvent(
    @SerializedName("operator_name")
    var operatorName: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * The event name starts empty, so it stays empty unless a caller assigns it.
     */
    override var eventName: String = ""
}
