package com.zensavel.mobile.home

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Job 8: a booking the user left on the payment screen shows its resume card on home, and a tap
 * while its payment timer runs hands over to the payment screen with the saved booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ResumeBookingTest : HomeTestBase() {

    @Test
    fun savedBookingShowsItsCardAndATapOpensPayment() {
        signIn(launchToMain(), "9876500001")
        val prefs = AppPreferences.getInstance()
        // What the payment screen leaves when the user goes back: the booking and its timer.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        prefs.setResumeBookingData(ABResumeBookingData(sourceId = "3", destinationId = "5", sourceName = "Hyderabad",
            destinationName = "Vijayawada", jDate = day.format(System.currentTimeMillis() + 5L * 24 * 3600 * 1000),
            serviceKey = "S1001", operatorName = "Deccan Express", bookingDate = day.format(System.currentTimeMillis()),
            orderIdAtSeatBlock = "ORD1001"))
        prefs.saveQuickBooking(ABQuickBooking().apply { timerEnd = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) } })

        val main = nextStart()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        waitFor("the resume card") { home.dataBinding.resumeBookingOldLayout.visibility == View.VISIBLE }
        tapShown(home.dataBinding.resumeBookingCard)
        idle()

        val payment = shadowOf(main).nextStartedActivity
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        assertEquals("ORD1001", payment.getStringExtra("orderIdAtSeatBlock"))
    }
}
