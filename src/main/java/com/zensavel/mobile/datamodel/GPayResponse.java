/*
 * Mirrors the nested shape of the payment response, with one static class per level. Reaching the
 * status means calling getPaymentMethodData, getTokenizationData, getToken, getSignedMessage,
 * getPaymentMethodDetails and getStatus in turn.
 */
package com.zensavel.mobile.datamodel;

/**
 * Google Pay's answer to a payment request, read down to the status of the payment method.
 */
public class GPayResponse {
    /**
     * No class here has setters, so fields are filled only by code that writes private fields
     * directly. A level missing from the input stays null, and calling the next getter on it
     * throws NullPointerException.
     */
    private PaymentMethodData paymentMethodData;

    public PaymentMethodData getPaymentMethodData() {
        return paymentMethodData;
    }

    public static class PaymentMethodData {
        private TokenizationData tokenizationData;

        public TokenizationData getTokenizationData() {
            return tokenizationData;
        }
    }

    public static class TokenizationData {
        private Token token;

        public Token getToken() {
            return token;
        }
    }

    public static class Token {
        private SignedMessage signedMessage;

        public SignedMessage getSignedMessage() {
            return signedMessage;
        }
    }

    public static class SignedMessage {
        private PaymentMethodDetails paymentMethodDetails;

        public PaymentMethodDetails getPaymentMethodDetails() {
            return paymentMethodDetails;
        }
    }

    public static class PaymentMethodDetails {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
