package com.zensavel.mobile.serp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.zensavel.mobile.view.screens.seatLayoutScreen.RatingCard
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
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
 * On the default results screen: a bus card's amenities count opens the bus details sheet with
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

    /**
     * The sheet's rating badge of a bus rated under 3 (the stand-in's operators are rated 3.9 to 4.4): its white
     * score is readable on the band behind it (a contrast of 4.5, as for small text).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun lowRatingBadgeReadsWhiteOnItsBand() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent { RatingCard(2.5f, "12") }
        val score = compose.onNodeWithText("2.5").fetchSemanticsNode().boundsInWindow
        val window = host.window.decorView
        val drawn = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        // the band beside the score
        val band = drawn.getPixel(score.right.toInt() + 1, score.center.y.toInt())
        fun luminance(c: Int) = listOf(Color.red(c), Color.green(c), Color.blue(c)).map { it / 255.0 }
            .map { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }.let { 0.2126 * it[0] + 0.7152 * it[1] + 0.0722 * it[2] }
        assertTrue(1.05 / (luminance(band) + 0.05) >= 4.5)
    }
}
