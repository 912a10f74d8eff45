/*
 * Data for a bus date-change event: an optional return-trip flag on top of the shared base event
 * properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusDateChangeEvent(
    @SerializedName("isreturn")
    var isreturn: Boolean? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Not a constructor parameter, so each new instance starts with the date-change constant as
     * its name.
     */
    override var eventName: String = Constants.CTAP_BUS_DATE_CHANGE
}
