/*
 * Holds an optional pageViewed flag on top of the inherited base event properties; Gson writes it
 * under the key page_viewed.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABTrainsHomeEvent(
    @SerializedName("page_viewed")
    var pageViewed: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory {

    /**
     * Every instance defaults to this event name from Constants.
     */
    override var eventName: String = Constants.CTAP_TRAIN_HOME
}
