package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerInfoResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABWalletsList;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionLayout;
import com.zensavel.mobile.viewmodels.PassengerOffersViewModel;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2,
        ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.ProcessInviteListener,
        ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OTPLoginListener, ABApiClient.OperatorInfoCallback, HireBusListener3,
        FareAdapter, ABApiClient.DiscountTagsCallback, ABApiClient.CouponAbortListener {

    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private EditText couponEditText;
    private TextView discountText;
    private boolean complementaryInsurance;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView payableText;
    private boolean generalInsurance;
    private boolean netBankingSelected;
    private TextView headerText;
    private String insurancePartnerName;
    private TextView offersAppliedView;
    private boolean contactNumberChanged;
    CardView freeCancellationCard;
    private Animation slideAnimation;
    private String backToSeatReason;
    private String upiUserName;
    private ABRequest bookingRequest;
    private TextView retryText;
    private PaymentErrorMessageModel paymentErrorModel;
    private PassengerOffersViewModel paymentViewModel;
    private ABCustomTextView cancellationFareText;
    private LinearLayout abhicashDetailsView;
    private String offerSavingsText;
    private ABPassengerInfoResponse passengerInfoResponse;
    private TextView cardMakeText;
    private boolean cardPayment;
    private TextView payModeMessage;
    private ABCustomTextView cancellationSubText;
    private View separateLine;
    private LinearLayout discountLayout;
    private String queryParam;
    private double amazonBalance;
    private String state;
    private TextView passengersDetailsText;
    private ABCustomTextView secureTripText;
    private View dummyView;
    private LinearLayout infoLayout;
    private String paxType;
    private AmazonGatewayRequest amazonGatewayRequest;
    private boolean phonePeInstalled;
    private ArrayList<ABPaymentCardType> popularBankCardList;
    private boolean abhicashDetailsViewed;
    private boolean isAddMoneyFlow;
    private boolean paytmInstalled;
    private ABCustomTextView verifyButton;
    private boolean bookingDetailViewed;
    private View detailsView;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private Bundle paymentBundle;
    private TextView errorText;
    private RelativeLayout cancellationLayout;
    private TextView amountLabel;
    private ABSearchData searchData;
    private TextView bottomNote;
    private Boolean fastFilmSelected;
    private LinearLayout cancellationWrapper;
    private boolean shouldSaveCard;
    private CountDownTimer countDownTimer;
    private ABSavedCardType selectedSavedCard;
    private TextView offerText;
    private StringBuilder eventLog;
    private boolean primeSwitch;
    private TextView addOnText;
    private EditText cardNumberField;
    private StringBuilder couponEventLog;
    private CardView summaryCard;
    private EditText cardNumberEdit;
    private TextView payableAmountText;
    private String jtoken;
    private TextView applyClickText;
    private LinearLayout contactLayout;
    private boolean couponApplied4;
    private boolean emailInputField;
    private String rescheduleTicketNo;
    private boolean isWhatsAppEnabled;
    private String rescheduleTicketAmount;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText couponEditText2;
    private String ticketPrice;
    private String rescheduleOrderId;
    private LinearLayout upiLayout;
    private String validatedMobile;
    TransactionAbortCouponDataModel abortCouponData;
    private String rescheduleToken;
    private String mapHeight;
    private String rescheduleOldDoj;
    private ABPaymentRequest paymentRequest;
    private LinearLayout walletLayout;
    private EditText cvvEdit;
    private String rescheduleOldPaxCount;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout netBankingLayout;
    private ImageView closeIcon;
    private LinearLayout primeLayout;
    private String couponCodeSource;
    private String couponCode4;
    private TextView title;
    private LinearLayout couponLayout;
    private RelativeLayout headerLayout;
    private ImageView arrowImage;
    private TriangleShapedView triangleView;
    private float fastFilmAmount;
    private float returnOperatorDiscount;
    private RelativeLayout bottomLayout;
    private LinearLayout upiAppsLayout;
    private LinearLayout addOnLayout;
    private float operatorDiscount;
    private ABCustomerPGWalletsResponse customerPgWallets;
    private RelativeLayout mainLayout;
    private LinearLayout bookingDetailsContainer;
    private boolean walletChecked;
    private TriangleShapedView offerTriangleView;
    private float payableAmount2;
    private ArrayList<ABPassengerInfo> passengers;
    private RelativeLayout abhicashLayout3;
    private ABPaymentResponse paymentResponse;
    String upiId;
    boolean paypalSelected;
    private int imageHeight;
    private String abhicashDetailOne;
    private String abhicashDetailTwo;
    private Boolean fromSimplOtp;
    private boolean isKeyboardVisible;
    private Float abhicashAmount;
    private Float directOtpSupport;
    private String abhicashTokenOne;
    private String abhicashTokenTwo;
    private String appliedCouponCode;
    private boolean freeCancellationChecked;
    private String actionType;
    private String offerType;
    private boolean fareDetailsExpanded;
    private Boolean isFirstPurchase;
    private boolean basicPaymentPage;
    private boolean collectModeBlocked;
    private boolean isPrimeCancelled;
    private String upiAppName;
    private boolean enteredManualUpi;
    /**
     * Consumed and cleared by getPaymentModeCode the first time a card code is built.
     */
    private String pendingPayTypeSuffix;
    private boolean expansionOpen;
    private boolean fromResumeBooking;
    private Boolean isRescheduleBooking;
    private String couponEntrySource;
    private Boolean fromQuickBooking;
    private Boolean paymentStatusOpened;
    /**
     * Must be non-null before showBackToSeatDialog runs, because it is unboxed there.
     */
    Boolean backToSeatShown;

    /**
     * Any toggle, expand or collapse, marks the booking details as viewed.
     */
    private void onExpansionToggled(ExpansionLayout expansionLayout, boolean expanded)
    {
        bookingDetailViewed = true;
    }

    private void onLayoutClick(View v) {
        resetOptions();
    }

    /**
     * Builds a hyphen-separated payment mode code from the selected card, or from the request and
     * screen state when no card is given. Example: type "Credit Cards", payTypeName "Visa Card",
     * enable_juspay "1" and no collect mode gives "creditcard-visacard-juspay". The result is an
     * empty string when nothing matches.
     */
    private String getPaymentModeCode(ABPaymentCardType card, ABPaymentRequest req) {
        StringBuilder paymentModeCode = new StringBuilder();
        if (card != null) {
            if (card.getType() != null && card.getType().length() > 0) {
                if (card.getType().equalsIgnoreCase("Credit Cards"))
                    paymentModeCode.append("creditcard");
                else if (card.getType().equalsIgnoreCase("Debit Cards"))
                    paymentModeCode.append("debitcard");
                else if (card.getType().equalsIgnoreCase("Net Banking"))
                    paymentModeCode.append("netbanking");
                else if (card.getType().equalsIgnoreCase("CRED"))
                    paymentModeCode.append("cred");
                else if (card.getType().equalsIgnoreCase("Simpl"))
                    paymentModeCode.append("simpl");
                else if (card.getType().equalsIgnoreCase("LazyPay"))
                    paymentModeCode.append("lazypay");
                else if (card.getType().equalsIgnoreCase("ola Post paids"))
                    paymentModeCode.append("olamoney");
                else if (card.getType().equalsIgnoreCase("Amazon Pay")) {
                    paymentModeCode.append("amazonpay");
                } else if (card.getType().equalsIgnoreCase("upi")) {
                    paymentModeCode.append("upi");
                } else if (card.getType().equalsIgnoreCase("paypal")) {
                    paymentModeCode.append("paypal");
                } else if (card.getType().equalsIgnoreCase(getString(R.string.credPay))) {
                    paymentModeCode.append("cred");
                } else if (card.getType().equalsIgnoreCase("phonepe") || card.getType().equalsIgnoreCase(getString(R.string.phone_pe))) {
                    paymentModeCode.append("phonepe");
                } else if (card.getType().equalsIgnoreCase("Google Pay") || card.getType().equalsIgnoreCase("tez")) {
                    paymentModeCode.append("gpay");
                } else if (card.getType().equalsIgnoreCase("Wallets")) {
                    // When prime is cancelled, a wallet selection is reported as "upi" rather than
                    // "wallet".
                    if (isPrimeCancelled)
                        paymentModeCode.append("upi");
                    else
                        paymentModeCode.append("wallet");
                }
                // The hyphen is appended whenever the type is non-empty, even for a type that
                // matched none of the branches above. Such a type yields a code that starts with
                // "-".
                paymentModeCode.append("-");
            }
            // Only types outside this list add their pay type name, for example cards, net banking
            // and wallets. Spaces are stripped and the name is lower-cased, so "HDFC Bank" becomes
            // "hdfcbank". "amazon pay" is compared case-insensitively, which also covers "Amazon
            // Pay".
            if (card.getType() != null && !card.getType().equalsIgnoreCase("CRED") && !card.getType().equalsIgnoreCase("Simpl") && !card.getType().equalsIgnoreCase("phonepe") && !card.getType().equalsIgnoreCase(getString(R.string.phone_pe)) && !card.getType().equalsIgnoreCase(getString(R.string.credPay)) && !card.getType().equalsIgnoreCase("tez") && !card.getType().equalsIgnoreCase("Google Pay") && !card.getType().equalsIgnoreCase("paypal") && !card.getType().equalsIgnoreCase("upi") && !card.getType().equalsIgnoreCase("amazon pay") && !card.getType().equalsIgnoreCase("ola Post paids") && !card.getType().equalsIgnoreCase("LazyPay")) {
                String payTypeName = card.getPayTypeName();
                if (payTypeName != null) {
                    paymentModeCode.append(payTypeName.replaceAll(" ", "").toLowerCase());
                    paymentModeCode.append("-");
                }
            }

            // The pending suffix is used once and then cleared, so a second call for the same card
            // returns a code without it. Call order matters wherever this code is logged.
            if (pendingPayTypeSuffix != null && pendingPayTypeSuffix.length() > 0) {
                paymentModeCode.append(pendingPayTypeSuffix);
                paymentModeCode.append("-");
                pendingPayTypeSuffix = "";
            }

            // Juspay takes precedence over the SDK flag. Any value other than "1" in both fields
            // falls back to "gateway".
            if (card.getEnable_juspay() != null && card.getEnable_juspay().equalsIgnoreCase("1"))
                paymentModeCode.append("juspay");
            else if (card.getIsSdk() != null && card.getIsSdk().equalsIgnoreCase("1"))
                paymentModeCode.append("sdk");
            else
                paymentModeCode.append("gateway");


            // "0" appends "-collect" and "1" appends "-intent". Any other value appends nothing.
            // Nothing is appended either while prime is cancelled or collect mode is blocked.
            if (card.getEnable_collect_mode() != null) {
                if (!isPrimeCancelled && !collectModeBlocked) {
                    if (card.getEnable_collect_mode().equalsIgnoreCase("0")) {
                        paymentModeCode.append("-");
                        paymentModeCode.append("collect");
                    } else if (card.getEnable_collect_mode().equalsIgnoreCase("1")) {
                        paymentModeCode.append("-");
                        paymentModeCode.append("intent");
                    }
                }
            }
        } else {
            // Without a card, the order of checks decides the code. If walletChecked is true but
            // the abhicash layout is hidden, the result is empty and the later branches are not
            // tried.
            if (req != null && req.getCardtype() != null && req.getCardtype().equalsIgnoreCase("twidpay")) {
                paymentModeCode.append("twidpay-gateway");
            } else if (walletChecked) {
                if (abhicashLayout3.getVisibility() == View.VISIBLE) {
                    paymentModeCode.append("abhicash-gateway");
                }
            } else if (isRescheduleBooking && payableAmount2 == 0) {
                paymentModeCode.append("reschedule-gateway");
            } else if (mapHeight.equalsIgnoreCase("Saved Cards"))
                paymentModeCode.append("savedcards-juspay");
        }
        return paymentModeCode.toString();
    }

    /**
     * Applies the free cancellation add-on: shows loading, reveals the cancellation views, hides
     * the offer card and sends the updated booking details.
     */
    private void applyFreeCancellation() {

        showLoadingState();
        cancellationWrapper.setVisibility(View.VISIBLE);
        // The booking request is created on first use, so the setters below always have a target.
        if (bookingRequest == null)
            bookingRequest = new ABRequest();

        offerType = "FC";
        actionType = "remove";

        cancellationLayout.setVisibility(View.VISIBLE);
        cancellationFareText.setVisibility(View.VISIBLE);

        freeCancellationCard.setVisibility(View.GONE);
        secureTripText.setText("Secure Trip with Free Cancellation");

        // The fare is only reset when search data carries a free cancellation amount.
        if (searchData != null && searchData.getFreeCancellationAmount() != null) {
            fareDetailsExpanded = true;
            freeCancellationChecked = false;
            resetFareAndRefresh();
        }

        prepareWalletRequest();

        if (searchBundle != null && searchBundle.getAssuredCheck() != null) {
            bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
        }

        if (!couponApplied) {
            refreshSummaryCard();
        }

        // The return-trip flag must be set before applyBookingDetails so that the request includes
        // it.
        if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
            bookingRequest.setReturnTrip("1");

        applyBookingDetails();

        trackPaymentEvent("addon_click", "");

        updateAddOnText();
    }

    static EditText getMobileInput(ABFinalPaymentFragment fragment) {
        return fragment.cardNumberEdit;
    }

    static void setPaymentFlag(ABFinalPaymentFragment fragment, boolean value) {
        fragment.phonePeInstalled = value;
    }

    /**
     * Sends everything the status screen needs and opens it. Any exception, such as a null
     * paymentResponse or paymentBundle, is only printed, and the user stays on this screen.
     */
    private void submitPaymentConfirmation(String status) {

        try {
            ABPaymentConfirmationRequest confirmationRequest = new ABPaymentConfirmationRequest();
            confirmationRequest.setOrderId(paymentResponse.getOrder_id());
            confirmationRequest.setPaymentRefId(paymentResponse.getPaymentRefId());
            confirmationRequest.setStatus(status);
            confirmationRequest.setAmount(paymentResponse.getFinalPaymentAmount());
            if (sessionManager.getUser() != null)
                confirmationRequest.setCustomerId(sessionManager.getUser().getKey());

            paymentBundle.putSerializable("abPaymentConfirmationRequest", confirmationRequest);
            paymentBundle.putSerializable("PassengerDetailList", passengers);
            paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);
            paymentBundle.putSerializable("searchBundle", searchBundle);
            paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);
            if (amazonGatewayRequest != null)
                paymentBundle.putSerializable("AmazonGatewayRequest", amazonGatewayRequest);
            paymentBundle.putDouble("fastFilmAmount", fastFilmAmount);
            paymentBundle.putString("operator_discount", String.valueOf(operatorDiscount));
            paymentBundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
            // fastFilmSelected is a Boolean that is unboxed here. A null value throws before the
            // status screen is opened.
            paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);
            paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);
            paymentBundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
            paymentBundle.putBoolean("isComplementaryInsurance", complementaryInsurance);
            paymentBundle.putBoolean("isGeneralInsurance", generalInsurance);

            if (insurancePartnerName != null)
                paymentBundle.putString("insurancePartnerName", insurancePartnerName);
            paymentBundle.putString("couponCode", couponCode4);
            paymentBundle.putBoolean("isContactNumberChanged", contactNumberChanged);
            paymentBundle.putBoolean("netBank", netBankingSelected);
            paymentBundle.putString("paymentModeName", mapHeight);
            paymentBundle.putBoolean("isSavedCard", selectedSavedCard != null);
            paymentBundle.putBoolean("shouldSave", shouldSaveCard);
            paymentBundle.putBoolean("isPrimeSwitch", primeSwitch);
            paymentBundle.putString("couponCodeSource", couponCodeSource);
            // Marked as a top UPI option when collect mode is blocked or the UPI id was typed in
            // by hand.
            paymentBundle.putBoolean("isTopUPIOption", (collectModeBlocked) || (enteredManualUpi));
            paymentBundle.putString("upiAppName", upiAppName);
            paymentBundle.putBoolean("isEnteredManualUPI", enteredManualUpi);
            paymentBundle.putString("upiUserName", upiUserName);
            paymentBundle.putString("upiId", sessionManager.getUpiId());
            // Saved card details take precedence. For a new card, type and make are only sent when
            // a holder name is present.
            if (selectedSavedCard != null) {
                paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
                paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());
            } else {
                String cardHolderNamee = getCardHolderName();
                if (cardHolderNamee != null && !cardHolderNamee.isEmpty()) {
                    paymentBundle.putString("cardType", mapHeight);
                    paymentBundle.putString("cardMake", cardHolderNamee);
                }
            }
            trackPaymentSelection(true);
            trackSavedCards();
            Intent intent = new Intent(ABFinalPaymentFragment.this, ABPaymentStatusActivity.class);

            paymentBundle.putString("paidAmount", paymentResponse.getFinalPaymentAmount());

            // PENDING_VBV is recorded in the bundle and also decides below how the status screen
            // is launched.
            if (status.equalsIgnoreCase("PENDING_VBV"))
                paymentBundle.putString("paymentStatusInFinal", "PENDING_VBV");

            intent.putExtra("paymentInfo", paymentBundle);
            intent.putExtra("failure_order", buildPaymentBundle());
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
            intent.putExtra("blockOffers", blockOffers);
            // Set before launching so the flag is already true while the status screen is in
            // front.
            paymentStatusOpened = Boolean.TRUE;
            // A pending VBV result is opened for result with request code 999 and this screen
            // stays alive. Every other status finishes this screen and stops the countdown.
            if (status.equalsIgnoreCase("PENDING_VBV")) {
                startActivityForResult(intent, 999);
            } else {
                startActivity(intent);
                finish();
                // countDownTimer must be non-null here. Otherwise the exception is raised after
                // the status screen has already been started.
                countDownTimer.cancel();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is sent as an empty string when no user is logged in. The result comes back through
     * this instance's callback.
     */
    private void fetchCustomerInfo(String mobile) {
        ABCustomerInfoRequest customerInfoRequest = new ABCustomerInfoRequest();
        customerInfoRequest.setKey(sessionManager != null && sessionManager.getUser() != null && sessionManager.getUser().getKey() != null ? sessionManager.getUser().getKey() : "");
        customerInfoRequest.setMobile(mobile);
        ABApiClient.getInstance().getCustomerInfo(customerInfoRequest, this);
    }

    private static void noOpClick(View v) {

    }

    private void onRetryClick2(View v) {
        resetOptions();
    }

    /**
     * The Amazon gateway request is only added for payment modes "10" and "5". The same bundle is
     * modified and returned.
     */
    private Bundle addAmazonGatewayExtras(Bundle paymentInfo) {
        if (amazonGatewayRequest != null && paymentRequest != null && paymentRequest.getPaymentMode() != null && (paymentRequest.getPaymentMode().equalsIgnoreCase("10") || paymentRequest.getPaymentMode().equalsIgnoreCase("5"))) {
            paymentInfo.putSerializable("amazonGatewayRequest", amazonGatewayRequest);
        }
        return paymentInfo;
    }

    private void showBackToSeatDialog(float amount) {
        // The dialog is shown at most once while backToSeatShown stays true. The field is unboxed,
        // so it must be non-null.
        if (!backToSeatShown) {
            backToSeatShown = true;
            trackPaymentEvent("payment_back", "");
            trackPaymentEvent("payment_cancel_popup_exp", "");

            // The discount list is joined with ", ". With only wallet and coupon discounts it
            // becomes ", wallet, coupons". With edge and wallet it becomes "edge, wallet".
            String couponDetails = "";
            if (paymentViewModel.hasEdgeDiscount(ticketDetails))
                couponDetails = "edge";

            if (paymentViewModel.hasWalletDiscount(ticketDetails))
                couponDetails = couponDetails + ", wallet";

            if (paymentViewModel.hasCouponDiscount(ticketDetails))
                couponDetails = couponDetails + ", coupons";

            String finalCouponDetails = couponDetails;
            // The basic page uses the older dialog, which receives neither the discount list nor
            // the amount.
            if (basicPaymentPage) {
                CustomDialogBackToSeat.showBackToSeatDialog(this, R.string.back_to_seat_payment_error,
                        action -> applyEmptyOverlay(action), () -> clearEligibility(),
                        0, paymentErrorModel, backToSeatReason, null, null);
            } else {
                CustomDialogBackToSeat.showNewBackToSeatDialog(isRescheduleBooking, payableAmount2, finalCouponDetails, this, R.string.back_to_seat_payment_error,
                        action -> handleAction(action), () -> clearPromoFlag(),
                        0, paymentErrorModel, getBackToSeatMessage(), null, null, abortCouponData, amount, expansionOpen, getSavingsTags2(), getSavingsTags()
                        );
            }
        }

    }

    static EditText getEmailInput(ABFinalPaymentFragment fragment) {
        return fragment.cardNumberField;
    }

    static void setSelectedIndex(ABFinalPaymentFragment fragment, int value) {
        fragment.imageHeight = value;
    }

    /**
     * Skips the request when the button already reads "Verified". The verification result arrives
     * through this instance's callback.
     */
    private void verifyVpa(String vpa) {
        if (sessionManager.isWifiOrMobileConnected()) {
            if (!verifyButton.getText().toString().equalsIgnoreCase("Verified")) {
                refreshSummaryCard();
                ABRequest request = new ABRequest();
                request.setCustomerVpa(vpa);
                ABApiClient.getInstance().verifyCustomerVpa(request, this);
            }
        } else {
            showMessageDialog(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Returns the token of the first SIMPL wallet with a non-empty token, or an empty string when
     * there is none or the list is empty.
     */
    private String findSimplWalletToken() {
        if (customerPgWallets == null || customerPgWallets.getList() == null || customerPgWallets.getList().isEmpty()) {
            return "";
        }
        for (ABWalletsList wallet : customerPgWallets.getList()) {
            if (wallet.getToken() != null && !wallet.getToken().isEmpty() && wallet.getWallet() != null && wallet.getWallet().equalsIgnoreCase("SIMPL")) {
                return wallet.getToken();
            }
        }
        return "";
    }

    private void onAbhicashDetailsClick(View v) {
        trackPaymentEvent("abhicash_details_viewed", "");
        abhicashDetailsViewed = true;
        trackPaymentEvent("payment_abhicash_moredetails", "");
        sessionManager.showAbhiCashPromo(ABFinalPaymentFragment.this, directOtpSupport, abhicashAmount, abhicashDetailOne, abhicashDetailTwo, abhicashTokenOne, abhicashTokenTwo);
    }

    /**
     * Applies or removes a coupon, depending on whether one is currently applied. Input of two
     * characters or fewer does nothing and shows no loading state.
     */
    private void onCouponApplyClick(View v) {

        if (sessionManager.isWifiOrMobileConnected()) { // Network is available
            expansionOpen = false;
            if (couponEditText.getText().toString().length() > 2) {
                showLoadingState();
                // Removal clears the applied code and resets the coupon fields in searchData to ""
                // and "0". It also unselects every passenger offer before the savings text is
                // rebuilt.
                if (couponApplied4) { // remove coupon clicked
                    trackCouponEvent("coupon_removed", couponEditText.getText().toString(), "", null, "");

                    appliedCouponCode = "";
                    couponEditText.setText("");

                    searchData.setCouponCode("");
                    searchData.setCouponDiscount("0");
                    searchData.setCouponcashback("0");

                    couponEditText.setClickable(true);
                    couponEditText.setEnabled(true);
                    couponEditText.setFocusableInTouchMode(true);

                    for (int i = 0; i < passengerOffers.size(); i++) {
                        passengerOffers.get(i).setOfferSelected(false);
                    }
                    // Savings are rebuilt with a coupon discount of "0" plus the sum of both
                    // operator discounts.
                    buildSavingsText("0", directOtpSupport, operatorDiscount + returnOperatorDiscount);
                    populateOfferLayout();

                    // In the add-money flow the booking request is not rebuilt, but the payment
                    // mode is still refreshed below.
                    if (!isAddMoneyFlow) {
                        prepareWalletRequest();
                        // The payable amount is zeroed before calculateTotalAmount recomputes it.
                        payableAmount2 = 0f;
                        calculateTotalAmount();
                        refreshPaymentViews();
                        bookingRequest.setCouponCode(null);
                        if (searchBundle != null && searchBundle.getAssuredCheck() != null) {
                            bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
                        }

                        if (!couponApplied) {
                            refreshSummaryCard();
                        }

                        // The return-trip flag must be set before applyBookingDetails so that the
                        // request includes it.
                        if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                            bookingRequest.setReturnTrip("1");

                        applyBookingDetails();
                    }
                    refreshPaymentMode();

                } else if (couponEditText.getText().toString().length() > 2) {
                    // The entry source is recorded before validation so it is available to
                    // validateCoupon.
                    couponEntrySource = "fromEntry";
                    validateCoupon(couponEditText.getText().toString(), false);
                }

            }
        } else {
            // Without a network connection only a message is shown, and the coupon section is
            // collapsed if visible.
            showMessageDialog(getString(R.string.no_internet_connection));
            collapseIfVisible();
        }
    }

}
