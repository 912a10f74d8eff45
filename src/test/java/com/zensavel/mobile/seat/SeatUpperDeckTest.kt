package com.zensavel.mobile.seat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A sleeper's upper deck on a phone 360 dp wide: it lies to the right of the lower deck;
 * the user swipes the decks left until an upper berth is in sight, and taps it. The last rows of
 * both decks are reached by swiping the seats up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h740dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatUpperDeckTest : SeatScreenTestBase() {
    @Test
    fun theUpperDecksBerthIsReachedAndPicked() {
        val screen = openSeatScreen("Deccan Express").get().window.decorView
        waitFor("the decks") { seat("U1") != null && seat("2")?.boundsInRoot?.isEmpty == false }
        // The finger goes down on the lower deck's first berth and drags the decks left.
        val from = seat("2")!!.boundsInRoot.center
        repeat(4) { if (!inSight(seat("U1")!!)) swipe(screen, from.x + 150f, from.y, from.x - 100f, from.y) }
        val berth = seat("U1")!!
        if (!inSight(berth)) throw AssertionError("berth U1 out of sight at ${berth.boundsInRoot}")
        clickNode(berth)
        waitFor("the berth's fare") { texts().contains("₹924") }
        // The upper deck's last row, then (the decks swiped back right) the lower deck's.
        tapInSight(screen, "U15", 0f, -200f)
        waitFor("two berths' fare") { texts().contains("₹1848") }
        tapInSight(screen, "13", 250f, 0f)
        waitFor("three berths' fare") { texts().contains("₹2772") }
    }

    /** Drags the seats by (dx, dy), the finger on a berth in sight, until that berth is wholly shown, and taps it. */
    private fun tapInSight(screen: View, no: String, dx: Float, dy: Float) {
        repeat(6) {
            if (!inSight(seat(no)!!)) nodes().last { n -> seat(n) && inSight(n) }.boundsInRoot.center.let { swipe(screen, it.x, it.y, it.x + dx, it.y + dy) }
        }
        val berth = seat(no)!!
        if (!inSight(berth)) throw AssertionError("berth $no out of sight at ${berth.boundsInRoot}")
        val at = berth.boundsInRoot.center
        swipe(screen, at.x, at.y, at.x, at.y)
    }

    private fun seat(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains(",") }

    /** Wholly on the screen: nothing clips it. */
    private fun inSight(n: SemanticsNode) = n.boundsInRoot.width.toInt() == n.size.width && n.boundsInRoot.height.toInt() == n.size.height

    /** A finger dragged slowly across the screen, lifted where it stops. */
    private fun swipe(screen: View, x0: Float, y0: Float, x1: Float, y1: Float) {
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, step: Int) = MotionEvent.obtain(down, down + step * 20L, action, x0 + (x1 - x0) * step / 20, y0 + (y1 - y0) * step / 20, 0)
            .also { screen.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..20) touch(MotionEvent.ACTION_MOVE, step)
        touch(MotionEvent.ACTION_UP, 20)
        idle()
    }
}
