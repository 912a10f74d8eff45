package com.zensavel.mobile.confirmation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.fragments.ABConfirmationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Jobs 2, 5 and 8 on the confirmation screen the final payment screen opens directly (ABConfirmationFragment):
 * the ticket of a paid booking, the failure texts of a failed order, and the ways on from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class JavaConfirmationTest : AfterPaymentTestBase() {

    /** As ABFinalPaymentFragment opens it once a booking is paid: the payment bundle under "paymentInfo". */
    private fun paidIntent() = Intent(RuntimeEnvironment.getApplication(), ABConfirmationFragment::class.java).apply {
        putExtra("paymentInfo", paymentBundle("CHARGED").apply { remove("failure_case_id") })
        putExtra("isFirstPurchase", false)
        putExtra("fromQuickBooking", false)
    }

    private fun paidScreen(): ABConfirmationFragment {
        holdAndPay()
        server.setPaid(held.order_id, true)
        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, paidIntent()).setup().get()
        waitFor("the ticket shown") { screen.findViewById<TextView>(R.id.bookingIdTextView).text.isNotEmpty() }
        return screen
    }

    @Test
    fun paidBookingShowsTheTicketAndItsPassengers() {
        val screen = paidScreen()
        val pnr = screen.findViewById<TextView>(R.id.bookingIdTextView)
        assertTrue(pnr.text.startsWith("TKT"))
        assertEquals("3,4", screen.findViewById<TextView>(R.id.seatsTextView).text.toString())
        // the points and the fare
        assertEquals(listOf("LB Nagar", "Vijayawada", "₹1302"), listOf(R.id.boardingPntTextView, R.id.droppingPointTextView, R.id.totalfare).map { screen.findViewById<TextView>(it).text.toString() })
        val rows = screen.findViewById<ViewGroup>(R.id.passengerConfirmLayout)
        assertEquals(2, rows.childCount)
        assertEquals("Sita Devi", rows.getChildAt(1).findViewById<TextView>(R.id.passengerNameTextView).text.toString())
        assertEquals("30 yrs", rows.getChildAt(1).findViewById<TextView>(R.id.ageTextView).text.toString())
        // the male and female icons, by the ids the screen sets
        val icon = { row: Int -> shadowOf(rows.getChildAt(row).findViewById<android.widget.ImageView>(R.id.imageView).drawable).createdFromResId }
        assertEquals(listOf(2131231899, 2131231802), listOf(icon(0), icon(1)))
    }

    /** A Tirupati bus booked with a darshan slot: both confirmation screens show the slot, on the day the bus arrives, and a ticket a seat. */
    @Test
    fun aDarshanSlotBookedWithTheSeatsShowsOnBothScreens() {
        bus = com.zensavel.mobile.datamodel.ABServiceDetails().apply { serviceKey = "S1006"; isAssuredOperator = "0" }
        val (_, confirmation) = paidConfirmation(payment = { setTtdDharshanSlotInfo(com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo().apply { id = "T61" }) }) // the 10:00 slot
        val arrival = java.time.LocalDate.parse(date).plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM", java.util.Locale.US))
        val card = confirmation.binding.ttdLayout
        assertTrue(card.cardView.isShown)
        assertEquals(listOf("10 AM, $arrival", confirmation.getString(R.string.title_tickets, "2")), listOf(card.subtitleTextView.text.toString(), card.valueTextView.text.toString()))

        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, paidIntent()).setup().get()
        waitFor("the ticket shown") { screen.findViewById<TextView>(R.id.bookingIdTextView).text.isNotEmpty() }
        assertTrue(screen.findViewById<View>(R.id.ttdLayout).isShown)
        assertEquals(listOf("10 AM, $arrival", "2 Tickets"), listOf(R.id.darshanDateTextView, R.id.ttdSlotTextView).map { screen.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun offlineTheTicketWaitsForRetry() {
        holdAndPay()
        server.setPaid(held.order_id, true)
        val cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, paidIntent()).setup().get()
        idle()
        val retry = screen.findViewById<TextView>(R.id.retryButton)
        assertTrue(retry.isShown)
        assertEquals("Retry", retry.text.toString())
        assertEquals(screen.getString(R.string.no_internet_connection), screen.findViewById<TextView>(R.id.primeFailureTitleTextView).text.toString())
        shadowOf(cm).setActiveNetworkInfo(network)
        retry.performClick()
        waitFor("the ticket shown") { screen.findViewById<TextView>(R.id.bookingIdTextView).text.isNotEmpty() }
        assertEquals("3,4", screen.findViewById<TextView>(R.id.seatsTextView).text.toString())
    }

    /** A signed-in user without a UPI id who typed one to pay: the screen saves it to the account. */
    @Test
    fun aTypedUpiIdIsSavedToTheAccount() {
        signIn(launchToMain(), "9876500005")
        holdAndPay()
        server.setPaid(held.order_id, true)
        val intent = paidIntent().apply {
            getBundleExtra("paymentInfo")!!.apply { putBoolean("isEnteredManualUPI", true); putString("upiId", "meena@okaxis"); putString("upiUserName", "Meena Iyer") }
        }
        Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup()
        waitFor("the UPI id saved") { com.zensavel.mobile.utils.AppPreferences.getInstance().user.upiId == "meena@okaxis" }
    }

    @Test
    fun aLowRatingIsStoredAndOpensTheFeedbackPage() {
        val screen = paidScreen()
        val pnr = screen.findViewById<TextView>(R.id.bookingIdTextView)
        val ok = screen.findViewById<View>(R.id.okButton)
        ok.performClick()
        assertEquals(screen.getString(R.string.rateapp_validation), screen.findViewById<TextView>(R.id.ratingErrorTextView).text.toString())
        screen.findViewById<android.widget.RatingBar>(R.id.ratingBar).rating = 2f
        ok.performClick()
        waitFor("the feedback page") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("2.0", backend.StoredRating.of(server, held.order_id))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(com.zensavel.mobile.fragments.ABShareFeedbackFragment::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(com.zensavel.mobile.fragments.ABShareFeedbackFragment::class.java, intent).setup().get()
        val url = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.endsWith("&rating=2.0&pnr=${pnr.text}"))
    }

    @Test
    fun bookReturnSearchesTheWayBack() {
        val screen = paidScreen()
        screen.findViewById<View>(R.id.bookReturnLayoutButton).performClick()
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, home.component!!.className)
        val info = home.getBundleExtra("searchInfo")!!
        assertEquals(screen.getString(R.string.bookreturn), info.getString(screen.getString(R.string.bookreturn)))
        val way = info.getSerializable("searchBundle") as ABSearchData
        assertEquals(listOf("5", "Vijayawada", "3", "Hyderabad", date), listOf(way.sourceId, way.sourceName, way.destinationId, way.destinationName, way.jDate))
        assertTrue(screen.isFinishing)
    }

    private fun failedScreen(): ABConfirmationFragment {
        holdAndPay()
        val intent = Intent(RuntimeEnvironment.getApplication(), ABConfirmationFragment::class.java).apply {
            putExtra("failure_order", paymentBundle("").apply { putString("failure_case_id", "1123") })
            putExtra("paymentInfo", paymentBundle(""))
        }
        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup().get()
        idle()
        return screen
    }

    @Test
    fun chatFromAFailedOrderOpensChatAtHome() {
        val screen = failedScreen()
        screen.findViewById<View>(R.id.chatWithUsCardView).performClick()
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra(screen.getString(R.string.navigate_to_chat), false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun failedOrderShowsTheFailureTextsAndViewTripsOpensTrips() {
        val screen = failedScreen()
        val paragraphs = screen.findViewById<ViewGroup>(R.id.contentFailRedOrderLayout)
        assertTrue(paragraphs.childCount > 0)
        val first = paragraphs.getChildAt(0).findViewById<TextView>(R.id.itemTextView).text.toString()
        assertEquals(screen.getString(R.string.payment_error).split("\n\n")[0].replace("$$", held.finalPaymentAmount), first)
        assertEquals("Continue Booking", screen.findViewById<View>(R.id.checkStatusButton).findViewById<TextView>(R.id.mainButtonTextView).text.toString())

        screen.findViewById<View>(R.id.viewStatusButton).performClick()
        val trips = shadowOf(screen).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, trips.component!!.className)
        assertEquals("Trip", trips.getStringExtra("origin"))
        assertTrue(screen.isFinishing)
    }
}
