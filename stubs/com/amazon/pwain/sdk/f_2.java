/*
 * Stand-in for the Amazon Pay (pwain) SDK's payment entry (not on Maven Central); the class and
 * member names are the ones the app calls. No Amazon Pay service can be reached: a payment is
 * answered at once as cancelled (unpaid) through the callback; the merchant backend is not called.
 */
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    private f_2() {
    }

    /** Starts a charge for the order that the backend request describes; answers unpaid. */
    public static void d(b_2 merchantBackend, Context context, a_2 callback, Object responseProcessor, Intent merchantIntent) {
        if (merchantBackend == null || callback == null) throw new IllegalArgumentException("merchant backend and callback are required");
        new Handler(Looper.getMainLooper()).post(() -> callback.onCancel("cancelled"));
    }
}
