/*
 * Models a chatbot landing event carrying an optional origin, null by default, which Gson writes
 * under the "origin" key.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class ABChatbotLandingEvent(@SerializedName("origin")
                                  var origin: String?=null) : ABEventBaseProperties(),
    ABEventFactory {
    /**
     * Defaults to a constant from Constants, but being var it can be reassigned.
     */
    override var eventName: String = Constants.CTAP_CHATBOT_LANDING
}
