/*
 * Models a seat-block failure event whose optional message title, subtitle and error code carry
 * snake_case Gson keys, with a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABSeatBlockFailEvent(
    @SerializedName("message_title")
    var messageTitle: String? = null,

    @SerializedName("message_sub_title")
    var messageSubTitle: String? = null,

    @SerializedName("seat_block_error_code")
    var seatBlockErrorCode: String? = null

) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Declared in the body, not the constructor, so data-class equals, hashCode and copy ignore
     * it.
     */
    override var eventName = Constants.CTAP_SEAT_BLOCK_FAIL

}
