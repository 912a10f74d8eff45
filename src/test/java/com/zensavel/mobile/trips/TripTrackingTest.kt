package com.zensavel.mobile.trips

import android.Manifest
import android.content.Intent
import android.view.View
import android.webkit.WebView
import java.net.URL
import android.widget.TextView
import com.app.abhibus.R
import com.google.firebase.firestore.FirebaseFirestore
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.fragments.ABTrackingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Tracking from the trips tab: an upcoming trip with live tracking opens the tracking screen on its
 * service's document, where the driver is called; a trip with only a tracking link opens its tracking page,
 * which shows where the bus is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripTrackingTest : TripsTabTestBase() {

    @Test
    fun upcomingTripTracksLiveOrOnItsPage() {
        FirebaseFirestore.getInstance().collection("services").document("1002").set(mapOf(
            "serviceNo" to 1002, "source" to "Hyderabad", "destination" to "Vijayawada", "driverName" to "Suresh",
            "driverNumber" to "9000000002", "vehicleNumber" to "AP16 CD 4321"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        signedInTrips()
        // Live tracking: the tracking screen follows the service's document; its driver is called
        tap(rows("Upcoming").first { seats(it) == "4" }.findViewById(R.id.trackIconButton))
        val live = shadowOf(main).nextStartedActivity
        assertEquals(ABBusTrackingViewKt::class.java.name, live.component!!.className)
        val tracking = Robolectric.buildActivity(ABBusTrackingViewKt::class.java, live).setup().get()
        idle()
        assertEquals("AP16 CD 4321", tracking.findViewById<TextView>(R.id.vehicleNumberText).text.toString())
        tap(tracking.findViewById(R.id.driverPhoneCard))
        val call = shadowOf(tracking).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:9000000002", call.data.toString())
        // A trip with only a tracking link opens its tracking page
        tap(rows("Upcoming").first { seats(it) == "9,10" }.findViewById(R.id.trackIconButton))
        val page = shadowOf(main).nextStartedActivity
        assertEquals(ABTrackingActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("trackingURL")!!.contains("redirectUrl="))
        val web = Robolectric.buildActivity(ABTrackingActivity::class.java, page).setup().get().findViewById<WebView>(R.id.webView)
        // what the web view gets there (the link sends it on to the trip's tracking page): the bus and where it is
        val shown = URL(shadowOf(web).lastLoadedUrl).readText()
        assertTrue(shown, shown.contains("Bus SR-1001: Hyderabad to Vijayawada") && shown.contains("Leaves Ameerpet at 06:30"))
    }
}
