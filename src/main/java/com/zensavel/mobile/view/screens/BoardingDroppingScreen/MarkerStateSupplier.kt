/*
 * Reads the marker state's drag flag and current position into a new pair on every call, with
 * nothing cached between calls.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState

internal class MarkerStateSupplier(private val state: MarkerState) : () -> Pair<Boolean, LatLng> {
    override fun invoke(): Pair<Boolean, LatLng> = Pair(state.isDragging, state.position)
}
