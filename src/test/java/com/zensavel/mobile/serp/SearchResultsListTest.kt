package com.zensavel.mobile.serp

import android.view.View
import backend.BackendServer
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.connection.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.zensavel.mobile.ABSearchBusViewKt
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.URI

/**
 * Bus search results: the results screen opened with the search the home screen's search
 * button passes (searchInfo{searchBundle}, selectedDate ...) loads the route's buses from the backend
 * stand-in and shows them in its main list (ABBusesListAdapter) with their count; a route without
 * buses shows the no-buses panel, a failed search the error panel whose Retry searches again and gives
 * its place to the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SearchResultsListTest : SerpTestBase() {

    @Test
    fun searchShowsTheRoutesBuses() {
        val screen = loadedResults()
        assertEquals(listOf("Deccan Express", "Sunrise Travels"), shownBuses(screen).sorted())
        assertEquals("2 buses found", screen.binding.headerBinding.servicesFoundText.text.toString())
        // The list has room on the screen under the bars above it.
        assertTrue(screen.binding.recycleViewsParent.isShown && screen.binding.recycleViewsParent.height > 0)
    }

    @Test
    fun routeWithoutBusesShowsTheNoBusesPanelWhoseButtonGoesHome() {
        val screen = openResults(from = "9" to "Tirupati", to = "11" to "Warangal")
        val panel = screen.binding.toolbarBinding
        waitFor("the no-buses panel") { panel.primeFailureLayout.visibility == View.VISIBLE }
        assertEquals("No buses found on this route for the selected date", panel.errorText.text.toString())
        assertTrue(seen(panel.errorText))
        tapShown(panel.retryButton)
        assertEquals(ABMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedSearchShowsTheErrorPanelAndRetryLoadsTheBuses() {
        val port = URI(server.baseUrl()).port
        val intent = searchIntent(ABSearchBusViewKt::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(1))
        server.stop()
        val screen = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup().get()
        val panel = screen.binding.toolbarBinding
        waitFor("the error panel") { panel.failureMessageText.text.isNotEmpty() }
        assertEquals(View.VISIBLE, panel.primeFailureLayout.visibility)
        server = BackendServer.start(port)
        ApiClient.baseUrl = server.baseUrl()
        // The message and its Retry have room in the panel.
        assertTrue(seen(panel.failureMessageText))
        tapShown(panel.retryButton)
        waitForBuses(screen)
        assertEquals(2, shownBuses(screen).size)
        // The list takes the panel's place.
        assertFalse(panel.retryButton.isShown)
        assertTrue(screen.binding.recycleViewsParent.isShown)
    }
}
