/*
 * Zero-argument callback that launches hideBusInfoSheet in the given scope.
 */
package com.zensavel.mobile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
internal class HideBusInfoSheetAction (private val scope: CoroutineScope, private val sheetState: SheetState, private val kt: ABSearchBusViewKt): () -> Unit {
    /**
     * Returns at once; the hide runs only if the scope is still active.
     */
    override fun invoke() {
        scope.launch {
            hideBusInfoSheet(sheetState, kt)
        }
    }
}
