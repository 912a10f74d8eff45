package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends BaseActivity and receives payment, login, wallet, coupon and operator callbacks from
 * ABApiClient and the HyperSDK payments callback.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    String returnBoardingLandmark;
    private ABServiceDetails returnServiceDetails;
    private ABSearchBundle searchBundle;
    ABCustomTextView discountLabel;
    String boardingPointName;
    String returnDroppingPoint;
    private TextView cardBalanceView;
    String paymentToken;
    String returnBusTypeName;
    ABCustomTextView journeyDateText;
    ABCustomTextView droppingTimeText;
    ABCustomTextView busPartnerText;
    ABCustomTextView seatNumberText;
    ABCustomTextView boardingPointText2;
    ABCustomTextView droppingPointText2;
    private String offerCode;
    ABCustomTextView busTypeDisplay;
    private TextView cashCardsCount;
    private ABCustomTextView footerText;
    private View contentView;
    private LinearLayout expiryMonthLayout;
    private AlertDialog retryDialog;
    private String couponCode;
    private String appliedCouponCode;
    private ArrayList<ABPaymentCardType> cashCards;
    private TextView addMoneyTxt;
    private ABCustomTextView payNowButton;
    private View dividerView;
    private LinearLayout expiryYearLayout;
    private AlertDialog confirmDialog;
    private LinearLayout edgeOfferLayout;
    private ArrayList<ABPaymentCardType> allCards;
    private boolean isAddMoneyFlow;
    private LinearLayout cardFormLayout;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private String abhicashAmount3;
    private LinearLayout creditErrorLayout;
    private String alternateAmountString;
    ABCustomTextView returnServiceNoText;
    private TextView busTypeText2;
    private String selectedAmount;
    ABCustomTextView boardingPlaceText;
    private ABSearchData returnSearchData;
    ABCustomTextView droppingPlaceText;
    private TextView discountView;
    private ImageView arrowImage;
    private long timerMillis;
    private TextView offerText;
    private EditText cardNumberField;
    private LinearLayout discountFareLayout;
    private EditText cardNumberEdit;
    private ImageView closeIcon;
    private String selectedCardName;
    private LinearLayout netBankContainer;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cvvInput;
    private LinearLayout addMoneyBtnLayout;
    private TextView id;
    ABLoginResponse loginResponse;
    private LinearLayout priceDetailsLayout;
    private EditText cvvEdit;
    private List<String> fareTitles;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout bottomCouponLayout;
    private RelativeLayout rlPartnerInfo;
    private LinearLayout tripDetailsLayoutOne;
    private ImageView atmPinIcon;
    private RelativeLayout continueLayout;
    private TextView walletWarningTxt;
    private RelativeLayout infoOverlayLayout;
    private TriangleShapedView triangleView;
    private RelativeLayout bankLayoutContainer;
    private TextView cancellationInsuranceTitle;
    private ImageView arrowAddMoney;
    private ArrayList<String> returnSeatIds;
    private RelativeLayout topLayout;
    private LinearLayout payableLayout;
    private RelativeLayout bottomLayout;
    /**
     * When positive, shown as the "Coupon Discount" row in the fare breakdown.
     */
    private float amountFactor;
    private LinearLayout tripDetailsLayoutTwo;
    private boolean walletChecked;
    String returnDepartureDateTime;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean couponPending;
    String busPartnerName;
    private LinearLayout walletContainer;
    ABCustomTextView edgeOfferText;
    private StringBuilder cardDigitsBuilder;
    private final String tag;
    private PermissionHandler permissionHandler;
    private final String[] ticketStatusUrlPatterns;
    private final String[] paymentConfirmUrlPatterns;
    private final String[] cardFieldNames;
    private int requestCode;
    private Boolean isCouponEligible;
    private boolean walletForced;
    private String selectedTag;
    private String selectedPaymentMode;
    private float cancellationAmount;
    private float discountAmount;
    private float payableAmount;
    private float totalFare;
    private boolean expanded;
    private Float savedAmount;

    /**
     * Shows the edge-offer "you saved" banner. The total is the ticket offer plus the cancellation
     * and coupon amounts. The payable amount is added too when the wallet is checked and payable
     * is positive. Example: offer 50, cancellation 20, coupon 30, wallet on with payable 100 gives
     * 200.00.
     */
    private void renderOfferLayoutForEdge(float couponAmount) {
        Float ticketOfferAmount;
        // The bundle's saved amount takes precedence over discountAmount. Float.parseFloat throws
        // NumberFormatException on a non-numeric string, and nothing here catches it.
        if(searchBundle != null && searchBundle.getSavedAmt() != null){
            ticketOfferAmount = Float.parseFloat(searchBundle.getSavedAmt());
        }else{
            ticketOfferAmount = discountAmount;
        }

        // With the wallet unchecked, or a payable of zero or less, the payable amount adds nothing
        // to the saved total.
        if (walletChecked && payableAmount > 0) {
            savedAmount = ticketOfferAmount + cancellationAmount + couponAmount + payableAmount;
        } else {
            savedAmount = ticketOfferAmount + cancellationAmount + couponAmount;
        }

        sessionManager.logSilently(TAG, "renderOfferLayoutForEdge: discountAmount -- " + ticketOfferAmount);
        sessionManager.logSilently(TAG, "renderOfferLayoutForEdge: concessionDiscount -- " + cancellationAmount);
        sessionManager.logSilently(TAG, "renderOfferLayoutForEdge: couponAmount -- " + couponAmount);
        sessionManager.logSilently(TAG, "renderOfferLayoutForEdge: eligibleBalance -- " + payableAmount);
        sessionManager.logSilently(TAG, "renderOfferLayoutForEdge: savedAmount -- " + savedAmount);

        // The banner is shown only for a strictly positive total. Zero or a negative total hides
        // it.
        if (savedAmount > 0) {
            String savedTxt;
            // The server text is used only when it holds the "{discount}" placeholder, so the
            // replace below has a target. Otherwise the local string resource is used.
            if (searchBundle.getEdgeDiscountInfo() != null
                    && searchBundle.getEdgeDiscountInfo().getSavedTxt() != null
                    && !searchBundle.getEdgeDiscountInfo().getSavedTxt().isEmpty()
                    && searchBundle.getEdgeDiscountInfo().getSavedTxt().contains("{discount}")) {
                savedTxt = searchBundle.getEdgeDiscountInfo().getSavedTxt();
            } else {
                savedTxt = getString(R.string.you_saved_discount);
            }

            // Two decimals, e.g. 200 becomes "200.00", wrapped by the rupee resource.
            // String.format uses the default locale, so the decimal separator follows the device
            // setting.
            String finalSavedAmountString =
                    getString(R.string.rupee_string_with_value, String.format("%.2f", savedAmount));
            savedTxt = savedTxt.replace("{discount}", finalSavedAmountString);
            // The suffix is appended after substitution so it always ends the text.
            savedTxt = savedTxt + getString(R.string.party_popper_string);

            // Text and visibility change only when both views exist.
            if (edgeOfferText != null && edgeOfferLayout != null) {
                edgeOfferText.setText(savedTxt);
                edgeOfferLayout.setVisibility(View.VISIBLE);
            }

        } else {
            edgeOfferLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static accessors let code outside this class read or set private state.
     */
    static LinearLayout getWalletContainer(ABFinalPaymentFragment abFinalPaymentFragment) {
        return abFinalPaymentFragment.walletContainer;
    }

    static void setRequestCode(ABFinalPaymentFragment abFinalPaymentFragment, int i) {
        abFinalPaymentFragment.requestCode = i;
    }

    /**
     * Rebuilds the net banking rows from cashCards. An empty list hides the whole bank container
     * instead. The container is cleared first so repeated calls do not duplicate rows.
     */
    private void renderNetBankingOptions() {
        if (cashCards.size() > 0) {
            netBankContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < cashCards.size(); i++) {
                View item = inflater.inflate(R.layout.include_netbank, netBankContainer, false);

                LinearLayout bankLayout = item.findViewById(R.id.bankLayout);
                LinearLayout markLayout = item.findViewById(R.id.markLayout);
                ImageView netbankImageView = item.findViewById(R.id.netbankImageView);
                TextView netbankTextView = item.findViewById(R.id.netbankTextView);

                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);

                // Each row's index is stored as its tag so click handling can map a row back to
                // its cashCards entry.
                markLayout.setTag(Integer.valueOf(i));
                bankLayout.setTag(Integer.valueOf(i));

                netbankTextView.setText(cashCards.get(i).getPayTypeName());
                // The logo is loaded only for a non-empty URL.
                if (cashCards.get(i).getPayTypeLogo() != null && cashCards.get(i).getPayTypeLogo().length() > 0) {
                    Picasso.get()
                            .load(cashCards.get(i).getPayTypeLogo())
                            .k(R.drawable.progress_animate)
                            .into(netbankImageView);
                }

                bankLayout.setOnClickListener(this::toggleCardDetails);
                // Sets the logo size after the first layout pass. The listener removes itself, so
                // it runs once per row. It uses requestCode and the image height only when both
                // are non-zero. Otherwise both sides take the same dimension resource and the logo
                // is square.
                netbankImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        netbankImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams_s = (LinearLayout.LayoutParams) netbankImageView.getLayoutParams();
                        if (getRequestCode(ABFinalPaymentFragment.this) != 0 &&
                                getImageHeight(ABFinalPaymentFragment.this) != 0) {
                            layoutParams_s.width = getRequestCode(ABFinalPaymentFragment.this);
                            layoutParams_s.height = getImageHeight(ABFinalPaymentFragment.this);
                        } else {
                            layoutParams_s.width = (int) getResources().getDimension(2131166219);
                            layoutParams_s.height = (int) getResources().getDimension(2131166219);
                        }
                        netbankImageView.setLayoutParams(layoutParams_s);
                    }
                });
                // bankLayout's measured width is only known after layout, so markLayout is sized
                // here to match it, with wrap_content height, in a one-shot listener.
                bankLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bankLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int width = bankLayout.getMeasuredWidth();
                        RelativeLayout.LayoutParams layoutParams_m = (RelativeLayout.LayoutParams) markLayout.getLayoutParams();
                        layoutParams_m.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams_m.width = width;
                        markLayout.setLayoutParams(layoutParams_m);
                    }
                });

                netBankContainer.addView(item);
            }
        } else {
            bankLayoutContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the titles by flow: card payment first, then add-money or prime, otherwise the ticket
     * status list. The result is copied into a new ArrayList because Arrays.asList is fixed-size
     * and writes through to the final array, so add or remove would throw and set would change the
     * field.
     */
    private ArrayList<String> buildTitleList() {
        List<String> titles;

        if (cardPayment){
            titles = Arrays.asList(cardFieldNames);
        } else if (isAddMoneyFlow || isPrimeFlow) {
            titles = Arrays.asList(paymentConfirmUrlPatterns);
        } else {
            titles = Arrays.asList(ticketStatusUrlPatterns);
        }

        return new ArrayList<>(titles);
    }

    /**
     * Marks a coupon as pending and swaps the info overlay for the card form. showInfoOverlay does
     * the reverse.
     */
    private void showCouponForm(View view) {
        couponPending = true;

        cardFormLayout.setVisibility(View.VISIBLE);
        infoOverlayLayout.setVisibility(View.GONE);

    }

    /**
     * Clears the field and its error before opening the expiry-month picker. Any exception from
     * the popup is printed and swallowed so the tap does not end the screen.
     */
    private void clearExpiryMonth(View view) {
        cardNumberEdit.setText("");
        cardNumberEdit.setError(null);
        try {
            showPopupList(getString(R.string.expirymonth));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the discount rows for the fare breakdown: filtered server fares, the operator
     * discount, then coupon and cancellation amounts, each only when present or positive. If
     * mDiscountFares is null or empty, a fresh mutable list is used. Example: amountFactor 45.5
     * adds a "Coupon Discount" row of 45.50.
     */
    private void renderDiscountFares(ArrayList<ABFareObjResponse> mDiscountFares) {
        List<ABFareObjResponse> discountItems = new ArrayList<>();
        discountFareLayout = findViewById(R.id.fareDiscountObjLayout);
        if(mDiscountFares != null && mDiscountFares.size() > 0){
            discountItems = ABKUtil.filterFaresByType(mDiscountFares, "3") ;
        }

        if(buildOperatorDiscountFare2() != null){
            discountItems.add(buildOperatorDiscountFare2());
        }
        if (amountFactor > 0) {
            discountItems.add(createFareObject("Coupon Discount",String.format("%.2f", amountFactor),"0","3","0",Boolean.FALSE));
        }

        if(cancellationAmount > 0){
            discountItems.add(createFareObject("Discount",String.format("%.2f", cancellationAmount),"0","3","0",Boolean.FALSE));
        }

        // The label is visible only when at least one discount row exists.
        discountLabel.setVisibility(View.GONE);
        if(discountItems.size() > 0){
            discountLabel.setVisibility(View.VISIBLE);
        }else{
            discountLabel.setVisibility(View.GONE);
        }

        // The same list is stored on ticketDetails and rendered into the layout.
        ticketDetails.setDiscountFareDetailsList(discountItems);
        renderFareObjects(discountFareLayout, discountItems,null);

    }

    /**
     * Fills the return-journey trip details. The dropping time is set only for a non-empty value.
     */
    private void selectCardTab() {
        journeyDateText.setText(returnDepartureDateTime);
        if (searchBundle.getBoardingPointDateTimeReturnJourney() != null) {
            searchBundle.getBoardingPointDateTimeReturnJourney().length();
        }
        if (searchBundle.getDroppingPointDateTimeReturnJourney() != null
                && searchBundle.getDroppingPointDateTimeReturnJourney().length() > 0) {
            droppingTimeText.setText(formatTravelDateTime(searchBundle.getDroppingPointDateTimeReturnJourney()));
        }

        busPartnerText.setText(busPartnerName);
        seatNumberText.setText(cardDigitsBuilder);
        boardingPointText2.setText(returnBoardingLandmark);
        boardingPlaceText.setText(boardingPointName);

        // Make TextView clickable for phone numbers
        Linkify.addLinks(boardingPlaceText, Patterns.PHONE, "tel:",Linkify.sPhoneNumberMatchFilter,Linkify.sPhoneNumberTransformFilter);
        boardingPlaceText.setMovementMethod(LinkMovementMethod.getInstance());
        Linkify.addLinks(droppingPlaceText, Patterns.PHONE, "tel:",Linkify.sPhoneNumberMatchFilter,Linkify.sPhoneNumberTransformFilter);
        droppingPlaceText.setMovementMethod(LinkMovementMethod.getInstance());
        droppingPlaceText.setText(paymentToken);
        droppingPointText2.setText(returnDroppingPoint);

        if (returnSearchData != null) {
            returnServiceNoText.setText(returnSearchData.getReturnServiceNo());
        }

        busTypeDisplay.setText(returnBusTypeName);

        if(returnServiceDetails != null && returnServiceDetails.getBusTypeName()!= null )
            busTypeText2.setText(returnServiceDetails.getBusTypeName());
        // Passenger details are filled only when return seat ids exist.
        if(returnSeatIds != null)
            populatePassengerDetails(passengers, returnSeatIds);
    }

    static LinearLayout getCreditErrorLayout(ABFinalPaymentFragment abFinalPaymentFragment) {
        return abFinalPaymentFragment.creditErrorLayout;
    }

    static void setTimerMillis(ABFinalPaymentFragment abFinalPaymentFragment, long j) {
        abFinalPaymentFragment.timerMillis = j;
    }

    /**
     * expanded shows the first trip-details layout and hides the second; otherwise the reverse.
     * Exactly one is visible after each call.
     */
    private void toggleTripDetails() {
        if (expanded) {
            tripDetailsLayoutOne.setVisibility(View.VISIBLE);
            tripDetailsLayoutTwo.setVisibility(View.GONE);
        } else {
            tripDetailsLayoutOne.setVisibility(View.GONE);
            tripDetailsLayoutTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the payable text by flow, checked in order: add-money, prime, card payment. The
     * fallback is String.valueOf(totalFare), so 450f gives "450.0", not two decimals.
     */
    private String getPayableAmountText() {
        if(isAddMoneyFlow){
            return abhicashAmount3;
        } else if(isPrimeFlow){
            return alternateAmountString;
        }else if(cardPayment){
            return selectedAmount;
        }
        return String.valueOf(totalFare);
    }

    private void showInfoOverlay(View view) {
        cardFormLayout.setVisibility(View.GONE);
        infoOverlayLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as clearExpiryMonth, for the expiry-year picker on cardNumberField.
     */
    private void clearExpiryYear(View view) {
        cardNumberField.setText("");
        cardNumberField.setError(null);
        try {
            showPopupList(getString(R.string.expiryyear));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
