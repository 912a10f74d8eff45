package com.zensavel.mobile.datamodel;

/**
 * Answer of the saved-passengers calls.
 */
public class ABPassengerResponse {
}
