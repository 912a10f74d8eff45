package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABResumeBookingData
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The home and results screens hide the resume-booking card once it is due: the journey day has
 * passed, or (with no daysToDismiss configured) the booking is four or more days old.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResumeBookingHelperTest {

    private fun day(offset: Int): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    @Test
    fun cardIsDueAfterTheJourneyDayOrFourDaysAfterBooking() {
        val prefs = AppPreferences.getInstance()

        prefs.setResumeBookingData(ABResumeBookingData(jDate = day(3), bookingDate = day(0)))
        assertFalse(ResumeBookingHelper.isResumeBookingDue())

        prefs.setResumeBookingData(ABResumeBookingData(jDate = day(3), bookingDate = day(-4)))
        assertTrue(ResumeBookingHelper.isResumeBookingDue())

        prefs.setResumeBookingData(ABResumeBookingData(jDate = day(-1), bookingDate = day(0)))
        assertTrue(ResumeBookingHelper.isResumeBookingDue())
    }
}
