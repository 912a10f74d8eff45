/*
 * Turns the fare list into a LazyListScope builder that adds one indexed item per fare, each drawn
 * by a single shared FareItemContent.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import com.zensavel.mobile.datamodel.ABFareObjResponse

internal class FareListContent(
    private val list: List<ABFareObjResponse>,
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val model: MyViewModel,
    private val onAdd: (String) -> Unit,
    private val onRemove: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        val itemContent = FareItemContent(list, fragment, model, onAdd, onRemove)
        // Each item passes its own LazyItemScope and its index, so every row matches its list
        // position.
        LazyColumn.itemsIndexed(list) { index, _ ->
            itemContent(this, index)
        }
    }
}
