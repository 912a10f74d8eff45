package com.zensavel.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.fragments.ABPaymentStatusActivity;
import com.zensavel.mobile.utils.AppPreferences;

/**
 * The payment gateway's web page. It opens the gateway address of the payment reply (handed in
 * the "paymentInfo" bundle, or "hireBusPaymentInfo" for a hired bus) and watches where the page
 * goes. When the gateway sends the browser back to the booking's ticket-status address, the
 * payment goes on to ABPaymentStatusActivity, which asks the server whether the order was paid;
 * a payment-error address goes there as a failed web payment (BUS_WEB_FAIL). A membership
 * purchase ("primeInfo") or wallet top-up ("addMoneyInfo") asks the server itself at either address
 * and hands its message back to the payment screen (result 10015, Success_message or
 * Failure_message, and the amount). Backing out, or a reply without a gateway address, ends the
 * attempt unpaid.
 */
public class ABPaymentActivity extends AppCompatActivity {
    private Bundle paymentInfo;
    private ABPaymentResponse paymentResponse;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentInfo = getIntent().getBundleExtra("paymentInfo");
        if (paymentInfo == null) paymentInfo = getIntent().getBundleExtra("hireBusPaymentInfo");
        if (paymentInfo == null) paymentInfo = getIntent().getBundleExtra("primeInfo");
        if (paymentInfo == null) paymentInfo = getIntent().getBundleExtra("addMoneyInfo");
        if (paymentInfo != null) {
            paymentResponse = (ABPaymentResponse) paymentInfo.getSerializable("ABPaymentResponse");
        }
        String gatewayUrl = paymentResponse != null ? paymentResponse.getGatewayUrl() : null;
        if (gatewayUrl == null || gatewayUrl.isEmpty()) {
            finishUnpaid();
            return;
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return onGatewayAddress(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onGatewayAddress(url);
            }
        });
        webView.loadUrl(gatewayUrl);
    }

    /** True when the address ends the gateway visit (this screen then hands over). */
    private boolean onGatewayAddress(String url) {
        if (done || url == null) return done;
        String lower = url.toLowerCase();
        boolean end = lower.contains("/payment/error") || lower.contains("/ticketstatus");
        if (end && (getIntent().hasExtra("primeInfo") || getIntent().hasExtra("addMoneyInfo"))) {
            returnOutcome();
            return true;
        }
        if (lower.contains("/payment/error")) {
            openPaymentStatus("BUS_WEB_FAIL");
            return true;
        }
        if (lower.contains("/ticketstatus")) {
            openPaymentStatus("");
            return true;
        }
        return false;
    }

    /** Hands the order to the status screen with the gateway's outcome ("" = ask the server). */
    private void openPaymentStatus(String status) {
        done = true;
        ABPaymentConfirmationRequest confirmationRequest = new ABPaymentConfirmationRequest();
        confirmationRequest.setOrderId(paymentResponse.getOrder_id());
        confirmationRequest.setPaymentRefId(paymentResponse.getPaymentRefId());
        confirmationRequest.setStatus(status);
        confirmationRequest.setAmount(paymentResponse.getFinalPaymentAmount());
        if (AppPreferences.getInstance().getUser() != null) {
            confirmationRequest.setCustomerId(AppPreferences.getInstance().getUser().getKey());
        }
        paymentInfo.putSerializable("abPaymentConfirmationRequest", confirmationRequest);
        paymentInfo.putString("paidAmount", paymentResponse.getFinalPaymentAmount());
        Intent intent = new Intent(this, ABPaymentStatusActivity.class);
        intent.putExtra("paymentInfo", paymentInfo);
        intent.putExtra("failure_order", new Bundle(paymentInfo)); // what a failed or unpaid order's screens read, as the payment screen hands it
        intent.putExtra("blockOffers", getIntent().getSerializableExtra("blockOffers"));
        intent.putExtra("fromQuickBooking", getIntent().getBooleanExtra("fromQuickBooking", false));
        intent.putExtra("isFirstPurchase", getIntent().getBooleanExtra("isFirstPurchase", false));
        startActivity(intent);
        finish();
    }

    /** Asks the server whether the membership or top-up was paid and hands its message back. */
    private void returnOutcome() {
        done = true;
        ABPaymentGatewayRequest request = new ABPaymentGatewayRequest();
        if (AppPreferences.getInstance().getUser() != null) request.setKey(AppPreferences.getInstance().getUser().getKey());
        ABApiClient.getInstance().getPaymentStatus(paymentResponse.getOrder_id(), request, new ABApiClient.PaymentConfirmListener() {
            @Override
            public void onPaymentStatusResponse(ABPaymentResponse body) {
                returnMessage("Success".equalsIgnoreCase(body.getStatus()) ? "Success_message" : "Failure_message", body.getMessage());
            }

            @Override
            public void onPaymentStatusError(String error) {
                returnMessage("Failure_message", error);
            }
        });
    }

    private void returnMessage(String key, String message) {
        Intent data = new Intent();
        data.putExtra(key, message);
        data.putExtra("amount", paymentResponse.getFinalPaymentAmount());
        setResult(10015, data);
        finish();
    }

    private void finishUnpaid() {
        done = true;
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishUnpaid();
    }

    /**
     * The seat-blocking dialog's action: back to seat selection, showing the dialog's overlay
     * message there when one is given, or refreshing the seat layout otherwise.
     */
    public void onSeatBlockDialogAction(ABInfoOverlayResponse response) {
        Intent intent = new Intent(this, BoardingDroppingSeatSelectionActivity.class);
        if (response != null) {
            intent.putExtra("seatBlockingObj", response);
        } else {
            intent.putExtra("refreshLayout", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
