package com.zensavel.mobile.confirmation

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.orm.SugarRecord
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The status screen the final payment screen opens, against the backend stand-in, and the
 * confirmation screen it goes on to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentStatusTest : AfterPaymentTestBase() {

    /** The app's start stores its settings (the retry ones among them, and the login sheet shown once): each test starts a fresh install. */
    @org.junit.Before
    fun freshInstall() = freshSettings()

    private fun confirmationFrom(status: ABPaymentStatusActivity): ABConfirmationActivity {
        try {
            waitForNext(status)
        } catch (e: AssertionError) {
            throw AssertionError(e.message + ": " + texts(status.window.decorView))
        }
        return next(status) as ABConfirmationActivity
    }

    private fun texts(v: android.view.View): String = when {
        !v.isShown -> ""
        v is TextView -> if (v.text.isNullOrEmpty()) "" else "[${v.text}]"
        v is android.view.ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun chargedPaymentShowsTheTickAndTheTicket() {
        // Rs 130 off the two seats' Rs 1302
        val (_, confirmation) = paidConfirmation(payment = { setCouponcode("SAVE10") }) { status ->
            assertEquals(status.getString(R.string.payment_status), status.findViewById<TextView>(R.id.paymentStatusText).text.toString())
        }
        val binding = confirmation.binding
        assertTrue(binding.ticketDetails.textView4.text.startsWith("TKT"))
        assertEquals("3,4", binding.ticketDetails.textView20.text.toString())
        // the points, the fare paid and the saving
        assertEquals(listOf("LB Nagar", "Vijayawada", "₹1172"), listOf(binding.ticketDetails.textView2, binding.ticketDetails.textView13, binding.ticketDetails.textView28).map { it.text.toString() })
        assertTrue(binding.savedAmount.isShown)
        assertEquals("₹130.00", binding.savedAmount.text.toString())
        // the guest's ticket is stored as a trip that keeps its download link (the answer holds no newer link)
        val ticketNo = binding.ticketDetails.textView4.text.toString()
        val trip = SugarRecord.find(ABTrip::class.java, "ticket_no = ?", ticketNo).single()
        assertTrue(trip.downloadTicketBus, trip.downloadTicketBus.contains("/ticketPdf?tkno=$ticketNo&"))
    }

    /** The booking already confirmed at the web gateway: the tick, then the ticket asked for, with no payment check. */
    @Test
    fun busWebSuccessShowsTheTickThenGetsTheTicket() {
        val (status, confirmation) = paidConfirmation("BUS_WEB_SUCCESS") { opened ->
            assertEquals(opened.getString(R.string.payment_status), opened.findViewById<TextView>(R.id.paymentStatusText).text.toString())
        }
        assertEquals(status.getString(R.string.get_ticket), status.findViewById<TextView>(R.id.paymentStatusText).text.toString())
        assertTrue(confirmation.intent.getBooleanExtra("ticketSuccessCallStatus", false))
        assertTrue(confirmation.binding.ticketDetails.textView4.text.startsWith("TKT"))
    }

    /**
     * Not paid yet at the first answer: the screen asks the backend again on the interval the app's start stored
     * (the stand-in's statusRetryMinTime, 2 s) instead of showing the pending state, and the next answer, paid,
     * goes on to the ticket.
     */
    @Test
    fun aPaymentConfirmedAMomentLaterIsFoundByTheNextCheck() {
        launchToMain()
        holdAndPay()
        val opened = System.currentTimeMillis()
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent("")).setup().get()
        repeat(3) { idle(); Thread.sleep(100) }
        idle()
        assertTrue(!status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown)
        server.setPaid(held.order_id, true)
        val confirmation = confirmationFrom(status)
        assertTrue(System.currentTimeMillis() - opened >= 2000)
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.startsWith("TKT") }
    }

    /** Offline, the status screen offers Retry; back online, Retry asks the backend and the paid order goes on. */
    @Test
    fun offlineTheStatusWaitsForRetry() {
        holdAndPay()
        server.setPaid(held.order_id, true)
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent("")).setup().get()
        idle()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(status.getString(R.string.no_internet_connection_refresh), shadowOf(dialog).message.toString())
        // Still offline, Retry asks again (a shown dialog's frames hold its button's message back until they pass).
        tapDrawn(dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        waitFor("the dialog again") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() !== dialog }
        val again = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(!dialog.isShowing && again.isShowing)
        assertEquals(status.getString(R.string.no_internet_connection), shadowOf(again).message.toString())
        shadowOf(cm).setActiveNetworkInfo(network)
        tapDrawn(again.getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        val confirmation = confirmationFrom(status)
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.startsWith("TKT") }
    }

    @Test
    fun busWebFailAsksTheBackendForTheTicket() {
        val (_, confirmation) = paidConfirmation("BUS_WEB_FAIL") { status ->
            assertEquals(status.getString(R.string.get_ticket), status.findViewById<TextView>(R.id.paymentStatusText).text.toString())
        }
        assertTrue(confirmation.intent.getBooleanExtra("ticketSuccessCallStatus", false))
        assertTrue(confirmation.binding.ticketDetails.textView4.text.startsWith("TKT"))
    }

    /**
     * Case 1122: the gateway took the payment after the 10-minute seat hold ran out and another booking held the
     * seats; the backend cannot issue the ticket, and the confirmation says so with the order's number; from there View Status and Chat with us lead home.
     */
    @Test
    fun paidAfterTheHoldRanOutShowsTheBookingFailureWithTheOrderThenTripsAndChat() {
        launchToMain() // stores the backend's settings: two checks by hand (manualRetryPaymentStatusCount)
        holdAndPay()
        val late = held
        server.passMinutes(11)
        holdAndPay() // another booking takes seats 3 and 4
        held = late
        server.setPaid(late.order_id, true)
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent("")).setup().get()
        waitForNext(status) { status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown }
        assertEquals("Check Booking Status", status.findViewById<TextView>(R.id.mainButtonTextView).text.toString())
        tapDrawn(status.findViewById<android.view.View>(R.id.searchButton))
        // the first check by hand finds no ticket either, and the screen waits for the second
        repeat(30) { idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(100) }
        assertTrue(shadowOf(status).peekNextStartedActivity() == null)
        assertEquals("Check Booking Status", status.findViewById<TextView>(R.id.mainButtonTextView).text.toString())
        tapDrawn(status.findViewById<android.view.View>(R.id.searchButton))
        val confirmation = confirmationFrom(status)
        assertEquals("1122", confirmation.intent.getBundleExtra("failure_order")!!.getString("failure_case_id"))
        idle()
        val error = confirmation.binding.confirmErrorLayout
        assertTrue(error.errorHelpLayout.isShown)
        assertEquals(confirmation.getString(R.string.transaction_no, late.order_id), error.transactionNumberText.text.toString())
        val first = error.errorListLayout.getChildAt(0).findViewById<TextView>(R.id.itemTextView).text.toString()
        assertEquals(confirmation.getString(R.string.payment_error).split("\n\n")[0].replace("$$", late.finalPaymentAmount), first)
        // View Status opens the trips page at home (a guest's origin "Trip"); Chat with us opens chat at home
        tapDrawn(error.root.findViewById<android.view.View>(R.id.viewStatusLayout))
        val trips = shadowOf(confirmation).nextStartedActivity
        assertEquals(com.zensavel.mobile.ABMainActivity::class.java.name, trips.component!!.className)
        assertEquals(listOf("https://www.zensavel.com/account/trips", "Trip"), listOf(trips.getStringExtra("urlWebLink"), trips.getStringExtra("origin")))
        assertTrue(confirmation.isFinishing)
        tapDrawn(error.root.findViewById<android.view.View>(R.id.chatWithUsButton))
        assertTrue(shadowOf(confirmation).nextStartedActivity.getBooleanExtra(confirmation.getString(R.string.navigate_to_chat), false))
    }

    @Test
    fun unpaidWebPaymentShowsTheFailureAndContinueBookingSearchesAgain() {
        // the booking answer the payment screen hands to the gateway page, with the gateway's address
        holdAndPay()
        val page = Robolectric.buildActivity(ABPaymentActivity::class.java, Intent(org.robolectric.RuntimeEnvironment.getApplication(), ABPaymentActivity::class.java)
            .putExtra("paymentInfo", paymentBundle("").apply { putSerializable("ABPaymentResponse", paying) })).setup().get()
        // unpaid, the gateway sends the browser to the payment-error address
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        shadowOf(web).webViewClient.onPageStarted(web, server.baseUrl() + "/payment/error?orderId=" + held.order_id, null)
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        waitFor("the pending state") { status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown }
        assertEquals("Check Payment Status", status.findViewById<TextView>(R.id.mainButtonTextView).text.toString())
        assertEquals("Pending", status.findViewById<TextView>(R.id.statusValueTextView).text.toString())
        tapDrawn(status.findViewById<android.view.View>(R.id.searchButton))
        val confirmation = confirmationFrom(status)
        idle()
        val first = confirmation.binding.confirmErrorLayout.errorListLayout.getChildAt(0).findViewById<TextView>(R.id.itemTextView).text.toString()
        assertEquals(confirmation.getString(R.string.payment_error).split("\n\n")[0].replace("$$", paying.finalPaymentAmount), first)
        // Continue Booking: the same route searched again
        assertEquals("Continue Booking", confirmation.binding.mainButtonTextView.text.toString())
        tapDrawn(confirmation.findViewById<android.view.View>(R.id.bookAgainButton))
        val search = shadowOf(confirmation).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, search.component!!.className)
        val route = search.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchData
        assertEquals(listOf("Hyderabad", "Vijayawada", date), listOf(route.sourceName, route.destinationName, route.jDate))
    }

    /** Offline as the confirmation opens for an order not confirmed yet: Retry; back online, Retry gets the ticket of the order paid meanwhile. */
    @Test
    fun offlineTheConfirmationOffersRetryThatGetsTheTicketOnceOnline() {
        // the push token Firebase gives a phone (none under Robolectric); the failure's analytics carry it to the ticket's
        com.zensavel.mobile.utils.AppPreferences.getInstance().setFirebaseToken("push-token")
        holdAndPay()
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent("")).setup().get()
        waitFor("the pending state") { status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown }
        tapDrawn(status.findViewById<android.view.View>(R.id.searchButton))
        waitForNext(status)
        server.setPaid(held.order_id, true)
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val confirmation = next(status) as ABConfirmationActivity
        idle()
        val error = confirmation.binding.confirmErrorLayout
        assertEquals(confirmation.getString(R.string.no_internet_connection), error.autoRefundRefundPop.text.toString())
        assertEquals(confirmation.getString(R.string.alert_retry), error.retryButton.apply { assertTrue(isShown) }.text.toString())
        shadowOf(cm).setActiveNetworkInfo(network)
        tapDrawn(error.retryButton)
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.startsWith("TKT") }
        assertTrue(!error.root.isShown)
    }

    /** Offline as the confirmation opens, Retry once online for an order still unpaid: the backend's reason shows, and Continue Booking. */
    @Test
    fun retryForAnOrderStillUnpaidShowsTheBackendsReason() {
        holdAndPay()
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent("")).setup().get()
        waitFor("the pending state") { status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown }
        tapDrawn(status.findViewById<android.view.View>(R.id.searchButton))
        waitForNext(status)
        val cm = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val confirmation = next(status) as ABConfirmationActivity
        idle()
        val error = confirmation.binding.confirmErrorLayout
        shadowOf(cm).setActiveNetworkInfo(network)
        tapDrawn(error.retryButton)
        waitFor("the backend's answer") { error.failureMessage.text.isNotEmpty() }
        assertTrue(error.failureMessage.isShown && !error.retryButton.isShown)
        assertEquals("Payment pending", error.failureMessage.text.toString())
        assertEquals("Continue Booking", confirmation.binding.mainButtonTextView.text.toString())
    }

    /** Back on a pending payment asks first; the dialog's Back then leaves: the screen it opens. */
    private fun backFromPending(intent: Intent): Intent {
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, intent).setup().get()
        waitFor("the pending state") { status.findViewById<android.view.View>(R.id.checkStatusButtonLayout).isShown }
        status.onBackPressed()
        idle()
        assertTrue(!status.isFinishing)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tapDrawn(dialog.findViewById<android.view.View>(R.id.backButton))
        assertTrue(status.isFinishing)
        return shadowOf(status).nextStartedActivity
    }

    @Test
    fun backFromAPendingPaymentReturnsToTheSeatScreenOrHomeForAResumedBooking() {
        signIn(launchToMain(), "9876500001") // resuming a booking is for signed-in users
        // Back is what runs here: one check each, not the backend's three
        com.zensavel.mobile.utils.AppPreferences.getInstance().apply { setStatusRetryCount("1"); setTicketDetailsRetryCount("1") }
        holdAndPay()
        val seats = backFromPending(statusIntent(""))
        assertEquals(com.zensavel.mobile.BoardingDroppingSeatSelectionActivity::class.java.name, seats.component!!.className)
        val home = backFromPending(statusIntent("").putExtra("fromQuickBooking", true))
        assertEquals(com.zensavel.mobile.ABMainActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, home.flags)
    }
}
