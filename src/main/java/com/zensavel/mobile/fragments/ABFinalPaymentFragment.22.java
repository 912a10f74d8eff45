package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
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
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABFreeCancellation;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.viewmodels.PassengerOffersViewModel;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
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
        HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener,
        ABApiClient.CouponAbortListener {

    private EditText upiIdInput;
    private ABSearchBundle searchBundle;
    CardView addOnCardOne;
    CardView addOnCardTwo;
    String droppingPointName;
    CardView freeCancellationCard;
    String busType;
    CardView freeCancellationCard2;
    ABCustomTextView sourceText;
    ABCustomTextView destinationText;
    String boardingPlace;
    ABCustomTextView boardingTimeText;
    String droppingPlace;
    ABCustomTextView droppingDateTimeText;
    ABCustomTextView busPartnerText;
    ABCustomTextView seatNumbersText;
    private PassengerOffersViewModel paymentViewModel;
    private ABCustomTextView cancellationFareText;
    ABCustomTextView boardingPointText;
    private ABCustomTextView cancellationSubText;
    ABCustomTextView droppingPointText;
    private ABCustomTextView secureTripText;
    RelativeLayout fareTypeTwoLayout;
    ABCustomTextView busTypeText;
    ABCustomTextView summarySourceText;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    ABCustomTextView summaryDestinationText;
    private RelativeLayout baseFareLayout;
    private Dialog progressDialog;
    private RelativeLayout cancellationLayout;
    private LinearLayout paymentOptionsLayout;
    ABCustomTextView serviceNumberText;
    private ABSearchData searchData;
    private TextView busTypeNameText;
    private TextView offerText;
    ABCustomTextView boardingPlaceText;
    private LinearLayout cancellationWrapper;
    private TextView additionalAmountText;
    private String selectedPaymentMode;
    private TextView totalAmountText;
    private StringBuilder detailsBuilder;
    private TextView walletBalanceText;
    private LinearLayout walletLayout;
    private TextView couponTitleText;
    ABCustomTextView droppingPlaceText;
    private boolean isCheckboxChecked;
    private LinearLayout savedCardsLayout;
    private ImageView checkboxImage;
    private LinearLayout netBankingLayout;
    private TextView payableAmountText;
    private TextView payButtonText;
    private EditText creditCardCvvInput;
    private ImageView couponApplyButton;
    private String couponCode;
    private EditText creditCardExpiryInput;
    private LinearLayout upiLayout;
    private EditText creditCardNumberInput;
    private ArrayList<String> selectedSeats;
    private EditText creditCardNameInput;
    private EditText mobileNumberInput;
    ABRequest request;
    private LinearLayout creditCardLayout;
    private EditText debitCardCvvInput;
    ABLoginResponse loginResponse;
    private LinearLayout debitCardLayout;
    private EditText debitCardExpiryInput;
    private String selectedBankCode;
    private LinearLayout emiLayout;
    private EditText debitCardNumberInput;
    private AppPreferences sessionManager;
    private ImageView creditCardArrow;
    private EditText debitCardNameInput;
    TicketDetailsModel ticketDetails;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout payLaterLayout;
    private EditText emailInput;
    private ABPaymentCardType payLaterCardType;
    private ImageView debitCardArrow;
    private ABCustomTextView operatorNameText;
    String journeyDate;
    private String selectedWalletCode;
    private ABCustomTextView journeyDateText;
    ABCustomTextView addOnSubText;
    private RelativeLayout addOnLayout;
    private String selectedBankName;
    private RelativeLayout discountLayout;
    String sourceName;
    private TextView walletNameText;
    private LinearLayout couponLayout;
    private ImageView upiArrow;
    private float couponDiscount;
    private ABCustomTextView departureDateText;
    ABCustomTextView addOnTitleText;
    String destinationName;
    private RelativeLayout headerLayout;
    private LinearLayout cardDetailsLayout;
    private float additionalAmount;
    private float walletAmount;
    private ABCustomTextView travellersText;
    private LinearLayout fareTypeOneLayout;
    ABCustomTextView addOnAmountText;
    private RelativeLayout bottomLayout;
    ABCustomTextView discountAmountText;
    String boardingTime;
    private LinearLayout additionalAmountLayout;
    ABCustomTextView baseFareAmountText;
    private ArrayList<ABPassengerInfo> passengers;
    ABCustomTextView inclusiveFareAmountText;
    String busPartner;
    ABCustomTextView fareLabelText;
    private StringBuilder seatNumbers;
    String boardingPoint;
    private ABServiceDetails serviceDetails;
    private final String screenName;
    private final String pageName;
    private String paymentMethodType;
    private Boolean isWalletSelected;
    private String transactionId;
    private boolean fareDetailsExpanded;
    private Boolean isInclusiveFareEnabled;
    private String fareDetailsType;

    private void updateFreeCancellation(ABFreeCancellation cancellationData) {

        // The whole cancellation section shows only when there is no TTD slot data and
        // cancellation data was passed in; otherwise the wrapper is hidden and nothing below runs.
        if(searchBundle.getTtdSlotDetailData() == null && cancellationData != null) {

            // Free cancellation counts as already added when the amount is non-null and not
            // exactly the text "0.0" (case ignored), so "0" or "0.00" would count as added. The
            // compact card shows it only while fare details are collapsed.
            if (searchData.getFreeCancellationAmount() != null && !searchData.getFreeCancellationAmount().equalsIgnoreCase("0.0") && !fareDetailsExpanded) {
                cancellationLayout.setVisibility(View.GONE);
                cancellationFareText.setVisibility(View.GONE);
                freeCancellationCard.setVisibility(View.VISIBLE);
                secureTripText.setText("Trip Secured with Free Cancellation");
            } else {
                cancellationWrapper.setVisibility(View.VISIBLE);
                cancellationLayout.setVisibility(View.VISIBLE);
                cancellationFareText.setVisibility(View.VISIBLE);
                freeCancellationCard.setVisibility(View.GONE);
                secureTripText.setText("Secure Trip with Free Cancellation");
            }

            // Listeners are set again on every call, replacing any earlier ones on the same cards.
            freeCancellationCard.setOnClickListener(v -> showFareDetails2(v));
            freeCancellationCard2.setOnClickListener(v -> onFareDetailsClick(v));

            // A null or empty fare leaves the previous fare text in place rather than blanking it.
            if(cancellationData.getCalculatedFare() != null && !cancellationData.getCalculatedFare().isEmpty()){
                cancellationFareText.setText(this.getResources().getString(com.app.abhibus.R.string.rupee_string_with_value,cancellationData.getCalculatedFare()));
            }

            if(cancellationData.getSubText() != null && !cancellationData.getSubText().isEmpty()){
                String subText = cancellationData.getSubText();
                cancellationSubText.setText(subText);
                cancellationSubText.setVisibility(View.VISIBLE);
            } else {
                cancellationSubText.setVisibility(View.GONE);
            }
        } else {
            cancellationWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Clears error and focus on every payment input, both card forms, UPI, mobile and email, so no
     * field keeps an error from a mode the user has left.
     */
    private void clearInputErrors() {
        creditCardNumberInput.setError(null);
        creditCardNumberInput.clearFocus();
        creditCardNameInput.setError(null);
        creditCardNameInput.clearFocus();
        creditCardExpiryInput.setError(null);
        creditCardExpiryInput.clearFocus();
        creditCardCvvInput.setError(null);
        creditCardCvvInput.clearFocus();
        debitCardNumberInput.setError(null);
        debitCardNumberInput.clearFocus();
        debitCardNameInput.setError(null);
        debitCardNameInput.clearFocus();
        debitCardExpiryInput.setError(null);
        debitCardExpiryInput.clearFocus();
        debitCardCvvInput.setError(null);
        debitCardCvvInput.clearFocus();
        upiIdInput.setError(null);
        upiIdInput.clearFocus();
        mobileNumberInput.setError(null);
        mobileNumberInput.clearFocus();
        emailInput.setError(null);
        emailInput.clearFocus();
    }

    // Shows the additional amount with the rupee sign and returns it without; hides the row when it is zero.
    private String getFormattedAdditionalAmount() {
        // The text is built before the zero check. For example, 12.5 shows as the rupee sign plus
        // "12.50" and returns "12.50", while 0 returns "" and hides the row. A non-zero amount
        // does not set the row back to visible here.
        String amountText = getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", Float.valueOf(additionalAmount));
        if (additionalAmount == 0.0) {
            additionalAmountLayout.setVisibility(View.GONE);
            return "";
        }
        additionalAmountText.setText(amountText);
        return String.format("%.2f", Float.valueOf(additionalAmount));
    }

    /**
     * The flag is flipped first and the icon follows it, so the flag is what later code should
     * read.
     */
    private void onCheckboxClick(View view) {
        if (isCheckboxChecked) {
            isCheckboxChecked = false;
            try {
                // If the ContextCompat lookup throws, the same drawable is fetched through
                // Resources instead.
                checkboxImage.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
            } catch (Exception error) {
                checkboxImage.setImageDrawable(getResources().getDrawable(2131231720));
            }
        } else {
            isCheckboxChecked = true;
            try {
                checkboxImage.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            } catch (Exception error) {
                checkboxImage.setImageDrawable(getResources().getDrawable(2131231729));
            }
        }
    }

    private void onResetOptionsClick(View view) {
        resetOptions();
    }

    private void populateTripDetails() {
        sourceText.setText(sourceName);
        summarySourceText.setText(sourceName);
        destinationText.setText(destinationName);
        summaryDestinationText.setText(destinationName);
        // One onward timestamp in "yyyy-MM-dd HH:mm" feeds the header date ("EEE, dd MMM") and the
        // ticket's boarding time ("HH:mm") and date ("dd MMM"). A null or empty value leaves all
        // of them unset.
        if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null
                && searchBundle.getBoardingPointDateTimeOnwardJourney().length() > 0) {
            departureDateText.setText(sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM", searchBundle.getBoardingPointDateTimeOnwardJourney()));
            journeyDateText.setText(sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM", searchBundle.getBoardingPointDateTimeOnwardJourney()));
            ticketDetails.setBoardingTime(sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", searchBundle.getBoardingPointDateTimeOnwardJourney()));
            ticketDetails.setBoardingDate(sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM", searchBundle.getBoardingPointDateTimeOnwardJourney()));
        }
        boardingTimeText.setText(boardingTime);
        // Same rule for the dropping timestamp; the on-screen text goes through
        // formatTravelDateTime while the ticket keeps separate time and date fields.
        if (searchBundle.getDroppingPointDateTimeOnwardJourney() != null
                && searchBundle.getDroppingPointDateTimeOnwardJourney().length() > 0) {
            droppingDateTimeText.setText(formatTravelDateTime(searchBundle.getDroppingPointDateTimeOnwardJourney()));
            ticketDetails.setDroppingTime(sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", searchBundle.getDroppingPointDateTimeOnwardJourney()));
            ticketDetails.setDroppingDate(sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM", searchBundle.getDroppingPointDateTimeOnwardJourney()));
        }
        boardingPointText.setText(boardingPoint);
        busPartnerText.setText(busPartner);
        seatNumbersText.setText(seatNumbers);
        ticketDetails.setBusPartner(busPartner);
        // String.valueOf on a null builder yields the text "null", not an empty string.
        ticketDetails.setSeatNo(String.valueOf(seatNumbers));
        ticketDetails.setBoardingPoint(boardingPoint);
        ticketDetails.setBoardingPlace(boardingPlace);
        boardingPlaceText.setText(boardingPlace);
        // Makes phone numbers in the address tappable
        Linkify.addLinks(boardingPlaceText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter);
        boardingPlaceText.setMovementMethod(LinkMovementMethod.getInstance());
        ticketDetails.setDroppingPlace(droppingPlace);
        droppingPlaceText.setText(droppingPlace);
        Linkify.addLinks(droppingPlaceText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter);
        droppingPlaceText.setMovementMethod(LinkMovementMethod.getInstance());
        droppingPointText.setText(droppingPointName);
        ticketDetails.setDroppingPoint(droppingPointName);
        // Return journeys show only the operator name; one-way journeys append the bus type after
        // a comma.
        if (ticketDetails.getReturnEnable()) {
            operatorNameText.setText(serviceDetails.getTravelerAgentName());
        } else {
            operatorNameText.setText(serviceDetails.getTravelerAgentName() + ", " + busType);
        }
        ticketDetails.setBusType(busType);
        busTypeText.setText(busType);
        ticketDetails.setServiceNo(searchData.getOnwardServiceNo());
        serviceNumberText.setText(searchData.getOnwardServiceNo());
        busTypeNameText.setText(serviceDetails.getBusTypeName());
        // The label is singular for exactly one seat: 1 gives "1 Traveller", 3 gives "3
        // Travellers". A null or empty seat list leaves the text unchanged.
        if (selectedSeats != null && selectedSeats.size() > 0) {
            String travellerLabel = selectedSeats.size() == 1 ? "Traveller" : "Travellers";
            travellersText.setText(selectedSeats.size() + " " + travellerLabel);
        }
        // Runs after every ticketDetails field above has been filled in.
        populatePassengerDetails(passengers, selectedSeats);
    }

    private void populateFareDetails() {
        // The UI config picks between the two fare details layouts
        if (uiConfig != null && !uiConfig.getNewUserFareDetailsType().isEmpty()
                && uiConfig.getNewUserFareDetailsType().equalsIgnoreCase("2")) {
            fareTypeOneLayout.setVisibility(View.GONE);
            fareTypeTwoLayout.setVisibility(View.VISIBLE);
            fareDetailsType = "type-2";
        } else if (uiConfig != null && !uiConfig.getNewUserFareDetailsType().isEmpty()
                && uiConfig.getNewUserFareDetailsType().equalsIgnoreCase("1")) {
            fareTypeOneLayout.setVisibility(View.VISIBLE);
            fareTypeTwoLayout.setVisibility(View.GONE);
            fareDetailsType = "type-1";
        }
        // A value of "0" hides the first add-on card up front; the loop below shows it again only
        // when the value is "1".
        if (uiConfig != null && !uiConfig.getFareDetailsAddOnButton().isEmpty()
                && uiConfig.getFareDetailsAddOnButton().equalsIgnoreCase("0")) {
            addOnCardOne.setVisibility(View.GONE);
        }
        // The Boolean is unboxed here, so it must be set before this runs, or a
        // NullPointerException is thrown.
        if (isInclusiveFareEnabled) {
            fareLabelText.setText("Base Fare");
            baseFareLayout.setVisibility(View.VISIBLE);
            // With more than one inclusive entry and TTD off, the base and inclusive amounts show
            // on separate rows. An amount that is exactly "0.0" keeps the row's earlier text.
            if (ticketDetails.getInclusiveFareDetailsList().size() > 1 && !searchBundle.isTTDEnabled()) {
                String baseFareValue = paymentViewModel.getBaseFareAmount(ticketDetails);
                String inclusiveFareValue = paymentViewModel.getInclusiveFareAmount(ticketDetails);
                if (baseFareValue != null && !baseFareValue.equalsIgnoreCase("0.0")) {
                    baseFareAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, baseFareValue));
                }
                if (inclusiveFareValue != null && !inclusiveFareValue.equalsIgnoreCase("0.0")) {
                    inclusiveFareAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, inclusiveFareValue));
                }
            } else {
                // Otherwise a single row shows the first entry's own title and amount. An empty
                // list leaves the label as "Base Fare" and the amount untouched.
                baseFareLayout.setVisibility(View.GONE);
                if (!ticketDetails.getInclusiveFareDetailsList().isEmpty()) {
                    fareLabelText.setText(((ABFareObjResponse) ticketDetails.getInclusiveFareDetailsList().get(0)).getTitle());
                    baseFareAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_value,
                            ((ABFareObjResponse) ticketDetails.getInclusiveFareDetailsList().get(0)).getAmount()));
                }
            }
        } else {
            // Without inclusive fares the total goes into the base fare text, and the separate
            // base row stays hidden.
            baseFareLayout.setVisibility(View.GONE);
            baseFareAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_value, paymentViewModel.getTotalFareAmount(ticketDetails)));
        }
        String discount = paymentViewModel.getDiscountAmount(ticketDetails);
        // Compared as text, so only exactly "0.0" hides the discount row. A null discount would
        // throw here.
        if (!discount.equalsIgnoreCase("0.0")) {
            discountLayout.setVisibility(View.VISIBLE);
            discountAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_minus, discount));
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        ArrayList<ABFareObjResponse> addOnFareList = paymentViewModel.getAddOnFareList(ticketDetails);
        if (addOnFareList != null && addOnFareList.size() > 0) {
            try {
                // Every entry writes to the same views and cards, so the last entry in the list
                // decides what is shown.
                for (ABFareObjResponse response : addOnFareList) {
                    // The title check is case-sensitive. A free cancellation add-on is hidden when
                    // TTD booking info exists; any other add-on shows the row.
                    if (response.getTitle().contains("Free") && searchBundle.getTtdSlotDetailData() != null
                            && searchBundle.getTtdSlotDetailData().getTtdBookingInfo() != null) {
                        addOnLayout.setVisibility(View.GONE);
                    } else {
                        addOnLayout.setVisibility(View.VISIBLE);
                    }
                    if (response.getDisable() != null && response.getDisable()) {
                        // A disabled add-on is greyed out and struck through
                        addOnTitleText.setTextColor(getResources().getColor(com.app.abhibus.R.color.assured_per_pax_text_color));
                        addOnAmountText.setTextColor(getResources().getColor(com.app.abhibus.R.color.assured_per_pax_text_color));
                        addOnAmountText.setPaintFlags(addOnAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        addOnCardOne.setVisibility(View.GONE);
                        if (uiConfig != null && !uiConfig.getFareDetailsAddOnButton().isEmpty()
                                && uiConfig.getFareDetailsAddOnButton().equalsIgnoreCase("1")) {
                            addOnCardTwo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The views are reused, so an enabled add-on must clear the strike-through
                        // bit and restore the colour left by a disabled one.
                        addOnAmountText.setPaintFlags(addOnAmountText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        addOnTitleText.setTextColor(getResources().getColor(com.app.abhibus.R.color.blue_text_color));
                        addOnAmountText.setTextColor(getResources().getColor(com.app.abhibus.R.color.blue_text_color));
                        if (uiConfig != null && !uiConfig.getFareDetailsAddOnButton().isEmpty()
                                && uiConfig.getFareDetailsAddOnButton().equalsIgnoreCase("1")) {
                            addOnCardOne.setVisibility(View.VISIBLE);
                        }
                        addOnCardTwo.setVisibility(View.GONE);
                    }
                    // Each listener captures the current entry, so after the loop both cards refer
                    // to the last one.
                    addOnCardOne.setOnClickListener(v -> onFareBreakupClickA(response, v));
                    addOnCardTwo.setOnClickListener(v -> onFareBreakupClickB(response, v));
                    // A title containing "Free" gets the Free Cancellation label and one of two
                    // subtexts chosen by a preference. Every other add-on is labelled "Abhi
                    // Assured".
                    if (response.getTitle().contains("Free")) {
                        addOnTitleText.setText("Free Cancellation");
                        if (AppPreferences.getInstance().isNewFcSubTextEnabled()) {
                            addOnSubText.setText(getResources().getString(com.app.abhibus.R.string.fcSubText_new));
                        } else {
                            addOnSubText.setText(getResources().getString(com.app.abhibus.R.string.fcSubText));
                        }
                    } else {
                        addOnTitleText.setText("Abhi Assured");
                        addOnSubText.setText(getResources().getString(com.app.abhibus.R.string.assuredSubText));
                    }
                    addOnAmountText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_plus, response.getAmount()));
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        } else {
            addOnLayout.setVisibility(View.GONE);
        }
        // With neither a discount nor an add-on row there is nothing for the second layout to show
        if (discountLayout.getVisibility() == View.GONE && addOnLayout.getVisibility() == View.GONE) {
            fareTypeTwoLayout.setVisibility(View.GONE);
            fareTypeOneLayout.setVisibility(View.VISIBLE);
            fareDetailsType = "type-1";
        }
    }
}
