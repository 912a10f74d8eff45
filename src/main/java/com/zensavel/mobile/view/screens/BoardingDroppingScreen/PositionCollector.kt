/*
 * Turns a flow of (dragging, position) pairs into callbacks. onFirst opens each session, onChanged
 * fires when the position differs from lastPosition, and onReleased receives the position once
 * dragging stops. Both refs are shared with the caller.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector

internal class PositionCollector(
    private val sawPosition: kotlin.jvm.internal.Ref.BooleanRef,
    private val onFirst: () -> Unit,
    private val lastPosition: kotlin.jvm.internal.Ref.ObjectRef<LatLng?>,
    private val onChanged: () -> Unit,
    private val onReleased: (LatLng) -> Unit,
) : FlowCollector<Pair<Boolean, LatLng>> {

    override suspend fun emit(value: Pair<Boolean, LatLng>) {
        onPosition(value)
    }

    suspend fun onPosition(position: Pair<Boolean, LatLng>) {
        val dragging = position.first
        val latLng = position.second
        if (!sawPosition.element) {
            sawPosition.element = true
            onFirst()
        }
        // onChanged runs before the ref updates, so it still sees the previous position.
        if (latLng != lastPosition.element) {
            onChanged()
            lastPosition.element = latLng
        }
        // Clearing the flag makes the next emission fire onFirst again.
        if (!dragging) {
            sawPosition.element = false
            onReleased(latLng)
        }
    }
}
