/*
 * Models the analytics properties sent when the drop point selection screen lands, adding them to
 * the shared base properties. Every field defaults to null, so callers set only the values that
 * apply, and each SerializedName gives the snake_case key Gson writes.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The SerializedName keys apply only to Gson; the serializer that kotlinx.serialization generates
 * uses the Kotlin property names.
 */
@Serializable
data class ABDroppointSelectionLandingEvent(
    @SerializedName("boarding_point_auto_selected")
    var boardingPointAutoSelected: String? = null,

    @SerializedName("location_enabled")
    var locationEnabled: String? = null,

    @SerializedName("map_available")
    var mapAvailable: String? = null,

    @SerializedName("map_exp")
    var mapExp: String? = null,

    @SerializedName("position_changed")
    var positionChanged: Boolean? = null,

    @SerializedName("is_meta")
    var isMeta: Boolean? = null,

    @SerializedName("sponsored_card")
    var sponsoredCard: Boolean? = null,

    @SerializedName("srp_card_position_actual")
    var srpCardPositionActual: Int? = null,

    @SerializedName("srp_card_position_change")
    var srpCardPositionChange: Int? = null,

) : ABEventBaseProperties(), ABEventFactory {
    /**
     * A fixed constant, so every instance reports the same event whatever its field values.
     */
    override var eventName: String = Constants.CTAP_DROPPING_POINT_SELECTION_LANDING
}
