package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Whether a debit card can be paid with its ATM PIN.
 */
public class ABDebitCardATMPin implements Serializable {
    private boolean atm_pin_auth_support;

    public boolean isAtm_pin_auth_support() {
        return atm_pin_auth_support;
    }

    public void setAtm_pin_auth_support(boolean atm_pin_auth_support) {
        this.atm_pin_auth_support = atm_pin_auth_support;
    }
}
