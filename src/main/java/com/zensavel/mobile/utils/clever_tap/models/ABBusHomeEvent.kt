/*
 * Holds the bus home screen's analytics event, with three optional fields that Gson writes under
 * snake_case keys, on top of the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusHomeEvent(
    @SerializedName("is_rb_active") var isRbActive: String? = null,
    @SerializedName("origin") var origin: String? = null,
    @SerializedName("page_viewed") var pageViewed: Boolean? = null
) : ABEventBaseProperties(), ABEventFactory{
    /**
     * Every instance reports under this one event name.
     */
    override var eventName : String = Constants.CTAP_BUS_HOME
}
