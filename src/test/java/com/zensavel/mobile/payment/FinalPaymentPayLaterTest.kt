package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Pay later: Ola Postpaid and Simpl each have their row and builder; the picked
 * one is booked on the backend (bookPayment) under its mode and handed to the web gateway page.
 * The Pay Later list keeps the options the number may use (the screen asks the backend about Simpl
 * and Twid; the passenger screen's answers about LazyPay and Ola Postpaid come with it); a signed-in user's Twid points are shown
 * and paid with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentPayLaterTest : FinalPaymentTestBase() {

    /** Opens the screen on its own seats, picks the row and taps its Pay: the mode and card type booked for the gateway. */
    private fun payWith(row: Int, pay: Int, vararg seats: String): List<String> {
        val screen = openPayment(*seats)
        tap(screen.findViewById(row))
        tap(screen.findViewById(pay))
        val request = gatewayRequest(screen)
        return listOf(request.paymentMode, request.cardtype)
    }

    @Test
    fun eachPayLaterOptionIsBookedUnderItsModeAndHandedToTheGateway() {
        // Each row sets its own flag and each has its own request builder; the Pay buttons share onResetOptionsClick.
        // LazyPay is offered in the Pay Later list (below), to a number found eligible; nothing shows its own row.
        assertFalse(openPayment("5", "6").findViewById<View>(R.id.lazyPayLayout).isShown)
        assertEquals(listOf("15", "OLAPOSTPAID"), payWith(R.id.olaPostPaidLayout, R.id.olaPostPaidNowButton, "7", "8"))
        assertEquals(listOf("17", "SIMPL"), payWith(R.id.simplPayLayout, R.id.simplPayNowButton, "9", "10"))
    }

    @Test
    fun payLaterListsOnlyTheOptionsTheNumberMayUse() {
        // Before the seat block the passenger screen asks the backend about LazyPay and Ola Postpaid for the number
        // (LazyPay yes, Ola Postpaid no); the payment screen asks about Simpl (yes).
        val screen = openPayment()
        val strip = screen.findViewById<ViewGroup>(R.id.payLaterObjectLayout)
        waitFor("the eligibility answers") { strip.childCount > 0 }
        assertEquals(2, strip.childCount)
        tap(screen.findViewById(R.id.payLaterLayout))
        val list = screen.findViewById<ViewGroup>(R.id.fareDetailsPanel)
        assertEquals(listOf("Simpl", "LazyPay"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.netbankTextView).text.toString() })
        // LazyPay, picked in the list, is booked under its mode and handed to the gateway.
        tap(rowOf(list, "LazyPay")!!)
        tap(screen.findViewById(R.id.payLaterPayNowButton))
        val request = gatewayRequest(screen)
        assertEquals(listOf("8", "LAZYPAY"), listOf(request.paymentMode, request.cardtype))
    }

    @Test
    fun twidPointsAreShownToTheirUserAndPaidWith() {
        signIn(launchToMain(), "9876500001")
        val screen = openPayment()
        waitFor("the Twid row") { screen.findViewById<View>(R.id.twidLayout).isShown }
        assertEquals("Pay with reward points", screen.findViewById<TextView>(R.id.cardHolderView).text.toString())
        assertEquals("1200", screen.findViewById<TextView>(R.id.twidPointsText).text.toString())
        val methods = screen.findViewById<ViewGroup>(R.id.rewardsContainer)
        assertEquals(listOf("Example Bank points", "Sample Mall points"),
            (0 until methods.childCount).map { methods.getChildAt(it).findViewById<TextView>(R.id.rewardTitleTextView).text.toString() })
        tap(screen.findViewById(R.id.twidLayout))
        tap(screen.findViewById(R.id.twidPayNowButton))
        val request = gatewayRequest(screen)
        assertEquals(listOf("16", "TWID", "EXB_POINTS"), listOf(request.paymentMode, request.cardtype, request.pg_source))
    }
}
