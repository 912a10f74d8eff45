/*
 * Describes a help-center landing analytics event with an optional origin source, combining the
 * shared base properties with the ABEventFactory contract.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABHelpCenterLandingEvent(
    @SerializedName("origin_source") var originSource: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Declared in the body, so eventName stays out of the data class's equals, hashCode, copy and
     * toString.
     */
    override var eventName: String = Constants.CTAP_HELP_CENTER_LANDING
}
