/*
 * Holds the action type, origin source and sheet type of a login sheet exposure event, each
 * nullable and defaulting to null, serialized by Gson under snake_case keys.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * [ABLoginSheetExpoEvent] : Event model to share login sheet exposure details
 */
@Serializable
data class ABLoginSheetExpoEvent (
    @SerializedName("action_type")
    var actionType: String? = null,

    @SerializedName("origin_source")
    var originSource: String? = null,

    @SerializedName("sheet_type")
    var sheetType: String? = null

    ) : ABEventBaseProperties(), ABEventFactory {

    /**
     * Every new instance starts with the login-sheet-shown constant as its event name, whatever
     * its fields hold; being a var, it can still be reassigned.
     */
    override var eventName = Constants.CTAP_LOGINSHEET_SHOWN

}
