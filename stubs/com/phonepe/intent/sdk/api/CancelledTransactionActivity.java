/* Part of the PhonePe intent SDK stand-in: the transaction screen, which returns unpaid (RESULT_CANCELED) at once. */
package com.phonepe.intent.sdk.api;

import android.app.Activity;
import android.os.Bundle;

public class CancelledTransactionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
