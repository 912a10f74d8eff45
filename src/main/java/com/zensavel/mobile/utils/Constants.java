package com.zensavel.mobile.utils;

/**
 * App-wide keys and values. The journey values match R.string.from_onward_journy and
 * R.string.from_return_journy, which the screens store as the source of selection.
 */
public final class Constants {

    private Constants() {
    }

    public static final String ONWARD_JOURNEY = "Onward";
    public static final String RETURN_JOURNEY = "Return";
    public static final String ONWARDSTR = ONWARD_JOURNEY;
    public static final String RETURNSTR = RETURN_JOURNEY;
    public static final String ONWARD_STR = ONWARD_JOURNEY;
    public static final String RETURN_STR = RETURN_JOURNEY;
    public static final String ONWARD_SELECTION = ONWARD_JOURNEY;
    public static final String RETURN_SELECTION = RETURN_JOURNEY;
    public static final String SEARCH_SOURCE_ONWARD = ONWARD_JOURNEY;
    public static final String DEFAULT_SOURCE_OF_SELECTION = ONWARD_JOURNEY;
    public static final String defaultSource = ONWARD_JOURNEY;
    /** Return journey. */
    public static final String b = RETURN_JOURNEY;
    /** Onward journey. */
    public static final String c = ONWARD_JOURNEY;
    public static final String QUICK_BOOKING_SOURCE = "QuickBooking";
    public static final String SEAT_SELECTION_SOURCE = "SeatSelection";

    public static final String TRIPTYPE = "trip_type";
    public static final String TRIP_TYPE = TRIPTYPE;
    public static final String KEY_PLATFORM = "platform";
    public static final String VALUE_PLATFORM = "Android";
    public static final String sendfatafactor = "fata_factor";
    public static final String enablefatafactor = "enabled";

    /** Language code of Hindi. */
    public static final String HI = "hi";

    /** Position of the selected date in the home date strip; -1 before any is chosen. */
    public static int selectedDatePosition = -1;
    /** Position of the selected trip card; -1 when none. */
    public static int selectedPosition = -1;
}
