package com.zensavel.mobile.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerFareData;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private boolean assuredEnabled;
    private EditText cardNumberInput;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean couponApplied2;
    private boolean couponApplied3;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private ArrayList<ABPaymentCardType> cardList;
    private boolean isPaymentInProgress;
    private TextView fareSummaryText;
    private boolean isUpiSelected2;
    private boolean autoRenewFlag;
    private boolean isWalletSelected;
    private boolean amazonSelected;
    private boolean isEmiSelected;
    private LinearLayout freeCancellationLayout;
    private boolean assuredChecked;
    private boolean isCouponRemoved;
    private String savedCardCount;
    private ImageView cardErrorIcon;
    private boolean abhicashApplied;
    private ImageView cardIconOne;
    private boolean isPhonePeSelected;
    private boolean phonePeInstalled;
    private ArrayList<ABPaymentCardType> walletList;
    private View paymentRootView;
    private float baseFareAmount;
    private TextView selectedBankText;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABBusHireList busHireList;
    private ArrayList<ABPaymentCardType> bankCards;
    private ABSearchData searchData;
    private String hireBusTotalAmount;
    private ArrayList<ABSavedCardType> savedCards;
    private StringBuilder pgCodesBuilder;
    private boolean shouldSaveCard;
    private ABSavedCardType selectedSavedCard;
    private TextView amazonDiscountValueText;
    private TextView amazonPayAmountValueText;
    private EditText cardHolderInput;
    private String returnBoardingDateTime;
    private LinearLayout couponLayout;
    private CoordinatorLayout coordinatorLayout;
    private TextView amazonPayCouponText;
    private TextView bankHintView;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardExpiryInput;
    ABRequest abRequest;
    private LinearLayout upiLayout2;
    private LinearLayout walletLayout;
    private LinearLayout cardLayout5;
    private TextView travelInsuranceLabel;
    private ArrayList<String> blockedPgCodes;
    TransactionAbortCouponDataModel abortCouponData2;
    private String bankHint;
    private Map<String, ABPassengerFareData> passengerFareMap;
    ABLoginResponse loginResponse2;
    private String payTypeName;
    private LinearLayout netBankingLayout;
    private EditText cardCvvInput;
    private boolean cardBlockedFlag;
    private AppPreferences sessionManager;
    private ImageView arrowImage4;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout emiLayout;
    private RelativeLayout upiLayout;
    private String passengerMobile;
    private ImageView arrowImageUpi;
    private RelativeLayout cardLayout;
    private ABPaymentCardType selectedBank;
    private RelativeLayout mode5OptionView;
    String originSource;
    private String emailId;
    private LinearLayout cardOptionsLayout;
    private ImageView arrowImageCard;
    private String passengerName;
    private RelativeLayout bankLayoutContainer;
    private LinearLayout savedCardsLayout;
    String onwardTicketKey;
    private RelativeLayout walletHeaderLayout;
    private TextView freeCancellationText;
    String returnTicketKey;
    private boolean walletChecked;
    private TriangleShapedView upiTriangleView;
    private boolean cardSaved2;
    private boolean bankOfferSelected;
    private StringBuilder cardNumberBuilder;
    private LinearLayout upiAppsLayout;
    private TriangleShapedView triangleView2;
    private TextView travelInsuranceValue;
    private float walletIconWidth;
    private boolean isCheckoutPage;
    private ImageView closeIcon;
    private String authCode;
    private LinearLayout bankPromptLayout;
    private boolean cardNumberValid2;
    private StringBuilder expiryBuilder;
    private LinearLayout upiCollectLayout;
    private TriangleShapedView walletTriangleView;
    private TextView offerMessageText;
    private float walletIconHeight;
    private boolean cardChecked;
    private ABPaymentResponse paymentResponse;
    private final String tag;
    private final String mobileHint;
    private PermissionHandler permissionHandler;
    private boolean hasOnwardReturn;
    private Boolean gotCouponData;
    private boolean freeCancellationChecked;
    private final int maxCards;
    private String selectedCardName;
    private String totalJpAmount;
    private String selectedPgCode;
    private String selectedPaymentMode;
    private boolean enteredManualUpi;
    private boolean couponValid;
    private boolean couponResetFlag;


    private void populateWalletOptions() {
        if (walletList.size() > 0) {
            for (int i = 0; i < walletList.size(); i++) {
                if (walletList.get(i).getPayTypeName() != null) {
                    if (walletList.get(i).getPayTypeName().equalsIgnoreCase("phonepe")) {
                        if (!phonePeInstalled) {
                            // Removing at index i shifts the next wallet into slot i, so the index
                            // steps back to check it too; without this, the wallet after each
                            // removed one would be skipped.
                            walletList.remove(i);
                            i--;
                        }
                    }else if((walletList.get(i).getPayTypeName().equalsIgnoreCase("gpay") || walletList.get(i).getPayTypeName().equalsIgnoreCase("tez"))
                            && !isPhonePeSelected){
                        // GPay and Tez are dropped unless isPhonePeSelected is set, and this
                        // filter changes walletList itself, so later calls see the already-reduced
                        // list.
                        walletList.remove(i);
                        i--;
                    }
                }
            }
            // Old rows and icons are cleared first, so calling this again does not duplicate
            // wallets.
            cardLayout5.removeAllViews();
            LayoutInflater mInflater = LayoutInflater.from(this);

            sessionManager.recordTimeEvent(BaseActivity.TAG,"WALLET SIZE "+ walletList.size());

            // The icon summary row may be missing from the layout, so every use of it is
            // null-checked and the wallet list still builds without it.
            ViewGroup walletIconLayout =findViewById(R.id.walletObjectLayout);
            if(walletIconLayout != null )
                walletIconLayout.removeAllViews();
            LayoutInflater walletIconInflater= LayoutInflater.from(this);
            for (int j = 0; j < walletList.size(); j++) {
                View view = mInflater.inflate(R.layout.include_netbank, cardLayout5, false);
                View layout = view.findViewById(R.id.bankLayout);
                LinearLayout markLayout = view.findViewById(R.id.markLayout);
                ImageView payWalletImageView = view.findViewById(R.id.netbankImageView);
                TextView payMethodNameTextView = view.findViewById(R.id.netbankTextView);

                markLayout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                // The tag is the row's index into the filtered walletList, so walletList must not
                // be reordered or filtered again while these rows are on screen.
                markLayout.setTag(j);
                layout.setTag(j);

                payMethodNameTextView.setText(walletList.get(j).getPayTypeName());

                View iconView = walletIconInflater.inflate(R.layout.row_payment_icon_view, walletIconLayout, false);
                ImageView secondaryIcon = iconView.findViewById(R.id.paymentIconImageView);
                if (walletList.get(j).getPayTypeLogo() != null && walletList.get(j).getPayTypeLogo().length() > 0) {
                    Picasso.get().load(walletList.get(j).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(payWalletImageView);

                }
                if (walletList.get(j).getPayTypeName() != null && walletList.get(j).getPayTypeName().length() > 0) {
                    // Known wallets use a bundled 60x60 icon. Unknown ones fall through to the
                    // server logo at 100x50.
                    secondaryIcon.getLayoutParams().height = 60;
                    secondaryIcon.getLayoutParams().width = 60;

                    if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money))) {
                        Picasso.get().load(R.drawable.ic_airtel_money).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    } else if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.freecharge))) {
                        Picasso.get().load(R.drawable.ic_freecharge).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    } else if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.jio_money))) {
                        Picasso.get().load(R.drawable.ic_jio_money).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    } else if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.mobikwik))) {
                        Picasso.get().load(R.drawable.logo_mobikwik).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    }else if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.paytm_cash))) {
                        Picasso.get().load(R.drawable.paytm).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    }else if (walletList.get(j).getPayTypeName().equalsIgnoreCase(getString(R.string.phone_pe_title))) {
                        Picasso.get().load(R.drawable.ic_phonepe_icon).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    }else if (walletList.get(j).getPayTypeName().equalsIgnoreCase("GPay")) {
                        Picasso.get().load(R.drawable.ic_google_pay).placeholder(R.drawable.progress_animate).into(secondaryIcon);

                    } else {
                        secondaryIcon.getLayoutParams().height = 50;
                        secondaryIcon.getLayoutParams().width = 100;
                        Picasso.get().load(walletList.get(j).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(secondaryIcon);
                    }
                }

                // Only the first four wallet icons are shown in the summary row
                if (walletIconLayout !=null && walletIconLayout.getChildCount() <4) {
                    // Child count is checked before adding, so the fifth and later icons are
                    // inflated but never attached.
                    walletIconLayout.addView(iconView);
                }

                layout.setOnClickListener(view1 -> toggleCardDetails2(view1));

                // Sizing waits for the first layout pass, and the listener removes itself so it
                // runs only once per image. Both getRequestCode and getImageHeight must be
                // non-zero to be used; otherwise the icon falls back to a five_dp square.
                payWalletImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                payWalletImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payWalletImageView.getLayoutParams();
                                    if(ABFinalPaymentFragment.getRequestCode(ABFinalPaymentFragment.this)!=0 && ABFinalPaymentFragment.getImageHeight(ABFinalPaymentFragment.this)!=0) {
                                        layoutParams.width = ABFinalPaymentFragment.getRequestCode(ABFinalPaymentFragment.this);
                                        layoutParams.height = ABFinalPaymentFragment.getImageHeight(ABFinalPaymentFragment.this);
                                    }else {
                                        layoutParams.width = (int) getResources().getDimension(R.dimen.five_dp);
                                        layoutParams.height = (int) getResources().getDimension(R.dimen.five_dp);
                                    }

                                payWalletImageView.setLayoutParams(layoutParams);
                            }});
                cardLayout5.addView(view);
            }
        }
    }

    static ImageView getPrimaryIcon(ABFinalPaymentFragment fragment) {
        return fragment.cardErrorIcon;
    }

    static RelativeLayout getBankRow(ABFinalPaymentFragment fragment) {
        return fragment.mode5OptionView;
    }

    /**
     * Any package not found gives false; there is no other failure path.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the free-cancellation amount to two decimals, e.g. "49.5" becomes "49.50", or ""
     * when the row ends up hidden or has no amount. The row is shown when freeCancellationChecked
     * is set or the config fare-details type is "1" or "2". The amount must parse as a float, or
     * parseFloat throws.
     */
    private String updateFreeCancellation() {
        if(freeCancellationChecked || (uiConfig!=null && !uiConfig.getNewUserFareDetailsType().isEmpty() && uiConfig.getNewUserFareDetailsType().equalsIgnoreCase("2"))
                || (freeCancellationChecked || (uiConfig!=null && !uiConfig.getNewUserFareDetailsType().isEmpty() && uiConfig.getNewUserFareDetailsType().equalsIgnoreCase("1")))){
            freeCancellationLayout.setVisibility(View.VISIBLE);
            if (searchData.getFreeCancellationAmount() != null) {
                freeCancellationText.setText(getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(searchData.getFreeCancellationAmount())));

                if (Float.parseFloat(searchData.getFreeCancellationAmount()) != 0) {

                    return String.format("%.2f", Float.parseFloat(searchData.getFreeCancellationAmount()));

                } else {
                    // A zero amount hides the row even though the checks above chose to show it.
                    freeCancellationLayout.setVisibility(View.GONE);
                    return "";
                }
            }

            // With a null amount the row stays visible but its text is not updated, and "" is
            // returned.
            return "";
        }else{
            freeCancellationLayout.setVisibility(View.GONE);
        }
        return "";
    }



    /**
     * The view tag holds both the index into bankCards and the position of this bank's row in the
     * parent list. Each row is a ConstraintLayout with exactly two LinearLayout children, and the
     * second one is the expandable detail. Rows shaped any other way are not toggled.
     */
    private void onBankSelected(View view) {
        if(view.getTag()!=null) {
            int i;
            ConstraintLayout constraintLayout=(ConstraintLayout) view.getParent();
            if (constraintLayout != null && constraintLayout.getChildCount() > 0) {
                if (constraintLayout.getChildCount() == 2) {
                    LinearLayout first = (LinearLayout) constraintLayout.getChildAt(0);
                    LinearLayout last = (LinearLayout) constraintLayout.getChildAt(1);
                    if (last.getVisibility() == View.VISIBLE) {
                        last.setVisibility(View.GONE);
                        bankPromptLayout.setVisibility(View.GONE);
                        selectedBankText.setText(getString(R.string.selectBank_prompt));
                    } else {
                        matchLayoutSize(first, last);
                        selectedBankText.setText(bankCards.get(Integer.parseInt(view.getTag().toString())).getPayTypeName());
                        selectedBank = bankCards.get(Integer.parseInt(view.getTag().toString()));
                        last.setVisibility(View.VISIBLE);

                        // The flag is reset before the scan, so it reflects only the bank just
                        // picked. A bank counts as blocked if its PG code contains any blocked
                        // entry as a substring, not only on an exact match.
                        cardBlockedFlag=false;
                        if(blockedPgCodes != null) {
                            for(int k=0;k<blockedPgCodes.size();k++) {
                                if (bankCards.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code().contains(blockedPgCodes.get(k))) {
                                    cardBlockedFlag = true;
                                }
                            }
                            // The bank prompt is shown only for banks that are not blocked, and
                            // only when a blocked list exists; a null list always hides it.
                            if(cardBlockedFlag){
                                bankPromptLayout.setVisibility(View.GONE);
                            }else {
                                bankPromptLayout.setVisibility(View.VISIBLE);
                                if(bankHint!=null) bankHintView.setText(bankHint);
                            }
                        }
                        else {
                            bankPromptLayout.setVisibility(View.GONE);
                        }

                        // The boolean result is not used here.
                        hasFareForCode(bankCards.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code());
                    }
                }
            }

            // Collapse every other bank row in the list
            if (constraintLayout != null && constraintLayout.getParent() != null) {
                ViewGroup parent = (LinearLayout) constraintLayout.getParent();
                for (i = 0; i < parent.getChildCount(); i++) {
                    // Skipping by tag assumes the row at child position i is the bank with tag i,
                    // which holds only if rows are added in bankCards order.
                    if (i != Integer.parseInt(view.getTag().toString())) {
                        ConstraintLayout viewLayout=(ConstraintLayout) parent.getChildAt(i);
                        if (viewLayout != null && viewLayout.getChildCount() > 0 && viewLayout.getChildCount() == 2) {
                            LinearLayout last2 = (LinearLayout) viewLayout.getChildAt(1);
                            last2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }


    /**
     * Flips net banking and clears every other payment-mode and coupon flag first, so
     * refreshPaymentState sees at most one mode selected. Calling it twice deselects net banking.
     */
    private void toggleFirstOption(View view) {
        netBankingSelected = !netBankingSelected;
        isCouponRemoved=false;
        isWalletSelected=false;
        autoRenewFlag=false;
        cardNumberValid = false;
        enteredManualUpi = false;
        cardSaved2=false;
        couponResetFlag=false;
        assuredChecked =false;
        couponApplied2 =false;
        isUpiSelected = false;
        isPaymentInProgress = false;
        isUpiSelected2=false;
        abhiCashSelected=false;
        abhicashApplied=false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected=false;
        cardChecked = false;
        isEmiSelected = false;
        couponApplied3 =false;
        refreshPaymentState();



    }


    /**
     * couponValid is true only while resetOptions runs, so code reached from there can tell this
     * reset apart from others. Returns null where Kotlin expects Unit.
     */
    private Unit refreshPassengerFares(String message) {
        couponValid=true;
        resetOptions();
        couponValid=false;
        return null;
    }
    /**
     * Only the first entry of cardList decides the flow. With enable_juspay "1" and collect mode
     * "0", and no manually entered UPI, payment goes ahead without reading the input. Any other
     * juspay setup needs a non-empty input. The non-juspay path also checks the text with
     * isValidEmailSimple. If enable_juspay or enable_collect_mode is null, nothing happens.
     */
    private void validateAndPay(){
        // Card state is cleared before any branch runs, even when validation then stops the
        // payment.
        clearCardState();
        if (cardList != null && cardList.size() > 0 && cardList.get(0).getEnable_juspay() != null) {
            if (cardList.get(0).getEnable_juspay().equalsIgnoreCase("1")) {
                if (cardList.get(0).getEnable_collect_mode() != null) {
                    if (cardList.get(0).getEnable_collect_mode().equalsIgnoreCase("0") && !enteredManualUpi) {
                        // Set before buildPaymentRequest so the request is built for the
                        // direct-pay path.
                        hasOnwardReturn = true;
                        buildPaymentRequest();
                    } else {
                        if (cardList != null && cardList.size() > 0) {
                            if (cardNumberInput.getText().toString().equalsIgnoreCase("")) {
                                cardNumberInput.setError(getString(R.string.upi_empty_validation));
                                cardNumberInput.requestFocus();
                                cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            } else {

                                buildPaymentRequest();
                            }
                        }
                    }
                }
            } else {
                if (cardList != null && cardList.size() > 0) {
                    if (cardNumberInput.getText().toString().equalsIgnoreCase("")) {
                        cardNumberInput.setError(getString(R.string.upi_empty_validation));
                        cardNumberInput.requestFocus();
                        cardNumberInput.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        if (sessionManager.isValidEmailSimple(cardNumberInput.getText().toString())) {
                            cardNumberInput.setError(null);
                            cardNumberInput.clearFocus();
                            buildPaymentRequest();
                        } else {
                            cardNumberInput.setError(getString(R.string.upi_invalid_validation));
                            cardNumberInput.requestFocus();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false until passengerFareMap is loaded.
     */
    private boolean hasFareForCode(String code) {
        if (passengerFareMap != null) {
            return passengerFareMap.containsKey(code);
        }
        return false;
    }

    static ImageView getSecondaryIcon(ABFinalPaymentFragment fragment) {
        return fragment.cardIconOne;
    }


    static float getScaleFactor(ABFinalPaymentFragment fragment) {
        return fragment.baseFareAmount;
    }

    /**
     * Asks for READ_PHONE_STATE with request code 19921. The request cannot be cancelled, so it
     * always ends in the granted, denied or rationale callback.
     */
    private void requestPhonePermission() {
        initPermissionHandler();

        permissionHandler
                .permission(Manifest.permission.READ_PHONE_STATE)
                .requestCode(19921)
                .setCancelable(false)
                .onGranted(this::onPhonePermissionGranted)
                .onDenied(this::onPhonePermissionDenied)
                .onShowRationale(this::onPhonePermissionRationale);

        permissionHandler.request();
    }
    /**
     * Only the three rental statuses below produce an event; any other status logs nothing. For
     * those three, hireBusSearchBundle and busHireList must be non-null. Email, mobile and name
     * are put even when null.
     */
    private void trackRentalEvent(String status) {
        Map<String, String> map = new HashMap<>();

        if(status.equals("android_rental_payment_details_selection") ||
                status.equals("android_rental_continued_to_payment_gateway") ||
                status.equals("android_rental_booking_failure") ) {

            if(hireBusSearchBundle.getSourceFullAddress()!=null)
                map.put("source", hireBusSearchBundle.getSourceFullAddress());

            if(hireBusSearchBundle.getSourcePlaceId()!=null)
                map.put("source_id", hireBusSearchBundle.getSourcePlaceId());

            if(hireBusSearchBundle.getDestinationFullAddress()!=null)
                map.put("destination", hireBusSearchBundle.getDestinationFullAddress());

            if(hireBusSearchBundle.getDestinationPlaceId()!=null)
                map.put("destination_id", hireBusSearchBundle.getDestinationPlaceId());

            if(hireBusSearchBundle.getIsRoundTrip()!=null && hireBusSearchBundle.getIsRoundTrip().equals("1"))
                map.put("is_return", "yes");
            else
                map.put("is_return", "no");

            if(hireBusSearchBundle.getStartDate()!=null)
                map.put("onward_journey_date", hireBusSearchBundle.getStartDate());

            if(hireBusSearchBundle.getStartTime()!=null)
                map.put("onward_journey_time", hireBusSearchBundle.getStartTime());

            if(hireBusSearchBundle.getEndDate()!=null)
                map.put("return_date", hireBusSearchBundle.getEndDate());

            if(hireBusSearchBundle.getEndTime()!=null)
                map.put("return_time", hireBusSearchBundle.getEndTime());

            if(hireBusSearchBundle.getOnwardAddedStopovers()!=null)
                map.put("onward_added_stopovers", hireBusSearchBundle.getOnwardAddedStopovers());

            if(hireBusSearchBundle.getReturnAddedStopovers()!=null)
                map.put("return_added_stopovers", hireBusSearchBundle.getReturnAddedStopovers());

            if(hireBusSearchBundle.getSeatCapacity()!=null)
                map.put("bus_capacity", hireBusSearchBundle.getSeatCapacity());

            if(AppPreferences.getInstance().getUser()!=null)
                map.put("isloggedin", "YES");
            else
                map.put("isloggedin", "NO");

            map.put("email", emailId);
            map.put("mobile", passengerMobile);
            map.put("fullname", passengerName);

            if(busHireList.getOperatorName()!=null)
                map.put("operator_selected", busHireList.getOperatorName());

            if(busHireList.getIsRtc()!=null && busHireList.getIsRtc().equals("1"))
                map.put("is_rtc", "YES");
            else
                map.put("is_rtc", "NO");

            if(hireBusTotalAmount !=null && hireBusTotalAmount.length() >0)
                map.put("total_fare", hireBusTotalAmount);

            if(status.equals("android_rental_payment_details_selection")) {
                if(busHireList.getBusTypeName()!=null)
                    map.put("bus_make", busHireList.getBusTypeName());

                if(couponApplied) {
                    map.put("coupon_code_added", "YES");
                }
                else {
                    map.put("coupon_code_added", "NO");
                }

            }

            if(status.equals("android_rental_continued_to_payment_gateway")) {
                if(walletChecked) {
                    map.put("abhicash_selected", "YES");
                }
                else {
                    map.put("abhicash_selected", "NO");
                }

                if(savedCards!=null && savedCards.size()>0) {
                    map.put("number_of_savedcards", String.valueOf(savedCards.size()));
                    // Besides the event field, this keeps savedCardCount in step with savedCards,
                    // using "0" when the list is null or empty.
                    savedCardCount = String.valueOf(savedCards.size());
                }
                else {
                    map.put("number_of_savedcards", "0");
                    savedCardCount = "0";
                }

                if(payTypeName != null) {
                    // Net banking is reported as "net_banking" in place of the bank's own name. No
                    // payment_method is sent at all when payTypeName is null.
                    if(netBankingSelected){
                        map.put("payment_method", "net_banking");

                    } else {
                        map.put("payment_method", payTypeName);
                    }
                }

                // A chosen saved card reports its type and brand. The save-card opt-in is reported
                // only when no saved card is used.
                if(selectedSavedCard != null) {
                    map.put("card_type", selectedSavedCard.getCard_type());
                    map.put("card_make", selectedSavedCard.getCard_brand());
                    map.put("saved_card", "YES");
                }
                else {
                    if(shouldSaveCard){
                        map.put("optin_saved_card", "YES");
                    }
                    else {
                        map.put("optin_saved_card", "NO");
                    }
                }

            }

            if(status.equals("android_rental_booking_failure")) {

                if(busHireList.getBusTypeName()!=null)
                    map.put("bus_type", busHireList.getBusTypeName());

                if(walletChecked) {
                    map.put("abhicash_selected", "YES");
                }
                else {
                    map.put("abhicash_selected", "NO");
                }

                if(couponApplied) {
                    map.put("coupon_code_added", "YES");
                }
                else {
                    map.put("coupon_code_added", "NO");
                }

            }

            sessionManager.logMapEventNoop(status, map);
        }
    }

    /**
     * When the offer came from the passenger screen, the user is asked about removing that coupon
     * before payment options are shown.
     */
    private void onNextClick(View view) {
        if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("passenger_screen")) {
            showRemoveCouponDialog();
        }else{
            showPaymentOptions();
        }
    }

    /**
     * Same as toggleFirstOption but for wallets: clears all other selection flags, including net
     * banking, before the refresh.
     */
    private void toggleThirdOption(View view) {
        isWalletSelected = !isWalletSelected;
        isCouponRemoved=false;
        cardSaved2=false;
        couponResetFlag=false;
        couponApplied2 =false;
        cardNumberValid = false;
        enteredManualUpi = false;
        assuredChecked =false;
        autoRenewFlag = false;
        isUpiSelected = false;
        netBankingSelected = false;
        isPaymentInProgress = false;
        isUpiSelected2=false;
        abhiCashSelected=false;
        abhicashApplied=false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        bankOfferSelected=false;
        cardChecked = false;
        isEmiSelected = false;
        couponApplied3 =false;
        refreshPaymentState();


    }

}
