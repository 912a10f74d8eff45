package com.zensavel.mobile.fragments

import androidx.compose.runtime.MutableState
import com.zensavel.mobile.widget.formatDateHeader
import java.util.Locale

// handles the date picker sheet selection
// Formats the selected date, updates the year and month states and hides the sheet

class DateSheetSelectionHandler(
    private val fragment: ABMainFragment,
    private val selectedDate: MutableState<String>
) : (String) -> Unit
{
    override fun invoke(selectedDateInSheet: String) {
        val formattedDate = formatDateHeader(selectedDateInSheet)
        // This expects formatDateHeader to return the month, a newline, then the year; with no
        // newline, index 1 throws. Locale.ROOT keeps the uppercasing independent of the device
        // locale.
        fragment.initialYear.value = formattedDate.split("\n")[1].uppercase(Locale.ROOT)
        fragment.initialMonth.value = formattedDate.split("\n")[0].uppercase(Locale.ROOT)
        selectedDate.value =selectedDateInSheet
        fragment.showBottomSheet.value = false
    }


}
