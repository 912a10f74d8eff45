package backend;

import com.zensavel.mobile.connection.ABConnectionAPI;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A whole booking through the app's Retrofit interface ABConnectionAPI and its models against the
 * backend stand-in: search, seat layout, seat hold, payment (unpaid until the test sets the
 * gateway's answer), ticket details and cancellation; each step reads what the server computed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class BackendConnectionApiTest {

    private static final String V = "v85", IMEI = "test-device";
    private BackendServer server;
    private ABConnectionAPI api;
    // Ten days ahead: more than 48 hours before departure, where the data set's policy charges 10%.
    private final String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
            .format(System.currentTimeMillis() + 10L * 24 * 3600 * 1000);

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        api = new Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create())
                .build().create(ABConnectionAPI.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T body(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        assertTrue(response.toString(), response.isSuccessful());
        return response.body();
    }

    private ABSeatListResponse seatLayout(String serviceKey) throws Exception {
        ABSeatLayoutRequest request = new ABSeatLayoutRequest();
        request.setSourceId("3");
        request.setDestinationId("5");
        request.setJdate(date);
        request.setServiceKey(serviceKey);
        return body(api.getSeatLayout(V, IMEI, null, request));
    }

    /** Seat number -> its record, lower deck. */
    private static String record(ABSeatListResponse layout, String seat) {
        for (String rec : layout.getTotalSeatList().getLowerDeck_seat_nos()) {
            if (rec.split(",")[0].equals(seat)) return rec;
        }
        throw new AssertionError("no seat " + seat);
    }

    private GetTicket ticket(String orderId) throws Exception {
        GetTicketRequest request = new GetTicketRequest();
        request.setOrder_id(orderId);
        GetTicketResponse response = body(api.getTicketDetails(V, IMEI, null, request));
        assertEquals("Success", response.getStatus());
        return response.getTicketList().get(0);
    }

    private String paymentStatus(String orderId) throws Exception {
        return body(api.paymentStatus(V, orderId, IMEI, null, new ABPaymentGatewayRequest())).getStatus();
    }

    @Test
    public void searchHoldPayTicketAndCancel() throws Exception {
        // Search: Hyderabad (3) to Vijayawada (5)
        ABServiceRequest search = new ABServiceRequest("3", "5", date, "", null, null, "ANDR", null);
        ABServiceListResponse list = body(api.getServiceList(V, IMEI, null, search));
        assertEquals("Success", list.getStatus());
        List<String> keys = new ArrayList<>();
        for (ABServiceDetails d : list.getServiceDetailsList()) keys.add(d.getServiceKey());
        assertEquals(List.of("S1001", "S1002"), keys);
        ABServiceDetails bus = list.getServiceDetailsList().get(0);
        assertEquals("32", bus.getAvailableSeats());

        // Seat layout: seats 3 and 4 free; fare = field 6 of the record
        ABSeatListResponse layout = seatLayout(bus.getServiceKey());
        assertEquals("Y", record(layout, "3").split(",")[4]);
        int seatFare = Integer.parseInt(record(layout, "3").split(",")[6]);

        // Seat hold
        ABPaymentRequest hold = new ABPaymentRequest();
        hold.setServiceId(bus.getServiceKey());
        hold.setJdate(date);
        hold.setSeatLayoutUniqueId(layout.getSeatLayoutUniqueId());
        hold.setSelectedSeats("3,4,");
        hold.setBoardingPointId("b12^LB Nagar^07:10");
        hold.setMobileNo("9876500001");
        ABPaymentResponse held = body(api.seatBlock(V, IMEI, null, hold));
        assertEquals("Success", held.getStatus());
        String orderId = held.getOrder_id();
        assertNotNull(orderId);
        assertEquals(String.valueOf(2 * seatFare), held.getAmount());
        assertEquals("N", record(seatLayout(bus.getServiceKey()), "3").split(",")[4]);

        // Payment: the gateway stand-in answers unpaid until the test says otherwise
        ABPaymentRequest pay = new ABPaymentRequest();
        pay.setOrderId(orderId);
        pay.setOnwardTicketKey(orderId);
        assertEquals("Success", body(api.makePayment(V, IMEI, null, pay)).getStatus());
        assertEquals("fail", paymentStatus(orderId));
        server.setPaid(orderId, true);
        assertEquals("Success", paymentStatus(orderId));

        // Ticket details
        GetTicket ticket = ticket(orderId);
        assertEquals("Confirmed", ticket.getStatus());
        assertEquals("3,4", ticket.getSelectedSeats());
        assertEquals("LB Nagar", ticket.getBoarding_At());
        String ticketNo = ticket.getPNR();

        // Cancellation: refund = 90% of each seat's fare (more than 48 hours ahead)
        ABRequest details = new ABRequest();
        details.setTicket_no(ticketNo);
        CancelTicketResponse offer = body(api.cancelTicket(V, IMEI, null, details));
        int refund = 2 * Math.round(seatFare * 0.9f);
        assertEquals("YES", offer.getCancellationDetails().getIsCancellable());
        assertEquals(String.valueOf(refund), offer.getCancellationDetails().getReturn_amount());

        ABRequest confirm = new ABRequest();
        confirm.setTicket_no(ticketNo);
        confirm.setSeatNos("3,4");
        ConfirmCancelResponse done = body(api.confirmCancelTicket(V, IMEI, null, confirm));
        assertNotNull(done);
        assertEquals("Cancelled", ticket(orderId).getStatus());
        assertEquals("Y", record(seatLayout(bus.getServiceKey()), "3").split(",")[4]);
    }
}
