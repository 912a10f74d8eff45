package com.zensavel.mobile.home

import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import com.zensavel.mobile.utils.sealedutil.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import android.app.AlarmManager
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A signed-in user's latest trips come from the backend and show as cards on home. The
 * user signs in on the first start's login sheet and books a trip (through the app's client,
 * paid at the gateway); on the next starts home shows its card once, and no more once the trip is rated. From the cards: trip mode opens on a trip
 * boarding soon, and a card's reminder sets the wake-up alarm, which rings when it fires.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripCardsTest : HomeTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshInstall() = freshSettings()

    /** Seats 3 and 4 of bus S1001 held (holdAndPay) and paid: the order's id. */
    private fun bookTrip(): String {
        val orderId = holdAndPay().order_id
        server.setPaid(orderId, true)
        val status = call<ABPaymentResponse> { done ->
            ABApiClient.getInstance().getPaymentStatus(orderId, ABPaymentGatewayRequest(), object : ABApiClient.PaymentConfirmListener {
                override fun onPaymentStatusResponse(body: ABPaymentResponse) = done(body)
                override fun onPaymentStatusError(formatError: String) = throw AssertionError(formatError)
            })
        }
        assertEquals("Success", status.status)
        return orderId
    }

    @Test
    fun latestTripsShowAsCards() {
        signIn(launchToMain(), "9876500001")
        val orderId = bookTrip()

        // A refund row an earlier version stored for the signed-in user: a start's trips answer clears it.
        ABRefundStatusObj().apply { login_status = "1"; ticketNo = "T0" }.save()
        // Each start: the trips answer replaces the stored ones, so the card shows once, not once more a start.
        repeat(2) {
            val main = nextStart()
            val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
            waitFor("the trips answer") { home.viewModel.getTripResponse().value is ApiResult.Success<*> }
            idle()
            assertEquals(1, home.dataBinding.tripsRecycler.adapter!!.itemCount)
            assertEquals("Hyderabad", home.viewModel.getTripList()[0].source)
        }
        assertEquals(0, SugarRecord.listAll(ABRefundStatusObj::class.java).size)

        // Rated on its confirmation (the interactor the rating bar calls), the trip's card goes from home.
        call<Any> { done ->
            AbTicketBookInteractor().postTransactionRating(ABRequest().apply { order_id = orderId; rating = "5" }, { done(it ?: Unit) }, { throw AssertionError(it) })
        }
        val rated = nextStart().supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        waitFor("the trips answer") { rated.viewModel.getTripResponse().value is ApiResult.Success<*> }
        idle()
        assertEquals(0, rated.dataBinding.tripsRecycler.adapter?.itemCount ?: 0)
    }

    private fun home(main: androidx.fragment.app.FragmentActivity) = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment

    private fun tap(view: View) = tapShown(view)

    /**
     * A trip boarding within the hour (bus S1021 leaves 15 minutes after it is asked for today): home's trip mode
     * button opens the dashboard on it, which fills its widgets: the boarding point, the speedometer (asking first for
     * the location it measures with), sharing, the stay and, from the backend, the places to visit at the destination.
     */
    @Test
    fun tripModeOpensFromTheHomeButton() {
        signIn(launchToMain(), "9876500001")
        server.setPaid(holdAndPay("S1021", day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis())).order_id, true)
        val main = nextStart()
        val button = home(main).dataBinding.tripModeButton
        waitFor("the trip mode button") { button.isShown }
        tap(button)
        val dashboard = shadowOf(main).nextStartedActivity
        assertEquals(TravelDashboardActivity::class.java.name, dashboard.component!!.className)
        Robolectric.buildActivity(TravelDashboardActivity::class.java, dashboard).setup()
        idle()
        // boarding is near, so the map names the boarding point
        compose.onNodeWithText("Boarding Point: Benz Circle").assertExists()
        compose.onNodeWithText("Location permission is required for speed calculation.").assertExists()
        compose.onNodeWithText("I Love it").assertExists()
        compose.onNodeWithText("Stay in Warangal").assertExists()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Places to visit").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The soonest trip's card: a tap on it opens the trip's details. Its reminder (two days ahead, so too early to track the journey): the wake-up
     * alarm is set an hour before boarding; fired, it starts the sound service, which plays and vibrates until
     * its run time (a minute unless the config says otherwise) is over.
     */
    @Test
    fun cardReminderSetsTheWakeUpAlarm() {
        signIn(launchToMain(), "9876500003")
        val home = home(nextStart())
        val cards = home.dataBinding.tripsRecycler
        waitFor("the trip cards") { (cards.adapter?.itemCount ?: 0) > 0 && cards.findViewHolderForAdapterPosition(0) != null }
        // the upcoming trips soonest first: seat 4 leaves in two days, seats 9 and 10 in nine
        assertEquals(listOf("4", "9,10"), home.viewModel.getTripList().filter { it.type == "0" }.map { it.selectedSeats })
        // the soonest trip's card lies whole inside home's column (the empty trailing layout takes no width)
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        val column = home.dataBinding.weightedLayout
        val cardX = IntArray(2).also { card.getLocationInWindow(it) }[0]
        assertTrue(cardX + card.width <= IntArray(2).also { column.getLocationInWindow(it) }[0] + column.width)
        // a tap on the card's trip details opens the trip's details screen on that trip
        tap(card.findViewById(R.id.upper_trips_card))
        @Suppress("DEPRECATION")
        val trip = waitForScreen(home.requireActivity(), ABTripDetailsActivity::class.java).getSerializableExtra("completeTrip") as ABTrip
        assertEquals("4", trip.selectedSeats)
        // the reminder card shows its label, and the tap on it sets the reminder
        val reminder = card.findViewById<View>(R.id.reminderBoarding)
        assertEquals("Set Reminder", reminder.findViewById<android.widget.TextView>(R.id.trackJourney).text.toString())
        assertTrue(seen(reminder.findViewById(R.id.trackJourney)))
        tap(reminder)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Set your wake-up alarm 1 hour before your journey starts"))
        val app = RuntimeEnvironment.getApplication()
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        val fired = shadowOf(alarm.operation).savedIntent
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5 * 60_000, 0) } // a five-minute sound
        val sound = Robolectric.buildService(ContinuousSoundService::class.java, fired).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        assertFalse(shadowOf(sound.get()).isStoppedBySelf)
        idleFor(Duration.ofSeconds(61))
        assertTrue(shadowOf(sound.get()).isStoppedBySelf)
        sound.destroy()
        assertFalse(vibrator.isVibrating)
    }
}
