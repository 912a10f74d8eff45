/*
 * Stand-in for the Amazon Pay (pwain) SDK's payment entry (not on Maven Central); the class and
 * member names are the ones the app calls. No Amazon Pay service can be reached: a payment is
 * answered at once as cancelled (unpaid) through the callback, unless a test's own call (setPaid)
 * has the next one answered as paid; the merchant backend is not called.
 */
package com.amazon.pwain.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class f_2 {
    private static boolean nextPaid;

    private f_2() {
    }

    /** Test-only switch: the next charge is answered as paid. */
    public static void setPaid(boolean paid) {
        nextPaid = paid;
    }

    /** Starts a charge for the order that the backend request describes; answers unpaid unless set paid. */
    public static void d(b_2 merchantBackend, Context context, a_2 callback, Object responseProcessor, Intent merchantIntent) {
        if (merchantBackend == null || callback == null) throw new IllegalArgumentException("merchant backend and callback are required");
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) callback.onSuccess();
            else callback.onCancel("cancelled");
        });
    }
}
