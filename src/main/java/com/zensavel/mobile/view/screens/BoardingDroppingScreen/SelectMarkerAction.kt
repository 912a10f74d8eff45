/*
 * When its action fires, it either deselects or selects a boarding or dropping point, and it
 * clears the marker point in both cases.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.runtime.MutableState
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper

// Deselects the wrapper if it is the clicked current point, otherwise passes it to the select callback.
internal class SelectMarkerAction(
    private val wrapper: ABBoardingOrDroppingInfoWrapper,
    private val onSelect: (ABBoardingOrDroppingInfoWrapper) -> Unit,
    private val pointState: MutableState<ABBoardingOrDroppingInfoWrapper?>,
    private val selectedPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>,
    private val markerPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>
) : () -> Unit {
    override fun invoke() {
        // Deselects only when this wrapper and the stored point state are both flagged clicked and
        // share a placeId; info is force-unwrapped only after the first two checks pass.
        if (wrapper.positionClicked && pointState.value != null && wrapper.info!!.placeId == pointState.value?.info?.placeId && pointState.value!!.positionClicked) {
            wrapper.positionClicked = false
            selectedPoint.value = wrapper
            markerPoint.value = null
        } else {
            onSelect(wrapper)
            markerPoint.value = null
        }
    }
}
