package com.zensavel.mobile.payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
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

/**
 * The payment screen's other modes: the wallet's Add money opens it for the amount alone
 * (no trip), and paying by card books the top-up on the backend and hands it to the web gateway;
 * the membership page's Add membership opens it for the plan's price and pays for it the same way.
 * The gateway page asks the backend for the outcome and hands its message back: paid, the screen
 * returns the success to its caller (the wallet is credited, the membership active at the backend);
 * unpaid, it shows the failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentModesTest : FinalPaymentTestBase() {

    @Test
    fun walletAddMoneyPaysByCardToTheGateway() {
        val main = launchToMain()
        signIn(main, "9876500005")
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select(); idle()
        val wallet = main.supportFragmentManager.findFragmentById(R.id.abhicash_container) as ABAbhiCashDetailFragment
        val form = wallet.viewPagerAdapter.getCurrentFragment() as ABLatestTransactionFragment
        while (shadowOf(main).nextStartedActivity != null) Unit
        tap(form.addMoneyButton!!)
        assertEquals(View.VISIBLE, form.amountErrorText!!.visibility)
        assertNull(shadowOf(main).nextStartedActivity)
        tap(form.thirdAmountButton!!)
        tap(form.addMoneyButton!!)
        waitFor("the payment screen") { shadowOf(main).peekNextStartedActivity() != null }

        val screen = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("₹500.00", screen.findViewById<TextView>(R.id.finalNetPayableAmountTextView).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.detailMainLayout).visibility)
        payByCard(screen, "Meena Iyer")
        val gateway = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        assertTrue(gateway.getBooleanExtra("isFromAddMoney", false))
        val request = gateway.getBundleExtra("addMoneyInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertEquals(listOf(true, "500", "4111111111111111"), listOf(request.isIs_add_money, request.abhicash, request.cardNumber))
        server.setPaid((gateway.getBundleExtra("addMoneyInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).paymentRefId, true)
        assertEquals("Rs 500 added to your wallet", outcome(screen, gateway)!!.getStringExtra("Success_message"))
        assertEquals(10011, shadowOf(screen).resultCode)
        assertEquals("2000", backend("getAbhicashRentalBalance", "key=" + AppPreferences.getInstance().user.key).get("wallet_balance").asString)
    }

    /** The gateway page followed to its end and its answer handed back to the payment screen: what the screen returns to its caller. */
    private fun outcome(screen: ABFinalPaymentFragment, gateway: Intent): Intent? {
        val page = Robolectric.buildActivity(ABPaymentActivity::class.java, gateway).setup().get()
        followGateway(page)
        waitFor("the payment's outcome") { page.isFinishing }
        shadowOf(screen).receiveResult(gateway, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        return shadowOf(screen).resultIntent
    }

    /** The membership page's Add membership, paid by card: the payment screen and the gateway page it opens. */
    private fun buyMembershipByCard(): Pair<ABFinalPaymentFragment, Intent> {
        signIn(launchToMain(), "9876500001")
        val page = Robolectric.buildActivity(ABPrimeActivity::class.java).setup().get()
        while (shadowOf(page).nextStartedActivity != null) Unit
        tap((page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(1))
        waitFor("the payment screen") { shadowOf(page).peekNextStartedActivity() != null }

        val screen = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, shadowOf(page).nextStartedActivity).setup().get()
        assertEquals("₹99.00", screen.findViewById<TextView>(R.id.finalNetPayableAmountTextView).text.toString())
        payByCard(screen, "Asha Rao")
        return screen to shadowOf(screen).nextStartedActivity
    }

    @Test
    fun membershipPageBuysThePlanByCardOnTheGateway() {
        val (screen, gateway) = buyMembershipByCard()
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        assertTrue(gateway.getBooleanExtra("isPrime", false))
        val request = gateway.getBundleExtra("primeInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
        assertEquals(listOf(true, "P365", "99", "4111111111111111"), listOf(request.isIs_prime, request.prime, request.abhicash, request.cardNumber))
        server.setPaid((gateway.getBundleExtra("primeInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse).paymentRefId, true)
        assertEquals("Your membership is active", outcome(screen, gateway)!!.getStringExtra("Success_message"))
        assertEquals(10011, shadowOf(screen).resultCode)
        val key = AppPreferences.getInstance().user.key
        assertEquals("1", backend("getUserInfo", "key=$key").getAsJsonObject("userInfo").get("isPrimeMember").asString)
    }

    @Test
    fun unpaidMembershipShowsTheFailureOnThePaymentScreen() {
        val (screen, gateway) = buyMembershipByCard()
        assertNull(outcome(screen, gateway))
        assertEquals("Payment not received", screen.findViewById<TextView>(R.id.resultMessageText).text.toString())
    }
}
