/*
 * Holds the optional action, origin and sheet type recorded when a login sheet closes; Gson writes
 * them under snake_case keys.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABLoginSheetCloseEvent(
    @SerializedName("action_type")
    var actionType: String? = null,
    @SerializedName("origin_source")
    var originSource: String? = null,
    @SerializedName("sheet_type")
    var sheetType: String? = null
) : ABEventBaseProperties(), ABEventFactory {

    /**
     * Not a constructor parameter, so every new instance, including one made by copy(), starts
     * with this constant name.
     */
    override var eventName: String = Constants.CTAP_LOGINSHEET_CLOSE
}
