package com.zensavel.mobile.use_cases;

/**
 * The money side of a reschedule: what the new booking costs beyond the old ticket's amount. A
 * negative result is refunded to the original payment source. Amounts that are missing or not
 * numbers count as 0.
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
}
