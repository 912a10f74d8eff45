/*
 * Renders the city at a given list index through CityItem, with a click handler that forwards to
 * onCityClick.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zensavel.mobile.datamodel.ABCitySearchUIModel

internal class CityIndexedItemContent(
    private val items: List<ABCitySearchUIModel>,
    private val onCityClick: (ABCitySearchUIModel, Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Keyed on onCityClick, so recompositions reuse one handler until the callback itself
        // changes.
        val clickHandler = remember(onCityClick) { CityIndexClickHandler(onCityClick) }
        CityItem(
            items[index],
            index,
            clickHandler
        )
    }
}
