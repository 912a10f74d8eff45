package com.zensavel.mobile.serp

import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import org.junit.Assert.assertEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.app.abhibus.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 8 on the default results screen: a bus card's amenities count opens the bus details sheet with
 * what getBusInfo answers for that bus (its photos, amenities and travel policy) under its operator and rating.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BusDetailsTest : SerpTestBase() {


    @Test
    fun amenitiesCardOpensTheBusDetailsSheet() {
        val screen = loadedResults()
        tapShown(busCard(screen, shownBuses(screen).indexOf("Sunrise Travels")).findViewById<TextView>(R.id.safteyCountTextView)
            .also { assertEquals("3+ Amenities", it.text.toString()) })
        waitFor("the bus info") { screen.viewModel.getBusInfoResponse().value != null }
        waitFor("the bus details") { compose.onAllNodesWithText("WiFi, Charging Point, Water Bottle").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Sunrise Travels").assertExists()
        assertEquals(2, compose.onAllNodesWithContentDescription("Bus Image").fetchSemanticsNodes().size)
        compose.onNodeWithText("★ 4.4", substring = true).assertExists()
        compose.onNodeWithText("Travel policy").performScrollTo().assertIsDisplayed().performClick()
        compose.onNodeWithText("Luggage").assertExists()
        compose.onNodeWithText("Boarding").assertExists()
    }
}
