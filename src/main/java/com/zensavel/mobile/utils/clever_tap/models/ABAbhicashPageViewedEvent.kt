/*
 * Event model holding an optional refreshed flag, named abhicash_refreshed for Gson, on top of
 * ABEventBaseProperties.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABAbhicashPageViewedEvent(

    @SerializedName("abhicash_refreshed")
    var abhicashRefreshed: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Defaults to the Constants page-viewed name, but stays a var, so callers can reassign it.
     */
    override var eventName: String = Constants.CTAP_ABHICASH_PAGE_VIEWED

}
