/*
 * Opens the seat screen three times, each with one cause of failure: the phone offline, a service
 * key the backend lacks, and the backend stopped. Each run waits for its own message. The first
 * two screens are torn down before the next case starts, so each check reads only the screen just
 * opened.
 */
package com.zensavel.mobile.seat

import android.content.Intent
import com.zensavel.mobile.datamodel.ABSearchBundle
import androidx.compose.ui.semantics.SemanticsActions
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.utils.AppPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The seat screen's messages when the layout can't load: no network, a bus the backend
 * no longer has, no answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatLoadErrorsTest : SeatScreenTestBase() {
    @Test
    fun noNetworkNoAnswerAndAnUnavailableChartShowTheirMessages() {
        // The intent comes from the results screen, which needs the network, so it is made before
        // the phone goes offline.
        var intent = seatIntent("Sunrise Travels")
        online(false)
        var screen = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the no-network message") { texts().contains("No Internet Connection") }
        screen.pause().stop().destroy()
        online(true)

        // A bus the backend no longer knows has no seat chart.
        intent = seatIntent("Sunrise Travels")
        // S9999 replaces the picked bus's key, so the layout the screen asks for belongs to no
        // bus.
        val bundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        bundle.onwardAbServiceDetails!!.serviceKey = "S9999"
        screen = Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the unavailable chart") { texts().contains("Seat Chart is Currently Unavailable") }
        screen.pause().stop().destroy()

        intent = seatIntent("Sunrise Travels")
        // The backend stops only after the intent is made. A new one is started at the end and
        // stored in server for what runs later.
        server.stop()
        Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the no-answer message") { texts().contains("server not responding") }
        server = backend.BackendServer.start(0)
    }
}
