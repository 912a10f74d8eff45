package com.zensavel.mobile.viewmodels

import android.os.Bundle
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.serp.SerpTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The search-results view model as the results screen drives it: opened with the home screen's
 * search bundle it loads the route's buses from the backend stand-in; a bus the user opens gets
 * its details (photos) into the flow the details sheet reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SearchResultsViewModelTest : SerpTestBase() {
    @Test
    fun searchLoadsTheRouteBusesAndAnOpenedBusGetsItsDetails() {
        val data = ABSearchData().apply {
            setSourceId("3"); setSourceName("Hyderabad")
            setDestinationId("5"); setDestinationName("Vijayawada")
            setJDate(day(1))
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
