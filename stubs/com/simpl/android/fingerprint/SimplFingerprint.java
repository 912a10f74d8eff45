/*
 * Stand-in for Simpl's device fingerprint SDK (com.simpl.android is not on Maven Central).
 * The app only logs the instance; it describes this device from android.os.Build.
 */
package com.simpl.android.fingerprint;

import android.os.Build;

public final class SimplFingerprint {
    private static final SimplFingerprint INSTANCE = new SimplFingerprint();

    private SimplFingerprint() {
    }

    public static SimplFingerprint getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "SimplFingerprint{" + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT + "}";
    }
}
