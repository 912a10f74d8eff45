/*
 * Stand-in for Google Play services Pay (com.google.android.gms:play-services-pay is not on Maven
 * Central). Without Google Wallet on the device the Pay API reports itself unavailable.
 */
package com.google.android.gms.pay;

import android.app.Activity;

public final class Pay {
    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new PayClient();
    }
}
