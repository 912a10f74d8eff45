/*
 * Holds a membership flag and an expiry date as two text fields with getters and setters and no
 * parsing, so a missing value reads as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABPrimeDetails implements Serializable {
    private String isPrimeMember;
    private String primeExpiryDate;

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }
}
