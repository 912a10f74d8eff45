package com.zensavel.mobile.use_cases;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;

import java.util.concurrent.CountDownLatch;

/**
 * The money side of a reschedule: what the new booking costs beyond the old ticket's amount. A
 * negative result is refunded to the original payment source. Amounts that are missing or not
 * numbers count as 0. fetchFromServer asks the backend what a reschedule of a booked ticket offers.
 */
public class RescheduleUseCase {

    public float calculateRescheduleAmount(String oldTicketAmount, String newBookingAmount) {
        return parse(newBookingAmount) - parse(oldTicketAmount);
    }

    private static float parse(String amount) {
        if (amount == null) return 0f;
        try {
            return Float.parseFloat(amount.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Blocks its (background) caller until the backend answers; null when the call fails.
     */
    public RescheduleBookingResponse fetchFromServer(RescheduleBookingRequest request) {
        final RescheduleBookingResponse[] result = new RescheduleBookingResponse[1];
        final CountDownLatch done = new CountDownLatch(1);
        ABApiClient.getInstance().resendTicket(request, new ABApiClient.RescheduleCallback() {
            @Override
            public void onSuccess(RescheduleBookingResponse response) {
                result[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure62(String message) {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
