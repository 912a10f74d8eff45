/*
 * Callback that sets the view's search state to false with "no_results".
 */
package com.zensavel.mobile

class NoResultsCallback(private val view: ABSearchBusViewKt) :
    () -> Unit {
    override fun invoke() {
        view.updateSearchState(false,"no_results")
    }
}
