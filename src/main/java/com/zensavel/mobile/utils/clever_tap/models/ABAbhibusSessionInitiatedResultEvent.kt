/*
 * Reports the result of session start, adding a status field to the common properties under its
 * own event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable

data class ABAbhibusSessionInitiatedResultEvent(
    @SerializedName("status")
    var status: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName = Constants.CTAP_SSINITIATEAPP_CALL_RESULT
}
