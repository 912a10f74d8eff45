/*
 * Holds one immutable snapshot of what the boarding and dropping screen shows. The lists,
 * selections, location and permission flag are nullable, so readers must handle null apart from an
 * empty list or false.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.state

import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.maps.model.LatLng

data class BoardingDroppingScreenState(
    val isLoadingBoardingPoints: Boolean,
    val isLoadingDroppingPoints: Boolean,
    val searchQueryBoarding: String,
    val searchQueryDropping: String,
    val boardingPoints: List<ABBoardingOrDroppingInfoWrapper>?,
    val droppingPoints: List<ABBoardingOrDroppingInfoWrapper>?,
    val selectedBoardingPoint: ABBoardingOrDroppingInfoWrapper?,
    val selectedDroppingPoint: ABBoardingOrDroppingInfoWrapper?,
    val isBoardingScreenChecked: Boolean,
    val isDroppingScreenChecked: Boolean,
    val currentLocation: LatLng?,
    val isPermissionGranted: Boolean?,
    val hasNavigatedToPassengerPage: Boolean
)
