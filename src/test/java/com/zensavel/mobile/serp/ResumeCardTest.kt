package com.zensavel.mobile.serp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Calendar

/**
 * Of the results screen: a booking left on the payment screen for the same route shows its
 * resume card above the list, and Resume hands over to the payment screen as home's card does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ResumeCardTest : SerpTestBase() {
    /** A new user's home: its login prompt is where the user signs in before the search. */
    override val home: ABMainActivity by lazy { launchToMain().also { signIn(it, "9876500001") } }

    @Test
    fun bookingLeftOnTheRouteShowsItsCardAndResumeOpensPayment() {
        home
        val prefs = AppPreferences.getInstance()
        // The compact card layout a server's config turns on (the defaults show the old layout; this test is about the compact card) ...
        prefs.setPaymentUiConfigData("""{"uiTripDetailType":"1"}""")
        // ... and what the payment screen leaves when the user goes back: the booking and its timer.
        prefs.setResumeBookingData(ABResumeBookingData(sourceId = "3", destinationId = "5", sourceName = "Hyderabad",
            destinationName = "Vijayawada", jDate = day(1), serviceKey = "S1002", operatorName = "Deccan Express",
            bookingDate = day(0), orderIdAtSeatBlock = "ORD1002"))
        prefs.saveQuickBooking(ABQuickBooking().apply { timerEnd = Calendar.getInstance().apply { add(Calendar.MINUTE, 5) } })

        // Home's Search for the same route, the day after.
        val screen = openResults(date = day(1))
        waitFor("the resume card") { compose.onAllNodesWithTag("resumeBooking_SERP").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Deccan Express").assertExists()
        compose.onNodeWithText("Resume booking").assertIsDisplayed().performClick()
        idle()

        val payment = shadowOf(screen).nextStartedActivity
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        assertEquals("ORD1002", payment.getStringExtra("orderIdAtSeatBlock"))
    }
}
