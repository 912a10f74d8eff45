package com.zensavel.mobile.fragments;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.LockableScrollView;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
        Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener,
        HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener,
        HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private ABServiceDetails returnServiceDetails;
    private boolean assuredEnabled;
    private String expiryMonth;
    private ABSearchBundle searchBundle;
    private boolean couponApplied2;
    private EditText couponEditText;
    private boolean couponApplied3;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView walletBalanceText;
    private TextView bottomText;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private TextView fareAmountText;
    private boolean isPaymentInProgress;
    private boolean isUpiSelected2;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private boolean isWalletSelected;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean autoRenewFlag;
    private List<ABHireOnWayPoints> onWayPoints;
    private PaymentsClient paymentsClient;
    private boolean amazonSelected;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean isEmiSelected;
    private PassengerRequestModel passengerRequest;
    CardView offerCard2;
    private boolean assuredChecked;
    private LinearLayout walletLayout;
    private boolean isCouponRemoved;
    private TextView discountText;
    private boolean abhicashApplied;
    private String expiryYear;
    private int selectedPosition;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private LinearLayout offerLayout;
    private boolean isPrimeFlow;
    private String abhicashAmount;
    private LockableScrollView scrollView;
    private StringBuilder selectedSeats;
    private ArrayList<ABSavedCardType> savedCards;
    private StringBuilder seatNumbers;
    private ABSavedCardType selectedSavedCard;
    private TextView totalAmountText;
    private String cvv;
    private TextView payableAmountText;
    private String clientAuthToken;
    private EditText cardNumberEditText;
    private String cardNumber;
    private LinearLayout cardDetailsLayout;
    private TextView couponErrorText;
    private String primeToken;
    ArrayList<ABPassengerOffers> passengerOffers;
    private LinearLayout upiLayout;
    private EditText expiryEditText;
    private StringBuilder seatFares;
    private LinearLayout netBankingLayout;
    private TextView abhicashText;
    private LinearLayout savedCardsLayout;
    private String paymentMode;
    private TextView idText;
    TransactionAbortCouponDataModel abortCouponData;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout couponLayout;
    private EditText cvvEditText;
    private AppPreferences sessionManager;
    private ImageView walletIcon;
    private LinearLayout abhicashLayout;
    private HyperServices hyperServices;
    private ImageView upiIcon;
    private LinearLayout emiLayout;
    private LinearLayout payLaterLayout;
    private String emailId;
    private TextView titleText;
    private ImageView cardIcon;
    private TriangleShapedView upiTriangle;
    private TextView upiErrorText;
    private float operatorDiscount;
    private float returnOperatorDiscount;
    private LinearLayout simplLayout;
    private String upiId;
    private RelativeLayout bottomLayout;
    private LinearLayout credLayout;
    private ArrayAdapter<String> bankAdapter;
    private LinearLayout googlePayLayout;
    private TriangleShapedView cardTriangle;
    private TextView gstText;
    private float insuranceAmount;
    private float returnInsuranceAmount;
    private RelativeLayout headerLayout;
    private TextView serviceChargeText;
    private boolean walletChecked;
    private TriangleShapedView walletTriangle;
    private float totalFare;
    private ArrayList<ABPassengerInfo> passengers;
    private TextView insuranceText;
    private boolean savedCardSelected;
    private boolean bankOfferSelected;
    private boolean cardNumberValid2;
    private ABServiceDetails serviceDetails;
    private boolean cardChecked;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private final String tag;
    private Boolean isCouponApply;
    private Boolean isCouponEligible;
    private String selectedOfferPosition;
    private float payableAmount;
    private String clickedSection;
    private boolean creditSelected;
    private boolean couponResetFlag;
    private Boolean isRescheduleBooking;
    private String couponEntrySource;

    private void populateOfferLayout() {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout offerLayoutInfo2 = findViewById(R.id.offerLayoutInfo);
        // Rows are cleared first because this method runs again after every offer selection.
        // Without this, rows would pile up.
        offerLayoutInfo2.removeAllViews();
        List<Boolean> offerSelections = new ArrayList<>();

        // The offer card shows only when the offers-screen preference equals "payment_screen",
        // ignoring case. Null or empty hides it.
        if (sessionManager.getOffersScreen() != null && !sessionManager.getOffersScreen().isEmpty() &&
                sessionManager.getOffersScreen().equalsIgnoreCase("payment_screen")) {
            offerCard2.setVisibility(View.VISIBLE);
        } else {
            offerCard2.setVisibility(View.GONE);
        }

        // Null offers and offers with a null coupon code are dropped. passengerOffers is then
        // always a non-null list, so the size checks below cannot fail even when it started as
        // null.
        ArrayList<ABPassengerOffers> validOffers = new ArrayList<>();
        if (passengerOffers != null && !passengerOffers.isEmpty()) {
            for (ABPassengerOffers offer : passengerOffers) {
                if (offer != null && offer.getCouponCode() != null) {
                    validOffers.add(offer);
                }
            }
        }
        passengerOffers = validOffers;

        if (passengerOffers.size() > 0) {
            offerLayout.setVisibility(View.VISIBLE);
        } else {
            offerLayout.setVisibility(View.GONE);
            findViewById(R.id.spaceOfferLayout).setVisibility(View.VISIBLE);
        }

        // offerTitle is filled only for one, two or three offers. For example, coupons "X" and "Y"
        // give "X and Y". With none, or four or more, it stays "".
        String offerTitle = "";
        for (int i = 0; i < passengerOffers.size(); i++) {
            final int offerIndex = i;
            View itemView = inflater.inflate(R.layout.row_item_offer, offerLayoutInfo2, false);
            // One false flag is added per row, so index i in offerSelections always matches row i
            // and passengerOffers.get(i).
            offerSelections.add(false);

            ImageView offerInfoImageView = itemView.findViewById(R.id.offerInfoImageView);
            ImageView selectIconImageView = itemView.findViewById(R.id.selectIconImageView);
            ImageView featureTagBusImg = itemView.findViewById(R.id.featureTagBusImg);
            LottieAnimationView animGreenTick = itemView.findViewById(R.id.animOfferAppliedGreenTick);


            //Show flash card giving offer on payment screen.
            if (serviceDetails != null && passengerOffers != null &&  !passengerOffers.isEmpty()) {
                String operatorOfferCode = serviceDetails.getFlashCardOfferCouponCode();
                String passengerOfferCode = passengerOffers.get(i).getCoupon();
                boolean isFlashCardEnabled = serviceDetails.isFlashCardOfferedOperator()
                        && operatorOfferCode != null
                        && operatorOfferCode.equalsIgnoreCase(passengerOfferCode);

                boolean isDetailsFlag = false;
                if (returnServiceDetails != null) {
                    String returnOperatorOffercode = returnServiceDetails.getFlashCardOfferCouponCode();
                    isDetailsFlag = returnServiceDetails.isFlashCardOfferedOperator()
                            && returnOperatorOffercode != null
                            && returnOperatorOffercode.equalsIgnoreCase(passengerOfferCode);
                }

                if (isFlashCardEnabled || isDetailsFlag) {
                    featureTagBusImg.setVisibility(View.VISIBLE);
                }
            }

            ABCustomTextView headingTitleTextView = itemView.findViewById(R.id.headingTitleText);
            ABCustomTextView subTextSingleTextView = itemView.findViewById(R.id.subTextSingleTextView);
            LinearLayout offerItemLayout = itemView.findViewById(R.id.offerItemLayout);
            if (passengerOffers.size() == 1) {
                offerTitle = passengerOffers.get(0).getCoupon();
            }
            if (passengerOffers.size() == 2) {
                offerTitle = passengerOffers.get(0).getCoupon() + " and " + passengerOffers.get(1).getCoupon();
            }
            if (passengerOffers.size() == 3) {
                offerTitle = passengerOffers.get(0).getCoupon() + ", " + passengerOffers.get(1).getCoupon() + " and more";
            }
            headingTitleTextView.setText(passengerOffers.get(i).getCoupon());
            subTextSingleTextView.setText(passengerOffers.get(i).getTitle());
            if (passengerOffers.get(i).isOfferSelected()) {
                selectIconImageView.setVisibility(View.GONE);
                animGreenTick.setVisibility(View.VISIBLE);
            } else {
                Picasso.get().load(R.drawable.abhifinal_unselected_offer_icon_2).into(selectIconImageView);
            }

            // Each listener gets its own row index and the shared selection list, so a tap updates
            // the matching flag.
            offerItemLayout.setOnClickListener(new OfferClickListener(this, offerIndex, offerSelections, selectIconImageView, animGreenTick));
            offerInfoImageView.setOnClickListener(view -> onOfferClicked(offerIndex, view));

            offerLayoutInfo2.addView(itemView);
        }
        bottomText.setText(offerTitle);

        // isRescheduleBooking is a Boolean that must be set before this runs; unboxing a null
        // throws. This block must stay last, because it overrides the visibility set above.
        if (isRescheduleBooking) {
            offerLayout.setVisibility(View.GONE);
            cardDetailsLayout.setVisibility(View.GONE);
            offerCard2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a popup detailing the fare breakup for the selected fare type.
     *
     * @param tempFareObjResponse The temporary list of fare objects.
     * @param fareResponse        The list of actual fare objects.
     * @param position            The index of the currently selected fare type.
     * @param source              The original view that was clicked (currently unused here).
     */
    private void showFareBreakup(List<?> tempFareObjResponse, List<?> fareResponse, int position,View source) {
        // Without a fare list no popup is shown.
        if (tempFareObjResponse == null)
            return;

        ArrayList<ABFareInfoResponse> fareInfoResponses = new ArrayList<>();

        for (int i = 0; i < tempFareObjResponse.size(); i++) {
            ABFareInfoResponse response = new ABFareInfoResponse();
            // Every element of both lists must be an ABFareObjResponse, or the cast throws.
            // position must be a valid index into fareResponse, whose amount is shown as the
            // total.
            response.setTitle(((ABFareObjResponse) tempFareObjResponse.get(i)).getTitle());
            response.setFareType(((ABFareObjResponse) tempFareObjResponse.get(i)).getFareType());
            response.setAmount(((ABFareObjResponse) tempFareObjResponse.get(i)).getAmount());
            response.setType(((ABFareObjResponse) tempFareObjResponse.get(i)).getType());
            response.setIsInclusiveFare(((ABFareObjResponse) tempFareObjResponse.get(i)).getIsInclusiveFare());
            fareInfoResponses.add(response);
        }

        AppPreferences.getInstance().showFareBreakupPopup(this, "Total Fare Breakup",
                "(Excluding Additional charges & Discounts)", "",
                ((ABFareObjResponse) fareResponse.get(position)).getAmount(),
                fareInfoResponses, null);
    }

    private void resetSectionFlagsA(View view) {
        // The EMI flag is toggled and then left out of the reset list below, so the toggle
        // survives the reset. Every other section flag ends up false.
        isEmiSelected = !isEmiSelected;

        // Clears the other section flags before the sections are refreshed.
        couponApplied2 = false;
        isUpiSelected = false;
        cardNumberValid = false;
        creditSelected = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        netBankingSelected = false;
        isPaymentInProgress = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        savedCardSelected = false;
        couponResetFlag = false;
        abhicashApplied = false;
        isCouponRemoved = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected = false;
        cardChecked = false;
        assuredChecked = false;
        couponApplied3 = false;
        updatePaymentOptionViews();
    }

    private void onFareBreakupClick(final ABFareObjResponse tempFareObjResponse, View view) {
        clickedSection = "fare_details_section";

        // A title containing "Free" (case-sensitive) routes to free cancellation; any other title
        // goes to the assured add-on. The title must be non-null.
        if (tempFareObjResponse.getTitle().contains("Free")) {
            applyFreeCancellation();

        } else {
            onAssuredAddOnSelected();

        }
    }

    /**
     * Builds the payment request for the selected saved card and submits it.
     */
    private void prepareCardPaymentRequest() {
        // preparePaymentData runs before the saved-card check, so its effects happen even when the
        // method then returns without submitting.
        preparePaymentData();
        if (savedCards == null || savedCards.size() <= 0)
            return;

        payTypeName = "Saved Cards";
        paymentMode = "9";
        // Fresh request objects are built on every call, so no field from an earlier attempt is
        // carried into this one.
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        // Branch precedence is add-money, then card payment, then prime, then ticket booking. Only
        // the first matching flag decides which fields are filled.
        if (isAddMoneyFlow) {

            paymentRequest.setSelectedPaymentType(payTypeName);
            paymentRequest.setCardNumber("");
            paymentRequest.setCvv(cvv);
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setCardtype(null);
            if(selectedSavedCard!=null && selectedSavedCard.getCard_token()!=null)
                paymentRequest.setCard_token(selectedSavedCard.getCard_token());
            paymentRequest.setPaymentMode(paymentMode);
            if (walletChecked) {
                // Each branch sends its own wallet-check code: "1117" for add-money and booking,
                // "1130" for card payment, "1124" for prime. An unchecked wallet always sends "".
                paymentRequest.setWalletCheck("1117");
            } else {
                paymentRequest.setWalletCheck("");
            }
            paymentRequest.setAbhicash(abhicashAmount);
            paymentRequest.setIs_add_money(true);
        } else if(cardPayment){
            fillHireBookingRequest();
            paymentRequest.setPaymentMode(paymentMode);
            paymentRequest.setAtm_pin_auth_support("0");
            paymentRequest.setExpiryMonth(expiryMonth);
            paymentRequest.setExpiryYear(expiryYear);
            if(walletChecked){
                paymentRequest.setWalletCheck("1130");
            } else {
                paymentRequest.setWalletCheck("");
            }
            paymentRequest.setSelectedPaymentType(payTypeName);
            paymentRequest.setEmailID(emailId);
            paymentRequest.setCardNumber("");
            paymentRequest.setCvv(cvv);
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setCardtype(null);
            // Unlike the add-money and prime branches, this branch and the booking branch read
            // selectedSavedCard without a null check. A card must already be selected when
            // cardPayment is set or the booking flow runs.
            paymentRequest.setCard_token(selectedSavedCard.getCard_token());
        } else {
            if(isPrimeFlow){
                paymentRequest.setSelectedPaymentType(payTypeName);
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv(cvv);
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(null);
                if(selectedSavedCard!=null && selectedSavedCard.getCard_token()!=null)
                    paymentRequest.setCard_token(selectedSavedCard.getCard_token());
                paymentRequest.setPaymentMode(paymentMode);
                if(walletChecked){
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // An explicitly set prime token takes precedence. Otherwise the token stored in
                // the session is used.
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
            } else {

                // This branch needs a non-empty passengers list. The first passenger supplies the
                // email and mobile number for the whole request.
                ABPassengerInfo passengerInfo = passengers.get(0);
                paymentRequest.setCard_token(selectedSavedCard.getCard_token());
                paymentRequest.setEmailID(passengerInfo.getEmail());
                paymentRequest.setCvv(cvv);

                // When the tokenization flag is "1", ignoring case, only the card token and CVV
                // identify the card and the raw card fields are blanked. Any other value, or null,
                // sends the stored number, expiry, name and type.
                if(sessionManager.getEnableJusPayToken()!=null && sessionManager.getEnableJusPayToken().equalsIgnoreCase("1")){
                    paymentRequest.setCardNumber("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setCardtype(null);
                } else {
                    paymentRequest.setCardNumber(selectedSavedCard.getCard_number());
                    paymentRequest.setExpDate(selectedSavedCard.getCard_exp_month() + selectedSavedCard.getCard_exp_year());
                    paymentRequest.setNameOnCard(selectedSavedCard.getName_on_card());
                    paymentRequest.setCardtype(selectedSavedCard.getCard_type());
                }

                paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                paymentRequest.setPaymentMode(paymentMode);
                passengerRequests = new ArrayList<>();
                for (int i = 0; i < passengers.size(); i++) {
                    passengerRequest = new PassengerRequestModel();
                    passengerRequest.setGender(passengers.get(i).getGender());
                    passengerRequest.setAdultAge(passengers.get(i).getAge());
                    // The full name is split on runs of whitespace, commas and periods. For
                    // example, "A B. C" gives ["A","B","C"]: first name "A", last name "B C". A
                    // leading separator leaves an empty first element, so " A" gives first name ""
                    // and last name "A". An empty name gives first and last name "". A null full
                    // name throws here.
                    final String[] splitStr = passengers.get(i).getFullname().split("[\\s,.]+");
                    passengerRequest.setAdultName(splitStr[0]);

                    if (splitStr.length != 1) {
                        try {
                            StringBuilder textBuilder = new StringBuilder();
                            for (int j = 1; j < splitStr.length; j++) {
                                textBuilder.append(splitStr[j]);
                                if (j < splitStr.length - 1) {
                                    textBuilder.append(" ");
                                }
                            }

                            passengerRequest.setLastName(textBuilder.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            passengerRequest.setLastName(splitStr[1]);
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
                // selectedSeats must be non-null on the booking path.
                paymentRequest.setSelectedSeats(selectedSeats.toString());
            }
        }

        // Every branch that gets past the saved-card check ends here, so the request is always
        // submitted once it has been filled.
        submitPayment();
    }

    private boolean isPaymentsClientReady() throws PackageManager.NameNotFoundException {
        try {
            // A NoSuchAlgorithmException reports not ready. PackageManager.NameNotFoundException
            // is not caught and reaches the caller.
            return paymentsClient.d(this, 1);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Gives code in the same package read access to this screen's private scroll view.
     */
    static LockableScrollView scrollViewOf(ABFinalPaymentFragment fragment) {
        return fragment.scrollView;
    }

    private void resetFareAndRefresh() {
        // The total is zeroed before recalculation so the new total does not build on the old one.
        // Views refresh only after the new amount exists.
        totalFare = 0.0f;
        calculateTotalAmount();
        refreshPaymentViews();
    }

    // Asks Juspay whether CRED is available for the customer's mobile number.
    private void startCredEligibilityCheck() {
        try {
            JSONObject main = new JSONObject();
            // A new random requestId is made per call, so repeated checks are sent as separate
            // requests.
            main.put("requestId", UUID.randomUUID().toString());
            main.put("service", "in.juspay.hyperapi");

            JSONObject payload = new JSONObject();
            payload.put("action", "eligibility");
            // The amount is sent as Java's float text. For example, 500f gives "500.0" and 499.5f
            // gives "499.5".
            payload.put("amount", String.valueOf(payableAmount));
            payload.put("clientAuthToken", clientAuthToken);

            JSONObject data = new JSONObject();
            JSONArray apps = new JSONArray();
            JSONObject cred = new JSONObject();
            // The mobile number comes from the logged-in user, else from the first passenger, else
            // it stays "".
            String customerMobile = "";
            if(sessionManager.getUser()!=null && sessionManager.getUser().getMobileNumber()!=null){
                customerMobile = sessionManager.getUser().getMobileNumber();
            } else if (passengers!=null && passengers.size()>0 && passengers.get(0).getMobilenumber()!=null) {
                customerMobile = passengers.get(0).getMobilenumber();
            }
            cred.put("mobile", customerMobile);
            JSONObject scripts = new JSONObject();
            scripts.put("key1","value1");
            JSONObject cardInfo = new JSONObject();
            cardInfo.put("cred", "gatewayRefeerenceIdForCredChecktype");
            JSONArray checkType = new JSONArray();
            checkType.put(0,"cred");
            cred.put("checkType",checkType);
            apps.put(0,cred);
            data.put("apps", apps);
            payload.put("data", data);
            main.put("payload", payload);
            sessionManager.logSilently("CRED Eligibility JUSPAY REQUEST", main.toString());
            // Without HyperServices the request is only logged. A JSONException also means nothing
            // is sent.
            if (hyperServices != null) {
                hyperServices.process(main);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the offer at the given position, unless it is already the selected one.

     * @param index          Index of the clicked offer in the list.
     * @param offerSelections List of boolean flags indicating selection status.
     * @param validateIcon     ImageView showing the selection status (checkbox or blank).
     * @param animOfferApplied  Lottie animation view for applied coupon effect.
     * @param rootView       The clicked view.
     */
    private void onOfferSelected(int index, List<Boolean> offerSelections, ImageView validateIcon,
                                 LottieAnimationView animOfferApplied, View rootView) {
        // Offline taps only show the no-internet message and collapse the panel. No flag or coupon
        // changes.
        if (!sessionManager.isWifiOrMobileConnected()) {
            showMessageDialog(getString(R.string.no_internet_connection));
            collapseIfVisible();
            return;
        }

        sessionManager.logSilently("selectedOfferPosition", ":" + index);
        // selectedOfferPosition must be non-null; it is compared as text with the index. Tapping
        // the offer that is already applied does nothing.
        if (selectedOfferPosition.equalsIgnoreCase(String.valueOf(index))) {
            return;
        }
        offerSelections.set(index, !offerSelections.get(index));
        validateIcon.setVisibility(View.GONE);
        animOfferApplied.setVisibility(View.VISIBLE);
        // The coupon field is filled before validation and before the loop below, because the loop
        // matches offers against the field's text.
        couponEditText.setText(passengerOffers.get(index).getCoupon());
        couponEntrySource = "fromList";
        validateCoupon(passengerOffers.get(index).getCoupon(), false);
        // Offers are marked by coupon text, ignoring case, not by index. If two offers share a
        // code, both are marked and the later index becomes selectedOfferPosition.
        for (int j = 0; j < passengerOffers.size(); j++) {
            if (couponEditText.getText().toString().equalsIgnoreCase(passengerOffers.get(j).getCoupon())) {
                passengerOffers.get(j).setOfferSelected(true);
                selectedOfferPosition = "" + j;
            } else {
                passengerOffers.get(j).setOfferSelected(false);
            }
        }
        // Rebuilding the rows replaces the icon and tick changes made above. The new rows show
        // selection from each offer's isOfferSelected flag.
        populateOfferLayout();
    }

    private void resetSectionFlagsB(View view) {
        // assuredChecked is toggled and left out of the reset list below, so only it keeps its new
        // value. The EMI flag is cleared here as well.
        assuredChecked = !assuredChecked;

        // Clears the other section flags before the sections are refreshed.
        couponApplied2 = false;
        isUpiSelected = false;
        cardNumberValid = false;
        creditSelected = false;
        autoRenewFlag = false;
        isWalletSelected = false;
        netBankingSelected = false;
        isPaymentInProgress = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        isCouponRemoved = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected = false;
        cardChecked = false;
        savedCardSelected = false;
        couponResetFlag = false;
        isEmiSelected = false;
        couponApplied3 = false;

        updatePaymentOptionViews();
    }

    private void onFareBreakupClickB(ABFareObjResponse tempFareObjResponse, View view) {
        clickedSection = "fare_details_section";

        // Same routing as onFareBreakupClick: "Free" (case-sensitive) in the title selects free
        // cancellation, and the title must be non-null.
        if (tempFareObjResponse.getTitle().contains("Free")) {
            showFreeCancellation();

        } else {
            applyAssuredAddOn();

        }
    }
}
