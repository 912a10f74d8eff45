package com.zensavel.mobile.serp

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The return-leg offer on the default results screen: a route whose way back has a bus with a
 * return-journey offer opens the offer's sheet over the list, once a loaded list (declined, the next
 * day's list opens it again, once); taking it searches again for the
 * operators it names, and that list offers nothing more.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class ReturnOfferTest : SerpTestBase() {


    @Test
    fun offerOfTheWayBackOpensItsSheetAndTakingItShowsItsOperators() {
        val screen = loadedResults(from = "5" to "Vijayawada", to = "3" to "Hyderabad")
        fun sheets() = compose.onAllNodesWithTag("edgeReturnOffer").fetchSemanticsNodes().size
        waitFor("the offer sheet") { sheets() > 0 }
        // Declined, then the day after picked in the date popup: that day's list opens the offer's sheet once.
        compose.onNodeWithTag("edgeReturnIgnore").assertIsDisplayed().performClick()
        waitFor("the sheet closed") { sheets() == 0 }
        val grid = screen.binding.dateGridView
        tapShown(dayCell(grid, 2))
        waitFor("the day after's offer") { screen.viewModel.getServiceListResponse()?.serviceDetailsList?.firstOrNull()?.journeyDate == day(2) && sheets() > 0 }
        idle()
        assertEquals(1, sheets())
        compose.onNodeWithText(screen.getString(R.string.edge_return_offer_title, 1)).assertExists()
        val first = screen.viewModel.getServiceListResponse()
        compose.onNodeWithTag("edgeReturnApply").assertIsDisplayed().performClick()
        waitFor("the operators' list") { screen.viewModel.getServiceListResponse() !== first && shownBuses(screen) == listOf("Sunrise Travels") }
        assertEquals(null, screen.viewModel.getServiceListResponse()?.edgeReturnOfferInfo)
    }
}
