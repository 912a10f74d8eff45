/*
 * Renders a price-filter row for a seat-layout list item, handing the layout's offer fares, the
 * view model's error message and the view model to PriceFiltersWidget; nothing is emitted when the
 * layout model, its fares or its seat response are missing.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

internal class SeatLayoutItem(
    private val layoutModel: UISeatLayoutDataModel?,
    private val viewModel: BoardingDroppingSeatSelectionViewModel
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(item: LazyItemScope) {
        renderSeatLayout(item)
    }

    @Composable
    fun renderSeatLayout(item: LazyItemScope) {
        val model = layoutModel
        // Price filters are only shown when there are more than two offer fares
        val data =
            model.takeIf { it?.offerFaresList?.isNotEmpty() == true && it.offerFaresList?.size!! > 2 }
        // By this point layoutModel is non-null, because data came from it.
        if (data != null && layoutModel!!.seatResponse != null) {
            com.zensavel.mobile.view.screens.SeatLayout.PriceFiltersWidget(
                data.offerFaresList?.sortedBy { it.discountedFare.toDouble() }, viewModel.getErrorMessage2(), viewModel
            )
        }
    }
}
