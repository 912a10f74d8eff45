package com.zensavel.mobile.trips

import android.content.Intent
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.orm.SugarRecord
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.datamodel.ABTrip
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 6, trip mode: the dashboard opened for a synced upcoming trip, with the intent the home trip-mode
 * button builds, fills its widgets: the route map with the drop point, the speedometer (asking first for the
 * location it measures with), sharing, the stay and the places to visit at
 * the destination.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripModeTest : TripsTabTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun dashboardFillsItsWidgetsForTheTrip() {
        signedInTrips()
        val trip = SugarRecord.listAll(ABTrip::class.java).single { it.selectedSeats == "4" }
        Robolectric.buildActivity(TravelDashboardActivity::class.java,
            Intent(main, TravelDashboardActivity::class.java).putExtra("trip_data", trip)).setup()
        idle()
        compose.onNodeWithText("Drop Point: ${trip.droppingPlace}").assertExists()
        // the speedometer first asks for the location it measures with
        compose.onNodeWithText("Location permission is required for speed calculation.").assertExists()
        compose.onNodeWithText("I Love it").assertExists()
        compose.onNodeWithText("Stay in Vijayawada").assertExists()
        // places to visit at the destination, from the backend
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Places to visit").fetchSemanticsNodes().isNotEmpty() }
    }
}
