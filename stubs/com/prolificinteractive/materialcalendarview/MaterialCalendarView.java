/*
 * Stand-in for MaterialCalendarView (com.prolificinteractive:material-calendarview): Maven Central
 * serves only 1.4.x, built on the old support library (android.support.*), which this AndroidX
 * build can't load. A small working month view: a header with the month and arrows to page, a row
 * of weekday labels and a grid of days; days outside the minimum..maximum range are disabled;
 * tapping a day selects it and tells the OnDateSelectedListener; decorators style the day cells.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MaterialCalendarView extends LinearLayout {
    private final TextView title;
    private final LinearLayout weekDays;
    private final GridLayout days;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener listener;
    private CalendarDay selectedDate;
    private CalendarDay currentDate;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private int showOtherDates;
    private int dateTextAppearance;
    private int weekDayTextAppearance;
    private String[] weekDayLabels = {"S", "M", "T", "W", "T", "F", "S"};

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes only go to LinearLayout; none of the library's mcv_ XML attributes, such as
     * showOtherDates or the selection colour, are read in this stub.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView previous = new TextView(context);
        previous.setText("<");
        previous.setOnClickListener(v -> page(-1));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TextView next = new TextView(context);
        next.setText(">");
        next.setOnClickListener(v -> page(1));
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);
        weekDays = new LinearLayout(context);
        addView(weekDays);
        days = new GridLayout(context);
        days.setColumnCount(7);
        addView(days);
        currentDate = CalendarDay.from(Calendar.getInstance());
        render();
    }

    public State state() {
        return new State();
    }

    public final class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public final class StateBuilder {
        private CalendarDay min = minimumDate;
        private CalendarDay max = maximumDate;

        public StateBuilder setMinimumDate(Date date) {
            min = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            max = CalendarDay.from(date);
            return this;
        }

        public void commit() {
            minimumDate = min;
            maximumDate = max;
            render();
        }
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    /**
     * Any nonzero value shows the neighbouring months' days in this stub, whereas the library
     * reads the value as flags for other-month, out-of-range and decorated-disabled days.
     */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public void setDateTextAppearance(int resId) {
        dateTextAppearance = resId;
        render();
    }

    public void setHeaderTextAppearance(int resId) {
        title.setTextAppearance(resId);
    }

    public void setWeekDayLabels(CharSequence[] labels) {
        weekDayLabels = new String[labels.length];
        for (int i = 0; i < labels.length; i++) weekDayLabels[i] = labels[i].toString();
        render();
    }

    public void setWeekDayTextAppearance(int resId) {
        weekDayTextAppearance = resId;
        render();
    }

    public void addDecorators(DayViewDecorator... added) {
        Collections.addAll(decorators, added);
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        render();
    }

    public CalendarDay getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(CalendarDay day) {
        if (day != null) currentDate = day;
        render();
    }

    /**
     * Paging has no limit in this stub, while the library disables its arrows at the months of the
     * minimum and maximum dates and also pages by swipe.
     */
    private void page(int months) {
        Calendar c = currentDate.getCalendar();
        c.add(Calendar.MONTH, months);
        currentDate = CalendarDay.from(c);
        render();
    }

    private void render() {
        if (days == null) return;
        Context context = getContext();
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentDate.getDate()));
        weekDays.removeAllViews();
        for (String label : Arrays.copyOf(weekDayLabels, 7)) {
            TextView v = new TextView(context);
            if (weekDayTextAppearance != 0) v.setTextAppearance(weekDayTextAppearance);
            v.setText(label);
            v.setGravity(Gravity.CENTER);
            weekDays.addView(v, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        days.removeAllViews();
        Calendar c = currentDate.getCalendar();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int month = c.get(Calendar.MONTH);
        // The grid always starts on Sunday in this stub, while the library starts on its
        // configurable first day of the week.
        c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        for (int i = 0; i < 42; i++) {
            CalendarDay day = CalendarDay.from(c);
            boolean inMonth = c.get(Calendar.MONTH) == month;
            TextView cell = new TextView(context);
            if (dateTextAppearance != 0) cell.setTextAppearance(dateTextAppearance);
            cell.setGravity(Gravity.CENTER);
            if (inMonth || showOtherDates != 0) {
                cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
                boolean enabled = (minimumDate == null || !day.isBefore(minimumDate))
                        && (maximumDate == null || !day.isAfter(maximumDate));
                cell.setEnabled(enabled);
                cell.setSelected(day.equals(selectedDate));
                for (DayViewDecorator d : decorators) {
                    if (d.shouldDecorate(day)) d.decorate(new DayViewFacade(cell));
                }
                if (cell.isEnabled()) cell.setOnClickListener(v -> select(day));
            }
            days.addView(cell);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void select(CalendarDay day) {
        selectedDate = day;
        render();
        if (listener != null) listener.onDateSelected(this, day, true);
    }
}
