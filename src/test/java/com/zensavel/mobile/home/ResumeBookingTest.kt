package com.zensavel.mobile.home

import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.payment.FinalPaymentTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 8: a booking the user left on the payment screen shows its resume card on home, and a tap
 * while its payment timer runs hands over to the payment screen with the saved booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ResumeBookingTest : FinalPaymentTestBase() {

    @Test
    fun savedBookingShowsItsCardAndATapOpensPayment() {
        signIn(launchToMain(), "9876500001")
        // The signed-in user taps Pay on the passenger screen, then leaves the payment screen.
        val paymentScreen = openPayment()
        val orderId = paymentScreen.intent.getStringExtra("orderIdAtSeatBlock")
        paymentScreen.finish()
        assertNotNull("the booking kept for resuming", AppPreferences.getInstance().getQuickBooking())

        val payment = resumeCardTapped()
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        assertEquals(orderId, payment.getStringExtra("orderIdAtSeatBlock"))
    }
}
