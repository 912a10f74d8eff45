/*
 * Assembles the JSON for a UPI payment-data request in three steps. getTransactionInfo builds the
 * amount block, and getUpiPaymentMethod builds one method entry. getPaymentDataRequest wraps the
 * transaction info with a list of such entries, so callers feed the first two results into the
 * third. No state is shared, and each builder passes on the JSONException that org.json put can
 * throw.
 */
package com.zensavel.mobile.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the JSON payment-data request the UPI in-app pay client takes: the transaction amount,
 * and a UPI payment method naming the payee VPA, the payment reference, merchant code and the
 * transaction id.
 */
public final class PaymentsUtil {
    /**
     * Holds only static builders, so instances are never made.
     */
    private PaymentsUtil() {
    }

    public static JSONObject getTransactionInfo(String amount, String message) throws JSONException {
        JSONObject info = new JSONObject();
        // The amount string is put exactly as given, with no formatting or check; the currency is
        // fixed to INR.
        info.put("totalPrice", amount);
        info.put("totalPriceStatus", "FINAL");
        info.put("currencyCode", "INR");
        info.put("transactionNote", message);
        return info;
    }

    public static JSONObject getUpiPaymentMethod(String payeeVpa, String payeeName, String referenceId,
                                                 String mcc, String referenceUrl, String transactionId) throws JSONException {
        JSONObject parameters = new JSONObject();
        parameters.put("payeeVpa", payeeVpa);
        parameters.put("payeeName", payeeName);
        parameters.put("referenceUrl", referenceUrl);
        parameters.put("mcc", mcc);
        parameters.put("transactionReferenceId", referenceId);
        parameters.put("transactionId", transactionId);
        JSONObject method = new JSONObject();
        method.put("type", "UPI");
        method.put("parameters", parameters);
        JSONObject tokenization = new JSONObject();
        tokenization.put("type", "DIRECT");
        method.put("tokenizationSpecification", tokenization);
        return method;
    }

    public static JSONObject getPaymentDataRequest(JSONObject transactionInfo, List<JSONObject> methods) throws JSONException {
        JSONObject request = new JSONObject();
        // The version is written as two integers, major 2 and minor 0.
        request.put("apiVersion", 2);
        request.put("apiVersionMinor", 0);
        JSONArray allowed = new JSONArray();
        // Entries keep the list's order, and an empty list yields an empty allowedPaymentMethods
        // array.
        for (JSONObject m : methods) allowed.put(m);
        request.put("allowedPaymentMethods", allowed);
        request.put("transactionInfo", transactionInfo);
        return request;
    }
}
