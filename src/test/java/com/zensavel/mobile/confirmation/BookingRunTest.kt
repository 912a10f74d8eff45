package com.zensavel.mobile.confirmation

import android.app.Activity
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABSourceDestinationSelectionActivity
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * One booking run: home's Search, a bus, two seats, the points, the passengers, Pay with the app wallet and a
 * card on the gateway (which the test marks paid), the status screen, the confirmation with the ticket, and back home
 * the trips tab listing it; each screen opened with the intent the one before it starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class BookingRunTest : AfterPaymentTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun <A : Activity> open(screen: Class<A>, from: Activity): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className ?: intent.toString())
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun nodes(matcher: SemanticsMatcher) = compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes()

    private fun texts() = nodes(SemanticsMatcher("any") { true }).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Waits for a node, then clicks it or its nearest clickable holder (as a tap on it does). */
    private fun tap(what: String, matcher: SemanticsMatcher = hasText(what)) {
        try {
            compose.waitUntil(8000) { Thread.sleep(20); idle(); nodes(matcher).isNotEmpty() }
        } catch (e: Throwable) {
            throw AssertionError("no $what; the screen shows ${texts()}")
        }
        var n: SemanticsNode? = nodes(matcher).last()
        if (!seenNode(n!!)) throw AssertionError("the user cannot see $what: ${n.size}")
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun searchSeatsPassengersPayAndTicket() {
        // Compose screens draw their frames as usual up to the confirmation (the base pauses them for it).
        ShadowChoreographer.setPaused(false)
        val app = RuntimeEnvironment.getApplication()
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        online()
        AppPreferences.getInstance().setElasticSearchConfig("{\"url\":\"${server.baseUrl()}/elasticSearch/{searchString}\"}")
        val main = launchToMain()
        signIn(main, "9876500001")
        idle()

        // Home: the two cities, tomorrow, Search.
        tapNode(compose.onNodeWithText("Leaving From"))
        val picking = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).nextStartedActivity // the same start, off the list of started screens
        val picker = Robolectric.buildActivity(ABSourceDestinationSelectionActivity::class.java, picking.intent).setup()
        pickCity(compose, "Search Source", "Hyder", "Hyderabad")
        pickCity(compose, "Search Destination", "Vijay", "Vijayawada")
        shadowOf(main).receiveResult(picking.intent, Activity.RESULT_OK, shadowOf(picker.get()).resultIntent)
        picker.pause().stop().destroy()
        idle()
        val tomorrow = (main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment).uiModel.dateList!![1]!!
        tapNode(compose.onAllNodesWithText(tomorrow.date.toString())[0])
        tapNode(compose.onNodeWithTag("Search Buses"))
        idle()

        // Results: Sunrise Travels' bus.
        val results = open(ABSearchBusViewKt::class.java, main)
        waitFor("the buses") { (results.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        tapDrawn(busCard(results, "Sunrise Travels").findViewById(R.id.mainLayoutRtc))

        // Seats 5 and 6, Proceed, no return journey, the points.
        val seats = open(BoardingDroppingSeatSelectionActivity::class.java, results)
        while (shadowOf(seats).nextStartedActivity != null) Unit // what sign-in and home started before
        for (no in listOf("5", "6")) {
            tap("seat $no", SemanticsMatcher("seat $no") { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.startsWith("$no,") } })
        }
        tap("Proceed")
        tap("Skip & Continue")
        tap("LB NAGAR")
        tap("BENZ CIRCLE")
        try {
            // the screen's effects run on the compose rule's clock: waitUntil lets it advance
            compose.waitUntil(10000) { Thread.sleep(20); idle(); shadowOf(seats).peekNextStartedActivity() != null }
        } catch (e: Throwable) {
            throw AssertionError("no passenger page; the screen shows ${texts()}")
        }

        // Passengers: two travellers; the signed-in user's contacts are filled in.
        val passengers = open(ABPassengerInfoFragment::class.java, seats)
        idle()
        fillTraveller(passengers, 0, "Ravi Kumar", "34", female = false)
        fillTraveller(passengers, 1, "Sita Devi", "30", female = true)
        tapDrawn(passengers.dataBinding.paymentButton)
        try {
            compose.waitUntil(10000) { Thread.sleep(20); idle(); shadowOf(passengers).peekNextStartedActivity() != null }
        } catch (e: Throwable) {
            val vm = passengers.viewModel
            throw AssertionError("no payment page: valid passengers ${vm.isPassengerDetailsValid()} mobile ${vm.isMobileNumberValid()} email ${vm.isEmailValid()} other ${vm.isOtherDetailsValid()}; " +
                "mobile '${passengers.dataBinding.mobileEditText.text}' ${passengers.dataBinding.mobileEditText.error} email '${passengers.dataBinding.emailEditText.text}' ${passengers.dataBinding.emailEditText.error}; " +
                "dialog ${ShadowDialog.getLatestDialog()} toast ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        }

        // Payment: a credit card, handed to the gateway.
        val payment = open(ABFinalPaymentFragment::class.java, passengers)
        // Asha's wallet (Rs 300 with the promo part) is taken by default; she pays the rest by card.
        waitFor("the wallet balance") { payment.findViewById<TextView>(R.id.abhicashAmountText).text.isNotEmpty() }
        // SAVE10 takes Rs 130 off (10% of Rs 1302), which the confirmation shows as saved.
        payment.findViewById<EditText>(R.id.couponCodeEditText).setText("SAVE10")
        tapDrawn(payment.findViewById(R.id.applyCouponCodeTextView))
        waitFor("the coupon applied") { payment.findViewById<TextView>(R.id.couponCodeStatusText).text.isNotEmpty() }
        tapDrawn(payment.findViewById(R.id.creditLayout))
        payment.findViewById<EditText>(R.id.creditCardNoEditText).setText("4111111111111111")
        val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()
        pick(payment, R.id.creditExpiryMonthEditText, "08")
        pick(payment, R.id.creditExpiryYearEditText, nextYear)
        payment.findViewById<EditText>(R.id.creditCVVEditText).setText("123")
        payment.findViewById<EditText>(R.id.creditCardNameEditText).setText("Asha Rao")
        tapDrawn(payment.findViewById(R.id.creditPayNowButton))
        waitFor("the gateway page") { shadowOf(payment).peekNextStartedActivity() != null }

        // The gateway takes the card (the test marks the order paid) and sends the browser back to the ticket status.
        val gateway = open(ABPaymentActivity::class.java, payment)
        val order = gateway.intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        server.setPaid(order.order_id, true)
        val web = gateway.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        shadowOf(web).webViewClient.onPageStarted(web, server.baseUrl() + "/ticketstatus?ref=" + order.paymentRefId, null)

        // Status, then the confirmation with the ticket.
        ShadowChoreographer.setPaused(true)
        // the status screen moves on as its Lottie steps play (with animations off they jump to their end unheard)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val status = open(ABPaymentStatusActivity::class.java, gateway)
        val confirmation = next(waitForNext(status)) as ABConfirmationActivity
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.isNotEmpty() }
        val ticketNo = confirmation.binding.ticketDetails.textView4.text.toString()
        assertTrue(ticketNo.startsWith("TKT"))
        assertEquals("5,6", confirmation.binding.ticketDetails.textView20.text.toString())
        assertEquals("₹130.00 saved on this journey! " + confirmation.getString(R.string.smiley_string), confirmation.binding.savingsTextView.text.toString())

        // Back goes home (the main screen takes the confirmation's intent on top), and the trips tab lists the ticket.
        confirmation.onBackPressed()
        val home = shadowOf(confirmation).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, home.component?.className)
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, home)
        idle()
        // Frames are still paused (for the confirmation): the tab's page is added once the home screen's next frame has run.
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view)
        lateinit var trips: ABTripsFragmentNew
        waitFor("the trips page") { (main.supportFragmentManager.findFragmentById(R.id.trips_container) as? ABTripsFragmentNew)?.also { trips = it } != null }
        lateinit var tripRows: ListView
        waitFor("the ticket in the trips list") {
            tripRows = trips.childFragmentManager.fragments.firstOrNull()?.view as? ListView ?: return@waitFor false
            tripRows.measure(0, 0); tripRows.layout(0, 0, 1080, 6000)
            (0 until tripRows.childCount).any { tripRows.getChildAt(it).findViewById<TextView>(R.id.seatSelectionTextView).text.toString() == "5,6" }
        }
    }
}
