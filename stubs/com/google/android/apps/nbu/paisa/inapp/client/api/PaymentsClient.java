/*
 * Stand-in for the Google Pay (India) in-app payments client (not on Maven Central; the real SDK
 * is served only from the vendor's own repository). It is ready to pay only while the Google Pay
 * app is installed on the device; a payment request opens CancelledPaymentActivity, which returns
 * RESULT_CANCELED (unpaid). A test sets another outcome through its own call.
 */
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.NoSuchAlgorithmException;

public class PaymentsClient {
    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(Context context, String isReadyToPayRequestJson) throws NoSuchAlgorithmException {
        return Tasks.forResult(appInstalled(context));
    }

    /** Readiness check by activity and request kind (name as the app calls it). */
    public boolean d(Activity activity, int kind) throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        return appInstalled(activity);
    }

    private static boolean appInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.google.android.apps.nbu.paisa.user", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loadPaymentData(Activity activity, String paymentDataRequestJson, int requestCode) throws NoSuchAlgorithmException {
        activity.startActivityForResult(new Intent(activity, CancelledPaymentActivity.class)
                .putExtra("request", paymentDataRequestJson), requestCode);
    }
}
