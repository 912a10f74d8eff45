/*
 * Models the bus home highlight banner event: an optional url plus the inherited base properties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABBusHomeHighlightBannerEvent (
    @SerializedName("url")
    var url: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_BUS_HOME_HIGHLIGHT_BANNER
}
