/*
 * Models a filters-reset click event that carries two fields of its own plus the base properties
 * it inherits.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The generated equals, hashCode and copy cover only filtersRemoved and originSource, not the
 * inherited fields or eventName.
 */
@Serializable
data class ABFiltersResetClickEvent(
    @SerializedName("filters_removed")
    var filtersRemoved: String? = null,
    @SerializedName("origin_source")
    var originSource: String? = null,
) : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_FILTERS_RESET_CLICK
}
