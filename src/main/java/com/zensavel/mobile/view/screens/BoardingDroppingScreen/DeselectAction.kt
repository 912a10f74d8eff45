/*
 * Acts as a no-argument callback that clears a wrapper's clicked flag, makes it the selected point
 * and empties the marker point.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.runtime.MutableState
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper

// Deselects the current wrapper and clears the marker point.
internal class DeselectAction(
    private val wrapper: ABBoardingOrDroppingInfoWrapper,
    private val selectedPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>,
    private val markerPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>
) : () -> Unit {
    override fun invoke() {
        wrapper.positionClicked = false
        // The selected point becomes this wrapper even though its clicked flag is now false.
        selectedPoint.value = wrapper
        markerPoint.value = null
    }
}
