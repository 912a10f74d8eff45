package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Payment screen for a trip booking: fare breakdown, coupons, AbhiCash and payment options.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.SimplEligibilityCallback,
        HyperPaymentsCallback, ABApiClient.LoginFallbackListener, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean lazyPayExpanded;
    private ABSearchBundle searchBundle;
    private boolean couponSuccess;
    private boolean amazonPayExpanded;
    private EditText couponEditText;
    private float baseFare;
    private ABTwidPayResponse twidPayResponse;
    private boolean couponListExpanded;
    private LinearLayout couponInputLayout;
    private boolean paytmExpanded;
    private boolean simplExpanded;
    private TextView fareSummaryText;
    private TextView seatNumbersText;
    private float totalFare;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView journeyDateText;
    private boolean phonePeExpanded;
    private boolean credExpanded;
    private boolean upiExpanded;
    private Float amountValue;
    private ArrayList<ABPaymentCardType> featuredCardTypes;
    private boolean offersExpanded;
    private ArrayList<ABPaymentCardType> otherCardTypes;
    private boolean emiExpanded;
    private boolean paymentInProgress;
    CardView couponAppliedCard;
    private boolean walletsExpanded;
    private ABRequest bookingRequest;
    private boolean freechargeExpanded;
    private boolean loginRequested;
    private boolean cashExpanded;
    private boolean payLaterExpanded;
    private View otherCardDivider;
    private boolean netBankingExpanded;
    private LinearLayout fareBreakupLayout;
    ArrayList<String> couponGateways;
    private TextView abhicashDebitText;
    private boolean mobikwikExpanded;
    private ImageView couponClearIcon;
    private TextView payableAmountText;
    private String selectedGateway;
    private ImageView fareBreakupArrow;
    private View featuredCardDivider;
    private ABCustomTextView offerTitleText;
    private ABCustomTextView couponAppliedLabel;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean isRescheduleBooking;
    private SimpleDateFormat dateFormat;
    private float convenienceFee;
    private AlertDialog confirmDialog2;
    private boolean isPartialPayment;
    private HorizontalScrollView couponScrollView;
    private boolean isReturnBooking;
    private DecimalFormat decimalFormat;
    private Calendar calendar;
    private TextView boardingPointText;
    private StringBuilder passengerNamesBuilder;
    private TextView otherCardTitle;
    private TextView abhicashTotalText;
    private ABSearchData searchData;
    private TextView abhicashUsableText;
    private TextView featuredCardTitle;
    private TextView abhicashAmountText;
    private TextView droppingPointText;
    private TextView travelsNameText;
    private TextView busTypeText;
    private CardView fareDetailsCard;
    private EditText cardNumberEdit;
    private String selectedPaymentType;
    private boolean couponResponseHandled;
    private boolean featuredCardsEnabled;
    private User user;
    private TextView abhicashDebitLabel;
    private ABCustomTextView couponSuccessText;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardExpiryEdit;
    private ABCustomTextView couponSuccessTextTwo;
    private LinearLayout otherCardDescriptionList;
    private ABCustomTextView couponErrorText;
    TransactionAbortCouponDataModel abortCouponData;
    private AssuredPartnerInfo assuredPartnerInfo;
    private ABCustomTextView couponErrorTextTwo;
    ABLoginResponse loginResponse;
    private String selectedBankCode;
    private ABCustomTextView applyCouponButton;
    private LinearLayout upiLayout;
    private EditText cvvEdit;
    private AppPreferences sessionManager;
    private ImageView upiExpandIcon;
    private TextView walletBalanceText;
    private LinearLayout walletLayout;
    private ImageView walletExpandIcon;
    private LinearLayout cardLayout;
    private RelativeLayout upiHeaderLayout;
    private RelativeLayout abhicashInfoLayout;
    private TextView tripDetailsText;
    private LinearLayout netBankingLayout;
    private RelativeLayout otherCardHeader;
    private ImageView netBankingExpandIcon;
    private RelativeLayout walletHeaderLayout;
    private TriangleShapedView upiTriangle;
    private float serviceChargeAmount;
    private RelativeLayout cardHeaderLayout;
    private LinearLayout emiLayout;
    private float extraChargeAmount;
    private RelativeLayout netBankingHeaderLayout;
    private boolean fareBreakupExpanded;
    private boolean abhicashApplied;
    private TriangleShapedView walletTriangle;
    private float abhicashUsed;
    private RelativeLayout featuredCardHeader;
    private boolean cardsExpanded;
    private StringBuilder selectedSeats;
    private boolean gpayExpanded;
    private LinearLayout featuredCardDescriptionList;
    private String gatewayCode;
    private RelativeLayout abhicashLayout;
    private boolean zestMoneyExpanded;
    private LinearLayout abhicashDebitLayout;
    private RelativeLayout abhicashToggleLayout;
    private boolean otherUpiExpanded;
    /**
     * Boxed; it is unboxed on read, so it must be assigned before the first coupon response.
     */
    private Boolean showCouponCard;
    private TransactionAbortCouponDataModel autoAppliedCouponData;
    private float payableAmount;
    private String bookingId;
    private Float abhicashTotal;
    private Float fareAmount;
    private boolean abhicashEnabled;
    private boolean abhicashCapped;
    private float abhicashBalance;
    private float abhicashUsableAmount;
    /**
     * Boxed; it is unboxed on read, so a null throws when a coupon response is handled.
     */
    private Boolean isAutoAppliedCoupon;
    private String operatorId;
    private String serviceId;
    /**
     * Boxed; it is unboxed at the end of refreshFareViews, outside the try.
     */
    private Boolean tripSummaryEnabled;
    private String selectedCardName;
    private boolean twidExpanded;
    private boolean savedCardsExpanded;
    private boolean autoCouponApplied;
    /**
     * Boxed; it is unboxed in refreshFareViews when a user is present.
     */
    private Boolean abhicashHidden;
    private String pendingCouponCode;
    private String couponSource;
    private String couponEntryPoint;
    private boolean loginRequiredForCoupon;
    private boolean resetOnCouponError;

    // Toggles the offers section and collapses every other payment section.
    private void onOffersHeaderClick(View view) {
        // XOR with true flips the offers flag. Every other section is then collapsed, so at most
        // this one stays open.
        offersExpanded ^= true;
        upiExpanded = false;
        cardsExpanded = false;
        savedCardsExpanded = false;
        netBankingExpanded = false;
        walletsExpanded = false;
        emiExpanded = false;
        payLaterExpanded = false;
        simplExpanded = false;
        twidExpanded = false;
        phonePeExpanded = false;
        amazonPayExpanded = false;
        paytmExpanded = false;
        credExpanded = false;
        mobikwikExpanded = false;
        freechargeExpanded = false;
        lazyPayExpanded = false;
        zestMoneyExpanded = false;
        gpayExpanded = false;
        otherUpiExpanded = false;
        cashExpanded = false;
        couponListExpanded = false;
        refreshPaymentOptions();
    }

    /**
     * When selectGateway is true, featuredCardTypes must be non-empty, since get(0) runs before
     * any null or size check. Only the first card type is ever shown.
     */
    private void showFeaturedCardDetails(boolean selectGateway) {
        if (selectGateway) {
            selectGatewayCode(featuredCardTypes.get(0).getCiti_PG_Code());
        }
        if (featuredCardsEnabled) {
            ArrayList<ABPaymentCardType> list = featuredCardTypes;
            if (list != null && list.size() > 0 && featuredCardTypes.get(0).getTitle() != null) {
                featuredCardHeader.setVisibility(0);
                featuredCardTitle.setText(featuredCardTypes.get(0).getTitle());
                featuredCardTitle.setVisibility(0);
            } else {
                featuredCardHeader.setVisibility(8);
                featuredCardTitle.setText("");
                featuredCardTitle.setVisibility(8);
            }
            ArrayList<ABPaymentCardType> list1 = featuredCardTypes;
            // The description check runs after the title check and sets the title's visibility
            // again. A description with a null title shows an empty title view.
            if (list1 != null && list1.size() > 0 && featuredCardTypes.get(0) != null
                    && featuredCardTypes.get(0).getDescription() != null
                    && !TextUtils.isEmpty(featuredCardTypes.get(0).getDescription())) {
                // Old rows are removed first so repeated calls do not stack duplicates.
                featuredCardDescriptionList.removeAllViews();
                // One row per line: "A\n\nB" gives three rows, and the blank middle row keeps its
                // inflated default text.
                String[] lines = featuredCardTypes.get(0).getDescription().split("\n");
                if (lines.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (String line : lines) {
                        // attachToRoot is false because the row is added explicitly below.
                        View view = inflater.inflate(com.app.abhibus.R.layout.row_descriptionline,
                                featuredCardDescriptionList, false);
                        TextView lineText = (TextView) view.findViewById(com.app.abhibus.R.id.descriptionTextView);
                        lineText.setTypeface(sessionManager.getRegularFont());
                        if (line != null && !TextUtils.isEmpty(line)) {
                            lineText.setText(line);
                        }
                        featuredCardDescriptionList.addView(view);
                    }
                }
                featuredCardDescriptionList.setVisibility(0);
                featuredCardTitle.setVisibility(0);
                featuredCardDivider.setVisibility(0);
            } else {
                featuredCardDescriptionList.setVisibility(8);
                featuredCardTitle.setVisibility(8);
                featuredCardDivider.setVisibility(8);
            }
        } else {
            featuredCardHeader.setVisibility(8);
            featuredCardTitle.setText("");
            featuredCardTitle.setVisibility(8);
        }
    }

    /**
     * When selectGateway is true, otherCardTypes must be non-empty, since get(0) runs first. Only
     * the first card type is shown.
     */
    private void showOtherCardDetails(boolean selectGateway) {
        if (selectGateway) {
            selectGatewayCode(otherCardTypes.get(0).getCiti_PG_Code());
        }
        ArrayList<ABPaymentCardType> list = otherCardTypes;
        if (list != null && list.size() > 0 && otherCardTypes.get(0).getTitle() != null) {
            otherCardHeader.setVisibility(0);
            otherCardTitle.setText(otherCardTypes.get(0).getTitle());
            otherCardTitle.setVisibility(0);
        } else {
            otherCardHeader.setVisibility(8);
            otherCardTitle.setText("");
            otherCardTitle.setVisibility(8);
        }
        ArrayList<ABPaymentCardType> list1 = otherCardTypes;
        if (list1 != null && list1.size() > 0 && otherCardTypes.get(0) != null
                && otherCardTypes.get(0).getDescription() != null
                && !TextUtils.isEmpty(otherCardTypes.get(0).getDescription())) {
            // Clears earlier rows so a refresh does not duplicate them.
            otherCardDescriptionList.removeAllViews();
            String[] lines = otherCardTypes.get(0).getDescription().split("\n");
            if (lines.length > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (String line : lines) {
                    View view = inflater.inflate(com.app.abhibus.R.layout.row_descriptionline,
                            otherCardDescriptionList, false);
                    TextView lineText = (TextView) view.findViewById(com.app.abhibus.R.id.descriptionTextView);
                    lineText.setTypeface(sessionManager.getRegularFont());
                    if (line != null && !TextUtils.isEmpty(line)) {
                        lineText.setText(line);
                    }
                    otherCardDescriptionList.addView(view);
                }
            }
            otherCardDescriptionList.setVisibility(0);
            otherCardTitle.setVisibility(0);
            otherCardDivider.setVisibility(0);
        } else {
            otherCardDescriptionList.setVisibility(8);
            otherCardTitle.setVisibility(8);
            otherCardDivider.setVisibility(8);
        }
    }

    /**
     * Static accessor that takes the instance explicitly, so code outside the instance can read
     * the private calendar.
     */
    static Calendar getCalendar(ABFinalPaymentFragment fragment) {
        return fragment.calendar;
    }

    /**
     * Replaces the seat builder by reference, without copying it.
     */
    static void setSelectedSeats(ABFinalPaymentFragment fragment, StringBuilder selectedSeats) {
        fragment.selectedSeats = selectedSeats;
    }

    private void handleCouponResponse(ABLoginResponse response, String couponCode) {
        couponResponseHandled = true;
        // getStatus() must be non-null. Any status other than "Success", in any letter case, takes
        // the failure branch.
        if (response.getStatus().equalsIgnoreCase("Success")) {
            // isAutoAppliedCoupon and showCouponCard are boxed and unboxed here, so both must be
            // set before a response arrives.
            if (isAutoAppliedCoupon) {
                autoCouponApplied = true;
            }
            couponSuccess = true;
            // couponEntryPoint must be non-null; values other than these two leave couponSource
            // unchanged.
            if (couponEntryPoint.equalsIgnoreCase("fromEntry")) {
                couponSource = "manual_entry";
            } else if (couponEntryPoint.equalsIgnoreCase("fromList")) {
                couponSource = "coupon_tray";
            }
            ArrayList<String> gateways = response.getGateways();
            couponGateways = gateways;
            boolean gatewayAvailable;
            // A null or empty gateway list means the coupon names no gateways, so it counts as
            // usable with any of them.
            if (gateways != null && gateways.size() > 0) {
                gatewayAvailable = isGatewayAvailable(response.getGateways());
            } else {
                gatewayAvailable = true;
            }
            // Offer selection is synced only for a typed code while loginResponse is null. Each
            // offer is marked selected when its coupon equals the trimmed entry, ignoring case;
            // all others are cleared.
            if (couponEditText.getText().length() > 0 && loginResponse == null) {
                if (passengerOffers.size() > 0) {
                    for (int i = 0; i < passengerOffers.size(); i++) {
                        passengerOffers.get(i).setOfferSelected(couponEditText.getText().toString().trim()
                                .equalsIgnoreCase(passengerOffers.get(i).getCoupon()));
                    }
                }
                refreshOffersList();
            }
            couponSuccessText.setVisibility(0);
            couponSuccessTextTwo.setVisibility(0);
            couponScrollView.setVisibility(8);
            if (this.showCouponCard) {
                couponAppliedCard.setVisibility(0);
            } else {
                couponAppliedCard.setVisibility(8);
            }
            couponSuccessText.setText(response.getMessage());
            couponSuccessTextTwo.setText(response.getMessage());
            // A null code leaves the typed text in the field.
            if (couponCode != null) {
                couponEditText.setText(couponCode);
            }
            // The field is locked while a coupon is applied, so the code can only be changed
            // through REMOVE.
            applyCouponButton.setText("REMOVE");
            couponEditText.setFocusable(false);
            couponEditText.setClickable(false);
            couponEditText.setCursorVisible(false);
            couponEditText.setFocusableInTouchMode(false);
            applyCouponButton.setTextColor(getResources().getColor(com.app.abhibus.R.color.searchBackGround));
            couponErrorText.setVisibility(8);
            couponInputLayout.setBackground(
                    getResources().getDrawable(com.app.abhibus.R.drawable.rounded_border_enter_coupon));
            couponSuccessText.setTextColor(getResources().getColor(com.app.abhibus.R.color.greenColor));
            couponSuccessTextTwo.setTextColor(getResources().getColor(com.app.abhibus.R.color.greenColor));
            if (bookingRequest != null) {
                EditText text = couponEditText;
                // The booking request gets the code only when the field holds text.
                if (text != null && text.getText() != null && couponEditText.getText().length() > 0) {
                    bookingRequest.setCouponCode(String.valueOf(couponEditText.getText()));
                }
            }
            searchData.setCouponCode(couponCode);
            if (response.getDiscount() != null) {
                searchData.setCouponDiscount(String.valueOf(response.getDiscount()));
                if (response.getCashback() != null) {
                    searchData.setCouponcashback(String.valueOf(response.getCashback()));
                }
                // searchData's discount must be numeric here, because Float.parseFloat throws on
                // any other text.
                updateCouponDiscount(searchData.getCouponDiscount() != null
                        ? Float.parseFloat(searchData.getCouponDiscount()) : 0.0F);
                calculateFinalFare(response.getDiscount(), fareAmount, extraChargeAmount + serviceChargeAmount);
                // Only one popup is chosen, in this order: a positive discount wins over a
                // positive cashback, then a message-only popup, and last the auto-applied popup.
                // The first three need showCouponCard false and a coupon that was not
                // auto-applied.
                if (!this.showCouponCard && Float.parseFloat(response.getDiscount()) > 0.0F
                        && !isAutoAppliedCoupon) {
                    // Discount and cashback popups are shown only when a gateway is available and
                    // loginResponse is null; the message-only popup has neither condition.
                    if (gatewayAvailable && loginResponse == null) {
                        TransactionAbortCouponDataModel model = new TransactionAbortCouponDataModel();
                        model.setCashbackAmt(response.getDiscount());
                        model.setCouponPopupCloseTime("3");
                        model.setCouponTitle(getResources().getString(
                                com.app.abhibus.R.string.rupee_string_with_value, response.getDiscount()));
                        model.setCouponSubtitle("Total Saving!");
                        sessionManager.showCouponPopup(this, model);
                    }
                } else if (!this.showCouponCard && response.getCashback() != null
                        && Float.parseFloat(response.getCashback()) > 0.0F && !isAutoAppliedCoupon) {
                    if (gatewayAvailable && loginResponse == null) {
                        TransactionAbortCouponDataModel model = new TransactionAbortCouponDataModel();
                        model.setCashbackAmt(response.getCashback());
                        model.setCouponPopupCloseTime("3");
                        model.setCouponTitle(getResources().getString(
                                com.app.abhibus.R.string.rupee_string_with_value, response.getCashback()));
                        model.setCouponSubtitle("Instant Cashback!");
                        sessionManager.showCouponPopup(this, model);
                    }
                } else if (!this.showCouponCard && !isAutoAppliedCoupon) {
                    TransactionAbortCouponDataModel model = new TransactionAbortCouponDataModel();
                    model.setCouponPopupCloseTime("3");
                    model.setCouponTitle("");
                    model.setCouponSubtitle(response.getMessage());
                    sessionManager.showCouponPopup(this, model);
                } else {
                    // This branch is reached when the coupon card is shown or the coupon was
                    // auto-applied. abortCouponData is preferred, but only for an auto-applied
                    // coupon; otherwise autoAppliedCouponData is used when present.
                    TransactionAbortCouponDataModel abortCoupon;
                    if (isAutoAppliedCoupon && (abortCoupon = abortCouponData) != null) {
                        couponSource = "auto_applied";
                        sessionManager.showCouponPopup(this, abortCoupon);
                    } else {
                        TransactionAbortCouponDataModel model = autoAppliedCouponData;
                        if (model != null) {
                            couponSource = "auto_applied";
                            sessionManager.showCouponPopup(this, model);
                        }
                    }
                }
                // The payable amount has changed, so the payment choice and AbhiCash are reset and
                // the options are reloaded. Reschedule bookings, or coupons with no available
                // gateway, keep the current selection.
                if (gatewayAvailable && !isRescheduleBooking) {
                    resetPaymentSelection();
                    abhicashUsed = 0.0F;
                    resetAbhicash();
                    refreshFareViews();
                    ABSearchBundle bundle = searchBundle;
                    if (bundle != null && bundle.getAssuredCheck() != null) {
                        bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                    }
                    if (!couponSuccess) {
                        resetCouponOffers();
                    }
                    if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection()
                            .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                        bookingRequest.setReturnTrip("1");
                    }
                    loadPaymentOptions();
                }
            }
            couponClearIcon.setVisibility(8);
            couponResponseHandled = true;
            couponAppliedLabel.setText("Coupon Applied : " + couponCode);
            // A response that lists gateways but none that are available is turned into a failed
            // response and handled again, so the failure branch undoes the success UI shown above.
            // The return skips the gateway filtering and the discount update below.
            if (response.getGateways() != null && response.getGateways().size() > 0) {
                if (!isGatewayAvailable(response.getGateways())) {
                    ABLoginResponse failedResponse = new ABLoginResponse();
                    failedResponse.setStatus("fail");
                    failedResponse.setMessage(getResources().getString(com.app.abhibus.R.string.invalid_coupon));
                    handleCouponResponse(failedResponse, couponCode);
                    return;
                }
                filterGatewaysForCoupon(response.getGateways(), response);
            }
            // The trimmed discount is applied again after gateway filtering.
            if (response.getDiscount() != null) {
                updateCouponDiscount(Float.parseFloat(response.getDiscount().trim()));
            }
        } else {
            couponSuccess = false;
            if (response.getMessage() != null) {
                // With resetOnCouponError set, the coupon is cleared before the error is shown.
                if (resetOnCouponError) {
                    clearCoupon();
                }
                couponScrollView.setVisibility(0);
                couponAppliedCard.setVisibility(8);
                couponSuccessTextTwo.setVisibility(8);
                couponErrorText.setVisibility(0);
                couponInputLayout.setBackgroundResource(com.app.abhibus.R.drawable.rounded_error_enter_coupon_bg);
                couponErrorText.setTextColor(getResources().getColor(com.app.abhibus.R.color.searchBackGround));
                couponErrorText.setText(response.getMessage());
                applyCouponButton.setVisibility(0);
                applyCouponButton.setText("REMOVE");
                couponEditText.setFocusable(false);
                couponEditText.setClickable(false);
                couponEditText.setCursorVisible(false);
                couponEditText.setFocusableInTouchMode(false);
                applyCouponButton.setTextColor(getResources().getColor(com.app.abhibus.R.color.searchBackGround));
                // With no offers listed, the error appears in the second error view instead of the
                // first.
                if (passengerOffers.size() == 0) {
                    couponInputLayout.setBackgroundResource(com.app.abhibus.R.drawable.rounded_error_enter_coupon_bg);
                    couponErrorTextTwo.setVisibility(0);
                    couponErrorText.setVisibility(8);
                    couponErrorTextTwo.setText(response.getMessage());
                }
                if (passengerOffers.size() > 0) {
                    for (int i = 0; i < passengerOffers.size(); i++) {
                        passengerOffers.get(i).setOfferSelected(false);
                    }
                }
                refreshOffersList();
                // The coupon fields are cleared and the fare is recomputed with a zero discount
                // before the payment options are reset.
                searchData.setCouponCode("");
                searchData.setCouponDiscount("0");
                searchData.setCouponcashback("0");
                calculateFinalFare("0", fareAmount, extraChargeAmount + serviceChargeAmount);
                refreshOffersList();
                if (!isRescheduleBooking) {
                    resetPaymentSelection();
                    abhicashUsed = 0.0F;
                    resetAbhicash();
                    refreshFareViews();
                    ABSearchBundle bundle = searchBundle;
                    if (bundle != null && bundle.getAssuredCheck() != null) {
                        bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                    }
                    if (!couponSuccess) {
                        resetCouponOffers();
                    }
                    if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection()
                            .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                        bookingRequest.setReturnTrip("1");
                    }
                    loadPaymentOptions();
                }
            }
            // When login is required, the code is kept in pendingCouponCode for after login.
            // Otherwise the coupon code and discount in searchData end up null, replacing the ""
            // and "0" set above.
            if (response.getIsLoginRequired() != null && response.getIsLoginRequired().equalsIgnoreCase("1")) {
                this.pendingCouponCode = couponCode;
                loginRequiredForCoupon = true;
                showLoginForCoupon(response.getMessage() != null ? response.getMessage()
                        : "Please login to avail this offer", couponCode);
            } else {
                loginRequiredForCoupon = false;
                searchData.setCouponCode(null);
                searchData.setCouponDiscount(null);
            }
        }
    }

    private void updateAbhicashDetails() {
        String usableText = getString(com.app.abhibus.R.string.rupee_string)
                + String.format("%.2f", Float.valueOf(abhicashUsableAmount));
        abhicashUsableText.setText(usableText);
        // When capped, the usable amount is shown; otherwise the full balance is shown. A zero
        // amount hides the section either way.
        if (abhicashCapped) {
            if (abhicashUsableAmount > 0.0F) {
                abhicashLayout.setVisibility(0);
                String amountText = getString(com.app.abhibus.R.string.rupee_string)
                        + String.format("%.2f", Float.valueOf(abhicashUsableAmount));
                abhicashAmountText.setText(amountText);
                updateAbhicashViews();
            } else {
                abhicashLayout.setVisibility(8);
            }
        } else if (abhicashBalance > 0.0F) {
            abhicashLayout.setVisibility(0);
            updateAbhicashViews();
            String amountText = getString(com.app.abhibus.R.string.rupee_string)
                    + String.format("%.2f", Float.valueOf(abhicashBalance));
            abhicashAmountText.setText(amountText);
        } else {
            abhicashLayout.setVisibility(8);
        }
        String totalText = getString(com.app.abhibus.R.string.rupee_string) + decimalFormat.format(abhicashTotal);
        abhicashTotalText.setText(totalText);
        abhicashDebitLayout.setVisibility(0);
        if (abhicashUsableAmount == 0.0) {
            abhicashDebitLayout.setVisibility(8);
        } else {
            abhicashDebitLabel.setTextColor(ContextCompat.getColor(this, com.app.abhibus.R.color.greenColor));
        }
        // Only abhicashApplied decides the final visibility of the debit row; the settings just
        // above are overridden. It still holds its value from before the toggle update at the end
        // of this method.
        if (abhicashApplied) {
            abhicashDebitLayout.setVisibility(0);
        } else {
            abhicashDebitLayout.setVisibility(8);
        }
        ABSearchData data = searchData;
        // Recomputes the fare with the stored coupon discount, or "0" when there is none, before
        // payableAmount is formatted below.
        calculateFinalFare(data != null && data.getCouponDiscount() != null ? searchData.getCouponDiscount() : "0",
                fareAmount, extraChargeAmount + serviceChargeAmount);
        String debitText = getString(com.app.abhibus.R.string.debit_code) + " "
                + getString(com.app.abhibus.R.string.rupee_string)
                + String.format("%.2f", Float.valueOf(abhicashUsableAmount));
        abhicashDebitLabel.setText(debitText);
        // The stored discount must parse as a float; a non-numeric string throws
        // NumberFormatException.
        updateCouponDiscount(searchData.getCouponDiscount() != null
                ? Float.parseFloat(searchData.getCouponDiscount()) : 0.0F);
        abhicashDebitText.setText(debitText);
        String payableText = getString(com.app.abhibus.R.string.rupee_string)
                + String.format("%.2f", Float.valueOf(payableAmount));
        payableAmountText.setText(payableText);
        // The toggle is on only when AbhiCash is enabled and the usable amount is above zero, and
        // abhicashApplied follows it.
        if (abhicashEnabled) {
            if (abhicashUsableAmount > 0.0F) {
                setAbhicashToggle(Boolean.TRUE, "5");
                abhicashApplied = true;
            } else {
                abhicashApplied = false;
                setAbhicashToggle(Boolean.FALSE, "6");
            }
        } else {
            setAbhicashToggle(Boolean.FALSE, "7");
            abhicashApplied = false;
        }
    }

    private void onCouponClearClick(View view) {
        couponClearIcon.setVisibility(8);
        couponEditText.setClickable(true);
        couponEditText.setEnabled(true);
        couponInputLayout.setBackgroundResource(com.app.abhibus.R.drawable.rounded_border_enter_coupon);
        couponErrorTextTwo.setVisibility(8);
        couponErrorText.setVisibility(8);
        couponEditText.setFocusableInTouchMode(true);
        // With text still present, the apply button's handler runs as if tapped; empty text only
        // re-enables the field.
        if (couponEditText.getText().toString().length() > 0) {
            applyCouponButton.performClick();
        }
    }

    private void onFareDetailsClick(View view) {
        // The event is tracked before the details are shown.
        trackEvent("fare");
        showFareDetails();
    }

    private void refreshFareViews() {
        // Boarding and dropping details are refreshed only for a one-way, full-payment booking
        // that is not a reschedule.
        if (!isRescheduleBooking && !isReturnBooking && !isPartialPayment) {
            updateDroppingDetails();
            updateBoardingDetails();
        }
        if (fareBreakupExpanded) {
            fareBreakupLayout.setVisibility(0);
            fareBreakupArrow.setImageResource(2131232282);
        } else {
            fareBreakupLayout.setVisibility(8);
            fareBreakupArrow.setImageResource(2131231772);
        }
        // An exception in the summary or AbhiCash updates is only logged, and the rest of the
        // block is skipped, including updatePayButton. The trip summary below still runs.
        try {
            updateFareSummary();
            if (user != null) {
                // abhicashHidden is unboxed, so it must be non-null whenever a user is present.
                if (abhicashHidden) {
                    abhicashToggleLayout.setVisibility(8);
                } else {
                    abhicashToggleLayout.setVisibility(0);
                }
                abhicashLayout.setVisibility(0);
                updateAbhicashViews();
                abhicashInfoLayout.setVisibility(8);
                updateAbhicashDetails();
            } else {
                abhicashToggleLayout.setVisibility(8);
                abhicashLayout.setVisibility(8);
                abhicashInfoLayout.setVisibility(8);
            }
            updatePayButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // tripSummaryEnabled is unboxed outside the try, so a null here throws to the caller.
        if (tripSummaryEnabled) {
            showTripSummary();
        }
    }

    private void showMessageDialog(String errorMsg) {
        // No dialog is shown once the activity is finishing, because a dialog cannot attach to a
        // closing window.
        if (!ABFinalPaymentFragment.this.isFinishing()) {
            // Clears the in-progress flag so the user can start another payment after an error.
            paymentInProgress = false;
            confirmDialog2 = new AlertDialog.Builder(ABFinalPaymentFragment.this).create();
            confirmDialog2.setMessage(sessionManager.applyRobotoSpan(errorMsg));
            confirmDialog2.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(com.app.abhibus.R.string.alert_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPaymentDialog(ABFinalPaymentFragment.this).dismiss();
                    }
                });
            // A tap outside does not dismiss the dialog, so the user has to press OK.
            confirmDialog2.setCanceledOnTouchOutside(false);
            confirmDialog2.show();
        }
    }

    /**
     * Static read access to the private selected card name.
     */
    static String getSelectedCardName(ABFinalPaymentFragment fragment) {
        return fragment.selectedCardName;
    }

    /**
     * Replaces the instance's date format with the one passed in.
     */
    static void setDateFormat(ABFinalPaymentFragment fragment, SimpleDateFormat format) {
        fragment.dateFormat = format;
    }
}
