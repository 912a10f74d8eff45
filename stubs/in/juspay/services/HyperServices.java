/*
 * Stand-in for Juspay HyperSDK's HyperServices (in.juspay:hypersdk is not on Maven Central).
 * No payment server or SDK UI can be reached here: initiation succeeds locally, and every
 * process request answers the callback with a failed, unpaid "process_result" (status "cancelled", the user-abort code JP_002),
 * unless a test's own call (setPaid) has the next one answered as charged (a UPI collect with its return address;
 * a card payment opens the gateway's page, PaymentPageActivity, for request 12123, which returns to the merchant's
 * return address).
 * An eligibility request is answered from the phone: CRED is eligible for a named mobile when the CRED app is installed.
 * A UPI request that names neither an app nor a UPI id would open the SDK's own UPI screen (the phone's UPI apps and a
 * field for an id): here the UPI apps on the phone (those that open a upi://pay link) go back to the app in "availableApps".
 */
package in.juspay.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HyperServices {
    private final FragmentActivity activity;
    private final ViewGroup container;
    private HyperPaymentsCallback callback;
    private boolean initialised;
    private static boolean nextPaid;

    /** Test-only switch: the next process request is answered as a charged (paid) payment. */
    public static void setPaid(boolean paid) {
        nextPaid = paid;
    }

    public HyperServices(FragmentActivity activity) {
        this(activity, null);
    }

    public HyperServices(FragmentActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    /** Nothing to download ahead of time. */
    public static void preFetch(Context context, JSONObject payload) {
    }

    public void initiate(JSONObject payload, HyperPaymentsCallback callback) {
        this.callback = callback;
        initialised = true;
        JSONObject inner = new JSONObject();
        put(inner, "action", "initiate");
        put(inner, "status", "success");
        deliver(event("initiate_result", inner, false, payload));
    }

    public boolean isInitialised() {
        return initialised;
    }

    public void process(JSONObject payload) {
        if (!initialised || callback == null) return;
        JSONObject request = payload != null ? payload.optJSONObject("payload") : null;
        JSONObject inner = new JSONObject();
        put(inner, "action", request != null ? request.optString("action") : "");
        if ("eligibility".equals(inner.optString("action"))) {
            deliver(event("process_result", eligibility(request, inner), false, payload));
            return;
        }
        if ("upiTxn".equals(inner.optString("action")) && request.optBoolean("upiSdkPresent") && !request.has("payWithApp") && !request.has("custVpa")) {
            put(inner, "availableApps", upiApps());
            deliver(event("process_result", inner, false, payload));
            return;
        }
        if (nextPaid) {
            nextPaid = false;
            if ("cardTxn".equals(inner.optString("action"))) {
                activity.startActivityForResult(new Intent(activity, PaymentPageActivity.class), 12123);
                return;
            }
            put(inner, "status", "CHARGED");
            // A UPI collect ends on the merchant's return address, which the result names in otherInfo (JSON text).
            if ("upiTxn".equals(inner.optString("action"))) put(inner, "otherInfo", "{\"url\":\"/ticketstatus?order_id=" + request.optString("orderId") + "\"}");
            deliver(event("process_result", inner, false, payload));
            return;
        }
        put(inner, "status", "cancelled");
        put(inner, "errorCode", "JP_002");
        put(inner, "errorMessage", "Payment cancelled");
        JSONObject result = event("process_result", inner, true, payload);
        put(result, "errorCode", "JP_002");
        put(result, "errorMessage", "Payment cancelled");
        deliver(result);
    }

    /** CRED's answer for the first app asked about: eligible when the request names a mobile and the CRED app is on the phone. */
    private JSONObject eligibility(JSONObject request, JSONObject inner) {
        JSONObject data = request.optJSONObject("data");
        JSONObject app = data != null && data.optJSONArray("apps") != null ? data.optJSONArray("apps").optJSONObject(0) : null;
        boolean eligible = app != null && !app.optString("mobile").isEmpty() && installed("com.dreamplug.androidapp");
        JSONObject layout = new JSONObject();
        put(layout, "subText", eligible ? "Pay with your credit card on CRED" : "");
        JSONObject method = new JSONObject();
        put(method, "isEligible", eligible);
        put(method, "layout", layout);
        JSONObject answer = new JSONObject();
        put(answer, "paymentMethodsEligibility", new org.json.JSONArray().put(method));
        put(inner, "apps", new org.json.JSONArray().put(answer));
        return inner;
    }

    /** The apps on the phone that open a UPI payment link, by package and name. */
    private JSONArray upiApps() {
        PackageManager packages = activity.getPackageManager();
        JSONArray apps = new JSONArray();
        for (ResolveInfo app : packages.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0)) {
            JSONObject entry = new JSONObject();
            put(entry, "packageName", app.activityInfo.packageName);
            put(entry, "appName", String.valueOf(app.loadLabel(packages)));
            apps.put(entry);
        }
        return apps;
    }

    private boolean installed(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** No SDK screen is ever shown, so a back press is never consumed. */
    public boolean onBackPressed() {
        return false;
    }

    private JSONObject event(String name, JSONObject inner, boolean error, JSONObject request) {
        JSONObject event = new JSONObject();
        put(event, "event", name);
        put(event, "error", error);
        put(event, "payload", inner);
        if (request != null) put(event, "requestId", request.optString("requestId"));
        return event;
    }

    private void deliver(final JSONObject event) {
        final HyperPaymentsCallback target = callback;
        if (target == null) return;
        new Handler(Looper.getMainLooper()).post(() -> target.onEvent(event, new JuspayResponseHandler()));
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (JSONException ignored) {
        }
    }
}
