/*
 * Callback that calls the search view's updateSearchState with false and the tag end_of_scroll.
 */
package com.zensavel.mobile

internal class EndOfScrollCallback(private val searchBusView: ABSearchBusViewKt) : () -> Unit {
    override fun invoke() {
        searchBusView.updateSearchState(false, "end_of_scroll")
    }
}
