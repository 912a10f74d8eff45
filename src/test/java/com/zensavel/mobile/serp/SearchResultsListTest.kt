package com.zensavel.mobile.serp

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import androidx.test.core.app.ApplicationProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Bus search results: the results screen opened with the search the home screen's search button
 * passes (searchInfo{searchBundle}, selectedDate ...) loads the route's buses from the backend
 * stand-in and shows them in its main list (ABBusesListAdapter).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SearchResultsListTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() = server.stop()

    /** Lets the network answer (OkHttp threads) arrive and its posts run, until the check holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun searchShowsTheRoutesBuses() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.time)
        val data = ABSearchData().apply {
            sourceId = "3"; sourceName = "Hyderabad"
            destinationId = "5"; destinationName = "Vijayawada"
            jDate = date
        }
        val bundle = Bundle().apply { putSerializable("searchBundle", ABSearchBundle().apply { onwardJourneyAbSearchData = data; origin = "homepage" }) }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABSearchBusViewKt::class.java)
            .putExtra("selectedDate", date).putExtra("App_Index", false).putExtra("origin", "homepage")
            .putExtra("fromResumeBooking", false).putExtra("searchInfo", bundle)
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup().get()

        waitFor("the bus list") { (screen.binding.recycleViewsParent.adapter?.itemCount ?: 0) > 0 }
        val rows = (screen.binding.recycleViewsParent.adapter as ABBusesListAdapter).getFilterList()
        val buses = rows.flatMap { it.subList ?: arrayListOf() }.map { it.travelerAgentName }.sorted()
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), buses)
    }
}
