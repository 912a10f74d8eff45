/* Part of the PhonePe intent SDK stand-in: answer to isUPIAccountRegistered. */
package com.phonepe.intent.sdk.api;

public interface ShowPhonePeCallback {
    void onResponse(boolean registered);
}
