/*
 * Supplies DayViewDecorator implementations for MaterialCalendarView, which asks shouldDecorate
 * for each day and applies decorate's spans to the matching ones.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

/** Decorators of the return-date calendar. */
object MaterialCalenderDecorator {

    /** Marks today's date in bold. */
    class ContextDecorator(private val context: Context) : DayViewDecorator {
        /**
         * Captured once at construction, so a decorator kept past midnight still marks the earlier
         * day.
         */
        private val today = CalendarDay.from(Date())

        override fun shouldDecorate(day: CalendarDay): Boolean = day == today

        override fun decorate(view: DayViewFacade) {
            view.addSpan(StyleSpan(Typeface.BOLD))
            // The colour is fixed to the platform black, not a theme colour.
            view.addSpan(ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.black)))
        }
    }
}
