package com.zensavel.mobile.datamodel;

/**
 * The last search shown on the home search card: from and to places and the formatted date.
 */
public class DateAndAddressModel {
    private final String fromAddress;
    private final String toAddress;
    private final String formattedString;

    public DateAndAddressModel(String fromAddress, String toAddress, String formattedString) {
        this.fromAddress = fromAddress;
        this.toAddress = toAddress;
        this.formattedString = formattedString;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getFormattedString() {
        return formattedString;
    }
}
