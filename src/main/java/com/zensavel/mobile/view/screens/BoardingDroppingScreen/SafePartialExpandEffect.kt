/*
 * Moves the bottom sheet to its partially expanded state; any exception thrown on the way is
 * printed rather than passed on to the caller.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun SafePartialExpandEffect(scaffoldState: BottomSheetScaffoldState) {
    try {
        scaffoldState.bottomSheetState.partialExpand()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
