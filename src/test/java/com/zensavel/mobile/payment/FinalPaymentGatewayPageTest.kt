package com.zensavel.mobile.payment

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The web gateway page (ABPaymentActivity): it loads the gateway address of the booked
 * payment; the stand-in gateway sends the browser on to the booking's ticket-status address once
 * the order is paid, or to the payment-error address while it is not. The page hands the first to
 * the payment status screen to ask the server, and the second as a failed web payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentGatewayPageTest : FinalPaymentTestBase() {

    /** Books a net-banking payment for the seats and opens the gateway page the screen hands over to. */
    private fun gatewayPage(vararg seats: String): Pair<ABPaymentActivity, ABPaymentResponse> {
        val screen = openPayment(*seats)
        tap(screen.findViewById<View>(R.id.netBankingLayout))
        tap(rowOf(screen.findViewById(R.id.netbankingObjectLayout), "HDFC Bank")!!)
        tap(screen.findViewById<View>(R.id.netBankPayNowButton))
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val handover = shadowOf(screen).nextStartedActivity
        val response = handover.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        return Robolectric.buildActivity(ABPaymentActivity::class.java, handover).setup().get() to response
    }

    /** Where the page goes once its browser has followed the gateway: the status screen, and the outcome handed to it. */
    private fun status(page: ABPaymentActivity): String {
        followGateway(page)
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(ABPaymentStatusActivity::class.java.name, intent.component!!.className)
        return (intent.getBundleExtra("paymentInfo")!!.getSerializable("abPaymentConfirmationRequest") as ABPaymentConfirmationRequest).status
    }

    @Test
    fun unpaidOrderComesBackAsAFailedWebPaymentAndAPaidOneGoesToTheStatusScreenToAskTheServer() {
        val (unpaid, _) = gatewayPage("5", "6")
        assertEquals("BUS_WEB_FAIL", status(unpaid))
        val (paid, response) = gatewayPage("7", "8")
        server.setPaid(response.paymentRefId, true)
        assertEquals("", status(paid))
    }
}
