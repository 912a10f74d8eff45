package com.zensavel.mobile.seat

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import java.lang.reflect.Proxy

/**
 * Near me: with the location permission given, the boarding points show their distance
 * from the phone's location and the nearest comes first, under the map card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp", shadows = [PointsNearMeTest.FusedLocation::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PointsNearMeTest : SeatScreenTestBase() {
    /** The phone has no Play services here: its fused location client answers with the phone's last known fix. */
    @Implements(LocationServices::class)
    class FusedLocation {
        companion object {
            @JvmStatic @Implementation
            fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                    check(method.name == "getLastLocation") { method.name }
                    Tasks.forResult(context.getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                } as FusedLocationProviderClient
        }
    }

    @Test
    fun theNearestBoardingPointComesFirst() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The phone stands in LB Nagar, 14 km from Ameerpet, the bus's first point.
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 17.35; longitude = 78.55 })
        boardingPointsForOneSeat()
        assertEquals(listOf("LB NAGAR", "~0.53 Km", "AMEERPET", "~14.52 Km"),
            texts().filter { it == "LB NAGAR" || it == "AMEERPET" || it.startsWith("~") })
        // The points carry their coordinates: the map card sits above them.
        assertTrue(texts().containsAll(listOf("Map View", "See boarding points near you")))
    }
}
