package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * The user's profile: account details and saved passengers.
 */
public class ABProfileResponse {
    private String status;
    private ABAccountData account;
    private ArrayList<ABPassengerRequest> passengers;

    public String getStatus() {
        return status;
    }

    public ABAccountData getAccount() {
        return account;
    }

    public ArrayList<ABPassengerRequest> getPassengers() {
        return passengers;
    }
}
