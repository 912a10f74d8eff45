package com.zensavel.mobile

internal class DateSelectionHandler(
    private val view: ABSearchBusViewKt,
    private val notifyViewModel: Boolean
) : Function1<String, Unit> {
    override fun invoke(dateSelected: String) {
        ABSearchBusViewKt.getSelectedDate(this.view).setValue(dateSelected)
        ABSearchBusViewKt.getDatePickerState(this.view).setValue(false)
        // When false, only the date and picker state change; the view model is not told.
        if (this.notifyViewModel) {
            ABSearchBusViewKt.getViewModel(this.view).onDateChanged(dateSelected)
        }
    }
}
