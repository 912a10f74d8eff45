package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.PassengerOfferAdapter;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABUpiRedirection;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Payment screen. It builds the fare breakdown, lists UPI apps from the "upiTxnString" intent
 * extra, records analytics events and hands the order to the Juspay HyperServices SDK.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private String expiryMonth;
    private ABSearchBundle searchBundle;
    private ArrayList<UpiAvailableListModel> upiAvailableList;
    private LinearLayout couponContainer;
    private RecyclerView upiAppsRecycler;
    private Animation slideAnimation;
    private TextView offerText;
    private boolean walletHasAmount;
    private ABCustomTextView walletBalanceText;
    private TextView fareTotalText;
    private TextView discountText;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private Animation slideInAnimation;
    private TextView assuredView;
    private ArrayList<ABPaymentCardType> phonePeCards;
    private boolean isSimplPayment;
    private ArrayList<ABPaymentCardType> amazonCards;
    private ArrayList<ABPaymentCardType> tezCards;
    private LinearLayout freeCancellationLayout;
    private LinearLayout assuredLayout;
    CardView upiCardView;
    private Map<String, ABUpiRedirection> upiRedirections;
    private View paymentOptionsView;
    private ArrayList<ABPaymentCardType> cardTypes;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private Context appContext;
    private RelativeLayout headerLayout;
    private LinearLayout footerLayout;
    private ArrayList<ABPaymentCardType> credCards;
    private ABSearchData searchData;
    private TextView freeCancelView;
    private TextView couponView;
    private LinearLayout fareDataLayout;
    private TextView detailText;
    private TextView savedCardAtmPinTextView;
    private LinearLayout upiLayout;
    private EditText cardNumberEdit;
    ABCustomTextView dialogMessageView;
    private String baseFare;
    private LinearLayout walletLayout;
    private String selectedCardName;
    private TextView abhicashActionText;
    private EditText cvvEdit;
    private String levyFee;
    private LinearLayout netBankingLayout;
    private String tollFee;
    private ABPaymentRequest paymentRequest;
    private RelativeLayout defaultOptionLayout;
    private LinearLayout cardLayout;
    private EditText cvvInput;
    private List<String> fareTitles;
    private String serviceTax;
    private AppPreferences sessionManager;
    private ImageView arrowImage;
    private HyperServices hyperServices;
    TicketDetailsModel ticketDetails;
    private LinearLayout couponLayout;
    private String operatorServiceFee;
    private ImageView upiIcon;
    private JSONObject upiTxnJson;
    private TriangleShapedView triangleView;
    private ImageView closeIcon;
    private RelativeLayout bottomLayout;
    private LinearLayout offersLayout;
    private ABSeatListResponse seatListResponse;
    private RelativeLayout payLaterLayout;
    private boolean walletChecked;
    private float payableAmount2;
    private LinearLayout insuranceLayout;
    private ArrayList<ABFareObjResponse> fareList;
    private TriangleShapedView triangleBottom;
    private float assuredAmount;
    private ABPaymentResponse paymentResponse;
    private boolean isUpiSelected;
    private Boolean isCardSaved;
    private Float directOtpSupport;
    private String pendingCardOtp;
    private float payableAmount;
    private boolean isFreeCancellationSelected;
    private boolean isAssuredSelected;
    private String otpRequired;
    private Boolean isRescheduleBooking;
    private boolean hasSavedCards;

    /**
     * Fills both fare lists, stores them on ticketDetails and renders them. When fareList is
     * present, type "2" rows count as inclusive only if ABKUtil.hasInclusiveFare says so;
     * otherwise type "1" rows become the inclusive list and the main list starts empty. Without
     * fareList, baseFare, tollFee, levyFee, operatorServiceFee and serviceTax must all parse as
     * floats, because Float.parseFloat throws on null or non-numeric text.
     */
    private void buildFareList() {
        fareDataLayout = findViewById(R.id.fareDataLayout);
        List<ABFareObjResponse> fareDetails = new ArrayList<>();
        List<ABFareObjResponse> inclusiveFareDetails = new ArrayList<>();

        if (this.fareList != null) {
            if (Boolean.valueOf(ABKUtil.hasInclusiveFare(this.fareList))) {
                fareDetails = ABKUtil.filterFaresByType(this.fareList, "1");
                inclusiveFareDetails = ABKUtil.filterFaresByType(this.fareList, "2");
            } else {
                inclusiveFareDetails = ABKUtil.filterFaresByType(this.fareList, "1");
            }
            ((LinearLayout) findViewById(R.id.fareBreakUpLayout)).setVisibility(View.GONE);
        } else {
            // Only a positive base fare gets a row, and only then is a Total Fare row added below.
            if (Float.parseFloat(baseFare) > 0) {
                String fareLabel = getString(R.string.basefare);
                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0) {
                    // The seat_fare resource holds an index into the server titles as text. It
                    // must parse as an int and fall inside the list, or get() throws.
                    int index = Integer.parseInt(getString(R.string.seat_fare));
                    if (seatListResponse.getTitles().get(index) != null) {
                        fareLabel = seatListResponse.getTitles().get(index);
                    }
                }
                inclusiveFareDetails.add(createFareObject(fareLabel, baseFare, "0", "2", "0", Boolean.FALSE));
            }

            float serviceFee = 0;
            // With no bundle or a non-positive charge, serviceFee stays 0 and adds nothing to the
            // total.
            if (searchBundle != null && searchBundle.getOnwardReturnCompleteServiceCharges() != null && Float.parseFloat(searchBundle.getOnwardReturnCompleteServiceCharges()) > 0) {
                serviceFee = Float.parseFloat(searchBundle.getOnwardReturnCompleteServiceCharges());
                String feeLabel = getString(R.string.servicefee);
                if (seatListResponse != null) {
                    String[] indices = new String[] {getString(R.string.seat_TravelServiceCharge)};
                    if (seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().get(Integer.parseInt(indices[0])) != null) {
                        feeLabel = seatListResponse.getTitles().get(Integer.parseInt(indices[0]));
                    }
                }
                // Formatted to two decimals, so 12.5 shows as "12.50".
                inclusiveFareDetails.add(createFareObject(feeLabel, String.format("%.2f", serviceFee), "0", "2", "0", Boolean.FALSE));
            }

            if (Float.parseFloat(tollFee) > 0) {
                String feeLabel = getString(R.string.tollfee);
                if (seatListResponse != null) {
                    String[] indices = new String[] {getString(R.string.seat_TollFee)};
                    if (seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().get(Integer.parseInt(indices[0])) != null) {
                        feeLabel = seatListResponse.getTitles().get(Integer.parseInt(indices[0]));
                    }
                }
                inclusiveFareDetails.add(createFareObject(feeLabel, tollFee, "0", "2", "0", Boolean.FALSE));
            }

            if (Float.parseFloat(levyFee) > 0) {
                String feeLabel = getString(R.string.reservationlevyfee);
                if (seatListResponse != null) {
                    String[] indices = new String[] {getString(R.string.seat_LevyFee)};
                    if (seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().get(Integer.parseInt(indices[0])) != null) {
                        feeLabel = seatListResponse.getTitles().get(Integer.parseInt(indices[0]));
                    }
                }
                inclusiveFareDetails.add(createFareObject(feeLabel, levyFee, "0", "2", "0", Boolean.FALSE));
            }

            if (Float.parseFloat(operatorServiceFee) > 0) {
                // Uses the same fallback label as the travel service charge. Only a server title
                // at seat_ServiceFee tells the two rows apart.
                String feeLabel = getString(R.string.servicefee);
                if (seatListResponse != null) {
                    String[] indices = new String[] {getString(R.string.seat_ServiceFee)};
                    if (seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().get(Integer.parseInt(indices[0])) != null) {
                        feeLabel = seatListResponse.getTitles().get(Integer.parseInt(indices[0]));
                    }
                }
                inclusiveFareDetails.add(createFareObject(feeLabel, operatorServiceFee, "0", "2", "0", Boolean.FALSE));
            }

            if (Float.parseFloat(serviceTax) > 0) {
                String feeLabel = getString(R.string.servicetaxTitle);
                if (seatListResponse != null) {
                    String[] indices = new String[] {getString(R.string.seat_service_tax)};
                    if (seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().get(Integer.parseInt(indices[0])) != null) {
                        feeLabel = seatListResponse.getTitles().get(Integer.parseInt(indices[0]));
                    }
                }
                inclusiveFareDetails.add(createFareObject(feeLabel, serviceTax, "0", "2", "0", Boolean.FALSE));
            }

            // Example: toll 10, levy 5, operator 20, tax 15 and service 12.5 give 62.5. A base of
            // 500 then gives a Total Fare of "562.5", since String.valueOf does not pad to two
            // decimals.
            float extraTotal = Float.parseFloat(tollFee) + Float.parseFloat(levyFee) + Float.parseFloat(operatorServiceFee) + Float.parseFloat(serviceTax) + serviceFee;
            // A negative sum of extras suppresses the Total Fare row, and the break-up layout
            // keeps its current visibility.
            if (extraTotal >= 0 && Float.parseFloat(baseFare) > 0) {
                fareDetails.add(createFareObject("Total Fare", String.valueOf(Float.parseFloat(baseFare) + extraTotal), "0", "1", "1", Boolean.FALSE));
                ((LinearLayout) findViewById(R.id.fareBreakUpLayout)).setVisibility(View.GONE);
            }
        }

        // Optional rows are appended in a fixed order: Free Cancellation, Assured, Travel
        // Insurance. Each helper must return a non-null string, and an empty one means no row.
        String freeCancelAmount = updateFreeCancellation();
        if (freeCancelAmount.length() > 0) {
            fareDetails.add(createFareObject("Free Cancellation", freeCancelAmount, "0", "1", "0", Boolean.valueOf(isFreeCancellationSelected)));
        }

        String assuredStr = buildAssuredAmount();
        // The standalone layouts are hidden whether or not a row is added. These amounts appear
        // only as rows in the fare list.
        assuredLayout.setVisibility(View.GONE);
        if (assuredStr.length() > 0) {
            fareDetails.add(createFareObject("Assured", assuredStr, "0", "1", "0", Boolean.valueOf(isAssuredSelected)));
        }

        String insuranceStr = getInsuranceText();
        insuranceLayout.setVisibility(View.GONE);
        if (insuranceStr.length() > 0) {
            fareDetails.add(createFareObject("Travel Insurance", insuranceStr, "0", "1", "0", Boolean.FALSE));
        }
        freeCancellationLayout.setVisibility(View.GONE);

        // ticketDetails must be non-null. The lists are stored before rendering, so they hold the
        // same rows that are shown.
        ticketDetails.setFareDetailsList(fareDetails);
        ticketDetails.setInclusiveFareDetailsList(inclusiveFareDetails);
        renderFareObjects(fareDataLayout, fareDetails, inclusiveFareDetails);
    }
    /**
     * Asks the user to confirm before the coupon is removed. The isFinishing guard avoids showing
     * a dialog on an activity whose window is going away, which would throw a window token error.
     */
    private void showRemoveCouponDialog() {
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Do you really want to remove the coupon?");
        alertDialogBuilder.setNegativeButton(getString(R.string.alert_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setPositiveButton(getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                ABFinalPaymentFragment.removeCoupon(ABFinalPaymentFragment.this);
                dialog.dismiss();
            }
        });

        Dialog coinCodeDialog = alertDialogBuilder.create();
        // Outside taps cannot dismiss the dialog, so the user must choose one of the two buttons.
        coinCodeDialog.setCanceledOnTouchOutside(false);
        coinCodeDialog.show();
    }
    static Context getContext(ABFinalPaymentFragment fragment) {
        return fragment.appContext;
    }

    static void setTransactionId(ABFinalPaymentFragment fragment, String value) {
        fragment.otpRequired = value;
    }

    /**
     * Builds the horizontal UPI app list and sets footer and UPI card visibility. Any Throwable,
     * including a parse failure or unboxing a null isRescheduleBooking, is logged, and views not
     * yet updated keep their previous state.
     */
    private void populateUpiApps() {

        try {


            if (getIntent().getStringExtra("upiTxnString") != null && getIntent().getStringExtra("upiTxnString") != null) {
                upiTxnJson = new JSONObject(getIntent().getStringExtra("upiTxnString"));
            }
            if (upiTxnJson != null) {
                if (upiTxnJson.has("availableApps")) {
                    JSONArray jsonArray = upiTxnJson.getJSONArray("availableApps");


                    if (jsonArray.length() > 0) {
                        // An exact float comparison: 250.0 against 250.0 gives 0, but 250.0
                        // against 250.01 does not.
                        int compare = Float.compare(payableAmount, payableAmount2);

                        // Footer and UPI card are hidden in two cases: a reschedule with zero
                        // payable, or a checked wallet with both amounts equal.
                        if (isRescheduleBooking && payableAmount2 == 0) {
                            footerLayout.setVisibility(View.GONE);
                        } else {
                            if (walletChecked && (compare == 0)) {
                                footerLayout.setVisibility(View.GONE);
                            } else {
                                footerLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // The UPI card visibility is only changed here when there are no saved
                        // cards.
                        if (!hasSavedCards) {
                            if (isRescheduleBooking && payableAmount2 == 0) {
                                upiCardView.setVisibility(View.GONE);
                            } else {
                                if (walletChecked && (compare == 0))
                                    upiCardView.setVisibility(View.GONE);
                                else
                                    upiCardView.setVisibility(View.VISIBLE);

                            }
                        }
                        // The terms panel is hidden whenever availableApps is non-empty, even if
                        // no app survives the filter below.
                        hideTermsPanel(true);

                        // Rebuilt on every call, so earlier entries never carry over.
                        upiAvailableList = new ArrayList<>();
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UpiAvailableListModel upiAvailableListModel = new UpiAvailableListModel();
                                // Entries with an empty appName are skipped. A missing key makes
                                // getString throw into the inner catch, which ends the loop but
                                // keeps the entries already added.
                                if (jsonArray.getJSONObject(i) != null && jsonArray.getJSONObject(i).getString("appName") != null && !TextUtils.isEmpty(jsonArray.getJSONObject(i).getString("appName"))) {
                                    String app_name = jsonArray.getJSONObject(i).getString("appName");
                                    String packageName = jsonArray.getJSONObject(i).getString("packageName");

                                    upiAvailableListModel.setAppName(app_name);
                                    upiAvailableListModel.setPackageName(packageName);
                                    // With a null map, nothing is added, so the list stays empty
                                    // and the UPI card is hidden below.
                                    if (upiRedirections != null) {
                                        // Apps already shown as a saved payment option are not listed again
                                        if (upiRedirections.containsKey("tez") && app_name.equalsIgnoreCase("GPay")) {
                                            // seqNo becomes the sort key. Non-numeric text throws
                                            // into the inner catch and stops the loop.
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("tez").getSeqNo()));
                                            if (tezCards != null && tezCards.size() > 0 && tezCards.get(0) != null && tezCards.get(0).getTitle() != null) {

                                            } else {
                                                upiAvailableList.add(upiAvailableListModel);
                                            }
                                        } else if (upiRedirections.containsKey("phonepe") && app_name.equalsIgnoreCase("PhonePe")) {
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("phonepe").getSeqNo()));
                                            if (phonePeCards != null && phonePeCards.size() > 0 && phonePeCards.get(0).getTitle() != null) {

                                            } else {
                                                upiAvailableList.add(upiAvailableListModel);
                                            }
                                        } else if (upiRedirections.containsKey("amazonpay") && app_name.equalsIgnoreCase("amazon")) {
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("amazonpay").getSeqNo()));
                                            if (amazonCards != null && amazonCards.size() > 0 && amazonCards.get(0).getTitle() != null) {

                                            } else {
                                                upiAvailableList.add(upiAvailableListModel);
                                            }
                                        } else if (upiRedirections.containsKey("BHIM") && app_name.equalsIgnoreCase("BHIM")) {
                                            // Added without any saved-option check, unlike most
                                            // other apps. Matching ignores case on the app name,
                                            // but the map keys are case-sensitive.
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("BHIM").getSeqNo()));
                                            upiAvailableList.add(upiAvailableListModel);
                                        } else if (upiRedirections.containsKey("CRED") && app_name.equalsIgnoreCase("CRED")) {
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("CRED").getSeqNo()));
                                            if (credCards != null && credCards.size() > 0 && credCards.get(0).getTitle() != null) {

                                            } else {
                                                upiAvailableList.add(upiAvailableListModel);
                                            }
                                        } else if (upiRedirections.containsKey("Paytm") && app_name.equalsIgnoreCase("Paytm")) {
                                            upiAvailableListModel.setId(Integer.parseInt(upiRedirections.get("Paytm").getSeqNo()));
                                            upiAvailableList.add(upiAvailableListModel);
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ascending by seqNo. An id of 0 compares equal to everything.
                        // Collections.sort is stable, so equal entries keep their JSON order.
                        Collections.sort(upiAvailableList,
                                new Comparator<UpiAvailableListModel>() {
                                    @Override
                                    public int compare(UpiAvailableListModel a1, UpiAvailableListModel a2) {
                                        if (a1.getId() == 0 || a2.getId() == 0) {
                                            return 0;
                                        }
                                        if (a1.getId() == a2.getId())
                                            return 0;
                                        else if (a1.getId() > a2.getId())
                                            return 1;
                                        else
                                            return -1;
                                    }
                                });
                        if (upiAvailableList != null && upiAvailableList.size() > 0) {
                            PassengerOfferAdapter adapter = new PassengerOfferAdapter(ABFinalPaymentFragment.this, upiAvailableList);
                            LinearLayoutManager HorizontalLayout = new LinearLayoutManager(
                                    ABFinalPaymentFragment.this,
                                    RecyclerView.HORIZONTAL, false);


                            upiAppsRecycler.setLayoutManager(HorizontalLayout);

                            adapter.setListener(ABFinalPaymentFragment.this);
                            upiAppsRecycler.setAdapter(adapter);
                            // The default option layout gives way to the app list whenever at
                            // least one app remains.
                            defaultOptionLayout.setVisibility(View.GONE);
                        } else {
                            // Nothing survived the filter. The UPI card is hidden whatever the
                            // wallet state, and the footer is hidden only for a reschedule with
                            // zero payable.
                            if (isRescheduleBooking && payableAmount2 == 0) {
                                footerLayout.setVisibility(View.GONE);
                            } else {
                                footerLayout.setVisibility(View.VISIBLE);
                            }
                            upiCardView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // With no availableApps key, the footer is shown and the UPI card is hidden.
                    // An empty array leaves both views unchanged.
                    footerLayout.setVisibility(View.VISIBLE);
                    upiCardView.setVisibility(View.GONE);
                }
                // Logs the whole transaction JSON after the views are updated.
                sessionManager.recordTimeEvent("My App", upiTxnJson.toString());
            }
        } catch (Throwable t) {
            sessionManager.recordTimeEvent("My App", "Could not parse malformed JSON: \"" + t.getMessage() + "\"");
        }
    }
    /**
     * searchData must be non-null. This also sets the assuredAmount field as a side effect, so
     * "49.5" gives 49.5 and returns "49.50". Non-numeric text throws.
     */
    private String buildAssuredAmount() {
        if (searchData.getAssuredCancellationAmount() != null) {
            assuredAmount = Float.parseFloat(searchData.getAssuredCancellationAmount());
            return String.format("%.2f", assuredAmount);
        } else {
            assuredAmount = 0;
            return "";
        }
    }
    /**
     * Passing false makes trackPaymentSelection record nothing. The keyboard is hidden before back
     * navigation.
     */
    private void onBackClicked(View view) {
        trackPaymentSelection(false);
        sessionManager.hideKeyboard(ABFinalPaymentFragment.this);
        onBackPressed();
    }

    private void onRemoveCouponClicked(View view) {
        resetOptions();
    }
    /**
     * Sends events only when isHit is true. Paynow is always sent first, then the abhicash select
     * or unselect event, then one event for payment modes "1" to "5". Other modes add nothing. A
     * null paymentRequest throws after the first two events, and the catch drops only the rest.
     */
    private void trackPaymentSelection(boolean isHit) {
        if (isHit) {
            try {
                HashMap<String, String> event_values = new HashMap<>();

                event_values.put("Category", "Payment details-Paynow");
                event_values.put("Action", "Payment details-Paynow-Click");
                event_values.put("Label", "Users proceeeded for payment");
                sessionManager.trackEvent2("Paynow",
                        event_values);
                if (walletChecked) {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Use abhicash");
                    event_values.put("Action",
                            "Payment details-Use abhicash-Select-Click");
                    event_values.put("Label",
                            "Users select \u201cUse abhicash\u201d option");
                    sessionManager.trackEvent2("Use abhicash",
                            event_values);
                } else {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Use abhicash-Unselect");
                    event_values.put("Action",
                            "Payment details-Use abhicash-Unselect");
                    event_values.put("Label",
                            "Users unselect \u201cUse abhicash\u201d option");
                    sessionManager.trackEvent2("Use abhicash",
                            event_values);
                }
                if (paymentRequest.getPaymentMode().equalsIgnoreCase("1")) {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Credit Card");
                    event_values.put("Action",
                            "Payment details-Credit Card-Select");
                    event_values.put("Label",
                            "Users selected credit card as a payment option");

                    sessionManager.trackEvent2("Credit Card",
                            event_values);
                } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("2")) {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Debit Card");
                    event_values.put("Action",
                            "Payment details-Debit Card-Select");
                    event_values.put("Label",
                            "Users selected debit card as a payment option");
                    sessionManager.trackEvent2("Debit card",
                            event_values);
                } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("3")) {

                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Net banking");
                    event_values.put("Action",
                            "Payment details-Netbanking-Select");
                    event_values.put("Label",
                            "Users selected Netbanking as a payment option");
                    sessionManager.trackEvent2("Net banking",
                            event_values);
                } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("4")) {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Cash cards");
                    event_values.put("Action",
                            "Payment details-Cashcards-Select");
                    event_values.put("Label",
                            "Users selected Cashcards as a payment option");
                    sessionManager.trackEvent2("Cash Cards",
                            event_values);

                } else if (paymentRequest.getPaymentMode().equalsIgnoreCase("5")) {
                    event_values = new HashMap<>();

                    event_values.put("Category",
                            "Payment details-Wallet");
                    event_values.put("Action",
                            "Payment details-Wallet-Select");
                    event_values.put("Label",
                            "Users selected wallet as a payment option");
                    sessionManager.trackEvent2("Wallet",
                            event_values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wraps the payload in a hyperapi process request. paymentResponse must be non-null, because
     * it supplies the orderId.
     */
    private void startJuspayPayment(JSONObject payload) {
        try {
            JSONObject initiateObject = new JSONObject();
            // A fresh UUID is used, so every attempt carries a distinct requestId.
            initiateObject.put("requestId", UUID.randomUUID().toString());
            initiateObject.put("service", "in.juspay.hyperapi");
            // Card, prime and add-money flows send the order id. All other flows send the payment
            // reference id.
            if (cardPayment || isPrimeFlow || isAddMoneyFlow) {
                payload.put("orderId", paymentResponse.getOrder_id());
            } else {
                payload.put("orderId", paymentResponse.getPaymentRefId());
            }
            payload.put("endUrls", new JSONArray(buildEndUrls()));
            if (paymentResponse != null && paymentResponse.getClientAuthToken() != null) {
                payload.put("clientAuthToken", paymentResponse.getClientAuthToken());
            }
            // The environment is always "prod" here.
            payload.put("environment", "prod");
            if (AppPreferences.getInstance().isJusPayCct()) {
                payload.put("sdkPresent", "ANDROID_AMAZONPAY_NONTOKENIZED");
            }

            initiateObject.put("payload", payload);
            // The trace name separates add-money payments from booking payments.
            if (isAddMoneyFlow)
                sessionManager.startTrace("Juspay Payment Gateway (Add Money)");

            else
                sessionManager.startTrace("Juspay Payment Gateway (App Booking)");

            sessionManager.recordTimeEvent(BaseActivity.TAG, "jusPay request: " + initiateObject);
            // process runs only on an initialised SDK. Otherwise the failure is only logged and no
            // payment starts.
            if (hyperServices != null && hyperServices.isInitialised()) {
                // When the flag is on, sdkPresent is set on the outer request as well as inside
                // the payload.
                if (AppPreferences.getInstance().isJusPayCct()) {
                    initiateObject.put("sdkPresent", "ANDROID_AMAZONPAY_NONTOKENIZED");
                }


                hyperServices.process(initiateObject);
            } else {
                sessionManager.recordTimeEvent(BaseActivity.TAG, "initialization failed");
            }
            // Called whether or not process ran, and also on any exception, so every attempt is
            // closed exactly once on each path.
            finishPaymentAttempt();
        } catch (Exception ex) {
            ex.printStackTrace();
            finishPaymentAttempt();
        }
    }

    static LinearLayout getFeesLayout(ABFinalPaymentFragment fragment) {
        return fragment.couponContainer;
    }

    static void setCouponCode(ABFinalPaymentFragment fragment, String value) {
        fragment.expiryMonth = value;
    }

}
