package backend;

import android.os.Looper;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.connection.ApiClient;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A whole booking through the app's own ABApiClient against the backend stand-in: search, seat
 * layout, seat hold, payment (unpaid until the test sets the gateway's answer), ticket details
 * and cancellation with the policy's refund; each step reads what the server computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BackendBookingFlowTest {

    private BackendServer server;
    private ABApiClient api;
    // Ten days ahead: more than 48 hours before departure, where the data set's policy charges 10%.
    private final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The base URL must be set before the client is
        // built below.
        server = BackendServer.start(0);
        ApiClient.setBaseUrl(server.baseUrl());
        // ABApiClient keeps the Retrofit service it was built with; start from a fresh client.
        Field instance = ABApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // getInstance must come after both setBaseUrl and the reset, or the test talks to the URL
        // an earlier client was built with.
        api = ABApiClient.getInstance();
    }

    @After
    public void stopServer() {
        // Each test's server is stopped, so no state carries over into the next test.
        server.stop();
    }

    /**
     * The callback may be delivered through Robolectric's main looper, so the loop idles that
     * looper every 10 ms until the future is done or 10 seconds have passed.
     */
    private static <T> T await(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        call.accept(result);
        long deadline = System.currentTimeMillis() + 10_000;
        while (!result.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A zero timeout means an unfinished future throws TimeoutException at once. A future
        // completed exceptionally throws ExecutionException wrapping the AssertionError.
        return result.get(0, TimeUnit.SECONDS);
    }

    private ABSeatListResponse seatLayout(String serviceKey) throws Exception {
        ABSeatLayoutRequest request = new ABSeatLayoutRequest();
        request.setSourceId("3");
        request.setDestinationId("5");
        request.setJdate(date);
        request.setServiceKey(serviceKey);
        return await(f -> api.getSeatLayout(request, new ABApiClient.SeatListCallback() {
            @Override public void onSeatLayoutLoaded(ABSeatListResponse r) { f.complete(r); }
            @Override public void onFailure11(String message) { f.completeExceptionally(new AssertionError(message)); }
        }));
    }

    /** Seat number -> its record, lower deck. */
    private static String record(ABSeatListResponse layout, String seat) {
        // Each record is a comma-separated string whose first field is the seat number. Only the
        // lower deck is searched, so a seat on any other deck fails here.
        for (String rec : layout.getTotalSeatList().getLowerDeck_seat_nos()) {
            if (rec.split(",")[0].equals(seat)) return rec;
        }
        throw new AssertionError("no seat " + seat);
    }

    private GetTicket ticket(String orderId) throws Exception {
        GetTicketRequest request = new GetTicketRequest();
        request.setOrder_id(orderId);
        GetTicketResponse response = await(f -> api.fetchTicketDetails(request, new ABApiClient.TicketDetailsCallback() {
            @Override public void onSuccess4(GetTicketResponse r) { f.complete(r); }
            @Override public void onError(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
        assertEquals("Success", response.getStatus());
        // The test books a single order and checks only the first ticket in the list.
        return response.getTicketList().get(0);
    }

    private ABPaymentResponse paymentStatus(String orderId) throws Exception {
        // The gateway request is empty, so the answer depends only on the paid flag the server
        // holds for the order.
        return await(f -> api.getPaymentStatus(orderId, new ABPaymentGatewayRequest(), new ABApiClient.PaymentConfirmListener() {
            @Override public void onPaymentStatusResponse(ABPaymentResponse r) { f.complete(r); }
            @Override public void onPaymentStatusError(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
    }

    @Test
    public void searchHoldPayTicketAndCancel() throws Exception {
        // Search: Hyderabad (3) to Vijayawada (5)
        ABServiceRequest search = new ABServiceRequest("3", "5", date, "", null, null, "ANDR", null);
        ABServiceListResponse list = await(f -> api.getServiceList(search, new ABApiClient.ServiceListCallback() {
            @Override public void onServiceListLoaded(ABServiceListResponse r, String time) { f.complete(r); }
            @Override public void onFailure4(String message, String time) { f.completeExceptionally(new AssertionError(message)); }
        }, false));
        assertEquals("Success", list.getStatus());
        List<String> keys = new ArrayList<>();
        for (ABServiceDetails d : list.getServiceDetailsList()) keys.add(d.getServiceKey());
        // Both keys in this order confirm that the data set's two services come back unfiltered
        // and unsorted.
        assertEquals(List.of("S1001", "S1002"), keys);
        ABServiceDetails bus = list.getServiceDetailsList().get(0);
        assertEquals("32", bus.getAvailableSeats());

        // Seat layout: seats 3 and 4 free; fare = field 6 of the record
        ABSeatListResponse layout = seatLayout(bus.getServiceKey());
        // Field 4 reads "Y" for a free seat and "N" once it is held, as the later checks show.
        // Field 6 is the fare.
        assertEquals("Y", record(layout, "3").split(",")[4]);
        int seatFare = Integer.parseInt(record(layout, "3").split(",")[6]);

        // Seat hold
        ABPaymentRequest hold = new ABPaymentRequest();
        hold.setServiceId(bus.getServiceKey());
        hold.setJdate(date);
        hold.setSeatLayoutUniqueId(layout.getSeatLayoutUniqueId());
        // The seat list ends with a comma, while the ticket later reports the seats as "3,4"
        // without one.
        hold.setSelectedSeats("3,4,");
        // The boarding point is sent as id^name^time, and the ticket reports only the name part.
        hold.setBoardingPointId("b12^LB Nagar^07:10");
        hold.setMobileNo("9876500001");
        ABPaymentResponse held = await(f -> api.blockSeats("hold", hold, new ABApiClient.BookingCallback() {
            @Override public void onBookingSuccess(ABPaymentResponse r) { f.complete(r); }
            @Override public void onBookingFailure(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
        assertEquals("Success", held.getStatus());
        String orderId = held.getOrder_id();
        assertNotNull(orderId);
        // The server sums the fares of the held seats. With a fare of 500 for each seat, the
        // amount is "1000".
        assertEquals(String.valueOf(2 * seatFare), held.getAmount());
        // A fresh layout is fetched, because the earlier one still shows seat 3 as free.
        assertEquals("N", record(seatLayout(bus.getServiceKey()), "3").split(",")[4]);

        // Payment: the gateway stand-in answers unpaid until the test says otherwise
        ABPaymentRequest pay = new ABPaymentRequest();
        pay.setOrderId(orderId);
        pay.setOnwardTicketKey(orderId);
        ABPaymentResponse started = await(f -> api.bookPayment("session", pay, new ABApiClient.PaymentCallback2() {
            @Override public void onPaymentSuccess(ABPaymentResponse r) { f.complete(r); }
            @Override public void onPaymentFailure(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
        assertEquals("Success", started.getStatus());
        // Before setPaid the status is "fail", so the test proves the server does not mark an
        // order paid just because payment started.
        assertEquals("fail", paymentStatus(orderId).getStatus());
        server.setPaid(orderId, true);
        assertEquals("Success", paymentStatus(orderId).getStatus());

        // Ticket details
        GetTicket ticket = ticket(orderId);
        assertEquals("Confirmed", ticket.getStatus());
        assertEquals("3,4", ticket.getSelectedSeats());
        assertEquals("LB Nagar", ticket.getBoarding_At());
        String ticketNo = ticket.getPNR();

        // Cancellation: refund = 90% of each seat's fare (more than 48 hours ahead)
        ABRequest details = new ABRequest();
        details.setTicket_no(ticketNo);
        CancelTicketResponse offer = await(f -> api.cancelTicket(details, new ABApiClient.CancelTicketCallback2() {
            @Override public void onCancelTicketSuccess(CancelTicketResponse r) { f.complete(r); }
            @Override public void onCancelTicketError(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
        // The refund is rounded per seat and then doubled. With a fare of 525: 525 × 0.9 = 472.5,
        // Math.round gives 473, and the expected refund is 946.
        int refund = 2 * Math.round(seatFare * 0.9f);
        assertEquals("YES", offer.getCancellationDetails().getIsCancellable());
        assertEquals(String.valueOf(refund), offer.getCancellationDetails().getReturn_amount());

        ABRequest confirm = new ABRequest();
        confirm.setTicket_no(ticketNo);
        confirm.setSeatNos("3,4");
        // The callback type picks the cancelTicket overload and with it the response type.
        // CancelTicketCallback2 above returned the offer, and this one confirms the cancellation.
        ConfirmCancelResponse done = await(f -> api.cancelTicket(confirm, new ABApiClient.CancelTicketCallback() {
            @Override public void onSuccess(ConfirmCancelResponse r) { f.complete(r); }
            @Override public void onError(String error) { f.completeExceptionally(new AssertionError(error)); }
        }));
        assertNotNull(done);
        // The ticket is re-fetched to confirm the server recorded the cancellation, and the fresh
        // layout shows seat 3 free again.
        assertEquals("Cancelled", ticket(orderId).getStatus());
        assertEquals("Y", record(seatLayout(bus.getServiceKey()), "3").split(",")[4]);
    }
}
