package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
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
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo;
import com.zensavel.mobile.datamodel.ABUpiRedirection;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.LockableScrollView;
import com.zensavel.mobile.view.screens.ABBottomSheetTicketDetailFragment;
import com.google.gson.Gson;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/**
 * Screen for the final payment step, built as an activity that receives results from the payment,
 * login, wallet, coupon and hire-bus calls through the interfaces listed here.
 */
public class ABFinalPaymentFragment extends BaseActivity
        implements InteractorCallback,
                Animation.AnimationListener,
                ABApiClient.TwidPayCallback,
                ABApiClient.QuickWalletCallback,
                ABApiClient.PaymentConfirmListener,
                ABApiClient.LoginPasswordListener,
                ABApiClient.PaymentCallback2,
                ABApiClient.LoginFallbackListener,
                HyperPaymentsCallback,
                ABApiClient.SimplEligibilityCallback,
                ABApiClient.CustomerPgWalletsCallback,
                ABApiClient.OperatorInfoCallback,
                ABApiClient.CustomerCallback,
                ABApiClient.PaymentStatusAltListener,
                HireBusListener3,
                FareAdapter,
                ABApiClient.LoginTertiaryListener,
                ABApiClient.CouponAbortListener {
    private String expiryMonth;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private String cardCvv;
    private boolean complementaryInsurance;
    private boolean generalInsurance;
    private TextView summaryText;
    private String insurancePartnerName;
    private boolean contactNumberChanged;
    ABCustomTextView onwardFareView;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private List<ABHireOnWayPoints> onwardWayPoints;
    CardView headerCard;
    private List<ABHireRetWayPoints> returnWayPoints;
    private PassengerRequestModel passengerRequest;
    private LinearLayout bottomPayLayout;
    private String cardType;
    private ABPaymentCardResponse paymentCardResponse;
    private Map<String, ABUpiRedirection> upiRedirections;
    private TextView toolbarTitle;
    private View overlayView;
    private View savedUpiDivider;
    private String expiryYear;
    private String darshanDate;
    private ABTTDDharshanSlotInfo darshanSlotInfo;
    private ABCustomTextView payWithUpiText;
    private int selectedOptionIndex;
    private String paymentReference;
    private ArrayList<PassengerRequestModel> passengerRequestList;
    private TextView amountText;
    private ABCustomTextView upiHintText;
    private View cardDivider;
    private LinearLayout walletLayout;
    Dialog loadingDialog;
    private boolean isAddMoneyFlow;
    private float slideOffset;
    private boolean isHireBusFlow;
    private String insuranceType;
    ABCustomTextView returnFareView;
    private String serviceKey;
    private boolean isPrimeFlow;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private TextView netPayableText;
    private String abhicashAmount;
    private String finalPaymentAmount;
    private Bundle paymentBundle;
    private LockableScrollView scrollView;
    private TextView totalFareText;
    private ABCustomTextView upiIdText;
    private StringBuilder selectedSeats;
    private String addressData;
    private LinearLayout slideLayout;
    private String companyName;
    private Boolean fastFilmSelected;
    private ArrayList<ABSavedCardType> savedCards;
    private String getCancellationContainer;
    private String alternateRouteCrossSell;
    private String alternateDateCrossSell;
    private TextView offerTitleText;
    private StringBuilder detailsBuilder;
    private boolean primeSwitch;
    private TextView discountText;
    private EditText cardNumberEdit;
    private String paymentStatus;
    private boolean isOlaPostpaid;
    private boolean backToSeatOnCancel;
    private User user;
    private LinearLayout savedUpiLayout;
    private boolean isWhatsAppEnabled;
    private String primeCode;
    private String rescheduleTicketAmount;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText nameOnCardEdit;
    private StringBuilder summaryBuilder;
    ABRequest request;
    private LinearLayout cardLayout;
    private LinearLayout netBankingLayout;
    private String paymentMode;
    private ArrayList<String> blockedPgCodes;
    private EditText expiryMonthEdit;
    private String bankHint;
    ABLoginResponse loginResponse2;
    private String couponGatewaySuccessMessage;
    private ABPaymentRequest paymentRequest;
    private LinearLayout walletOptionsLayout;
    private EditText cvvEdit;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout upiLayout;
    private LinearLayout paymentOptionsLayout;
    private String passengerMobile;
    private ImageView closeIcon;
    private String couponCodeSource;
    private JSONObject upiTxnJson;
    String fareType_label;
    private String couponCode4;
    private String emailId;
    private ImageView arrowIcon;
    private float returnOperatorDiscount;
    private RelativeLayout headerLayout;
    private LinearLayout cardDetailsLayout;
    private float operatorDiscount;
    private ABSeatListResponse seatListResponse;
    private RelativeLayout footerLayout;
    private LinearLayout couponLayout;
    private RelativeLayout expandedTitleLayout;
    private boolean walletChecked;
    private float payableAmount;
    private RelativeLayout collapsedTitleLayout;
    private ArrayList<ABPassengerInfo> passengers;
    private StringBuilder cardNumberBuilder;
    private ArrayList<ABFareObjResponse> fareList;
    private StringBuilder altCardNumberBuilder;
    private String onwardTicketKey;
    private ArrayList<ABFareObjResponse> rtnFareDetails;
    private String returnTicketKey;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private boolean savedCardSelected;
    private Boolean isCouponEligible;
    private String selectedBankCode;
    private String cardHolderName;
    private boolean freeCancellationChecked;
    private boolean assuredCancellationSwitch;
    private boolean couponRemoved;
    private final int maxRetries;
    private String orderIdAtSeatBlock;
    private String cardToken;
    private Boolean isRescheduleBooking;
    private float rescheduleRefundAmount;

    // Stores the current booking state so it can be resumed later.
    private void buildQuickBooking() {
        if (!AppPreferences.getInstance().isResumeBookingEnabled()) {
            return;
        }
        ABQuickBooking booking = new ABQuickBooking();
        booking.setSearchBundle(searchBundle);
        booking.setPassengerDetailsList(passengers);
        booking.setFareDetails(fareList);
        booking.setRtnFareDetails(rtnFareDetails);
        booking.setOperatorDiscount(String.valueOf(operatorDiscount));
        booking.setReturnOperatorDiscount(String.valueOf(returnOperatorDiscount));
        booking.setAbPaymentCardResponse(paymentCardResponse);
        booking.setSavedPaymentCardTypeList(savedCards);
        booking.setFastFilmSelected(fastFilmSelected);
        booking.setInsuranceType(insuranceType);
        booking.setCouponCodeApplied(couponApplied);
        booking.setCouponCodeSource(couponCodeSource);
        String couponGatewaySuccessMessage = this.couponGatewaySuccessMessage;
        // The gateway success message and the bank hint are stored only as a pair; if either is
        // null, neither is written.
        if (couponGatewaySuccessMessage != null && bankHint != null) {
            booking.setCouponGatewaySuccessMessage(couponGatewaySuccessMessage);
            booking.setCouponNonRelatedPaymentOptionMessage(bankHint);
        }
        ArrayList<String> blockedPgCodes = this.blockedPgCodes;
        // Coupon gateways are set only when the list exists, so a null list leaves the booking's
        // own default in place.
        if (blockedPgCodes != null) {
            booking.setCouponGateways(blockedPgCodes);
        }
        booking.setCouponCode(couponCode4);
        booking.setComplementaryInsurance(complementaryInsurance);
        booking.setGeneralInsurance(generalInsurance);
        booking.setInsurancePartnerName(insurancePartnerName);
        booking.setContactNumberChanged(contactNumberChanged);
        booking.setFreeCancellationSwitch(freeCancellationChecked);
        booking.setAssuredCancellationSwitch(assuredCancellationSwitch);
        booking.setPrimeSwitch(primeSwitch);
        booking.setEnabledWhatsApp(isWhatsAppEnabled);
        booking.setOlaPostEligible(isOlaPostpaid);
        // Several setters below take fields whose names differ from the setter's name; keep each
        // pairing as written when renaming, or restoring the booking reads back other values.
        booking.setLazyPayEligible(backToSeatOnCancel);
        String serviceKey = this.serviceKey;
        if (serviceKey != null) {
            booking.setServiceKey(serviceKey);
        }
        booking.setFromAlternateRouteCrossSell(alternateRouteCrossSell);
        booking.setFromAlternateDateCrossSell(alternateDateCrossSell);
        booking.setPassengerMobile(passengerMobile);
        booking.setPassengerEmail(emailId);
        booking.setUpiRedirection(upiRedirections);
        booking.setFinalPaymentAmount(finalPaymentAmount);
        booking.setOffersList(passengerOffers);
        booking.setAddressData(addressData);
        booking.setCompanyNameData(companyName);
        booking.setRegistrationNumberData(getCancellationContainer);
        booking.setOfferSelectedPos(fareType_label);
        booking.setAbCouponRequest(request);
        booking.setOnCouponValidateResponse(loginResponse2);
        booking.setCredEligible(couponRemoved);
        booking.setTtdDharshanREquestForBooking(darshanSlotInfo);
        booking.setDarshanDate(darshanDate);
        // Passengers are stored as a Gson JSON string; a null list is written as the text "null".
        booking.setPassengers(new Gson().toJson(passengerRequestList));
        booking.setCredInitiated(AppPreferences.getInstance().isLoggedIn());
        // upiTxnJson must be set before this runs, because toString() is called on it without a
        // null check.
        booking.setUpiTxnString(upiTxnJson.toString());
        booking.setOrderIdAtSeatBlock(orderIdAtSeatBlock);
        booking.setOnwardTicketKeyAtSeatBlock(onwardTicketKey);
        booking.setReturnTicketKeyAtSeatBlock(returnTicketKey);
        booking.setBlockOffers(blockOffers);
        Bundle bundle = paymentBundle;
        if (bundle != null) {
            // The search bundle is converted to a map only when one was received.
            booking.setSearchInfoMap(ABKUtil.bundleToMap(bundle));
        }
        // Saved last, after every field has been copied, so the stored booking is always complete.
        AppPreferences.getInstance().saveQuickBooking(booking);
    }

    /**
     * Static accessor that takes the instance, giving other classes in this package read access to
     * the private slide layout.
     */
    static LinearLayout getSlideLayout(ABFinalPaymentFragment fragment) {
        return fragment.slideLayout;
    }

    /**
     * Static setter that takes the instance, letting code outside the class record the sheet's
     * slide offset.
     */
    static void setSlideOffset(ABFinalPaymentFragment fragment, float offset) {
        fragment.slideOffset = offset;
    }

    /**
     * Opens the ticket detail bottom sheet. Type "trip" (any case) shows trip data; every other
     * value shows fare data and tracks whether the trip is round or onward.
     */
    private void showTicketDetailSheet(String type) {
        ABBottomSheetTicketDetailFragment fragment = new ABBottomSheetTicketDetailFragment();
        Bundle bundle = new Bundle();
        if (type.equalsIgnoreCase("trip")) {
            bundle.putString("type", "tripData");
            trackPaymentEvent("payment_bus_details_viewed", "");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            if (this.ticketDetails.getReturnEnable()) {
                map.put("Trip type", "round trip");
            } else {
                map.put("Trip type", "onward");
            }
            AppPreferences.getInstance().trackEvent("payment_fare_details_viewed", map);
            bundle.putString("type", "fareData");
        }
        // isRescheduleBooking is a Boolean that is unboxed here, so it must be set before this
        // sheet can open.
        if (isRescheduleBooking) {
            TicketDetailsModel ticketDetails = this.ticketDetails;
            Boolean enabled = Boolean.TRUE;
            ticketDetails.setRescheduleBooking(enabled);
            this.ticketDetails.setReScheduleTicketAmount(rescheduleTicketAmount);
            this.ticketDetails.setReScheduleTicketAmount(rescheduleTicketAmount);
            // Nothing left to pay: the difference is refunded instead
            if (payableAmount == 0.0F) {
                this.ticketDetails.setToShowRescheduleRefund(enabled);
                // The refund is always shown as a positive amount, e.g. -150.0 is shown as 150.0.
                this.ticketDetails.setRescheduleAmountTobeRefund(Math.abs(rescheduleRefundAmount));
            } else {
                this.ticketDetails.setToShowRescheduleRefund(Boolean.FALSE);
            }
        } else {
            this.ticketDetails.setRescheduleBooking(Boolean.FALSE);
        }
        // ticketDetails is changed in place before it is put in the bundle, so these flags stay on
        // the same object for later calls.
        bundle.putSerializable("ticketDetails", this.ticketDetails);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "Ticket");
    }

    /**
     * Shows the saved UPI ID for a logged-in user and, when asked, fetches customer info. A
     * logged-in user is fetched with an empty key; a guest is fetched with the guest key, or an
     * empty string when there is none.
     */
    private void setupUpiSection(boolean fetchCustomer) {
        User loggedInUser = sessionManager.getUser();
        String fallback = "";
        if (loggedInUser != null) {
            User currentUser = sessionManager.getUser();
            user = currentUser;
            // The saved UPI row appears only when the ID is non-empty and passes the session's UPI
            // check; otherwise it stays as the layout left it.
            if (currentUser != null && currentUser.getUpiId() != null && user.getUpiId().length() > 0
                    && sessionManager.isValidUpiId(user.getUpiId())) {
                upiIdText.setText(user.getUpiId());
                payWithUpiText.setText(getResources().getString(com.app.abhibus.R.string.pay_with_another_upi_id));
                // 0 is View.VISIBLE and 8 is View.GONE in the setVisibility calls in this class.
                savedUpiDivider.setVisibility(0);
                savedUpiLayout.setVisibility(0);
            }
            if (fetchCustomer) {
                fetchCustomerInfo("");
            }
        } else {
            payWithUpiText.setText(getResources().getString(com.app.abhibus.R.string.pay_with_upi_id));
            if (fetchCustomer) {
                fetchCustomerInfo(sessionManager.getGuestUserKey() != null ? sessionManager.getGuestUserKey() : fallback);
            }
        }
    }

    // Updates the toolbar title depending on how far the payment screen is scrolled.
    private void updateTitleOnScroll(Rect rect) {
        int scrollY = scrollView.getScrollY();
        // Every scroll saves the current position as a string preference.
        AppPreferences.getInstance().setPreference("scrollViewPosition", String.valueOf(scrollY));
        // While the scroll stays within the header card's height, the plain payment title is
        // shown; after that the title becomes "Pay" with the rupee sign and the total fare.
        if (scrollY < headerCard.getHeight()) {
            toolbarTitle.setText(sessionManager.getRobotoRegularSpan(getString(com.app.abhibus.R.string.payment_title)));
        } else {
            if (onwardFareView.getText() != null) {
                toolbarTitle.setText(sessionManager.getRobotoRegularSpan("Pay " + getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare()));
            }
            if (returnFareView.getText() != null) {
                toolbarTitle.setText(sessionManager.getRobotoRegularSpan("Pay " + getString(com.app.abhibus.R.string.rupee_string) + ticketDetails.getTotalFare()));
            }
        }
        // Add-on text is refreshed on every scroll, before the visibility checks below.
        updateAddOnText();
        View view = totalFareText;
        if (view != null || paymentOptionsLayout != null) {
            // When neither the total fare nor the payment options are visible at all, the net
            // payable amount goes into the action bar and the bottom pay bar is hidden.
            if (!view.getLocalVisibleRect(rect) && !paymentOptionsLayout.getLocalVisibleRect(rect)) {
                getSupportActionBar()
                        .setTitle(sessionManager.getRobotoRegularSpan(getString(com.app.abhibus.R.string.netpayable)) + " " + netPayableText.getText().toString());
                bottomPayLayout.setVisibility(8);
            } else if (totalFareText.getLocalVisibleRect(rect) && rect.height() >= totalFareText.getHeight() && paymentOptionsLayout.getLocalVisibleRect(rect)
                    && rect.height() >= paymentOptionsLayout.getHeight()) {
                getSupportActionBar().setTitle(sessionManager.getRobotoRegularSpan(getString(com.app.abhibus.R.string.payment_title)));
                toolbarTitle.setText(sessionManager.getRobotoRegularSpan(getString(com.app.abhibus.R.string.payment_title)));
                // In the add-money, prime and hire-bus flows the bottom pay bar stays hidden in
                // both of the lower cases.
                if (isAddMoneyFlow || isPrimeFlow || isHireBusFlow) {
                    bottomPayLayout.setVisibility(8);
                }
            } else {
                expandedTitleLayout.setVisibility(8);
                collapsedTitleLayout.setVisibility(0);
                if (isAddMoneyFlow || isPrimeFlow || isHireBusFlow) {
                    bottomPayLayout.setVisibility(8);
                }
            }
        }
    }

    private void onExpiryMonthClick(View view) {
        // The old month and any error are cleared before the picker opens, so a cancelled pick
        // leaves the field empty.
        expiryMonthEdit.setText("");
        expiryMonthEdit.setError(null);
        try {
            showPopupList(getString(com.app.abhibus.R.string.expirymonth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the payment request for the current flow (hire bus, add money, prime or bus booking) and submits it.
    private void preparePaymentRequest(String paymentMode) {
        // Request objects are created anew on every call, so no field carries over from an earlier
        // attempt.
        this.paymentMode = paymentMode;
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onwardWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        if (isHireBusFlow) {
            // The hire-bus booking details are filled in first; the card fields are then added to
            // paymentRequest.
            fillHireBookingRequest();
            paymentRequest.setPaymentMode(this.paymentMode);
            paymentRequest.setCard_type(cardType);
            String cardToken = this.cardToken;
            // With a saved-card token, the raw card fields are sent empty and only the token
            // identifies the card.
            if (cardToken != null && !cardToken.isEmpty()) {
                paymentRequest.setCvv("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardNumber("");
                paymentRequest.setExpDate("");
                paymentRequest.setExpiryMonth("");
                paymentRequest.setExpiryYear("");
                paymentRequest.setPg_card_token(this.cardToken);
            } else {
                paymentRequest.setCvv(cardCvv);
                paymentRequest.setNameOnCard(cardHolderName);
                StringBuilder cardNumberBuilder = this.cardNumberBuilder;
                // The card number comes from the main builder, else from the alternate one; when
                // both are empty or null, no card number is set.
                if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) {
                    paymentRequest.setCardNumber(this.cardNumberBuilder.toString());
                } else {
                    StringBuilder altCardNumberBuilder = this.altCardNumberBuilder;
                    if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) {
                        paymentRequest.setCardNumber(this.altCardNumberBuilder.toString());
                    }
                }
                // The expiry date is month and year joined as stored, e.g. "08" and "27" give
                // "0827".
                paymentRequest.setExpDate(expiryMonth + expiryYear);
                paymentRequest.setExpiryMonth(expiryMonth);
                paymentRequest.setExpiryYear(expiryYear);
            }
            paymentRequest.setAtm_pin_auth_support("0");
        } else if (isAddMoneyFlow) {
            String cardToken = this.cardToken;
            if (cardToken != null && !cardToken.isEmpty()) {
                paymentRequest.setCvv("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardNumber("");
                paymentRequest.setExpDate("");
                paymentRequest.setExpiryMonth("");
                paymentRequest.setExpiryYear("");
                paymentRequest.setPg_card_token(this.cardToken);
            } else {
                paymentRequest.setCvv(cardCvv);
                paymentRequest.setNameOnCard(cardHolderName);
                StringBuilder cardNumberBuilder = this.cardNumberBuilder;
                if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) {
                    paymentRequest.setCardNumber(this.cardNumberBuilder.toString());
                } else {
                    StringBuilder altCardNumberBuilder = this.altCardNumberBuilder;
                    if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) {
                        paymentRequest.setCardNumber(this.altCardNumberBuilder.toString());
                    }
                }
                paymentRequest.setExpDate(expiryMonth + expiryYear);
                paymentRequest.setExpiryMonth(expiryMonth);
                paymentRequest.setExpiryYear(expiryYear);
            }
            // The user key is sent when a user is logged in, otherwise an empty string.
            if (sessionManager.getUser() != null) {
                paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                paymentRequest.setKey("");
            }
            paymentRequest.setPaymentMode(this.paymentMode);
            paymentRequest.setAbhicash(abhicashAmount);
            paymentRequest.setCardtype(cardType);
            paymentRequest.setIs_add_money(true);
        } else if (isPrimeFlow) {
            String cardToken = this.cardToken;
            if (cardToken != null && !cardToken.isEmpty()) {
                paymentRequest.setCvv("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardNumber("");
                paymentRequest.setExpDate("");
                paymentRequest.setExpiryMonth("");
                paymentRequest.setExpiryYear("");
                paymentRequest.setPg_card_token(this.cardToken);
            } else {
                paymentRequest.setCvv(cardCvv);
                paymentRequest.setNameOnCard(cardHolderName);
                StringBuilder cardNumberBuilder = this.cardNumberBuilder;
                if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) {
                    paymentRequest.setCardNumber(this.cardNumberBuilder.toString());
                } else {
                    StringBuilder altCardNumberBuilder = this.altCardNumberBuilder;
                    if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) {
                        paymentRequest.setCardNumber(this.altCardNumberBuilder.toString());
                    }
                }
                paymentRequest.setExpDate(expiryMonth + expiryYear);
                paymentRequest.setExpiryMonth(expiryMonth);
                paymentRequest.setExpiryYear(expiryYear);
            }
            if (sessionManager.getUser() != null) {
                paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
            } else {
                paymentRequest.setKey("");
            }
            paymentRequest.setPaymentMode(this.paymentMode);
            paymentRequest.setCardtype(cardType);
            String primeCode = this.primeCode;
            // A prime code held by this screen takes priority over the one in the session.
            if (primeCode != null) {
                paymentRequest.setPrime(primeCode);
            } else {
                paymentRequest.setPrime(sessionManager.getPrimeId());
            }
            paymentRequest.setIs_prime(true);
            // When the wallet is checked, a flow-specific code is sent (the prime and bus flows
            // use different ones); when unchecked, an empty string is sent.
            if (walletChecked) {
                paymentRequest.setWalletCheck("1124");
            } else {
                paymentRequest.setWalletCheck("");
            }
        } else {
            // The bus flow needs at least one passenger; email and mobile are taken from the first
            // passenger only.
            ABPassengerInfo info = passengers.get(0);
            String cardToken = this.cardToken;
            if (cardToken != null && !cardToken.isEmpty()) {
                paymentRequest.setCvv("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardNumber("");
                paymentRequest.setExpDate("");
                paymentRequest.setExpiryMonth("");
                paymentRequest.setExpiryYear("");
                paymentRequest.setPg_card_token(this.cardToken);
            } else {
                paymentRequest.setCvv(cardCvv);
                paymentRequest.setNameOnCard(cardHolderName);
                StringBuilder cardNumberBuilder = this.cardNumberBuilder;
                if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) {
                    paymentRequest.setCardNumber(this.cardNumberBuilder.toString());
                } else {
                    StringBuilder altCardNumberBuilder = this.altCardNumberBuilder;
                    if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) {
                        paymentRequest.setCardNumber(this.altCardNumberBuilder.toString());
                    }
                }
                paymentRequest.setExpDate(expiryMonth + expiryYear);
                paymentRequest.setExpiryMonth(expiryMonth);
                paymentRequest.setExpiryYear(expiryYear);
            }
            paymentRequest.setEmailID(info.getEmail());
            paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
            paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
            paymentRequest.setPaymentMode(this.paymentMode);
            paymentRequest.setCardtype(cardType);
            passengerRequests = new ArrayList<>();
            for (int index = 0; index < passengers.size(); index++) {
                (passengerRequest = new PassengerRequestModel()).setGender(passengers.get(index).getGender());
                passengerRequest.setAdultAge(passengers.get(index).getAge());
                // First word is the first name, the rest make up the last name
                String[] nameParts = passengers.get(index).getFullname().split("[\\s,.]+");
                passengerRequest.setAdultName(nameParts[0]);
                if (nameParts.length != 1) {
                    try {
                        StringBuilder builder = new StringBuilder();
                        for (int partIndex = 1; partIndex < nameParts.length; partIndex++) {
                            builder.append(nameParts[partIndex]);
                            if (partIndex < nameParts.length - 1) {
                                builder.append(" ");
                            }
                        }
                        passengerRequest.setLastName(builder.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On failure, the last name falls back to just the second word.
                        passengerRequest.setLastName(nameParts[1]);
                    }
                } else {
                    // Single-word names are sent with an empty last name.
                    passengerRequest.setLastName("");
                }
                passengerRequests.add(passengerRequest);
            }
            paymentRequest.setPassengers(passengerRequests);
            // The journey date is taken from the seat list response, which must be loaded by this
            // point.
            paymentRequest.setJdate(seatListResponse.getJourneyDate());
            if (walletChecked) {
                paymentRequest.setWalletCheck("1117");
            } else {
                paymentRequest.setWalletCheck("");
            }
            // selectedSeats must be set before this is called.
            paymentRequest.setSelectedSeats(selectedSeats.toString());
        }
        // Every flow submits through the same call once its request is built.
        submitPayment();
    }
}
