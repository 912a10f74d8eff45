/*
 * Recomputes each point's distance from a new location, flags the one whose placeId matches the
 * selected point, sorts the points nearest first, and hands the list to the view model on the main
 * dispatcher. The distance is written into the shared info object, and copy is shallow, so the old
 * and new wrappers see the same value.
 */
package com.zensavel.mobile.viewmodel

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

suspend fun updateBoardingPointsWithNewLocation(
    model: BoardingDroppingSeatSelectionViewModel,
    points: List<ABBoardingOrDroppingInfoWrapper>?,
    newLocation: LatLng
) {
    val sorted = points?.map { wrapper ->
        wrapper.info?.let { info ->
            info.latlong?.let { latLongStr ->
                val pos = BoardingDroppingSeatSelectionViewModel.parseLatLngFor(model, latLongStr)
                info.distance = BoardingDroppingSeatSelectionViewModel
                    .computeDistance(model, newLocation, pos)
                    .let { String.format(Locale.US, "%.2f", it) }
            }
        }
        val clicked = model.getSelectedBoardingPoint().value?.info?.placeId == wrapper.info?.placeId
        wrapper.copy(positionClicked = clicked)
    }?.sortedWith(BoardingPointComparator())

    // A null input list passes through as null.
    withContext(Dispatchers.Main) {
        model.applySortedBoardingPoints(sorted)
    }
}

/** Nearest point first; a point without a numeric distance sorts to the front. */
class BoardingPointComparator : Comparator<ABBoardingOrDroppingInfoWrapper> {
    /**
     * sortedWith is stable, so points with equal distances keep their input order.
     */
    override fun compare(a: ABBoardingOrDroppingInfoWrapper, b: ABBoardingOrDroppingInfoWrapper): Int =
        compareValues(a.info?.distance?.toDoubleOrNull(), b.info?.distance?.toDoubleOrNull())
}
