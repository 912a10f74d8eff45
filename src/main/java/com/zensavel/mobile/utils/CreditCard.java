package com.zensavel.mobile.utils;

import java.util.Calendar;

/**
 * A card the user typed on the payment screen. isValid checks what can be checked on the device:
 * 12 to 19 digits passing the Luhn check, a month 1-12 and an expiry not before the current month,
 * and a 3 or 4 digit CVV when one is given.
 */
public class CreditCard {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvv;
    private final String name;

    public CreditCard(String number, int expMonth, int expYear, String cvv, String name) {
        this.number = number == null ? "" : number.replace(" ", "");
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvv = cvv;
        this.name = name;
    }

    public boolean isValid() {
        return isNumberValid() && isExpiryValid() && isCvvValid();
    }

    private boolean isNumberValid() {
        if (number.length() < 12 || number.length() > 19 || !number.matches("\\d+")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    private boolean isExpiryValid() {
        if (expMonth < 1 || expMonth > 12) return false;
        int year = expYear < 100 ? 2000 + expYear : expYear;
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        return year > thisYear || (year == thisYear && expMonth >= thisMonth);
    }

    private boolean isCvvValid() {
        return cvv == null || cvv.isEmpty() || cvv.matches("\\d{3,4}");
    }
}
