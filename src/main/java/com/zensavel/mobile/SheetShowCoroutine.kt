/*
 * Shows the given Material 3 sheet, suspending while it animates.
 */
package com.zensavel.mobile

@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal suspend fun showSheetCoroutine(state: androidx.compose.material3.SheetState) {
    state.show()
}
