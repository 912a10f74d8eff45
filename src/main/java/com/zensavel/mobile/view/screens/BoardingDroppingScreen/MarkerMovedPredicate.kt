package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.android.gms.maps.model.LatLng

internal class MarkerMovedPredicate(
    private val lastPosition: kotlin.jvm.internal.Ref.ObjectRef<LatLng?>,
) {
    // True when the marker is not being dragged and still sits at the last recorded position.
    suspend fun invoke(position: Pair<Boolean, LatLng>): Boolean {
        // While lastPosition holds null nothing matches, since the LatLng here is never null.
        return !position.first && position.second == lastPosition.element
    }
}
