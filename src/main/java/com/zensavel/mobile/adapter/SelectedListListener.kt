/*
 * Passes each selected list unchanged to the adapter's onSelectionChanged callback.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.FilterModel

class SelectedListListener(
    private val adapter: ABBusesListAdapter
) : (List<FilterModel>) -> Unit {
    override fun invoke(selectedList: List<FilterModel>) {
        adapter.onSelectionChanged.invoke(selectedList)
    }
}
