/*
 * Draws the tab at a given index of a lazy list of titles as a SelectionTab. The tab is marked
 * selected when its index equals selectedIndex.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

// One selection tab of the indexed lazy list; only the first tab has no start padding.
class BusDetailsItemContent(
    private val items: List<String>,
    private val selectedIndex: Int,
    private val onItemClick: (Int) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val isPrimary: Boolean = index == 0
        // List.get throws if index is outside the items range.
        val lazyColumItem: String = items.get(index)
        // Keyed on the callback and index, the same click lambda is reused across recompositions
        // until either changes.
        val onClick: () -> Unit = remember(onItemClick, index) { ItemClickInvoker(onItemClick, index) }
        SelectionTab(
            title = lazyColumItem,
            isSelected = selectedIndex == index,
            onClick = onClick,
            startPadding = if (isPrimary) 0.dp else 12.dp
        )
    }
}
