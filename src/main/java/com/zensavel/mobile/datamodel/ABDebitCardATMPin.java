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
}
