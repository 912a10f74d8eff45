package com.zensavel.mobile.serp

import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.app.abhibus.R
import com.zensavel.mobile.adapter.ABBusesListAdapter
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 8 on the default results screen: a bus card's amenities card opens the bus details sheet with
 * what getBusInfo answers for that bus (its amenities and travel policy) under its operator and rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BusDetailsTest : SerpTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun amenitiesCardOpensTheBusDetailsSheet() {
        val screen = loadedResults(from = "7" to "Bangalore", to = "9" to "Tirupati")
        val bus = (screen.binding.recycleViewsParent.adapter as ABBusesListAdapter).getFilterList().indexOfFirst { it.itemType == 1 }
        busCard(screen, bus).findViewById<View>(R.id.safetyLayout).performClick()
        waitFor("the bus info") { screen.viewModel.getBusInfoResponse().value != null }
        waitFor("the bus details") { compose.onAllNodesWithText("WiFi, Water Bottle").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Sunrise Travels").assertExists()
        compose.onNodeWithText("★ 4.4", substring = true).assertExists()
        compose.onNodeWithText("Travel policy").performClick()
        compose.onNodeWithText("Luggage").assertExists()
        compose.onNodeWithText("Boarding").assertExists()
    }
}
