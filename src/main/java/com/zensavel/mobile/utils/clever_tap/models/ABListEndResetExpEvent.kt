/*
 * Holds the optional source of a list-end reset experiment event under the Gson key source.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABListEndResetExpEvent(
    @SerializedName("source")
    var source: String? = null,
): ABEventBaseProperties(), ABEventFactory {
    /**
     * As a body property, it is left out of data-class equality and copy.
     */
    override var eventName: String = Constants.CTAP_LIST_END_EXP
}
