package com.zensavel.mobile.seat

import android.content.Intent
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A failed seat block coming back to the seat screen (job 7) clears the pick and shows its message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatBlockErrorTest : SeatScreenTestBase() {
    @Test
    fun aFailedSeatBlockClearsThePickAndShowsItsMessage() {
        val seats = openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("one seat's fare") { texts().contains("₹651") }
        // As the passenger screen sends the user back when the seat could not be held.
        seats.newIntent(Intent(seats.get(), BoardingDroppingSeatSelectionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("refreshLayout", true)
            .putExtra("seatBlockingObj", ABInfoOverlayResponse().apply {
                messageTitle = "Seat 5 is no longer available"
                messageSubTitle = arrayListOf("Please select another seat")
            }))
        waitFor("the error sheet") { texts().containsAll(listOf("Seat 5 is no longer available", "Please select another seat")) }
        assertFalse(texts().contains("₹651"))
    }
}
