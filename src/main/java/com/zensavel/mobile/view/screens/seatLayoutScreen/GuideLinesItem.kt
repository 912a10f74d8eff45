/*
 * Lazy list item handing the slot info's guideLines to guidelineCard; a null info gives null
 * rather than skipping the card.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

class GuideLinesItem(
    private val info: TTDDarshanSlotInfo?
) {
    @Composable
    fun LazyItemScope.content() {
        guidelineCard(info?.guideLines)
    }
}
