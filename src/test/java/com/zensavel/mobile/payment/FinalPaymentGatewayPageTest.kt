package com.zensavel.mobile.payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import java.net.HttpURLConnection
import java.net.URL

/**
 * Job 2, the web gateway page (ABPaymentActivity): it loads the gateway address of the booked
 * payment; the stand-in gateway sends the browser on to the booking's ticket-status address once
 * the order is paid, or to the payment-error address while it is not. The page hands the first to
 * the payment status screen to ask the server, and the second as a failed web payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentGatewayPageTest : FinalPaymentTestBase() {

    /** Books a net-banking payment and opens the gateway page the screen hands over to. */
    private fun gatewayPage(): Pair<ABPaymentActivity, ABPaymentResponse> {
        val screen = openPayment()
        screen.findViewById<View>(R.id.netBankingLayout).performClick()
        rowOf(screen.findViewById(R.id.netbankingObjectLayout), "HDFC Bank")!!.performClick()
        screen.findViewById<View>(R.id.netBankPayNowButton).performClick()
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val handover = shadowOf(screen).nextStartedActivity
        val response = handover.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        return Robolectric.buildActivity(ABPaymentActivity::class.java, handover).setup().get() to response
    }

    /** What the page's browser does: loads the gateway address and follows where the gateway sends it. */
    private fun followGateway(page: ABPaymentActivity): Intent {
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val connection = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val next = connection.getHeaderField("Location")
        connection.disconnect()
        shadowOf(web).webViewClient.onPageStarted(web, next, null)
        return shadowOf(page).nextStartedActivity
    }

    private fun status(intent: Intent): String {
        assertEquals(ABPaymentStatusActivity::class.java.name, intent.component!!.className)
        return (intent.getBundleExtra("paymentInfo")!!.getSerializable("abPaymentConfirmationRequest") as ABPaymentConfirmationRequest).status
    }

    @Test
    fun unpaidOrderComesBackAsAFailedWebPayment() {
        val (page, _) = gatewayPage()
        assertEquals("BUS_WEB_FAIL", status(followGateway(page)))
    }

    @Test
    fun paidOrderGoesToTheStatusScreenToAskTheServer() {
        val (page, response) = gatewayPage()
        server.setPaid(response.paymentRefId, true)
        assertEquals("", status(followGateway(page)))
    }
}
