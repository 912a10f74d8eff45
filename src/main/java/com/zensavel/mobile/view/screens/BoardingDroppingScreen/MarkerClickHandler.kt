/*
 * Handles a tap on a map marker. It flags the wrapper as clicked, records it in the shared
 * marker-point state and shows the place name in a short toast.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.maps.model.Marker

// Marks the wrapper as clicked, stores it as the marker point and shows the place name.
internal class MarkerClickHandler(
    private val wrapper: ABBoardingOrDroppingInfoWrapper,
    private val context: Context,
    private val info: ABBoardingOrDroppingInfo,
    private val markerPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>
) : (Marker) -> Boolean {
    override fun invoke(marker: Marker): Boolean {
        wrapper.positionClicked = true
        markerPoint.value = wrapper
        Toast.makeText(context, info.placeName, Toast.LENGTH_SHORT).show()
        // Returning false leaves the click unconsumed, so the map's default marker-tap behaviour
        // still runs.
        return false
    }
}
