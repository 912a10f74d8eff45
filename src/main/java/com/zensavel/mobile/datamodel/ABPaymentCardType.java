package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A payment option (card type, bank, wallet, UPI app, pay-later) with its gateway code, logo,
 * texts and switches. Saved through the ORM; redirection maps UPI apps to their order in the list.
 */
public class ABPaymentCardType extends SugarRecord implements Serializable {
    private String type;
    private String title;
    private String description;
    private String tagLine;
    private String payTypeName;
    private String payTypeLogo;
    private String payment_mode;
    private String citi_PG_Code;
    private String directGateway;
    private String enable_collect_mode;
    private String enable_juspay;
    private String isLoginRequired;
    private String isSdk;
    private String mccCode;
    private String vpa;
    private HashMap<String, ABUpiRedirection> redirection;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTagLine() {
        return tagLine;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public String getPayTypeLogo() {
        return payTypeLogo;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getCiti_PG_Code() {
        return citi_PG_Code;
    }

    public String getDirectGateway() {
        return directGateway;
    }

    public String getEnable_collect_mode() {
        return enable_collect_mode;
    }

    public String getEnable_juspay() {
        return enable_juspay;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public String getIsSdk() {
        return isSdk;
    }

    public String getMccCode() {
        return mccCode;
    }

    public String getVpa() {
        return vpa;
    }

    public HashMap<String, ABUpiRedirection> getRedirection() {
        return redirection;
    }
}
