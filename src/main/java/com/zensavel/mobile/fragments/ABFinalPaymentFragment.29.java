package com.zensavel.mobile.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ResumeBookingHelper;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;

/**
 * Despite its name, this class extends BaseActivity, so it is an activity. It implements the many
 * API client callbacks, the hire-bus listener and FareAdapter itself.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private boolean assuredEnabled;
    private String collectUrl;
    private ABSearchBundle searchBundle;
    private boolean cardChecked;
    private boolean proceedButtonEnabled;
    private boolean couponApplied;
    private boolean isUpiSelected;
    private boolean isWalletSelected;
    private boolean isUpiAppSelected;
    private TextView cardTitleView2;
    private boolean assuredChecked;
    private LinearLayout fareInfoContainer;
    private boolean isPaymentInProgress;
    private TextView totalTimeTextView;
    private boolean autoRenewFlag;
    private boolean paymentInProgress;
    private TextView boardingPointTextView;
    private TextView busTypeTextView;
    private boolean enteredManualUpi;
    private TextView droppingPointTextView;
    private ArrayList<ABPaymentCardType> cardTypes;
    private TextView operatorNameTextView;
    private boolean abhicashApplied;
    private TextView onwardRouteTextView;
    private TextView tripTimingTextView;
    private boolean isCouponRemoved;
    private LinearLayout seatDetailsLayout;
    private TextView onwardDurationTextView;
    private boolean netBankingSelected;
    private TextView returnRouteTextView;
    private TextView destinationCityTextView;
    private boolean isUpiSelected2;
    private TextView returnDurationTextView;
    private TextView sourceCityTextView;
    private boolean abhiCashSelected;
    private TextView sourceGarageDurationTextView;
    private ImageView tripTypeImageView;
    private TextView destinationGarageDurationTextView;
    private TextView totalDurationText;
    private ABCustomTextView descriptionTextView;
    private View dividerView;
    private TextView seatDetailsTextView;
    private ArrayList<ABPaymentCardType> paymentOptions;
    private boolean isEmiSelected;
    private LinearLayout returnTripLayout;
    private List<ABPaymentCardType> payLaterCards;
    private TextView garageDistanceTextView;
    private Context appContext;
    private TextView busStartsTextView;
    private LinearLayout descriptionContainer4;
    private TextView seatCountText;
    private Boolean[] selectionStates;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private ImageView tripTypeIconImageView;
    private StringBuilder detailsBuilder;
    /**
     * Holds a float as text. fillTripDetails parses it and writes it back, so after that call it
     * holds the total less every type-2 fare value it processed.
     */
    private String hireBusTotalAmount;
    private ABPaymentCardType selectedCardType;
    private ABSavedCardType selectedSavedCard;
    private TextView offerText;
    private StringBuilder paymentDetailsBuilder;
    private TextView cardTitleView;
    private EditText cardNumberEdit;
    private View overlayView;
    private boolean amazonSelected;
    private LinearLayout upiLayout2;
    private CoordinatorLayout coordinatorLayout;
    private TextView netBankingTextView;
    private LinearLayout cashLayout;
    private boolean couponApplied3;
    private LinearLayout codLayout;
    private TextView walletTextView;
    private EditText cardNameEdit;
    private LinearLayout walletLayout2;
    private StringBuilder offerDetailsBuilder;
    private TextView upiTextView;
    private LinearLayout netBankingLayout2;
    private boolean isUpiIntentFromBanner;
    private LinearLayout savedCardsLayout;
    private TextView cardTextView;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cvvEdit;
    private LinearLayout emiLayout;
    private LinearLayout payLaterLayout;
    private TextView amazonpayTextView;
    private LinearLayout fareDetailsPanel;
    ABLoginResponse loginResponse;
    private LinearLayout walletLayout;
    private EditText creditNameField;
    private AppPreferences sessionManager;
    private ImageView closeIcon;
    private LinearLayout upiAppsLayout;
    private RelativeLayout amazonLayout;
    private ImageView upiIcon;
    private RelativeLayout upiLayout;
    private ABPaymentCardType selectedBank;
    private RelativeLayout cardHeaderLayout;
    private TextView offerText2;
    private LinearLayout cardLayout;
    private RelativeLayout bankLayout;
    private ImageView arrowImage4;
    private LinearLayout simplLayout;
    private RelativeLayout bankLayout2;
    private LinearLayout amazonPayLayout;
    private RelativeLayout bottomLayout2;
    private LinearLayout loadingContainer;
    private TriangleShapedView triangleView;
    private boolean cardSaved2;
    private LinearLayout termsContainer;
    private boolean cardNumberValid2;
    private String seatBlockOrderId;
    private boolean cvvValid;
    private boolean bankOfferSelected;
    private LinearLayout offersLayout;
    private final String tag;
    private PermissionHandler permissionHandler;
    private boolean isOfferApplied;
    private Boolean failedLogin;
    private boolean expanded;
    private boolean cardNumberValid;
    private Boolean isRescheduleBooking;
    private Boolean fromQuickBooking;
    private Boolean isCouponApplyPending;
    Boolean backToSeatShown;

    private void initPermissionHandler() {
        permissionHandler = new PermissionHandler(this, null);
    }

    /**
     * Resets backToSeatShown to false and returns null for its Unit result.
     */
    private Unit clearPromoFlag() {
        backToSeatShown = Boolean.FALSE;
        return null;
    }

    private void fillTripDetails() {
        seatDetailsLayout.setVisibility(View.GONE);
        seatDetailsTextView.setVisibility(View.GONE);
        if (hireBusSearchBundle.getSourceCityName() != null) {
            sourceCityTextView.setText(hireBusSearchBundle.getSourceCityName());
        }
        // Local hires have no destination city, so that view is hidden. Outstation hires fill it
        // only when a name is present.
        if (hireBusSearchBundle.isOutStation()) {
            if (hireBusSearchBundle.getDestinationCityName() != null) {
                destinationCityTextView.setText(hireBusSearchBundle.getDestinationCityName());
            }
        } else {
            destinationCityTextView.setVisibility(View.GONE);
        }
        if (hireBusSearchBundle.getBoardingPointName() != null) {
            boardingPointTextView.setText(hireBusSearchBundle.getBoardingPointName());
        }
        if (hireBusSearchBundle.getDroppingPointName() != null) {
            droppingPointTextView.setText(hireBusSearchBundle.getDroppingPointName());
        }
        // Onward and return durations are filled only when the route details model exists. Each
        // garage leg is filled only when both its duration and its distance are non-null.
        if (hireBusSearchBundle.getRouteDetailsModel() != null) {
            onwardDurationTextView.setText(hireBusSearchBundle.getRouteDetailsModel().getSourceToDestinationDuration() + ", "
                    + hireBusSearchBundle.getRouteDetailsModel().getSourceToDestinationDistance());
            returnDurationTextView.setText(hireBusSearchBundle.getRouteDetailsModel().getDestinationToSourceDuration() + ", "
                    + hireBusSearchBundle.getRouteDetailsModel().getDestinationToSourceDistance());
            if (hireBusSearchBundle.getRouteDetailsModel().getSourceToGarageDuration() != null
                    && hireBusSearchBundle.getRouteDetailsModel().getSourceToGarageDistance() != null) {
                sourceGarageDurationTextView.setText(hireBusSearchBundle.getRouteDetailsModel().getSourceToGarageDuration() + ", "
                        + hireBusSearchBundle.getRouteDetailsModel().getSourceToGarageDistance());
            }
            if (hireBusSearchBundle.getRouteDetailsModel().getDestinationToGarageDuration() != null
                    && hireBusSearchBundle.getRouteDetailsModel().getDestinationToGarageDistance() != null) {
                destinationGarageDurationTextView.setText(hireBusSearchBundle.getRouteDetailsModel().getDestinationToGarageDuration() + ", "
                        + hireBusSearchBundle.getRouteDetailsModel().getDestinationToGarageDistance());
            }
        }
        // Outstation legs are labelled with the city names in each direction. Local legs use the
        // fixed boarding-to-dropping and dropping-to-boarding strings.
        if (hireBusSearchBundle.isOutStation()) {
            onwardRouteTextView.setText(hireBusSearchBundle.getSourceCityName() + " to " + hireBusSearchBundle.getDestinationCityName());
            returnRouteTextView.setText(hireBusSearchBundle.getDestinationCityName() + " to " + hireBusSearchBundle.getSourceCityName());
        } else {
            onwardRouteTextView.setText(getString(R.string.b_to_d_point));
            returnRouteTextView.setText(getString(R.string.d_to_b_point));
        }
        if (hireBusSearchBundle.getTotalTime() != null && hireBusSearchBundle.getTotalDistance() != null) {
            totalDurationText.setText(hireBusSearchBundle.getTotalTime() + ", " + hireBusSearchBundle.getTotalDistance());
        }
        if (hireBusSearchBundle.getTotalTime() != null) {
            SpannableString totalTimeSpan = new SpannableString(hireBusSearchBundle.getTotalTime() + ", " + hireBusSearchBundle.getTotalDistance());
            totalTimeSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                    totalTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTimeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, totalTimeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The bold total time and distance are appended after the view's existing text rather
            // than replacing it.
            totalTimeTextView.append(totalTimeSpan);
        }
        // Only the exact value "1", ignoring case, counts as a round trip. A round trip shows the
        // return layout and both the start and end timings. Any other value shows the start timing
        // alone.
        if (hireBusSearchBundle.getIsRoundTrip().equalsIgnoreCase("1")) {
            returnTripLayout.setVisibility(View.VISIBLE);
            // Dates arrive as yyyy-MM-dd and are shown in the "EEE, dd MMM yyyy" pattern, followed
            // by a comma and the time.
            String startDateTime = sessionManager.formatDate("yyyy-MM-dd", "EEE, dd MMM yyyy", hireBusSearchBundle.getStartDate()) + ", " + hireBusSearchBundle.getStartTime();
            String endDateTime = sessionManager.formatDate("yyyy-MM-dd", "EEE, dd MMM yyyy", hireBusSearchBundle.getEndDate()) + ", " + hireBusSearchBundle.getEndTime();
            // append adds to whatever text the view already holds, so the timing text is cleared
            // before the label and value spans are appended.
            tripTimingTextView.setText("");
            String startLabel = hireBusSearchBundle.isOutStation() ? getString(R.string.depart_time)
                    : getString(R.string.pickup_time);
            SpannableString startLabelSpan = new SpannableString(startLabel);
            startLabelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0,
                    startLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, startLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(startLabelSpan);
            SpannableString startValueSpan = new SpannableString(" " + startDateTime + "  |  ");
            startValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0,
                    startValueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(startValueSpan);
            String endLabel = hireBusSearchBundle.isOutStation() ? getString(R.string.return_by_time)
                    : getString(R.string.hire_till);
            SpannableString endLabelSpan = new SpannableString(endLabel);
            endLabelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0,
                    endLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            endLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, endLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(endLabelSpan);
            SpannableString endValueSpan = new SpannableString(" " + endDateTime);
            endValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0,
                    endValueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(endValueSpan);
            // The round-trip and one-way cases use different images. The trip-type image is shown
            // only for outstation trips, while the icon image is set in both cases.
            if (hireBusSearchBundle.isOutStation()) {
                tripTypeImageView.setVisibility(View.VISIBLE);
                tripTypeImageView.setImageResource(2131232075);
            } else {
                tripTypeImageView.setVisibility(View.GONE);
            }
            tripTypeIconImageView.setImageResource(2131232075);
        } else {
            if (hireBusSearchBundle.isOutStation()) {
                tripTypeImageView.setVisibility(View.VISIBLE);
                tripTypeImageView.setImageResource(2131231938);
            } else {
                tripTypeImageView.setVisibility(View.GONE);
            }
            tripTypeIconImageView.setImageResource(2131231938);
            String startDateTime = sessionManager.formatDate("yyyy-MM-dd", "EEE, dd MMM yyyy", hireBusSearchBundle.getStartDate()) + ", " + hireBusSearchBundle.getStartTime();
            tripTimingTextView.setText("");
            String startLabel = hireBusSearchBundle.isOutStation() ? getString(R.string.depart_time)
                    : getString(R.string.pickup_time);
            SpannableString startLabelSpan = new SpannableString(startLabel);
            startLabelSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0,
                    startLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startLabelSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, startLabelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(startLabelSpan);
            SpannableString startValueSpan = new SpannableString(" " + startDateTime);
            startValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0,
                    startValueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tripTimingTextView.append(startValueSpan);
        }
        if (busHireList.getOperatorTitle() != null) {
            operatorNameTextView.setText(busHireList.getOperatorTitle());
        }
        if (busHireList.getBusTypeName() != null) {
            busTypeTextView.setVisibility(View.VISIBLE);
            busTypeTextView.setText(busHireList.getBusTypeName());
        } else {
            busTypeTextView.setVisibility(View.GONE);
        }
        if (busHireList.getSeatCapacity() != null) {
            // Capacity is followed by " Seater", so 40 shows as "40 Seater".
            seatCountText.setText(busHireList.getSeatCapacity() + " Seater");
        }
        if (busHireList.getGarageName() != null) {
            // The label and the value get different colours, so the label is set first and the
            // value is appended as a separate span.
            SpannableString labelSpan = new SpannableString("Bus Starts: ");
            labelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginEditTextColor)),
                    0, labelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            busStartsTextView.setText(labelSpan);
            SpannableString valueSpan = new SpannableString(busHireList.getGarageName() + ", " + hireBusSearchBundle.getSourceCityName());
            valueSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                    valueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            busStartsTextView.append(valueSpan);
        }
        if (busHireList.getGarageDistance() != null) {
            SpannableString labelSpan = new SpannableString("Distance from pickup point: ");
            labelSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginEditTextColor)),
                    0, labelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            garageDistanceTextView.setText(labelSpan);
            SpannableString valueSpan = new SpannableString(busHireList.getGarageDistance());
            valueSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0,
                    valueSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            garageDistanceTextView.append(valueSpan);
        }
        if (busHireList.getABHireBusFareInfo() != null) {
            // Old fare rows are removed first so that each call rebuilds the list rather than
            // adding to it.
            fareInfoContainer.removeAllViews();
            ABHireBusSearchBundle bundle = hireBusSearchBundle;
            float couponAmount;
            // The discount row starts from the bundle's coupon amount, or from 0 when there is no
            // bundle. Each type-2 value is added on top, so a bundle coupon of 50 plus a type-2
            // value of 150 shows "-₹200.00".
            if (bundle != null && bundle.getCouponAmount() != 0.0F) {
                couponAmount = hireBusSearchBundle.getCouponAmount();
            } else {
                couponAmount = 0.0F;
            }
            // Each fare row is handled in list order. A type-2 row with a value other than the
            // exact string "0" lowers hireBusTotalAmount in place, so it must come before the
            // type-3 row for the total row to show the reduced figure. For example, a total of
            // "1000" and a type-2 value of "150" leave "850.0", shown as ₹850.00.
            for (int i = 0; i < busHireList.getABHireBusFareInfo().size(); i++) {
                View fareItemView = LayoutInflater.from(this).inflate(R.layout.extrachargeitemlayout, null);
                TextView titleTextView = (TextView) fareItemView.findViewById(R.id.extraChargeTitleTextView);
                TextView valueTextView = (TextView) fareItemView.findViewById(R.id.extraChargeTitleValueTextView);
                LinearLayout parentLayout = (LinearLayout) fareItemView.findViewById(R.id.parentLayout);
                ABHireBusFareInfoResponse fareInfo = (ABHireBusFareInfoResponse) busHireList.getABHireBusFareInfo().get(i);
                // A null entry in the fare list adds no row at all. Every non-null entry adds a
                // row, even when its value text stays empty.
                if (fareInfo != null) {
                    if (fareInfo.getTitle() != null) {
                        titleTextView.setText(fareInfo.getTitle());
                    }
                    valueTextView.setTextColor(getResources().getColor(R.color.textcolor));
                    // fare type 2 is a discount taken off the total, fare type 3 is the total itself
                    if (fareInfo.getFareType().intValue() == 2) {
                        if (!fareInfo.getFareValue().equals("0")) {
                            hireBusTotalAmount = String.valueOf(Float.parseFloat(hireBusTotalAmount)
                                    - Float.parseFloat(fareInfo.getFareValue()));
                            couponAmount += Float.parseFloat(fareInfo.getFareValue());
                        }
                        // The discount row is shown only when the combined coupon amount is above
                        // zero. Otherwise its title, value and parent layout are all hidden, but
                        // the row is still added to the container.
                        if (couponAmount > 0.0F) {
                            valueTextView.setVisibility(View.VISIBLE);
                            titleTextView.setVisibility(View.VISIBLE);
                            parentLayout.setVisibility(View.VISIBLE);
                            valueTextView.setText("-" + getResources().getString(R.string.rupee_string)
                                    + String.format("%.2f", couponAmount));
                        } else {
                            valueTextView.setVisibility(View.GONE);
                            titleTextView.setVisibility(View.GONE);
                            parentLayout.setVisibility(View.GONE);
                        }
                    } else if (fareInfo.getFareType().intValue() == 3) {
                        valueTextView.setTextColor(getResources().getColor(R.color.searchBackGround));
                        valueTextView.setText(getResources().getString(R.string.rupee_string)
                                + String.format("%.2f", Float.parseFloat(hireBusTotalAmount)));
                    } else if (fareInfo.getFareValue() != null) {
                        valueTextView.setText(getResources().getString(R.string.rupee_string)
                                + String.format("%.2f", Float.parseFloat(fareInfo.getFareValue())));
                    }
                    fareInfoContainer.addView(fareItemView);
                }
            }
        }
    }

    /**
     * Clears every payment selection flag, the chosen card and saved card, and the stored UPI name
     * and id, then calls resetSearch last. This leaves no earlier choice carried into the next
     * selection.
     */
    private void resetState(View view) {

        sessionManager.hideKeyboard(this);
        clearDetailsBuilder();
        loadingContainer.setVisibility(View.GONE);

        overlayView.setVisibility(View.GONE);
        isOfferApplied = false;
        sessionManager.setUpiUserName("");
        sessionManager.setUpiId("");
        assuredEnabled = false;
        cvvValid = false;
        cardNumberValid2 = false;
        cardSaved2 = false;


        bankOfferSelected = false;
        cardChecked = false;
        couponApplied = false;
        isUpiSelected = false;
        cardNumberValid = false;
        enteredManualUpi = false;
        autoRenewFlag = false;

        isWalletSelected = false;
        netBankingSelected = false;
        assuredChecked = false;
        isPaymentInProgress = false;
        isUpiAppSelected = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        paymentInProgress = false;
        abhicashApplied = false;
        isCouponRemoved = false;

        proceedButtonEnabled = false;

        selectedCardType = null;
        selectedSavedCard = null;

        // The selection array keeps its length, and every slot is set back to false.
        if (selectionStates != null) {
            Arrays.fill(selectionStates, false);
        }

        resetSearch();
    }




    private void showPayLaterOptions(){
        // payLaterCards must be non-null here. An empty list leaves the panel and its current
        // views untouched.
        if(payLaterCards.size()>0){
            fareDetailsPanel.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);

            sessionManager.recordTimeEvent(BaseActivity.LOG_TAG, "payLaterList SIZE " + payLaterCards.size());
            for(int i = 0; i<payLaterCards.size(); i++){

                View bankListView = (View) inflater.inflate(R.layout.include_netbank, fareDetailsPanel, false);
                final LinearLayout bankLayout = (LinearLayout) bankListView.findViewById(R.id.bankLayout);
                final LinearLayout bankBgLayout = (LinearLayout) bankListView.findViewById(R.id.markLayout);

                final ImageView bankImage = (ImageView) bankListView.findViewById(R.id.netbankImageView);
                final TextView bankTextView = (TextView) bankListView.findViewById(R.id.netbankTextView);

                bankBgLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                // Both layouts are tagged with the card's position in payLaterCards.
                bankBgLayout.setTag(i);
                bankLayout.setTag(i);

                bankTextView.setText(payLaterCards.get(i).getPayTypeName());
                // A logo is loaded only when its URL is non-empty. Otherwise the image keeps what
                // the layout gives it.
                if (payLaterCards.get(i).getPayTypeLogo() != null && payLaterCards.get(i).getPayTypeLogo().length() >0)
                    Picasso.get().load(payLaterCards.get(i).getPayTypeLogo()).k(R.drawable.progress_animate).into(bankImage);
                bankLayout.setOnClickListener(v1 -> onPaymentCardClick(v1));
                final ViewTreeObserver vto = bankImage.getViewTreeObserver();

                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so that sizing runs once per image,
                        // after layout has produced its layout params.
                        bankImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bankImage.getLayoutParams();

                        // The stored logo size is used only when both width and height are
                        // non-zero. Otherwise a square of the abhicredit_height dimension is used.
                        if(ABFinalPaymentFragment.getLogoWidth(ABFinalPaymentFragment.this) != 0
                                && ABFinalPaymentFragment.getLogoHeight(ABFinalPaymentFragment.this) != 0) {
                            layoutParams.width = ABFinalPaymentFragment.getLogoWidth(ABFinalPaymentFragment.this);
                            layoutParams.height = ABFinalPaymentFragment.getLogoHeight(ABFinalPaymentFragment.this);
                        } else {
                            layoutParams.width = (int) getResources().getDimension(R.dimen.abhicredit_height);
                            layoutParams.height = (int) getResources().getDimension(R.dimen.abhicredit_height);

                        }

                        bankImage.setLayoutParams(layoutParams);
                    }
                });
                fareDetailsPanel.addView(bankListView);

            }
        }
    }


    private void hideTermsPanel(boolean isReduceQuantity) { termsContainer.setVisibility(View.GONE);
   }

    /**
     * These static helpers let code holding an instance reach private members directly.
     */
    static String getCollectUrl(ABFinalPaymentFragment fragment) {
        return fragment.collectUrl;
    }

    static void refreshDetails(ABFinalPaymentFragment fragment) {
        fragment.resetOptions();
    }

    /**
     * Undoes the busy state: it hides the loader and overlay, re-enables the coordinator layout
     * and its whole view tree, and clears paymentInProgress.
     */
    private void showCollapsedPanels() {
        loadingContainer.setVisibility(View.GONE);

        overlayView.setVisibility(View.GONE);
        setViewTreeEnabled(true, coordinatorLayout);
        coordinatorLayout.setEnabled(true);
        paymentInProgress = false;
    }

    /**
     * Open sections are closed before the expanded flag flips, and the view then scrolls to the
     * card view.
     */
    private void toggleExpandState(View targetView) {
        closeSections();

        if (expanded) {
            expanded = false;
        } else {
            expanded = true;
        }

        scrollToCardView();
    }




    /**
     * Passes a null response to onSeatBlockResponse and returns null for its Unit result.
     */
    private Unit applyEmptyOverlay(String message) {
        onSeatBlockResponse(null);
        return null;
    }


    private void showCardDetails(boolean isFromBanner){
        if(isFromBanner) {
            hasFareForCode(cardTypes.get(0).getCiti_PG_Code());
        }
        // The card header shows only when the first card type exists and has a title. Otherwise
        // the title text is cleared and hidden.
        if (cardTypes != null && cardTypes.size()>0 && cardTypes.get(0) != null && cardTypes.get(0).getTitle() != null){
            cardHeaderLayout.setVisibility(View.VISIBLE);
            cardTitleView2.setText(cardTypes.get(0).getTitle());
            cardTitleView2.setVisibility(View.VISIBLE);
        } else {
            cardHeaderLayout.setVisibility(View.GONE);
            cardTitleView2.setText("");
            cardTitleView2.setVisibility(View.GONE);
        }
        if (cardTypes != null && cardTypes.size()>0 && cardTypes.get(0) != null && cardTypes.get(0).getDescription()!=null && !TextUtils.isEmpty(cardTypes.get(0).getDescription())){
            // Old description rows are removed first so that each call rebuilds them.
            descriptionContainer4.removeAllViews();
            // Each line of the description becomes its own row, and a blank line still adds an
            // empty row. split drops trailing empty strings, so "A\n\nB\n" gives three rows: "A",
            // an empty row and "B".
            String[] addressString = cardTypes.get(0).getDescription().split("\n");
            if(addressString.length > 0){
                LayoutInflater inflater = LayoutInflater.from(this);
                for(String str : addressString) {
                    View addressLayout = (View) inflater.inflate(R.layout.row_descriptionline, descriptionContainer4, false);
                    TextView tv = (TextView) addressLayout.findViewById(R.id.descriptionTextView);
                    tv.setTypeface(sessionManager.getLightTypeface());
                    if(str!=null && !TextUtils.isEmpty(str)){
                        tv.setText(str);
                    }
                    descriptionContainer4.addView(addressLayout);
                }
            }
            descriptionContainer4.setVisibility(View.VISIBLE);
            cardTitleView2.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

        } else {
            descriptionContainer4.setVisibility(View.GONE);
            cardTitleView2.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    private void sendNotificationTrigger() {
        // All three Boolean fields must be non-null here, because unboxing a null Boolean throws.
        // The notification is scheduled and tracked only when none of the three is true.
        if (!isRescheduleBooking && !fromQuickBooking && !isCouponApplyPending) {
            ResumeBookingHelper.scheduleNotificationIfEnabled(appContext);
            trackPaymentEvent("rb_notification_triggered", "");
        }
    }

    /**
     * Returns fromQuickBooking, whatever the method name suggests.
     */
    static Boolean getPaymentDoneFlag(ABFinalPaymentFragment fragment){
        return fragment.fromQuickBooking;
    }

    static void invokeShowPayLaterOptions(ABFinalPaymentFragment fragment) {
        fragment.showPayLaterOptions();
    }


}
