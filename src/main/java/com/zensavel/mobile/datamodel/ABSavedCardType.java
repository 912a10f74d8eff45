package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A card the user saved with the payment gateway.
 */
public class ABSavedCardType implements Serializable {
    private String card_token;
    private String card_number;
    private String card_isin;
    private String card_type;
    private String card_brand;
    private String card_issuer;
    private String issuer_code;
    private String name_on_card;
    private String card_exp_month;
    private String card_exp_year;
    private String expired;
    private String isAtmPinAuthSupport;

    public String getCard_token() {
        return card_token;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getCard_isin() {
        return card_isin;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getCard_brand() {
        return card_brand;
    }

    public String getCard_issuer() {
        return card_issuer;
    }

    public String getIssuer_code() {
        return issuer_code;
    }

    public String getName_on_card() {
        return name_on_card;
    }

    public String getCard_exp_month() {
        return card_exp_month;
    }

    public String getCard_exp_year() {
        return card_exp_year;
    }

    public String getExpired() {
        return expired;
    }

    public String getIsAtmPinAuthSupport() {
        return isAtmPinAuthSupport;
    }
}
