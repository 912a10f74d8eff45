/*
 * Carries the values of one payment confirmation as fields with getters and setters, and gets its
 * device fields by inheriting from ABBaseRequest. Nothing is checked or computed, so every field
 * starts null and stays null until it is set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Body of the payment confirmation call: order, payment reference, status, amount and the
 * gateway's answer.
 */
public class ABPaymentConfirmationRequest extends ABBaseRequest implements Serializable {
    private String orderId;
    private String paymentRefId;
    private String status;
    /**
     * The amount is text, so its format (for example "150.00" or "150") is whatever the caller
     * puts in; no parsing happens here.
     */
    private String amount;
    private String customerId;
    /**
     * udf1, udf3 and udf4 are independent text slots, passed through exactly as set.
     */
    private String udf1;
    private String udf3;
    private String udf4;
    /**
     * Typed as Object so any structure returned by the gateway can be attached as it is; how it is
     * written out depends on the runtime type of the value that was set.
     */
    private Object pgResponse;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUdf1() {
        return udf1;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public String getUdf3() {
        return udf3;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }

    public String getUdf4() {
        return udf4;
    }

    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public Object getPgResponse() {
        return pgResponse;
    }

    public void setPgResponse(Object pgResponse) {
        this.pgResponse = pgResponse;
    }
}
