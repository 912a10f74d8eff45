/*
 * Carries two optional flags for price-sort direction, written under their snake_case keys, as one
 * sort event.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSrpSortEvent(
    @SerializedName("bus_hotel_price_H2L") var busHotelPriceH2L: Boolean? = null,
    @SerializedName("bus_hotel_price_L2H") var busHotelPriceL2H: Boolean? = null
): ABEventBaseProperties(), ABEventFactory {
    /**
     * Each instance starts with this constant name, but as a var it can be reassigned after
     * construction.
     */
    override var eventName: String = Constants.CTAP_SEARCH_RESULT_SORT
}
