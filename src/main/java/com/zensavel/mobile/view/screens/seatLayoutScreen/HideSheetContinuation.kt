/*
 * Runs the hide callback, animates the bottom sheet closed, then clears the visibility flag.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
internal class HideSheetContinuation(
    private val onHide: () -> Unit,
    private val sheetState: SheetState,
    private val isVisible: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        onHide.invoke()
        // Suspends until the sheet is hidden; if the coroutine is cancelled here, the flag keeps
        // its value.
        sheetState.hide()
        isVisible.value = false
    }
}
