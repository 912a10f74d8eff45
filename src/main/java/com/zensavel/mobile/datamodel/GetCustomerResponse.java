package com.zensavel.mobile.datamodel;

/**
 * Answer of the gateway customer call: the customer id and the gateway's client token.
 */
public class GetCustomerResponse {
    private String status;
    private Customer response;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Customer getResponse() {
        return response;
    }

    public void setResponse(Customer response) {
        this.response = response;
    }

    /**
     * The gateway customer.
     */
    public static class Customer {
        private String id;
        private Juspay juspay;

        public String getId() {
            return id;
        }

        public Juspay getJuspay() {
            return juspay;
        }
    }

    /**
     * The gateway's client token.
     */
    public static class Juspay {
        private String client_auth_token;

        public String getClient_auth_token() {
            return client_auth_token;
        }
    }
}
