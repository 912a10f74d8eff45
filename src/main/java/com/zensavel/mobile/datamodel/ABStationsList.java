package com.zensavel.mobile.datamodel;

/**
 * Stations list answered by the server.
 */
public class ABStationsList {
}
