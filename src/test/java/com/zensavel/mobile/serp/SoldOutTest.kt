package com.zensavel.mobile.serp

import android.provider.Settings
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The sold-out answer: a bus whose last seats went while the results were open is picked, the
 * seat screen finds no seat left and goes back with seatNotAvailable, and the results say it is sold out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SoldOutTest : SerpTestBase() {

    /** Another phone holds every seat of the service (six a hold, the most one hold takes). */
    private fun takeAllSeats(service: String, date: String) {
        val layout = seatLayoutOf(service, date)
        (layout.totalSeatList.lowerDeck_seat_nos + layout.totalSeatList.upperDeck_seat_nos).map { it.split(",")[0] }.chunked(6).forEach { nos ->
            hold(ABPaymentRequest().apply {
                setServiceId(service); setJdate(date); setSeatLayoutUniqueId(layout.seatLayoutUniqueId); setSelectedSeats(nos.joinToString(",")); setMobileNo("9876500003")
            })
        }
    }

    @Test
    fun aBusSoldOutSinceTheListLoadedBringsBackItsMessage() {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        online()
        val screen = loadedResults()
        takeAllSeats("S1002", day(1))
        tapShown(busCard(screen, shownBuses(screen).indexOf("Deccan Express")).findViewById(R.id.mainLayoutRtc))
        val asked = shadowOf(screen).nextStartedActivityForResult
        val seats = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, asked.intent).setup().get()
        waitFor("the seat screen to go back") { seats.isFinishing }
        shadowOf(screen).receiveResult(asked.intent, shadowOf(seats).resultCode, shadowOf(seats).resultIntent)
        assertEquals("This bus is sold out, please choose another bus", ShadowToast.getTextOfLatestToast())
    }
}
