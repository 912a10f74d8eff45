package com.zensavel.mobile.viewmodels

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The search-results view model as the results screen drives it: opened with the home screen's
 * search bundle it loads the route's buses from the backend stand-in; a bus the user opens gets
 * its details (photos) into the flow the details sheet reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SearchResultsViewModelTest {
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

    /** Lets network answers arrive and their posts run on the main looper until the check holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun searchLoadsTheRouteBusesAndAnOpenedBusGetsItsDetails() {
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val data = ABSearchData().apply {
            setSourceId("3"); setSourceName("Hyderabad")
            setDestinationId("5"); setDestinationName("Vijayawada")
            setJDate(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.time))
        }
        val viewModel = ABSearchBusViewModelKt()
        viewModel.setAppContext(RuntimeEnvironment.getApplication())
        viewModel.initFromIntent(Bundle().apply {
            putSerializable("searchBundle", ABSearchBundle().apply { onwardJourneyAbSearchData = data })
        })

        waitFor("the bus list") { viewModel.serviceListLive.value != null }
        val buses = viewModel.serviceListLive.value!!.serviceDetailsList!!
        assertEquals(setOf("S1001", "S1002"), buses.map { it.serviceKey }.toSet())
        assertEquals("2", viewModel.resultCount.value)
        assertFalse(viewModel.progressState.value!!)

        viewModel.updateBusInfo(buses.first { it.serviceKey == "S1001" }, null)
        waitFor("the bus details") { viewModel.getBusInfoResponse().value != null }
        assertEquals(2, viewModel.getBusInfoResponse().value!!.busPhotos!!.size)
    }
}
