package com.zensavel.mobile.serp

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 9 of the results screen: with the price insight on (and set to open by itself), the first
 * search of a route and day opens the insight sheet: the lowest and highest fare and the bus count
 * of each bus type the list holds; choosing a type filters the list to it, sorted by price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PriceInsightTest : SerpTestBase() {


    @Test
    fun firstSearchOfTheDayOpensTheFaresOfEachBusType() {
        home
        // The price insight a server's config turns on (the defaults leave it off), set to open by itself.
        AppPreferences.getInstance().setPriceFilterData("{\"isEnable\":true,\"autoEnable\":\"1\",\"minServiceCount\":\"1\"}")
        val screen = loadedResults()
        waitFor("the price insight sheet") { compose.onAllNodesWithTag("priceInsight").fetchSemanticsNodes().isNotEmpty() }
        // Fares with GST: the AC seater 620 + 31, the AC sleeper 880 + 44; no non-AC buses on the route.
        compose.onNodeWithTag("priceInsight_1,3").assertIsDisplayed()
        compose.onNodeWithText("AC Seater").assertIsDisplayed()
        compose.onNodeWithText("₹651 - ₹651 · 1 buses").assertIsDisplayed()
        compose.onNodeWithText("AC Sleeper").assertIsDisplayed()
        compose.onNodeWithText("₹924 - ₹924 · 1 buses").assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithTag("priceInsight_2,3").fetchSemanticsNodes().size)

        // Choosing AC Sleeper keeps its bus, cheapest first.
        compose.onNodeWithTag("priceInsight_1,4").assertIsDisplayed().performClick()
        waitFor("the AC sleeper bus") { shownBuses(screen) == listOf("Deccan Express") }
        assertEquals(listOf("SORT_PRICE_LTH"), SERPFiltersUtil.getFilterModel().selectedFiltersMap["Sort By"])
    }
}
