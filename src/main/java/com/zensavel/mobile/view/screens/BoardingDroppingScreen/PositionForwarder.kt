/*
 * Wraps a LatLng callback as a function object; invoking it calls dispatchPosition, which passes
 * the position on unchanged.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.android.gms.maps.model.LatLng

// Forwards a position to the given callback.
internal class PositionForwarder(
    private val onPosition: (LatLng) -> Unit
) : (LatLng) -> Unit {
    fun dispatchPosition(position: LatLng) {
        onPosition(position)
    }

    override fun invoke(position: LatLng) {
        dispatchPosition(position)
    }
}
