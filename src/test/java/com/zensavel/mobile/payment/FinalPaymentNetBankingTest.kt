package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABRightNavigationFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Net banking: Pay with no bank picked asks for one; a popular bank's row, or a bank from the
 * all-banks list (every bank the server lists), is booked on the backend (bookPayment) with its bank code and handed to the web
 * gateway page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentNetBankingTest : FinalPaymentTestBase() {

    @Test
    fun popularBankRowIsBookedAndHandedToTheGateway() {
        val screen = openPayment()
        tap(screen.findViewById<View>(R.id.netBankingLayout))
        val pay = screen.findViewById<View>(R.id.netBankPayNowButton)
        tap(pay)
        assertEquals(screen.getString(R.string.selectBank_prompt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        tap(rowOf(screen.findViewById(R.id.netbankingObjectLayout), "ICICI Bank")!!)
        assertEquals("ICICI Bank", screen.findViewById<TextView>(R.id.selectedBankText).text.toString())
        tap(pay)
        val request = gatewayRequest(screen)
        assertEquals(listOf("3", "NB_ICICI", "2"), listOf(request.paymentMode, request.cardtype, request.noOfPassengers))
    }

    @Test
    fun bankPickedFromTheAllBanksListIsBooked() {
        val screen = openPayment()
        for (id in listOf(R.id.netBankingLayout, R.id.selectNetBankingLayout)) {
            tap(screen.findViewById(id))
        }
        val open = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity
        assertEquals(ABRightNavigationFragmentNew::class.java.name, open.intent.component!!.className)
        val banks = Robolectric.buildActivity(ABRightNavigationFragmentNew::class.java, open.intent).setup().get()
        val list = banks.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Every bank of the server's list, the popular ones and the others.
        assertEquals(listOf("HDFC Bank", "ICICI Bank", "Axis Bank", "Example Bank", "Sample Co-op Bank"), names)
        // The bank's row as the list draws it, tapped as the user taps it.
        val at = names.indexOf("Sample Co-op Bank")
        fun row() = list.getChildAt(at - list.firstVisiblePosition)
        waitFor("the bank's row") { row()?.let(::seen) == true }
        list.performItemClick(row(), at, list.adapter.getItemId(at))
        shadowOf(screen).receiveResult(open.intent, shadowOf(banks).resultCode, shadowOf(banks).resultIntent)
        idle()
        assertEquals("Sample Co-op Bank", screen.findViewById<TextView>(R.id.selectedBankText).text.toString())
        tap(screen.findViewById<View>(R.id.netBankPayNowButton))
        assertEquals("SCB", gatewayRequest(screen).cardtype)
    }
}
