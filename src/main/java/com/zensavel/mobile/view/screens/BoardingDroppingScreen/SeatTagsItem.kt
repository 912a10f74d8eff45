/*
 * Renders the reschedule card for a lazy-list item, using the current list of accommodation
 * strings.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * The State is read during composition, so a change to its list recomposes the card.
 */
internal class SeatTagsItem(
    private val accommodationState: State<List<String>>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(item: LazyItemScope) {
        renderSeatTags(item)
    }

    @Composable
    fun renderSeatTags(item: LazyItemScope) {
        RescheduleCardLayout(accommodationState.value)
    }
}
