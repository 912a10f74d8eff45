/* Part of the PhonePe intent SDK stand-in: a transaction request as TransactionRequestBuilder fills it. */
package com.phonepe.intent.sdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what the builder set; the constructor copies headers, making null an empty map.
 */
public class TransactionRequest {
    private final String data;
    private final String checksum;
    private final String url;
    private final Map<String, String> headers;

    TransactionRequest(String data, String checksum, String url, Map<String, String> headers) {
        this.data = data;
        this.checksum = checksum;
        this.url = url;
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public String getData() {
        return data;
    }


    public String getUrl() {
        return url;
    }


    @Override
    public String toString() {
        return "TransactionRequest{url=" + url + ", data=" + data + ", checksum=" + checksum + ", headers=" + headers + "}";
    }
}
