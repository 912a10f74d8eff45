package com.zensavel.mobile.seat

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A sleeper on a phone 360 dp wide (job 2): its upper deck, beside the lower one, is brought in
 * by a swipe along the decks and its berth picked. The bus lets each traveller pick a concession
 * on the passenger page, so the seat screen offers no concession card (and no darshan it lacks).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h760dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatDecksTest : SeatScreenTestBase() {
    @Test
    fun theUpperDeckIsReachedOnA360dpPhone() {
        openSeatScreen("Deccan Express")
        waitFor("the seat layout") { seat("1") != null }
        val width = RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels
        fun upperShown() = seat("U1")?.boundsInRoot?.let { it.left >= 0 && it.right <= width } == true
        if (!upperShown()) {
            // The user's swipe along the decks.
            var row = seat("1")
            while (row != null && row.config.getOrNull(SemanticsActions.ScrollBy) == null) row = row.parent
            row!!.config[SemanticsActions.ScrollBy].action!!.invoke(width.toFloat(), 0f)
        }
        waitFor("the upper deck") { upperShown() }
        clickSeat("U1")
        waitFor("the berth's fare") { texts().contains("₹924") }
        assertFalse(texts().contains("Opt for Tirupati Darshan"))
        assertFalse(texts().contains("Opt for Senior Citizen Discount"))
    }
}
