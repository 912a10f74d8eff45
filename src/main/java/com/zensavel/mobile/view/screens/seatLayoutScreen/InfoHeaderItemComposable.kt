/*
 * Renders the service details header as a TitleComposableView, padded 15 dp at the start and end
 * and 10 dp at the top, with no bottom padding.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class InfoHeaderItemComposable(
    private val header: UiServiceDetailsForBottomSheet?,
) {
    @Composable
    fun renderItem(itemScope: LazyItemScope) {
        // A null header draws nothing. Each null field falls back to an empty string, or to a 0.0
        // rating, so the title still renders.
        header?.let { item ->
            val modifier = Modifier.padding(
                start = 15.dp,
                top = 10.dp,
                end = 15.dp
            )
            TitleComposableView(
                travelerAgentName = item.travelerAgentName ?: "",
                busTypeName = item.busTypeName ?: "",
                rating = item.rating ?: 0.0f,
                ratingsCountNew = item.ratingsCountNew ?: "",
                modifier = modifier
            )
        }
    }

}
