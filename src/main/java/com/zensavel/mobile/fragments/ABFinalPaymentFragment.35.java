package com.zensavel.mobile.fragments;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABReturnTicketRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.ABTwidPayData;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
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
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Final payment screen. It builds the payment and wallet-balance requests, draws the reward,
 * saved-card and bank options, and gets results back through the listener interfaces it
 * implements.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2,
        ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private ABServiceDetails returnServiceDetails;
    private boolean assuredEnabled;
    private ABTwidPayData twidPayData;
    private ABSearchBundle searchBundle;
    private boolean couponApplied3;
    private boolean addMoneyOptionSelected;
    private boolean couponApplied2;
    private boolean cardNumberValid;
    private TextView offerTextView;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private ABTwidPay selectedTwidPay;
    private boolean isPaymentInProgress;
    private boolean isUpiSelected2;
    private ArrayList<PassengerRequestModel> passengerRequestModels;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean isWalletSelected;
    private boolean autoRenewSwitchEnabled;
    private List<ABHireOnWayPoints> onWayPoints;
    private ABRequest bookingRequest;
    private List<ABHireRetWayPoints> returnWayPoints;
    private ABConcessionDetails concessionDetails;
    private boolean isUpiSelected;
    private PassengerRequestModel passengerRequestModel;
    private ArrayList<ABPaymentCardType> cardTypes2;
    private boolean assuredChecked;
    private String cardType;
    private LinearLayout offerLayout;
    private ImageView twidLogoView;
    private boolean paymentOptionsExpanded;
    private boolean abhicashApplied;
    private ArrayList<ABPaymentSeqOrder> paymentSeqOrders;
    private ABCustomTextView payNowButton;
    private int selectedBankIndex;
    private String couponCode;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private ABCustomTextView twidPointsText;
    private String abhicashAmount3;
    private String finalPaymentAmount;
    private ArrayList<ABPaymentCardType> netBankingCards;
    private LockableScrollView scrollView;
    private StringBuilder selectedSeats;
    private TextView selectedBankText;
    private LinearLayout selectNetBanking;
    private ABCustomTextView twidSubText;
    private LinearLayout payButtonLayout;
    private ABSearchData searchData;
    private ArrayList<ABSavedCardType> savedCards;
    private ABSearchData returnSearchData;
    private ABPaymentCardType selectedCardType;
    private TextView amountTextView;
    private boolean primeSwitch;
    private TextView discountTextView;
    private StringBuilder returnSeatNoBuilder;
    private LinearLayout rewardsContainer;
    private EditText cardNumberEditText;
    private String bookingId;
    private LinearLayout twidPointsLayout;
    private LinearLayout twidPointsSubLayout;
    private ArrayList<String> selectedSeats2;
    private User user;
    private String primeToken;
    private EditText cardExpiryEditText;
    private StringBuilder seatNumbersBuilder;
    private TextView cardHolderView;
    private LinearLayout upiLayout;
    private LinearLayout walletLayout;
    private String paymentMode;
    private TextView cardTypeView;
    private String backToSeatOnClose;
    private TextView gatewayStatusText;
    private String onwardSingleLady;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout netBankingLayout;
    private EditText cardCvvEditText;
    private List<String> fareTitles;
    private AppPreferences sessionManager;
    private ImageView cardLogoImageView;
    private LinearLayout emiLayout;
    private LinearLayout payLaterLayout;
    private LinearLayout savedCardsLayout;
    private String passengerMobile;
    private ImageView upiLogoImageView;
    private RelativeLayout cardDetailsLayout;
    private LinearLayout offersContainer;
    private ABPaymentCardType selectedBank;
    private TextView walletBalanceTextView;
    private RelativeLayout bankSelectionLayout;
    private String upiId;
    private String emailId;
    private LinearLayout cardsContainer;
    private ImageView walletLogoImageView;
    private float fastFilmAmount;
    private float returnOperatorDiscount;
    private ArrayList<String> returnSeatIds;
    private RelativeLayout upiSelectionLayout;
    private LinearLayout walletsContainer;
    private float operatorDiscount;
    private RelativeLayout walletSelectionLayout;
    private RelativeLayout twidPayLayout;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean primeOptionSelected;
    private ArrayList<ABFareObjResponse> fareList;
    private boolean cardChecked;
    private ImageView cashbackImage;
    private boolean cardNumberValid2;
    private ABServiceDetails serviceDetails;
    private boolean bankOfferSelected;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private LinearLayout rewardsInfoLayout;
    private int selectedPosition;
    private Boolean isReturnJourney;
    private float cancellationAmount;
    private float totalFare;
    private String fareDetailsTag;
    private String offerCode;
    private boolean fareDetailsExpanded;
    private boolean assuredCharged;
    private boolean isEmiSelected;
    private boolean couponResetFlag2;

    /**
     * Builds and submits a request with payment mode "3" for the bank named in selectedBankText.
     * The cardPayment, isAddMoneyFlow and isPrimeFlow flags are checked in that order, and the
     * first true one picks the branch. Any other case is treated as an ordinary seat booking.
     */
    private void buildPaymentRequest5(){
        paymentMode = "3";
        // While the label still shows the select-bank prompt, any earlier selectedBank is dropped.
        // The user then gets the prompt dialog instead of a request built from an old pick.
        if (selectedBankText.getText().toString().equalsIgnoreCase(getString(R.string.selectBank_prompt))){
            selectedBank = null;
        }
        if(selectedBank != null) {
            if (selectedBank.getPayTypeName() != null) {
                payTypeName = selectedBank.getPayTypeName();
                // The bank is matched by display name, ignoring case. If several entries match,
                // the last one wins. If none match, cardType and selectedCardType keep whatever
                // values they had before.
                for (int i =0; i < netBankingCards.size(); i++){
                    if(selectedBankText.getText().toString().equalsIgnoreCase(netBankingCards.get(i).getPayTypeName())){
                        cardType = netBankingCards.get(i).getCiti_PG_Code();
                        selectedCardType = netBankingCards.get(i);
                        // For ordinary bookings, a failed coupon check returns here, before any
                        // request object is created.
                        if(!isAddMoneyFlow && !isPrimeFlow && !cardPayment){
                            if(!validateCoupon())
                                return;
                        }
                    }
                }

                // Every request object is made fresh on each call, including the hire-bus ones and
                // both waypoint lists, so nothing carries over from an earlier attempt.
                paymentRequest = new ABPaymentRequest();
                tempBookingRequest = new ABHireBusTempBookingInfoRequest();
                hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
                onWayPoints = new ArrayList<>();
                returnWayPoints = new ArrayList<>();

                // Each branch sends its own wallet-check code when walletChecked is set, and an
                // empty string otherwise.
                if (cardPayment) {
                    fillHireBookingRequest();
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setEmailID(emailId);
                    paymentRequest.setExpDate("");
                    paymentRequest.setMobileNo(passengerMobile);
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(cardType);
                    if(walletChecked){
                        paymentRequest.setWalletCheck("1130");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
                } else if (isAddMoneyFlow) {
                    paymentRequest.setCardNumber("");
                    // The null check uses sessionManager, but the key is read through
                    // AppPreferences.getInstance(). Without a user the key is sent empty.
                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else { paymentRequest.setKey(""); }
                    paymentRequest.setAbhicash(abhicashAmount3);
                    paymentRequest.setIs_add_money(true);
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(cardType);
                    if(walletChecked){
                        paymentRequest.setWalletCheck("1117");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
                } else if (isPrimeFlow) {
                    paymentRequest.setCardNumber("");
                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else { paymentRequest.setKey(""); }
                    // An explicit primeToken takes precedence over the stored prime id.
                    if (primeToken != null) { paymentRequest.setPrime(primeToken); }
                    else { paymentRequest.setPrime(sessionManager.getPrimeId()); }
                    paymentRequest.setIs_prime(true);
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(cardType);
                    if(walletChecked){
                        paymentRequest.setWalletCheck("1124");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
                }else {
                    // Email, mobile and passenger count come from the first passenger only. With
                    // an empty list these three fields are left unset.
                    if(passengers != null && passengers.size()>0) {
                        ABPassengerInfo passenger1 = passengers.get(0);
                        paymentRequest.setEmailID(passenger1.getEmail());
                        paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                        paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    }
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");
                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(cardType);
                    passengerRequestModels = new ArrayList<>();
                    for(int i=0; i< passengers.size() ; i++){
                        passengerRequestModel = new PassengerRequestModel();
                        passengerRequestModel.setGender(passengers.get(i).getGender());
                        passengerRequestModel.setAdultAge(passengers.get(i).getAge());
                        // Splits on runs of whitespace, commas and periods. For example,
                        // "first.middle last" gives adult name "first" and last name "middle
                        // last", and a single word gives an empty last name. A leading separator
                        // yields an empty first token, so " last" gives adult name "" and last
                        // name "last".
                        String[] split = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequestModel.setAdultName(split[0]);
                        if(split.length != 1){
                            try {
                                StringBuilder lastNameBuilder = new StringBuilder();
                                for(int j=1; j< split.length; j++){
                                    lastNameBuilder.append(split[j]);
                                    if(j < split.length - 1){
                                        lastNameBuilder.append(" ");
                                    }
                                }
                                passengerRequestModel.setLastName(lastNameBuilder.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                                passengerRequestModel.setLastName(split[1]);
                            }
                        }else {
                            passengerRequestModel.setLastName("");
                        }
                        passengerRequestModels.add(passengerRequestModel);
                    }
                    paymentRequest.setPassengers(passengerRequestModels);
                    if(walletChecked){
                        paymentRequest.setWalletCheck("1117");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                }

                // Ordinary bookings pass validateCoupon again just before submitting. The
                // add-money, prime and cardPayment flows submit without it.
                if(isAddMoneyFlow || isPrimeFlow || cardPayment || validateCoupon()) {
                    submitPayment();
                }
            }else {
                showMessageDialog(getString(R.string.selectBank_prompt));
            }
        }else {
            showMessageDialog(getString(R.string.selectBank_prompt));
        }
    }


    /**
     * The rewards section is filled only when twidPayData exists and cardTypes2 is non-empty.
     * reorderPaymentOptions runs in every case.
     */
    private void showTwidPayOptions(){
        if(twidPayData != null && cardTypes2 != null && cardTypes2.size() >0){
            twidPayLayout.setVisibility(View.VISIBLE);
            // The header uses the section title if there is one. Otherwise it falls back to the
            // title of the sequence order with mode "16".
            if(twidPayData != null && twidPayData.getSection_title() != null){
                cardHolderView.setText(twidPayData.getSection_title());
            }else if( paymentSeqOrders != null){
                ABPaymentSeqOrder seqOrder = ABKUtil.getPaymentSeqOrder("16",paymentSeqOrders);
                if(seqOrder != null && seqOrder.getTitle() != null)
                cardHolderView.setText(seqOrder.getTitle());
            }
            // The first cardTypes2 entry supplies the logo, and only a non-empty URL is loaded.
            if(cardTypes2.get(0).getPayTypeLogo() != null && cardTypes2.get(0).getPayTypeLogo().length() >0)
                 Picasso.get().load(cardTypes2.get(0).getPayTypeLogo()).into(cashbackImage);

            gatewayStatusText.setText(twidPayData.getSection_title());
            if(twidPayData.getSection_sub_title() != null && !TextUtils.isEmpty(twidPayData.getSection_sub_title())){
                cardTypeView.setVisibility(View.VISIBLE);
                selectNetBanking.setVisibility(View.VISIBLE);
                cardTypeView.setText(twidPayData.getSection_sub_title());
            }else {
                selectNetBanking.setVisibility(View.GONE);
            }
            if(twidPayData.getAvailPoints()!= null && !TextUtils.isEmpty(twidPayData.getAvailPoints())){
                sessionManager.recordTimeEvent(BaseActivity.EVENT_TAG,"TWID POINTS VISIBLE");
                twidPointsLayout.setVisibility(View.VISIBLE);
                twidPointsSubLayout.setVisibility(View.VISIBLE);
                twidPointsText.setText(twidPayData.getAvailPoints());
            }
            if(twidPayData.getSubText() != null && !TextUtils.isEmpty(twidPayData.getSubText())){
                twidSubText.setVisibility(View.VISIBLE);
                twidSubText.setText(twidPayData.getSubText());
            }
            if(twidPayData.getImageUrl() != null && !TextUtils.isEmpty(twidPayData.getImageUrl())) {
                 Picasso.get().load(twidPayData.getImageUrl()).into(twidLogoView);
            }

            // The pay button is disabled and dimmed before the list is built. Only adding a method
            // turns it back on, so an empty methods list leaves it disabled.
            rewardsInfoLayout.setVisibility(View.GONE);
            payButtonLayout.setEnabled(false);
            payButtonLayout.setAlpha(0.5f);
            // Each card is the screen width minus 30, in the units getScreenWidth returns. For
            // example, 1080 gives 1050.
            int rewardLayoutWidth = sessionManager.getScreenWidth(ABFinalPaymentFragment.this) - 30;
            sessionManager.recordTimeEvent(BaseActivity.EVENT_TAG,"CHeck Data rewardWidth "+rewardLayoutWidth + " Original "+sessionManager.getScreenWidth(ABFinalPaymentFragment.this));
            ArrayList<ABTwidPay> twidPays = twidPayData.getMethods();
            // Clearing first stops repeated calls from stacking duplicate cards.
            rewardsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < twidPays.size(); i++) {
                ABTwidPay twidPay = twidPays.get(i);
                // Inflating with attachToRoot false keeps the layout params from the XML, so the
                // card can be resized before addView.
                View rewardItem2 = inflater.inflate(R.layout.include_twid_rewards_layout, rewardsContainer, false);
                CardView rewardCardView = (CardView) rewardItem2.findViewById(R.id.rewardCardView);
                LinearLayout rewardLayout = (LinearLayout) rewardItem2.findViewById(R.id.rewardLayout);
                LinearLayout rewardTitleLayout = (LinearLayout) rewardItem2.findViewById(R.id.rewardTitleLayout);
                LinearLayout rewardOfferTitleLayout = (LinearLayout) rewardItem2.findViewById(R.id.rewardOfferTitleLayout);
                ImageView rewardImageView = (ImageView) rewardItem2.findViewById(R.id.rewardImageView);
                ABCustomTextView rewardTitleTextView = (ABCustomTextView) rewardItem2.findViewById(R.id.rewardTitleTextView);
                ABCustomTextView rewardSubTitleTextView = (ABCustomTextView) rewardItem2.findViewById(R.id.rewardSubTitleTextView);
                ABCustomTextView rewardOfferTitleTextView = (ABCustomTextView) rewardItem2.findViewById(R.id.rewardOfferTitleTextView);

                // The cast requires the card's parent in include_twid_rewards_layout to be a
                // LinearLayout. Any other parent throws ClassCastException.
                LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) rewardCardView.getLayoutParams();
                cardParams.width = rewardLayoutWidth;
                rewardCardView.setLayoutParams(cardParams);

                // The tag holds this method's index into twidPays.
                rewardLayout.setTag(i);
                rewardOfferTitleLayout.setVisibility(View.GONE);
                rewardLayout.setBackgroundColor(Color.TRANSPARENT);

                if (twidPay.getBgColor() != null) {
                    // Colours must be in a form Color.parseColor accepts, such as "#RRGGBB". Only
                    // null is skipped here, and any other unparseable value throws
                    // IllegalArgumentException.
                    rewardTitleLayout.setBackgroundColor(Color.parseColor(twidPay.getBgColor()));
                }
                if (twidPay.getReedimableBgColor() != null) {
                    rewardOfferTitleLayout.setBackgroundColor(Color.parseColor(twidPay.getReedimableBgColor()));
                }
                // Every reward image starts with the unchecked string as its tag.
                rewardImageView.setTag(getString(R.string.unchecked));
                // Set image using Picasso lib
             Picasso.get().load(twidPay.getLogo_small()).k(R.drawable.progress_animate).into(rewardImageView);
                rewardTitleTextView.setText(twidPay.getTitle());
                rewardSubTitleTextView.setText(twidPay.getSub_title());
                // The label falls back to pay_now when the section has no button text.
                payNowButton.setText(twidPayData.getSection_button_text() != null? twidPayData.getSection_button_text()
                        : getString(R.string.pay_now));
                if (twidPay.getOffer_title() != null) {
                    rewardOfferTitleLayout.setVisibility(View.VISIBLE);
                    rewardOfferTitleTextView.setText(twidPay.getOffer_title());
                }
                // The first method is the default selection. Once it is set, the pay button is
                // enabled and shown at full opacity.
                selectedTwidPay = twidPays.get(0);
                ABTwidPay defaultTwidPay = selectedTwidPay;
                if (defaultTwidPay != null) {
                    payButtonLayout.setEnabled(true);
                    payButtonLayout.setAlpha(1.0f);
                }
                rewardsContainer.addView(rewardItem2);
            }
        }
        reorderPaymentOptions();
    }

    private void prepareWalletRequest(){
        // An existing bookingRequest is reused, so any field not overwritten below keeps its
        // earlier value.
        if (bookingRequest == null) {
            bookingRequest = new ABRequest();
        }
        if(user != null) {
            bookingRequest.setKey(user.getKey());
        }
        bookingRequest.setMethod("getwalletbalance");
        bookingRequest.setServiceId(serviceDetails.getServiceKey());
        selectedSeats = new StringBuilder();
        // Seats are joined only when the passenger count equals the seat count. Otherwise an empty
        // string is sent. Each entry goes through parseStringList, and its first element is used.
        if(passengers.size() == selectedSeats2.size()) {
            for (int i = 0; i < selectedSeats2.size(); i++) {
                fareTitles = parseStringList(selectedSeats2.get(i));
                selectedSeats.append(fareTitles.get(0));
                if (i != selectedSeats2.size() - 1) {
                    selectedSeats.append(",");
                }
            }
        }

        bookingRequest.setSeatsSelected(selectedSeats.toString());


        float insuranceTotal = 0;
        // Insurance counts only when it is checked. A non-numeric amount makes Float.valueOf throw
        // NumberFormatException.
        if (searchData.isInsuranceCheck()) {
            insuranceTotal = Float.valueOf(searchData.getInsuranceAmount());
        }

        Float couponDiscount = searchData.getCouponDiscount() == null ? 0 : Float.parseFloat(searchData.getCouponDiscount());

        Float freeCancellation = 0f;
        // Free cancellation is added only when an amount is present and fareDetailsExpanded is
        // false. The assured amount below follows the same rule with assuredCharged.
        if (!(searchData.getFreeCancellationAmount() == null || fareDetailsExpanded)) {
            freeCancellation = Float.parseFloat(searchData.getFreeCancellationAmount());
        }

        Float assuredCancellation = 0f;
        if (!(searchData.getAssuredCancellationAmount() == null || assuredCharged)) {
            assuredCancellation = Float.parseFloat(searchData.getAssuredCancellationAmount());
        }

        // The onward total is parsed here but not used in the fare below
        Float.valueOf(searchBundle.getOnwardTotalAmount());

        // For example: fastFilm 0, insurance 20, final 500, free cancellation 30, assured 0,
        // operator discount 50, coupon 25 and cancellation 0 give "475.0". If fareList is empty or
        // finalPaymentAmount is empty, totalFare is sent instead.
        if (fareList != null && fareList.size() > 0 && finalPaymentAmount != null && finalPaymentAmount.length() > 0) {
            Float calculatedAmount = fastFilmAmount + insuranceTotal + Float.parseFloat(finalPaymentAmount) + freeCancellation + assuredCancellation
                - operatorDiscount - couponDiscount - cancellationAmount;
            bookingRequest.setTicketFare(String.valueOf(calculatedAmount));
        } else {
            bookingRequest.setTicketFare(String.valueOf(totalFare));
        }
        bookingRequest.setIsSingleLady(onwardSingleLady);
        // The return leg is attached only when both the return service and the return search data
        // are set.
        if(returnServiceDetails != null && returnSearchData != null){
            ABReturnTicketRequest abReturnTicketRequest = new ABReturnTicketRequest();
            if(searchBundle.getReturnBaseFare() != null) {
                abReturnTicketRequest.setTotalAmt(String.valueOf(searchBundle.getReturnBaseFare()));
            }
            // The return fare is the return total minus returnOperatorDiscount. For example, "600"
            // and 40 give "560.0".
            abReturnTicketRequest.setTicketFare(String.valueOf(Float.valueOf(searchBundle.getReturnTotalAmount()) - returnOperatorDiscount));
            returnSeatNoBuilder = new StringBuilder();
            // Return seats follow the same rule as the onward seats: they are joined only when the
            // counts match, and an empty string is sent otherwise.
            if(passengers.size() == returnSeatIds.size()) {
                for (int i = 0; i < returnSeatIds.size(); i++) {
                    fareTitles = parseStringList(returnSeatIds.get(i));
                    returnSeatNoBuilder.append(fareTitles.get(0));
                    if (i != selectedSeats2.size() - 1) {
                        returnSeatNoBuilder.append(",");
                    }
                }
            }
            abReturnTicketRequest.setSeatsSelected(returnSeatNoBuilder.toString());
            abReturnTicketRequest.setServiceId(returnServiceDetails.getServiceKey());
            abReturnTicketRequest.setIsSingleLady(backToSeatOnClose);
            bookingRequest.setReturnTicketRequest(abReturnTicketRequest);
        }

        // A prime id is attached only when primeSwitch is on and the session has a user.
        if(primeSwitch) {
            if (sessionManager.getUser() != null){
                bookingRequest.setPrimeId(sessionManager.getPrimeId());
            }
        }
        // The total is the onward base fare, while the ticket fare above already includes the
        // extras and discounts.
        bookingRequest.setTotalAmt(String.valueOf(searchBundle.getOnwardBaseFare()));
    }

    /**
     * Scrolling is switched at every level of the recursion. Only the children are toggled, never
     * viewGroup itself.
     */
    private void setViewTreeEnabled(boolean enabled, ViewGroup viewGroup) {
        scrollView.setSmoothScrollingEnabled(enabled);
        scrollView.setScrollingEnabled(enabled);

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);

            // Recursively apply if the child is a container
            if (child instanceof ViewGroup) {
                setViewTreeEnabled(enabled, (ViewGroup) child);
            }
        }
    }

    private void onSavedCardClicked(View view) {
        // The tag must be an Integer index into savedCards. Cards whose expired flag is "1" do
        // nothing when clicked.
        int position = (int) view.getTag();

        if(!savedCards.get(position).getExpired().equalsIgnoreCase("1")){
            showSavedCardPopup(savedCards.get(position));
        }
    }

    private void resetSelections(View clickedView) {
        // This flag flips on every call, while every selection flag below is reset to false before
        // the view is redrawn.
        paymentOptionsExpanded = !paymentOptionsExpanded;

        couponApplied3 = false;
        couponApplied2 = false;
        cardNumberValid = false;
        isEmiSelected = false;
        primeOptionSelected = false;
        couponResetFlag2 = false;
        autoRenewSwitchEnabled = false;
        isWalletSelected = false;
        netBankingSelected = false;
        isPaymentInProgress = false;
        isUpiSelected2 = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        assuredChecked = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        cardChecked = false;
        bankOfferSelected = false;
        isUpiSelected = false;
        addMoneyOptionSelected = false;

        refreshPaymentView();
    }

    private void onFareDetailsClicked(View clickedView) {
        fareDetailsTag = "fare_details_section";
        onAssuredAddOnSelected();
    }
}
