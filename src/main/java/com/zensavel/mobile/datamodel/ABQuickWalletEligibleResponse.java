/*
 * Holds a reply that lists, for each payment gateway, whether the user may use that pay-later
 * wallet. Callers read the list, then read each entry's gateway and status strings.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Which pay-later wallets the user may use, one entry per gateway.
 */
public class ABQuickWalletEligibleResponse implements Serializable {
    private ArrayList<PaymentEligibility> paymentEligibilities;

    public ArrayList<PaymentEligibility> getPaymentEligibilities() {
        return paymentEligibilities;
    }

    public void setPaymentEligibilities(ArrayList<PaymentEligibility> paymentEligibilities) {
        this.paymentEligibilities = paymentEligibilities;
    }

    /**
     * One gateway's eligibility status.
     */
    public static class PaymentEligibility implements Serializable {
        /**
         * There are no setters, so pg and status can only be filled by code that writes private
         * fields directly, such as reflection-based mapping.
         */
        private String pg;
        private String status;

        public String getPg() {
            return pg;
        }

        public String getStatus() {
            return status;
        }
    }
}
