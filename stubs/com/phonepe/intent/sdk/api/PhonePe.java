/*
 * Stand-in for the PhonePe intent SDK (com.phonepe.intent.sdk is not on Maven Central).
 * A UPI account is registered only while the PhonePe app is installed on the device; a transaction
 * intent opens CancelledTransactionActivity, which returns RESULT_CANCELED (unpaid). A test sets
 * another outcome through its own call (e.g. Robolectric's receiveResult).
 */
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class PhonePe {
    private static Context appContext;

    private PhonePe() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void isUPIAccountRegistered(ShowPhonePeCallback callback) throws PhonePeInitException {
        checkInit();
        boolean registered;
        try {
            appContext.getPackageManager().getPackageInfo("com.phonepe.app", 0);
            registered = true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            registered = false;
        }
        final boolean answer = registered;
        new Handler(Looper.getMainLooper()).post(() -> callback.onResponse(answer));
    }

    public static Intent getTransactionIntent(TransactionRequest request) throws PhonePeInitException {
        checkInit();
        return new Intent(appContext, CancelledTransactionActivity.class)
                .putExtra("url", request.getUrl())
                .putExtra("data", request.getData());
    }

    private static void checkInit() throws PhonePeInitException {
        if (appContext == null) throw new PhonePeInitException("PhonePe.init(context) was not called");
    }
}
