/*
 * Groups the handlers a point-selection page calls: item choice (possibly null), map marker drag
 * start and end, a permission request, search query changes and moving on.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.google.android.gms.maps.model.LatLng

data class PointSelectionCallbacks(
    val onItemSelected: (ABBoardingOrDroppingInfoWrapper?) -> Unit,
    val onMarkerDragEnd: (LatLng) -> Unit,
    val onMarkerDragStart: () -> Unit,
    val onRequestPermission: () -> Unit,
    val onQueryChanged: (String) -> Unit,
    val navigateToNextStep: () -> Unit
)
