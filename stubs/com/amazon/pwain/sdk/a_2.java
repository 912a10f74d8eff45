/* Part of the Amazon Pay (pwain) SDK stand-in: the payment callback (name as the app uses it). */
package com.amazon.pwain.sdk;

public interface a_2 {
    void onCancel(String reason);

    /** The charge went through. */
    void onSuccess();
}
