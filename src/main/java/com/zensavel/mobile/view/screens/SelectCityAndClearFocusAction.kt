/*
 * Click action for a city pair that reports both cities to the callback, then clears focus.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.ui.focus.FocusManager
import com.zensavel.mobile.datamodel.ABCitySearchUIModel

internal class SelectCityAndClearFocusAction(
    private val onCitySelected: (ABCitySearchUIModel, ABCitySearchUIModel) -> Unit,
    private val cityPair: Pair<ABCitySearchUIModel, ABCitySearchUIModel>,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        // The callback receives the pair in order, first as the first argument and second as the
        // second, before focus is cleared.
        onCitySelected(cityPair.first, cityPair.second)
        focusManager.clearFocus()
    }
}
