/*
 * Analytics event for a seat layout price filter click, carrying an optional display price under
 * the Gson key display_price and a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class SeatLayoutPriceFiltersClickEvent(
    @SerializedName("display_price")
    var displayPrice: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_SEAT_LAYOUT_PRICE_FILTERS_CLICK
}
