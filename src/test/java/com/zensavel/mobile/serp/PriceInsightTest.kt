package com.zensavel.mobile.serp

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.utils.SERPFiltersUtil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Of the results screen: once the list is in, the price insight's coin shows beside the trip
 * summary; tapped, it opens the insight sheet: the lowest and highest fare and the bus count of each
 * bus type the list holds; choosing a type filters the list to it, sorted by price. The phone turned
 * while the sheet shows, the screen comes back without it and the coin opens it again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PriceInsightTest : SerpTestBase() {


    @Test
    fun theCoinOpensTheFaresOfEachBusType() {
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, searchIntent(ABSearchBusViewKt::class.java, "3" to "Hyderabad", "5" to "Vijayawada", day(1))).setup()
        waitForBuses(results.get())
        // The coin: the tap target after the back button and the trip summary in the top bar.
        val coin = hasClickAction() and hasAnySibling(hasContentDescription("Back Button"))
        waitFor("the price insight coin") { compose.onAllNodes(coin).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(coin).onLast().assertIsDisplayed().performClick()
        waitFor("the price insight sheet") { compose.onAllNodesWithTag("priceInsight").fetchSemanticsNodes().isNotEmpty() }
        // Fares with GST: the AC seater 620 + 31, the AC sleeper 880 + 44; no non-AC buses on the route.
        compose.onNodeWithTag("priceInsight_1,3").assertIsDisplayed()
        compose.onNodeWithText("AC Seater").assertIsDisplayed()
        compose.onNodeWithText("₹651 - ₹651 · 1 buses").assertIsDisplayed()
        compose.onNodeWithText("AC Sleeper").assertIsDisplayed()
        compose.onNodeWithText("₹924 - ₹924 · 1 buses").assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithTag("priceInsight_2,3").fetchSemanticsNodes().size)

        // The phone turned: the screen comes back without the sheet, and the coin opens it again.
        val screen = results.recreate().get()
        waitForBuses(screen)
        assertTrue(screen.supportFragmentManager.fragments.none { it is PriceInsightBottomSheet })
        waitFor("the price insight coin") { compose.onAllNodes(coin).fetchSemanticsNodes().size == 2 }
        compose.onAllNodes(coin).onLast().assertIsDisplayed().performClick()
        waitFor("the price insight sheet") { compose.onAllNodesWithTag("priceInsight").fetchSemanticsNodes().isNotEmpty() }

        // Choosing AC Sleeper keeps its bus, cheapest first.
        compose.onNodeWithTag("priceInsight_1,4").assertIsDisplayed().performClick()
        waitFor("the AC sleeper bus") { shownBuses(screen) == listOf("Deccan Express") }
        assertEquals(listOf("SORT_PRICE_LTH"), SERPFiltersUtil.getFilterModel().selectedFiltersMap["Sort By"])
    }
}
