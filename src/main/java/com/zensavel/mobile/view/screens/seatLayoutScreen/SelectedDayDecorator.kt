/*
 * A MaterialCalendarView decorator that marks one chosen CalendarDay. shouldDecorate compares each
 * day with it, and decorate puts the shared oval behind each match and turns its text white.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.style.ForegroundColorSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/** Draws the chosen day of the return-date calendar as a filled circle with white text. */
class SelectedDayDecorator(context: Context, private val selectedDay: CalendarDay?) : DayViewDecorator {
    /**
     * One drawable is built per decorator and reused for every matching day.
     */
    private val circle = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.parseColor("#DC635B"))
    }

    /**
     * With a null selectedDay, no day is decorated.
     */
    override fun shouldDecorate(day: CalendarDay): Boolean = selectedDay != null && day == selectedDay

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(circle)
        view.addSpan(ForegroundColorSpan(Color.WHITE))
    }
}
