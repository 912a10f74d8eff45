/*
 * Plain holder for the confirmation answer: four text fields read through getters, each null when
 * the answer lacks it.
 */
package com.zensavel.mobile.datamodel;

/**
 * Answer of the payment confirmation call.
 */
public class ABPaymentConfirmationResponse {
    /**
     * pgStatus and amount are kept as text exactly as received; callers compare or parse them.
     */
    private String pgStatus;
    private String amount;
    private String gateway;
    private String gatewayId;

    public String getPgStatus() {
        return pgStatus;
    }

    public void setPgStatus(String pgStatus) {
        this.pgStatus = pgStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }
}
