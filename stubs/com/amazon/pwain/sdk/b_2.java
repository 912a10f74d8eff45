/*
 * Part of the Amazon Pay (pwain) SDK stand-in: the merchant-backend request (sign-and-encrypt URL,
 * order data, verify-signature URL, HTTP method); names as the app uses them.
 */
package com.amazon.pwain.sdk;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public enum a_2 { GET, POST }

    private final Uri signUrl;
    private final Map<String, String> data;
    private final Uri verifyUrl;
    private final a_2 method;

    public b_2(Uri signUrl, HashMap<String, String> data, Uri verifyUrl, a_2 method) {
        this.signUrl = signUrl;
        this.data = new HashMap<>(data);
        this.verifyUrl = verifyUrl;
        this.method = method;
    }

}
