package com.zensavel.mobile.trips

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.FirebaseFirestore
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABLoginFragmentNew
import com.zensavel.mobile.fragments.ABTrackingActivity
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.ABTripFeedbackDeepLinkFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.home.HomeTestBase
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
import org.robolectric.shadows.ShadowDialog

/**
 * Job 1, my trips: a guest is offered the login prompt; once logged in there, each of the user's
 * bookings from the backend shows in its tab (upcoming, past, cancelled, failed).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class MyTripsTest : TripsTabTestBase() {

    @Test
    fun guestIsAskedToLogInThenEachStateShowsInItsTab() {
        main = launchToMain()
        waitFor("the first start's login sheet") { sheetPage(main) is ABLoginFragmentNew }
        sheetPage(main)!!.requireView().findViewById<View>(R.id.closeButton).performClick()
        waitFor("the sheet closed") { main.supportFragmentManager.findFragmentByTag("Login") == null }
        openTripsTab()
        val prompt = trips.requireView().findViewById<View>(R.id.tripsLoginPrompt)
        assertEquals(View.VISIBLE, prompt.visibility)
        prompt.performClick()
        signIn(main, "9876500003")
        assertEquals(View.GONE, prompt.visibility)

        waitFor("the user's trips") { rows("Upcoming").isNotEmpty() }
        assertEquals(listOf("4", "9,10"), rows("Upcoming").map { seats(it) }.sorted())
        assertTrue(route(rows("Past").single()).startsWith("Vijayawada"))
        assertTrue(route(rows("Cancelled").single()).contains("Bangalore"))
        assertEquals(1, rows("Failed").size)
    }
}
