/*
 * Two-method callback receiving a response string, or an error string through onError.
 */
package com.zensavel.mobile.service;

public interface ServiceCallback {
    void onSuccess(String response);
    void onError(String error);
}
