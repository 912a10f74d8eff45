/*
 * Read-only reply with a status, a message and a passenger list; it has no setters, so ordinary
 * calls from outside the class can only read these fields.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

/**
 * Answer of the saved-passengers calls.
 */
public class ABPassengerResponse {
    private String status;
    private String message;
    private ArrayList<ABPassengerInfo> passengers;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ABPassengerInfo> getPassengers() {
        return passengers;
    }
}
