package com.zensavel.mobile.datamodel;

/**
 * States list answered by the server.
 */
public class ABStatesResponse {
}
