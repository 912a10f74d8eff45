/* Part of the MaterialCalendarView stand-in: what a decorator may change on a day cell. */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

public final class DayViewFacade {
    private final TextView cell;

    DayViewFacade(TextView cell) {
        this.cell = cell;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        cell.setBackground(drawable);
    }

    public void addSpan(Object span) {
        SpannableString s = new SpannableString(cell.getText());
        s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cell.setText(s);
    }
}
