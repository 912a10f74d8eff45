package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.hireBus.ABHireBusConfirmationScreen;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardUtils;
import com.zensavel.mobile.utils.CreditCard;
import com.zensavel.mobile.utils.PaymentsUtil;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment screen activity for bus booking, hire-bus, add-money and prime payments. It receives the
 * API client, HyperSDK and hire-bus callbacks it implements.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener,
        HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean assuredEnabled;
    private String expiryMonth;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean couponApplied2;
    private String cardCvv;
    private TextView offerText;
    private boolean complementaryInsurance;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private TextView titleText;
    private boolean generalInsurance;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private String insurancePartnerName;
    private boolean isCardOptionSelected;
    private boolean contactNumberChanged;
    private boolean isUpiSelected2;
    private Animation slideAnimation;
    private boolean isWalletSelected;
    private boolean isPaymentInProgress;
    private boolean autoRenewFlag;
    private TextView discountLabel;
    private String upiUserName;
    private boolean amazonSelected;
    private TextView amountLabel;
    private boolean isEmiSelected;
    private boolean assuredChecked;
    private String cardType;
    private boolean isCouponRemoved;
    private String savedCardCount;
    private ImageView cardErrorIcon;
    private boolean abhicashApplied;
    private String cardExpYear;
    private ImageView cardIconOne;
    private String expiryYear;
    private boolean isPhonePeSelected;
    private boolean phonePeInstalled;
    Dialog loadingDialog;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private boolean isPrimeFlow;
    private Context appContext;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private TextView abhicashTotalText;
    private Bundle paymentBundle;
    private LinearLayout creditErrorLayout;
    private LinearLayout debitErrorLayout;
    private boolean isCardSelected;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private Boolean fastFilmSelected;
    private String hireBusTotalAmount;
    private ArrayList<ABSavedCardType> savedCards;
    private StringBuilder cardInputBuilder;
    private String alternateRouteCrossSell;
    private ABPaymentCardType selectedCardType;
    private boolean shouldSaveCard;
    private String alternateDateCrossSell;
    private ABSavedCardType selectedSavedCard;
    private TextView walletAmountText;
    private boolean primeSwitch;
    private TextView errorText;
    private CardView summaryCard;
    private EditText cardNumberEdit;
    private String selectedBank;
    private EditText creditCvvField;
    private boolean isOlaPostpaid;
    private EditText creditCardNoField;
    private boolean backToSeatOnCancel;
    private String reScheduleTicketNo;
    private EditText creditNameField;
    private boolean isWhatsAppEnabled;
    private String reScheduleTicketAmount;
    private EditText cvvEdit;
    private String reScheduleOrderId;
    private LinearLayout netBankingLayout;
    private String reScheduleToken;
    private EditText cityField;
    private String payTypeName;
    private String reScheduleOldDoj;
    private ABPaymentRequest paymentRequest;
    private LinearLayout walletLayout;
    private EditText cvvInput;
    private LinearLayout upiLayout;
    private LinearLayout couponLayout;
    private String reScheduleOldPaxCount;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private EditText debitNameField;
    private LinearLayout creditCardLayout;
    private ABInfoOverlayResponse infoOverlayResponse;
    private TextView discountText;
    private RelativeLayout bottomLayout;
    private String walletMobileNumber;
    private LinearLayout debitCardLayout;
    private LinearLayout emiLayout;
    private LinearLayout walletContainer;
    private EditText cvvEdit2;
    private String passengerMobile;
    private String cardBrand;
    private ImageView closeIcon;
    private String couponCodeSource;
    private String couponCode4;
    private String emailId;
    private TextView headerText;
    private LinearLayout debitLayout;
    private RelativeLayout cardOptionView;
    private ImageView backButton;
    private float fastFilmAmount;
    private float returnOperatorDiscount;
    private String passengerName;
    private RelativeLayout headerLayout;
    private LinearLayout offerLayout;
    private float operatorDiscount;
    private RelativeLayout bottomBar;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean cardSaved2;
    private StringBuilder cardNumberBuilder;
    private boolean bankOfferSelected;
    private StringBuilder altCardNumberBuilder;
    private boolean cardNumberValid2;
    private boolean cardChecked;
    private ABPaymentResponse paymentResponse;
    private Boolean isCouponEligible;
    private String cardHolderName;
    private String upiName;
    private Boolean isFirstPurchase;
    private Float savedAmount;
    private boolean eligibilityPending2;
    private boolean collectModeBlocked;
    private String upiAppName;
    private boolean enteredManualUpi;
    private boolean couponResetFlag;
    private boolean eligibilityPending;
    private boolean fromResumeBooking;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;
    private Boolean isCouponApplyPending;

    /**
     * Validates the credit card form in a fixed order and stops at the first failure, putting an
     * error on that field and focusing it. Only when every check passes is the payment submitted
     * and the card tokenized with type "1". Earlier steps set cardType, cardBrand, cardCvv and
     * cardHolderName, which later steps rely on.
     */
    private void submitCreditCard() {
        // Set before any validation, so payTypeName reads "Credit Card" even when a check below
        // fails.
        payTypeName = "Credit Card";
        // Cleared on every attempt so that a Maestro skip from an earlier attempt cannot bypass
        // the expiry, CVV and name checks this time.
        isCardSelected = false;

        if (cardNumberBuilder.toString().equalsIgnoreCase("")) {
            creditCardNoField.setError(getString(R.string.card_no_empty_validation));
            creditCardNoField.requestFocus();

        } else if (!TextUtils.isEmpty(cardNumberBuilder.toString()) && CardUtils.isLuhnValid(cardNumberBuilder.toString())) {
            // Reset so that a brand from a previous attempt cannot get past the null check below.
            cardBrand = null;
            String cardName = CardUtils.getCardName(cardNumberBuilder.toString());
            // Every entry is visited. If several types share the name, the last match sets
            // cardType and selectedCardType.
            for (int i = 0; i < creditCardTypes.size(); i++) {
                if (creditCardTypes.get(i).getPayTypeName().equalsIgnoreCase(cardName) ) {
                    cardType = creditCardTypes.get(i).getCiti_PG_Code();
                    selectedCardType = creditCardTypes.get(i);
                    // Outside the add-money, prime and card-payment flows, the coupon must
                    // validate. A failed validateCoupon ends the submit here with no message of
                    // its own and leaves cardBrand null.
                    if (isAddMoneyFlow || isPrimeFlow || cardPayment ||validateCoupon()) {
                        cardBrand = cardName;
                    } else {
                        return;
                    }
                }

            }

            // Maestro cards skip expiry, CVV and name entry. The stored values are blanked so that
            // input from an earlier attempt is not carried along.
            if (cardName.equalsIgnoreCase("MAESTRO")&&cardType!=null) {
                creditCardNoField.setError(null);
                creditCardNoField.clearFocus();
                isCardSelected = true;
                cardHolderName = "";
                cardCvv = "";
                cardExpYear = null;
                expiryYear = null;
                expiryMonth = "";
            }



            // Null here means no configured credit card type matched the detected network, or none
            // matched at all.
            if (cardBrand == null) {
                showMessageDialog(getString(R.string.card_network_not_supported));
                return;
            }
            if (!isCardSelected) {
                 // The expiry month must be set and pass the hasSpecialCharacters check. An empty
                 // cvvEdit also fails here, and errors for both are shown on cvvEdit.
                 if (TextUtils.isEmpty(cvvEdit.getText().toString()) || (expiryMonth == null || expiryMonth
                        .equalsIgnoreCase(""))) {
                    cvvEdit.requestFocus();
                    cvvEdit.setError(getString(R.string.expire_month_year_validation));

                    return;
                }   else if (sessionManager.hasSpecialCharacters(expiryMonth)) {
                    cvvEdit.requestFocus();
                    cvvEdit.setError(getString(R.string.expire_year_valid_validation));

                    return;
                }  else {

                    cvvEdit.setError(null);
                    cvvEdit.clearFocus();
                }
                // Both cardExpYear and expiryYear must be set. Either one missing is reported as
                // an invalid year.
                if ((cvvEdit.getText().toString().equalsIgnoreCase("")) || (cardExpYear == null || expiryYear == null || TextUtils.isEmpty(expiryYear))) {
                    cvvEdit.requestFocus();
                    cvvEdit.setError(getString(R.string.expire_year_valid_validation));
                    return;
                }else if (sessionManager.hasSpecialCharacters(cardExpYear)) {
                    cvvEdit.requestFocus();
                    cvvEdit.setError(getString(R.string.expire_year_valid_validation));

                    return;
                }  else {
                    cvvEdit.setError(null);
                    cvvEdit.clearFocus();



                }

                if (creditCvvField.getText().toString().equalsIgnoreCase("")) {
                    creditCvvField.requestFocus();
                    creditCvvField.setError(getString(R.string.cvv_validation));
                    return;
                }
                else if (creditCvvField.getText().toString().length()<3) {
                    creditCvvField.requestFocus();
                    creditCvvField.setError(getString(R.string.cvv_valid_validation));
                    return;
                }  else {
                    creditCvvField.setError(null);
                    creditCvvField.clearFocus();
                    cardCvv = creditCvvField.getText().toString();

                }


                if (creditNameField.getText().toString().equalsIgnoreCase("")) {
                    creditNameField.requestFocus();
                    creditNameField.setError(getString(R.string.card_name_validation));
                    return;
                }   else {
                    creditNameField.setError(null);
                    creditNameField.clearFocus();
                    cardHolderName = creditNameField.getText().toString();

                }
                // A number that passes the Luhn check is still rejected when CardUtils.isKnownCard
                // returns false.
                if (!CardUtils.isKnownCard(cardNumberBuilder.toString())) {
                    creditCardNoField.setError(getString(R.string.credit_card_no_validation));
                    creditCardNoField.requestFocus();
                    creditErrorLayout.setVisibility(View.VISIBLE);
                    cardErrorIcon.setVisibility(View.GONE);
                    return;
                }
                creditCardNoField.clearFocus();
                creditCardNoField.setError(null);
                // Month and year are parsed from the trimmed strings, e.g. "07" gives 7.
                // CreditCard.isValid makes the final expiry check.
                CreditCard creditCard1 = new CreditCard(cardNumberBuilder.toString(), Integer.parseInt(expiryMonth.trim()), Integer.parseInt(cardExpYear.trim()), creditCvvField.getText().toString().trim(),"");
                if (!creditCard1.isValid()) {
                    cvvEdit.requestFocus();
                    cvvEdit.setError(getString(R.string.expire_year_valid_validation));

                    return;
                }else {
                    cvvEdit.setError(null);
                    cvvEdit.clearFocus();
                }
            }

            // The payment is submitted before tokenizeCard("1"). Maestro cards reach this point
            // with blank CVV, name and expiry.
            submitPayment();
            tokenizeCard("1");

        } else {
            // Reached for a non-empty number that fails the Luhn check.
            creditCardNoField.setError(getString(R.string.credit_card_no_validation));
            creditCardNoField.requestFocus();
            creditErrorLayout.setVisibility(View.VISIBLE);
            cardErrorIcon.setVisibility(View.GONE);

        }
    }
    /**
     * Routes onward once payment is set up. With cardPayment set, it opens the hire-bus
     * confirmation and keeps this screen. Add-money and prime flows ask for the payment status of
     * the order. Every other case opens the booking confirmation and finishes this screen.
     */
    private void openConfirmation() {

        if (cardPayment) {
            Bundle paymentInfo = new Bundle();
            // The hire list is added only when present, so otherwise the confirmation screen finds
            // no such key.
            if(busHireList!=null){
                paymentInfo.putSerializable("hireBusSearchesList", busHireList);
            }
            paymentInfo.putSerializable("ABPaymentResponse", paymentResponse);
            paymentInfo.putSerializable("ABPaymentRequest", paymentRequest);
            paymentInfo.putString("paymentModeName", payTypeName);
            paymentInfo.putBoolean("isCouponCodeApplied", couponApplied);
            paymentInfo.putString("couponCode", couponCode4);
            paymentInfo.putBoolean("netBank",netBankingSelected);
            paymentInfo.putBoolean("isSavedCard", selectedSavedCard != null);
            paymentInfo.putBoolean("shouldSave", shouldSaveCard);
            if(selectedSavedCard != null) {
                paymentInfo.putString("cardType", selectedSavedCard.getCard_type());
                paymentInfo.putString("cardMake", selectedSavedCard.getCard_brand());
            }else{
                // Without a saved card, cardType and cardMake are sent only when getCardHolderName
                // returns a non-empty value.
                String cardHoldername = getCardHolderName();
                if (cardHoldername != null) {
                    if(!cardHoldername.isEmpty()) {
                        paymentInfo.putString("cardType", payTypeName);
                        paymentInfo.putString("cardMake", cardHoldername);
                    }
                }
            }
            try{
                // Removes the rupee_string resource text from the total label, so the symbol
                // followed by "450" gives "450". Any failure is logged and netPayable is simply
                // left out.
                String totalFareTex =abhicashTotalText.getText().toString().replace(getResources().getString(R.string.rupee_string),"");
                paymentInfo.putString("netPayable",totalFareTex);
            }catch (Exception e){
                e.printStackTrace();
            }
            paymentInfo.putSerializable("abHireBusSearchBundle", hireBusSearchBundle);
            paymentInfo.putBoolean("isContactNumberChanged", contactNumberChanged);
            paymentInfo.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            Intent openConfimationScreen = new Intent(ABFinalPaymentFragment.this, ABHireBusConfirmationScreen.class);
            openConfimationScreen.putExtra("passengerName", passengerName);
            openConfimationScreen.putExtra("passengerMobile", passengerMobile);
            openConfimationScreen.putExtra("passengerEmail", emailId);
            openConfimationScreen.putExtra("hireBusTotalAmount",hireBusTotalAmount);
            openConfimationScreen.putExtra("hireBusPaymentInfo", paymentInfo);
            openConfimationScreen.putExtra("isFromHireBus", true);
            openConfimationScreen.putExtra("couponCode", couponCode4);
            // The count is "0" for a null or empty list.
            if(savedCards != null && savedCards.size() > 0)
                savedCardCount = String.valueOf(savedCards.size());
            else
                savedCardCount = "0";
            openConfimationScreen.putExtra("number_of_savedcards", savedCardCount);
            // Set before startActivity in both confirmation branches.
            isCouponApplyPending = true;
            startActivity(openConfimationScreen);
        } else if (isAddMoneyFlow || isPrimeFlow) {

            ABPaymentGatewayRequest payRequest = new ABPaymentGatewayRequest();
            // Without stored user data, the key is sent as an empty string.
            if(AppPreferences.getInstance().getUser() != null)
                payRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            else
                payRequest.setKey("");

            payRequest.setImei(sessionManager.getAndroidId());
            payRequest.setVersion(sessionManager.getVersion());
            payRequest.setPrd("ANDR");
            // refreshSummary failures are only logged, so the status request below still goes out.
            try {

                refreshSummary();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Needs paymentResponse to carry the order id.
            ABApiClient.getInstance().getPaymentStatus(paymentResponse.getOrder_id(), payRequest, ABFinalPaymentFragment.this);
        } else {

            // savedAmount is a Float, so String.valueOf yields "null" when it is unset.
            searchBundle.setSavedAmt(String.valueOf(savedAmount));
            paymentBundle = new Bundle();
            paymentBundle.putSerializable("PassengerDetailList", passengers);
            paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);
            paymentBundle.putSerializable("searchBundle", searchBundle);
            paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);
            paymentBundle.putDouble("fastFilmAmount", fastFilmAmount);
            paymentBundle.putString("operator_discount", String.valueOf(operatorDiscount));
            paymentBundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
            // fastFilmSelected is a Boolean and is unboxed here, so it must be non-null on this
            // path.
            paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);
            paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);
            paymentBundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            paymentBundle.putBoolean("isComplementaryInsurance", complementaryInsurance);
            paymentBundle.putBoolean("isGeneralInsurance", generalInsurance);
            if(insurancePartnerName!=null)
                paymentBundle.putString("insurancePartnerName", insurancePartnerName);
            paymentBundle.putString("couponCode", couponCode4);

            paymentBundle.putBoolean("isContactNumberChanged", contactNumberChanged);
            paymentBundle.putBoolean("netBank",netBankingSelected);
            paymentBundle.putString("paymentModeName", payTypeName);
            paymentBundle.putBoolean("isSavedCard", selectedSavedCard != null);
            paymentBundle.putBoolean("shouldSave", shouldSaveCard);
            paymentBundle.putBoolean("isPrimeSwitch", primeSwitch);
            paymentBundle.putString("couponCodeSource", couponCodeSource);
            // True when collect mode is blocked or the UPI id was typed in by hand.
            paymentBundle.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
            paymentBundle.putString("upiAppName",upiAppName);
            paymentBundle.putBoolean("isEnteredManualUPI", enteredManualUpi);
            paymentBundle.putString("upiId",sessionManager.getUpiId());
            paymentBundle.putString("upiUserName",upiUserName);
            if(selectedSavedCard != null) {
                paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
                paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());
            }else{
                String cardHoldername = getCardHolderName();
                if (cardHoldername != null) {
                    if(!cardHoldername.isEmpty()) {
                        paymentBundle.putString("cardType", payTypeName);
                        paymentBundle.putString("cardMake", cardHoldername);
                    }
                }
            }
            trackPaymentSelection(true);
            trackSavedCards();
            // Cleared before leaving, since this screen finishes below.
            isPaymentInProgress = false;
            Intent openConfimationScreen = new Intent(ABFinalPaymentFragment.this, ABConfirmationFragment.class);
            // paidAmount comes from the response's final amount, not from the total label used in
            // the hire-bus branch.
            paymentBundle.putString("paidAmount",paymentResponse.getFinalPaymentAmount());
            openConfimationScreen.putExtra("paymentInfo", paymentBundle);
            openConfimationScreen.putExtra("isFromAlternateRouteCrossSell",alternateRouteCrossSell);
            openConfimationScreen.putExtra("isFirstPurchase",isFirstPurchase);
            openConfimationScreen.putExtra("isFromAlternateDateCrossSell",alternateDateCrossSell);
            openConfimationScreen.putExtra("fromQuickBooking", fromQuickBooking);
            openConfimationScreen.putExtra("fromResumeBooking", fromResumeBooking);
            openConfimationScreen.putExtra("reScheduleTicketNo", reScheduleTicketNo);
            openConfimationScreen.putExtra("reScheduleTicketAmount", reScheduleTicketAmount);
            openConfimationScreen.putExtra("isRescheduleBooking", isRescheduleBooking);
            openConfimationScreen.putExtra("reScheduleOrderId", reScheduleOrderId);
            openConfimationScreen.putExtra("rescheduleToken", reScheduleToken);
            openConfimationScreen.putExtra("rsOldDoj", reScheduleOldDoj);
            openConfimationScreen.putExtra("rsOldPaxCount", reScheduleOldPaxCount);
            openConfimationScreen.putExtra("blockOffers", blockOffers);
            isCouponApplyPending = true;
            startActivity(openConfimationScreen);
            // The booking path finishes this screen. The hire-bus path leaves it on the back
            // stack.
            finish();
        }
    }
    /**
     * Static accessor that returns isPrimeFlow of the given instance.
     */
    static boolean getCreditAllowed(ABFinalPaymentFragment obj) {
        return obj.isPrimeFlow;
    }

    /**
     * Static bridge that calls closeWithResult on the given instance.
     */
    static void setMdFlag(ABFinalPaymentFragment obj, Boolean bool) {
        obj.closeWithResult(bool);
    }

    /**
     * Builds the UPI payment-data JSON from the response's final amount and message. The
     * transaction id is "UPI" plus a random UUID with its dashes removed, 3 + 32 = 35 characters,
     * and is new on every call. JSONException from the PaymentsUtil builders propagates to the
     * caller.
     */
    private String buildUpiPayload() throws JSONException {
        String amount = paymentResponse.getFinalPaymentAmount();
        JSONObject payInfo = PaymentsUtil.getTransactionInfo(amount, paymentResponse.getMessage());
        String txnId = "UPI"+UUID.randomUUID().toString().replace("-", "");
        JSONObject intentApp = PaymentsUtil.getUpiPaymentMethod(paymentRequest.getVpa(), "abhibus", paymentResponse.getPaymentRefId(), paymentRequest.getMccCode(), "www.zensavel.com", txnId);
        // The request lists exactly one payment method, the UPI one.
        return PaymentsUtil.getPaymentDataRequest(payInfo, Collections.singletonList(intentApp)).toString();
    }
    /**
     * Decides whether a gateway is offered, looking only at the first pay type in the list. It
     * returns false for a null or empty list, an empty first entry, no stored card types, or no
     * stored type matching that code.
     */
    private boolean isGatewayEnabled(ArrayList<String> payTypes) {
        if(payTypes != null && payTypes.size() > 0) {
            String payType = payTypes.get(0);
            if(payType != null && payType.length() > 0) {
                List<ABPaymentCardType> cardTypes = null;
                // A failed SugarRecord read is logged and treated as no stored card types.
                try {
                    cardTypes = SugarRecord.listAll(ABPaymentCardType.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cardTypes != null && cardTypes.size() > 0) {
                    ABPaymentCardType selectedCardType = ABKUtil.findPaymentCardByPgCode(cardTypes, payTypes.get(0));
                    if (selectedCardType != null) {
                        // Codes are compared ignoring case. Each code listed here is gated by its
                        // own flag field, and any other matched code is enabled.
                        if(selectedCardType.getCiti_PG_Code().equalsIgnoreCase("phonepe")) {
                            return phonePeInstalled;
                        }else if(selectedCardType.getCiti_PG_Code().equalsIgnoreCase("tez")) {
                            return isPhonePeSelected;
                        } else if (selectedCardType.getCiti_PG_Code().equalsIgnoreCase("SIMPL")) {
                            return eligibilityPending2;
                        } else if (selectedCardType.getCiti_PG_Code().equalsIgnoreCase("ctrsesaypay")) {
                            return backToSeatOnCancel;
                        } else if (selectedCardType.getCiti_PG_Code().equalsIgnoreCase("olapostpaid")) {
                            return isOlaPostpaid;
                        } else if (selectedCardType.getCiti_PG_Code().equalsIgnoreCase("twidpay")) {
                            return eligibilityPending;
                        } else if (selectedCardType.getCiti_PG_Code().equalsIgnoreCase("CRED")) {
                            // CRED also needs a non-null searchBundle that reports it as eligible.
                            return searchBundle != null && searchBundle.isCredEligible();
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Clears the payment-option selection flags, then calls resetSelections.
     */
    private void resetAllFlags(View view) {

        // Toggled rather than cleared, so each call flips bankOfferSelected.
        bankOfferSelected = !bankOfferSelected;
        cardSaved2 = false;
        couponResetFlag = false;
        couponApplied2 = false;
        isUpiSelected = false;
        cardNumberValid = false;
        enteredManualUpi = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        netBankingSelected = false;
        isCardOptionSelected = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        isCouponRemoved = false;
        assuredChecked = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        cardChecked = false;
        isEmiSelected = false;

        // Runs after every flag above has been cleared.
        resetSelections();

    }


    /**
     * Clears focus, hides the soft keyboard for the field's window, then dismisses loadingDialog.
     */
    private void hideKeyboardAndDismiss(EditText editText, View dialogView) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null)
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Dismissed even when no input method manager was returned.
        loadingDialog.dismiss();
    }
    /**
     * Validates the debit card form with the same rules and order as submitCreditCard. It reads
     * the number from altCardNumberBuilder, the CVV from cityField and the name from
     * debitNameField. On success it submits and tokenizes with type "2".
     */
    private void submitDebitCard() {
        isCardSelected = false;
        // An empty number also shows debitErrorLayout and hides cardIconOne.
        if (altCardNumberBuilder.toString().equalsIgnoreCase("")) {
            cvvInput.setError(getString(R.string.card_no_empty_validation));
            cvvInput.requestFocus();
            debitErrorLayout.setVisibility(View.VISIBLE);
            cardIconOne.setVisibility(View.GONE);

        } else {
            cvvInput.setError(null);
            cvvInput.clearFocus();
            // Passes only when the number is non-empty and Luhn-valid.
            if (!(TextUtils.isEmpty(altCardNumberBuilder.toString()) || !CardUtils.isLuhnValid(altCardNumberBuilder.toString()))) {

                cardBrand = null;
                String cardName = CardUtils.getCardName(altCardNumberBuilder.toString());
                for (int i = 0; i < debitCardTypes.size(); i++) {
                    if (debitCardTypes.get(i).getPayTypeName().equalsIgnoreCase(cardName)  ) {
                        cardType = debitCardTypes.get(i).getCiti_PG_Code();
                        selectedCardType = debitCardTypes.get(i);
                        if (isAddMoneyFlow || isPrimeFlow || cardPayment||validateCoupon()) {
                            cardBrand = cardName;
                        } else {
                            return;
                        }
                    }

                }

                // Same Maestro skip as the credit path. Expiry, CVV and name are blanked and their
                // checks bypassed.
                if (cardName.equalsIgnoreCase("MAESTRO")&&cardType!=null) {
                    cvvInput.setError(null);
                    cvvInput.clearFocus();
                    isCardSelected = true;
                    cardCvv = "";
                    expiryYear = null;
                    cardExpYear = null;
                    expiryMonth = "";
                    cardHolderName = "";

                }

                if (cardBrand == null) {
                    showMessageDialog(getString(R.string.card_network_not_supported));
                    return;
                }


                // An unrecognised card shows the error and ends without payment. The remaining
                // steps sit in the else branch, so no return is needed.
                if (!CardUtils.isKnownCard(altCardNumberBuilder.toString())) {

                    cvvInput.requestFocus();
                    cvvInput.setError(getString(R.string.debit_card_no_validation));
                    debitErrorLayout.setVisibility(View.VISIBLE);
                    cardIconOne.setVisibility(View.GONE);

                } else {
                    cvvInput.setError(null);
                    cvvInput.clearFocus();
                    if (!isCardSelected){
                        if ((TextUtils.isEmpty(cvvEdit2.getText().toString()) ) || (expiryMonth == null|| expiryMonth
                                .equalsIgnoreCase(""))) {
                            cvvEdit2.requestFocus();
                            cvvEdit2.setError(getString(R.string.expire_month_year_validation));
                            return;
                        }   else if (sessionManager.hasSpecialCharacters(expiryMonth)) {
                            cvvEdit2.requestFocus();
                            cvvEdit2.setError(getString(R.string.expire_year_valid_validation));

                            return;
                        } else {

                            cvvEdit2.setError(null);
                            cvvEdit2.clearFocus();
                        }
                        if ((cvvEdit2.getText().toString().equalsIgnoreCase("")) || (cardExpYear == null || expiryYear == null || TextUtils.isEmpty(expiryYear))) {
                            cvvEdit2.requestFocus();
                            cvvEdit2.setError(getString(R.string.expire_year_valid_validation));
                            return;
                        }else if (sessionManager.hasSpecialCharacters(cardExpYear)) {
                            cvvEdit2.requestFocus();
                            cvvEdit2.setError(getString(R.string.expire_year_valid_validation));

                            return;
                        } else {
                            cvvEdit2.setError(null);
                            cvvEdit2.clearFocus();
                        }

                        // The CVV is read from cityField and must be at least 3 characters.
                        if (cityField.getText().toString().equalsIgnoreCase("")) {
                            cityField.requestFocus();
                            cityField.setError(getString(R.string.cvv_validation));
                            return;
                        }
                        else if (cityField.getText().toString().length()<3) {
                            cityField.requestFocus();
                            cityField.setError(getString(R.string.cvv_valid_validation));
                            return;
                        }  else {
                            cityField.setError(null);
                            cityField.clearFocus();
                            cardCvv = cityField.getText().toString();
                        }


                        if (debitNameField.getText().toString().equalsIgnoreCase("")) {
                            debitNameField.requestFocus();
                            debitNameField.setError(getString(R.string.card_name_validation));

                            return;
                        }   else {
                            debitNameField.setError(null);
                            debitNameField.clearFocus();
                            cardHolderName = debitNameField.getText().toString();

                        }
                        try{
                            CreditCard creditCard = new CreditCard(altCardNumberBuilder.toString(),Integer.parseInt(expiryMonth),Integer.parseInt(cardExpYear),cityField.getText().toString(),"");
                            if(!creditCard.isValid()){
                                cvvEdit2.requestFocus();
                                cvvEdit2.setError(getString(R.string.expire_year_valid_validation));

                                return;
                            } else {
                                cvvEdit2.setError(null);
                                cvvEdit2.clearFocus();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Set only after every check passes, unlike the credit path, which sets
                    // payTypeName first.
                    payTypeName = "Debit Card";
                    submitPayment();
                    tokenizeCard("2");
                }

            } else {
                // Reached for a non-empty number that fails the Luhn check.
                cvvInput.setError(getString(R.string.debit_card_no_validation));
                cvvInput.requestFocus();
                debitErrorLayout.setVisibility(View.VISIBLE);
                cardIconOne.setVisibility(View.GONE);
                return;
            }
        }
    }

}
