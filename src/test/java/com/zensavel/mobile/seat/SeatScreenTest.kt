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
 * The seat screen opened from a bus tapped on the results: route and date, the seat layout
 * with its legends, the bus info and the amenities.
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
        assertTrue(texts().containsAll(listOf("Available", "For Female", "For Male", "Female booked", "Booked")))
        assertTrue(texts().any { it.startsWith("$date, 06:30") })
        // The bus info: its points and its amenities (as the results' service lists them).
        waitFor("the bus info") { texts().containsAll(listOf("Ameerpet", "LB Nagar", "Vijayawada Bus Stand", "Amenities")) }
        // The latest amenities are kept for the other screens.
        waitFor("the amenities stored") { AppPreferences.getInstance().savedAmenities.any { it.title == "Reading Light" } }
    }
}
