package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import android.util.Log

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState

/**
 * Suspended coroutine body launched from TTDSlotBottomSheet.
 * Hides the sheet, dismisses it, sets show to false, logs and resets selected index.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun TTDSlotSheetHideCoroutine(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    showState: MutableState<Boolean>,
    selectedIndexState: MutableState<Int?>
) {
    // This suspends until the hide finishes, so onDismiss runs only after the sheet is hidden.
    sheetState.hide()
    onDismiss()
    showState.value = false

    // Logged before the reset so it records the index at dismissal, or "null" if none was
    // selected.
    Log.d("TAG", "TTDSlotBottomSheet: ${selectedIndexState.value.toString()}")

    selectedIndexState.value = null
}
