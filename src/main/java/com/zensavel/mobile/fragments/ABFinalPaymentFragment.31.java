package com.zensavel.mobile.fragments;

import android.graphics.Color;
import android.text.TextUtils;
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
import com.zensavel.mobile.datamodel.ABPassengerFareData;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerInfoResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Payment screen covering four flows, tested in this order: prime, hire bus (cardPayment), add
 * money, then regular bus booking. The first flag that is set decides which fields the payment
 * request carries.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener,
        HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private TextView messageTextView;
    private boolean isPaymentInProgress;
    private boolean payLaterSelected;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private ArrayList<ABPaymentCardType> amazonCards;
    private boolean isUpiSelected2;
    private List<ABHireOnWayPoints> onWayPoints;
    private List<ABHireRetWayPoints> returnWayPoints;
    private ArrayList<ABPaymentCardType> tezCards;
    private PassengerRequestModel passengerRequest;
    private String cardType;
    private ABPassengerInfoResponse passengerInfoResponse;
    private TextView gpayTitleTextView;
    private LinearLayout descriptionContainer;
    private int selectedIndex;
    private ImageView toggleArrowImage;
    private boolean isAddMoneyFlow;
    private View inlineToDivider;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private float baseFareAmount;
    private String abhicashAmount3;
    private StringBuilder selectedSeats;
    private StringBuilder seatNamesBuilder;
    private ABPaymentCardType selectedCardType;
    private TextView offerTextView;
    private ImageView atmIcon;
    private TextView discountTextView;
    private ImageView arrowIcon2;
    private EditText cardNumberEditText;
    private ImageView arrowIcon3;
    private String selectedBankCode;
    private LinearLayout fareDetailsContainer;
    /**
     * Tracks the fare panel state for toggleFareDetails. Kept in step with the arrow drawable and
     * the container visibility.
     */
    private boolean fareExpanded;
    private String primeToken;
    private EditText expiryEditText;
    private StringBuilder fareSummaryBuilder;
    private LinearLayout walletLayout;
    private LinearLayout upiLayout;
    private String paymentMode;
    private ImageView walletIcon;
    private TextView walletBalanceTextView;
    private EditText cvvEditText;
    private LinearLayout netBankingLayout;
    private TextView totalFareTextView;
    private LinearLayout couponLayout;
    private String couponCode;
    private ImageView couponIcon;
    private RelativeLayout couponContainer;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout cardLayout;
    private EditText nameOnCardEditText;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private HyperServices hyperServices;
    private LinearLayout payLaterLayout;
    /**
     * Card type picked by the user, consumed by selectPaymentCard. A null value or a null pay type
     * name leads to selection prompts instead of payment.
     */
    private ABPaymentCardType pendingCardType;
    private String passengerMobile;
    private ImageView payLaterIcon;
    private RelativeLayout gpayLayout;
    private String emailId;
    private TextView payAmountTextView;
    private ImageView cardIcon;
    private RelativeLayout headerLayout;
    private LinearLayout offersLayout;
    private RelativeLayout footerLayout;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private String upiId;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private Boolean couponApplied;
    private String travelDate;
    private String bookingId;
    /**
     * When false, the bus-booking flow clears pendingCardType after each attempt.
     */
    private boolean hasSavedCards;

    /**
     * This method processes payment data with or without booking.
     */
    private void buildPaymentRequest3() {
        // Every build starts from fresh request, hire and way-point objects, so nothing carries
        // over from an earlier attempt.
        resetPaymentState();
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList();
        returnWayPoints = new ArrayList();
        if (isPrimeFlow) {
            if (amazonCards != null && amazonCards.size() > 0) {
                if (amazonCards.get(0) != null && amazonCards.get(0).getPayTypeName() != null) {
                    payTypeName = amazonCards.get(0).getPayTypeName();
                }
                // This builder always uses mode "10" with the first amazonCards entry.
                // selectPaymentCard instead takes the mode from its caller.
                paymentMode = "10";
                // Card details are sent blank. Only the card type, taken from the first entry's PG
                // code, identifies the method.
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(amazonCards.get(0).getCiti_PG_Code());
                selectedCardType = (amazonCards.get(0));
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    // The wallet-check code differs by flow: "1124" for prime, "1130" for hire,
                    // and "1117" for add-money and bus booking. It is blank when the wallet is
                    // unchecked.
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // A token held on this screen takes precedence over the prime id stored in
                // preferences.
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
            }
        } else if (cardPayment) {
            // Runs before the amazonCards check, so the hire booking data is filled even when no
            // card entry exists.
            fillHireBookingRequest();
            if (amazonCards != null && amazonCards.size() > 0) {
                if (amazonCards.get(0) != null && amazonCards.get(0).getPayTypeName() != null) {
                    payTypeName = amazonCards.get(0).getPayTypeName();
                }
                paymentMode = "10";
                paymentRequest.setEmailID(emailId);
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(amazonCards.get(0).getCiti_PG_Code());
                selectedCardType = (amazonCards.get(0));
                paymentRequest.setMobileNo(passengerMobile);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1130");
                } else {
                    paymentRequest.setWalletCheck("");
                }
            }
        }else if (isAddMoneyFlow) {
            if (amazonCards != null && amazonCards.size() > 0) {
                if (amazonCards.get(0) != null && amazonCards.get(0).getPayTypeName() != null) {
                    payTypeName = amazonCards.get(0).getPayTypeName();
                }
                paymentMode = "10";
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(amazonCards.get(0).getCiti_PG_Code());
                selectedCardType = (amazonCards.get(0));
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                paymentRequest.setAbhicash(abhicashAmount3);
                paymentRequest.setIs_add_money(true);
            }
        } else {
            if (amazonCards != null && amazonCards.size() > 0) {
                if (amazonCards.get(0) != null && amazonCards.get(0).getPayTypeName() != null) {
                    payTypeName = amazonCards.get(0).getPayTypeName();
                }
                paymentMode = "10";
                // Replaces the request created at the top of the method. Nothing has been set on
                // it yet in this branch.
                paymentRequest = new ABPaymentRequest();
                // Passengers must be non-null and non-empty here. An empty list throws
                // IndexOutOfBoundsException.
                ABPassengerInfo passenger = passengers.get(0);
                paymentRequest.setEmailID(passenger.getEmail());
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(amazonCards.get(0).getCiti_PG_Code());
                selectedCardType = (amazonCards.get(0));
                // The enclosing else already means all three flags are false, so this is only the
                // coupon check. Returning here skips submitPayment and leaves the request without
                // mobile number, passengers or seats.
                if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment && !validateCoupon()) {
                    return;
                }
                paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                paymentRequest.setPaymentMode(paymentMode);
                passengerRequests = new ArrayList<>();
                for (int i = 0; i < passengers.size(); i++) {
                    passengerRequest = new PassengerRequestModel();
                    passengerRequest.setGender(passengers.get(i).getGender());
                    passengerRequest.setAdultAge(passengers.get(i).getAge());
                    // Splits on runs of whitespace, commas and dots. For example, "A. B Cd" gives
                    // ["A", "B", "Cd"], so the adult name is "A" and the last name is "B Cd". A
                    // leading separator keeps an empty first element, so the adult name becomes
                    // "". A name made only of separators gives an empty array, and nameParts[0]
                    // then throws.
                    String[] nameParts = passengers.get(i).getFullname().split("[\\s,.]+");
                    passengerRequest.setAdultName(nameParts[0]);
                    if (nameParts.length != 1) {
                        try {
                            StringBuilder lastName = new StringBuilder();
                            for (int j = 1; j < nameParts.length; j++) {
                                lastName.append(nameParts[j]);
                                if (j != nameParts.length - 1) {
                                    lastName.append(" ");
                                }
                            }
                            passengerRequest.setLastName(lastName.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            passengerRequest.setLastName(nameParts[1]);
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
                // selectedSeats must be non-null here, or toString throws.
                paymentRequest.setSelectedSeats(selectedSeats.toString());
            }
        }
        // Reached on every path except the coupon-check return. This includes the case where
        // amazonCards is null or empty, when the request is still the fresh one created above.
        submitPayment();
    }

    /**
     * This method, showGpayOption, is designed to handle GPay (Google Pay) as a payment option within the application.
     * It manages the UI elements related to GPay based on the availability of GPay cards and their descriptions.
     */
    private void showGpayOption(boolean isCache) {
        // The GPay option is shown only when the first card entry exists and has a title.
        if (tezCards != null && tezCards.size() > 0 && tezCards.get(0) != null && tezCards.get(0).getTitle() != null) {
            if (isCache) {
                // The result of the fare lookup is not used here.
                hasFareForCode(tezCards.get(0).getCiti_PG_Code());
            }
            sessionManager.recordTimeEvent(BaseActivity.LOG_TAG, "PAYMENT GPAY");
            gpayLayout.setVisibility(View.VISIBLE);
            gpayTitleTextView.setText(tezCards.get(0).getTitle());
            gpayTitleTextView.setVisibility(View.VISIBLE);
        } else {
            sessionManager.recordTimeEvent(BaseActivity.LOG_TAG, "PAYMENT GPAY NOT THERE");
            gpayLayout.setVisibility(View.GONE);
            gpayTitleTextView.setText("");
            gpayTitleTextView.setVisibility(View.GONE);
        }
        if (tezCards != null && tezCards.size() > 0 && tezCards.get(0) != null && tezCards.get(0).getDescription() != null && !TextUtils.isEmpty(tezCards.get(0).getDescription())) {
            // Cleared first so that repeated calls do not stack duplicate description rows.
            descriptionContainer.removeAllViews();
            String[] lines = tezCards.get(0).getDescription().split("\n");
            if (lines.length > 0) {
                LayoutInflater inflater = LayoutInflater.from(this);
                for (String line : lines) {
                    View view = inflater.inflate(R.layout.row_descriptionline, descriptionContainer, false);
                    TextView descriptionLineTextView = view.findViewById(R.id.descriptionTextView);
                    descriptionLineTextView.setTypeface(sessionManager.getLightTypeface());
                    // Blank lines still get a row, which keeps the layout's default text. This
                    // keeps the spacing between lines.
                    if (line != null && !TextUtils.isEmpty(line)) {
                        descriptionLineTextView.setText(line);
                    }
                    descriptionContainer.addView(view);
                }
            }
            descriptionContainer.setVisibility(View.VISIBLE);
            // This block runs after the title block and overrides it. A card with a title but no
            // description ends with the title hidden again.
            gpayTitleTextView.setVisibility(View.VISIBLE);
            inlineToDivider.setVisibility(View.VISIBLE);
        } else {
            descriptionContainer.setVisibility(View.GONE);
            gpayTitleTextView.setVisibility(View.GONE);
            inlineToDivider.setVisibility(View.GONE);
        }
    }

    /**
     * This method returns the baseFareAmount of the ABFinalPaymentFragment instance.
     */
    static float getBaseFareAmount(ABFinalPaymentFragment aBFinalPaymentFragment) {
        // Reads the field from the given instance. A null argument throws NullPointerException.
        return aBFinalPaymentFragment.baseFareAmount;
    }

    /**
     * This method is called to show an error message dialog.
     */
    static void showErrorMessage(ABFinalPaymentFragment aBFinalPaymentFragment, String str) {
        // Shows the dialog on the given instance. A null argument throws NullPointerException.
        aBFinalPaymentFragment.showMessageDialog(str);
    }


    /**
     * This method reformats a date string from the format "yyyy-MM-dd HH:mm" to the format "EEE, dd MMM yyyy"
     * and appends the time in the format "HH:mm".
     *
     * @param originalDate The original date string in the format "yyyy-MM-dd HH:mm".
     * @return The formatted date and time string, with the format "EEE, dd MMM yyyy at HH:mm".
     */
    private String formatTravelDateTime(String originalDate) {
        // Parses the same "yyyy-MM-dd HH:mm" input twice, once for the date part and once for the
        // time, and joins them with " at ".
        return sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", originalDate) +
                " at " + sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", originalDate);
    }
    /**
     * This method checks if Google Pay is ready on the user's device by sending a request to the HyperServices.
     */
    private void checkGooglePayReady2() {
        try {
            JSONObject jusPayParams = new JSONObject();
            JSONObject fullJusPayParams = new JSONObject();
            // A new UUID is generated per call, so every readiness request has its own id.
            fullJusPayParams.put("requestId", UUID.randomUUID().toString());
            fullJusPayParams.put("service", "in.juspay.hyperapi");
            jusPayParams.put("action", "isDeviceReady");
            jusPayParams.put("sdkPresent", "ANDROID_GOOGLEPAY");
            // The environment is fixed to "prod" for this request.
            jusPayParams.put("environment", "prod");
            fullJusPayParams.put("payload", jusPayParams);
            sessionManager.recordTimeEvent("jusPay request", fullJusPayParams.toString());
            // With no HyperServices instance the request is logged but never sent. JSON errors are
            // only printed.
            if (hyperServices != null) {
                hyperServices.process(fullJusPayParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the visibility of the fare details panel.
     */
    private void toggleFareDetails(View view) {
        if (!fareExpanded) {
            toggleArrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_round_arrow_drop_down_24dp_up));
            fareExpanded = true;
            fareDetailsContainer.setVisibility(View.VISIBLE);
            // Rebuilt each time the panel opens, so it reflects the current passengerInfoResponse.
            populateFareDetails();
        } else {
            toggleArrowImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.arrow_down));
            fareExpanded = false;
            fareDetailsContainer.setVisibility(View.GONE);
        }
    }


    private void selectAtmPin(View view) {
        atmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.bushunt_icon));
        arrowIcon3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cringe_icon));
        arrowIcon2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cringe_icon));
        // The tag marks the chosen option: only the ATM pin icon is tagged, and the other two are
        // cleared.
        atmIcon.setTag("atmPin");
        arrowIcon3.setTag("");
        arrowIcon2.setTag("");
    }

    // Select Card Mode and Card type
    private void selectPaymentCard(String modeCode) {
        // The mode is stored before validation, so it stays changed even when no card type is
        // chosen and only dialogs are shown.
        paymentMode = modeCode;
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        if (isPrimeFlow) {
            if (pendingCardType != null) {
                if (pendingCardType.getPayTypeName() != null) {
                    payTypeName = pendingCardType.getPayTypeName();
                    paymentRequest.setCardNumber("");
                    // The guard checks sessionManager, while the key is read through
                    // AppPreferences.getInstance().
                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        paymentRequest.setKey("");
                    }
                    if (primeToken != null) {
                        paymentRequest.setPrime(primeToken);
                    } else {
                        paymentRequest.setPrime(sessionManager.getPrimeId());
                    }
                    paymentRequest.setIs_prime(true);
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(pendingCardType.getCiti_PG_Code());
                    selectedCardType = (pendingCardType);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1124");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();

                } else {
                    // The flags are checked independently, so more than one prompt can be shown
                    // for a single call.
                    if (isUpiSelected2) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (payLaterSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
            } else {
                if (isUpiSelected2) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (payLaterSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }
        } else if (cardPayment) {
            fillHireBookingRequest();
            if (pendingCardType != null) {
                if (pendingCardType.getPayTypeName() != null) {
                    payTypeName = pendingCardType.getPayTypeName();
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setEmailID(emailId);
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(pendingCardType.getCiti_PG_Code());
                    // cardType is recorded only in the hire flow.
                    cardType = pendingCardType.getCiti_PG_Code();
                    selectedCardType = (pendingCardType);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1130");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();

                } else {
                    if (isUpiSelected2) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (payLaterSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
            } else {
                if (isUpiSelected2) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (payLaterSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }
        } else if (isAddMoneyFlow) {
            if (pendingCardType != null) {
                if (pendingCardType.getPayTypeName() != null) {
                    payTypeName = pendingCardType.getPayTypeName();
                    paymentRequest.setCardNumber("");
                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        paymentRequest.setKey("");
                    }
                    paymentRequest.setAbhicash(abhicashAmount3);
                    paymentRequest.setIs_add_money(true);
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(pendingCardType.getCiti_PG_Code());
                    selectedCardType = (pendingCardType);
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1117");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();

                } else {
                    if (isUpiSelected2) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                        }
                    if (payLaterSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
            } else {
                if (isUpiSelected2) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (payLaterSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }
        } else {
            if (pendingCardType != null) {
                if (pendingCardType.getPayTypeName() != null) {
                    payTypeName = pendingCardType.getPayTypeName();
                    ABPassengerInfo passenger = passengers.get(0);
                    // Replaces the request created at the top of the method. Nothing has been set
                    // on it yet in this branch.
                    paymentRequest = new ABPaymentRequest();
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setEmailID(passenger.getEmail());
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(pendingCardType.getCiti_PG_Code());
                    selectedCardType = (pendingCardType);
                    // The early return also skips the pendingCardType reset further down, so the
                    // chosen card type survives a failed coupon check.
                    if (!isAddMoneyFlow && !isPrimeFlow && !cardPayment && !validateCoupon()) {
                        return;
                    }
                    // Unlike buildPaymentRequest3, this path sets neither the mobile number nor
                    // the passenger count on the request.
                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        String[] nameParts = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(nameParts[0]);
                        if (nameParts.length != 1) {
                            try {
                                StringBuilder lastName = new StringBuilder();
                                for (int j = 1; j < nameParts.length; j++) {
                                    lastName.append(nameParts[j]);
                                    if (j != nameParts.length - 1) {
                                        lastName.append(" ");
                                    }
                                }
                                passengerRequest.setLastName(lastName.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(nameParts[1]);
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
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                    submitPayment();
                } else {
                    if (isUpiSelected2) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (payLaterSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
                // Only the bus-booking branch clears the pending card type, and only when it was
                // set and no saved cards exist. Prime, hire and add-money flows keep it for the
                // next call.
                if (!hasSavedCards) {
                    pendingCardType = null;
                }
            } else {
                if (isUpiSelected2) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (payLaterSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }
        }
    }


    /**
     * This method populates fare details UI using {@link ABPassengerInfoResponse}.
     * Shows strike fare if available and updates text views and layout accordingly.
     */
    private void populateFareDetails() {
        // Nothing is drawn, and old rows stay, unless at least one fare entry exists.
        if (passengerInfoResponse != null && passengerInfoResponse.getAvlFareData() != null && passengerInfoResponse.getAvlFareData().getFareInfo() != null && passengerInfoResponse.getAvlFareData().getFareInfo().size() > 0) {
            // Clears earlier rows so that reopening the panel does not duplicate them.
            fareDetailsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < passengerInfoResponse.getAvlFareData().getFareInfo().size(); i++) {
                View view = inflater.inflate(R.layout.row_train_netpayable_details, fareDetailsContainer, false);
                ABCustomTextView fareInfoTitle = view.findViewById(R.id.trainNetPaymentRowTitleTextView);
                ABCustomTextView fareInfoValue = view.findViewById(R.id.trainNetPaymentRowTextView);
                ABCustomTextView fareInfoStrike = view.findViewById(R.id.trainOriginalFareTextView);
                // Hidden by default. It is shown only when this entry has a non-empty strike
                // amount.
                fareInfoStrike.setVisibility(View.GONE);
                if (((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getStrikeAmount() != null && !TextUtils.isEmpty(((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getStrikeAmount())) {
                    fareInfoStrike.setVisibility(View.VISIBLE);
                    // Formatted with two decimals in the default locale, for example "120.5"
                    // becomes 120.50 after the rupee symbol. A non-numeric amount throws
                    // NumberFormatException, which is not caught here.
                    fareInfoStrike.setText((getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getStrikeAmount()))));
                    // 16 is Paint.STRIKE_THRU_FLAG, ORed in so that existing paint flags are kept.
                    fareInfoStrike.setPaintFlags(fareInfoStrike.getPaintFlags() | 16);
                    if (((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getStrikeTextColor() != null) {
                        String strikeTextColor = ((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getStrikeTextColor();
                        // Accepts colours with or without "#", for example "FF0000" becomes
                        // "#FF0000". A "#" anywhere in the string counts. An unparseable value
                        // makes Color.parseColor throw.
                        if (strikeTextColor.contains("#")) {
                            fareInfoStrike.setTextColor(Color.parseColor(strikeTextColor));
                        } else {
                            fareInfoStrike.setTextColor(Color.parseColor("#" + strikeTextColor));
                        }
                    }

                }
                if (((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getTitle() != null) {
                    fareInfoTitle.setText(((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getTitle());
                }
                if (((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getValue() != null) {
                    // Same two-decimal rupee formatting as the strike amount. A null value leaves
                    // the row's default text.
                    fareInfoValue.setText((getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(((ABPassengerFareData) passengerInfoResponse.getAvlFareData().getFareInfo().get(i)).getValue()))));
                }
                fareDetailsContainer.addView(view);
            }
        }
    }
}
