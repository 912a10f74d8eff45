package com.zensavel.mobile.home

import com.app.abhibus.R
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.fragments.ABMainFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CompletableFuture

/**
 * Job 7: a signed-in user's latest trips come from the backend and show as cards on home. The
 * user signs in on the first start's login sheet and books a trip (through the app's client,
 * paid at the gateway); on the next start home shows its card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripCardsTest : HomeTestBase() {

    private fun <T> await(call: (CompletableFuture<T>) -> Unit): T {
        val result = CompletableFuture<T>()
        call(result)
        waitFor("the server's answer") { result.isDone }
        return result.get()
    }

    /** Seat 3 of bus S1001 (Hyderabad to Vijayawada) in five days, held and paid. */
    private fun bookTrip() {
        val api = ABApiClient.getInstance()
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 5L * 24 * 3600 * 1000)
        val layout = await<ABSeatListResponse> { f ->
            api.getSeatLayout(ABSeatLayoutRequest().apply { sourceId = "3"; destinationId = "5"; jdate = date; serviceKey = "S1001" },
                object : ABApiClient.SeatListCallback {
                    override fun onSeatLayoutLoaded(seatLayoutResponse: ABSeatListResponse) { f.complete(seatLayoutResponse) }
                    override fun onFailure11(message: String) { f.completeExceptionally(AssertionError(message)) }
                })
        }
        val hold = ABPaymentRequest().apply {
            serviceId = "S1001"; jdate = date; seatLayoutUniqueId = layout.seatLayoutUniqueId
            selectedSeats = "3,"; boardingPointId = "b12^LB Nagar^07:10"; mobileNo = "9876500001"
        }
        val orderId = await<ABPaymentResponse> { f ->
            api.blockSeats("hold", hold, object : ABApiClient.BookingCallback {
                override fun onBookingSuccess(response: ABPaymentResponse) { f.complete(response) }
                override fun onBookingFailure(errorMessage: String) { f.completeExceptionally(AssertionError(errorMessage)) }
            })
        }.order_id
        await<ABPaymentResponse> { f ->
            api.bookPayment("session", ABPaymentRequest().apply { setOrderId(orderId); onwardTicketKey = orderId }, object : ABApiClient.PaymentCallback2 {
                override fun onPaymentSuccess(transId: ABPaymentResponse) { f.complete(transId) }
                override fun onPaymentFailure(errorMessage: String) { f.completeExceptionally(AssertionError(errorMessage)) }
            })
        }
        server.setPaid(orderId, true)
        val status = await<ABPaymentResponse> { f ->
            api.getPaymentStatus(orderId, ABPaymentGatewayRequest(), object : ABApiClient.PaymentConfirmListener {
                override fun onPaymentStatusResponse(body: ABPaymentResponse) { f.complete(body) }
                override fun onPaymentStatusError(formatError: String) { f.completeExceptionally(AssertionError(formatError)) }
            })
        }
        assertEquals("Success", status.status)
    }

    @Test
    fun latestTripsShowAsCards() {
        signIn(launchToMain(), "9876500001")
        bookTrip()

        val main = nextStart()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        waitFor("a trip card") { (home.dataBinding.tripsRecycler.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, home.dataBinding.tripsRecycler.adapter!!.itemCount)
        assertEquals("Hyderabad", home.viewModel.getTripList()[0].source)
    }
}
