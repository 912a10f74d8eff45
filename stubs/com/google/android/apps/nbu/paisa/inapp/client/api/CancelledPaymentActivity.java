/* Part of the Google Pay (India) in-app stand-in: the payment sheet, which returns unpaid (RESULT_CANCELED) at once. */
package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.os.Bundle;

public class CancelledPaymentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
