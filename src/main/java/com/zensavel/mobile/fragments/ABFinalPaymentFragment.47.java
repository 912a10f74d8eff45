package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AnalyticsBundleFactory;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ResumeBookingHelper;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.UtilJusPayError;
import com.app.abhibus.R;
import in.juspay.hypersdk.data.JuspayResponseHandler;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payment screen that receives Juspay HyperSDK events and many ABApiClient callbacks. Three flags
 * pick how a result ends: isAddMoneyFlow, isPrimeFlow, and cardPayment, which is read from the
 * "isFromHireBus" extra. When any flag is set, success calls launchPaymentActivity or
 * handleJuspayResponse and failure shows the failure layout. When none is set, the SDK status goes
 * to submitPaymentConfirmation.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
        Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback,
        ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback,
        ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private ArrayList<ABPaymentCardType> cardList;
    private ABCustomTextView cancellationSubText;
    private Animation slideAnimation;
    private ArrayList<ABPaymentCardType> phonePeCards;
    private ABCustomTextView couponMessageText;
    private boolean paymentInProgress;
    private TextView titleText;
    private ImageView cardLogo;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABPaymentCardType> tezCards;
    private ABCustomTextView cashbackText;
    private String backToSeatReason;
    private AlertDialog confirmDialog;
    private AlertDialog retryDialog;
    Dialog loadingDialog;
    Dialog cancelDialog;
    private boolean isAddMoneyFlow;
    private AlertDialog confirmDialog2;
    private boolean cardPayment;
    private AlertDialog alertDialog;
    private boolean isPrimeFlow;
    private Context appContext;
    private String errorCode;
    private String abhicashAmount3;
    private Bundle paymentBundle;
    private Dialog progressDialog;
    private String alternateAmountString;
    private RelativeLayout headerLayout;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private String hireBusTotalAmount;
    private String alternateRouteCrossSell;
    private String alternateDateCrossSell;
    private TextView messageText;
    private StringBuilder eventLog;
    private TextView amountView;
    private Button continueButton;
    private TextView availableBalanceText;
    private EditText cardNumberEdit;
    private String selectedPayOptionType;
    private TextView convenienceFeeText;
    private String primeToken;
    private EditText nameOnCardEdit;
    private String isRenew;
    private LinearLayout expandLayout;
    private TextView cardMsg;
    private TextView verifyLabel;
    private RelativeLayout cardDetailLayout;
    private String gatewayUrl;
    private LinearLayout walletDetailsLayout;
    private EditText cvvEdit;
    private TextView gatewayStatusText;
    private AppPreferences sessionManager;
    private ImageView closeIcon;
    private LinearLayout upiPaymentsLayout;
    private ABPaymentCardType selectedPaymentCard;
    private String passengerMobile;
    private RelativeLayout creditPayLayout;
    private ImageView crossWalletImage;
    private String couponCodeSource;
    private JSONObject upiTxnJson;
    private String couponCode4;
    String subText;
    private String emailId;
    private TextView directStatusText;
    private LinearLayout walletLayout;
    private ImageView arrowImage;
    private String passengerName;
    private RelativeLayout gstLayout;
    private LinearLayout couponLayout;
    private TriangleShapedView mTriangle;
    private RelativeLayout footerLayout;
    private boolean isUpiPending;
    private TextView eligibilityText;
    private boolean isAppPay;
    private TextView offerText;
    private ABPaymentResponse paymentResponse;
    private PermissionHandler permissionHandler;
    private boolean dataSaved;
    private boolean creditPayEligible;
    private boolean upiServiceBlocked;
    private boolean customerFetched;
    private Boolean isFirstPurchase;
    private boolean collectModeBlocked;
    private boolean isPrimeCancelled;
    private boolean isWaitingForCharged;
    private boolean bankSelectionShown;
    private Boolean isRescheduleBooking;
    private Boolean isCouponApplyPending;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        // Every dialog still showing is dismissed so none outlives the window. Each one is
        // null-checked because it may never have been created.
        super.onDestroy();
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
        }
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onEvent(final JSONObject event, JuspayResponseHandler handler) {
        try {
            sessionManager.recordTimeEvent("jusPay response", event.toString());
            // The UPI availability request is armed by isWaitingForCharged and runs once, because
            // the flag is cleared right after. With an empty or null cardList the flag stays set,
            // so the next event tries again. This check runs before the event name is read, so any
            // SDK event can trigger it.
            if (cardPayment && isWaitingForCharged && sessionManager.getShowUpiApps() != null && sessionManager.getShowUpiApps().equalsIgnoreCase("1")) {
                if (cardList != null && cardList.size() > 0) {
                    requestUpiAvailability();
                    isWaitingForCharged = false;
                }
            }
            if (event.has("event")) {
                String eventName = event.getString("event");
                if (event.has("payload")) {
                    JSONObject innerPayload = event.optJSONObject("payload");
                    // Only the first PhonePe card and the first Google Pay card are consulted.
                    // PhonePe with directGateway "1" goes to the direct gateway. Google Pay with
                    // directGateway "0" checks readiness. Both require enable_juspay to be "1".
                    if (eventName.equals("initiate_result")) {
                        if (phonePeCards != null && phonePeCards.size() > 0 && phonePeCards.get(0) != null && phonePeCards.get(0).getEnable_juspay() != null &&
                                phonePeCards.get(0).getEnable_juspay().equalsIgnoreCase("1")) {
                            if (phonePeCards.get(0).getDirectGateway() != null &&
                                    phonePeCards.get(0).getDirectGateway().equalsIgnoreCase("1")) {
                                handleDirectGateway();
                                // Direct Gateway
                            }
                        }
                        if (tezCards != null && tezCards.size() > 0 && tezCards.get(0) != null && tezCards.get(0).getEnable_juspay() != null &&
                                tezCards.get(0).getEnable_juspay().equalsIgnoreCase("1")) {
                            if (tezCards.get(0).getDirectGateway() != null &&
                                    tezCards.get(0).getDirectGateway().equalsIgnoreCase("0")) {
                                checkGooglePayReady2();
                            }
                        }

                        // A successful initiation starts the CRED eligibility check only after the
                        // customer has been fetched. The else branch accepts a nested "payload"
                        // that reports a successful "initiate" action, and there the check starts
                        // without looking at customerFetched.
                        if (innerPayload != null && innerPayload.has("status")
                                && innerPayload.getString("status").equalsIgnoreCase("success")) {
                            if (customerFetched) {
                                startCredEligibilityCheck();
                            }
                            sessionManager.recordTimeEvent("jusPay response", "initiation success");
                        } else if (innerPayload != null && innerPayload.has("payload")) {
                            JSONObject fallBackPayload = innerPayload.getJSONObject("payload");
                            if (fallBackPayload != null && fallBackPayload.has("status")
                                    && fallBackPayload.getString("status").equalsIgnoreCase("success")) {
                                if (fallBackPayload.has("action") && fallBackPayload.getString("action").equalsIgnoreCase("initiate")) {
                                    sessionManager.recordTimeEvent("cred response", "initiation success");
                                    startCredEligibilityCheck();
                                }
                            }

                        }
                    } else if (eventName.equals("process_result")) {
                        // The progress dialog is hidden before any branching, so every outcome
                        // below, including the error ones, leaves no spinner behind.
                        hideProgressDialog();
                        if (innerPayload != null) {
                            boolean isError = false;
                            // The SDK's top-level "error" flag decides the route. A missing flag
                            // or a false value leads to the outcome routing. True leads to the
                            // error-code branch.
                            if (event.has("error") && event.getBoolean("error")) {
                                isError = true;
                            }
                            if (!isError) {
                                String payloadActionType = "";
                                if (event.has("payload")) {
                                    JSONObject localInnerPayload = event.getJSONObject("payload");
                                    if (localInnerPayload.has("action")) {
                                        payloadActionType = localInnerPayload.getString("action");
                                    }
                                    try {
                                        // Only apps[0].paymentMethodsEligibility[0] is read. If
                                        // "isEligible", "layout" or "subText" is missing, the JSON
                                        // getters throw into the inner catch before the layout is
                                        // shown. The result is that credit pay stays hidden even
                                        // when isEligible was already read as true.
                                        if (payloadActionType.equalsIgnoreCase("eligibility")) {
                                            JSONArray appArray = null, paymentMethodsEligibilityArray = null;
                                            JSONObject appObj = null, creditPayObj = null;
                                            boolean isEligible = false;
                                            if (localInnerPayload.has("apps")) {
                                                appArray = localInnerPayload.getJSONArray("apps");
                                            }
                                            if (appArray != null && appArray.length() > 0) {
                                                appObj = appArray.getJSONObject(0);
                                            }
                                            if (appObj != null && appObj.has("paymentMethodsEligibility")) {
                                                paymentMethodsEligibilityArray = appObj.getJSONArray("paymentMethodsEligibility");
                                            }
                                            if (paymentMethodsEligibilityArray != null && paymentMethodsEligibilityArray.length() > 0) {
                                                creditPayObj = paymentMethodsEligibilityArray.getJSONObject(0);
                                            }
                                            if (creditPayObj != null) {
                                                isEligible = creditPayObj.getBoolean("isEligible");
                                                creditPayObj.getJSONObject("layout");
                                                JSONObject layoutObj = creditPayObj.getJSONObject("layout");
                                                if (layoutObj != null && layoutObj.getString("subText") != null) {
                                                    subText = layoutObj
                                                            .getString("subText");
                                                }
                                            }
                                            // Only a positive answer changes state. An ineligible
                                            // response leaves creditPayLayout and
                                            // creditPayEligible as they were.
                                            if (isEligible) {
                                                creditPayLayout.setVisibility(View.VISIBLE);
                                                creditPayEligible = true;
                                                updateTitleAndDescription(true);
                                                reorderPaymentOptions();
                                            }
                                        } else if (payloadActionType.equalsIgnoreCase("upiTxn")) {
                                            // upi app
                                            String status = "";
                                            if (innerPayload.has("status"))
                                                status = innerPayload.getString("status");
                                            // A upiTxn payload that is not yet CHARGED is kept in
                                            // upiTxnJson and used to list UPI apps. A CHARGED
                                            // upiTxn is handled by the status routing further
                                            // down.
                                            if (!status.equalsIgnoreCase("CHARGED")) {
                                                upiTxnJson = localInnerPayload;
                                                populateUpiApps();
                                            }
                                        } else if (payloadActionType.equalsIgnoreCase("cardTxn") ||
                                                (payloadActionType.equalsIgnoreCase("walletTxn") && AppPreferences.getInstance().isJuspayWalletEnabled())) {

                                            String status = "";
                                            if (innerPayload.has("status"))
                                                status = innerPayload.getString("status");
                                            // cardTxn always comes here, and walletTxn only when
                                            // the Juspay wallet is enabled in preferences. This
                                            // action is neither isDeviceReady nor eligibility, so
                                            // it also continues into the status handling further
                                            // down. A CHARGED card or wallet result therefore
                                            // reaches the outcome calls from both places.
                                            if (status.equalsIgnoreCase("CHARGED")) {
                                                if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                    launchPaymentActivity();
                                                } else {
                                                    if (innerPayload.has("status"))
                                                        status = innerPayload.getString("status");
                                                    submitPaymentConfirmation(status);

                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                // isDeviceReady results lead to no action. Every action other than
                                // isDeviceReady and eligibility falls through to the status
                                // handling, including upiTxn and cardTxn.
                                if (payloadActionType.equalsIgnoreCase("isDeviceReady")) {
                                    String isDeviceReady = "";
                                    if (innerPayload.has("status")) {
                                        isDeviceReady = innerPayload.getString("status");
                                    }
                                    if (isDeviceReady.equalsIgnoreCase("true")) {
                                    }
                                } else if (!payloadActionType.equalsIgnoreCase("eligibility")) {
                                    String status = "";
                                    // This local errorCode shadows the field of the same name. The
                                    // field is set only in the SDK error branch.
                                    String errorCode = "";
                                    if (innerPayload.has("status"))
                                        status = innerPayload.getString("status");
                                    try {
                                        if (innerPayload.has("errorCode"))
                                            errorCode = innerPayload.getString("errorCode");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The trace stopped is picked only by isAddMoneyFlow, and it
                                    // is stopped whatever the status is.
                                    if (isAddMoneyFlow) {
                                        sessionManager.stopTrace("Juspay Payment Gateway (Add Money)");
                                    } else {
                                        sessionManager.stopTrace("Juspay Payment Gateway (App Booking)");
                                    }
                                    try {
                                        // A CHARGED status is routed by several flags.
                                        // isUpiPending or isAppPay goes straight to the success
                                        // call. Otherwise the result depends on "otherInfo". A
                                        // "url" is stored in gatewayUrl and passed to
                                        // handleJuspayResponse in the three flows. A "response"
                                        // whose lib is INTENT succeeds only when paymentResponse
                                        // holds a non-empty gateway URL, and fails otherwise. A
                                        // "response" with any other lib sets otherInfoResponse and
                                        // so makes no outcome call at all. Without otherInfo, no
                                        // outcome call is made from this branch.
                                        if (status.length() > 0 && status.equalsIgnoreCase("CHARGED")) {
                                            if (isUpiPending) {
                                                if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                    launchPaymentActivity();
                                                } else {
                                                    submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                }

                                            } else {

                                                if (isAppPay) {
                                                    //success
                                                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                        launchPaymentActivity();
                                                    } else {
                                                        submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                    }
                                                } else {
                                                    boolean otherInfoResponse = false;
                                                    if (innerPayload.has("otherInfo")) {
                                                        String otherInfo = innerPayload.getString("otherInfo");
                                                        // "otherInfo" arrives as JSON text, not an object,
                                                        // so it is parsed again here. Its "response" value
                                                        // is nested JSON text too.
                                                        JSONObject otherInfoJson = new JSONObject(otherInfo);
                                                        if (otherInfoJson.has("url")) {
                                                            String url = otherInfoJson.getString("url");
                                                            this.gatewayUrl = url;
                                                            // success
                                                            if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                handleJuspayResponse(url);
                                                            } else {
                                                                submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                            }
                                                            otherInfoResponse = true;
                                                        } else if (otherInfoJson.has("response")) {
                                                            otherInfoResponse = true;
                                                            String otherInfoString = otherInfoJson.getString("response");
                                                            JSONObject otherInfoJson2 = new JSONObject(otherInfoString);
                                                            String lib = "";
                                                            if (otherInfoJson2.has("lib"))
                                                                lib = otherInfoJson2.getString("lib");
                                                            if (lib.equalsIgnoreCase("INTENT")) {
                                                                if (paymentResponse != null && paymentResponse.getGatewayUrl() != null && !paymentResponse.getGatewayUrl().equalsIgnoreCase("")) {
                                                                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                        launchPaymentActivity();
                                                                    } else {
                                                                        submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                                    }
                                                                } else {
                                                                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                        showFailureLayout();
                                                                    } else {
                                                                        submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        if (!otherInfoResponse) {
                                                            if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                launchPaymentActivity();
                                                            } else {
                                                                submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                            }
                                                        }
                                                    } else if (isAppPay) {
                                                        if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                            launchPaymentActivity();
                                                        } else {
                                                            submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                        }
                                                    }
                                                }
                                            }
                                        } else if (payloadActionType.equalsIgnoreCase("upiTxn")) {
                                            // handled with the payload action above
                                        } else {
                                            // JP_006 does not fail the payment. The payment status
                                            // is fetched by order id instead, with an empty id
                                            // when paymentResponse or its order id is null. This
                                            // activity is the listener for the result.
                                            if (errorCode.equalsIgnoreCase("JP_006")) { // payment status API on JP_006 response
                                                ABCustomerInfoRequest customerInfoRequest = new ABCustomerInfoRequest();
                                                showLoading();
                                                customerInfoRequest.setOrderId(paymentResponse != null && paymentResponse.getOrder_id() != null ? paymentResponse.getOrder_id() : "");
                                                ABApiClient.getInstance().fetchPaymentStatus(customerInfoRequest, this);

                                            } else {
                                                if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                    showFailureLayout();
                                                } else {
                                                    submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // This runs when parsing in the CHARGED routing throws. It
                                        // repeats the INTENT gateway URL check for a CHARGED
                                        // status and fails any other status. It only acts when
                                        // "otherInfo" is present. The parsing here can throw
                                        // again, and that escapes to the outer catch, which fails
                                        // the payment.
                                        e.printStackTrace();
                                        if (innerPayload.has("otherInfo")) {
                                            String otherInfo = innerPayload.getString("otherInfo");
                                            JSONObject otherInfoJson = new JSONObject(otherInfo);
                                            if (status.equalsIgnoreCase("CHARGED")) {
                                                if (otherInfoJson.has("response")) {
                                                    String otherInfoString = otherInfoJson.getString("response");
                                                    JSONObject otherInfoJson2 = new JSONObject(otherInfoString);
                                                    String lib = "";
                                                    if (otherInfoJson2.has("lib"))
                                                        lib = otherInfoJson2.getString("lib");
                                                    if (lib.equalsIgnoreCase("INTENT")) {
                                                        if (paymentResponse != null && paymentResponse.getGatewayUrl() != null && !paymentResponse.getGatewayUrl().equalsIgnoreCase("")) {
                                                            if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                launchPaymentActivity();
                                                            } else {
                                                                submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                            }
                                                        } else {
                                                            if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                                                showFailureLayout();
                                                            } else {
                                                                submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                if (isAddMoneyFlow || isPrimeFlow || cardPayment)
                                                    showFailureLayout();
                                                else {
                                                    submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // This is the SDK error path. The top-level "errorCode" is mapped
                                // to a category, and if the field is absent getString throws into
                                // the outer catch. Take STATUS_CHECK with PENDING_VBV and an empty
                                // bankErrorCode: it fails in the three flows. Otherwise it is
                                // submitted for confirmation unless checkEligibility takes it.
                                // Neither happens once the activity is finishing or destroyed.
                                AnalyticsBundleFactory errorType = UtilJusPayError.fromErrorCode(event.getString("errorCode"));
                                String status = innerPayload.has("status") ? innerPayload.getString("status") : "";
                                String bankErrorCode = innerPayload.has("bankErrorCode") ? innerPayload.getString("bankErrorCode") : "";
                                if (errorType.equals(AnalyticsBundleFactory.STATUS_CHECK) && status.equalsIgnoreCase("PENDING_VBV") && bankErrorCode.equalsIgnoreCase("")) {
                                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {
                                        showFailureLayout();
                                    } else {
                                        if (!isFinishing() && !isDestroyed()) {
                                            if (!checkEligibility(innerPayload)) {
                                                submitPaymentConfirmation(innerPayload.has("status") ? innerPayload.getString("status") : "");
                                            }
                                        }
                                    }
                                } else if (errorType.equals(AnalyticsBundleFactory.USER_ABORT)) {
                                    // USER_ABORT and all other error categories do the same things
                                    // in a different order. They store the SDK code in the
                                    // errorCode field, clear paymentInProgress, click headerLayout
                                    // programmatically, show commFail and track "payment_aborted".
                                    errorCode = event.getString("errorCode");
                                    headerLayout.performClick();
                                    trackPaymentEvent("payment_aborted", (event.getString("errorMessage") != null ? event.getString("errorMessage") : ""));
                                    paymentInProgress = false;
                                    Toast.makeText(this, R.string.commFail, Toast.LENGTH_LONG).show();
                                } else {
                                    paymentInProgress = false;
                                    headerLayout.performClick();
                                    errorCode = event.getString("errorCode");
                                    Toast.makeText(this, R.string.commFail, Toast.LENGTH_LONG).show();
                                    trackPaymentEvent("payment_aborted", (event.getString("errorMessage") != null ? event.getString("errorMessage") : ""));
                                }
                            }
                        } else {
                            // optJSONObject returns null when "payload" is not an object. That
                            // case shows the failure layout in every flow, including the
                            // confirmation flow.
                            sessionManager.recordTimeEvent("jusPay response", "unable to get response");
                            showFailureLayout();
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any exception in event handling counts as a failure. The three flows show the
            // failure layout, and the booking flow submits an empty status for confirmation.
            e.printStackTrace();
            if (isAddMoneyFlow || isPrimeFlow || cardPayment)
                showFailureLayout();
            else
                submitPaymentConfirmation("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home case has no break. After onBackPressed, execution continues into default and
        // returns the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                trackPaymentSelection(false);

                sessionManager.hideKeyboard(this);
                onBackPressed();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to permissionHandler after the superclass has handled them.
        permissionHandler.onPermissionsResult(requestCode, permissions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        collectModeBlocked = false;
        isPrimeCancelled = false;
        if (bankSelectionShown) {

            bankSelectionShown = false;
        }
    }

    @Override
    public void onResume() {
        // A pending timer value is resumed once and then reset to 0, so a later resume does not
        // start it again. A null or non-positive value starts no timer.
        super.onResume();
        isCouponApplyPending = Boolean.FALSE;
        ResumeBookingHelper.cancelResumeBookingNotification(appContext);
        if (sessionManager.getTimer() != null && sessionManager.getTimer() > 0) {
            startTimer(sessionManager.getTimer());
            sessionManager.setTimer(0L);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);
        if (getIntent().getExtras() != null) {
            backToSeatReason = getIntent().getExtras().getString("abhibusIRCTCApiKey");
            isAddMoneyFlow = getIntent().getExtras().getBoolean("isFromAddMoney");
            isPrimeFlow = getIntent().getExtras().getBoolean("isFromPrime");
            cardPayment = getIntent().getExtras().getBoolean("isFromHireBus");
            passengerName = getIntent().getExtras().getString("passengerName");
            passengerMobile = getIntent().getExtras().getString("passengerMobile");
            emailId = getIntent().getExtras().getString("passengerEmail");
            couponCode4 = getIntent().getExtras().getString("couponCode");
            couponCodeSource = getIntent().getExtras().getString("couponCodeSource");
            hireBusTotalAmount = getIntent().getExtras().getString("hireBusTotalAmount");
            // The cross-sell flags are kept as the string "1", or null when absent, rather than as
            // booleans.
            alternateRouteCrossSell = getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
            alternateDateCrossSell = getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false) ? "1" : null;
            isFirstPurchase = getIntent().getBooleanExtra("isFirstPurchase", false);
        }

        paymentBundle = getIntent().getBundleExtra("searchInfo");
        // The "searchInfo" bundle is saved under "busStateBundle" in every flow, even when it is
        // null.
        savedInstanceState.putBundle("busStateBundle", paymentBundle);

        if (isAddMoneyFlow) {
            paymentBundle = new Bundle();
            paymentBundle = getIntent().getBundleExtra("AddMoneyInfo");
            if (getIntent().getExtras() != null) {
                abhicashAmount3 = getIntent().getExtras().getString("amount");
            }
            savedInstanceState.putBundle("AddMoneyInfo", paymentBundle);
            savedInstanceState.putString("amount", abhicashAmount3);
        } else if (isPrimeFlow) {
            paymentBundle = new Bundle();
            paymentBundle = getIntent().getBundleExtra("PrimeInfo");
            if (getIntent().getExtras() != null) {
                alternateAmountString = getIntent().getExtras().getString("amount");
                isRenew = getIntent().getExtras().getString("isRenew");
                primeToken = getIntent().getExtras().getString("primeId");
            }
            savedInstanceState.putBundle("PrimeInfo", paymentBundle);
            savedInstanceState.putString("amount", alternateAmountString);
            savedInstanceState.putString("isRenew", isRenew);
            savedInstanceState.putString("primeId", primeToken);
        } else if (cardPayment) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
                hireBusSearchBundle = (ABHireBusSearchBundle) bundle.getSerializable("abHireBusSearchBundle");
            paymentBundle = new Bundle();
            paymentBundle = getIntent().getBundleExtra("hireBusPassengerInfo");
            // The hire-bus bundle is saved as a Serializable under "PrimeInfo", the same key the
            // prime flow uses for its Bundle. The keys do not clash in a single save, because only
            // one branch runs.
            savedInstanceState.putSerializable("PrimeInfo", hireBusSearchBundle);
            savedInstanceState.putBundle("hireBusPassengerInfo", paymentBundle);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartWaitingDialogCreated(@Nullable View view) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // On a return-journey selection or a reschedule, the quick booking and resume data are
        // discarded. Otherwise dataSaved is set and the fare display is refreshed. The
        // notification trigger is sent in both cases.
        if (AppPreferences.getInstance().getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)) || isRescheduleBooking) {
            AppPreferences.getInstance().saveQuickBooking(null);
            AppPreferences.getInstance().setResumeBookingData(null);
        } else {
            dataSaved = true;
            refreshFareDisplay();
        }
        sendNotificationTrigger();
    }
}
