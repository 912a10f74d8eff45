package com.zensavel.mobile.trips

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import com.app.abhibus.R
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.TripCancelBottomSheet
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A trip booked on this device (a guest's) through the trips tab and trip details, against the backend
 * stand-in: the tab lists it from the backend; details lists its passengers, one is unpicked, and cancel shows
 * the refund the stand-in's policy gives for the other (90% more than 48 hours ahead); confirming cancels that
 * seat, and the refund's status follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripsTest {
    private lateinit var server: BackendServer
    private val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 10L * 24 * 3600 * 1000)
    private var seatFare = 0

    @After
    fun stopBackend() = server.stop()

    @Before
    fun aBookingMadeOnThisDevice() {
        // A phone has an Android id (the app's device id); the app talks to the backend stand-in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        // The client keeps the service it was built with: start from a fresh one.
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val api = ABApiClient.getInstance()
        val layout = call<ABSeatListResponse> { done ->
            api.getSeatLayout(ABSeatLayoutRequest().apply { setSourceId("3"); setDestinationId("5"); setJdate(date); setServiceKey("S1001") },
                object : ABApiClient.SeatListCallback {
                    override fun onSeatLayoutLoaded(r: ABSeatListResponse) = done(r)
                    override fun onFailure11(message: String) = throw AssertionError(message)
                })
        }
        seatFare = layout.totalSeatList.lowerDeck_seat_nos.first { it.startsWith("3,") }.split(",")[6].toInt()
        val held = call<ABPaymentResponse> { done ->
            api.blockSeats("hold", ABPaymentRequest().apply {
                setServiceId("S1001"); setJdate(date); setSeatLayoutUniqueId(layout.seatLayoutUniqueId)
                setSelectedSeats("3,4,"); setBoardingPointId("b12^LB Nagar^07:10"); setMobileNo("9876500001")
            }, object : ABApiClient.BookingCallback {
                override fun onBookingSuccess(r: ABPaymentResponse) = done(r)
                override fun onBookingFailure(error: String) = throw AssertionError(error)
            })
        }
        call<ABPaymentResponse> { done ->
            api.bookPayment("session", ABPaymentRequest().apply { setOrderId(held.order_id); setOnwardTicketKey(held.order_id) },
                object : ABApiClient.PaymentCallback2 {
                    override fun onPaymentSuccess(r: ABPaymentResponse) = done(r)
                    override fun onPaymentFailure(error: String) = throw AssertionError(error)
                })
        }
        server.setPaid(held.order_id, true)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun <T> call(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        waitFor("backend answer") { result != null }
        return result!!
    }

    /** The trips tab's fragment on a screen of its own; its list once the backend's trip is in it. */
    private fun tripsList(): Pair<FragmentActivity, ListView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val trips = ABTripsFragmentNew()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, trips).commitNow()
        lateinit var list: ListView
        waitFor("the booked trip listed") {
            list = trips.childFragmentManager.fragments.first().view as ListView
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            list.childCount == 1
        }
        return host to list
    }

    @Test
    fun tripsTabListsTheUsersTripFromTheBackend() {
        val row = tripsList().second.getChildAt(0)
        assertEquals("3,4", row.findViewById<TextView>(R.id.seatSelectionTextView).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.tripsFromTextView).text.toString().contains("Hyderabad"))
    }

    @Test
    fun cancelFromTripDetailsRefundsWhatThePolicyGives() {
        val (main, list) = tripsList()
        list.getChildAt(0).findViewById<View>(R.id.mainLayout).performClick()
        val started = shadowOf(main).nextStartedActivity
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java, started).setup().get()
        // Both passengers are listed, picked; the user unpicks seat 4 and cancels seat 3 alone
        val passengers = details.findViewById<RecyclerView>(R.id.cancelPassengerList)
        waitFor("the ticket's passengers") { passengers.measure(0, 0); passengers.layout(0, 0, 1080, 2000); passengers.childCount == 2 }
        passengers.getChildAt(1).findViewById<View>(R.id.selectionImage).performClick()
        details.findViewById<View>(R.id.cancelTicketButton).performClick()
        lateinit var sheet: TripCancelBottomSheet
        waitFor("the cancel sheet") {
            (details.supportFragmentManager.findFragmentByTag("TripCancelBottomSheet") as? TripCancelBottomSheet)?.also { sheet = it } != null
        }
        val refund = Math.round(seatFare * 0.9f)
        assertEquals("₹ $refund.0", ViewModelProvider(sheet)[TripCancelBottomSheetViewModel::class.java].refundAmount.value)
        sheet.requireView().findViewById<View>(R.id.secondButtonLayout).performClick()
        waitFor("the cancellation confirmed") { details.findViewById<TextView>(R.id.refundText).text.isNotEmpty() }
        assertTrue(details.findViewById<TextView>(R.id.refundText).text.startsWith("Seats 3 cancelled. Refund of Rs $refund"))
        // The refund's status from the backend (getRefundStatus)
        waitFor("the refund status") { details.findViewById<TextView>(R.id.refundStatusText).visibility == View.VISIBLE }
        assertEquals("Refund initiated : ₹$refund", details.findViewById<TextView>(R.id.refundStatusText).text.toString())
    }
}
