package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABTwidPayData;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.viewmodels.PassengerOffersViewModel;
import com.amazon.pwain.sdk.a_2;
import com.app.abhibus.R;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.TransactionRequest;
import com.phonepe.intent.sdk.api.TransactionRequestBuilder;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity handles the payment step. It takes the server's payment-init response and starts
 * an app, an SDK, or a Juspay flow based on the payment mode and the selected card type or saved
 * card.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener,
        ABApiClient.CouponAbortListener {
    private static final double ORDER_BARREL_MULTIPLIER = 100.0;
    /**
     * This request code and TEZ_REQUEST_CODE let the activity tell which external app returned a
     * result.
     */
    private static final int PHONEPE_REQUEST_CODE = 777;
    private static final int TEZ_REQUEST_CODE = 1234;
    private ArrayList<ABPassengerInfo> passengers;
    private ABPaymentResponse paymentResponse;

    /**
     * This handles the payment-init response. A null response, a "fail" status or a status other
     * than "Success" shows a failure. A "Success" status fills the request and launches the
     * matching payment flow.
     */
    @Override
    public void onPaymentSuccess(ABPaymentResponse paymentResponse) {
        this.paymentResponse = paymentResponse;
        if (this.paymentResponse != null) {
            // "fail" is matched case-sensitively but "Success" is not. A status such as "FAIL"
            // skips this block and ends in the generic failure dialog at the bottom, with no
            // tracking and no overlay handling.
            if (this.paymentResponse.getStatus() != null && this.paymentResponse.getStatus().equals("fail")) {
                paymentSuccessful = false;
                hideLoader();
                // Failures are tracked for the plain bus flow and for the rental (cardPayment)
                // flow only. Add-money and prime failures go untracked.
                if (!isAddMoneyFlow && !cardPayment && !isPrimeFlow)
                    trackPaymentEvent("bus_payment_details", this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                            : getString(R.string.payment_failure_message));
                else if (cardPayment) {
                    trackPaymentEvent("rental_payement_detail_page", this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                            : getString(R.string.payment_failure_message));
                    trackRentalEvent("android_rental_booking_failure");
                }
                if (this.paymentResponse.getOverlayMessages() != null && this.paymentResponse.getOverlayMessages().size() > 0) {
                    if (!isAddMoneyFlow && !cardPayment && !isPrimeFlow) {
                        // When minTrnsError is "1", a dialog appears only for message type "4",
                        // using the first overlay's title. Other types show nothing.
                        if (this.paymentResponse.getMinTrnsError() != null && this.paymentResponse.getMinTrnsError().equalsIgnoreCase("1")) {
                            this.paymentResponse.getOverlayMessages().get(0).getMessageSubTitle();

                            if (this.paymentResponse.getOverlayMessages().get(0).getMessageType() != null && this.paymentResponse.getOverlayMessages().get(0).getMessageType().equalsIgnoreCase("4")) {
                                ArrayList<String> failedDataSet = new ArrayList<>();
                                failedDataSet.add(0, this.paymentResponse.getOverlayMessages().get(0).getMessageTitle());
                                trackSeatBlockFailure("seat_block_failed", failedDataSet);
                                CustomDialogBackToSeat.showInfoDialog(this, 0, null, failedDataSet, "Oops!", null, null);
                            }
                        } else {
                            // Overlays other than the min-transaction case are handed to the
                            // seat-block handler, and only the first one is used.
                            onSeatBlockResponse(this.paymentResponse.getOverlayMessages().get(0));

                        }
                    } else {
                        showMessageDialog2(this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                                : getString(R.string.payment_failure_message));
                    }
                } else {
                    showMessageDialog2(this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                            : getString(R.string.payment_failure_message));
                }
            } else if (this.paymentResponse.getStatus() != null && this.paymentResponse.getStatus().equalsIgnoreCase("Success")) {
                showCollapsedPanels();
                // The ref id is stored on the request before any branch, because the Amazon Pay
                // SDK request reads it back.
                if (this.paymentResponse.getPaymentRefId() != null)
                    paymentRequest.setPaymentRefId(this.paymentResponse.getPaymentRefId());

                if (!isAddMoneyFlow && !cardPayment && !isPrimeFlow)
                    trackPaymentEvent("bus_payment_details", "");
                else if (cardPayment)
                    trackPaymentEvent("rental_payement_detail_page", "");
                // Add-money and prime responses carry the id in "order", so it is copied into
                // order_id. The success check below reads only order_id.
                if (isAddMoneyFlow || isPrimeFlow) {
                    if (this.paymentResponse.getOrder() != null) {
                        this.paymentResponse.setOrder_id(this.paymentResponse.getOrder());
                        paymentRequest.setOrder(this.paymentResponse.getOrder());
                    }

                    if (cardType != null)
                        paymentRequest.setCardtype(cardType);

                    // With a saved-card token, the raw card fields are blanked to empty strings so
                    // the request carries only the token. Otherwise the typed card details are
                    // copied.
                    if (paymentToken2 != null && !paymentToken2.isEmpty()) {
                        paymentRequest.setCvv("");
                        paymentRequest.setNameOnCard("");
                        paymentRequest.setCardNumber("");
                        paymentRequest.setExpDate("");
                        paymentRequest.setExpiryMonth("");
                        paymentRequest.setExpiryYear("");
                        paymentRequest.setPg_card_token(paymentToken2);
                    } else {
                        paymentRequest.setCvv(cardCvv);
                        if (cardHolderName != null)
                            paymentRequest.setNameOnCard(cardHolderName);

                        // The primary card number builder wins. The alternate one is used only
                        // when the primary is null or empty, and if both are empty the card number
                        // is left unchanged.
                        if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder))
                            paymentRequest.setCardNumber(cardNumberBuilder.toString());
                        else if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder))
                            paymentRequest.setCardNumber(altCardNumberBuilder.toString());

                        // The expiry is the month text followed directly by the year text, with no
                        // separator, and is set only when both are present.
                        if (expiryMonth != null && expiryYear != null)
                            paymentRequest.setExpDate(expiryMonth + expiryYear);
                        if (expiryMonth != null)
                            paymentRequest.setExpiryMonth(expiryMonth);
                        if (expiryYear != null)
                            paymentRequest.setExpiryYear(expiryYear);
                    }
                    // Both the add-money/prime path and the card path always send ATM-PIN auth
                    // support as "0".
                    paymentRequest.setAtm_pin_auth_support("0");

                    if (paymentMode != null)
                        paymentRequest.setPaymentMode(paymentMode);

                }

                if (cardPayment) {
                    // This uses the method parameter, which is the same object as
                    // this.paymentResponse after the assignment at the top. The order is copied
                    // into order_id so the success check below sees it.
                    paymentResponse.setOrder_id(paymentResponse.getOrder());
                    paymentResponse.setFinalPaymentAmount(paymentResponse.getFinal_payment_amount());

                    // Unlike the add-money and prime path, which always overwrites, the card type
                    // is set here only if the request has none yet.
                    if (paymentRequest.getCard_type() == null && cardType != null)
                        paymentRequest.setCardtype(cardType);

                    if (paymentToken2 != null && !paymentToken2.isEmpty()) {
                        paymentRequest.setCvv("");
                        paymentRequest.setNameOnCard("");
                        paymentRequest.setCardNumber("");
                        paymentRequest.setExpDate("");
                        paymentRequest.setExpiryMonth("");
                        paymentRequest.setExpiryYear("");
                        paymentRequest.setPg_card_token(paymentToken2);
                    } else {
                        paymentRequest.setCvv(cardCvv);
                        if (cardHolderName != null)
                            paymentRequest.setNameOnCard(cardHolderName);

                        if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder))
                            paymentRequest.setCardNumber(cardNumberBuilder.toString());
                        else if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder))
                            paymentRequest.setCardNumber(altCardNumberBuilder.toString());

                        if (expiryMonth != null && expiryYear != null)
                            paymentRequest.setExpDate(expiryMonth + expiryYear);
                        if (expiryMonth != null)
                            paymentRequest.setExpiryMonth(expiryMonth);
                        if (expiryYear != null)
                            paymentRequest.setExpiryYear(expiryYear);
                    }
                    paymentRequest.setAtm_pin_auth_support("0");
                }
                if (this.paymentResponse.getOrder_id() != null && !this.paymentResponse.getOrder_id().equals("")) {
                    paymentSuccessful = true;
                    // Reset first, so if the response has neither amount field the fare is 0.0
                    // rather than a value left over from an earlier payment.
                    amazonBalance = 0.0;

                    // The "amount" field is preferred over the final payment amount. The order id
                    // must be non-empty for any payment to start.
                    if (this.paymentResponse.getAmount() != null && !TextUtils.isEmpty(this.paymentResponse.getAmount()) ) {
                        amazonBalance = Double.parseDouble(this.paymentResponse.getAmount());
                    } else if(this.paymentResponse.getFinalPaymentAmount() != null && !TextUtils.isEmpty(this.paymentResponse.getFinalPaymentAmount()) ) {
                        amazonBalance = Double.parseDouble(this.paymentResponse.getFinalPaymentAmount());
                    }

                    boolean isRental = cardPayment;

                    String message = "Trip fare:" + amazonBalance + " OrderId:" + this.paymentResponse.getOrder_id();
                    sessionManager.recordTimeEvent(LOG_TAG, message);
                    // The direct flows below run only when neither the selected type nor the saved
                    // card has Juspay set to "1" and collect mode is not blocked. Everything else
                    // falls through to Juspay.
                    if (selectedCardType == null || selectedCardType.getEnable_juspay() == null || !selectedCardType.getEnable_juspay().equalsIgnoreCase("1")) {
                        // Without Juspay on the selected card or saved card, the payment goes through a direct app or gateway flow
                        if ((selectedSavedCard == null || selectedSavedCard.getEnable_juspay() == null || !selectedSavedCard.getEnable_juspay().equalsIgnoreCase("1")) && !collectModeBlocked) {
                            // paymentRequest must carry a payment mode by this point, since every
                            // branch here calls equalsIgnoreCase on it.
                            if (paymentRequest.getPaymentMode().equalsIgnoreCase("10") || (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && (selectedCardType != null && selectedCardType.getIsSdk() != null && selectedCardType.getPayTypeName() != null && selectedCardType.getPayTypeName().equalsIgnoreCase("amazonpay") && selectedCardType.getIsSdk().equalsIgnoreCase("1") && selectedCardType.getEnable_juspay() != null && selectedCardType.getEnable_juspay().equalsIgnoreCase("0")))) {
                                if (this.paymentResponse.getGatewayUrl() != null && !TextUtils.isEmpty(this.paymentResponse.getGatewayUrl())) {
                                    // The Amazon Pay SDK request gets the unscaled fare, INR, and
                                    // the payment ref id copied from this response above as
                                    // sellerOrderId. It is built only when the response includes a
                                    // gateway URL.
                                    com.amazon.pwain.sdk.b_2.a_2 method = com.amazon.pwain.sdk.b_2.a_2.POST;
                                    HashMap<String, String> requestMetaData = new HashMap<>();
                                    requestMetaData.put("orderTotalAmount", String.valueOf(amazonBalance));
                                    requestMetaData.put("orderTotalCurrencyCode", "INR");
                                    requestMetaData.put("sellerOrderId", this.paymentResponse.getPaymentRefId());
                                    com.amazon.pwain.sdk.b_2 pwainRequestMeta = new com.amazon.pwain.sdk.b_2(Uri.parse("https://www.busline.example/signAndEncrypt"), requestMetaData, Uri.parse("https://www.busline.example/verifySignature"), method);
                                    hideLoader();
                                    paymentViewModel.amazonPayProcessPayment(pwainRequestMeta, pwainSdk, getIntent(), this);
                                } else {
                                    hideLoader();
                                    showMessageDialog(getString(R.string.something_went_wrong));
                                    collapseIfVisible();
                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("13") || (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && selectedCardType != null && selectedCardType.getIsSdk() != null && selectedCardType.getPayTypeName() != null && (selectedCardType.getPayTypeName().equalsIgnoreCase("tez") || selectedCardType.getPayTypeName().equalsIgnoreCase("gpay")) && selectedCardType.getIsSdk().equalsIgnoreCase("1") && selectedCardType.getEnable_juspay() != null && selectedCardType.getEnable_juspay().equalsIgnoreCase("0"))) {
                                hideLoader();
                                try {
                                    if(selectedCardType != null) {
                                        if (selectedCardType.getMccCode() != null)
                                            paymentRequest.setMccCode(selectedCardType.getMccCode());
                                        if (selectedCardType.getVpa() != null)
                                            paymentRequest.setVpa(selectedCardType.getVpa());
                                    }
                                    orderId = this.paymentResponse.getOrder_id();
                                    if (orderId != null && orderId.contains("_")) {
                                        // The order id goes into the UPI link's tr parameter with
                                        // all underscores removed, e.g. "A_12_3" becomes "A123".
                                        // The stored response keeps the original id.
                                        orderId = orderId.replace("_", "");
                                    }
                                    // The first link has no tn parameter and is only logged. The
                                    // link actually launched is rebuilt below with the response
                                    // message as tn.
                                    String paymentLink = "upi://pay?pa=" + paymentRequest.getVpa() + "&mc=" + paymentRequest.getMccCode() + "&pn=Busline&tr=" + orderId + "&am=" + amazonBalance + "&cu=INR&url=www.busline.example";
                                    sessionManager.recordTimeEvent(LOG_TAG, paymentLink);
                                    if (isPhonePeSelected) {
                                        // If isGooglePayReady holds, checkGooglePayReady takes
                                        // over and no intent is started. If neither readiness
                                        // check holds, nothing is launched, and the loader is
                                        // already hidden.
                                        if (isGooglePayReady()) {
                                            checkGooglePayReady();
                                        } else if (isPaymentsClientReady()) {
                                            paymentLink = "upi://pay?pa=" + paymentRequest.getVpa() + "&mc=" + paymentRequest.getMccCode() + "&pn=Busline&tr=" + orderId + "&am=" + amazonBalance + "&cu=INR&tn=" + this.paymentResponse.getMessage() + "&url=www.busline.example";
                                            sessionManager.recordTimeEvent(LOG_TAG, paymentLink);
                                            Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay?pa=" + paymentRequest.getVpa() + "&mc=" + paymentRequest.getMccCode() + "&pn=Busline&tr=" + orderId + "&am=" + amazonBalance + "&cu=INR&tn=" + this.paymentResponse.getMessage() + "&url=www.busline.example"));
                                            // Pinning the package sends the intent only to that
                                            // app, with no chooser. If the app is missing,
                                            // startActivityForResult throws, and the catch below
                                            // routes to onUpiLinkFailed.
                                            upiIntent.setPackage("com.google.android.apps.nbu.paisa.user");
                                            // This is set before launching, so the flag is already
                                            // true when the result comes back.
                                            launchedExternalApp = true;
                                            startActivityForResult(upiIntent, TEZ_REQUEST_CODE);
                                        }
                                    } else {
                                        showMessageDialog(getString(R.string.tez_not_installed));
                                    }
                                } catch (Exception ex) {
                                    onUpiLinkFailed();
                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("11") || (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && selectedCardType != null && selectedCardType.getIsSdk() != null && selectedCardType.getIsSdk().equalsIgnoreCase("1") && selectedCardType.getPayTypeName() != null && selectedCardType.getPayTypeName().equalsIgnoreCase("phonepe") && selectedCardType.getEnable_juspay() != null && selectedCardType.getEnable_juspay().equalsIgnoreCase("0"))) {
                                if (phonePeInstalled) {
                                    // Both the checksum and the gateway URL must be present, but
                                    // the request itself is sent to the API end point from the
                                    // response.
                                    if (this.paymentResponse.getCheck_sum() != null && this.paymentResponse.getGatewayUrl() != null && !TextUtils.isEmpty(this.paymentResponse.getGatewayUrl())) {
                                        // Scales the amount by 100 and rounds it to a whole
                                        // number, e.g. 123.456 becomes 12345.6 and then 12346.
                                        // Math.round gives a long, which is stored back into the
                                        // double. The scaling does not build up across calls
                                        // because the amount is reset further up on every success.
                                        amazonBalance = ORDER_BARREL_MULTIPLIER * amazonBalance;
                                        amazonBalance = Math.round(amazonBalance);
                                        try {
                                            HashMap<String, String> headers = new HashMap<String, String>();
                                            headers.put("X-CALLBACK-URL", "https://api.busline.example/cms/phonepewebhook");
                                            headers.put("X-CALLBACK-MODE", "POST");
                                            TransactionRequest request = new TransactionRequestBuilder()
                                                    .setData(this.paymentResponse.getData())
                                                    .setChecksum(this.paymentResponse.getCheck_sum())
                                                    .setUrl(paymentResponse.getApiEndPoint())
                                                    .setHeaders(headers)
                                                    .build();

                                            sessionManager.recordTimeEvent(LOG_TAG, "DATA STRING: " + this.paymentResponse.getData());
                                            sessionManager.recordTimeEvent(LOG_TAG, "CHECK SUM: " + this.paymentResponse.getCheck_sum());
                                            sessionManager.recordTimeEvent(LOG_TAG, "API END POINT: " + paymentResponse.getApiEndPoint());
                                            sessionManager.recordTimeEvent(LOG_TAG, "TRANSACTION REQUEST: " + request.toString());

                                            hideLoader();
                                            launchedExternalApp = true;
                                            startActivityForResult(PhonePe.getTransactionIntent(request), PHONEPE_REQUEST_CODE);
                                        } catch (Exception ex) {
                                            // Only this specific exception message triggers a
                                            // phone-permission request. Any other failure is
                                            // printed and nothing is launched.
                                            if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().equalsIgnoreCase("getDataNetworkTypeForSubscriber")) {
                                                requestPhonePermission();
                                            }
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        showMessageDialog(getString(R.string.justpay_Error));
                                    }
                                } else {
                                    showMessageDialog(getString(R.string.phonepe_not_installed));
                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("12")) {
                                hideLoader();
                                if (this.paymentResponse.getAccess_token() != null && !TextUtils.isEmpty(this.paymentResponse.getAccess_token()))
                                    launchPaymentActivity();
                                else {
                                    showMessageDialog(getString(R.string.something_went_wrong));
                                    collapseIfVisible();
                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("16")) {
                                // Unlike mode 12, mode 16 launches without checking for an access
                                // token.
                                hideLoader();
                                launchPaymentActivity();
                            } else {
                                hideLoader();
                                // Mode 2 launches nothing here. Mode 1 launches only when the
                                // selected type exists and its Juspay flag is not "1".
                                if (paymentRequest.getPaymentMode().equalsIgnoreCase("2") || paymentRequest.getPaymentMode().equalsIgnoreCase("1")) {
                                    if (paymentRequest.getPaymentMode().equalsIgnoreCase("1") && selectedCardType != null && !selectedCardType.getEnable_juspay().equalsIgnoreCase("1")) {
                                        launchPaymentActivity();
                                    }
                                } else {
                                    launchPaymentActivity();
                                }
                            }
                            // Every app or gateway branch above returns here, so none of them
                            // falls through into building the Juspay request below.
                            return;
                        }
                    }
                    // showLoader defaults to true. The UPI-intent branches below overwrite it with
                    // false.
                    JSONObject requestParams = new JSONObject();
                    try {
                        requestParams.put("showLoader", true);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (paymentRequest.getPaymentMode().equalsIgnoreCase("2") || paymentRequest.getPaymentMode().equalsIgnoreCase("1")) {
                        try {
                            requestParams.put("action", "cardTxn");
                            if (paymentToken2 != null && !paymentToken2.isEmpty()) {
                                requestParams.put("cardSecurityCode", cardCvv);
                                // paymentMethod is added only when otpRequired is exactly "false",
                                // ignoring case. A null, empty or other value leaves it out.
                                if (otpRequired != null && !otpRequired.isEmpty() && otpRequired.equalsIgnoreCase("false")) {
                                    requestParams.put("paymentMethod", cardBrand);
                                }
                                requestParams.put("cardToken", paymentToken2);
                            } else {
                                requestParams.put("cardNumber", (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) ? cardNumberBuilder.toString() : ((altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) ? altCardNumberBuilder.toString() : null));
                                requestParams.put("cardExpMonth", expiryMonth);
                                requestParams.put("cardExpYear", cardExpYear);
                                requestParams.put("nameOnCard", cardHolderName);
                                requestParams.put("cardSecurityCode", cardCvv);
                                if (otpRequired != null && !otpRequired.isEmpty() && otpRequired.equalsIgnoreCase("false")) {
                                    requestParams.put("paymentMethod", cardBrand);
                                }
                            }
                            // The OTP flow sends authType, amount and the card's first six digits,
                            // e.g. "4111112222" gives "411111". Every other value of otpRequired
                            // sends saveToLocker instead.
                            if (otpRequired != null && !otpRequired.isEmpty() && otpRequired.equalsIgnoreCase("true")) {
                                requestParams.put("authType", "OTP");
                                requestParams.put("amount", amazonBalance);
                                requestParams.put("cardBin", (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) ? cardNumberBuilder.substring(0, 6) : ((altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) ? altCardNumberBuilder.substring(0, 6) : ""));
                            } else {
                                requestParams.put("saveToLocker", shouldSaveCard);
                            }
                            // JSONObject.put replaces an existing key, so when the ATM-PIN
                            // conditions hold, "ATMPIN" overwrites the "OTP" authType set just
                            // above. The amount and cardBin written for OTP stay in the request.
                            if (paymentCardResponse != null && paymentCardResponse.getIsAtmPinEnabled().equalsIgnoreCase("1") && debitCardAtmPin != null && debitCardAtmPin.isAtm_pin_auth_support() && atmIconTwo.getTag() != null && atmIconTwo.getTag().equals("atmPin")) {
                                requestParams.put("authType", "ATMPIN");
                            }

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("7") && !collectModeBlocked) {
                        try {
                            requestParams.put("action", "upiTxn");
                            requestParams.put("paymentMethod", "UPI");
                            requestParams.put("displayNote", "merch");
                            if (selectedCardType.getEnable_collect_mode() != null) {
                                // With collect mode "0" and no UPI id typed by the user, the UPI
                                // app on the device is used. Otherwise the UPI id held in
                                // preferences is sent as custVpa, which is also the case when the
                                // flag is absent.
                                if (selectedCardType.getEnable_collect_mode().equalsIgnoreCase("0") && !enteredManualUpi) {
                                    requestParams.put("upiSdkPresent", true);
                                } else {
                                    requestParams.put("custVpa", sessionManager.getUpiId());
                                }
                            } else {
                                requestParams.put("custVpa", sessionManager.getUpiId());
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("6") || paymentRequest.getPaymentMode().equalsIgnoreCase("5") || paymentRequest.getPaymentMode().equalsIgnoreCase("10") || paymentRequest.getPaymentMode().equalsIgnoreCase("12") || paymentRequest.getPaymentMode().equalsIgnoreCase("11")) {
                        try {
                            // This applies only to mode 11 when the first PhonePe entry has Juspay
                            // enabled. directGateway "1" goes through the PhonePe SDK wallet and
                            // "0" opens a UPI intent to the PhonePe app. Any other value adds no
                            // action key.
                            if (phonePeCards != null && phonePeCards.size() > 0 && phonePeCards.get(0) != null && phonePeCards.get(0).getEnable_juspay() != null && phonePeCards.get(0).getEnable_juspay().equalsIgnoreCase("1") && paymentRequest.getPaymentMode().equalsIgnoreCase("11")) {
                                if (phonePeCards.get(0).getDirectGateway() != null && phonePeCards.get(0).getDirectGateway().equalsIgnoreCase("1")) {
                                    requestParams.put("sdkPresent", "ANDROID_PHONEPE");
                                    requestParams.put("action", "walletTxn");
                                    requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                                } else if (phonePeCards.get(0).getDirectGateway() != null && phonePeCards.get(0).getDirectGateway().equalsIgnoreCase("0")) {
                                    requestParams.put("action", "upiTxn");
                                    requestParams.put("upiSdkPresent", true);
                                    requestParams.put("showLoader", false);
                                    requestParams.put("payWithApp", "com.phonepe.app");
                                    requestParams.put("displayNote", "UPI Intent");

                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && selectedCardType != null && selectedCardType.getIsSdk() != null && selectedCardType.getIsSdk().equalsIgnoreCase("1") && selectedCardType.getPayTypeName() != null && selectedCardType.getPayTypeName().equalsIgnoreCase("phonepe")) {
                                if (selectedCardType.getDirectGateway() != null && selectedCardType.getDirectGateway().equalsIgnoreCase("0")) {
                                    requestParams.put("action", "upiTxn");
                                    requestParams.put("upiSdkPresent", true);
                                    requestParams.put("showLoader", false);
                                    requestParams.put("payWithApp", "com.phonepe.app");
                                    requestParams.put("displayNote", "UPI Intent");
                                } else {
                                    requestParams.put("sdkPresent", "ANDROID_PHONEPE");
                                    requestParams.put("action", "walletTxn");
                                    requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                                }
                            } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("5") && selectedCardType != null && selectedCardType.getIsSdk() != null && selectedCardType.getIsSdk().equalsIgnoreCase("1") && selectedCardType.getPayTypeName() != null && (selectedCardType.getPayTypeName().equalsIgnoreCase("tez") || selectedCardType.getPayTypeName().equalsIgnoreCase("gpay"))) {
                                if (selectedCardType.getDirectGateway() != null && selectedCardType.getDirectGateway().equalsIgnoreCase("0")) {
                                    requestParams.put("action", "upiTxn");
                                    requestParams.put("upiSdkPresent", true);
                                    requestParams.put("showLoader", false);
                                    requestParams.put("payWithApp", "com.google.android.apps.nbu.paisa.user");
                                    requestParams.put("displayNote", "UPI Intent");
                                } else {
                                    requestParams.put("action", "walletTxn");
                                    requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                                    String[] allowedMethods = {"UPI", "CARD"};
                                    List<String> responseList = new ArrayList<>(Arrays.asList(allowedMethods));
                                    JSONArray allowedMethodsArray = new JSONArray(responseList);
                                    requestParams.put("allowedMethods", allowedMethodsArray);
                                    requestParams.put("sdkPresent", "ANDROID_GOOGLEPAY");
                                }
                            } else {
                                // This is the fallback wallet request. paymentMethod is added only
                                // when the selected type has a gateway code.
                                requestParams.put("action", "walletTxn");
                                if (selectedCardType != null && selectedCardType.getCiti_PG_Code() != null)
                                    requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("9")) {
                        try {
                            requestParams.put("action", "cardTxn");
                            if (selectedSavedCard != null && selectedSavedCard.getCard_token() != null) {
                                requestParams.put("cardToken", selectedSavedCard.getCard_token());
                            }
                            if (otpRequired != null && !otpRequired.isEmpty() && otpRequired.equalsIgnoreCase("false")) {
                                if (selectedSavedCard != null && selectedSavedCard.getCard_brand() != null)
                                    requestParams.put("paymentMethod", selectedSavedCard.getCard_brand());
                            }
                            requestParams.put("cardSecurityCode", cvv);
                            if (otpRequired != null && !otpRequired.isEmpty() && otpRequired.equalsIgnoreCase("true")) {
                                requestParams.put("authType", "OTP");
                                // Unlike the card branch above, this sends the amount as text,
                                // e.g. 250.0 becomes "250.0".
                                requestParams.put("amount", amazonBalance + "");
                                requestParams.put("cardBin", (cardBin != null && !TextUtils.isEmpty(cardBin)) ? cardBin.substring(0, 6) : "");
                            } else {
                                requestParams.put("saveToLocker", shouldSaveCard);
                            }
                            if (paymentCardResponse != null && paymentCardResponse.getIsAtmPinEnabled().equalsIgnoreCase("1") && selectedSavedCard.getIsAtmPinAuthSupport().equalsIgnoreCase("1") && atmPinIcon.getTag() != null && atmPinIcon.getTag().equals("atmPin")) {
                                requestParams.put("authType", "ATMPIN");
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("3")) {
                        try {
                            requestParams.put("action", "nbTxn");
                            requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("17")) {
                        // The pending flag is set before building the request, so it stays set
                        // even if building fails.
                        isUpiPending = true;
                        try {
                            requestParams.put("action", "walletTxn");
                            requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                            // The wallet token is looked up twice and is sent only when it is
                            // non-empty.
                            if (!findSimplWalletToken().isEmpty())
                                requestParams.put("directWalletToken", findSimplWalletToken());
                            requestParams.put("sdkPresent", "ANDROID_SIMPL");
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("18")) {
                        isAppPay = true;
                        try {
                            requestParams.put("action", "appPayTxn");
                            requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code().toUpperCase());
                            if (!findSimplWalletToken().isEmpty())
                                requestParams.put("directWalletToken", findSimplWalletToken());
                            requestParams.put("application", "CRED");
                            requestParams.put("orderId", paymentResponse.getOrder_id() != null ? paymentResponse.getOrder_id() : "");
                            requestParams.put("clientAuthToken", clientAuthToken);
                            String mobileNumber = "";
                            // The mobile number comes from the signed-in user, then the first
                            // passenger, and otherwise an empty string.
                            if (sessionManager.getUser() != null && sessionManager.getUser().getMobileNumber() != null)
                                mobileNumber = sessionManager.getUser().getMobileNumber();
                            else if (passengers != null && passengers.size() > 0 && passengers.get(0).getMobilenumber() != null)
                                mobileNumber = passengers.get(0).getMobilenumber();
                            requestParams.put("walletMobileNumber", mobileNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("13")) {
                        try {
                            if (googlePayCards != null && googlePayCards.size() > 0 && googlePayCards.get(0) != null && googlePayCards.get(0).getEnable_juspay() != null && googlePayCards.get(0).getEnable_juspay().equalsIgnoreCase("1") && googlePayCards.get(0).getDirectGateway() != null && googlePayCards.get(0).getDirectGateway().equalsIgnoreCase("0") && paymentRequest.getPaymentMode().equalsIgnoreCase("13")) {
                                requestParams.put("action", "upiTxn");
                                requestParams.put("upiSdkPresent", true);
                                requestParams.put("showLoader", false);
                                requestParams.put("payWithApp", "com.google.android.apps.nbu.paisa.user");
                                requestParams.put("displayNote", "UPI Intent");
                            } else {
                                requestParams.put("action", "walletTxn");
                                requestParams.put("paymentMethod", selectedCardType.getCiti_PG_Code());
                                String[] allowedMethods = {"UPI", "CARD"};
                                List<String> responseList = new ArrayList<>(Arrays.asList(allowedMethods));
                                JSONArray allowedMethodsArray = new JSONArray(responseList);
                                requestParams.put("allowedMethods", allowedMethodsArray);
                                requestParams.put("sdkPresent", "ANDROID_GOOGLEPAY");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (collectModeBlocked) {
                        try {
                            requestParams.put("action", "upiTxn");
                            requestParams.put("upiSdkPresent", true);
                            requestParams.put("showLoader", true);
                            requestParams.put("orderId", this.paymentResponse.getOrder_id());
                            requestParams.put("paymentMethod", "UPI");
                            requestParams.put("payWithApp", upiAppName);
                            requestParams.put("displayNote", "UPI Intent");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The field and the Juspay call share this same object, not a copy.
                    paymentJson = requestParams;
                    startJuspayPayment(requestParams);
                } else {
                    hideLoader();
                    paymentSuccessful = false;
                    showMessageDialog2(this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                            : getString(R.string.payment_failure_message));
                }
            } else {
                hideLoader();
                paymentSuccessful = false;
                showMessageDialog2(this.paymentResponse.getMessage() != null ? this.paymentResponse.getMessage()
                        : getString(R.string.payment_failure_message));
            }
        } else {
            hideLoader();
            paymentSuccessful = false;
            showMessageDialog2(getString(R.string.payment_failure_message));
        }
    }
    private View containerView;
    private ABPaymentRequest paymentRequest;
    private ABTwidPayData twidPayData;
    private String clientAuthToken;


    private double amazonBalance;

    private String cardBrand;
    private String orderId;
    private boolean paymentSuccessful, isAddMoneyFlow, phonePeInstalled, isPhonePeSelected, cardPayment, isPrimeFlow;
    private ABDebitCardATMPin debitCardAtmPin;
    private ABPaymentCardResponse paymentCardResponse;
    private AppPreferences sessionManager;
    private PassengerOffersViewModel paymentViewModel;
    /**
     * This is boxed, so it is null until the first external launch sets it.
     */
    private Boolean launchedExternalApp;

    private String expiryMonth;
    private String expiryYear;
    private String cardExpYear;
    private String cardCvv;
    private String cardHolderName;
    private String cardType;
    private String paymentMode;
    private String paymentToken2;
    private String otpRequired;
    private String cardBin;
    private String cvv;
    private String upiAppName;
    private String pendingValue;
    private String selectedValue;
    private String extraValue;
    private StringBuilder cardNumberBuilder;
    private StringBuilder altCardNumberBuilder;
    private StringBuilder displayBuilder;
    private StringBuilder inputBuilder;
    private StringBuilder maskBuilder;
    private ArrayList<ABPaymentCardType> phonePeCards;
    private ArrayList<ABPaymentCardType> googlePayCards;
    private ABPaymentCardType selectedCardType;
    private ABSavedCardType selectedSavedCard;
    private JSONObject paymentJson;
    private boolean shouldSaveCard;
    private boolean isUpiPending;
    private boolean isAppPay;
    private boolean collectModeBlocked;
    private boolean enteredManualUpi;
    private ImageView atmPinIcon;
    private ImageView atmIconTwo;
    private ImageView iconImageView;
    private ImageView arrowImageView;
    private ImageView logoImageView;
    private ImageView checkImageView;
    private TextView messageTextView;
    private TextView titleTextView;
    private TextView amountTextView;
    private TextView labelTextView;
    private TextView hintTextView;
    private TextView statusTextView;
    private TextView detailTextView;
    private EditText entryEditText;
    private EditText detailEditText;
    private EditText codeEditText;
    private LinearLayout contentLayout;
    private LinearLayout optionsLayout;
    private LinearLayout listLayout;
    private LinearLayout detailsLayout;
    private LinearLayout itemLayout;
    private LinearLayout sectionLayout;
    private LinearLayout rowLayout;
    private LinearLayout panelLayout;
    private LinearLayout actionLayout;
    private LinearLayout footerLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout overlayLayout;
    private RelativeLayout topLayout;
    private RelativeLayout containerLayout;
    private CardView summaryCard;
    private TriangleShapedView upperTriangle;
    private TriangleShapedView lowerTriangle;
    private final a_2 pwainSdk;
}
