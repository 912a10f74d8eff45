package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zensavel.mobile.ABPaymentActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardUtils;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs as an activity (it extends BaseActivity) and gathers the payment choice, then hands
 * everything to ABPaymentActivity through one of four flows in launchPaymentActivity. The many
 * interfaces make it the callback target for the API client, the Juspay SDK and the hire-bus
 * listener.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private EditText cardNumberInput;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean complementaryInsurance;
    private boolean generalInsurance;
    private boolean netBankingSelected;
    private String insurancePartnerName;
    private boolean contactNumberChanged;
    private Animation slideAnimation;
    private boolean paymentInProgress;
    private ABCustomTextView fareText;
    private TextView titleText;
    private List<ABHireOnWayPoints> onWayPoints;
    private boolean amazonSelected;
    private ImageView closeIcon;
    private String upiUserName;
    private boolean cardSaved;
    private ABCustomTextView couponErrorText;
    private TextView loginText;
    private TextView couponTitleView;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean isOfferBlocked;
    CardView juspayCard;
    private String statusMessage;
    private double totalFare;
    private AlertDialog retryDialog;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean isAddMoneyFlow;
    private boolean isHireBusFlow;
    private ABCustomTextView verifyButton;
    private boolean isPrimeFlow;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private TextView abhicashTotalText;
    private String payType;
    private StringBuilder selectedSeats;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private Boolean fastFilmSelected;
    private boolean shouldSaveCard;
    private StringBuilder extraDetailsBuilder;
    private CountDownTimer countDownTimer;
    private ABSavedCardType selectedSavedCard;
    private TextView offerText;
    private boolean primeSwitch;
    private long timerMillis;
    private TextView subtitleText;
    private StringBuilder returnSeatNoBuilder;
    private EditText cvvEdit;
    ABCustomTextView dialogMessageView;
    private String extraInfo;
    private LinearLayout walletLayout;
    private String rescheduleTicketNo;
    private boolean isWhatsAppEnabled;
    private String rescheduleTicketAmount;
    private EditText cardNumberEdit;
    private String rescheduleOrderId;
    private LinearLayout upiLayout;
    private ABCustomTextView helpTextView;
    private String rescheduleToken;
    private String payTypeName;
    private String rescheduleOldDoj;
    private ABPaymentRequest paymentRequest;
    private LinearLayout contactLayout;
    private EditText secondaryEdit;
    private String rescheduleOldPaxCount;
    private AppPreferences sessionManager;
    private ImageView cardLogo;
    private CoordinatorLayout rootLayout;
    private LinearLayout couponLayout;
    private String passengerMobile;
    private ImageView upiIcon;
    private String couponCodeSource;
    private String couponCode;
    private String emailId;
    private TextView messageText;
    private LinearLayout bottomLayout;
    private ImageView arrowImage;
    private float fastFilmAmount;
    private float returnOperatorDiscount;
    private String passengerName;
    private RelativeLayout headerLayout;
    private LinearLayout upiPaymentLayout;
    private float operatorDiscount;
    private RelativeLayout footerLayout;
    private boolean walletChecked;
    private TextView discountText;
    private ArrayList<ABPassengerInfo> passengers;
    private StringBuilder cardNumberBuilder;
    private TextView infoText;
    private StringBuilder altCardNumberBuilder;
    private LinearLayout payButtonLayout;
    private ABPaymentResponse paymentResponse;
    boolean isKeyboardVisible;
    private boolean isCardSaved;
    private boolean isOfferApplied;
    private Boolean isCouponEligible;
    private boolean isPayLaterPayment;
    private Boolean isFirstPurchase;
    private Float savedAmount;
    private boolean collectModeBlocked;
    private String upiAppName;
    private boolean enteredManualUpi;
    private boolean fromResumeBooking;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;
    /**
     * Set to TRUE whenever the payment screen is launched. It is never cleared in this code.
     */
    private Boolean isCouponApplyPending;

    /**
     * Fills the UPI field from stored preferences only after the id has been verified and a card
     * is saved. The cursor goes to the end, and isOfferApplied is set so the keyboard-hide handler
     * can later restyle the text.
     */
    private void prefillUpiId(View rootView) {
        if (isCardSaved && verifyButton.getText().equals("Verified")) {
            cardNumberInput.setText(sessionManager.getUpiId());
            cardNumberInput.setSelection(cardNumberInput.getText().length());
            isOfferApplied = true;
        }
    }

    private void onProceedClick(View rootView) {
        resetOptions();
    }

    /**
     * Logs the hire-bus gateway event. Each trip field is added only when it is non-null, so
     * absent data leaves the key out rather than sending an empty value.
     */
    private void sendHireBusPaymentEvent() {
        Bundle bundlePayment = sessionManager.buildUserProperties();
        ABHireBusSearchBundle hireBusSearchBundle = this.hireBusSearchBundle;
        if (hireBusSearchBundle!=null){
            if (hireBusSearchBundle.getSourcePlaceId() != null)
                bundlePayment.putString("source_id", hireBusSearchBundle.getSourcePlaceId());
            if (hireBusSearchBundle.getDestinationPlaceId() != null)
                bundlePayment.putString("destination_id", hireBusSearchBundle.getDestinationPlaceId());
            if (hireBusSearchBundle.getStartDate() != null)
                bundlePayment.putString("departure_date", hireBusSearchBundle.getStartDate());
            if (hireBusSearchBundle.getStartTime() != null)
                bundlePayment.putString("departure_time", hireBusSearchBundle.getStartTime());
            if (hireBusSearchBundle.getEndDate() != null)
                bundlePayment.putString("return_date", hireBusSearchBundle.getEndDate());
            if (hireBusSearchBundle.getEndTime() != null)
                bundlePayment.putString("return_time", hireBusSearchBundle.getEndTime());
            // is_return is true only when the round-trip flag equals "1", ignoring case. A null
            // flag or any other value gives false.
            bundlePayment.putBoolean("is_return", hireBusSearchBundle.getIsRoundTrip() != null && hireBusSearchBundle.getIsRoundTrip().equalsIgnoreCase("1"));
            if (hireBusSearchBundle.getHireBusDetails().getOperatorName() != null)
                bundlePayment.putString("operator", hireBusSearchBundle.getHireBusDetails().getOperatorName());
            if (hireBusSearchBundle.getHireBusDetails().getSeatCapacity() != null)
                bundlePayment.putString("seat_capacity", hireBusSearchBundle.getHireBusDetails().getSeatCapacity());
            if (hireBusSearchBundle.getHireBusDetails().getBusTypeName() != null)
                bundlePayment.putString("Bus Type", hireBusSearchBundle.getHireBusDetails().getBusTypeName());
            // out_of_station is written only when it is true, so a one-way local hire has no such
            // key at all.
            if (hireBusSearchBundle.isOutStation())
                bundlePayment.putBoolean("out_of_station", hireBusSearchBundle.isOutStation());
        }

        if (paymentRequest != null && paymentRequest.getCouponCode() != null)
            bundlePayment.putString("coupon_code_added", paymentRequest.getCouponCode());
        bundlePayment.putBoolean("abhicash_used", walletChecked);
        bundlePayment.putBoolean("prime_selected", primeSwitch);
        if (payTypeName != null) {
            // For net banking, payment_option is fixed to "net_banking" and the bank goes in
            // payment_method. Otherwise payment_option holds the pay type name. Nothing is logged
            // for payment when payTypeName is null.
            if (netBankingSelected) {
                bundlePayment.putString("payment_option", "net_banking");
                bundlePayment.putString("payment_method", payTypeName);
            } else {
                bundlePayment.putString("payment_option", payTypeName);
            }
        }
        String total_fare = hireBusTotalAmount;
        // total_fare is skipped when the amount is null or empty. A non-numeric string makes
        // Float.parseFloat throw NumberFormatException.
        if (total_fare != null && total_fare.length() > 0)
            bundlePayment.putFloat("total_fare", Float.parseFloat(total_fare));

        sessionManager.logFirebaseEvent("Proceed_To_Hirebus_Payment_Gateway", bundlePayment);
    }

    /**
     * Total shown for a hire-bus booking, kept as text. It is parsed to a float only for
     * analytics.
     */
    private String hireBusTotalAmount;

    /**
     * Only one flow runs, checked in this order: hire bus, add money, prime, then the default bus
     * booking. So a screen with both isHireBusFlow and isAddMoneyFlow set always goes down the
     * hire-bus path. Every branch sets isCouponApplyPending to TRUE before it launches
     * ABPaymentActivity.
     */
    private void launchPaymentActivity() {
        String cardMake;
        if (isHireBusFlow) {
            Bundle argumentsHashMap = new Bundle();


            ABBusHireList abBusHireList = this.busHireList;
            if(abBusHireList != null)
                argumentsHashMap.putSerializable("hireBusSearchesList",abBusHireList);

            argumentsHashMap.putSerializable("ABPaymentResponse", paymentResponse);
            argumentsHashMap.putSerializable("ABPaymentRequest", paymentRequest);
            argumentsHashMap.putString("paymentModeName", payTypeName);
            argumentsHashMap.putBoolean("isCouponCodeApplied", couponApplied);
            argumentsHashMap.putString("couponCode", couponCode);
            argumentsHashMap.putBoolean("netBank", netBankingSelected);
            argumentsHashMap.putBoolean("useAbhicash", walletChecked);
            argumentsHashMap.putBoolean("isSavedCard", selectedSavedCard != null);
            argumentsHashMap.putBoolean("shouldSave", shouldSaveCard);
            if (selectedSavedCard != null) {
                argumentsHashMap.putString("cardType", selectedSavedCard.getCard_type());
                argumentsHashMap.putString("cardMake", selectedSavedCard.getCard_brand());
            } else {
                cardMake = getCardHolderName();
                // With no saved card and no matched card name, neither cardType nor cardMake is
                // put in the bundle.
                if (cardMake != null && !cardMake.isEmpty()) {
                    argumentsHashMap.putString("cardType", payTypeName);
                    argumentsHashMap.putString("cardMake", cardMake);
                }
            }
            try {
                // netPayable is the label text with the rupee_string resource removed. Any failure
                // is only logged, and the key is then simply missing.
                String amount = (abhicashTotalText.getText().toString()).replace(getResources().getString(R.string.rupee_string), "");
                argumentsHashMap.putString("netPayable", amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            argumentsHashMap.putSerializable("abHireBusSearchBundle", hireBusSearchBundle);
            argumentsHashMap.putBoolean("isContactNumberChanged", contactNumberChanged);

            // isTopUPIOption is true when collect mode is blocked or the user typed a UPI id by
            // hand. The same rule is used in all four flows.
            argumentsHashMap.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
            argumentsHashMap.putString("upiAppName", upiAppName);
            argumentsHashMap.putBoolean("isEnteredManualUPI", enteredManualUpi);
            argumentsHashMap.putString("upiUserName", upiUserName);
            argumentsHashMap.putString("upiId", sessionManager.getUpiId());
            Bundle hireBusPaymentInfo = addAmazonGatewayExtras(argumentsHashMap);
            // The access token is attached only when the request's payment mode is "12", compared
            // ignoring case. The same check is repeated in every flow.
            if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("12")) {
                hireBusPaymentInfo.putSerializable("access_token", paymentResponse.getAccess_token());
            }
            hireBusPaymentInfo.putString("couponCodeSource",couponCodeSource);
            Intent intent = new Intent(this, ABPaymentActivity.class);
            // savedAmount is a boxed Float, so String.valueOf turns a null into the text "null"
            // rather than failing.
            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            intent.putExtra("passengerName", passengerName);
            intent.putExtra("passengerMobile", passengerMobile);
            intent.putExtra("passengerEmail", emailId);
            intent.putExtra("hireBusPaymentInfo", hireBusPaymentInfo);
            intent.putExtra("isFromHireBus", true);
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
        } else if (isAddMoneyFlow) {
            sessionManager.recordTimeEvent(BaseActivity.GATEWAY_KEY, "NORMAL GATEWAY");
            Intent intent = new Intent(this, ABPaymentActivity.class);
            Bundle argumentsHashMap = new Bundle();
            argumentsHashMap.putString("couponCodeSource",couponCodeSource);
            argumentsHashMap.putBoolean("isPrimeSwitch", primeSwitch);
            argumentsHashMap.putSerializable("ABPaymentResponse", paymentResponse);
            argumentsHashMap.putSerializable("ABPaymentRequest", paymentRequest);

            argumentsHashMap.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
            argumentsHashMap.putString("upiAppName", upiAppName);
            argumentsHashMap.putBoolean("isEnteredManualUPI", enteredManualUpi);
            argumentsHashMap.putString("upiUserName", upiUserName);
            argumentsHashMap.putString("upiId", sessionManager.getUpiId());
            Bundle addMoneyPaymentInfo = addAmazonGatewayExtras(argumentsHashMap);
            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("12")) {
                addMoneyPaymentInfo.putSerializable("access_token", paymentResponse.getAccess_token());
            }
            intent.putExtra("addMoneyInfo", addMoneyPaymentInfo);
            intent.putExtra("isFromAddMoney", true);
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
            // Add-money and prime use startActivityForResult with request code 10014, so their
            // result comes back to this activity. Hire-bus and the default flow use plain
            // startActivity and get no result.
            startActivityForResult(intent, 10014);
        } else if (isPrimeFlow) {
            sessionManager.recordTimeEvent(BaseActivity.GATEWAY_KEY, "NORMAL GATEWAY");

            // In the prime flow the request's abhicash value is overwritten with the final payment
            // amount before the request is put into the bundle. The change is therefore part of
            // what ABPaymentActivity receives.
            String pay_ammount = paymentResponse.getFinalPaymentAmount();
            paymentRequest.setAbhicash(pay_ammount);

            Intent intent = new Intent(this, ABPaymentActivity.class);

            Bundle argumentsHashMap = new Bundle();
            argumentsHashMap.putString("couponCodeSource",couponCodeSource);
            argumentsHashMap.putBoolean("isPrimeSwitch", primeSwitch);
            argumentsHashMap.putSerializable("ABPaymentResponse", paymentResponse);
            argumentsHashMap.putSerializable("ABPaymentRequest", paymentRequest);
            argumentsHashMap.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
            argumentsHashMap.putString("upiAppName", upiAppName);
            argumentsHashMap.putBoolean("isEnteredManualUPI", enteredManualUpi);
            argumentsHashMap.putString("upiUserName", upiUserName);
            argumentsHashMap.putString("upiId", sessionManager.getUpiId());
            Bundle primeInfo = addAmazonGatewayExtras(argumentsHashMap);
            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("12")) {
                primeInfo.putSerializable("access_token", paymentResponse.getAccess_token());
            }
            intent.putExtra("primeInfo", primeInfo);
            intent.putExtra("isPrime", true);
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
            startActivityForResult(intent, 10014);
        } else {
            // The default flow calls toString on both seat builders below, so a missing builder is
            // replaced with an empty one. This sends "" instead of failing.
            if (selectedSeats == null) {
                selectedSeats = new StringBuilder();

            }
            if (returnSeatNoBuilder == null)
                returnSeatNoBuilder = new StringBuilder();


            Bundle argumentsHashMap = new Bundle();

            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            argumentsHashMap.putBoolean("isPrimeSwitch", primeSwitch);
            argumentsHashMap.putSerializable("searchBundle", searchBundle);
            argumentsHashMap.putString("onwardSeatList", selectedSeats.toString());
            argumentsHashMap.putString("returnSeatList", returnSeatNoBuilder.toString());
            argumentsHashMap.putDouble("fastFilmAmount", fastFilmAmount);
            argumentsHashMap.putString("operator_discount", String.valueOf(operatorDiscount));
            argumentsHashMap.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
            argumentsHashMap.putSerializable("PassengerDetailList", passengers);
            argumentsHashMap.putSerializable("ABPaymentResponse", paymentResponse);
            argumentsHashMap.putSerializable("ABPaymentRequest", paymentRequest);
            // fastFilmSelected is a Boolean, and putBoolean unboxes it, so it must be non-null
            // when this flow runs.
            argumentsHashMap.putBoolean("is_fastFilm_selected", fastFilmSelected);
            argumentsHashMap.putBoolean("isCouponCodeApplied", couponApplied);
            argumentsHashMap.putBoolean("isEnabledWhatsApp",isWhatsAppEnabled);
            argumentsHashMap.putBoolean("isComplementaryInsurance",complementaryInsurance);
            argumentsHashMap.putBoolean("isGeneralInsurance", generalInsurance);
            // The partner name key is left out entirely when there is no partner, rather than
            // being sent as null.
            if(insurancePartnerName!=null) {
                argumentsHashMap.putString("insurancePartnerName",insurancePartnerName);
            }
            argumentsHashMap.putString("couponCode", couponCode);
            argumentsHashMap.putBoolean("isContactNumberChanged", contactNumberChanged);
            argumentsHashMap.putBoolean("netBank", netBankingSelected);
            argumentsHashMap.putString("paymentModeName", payTypeName);
            argumentsHashMap.putString("fare", String.valueOf(this.totalFare));
            argumentsHashMap.putBoolean("isSavedCard", selectedSavedCard != null);
            argumentsHashMap.putBoolean("shouldSave", shouldSaveCard);
            if (selectedSavedCard != null) {
                argumentsHashMap.putString("cardType", selectedSavedCard.getCard_type());
                argumentsHashMap.putString("cardMake", selectedSavedCard.getCard_brand());
            } else {
                cardMake = getCardHolderName();
                if (cardMake != null && !cardMake.isEmpty()) {
                    argumentsHashMap.putString("cardType", payTypeName);
                    argumentsHashMap.putString("cardMake", cardMake);
                }
            }
            argumentsHashMap.putBoolean("useAbhicash", walletChecked);
            if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("12")) {
                argumentsHashMap.putSerializable("access_token", paymentResponse.getAccess_token());
            }
            // The in-progress flag is cleared before the gateway screen opens, so returning to
            // this screen does not leave the flag set.
            paymentInProgress = false;
            Bundle paymentInfo = addAmazonGatewayExtras(argumentsHashMap);
            paymentInfo.putString("couponCodeSource", couponCodeSource);
            trackPaymentSelection(true);
            paymentInfo.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
            paymentInfo.putString("upiAppName", upiAppName);
            paymentInfo.putBoolean("isEnteredManualUPI", enteredManualUpi);
            paymentInfo.putString("upiUserName", upiUserName);
            paymentInfo.putString("upiId", sessionManager.getUpiId());
            // Hands the remaining countdown time to the payment screen. The timer here is
            // cancelled right after launch.
            paymentInfo.putLong("timerLong",timerMillis);
            paymentInfo.putString("paidAmount", paymentResponse.getFinalPaymentAmount());
            Intent intent = new Intent(this, ABPaymentActivity.class);

            intent.putExtra("paymentInfo", paymentInfo);
            HashMap<String, Object> clevertapHashMap = new HashMap<>();
            if (payType != null && payType.length() > 0)
                clevertapHashMap.put("payType", payType);
            // addPaymentAnalytics returns the map that gets attached, so its result replaces the
            // local map.
            clevertapHashMap = addPaymentAnalytics(clevertapHashMap);
            intent.putExtra("clevertapHashMap", clevertapHashMap);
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
            // Only the default flow cancels the countdown, and only after startActivity has been
            // called. The hire-bus, add-money and prime flows leave countDownTimer running.
            countDownTimer.cancel();
        }
    }

    /**
     * Static accessor that takes the instance, so code outside this class can reach the private
     * help text view.
     */
    static ABCustomTextView getHelpTextView(ABFinalPaymentFragment fragment) {
        return fragment.helpTextView;
    }

    /**
     * Static setter that takes the instance and writes the private status message from outside the
     * class.
     */
    static void setStatusMessage(ABFinalPaymentFragment fragment, String message) {
        fragment.statusMessage = message;
    }

    /**
     * Disables the pay button, greys the Juspay card and turns the button back into an enabled
     * "Verify". Since prefillUpiId checks for the text "Verified", this also stops the stored id
     * from being refilled until it is verified again.
     */
    private void resetVerifyState() {
        payButtonLayout.setEnabled(false);
        payButtonLayout.setClickable(false);
        juspayCard.setCardBackgroundColor(getResources().getColor(R.color.grey_deal_color));
        verifyButton.setText("Verify");
        verifyButton.setEnabled(true);
        verifyButton.setTextColor(getResources().getColor(R.color.searchBackGround));
    }

    /**
     * Returns the name of the card model that CardUtils finds for the typed card number, and this
     * is used as "cardMake". altCardNumberBuilder wins over cardNumberBuilder when both hold
     * digits. Returns null when both are empty, when no model matches, or when the model name is
     * empty.
     */
    private String getCardHolderName() {
        CardDetailsModel card = null;
        if (altCardNumberBuilder != null && altCardNumberBuilder.toString().length() > 0)
            card = CardUtils.findCardModel(altCardNumberBuilder.toString());
        else if (cardNumberBuilder != null && cardNumberBuilder.toString().length() > 0)
            card = CardUtils.findCardModel(cardNumberBuilder.toString());

        if (card != null && card.getName() != null && !card.getName().isEmpty())
            return card.getName();

        return null;
    }

    private void onKeyboardVisibilityChanged() {
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootLayout.getRootView().getHeight();
        int keypadHeight = screenHeight - r.bottom;

        // The keyboard counts as open when the part of the window it hides is more than 15% of the
        // root view height. For a 2000 px root, a visible frame bottom of 1400 gives 600 > 300, so
        // it is open. A bottom of 1900 gives 100, so it is closed.
        if (keypadHeight > screenHeight * 0.15) {// Keyboard is VISIBLE
            // State changes only on a transition, so repeated layout passes with the keyboard
            // still open or still closed do nothing.
            if (!isKeyboardVisible) {
                isKeyboardVisible = true;
            }
        } else { // Keyboard is HIDDEN
            if (isKeyboardVisible) {
                isKeyboardVisible = false;
                // When the keyboard closes, the input is rewritten only if it still matches the
                // stored UPI id, ignoring case. After the rewrite it reads "id | name", so later
                // hides no longer match and do not rewrite it again.
                if (isOfferApplied && cardNumberInput.getText().toString().equalsIgnoreCase(sessionManager.getUpiId())) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    SpannableString upiIdSpannable = new SpannableString(sessionManager.getUpiId() + " | ");
                    upiIdSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, upiIdSpannable.length(), 0);
                    builder.append(upiIdSpannable);
                    SpannableString upiNameSpannable = new SpannableString(sessionManager.getUpiUserName());
                    // The id is shown in black and the user name in grey. Both spans cover their
                    // whole piece of text.
                    upiNameSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#8C8C8C")), 0, upiNameSpannable.length(), 0);
                    builder.append(upiNameSpannable);
                    cardNumberInput.setText(builder, TextView.BufferType.SPANNABLE);
                    cardNumberInput.setSelection(cardNumberInput.getText().length());
                    showVerifiedState();
                }
            }
        }
    }

    private void onRetryClick(View rootView) {
        resetOptions();
    }

    /**
     * Shown only while the activity is not finishing, since showing a dialog on a finishing
     * activity can fail. It cannot be dismissed by back or by touching outside. The title and
     * message arguments are not used; the text always comes from login_signup_message.
     */
    private void showLoginDialog(String title, String message) {
        if (!isFinishing()) {
            retryDialog = new AlertDialog.Builder(this).create();
            retryDialog.setCancelable(false);
            retryDialog.setMessage(getString(R.string.login_signup_message));
            // The OK label sits on the negative button and opens the login prompt. The Cancel
            // label on the positive button resets the coupon entry.
            retryDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), (dialog, which) -> onLoginPromptClicked(dialog, which));
            retryDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_cancel), (dialog, which) -> resetCouponEntry(dialog, which));
            retryDialog.setCanceledOnTouchOutside(false);
            retryDialog.show();
        }
    }



}
