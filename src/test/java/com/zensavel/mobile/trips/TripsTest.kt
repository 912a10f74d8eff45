package com.zensavel.mobile.trips

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.TripCancelBottomSheet
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A trip booked on this device (a guest's) through the trips tab and trip details, against the backend
 * stand-in: the tab lists it from the backend; details lists its passengers, one is unpicked, and cancel shows
 * the refund the stand-in's policy gives for the other (90% more than 48 hours ahead); confirming cancels that
 * seat, and the refund's status follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripsTest : HomeTestBase() {
    private var seatFare = 0

    @Before
    fun aBookingMadeOnThisDevice() {
        server.setPaid(holdAndPay().order_id, true)
        seatFare = seatLayout.totalSeatList.lowerDeck_seat_nos.first { it.startsWith("3,") }.split(",")[6].toInt()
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
