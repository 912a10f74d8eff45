package com.zensavel.mobile.home

import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.utils.sealedutil.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 7: a signed-in user's latest trips come from the backend and show as cards on home. The
 * user signs in on the first start's login sheet and books a trip (through the app's client,
 * paid at the gateway); on the next starts home shows its card once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripCardsTest : HomeTestBase() {

    /** Seats 3 and 4 of bus S1001 held (holdAndPay) and paid. */
    private fun bookTrip() {
        val orderId = holdAndPay().order_id
        server.setPaid(orderId, true)
        val status = call<ABPaymentResponse> { done ->
            ABApiClient.getInstance().getPaymentStatus(orderId, ABPaymentGatewayRequest(), object : ABApiClient.PaymentConfirmListener {
                override fun onPaymentStatusResponse(body: ABPaymentResponse) = done(body)
                override fun onPaymentStatusError(formatError: String) = throw AssertionError(formatError)
            })
        }
        assertEquals("Success", status.status)
    }

    @Test
    fun latestTripsShowAsCards() {
        signIn(launchToMain(), "9876500001")
        bookTrip()

        // A refund row an earlier version stored for the signed-in user: a start's trips answer clears it.
        ABRefundStatusObj().apply { login_status = "1"; ticketNo = "T0" }.save()
        // Each start: the trips answer replaces the stored ones, so the card shows once, not once more a start.
        repeat(2) {
            val main = nextStart()
            val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
            waitFor("the trips answer") { home.viewModel.getTripResponse().value is ApiResult.Success<*> }
            idle()
            assertEquals(1, home.dataBinding.tripsRecycler.adapter!!.itemCount)
            assertEquals("Hyderabad", home.viewModel.getTripList()[0].source)
        }
        assertEquals(0, SugarRecord.listAll(ABRefundStatusObj::class.java).size)
    }
}
