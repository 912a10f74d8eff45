package com.zensavel.mobile.payment

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Job 8, the payment screen's other modes: the wallet's Add money opens it for the amount alone
 * (no trip), and paying by card books the top-up on the backend and hands it to the web gateway.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentModesTest : FinalPaymentTestBase() {

    private fun pick(screen: ABFinalPaymentFragment, field: Int, value: String) {
        screen.findViewById<View>(field).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as Dialog).findViewById<ListView>(R.id.lv)
        shadowOf(list).performItemClick((0 until list.adapter.count).first { list.adapter.getItem(it) == value })
        idle()
    }

    @Test
    fun walletAddMoneyPaysByCardToTheGateway() {
        val main = launchToMain()
        signIn(main, "9876500005")
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select(); idle()
        val wallet = main.supportFragmentManager.findFragmentById(R.id.abhicash_container) as ABAbhiCashDetailFragment
        val form = wallet.viewPagerAdapter.getCurrentFragment() as ABLatestTransactionFragment
        while (shadowOf(main).nextStartedActivity != null) Unit
        form.addMoneyButton!!.performClick()
        idle()
        assertEquals(View.VISIBLE, form.amountErrorText!!.visibility)
        assertNull(shadowOf(main).nextStartedActivity)
        form.thirdAmountButton!!.performClick()
        form.addMoneyButton!!.performClick()
        waitFor("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }

        val screen = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("₹500.00", screen.findViewById<TextView>(R.id.finalNetPayableAmountTextView).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.detailMainLayout).visibility)
        screen.findViewById<View>(R.id.creditLayout).performClick()
        screen.findViewById<EditText>(R.id.creditCardNoEditText).setText("4111111111111111")
        pick(screen, R.id.creditExpiryMonthEditText, "08")
        pick(screen, R.id.creditExpiryYearEditText, (Calendar.getInstance().get(Calendar.YEAR) + 1).toString())
        screen.findViewById<EditText>(R.id.creditCVVEditText).setText("123")
        screen.findViewById<EditText>(R.id.creditCardNameEditText).setText("Meena Iyer")
        screen.findViewById<View>(R.id.creditPayNowButton).performClick()

        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val gateway = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        assertTrue(gateway.getBooleanExtra("isFromAddMoney", false))
        val request = gateway.getBundleExtra("addMoneyInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertEquals(listOf(true, "500", "4111111111111111"), listOf(request.isIs_add_money, request.abhicash, request.cardNumber))
    }
}
