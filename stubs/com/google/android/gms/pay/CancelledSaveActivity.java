/* Part of the Google Play services Pay stand-in: the save-pass screen, which returns RESULT_CANCELED at once. */
package com.google.android.gms.pay;

import android.app.Activity;
import android.os.Bundle;

public class CancelledSaveActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
