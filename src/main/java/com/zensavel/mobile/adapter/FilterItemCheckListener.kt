/*
 * Turns a (FilterModel, Boolean) check callback into a call to the adapter's onFilterSelected,
 * adding the row position fixed at construction.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.FilterModel

class FilterItemCheckListener(
    private val adapter: ABBusesListAdapter,
    private val position: Int
) : (FilterModel, Boolean) -> Unit {
    /**
     * Calling invoke and calling onItemChecked have the same effect.
     */
    override fun invoke(filteredItem: FilterModel, isChecked: Boolean) {
        onItemChecked(filteredItem, isChecked)
    }

    fun onItemChecked(filteredItem: FilterModel, isChecked: Boolean) {
        adapter.onFilterSelected.invoke(position, filteredItem, isChecked)
    }
}
