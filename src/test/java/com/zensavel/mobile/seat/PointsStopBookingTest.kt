package com.zensavel.mobile.seat

import android.Manifest
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Boarding points past their stop-booking time: on a bus today, a point that has already
 * passed is left out of the boarding list; the points still ahead stay, and near me (the phone by
 * Ramavarappadu) sorts them nearest first without losing one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp", shadows = [PointsNearMeTest.FusedLocation::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PointsStopBookingTest : SeatScreenTestBase() {
    @Test
    fun aPointPastItsStopBookingTimeIsLeftOut() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 16.521; longitude = 80.679 })
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis())
        openSeatScreen("Deccan Express", "5" to "Vijayawada", "11" to "Warangal", today)
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("the seat picked") { texts().contains("Seat") }
        click("Proceed")
        waitFor("the boarding points by distance") { texts().contains("Select Boarding Point") && texts().any { it.startsWith("~") } }
        assertEquals(listOf("RAMAVARAPPADU", "PNBS"), texts().filter { it in listOf("RAMAVARAPPADU", "PNBS", "BENZ CIRCLE") })
    }
}
