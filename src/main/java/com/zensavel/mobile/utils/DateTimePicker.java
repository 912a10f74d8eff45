package com.zensavel.mobile.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers used by AppPreferences.isDateAfter.
 */
public class DateTimePicker {

    public static class DateHelper {

        /**
         * The same calendar day at 00:00:00.000 in the device time zone.
         */
        public static Date toDateOnly(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTime();
        }
    }
}
