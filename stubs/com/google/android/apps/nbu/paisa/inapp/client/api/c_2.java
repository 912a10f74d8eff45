/*
 * Part of the Google Pay (India) in-app stand-in: reads the payment data out of a result Intent
 * (name as the app calls it). The result is the "paymentData" extra, JSON text.
 */
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.content.Intent;

public final class c_2 {
    private c_2() {
    }

    public static String a(Intent data) {
        String json = data == null ? null : data.getStringExtra("paymentData");
        if (json == null) throw new IllegalArgumentException("no payment data in the result");
        return json;
    }
}
