/*
 * Forwards a selected filter and a caller-given string to the view's removal handler, where
 * SelectedFilterCallback always passes "no_results".
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

class SelectedFilterRemoveRef(private val view: ABSearchBusViewKt) : (ABSelectedFilterModel, String) -> Unit {
    override fun invoke(p1: ABSelectedFilterModel, p2: String) {
        view.onSelectedFilterRemove(p1, p2)
    }
}
