/*
 * Event with no fields of its own beyond the inherited base properties; only its event name is
 * set.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory
import kotlinx.serialization.Serializable

@Serializable
class ABFreeCancellationPgViewedEvent:ABEventBaseProperties(),ABEventFactory{
    override var eventName: String = Constants.CTAP_FREE_CANCELLATION_PAGE_VIEWED
}
