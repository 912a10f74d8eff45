/*
 * A function object that passes the chosen type to the view model as a filter source and logs an
 * ignore event.
 */
package com.zensavel.mobile

class EdgeReturnTypeSelector(private val view: ABSearchBusViewKt) : (String) -> Unit {
    override fun invoke(type: String) {
        view.viewModel.setFromFilter(type)
        view.viewModel.trackEvent("edge_return_srp_filter_ignore")
    }
}
