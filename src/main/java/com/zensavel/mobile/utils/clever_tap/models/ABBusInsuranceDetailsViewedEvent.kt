/*
 * Event model for viewing bus insurance details, adding one optional travel insurance value to the
 * shared base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusInsuranceDetailsViewedEvent(
    @SerializedName("travel_insurance")
    var travelInsurance: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_BUS_INSURANCE_VIEWED
}
