/*
 * Captures everything submitSearch needs and runs it when invoked, so it can serve as a
 * zero-argument click callback.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import com.zensavel.mobile.datamodel.ABCitySearchUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.viewmodels.CitySearchViewModel

internal class SearchDataSubmitAction(
    private val focusManager: FocusManager,
    private val onSearch: (ABSearchData) -> Unit,
    private val searchData: ABSearchData,
    private val sourceCity: State<ABCitySearchUIModel?>,
    private val destinationCity: State<ABCitySearchUIModel?>,
    private val viewModel: CitySearchViewModel
) : () -> Unit {
    /**
     * The city states are passed as State holders, not read here, so their values at the moment of
     * the click are left to submitSearch.
     */
    override fun invoke() {
        submitSearch(
            focusManager,
            onSearch,
            searchData,
            sourceCity,
            destinationCity,
            viewModel
        )
    }
}
