package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Payment screen for a booking. It extends BaseActivity and receives the payment, eligibility,
 * wallet and login callbacks itself, so the fields below hold the screen's state between those
 * callbacks.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2,
        ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private ABServiceDetails returnServiceDetails;
    private ABSearchBundle searchBundle;
    ABCustomTextView amountTextView;
    ABCustomTextView onwardFareView;
    private TextView titleTextView;
    private ABConcessionDetails concessionDetails;
    private LinearLayout freeCancellationLayout;
    private LinearLayout assuredLayout;
    private LinearLayout bottomLayout1;
    private boolean creditCardSelected;
    private boolean debitCardSelected;
    private LinearLayout seatListLayout;
    private LinearLayout passengerLayout;
    private String passengerNote;
    private boolean eligibilityCallOne;
    private ArrayList<PassengerRequestModel> passengerRequestList;
    private ImageView arrowIcon2;
    private boolean eligibilityCallTwo;
    private Switch walletSwitch;
    private View dividerView;
    private LinearLayout extraChargesLayout;
    private List<ABPaymentCardType> payLaterCards;
    private float baseFareAmount;
    ABCustomTextView amountText4;
    private boolean bookingDetailViewed;
    private AlertDialog alertDialog;
    private boolean couponApplied;
    private TextView abhicashTotalText;
    private String payType;
    private TextView seatNumbersTextView;
    private LinearLayout footerLayout;
    private TextView payableText2;
    private LinearLayout ttdAccommodationLayout;
    private TextView cardBinTextView;
    private LinearLayout ttdTmlLayout;
    private StringBuilder addonsWithPrice;
    private TextView discountTextView;
    private TextView bankHintView;
    private TextView offerTextView;
    private StringBuilder seatNoBuilder;
    private TextView fareTextView;
    private LinearLayout walletLayout;
    private boolean continueClicked;
    private ImageView offerIcon;
    private TextView totalFareTextView;
    private TextView couponTextView;
    private EditText cardNumberInput;
    private LinearLayout cardLayout;
    private StringBuilder returnSeatNoBuilder;
    private TextView cashbackTextView;
    private LinearLayout abhicashLayout;
    private ImageView abhicashIcon;
    private TextView couponLabelTextView;
    private EditText expiryDateInput;
    private LinearLayout upiLayout;
    private StringBuilder passengerNamesBuilder;
    private TextView orderNumberTextView;
    private LinearLayout walletBalanceLayout;
    private ImageView walletIcon;
    private TextView payableTextView;
    private View overlayView;
    private String paymentStatus;
    private EditText cvvInput;
    private LinearLayout netBankingLayout;
    private StringBuilder passengerAgesBuilder;
    private TextView timerTextView;
    private LinearLayout offersLayout;
    private boolean isOlaPostpaid;
    private LinearLayout couponLayout;
    private boolean backToSeatOnCancel;
    private ABCustomTextView errorView;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardHolderInput;
    private TextView statusTextView;
    LinearLayout passengerContainer;
    private LinearLayout contentLayout;
    private LinearLayout headerLayout;
    private TextView idText;
    private ArrayList<String> blockedPgCodes;
    private ABCustomTextView couponErrorTextTwo;
    private String bankHint;
    private ABPaymentRequest paymentRequest;
    private LinearLayout bottomLayout;
    private EditText couponInputEditText;
    private List<String> couponCodes;
    private LinearLayout debitCardLayout;
    private boolean cardBlockedFlag;
    private AppPreferences sessionManager;
    private ImageView closeIcon;
    private RelativeLayout cardOptionView;
    private HyperServices hyperServices;
    TicketDetailsModel ticketDetails;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout cardContainer;
    private RelativeLayout creditContainer;
    private LinearLayout bookingDetailsLayout;
    private LottieAnimationView loadingAnimationOne;
    private ABPaymentCardType payLaterCardType;
    private LinearLayout tripDetailsLayoutOne;
    private LottieAnimationView loadingAnimationTwo;
    private ImageView infoIcon;
    private LinearLayout tripDetailsLayoutTwo;
    private LottieAnimationView loadingAnimationThree;
    private RelativeLayout netBankingRow;
    private LinearLayout serviceTaxLayout;
    private LinearLayout contactLayout;
    private RelativeLayout mainLayout;
    private ImageView expandIcon;
    private float returnOperatorDiscount;
    private RelativeLayout hyperContainer;
    private ArrayList<String> returnSeatIds;
    private LinearLayout reservationChargeLayout;
    private RelativeLayout bottomBar;
    private LinearLayout bankContainer;
    private float operatorDiscount;
    private LinearLayout tollFeeLayout;
    private RelativeLayout topLayout;
    private boolean detailsExpanded2;
    private boolean walletChecked;
    private float payableAmount2;
    private LinearLayout insuranceLayout;
    private LinearLayout bankWarningLayout;
    private TriangleShapedView triangleView;
    private LinearLayout assuredCancellationLayout;
    private LinearLayout freeCancellationLayout2;
    private LinearLayout abhicashLayout4;
    private ABServiceDetails serviceDetails;
    private LinearLayout primeInsuranceLayout;
    private LinearLayout onwardTaxLayout;
    private Boolean createBookingApi;
    private Boolean cashbackEnabled;
    private boolean creditPayEligible;
    private boolean walletForced;
    private float abhiCashConsumed;
    private Boolean onFareClick;
    private boolean summaryExpanded;
    private boolean footerClicked;
    private final int maxRetries;
    private boolean eligibilityPending2;
    private boolean basicPaymentPage;
    int timeoutMinutes;
    private boolean eligibilityPending;
    private Boolean isRescheduleBooking;
    private int ttdPassengerCount;
    private Boolean fromQuickBooking;

    /**
     * hyperContainer must be assigned before this runs, because HyperServices is created with it.
     */
    private void initHyperServices() {
        hyperServices = new HyperServices(this, hyperContainer);
        initiateJuspay(false);
    }


    /**
     * setAbhicashToggle runs before walletChecked changes, so it still sees the old value; the
     * summary refresh runs after both, so it sees the new one.
     */
    private void toggleAbhiCash(View view) {
        if (walletChecked) {
            setAbhicashToggle(Boolean.FALSE, "2");
            walletChecked = false;
        } else {
            setAbhicashToggle(Boolean.TRUE, "3");
            walletChecked = true;
        }
        refreshFareSummary();
    }

    private void onContinueClicked(View view) {
        resetOptions();
    }

    /**
     * Adds up the onward and return operator discounts as a two-decimal string. For example, 25.5
     * and 10 give "35.50"; only 25.5 gives "25.50". Returns null when both discounts are 0. If
     * formatting throws, val stays null and the row is still built. String.format uses the
     * device's default locale, so the decimal separator follows it.
     */
    private ABFareObjResponse buildOperatorDiscountFare() {
        String val = null;
        try {
            if (operatorDiscount != 0 && returnOperatorDiscount != 0) {
                val = String.format("%.2f", Float.parseFloat(String.valueOf(operatorDiscount + returnOperatorDiscount)));
            } else if (operatorDiscount != 0 && returnOperatorDiscount == 0) {
                val = String.format("%.2f", Float.parseFloat(String.valueOf(operatorDiscount)));
            } else if (operatorDiscount == 0 && returnOperatorDiscount != 0) {
                val = String.format("%.2f", Float.parseFloat(String.valueOf(returnOperatorDiscount)));
            } else {
                // No operator discount on either journey
                getString(R.string.sampleBaseFare);
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return buildFareResponse(getString(R.string.operator_discount), val, "0", "3", "0", false);
    }

    /**
     * With AbhiCash on and some amount used, that amount is taken off before saving. For example,
     * 500 payable and 120 used give 380 with the flag true; otherwise the full 500 is saved with
     * the flag false.
     */
    private void refreshFareDisplay() {
        boolean abhiReductionAlreadyInFare = false;
        float fareAmount;
        if (walletChecked && abhiCashConsumed > 0) {
            fareAmount = payableAmount2 - abhiCashConsumed;
            abhiReductionAlreadyInFare = true;
        } else {
            fareAmount = payableAmount2;
        }

        saveResumeBookingData(fareAmount, abhiReductionAlreadyInFare);

    }

    /**
     * Static bridges like this one give code outside the class access to private members and
     * methods.
     */
    static AlertDialog getAlertDialog(ABFinalPaymentFragment fragment) {
        return fragment.alertDialog;
    }

    static void callPaymentTimeout(ABFinalPaymentFragment fragment) {
        fragment.onPaymentTimeout();
    }

    /**
     * Only "coupon_applied", "coupon_removed" and "coupon_applied_from" send an event; any other
     * name is ignored.
     */
    private void trackCouponEvent(String eventName, String couponCode, String couponMessage, ArrayList<String> pgListArray, String shuffledString) {
        if (sessionManager == null) {
            sessionManager = AppPreferences.getInstance();
        }
        HashMap<String, Object> couponMap = new HashMap<>();
        if (eventName.equalsIgnoreCase("coupon_applied") || eventName.equalsIgnoreCase("coupon_removed")) {
            couponMap.put("coupon_code", couponCode);
            couponMap.put("message", couponMessage);
            if (pgListArray != null) {
                couponMap.put("gateways", pgListArray);
            }
            // The API counts as successful only when shuffledString is non-empty.
            if (shuffledString != null && shuffledString.length() > 0) {
                couponMap.put("is_api_success", true);
            } else {
                couponMap.put("is_api_success", false);
            }
            if (passengerOffers != null && passengerOffers.size() > 0) {
                // is_default_coupon is overwritten on each non-matching offer, and the loop stops
                // at the first default offer whose code equals couponCode. It ends true only if
                // such an offer exists.
                for (int i = 0; i < passengerOffers.size(); i++) {
                    if (passengerOffers.get(i).getDefaultApplyCoupon() != null && passengerOffers.get(i).getDefaultApplyCoupon().equalsIgnoreCase("1") && passengerOffers.get(i).getCouponCode().equalsIgnoreCase(couponCode)) {
                        couponMap.put("is_default_coupon", true);
                        break;
                    } else {
                        couponMap.put("is_default_coupon", false);
                    }
                }
            } else {
                couponMap.put("is_default_coupon", false);
            }
            HashMap<String, Object> finalCouponMap = addPaymentAnalytics(couponMap);
            sessionManager.trackEvent(eventName, finalCouponMap);


        } else if (eventName.equalsIgnoreCase("coupon_applied_from")) {
            // This event carries only the base analytics plus its source, without any coupon
            // details.
            HashMap<String, Object> couponAppliedFromMap = addPaymentAnalytics(couponMap);
            couponAppliedFromMap.put("coupon_applied_from", "payment_screen");
            sessionManager.trackEvent(eventName, couponAppliedFromMap);
        }
    }

    /**
     * Always throws; the argument is not used.
     */
    private void throwInternalError(int i) {
        throw new IllegalStateException("Internal error.");
    }



    private void onAbhiCashCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            walletChecked = true;
            cardBinTextView.setTextColor(getResources().getColor(R.color.abhicash_green_color));
        } else {
            walletChecked = false;
            cardBinTextView.setTextColor(getResources().getColor(R.color.black_color));
        }
        refreshFareSummary();
    }

    /**
     * bookingDetailViewed is set on every click, including a collapse, but the event is sent only
     * when the details expand.
     */
    private void onDetailsToggleClick(View view) {
        bookingDetailViewed = true;
        boolean z = detailsExpanded2;
        if (z) {
            detailsExpanded2 = false;
            bookingDetailsLayout.setVisibility(View.GONE);
            arrowIcon2.setImageResource(R.drawable.bottom_arrow);
            return;
        }
        // Reached only when the details were collapsed, because the expanded case returned above.
        if (!z) {
            detailsExpanded2 = true;
            trackPaymentEvent("booking_details_viewed", "");
            bookingDetailsLayout.setVisibility(View.VISIBLE);
            arrowIcon2.setImageResource(R.drawable.top_arrow);
            if (walletChecked) {
                // The AbhiCash figures are copied only when the text differs from the
                // sampleBaseFare string.
                if (cardBinTextView.getText() != null && !cardBinTextView.getText().toString().equalsIgnoreCase(getString(R.string.sampleBaseFare))) {
                    debitCardLayout.setVisibility(View.VISIBLE);
                    payableText2.setText(cardBinTextView.getText().toString());
                    idText.setText(abhicashTotalText.getText().toString());
                }

            }
        }
    }

    private void arrangeLayoutsByRtc() {
        // The ordered lists are built but not applied to the views
        List<LinearLayout> layouts = new ArrayList<>(Arrays.asList(
                seatListLayout, reservationChargeLayout, tollFeeLayout,
                onwardTaxLayout, contactLayout, serviceTaxLayout,
                bottomLayout1, freeCancellationLayout, assuredLayout,
                insuranceLayout, primeInsuranceLayout, extraChargesLayout,
                passengerLayout, abhicashLayout4, freeCancellationLayout2,
                assuredCancellationLayout, ttdAccommodationLayout, ttdTmlLayout
        ));

        final ABServiceDetails onward = this.serviceDetails;
        final ABServiceDetails ret = this.returnServiceDetails;

        // The order changes only for a round trip where exactly one leg is RTC; in every other
        // case the default order stays.
        if (onward != null && ret != null) {
            if (onward.getIsRTC() != null && onward.getIsRTC().equalsIgnoreCase(getResources().getString(R.string.isRTC)) && ret.getIsRTC() != null && !ret.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                // Put onwardTaxLayout next to seatListLayout
                layouts = new ArrayList<>(Arrays.asList(
                        seatListLayout, onwardTaxLayout, reservationChargeLayout,
                        tollFeeLayout, serviceTaxLayout, contactLayout,
                        bottomLayout1, freeCancellationLayout, assuredLayout,
                        insuranceLayout, primeInsuranceLayout, extraChargesLayout,
                        passengerLayout, abhicashLayout4, freeCancellationLayout2,
                        assuredCancellationLayout, ttdAccommodationLayout, ttdTmlLayout
                ));
            } else if (onward.getIsRTC() != null && !onward.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && ret.getIsRTC() != null && ret.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                // Put onwardTaxLayout next to contactLayout
                layouts = new ArrayList<>(Arrays.asList(
                        seatListLayout, onwardTaxLayout, contactLayout,
                        reservationChargeLayout, tollFeeLayout,
                        serviceTaxLayout, bottomLayout1, freeCancellationLayout,
                        assuredLayout, insuranceLayout, primeInsuranceLayout,
                        extraChargesLayout, passengerLayout, abhicashLayout4,
                        freeCancellationLayout2, assuredCancellationLayout,
                        ttdAccommodationLayout, ttdTmlLayout
                ));
            }
        }
    }
    /**
     * The second layout is the default. Type "0" switches to the first layout and sets
     * basicPaymentPage, which this method never sets back to false.
     */
    private void updateTripDetailsVisibility() {
        tripDetailsLayoutOne.setVisibility(View.GONE);
        tripDetailsLayoutTwo.setVisibility(View.VISIBLE);

        if (uiConfig != null && uiConfig.getUiTripDetailType().equalsIgnoreCase("0")) {
            basicPaymentPage = true;
            tripDetailsLayoutOne.setVisibility(View.VISIBLE);
            tripDetailsLayoutTwo.setVisibility(View.GONE);
        }
    }

    static ABCustomTextView getCouponErrorTextTwo(ABFinalPaymentFragment fragment) {
        return fragment.couponErrorTextTwo;
    }

    static void callFetchCardBinInfo(ABFinalPaymentFragment fragment, String bin) {
        fragment.fetchCardBinInfo(bin);
    }

    /**
     * Seats are joined with a trailing comma, so ["A1","B2"] gives "A1,B2,". Only
     * "seat_block_failed" sends an event.
     */
    private void trackSeatBlockFailure(String eventName, ArrayList<String> owners) {
        StringBuilder lockedSeats = new StringBuilder();
        for (String seat : owners) {
            lockedSeats.append(seat);
            lockedSeats.append(",");
        }
        String seatOwner = lockedSeats + "";
        if (sessionManager == null) {
            sessionManager = AppPreferences.getInstance();
        }
        HashMap<String, Object> seat = new HashMap<>();
        if (eventName.equalsIgnoreCase("seat_block_failed")) {
            seat.put("api_source", "PgRedirect");
            // payType and order_id are added only when present, so the event may lack them.
            if (payType != null && payType.length() > 0) {
                seat.put("payType", payType);
            }
            if (paymentRequest != null && paymentRequest.getOrderId() != null) {
                seat.put("order_id", paymentRequest.getOrderId());
            }
            seat.put("message", seatOwner);
            HashMap<String, Object> seatReserveMap = addPaymentAnalytics(seat);
            sessionManager.trackEvent(eventName, seatReserveMap);

        }
    }

    /**
     * For a return-journey selection or a reschedule, the saved quick booking and resume data are
     * cleared; otherwise a quick booking is built. isRescheduleBooking and fromQuickBooking are
     * Boolean objects, so they must be set before this runs, because unboxing null throws.
     */
    private void handleReturnJourneyState() {
        if (AppPreferences.getInstance().getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)) || isRescheduleBooking) {
            AppPreferences.getInstance().saveQuickBooking(null);
            AppPreferences.getInstance().setResumeBookingData(null);
        } else {
            buildQuickBooking();
        }
        if (AppPreferences.getInstance().isResumeBookingEnabled() && !fromQuickBooking) {
            if (AppPreferences.getInstance().getQuickBooking() != null) {
                // The timer ends timeoutMinutes from now. For example, at 10:00 with 15 minutes it
                // ends at 10:15. The booking is saved again so the new end time is kept.
                Calendar timerEndTime = Calendar.getInstance();
                timerEndTime.add(Calendar.MINUTE, timeoutMinutes);
                ABQuickBooking smartBooking = AppPreferences.getInstance().getQuickBooking();
                smartBooking.setTimerEnd(timerEndTime);
                AppPreferences.getInstance().saveQuickBooking(smartBooking);
            }
        }
    }

    /**
     * The switch has already changed state when this runs, so isChecked is the new value.
     * walletForced follows it, which marks the choice as the user's own.
     */
    private void onWalletSwitchClick(View view) {
        if (!walletSwitch.isChecked()) {
            walletChecked = false;
            walletForced = false;
            setAbhicashToggle(Boolean.FALSE, "4--1");
        } else {
            walletChecked = true;
            walletForced = true;
            setAbhicashToggle(Boolean.TRUE, "4--2");
        }
    }

    /**
     * Replays the click of the option already selected; credit takes precedence if both flags are
     * set. When neither is selected, the options are reset.
     */
    private void onFooterClick(View view) {
        if (creditCardSelected) {
            cardOptionView.performClick();
        } else if (debitCardSelected) {
            creditContainer.performClick();
        } else {
            resetOptions();
        }
    }

    /**
     * Rebuilds the passenger rows from scratch; clearing the container first keeps repeated calls
     * from adding duplicate rows. The same index i is used for passengers, passengerRequestList
     * and seatNumbers, so those lists must be in the same order and at least as long as passengers
     * whenever they are non-empty.
     */
    private void populatePassengerDetails(ArrayList<ABPassengerInfo> passengers, ArrayList<String> seatNumbers) {

        View childView1;
        ticketDetails.setPassengers(passengers);
        ticketDetails.setPassengersIdProof(passengerRequestList);
        passengerContainer.removeAllViews();
        seatNumbers = normalizeSeatList(seatNumbers);
        ticketDetails.setSeatList(seatNumbers);
        if (returnSeatIds != null && returnSeatIds.size() > 0) {
            ArrayList<String> formattedSeatIds = new ArrayList<>();
            if (returnSeatIds != null && returnSeatIds.size() > 0) {
                for (int j = 0; j < returnSeatIds.size(); j++) {
                    // Only the first entry parsed from each return seat id is kept. For example,
                    // two return ids give two entries.
                    formattedSeatIds.add(parseStringList(returnSeatIds.get(j)).get(0));
                }
            }
            ticketDetails.setReturnSeatList(formattedSeatIds);
        }
        if (passengers != null && passengers.size() > 0) {
            for (int i = 0; i < passengers.size(); i++) {
                LayoutInflater passengerFlare = LayoutInflater.from(this);
                childView1 = passengerFlare.inflate(R.layout.passenger_confirm_details, passengerContainer, false);

                ImageView imageView10 = childView1.findViewById(R.id.imageView);
                TextView paasengerName = childView1.findViewById(R.id.passengerNameTextView);
                TextView paasengerAge = childView1.findViewById(R.id.ageTextView);
                ABCustomTextView paasengerIdNo = childView1.findViewById(R.id.idProofNoTextView);
                ABCustomTextView paasengerSeats = childView1.findViewById(R.id.seatsTextView);
                ABCustomTextView paasengerIdName = childView1.findViewById(R.id.idProofTypeTextView);
                LinearLayout paasengerIdProofLayout = childView1.findViewById(R.id.idProofLayout);
                if (passengerRequestList != null && passengerRequestList.size() > 0 && passengerRequestList.get(i).getIdProof() != null && passengerRequestList.get(i).getIdProof().length() > 0) {
                    paasengerIdProofLayout.setVisibility(View.VISIBLE);
                    paasengerIdNo.setText(passengerRequestList.get(i).getIdProof());
                    paasengerIdName.setText(passengerRequestList.get(i).getIdProofTypeName());
                } else {
                    paasengerIdProofLayout.setVisibility(View.GONE);
                }
                if (seatNumbers != null && seatNumbers.size() > 0)
                    paasengerSeats.setText(seatNumbers.get(i));

                paasengerName.setTypeface(sessionManager.getMediumTypeface());
                paasengerAge.setTypeface(sessionManager.getMediumTypeface());

                // "M" in any case gets the male icon; any other value gets the female icon.
                if (passengers.get(i).getGender().equalsIgnoreCase("M")) {
                    imageView10.setImageResource(R.drawable.male_icon);
                } else {
                    imageView10.setImageResource(R.drawable.female_icon);
                }


                if (passengers.get(i).getFullname() != null) {
                    paasengerName.setText(passengers.get(i).getFullname());
                }

                String gender;
                if (passengers.get(i).getGender() != null) {
                    gender = passengers.get(i).getGender();
                }

                // Ages are parsed as integers, so a non-numeric age or TTD minimum age throws
                // NumberFormatException. A passenger under the minimum sets onFareClick; every
                // other passenger adds one to ttdPassengerCount. This method does not reset that
                // count.
                if (passengers.get(i).getAge() != null) {
                    String age = passengers.get(i).getAge();
                    if (Integer.parseInt(age) < Integer.parseInt(sessionManager.getTtdMinAge())) {
                        onFareClick = true;
                    } else {
                        ttdPassengerCount++;
                    }

                    paasengerAge.setText(age + " yrs");
                }

                passengerContainer.addView(childView1);
            }
        }
    }

    /**
     * Hides the amount views and the switch and shows the three loading animations in their place.
     * Whatever shows the real values again has to reverse each of these.
     */
    private void showLoadingState() {
        onwardFareView.setVisibility(View.GONE);
        loadingAnimationThree.setVisibility(View.VISIBLE);
        amountText4.setVisibility(View.GONE);
        amountTextView.setVisibility(View.GONE);
        loadingAnimationTwo.setVisibility(View.VISIBLE);
        walletSwitch.setVisibility(View.GONE);
        loadingAnimationOne.setVisibility(View.VISIBLE);
    }

    static ABCustomTextView getErrorView(ABFinalPaymentFragment fragment) {
        return fragment.errorView;
    }

    static void callInitPaymentRequest(ABFinalPaymentFragment fragment, String pgKey) {
        fragment.initPaymentRequest(pgKey);
    }

    /**
     * The two eligibility flags only ever go from false to true, so the replies can arrive in
     * either order. Once both have arrived, each call filters payLaterCards again and sends the
     * event again.
     */
    private void trackEligibilityCall(String eventName, boolean ola_eligible, boolean lazypay_eligible) {
        if (ola_eligible) {
            eligibilityCallOne = true;
        }
        if (lazypay_eligible) {
            eligibilityCallTwo = true;
        }

        if (eventName.equalsIgnoreCase("eligibility_call")) {
            if (eligibilityCallOne && eligibilityCallTwo) {

                payLaterCards = filterAndShowPayLater(payLaterCards);
                // When filtering leaves no pay-later card, the row is hidden and the options are
                // reordered around it.
                if (payLaterCards.size() == 0) {
                    netBankingRow.setVisibility(View.GONE);
                    reorderPaymentOptions();
                }
                if (sessionManager == null) {
                    sessionManager = AppPreferences.getInstance();
                }
                HashMap<String, Object> couponMap = new HashMap<>();
                HashMap<String, Object> olaPay = addPaymentAnalytics(couponMap);
                olaPay.put("ola_eligible", isOlaPostpaid);
                olaPay.put("lazypay_eligible", backToSeatOnCancel);
                olaPay.put("simplPay_eligible", eligibilityPending2);
                olaPay.put("credpay_eligible", creditPayEligible);
                olaPay.put("twidpay_eligible", eligibilityPending);


                sessionManager.trackEvent(eventName, olaPay);
            }
        }

    }

    private void collapseIfVisible() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            dismissOverlay();
        }
    }


    /**
     * Toggles AbhiCash. Turning it off hides debitCardLayout, and the footer is hidden only when a
     * reschedule has a payable amount of 0.
     */
    private void onPayLaterToggle(View view) {
        if (walletChecked) {
            walletForced = false;
            setAbhicashToggle(Boolean.FALSE, "8");
            walletChecked = false;
            if (isRescheduleBooking && payableAmount2 == 0) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            debitCardLayout.setVisibility(View.GONE);
        } else {
            walletForced = true;
            setAbhicashToggle(Boolean.TRUE, "9");
            walletChecked = true;
            debitCardLayout.setVisibility(View.VISIBLE);
        }


        refreshFareSummary();
        // Repeated after the refresh so the footer and idText match the values as they stand after
        // it.
        if (!walletChecked) {
            if (isRescheduleBooking && payableAmount2 == 0) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
            idText.setText(abhicashTotalText.getText().toString());
        }

    }

    /**
     * Accordion for the pay-later rows. The view tag is used both as an index into payLaterCards
     * and as the row's position among its parent's children, so the rows must be added in the same
     * order as payLaterCards. Each row must be a ConstraintLayout whose first child is the header
     * and whose second child is the detail; rows with any other child count are left as they are.
     */
    private void onPaymentCardClick(View view) {
        if (view.getTag() != null) {
            LinearLayout clickedLayout = null, detailLayout = null;
            ViewGroup parentLayout1 = null;
            ConstraintLayout constraintLayout1 = (ConstraintLayout) view.getParent();

            if (constraintLayout1 != null) {
                if (constraintLayout1.getChildCount() > 0) {
                    if (constraintLayout1.getChildCount() == 2) {
                        clickedLayout = (LinearLayout) constraintLayout1.getChildAt(0);
                        detailLayout = (LinearLayout) constraintLayout1.getChildAt(1);
                        // Clicking an open row closes it and clears the selected pay-later card.
                        if (detailLayout.getVisibility() == View.VISIBLE) {
                            detailLayout.setVisibility(View.GONE);
                            payLaterCardType = null;
                            bankWarningLayout.setVisibility(View.GONE);
                        } else {
                            cardBlockedFlag = false;
                            if (blockedPgCodes != null) {
                                for (int i = 0; i < blockedPgCodes.size(); i++) {
                                    // The match is a substring test, so a blocked code found
                                    // anywhere inside the card's PG code marks the card as
                                    // blocked.
                                    if (payLaterCards.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code().contains(blockedPgCodes.get(i))) {
                                        cardBlockedFlag = true;
                                    }
                                }
                                // The bank warning shows only when a blocked list exists and the
                                // card matched none of its codes.
                                if (!cardBlockedFlag) {
                                    bankWarningLayout.setVisibility(View.VISIBLE);
                                    if(bankHint!=null){
                                        bankHintView.setText(bankHint);
                                    }

                                } else {
                                    bankWarningLayout.setVisibility(View.GONE);
                                }
                            } else {
                                bankWarningLayout.setVisibility(View.GONE);
                            }
                            // The detail is sized to the header before it is shown.
                            matchLayoutSize(clickedLayout, detailLayout);
                            payLaterCardType = payLaterCards.get(Integer.parseInt(view.getTag().toString()));

                            detailLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (constraintLayout1 != null && constraintLayout1.getParent() != null) {
                parentLayout1 = (LinearLayout) constraintLayout1.getParent();
                // Every other row's detail is closed, so at most one stays open.
                for (int i = 0; i < parentLayout1.getChildCount(); i++) {
                    if (i != Integer.parseInt(view.getTag().toString())) {
                        ConstraintLayout ConstraintLayout2 = (ConstraintLayout) parentLayout1.getChildAt(i);
                        if (ConstraintLayout2 != null) {
                            if (ConstraintLayout2.getChildCount() > 0) {
                                if (ConstraintLayout2.getChildCount() == 2) {
                                    LinearLayout itemDetailLayout = (LinearLayout) ConstraintLayout2.getChildAt(1);
                                    itemDetailLayout.setVisibility(View.GONE);
                                }
                            }
                        }


                    }
                }
            }


        }
    }
}
