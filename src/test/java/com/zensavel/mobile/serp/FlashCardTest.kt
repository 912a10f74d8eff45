package com.zensavel.mobile.serp

import android.widget.Button
import android.widget.TextView
import com.zensavel.mobile.fragments.FlashCardExpandedBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The flash offer (getFlashOffer): the route's offer shows its mini card; tapped, the full card
 * opens with the offer's amount, and taking the offer searches again for the offer's operator with its coupon.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FlashCardTest : SerpTestBase() {
    @Test
    fun takingTheFlashOfferShowsTheOperatorsBuses() {
        val screen = loadedResults()
        assertEquals(setOf("Sunrise Travels", "Deccan Express"), shownBuses(screen).toSet())
        waitFor("the mini card") { seen(screen.binding.ivCart) }
        tapShown(screen.binding.ivCart)
        fun sheet() = screen.supportFragmentManager.fragments.filterIsInstance<FlashCardExpandedBottomSheetFragment>().firstOrNull()?.view
        waitFor("the full card") { sheet() != null }
        // A flat offer shows its amount in rupees.
        assertEquals(listOf("Sunrise Travels \u00b7 \u20b975"), views(sheet()!!) { it is TextView && it !is Button }.map { (it as TextView).text.toString() })
        val take = views(sheet()!!) { it is Button }.single()
        tapShown(take)
        waitFor("the offer's buses") { shownBuses(screen) == listOf("Sunrise Travels") }
        // The offer's coupon goes on with the search to the seat screen.
        assertEquals("FLASH75", screen.viewModel.getServiceKey())
    }
}
