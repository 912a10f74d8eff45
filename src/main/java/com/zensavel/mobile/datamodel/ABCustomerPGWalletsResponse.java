/*
 * Wraps a single ArrayList of ABWalletsList entries; the list is stored and returned by reference
 * and stays null until setList runs.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's linked gateway wallets.
 */
public class ABCustomerPGWalletsResponse implements Serializable {
    private ArrayList<ABWalletsList> list;

    public ArrayList<ABWalletsList> getList() {
        return list;
    }

    public void setList(ArrayList<ABWalletsList> list) {
        this.list = list;
    }
}
