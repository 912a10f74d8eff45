package com.zensavel.mobile.datamodel;

/**
 * Answer of the payment confirmation call.
 */
public class ABPaymentConfirmationResponse {
    private String pgStatus;
    private String amount;
    private String gateway;
    private String gatewayId;

    public String getPgStatus() {
        return pgStatus;
    }

    public String getAmount() {
        return amount;
    }

    public String getGateway() {
        return gateway;
    }

    public String getGatewayId() {
        return gatewayId;
    }
}
