/*
 * Opens the seat screen for one bus and drives its Compose bus details sheet through the base
 * class's semantics helpers. Each step waits on visible texts or content descriptions before the
 * next, so the sheet is expanded only after the bus info has loaded, and each tab's content is
 * checked after its tap.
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
 * The bus details sheet on the seat screen: photos, points, cancellation, amenities and
 * travel policy from the backend's bus info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class BusDetailsSheetTest : SeatScreenTestBase() {
    @Test
    fun busDetailsSheetShowsPhotosAmenitiesPointsAndPolicies() {
        openSeatScreen("Sunrise Travels")
        waitFor("the bus info") { texts().contains("Amenities") }
        // Invokes the Expand action of the first node offering one, not a click, so it works
        // without knowing that node's label.
        nodes().first { it.config.contains(SemanticsActions.Expand) }.config[SemanticsActions.Expand].action!!.invoke()
        waitFor("the bus photos and points") {
            // The count must be exactly two, so a missing or extra photo keeps the wait from
            // passing.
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
