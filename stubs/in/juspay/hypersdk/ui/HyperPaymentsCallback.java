/* Stand-in for Juspay HyperSDK's callback interface (not on Maven Central): the members the app implements. */
package in.juspay.hypersdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import in.juspay.hypersdk.core.MerchantViewType;
import in.juspay.hypersdk.data.JuspayResponseHandler;

import org.json.JSONObject;

public interface HyperPaymentsCallback {
    void onStartWaitingDialogCreated(View view);

    void onEvent(JSONObject event, JuspayResponseHandler handler);

    View getMerchantView(ViewGroup viewGroup, MerchantViewType merchantViewType);

    WebViewClient createJuspaySafeWebViewClient();
}
