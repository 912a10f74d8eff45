/*
 * Collapses a fully expanded bottom sheet to its partially expanded height and suspends until the
 * change finishes.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun SheetPartialExpandEffect(scaffoldState: BottomSheetScaffoldState) {
    // Any other sheet value leaves the sheet as it is.
    if (scaffoldState.bottomSheetState.currentValue == SheetValue.Expanded) {
        scaffoldState.bottomSheetState.partialExpand()
    }
}
