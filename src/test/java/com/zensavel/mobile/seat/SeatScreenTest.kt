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
 * The seat screen opened from a bus tapped on the results: what it loads and shows (job 1), and
 * the messages when it can't.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatScreenTest : SeatScreenTestBase() {

    @Test
    fun openShowsRouteDateSeatsBusInfoAndAmenities() {
        openSeatScreen("Sunrise Travels")
        waitFor("the seat layout") { seat("5") != null && seat("32") != null }
        val date = SimpleDateFormat("EEE dd MMM yyyy", Locale.getDefault())
            .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time)
        assertTrue(texts().contains("Hyderabad → Vijayawada"))
        assertTrue(texts().any { it.startsWith("$date, 06:30") })
        // The bus info: its points and its amenities (as the results' service lists them).
        waitFor("the bus info") { texts().containsAll(listOf("Ameerpet", "LB Nagar", "Vijayawada Bus Stand", "Amenities")) }
        // The latest amenities are kept for the other screens.
        waitFor("the amenities stored") { AppPreferences.getInstance().savedAmenities.any { it.title == "Reading Light" } }
    }

    @Test
    fun rtcBusOpensOnItsPoints() {
        openSeatScreen("State Road Transport", to = "7" to "Bangalore")
        waitFor("the boarding points") { texts().containsAll(listOf("Select Boarding Point", "MGBS")) }
        assertTrue(seat("5") == null)
    }

    @Test
    fun noNetworkNoAnswerAndAnUnavailableChartShowTheirMessages() {
        var intent = seatIntent("Sunrise Travels")
        online(false)
        Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the no-network message") { texts().contains("No Internet Connection") }
        online(true)

        // A bus the backend no longer knows has no seat chart.
        intent = seatIntent("Sunrise Travels")
        val bundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        bundle.onwardAbServiceDetails!!.serviceKey = "S9999"
        Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the unavailable chart") { texts().contains("Seat Chart is Currently Unavailable") }

        intent = seatIntent("Sunrise Travels")
        server.stop()
        Robolectric.buildActivity(BoardingDroppingSeatSelectionActivity::class.java, intent).setup()
        waitFor("the no-answer message") { texts().any { it.contains("connect", true) || it.contains("response", true) } }
        server = backend.BackendServer.start(0)
    }

    @Test
    fun busDetailsSheetShowsPhotosAmenitiesPointsAndPolicies() {
        openSeatScreen("Sunrise Travels")
        waitFor("the bus info") { texts().contains("Amenities") }
        nodes().first { it.config.contains(SemanticsActions.Expand) }.config[SemanticsActions.Expand].action!!.invoke()
        waitFor("the bus photos and points") {
            descriptions().count { it == "Bus Image" } == 2 && texts().containsAll(listOf("Ameerpet", "Benz Circle"))
        }
        click("Cancellation Policy")
        waitFor("the cancellation policy") { texts().any { it.contains("More than 48 hours before departure") } }
        click("Amenities")
        waitFor("the amenities") { texts().containsAll(listOf("WiFi", "Water Bottle")) }
        click("Travel Policy")
        waitFor("the travel policy") { texts().contains("Two pieces per passenger") }
    }
}
