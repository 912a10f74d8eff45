/*
 * Holds the offers-page event's optional book-now and copy-code values, which Gson writes under
 * snake_case keys.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABOffersEvent(
    @SerializedName("book_now_clicked")
    var bookNowClicked: String? = null,

    @SerializedName("copy_code")
    var copyCode: String? = null
) : ABEventBaseProperties(), ABEventFactory {
    /**
     * Starts as the offers-page event constant, but as a var it can be reassigned after
     * construction.
     */
    override var eventName: String = Constants.CTAP_OFFERS_PAGE
}
