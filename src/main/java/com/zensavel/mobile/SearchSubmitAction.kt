/*
 * Suspending action that passes its search data to the bus view's view model.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSearchData

internal class SearchSubmitAction(
    private val busView: ABSearchBusViewKt,
    private val data: ABSearchData
) {
    suspend operator fun invoke() {
        busView.viewModel.search(data)
    }
}
