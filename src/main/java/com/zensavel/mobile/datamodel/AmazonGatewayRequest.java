package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Amazon Pay's answer handed to the payment status screen.
 */
public class AmazonGatewayRequest implements Serializable {
    private String isSuccess;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
}
