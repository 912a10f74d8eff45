package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.use_cases.RescheduleUseCase;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * An activity, not a fragment, since it extends BaseActivity. It acts as the receiver for the
 * payment, wallet, login, coupon and hire-bus callbacks it implements.
 */
public class ABFinalPaymentFragment
        extends BaseActivity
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

    private boolean assuredEnabled;
    private ABSearchBundle searchBundle;
    private boolean couponApplied2;
    private EditText couponEditText;
    private float additionalCharge;
    private boolean couponApplied3;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private float returnAdditionalCharge;
    private TextView couponMessageText;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    ABCustomTextView payableAmountText;
    private boolean isPaymentInProgress;
    private Animation slideInAnimation;
    private boolean isUpiSelected2;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private boolean isWalletSelected;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean autoRenewFlag;
    private List<ABHireOnWayPoints> onWayPoints;
    private boolean amazonSelected;
    private List<ABHireRetWayPoints> returnWayPoints;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABPaymentCardType> tezCards;
    private boolean isEmiSelected;
    private ABCustomTextView fareSummaryText;
    private PassengerRequestModel passengerRequest;
    private boolean abhicashApplied;
    private boolean isCouponRemoved;
    private View descriptionDivider;
    private boolean abhicashApplied2;
    private AlertDialog confirmDialog;
    private String onwardTicketKey;
    private int paymentStatus;
    Dialog cancelDialog;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private ABCustomTextView applyButton;
    ABCustomTextView payableAmountLabel;
    private boolean isPrimeFlow;
    private TextView amountSubLabel;
    private String abhicashAmount3;
    private TextView amountLabel;
    private Calendar calendar;
    private StringBuilder selectedSeats;
    private TextView cardExpiryText;
    private ABSearchData searchData;
    private StringBuilder cardSummaryBuilder;
    private ABPaymentCardType selectedCardType;
    private boolean cardSaved;
    private TextView couponDiscountText;
    private TextView concessionDiscountText;
    private TextView offerText;
    private EditText couponField;
    private String bookingId;
    private EditText creditCvvField;
    private TextView paymentTitleText;
    private String cardNumber;
    private LinearLayout cardContainer;
    private String primeToken;
    private String rescheduleTicketAmount;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cvvEdit;
    private StringBuilder cardNumberBuilder;
    private LinearLayout upiLayout;
    private TextView titleText;
    private LinearLayout walletLayout;
    private String paymentMode;
    private LinearLayout descriptionLayout;
    private EditText cityField;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout bankListLayout;
    private EditText mobileEditText;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout contactLayout;
    private EditText cvvEdit2;
    private String passengerMobile;
    private ImageView closeIcon;
    private String emailId;
    private TextView proceedText;
    private LinearLayout netBankingLayout;
    private RelativeLayout headerLayout;
    private ImageView arrowImage;
    private TriangleShapedView arrowShape;
    private float serviceCharge;
    private float returnOperatorDiscount;
    private RelativeLayout titleLayout;
    private LinearLayout cardListLayout;
    private float insuranceAmount;
    private float operatorDiscount;
    private RelativeLayout bottomBar;
    private float couponDiscount;
    private boolean walletChecked;
    private LinearLayout fareDetailsLayout;
    private TriangleShapedView triangleView;
    private TextView discountText;
    /**
     * 0 means "not yet calculated", and calculatePayableAmount runs only then.
     */
    private float payableAmount;
    private LinearLayout offerContainerLayout;
    private RelativeLayout couponLayout;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean walletOptionSelected;
    private StringBuilder message;
    private float primeAmount;
    private LinearLayout couponDiscountLayout;
    private ArrayList<ABFareObjResponse> fareList;
    private boolean bankOfferSelected;
    private float freeCancellationAmount;
    private String selectedCardName;
    private LinearLayout concessionLayout;
    private boolean cardNumberValid2;
    private float assuredAmount;
    private TextView refundMessageText;
    private boolean cardChecked;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private Boolean isCouponEligible;
    private String appliedCouponCode;
    private float concessionDiscount;
    private float finalAmount;
    private String couponCode;
    private String cardExpiryInput;
    private boolean freeCancellationApplied;
    private boolean assuredApplied;
    private boolean couponResetFlag;
    private boolean couponResetFlag2;
    private Boolean isRescheduleBooking;
    /**
     * Signed reschedule result; a negative value is the amount to refund.
     */
    private float rescheduleDifference;

    /**
     * Refreshes the title and description block from the first card type only. When applyGateway
     * is set, that type's gateway code is applied first.
     */
    private void showPaymentDescription(boolean applyGateway) {
        if (applyGateway) {
            applyPaymentGateway(paymentCardTypes.get(0).getCiti_PG_Code());
        }
        if (paymentCardTypes != null && paymentCardTypes.size() > 0 && paymentCardTypes.get(0).getTitle() != null) {
            titleLayout.setVisibility(View.VISIBLE);
            paymentTitleText.setText(paymentCardTypes.get(0).getTitle());
            paymentTitleText.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            paymentTitleText.setText("");
            paymentTitleText.setVisibility(View.GONE);
        }
        if (paymentCardTypes != null && paymentCardTypes.size() > 0 && paymentCardTypes.get(0) != null
                && paymentCardTypes.get(0).getDescription() != null
                && !TextUtils.isEmpty(paymentCardTypes.get(0).getDescription())) {
            // Cleared first so that repeated calls don't stack rows.
            descriptionLayout.removeAllViews();
            // one row per line of the description
            String[] lines = paymentCardTypes.get(0).getDescription().split("\n");
            if (lines.length > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (String line : lines) {
                    View row = inflater.inflate(R.layout.row_descriptionline, descriptionLayout, false);
                    TextView descriptionTextView = (TextView) row.findViewById(R.id.descriptionTextView);
                    descriptionTextView.setTypeface(sessionManager.getRegularFont());
                    // A blank line still adds an empty row, which keeps the spacing. split drops
                    // trailing empty lines, so "A\n\nB\n" gives 3 rows.
                    if (line != null && !TextUtils.isEmpty(line)) {
                        descriptionTextView.setText(line);
                    }
                    descriptionLayout.addView(row);
                }
            }
            descriptionLayout.setVisibility(View.VISIBLE);
            paymentTitleText.setVisibility(View.VISIBLE);
            descriptionDivider.setVisibility(View.VISIBLE);
        } else {
            descriptionLayout.setVisibility(View.GONE);
            // This also hides the title text shown above, so a title with no description ends up
            // hidden while titleLayout stays visible.
            paymentTitleText.setVisibility(View.GONE);
            descriptionDivider.setVisibility(View.GONE);
        }
    }

    private void calculatePayableAmount() {
        try {
            // Runs only while payableAmount is 0, so once a value is set the breakup is not
            // recomputed. A parse failure before payableAmount is assigned leaves it at 0, so a
            // later call tries again. A failure after that point keeps the partly built value.
            if (payableAmount == 0.0F) {
                // Strips the currency string and thousands commas so parseFloat accepts it:
                // "1,250.00" becomes "1250.00". Any other stray character throws and is caught
                // below.
                String totalAmount = searchBundle.getOnwardReturnTotalAmount()
                        .replace(getString(R.string.rupee_string), "").replace(",", "");
                float couponAmount;
                if (searchData.getCouponDiscount() == null) {
                    couponAmount = 0.0F;
                } else {
                    couponAmount = Float.parseFloat(searchData.getCouponDiscount());
                }
                concessionDiscount = concessionDetails != null && concessionDetails.getCatcardDiscount() != null
                        ? Float.parseFloat(concessionDetails.getCatcardDiscount()) : 0.0F;
                if (searchData.getInsuranceAmount() != null) {
                    insuranceAmount = Float.parseFloat(searchData.getInsuranceAmount());
                } else {
                    insuranceAmount = 0.0F;
                }
                // amount charged when the coupon covers the whole fare
                float minimumAmount = 10.0F;
                // Example: total 500 with a coupon of 500 or 600 leaves 10 before any extras are
                // added.
                if (couponAmount >= Float.parseFloat(totalAmount)) {
                    payableAmount = minimumAmount;
                } else {
                    payableAmount = Float.parseFloat(totalAmount) - couponAmount;
                }
                if (searchData.getPrime_account_amount() != null) {
                    primeAmount = Float.parseFloat(searchData.getPrime_account_amount());
                } else {
                    primeAmount = 0.0F;
                }
                // Contributes 0 once freeCancellationApplied is set; the assured amount below
                // follows the same rule with assuredApplied.
                if (searchData.getFreeCancellationAmount() != null && !freeCancellationApplied) {
                    freeCancellationAmount = Float.parseFloat(searchData.getFreeCancellationAmount());
                } else {
                    freeCancellationAmount = 0.0F;
                }
                if (searchData.getAssuredCancellationAmount() != null && !assuredApplied) {
                    assuredAmount = Float.parseFloat(searchData.getAssuredCancellationAmount());
                } else {
                    assuredAmount = 0.0F;
                }
                // This path starts from the per-fare totals instead of the bundle total. It
                // subtracts the coupon directly, so the 10 floor does not apply, and it leaves out
                // additionalCharge and returnAdditionalCharge. Example: fares 1000, insurance 20,
                // service 30, coupon 100, operator discount 50 gives 900.
                if (fareList != null && fareList.size() > 0) {
                    payableAmount = calculateTotalFare(fareList) + insuranceAmount + serviceCharge + primeAmount
                            + freeCancellationAmount + assuredAmount - couponAmount - operatorDiscount
                            - returnOperatorDiscount - concessionDiscount;
                } else {
                    // Builds on the bundle-based amount from above, which may be the 10 floor.
                    // Example: total 1000, coupon 200 gives 800; then concession 50 and insurance
                    // 20 give 770.
                    payableAmount = payableAmount - concessionDiscount - operatorDiscount - returnOperatorDiscount
                            + insuranceAmount + serviceCharge + primeAmount + freeCancellationAmount + assuredAmount
                            + additionalCharge + returnAdditionalCharge;
                }
                // rescheduleDifference keeps the signed result before any clamping, and a negative
                // value means a refund. payableAmount is then replaced by this result, or by 0 for
                // a refund.
                if (isRescheduleBooking) {
                    float rescheduleAmount = new RescheduleUseCase()
                            .calculateRescheduleAmount(rescheduleTicketAmount, String.valueOf(payableAmount));
                    rescheduleDifference = rescheduleAmount;
                    if (rescheduleAmount < 0.0F) {
                        // the new booking costs less than the old one: the difference is refunded
                        payableAmount = 0.0F;
                        amountLabel.setText("Refund Amount to Source");
                        amountSubLabel.setText("Refund Amount to Source");
                        payableAmountText.setText(getString(R.string.rupee_string) + Math.abs(rescheduleDifference));
                        payableAmountText.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                        payableAmountLabel.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                        String rupee = getString(R.string.rupee_string);
                        // Two decimals and never negative: a difference of -125.5 gives "125.50".
                        // The label above shows the same value without formatting, as "125.5".
                        String refundAmount = String.format("%.2f", Float.valueOf(Math.abs(rescheduleDifference)));
                        String refundMessage = rupee + refundAmount + " "
                                + getString(R.string.reschedule_booking_refund_msg);
                        SpannableString spannable = new SpannableString(refundMessage);
                        // indexOf finds the amount placed right after the currency string. The
                        // span covers only the amount, so "125.50" makes 6 characters bold and the
                        // currency sign stays regular.
                        int start = refundMessage.indexOf(refundAmount);
                        int end = refundAmount.length() + start;
                        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        refundMessageText.setText(spannable);
                    } else {
                        payableAmount = rescheduleAmount;
                        amountLabel.setText("Amount to be paid");
                        amountSubLabel.setText("Amount to be paid");
                        if (payableAmount == 0.0F) {
                            payableAmountText.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                            payableAmountLabel.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                        } else {
                            payableAmountText.setTextColor(ContextCompat.getColor(this, R.color.rtc_black_text));
                            payableAmountLabel.setTextColor(ContextCompat.getColor(this, R.color.rtc_black_text));
                        }
                    }
                    if (ticketDetails != null) {
                        // Keyed on the clamped amount, so an exact zero difference also sets the
                        // refund flag, with a refund of 0.
                        if (payableAmount == 0.0F) {
                            ticketDetails.setToShowRescheduleRefund(Boolean.TRUE);
                            ticketDetails.setRescheduleAmountTobeRefund(Math.abs(rescheduleDifference));
                        } else {
                            ticketDetails.setToShowRescheduleRefund(Boolean.FALSE);
                        }
                    }
                }
                // Copies the amount after any reschedule adjustment, so for a refund finalAmount
                // is 0.
                finalAmount = payableAmount;
                couponDiscount = couponAmount;
                couponDiscountLayout.setVisibility(View.VISIBLE);
                // The row shows only for a positive discount, in green. A negative value keeps the
                // row visible in the default colour.
                if (couponDiscount > 0.0) {
                    couponDiscountText.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                } else if (couponDiscount == 0.0) {
                    couponDiscountLayout.setVisibility(View.GONE);
                }
                concessionLayout.setVisibility(View.VISIBLE);
                if (concessionDiscount > 0.0) {
                    concessionDiscountText.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
                } else if (concessionDiscount == 0.0) {
                    concessionLayout.setVisibility(View.GONE);
                }
                updateFareBreakup(fareList);
                updateAmountViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The prompt is recorded as shown and the source and trigger are tagged before the login sheet
     * opens. The event is logged with no extra data.
     */
    private void onLoginPromptClick(DialogInterface dialog, int which) {
        try {
            sessionManager.setLoginPromptShown(true);
            sessionManager.setLoginOrigin("payments");
            sessionManager.setLoginSheetType("auto_expose");
            new ABBottomSheetLoginFragment().show(getSupportFragmentManager(), "Login");
            HashMap<String, Object> eventData = new HashMap<>();
            AppPreferences.getInstance().logEvent("login_sheet_exp", eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept outside the try so the dialog closes even if opening the sheet or logging throws.
        dialog.dismiss();
    }

    /**
     * Flips the UPI selection and clears every other payment, coupon and wallet flag, then
     * redraws. A second call therefore deselects UPI.
     */
    private void resetPaymentFlags(View view) {
        isUpiSelected = !isUpiSelected;
        isCouponRemoved = false;
        couponApplied2 = false;
        cardNumberValid = false;
        couponResetFlag = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        abhicashApplied = false;
        netBankingSelected = false;
        isPaymentInProgress = false;
        this.isUpiSelected2 = false;
        walletOptionSelected = false;
        couponResetFlag2 = false;
        abhiCashSelected = false;
        abhicashApplied2 = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected = false;
        cardChecked = false;
        isEmiSelected = false;
        couponApplied3 = false;
        refreshSelection();
    }

    /**
     * Any open cancel dialog is closed first, and nothing is applied while offline.
     */
    private void onCouponItemClick(int position, View view) {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        if (sessionManager.isWifiOrMobileConnected()) {
            // The field is filled before validation and before the loop, because the loop matches
            // offers against the field text.
            couponEditText.setText(passengerOffers.get(position).getCoupon());
            validateCoupon(passengerOffers.get(position).getCoupon(), false);
            // The match is case-insensitive against the field text, so every offer with the same
            // code is marked. appliedCouponCode holds the last matching index as a string, such as
            // "2".
            for (int i = 0; i < passengerOffers.size(); i++) {
                if (couponEditText.getText().toString().equalsIgnoreCase(passengerOffers.get(i).getCoupon())) {
                    passengerOffers.get(i).setOfferSelected(true);
                    appliedCouponCode = "" + i;
                } else {
                    passengerOffers.get(i).setOfferSelected(false);
                }
            }
            populateOfferLayout();
        } else {
            showMessageDialog(getString(R.string.no_internet_connection));
            collapseIfVisible();
        }
    }

    /**
     * Builds and submits a request from the first entry of tezCards. When that list is null or
     * empty, only the card summary is reset.
     */
    private void buildPaymentRequest8() {
        resetCardSummary();
        if (tezCards != null && tezCards.size() > 0) {
            paymentMode = "13";
            // When the first card has no pay type name, payTypeName keeps its previous value.
            if (tezCards.get(0) != null && tezCards.get(0).getPayTypeName() != null) {
                payTypeName = tezCards.get(0).getPayTypeName();
            }
            // Fresh request objects on each call keep values from an earlier attempt out of this
            // one.
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();

            // Branch order matters: cardPayment wins over the prime flow, and the prime flow wins
            // over add-money. Passenger data is used only when none of the three is set.
            if (cardPayment) {
                fillHireBookingRequest();
                paymentRequest.setEmailID(emailId);
                // Card fields are sent blank; the method is identified only by the card type code,
                // VPA and MCC code.
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(tezCards.get(0).getCiti_PG_Code());
                if (tezCards.get(0).getVpa() != null)
                    paymentRequest.setVpa(tezCards.get(0).getVpa());
                if (tezCards.get(0).getMccCode() != null)
                    paymentRequest.setMccCode(tezCards.get(0).getMccCode());
                selectedCardType = tezCards.get(0);
                paymentRequest.setMobileNo(passengerMobile);
                paymentRequest.setPaymentMode(paymentMode);
                // Blank when the wallet is unchecked. The prime branch sends a different value
                // from the other branches.
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                submitPayment();
            } else {
                if (isPrimeFlow) {
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(tezCards.get(0).getCiti_PG_Code());
                    if (tezCards.get(0).getVpa() != null)
                        paymentRequest.setVpa(tezCards.get(0).getVpa());
                    if (tezCards.get(0).getMccCode() != null)
                        paymentRequest.setMccCode(tezCards.get(0).getMccCode());
                    selectedCardType = tezCards.get(0);
                    paymentRequest.setPaymentMode(paymentMode);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1124");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    // Falls back to the stored prime id when no token is held.
                    if (primeToken != null) {
                        paymentRequest.setPrime(primeToken);
                    } else {
                        paymentRequest.setPrime(sessionManager.getPrimeId());
                    }
                    paymentRequest.setIs_prime(true);
                    submitPayment();
                } else if (isAddMoneyFlow) {
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(tezCards.get(0).getCiti_PG_Code());
                    if (tezCards.get(0).getVpa() != null)
                        paymentRequest.setVpa(tezCards.get(0).getVpa());
                    if (tezCards.get(0).getMccCode() != null)
                        paymentRequest.setMccCode(tezCards.get(0).getMccCode());
                    selectedCardType = tezCards.get(0);
                    paymentRequest.setPaymentMode(paymentMode);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1117");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    paymentRequest.setAbhicash(abhicashAmount3);
                    paymentRequest.setIs_add_money(true);
                    submitPayment();
                } else {
                    int i = 0;
                    // The first passenger supplies the email and mobile number, so the list must
                    // not be empty.
                    ABPassengerInfo passengerinfo = passengers.get(i);
                    paymentRequest.setEmailID(passengerinfo.getEmail());
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(tezCards.get(0).getCiti_PG_Code());
                    if (tezCards.get(0).getVpa() != null)
                        paymentRequest.setVpa(tezCards.get(0).getVpa());
                    if (tezCards.get(0).getMccCode() != null)
                        paymentRequest.setMccCode(tezCards.get(0).getMccCode());
                    selectedCardType = tezCards.get(0);
                    if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment) {
                        // Returns before submitPayment when validation fails, and nothing is sent.
                        if (!validatePassengerDetails()) {
                            return;
                        }
                    }
                    paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    paymentRequest.setPaymentMode(paymentMode);
                    passengerRequests = new ArrayList<>();
                    for (int j = 0; j < passengers.size(); j++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(j).getGender());
                        passengerRequest.setAdultAge(passengers.get(j).getAge());
                        String passengerName = passengers.get(j).getFullname();
                        String pattern = "[\\s,.]+";
                        // Splits on runs of whitespace, commas and periods, and the first token
                        // becomes the adult name. A one-token name such as "X" gets an empty last
                        // name.
                        String[] names = passengerName.split(pattern);
                        passengerRequest.setAdultName(names[0]);
                        if (names.length != 1) {
                            try {
                                StringBuilder lname = new StringBuilder();
                                for (int k = 1; k < names.length; k++) {
                                    lname.append(names[k]);
                                    if (k == names.length) {
                                        lname.append(" ");
                                    }
                                }
                                passengerRequest.setLastName(lname.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(names[1]);
                            }

                        } else {
                            passengerRequest.setLastName("");
                        }
                        passengerRequests.add(passengerRequest);
                    }
                    paymentRequest.setPassengers(passengerRequests);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1117");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    // selectedSeats must be non-null here.
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                    submitPayment();
                }
            }
        }
    }

    /**
     * Keeps the expiry in MM/YY form for the credit field (cvvEdit) or the debit field (cvvEdit2).
     * s is the new text, start and before describe the edit, and count is the number of slashes in
     * the field.
     */
    private void formatExpiryInput(String type, CharSequence s, int start, int before, String formatted) {
        int length = s.length();
        // Takes the first two digits of the current year, which are later prefixed to the
        // two-digit year.
        String currentYearPrefix = Integer.toString(calendar.get(Calendar.YEAR)).substring(0, 2);
        if (type.equals("credit")) {
            String input = cvvEdit.getText().toString();
            int count = sessionManager.countChar(input, '/');

            if (length == 1) {
                // A slash in a one-character entry clears the field.
                if (count != 0) {
                    cvvEdit.setText("");
                }
            } else if (length == 2) {
                if (count != 0) {
                    cvvEdit.setText("");
                } else if (start == 2 && before == 1) {
                    cvvEdit.setText("" + s.toString().charAt(0));
                    cvvEdit.setSelection(1);
                } else {
                    // After two digits the slash is added and the cursor moves past it: "08"
                    // becomes "08/".
                    cvvEdit.setText(s + "/");
                    cvvEdit.setSelection(3);
                }
            } else if (length == 3) {
                // Any entry without a slash at index 2 clears the whole field.
                if (count <= 1 && s.charAt(2) == '/') {
                    // Valid input
                } else {
                    cvvEdit.setText("");
                }
            } else if (length == 4) {
                if (count <= 1 && s.charAt(2) == '/') {
                    // A four-character entry is replaced by the five-character formatted text,
                    // unless the edit was at index 4.
                    if (start != 4 && formatted.length() == 5) {
                        cvvEdit.setText(formatted);
                        if (formatted.length() >= 1) {
                            cvvEdit.setSelection(length);
                        }
                    }
                } else {
                    cvvEdit.setText("");
                }
            } else if (length == 5) {
                if (count <= 1 && s.charAt(2) == '/') {
                    String[] expiryparts = s.toString().split("/");
                    // "08/27" gives month "08" and the year prefix followed by "27".
                    setCardExpiry(expiryparts[0], currentYearPrefix + expiryparts[1]);
                    cvvEdit.clearFocus();
                    // A complete credit expiry moves focus to the CVV field.
                    creditCvvField.requestFocus();
                    creditCvvField.setCursorVisible(true);
                } else {
                    cvvEdit.setText("");
                }
            }
        } else if (type.equals("debit")) {
            String input = cvvEdit2.getText().toString();
            int count = sessionManager.countChar(input, '/');

            if (length == 1) {
                if (count != 0) {
                    cvvEdit2.setText("");
                }
            } else if (length == 2) {
                if (count != 0) {
                    cvvEdit2.setText("");
                } else if (start == 2 && before == 1) {
                    cvvEdit2.setText("" + s.toString().charAt(0));
                    cvvEdit2.setSelection(1);
                } else {
                    cvvEdit2.setText(s + "/");
                    cvvEdit2.setSelection(3);
                }
            } else if (length == 3) {
                if (count <= 1 && s.charAt(2) == '/') {
                    // Valid input
                } else {
                    cvvEdit2.setText("");
                }
            } else if (length == 4) {
                if (count <= 1 && s.charAt(2) == '/') {
                    if (start != 4 && formatted.length() == 5) {
                        cvvEdit2.setText(formatted);
                        if (formatted.length() >= 1) {
                            cvvEdit2.setSelection(length);
                        }
                    }
                } else {
                    cvvEdit2.setText("");
                }
            } else if (length == 5) {
                if (count <= 1 && s.charAt(2) == '/') {
                    String[] expiryparts = s.toString().split("/");
                    setCardExpiry(expiryparts[0], currentYearPrefix + expiryparts[1]);
                    cvvEdit2.clearFocus();
                    // A complete debit expiry moves focus to the city field.
                    cityField.requestFocus();
                    cityField.setCursorVisible(true);
                } else {
                    cvvEdit2.setText("");
                }
            }
        }
    }
}
