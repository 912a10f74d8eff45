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
 * Job 8, a past trip from the trips tab: rating it opens its feedback page; within 15 days
 * of the journey the card books the return journey (the route searched the other way).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PastTripTest : TripsTabTestBase() {

    @Test
    fun pastTripIsRatedAndBookedAgain() {
        signedInTrips()
        val past = rows("Past").single()
        past.findViewById<View>(R.id.rateTripTextView).performClick()
        val rate = shadowOf(main).nextStartedActivity
        assertEquals(ABTripFeedbackDeepLinkFragment::class.java.name, rate.component!!.className)
        assertTrue(rate.getStringExtra("deep_link_url")!!.contains("tripFeedback?ticket=TKT"))

        // Six days after the journey the card offers the return journey
        val book = rows("Past").single()
        assertEquals("Book Return", book.findViewById<TextView>(R.id.bookAgainTextView).text.toString())
        book.findViewById<View>(R.id.bookAgainButton).performClick()
        val again = shadowOf(main).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, again.component!!.className)
        val search = (again.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals("3", search.sourceId)
        assertEquals("5", search.destinationId)
    }
}
