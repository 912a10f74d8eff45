package com.zensavel.mobile.confirmation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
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
 * The confirmation screen the final payment screen opens directly (ABConfirmationFragment):
 * the ticket of a paid booking (resent, downloaded, rated), the failure texts of a failed order, and the ways on from there.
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
        // no button shows without its word: the network error's Retry stays in the error view, which the ticket hides
        val wordless = screen.window.decorView.allViews.filter { it is android.widget.Button && it.isShown && it.text.isEmpty() }
        assertEquals(emptyList<View>(), wordless.toList())

        // the details arrow opens its panel (the arrow then points up) and closes it as its slide ends;
        // the round trip's failure arrow and the one banner, which this ticket doesn't reach, take no room
        val arrow = screen.findViewById<android.widget.ImageView>(R.id.topAndBottomImageview)
        val panel = screen.findViewById<View>(R.id.expandedDetailsLayout)
        assertTrue(!panel.isShown)
        tapDrawn(arrow)
        waitFor("the panel drawn") { seen(panel) }
        assertEquals(R.drawable.arrow_up, shadowOf(arrow.drawable).createdFromResId)
        tapDrawn(arrow)
        waitFor("the panel closed") { panel.visibility == View.GONE }
        for (id in listOf(R.id.topAndBottomImageviewFailure, R.id.confirmOfferImageView)) assertTrue(!screen.findViewById<View>(id).isShown)
        // a one-way ticket: the round trip's Onward / Return tabs and the other leg's ticket texts (empty) take no room, and the bus partner PNR reads under its label
        val name = { v: View -> if (v.id > 0) v.resources.getResourceEntryName(v.id) else "" }
        val roundTrip = screen.window.decorView.allViews.filter { it is TextView && it.isShown && it.text.isEmpty() && name(it).let { n -> n.endsWith("Failure") || n in listOf("onwardTextView", "returnTextView") } }
        assertEquals(emptyList<String>(), roundTrip.map(name).toList())
        val pnrLabel = screen.findViewById<TextView>(R.id.buspartneridtextViewTitle)
        assertTrue(seen(pnrLabel) && pnrLabel.text.toString() == "Bus Partner PNR")

        tapDrawn(screen.findViewById(R.id.homeLayout))
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(ABMainActivity::class.java.name, 0), listOf(home.component!!.className, home.getIntExtra("clearStations", -1)))
        assertTrue(screen.isFinishing)
    }

    /** Email, number and WhatsApp ticked (the app's WhatsApp setting shows the tick): the backend sends it, the screen says where. */
    @Test
    fun resendSendsTheTicketAndShowsWhereItWent() {
        com.zensavel.mobile.utils.AppPreferences.getInstance().setWhatsAppObject("1-updates-0")
        lateinit var screen: ABConfirmationFragment
        val serverLog = serverLogOf {
            screen = paidScreen()
            // the form opens under the share header, its arrow turned up
            tapDrawn(screen.findViewById(R.id.shareHeaderLayout))
            assertEquals(180f, screen.findViewById<View>(R.id.downArrowShare).rotation, 0f)
            val email = screen.findViewById<android.widget.EditText>(R.id.emailEditText)
            email.setText("ravi@")
            tapDrawn(screen.findViewById(R.id.shareButton))
            assertEquals("Please enter valid Email", email.error.toString())
            email.setText("ravi@example.com")
            screen.findViewById<android.widget.EditText>(R.id.mobileEditText).setText("9876500002")
            tapDrawn(screen.findViewById(R.id.whatsappImageView))
            tapDrawn(screen.findViewById(R.id.shareButton))
            waitFor("the answer") { screen.findViewById<TextView>(R.id.sentMsgTextView).text.isNotEmpty() || shadowOf(screen).peekNextStartedActivity() != null }
        }
        assertEquals(null, shadowOf(screen).nextStartedActivity) // not the feedback page
        assertEquals(listOf("Booking details have been sent to Email and Number", "ravi@example.com", "9876500002"),
            listOf(R.id.sentMsgTextView, R.id.shareUserEmail, R.id.shareUserMobileNo).map { screen.findViewById<TextView>(it).text.toString() })
        for (sent in listOf("sent to ravi@example.com", "sent by SMS to 9876500002", "sent on WhatsApp to 9876500002"))
            assertTrue(serverLog, Regex("ticket TKT\\d+ $sent").containsMatchIn(serverLog))
        // and the "sent" toast, its own layout
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast()!!.view!!
        assertEquals(screen.getString(R.string.details_sent_to_mail), toast.findViewById<TextView>(R.id.shareToastTextView).text.toString())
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

        // its download: the PDF fetched from the backend lands in Downloads and the notification says so
        shadowOf(screen.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath())
        val download = screen.findViewById<View>(R.id.downloadTicketImageView)
        tapDrawn(download)
        val notifications = shadowOf(screen.getSystemService(android.app.NotificationManager::class.java))
        waitFor("the download completed") {
            notifications.allNotifications.any { it.extras.getString(android.app.Notification.EXTRA_TITLE) == "Ticket download is complete!" }
        }
        val ticketNo = screen.findViewById<TextView>(R.id.bookingIdTextView).text.toString()
        val pdf = java.io.File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "Busportal_ticket.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF-1.4") && pdf.contains("(Ticket $ticketNo PNR "))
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
        tapDrawn(retry)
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
    fun aLowRatingOpensTheFeedbackPageAndAHighOneTheStoreListing() {
        val screen = paidScreen()
        val pnr = screen.findViewById<TextView>(R.id.bookingIdTextView)
        val ok = screen.findViewById<View>(R.id.okButton)
        tapDrawn(ok)
        assertEquals(screen.getString(R.string.rateapp_validation), screen.findViewById<TextView>(R.id.ratingErrorTextView).text.toString())
        tapStars(screen.findViewById(R.id.ratingBar), 2)
        tapDrawn(ok)
        waitFor("the feedback page") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("2.0", backend.StoredRating.of(server, held.order_id))
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(com.zensavel.mobile.fragments.ABShareFeedbackFragment::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(com.zensavel.mobile.fragments.ABShareFeedbackFragment::class.java, intent).setup().get()
        val url = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.endsWith("&rating=2.0&pnr=${pnr.text}"))

        // back on the screen, five stars: "Love it" (in-app review off, as the remote config leaves it) opens the store listing
        tapStars(screen.findViewById(R.id.ratingBar), 5)
        tapDrawn(ok)
        waitFor("the store prompt") { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("5.0", backend.StoredRating.of(server, held.order_id))
        val prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.do_you_like), shadowOf(prompt).title.toString())
        val love = prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals("Love it", love.text.toString())
        tapDrawn(love)
        waitFor("the store listing") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals("https://play.google.com/store/apps/details?id=com.app.abhibus", shadowOf(screen).nextStartedActivity.dataString)
        assertTrue(com.zensavel.mobile.utils.AppPreferences.getInstance().isRated)
    }

    @Test
    fun bookReturnSearchesTheWayBack() {
        val screen = paidScreen()
        tapDrawn(screen.findViewById(R.id.bookReturnLayoutButton))
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, home.component!!.className)
        val info = home.getBundleExtra("searchInfo")!!
        assertEquals(screen.getString(R.string.bookreturn), info.getString(screen.getString(R.string.bookreturn)))
        val way = info.getSerializable("searchBundle") as ABSearchData
        assertEquals(listOf("5", "Vijayawada", "3", "Hyderabad", date), listOf(way.sourceId, way.sourceName, way.destinationId, way.destinationName, way.jDate))
        assertTrue(screen.isFinishing)
    }

    /** The failed order's screen as the final payment screen opens it ([hold]: the order held first). */
    private fun failedScreen(hold: Boolean = true): ABConfirmationFragment {
        if (hold) holdAndPay()
        val intent = Intent(RuntimeEnvironment.getApplication(), ABConfirmationFragment::class.java).apply {
            putExtra("failure_order", paymentBundle("").apply { putString("failure_case_id", "1123") })
            putExtra("paymentInfo", paymentBundle(""))
        }
        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup().get()
        idle()
        return screen
    }

    @Test
    fun failedOrderShowsTheFailureTextsAndItsWaysOn() {
        val screen = failedScreen()
        val paragraphs = screen.findViewById<ViewGroup>(R.id.contentFailRedOrderLayout)
        assertTrue(paragraphs.childCount > 0)
        val first = paragraphs.getChildAt(0).findViewById<TextView>(R.id.itemTextView).text.toString()
        assertEquals(screen.getString(R.string.payment_error).split("\n\n")[0].replace("$$", held.finalPaymentAmount), first)
        val button = screen.findViewById<View>(R.id.checkStatusButton)
        assertEquals("Continue Booking", button.findViewById<TextView>(R.id.mainButtonTextView).text.toString())

        // each way on leaves the screen for home; the payment screen opens the order's screen again for the next
        fun wayOn(from: ABConfirmationFragment, view: View): Intent {
            tapDrawn(view)
            assertTrue(from.isFinishing)
            return shadowOf(from).nextStartedActivity.also { assertEquals(ABMainActivity::class.java.name, it.component!!.className) }
        }
        // Continue Booking: the order's route page
        assertEquals("https://www.travelbooking.example/landingpage?route_id=Hyderabad-3-Vijayawada-5&jdate=$date",
            wayOn(screen, button.findViewById(R.id.searchButton)).getStringExtra("urlWebLink"))
        // Book again: the same search
        val again = failedScreen(hold = false)
        val search = wayOn(again, again.findViewById(R.id.backToHomeTextView)).getBundleExtra("searchInfo")!!
        assertEquals(again.getString(R.string.bookagain), search.getString(again.getString(R.string.bookagain)))
        val route = search.getSerializable("searchBundle") as ABSearchData
        assertEquals(listOf("Hyderabad", "Vijayawada", date), listOf(route.sourceName, route.destinationName, route.jDate))
        // View Trips
        val last = failedScreen(hold = false)
        assertEquals("Trip", wayOn(last, last.findViewById(R.id.viewStatusButton)).getStringExtra("origin"))
        // Chat with us: chat at home
        val chat = failedScreen(hold = false)
        assertTrue(wayOn(chat, chat.findViewById(R.id.chatWithUsCardView)).getBooleanExtra(chat.getString(R.string.navigate_to_chat), false))
    }
}
