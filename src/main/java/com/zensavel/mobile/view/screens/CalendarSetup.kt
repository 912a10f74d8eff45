/*
 * Sets the selectable range of a MaterialCalendarView once, from init at construction. The lower
 * bound is parsed from a yyyy-MM-dd string, falling back to the current time. The upper bound is
 * the base calendar's day plus futureStopBooking days.
 */
package com.zensavel.mobile.view.screens

import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

internal class CalendarSetup(
    private val widget: MaterialCalendarView,
    private val minimumDate: String?,
    private val selectedServerCalendar: Calendar?,
    private val futureStopBooking: Int
) {

    init {
        initialize()
    }

    private fun initialize() {
        // A supplied calendar is changed in place by selectDate, so the caller's object ends up
        // holding the maximum date.
        val calendar = selectedServerCalendar ?: Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH)
        val year = calendar.get(Calendar.YEAR)
        widget.showOtherDates = 1
        applyMinimumDate(minimumDate)
        selectDate(calendar, day, month, year, futureStopBooking)
    }

    private fun selectDate(
        calendar: Calendar,
        day: Int,
        month: Int,
        year: Int,
        futureStopBooking: Int
    ) {
        // Calendar is lenient by default, so an overflowing day rolls over: 28 Feb 2023 plus 5
        // becomes 5 Mar 2023.
        calendar.set(year, month, day + futureStopBooking)
        widget.state().edit().setMaximumDate(calendar.time).commit()
    }

    private fun applyMinimumDate(minimumDate: String?) {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var actualMinimumDate: Date? = null
        try {
            // A null string yields null without parsing, and a malformed string is caught below;
            // both reach the fallback.
            actualMinimumDate = minimumDate?.let { sdf.parse(it) }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        if (actualMinimumDate == null) {
            actualMinimumDate = Calendar.getInstance().time
        }
        widget.state().edit().setMinimumDate(actualMinimumDate).commit()
    }
}
