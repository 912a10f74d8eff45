/*
 * Holds the properties of an analytics event for landing on boarding point selection, in a form
 * that Gson can serialize under the snake_case keys shown. The event name is fixed by a constant.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so a caller can build the event with no arguments
 * and set only what it knows.
 */
@Serializable
data class ABBoardingpointSelectionLandingEvent(
    @SerializedName("boarding_point_auto_selected") var boardingPointAutoSelected: String? = null,
    @SerializedName("location_enabled") var locationEnabled: String? = null,
    @SerializedName("map_available") var mapAvailable: String? = null,
    @SerializedName("map_exp") var mapExp: String? = null,
    @SerializedName("position_changed") var positionChanged: Boolean? = null,
    @SerializedName("sponsored_card") var sponsoredCard: Boolean? = null,
    @SerializedName("is_meta") var isMeta:Boolean? = null,
    @SerializedName("srp_card_position_actual") var srpCardPositionActual: Int? = null,
    @SerializedName("srp_card_position_change") var srpCardPositionChange: Int? = null,
    ) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Because this is declared in the class body rather than the constructor, it is left out of
     * the data class's equals, hashCode, toString and copy.
     */
    override var eventName: String = Constants.CTAP_BOARDING_POINT_SELECTION_LANDING
}
