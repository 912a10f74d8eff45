/*
 * Represents the app session start event, carrying only the common base properties and its name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABAbhibusSessionInitiatedEvent : ABEventBaseProperties(), ABEventFactory {
    override var eventName = Constants.CTAP_SSINITIATEAPP_CALL

}
