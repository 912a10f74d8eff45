/*
 * Stand-in for the Google Pay (India) in-app payments client (not on Maven Central; the real SDK
 * is served only from the vendor's own repository). No Google Pay app is on the device: it is
 * never ready to pay, and a payment request opens CancelledPaymentActivity, which returns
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
        return Tasks.forResult(false);
    }

    /** Readiness check by activity and request kind (name as the app calls it). */
    public boolean d(Activity activity, int kind) throws NoSuchAlgorithmException, PackageManager.NameNotFoundException {
        return false;
    }

    public void loadPaymentData(Activity activity, String paymentDataRequestJson, int requestCode) throws NoSuchAlgorithmException {
        activity.startActivityForResult(new Intent(activity, CancelledPaymentActivity.class)
                .putExtra("request", paymentDataRequestJson), requestCode);
    }
}
