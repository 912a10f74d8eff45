/*
 * Holds the properties of a bus dropping-point event for a return journey, as a nullable field bag
 * whose Gson keys come from SerializedName, such as droping_point and isreturn.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every constructor property defaults to null, so callers can set only the fields they know.
 */
@Serializable
class ABBusDroppingReturnEvent(
    @SerializedName("droping_point") var droppingPoint: String? = null,
    @SerializedName("is_rtc") var isRtc: Boolean? = null,
    @SerializedName("destination_id") var destinationId: String? = null,
    @SerializedName("destination") var destination: String? = null,
    @SerializedName("source") var source: String? = null,
    @SerializedName("isreturn") var isReturn: Boolean? = null,
    @SerializedName("operator") var operator: String? = null,
    @SerializedName("exp_srp_outlier") var expSrpOutlier: String? = null,
    @SerializedName("searched") var searched: Boolean? = null,
    @SerializedName("journey_date") var journeyDate: String? = null,
    @SerializedName("droping_time") var droppingTime: String? = null,
    @SerializedName("source_id") var sourceId: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Each new event starts named CTAP_DROPING_RETURN, but the var lets callers rename it.
     */
    override var eventName: String = Constants.CTAP_DROPING_RETURN
}
