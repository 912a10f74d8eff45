/*
 * Two-method callback receiving either a response string or an error string.
 */
package com.zensavel.mobile.interactors;

public interface InteractorCallback {
    void onSuccess(String response);
    void onFailure(String error);
}
