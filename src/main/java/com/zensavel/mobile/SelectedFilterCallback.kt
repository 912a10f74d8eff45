/*
 * Forwards a selected filter to the view's removal handler, always with the fixed "no_results"
 * tag.
 */
package com.zensavel.mobile

class SelectedFilterCallback(private val view: ABSearchBusViewKt) : (com.zensavel.mobile.datamodel.ABSelectedFilterModel) -> Unit{
    override fun invoke(p1: com.zensavel.mobile.datamodel.ABSelectedFilterModel) {
        view.onSelectedFilterRemove(p1, "no_results")
    }
}
