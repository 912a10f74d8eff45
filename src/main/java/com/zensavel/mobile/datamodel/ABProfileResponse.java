/*
 * Holds the parsed profile answer: a status string, one account object and a list of saved
 * passengers, each null when absent.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * The user's profile: account details and saved passengers.
 */
public class ABProfileResponse {
    private String status;
    private ABAccountData account;
    /**
     * The list is returned as stored, so edits made through getPassengers change this response.
     */
    private ArrayList<ABPassengerRequest> passengers;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ABAccountData getAccount() {
        return account;
    }

    public void setAccount(ABAccountData account) {
        this.account = account;
    }

    public ArrayList<ABPassengerRequest> getPassengers() {
        return passengers;
    }

    public void setPassengers(ArrayList<ABPassengerRequest> passengers) {
        this.passengers = passengers;
    }
}
