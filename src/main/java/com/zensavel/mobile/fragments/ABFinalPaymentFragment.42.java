package com.zensavel.mobile.fragments;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABUpiRedirection;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.f0;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback
        , ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    String paymentToken, loginId;
    CardView juspayCard;
    TransactionAbortCouponDataModel abortCouponData2;
    private AppPreferences sessionManager;
    private TextView discountText, offerText, totalTextView, statusTextView, fareUpdateText, fareSummaryText, cardErrorText;
    private ABCustomTextView errorView, verifyButton;
    private boolean couponApplied2, isOfferApplied;
    private Boolean isFirstPurchase;
    private String paymentMode, backToSeatOnClose, bankHint, upiAppName, pendingPayTypeSuffix, upiUserName;
    private CoordinatorLayout coordinatorLayout;
    private String primeToken;
    private boolean isPrimeCancelled;
    private boolean paymentInProgress;
    private LinearLayout netBankingLayout, walletLayout, couponLayout, cardContainer, bottomLayout, otherPayTypeLayout, upiLayout;
    private ArrayList<UpiAvailableListModel> upiAvailableList;
    private Map<String, ABUpiRedirection> upiRedirections;
    private RelativeLayout defaultOptionLayout;
    private String upiAppId;
    private String onwardSingleLady;
    private StringBuilder atmPinBuilder, cardSummaryBuilder, seatLabelsBuilder, selectedSeats, seatTemplateIds;
    private String payTypeName;
    private ABPaymentCardType lastSelectedCardType;
    private LinearLayout bottomLayout3;
    private TriangleShapedView triangleView;
    private ABCustomTextView helpTextView;
    private RelativeLayout headerLayout, headerLayout2, bottomLayout2;
    private boolean isUpiSelected, isUpiSelected2, isCouponEligible, assuredChecked, assuredEnabled, isWalletSelected, isEmiSelected, netBankingSelected, isWhatsAppEnabled;
    private String onwardTicketKey;
    private boolean collectModeBlocked, enteredManualUpi;
    private ArrayList<ABPaymentCardType> tezCards, offerCards, cardList;
    private int selectedPosition;
    private boolean walletChecked;
    private String emailId;
    private EditText cardNumberEdit, cvvEdit;
    private ArrayList<ABPassengerInfo> passengers;
    private Boolean cashbackEnabled, isCouponLifted;
    private ImageView closeIcon, cardLogo, payButton, cardIconOne, cardIconTwo, atmIcon, upiIcon, arrowImage, walletArrow;
    private boolean couponResetFlag, isCouponRemoved, amazonSelected, walletChecked2;
    private boolean autoRenewFlag, cardChecked, cardBlockedFlag, bankOfferSelected, isPrimeFlow, cardPayment, isCardSaved, abhicashSelected, abhicashApplied, cardInfoOpen, isCouponEnabled, sivlsChecked;
    private EditText cardNumberInput;
    private ArrayList<String> blockedPgCodes;
    private float cancellationAmount, totalFare;
    private String bookingReference, bookingId;
    private boolean hasOnwardReturn, isAddMoneyFlow;
    private String abhicashAmount3;
    private ABPaymentRequest paymentRequest;
    private List<ABHireOnWayPoints> onWayPoints;
    private List<ABHireRetWayPoints> returnWayPoints;
    private ABConcessionDetails concessionDetails;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private ABPaymentCardType selectedCardType, pendingCardType;
    private PassengerRequestModel passengerRequest;
    private EditText cvvInput;
    private ArrayList<ABPaymentCardType> cardTypesPrimary;
    private ArrayList<ABPaymentCardType> cardTypesAlt;
    private View contentView;

    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private ABSearchBundle searchBundle;
    private AmazonGatewayRequest amazonGatewayRequest;
    private ABPaymentResponse paymentResponse;
    private final String[] cardFieldNames;

    /**
     * Always returns null; callers get no result value from it.
     */
    private static f0 emptyResult() {
        return null;
    }

    /**
     * Builds and submits a payment using the first entry of cardList with payment mode "7". The
     * branch is chosen in a fixed order: card payment, then add-money, then prime, then a seat
     * booking. Does nothing when cardList is null or empty.
     */
    private void preparePaymentFromCards() {
        // Clears the card summary before a new request is built, so text from an earlier attempt
        // is not shown with this one.
        resetCardSummary();
        if (cardList != null && cardList.size() > 0) {
            if (cardList.get(0) != null && cardList.get(0).getPayTypeName() != null) {
                payTypeName = cardList.get(0).getPayTypeName();
            }
            paymentMode = "7";

            // Fresh request objects on every call, so fields set by an earlier attempt or another
            // branch do not carry into this submission.
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            // The card-payment branch also fills the hire booking request and takes the email from
            // the emailId field rather than from a passenger.
            if (cardPayment) {
                fillHireBookingRequest();
                paymentRequest.setEmailID(emailId);
                // Only the first card's PG code identifies the method; the raw card fields are
                // always sent empty from here.
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
                selectedCardType = cardList.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                // Each flow sends its own fixed wallet-check value when the wallet is ticked, and
                // an empty string when it is not.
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
                paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
                selectedCardType = cardList.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // Add-money requests carry the abhicash amount and the add-money flag instead of
                // passenger or seat data.
                paymentRequest.setAbhicash(abhicashAmount3);
                paymentRequest.setIs_add_money(true);
                submitPayment();
            } else if (isPrimeFlow) {

                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
                selectedCardType = cardList.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // A prime token held by this screen takes precedence over the prime id stored in
                // preferences.
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
                submitPayment();
            } else {
                // Passenger details are attached only when the list is non-empty; the first
                // passenger's email becomes the request email.
                if (passengers != null && passengers.size() > 0) {
                    ABPassengerInfo info = passengers.get(0);
                    paymentRequest.setEmailID(info.getEmail());
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    passengerRequests = new ArrayList<>();

                    for (int count = 0; count < passengers.size(); count++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(count).getGender());
                        passengerRequest.setAdultAge(passengers.get(count).getAge());
                        // The full name is split on runs of whitespace, commas and dots. The first
                        // token is the adult name and the remaining tokens make up the last name,
                        // e.g. "Asha Rao" gives "Asha" and "Rao".
                        String[] nameParts = passengers.get(count).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(nameParts[0]);
                        if (nameParts.length != 1) {
                            try {
                                StringBuilder lastNameBuilder = new StringBuilder();
                                for (int nindex = 1; nindex < nameParts.length; nindex++) {
                                    lastNameBuilder.append(nameParts[nindex]);
                                    if (nindex == (nameParts.length)) {
                                        lastNameBuilder.append(" ");
                                    }
                                }
                                passengerRequest.setLastName(lastNameBuilder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(nameParts[1]);
                            }
                        } else {
                            // A single-token name is sent with an empty last name rather than
                            // null.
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
                paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
                selectedCardType = cardList.get(0);


                // A failed coupon check returns before the payment mode, seats and submission are
                // set, so no request is sent.
                if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment) {
                    if (!validateCoupon()) {
                        return;
                    }
                }


                paymentRequest.setPaymentMode(paymentMode);
                // seatTemplateIds and selectedSeats must be non-null here; they are read with
                // toString() without a check.
                paymentRequest.setSeatTemplateIds(seatTemplateIds.toString());
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                paymentRequest.setSelectedSeats(selectedSeats.toString());
                hasOnwardReturn = true;
                submitPayment();

            }
        }
    }

    /**
     * Sends one analytics event built from the session's user details, the search parameters and
     * the chosen service. Any exception is caught and printed, so a failure here never interrupts
     * booking.
     */
    private void sendBookingEvent(ABSearchData searchData, ABServiceDetails serviceDetails, String eventName) {
        try {
            Map<String, String> userDetailsMap = new HashMap<>();
            userDetailsMap = sessionManager.getUserDetailsMap();
            // Session mobile and email overwrite any values already in the user details map under
            // the same keys.
            if (sessionManager.getMobile() != null) {
                userDetailsMap.put("mobile_number", sessionManager.getMobile());
            }
            if (sessionManager.getEmail() != null) {
                userDetailsMap.put("email", sessionManager.getEmail());
            }
            if (userDetailsMap.size() == 0) {
                if (sessionManager.getEmail() != null) {
                    userDetailsMap.put("Email", sessionManager.getEmail());
                }
                if (sessionManager.getMobile() != null) {
                    userDetailsMap.put("mobile_number", sessionManager.getMobile());
                }
            }

            userDetailsMap.putAll(sessionManager.buildSrcDstParam(searchData));


            // is_rtc and is_return are always written as "YES" or "NO", so every event carries
            // both keys.
            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                userDetailsMap.put("is_rtc", "YES");
            } else {
                userDetailsMap.put("is_rtc", "NO");
            }
            if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                userDetailsMap.put("is_return", "YES");
            } else {
                userDetailsMap.put("is_return", "NO");
            }
            // Operator, bus type, concession, single-lady, deck and WhatsApp fields are added only
            // for the continue-to-payment event.
            if (eventName.equalsIgnoreCase("Android_Continued_to_Payment")) {
                userDetailsMap.put("operator_selected", serviceDetails.getTravelerAgentName());
                userDetailsMap.put("bus_make", serviceDetails.getBusTypeName());
                if (concessionDetails != null && concessionDetails.getConcessionName() != null) {
                    userDetailsMap.put("concession_name", concessionDetails.getConcessionName());
                }
                // Either the onward single-lady value or backToSeatOnClose being set marks the
                // booking as single lady.
                if (onwardSingleLady != null) {
                    userDetailsMap.put("is_single_lady", "YES");
                } else if (backToSeatOnClose != null) {
                    userDetailsMap.put("is_single_lady", "YES");
                } else {
                    userDetailsMap.put("is_single_lady", "NO");
                }
                if (searchData.getDeckName() != null) {
                    userDetailsMap.put("bus_deck", searchData.getDeckName());
                }
                if (isWhatsAppEnabled) {
                    userDetailsMap.put("whatsapp_enabled", "yes");
                } else {
                    userDetailsMap.put("whatsapp_enabled", "no");
                }
            }

            // A zero total fare is left out rather than sent as "0.00". Other values use two
            // decimals, e.g. 1234.5 becomes "1234.50".
            if (totalFare != 0f) {
                userDetailsMap.put("total_fare", String.format("%.2f", totalFare));
            }
            sessionManager.logMapEventNoop(eventName, userDetailsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes through the pay button's own click handler so both entry points run the same payment
     * logic.
     */
    private void clickPayButton(View v) {
        payButton.performClick();

    }

    @Override
    public void onSuccess(ABLoginResponse response) {
        hideProgress();
        try {
            if (response != null && response.getStatus().equalsIgnoreCase("success")) {
                showVerifiedState();
                // Verified state is marked and any offer flag is cleared, so an earlier offer does
                // not stay applied to the new id.
                couponApplied2 = true;
                isOfferApplied = false;
                loginId = cardNumberInput.getText().toString();
                upiUserName = response.getCustomerName();
                sessionManager.setUpiId(loginId);
                sessionManager.setUpiUserName(upiUserName);
                SpannableStringBuilder nb = new SpannableStringBuilder();
                SpannableString gap2 = new SpannableString(loginId + " | ");
                gap2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, gap2.length(), 0);
                nb.append(gap2);
                SpannableString name2 = new SpannableString(upiUserName);
                name2.setSpan(new ForegroundColorSpan(Color.parseColor("#8C8C8C")), 0, name2.length(), 0);

                nb.append(name2);
                cardNumberInput.setText(nb, TextView.BufferType.SPANNABLE);
                cardNumberInput.setSelection(cardNumberInput.getText().length());
            } else {

                isOfferApplied = false;
                errorView.setVisibility(View.VISIBLE);

                // When both are present, the message replaces the result, because it is set
                // second.
                if (response != null && response.getResult() != null) {
                    errorView.setText(response.getResult());
                }
                if (response != null && response.getMessage() != null) {
                    errorView.setText(response.getMessage());
                }
                // A failed verification disables the bottom pay layout and greys the card, so
                // payment cannot continue with an unverified id.
                bottomLayout3.setClickable(false);
                bottomLayout3.setEnabled(false);
                verifyButton.setTextColor(getResources()
                        .getColor(R.color.searchBackGround));
                juspayCard.setCardBackgroundColor(getResources().getColor(R.color.grey_deal_color));
            }
        } catch (Exception e) {
            bottomLayout3.setEnabled(false);
            bottomLayout3.setClickable(false);
            isOfferApplied = false;
            juspayCard.setCardBackgroundColor(getResources().getColor(R.color.grey_deal_color));
            e.printStackTrace();
        }
    }

    @Override
    public void onOperatorInfoLoaded(ABOperatorInfoModel model) {
        hideProgress();
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onLoginError(String errorMessage) {
        bottomLayout3.setEnabled(false);
        bottomLayout3.setClickable(false);
        isOfferApplied = false;
    }

    @Override
    public void onSuccess(GetPaymentStatusResponse response) {
        try {
            if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("CHARGED")) {
                launchPaymentActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(String message) {
        hideProgress();
    }

    @Override
    public void onPaymentAppSelected(View view, int position, String carddescription) {
        collectModeBlocked = false;

        isPrimeCancelled = false;
        // Null or empty descriptions are ignored.
        if (carddescription != null && !carddescription.equalsIgnoreCase("")) {
            if (carddescription.equalsIgnoreCase("enterUPI")) {
                enteredManualUpi = true;
                // Manual entry reuses the default option layout's click handling instead of
                // opening its own view.
                defaultOptionLayout.performClick();
            } else {
                try {
                    pendingPayTypeSuffix = upiAvailableList.get(position).getAppName().toLowerCase();
                    ABPaymentCardType card = ABKUtil.getUpiSdkWallet(upiAppName = upiAvailableList.get(position).getAppName().toLowerCase(), upiAvailableList, cardTypesAlt, upiRedirections);

                    // A matching card is only stored as pending and the options are refreshed;
                    // payment is not submitted on this path.
                    if (card != null) {
                        sessionManager.recordTimeEvent("abPaymentCardType........", card.getVpa());
                        isCardSaved = true;
                        paymentInProgress = false;
                        pendingPayTypeSuffix = "";
                        pendingCardType = card;
                        isPrimeCancelled = true;
                        resetOptions();
                    } else {
                        // With no matching card, upiAppName is replaced by the app's package name
                        // before the request is built through the card path.
                        upiAppName = upiAvailableList.get(position).getPackageName();
                        collectModeBlocked = true;
                        hasOnwardReturn = true;
                        preparePaymentFromCards();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCouponAbortSuccess(TransactionAbortCouponDataModel couponDataModel) {
        hideProgress();

        if (couponDataModel != null && couponDataModel.getStatus() != null && couponDataModel.getStatus().equalsIgnoreCase("success")) {
            abortCouponData2 = couponDataModel;
            if (cashbackEnabled && couponDataModel.isFirstBooking() != null && !couponDataModel.isFirstBooking().isEmpty()) {
                isFirstPurchase = Boolean.TRUE;
                updateFareDetails();
            }
        } else {
            abortCouponData2 = null;
        }
    }

    /**
     * Same flow as preparePaymentFromCards, but it uses the first entry of cardTypesPrimary with
     * payment mode "15". Does nothing when that list is null or empty.
     */
    private void preparePaymentFromWallet() {
        resetCardSummary();
        if (cardTypesPrimary != null && cardTypesPrimary.size() > 0) {
            paymentMode = "15";
            if (cardTypesPrimary.get(0) != null && cardTypesPrimary.get(0).getPayTypeName() != null) {
                payTypeName = cardTypesPrimary.get(0).getPayTypeName();
            }
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            // The card-payment branch submits after filling the hire booking request, without
            // setting card type or wallet check on paymentRequest.
            if (cardPayment) {
                fillHireBookingRequest();
                submitPayment();

            } else if (isPrimeFlow) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypesPrimary.get(0).getCiti_PG_Code());
                selectedCardType = cardTypesPrimary.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
                submitPayment();

            } else if (isAddMoneyFlow) {

                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypesPrimary.get(0).getCiti_PG_Code());
                selectedCardType = cardTypesPrimary.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                paymentRequest.setAbhicash(abhicashAmount3);
                paymentRequest.setIs_add_money(true);
                submitPayment();
            } else {

                // This branch reads passengers.get(0) without checking the list, so it needs at
                // least one passenger.
                ABPassengerInfo info = passengers.get(0);
                paymentRequest.setEmailID(info.getEmail());
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypesPrimary.get(0).getCiti_PG_Code());
                selectedCardType = cardTypesPrimary.get(0);


                if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment) {
                    if (!validateCoupon()) {
                        return;
                    }
                }

                // The first passenger's mobile number is used for the whole booking.
                paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                paymentRequest.setPaymentMode(paymentMode);
                passengerRequests = new ArrayList<>();

                for (int count = 0; count < passengers.size(); count++) {
                    passengerRequest = new PassengerRequestModel();
                    passengerRequest.setGender(passengers.get(count).getGender());
                    passengerRequest.setAdultAge(passengers.get(count).getAge());
                    String[] nameParts = passengers.get(count).getFullname().split("[\\s,.]+");
                    passengerRequest.setAdultName(nameParts[0]);
                    if (nameParts.length != 1) {
                        try {
                            StringBuilder lastNameBuilder = new StringBuilder();
                            for (int nindex = 1; nindex < nameParts.length; nindex++) {
                                lastNameBuilder.append(nameParts[nindex]);
                                if (nindex == (nameParts.length)) {
                                    lastNameBuilder.append(" ");
                                }
                            }
                            passengerRequest.setLastName(lastNameBuilder.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            passengerRequest.setLastName(nameParts[1]);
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
        }
    }

    // Toggles this payment section and collapses every other one.
    private void resetPaymentFlags2(View v) {

        // Only amazonSelected is flipped; every other selection flag is cleared before the options
        // are redrawn.
        amazonSelected = !amazonSelected;
        isCouponRemoved = false;
        walletChecked2 = false;
        isUpiSelected = false;
        isUpiSelected2 = false;
        isCouponEligible = false;
        assuredChecked = false;
        enteredManualUpi = false;
        assuredEnabled = false;
        isWalletSelected = false;
        isEmiSelected = false;
        isCardSaved = false;
        netBankingSelected = false;
        couponResetFlag = false;
        autoRenewFlag = false;
        cardChecked = false;
        bankOfferSelected = false;
        abhicashSelected = false;
        abhicashApplied = false;
        cardInfoOpen = false;
        isCouponEnabled = false;
        sivlsChecked = false;
        refreshPaymentOptions();

    }

    /**
     * Expands or collapses the details row of one card type. The view's tag is both the index into
     * cardTypesAlt and the row's index among its siblings, so the two orders must match.
     */
    private void toggleCardDetails2(View view) {
        if (view.getTag() != null) {
            ConstraintLayout mainContainer = (ConstraintLayout) view.getParent();
            // Acts only on a container with exactly two children: header first, details second.
            if (mainContainer != null && mainContainer.getChildCount() > 0 && mainContainer.getChildCount() == 2) {
                LinearLayout headerLayout = (LinearLayout) mainContainer.getChildAt(0);
                LinearLayout detailsLayout = (LinearLayout) mainContainer.getChildAt(1);
                if (detailsLayout.getVisibility() == View.VISIBLE) {
                    detailsLayout.setVisibility(View.GONE);
                    // Collapsing also drops the pending card type, so a hidden row is never paid
                    // with.
                    pendingCardType = null;
                    upiLayout.setVisibility(View.GONE);
                } else {
                    cardBlockedFlag = false;
                    // The extra UPI layout is shown only when blockedPgCodes is non-null and the
                    // card's PG code contains none of the blocked codes. The match is by
                    // substring, not equality.
                    if (blockedPgCodes != null) {
                        for (int repIndex = 0; repIndex < blockedPgCodes.size(); repIndex++) {
                            if (cardTypesAlt.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code().contains(blockedPgCodes.get(repIndex))) {
                                cardBlockedFlag = true;
                            }
                        }
                        if (!cardBlockedFlag) {
                            upiLayout.setVisibility(View.VISIBLE);
                            if (bankHint != null) {
                                cardErrorText.setText(bankHint);
                            }
                        } else {
                            upiLayout.setVisibility(View.GONE);
                        }
                    } else {
                        upiLayout.setVisibility(View.GONE);
                    }
                    hasFareForCode(cardTypesAlt.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code());
                    matchLayoutSize(headerLayout, detailsLayout);
                    // The expanded row becomes the pending card type before it is made visible.
                    pendingCardType = cardTypesAlt.get(Integer.parseInt(view.getTag().toString()));
                    detailsLayout.setVisibility(View.VISIBLE);
                }
            }
            if (mainContainer != null && mainContainer.getParent() != null) {
                LinearLayout containerLayout = (LinearLayout) mainContainer.getParent();
                // Every other row's details are hidden, so at most one row stays expanded.
                for (int i = 0; i < containerLayout.getChildCount(); i++) {
                    if (i != Integer.parseInt(view.getTag().toString())) {
                        ConstraintLayout otherMainContainer = (ConstraintLayout) containerLayout.getChildAt(i);
                        if (otherMainContainer != null && otherMainContainer.getChildCount() > 0 && otherMainContainer.getChildCount() == 2) {
                            LinearLayout otherDetailsLayout = (LinearLayout) otherMainContainer.getChildAt(1);
                            otherDetailsLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}
