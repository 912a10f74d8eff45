/* Part of the PhonePe intent SDK stand-in: thrown when the SDK is used before PhonePe.init. */
package com.phonepe.intent.sdk.api;

public class PhonePeInitException extends Exception {
    public PhonePeInitException(String message) {
        super(message);
    }
}
