package com.zensavel.mobile.trips

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.google.firebase.firestore.FirebaseFirestore
import com.zensavel.mobile.ABBusTrackingViewKt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Live bus tracking as a trips row opens it (trackingArgs = service number, title, "trips"): the service's
 * document (Firestore stand-in) fills the journey and driver details, with the call-driver card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BusTrackingTest {
    @Test
    fun trackingShowsTheServiceAndItsDriver() {
        FirebaseFirestore.getInstance().collection("services").document("4521").set(mapOf(
            "serviceNo" to 4521, "source" to "Hyderabad", "destination" to "Vijayawada", "journeyDate" to "2026-12-26",
            "startTime" to "07:10", "endTime" to "12:40", "duration" to "5h 30m", "driverName" to "Ramesh",
            "driverNumber" to "9000000001", "vehicleNumber" to "TS09 AB 1234"))
        val intent = Intent(RuntimeEnvironment.getApplication(), ABBusTrackingViewKt::class.java)
            .putExtra("trackingArgs", arrayOf("4521", "Hyderabad to Vijayawada", "trips"))
        val screen = Robolectric.buildActivity(ABBusTrackingViewKt::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Hyderabad to Vijayawada", screen.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Hyderabad", screen.findViewById<TextView>(R.id.sourceText).text.toString())
        assertEquals("TS09 AB 1234", screen.findViewById<TextView>(R.id.vehicleNumberText).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.driverPhoneCard).visibility)
    }
}
