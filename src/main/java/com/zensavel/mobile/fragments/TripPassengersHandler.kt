package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.TripPassengers

/** Receives the (trip, passengers) pair; both values are unpacked but not used. */
internal object TripPassengersHandler : (Pair<ABTrip, List<TripPassengers>>) -> Unit {
    override fun invoke(pair: Pair<ABTrip, List<TripPassengers>>) = onTripPassengersLoaded(pair)

    /**
     * Only reads both halves of the pair; nothing is stored, logged or returned.
     */
    private fun onTripPassengersLoaded(pair: Pair<ABTrip, List<TripPassengers>>) {
        val trip = pair.first
        val passengerList = pair.second
    }
}
