/*
 * Wraps a list of per-method results. The list is null until it is set or filled, so callers must
 * check it before iterating.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Whether the user may pay with Simpl, one entry per payment method.
 */
public class ABSimplEligibilityResponse implements Serializable {
    private ArrayList<PaymentMethodEligibility> payment_methods_eligibility;

    public ArrayList<PaymentMethodEligibility> getPayment_methods_eligibility() {
        return payment_methods_eligibility;
    }

    public void setPayment_methods_eligibility(ArrayList<PaymentMethodEligibility> payment_methods_eligibility) {
        this.payment_methods_eligibility = payment_methods_eligibility;
    }

    /**
     * One payment method's eligibility.
     */
    public static class PaymentMethodEligibility implements Serializable {
        /**
         * is_eligible has a getter but no setter, so it reads false unless filled by field-level
         * reflection. status arrives as text.
         */
        private boolean is_eligible;
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isIs_eligible() {
            return is_eligible;
        }

    }
}
