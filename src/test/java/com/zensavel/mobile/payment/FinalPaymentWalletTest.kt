package com.zensavel.mobile.payment

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A signed-in user whose wallet holds more than the fare (Rs 1500 against Rs 1302) sees the
 * balance and the wallet taking the whole fare, with Continue in place of the payment options; the
 * toggle gives the options back and takes them away again; Continue books the wallet-paid order on
 * the backend and hands it on to the payment page, and the backend takes the fare from her wallet. A reschedule whose old ticket covers the new
 * fare goes the same way: nothing to pay, Continue to Book, and the backend books it with no gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentWalletTest : FinalPaymentTestBase() {

    @Test
    fun walletPaysTheWholeFare() {
        signIn(launchToMain(), "9876500005")
        val screen = openPayment()
        val continueButton = screen.findViewById<View>(R.id.continueButton)
        val options = screen.findViewById<View>(R.id.cardOptionsLayout)
        waitFor("the wallet balance") { continueButton.visibility == View.VISIBLE }
        assertEquals("₹1500.00", screen.findViewById<TextView>(R.id.abhicashAmountText).text.toString())
        assertEquals("Your wallet covers the full fare", screen.findViewById<TextView>(R.id.walletMessageText).text.toString())
        assertEquals(View.GONE, options.visibility)
        // Nothing is left to pay, and Continue says what it does.
        assertEquals("₹0.00", screen.findViewById<TextView>(R.id.payableAmountTextTwo).text.toString())
        assertEquals("Continue", (continueButton as TextView).text.toString())

        val toggle = screen.findViewById<View>(R.id.useAbhicashSwitchBtn)
        tap(toggle)
        assertEquals(View.GONE, continueButton.visibility)
        assertEquals(View.VISIBLE, options.visibility)
        assertEquals("₹1302.00", screen.findViewById<TextView>(R.id.payableAmountTextTwo).text.toString())
        tap(toggle)
        assertEquals(View.VISIBLE, continueButton.visibility)

        tap(continueButton)
        val booked = bookedOrder(screen)
        assertEquals("0", booked.finalPaymentAmount)
        assertEquals("0", backend("paymentStatus", "orderId=" + booked.order_id).get("statusCode").asString)
        val key = AppPreferences.getInstance().getUser()!!.key
        assertEquals("198", backend("getAbhicashRentalBalance", "key=$key").get("wallet_balance").asString)
    }

    /**
     * A wallet of Rs 250 and Rs 50 promo pays part of the fare: the screen debits Rs 300 and leaves
     * Rs 1002 to pay by another option; the backend books that much and, once paid, takes the Rs 300 from the wallet.
     */
    @Test
    fun walletPaysPartOfTheFare() {
        signIn(launchToMain(), "9876500001")
        val screen = openPayment()
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        waitFor("the wallet balance") { screen.findViewById<TextView>(R.id.abhicashAmountText).text.isNotEmpty() && payable.text.toString() == "₹1002.00" }
        assertEquals("₹300.00", screen.findViewById<TextView>(R.id.abhicashAmountText).text.toString())
        // The wallet's parts stand in the net payable as rows of their own, each as wide as the screen.
        val net = screen.findViewById<android.view.ViewGroup>(R.id.netPayableObjLayout)
        waitFor("the rows laid out") { !net.isLayoutRequested }
        assertEquals(listOf("Promo Abhicash ₹50.00", "Non-Promo Abhicash ₹250.00", "Original Mode of payment (Net payable) ₹1002.00"),
            (0 until net.childCount).map { net.getChildAt(it) }.filter { seen(it) && it.width == screen.window.decorView.width }
                .map { it.findViewById<TextView>(R.id.fareTypeTextView).text.toString() + " " + it.findViewById<TextView>(R.id.amountTextView).text })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.continueButton).visibility)
        assertEquals("₹1002.00", screen.findViewById<TextView>(R.id.payButton).text.toString())

        for (id in listOf(R.id.netBankingLayout, R.id.netBankPayNowButton)) {
            if (id == R.id.netBankPayNowButton) tap(rowOf(screen.findViewById(R.id.netbankingObjectLayout), "HDFC Bank")!!)
            tap(screen.findViewById(id))
        }
        val booked = bookedOrder(screen)
        assertEquals("1002", booked.finalPaymentAmount)
        server.setPaid(booked.order_id, true)
        assertEquals("0", backend("paymentStatus", "orderId=" + booked.order_id).get("statusCode").asString)
        val key = AppPreferences.getInstance().getUser()!!.key
        assertEquals("0", backend("getAbhicashRentalBalance", "key=$key").get("wallet_balance").asString)
    }

    /** The order booked on Continue, as the payment page it opens receives it. */
    private fun bookedOrder(screen: android.app.Activity): ABPaymentResponse {
        waitFor("the next screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, next.component?.className)
        val extras = next.extras!!
        return extras.keySet().map { extras.get(it) }.firstNotNullOf {
            it as? ABPaymentResponse ?: (it as? android.os.Bundle)?.getSerializable("ABPaymentResponse") as? ABPaymentResponse
        }
    }

    @Test
    fun rescheduleWithNothingToPayBooksWithoutAGateway() {
        signIn(launchToMain(), "9876500001")
        // The ticket being rescheduled: seats 7 and 8 booked and paid earlier; the trip's reschedule sheet carries its fare.
        val old = blockSeats("7", "8")
        server.setPaid(old.order_id, true)
        val ticket = backend("paymentStatus", "orderId=" + old.order_id).get("reference").asString
        val fare = backend("getRescheduleBookingData", "ticketNo=$ticket").getAsJsonObject("rescheduleInfo").get("fare").asString
        val screen = openPayment("5", "6") {
            putExtra("isRescheduleBooking", true)
            putExtra("reScheduleTicketNo", ticket)
            putExtra("reScheduleTicketAmount", fare)
            putExtra("reScheduleOrderId", old.order_id)
            putExtra("rsOldDoj", jdate)
            putExtra("rsOldPaxCount", "2")
        }
        val continueButton = screen.findViewById<TextView>(R.id.continueButton)
        waitFor("the wallet balance") { continueButton.visibility == View.VISIBLE }
        assertEquals("Continue to Book", continueButton.text.toString())

        while (shadowOf(screen).nextStartedActivity != null) Unit
        tap(continueButton)
        val booked = bookedOrder(screen)
        assertEquals("0", booked.finalPaymentAmount)
        assertEquals("0", backend("paymentStatus", "orderId=" + booked.order_id).get("statusCode").asString)
    }
}
