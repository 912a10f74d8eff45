package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABTwidPayData;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.hireBus.HireBusListener;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.airbnb.lottie.LottieAnimationView;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private ABTwidPayData twidPayData;
    private ABTwidPayResponse twidPayResponse;
    private boolean couponApplied;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private boolean savedCardsShown;
    ABCustomTextView amountTextView;
    ABCustomTextView walletAmountTextView;
    private boolean paymentInProgress;
    private ABLoginResponse loginResponse;
    private ABPaymentCardResponse paymentCardResponse;
    private Switch walletSwitch;
    private boolean cardPayment;
    ABCustomTextView actualFareText;
    private TextView paymentTitleText;
    private RelativeLayout headerLayout;
    private ArrayList<String> payTypeTitles;
    private String hireBusTotalAmount;
    private ArrayList<ABSavedCardType> savedCards;
    private CountDownTimer sessionTimer;
    private TextView walletLabelText;
    private StringBuilder seatNumbersBuilder;
    private TextView totalFareText;
    private TextView couponLabelText;
    private StringBuilder seatIdsBuilder;
    private String clientAuthToken;
    private EditText cardNumberInput;
    private StringBuilder fareBuilder;
    private String selectedGateway;
    private StringBuilder eventBuilder;
    private LinearLayout savedCardsLayout;
    private LinearLayout saveCardForLaterContainer;
    private EditText expiryInput;
    private TextView offerText;
    ABRequest abRequest;
    private LinearLayout walletLayout;
    private LinearLayout netBankingLayout;
    private EditText cvvInput;
    private AppPreferences sessionManager;
    private ImageView couponIcon;
    private LinearLayout upiLayout;
    private LinearLayout cardLayout;
    private LottieAnimationView walletSwitchLoader;
    private String selectedPaymentType;
    private LottieAnimationView amountLoader;
    private LinearLayout detailsContainer;
    private ImageView arrowIcon;
    private LottieAnimationView walletAmountLoader;
    private String mobileNumber;
    private ImageView infoIcon;
    private ArrayList<String> seatNumbers;
    private RelativeLayout couponLayout;
    private LinearLayout paymentOptionsContainer;
    private ABCustomerPGWalletsResponse customerPgWallets;
    private TextView payButtonText;
    private RelativeLayout footerLayout;
    private CardView promoCard;
    String bookingReference;
    private RelativeLayout eligibilityLayout;
    private boolean walletChecked;
    private boolean juspayPending;
    private LinearLayout walletListLayout;
    private LinearLayout offersLayout;
    private TextView promoMessageText;
    private TextView messageText;
    private LinearLayout contentLayout;
    private RelativeLayout promoMessageLayout;
    private ABServiceDetails serviceDetails;
    private LinearLayout mainLayout;
    private ABPaymentResponse paymentResponse;
    private String promoTitle;
    private String nonPromoTitle;
    private boolean walletPreselected;
    private Float walletBalance;
    private Float nonPromoBalance;
    private Float promoBalance;
    private String promoTitleMessage;
    private String nonPromoTitleMessage;
    private boolean walletCheckEnabled;
    private boolean promoEnabled;
    private float abhiCashConsumed;
    private float payableAmount;
    private boolean customerFetched;
    private boolean simplEligible;
    private boolean twidEligible;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;

    @Override
    public void onWalletBalanceResponse(ABLoginResponse response) {
        sessionManager.recordTimeEvent(BaseActivity.PAYMENT_LOG_TAG, "TWID BIND BEFORE ABHICASH");
        loginResponse = response;
        // Cleared on every response, whether or not it succeeded.
        paymentInProgress = false;
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                if (response.getWallet_balance() != null) {
                    walletBalance = Float.parseFloat(response.getWallet_balance());
                    if (response.getEligible_balance() != null) {
                        if (cardPayment) {
                            // In card payment the wallet covers at most the trip total: a total of
                            // 500 against an eligible balance of 300 gives 300, and 200 against
                            // 300 gives 200. hireBusTotalAmount must then hold a numeric string,
                            // since Float.parseFloat throws on null or non-numeric text.
                            if (Float.parseFloat(hireBusTotalAmount) <= Float.parseFloat(response.getEligible_balance())) {
                                payableAmount = Float.parseFloat(hireBusTotalAmount);
                                abhiCashConsumed = Float.parseFloat(hireBusTotalAmount);
                            } else {
                                payableAmount = Float.parseFloat(response.getEligible_balance());
                                abhiCashConsumed = Float.parseFloat(response.getEligible_balance());
                            }
                        } else {
                            // Outside card payment the full eligible balance is used, whatever the
                            // trip total.
                            payableAmount = Float.parseFloat(response.getEligible_balance());
                            abhiCashConsumed = Float.parseFloat(response.getEligible_balance());
                        }
                    } else {
                        payableAmount = 0F;
                        abhiCashConsumed = 0F;
                    }
                } else {
                    payableAmount = 0F;
                    abhiCashConsumed = 0F;
                    walletBalance = 0F;
                }
                if (response.getPromo_enabled() != null && response.getPromo_enabled().equalsIgnoreCase(getString(com.app.abhibus.R.string.promo_enabled))) {
                    promoCard.setVisibility(View.VISIBLE);
                    promoEnabled = true;
                } else {
                    promoCard.setVisibility(View.GONE);
                    promoEnabled = false;
                }
                if (response.getPromo_title() != null && !response.getPromo_title().equalsIgnoreCase("") && response.getPromo_title().trim().length() > 0) {
                    promoTitle = response.getPromo_title();
                } else {
                    promoTitle = null;
                }
                // When the field is absent the previous promoBalance is kept.
                if (response.getPromo_balance() != null) {
                    promoBalance = Float.parseFloat(response.getPromo_balance());
                }
                if (response.getPromo_title_message() != null && !TextUtils.isEmpty(response.getPromo_title_message())) {
                    promoTitleMessage = response.getPromo_title_message();
                } else {
                    // A dash stands in for a missing message.
                    promoTitleMessage = "-";
                }
                if (response.getNonpromo_title_message() != null && !TextUtils.isEmpty(response.getNonpromo_title_message())) {
                    nonPromoTitleMessage = response.getNonpromo_title_message();
                } else {
                    nonPromoTitleMessage = "-";
                }
                if (response.getNonpromo_balance() != null) {
                    nonPromoBalance = Float.parseFloat(response.getNonpromo_balance());
                }
                // Unlike promoTitle, nonPromoTitle keeps its previous value when the server sends
                // none.
                if (response.getNonpromo_title() != null && !response.getNonpromo_title().equalsIgnoreCase("") && response.getNonpromo_title().trim().length() > 0) {
                    nonPromoTitle = response.getNonpromo_title();
                }
                // A wallet check stored in the session overrides the one from the server
                if (sessionManager.getWalletCheck() != null && sessionManager.getWalletCheck().length() > 0) {
                    // Only "1" or "0" from the session replaces the server value; any other stored
                    // text is ignored.
                    if (sessionManager.getWalletCheck().equalsIgnoreCase("1") || sessionManager.getWalletCheck().equalsIgnoreCase("0")) {
                        response.setWallet_check(sessionManager.getWalletCheck());
                    }
                }
                if (response.getWallet_check() != null && response.getWallet_check().equalsIgnoreCase(getString(com.app.abhibus.R.string.wallet_check))) {
                    walletCheckEnabled = true;
                } else {
                    walletCheckEnabled = false;
                }
                // A preselected wallet forces the check on, even over the session or server value.
                if (walletPreselected) {
                    walletCheckEnabled = true;
                }
                if (response.getPromo_message() != null && !response.getPromo_message().equalsIgnoreCase("")) {
                    promoMessageLayout.setVisibility(View.VISIBLE);
                    promoMessageText.setText(response.getPromo_message());
                } else {
                    promoMessageLayout.setVisibility(View.GONE);
                }
            } else {
                // A failed status or missing response falls back to no wallet money and the wallet
                // check on.
                payableAmount = 0F;
                abhiCashConsumed = 0F;
                walletBalance = 0F;
                walletCheckEnabled = true;
                promoEnabled = false;
                promoTitle = null;
                nonPromoTitle = null;
                nonPromoBalance = 0F;
            }
        } else {
            payableAmount = 0F;
            abhiCashConsumed = 0F;
            walletBalance = 0F;
            walletCheckEnabled = true;
            promoEnabled = false;
            promoTitle = null;
            nonPromoTitle = null;
            nonPromoBalance = 0F;
        }
        // Copied on every path, including failed and missing responses.
        walletChecked = walletCheckEnabled;
        refreshPaymentViews();
        refreshHeader();
        walletAmountTextView.setVisibility(View.VISIBLE);
        actualFareText.setVisibility(View.VISIBLE);
        walletAmountLoader.setVisibility(View.GONE);
        amountTextView.setVisibility(View.VISIBLE);
        actualFareText.setVisibility(View.VISIBLE);
        amountLoader.setVisibility(View.GONE);
        walletSwitch.setVisibility(View.VISIBLE);
        walletSwitchLoader.setVisibility(View.GONE);
    }

    /**
     * cards must not be null. The saved-card section changes only when Juspay is on ("1") and a
     * card count limit is present; otherwise visibility is left untouched.
     */
    public void updateSavedCardTypes(ArrayList<ABSavedCardType> cards) {
        sessionManager.recordTimeEvent("savedPaymentCardTypeList", "" + cards.size());
        savedCards = cards;
        if (paymentCardResponse != null && paymentCardResponse.getSaved_cards_count() != null && paymentCardResponse.getJuspay_check() != null && paymentCardResponse.getJuspay_check().equalsIgnoreCase("1")) {
            // Shown only while below the limit: with a limit of 5, three saved cards show it and
            // five hide it. A non-numeric count makes parseInt throw.
            if (savedCards.size() < Integer.parseInt(paymentCardResponse.getSaved_cards_count())) {
                savedCardsLayout.setVisibility(View.VISIBLE);
                saveCardForLaterContainer.setVisibility(View.VISIBLE);
                renderSavedCards();
                refreshAbhicashHeader();
            } else {
                savedCardsLayout.setVisibility(View.GONE);
                saveCardForLaterContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCouponFailure(String errorMsg) {
        // A failed coupon is logged with an empty message, no gateways and an empty status.
        trackCouponEvent("coupon_applied", abRequest.getCouponCode(), "", null, "");
        refreshHeader();
    }

    @Override
    public void onCouponResponse(ABLoginResponse response) {
        // The header is refreshed even when the response is null.
        refreshHeader();
        if (response != null) {
            payTypeTitles = response.getPayTypeTitle();
            // Coupons applied from the payment screen log an extra "coupon_applied_from" event
            // before the usual one.
            if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")) {
                trackCouponEvent("coupon_applied_from", abRequest.getCouponCode(), response.getMessage() != null ? response.getMessage() : "", response.getGateways() != null ? response.getGateways() : null, response.getStatus());
            }
            trackCouponEvent("coupon_applied", abRequest.getCouponCode(), response.getMessage() != null ? response.getMessage() : "", response.getGateways() != null ? response.getGateways() : null, response.getStatus());
            applyCouponResponse(response, abRequest.getCouponCode());
        }
    }

    @Override
    public void onRequestError(String errorMsg) {
    }

    @Override
    public void onSimplEligibilityFailure(String errorMsg) {
        simplEligible = false;
        trackEligibilityCall("eligibility_call", true, false);
    }

    @Override
    public void onTwidEligibilityFailure(String errorMsg) {
        twidPayData = null;
        eligibilityLayout.setVisibility(View.GONE);
        twidEligible = false;
        trackEligibilityCall("eligibility_call", false, true);
    }

    @Override
    public void onCustomerResponse(GetCustomerResponse response) {
        try {
            if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                // Guest users take the Juspay client auth token, while signed-in users use their
                // customer id as clientAuthToken.
                if (sessionManager.getUser() == null) {
                    if (response.getResponse() != null && response.getResponse().getJuspay() != null && response.getResponse().getJuspay().getClient_auth_token() != null && !response.getResponse().getJuspay().getClient_auth_token().equalsIgnoreCase("")) {
                        clientAuthToken = response.getResponse().getJuspay().getClient_auth_token();
                        customerFetched = true;
                        // Juspay initiation that was requested before the customer arrived is run
                        // now.
                        if (juspayPending) {
                            initiateJuspay(true);
                        }
                    }
                } else if (response.getResponse() != null && response.getResponse().getId() != null && !response.getResponse().getId().equalsIgnoreCase("")) {
                    clientAuthToken = response.getResponse().getId();
                    customerFetched = true;
                    if (juspayPending) {
                        initiateJuspay(true);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCustomerPgWalletsResponse(ABCustomerPGWalletsResponse response) {
        // A null or empty list keeps the wallets from an earlier response.
        if (response != null && response.getList() != null && !response.getList().isEmpty()) {
            customerPgWallets = response;
        }
    }

    @Override
    public void onTwidEligibilityResponse(ABTwidPayResponse response) {
        // Cleared first so that a response without payment methods leaves no stale data behind;
        // twidPayResponse is kept from the last eligible response.
        twidPayData = null;
        // The status only needs to be present, its value is not checked.
        if (response != null && response.getStatus() != null && response.getData() != null && response.getData().getMethods() != null) {
            twidPayData = response.getData();
            twidPayResponse = response;
            sessionManager.recordTimeEvent(BaseActivity.PAYMENT_LOG_TAG, "TWID RESPONSE");
            twidEligible = true;
            showTwidPayOptions();
        } else {
            twidEligible = false;
        }
        // The eligibility event is logged only when the offer position is the payment screen.
        if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")) {
            trackEligibilityCall("eligibility_call", false, true);
        }
    }

    public void navigateToSeatSelection(ABInfoOverlayResponse response) {
        if (response != null) {
            ArrayList<String> errorStrings = new ArrayList<>();
            // The failure title comes from the first overlay message of the stored
            // paymentResponse, not from the response argument, so paymentResponse must hold at
            // least one overlay message here.
            errorStrings.add(0, ((ABInfoOverlayResponse) paymentResponse.getOverlayMessages().get(0)).getMessageTitle());
            trackSeatBlockFailure("seat_block_failed", errorStrings);
        } else {
            trackPaymentEvent("payment_cancel", "");
            trackPaymentEvent("payment_page_dropout", "");
        }
        Class targetActivity = AppPreferences.getInstance().isNewSeatSelection() ? BoardingDroppingSeatSelectionActivity.class : ABBoardingDroppingSeatSelectionFragment.class;
        Intent intent = new Intent(this, targetActivity);
        // Quick bookings with resume enabled close with a result and return early; no seat
        // selection screen is started, the session timer is not cancelled and the fare display is
        // not refreshed.
        if (fromQuickBooking && AppPreferences.getInstance().isResumeBookingEnabled()) {
            closeWithResult(Boolean.TRUE);
        } else {
            if (response != null) {
                intent.putExtra("seatBlockingObj", response);
            } else {
                intent.putExtra("refreshLayout", true);
            }
            // CLEAR_TOP with SINGLE_TOP brings an existing seat selection screen forward and drops
            // the screens above it, rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            sessionTimer.cancel();
            // Reschedule bookings and return-journey selections skip the fare refresh.
            if (isRescheduleBooking || AppPreferences.getInstance().getSourceOfSelection().equalsIgnoreCase(getString(com.app.abhibus.R.string.from_return_journy))) {
            } else {
                refreshFareDisplay();
            }
        }
    }
}
