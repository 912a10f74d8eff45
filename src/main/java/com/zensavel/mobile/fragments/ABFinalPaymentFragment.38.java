package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.orm.SugarRecord;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Despite its name, this class extends BaseActivity. The isFinishing, finish and startActivity
 * calls below act on this activity itself.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean amazonSelected;
    private EditText promoCodeEditText;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private EditText couponEditText;
    private boolean isEmiSelected;
    private boolean couponSelected;
    private boolean cardNumberValid;
    ABCustomTextView taxLabel;
    private boolean abhiCashSelected;
    private boolean assuredChecked;
    private boolean isUpiSelected;
    private boolean upiIntentSelected;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private Animation slideAnimation;
    private boolean netBankingSelected;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean paymentInProgress;
    private boolean isWalletSelected;
    private List<ABHireOnWayPoints> onWayPoints;
    private PaymentsClient paymentsClient;
    private boolean abhicashApplied;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean couponResetFlag;
    private PassengerRequestModel passengerRequest;
    private boolean cardChecked;
    private boolean offerApplied;
    ArrayList<String> couponCodes;
    private boolean insuranceChecked;
    private LinearLayout detailsPanel;
    private int selectedIndex;
    private ArrayList<ABPaymentCardType> cardTypes;
    Dialog cancelDialog;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private AlertDialog alertDialog;
    private boolean isPrimeFlow;
    private Context appContext;
    private String abhicashAmount;
    private ArrayList<ABPaymentCardType> gatewayCardTypes;
    private StringBuilder selectedSeats;
    private StringBuilder seatTemplateIds;
    private ABSearchData searchData;
    private StringBuilder bookingSummary;
    private ABPaymentCardType selectedCardType;
    private LinearLayout amountPanel;
    private TextView couponTextView;
    private TextView headerLabel;
    private EditText cardNumberEdit;
    private EditText cvvEdit;
    private String bookingId;
    private TextView offerNameText;
    private String primeToken;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardNumberField;
    private StringBuilder seatDetails;
    private LinearLayout cardContainer;
    private LinearLayout walletLayoutInfo;
    private String paymentMode;
    private LinearLayout cardLayout;
    private EditText expDateField;
    private String payTypeName;
    private String pickerType;
    private ABPaymentRequest paymentRequest;
    private LinearLayout netBankingLayoutInfo;
    private EditText cvvField;
    private AppPreferences sessionManager;
    private ImageView dropdownArrow;
    private EditText nameOnCardField;
    private LinearLayout optionContainer;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout upiMoreLayout;
    private String mobileNumber;
    private ImageView closeIcon;
    private RelativeLayout arrowLayout;
    private String emailId;
    private TextView couponStatusText;
    private LinearLayout emiLayout;
    private RelativeLayout bottomLayout;
    private ImageView upiIcon;
    private LinearLayout cardLayoutInfo;
    private RelativeLayout bottomBar;
    private RelativeLayout couponCardView;
    private LinearLayout upiLayoutInfo;
    private LinearLayout contactLayout;
    private RelativeLayout termsLayout;
    private ArrayAdapter<String> couponAdapter;
    private LinearLayout walletLayout;
    private TriangleShapedView triangleView;
    private TextView payableAmountText;
    private float amountFactor;
    private CardView offersCard;
    private RelativeLayout uiConfigContainer;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean bankOfferSelected;
    private boolean cardSaved;
    private boolean offerSheetShown;
    String selectedOption;
    private boolean assuredEnabled;
    private ABPaymentCardType selectedOfferCardType;
    private boolean couponAddClicked;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private Boolean resumeBookingFlag;
    private float fareAmount;
    private boolean freeCancellationChecked;
    private String referenceId;
    private String paymentToken;
    private Boolean isFirstPurchase;
    private boolean autoRenewFlag;
    private boolean couponValid;
    private boolean couponPending;

    /**
     * This builds and submits a request for the first gateway card type in paymentMode "17". It
     * does nothing when gatewayCardTypes is null or empty. cardPayment takes precedence over
     * add-money, and add-money takes precedence over prime. Only one branch runs.
     */
    private void buildPaymentRequest7() {
        buildCardSummary();
        if (gatewayCardTypes != null && gatewayCardTypes.size() > 0) {
            // payTypeName keeps its earlier value when the first entry or its pay type name is
            // null.
            if (gatewayCardTypes.get(0) != null && gatewayCardTypes.get(0).getPayTypeName() != null) {
                payTypeName = gatewayCardTypes.get(0).getPayTypeName();
            }
            paymentMode = "17";
            // Fresh request objects are made on every call, so fields from an earlier attempt do
            // not carry into this one.
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            if (cardPayment) {
                setDlFare();
                paymentRequest.setEmailID(emailId);
                // Card number, CVV, expiry and name are always sent blank in this mode. Only the
                // gateway code identifies the payment type.
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(gatewayCardTypes.get(0).getCiti_PG_Code());
                selectedCardType = gatewayCardTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                // The wallet check value depends on the flow. Card payment sends "1130", add-money
                // and booking send "1117", and prime sends "1124". An unchecked wallet always
                // sends "".
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1130");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                submitPayment();
            } else if (isAddMoneyFlow) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(gatewayCardTypes.get(0).getCiti_PG_Code());
                selectedCardType = gatewayCardTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                paymentRequest.setAbhicash(abhicashAmount);
                paymentRequest.setIs_add_money(true);
                submitPayment();
            } else if (isPrimeFlow) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(gatewayCardTypes.get(0).getCiti_PG_Code());
                selectedCardType = gatewayCardTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // A primeToken held by this screen wins over the prime id stored in the session.
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
                submitPayment();
            } else {
                // With no passengers, the email, passenger count and passenger list are left unset
                // and the request is still submitted.
                if (passengers != null && passengers.size() > 0) {
                    ABPassengerInfo passengerInfo = passengers.get(0);
                    paymentRequest.setEmailID(passengerInfo.getEmail());
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        // The full name is split on runs of whitespace, commas and dots. The first
                        // piece becomes the adult name and the remaining pieces are joined with no
                        // separator. For example, "Asha K. Rao" gives "Asha" and "KRao". A leading
                        // space yields an empty first piece, so " Asha" gives "" and "Asha". An
                        // empty name gives "" for both.
                        String[] str = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(str[0]);
                        if (str.length != 1) {
                            try {
                                StringBuilder lastNameBuilder = new StringBuilder();
                                for (int j = 1; j < str.length; j++) {
                                    lastNameBuilder.append(str[j]);
                                    if (j == str.length)
                                        lastNameBuilder.append(" ");
                                }
                                passengerRequest.setLastName(lastNameBuilder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(str[1]);
                            }
                        } else {
                            passengerRequest.setLastName("");
                        }
                        passengerRequests.add(passengerRequest);
                    }
                    paymentRequest.setPassengers(passengerRequests);
                }
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(gatewayCardTypes.get(0).getCiti_PG_Code());
                selectedCardType = gatewayCardTypes.get(0);
                // The coupon check must come after selectedCardType is set, because validateCoupon
                // compares against it. On failure this returns before the mode, seats and submit
                // are applied, so paymentRequest is left partly filled and nothing is sent.
                if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment && !validateCoupon()) {
                    return;
                }
                paymentRequest.setPaymentMode(paymentMode);
                if (seatTemplateIds != null)
                    paymentRequest.setSeatTemplateIds(seatTemplateIds.toString());
                else
                    paymentRequest.setSeatTemplateIds("");
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // Unlike seatTemplateIds, selectedSeats has no null fallback, so it must be set
                // before this branch runs.
                paymentRequest.setSelectedSeats(selectedSeats.toString());
                submitPayment();
            }
        }
    }

    private boolean isGooglePayReady() throws PackageManager.NameNotFoundException {
        try {
            // Only NoSuchAlgorithmException is turned into false here.
            // PackageManager.NameNotFoundException goes on to the caller.
            return paymentsClient.d(this, 2);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    static String getPickerType(ABFinalPaymentFragment activity) {
        return activity.pickerType;
    }

    private void updateAddOnText() {
        if (uiConfig != null && uiConfig.isAddOnTextEnabled() != null && uiConfig.isAddOnTextEnabled().equalsIgnoreCase("1")) {
            // isFirstPurchase is a Boolean, so it must be set before this runs, because unboxing
            // null throws. The label shows only when the config flag equals "1" (any case) and
            // this is not a first purchase.
            if (!isFirstPurchase) {
                taxLabel.setVisibility(View.VISIBLE);
                // The "add on" wording is used when any of assured charges, insurance or free
                // cancellation is selected.
                if (searchData.isAssuredChargesChecked() || searchData.isInsuranceCheck() || freeCancellationChecked) {
                    taxLabel.setText("Incl. of add on & taxes");
                } else {
                    taxLabel.setText("Incl. of taxes");
                }
            } else {
                taxLabel.setVisibility(View.GONE);
            }
        } else {
            taxLabel.setVisibility(View.GONE);
        }
    }

    private void showMessageDialog2(String message) {
        // Tracking runs even when the activity is finishing. paymentInProgress is cleared only
        // when the dialog can actually be shown.
        trackPaymentSelection(false);
        if (!isFinishing()) {
            paymentInProgress = false;
            alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setMessage(sessionManager.applyRobotoSpan(message));
            alertDialog.setButton(Dialog.BUTTON_NEGATIVE, getString(com.app.abhibus.R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getAlertDialog(ABFinalPaymentFragment.this).dismiss();
                    getUserSession(ABFinalPaymentFragment.this).setSourceOfSelection(ABFinalPaymentFragment.this.getString(com.app.abhibus.R.string.from_onward_journy));
                    Intent i;
                    i = new Intent(ABFinalPaymentFragment.this, ABMainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Branch order matters: hire bus, then credit, then wallet, then resumable
                    // payment, then search. The first match wins.
                    if (isHireBusFlow(ABFinalPaymentFragment.this)) {
                        i.putExtra(ABFinalPaymentFragment.this.getString(com.app.abhibus.R.string.is_from_hirebus), "2");
                        ABFinalPaymentFragment.this.startActivity(i);
                        ABFinalPaymentFragment.this.finish();
                    } else if (getCreditAllowed(ABFinalPaymentFragment.this)) {
                        ABFinalPaymentFragment.this.finish();
                    } else if (isWalletFlow(ABFinalPaymentFragment.this)) {
                        ABFinalPaymentFragment.this.finish();
                    } else if (getPaymentDoneFlag(ABFinalPaymentFragment.this) && AppPreferences.getInstance().isResumeBookingEnabled()) {
                        setMdFlag(ABFinalPaymentFragment.this, Boolean.FALSE);
                    } else {
                        // A switch value of "0" (any case) selects ABSearchBusViewKt. Any other
                        // value, including null, selects ABSearchBusActivityNew.
                        if (getUserSession(ABFinalPaymentFragment.this).getSwitchToOldSerp() != null && getUserSession(ABFinalPaymentFragment.this).getSwitchToOldSerp().equalsIgnoreCase("0")) {
                            i = new Intent(ABFinalPaymentFragment.this, ABSearchBusViewKt.class);
                        } else {
                            i = new Intent(ABFinalPaymentFragment.this, ABSearchBusActivityNew.class);
                        }
                        // CLEAR_TOP with SINGLE_TOP returns to an existing search screen instead
                        // of stacking a new one.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ABFinalPaymentFragment.this.startActivity(i);
                        ABFinalPaymentFragment.this.finish();
                    }
                }
            });
            // Outside taps don't dismiss the dialog, so the OK handler's navigation is the only
            // way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    private void onOfferClicked(int index, View v) {
        // index must be a valid position in passengerOffers.
        showOfferDialog(passengerOffers.get(index), index);
    }

    private void resetSelectionFlags(View v) {
        // couponApplied is toggled, not cleared, so two calls restore its earlier value. Every
        // other flag here is forced to false.
        couponApplied = !couponApplied;
        offerApplied = false;
        couponSelected = false;
        cardNumberValid = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        netBankingSelected = false;
        abhiCashSelected = false;
        isUpiSelected = false;
        upiIntentSelected = false;
        cardChecked = false;
        assuredChecked = false;
        insuranceChecked = false;
        abhicashApplied = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardSaved = false;
        bankOfferSelected = false;
        couponPending = false;
        couponAddClicked = false;
        couponResetFlag = false;
        isEmiSelected = false;
        // The refresh must come after all flags are cleared so the UI reads the reset state.
        refreshSelectionState();
    }

    private void dismissLoadingDialog(View v) {
        // This does nothing when the dialog is null or already hidden.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
    }

    /**
     * This builds a request in paymentMode "6" from selectedOfferCardType. In every flow it sends
     * nothing unless that type and its pay type name are non-null, so a missing offer card is a
     * silent no-op. This path does not call validateCoupon.
     */
    private void buildSelectedCardRequest() {
        paymentMode = "6";
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        if (cardPayment) {
            setDlFare();
            if (selectedOfferCardType != null && selectedOfferCardType.getPayTypeName() != null) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setEmailID(emailId);
                paymentRequest.setExpDate("");
                paymentRequest.setMobileNo(mobileNumber);
                paymentRequest.setNameOnCard("");
                paymentRequest.setPaymentMode(paymentMode);

                paymentRequest.setCardtype(selectedOfferCardType.getCiti_PG_Code());
                selectedCardType = selectedOfferCardType;
                if (selectedOfferCardType.getTitle() != null) {
                    paymentRequest.setOfferName(selectedOfferCardType.getTitle());
                }
                // payTypeName takes the offer title, which can be null, not the pay type name
                // checked above. The offer name is sent only when the title is non-null.
                payTypeName = selectedOfferCardType.getTitle();
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                submitPayment();
            }
        } else if (isAddMoneyFlow) {
            if (selectedOfferCardType != null && selectedOfferCardType.getPayTypeName() != null) {
                paymentRequest.setCardNumber("");
                // A missing session user sends an empty key rather than omitting it.
                if (sessionManager.getUser() != null) {
                    paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                } else {
                    paymentRequest.setKey("");
                }
                paymentRequest.setAbhicash(abhicashAmount);
                paymentRequest.setIs_add_money(true);
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setPaymentMode(paymentMode);

                paymentRequest.setCardtype(selectedOfferCardType.getCiti_PG_Code());
                selectedCardType = selectedOfferCardType;
                if (selectedOfferCardType.getTitle() != null) {
                    paymentRequest.setOfferName(selectedOfferCardType.getTitle());
                }
                payTypeName = selectedOfferCardType.getTitle();
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                submitPayment();
            }
        } else if (isPrimeFlow) {
            if (selectedOfferCardType != null && selectedOfferCardType.getPayTypeName() != null) {
                paymentRequest.setCardNumber("");
                if (sessionManager.getUser() != null) {
                    paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                } else {
                    paymentRequest.setKey("");
                }
                paymentRequest.setIs_prime(true);
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setPaymentMode(paymentMode);

                paymentRequest.setCardtype(selectedOfferCardType.getCiti_PG_Code());
                selectedCardType = selectedOfferCardType;
                if (selectedOfferCardType.getTitle() != null) {
                    paymentRequest.setOfferName(selectedOfferCardType.getTitle());
                }
                payTypeName = selectedOfferCardType.getTitle();
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                submitPayment();
            }
        } else {
            // Any exception in this branch is printed and swallowed, so no payment is submitted
            // and no dialog is shown. This covers an empty passenger list, a null full name or
            // null selectedSeats.
            try {
                if (selectedOfferCardType != null && selectedOfferCardType.getPayTypeName() != null) {
                    ABPassengerInfo passengerInfo = passengers.get(0);
                    paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    paymentRequest.setEmailID(passengerInfo.getEmail());
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);

                    paymentRequest.setCardtype(selectedOfferCardType.getCiti_PG_Code());
                    selectedCardType = selectedOfferCardType;
                    if (selectedOfferCardType.getTitle() != null) {
                        paymentRequest.setOfferName(selectedOfferCardType.getTitle());
                    }
                    payTypeName = selectedOfferCardType.getTitle();
                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        // The split rules are the same as in buildPaymentRequest7. "Asha K. Rao"
                        // gives the adult name "Asha" and the last name "KRao".
                        String[] str = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(str[0]);
                        if (str.length != 1) {
                            try {
                                StringBuilder lastNameBuilder = new StringBuilder();
                                for (int j = 1; j < str.length; j++) {
                                    lastNameBuilder.append(str[j]);
                                    if (j == str.length)
                                        lastNameBuilder.append(" ");
                                }
                                passengerRequest.setLastName(lastNameBuilder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(str[1]);
                            }
                        } else {
                            passengerRequest.setLastName("");
                        }
                        passengerRequests.add(passengerRequest);
                    }
                    paymentRequest.setPassengers(passengerRequests);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1117");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                    submitPayment();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false and shows the "coupon not applied" sheet when the entered coupon
     * does not support the selected payment gateway.
     */
    private boolean validateCoupon() {
        boolean isValid = true;
        // A coupon already marked valid skips every check below. An empty coupon field or a null
        // code list also returns true, because isValid starts as true.
        if (couponValid) return true;

        if (couponCodes != null && !couponEditText.getText().toString().isEmpty()) {
            for (String code : couponCodes) {
                // selectedCardType must already be set for the chosen gateway. If it is null, no
                // code can match and the sheet path below runs. One matching PG code is enough to
                // accept.
                if (selectedCardType != null && selectedCardType.getCiti_PG_Code().equals(code)) {
                    return true;
                }
            }

            PaymentErrorMessageModel paymentErrorMessageModel = new PaymentErrorMessageModel();
            paymentErrorMessageModel.setMessageTitle(getString(com.app.abhibus.R.string.coupon_not_applied));
            paymentErrorMessageModel.setMessageSubTitle(new ArrayList<>(Collections.singletonList(getString(com.app.abhibus.R.string.coupon_not_applied_subtitle))));
            // The sheet is shown only when a coupon discount is recorded. Without one, the method
            // returns true even though no code matched. Float.parseFloat throws
            // NumberFormatException for non-numeric text, and nothing here catches it.
            if (searchData.getCouponDiscount() != null) {
                // This formats the discount to two decimals between the rupee_string resource and
                // "/-". For example, "50" becomes "50.00/-" and "12.5" becomes "12.50/-".
                String couponAmount = this.getResources().getString(com.app.abhibus.R.string.rupee_string) + new DecimalFormat("0.00").format(Float.parseFloat(searchData.getCouponDiscount())) + "/-";

                String couponOfferText = appContext.getResources().getString(com.app.abhibus.R.string.payment_offer_text_for_not_applied_in_bottom_sheet).replace("$$", couponAmount);
                isValid = false;

                String cardType;
                if (couponCodes != null && couponCodes.size() > 0) {
                    // The tip names only the first supported gateway. If the local card table
                    // can't be read or is empty, the raw PG code is shown instead of a pay type
                    // name.
                    cardType = couponCodes.get(0);

                    List<ABPaymentCardType> cardTypeList;
                    try {
                        cardTypeList = SugarRecord.listAll(ABPaymentCardType.class);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        cardTypeList = null;
                    }

                    if (cardTypeList != null && cardTypeList.size() > 0) {
                        cardType = ABKUtil.findPaymentCardByPgCode(cardTypeList, cardType).getPayTypeName();
                    }
                } else {
                    cardType = "";
                }
                String tipText = appContext.getResources().getString(com.app.abhibus.R.string.tip_text_for_not_applied_in_bottom_sheet).replace("$$", cardType);

                CustomDialogBackToSeat.showBackToSeatDialog(
                        this,
                        com.app.abhibus.R.string.validate_coupon_for_payment_gateway,
                        s -> refreshPassengerFares(s),
                        () -> nullKotlinFunction(),
                        0,
                        paymentErrorMessageModel,
                        null,
                        tipText,
                        couponOfferText
                );
            }
        }

        return isValid;
    }

    static AppPreferences getUserSession(ABFinalPaymentFragment fragment) {
        return fragment.sessionManager;
    }

    static EditText getPromoCodeEditText(ABFinalPaymentFragment fragment) {
        return fragment.promoCodeEditText;
    }
}
