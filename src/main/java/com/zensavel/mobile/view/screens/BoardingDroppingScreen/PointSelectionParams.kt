/*
 * Bundles, as one immutable value, what a boarding or dropping point picker shows: its texts, the
 * selectable points, map settings, location permission state, the current position (nullable when
 * unknown), and the list scroll state.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.lazy.LazyListState
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapProperties

data class PointSelectionParams(
    val title: String,
    val mapTextTitle: String,
    val instructions: String,
    val searchPlaceholder: String,
    val points: List<ABBoardingOrDroppingInfoWrapper>,
    val isPermissionGranted: Boolean,
    val mapProperties: MapProperties,
    val currentLocation: LatLng?,
    val hasNavigatedToPassengerPage: Boolean,
    val lazyListState: LazyListState,
)
