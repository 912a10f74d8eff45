package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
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
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABFreeCancellation;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.hireBus.HireBusCallback;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Despite its name, this is an activity. The ABApiClient, Juspay and hire-bus callbacks it
 * implements deliver their responses to this class.
 */
public class ABFinalPaymentFragment extends BaseActivity
        implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentResponseCallback, ABApiClient.LoginFallbackListener, HyperPaymentsCallback,
        ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusCallback, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private String expiryMonth;
    private EditText atmPinEdit;
    private EditText couponEditText;
    private LinearLayout seatChartContainer;
    CardView assuredCard;
    private LinearLayout altPaymentLayout;
    private boolean isNetBankingExpanded;
    private ABTwidPay twidPay;
    CardView assuredCardSecondary;
    private boolean isWalletExpanded;
    private boolean isPayLaterExpanded;
    private ABCustomTextView verifyLabel;
    private String offersBreakupText;
    private boolean isMoreOptionsExpanded;
    private ABCustomTextView helpTextView;
    private ABRequest paymentRequest;
    private TextView cardTypeTitleText;
    private ABCustomTextView assuredTitle;
    private TextView couponDiscountText;
    private ABCustomTextView assuredInfoText;
    private ABCustomTextView totalFareLabel;
    private View descriptionDivider;
    private String expiryYear;
    private String cardExpYear;
    private String encryptionKey;
    private ABCustomTextView payableAmountLabel;
    private AlertDialog confirmDialog;
    private String returnTravelPartnerId;
    private View detailsView;
    private String travelPartnerId;
    private ArrayList<ABPaymentCardType> cardTypesPrimary;
    private ABCustomTextView offerTitleLabel;
    private String couponApi;
    private ArrayList<ABPaymentCardType> cardTypesSecondary;
    private ABCustomTextView offerDescriptionLabel;
    private SimpleDateFormat dateFormat;
    private ABDebitCardATMPin debitCardAtmPin;
    private Context context;
    private DecimalFormat decimalFormat;
    private Gson gson;
    private TextView walletBalanceText;
    private Dialog progressDialog;
    private TextView baseFareText;
    private Calendar calendar;
    private TextView taxText;
    private LinearLayout fareDetailsLayout;
    private String paymentMode;
    private TextView walletNameText;
    private LinearLayout debitCardLayout;
    private String cardType;
    private Boolean[] sectionStates;
    private StringBuilder selectedSeatNumbers;
    private TextView selectedBankText;
    private LinearLayout creditCardLayout;
    private boolean isCardValid;
    private TextView walletOfferText;
    private RelativeLayout assuredLayout;
    private String cardHolderName;
    private TextView discountText;
    private StringBuilder seatTypes;
    private TextView serviceFeeText;
    private LinearLayout netBankingLayout;
    private boolean isCardSaved;
    private TextView payLaterOfferText;
    private ABSearchData searchData;
    private LinearLayout assuredInfoLayout;
    private String cardNumber;
    private TextView totalFareText;
    private StringBuilder passengerNames;
    private TextView convenienceFeeText;
    private LinearLayout walletLayout;
    private Boolean isCouponApplied;
    private TextView upiOfferText;
    private boolean isSaveCardChecked;
    private ImageView saveCardIcon;
    private TextView journeyDateText;
    private StringBuilder passengerAges;
    private TextView routeText;
    private EditText cardNumberEdit;
    private EditText cardHolderNameEdit;
    private String paymentGateway;
    private EditText cardExpiryEdit;
    private StringBuilder passengerGenders;
    private boolean showCardTypeDetails;
    private LinearLayout upiLayout;
    private LinearLayout payLaterLayout;
    private EditText cardCvvEdit;
    private LinearLayout emiLayout;
    private ArrayList<String> selectedSeats;
    private EditText debitCardNumberEdit;
    private EditText debitHolderNameEdit;
    ABRequest abortCouponRequest;
    private LinearLayout cashLayout;
    private EditText debitExpiryEdit;
    private ImageView debitOptionIcon1;
    private AssuredPartnerInfo assuredPartnerInfo;
    private EditText debitCvvEdit;
    private ImageView debitOptionIcon2;
    private ABFreeCancellation freeCancellation;
    private EditText creditCardNumberEdit;
    private ImageView debitOptionIcon3;
    private ABCustomTextView applyCouponButton;
    private LinearLayout offersLayout;
    private EditText creditHolderNameEdit;
    private AppPreferences sessionManager;
    private ImageView offerArrowIcon;
    private EditText creditExpiryEdit;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout couponLayout;
    private EditText creditCvvEdit;
    private ABPaymentCardType walletCardType;
    private ABPaymentCardType payLaterCardType;
    private String selectedBankCode;
    private ImageView walletArrowIcon;
    private ABPaymentCardType netBankingCardType;
    private String selectedBankName;
    private ABPaymentCardType moreOptionsCardType;
    private ImageView saveCardIconSecondary;
    private RelativeLayout infoOverlayLayout;
    private TextView headerTitleText;
    private LinearLayout contactLayout;
    private RelativeLayout headerLayout;
    private ImageView backIcon;
    private LinearLayout bankListLayout;
    private RelativeLayout bottomBar;
    private float returnOperatorDiscount;
    private RelativeLayout abhiCashLayout;
    private LinearLayout passengerLayout;
    private float operatorDiscount;
    private ABSeatListResponse seatListResponse;
    private RelativeLayout cardTypeTitleLayout;
    private boolean isAbhiCashApplied;
    private float payableAmount;
    private StringBuilder cardNumberBuilder;
    private LinearLayout descriptionContainer;
    private ImageView bankOptionIcon1;
    private StringBuilder altCardNumberBuilder;
    private String pgCode;
    private RelativeLayout offerAmountLayout;
    private ImageView bankOptionIcon3;
    private LinearLayout savedCardsLayout;
    private ImageView bankOptionIcon2;
    private PermissionHandler permissionHandler;
    private Boolean isLoggedIn;
    private boolean emailInputField;
    private float walletDiscount;
    private float abhiCashAmount;
    private float finalPayableAmount;
    private float totalAmount;
    private String bookingId;
    private String ticketNumber;
    private String transactionId;
    private String orderId;
    private String bankReference;
    private boolean assuredCharged;
    private Boolean isFirstBooking;
    private boolean isTripDetailsExpanded;
    private Boolean isRescheduleBooking;
    private boolean hideOfferOnFullAmount;

    private void showPaymentConfirmDialog(View view) {
        // The overlay is hidden even when no dialog is shown.
        infoOverlayLayout.setVisibility(View.GONE);
        // A dialog is not shown on a finishing activity, because its window may already be gone.
        if (!isFinishing()) {
            confirmDialog = new AlertDialog.Builder(this).create();
            // isRescheduleBooking must be set before this runs, because a null Boolean throws when
            // unboxed. The reschedule message is used only when the payable amount is exactly
            // 0.0f.
            String msg = isRescheduleBooking.booleanValue() && payableAmount == 0.0f
                    ? getString(com.app.abhibus.R.string.reschedule_booking_payment_msg)
                    : getString(com.app.abhibus.R.string.abhicah_payment_msg);
            confirmDialog.setMessage(sessionManager.applyRobotoSpan(msg));
            confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(com.app.abhibus.R.string.alert_ok),
                    new PaymentConfirmOkListener(this));
            confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(com.app.abhibus.R.string.alert_cancel),
                    new PaymentConfirmCancelListener(this));
            // Touches outside the dialog do not dismiss it, so it closes only through OK, Cancel
            // or the back key.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    private void toggleEmailInputVisibility() {
        // The two branches mirror each other, so exactly one of the seat chart and the alternate
        // payment views is visible.
        if (emailInputField) {
            seatChartContainer.setVisibility(View.GONE);
            altPaymentLayout.setVisibility(View.VISIBLE);
            couponEditText.setVisibility(View.VISIBLE);
        } else {
            seatChartContainer.setVisibility(View.VISIBLE);
            altPaymentLayout.setVisibility(View.GONE);
            couponEditText.setVisibility(View.GONE);
        }
    }

    private void updateAssuredSection(AssuredPartnerInfo assuredPartnerInfo) {
        // The enable flag is compared as text. "1" shows the assured section and "0" hides the
        // info layout. Any other value, or a null info, leaves the views as they are.
        if (assuredPartnerInfo != null && assuredPartnerInfo.getIsEnable() != null
                && assuredPartnerInfo.getIsEnable().equalsIgnoreCase("1")) {
            // Only the literal text "0.0" counts as no assured amount here. The secured card shows
            // when an amount exists and assuredCharged is false.
            if (searchData.getAssuredCancellationAmount() != null
                    && !searchData.getAssuredCancellationAmount().equalsIgnoreCase("0.0")
                    && !assuredCharged) {
                assuredLayout.setVisibility(View.GONE);
                assuredInfoText.setVisibility(View.GONE);
                assuredCard.setVisibility(View.VISIBLE);
                assuredTitle.setText("Trip secured with AbhiAssured!");
            } else {
                PaymentUiConfigResponse config = uiConfig;
                // When uiConfig is present, getPaymentLandingAddOn() must not be null, since
                // isEmpty is called on it directly.
                if (config != null && !config.getPaymentLandingAddOn().isEmpty()
                        && uiConfig.getPaymentLandingAddOn().equalsIgnoreCase("1")) {
                    assuredInfoLayout.setVisibility(View.VISIBLE);
                }
                assuredLayout.setVisibility(View.VISIBLE);
                assuredInfoText.setVisibility(View.VISIBLE);
                assuredCard.setVisibility(View.GONE);
                assuredTitle.setText("Secure Trip with AbhiAssured");
            }
            // Each call replaces the click listeners set by earlier calls.
            assuredCardSecondary.setOnClickListener(view -> showFareDetails(view));
            assuredCard.setOnClickListener(view -> onFareDetailsClicked(view));
            if (assuredPartnerInfo.getCalculatedFare() != null
                    && assuredPartnerInfo.getCalculatedFare() != null
                    && !assuredPartnerInfo.getCalculatedFare().isEmpty()) {
                assuredInfoText.setText(getResources().getString(com.app.abhibus.R.string.rupee_string_with_value,
                        assuredPartnerInfo.getCalculatedFare()));
            }
            // The first subtitle goes to helpTextView and the second to verifyLabel, so a
            // non-empty list needs at least two entries.
            if (assuredPartnerInfo.getAssuredSubTitles() != null
                    && !assuredPartnerInfo.getAssuredSubTitles().isEmpty()) {
                helpTextView.setText((CharSequence) assuredPartnerInfo.getAssuredSubTitles().get(0));
                verifyLabel.setText((CharSequence) assuredPartnerInfo.getAssuredSubTitles().get(1));
            }
        } else if (assuredPartnerInfo != null && assuredPartnerInfo.getIsEnable() != null
                && assuredPartnerInfo.getIsEnable().equalsIgnoreCase("0")) {
            assuredInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The wallet lookup and the eligibility check are sent independently with the same mobile
     * number. Offline, no request goes out and only the tracking event is recorded.
     */
    private void checkEligibility(String mobile) {
        if (sessionManager.isWifiOrMobileConnected()) {
            ABBaseRequest customerRequest = new ABBaseRequest();
            customerRequest.setMobile(mobile);
            ABApiClient.getInstance().getCustomerPgWallets(customerRequest, this);
            ABRequest eligibilityRequest = new ABRequest();
            eligibilityRequest.setMobile(mobile);
            eligibilityRequest.setAmount(getPaymentAmount());
            ABApiClient.getInstance().checkSimplEligibility(eligibilityRequest, this);
        } else {
            trackEligibilityCall("eligibility_call", true, false);
        }
    }

    // Builds the styled savings texts and the bottom sheet offer text; only the total is returned.
    private String formatSavingsMessage(String savingsAmount, float abhiCash, float couponDiscount) {
        // Each part counts only when it is positive. AbhiCash counts only when isAbhiCashApplied
        // is set, and a null savingsAmount counts as zero. For example, "50" plus a coupon of 20
        // plus 10 of applied AbhiCash gives 80.0. Non-numeric savingsAmount text throws
        // NumberFormatException from parseFloat.
        float totalSavings = (savingsAmount != null && Float.parseFloat(savingsAmount) > 0.0f
                ? Float.parseFloat(savingsAmount) : 0.0f)
                + (couponDiscount == 0.0f || !(couponDiscount > 0.0f) ? 0.0f : couponDiscount)
                + (!isAbhiCashApplied || abhiCash == 0.0f || !(abhiCash > 0.0f) ? 0.0f : abhiCash);

        SpannableString congrats = new SpannableString("Congrats!");
        congrats.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                com.app.abhibus.R.color.selected_payment_offer_text_color)), 0, congrats.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        congrats.setSpan(new StyleSpan(Typeface.BOLD), 0, congrats.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        congrats.setSpan(new RelativeSizeSpan(1.1f), 0, congrats.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString saving = new SpannableString(" You will be saving ");
        saving.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                com.app.abhibus.R.color.selected_payment_offer_text_color)), 0, saving.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString amount = new SpannableString(
                getResources().getString(com.app.abhibus.R.string.rupee_string)
                        + new DecimalFormat("0.00").format((double) totalSavings) + "/-");

        // The "$$" placeholder in the bottom sheet string becomes the rupee amount at two
        // decimals, so 80 gives rupee + "80.00/-". When nothing is saved the text is emptied so an
        // earlier amount is not carried over.
        if (totalSavings > 0.0f) {
            offersBreakupText = getResources().getString(com.app.abhibus.R.string.rupee_string)
                    + new DecimalFormat("0.00").format((double) totalSavings) + "/-";
            offersBreakupText = context.getResources()
                    .getString(com.app.abhibus.R.string.payment_offer_text_in_bottom_sheet)
                    .replace("$$", offersBreakupText);
        } else {
            offersBreakupText = "";
        }

        amount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                com.app.abhibus.R.color.selected_payment_offer_text_color)), 0, amount.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setSpan(new StyleSpan(Typeface.BOLD), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setSpan(new RelativeSizeSpan(1.1f), 0, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString booking = new SpannableString(" by Booking on AbhiBus");
        booking.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                com.app.abhibus.R.color.selected_payment_offer_text_color)), 0, booking.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The caller gets the raw float text, such as "80.0", not the two-decimal form used above.
        return String.valueOf(totalSavings);
    }

    private void onTripDetailsClicked(View view) {
        toggleSection("trip");
        // The flag flips after toggleSection has run.
        isTripDetailsExpanded ^= true;
    }

    private void onResetViewClicked(View view) {
        resetOptions();
    }

    /**
     * When checkPgCode is true, cardTypesPrimary must already hold an entry. It is read here
     * before the null and size checks below.
     */
    private void showFirstCardTypeDetails(boolean checkPgCode) {
        if (checkPgCode) {
            hasFareForCode(cardTypesPrimary.get(0).getCiti_PG_Code());
        }
        if (showCardTypeDetails) {
            ArrayList<ABPaymentCardType> cardTypes = cardTypesPrimary;
            if (cardTypes != null && cardTypes.size() > 0 && cardTypesPrimary.get(0).getTitle() != null) {
                cardTypeTitleLayout.setVisibility(View.VISIBLE);
                cardTypeTitleText.setText(cardTypesPrimary.get(0).getTitle());
                cardTypeTitleText.setVisibility(View.VISIBLE);
            } else {
                cardTypeTitleLayout.setVisibility(View.GONE);
                cardTypeTitleText.setText("");
                cardTypeTitleText.setVisibility(View.GONE);
            }
            ArrayList<ABPaymentCardType> descriptionCardTypes = cardTypesPrimary;
            if (descriptionCardTypes != null && descriptionCardTypes.size() > 0 && cardTypesPrimary.get(0) != null
                    && cardTypesPrimary.get(0).getDescription() != null
                    && !TextUtils.isEmpty(cardTypesPrimary.get(0).getDescription())) {
                // Old rows are removed first so repeated calls don't stack descriptions.
                descriptionContainer.removeAllViews();
                // Each newline-separated line gets its own row. An empty line still adds a row,
                // only without text.
                String[] lines = cardTypesPrimary.get(0).getDescription().split("\n");
                if (lines.length > 0) {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    for (String line : lines) {
                        View row = inflater.inflate(com.app.abhibus.R.layout.row_descriptionline,
                                descriptionContainer, false);
                        TextView descriptionTextView = (TextView) row
                                .findViewById(com.app.abhibus.R.id.descriptionTextView);
                        descriptionTextView.setTypeface(sessionManager.getRegularFont());
                        if (line != null && !TextUtils.isEmpty(line)) {
                            descriptionTextView.setText(line);
                        }
                        descriptionContainer.addView(row);
                    }
                }
                descriptionContainer.setVisibility(View.VISIBLE);
                // This overrides the title visibility chosen above, so the title text shows only
                // when a description also exists.
                cardTypeTitleText.setVisibility(View.VISIBLE);
                descriptionDivider.setVisibility(View.VISIBLE);
            } else {
                descriptionContainer.setVisibility(View.GONE);
                cardTypeTitleText.setVisibility(View.GONE);
                descriptionDivider.setVisibility(View.GONE);
            }
        } else {
            cardTypeTitleLayout.setVisibility(View.GONE);
            cardTypeTitleText.setText("");
            cardTypeTitleText.setVisibility(View.GONE);
        }
    }

    private void selectSaveCardOption() {
        isSaveCardChecked = true;
        try {
            // If ContextCompat throws, the older Resources.getDrawable path loads the same id.
            // Both save-card icons always show the same drawable.
            saveCardIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            saveCardIconSecondary.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        } catch (Exception e) {
            saveCardIcon.setImageDrawable(getResources().getDrawable(2131231729));
            saveCardIconSecondary.setImageDrawable(getResources().getDrawable(2131231729));
        }
    }

    private void hideOfferAmountIfFullyPaid() {
        NumberFormat format = new DecimalFormat("#.00");
        // totalAmount is rounded to two decimals, parsed back and then compared exactly. For
        // example, 499.999 formats to "500.00" and becomes 500.0. With "#.00", 0.5 formats to
        // ".50", which still parses. The layout is hidden only when hideOfferOnFullAmount is also
        // set.
        if (finalPayableAmount == Float.parseFloat(format.format(totalAmount)) && hideOfferOnFullAmount) {
            offerAmountLayout.setVisibility(View.GONE);
        }
    }

    // Keeps the part of each entry before the first comma.
    private ArrayList<String> extractFirstValues(ArrayList<String> values) {
        // The result has one entry per input entry, in the same order.
        ArrayList<String> firstValues = new ArrayList<>();
        for (int index = 0; index < values.size(); index++) {
            // For example, "12,L" keeps "12". An entry without a comma is kept whole, and ",L"
            // keeps "". A null entry throws.
            firstValues.add(values.get(index).split(",")[0]);
        }
        return firstValues;
    }

    /**
     * The "atmPin" tag does not go on the chosen icon. Choosing option 2 tags option 3, and the
     * other tags are cleared.
     */
    private void onDebitOption2Clicked(View view) {
        debitOptionIcon2.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        debitOptionIcon1.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        debitOptionIcon3.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        debitOptionIcon1.setTag("");
        debitOptionIcon3.setTag("atmPin");
        debitOptionIcon2.setTag("");
    }

    private void onResetIconClicked(View view) {
        resetOptions();
    }

    /**
     * Permissions are checked before they are requested, and nothing happens without a handler.
     */
    private void runPermissionHandler() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.checkPermissions();
            permissionHandler.requestPermissions();
        }
    }

    /**
     * Nothing is stored while the activity is finishing.
     */
    private void setCardExpiry(String month, String year) {
        if (!isFinishing()) {
            expiryMonth = month;
            expiryYear = year;
            Locale locale = Locale.US;
            // The parse pattern is "MM/yyyy" in Locale.US, and the two-digit year goes to
            // cardExpYear. For example, "07" and "2027" give "27". Parsing is lenient by default,
            // so month "13" of 2026 rolls into January 2027 and gives "27". On a parse failure,
            // cardExpYear keeps its earlier value.
            SimpleDateFormat format = dateFormat = new SimpleDateFormat("MM/yyyy", locale);
            try {
                calendar.setTime(format.parse(expiryMonth + "/" + year));
                dateFormat = new SimpleDateFormat("yy", locale);
                cardExpYear = dateFormat.format(calendar.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clearCardInputs() {
        cardCvvEdit.setText("");
        debitCardNumberEdit.setText("");
        cardExpiryEdit.setText("");
        cardHolderNameEdit.setText("");
        creditHolderNameEdit.setText("");
        creditExpiryEdit.setText("");
        creditCardNumberEdit.setText("");
        debitCvvEdit.setText("");
        atmPinEdit.setText("");
        debitHolderNameEdit.setText("");
        creditCvvEdit.setText("");
    }

    private String getTotalSavingsText() {
        Float abhiCash = 0.0f;
        if (isAbhiCashApplied) {
            float amount = abhiCashAmount;
            if (amount > 0.0f) {
                abhiCash = amount;
            }
        }
        // This total includes the wallet discount and both operator discounts, which
        // formatSavingsMessage does not. For example, coupon 20, wallet 15, operator 10, return
        // operator 0 and applied AbhiCash 5 give rupee + "50.00". A total of zero or less returns
        // "".
        Float totalSavings = getCouponDiscountValue() + walletDiscount + operatorDiscount + returnOperatorDiscount
                + abhiCash;
        if (totalSavings > 0.0f) {
            return getResources().getString(com.app.abhibus.R.string.rupee_string)
                    + new DecimalFormat("0.00").format(totalSavings);
        }
        return "";
    }

    /**
     * Choosing option 3 tags option 2 with "atmPin" and clears the other tags.
     */
    private void onDebitOption3Clicked(View view) {
        debitOptionIcon3.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        debitOptionIcon1.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        debitOptionIcon2.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        debitOptionIcon1.setTag("");
        debitOptionIcon3.setTag("");
        debitOptionIcon2.setTag("atmPin");
    }

    private void onResetLayoutClicked(View view) {
        resetOptions();
    }

    private void rerunPermissionHandler() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.checkPermissions();
            permissionHandler.requestPermissions();
        }
    }

    private void refreshAssuredAndCancellation() {
        AssuredPartnerInfo partnerInfo = assuredPartnerInfo;
        if (partnerInfo != null) {
            updateAssuredSection(partnerInfo);
        }
        ABFreeCancellation cancellation = freeCancellation;
        if (cancellation != null) {
            updateFreeCancellationSection(cancellation);
        }
    }

    /**
     * The order matters here. The open lists are rebuilt while the selected card types and the
     * expanded flags are still set, and only then are the card types nulled. Nulling them first
     * would skip every rebuild below.
     */
    private void resetPaymentSelection() {
        cardNumberBuilder = new StringBuilder();
        altCardNumberBuilder = new StringBuilder();
        cardCvvEdit.setText("");
        debitCardNumberEdit.setText("");
        cardExpiryEdit.setText("");
        cardHolderNameEdit.setText("");
        cardNumberEdit.setText("");
        debitHolderNameEdit.setText("");
        creditCvvEdit.setText("");
        creditHolderNameEdit.setText("");
        creditExpiryEdit.setText("");
        creditCardNumberEdit.setText("");
        debitCvvEdit.setText("");
        debitExpiryEdit.setText("");
        atmPinEdit.setText("");
        // Clearing puts the bank prompt text back and gives bank option 1 a different drawable id
        // from options 2 and 3.
        selectedBankText.setText(getString(com.app.abhibus.R.string.selectBank_prompt));
        bankOptionIcon1.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        bankOptionIcon2.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        bankOptionIcon3.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        if (netBankingCardType != null && isNetBankingExpanded) {
            populateNetBanking();
        }
        if (walletCardType != null && isWalletExpanded) {
            populateWalletOptions();
        }
        if (payLaterCardType != null && isPayLaterExpanded) {
            showPayLaterOptions();
        }
        if (walletCardType != null && isMoreOptionsExpanded) {
            resetSelectedWallet();
        }
        if (moreOptionsCardType != null && isMoreOptionsExpanded) {
            populateNetBankOptions();
        }
        // After this, no net banking, more options, wallet, pay later or Twid selection survives a
        // reset.
        netBankingCardType = null;
        moreOptionsCardType = null;
        walletCardType = null;
        payLaterCardType = null;
        twidPay = null;
    }

    /**
     * Payment details are always requested. The abort-coupon call follows only when the trip
     * detail type is not "0", abort coupon is "1", and both the encryption key and the coupon API
     * are non-empty.
     */
    private void requestPaymentDetailsAndAbortCoupon() {
        ABApiClient.getInstance().getPaymentDetails(paymentRequest, this);
        PaymentUiConfigResponse config = uiConfig;
        if (config != null && config.getUiTripDetailType() != null
                && !uiConfig.getUiTripDetailType().equalsIgnoreCase("0")
                && uiConfig.isAbortCouponEnable() != null
                && uiConfig.isAbortCouponEnable().equalsIgnoreCase("1")) {
            String key = encryptionKey;
            if (key != null && !key.isEmpty()) {
                String api = couponApi;
                if (api != null && !api.isEmpty()) {
                    StringBuilder seatNumbers = selectedSeatNumbers;
                    if (seatNumbers != null) {
                        // abortCouponRequest is a reused field. Values skipped below because they
                        // are null or empty keep whatever an earlier call set.
                        abortCouponRequest.setSeatNos(seatNumbers.toString());
                    }
                    ArrayList<String> seats = selectedSeats;
                    if (seats != null) {
                        abortCouponRequest.setSeatCount(String.valueOf(seats.size()));
                    }
                    abortCouponRequest.setEncryption_key(encryptionKey);
                    abortCouponRequest.setApi(couponApi);
                    String partnerId = travelPartnerId;
                    if (partnerId != null && !partnerId.isEmpty()) {
                        abortCouponRequest.setTravelPartnerId(travelPartnerId);
                    }
                    String returnPartnerId = returnTravelPartnerId;
                    if (returnPartnerId != null && !returnPartnerId.isEmpty()) {
                        abortCouponRequest.setRtnTravelPartnerId(returnTravelPartnerId);
                    }
                    // isFirstBooking must be non-null. It is sent as "1" or "0".
                    abortCouponRequest.setIsFirstBooking(!isFirstBooking.booleanValue() ? "0" : "1");
                    // seatListResponse must be set by this point.
                    abortCouponRequest.setJourneyDate(seatListResponse.getJourneyDate());
                    abortCouponRequest.setOrder_id(orderId);
                    ABApiClient.getInstance().abortCoupon(abortCouponRequest, this);
                }
            }
        }
    }

    /**
     * Only the secondary icon follows the flag here. saveCardIcon is left unchanged, unlike in
     * selectSaveCardOption.
     */
    private void onSaveCardToggleClicked(View view) {
        if (isSaveCardChecked) {
            isSaveCardChecked = false;
            try {
                saveCardIconSecondary.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
            } catch (Exception e) {
                saveCardIconSecondary.setImageDrawable(getResources().getDrawable(2131231720));
            }
        } else {
            isSaveCardChecked = true;
            try {
                saveCardIconSecondary.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            } catch (Exception e) {
                saveCardIconSecondary.setImageDrawable(getResources().getDrawable(2131231729));
            }
        }
    }

    private void onApplyCouponClicked(View view) {
        // This forwards to the apply button's own listener, so both entry points run one path.
        applyCouponButton.performClick();
    }

    private void restartPermissionHandler() {
        PermissionHandler handler = permissionHandler;
        if (handler != null) {
            handler.checkPermissions();
            permissionHandler.requestPermissions();
        }
    }
}
