/*
 * Callback that stores the picked date and clears the secondary loading flag. If notifyViewModel
 * is set, it also passes the date to the view model.
 */
package com.zensavel.mobile

internal class DateSelectionHandler(
    private val view: ABSearchBusViewKt,
    private val notifyViewModel: Boolean
) : Function1<String, Unit> {
    override fun invoke(dateSelected: String) {
        this.view.selectedDate.value = dateSelected
        this.view.loadingState2.value = false
        if (this.notifyViewModel) {
            this.view.viewModel.onDateChanged(dateSelected)
        }
    }
}
