/*
 * Bookings event with no fields of its own, only inherited base properties and a fixed event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABBookingsEvent : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_BOOKINGS
}
