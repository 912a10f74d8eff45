package com.zensavel.mobile.confirmation

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.allViews
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.payment.FinalPaymentTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The confirmation screen (ABConfirmationActivity) as a phone 360 dp wide lays it out, reached the user's way: two seats
 * of S1001 paid by card on the gateway page, the status screen, then the ticket.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp")
@LooperMode(LooperMode.Mode.PAUSED)
class TicketLayoutTest : FinalPaymentTestBase() {

    private fun paidConfirmation(): ABConfirmationActivity {
        val screen = openPayment()
        payByCard(screen, "Asha Rao")
        val page = Robolectric.buildActivity(ABPaymentActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val booked = page.intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        server.setPaid(booked.paymentRefId, true)
        followGateway(page)
        // the confirmation loops its animation for as long as it shows: frames run as the test lets time pass
        ShadowChoreographer.setPaused(true)
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val confirmation = next(waitForNext(status)) as ABConfirmationActivity
        waitFor("the ticket drawn") { seen(confirmation.binding.ticketDetails.textView4) && confirmation.binding.ticketDetails.textView4.text.isNotEmpty() }
        return confirmation
    }

    private fun rect(view: View) = IntArray(2).let { view.getLocationInWindow(it); Rect(it[0], it[1], it[0] + view.width, it[1] + view.height) }

    /** How a text's word stands out from the colour behind it (WCAG contrast: 4.5 reads as body text). */
    private fun contrast(text: TextView): Double {
        val behind = (text.background as android.graphics.drawable.ColorDrawable).color
        return androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(text.currentTextColor, behind), behind)
    }

    /**
     * The ticket number reads first, nothing is drawn over it, and each traveller has a row with a width, one under another.
     * No label the screen leaves empty takes a line, and the feedback's Submit reads on its grey and, once there is feedback, on its blue.
     */
    @Test
    fun theTicketReadsFirstWithATravellerRowEach() {
        val confirmation = paidConfirmation()
        val ticketNo = confirmation.binding.ticketDetails.textView4
        assertTrue(ticketNo.text.startsWith("TKT"))
        val below = listOf(confirmation.binding.bookReturnConfirmation.root.findViewById<View>(R.id.bookReturnTextView), confirmation.binding.submitButton)
        val card = confirmation.binding.ticketDetails.root
        for (other in below) {
            assertFalse("${rect(other)} over the ticket number ${rect(ticketNo)}", Rect.intersects(rect(ticketNo), rect(other)))
            assertTrue("${rect(other)} drawn over the ticket ${rect(card)}", rect(card).bottom <= rect(other).top)
        }

        val rows = confirmation.binding.ticketDetails.linearLayout4 as ViewGroup
        assertEquals(2, rows.childCount)
        val (first, second) = rows.getChildAt(0) to rows.getChildAt(1)
        assertEquals(listOf("Asha Rao", "Ravi Rao"), listOf(first, second).map { it.findViewById<TextView>(R.id.passengerNameTextView).text.toString() })
        for (row in listOf(first, second)) assertTrue("row ${rect(row)}", seen(row) && row.width == rows.width)
        assertTrue(rect(first).bottom <= rect(second).top)

        // each text shown with a height holds a word (the bus's seat layout, textView6, is the ticket's: the stand-in's buses have none); inputs aside
        val blank = confirmation.window.decorView.allViews.filter { it is TextView && it !is android.widget.EditText && seen(it) && it.text.isEmpty() && it != confirmation.binding.ticketDetails.textView6 }
        assertEquals(emptyList<String>(), blank.map { if (it.id > 0) it.resources.getResourceEntryName(it.id) else "$it" }.toList())
        // a one-way ticket shows no Onward / Return tab (a round trip's)
        assertTrue(listOf(confirmation.binding.actionTextView, confirmation.binding.secondaryActionTextView).none { it.isShown })
        val submit = confirmation.binding.submitButton
        assertTrue("Submit ${contrast(submit)}", !submit.isEnabled && contrast(submit) >= 4.5)
        confirmation.binding.feedbackEditText.setText("Clean bus")
        assertTrue("Submit ${contrast(submit)}", submit.isEnabled && contrast(submit) >= 4.5)
    }

    /** The arrow under the ticket opens its details panel (the landmarks) and closes it again. */
    @Test
    fun theDetailsArrowOpensAndClosesTheTicketsDetails() {
        val confirmation = paidConfirmation()
        val ticket = confirmation.binding.ticketDetails
        assertFalse(ticket.linearLayout1.isShown)
        assertEquals("View details", ticket.textView1.text.toString())
        tapShown(ticket.imageView3)
        waitFor("the details drawn") { seen(ticket.linearLayout1) }
        assertEquals("Hide details", ticket.textView1.text.toString())
        assertTrue(seen(ticket.textView17) && seen(ticket.textView12))
        assertEquals(listOf("Metro pillar 1020", "Benz Circle"), listOf(ticket.textView17, ticket.textView12).map { it.text.toString() })
        tapShown(ticket.imageView3)
        assertEquals(View.GONE, ticket.linearLayout1.visibility)
        assertEquals("View details", ticket.textView1.text.toString())
    }
}
