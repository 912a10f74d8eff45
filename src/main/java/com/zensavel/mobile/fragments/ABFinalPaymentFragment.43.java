package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.prime.ABPrimeConfirmationActivity;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

import in.juspay.hypersdk.core.MerchantViewType;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This screen extends BaseActivity, so finish() and setResult() in these callbacks close and
 * report from the activity itself.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2,
        ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private ABSearchBundle searchBundle;
    private boolean isCouponApplied;
    private EditText couponEditText;
    private TextView offerInfoText;
    private ABTwidPayResponse twidPayResponse;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView paymentHeaderText;
    ABCustomTextView amountTextView;
    ABCustomTextView onwardFareView;
    private boolean paymentInProgress;
    private boolean isOfferBlocked;
    private ABRequest bookingRequest;
    private boolean isLazyPayCheckRequired;
    private ABConcessionDetails concessionDetails;
    private ABPaymentCardResponse paymentCardResponse;
    private LinearLayout addOnLayout;
    private TextView addOnTitleText;
    private View dividerView;
    private Switch walletSwitch;
    private boolean isCouponValidated;
    ABCustomTextView amountText4;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean isPrimeFlow;
    private String abhicashAmount3;
    private Bundle paymentBundle;
    private Calendar journeyCalendar;
    private String selectedPaymentType;
    private ArrayList<ABPaymentCardType> cardTypes3;
    private RelativeLayout paymentOptionsLayout;
    private RelativeLayout walletLayout;
    private TextView totalFareText;
    private LinearLayout couponLayout;
    private LinearLayout offersLayout;
    private TextView offerTitleText;
    private TextView offerDescriptionText;
    private String responseMessage;
    private CardView walletCardView;
    private EditText upiIdEditText;
    private TextView termsText;
    private String fareAmount;
    private StringBuilder eventBuilder;
    /**
     * This holds the getOlapostpaid eligibility result, set and cleared at the same points as
     * backToSeatOnCancel.
     */
    private boolean isOlaPostpaid;
    private ABCustomTextView resultMessageText;
    private String operatorId;
    /**
     * This holds the getLazyPay eligibility result. It is set in onQuickWalletEligibilityResponse
     * and cleared when eligibility fails.
     */
    private boolean backToSeatOnCancel;
    private User user;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardNumberEditText;
    private TextView cashbackText;
    private LinearLayout netBankingLayout;
    TransactionAbortCouponDataModel abortCouponData;
    private AssuredPartnerInfo assuredPartnerInfo;
    private RelativeLayout fareInfoLayout;
    private String sourceScreen;
    private LinearLayout emiLayout;
    private EditText cvvEditText;
    private AppPreferences sessionManager;
    private LinearLayout cardLayout;
    private ImageView walletIcon;
    private LinearLayout upiOptionsLayout;
    private LinearLayout payLaterLayout;
    private LottieAnimationView loadingAnimationOne;
    private LinearLayout cardNameLayout;
    private RelativeLayout amazonLayout;
    private String passengerMobile;
    private LottieAnimationView loadingAnimationTwo;
    private ImageView couponIcon;
    private RelativeLayout bankLayoutContainer;
    private LottieAnimationView loadingAnimationThree;
    private LinearLayout detailsLayout;
    private LinearLayout assuredLayout;
    private LinearLayout freeCancellationLayout;
    private ImageView closeIcon;
    private TriangleShapedView offerPointerView;
    private RelativeLayout savedCardsLayout;
    private LinearLayout quickWalletLayout;
    private RelativeLayout bottomBarLayout;
    private LinearLayout addOnContainer;
    private LinearLayout bankLayout;
    private String abhicashTokenOne;
    private String abhicashTokenTwo;
    private Boolean cashbackEnabled;
    private Boolean isOfferApplied;
    private Float discountValue;
    private Float abhicashAmount;
    private boolean isAbhiCashReset;
    private boolean isWalletEnabled;
    private float abhiCashConsumed;
    private float payableAmount;
    private boolean couponRemoved;
    private String bottomSheetTag;
    /**
     * This is true only after a positive onSimplEligibilityResponse, and is cleared on any other
     * outcome.
     */
    private boolean isLoginPending;
    private String couponCode;
    private boolean isLoginPendingFlag;
    private Boolean isCouponApplyPending;

    /**
     * All AbhiCash and wallet values are zeroed or nulled before refreshPaymentViews so the redraw
     * uses them. After that, the amount views and wallet switch reappear and all three loading
     * animations are hidden.
     */
    @Override
    public void onFailure55(String error) {
        hideLoading();
        paymentInProgress = false;
        payableAmount = 0;
        abhiCashConsumed = 0;
        discountValue = 0f;
        isAbhiCashReset = true;
        isWalletEnabled = false;
        abhicashTokenOne = null;
        abhicashAmount = 0f;
        abhicashTokenTwo = null;
        refreshPaymentViews();
        hideLoading();
        onwardFareView.setVisibility(View.VISIBLE);
        amountText4.setVisibility(View.VISIBLE);
        loadingAnimationThree.setVisibility(View.GONE);
        amountTextView.setVisibility(View.VISIBLE);
        amountText4.setVisibility(View.VISIBLE);
        loadingAnimationTwo.setVisibility(View.GONE);
        walletSwitch.setVisibility(View.VISIBLE);
        loadingAnimationOne.setVisibility(View.GONE);
    }

    @Override
    public void onQuickWalletEligibilityResponse(ABQuickWalletEligibleResponse quickWalletEligibleResponse) {
        hideLoading();
        // Each eligibility entry is matched by PG code, ignoring case, against the first
        // getOlapostpaid and getLazyPay entries only. A flag changes only on a matching entry or
        // when that PG code is missing. With several matches the last one wins, and with none the
        // flag keeps its earlier value.
        if (quickWalletEligibleResponse != null && quickWalletEligibleResponse.getPaymentEligibilities() != null && quickWalletEligibleResponse.getPaymentEligibilities().size() > 0) {
            for (int i = 0; i < quickWalletEligibleResponse.getPaymentEligibilities().size(); i++) {
                // Only requested checks touch their flag; isOlaPostpaid is left as is when
                // isOfferBlocked is false.
                if (isOfferBlocked) {
                    if (paymentCardResponse.getOlapostpaid() != null && paymentCardResponse.getOlapostpaid().get(0).getCiti_PG_Code() != null) {
                        if (quickWalletEligibleResponse.getPaymentEligibilities().get(i).getPg().equalsIgnoreCase(paymentCardResponse.getOlapostpaid().get(0).getCiti_PG_Code())) {
                            isOlaPostpaid = quickWalletEligibleResponse.getPaymentEligibilities().get(i).getStatus().equalsIgnoreCase("success");
                        }
                    } else {
                        isOlaPostpaid = false;
                    }
                }

                // backToSeatOnCancel is likewise touched only when this check is required, and
                // becomes true only for a "success" status.
                if (isLazyPayCheckRequired) {
                    if (paymentCardResponse.getLazyPay() != null && paymentCardResponse.getLazyPay().get(0).getCiti_PG_Code() != null) {
                        if (quickWalletEligibleResponse.getPaymentEligibilities().get(i).getPg().equalsIgnoreCase(paymentCardResponse.getLazyPay().get(0).getCiti_PG_Code())) {
                            backToSeatOnCancel = quickWalletEligibleResponse.getPaymentEligibilities().get(i).getStatus().equalsIgnoreCase("success");
                        }
                    } else {
                        backToSeatOnCancel = false;
                    }
                }
            }
            // This rebuild runs in the same order after every eligibility outcome (match, empty
            // list or failure), so the reorder sees the updated card options.
            updateCardOptions(false);
            showPrimaryCardType(false);
            reorderPaymentOptions();

        } else {
            isOlaPostpaid = false;
            backToSeatOnCancel = false;
            updateCardOptions(false);
            showPrimaryCardType(false);
            reorderPaymentOptions();
        }

    }

    @Override
    public void onFailure35(String error) {
        paymentInProgress = false;
        hideLoading();
        // The bank layout's click handler runs before the error dialog, as it does for a status
        // response.
        bankLayout.performClick();
        showMessageDialog(error);
    }

    @Override
    public void onPaymentStatusResponse(ABPaymentResponse paymentResponse) {
        // The in-progress flag, loader and bank-layout click run before any check. A response with
        // no message therefore still allows a retry but changes nothing else.
        paymentInProgress = false;
        hideLoading();
        bankLayout.performClick();
        if (paymentResponse != null && paymentResponse.getMessage() != null) {
            if (paymentResponse.getStatus().equalsIgnoreCase("Success")) {

                // Prime success stores membership as "1", turns off notify-me and clears the stack
                // down to the confirmation screen; this screen finishes in every prime hand-off.
                if (isPrimeFlow) {
                    sessionManager.setPrimeMember("1");
                    sessionManager.setNotifyMe(false);
                    Intent primeIntent = new Intent(this, ABPrimeConfirmationActivity.class);
                    primeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    primeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    primeIntent.putExtra("primeId", paymentResponse.getPrimeId());
                    isCouponApplyPending = true;
                    startActivity(primeIntent);
                    finish();
                } else {
                    trackSavedCards();
                    Intent intent = new Intent();
                    intent.putExtra("Success_message", paymentResponse.getMessage());
                    intent.putExtra("amount", abhicashAmount3);
                    // Non-prime success returns the message and abhicashAmount3 to the caller
                    // under result code 10011.
                    setResult(10011, intent);
                    finish();
                }

            } else {
                if (isPrimeFlow) {
                    if (paymentResponse.getMessage() != null) {
                        // For prime failures, status code "1" keeps the user here. It refetches
                        // the wallet balance with zero fare and total and shows the message
                        // inline. "2" and any other code both hand off to the confirmation screen
                        // with a Failure_message extra.
                        if (paymentResponse.getStatusCode().equalsIgnoreCase("1")) {
                            if (isPrimeFlow) {
                                bookingRequest = new ABRequest();
                                bookingRequest.setKey(user.getKey());
                                bookingRequest.setTicketFare("0");
                                bookingRequest.setTotalAmt("0");
                                bookingRequest.setPrimeId(sessionManager.getPrimeId());
                                bookingRequest.setMethod("getwalletbalance");
                                // The loader is skipped when a coupon is already applied.
                                if (!isCouponApplied)
                                    showLoading();
                                if (searchBundle != null) {
                                    if (searchBundle.getAssuredCheck() != null)
                                        bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                                }
                                // The request is marked as a return trip only when the stored
                                // selection source matches the return-journey string.
                                if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                                    bookingRequest.setReturnTrip("1");
                                prepareBookingRequest();

                            }
                            cardNameLayout.setVisibility(View.VISIBLE);
                            detailsLayout.setVisibility(View.GONE);
                            fareInfoLayout.setVisibility(View.GONE);
                            resultMessageText.setText("");
                            if (paymentResponse.getMessage().contains("-")) {
                                // The message is split on "-". Exactly two parts render as "first:
                                // second", with the second part bold and in textcolor: "Payment
                                // failed-Low balance" shows "Payment failed: " followed by a bold
                                // "Low balance". Any other count falls back to the raw message.
                                // That covers "a-b-c", and also "abc-", which String.split trims
                                // to a single part.
                                String messages[] = paymentResponse.getMessage().split("-");
                                if (messages != null && messages.length == 2) {
                                    resultMessageText.append(messages[0]);
                                    resultMessageText.append(": ");
                                    Spannable spannable = new SpannableString(messages[1]);
                                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, spannable.length(), 0);
                                    spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    resultMessageText.append(spannable);
                                } else {
                                    resultMessageText.setText(paymentResponse.getMessage());
                                }

                            } else {
                                resultMessageText.setText(paymentResponse.getMessage());
                            }
                            resultMessageText.invalidate();
                            amazonLayout.setVisibility(View.VISIBLE);
                            bankLayoutContainer.setVisibility(View.VISIBLE);
                            responseMessage = paymentResponse.getMessage();
                        } else if (paymentResponse.getStatusCode().equalsIgnoreCase("2")) {
                            Intent primeIntent = new Intent(this, ABPrimeConfirmationActivity.class);
                            primeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            primeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            primeIntent.putExtra("Failure_message", paymentResponse.getMessage());
                            primeIntent.putExtra("primeId", paymentResponse.getPrimeId());
                            isCouponApplyPending = true;
                            startActivity(primeIntent);
                            finish();
                        } else {

                            Intent primeIntent = new Intent(this, ABPrimeConfirmationActivity.class);
                            primeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            primeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            primeIntent.putExtra("Failure_message", paymentResponse.getMessage());
                            primeIntent.putExtra("primeId", paymentResponse.getPrimeId());
                            isCouponApplyPending = true;
                            startActivity(primeIntent);
                            finish();
                        }
                    }
                } else {
                    cardNameLayout.setVisibility(View.VISIBLE);
                    detailsLayout.setVisibility(View.GONE);
                    fareInfoLayout.setVisibility(View.GONE);
                    resultMessageText.setText("");
                    if (paymentResponse.getMessage().contains("-")) {
                        // Same rule as the prime branch: only an exact two-part split gets the
                        // bold suffix.
                        String messages[] = paymentResponse.getMessage().split("-");
                        if (messages != null && messages.length == 2) {
                            resultMessageText.append(messages[0]);
                            resultMessageText.append(": ");
                            Spannable spannable = new SpannableString(messages[1]);
                            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, spannable.length(), 0);
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            resultMessageText.append(spannable);
                        } else {
                            resultMessageText.setText(paymentResponse.getMessage());
                        }

                    } else {
                        resultMessageText.setText(paymentResponse.getMessage());
                    }
                    resultMessageText.invalidate();
                    amazonLayout.setVisibility(View.VISIBLE);
                    bankLayoutContainer.setVisibility(View.VISIBLE);
                    responseMessage = paymentResponse.getMessage();
                }
            }
        }
    }


    @Nullable
    @Override
    public WebViewClient createJuspaySafeWebViewClient() {
        // No custom WebViewClient or merchant view is given to the payment SDK.
        return null;
    }

    @Override
    public void onSuccess(String data) {
        bottomSheetTag = "fare_details_bottom_sheet";
        // "Assured", in any case, selects the assured add-on; any other value applies free
        // cancellation. The add-on text is refreshed after either.
        if (data.equalsIgnoreCase("Assured")) {
            onAssuredAddOnSelected();
        } else {
            applyFreeCancellation();
        }
        updateAddOnText();

    }

    @Override
    public void onFailure29(String error) {
        // With the abort-coupon data cleared, a later onUserLoaded validates the coupon with the
        // abort flag false.
        abortCouponData = null;
        hideLoading();
    }


    @Nullable
    @Override
    public View getMerchantView(ViewGroup viewGroup, MerchantViewType merchantViewType) {
        return null;
    }

    @Override
    public void onUserLoaded(boolean shouldContinue) {
        if (shouldContinue) {

            user = sessionManager.getUser();
            cashbackEnabled = true;

            // A non-empty coupon is revalidated. The second argument is true only when the coupon
            // equals the abort-coupon code, ignoring case.
            if (couponCode != null && !couponCode.equalsIgnoreCase("")) {
                if (abortCouponData != null && abortCouponData.getCouponCode() != null && !abortCouponData.getCouponCode().isEmpty()) {
                    if (couponCode.equalsIgnoreCase(abortCouponData.getCouponCode())) {
                        validateCoupon(couponCode, true);
                    } else {
                        validateCoupon(couponCode, false);
                    }
                } else {
                    validateCoupon(couponCode, false);
                }

                // Only offers whose coupon equals the current code are selected; offers with a
                // blank coupon are always deselected.
                for (int i = 0; i < passengerOffers.size(); i++) {
                    if (passengerOffers.get(i).getCoupon() != null && !passengerOffers.get(i).getCoupon().trim().equals(""))
                        passengerOffers.get(i).setOfferSelected(passengerOffers.get(i).getCoupon().equalsIgnoreCase(couponCode));
                    else
                        passengerOffers.get(i).setOfferSelected(false);
                }
                couponEditText.setText(couponCode);
                populateOfferLayout();
            }


            sessionManager.setUser(user);
            couponRemoved = false;
            onUserLoggedIn(this);

            setUpiDetails(false);
            prepareBookingRequest();
            // cardTypes3 is preferred. When it is empty, the pay-later entry with mode "17" is
            // used if present, otherwise cardTypes stays null.
            ArrayList<ABPaymentCardType> cardTypes = null;
            if (cardTypes3.size() > 0) {
                cardTypes = cardTypes3;
            } else {
                if (paymentCardResponse != null && paymentCardResponse.getPayLater() != null && paymentCardResponse.getPayLater().size() > 0) {
                    cardTypes = new ArrayList<>();
                    if (ABKUtil.findPaymentCardByMode("17", paymentCardResponse.getPayLater()) != null) {
                        cardTypes.add(ABKUtil.findPaymentCardByMode("17", paymentCardResponse.getPayLater()));
                    }
                }
            }
            // Only the first card type decides which mobile is used. A null login flag uses the
            // loaded user's mobile, "1" uses the session user's mobile, and "0" uses
            // passengerMobile. Any other value, or "1" with no session user, clears isLoginPending
            // and goes straight to eligibility tracking.
            if (cardTypes != null && cardTypes.size() > 0) {
                // A null first entry sets neither a mobile nor tracking.
                if (cardTypes.get(0) != null) {
                    if (cardTypes.get(0).getIsLoginRequired() == null) {
                        if (user != null && user.getMobileNumber() != null) {
                            setCustomerMobile(user.getMobileNumber());
                        }
                    } else if (cardTypes.get(0).getIsLoginRequired() != null && cardTypes.get(0).getIsLoginRequired().equalsIgnoreCase("1") && sessionManager.getUser() != null) {
                        if (sessionManager.getUser().getMobileNumber() != null) {
                            setCustomerMobile(sessionManager.getUser().getMobileNumber());
                        }
                    } else if (cardTypes.get(0).getIsLoginRequired() != null && cardTypes.get(0).getIsLoginRequired().equalsIgnoreCase("0")) {
                        setCustomerMobile(passengerMobile);
                    } else {
                        isLoginPending = false;
                        trackEligibilityCall("eligibility_call", true, false);
                    }

                }
            } else {
                isLoginPending = false;
                trackEligibilityCall("eligibility_call", true, false);
            }
            handleReturnJourneyState();
        } else {
            // Without continuation, cashback is disabled. handleMissingUser runs only when no
            // session user exists and isLoginPendingFlag is set.
            cashbackEnabled = false;
            if (sessionManager.getUser() == null && isLoginPendingFlag) {
                handleMissingUser();
            }
        }
    }


    /**
     * Customer errors change no state or view.
     */
    @Override
    public void onCustomerError(String error) {

    }


    @Override
    public void onFailure(String data) {
        bottomSheetTag = "fare_details_bottom_sheet";
        // This mirrors onSuccess with the other pair of actions, keying on "Assured" the same way.
        if (data.equalsIgnoreCase("Assured")) {
            applyAssuredAddOn();
        } else {
            showFreeCancellation();
        }
        updateAddOnText();

    }

    @Override
    public void onFailure54(String error) {
        // A failed eligibility call treats both options as ineligible and runs the same rebuild as
        // a response.
        backToSeatOnCancel = false;
        isOlaPostpaid = false;
        updateCardOptions(false);
        showPrimaryCardType(false);
        reorderPaymentOptions();
    }

    @Override
    public void onSimplEligibilityResponse(ABSimplEligibilityResponse response) {
        try {
            // Eligible only when the first entry's status is "SUCCESS" (any case) and is_eligible
            // is set; every other outcome clears isLoginPending.
            if (response != null && response.getPayment_methods_eligibility() != null && !response.getPayment_methods_eligibility().isEmpty() && response.getPayment_methods_eligibility().size() > 0 && response.getPayment_methods_eligibility().get(0).getStatus() != null && response.getPayment_methods_eligibility().get(0).getStatus().equalsIgnoreCase("SUCCESS")) {
                if (response.getPayment_methods_eligibility().get(0).isIs_eligible()) {
                    isLoginPending = true;
                    showCardTypeInfo(true);
                    reorderPaymentOptions();
                } else {
                    isLoginPending = false;
                }
            } else {
                isLoginPending = false;
            }
            // Eligibility is tracked here only when the offer position is "payment_screen".
            if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")) {
                trackEligibilityCall("eligibility_call", true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
