/*
 * Adapts the activity's trackBookingEvent to a two-argument function and passes both values
 * through unchanged.
 */
package com.zensavel.mobile.fragments

class EventForwarderA(private val activity: ABTripDetailsActivity) : Function2<String, String?, Unit> {
    override fun invoke(eventName: String, eventValue: String?) {
        activity.trackBookingEvent(eventName, eventValue)
    }
}
