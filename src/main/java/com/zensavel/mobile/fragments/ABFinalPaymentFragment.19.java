package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity behind the final payment screen. It works out how much is left to pay after the wallet,
 * coupon and operator discounts, then shows or hides each payment option to match. It implements
 * many callback interfaces from ABApiClient and the payment SDK.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
        Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback,
        ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private RelativeLayout zeroBalanceLayout;
    private boolean assuredChecked;
    private ABSearchBundle searchBundle;
    private ArrayList<UpiAvailableListModel> upiAvailableList;
    private boolean cardChecked;
    private boolean couponResetFlag;
    private boolean isUpiSelected;
    private boolean isWalletSelected;
    private boolean couponApplied2;
    private boolean enteredManualUpi;
    private ABTwidPay selectedTwidPay;
    ABCustomTextView ticketTotalFareDetailText;
    private LinearLayout cardOptionsLayout;
    private boolean isPaymentInProgress;
    ABCustomTextView ticketTotalFareText;
    private boolean isUpiSelected2;
    private boolean autoRenewFlag;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private TextView finalAmountText;
    private boolean abhicashApplied;
    CardView upiCardView;
    private boolean couponChecked;
    CardView bankCardView;
    TextView enjoyTripText;
    private TextView debitCodeText;
    private boolean cardNumberValid;
    private TextView discountText2;
    TextView walletMessageText;
    private TextView payableAmountText;
    private String selectedCardName;
    ABCustomTextView payableSummaryText;
    private TextView fareSummaryText;
    private float onwardAmount;
    private View descriptionDivider2;
    private LinearLayout bankListLayout;
    private AlertDialog alertDialog;
    private boolean cardPayment;
    ABCustomTextView ticketTotalFareSummaryText;
    private View offersAvailableView;
    private boolean isPrimeFlow;
    private TextView abhicashTotalText;
    private Bundle paymentBundle;
    private TextView secondaryAmountText;
    private String alternateAmountString;
    private Boolean[] selectionStates;
    private LinearLayout footerLayout;
    private ABCustomTextView primeInsuranceText;
    private ArrayList<ABPaymentCardType> bankCards;
    private ABSearchData searchData;
    private String hireBusTotalAmount;
    private ArrayList<ABSavedCardType> savedCards;
    private TextView totalFareText;
    private TextView statusText;
    private ABPaymentCardType selectedCardType;
    private TextView couponAmountText;
    private ABSavedCardType selectedSavedCard;
    private TextView offerText2;
    private TextView cardTypeLabel;
    private Button continueButton;
    private TextView cardTypeText;
    private EditText cardNumberInput;
    private String amountString;
    private TextView couponTextView;
    private String bankNameString;
    private LinearLayout paymentOptionsLayout;
    private TextView offerText;
    private User user;
    private TextView debitCodeText2;
    private EditText cardExpiryInput;
    private LinearLayout netBankingLayout;
    private TextView payableAmountTextTwo;
    private LinearLayout walletLayout;
    private EditText cardCvvInput;
    private AppPreferences sessionManager;
    private ImageView cardTypeIcon;
    private ABInfoOverlayResponse infoOverlayResponse;
    TicketDetailsModel ticketDetails;
    private LinearLayout upiLayout;
    private ImageView bankIcon;
    private RelativeLayout infoOverlayLayout;
    private TextView titleText;
    private LinearLayout contactLayout;
    private RelativeLayout cardLayout;
    private ImageView walletIcon;
    private LinearLayout savedCardsLayout;
    private RelativeLayout optionsLayout;
    private LinearLayout offersLayout;
    private float returnOperatorDiscount;
    private RelativeLayout headerLayout;
    private LinearLayout couponLayout;
    private float insuranceAmount;
    private float operatorDiscount;
    private RelativeLayout footerButtonLayout;
    private float amountFactor;
    private boolean walletChecked;
    private TriangleShapedView triangleView;
    private float payableAmount2;
    private LinearLayout insuranceLayout;
    private boolean isAssuredEnable;
    private float fareAmount;
    private ImageView atmIconTwo;
    private RelativeLayout abhicashLayout3;
    private boolean assuredEnabled;
    private boolean amazonSelected;
    private ImageView upiIcon;
    private LinearLayout walletDebitLayout;
    private boolean isOfferApplied;
    private ImageView atmIcon;
    private LinearLayout primeInsuranceLayout;
    private LinearLayout onwardTaxLayout;
    private boolean dataLoaded;
    private float amountValue;
    private Float discountValue;
    private Float directOtpSupport;
    private float cancellationAmount;
    private float abhiCashConsumed;
    private float payableAmount;
    private float totalFare;
    private Boolean isFirstPurchase;
    private Float savedAmount;
    private boolean isCouponRemoved;
    private boolean couponApplied3;
    private Boolean isRescheduleBooking;
    private boolean hasSavedCards;
    private Boolean isCouponApplyPending;

    /**
     * Recomputes the amounts and redraws every fare row and payment option from the current
     * fields. All views, ticketDetails and the amount strings used by the active flow must already
     * be set.
     */
    private void updateFareDetails() {
        try {
            // The first branch runs when the wallet is not checked and this is not a reschedule
            // with nothing left to pay. A checked wallet or a zero-amount reschedule goes to the
            // else branch. isRescheduleBooking is a Boolean unboxed here, so a null throws and
            // lands in the outer catch.
            if (!walletChecked && (!isRescheduleBooking || payableAmount2 != 0.0F)) {
                if (upiAvailableList != null && upiAvailableList.size() > 0) {
                    if (isRescheduleBooking && payableAmount2 == 0) {
                        footerLayout.setVisibility(View.GONE);
                    } else {
                        footerLayout.setVisibility(View.VISIBLE);
                    }
                    if (!hasSavedCards) {
                        if (isRescheduleBooking && payableAmount2 == 0) {
                            upiCardView.setVisibility(View.GONE);
                        } else {
                            upiCardView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // No wallet money is drawn in this branch. The amount falls back to discountValue,
                // which is unboxed and must be non-null.
                abhiCashConsumed = 0f;
                amountValue = discountValue;
                if (user != null) {
                    if (savedCards != null && savedCards.size() > 0 && !hasSavedCards) {
                        bankCardView.setVisibility(View.VISIBLE);
                    }
                }
                if (!hasSavedCards) {
                    cardOptionsLayout.setVisibility(View.VISIBLE);
                }
                offersAvailableView.setVisibility(View.GONE);
                hideTermsPanel(true);
                if (infoOverlayResponse != null) {
                    infoOverlayLayout.setVisibility(View.VISIBLE);
                } else {
                    infoOverlayLayout.setVisibility(View.GONE);
                }
                abhicashLayout3.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                // cardPayment takes precedence over isPrimeFlow, and if neither is set,
                // payableAmount2 keeps its current value. A null or non-numeric source string
                // throws and skips to the outer catch.
                if (cardPayment) {
                    payableAmount2 = Float.parseFloat(hireBusTotalAmount);
                } else if (isPrimeFlow) {
                    payableAmount2 = Float.parseFloat(alternateAmountString);
                }
                // String.format uses the default locale: 1234.5 shows as 1234.50, or with a comma
                // as the decimal separator in some locales.
                String finalAmountString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", payableAmount2);
                abhicashTotalText.setText(finalAmountString);
                couponTextView.setText(finalAmountString);
                payableAmountTextTwo.setText(finalAmountString);
                fareSummaryText.setText(payableAmountTextTwo.getText().toString());
                // Removing "-" shows the total without its sign, so a stored "-450" reads as 450.
                ticketTotalFareText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                ticketTotalFareSummaryText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                ticketTotalFareDetailText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                payableSummaryText.setText(payableAmountTextTwo.getText().toString());
                String finalDebitText = getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.sampleBaseFare);
                walletDebitLayout.setVisibility(View.GONE);
                debitCodeText2.setText(finalDebitText);
                // searchData is dereferenced here without the null check the next line makes, so a
                // null ends the block through the outer catch.
                applyCouponDiscount(searchData.getCouponDiscount() != null ? (Float.parseFloat(searchData.getCouponDiscount())) : 0);
                savingsText(searchData != null && searchData.getCouponDiscount() != null ? searchData.getCouponDiscount() : "0", 0.0F, operatorDiscount + returnOperatorDiscount);
                debitCodeText.setText(finalDebitText);
                String finalPayableAmountText = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountValue);
                payableAmountText.setText(finalPayableAmountText);
            } else {
                // Without saved cards, every payment-method flag is cleared and selectionStates is
                // filled with FALSE in place. No earlier selection carries into the wallet
                // handling below.
                if (!hasSavedCards) {
                    cardChecked = false;
                    isUpiSelected = false;
                    isPaymentInProgress = false;
                    isUpiSelected2 = false;
                    couponApplied2 = false;
                    netBankingSelected = false;
                    autoRenewFlag = false;
                    couponChecked = false;
                    isWalletSelected = false;
                    isCouponRemoved = false;
                    cardNumberValid = false;
                    enteredManualUpi = false;
                    abhicashApplied = false;
                    abhiCashSelected = false;
                    assuredChecked = false;
                    amazonSelected = false;
                    assuredEnabled = false;
                    isAssuredEnable = false;
                    couponApplied3 = false;
                    isOfferApplied = false;
                    couponResetFlag = false;
                    selectedCardType = null;
                    selectedSavedCard = null;
                    if (selectionStates != null) {
                        Arrays.fill(selectionStates, Boolean.FALSE);
                    }
                    resetSelectionState();
                }
                if (cardPayment) {
                    payableAmount2 = Float.parseFloat(hireBusTotalAmount);
                } else if (isPrimeFlow) {
                    payableAmount2 = Float.parseFloat(alternateAmountString);
                }
                // Float.compare gives a result of 0 or more when payableAmount is at least
                // payableAmount2, e.g. 500 against 450. Unlike the == and > tests used elsewhere,
                // it orders -0.0 below 0.0 and NaN above every other value.
                int compar = Float.compare(payableAmount, payableAmount2);

                // When both payableAmount and discountValue are non-zero, amountValue becomes
                // their absolute difference: 300 and 120 give 180, and so do 120 and 300. When the
                // two are equal, it is 0 if totalFare exceeds them, otherwise payableAmount minus
                // totalFare (both 200 with totalFare 150 gives 50). If either is zero, amountValue
                // keeps the value it already held.
                if (payableAmount != 0 && discountValue.floatValue() != 0) {

                    if (payableAmount > discountValue) {
                        amountValue = payableAmount - discountValue;
                    } else if (payableAmount < discountValue) {
                        amountValue = discountValue - payableAmount;
                    } else if (payableAmount == discountValue.floatValue()) {
                        if (totalFare > payableAmount) {
                            amountValue = 0f;
                        } else {
                            amountValue = payableAmount - totalFare;
                        }

                    }
                }
                // the wallet balance covers the whole fare
                if (compar >= 0) {
                    // This repeats the test at 174, and we are in that test's else branch. It can
                    // only pass when walletChecked is false, the booking is a reschedule, and the
                    // reassignment above turned payableAmount2 from zero into a non-zero value.
                    if (!walletChecked && (!isRescheduleBooking || payableAmount2 != 0.0F)) {
                        if (upiAvailableList != null && upiAvailableList.size() > 0) {
                            if (isRescheduleBooking && payableAmount2 == 0) {
                                footerLayout.setVisibility(View.GONE);
                            } else {
                                footerLayout.setVisibility(View.VISIBLE);
                            }
                            if (!hasSavedCards) {
                                if (isRescheduleBooking && payableAmount2 == 0) {
                                    upiCardView.setVisibility(View.GONE);
                                } else {
                                    upiCardView.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                        abhiCashConsumed = 0f;
                        if (user != null && savedCards != null && savedCards.size() > 0 && !hasSavedCards) {

                            bankCardView.setVisibility(View.VISIBLE);
                        }
                        if (!hasSavedCards) {

                            cardOptionsLayout.setVisibility(View.VISIBLE);
                        }
                        offersAvailableView.setVisibility(View.GONE);
                        hideTermsPanel(true);
                        if (infoOverlayResponse != null) {
                            infoOverlayLayout.setVisibility(View.VISIBLE);
                        } else {
                            infoOverlayLayout.setVisibility(View.GONE);
                        }
                        abhicashLayout3.setVisibility(View.GONE);
                        continueButton.setVisibility(View.GONE);
                        walletDebitLayout.setVisibility(View.GONE);
                        debitCodeText2.setText(getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.sampleBaseFare));
                        applyCouponDiscount(searchData.getCouponDiscount() != null ? (Float.parseFloat(searchData.getCouponDiscount())) : 0);
                        debitCodeText.setText(getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.sampleBaseFare));
                        savingsText(searchData != null && searchData.getCouponDiscount() != null ? searchData.getCouponDiscount() : "0", directOtpSupport, operatorDiscount + returnOperatorDiscount);
                        String finalAmountString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", payableAmount2);
                        abhicashTotalText.setText(finalAmountString);
                        couponTextView.setText(finalAmountString);
                        payableAmountTextTwo.setText(finalAmountString);
                        fareSummaryText.setText(payableAmountTextTwo.getText().toString());
                        ticketTotalFareText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                        ticketTotalFareSummaryText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                        ticketTotalFareDetailText.setText(getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
                        payableSummaryText.setText(payableAmountTextTwo.getText().toString());
                        String finalPayableAmountText = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountValue);
                        payableAmountText.setText(finalPayableAmountText);
                    } else {
                        // The wallet pays the entire fare. The consumed amount equals
                        // payableAmount, every other payment option is hidden, and the continue
                        // button is the only way forward.
                        abhiCashConsumed = payableAmount;
                        bankCardView.setVisibility(View.GONE);
                        cardOptionsLayout.setVisibility(View.GONE);
                        offersAvailableView.setVisibility(View.GONE);
                        hideTermsPanel(false);
                        footerLayout.setVisibility(View.GONE);
                        upiCardView.setVisibility(View.GONE);
                        // A reschedule with nothing left to pay shows the zero-balance panel
                        // instead of the sufficient-wallet message.
                        if (isRescheduleBooking && payableAmount2 == 0) {
                            abhicashLayout3.setVisibility(View.GONE);
                            zeroBalanceLayout.setVisibility(View.VISIBLE);
                        } else {
                            abhicashLayout3.setVisibility(View.VISIBLE);
                            zeroBalanceLayout.setVisibility(View.GONE);
                            walletMessageText.setText(getResources().getString(com.app.abhibus.R.string.sufficient_wallet_amount));
                        }
                        enjoyTripText.setText(getResources().getString(com.app.abhibus.R.string.enjoy_your_trip));
                        continueButton.setVisibility(View.VISIBLE);
                        // The button text changes only for a zero-amount reschedule; otherwise it
                        // keeps whatever text it had.
                        if (isRescheduleBooking && payableAmount2 == 0) {
                            continueButton.setText("Continue to Book");
                        }
                        infoOverlayLayout.setVisibility(View.GONE);
                        fareSummaryText.setText(getString(com.app.abhibus.R.string.sampleBaseFare));
                        abhicashTotalText.setText(getString(com.app.abhibus.R.string.sampleBaseFare));
                        couponTextView.setText(getString(com.app.abhibus.R.string.sampleBaseFare));
                        payableAmountTextTwo.setText(getString(com.app.abhibus.R.string.sampleBaseFare));
                        walletDebitLayout.setVisibility(View.VISIBLE);
                        String finalDebitText = getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", abhiCashConsumed);
                        // This is an exact comparison with zero. The debit row is hidden when no
                        // wallet money is drawn and coloured green otherwise.
                        if (payableAmount == 0d) {
                            walletDebitLayout.setVisibility(View.GONE);
                        } else {
                            debitCodeText2.setTextColor(ContextCompat.getColor(ABFinalPaymentFragment.this, com.app.abhibus.R.color.greenColor));
                        }
                        debitCodeText2.setText(finalDebitText);
                        applyCouponDiscount(searchData.getCouponDiscount() != null ? (Float.parseFloat(searchData.getCouponDiscount())) : 0);
                        savingsText(searchData != null && searchData.getCouponDiscount() != null ? searchData.getCouponDiscount() : "0", directOtpSupport, operatorDiscount + returnOperatorDiscount);
                        // This shows the same number as debitCodeText2, since abhiCashConsumed was
                        // just set to payableAmount.
                        String finalDebitText2 = getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", payableAmount);
                        debitCodeText.setText(finalDebitText2);
                        String finalPayableAmountText = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountValue);
                        payableAmountText.setText(finalPayableAmountText);
                    }

                } else {
                    // abhi cash
                    if (upiAvailableList != null && upiAvailableList.size() > 0) {
                        if (isRescheduleBooking && payableAmount2 == 0) {
                            footerLayout.setVisibility(View.GONE);
                        } else {
                            footerLayout.setVisibility(View.VISIBLE);
                        }
                        if (!hasSavedCards) {
                            if (isRescheduleBooking && payableAmount2 == 0) {
                                upiCardView.setVisibility(View.GONE);
                            } else {
                                upiCardView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    // The wallet covers only part of the fare, and the rest is due by another
                    // method. With payableAmount2 450 and payableAmount 200, 250.00 is shown as
                    // still to pay and 200 is recorded as consumed.
                    Float remainingBalance = payableAmount2 - payableAmount;
                    abhiCashConsumed = payableAmount;
                    if (user != null) {
                        if (savedCards != null && savedCards.size() > 0 && !hasSavedCards) {

                            bankCardView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!hasSavedCards) {

                        cardOptionsLayout.setVisibility(View.VISIBLE);
                    }

                    offersAvailableView.setVisibility(View.GONE);
                    hideTermsPanel(true);
                    if (infoOverlayResponse != null) {
                        infoOverlayLayout.setVisibility(View.VISIBLE);
                    } else {
                        infoOverlayLayout.setVisibility(View.GONE);
                    }

                    abhicashLayout3.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);
                    String finalAmountString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", remainingBalance);
                    abhicashTotalText.setText(finalAmountString);
                    couponTextView.setText(finalAmountString);
                    payableAmountTextTwo.setText(finalAmountString);
                    fareSummaryText.setText(payableAmountTextTwo.getText().toString());
                    walletDebitLayout.setVisibility(View.VISIBLE);
                    String finalDebitText = getString(com.app.abhibus.R.string.debit_code) + " " + getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", abhiCashConsumed);
                    debitCodeText2.setText(finalDebitText);
                    applyCouponDiscount(searchData.getCouponDiscount() != null ? (Float.parseFloat(searchData.getCouponDiscount())) : 0);
                    // The debit row's visibility is set several times and the last call wins. The
                    // row ends hidden whenever the wallet is unchecked or nothing was consumed,
                    // despite the VISIBLE set above.
                    if (walletChecked) {
                        walletDebitLayout.setVisibility(View.VISIBLE);
                    } else {
                        walletDebitLayout.setVisibility(View.GONE);
                    }
                    if (abhiCashConsumed == 0d) {
                        walletDebitLayout.setVisibility(View.GONE);
                    } else {
                        debitCodeText2.setTextColor(ContextCompat.getColor(ABFinalPaymentFragment.this, com.app.abhibus.R.color.greenColor));
                    }
                    savingsText(searchData != null && searchData.getCouponDiscount() != null ? searchData.getCouponDiscount() : "0", directOtpSupport, operatorDiscount + returnOperatorDiscount);
                    debitCodeText.setText(finalDebitText);
                    String finalPayableAmountText = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountValue);
                    payableAmountText.setText(finalPayableAmountText);
                }
            }

            // A failure while building the breakdown rows stops only the rest of this inner block;
            // execution then carries on to the final amount below.
            try {
                String totalFareString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", insuranceAmount);
                // This only hides the row; a non-zero amount leaves its visibility as it was.
                if (insuranceAmount == 0d) {
                    insuranceLayout.setVisibility(View.GONE);
                }
                totalFareText.setText(totalFareString);
                // The prime insurance row is shown only when the flag is exactly "1". The null
                // check comes first, so a missing flag does not throw.
                if (searchData != null && (searchData.getIsPrimeInsurance() != null && searchData.getIsPrimeInsurance().equals("1"))) {
                    primeInsuranceLayout.setVisibility(View.VISIBLE);
                    if (sessionManager.getInsuranceSubText() != null) {
                        primeInsuranceText.setText("*" + sessionManager.getInsuranceSubText());
                    }
                }

                getString(com.app.abhibus.R.string.rupee_string);
                String.format("%.2f", fareAmount);

                String discountString = "- " + getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountFactor);
                couponAmountText.setText(discountString);
                if (amountFactor > 0) {
                    couponAmountText.setTextColor(ContextCompat.getColor(ABFinalPaymentFragment.this, com.app.abhibus.R.color.greenColor));
                }

                String cancelAssuredString = "- " + getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", cancellationAmount);
                offerText2.setText(cancelAssuredString);
                if (cancellationAmount > 0) {
                    offerText2.setTextColor(ContextCompat.getColor(ABFinalPaymentFragment.this, com.app.abhibus.R.color.greenColor));
                }

                // Missing tax strings are defaulted to "0" and written back into searchBundle. The
                // sum below then parses, and later readers see "0" rather than null.
                if (searchBundle != null && searchBundle.getOnwardReturnCompleteTravelsServiceTax() == null) {
                    searchBundle.setOnwardReturnCompleteTravelsServiceTax("0");
                }

                if (searchBundle != null && searchBundle.getOnwardReturnCompleteRTCServiceTax() == null) {
                    searchBundle.setOnwardReturnCompleteRTCServiceTax("0");
                }

                Double operatorGst = 0.0;
                if (searchBundle != null && searchBundle.getOnwardReturnCompleteTravelsServiceTax() != null && searchBundle.getOnwardReturnCompleteRTCServiceTax() != null) {
                    // Travels and RTC tax are added as doubles, so "12.5" and "7.5" show as 20.00.
                    // A zero total hides the tax row.
                    operatorGst = Double.parseDouble(searchBundle.getOnwardReturnCompleteTravelsServiceTax()) + Double.parseDouble(searchBundle.getOnwardReturnCompleteRTCServiceTax());
                }

                String operatorGstString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", operatorGst);
                cardTypeLabel.setText(operatorGstString);
                if (operatorGst == 0d) {
                    onwardTaxLayout.setVisibility(View.GONE);
                }

                // The service charge string is parsed twice. A non-numeric value throws before the
                // row is set and skips to the catch below.
                if (searchBundle != null && searchBundle.getOnwardReturnCompleteServiceCharges() != null) {
                    String discountString2 = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", Float.parseFloat(searchBundle.getOnwardReturnCompleteServiceCharges()));
                    discountText2.setText(discountString2);
                    if (Float.parseFloat(searchBundle.getOnwardReturnCompleteServiceCharges()) == 0d) {
                        contactLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any exception from the fare logic lands here, including the NumberFormatException
            // from the string parses. The final amount and showFareBreakdown below still run with
            // whatever state had been reached.
            e.printStackTrace();
        }

        // This runs after both catches, so the final amount is always written: amountValue when
        // the wallet is checked, discountValue otherwise.
        if (walletChecked) {
            String finalAmountString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", amountValue);
            finalAmountText.setText(finalAmountString);
        } else {
            String finalAmountString = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", discountValue);
            finalAmountText.setText(finalAmountString);
        }
        showFareBreakdown();
        // isFirstPurchase is unboxed outside both try blocks, so it must be non-null whenever this
        // method runs.
        if (isFirstPurchase) {
            refreshFareDetails();
        }
    }

    /**
     * Logs the offer image's size once it has been laid out. Measured width and height are only
     * meaningful after a layout pass, so they are read in the first global layout callback.
     */
    private void logOfferImageSize(ImageView imageView) {
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener to prevent this method from being called multiple times
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int imageHeight = imageView.getMeasuredHeight();
                int imageWidth = imageView.getMeasuredWidth();

                ABFinalPaymentFragment.getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.TAG, "Offer Image height: " + imageHeight);
                ABFinalPaymentFragment.getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.TAG, "Offer Image width: " + imageWidth);
            }
        };

        // Add the listener to the image view to listen for layout changes
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    private void setPaymentIcons(View view) {
        // The two ATM icons share one drawable. Only atmIcon is tagged "atmPin" and the others get
        // an empty tag, so the tag is what tells them apart.
        upiIcon.setImageDrawable(ContextCompat.getDrawable(ABFinalPaymentFragment.this, 2131231729));
        atmIconTwo.setImageDrawable(ContextCompat.getDrawable(ABFinalPaymentFragment.this, 2131231720));
        atmIcon.setImageDrawable(ContextCompat.getDrawable(ABFinalPaymentFragment.this, 2131231720));

        atmIconTwo.setTag("");
        atmIcon.setTag("atmPin");
        upiIcon.setTag("");

    }

    /**
     * Opens ABRightNavigationFragmentNew with the search state. popularNetBanking is added only
     * when bankCards has entries, so the receiver may find the key absent. searchBundle must be
     * non-null here.
     */
    private void openRightNavigation(View view) {
        paymentBundle = new Bundle();
        paymentBundle.putString("TAG", BaseActivity.TAG);
        if (bankCards != null && bankCards.size() > 0) {
            paymentBundle.putSerializable("popularNetBanking", bankCards);
        }
        // String.valueOf on the Float stores the text "null" when savedAmount is null.
        searchBundle.setSavedAmt(String.valueOf(savedAmount));
        paymentBundle.putSerializable("searchBundle", searchBundle);
        Intent intent = new Intent(this, ABRightNavigationFragmentNew.class);
        intent.putExtra("searchInfo", paymentBundle);
        // Set before launching, so the pending coupon state is already in place when the result
        // for request code 1009 comes back.
        isCouponApplyPending = Boolean.TRUE;
        startActivityForResult(intent, 1009);
    }

}
