package com.zensavel.mobile.fragments

import androidx.compose.runtime.MutableState

/**
 * Opens the date picker sheet
 * And then the selected date is handled by DateSheetSelectionHandler
 */
class ShowDatePickerAction(
    private val fragment: ABMainFragment,
    private val selectedDate: MutableState<String>,
     private val initialDate: MutableState<String>
) : () -> Unit
{
    override fun invoke() {
        // The picked date comes back through DateSheetSelectionHandler, which writes it into
        // selectedDate.
        fragment.showDatePicker(
            initialDate.value,
            selectedDate.value,
            DateSheetSelectionHandler(fragment, selectedDate)
        )

    }
}
