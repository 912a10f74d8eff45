package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The payment options are the ones the server sends, in its order (UPI first, then cards and
 * net banking), under its titles; options it does not send are not listed. Picking one opens its
 * form and closes the one open before; the drop-down above them folds them away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentOptionsTest : FinalPaymentTestBase() {

    @Test
    fun optionsInTheServerOrderAndPickingOneOpensItsForm() {
        val screen = openPayment()
        val list = screen.findViewById<ViewGroup>(R.id.cardOptionsLayout)
        val rows = (0 until list.childCount).map { list.getChildAt(it).id }.filter { it != R.id.detailsContainer2 }
        assertEquals(listOf(R.id.defaultOptionLayout, R.id.cardOptionView, R.id.creditContainer, R.id.mode3OptionView,
            R.id.mode5OptionView, R.id.cashCardsSection, R.id.cardHeaderLayout, R.id.gpayLayout, R.id.headerLayout2,
            R.id.mode8OptionView2, R.id.bottomLayout2, R.id.cardTypeContainer, R.id.cardHolderLayout, R.id.eligibilityLayout,
            R.id.bottomBar, R.id.netBankingRow), rows)
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("UPI", "Credit/Debit Card", "Debit card", "Net banking"),
            listOf(text(R.id.couponText), text(R.id.cardTitleView), text(R.id.cardTabsTextView), text(R.id.mode3TitleView)))
        // the other rows show the server's titles in the row the user taps
        for ((row, title) in listOf(R.id.walletLayout to "Wallets", R.id.cashCardLayout to "Cash cards", R.id.olaPostPaidLayout to "Ola Postpaid",
                R.id.simplPayLayout to "Simpl", R.id.payLaterLayout to "Pay Later")) {
            val label = (screen.findViewById<ViewGroup>(row)).getChildAt(0) as TextView
            assertEquals(listOf(true, title), listOf(label.isShown, label.text.toString()))
        }

        fun shown(id: Int) = screen.findViewById<View>(id).visibility == View.VISIBLE
        tap(screen.findViewById(R.id.creditLayout))
        assertEquals(listOf(true, false, false), listOf(shown(R.id.creditCardSection), shown(R.id.netBankingSection), shown(R.id.upiSection)))
        tap(screen.findViewById(R.id.netBankingLayout))
        assertEquals(listOf(false, true, false), listOf(shown(R.id.creditCardSection), shown(R.id.netBankingSection), shown(R.id.upiSection)))
        tap(screen.findViewById(R.id.upiLayout))
        assertEquals(listOf(false, false, true), listOf(shown(R.id.creditCardSection), shown(R.id.netBankingSection), shown(R.id.upiSection)))
        // The drop-down above the options folds them away, and brings them back.
        tap(screen.findViewById(R.id.dropdownPayOptionsIcon))
        assertEquals(false, screen.findViewById<View>(R.id.upiLayout).isShown)
        tap(screen.findViewById(R.id.dropdownPayOptionsIcon))
        tap(screen.findViewById(R.id.creditLayout))
        assertEquals(listOf(true, false, false), listOf(shown(R.id.creditCardSection), shown(R.id.netBankingSection), shown(R.id.upiSection)))
    }
}
