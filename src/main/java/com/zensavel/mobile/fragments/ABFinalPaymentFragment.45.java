package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.GPayResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import com.google.gson.Gson;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentCallback, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    public static boolean allowBackExit = false;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private EditText couponEditText;
    private boolean cardNumberValid;
    private TextView couponLabel;
    private boolean netBankingSelected;
    private Animation slideInAnimation;
    private Animation slideAnimation;
    private boolean paymentInProgress;
    private TextView statusText;
    private ImageView closeIcon;
    private ABRequest bookingRequest;
    private TextView totalLabel;
    private LinearLayout netBankingLayout;
    private ABCustomTextView cancellationSubText;
    private String selectedCardLabel;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private ABDebitCardATMPin debitCardAtmPin;
    private boolean isPrimeFlow;
    private Bundle paymentBundle;
    private RelativeLayout headerLayout;
    private TextView selectedBankText;
    private StringBuilder eventLog;
    private TextView fareView;
    private LinearLayout cardLayout;
    private LinearLayout bankSectionLayout;
    private TextView feeLabel;
    private StringBuilder detailsBuilder;
    private LinearLayout offersSectionLayout;
    private TextView bookingLabel;
    private TextView amountLabel;
    private TextView errorCodeView;
    private LinearLayout cardsLayout;
    private CardView summaryCard;
    private EditText cvvInput;
    private LinearLayout summaryLayout2;
    private View overlayView;
    private String bookingReference;
    private LinearLayout couponLayout;
    private CardView primeCardView;
    private TextView walletLabel;
    private TextView errorText;
    private ABCustomTextView resultMessageText;
    private CoordinatorLayout coordinatorLayout;
    private String paymentSource;
    private LinearLayout debitLayout;
    private LinearLayout couponContainer2;
    private User user;
    private LinearLayout cardsContainer;
    private LinearLayout promoLayout;
    private TextView bankHintView;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardNumberEdit;
    private TextView offerText;
    private LinearLayout walletContainer;
    private ArrayList<String> blockedPgCodes;
    private String bankHint;
    private LinearLayout upiOptionsLayout;
    private RelativeLayout bottomLayout;
    private String gatewayUrl;
    private ABPaymentRequest paymentRequest;
    private LinearLayout upiRowLayout;
    private LinearLayout simplLayout;
    private EditText cardNumberInput;
    private boolean cardBlockedFlag;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private HyperServices hyperServices;
    private LinearLayout walletOptionsLayout;
    private TextView amountView;
    private RelativeLayout amazonLayout;
    private ImageView cardLogo;
    private RelativeLayout bankLayoutContainer;
    private ABPaymentCardType selectedBank;
    private String couponCodeSource;
    String fareTypeLabel;
    private TextView savingsAmountText;
    private LinearLayout couponBox;
    private ImageView arrowImage;
    private TriangleShapedView arrowShape;
    private RelativeLayout searchLayout;
    private LinearLayout cardDetailsLayout;
    private RelativeLayout failureLayout;
    private LinearLayout loadingContainer;
    private boolean walletChecked;
    private float payableAmount2;
    private String onwardTicketKey;
    private LinearLayout bankPromptLayout;
    private LinearLayout offerDetailsList;
    private TriangleShapedView arrowDown;
    private ABPaymentResponse paymentResponse;
    private PermissionHandler permissionHandler;
    private float abhiCashConsumed;
    private boolean couponRemoved;
    private boolean backPressHandled;
    private boolean expansionOpen;
    private boolean bankSelectionShown;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;

    /**
     * Tracking depends on the flow. A plain booking is tracked under bus events, a card payment
     * under rental events, and add-money and prime flows are not tracked.
     */
    @Override
    public void onPaymentFailure(String msg) {
        paymentInProgress = false;
        if (!isAddMoneyFlow && !cardPayment && !isPrimeFlow) {
            trackPaymentEvent("bus_payment_details", msg);
        } else if (cardPayment) {
            trackPaymentEvent("rental_payement_detail_page", msg);
            trackRentalEvent("android_rental_booking_failure");
        }
        hideProgress();
        // When connected, the failure is reported as a gateway error; otherwise the generic
        // message is shown.
        if (sessionManager.isWifiOrMobileConnected()) {
            showMessageDialog(getString(R.string.justpay_Error));
        } else {
            showMessageDialog(getString(R.string.something_went_wrong));
        }
        collapseIfVisible();
    }

    /**
     * Request-code handling runs first. Result codes 1009 and 10015 are then checked regardless of
     * request code, so one result can go through both sections. paymentInProgress is cleared for
     * every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission handler sees every result, with null data, before request-specific
        // handling.
        permissionHandler.handleResult(requestCode, null);
        sessionManager.recordTimeEvent(TAG, "Came to Activity Result Request code: " + requestCode + "result code: " + resultCode);
        paymentInProgress = false;

        // The URL is read from responseMessage.info, which is itself a JSON string. A missing info
        // goes straight to failure, and an unparsable payload ends in the JSONException catch
        // below.
        if (requestCode == 12123) {//Hypersdk Payment
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The trace name depends on isAddMoneyFlow, and every outcome stops that same
                    // name.
                    if (isAddMoneyFlow) {
                        sessionManager.stopTrace("Juspay Payment Gateway (Add Money)");
                    } else {
                        sessionManager.stopTrace("Juspay Payment Gateway (App Booking)");
                    }
                    JSONObject responseJson;
                    try {
                        responseJson = new JSONObject(data.getStringExtra("payload"));
                        sessionManager.recordTimeEvent(TAG, "jusPay success_response " + responseJson);
                        JSONObject payloadJson;
                        try {
                            payloadJson = responseJson.getJSONObject("responseMessage");
                            if (payloadJson.has("info")) {
                                JSONObject infoJson = new JSONObject(payloadJson.getString("info"));
                                gatewayUrl = infoJson.getString("url");
                                handleJuspayResponse(gatewayUrl);
                            } else {
                                handlePaymentFailure();
                            }
                        } catch (Exception e) {
                            sessionManager.recordTimeEvent(TAG, e.getMessage());
                            try {
                                payloadJson = responseJson.getJSONObject("responseMessage");
                                if (payloadJson.has("info")) {
                                    JSONObject infoJson = new JSONObject(payloadJson.getString("info"));
                                    if (infoJson.getString("status").equalsIgnoreCase("completed")) {
                                        JSONObject responseJson2 = new JSONObject(infoJson.getString("response"));
                                        if (responseJson2.getString("lib").equalsIgnoreCase("INTENT")) {
                                            if (paymentResponse.getGatewayUrl() != null && !paymentResponse.getGatewayUrl().equalsIgnoreCase("")) {
                                                launchPaymentActivity();
                                            } else {
                                                handlePaymentFailure();
                                            }
                                        }
                                    } else {
                                        handlePaymentFailure();

                                    }
                                }
                            } catch (Exception ex) {
                                sessionManager.recordTimeEvent(TAG, ex.getMessage());
                                handlePaymentFailure();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handlePaymentFailure();

                    }
                } else if (resultCode == RESULT_CANCELED) {
                    sessionManager.recordTimeEvent(TAG, "jusPay failure_response " + data.getStringExtra("payload"));
                    if (isAddMoneyFlow) {
                        sessionManager.stopTrace("Juspay Payment Gateway (Add Money)");
                    } else {
                        sessionManager.stopTrace("Juspay Payment Gateway (App Booking)");
                    }
                    handlePaymentFailure();
                }
            } else {
                sessionManager.recordTimeEvent(TAG, "jusPay failure_response " + data.getStringExtra("payload"));
                if (isAddMoneyFlow) {
                    sessionManager.stopTrace("Juspay Payment Gateway (Add Money)");
                } else {
                    sessionManager.stopTrace("Juspay Payment Gateway (App Booking)");
                }
                handlePaymentFailure();
            }
        } else if (requestCode == 577 || resultCode == 577) {//Bind Login Details/Free Coupons
            if (data != null && getIntent().getExtras() != null) {
                data.getExtras().getBoolean("bindLoginDetails");
                couponCodeSource = data.getExtras().getString("couponCodeSource");
                String coupontext = data.getExtras().getString("couponText");
                String selectedOfferName = data.getExtras().getString("selectedOfferName");
                fareTypeLabel = data.getExtras().getString("offerSelectedPos");
                data.getExtras().getString("couponMessage");
                ABLoginResponse couponResponse = (ABLoginResponse) data.getExtras().getSerializable("couponResponse");

                if (selectedOfferName != null && selectedOfferName.length() > 0)
                    couponEditText.setText(selectedOfferName);
                // Coupon text takes precedence over the offer name. Clearing fareTypeLabel makes
                // the typed coupon apply instead of an offer by position.
                if (coupontext != null && coupontext.length() > 0) {
                    couponEditText.setText(coupontext);
                    fareTypeLabel = "";
                }
                // A non-empty fareTypeLabel must parse as an integer and be a valid index into
                // passengerOffers. Exactly one offer ends up selected, for example "2" selects
                // index 2. An empty label deselects all offers. The label must not be null unless
                // couponText was non-empty, since length() is called on it.
                for (int i = 0; i < passengerOffers.size(); i++) {
                    if (fareTypeLabel.length() > 0) {
                        passengerOffers.get(i).setOfferSelected(Integer.parseInt(fareTypeLabel) == i);
                    } else {
                        passengerOffers.get(i).setOfferSelected(false);
                    }
                }
                // The selected offer's own coupon overwrites whatever text was set above and is
                // what gets applied.
                if (fareTypeLabel.length() > 0) {
                    couponEditText.setText(passengerOffers.get(Integer.parseInt(fareTypeLabel)).getCoupon());
                    applyCouponResponse(couponResponse, passengerOffers.get(Integer.parseInt(fareTypeLabel)).getCoupon());
                } else {
                    couponEditText.setText(coupontext);
                    applyCouponResponse(couponResponse, coupontext);
                }
                populateOfferLayout();
            }

        } else if (requestCode == 1001) {
            if (data != null) {
                BaseBundle bundle = data.getExtras();
                if (bundle != null) {
                    if (sessionManager.getUser() != null) {
                        user = sessionManager.getUser();
                    }
                    if (bundle.getString("offerCouponText") != null) {
                        String offerCouponText = bundle.getString("offerCouponText");
                        validateCoupon(offerCouponText, false);
                        for (int i = 0; i < passengerOffers.size(); i++) {
                            if (passengerOffers.get(i).getCoupon() != null && !passengerOffers.get(i).getCoupon().trim().equals("")) {
                                passengerOffers.get(i).setOfferSelected(passengerOffers.get(i).getCoupon().equalsIgnoreCase(offerCouponText));
                            } else {
                                passengerOffers.get(i).setOfferSelected(false);
                            }
                        }
                        couponEditText.setText(offerCouponText);
                        populateOfferLayout();
                    }
                }
                // The user, couponRemoved and the wallet state are updated whenever data is
                // returned, even without a coupon.
                sessionManager.setUser(user);
                couponRemoved = false;
                refreshWalletState(ABFinalPaymentFragment.this);
            }
        } else if (requestCode == 1234) {  //Gpay results
            if (resultCode == RESULT_OK) {
                String paymentStatus = "CHARGED";
                String resultData = "";
                try {
                    resultData = com.google.android.apps.nbu.paisa.inapp.client.api.c_2.a(data);
                    // Backslashes are stripped and quoted embedded objects are unwrapped so nested
                    // JSON strings parse as objects. For example, "\"{\"a\":1}\"" becomes {"a":1}.
                    // Backslashes inside ordinary string values are removed as well.
                    resultData = resultData.replace("\\", "");
                    resultData = resultData.replace("\"{", "{").replace("}\"", "}").replace("\\", "");
                    GPayResponse gPayResponse = new Gson().fromJson(resultData, GPayResponse.class);
                    if (!gPayResponse.getPaymentMethodData().getTokenizationData().getToken().getSignedMessage().getPaymentMethodDetails().getStatus().equalsIgnoreCase("success")) {
                        if (gPayResponse.getPaymentMethodData().getTokenizationData().getToken().getSignedMessage().getPaymentMethodDetails().getStatus().equalsIgnoreCase("fail")) {
                            paymentStatus = "fail";
                        } else {
                            paymentStatus = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    paymentStatus = "";
                }

                if (resultData != null) {
                    sessionManager.recordTimeEvent(TAG, resultData);
                }
                // A non-empty gateway URL is required in every flow. Add-money, prime and card
                // flows continue to the payment activity whatever the status was. Only a plain
                // booking stops on "fail".
                if (paymentResponse != null && paymentResponse.getGatewayUrl() != null && !TextUtils.isEmpty(paymentResponse.getGatewayUrl())) {
                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                        launchPaymentActivity();
                    } else {
                        if (paymentStatus.equalsIgnoreCase("fail")) {
                            Toast.makeText(ABFinalPaymentFragment.this, R.string.commFail, Toast.LENGTH_LONG).show();
                        } else {
                            // The raw response is stored under the key "GayData"; readers of
                            // paymentBundle must use the same spelling.
                            paymentBundle.putString("GayData", resultData);
                            submitPaymentConfirmation(paymentStatus);
                        }
                    }
                } else {
                    handlePaymentFailure();
                }

                // These lines run after the payment has been handed on and need data and its
                // extras to be non-null.
                Bundle successBundle = data.getExtras();
                sessionManager.recordTimeEvent(TAG, "TRANSACTION ID:" + successBundle.getString("txnId"));
                sessionManager.recordTimeEvent(TAG, "RESPONSE CODE:" + successBundle.getString("responseCode"));
                sessionManager.recordTimeEvent(TAG, "APPROVAL REF NO:" + successBundle.getString("ApprovalRefNo"));
                sessionManager.recordTimeEvent(TAG, "STATUS:" + successBundle.getString("Status"));
                sessionManager.recordTimeEvent(TAG, "TRANSACTION REFERENCE:" + successBundle.getString("txnRef"));
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(ABFinalPaymentFragment.this, R.string.commFail, Toast.LENGTH_LONG).show();
                trackPaymentEvent("payment_aborted", "");
            } else if (resultCode == 1) {
                Toast.makeText(ABFinalPaymentFragment.this, R.string.commFail, Toast.LENGTH_LONG).show();
            } else if (resultCode == 1) {
                handleGPayError(data.getIntExtra("errorCode", 8));
            }
        } else if (requestCode == 999) {
            Toast.makeText(ABFinalPaymentFragment.this, R.string.commFail, Toast.LENGTH_LONG).show();
        } else if (requestCode == 777) {
            if (data != null) {
                String paymentStatus = "CHARGED";
                String message = data.getExtras().getString("key_txn_result");
                if (resultCode == RESULT_OK) {
                    hideProgress();
                    sessionManager.recordTimeEvent(TAG, "transactionCompleted, TransactionId:" + message);
                    if (!message.contains(sessionManager.getPhonePeSuccessString())) {
                        if (message.contains(sessionManager.getPhonePeFailureString())) {
                            paymentStatus = "fail";
                        } else {
                            paymentStatus = "";
                        }
                    }
                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                        launchPaymentActivity();
                    } else {
                        if (paymentStatus.equalsIgnoreCase("fail")) {
                            Toast.makeText(ABFinalPaymentFragment.this, R.string.commFail, Toast.LENGTH_LONG).show();
                        } else {
                            submitPaymentConfirmation(paymentStatus);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    trackPaymentEvent("payment_aborted", "");
                    sessionManager.recordTimeEvent(TAG, "transactionCanceled, TransactionId:" + message);
                }
            } else {
                // With no result data, flows still continue. A plain booking is confirmed with an
                // empty status.
                if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                    launchPaymentActivity();
                } else {
                    submitPaymentConfirmation("");
                }
            }
        }

        // Result codes are handled after any request-specific handling above
        if (resultCode == 1009) {
            if (data != null && data.getExtras() != null) {
                paymentBundle = data.getBundleExtra("searchInfo");
                if (paymentBundle != null) {
                    // The returned bank is used only while net banking is selected. Otherwise the
                    // section is hidden and the label is reset to the prompt.
                    if (netBankingSelected) {
                        bankSectionLayout.setVisibility(View.VISIBLE);
                        bankSelectionShown = true;
                        selectedBank = (ABPaymentCardType) paymentBundle.getSerializable("selectedBank");
                        if (selectedBank != null) {
                            selectedBankText.setText(selectedBank.getPayTypeName());
                            cardBlockedFlag = false;
                            if (blockedPgCodes != null) {
                                // Matching is by substring, so a blocked code "AB" also matches a
                                // PG code "XAB1". The bank prompt is shown only when a blocked
                                // list exists and no code matches.
                                for (int i = 0; i < blockedPgCodes.size(); i++) {
                                    if (selectedBank.getCiti_PG_Code().contains(blockedPgCodes.get(i))) {
                                        cardBlockedFlag = true;
                                    }
                                }
                                if (!cardBlockedFlag) {
                                    bankPromptLayout.setVisibility(View.VISIBLE);
                                    if (bankHint != null) {
                                        bankHintView.setText(bankHint);
                                    }
                                } else {
                                    bankPromptLayout.setVisibility(View.GONE);
                                }
                            } else {
                                bankPromptLayout.setVisibility(View.GONE);
                            }
                            hasFareForCode(selectedBank.getCiti_PG_Code());
                            populateNetBanking();
                        }
                    } else {
                        bankSectionLayout.setVisibility(View.GONE);
                        selectedBankText.setText(getString(R.string.selectBank_prompt));
                    }
                }
            }
        } else if (resultCode == 10015) {
            if (data != null && data.getExtras() != null) {
                summaryCard.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                String successMessage = data.getExtras().getString("Success_message");
                String Amount = data.getExtras().getString("amount");
                String failureMessage = data.getExtras().getString("Failure_message");
                // A success message is passed back to the caller as result 10011 with the amount,
                // and the screen closes. The failure handling below runs only when there is no
                // success message.
                if (successMessage != null) {
                    Intent intent = new Intent();
                    intent.putExtra("Success_message", successMessage);
                    intent.putExtra("amount", Amount);
                    setResult(10011, intent);
                    finish();
                } else {
                    if (failureMessage != null) {
                        // Prime flow rebuilds a zero-fare getwalletbalance request to reload the
                        // balance after a failure.
                        if (isPrimeFlow) {
                            bookingRequest = new ABRequest();
                            bookingRequest.setKey(user.getKey());
                            bookingRequest.setTicketFare("0");
                            bookingRequest.setTotalAmt("0");
                            bookingRequest.setPrimeId(sessionManager.getPrimeId());
                            bookingRequest.setMethod("getwalletbalance");
                            if (searchBundle != null && searchBundle.getAssuredCheck() != null) {
                                bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                            }
                            if (!couponApplied) {
                                refreshCouponState();
                            }
                            if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                bookingRequest.setReturnTrip("1");
                            }
                            fetchWalletBalance();
                        }
                        resetPaymentViews();
                        netBankingLayout.setVisibility(View.GONE);
                        offersSectionLayout.setVisibility(View.GONE);
                        bankSectionLayout.setVisibility(View.GONE);
                        cardsContainer.setVisibility(View.GONE);
                        summaryLayout2.setVisibility(View.GONE);
                        cardsLayout.setVisibility(View.GONE);
                        couponContainer2.setVisibility(View.GONE);
                        promoLayout.setVisibility(View.GONE);
                        offerDetailsList.setVisibility(View.GONE);
                        upiOptionsLayout.setVisibility(View.GONE);
                        loadingContainer.setVisibility(View.GONE);
                        overlayView.setVisibility(View.GONE);
                        // The view tree is re-enabled because every payment section is being
                        // hidden and the failure message shown.
                        setViewTreeEnabled(true, coordinatorLayout);
                        coordinatorLayout.setEnabled(true);
                        resultMessageText.setText("");
                        // Only a message with exactly two parts is formatted as "first: second"
                        // with the second part bold in textcolor. For example, "Payment failed-Try
                        // again" is formatted that way, while "a-b-c" is shown unchanged.
                        if (failureMessage.contains("-")) {
                            String[] message = failureMessage.split("-");
                            if (message != null && message.length == 2) {
                                resultMessageText.append(message[0]);
                                resultMessageText.append(": ");
                                SpannableString span = new SpannableString(message[1]);
                                ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.textcolor));
                                span.setSpan(fcs, 0, span.length(), 0);
                                span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                resultMessageText.append(span);
                            } else {
                                resultMessageText.setText(failureMessage);
                            }
                        } else {
                            resultMessageText.setText(failureMessage);
                        }
                        resultMessageText.invalidate();
                        amazonLayout.setVisibility(View.VISIBLE);
                        bankLayoutContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Only the slide-in animation reveals the loading container. The thread delivering this
     * callback blocks for 50 ms first.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        sessionManager.recordTimeEvent(TAG, "onAnimationEnd");
        if (animation == slideInAnimation) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

        sessionManager.recordTimeEvent(TAG, "OnAnimation Repeat");

    }

    @Override
    public void onAnimationStart(Animation animation) {
        sessionManager.recordTimeEvent(TAG, "onAnimationStart");
    }

    @Override
    public void onBackPressed() {
        try {
            // The expected payable amount removes wallet cash when it is used and adds back a
            // coupon discount while the expansion is closed. For example, 500 with 100 cash and a
            // 50 coupon gives 450. This is only passed to the back-to-seat dialog.
            float expectedPayableAmount = payableAmount2;
            if (walletChecked && abhiCashConsumed > 0) {
                expectedPayableAmount = payableAmount2 - abhiCashConsumed;
            }
            if ((getCouponDiscountValue() > 0 && !expansionOpen)) {
                expectedPayableAmount = expectedPayableAmount + getCouponDiscountValue();
            }
            // HyperServices gets the first chance at the back press. If it consumes the press,
            // none of the screen's own back handling runs.
            backPressHandled = this.hyperServices.onBackPressed();
            if (!backPressHandled) {
                paymentInProgress = false;

                if (overlayView.getVisibility() == View.VISIBLE) {
                    // While the overlay is shown, back closes it through the header's click
                    // handler instead of leaving the screen.
                    headerLayout.performClick();
                } else {
                    trackPaymentSelection(false);
                    sessionManager.hideKeyboard(ABFinalPaymentFragment.this);
                    if (isPrimeFlow) {
                        setResult(10011);
                        finish();
                    } else {
                        // allowBackExit is static, so it is shared by every instance. It is
                        // one-shot: it is reset before leaving so the next back press goes through
                        // the normal checks.
                        if (allowBackExit) {
                            trackPaymentEvent("payment_back", "");
                            allowBackExit = false;
                            super.onBackPressed();
                        } else {
                            // isRescheduleBooking and fromQuickBooking are unboxed here, so both
                            // must be non-null. A null throws, and the catch below drops the back
                            // press. This branch exits directly only for a quick booking that is
                            // not a reschedule and not a return journey.
                            if (!isRescheduleBooking && fromQuickBooking && !AppPreferences.getInstance().getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                                refreshFareDisplay();
                                trackPaymentEvent("payment_back", "");
                                super.onBackPressed();
                            } else {
                                if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment) {
                                    showBackToSeatDialog(expectedPayableAmount);
                                } else {
                                    trackPaymentEvent("payment_back", "");
                                    super.onBackPressed();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
