package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.ABPaymentActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.hireBus.ABHireBusConfirmationScreen;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogForSeatBlocking;
import com.zensavel.mobile.utils.TriangleShapedView;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Despite its name this is an activity: it passes itself as the Context for intents and dialogs.
 * It also passes itself as the listener for the async API calls, so their results come back
 * through the callbacks it implements.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.PaymentStatusListener, ABApiClient.CouponListener, ABApiClient.OffersListener,
        ABApiClient.SavedCardsListener, ABApiClient.WalletBalanceListener, ABApiClient.PaymentOptionsListener,
        HyperPaymentsCallback, ABApiClient.TempBookingListener, ABApiClient.PrimeMembershipListener,
        ABApiClient.AddMoneyListener, ABApiClient.TwidPayListener, ABApiClient.UpiVerificationListener,
        HireBusListener3, FareAdapter, ABApiClient.InsuranceListener, ABApiClient.FareBreakupListener {

    private boolean assuredEnabled;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean couponApplied2;
    private EditText couponEditText;
    private boolean couponApplied3;
    private boolean complementaryInsurance;
    private LinearLayout couponContainer;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private boolean generalInsurance;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private ABTwidPay selectedTwidPay;
    private String insurancePartnerName;
    private boolean payLaterSelected;
    private boolean contactNumberChanged;
    private boolean isUpiSelected2;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private boolean isWalletSelected;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean isPaymentInProgress;
    private boolean autoRenewFlag;
    private List<ABHireOnWayPoints> onWayPoints;
    private boolean amazonSelected;
    private TextView headerTextView;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean isEmiSelected;
    private PassengerRequestModel passengerRequest;
    private PaymentErrorMessageModel paymentErrorMessage;
    private ArrayList<ABPaymentCardType> cardTypes2;
    private boolean assuredChecked;
    private boolean isCouponRemoved;
    private String savedCardCount;
    private boolean abhicashApplied;
    private ImageView couponIcon;
    private int selectedOptionIndex;
    private boolean isAddMoneyFlow;
    private ABCustomTextView customAmountText;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private Context appContext;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private TextView abhicashTotalText;
    private String abhicashAmount3;
    private Bundle paymentBundle;
    private StringBuilder selectedSeats;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private Boolean fastFilmSelected;
    private ArrayList<ABSavedCardType> savedCards;
    private StringBuilder seatNumbersBuilder;
    private boolean shouldSaveCard;
    private ABSavedCardType selectedSavedCard;
    private TextView subtitleTextView;
    private StringBuilder seatFaresBuilder;
    private boolean primeSwitch;
    private TextView messageTextView;
    private CardView paymentCardView;
    private EditText cardNumberEditText;
    private String selectedBankCode;
    private boolean couponApplied4;
    private String rescheduleTicketNo;
    private boolean isWhatsAppEnabled;
    private String primeToken;
    private String rescheduleTicketAmount;
    private EditText expiryEditText;
    private StringBuilder seatTypesBuilder;
    private String rescheduleOrderId;
    private LinearLayout contentLayout;
    private LinearLayout walletOptionsLayout;
    private String paymentMode;
    private ABCustomTextView couponErrorText;
    private String rescheduleToken;
    private String payTypeName;
    private ABCustomTextView applyCouponButton;
    private String rescheduleOldDoj;
    private ABPaymentRequest paymentRequest;
    private LinearLayout upiOptionsLayout;
    private EditText cvvEditText;
    private String rescheduleOldPaxCount;
    private AppPreferences sessionManager;
    private ImageView walletArrowIcon;
    private LinearLayout netBankingOptionsLayout;
    private String passengerMobile;
    private ImageView upiArrowIcon;
    private String couponCodeSource;
    private String couponCode4;
    private String emailId;
    private LinearLayout cardOptionsLayout;
    private RelativeLayout headerLayout;
    private ImageView cardArrowIcon;
    private float fastFilmAmount;
    private float returnOperator_discount;
    private String passengerName;
    private RelativeLayout bottomLayout;
    private LinearLayout emiOptionsLayout;
    private float operatorDiscount;
    private RelativeLayout progressLayout;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean cardSaved2;
    private LinearLayout savedCardsLayout;
    private TriangleShapedView offerTriangleView;
    private TextView footerTextView;
    private float totalFare;
    private LinearLayout offersLayout;
    private ImageView offersArrowIcon;
    private boolean bankOfferSelected;
    private boolean cardNumberValid2;
    private boolean cardChecked;
    private ABPaymentResponse paymentResponse;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private boolean isTimerDialogShown;
    private Boolean isReturnJourney;
    private String appliedCouponCode;
    private Boolean isFirstPurchase;
    private Float savedAmount;
    int timeoutMinutes;
    private boolean couponResetFlag;
    private boolean fromResumeBooking;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;
    private Boolean isCouponApplyPending;

    /**
     * Routes a finished payment step three ways, and the first match wins: a hire-bus card payment
     * opens the hire confirmation screen, add-money or prime queries the order status, and
     * everything else opens ABPaymentActivity. failcaseId reaches only the bundle built in the
     * last branch.
     */
    private void proceedToPayment(String failcaseId) {
        // Cleared before branching, so every route leaves the flag reset, including the one that
        // only starts a status query.
        isPaymentInProgress = false;
        if (cardPayment) {
            Bundle bundle = new Bundle();
            if (busHireList != null) {
                bundle.putSerializable("hireBusSearchesList", busHireList);
            }
            bundle.putSerializable("ABPaymentResponse", paymentResponse);
            bundle.putSerializable("ABPaymentRequest", paymentRequest);
            bundle.putString("paymentModeName", payTypeName);
            bundle.putBoolean("isCouponCodeApplied", couponApplied);
            bundle.putSerializable("failure_case_id", "1123");
            bundle.putString("couponCode", couponCode4);
            bundle.putBoolean("netBank", netBankingSelected);
            // isSavedCard is true exactly when a saved card is selected. When it is, cardType and
            // cardMake come from that card. Otherwise they are written only if getCardHolderName()
            // returns non-empty text, so the receiver may find both keys absent.
            bundle.putBoolean("isSavedCard", selectedSavedCard != null);
            bundle.putBoolean("shouldSave", shouldSaveCard);
            if (selectedSavedCard != null) {
                bundle.putString("cardType", selectedSavedCard.getCard_type());
                bundle.putString("cardMake", selectedSavedCard.getCard_brand());
            } else {
                String cardMake = getCardHolderName();
                if (cardMake != null && !cardMake.isEmpty()) {
                    bundle.putString("cardType", payTypeName);
                    bundle.putString("cardMake", cardMake);
                }
            }
            bundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            try {
                // Strips the currency string resource from the displayed total. If the resource is
                // the rupee sign, "<sign>450" becomes "450"; any other characters are kept. If
                // this throws, the exception is swallowed, netPayable stays unset and navigation
                // still proceeds.
                bundle.putString("netPayable", abhicashTotalText.getText().toString().replace(getResources().getString(com.app.abhibus.R.string.rupee_string), ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            bundle.putSerializable("abHireBusSearchBundle", hireBusSearchBundle);

            bundle.putBoolean("isContactNumberChanged", contactNumberChanged);
            Intent confirmationIntent = new Intent(this, ABHireBusConfirmationScreen.class);
            confirmationIntent.putExtra("passengerName", passengerName);
            confirmationIntent.putExtra("passengerMobile", passengerMobile);
            confirmationIntent.putExtra("passengerEmail", emailId);
            confirmationIntent.putExtra("hireBusPaymentInfo", bundle);
            confirmationIntent.putExtra("isFromHireBus", true);
            confirmationIntent.putExtra("couponCode", couponCode4);
            // Sent as a string: three saved cards give "3", and a null or empty list gives "0".
            if (savedCards != null && savedCards.size() > 0)
                savedCardCount = "" + savedCards.size();
            else savedCardCount = "" + 0;
            confirmationIntent.putExtra("number_of_savedcards", savedCardCount);
            isCouponApplyPending = Boolean.TRUE;
            startActivity(confirmationIntent);
        } else if (isAddMoneyFlow || isPrimeFlow) {
            ABPaymentGatewayRequest gatewayRequest = new ABPaymentGatewayRequest();
            // With no logged-in user the key is sent as an empty string rather than skipping the
            // status call.
            if (AppPreferences.getInstance().getUser() != null) {
                gatewayRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                gatewayRequest.setKey("");
            }
            gatewayRequest.setImei(sessionManager.getAndroidId());
            gatewayRequest.setVersion(sessionManager.getDefaultCode());
            gatewayRequest.setPrd("ANDR");
            // The progress view is shown before the async call. The result arrives later through
            // PaymentStatusListener, which this class implements.
            showProgress();
            // paymentResponse must already be set here, or getOrder_id() throws.
            ABApiClient.getInstance().getPaymentStatus(paymentResponse.getOrder_id(), gatewayRequest, this);
        } else {
            paymentBundle = new Bundle();

            // savedAmount is a boxed Float, so String.valueOf takes the Object overload. A null
            // amount is stored as the text "null", not as "0.0".
            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            paymentBundle.putSerializable("reference_ID", paymentResponse.getOrder_id());
            paymentBundle.putSerializable("failure_case_id", failcaseId);
            paymentBundle.putSerializable("searchBundle", searchBundle);
            paymentBundle.putString("operator_discount", String.valueOf(operatorDiscount));
            paymentBundle.putString("returnOperator_discount", String.valueOf(returnOperator_discount));
            paymentBundle.putSerializable("PassengerDetailList", passengers);
            paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);
            paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);
            // The float fare is widened to double, and the receiver must read it with getDouble.
            paymentBundle.putDouble("fastFilmAmount", fastFilmAmount);
            // fastFilmSelected is a boxed Boolean and putBoolean unboxes it, so it must be
            // non-null before this route is taken.
            paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);
            paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);
            paymentBundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            paymentBundle.putBoolean("isComplementaryInsurance", complementaryInsurance);
            paymentBundle.putBoolean("isGeneralInsurance", generalInsurance);

            // The partner name key is added only when set, so readers must handle it being
            // missing.
            if (insurancePartnerName != null) {
                paymentBundle.putString("insurancePartnerName", insurancePartnerName);
            }

            paymentBundle.putString("couponCode", couponCode4);

            paymentBundle.putBoolean("isContactNumberChanged", contactNumberChanged);
            paymentBundle.putBoolean("netBank", netBankingSelected);
            paymentBundle.putString("paymentModeName", payTypeName);
            paymentBundle.putBoolean("useAbhicash", walletChecked);
            paymentBundle.putBoolean("isSavedCard", selectedSavedCard != null);
            paymentBundle.putBoolean("shouldSave", shouldSaveCard);
            if (selectedSavedCard != null) {
                paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
                paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());
            } else {
                String cardMake = getCardHolderName();
                if (cardMake != null && !cardMake.isEmpty()) {
                    paymentBundle.putString("cardType", payTypeName);
                    paymentBundle.putString("cardMake", cardMake);
                }
            }

            paymentBundle.putBoolean("isPrimeSwitch", primeSwitch);
            paymentBundle.putString("couponCodeSource", couponCodeSource);
            Intent intent = new Intent(this, ABPaymentActivity.class);
            // The whole bundle travels under this one extra key, and ABPaymentActivity has to read
            // it by the same name. The boxed Boolean extras below go in as Serializable values and
            // may be null.
            intent.putExtra("amazon_failure_order", paymentBundle);
            intent.putExtra("blockOffers", blockOffers);
            intent.putExtra("fromQuickBooking", fromQuickBooking);
            intent.putExtra("isFirstPurchase", isFirstPurchase);
            intent.putExtra("fromResumeBooking", fromResumeBooking);
            intent.putExtra("reScheduleTicketNo", rescheduleTicketNo);
            intent.putExtra("reScheduleTicketAmount", rescheduleTicketAmount);
            intent.putExtra("isRescheduleBooking", isRescheduleBooking);
            intent.putExtra("reScheduleOrderId", rescheduleOrderId);
            intent.putExtra("rescheduleToken", rescheduleToken);
            intent.putExtra("rsOldDoj", rescheduleOldDoj);
            intent.putExtra("rsOldPaxCount", rescheduleOldPaxCount);
            isCouponApplyPending = Boolean.TRUE;
            startActivity(intent);
        }
    }


    /**
     * Runs when the payment countdown expires. It pins the timer text to 00:00, then shows the
     * timeout dialog. All errors are swallowed, so a failure here never crashes the screen.
     */
    private void onPaymentTimeout() {
        try {
            customAmountText.setText("00:00");
            if (paymentErrorMessage != null && paymentErrorMessage.getMessageTitle() != null)
                paymentErrorMessage.setMessageTitle(paymentErrorMessage.getMessageTitle().replace("%t", String.valueOf(timeoutMinutes)));
            trackPaymentEvent("payment_timeout", "");
            // No dialog is shown once the activity is finishing. The shown-flag is set only on the
            // path that actually shows it.
            if (!isFinishing()) {
                isTimerDialogShown = true;
                CustomDialogForSeatBlocking.showFragmentDialog(ABFinalPaymentFragment.this, "timerDialog", paymentErrorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dialog button handler that returns the coupon field to an editable, empty state and clears
     * the applied code.
     */
    private void resetCouponEntry(DialogInterface dialog, int which) {
        appliedCouponCode = "";
        couponEditText.setEnabled(true);
        couponEditText.setClickable(true);
        couponEditText.setFocusableInTouchMode(true);
        couponEditText.setText("");
        couponIcon.setVisibility(View.GONE);
        // Set before performClick because View.performClick runs the click listener synchronously,
        // and that listener must already see this flag.
        couponApplied4 = true;
        applyCouponButton.performClick();
        couponErrorText.setVisibility(View.GONE);
        couponContainer.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.rounded_border_enter_coupon));
        // Dismissed last, so the field and button are reset before the dialog goes away.
        dialog.dismiss();
    }

    /**
     * Resets every payment-option selection flag, then redraws. cardNumberValid is flipped on each
     * call rather than set to false.
     */
    private void clearAllOptions(View v) {
        cardNumberValid = !cardNumberValid;
        isCouponRemoved = false;
        couponApplied2 = false;
        isUpiSelected = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        cardSaved2 = false;
        couponResetFlag = false;
        netBankingSelected = false;
        assuredChecked = false;
        payLaterSelected = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected = false;
        cardChecked = false;
        isEmiSelected = false;
        couponApplied3 = false;

        // Redrawn only after all flags are reset, so the refresh sees the cleared state.
        refreshPaymentOptions();
    }

    /**
     * The toast is shown before the copy and does not depend on the copy succeeding.
     */
    private void copyCouponCode(ABPassengerOffers offer, View v) {
        Toast.makeText(appContext, com.app.abhibus.R.string.coupon_code_copied, Toast.LENGTH_SHORT).show();
        AppPreferences.getInstance().copyToClipboard(offer.getCouponCode());
    }

    /**
     * Builds and submits the request for payment mode "16". It does anything only when at least
     * one card type exists and selectedTwidPay is set; otherwise it stops after resetting the
     * request. Branch order decides the flow: hire-bus card payment first, then prime, then add
     * money, then a regular bus booking.
     */
    private void buildPaymentRequest9() {
        resetPaymentRequest();
        if (cardTypes2 != null && cardTypes2.size() > 0) {
            if (selectedTwidPay != null) {
                paymentMode = "16";
                // If the first card type or its name is null, payTypeName keeps whatever value it
                // had before.
                if (cardTypes2.get(0) != null) {
                    if (cardTypes2.get(0).getPayTypeName() != null) {
                        payTypeName = cardTypes2.get(0).getPayTypeName();
                    }
                }
                // Fresh request objects on each call keep values from an earlier attempt out of
                // this one.
                paymentRequest = new ABPaymentRequest();
                tempBookingRequest = new ABHireBusTempBookingInfoRequest();
                hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
                onWayPoints = new ArrayList<>();
                returnWayPoints = new ArrayList<>();
                if (cardPayment) {
                    fillHireBookingRequest();

                    paymentRequest.setEmailID(emailId);
                    // No card details are collected for this mode, so the card fields are sent
                    // empty in every branch.
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(cardTypes2.get(0).getCiti_PG_Code());
                    if (selectedTwidPay.getPg_source() != null)
                        paymentRequest.setPg_source(selectedTwidPay.getPg_source());
                    paymentRequest.setMobileNo(passengerMobile);
                    paymentRequest.setPaymentMode(paymentMode);
                    // The wallet-check code differs per flow: prime uses its own value. An
                    // unchecked wallet always sends an empty string.
                    if (walletChecked)
                        paymentRequest.setWalletCheck("1117");
                    else paymentRequest.setWalletCheck("");
                    submitPayment();
                } else if (isPrimeFlow) {
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(cardTypes2.get(0).getCiti_PG_Code());
                    if (selectedTwidPay.getPg_source() != null)
                        paymentRequest.setPg_source(selectedTwidPay.getPg_source());
                    paymentRequest.setPaymentMode(paymentMode);
                    if (walletChecked)
                        paymentRequest.setWalletCheck("1124");
                    else paymentRequest.setWalletCheck("");
                    // A token passed into this screen takes precedence over the prime id stored in
                    // preferences.
                    if (primeToken != null)
                        paymentRequest.setPrime(primeToken);
                    else
                        paymentRequest.setPrime(sessionManager.getPrimeId());
                    // The prime flow sends no email or mobile number and relies on the prime flag
                    // and token.
                    paymentRequest.setIs_prime(true);
                    submitPayment();
                } else if (isAddMoneyFlow) {
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(cardTypes2.get(0).getCiti_PG_Code());
                    if (selectedTwidPay.getPg_source() != null)
                        paymentRequest.setPg_source(selectedTwidPay.getPg_source());
                    paymentRequest.setPaymentMode(paymentMode);
                    if (walletChecked)
                        paymentRequest.setWalletCheck("1117");
                    else paymentRequest.setWalletCheck("");
                    // Only the add-money flow sends the abhicash amount and the add-money flag.
                    paymentRequest.setAbhicash(abhicashAmount3);
                    paymentRequest.setIs_add_money(true);

                    submitPayment();
                } else {
                    // passengers must be non-empty: the first passenger supplies the booking email
                    // and mobile number.
                    ABPassengerInfo passenger = passengers.get(0);
                    paymentRequest.setEmailID(passenger.getEmail());
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(cardTypes2.get(0).getCiti_PG_Code());
                    if (selectedTwidPay.getPg_source() != null)
                        paymentRequest.setPg_source(selectedTwidPay.getPg_source());
                    paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                    // Sent as a string, so three passengers give "3".
                    paymentRequest.setNoOfPassengers("" + passengers.size());
                    paymentRequest.setPaymentMode(paymentMode);


                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        // First word is the first name, the rest forms the last name
                        String[] names = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(names[0]);
                        if (names.length == 1) {
                            passengerRequest.setLastName("");
                        } else {
                            try {
                                StringBuilder builder = new StringBuilder();
                                for (int j = 1; j < names.length; j++) {
                                    builder.append(names[j]);
                                    if (j == names.length) builder.append(" ");
                                }
                                passengerRequest.setLastName(builder.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(names[1]);
                            }
                        }

                        passengerRequests.add(passengerRequest);
                    }
                    paymentRequest.setPassengers(passengerRequests);
                    if (walletChecked)
                        paymentRequest.setWalletCheck("1117");
                    else paymentRequest.setWalletCheck("");
                    // selectedSeats must be non-null by now. It is sent exactly as built.
                    paymentRequest.setSelectedSeats(selectedSeats.toString());

                    // Submitted only after every field and the passenger list are set on the
                    // request.
                    submitPayment();
                }
            }
        }
    }
}
