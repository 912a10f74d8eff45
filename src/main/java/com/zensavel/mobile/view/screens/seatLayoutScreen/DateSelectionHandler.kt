/*
 * Turns a picked Date into a yyyy-MM-dd string and stores it in the held Compose state.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateSelectionHandler(
    private val state: MutableState<String>
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        // A new formatter is built on each call, and the US locale keeps the digits and format
        // stable.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val formattedDate = formatter.format(date)
        state.value = formattedDate
    }
}
