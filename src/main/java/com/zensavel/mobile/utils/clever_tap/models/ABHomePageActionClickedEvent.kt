/*
 * Describes a homepage action-click analytics event with an optional action name, combining the
 * shared base properties with the ABEventFactory contract.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABHomePageActionClickedEvent(
    @SerializedName("action_name") var actionName: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Being a body property, eventName is excluded from the generated data class equality and
     * copy.
     */
    override var eventName: String = Constants.CTAP_HOMEPAGE_ACTION_CLICKED
}
