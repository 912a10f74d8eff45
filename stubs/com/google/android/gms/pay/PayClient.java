/*
 * Part of the Google Play services Pay stand-in: the Pay API is unavailable on this device
 * (status 2 = unavailable; 0 would be available), and saving passes returns RESULT_CANCELED to
 * the calling activity's onActivityResult under the request code it gave.
 */
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PayClient {
    PayClient() {
    }

    public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
        return Tasks.forResult(2);
    }

    public void savePassesJwt(String jwt, Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CancelledSaveActivity.class), requestCode);
    }
}
