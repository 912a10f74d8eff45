/*
 * Lazy list item that renders TitleHeadTTD from the layout model, bundle data and seat list.
 * Because content extends LazyItemScope, it can only run inside a lazy list item.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.SeatInfo

class SeatLayoutItem(
    private val model : UISeatLayoutDataModel?,
    private val bundleData : UIBundleDataModel,
    private val seats : List<SeatInfo>
) {
    @Composable
    fun LazyItemScope.content() {
        // A null model makes the item emit nothing at all.
        model?.let { TitleHeadTTD(it,bundleData, seats) }
    }
}
