/*
 * Part of the Juspay HyperSDK stand-in: the gateway's payment page, opened (request 12123) for a card
 * payment that a test's own call (HyperServices.setPaid) has paid. Like the gateway after the bank's
 * page, it goes back to the merchant's return address (GatewayServer's merchant account) and hands it
 * to the app as the SDK's result: payload.responseMessage.info = {"url": <return address>}.
 * Without a merchant account (no GatewayServer running) it returns RESULT_CANCELED (unpaid).
 */
package in.juspay.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String returnUrl = GatewayServer.returnUrl();
        if (returnUrl == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                JSONObject message = new JSONObject().put("info", new JSONObject().put("url", returnUrl).toString());
                setResult(RESULT_OK, new Intent().putExtra("payload", new JSONObject().put("responseMessage", message).toString()));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
