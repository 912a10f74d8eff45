/*
 * Tests the payment hold's two exits, both ending on the seat screen. Each test opens the payment
 * screen through openPayment under a paused looper, moves the clock or presses Back, then taps a
 * button on the latest shown dialog. The shared check reads the next started intent and expects
 * the payment screen to be finishing.
 */
package com.zensavel.mobile.payment

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The payment timer counts down the hold (10 minutes); when it runs out the sheet says the
 * booking time expired and its button re-opens the seat screen. Back asks first (the leave-payment
 * sheet), and its back-to-seats button re-opens the seat screen too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentTimerTest : FinalPaymentTestBase() {

    /**
     * Takes the next started intent off the queue, so it checks one start per call; the extra
     * defaults to false, so a missing refreshLayout fails.
     */
    private fun assertSeatScreenReopened(screen: android.app.Activity) {
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(BoardingDroppingSeatSelectionActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("refreshLayout", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun timerRunsOutAndSelectSeatsReopensTheSeatScreen() {
        val screen = openPayment()
        idleFor(Duration.ofMinutes(3))
        val timer = screen.findViewById<TextView>(R.id.busTimerPaymentDetailsTextview).text.toString()
        // Three minutes into a ten-minute hold leaves 07:00; 06:59 allows a tick landing just
        // before the read.
        assertTrue(timer, timer == "07:00" || timer == "06:59")
        // 3 + 7 minutes reaches the full hold; the extra 2 seconds lets the last tick and the
        // expiry sheet run.
        idleFor(Duration.ofMinutes(7).plusSeconds(2))
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("Oops!", sheet.findViewById<TextView>(R.id.titleTextView).text.toString())
        tap(sheet.findViewById<View>(R.id.searchButton))
        assertSeatScreenReopened(screen)
    }

    @Test
    fun backAsksBeforeLeavingAndGoesBackToSeats() {
        val screen = openPayment()
        @Suppress("DEPRECATION") screen.onBackPressed()
        // Runs the posted work so the leave-payment sheet is showing before it is read.
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        tap(sheet.findViewById<View>(R.id.backButton))
        assertSeatScreenReopened(screen)
    }
}
