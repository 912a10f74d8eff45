/*
 * Pairs a wallet name with its token as two text fields. Both travel together when the object is
 * serialized, and either may be null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A linked gateway wallet and its token.
 */
public class ABWalletsList implements Serializable {
    private String wallet;
    private String token;

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
