/*
 * Renders one recent-route row from a list of city pairs: the pair at the given index supplies the
 * source and destination labels, and clicking reports that pair and clears focus.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import com.zensavel.mobile.datamodel.ABCitySearchUIModel

internal class CityPairItemContent(
    private val pairs: List<Pair<ABCitySearchUIModel, ABCitySearchUIModel>>,
    private val onCityClick: (ABCitySearchUIModel, ABCitySearchUIModel) -> Unit,
    private val focusManager: FocusManager
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val pair = pairs[index]
        // Both display texts are asserted non-null, so a pair with a missing label throws here
        // instead of rendering.
        RecentlySearchedRouteItem(
            sourceCity = pair.first.displayText!!,
            destinationCity = pair.second.displayText!!,
            onClick = SelectCityAndClearFocusAction(onCityClick, pair, focusManager)
        )
    }
}
