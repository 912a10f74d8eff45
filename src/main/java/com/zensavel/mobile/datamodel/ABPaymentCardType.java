/*
 * Holds one payment option as text fields, one int position and one map, with a getter and setter
 * for each and no other logic. Extending SugarRecord turns each field not marked @Ignore into a
 * table column, so saving and loading go through the ORM's inherited methods, not anything
 * declared here. Implementing Serializable lets the whole object be handed on where Java
 * serialization is used.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A payment option (card type, bank, wallet, UPI app, pay-later) with its gateway code, logo,
 * texts and switches. Saved through the ORM; redirection maps UPI apps to their order in the list.
 */
public class ABPaymentCardType extends SugarRecord implements Serializable {
    /**
     * type, payment_mode and the other descriptive strings are free text; nothing here checks
     * their values, so any comparison is done by the code that reads them.
     */
    private String type;
    private String title;
    private String description;
    private String tagLine;
    private String payTypeName;
    private String payTypeLogo;
    private String payment_mode;
    private String citi_PG_Code;
    private String directGateway;
    /**
     * This switch and the next three are Strings, not booleans, so null, empty and any spelling
     * reach the caller unchanged.
     */
    private String enable_collect_mode;
    private String enable_juspay;
    private String isLoginRequired;
    private String isSdk;
    private String mccCode;
    private String vpa;
    @Ignore
    private HashMap<String, ABUpiRedirection> redirection;
    /**
     * Primitive int, so an option whose position was never set reads as 0 and sorts ahead of every
     * option with a positive seqNo.
     */
    private int seqNo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayTypeLogo() {
        return payTypeLogo;
    }

    public void setPayTypeLogo(String payTypeLogo) {
        this.payTypeLogo = payTypeLogo;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getCiti_PG_Code() {
        return citi_PG_Code;
    }

    public void setCiti_PG_Code(String citi_PG_Code) {
        this.citi_PG_Code = citi_PG_Code;
    }

    public String getDirectGateway() {
        return directGateway;
    }

    public void setDirectGateway(String directGateway) {
        this.directGateway = directGateway;
    }

    public String getEnable_collect_mode() {
        return enable_collect_mode;
    }

    public void setEnable_collect_mode(String enable_collect_mode) {
        this.enable_collect_mode = enable_collect_mode;
    }

    public String getEnable_juspay() {
        return enable_juspay;
    }

    public void setEnable_juspay(String enable_juspay) {
        this.enable_juspay = enable_juspay;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    public String getIsSdk() {
        return isSdk;
    }

    public void setIsSdk(String isSdk) {
        this.isSdk = isSdk;
    }

    public String getMccCode() {
        return mccCode;
    }

    public void setMccCode(String mccCode) {
        this.mccCode = mccCode;
    }

    public String getVpa() {
        return vpa;
    }

    public void setVpa(String vpa) {
        this.vpa = vpa;
    }

    /**
     * Returns the stored map itself, so entries added or removed through it change this object.
     */
    public HashMap<String, ABUpiRedirection> getRedirection() {
        return redirection;
    }

    public void setRedirection(HashMap<String, ABUpiRedirection> redirection) {
        this.redirection = redirection;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }
}
