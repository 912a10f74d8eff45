/*
 * Suspends until the sheet finishes hiding, then clears the view's filter loading flag.
 */
package com.zensavel.mobile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBusInfoSheet(sheetState: SheetState,kt: ABSearchBusViewKt) {
    sheetState.hide()
    kt.filterLoadingState.value = false
}
