package com.zensavel.mobile.trips

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.viewmodels.tripDetailSyncTask
import kotlinx.coroutines.runBlocking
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
 * The crew of a synced trip on its details screen: the trips sync stores the ticket's partner and crew
 * contacts; the details list only the crew, and a row's call opens the dialler with its number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripCrewTest {
    @Test
    fun crewOfTheTicketListedAndCalled() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        runBlocking {
            tripDetailSyncTask(ABTripDetail().apply {
                ticketNo = "T7001"
                busPartnerDetails = arrayListOf(BusContactDetails().apply { title = "Operator"; value = "040-1234" })
                crewDetails = arrayListOf(BusContactDetails().apply { title = "Driver"; name = "Ravi"; contactNumber = "9876500002" })
            })
        }
        val trip = ABTrip().apply { ticketNo = "T7001"; type = "Upcoming"; source = "Hyderabad"; destination = "Vijayawada" }
        val details = Robolectric.buildActivity(ABTripDetailsActivity::class.java,
            Intent(app, ABTripDetailsActivity::class.java).putExtra("completeTrip", trip)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = details.findViewById<RecyclerView>(R.id.busCrewList)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Ravi", row.findViewById<TextView>(R.id.crewNameText).text.toString())
        row.findViewById<android.view.View>(R.id.callView).performClick()
        val dial = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9876500002", dial.data.toString())
    }
}
