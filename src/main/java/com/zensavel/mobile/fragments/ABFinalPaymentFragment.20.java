package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorList;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.ShowPhonePeCallback;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
	ABRequest request;
	private AppPreferences sessionManager;
	private Switch walletSwitch;
	private StringBuilder returnSeatNoBuilder;
	private StringBuilder altCardNumberBuilder;
    private StringBuilder atmPinBuilder;
    ArrayList<ABPassengerOffers> passengerOffers;
    private Boolean couponFlag;


    private String selectedCardName, couponDetail;
	private float abhiCashConsumed;
	private boolean walletChecked;
	private TextView idText;
	private View offersAvailableView;
	private Boolean isCouponEligible;
	private float baseFareAmount2;


    private StringBuilder selectedSeats;
    private StringBuilder eventLog;
    private boolean isOlaPostpaid;
    private boolean backToSeatOnCancel;
	private boolean phonePeInstalled;
	private boolean cardPayment;
	private float operatorDiscount;
	private boolean eligibilityPending;
	private Boolean payLaterAllowed;
	private boolean eligibilityPending2;
    private float abhicashAmount2;
    private TextView headerText;

    private final String payKey;

    private Boolean cashbackEnabled;

    private ABSearchBundle searchBundle;
    private ABCustomTextView primaryCustomText;
    private ABCustomTextView secondaryCustomText;
    private TextView infoTextView;
    private TextView detailTextView;
    private TextView noteTextView;
    private TextView statusTextView;
    private TextView messageTextView;
    private TextView captionTextView;
    private TextView hintTextView;
    private TextView summaryTextView;
    private TextView valueTextView;
    private TextView footerTextView;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private ArrayList<ABPaymentCardType> bankCards;
    private View dividerView;
    private View separatorView;
    private LinearLayout optionsLayout;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout contentLayout;
    private LinearLayout containerLayout;
    private LinearLayout sectionLayout;
    private LinearLayout panelLayout;
    private LinearLayout rowLayout;
    private LinearLayout groupLayout;
    private LinearLayout listLayout;
    private LinearLayout detailsLayout;
    private LinearLayout cardExpiryInput;
    private AlertDialog alertDialog;
    private ABDebitCardATMPin debitCardATMPin;
    private CardView paymentCardView;
    private EditText primaryEditText;
    private EditText secondaryEditText;
    private EditText tertiaryEditText;
    private ArrayList<String> selectedSeats2;
    private ImageView atmIcon;
    private ImageView atmIconTwo;
    private ImageView atmIconThree;
    private ImageView bankImage;
    private ImageView debitIconTwo;
    private ImageView arrowIcon4;
    private ImageView iconImageView;
    private ImageView logoImageView;
    private ImageView badgeImageView;
    private RelativeLayout topLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout fareDetailsLayout;
    private RelativeLayout mainLayout;
    private RelativeLayout overlayLayout;
    private ABPaymentCardType selectedBank;
    private TriangleShapedView triangleView;
    private boolean optionEnabled;
    private TransactionAbortCouponDataModel abortCouponData;


	private void sendOperatorInfo(ABSearchData mSearchData, ABSearchData returnSearchData, ABServiceDetails mServiceDetails, ABServiceDetails returnServiceDetails, ABTopOperatorResponse mTopOperatorResponse, ABTopOperatorResponse returnTopOperators, ArrayList<String> mSeatList, ArrayList<String> returnSeatList){
        ABOperatorInfoModel mOperatorInfo = new ABOperatorInfoModel();
        // "NA" is sent when there is no logged-in user or the user has no mobile number.
        mOperatorInfo.setMobileNo((sessionManager.getUser() != null && sessionManager.getUser().getMobileNumber() != null) ? sessionManager.getUser().getMobileNumber() : "NA");
        mOperatorInfo.setSource_name(mSearchData.getSourceName());
        mOperatorInfo.setDesintation_name(mSearchData.getDestinationName());
        mOperatorInfo.setSource_id(mSearchData.getSourceId());
        mOperatorInfo.setDestination_id(mSearchData.getDestinationId());
        mOperatorInfo.setBus_type(mServiceDetails.getBusTypeName());
        mOperatorInfo.setSeat_type(mServiceDetails.getBusType());
        mOperatorInfo.setOperator_name(mServiceDetails.getTravelerAgentName());
        mOperatorInfo.setItemId(mServiceDetails.getItemId());
        mOperatorInfo.setTicket_price(getTicketPrice());
        mOperatorInfo.setVersion("85");
        mOperatorInfo.setPrd("ANDR");
        mOperatorInfo.setOperator_id(mServiceDetails.getOperatorId());
        StringBuilder selectedSeatTypes = new StringBuilder();
        if (mSeatList != null && mSeatList.size() > 0) {
            for (int i = 0; i < mSeatList.size(); i++) {
                List<String> seatInfo = parseStringList(mSeatList.get(i));
                // Each seat entry must parse to at least four elements, because index 3 is read
                // without a size check. Entries are joined with commas and no trailing comma, so
                // two seats of type A and B give "A,B".
                selectedSeatTypes.append(seatInfo.get(3));
                if (i != mSeatList.size() - 1) {
                    selectedSeatTypes.append(",");
                }
            }
        }
        mOperatorInfo.setSelected_seat_types(String.valueOf(selectedSeatTypes));
        ArrayList<String> impressionList = new ArrayList<>();
        if (mTopOperatorResponse != null) {
            // rec_type is copied only when it is present and non-empty; otherwise the model keeps
            // its default.
            if (mTopOperatorResponse.getRec_type() != null && mTopOperatorResponse.getRec_type().length() > 0) {
                mOperatorInfo.setRec_type(mTopOperatorResponse.getRec_type());
            }
            Type type = new TypeToken<ArrayList<ABTopOperatorList>>() {
            }.getType();
            // Gson returns null for a null or empty JSON string, and the null check below then
            // leaves the impression list empty instead of failing.
            ArrayList<ABTopOperatorList> mList = new Gson().fromJson(mTopOperatorResponse.getTopOperatorListString(), type);
            if (mList != null && mList.size() > 0) {
                for (int index = 0; index < mList.size(); index++) {
                    impressionList.add(mList.get(index).getItem_id());
                }
            }
        }
        mOperatorInfo.setImpression(impressionList);

        // The return leg is added only when return search data has a source name.
        // returnServiceDetails must then not be null, because it is read without a check.
        if(returnSearchData != null && returnSearchData.getSourceName() != null){
            ABOperatorInfoModel mRtnInfo = new ABOperatorInfoModel();
            mRtnInfo.setSource_name(returnSearchData.getSourceName());
            mRtnInfo.setSource_id(returnSearchData.getSourceId());
            mRtnInfo.setOperator_id(returnServiceDetails.getOperatorId());
            mRtnInfo.setBus_type(returnServiceDetails.getBusTypeName());
            mRtnInfo.setOperator_name(returnServiceDetails.getTravelerAgentName());
            mRtnInfo.setDestination_id(returnSearchData.getDestinationId());
            mRtnInfo.setDesintation_name(returnSearchData.getDestinationName());
            mRtnInfo.setSeat_type(returnServiceDetails.getBusType());
            mRtnInfo.setItemId(returnServiceDetails.getItemId());
            ArrayList<String> returnImpressionList = new ArrayList<>();
            if (returnTopOperators != null) {
                if (returnTopOperators.getRec_type() != null && returnTopOperators.getRec_type().length() > 0) {
                    mRtnInfo.setRec_type(returnTopOperators.getRec_type());
                }
                Type type = new TypeToken<ArrayList<ABTopOperatorList>>() {
                }.getType();
                ArrayList<ABTopOperatorList> mList = new Gson().fromJson(returnTopOperators.getTopOperatorListString(), type);
                if (mList != null && mList.size() > 0) {
                    for (int index = 0; index < mList.size(); index++) {
                        returnImpressionList.add(mList.get(index).getItem_id());
                    }
                }
            }
            mRtnInfo.setImpression(returnImpressionList);
            StringBuilder rtnSelectedSeatTypes = new StringBuilder();
            if (returnSeatList != null && returnSeatList.size() > 0) {
                for (int i = 0; i < returnSeatList.size(); i++) {
                    List<String> seatInfo = parseStringList(returnSeatList.get(i));
                    rtnSelectedSeatTypes.append(seatInfo.get(3));
                    if (i != returnSeatList.size() - 1) {
                        rtnSelectedSeatTypes.append(",");
                    }
                }
            }
            mRtnInfo.setSelected_seat_types(String.valueOf(rtnSelectedSeatTypes));
            mOperatorInfo.setRtn(mRtnInfo);
        }

        // Nothing is sent and no progress dialog appears when offline. The dialog is shown before
        // the call, so the response path must dismiss it.
        if (sessionManager.isWifiOrMobileConnected()) {
            showProgressDialog();
            ABApiClient.getInstance().sendOperatorInfo(mOperatorInfo, this);
        }
    }


	private void validateCoupon(String coupon, boolean flag) {
		// The flag is stored before the connectivity check, so it changes even when no request is
		// sent.
		couponFlag = flag;
		if (sessionManager.isWifiOrMobileConnected()) {
			showLoadingState();
			sessionManager.recordTimeEvent("couponCode", coupon);
			sessionManager.recordTimeEvent("abCouponRequest", request.getAmount());
			sessionManager.recordTimeEvent(LOG_TAG, "validateCoupon");
			showProgressDialog();
			request.setCouponCode(coupon);
            // selectedSeats2 must not be null here. Seat count and seat data are written into the
            // shared request just before sending, so it carries the current selection.
            request.setSeatCount(String.valueOf(selectedSeats2.size()));
            if(selectedSeats != null)
                request.setSeatNos(selectedSeats.toString());

            if(eventLog != null)
                request.setSelectedSeatFares(eventLog.toString());

            if(request != null && request.getReturnTicketRequest() != null) {
                // For the return leg, seat fares come from atmPinBuilder and seat numbers from
                // returnSeatNoBuilder. A null builder leaves the earlier value on the return
                // request.
                if(atmPinBuilder != null){
                    request.getReturnTicketRequest().setSelectedSeatFares(atmPinBuilder.toString());
                }
                if(returnSeatNoBuilder != null){
                    request.getReturnTicketRequest().setSeatNos(returnSeatNoBuilder.toString());
                }
            }

			ABApiClient.getInstance().validateCoupon(request, this);
		}
	}

    // Static accessors used from callbacks
    static EditText getTertiaryEditText(ABFinalPaymentFragment fragment) {
        return fragment.tertiaryEditText;
    }

    static void invokeShowVerifiedState(ABFinalPaymentFragment fragment) {
        fragment.showVerifiedState();
    }

	private void checkPhonePeUpi(boolean flag) {
		try {


			// The answer arrives asynchronously in the callback. If the account is registered, the
			// flag is applied; if not, the fare details layout is hidden.
			PhonePe.isUPIAccountRegistered(new ShowPhonePeCallback() {
				@Override
				public void onResponse(boolean bool) {
					getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.LOG_TAG, "onResponse: " + bool);
					if (bool) {
						applyPaymentFlag(ABFinalPaymentFragment.this, flag);
					} else {
						getFareDetailsLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
					}

				}
			});


		} catch (PhonePeInitException e) {
			e.printStackTrace();
		}
	}

    private String getSavingsTags2() {
        List<String> savingsTags = new ArrayList<>();

        if (passengerOffers != null && passengerOffers.size() > 0) {
            savingsTags.add("other_coupons");
        }
        if (operatorDiscount > 0) {
            savingsTags.add("operator_discount");
        }
        if (abhiCashConsumed > 0) {
            savingsTags.add("wallet");
        }

        if (abortCouponData2 != null) {
            // Amounts are compared as text with "0", so a value like "0.00" counts as non-zero.
            // Only one of the three coupon tags is ever added.
            if (abortCouponData2.getCashbackAmt() != null && !abortCouponData2.getCashbackAmt().equalsIgnoreCase("0") && abortCouponData2.getCouponAmt() != null && !abortCouponData2.getCouponAmt().equalsIgnoreCase("0")) {
                savingsTags.add(getResources().getString(R.string.cashback_cash));
            } else if (abortCouponData2.getCashbackAmt() != null && !abortCouponData2.getCashbackAmt().equalsIgnoreCase("0")) {
                savingsTags.add("extra_cashback_coupon");
            } else if (abortCouponData2.getCouponAmt() != null && !abortCouponData2.getCouponAmt().equalsIgnoreCase("0")) {
                savingsTags.add("extra_cash_coupon");
            }
        }
        // Tags are joined with ", ". For example, offers present and 50 wallet cash used give
        // "other_coupons, wallet". An empty list becomes "no_savings".
        String commaSeparatedString = String.join(", ", savingsTags);
        if (savingsTags.size() == 0) {
            commaSeparatedString = "no_savings";
        }
        sessionManager.recordTimeEvent("commaSeparatedString", commaSeparatedString);
        return commaSeparatedString;
    }

    TransactionAbortCouponDataModel abortCouponData2;
    private void resetAtmPinIcons(View view) {

            atmIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.radio_button_normal));
        atmIconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.credit_card));
        atmIconThree.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.credit_card));
           // Tags record which option is selected. Here only the third icon is tagged "atmPin" and
           // the other two are cleared.
           atmIconTwo.setTag("");
            atmIcon.setTag("");
            atmIconThree.setTag("atmPin");
    }

    private void populateNetBanking() {
        ArrayList<ABPaymentCardType> bNetBanking = bankCards;
        if (bNetBanking != null && bNetBanking.size() > 0) {
            final LinearLayout payButtonsLayout = (LinearLayout) findViewById(R.id.netbankingObjectLayout);
            if (payButtonsLayout != null) {
                // Both containers are cleared before rebuilding, so calling this again replaces
                // the rows instead of adding duplicates.
                payButtonsLayout.removeAllViews();

                cardExpiryInput.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(this);
                for (int i = 0; i < bNetBanking.size(); i++) {
                    View cardView = inflater.inflate(R.layout.include_netbank, cardExpiryInput, false);
                    LinearLayout cardLayout = cardView.findViewById(R.id.bankLayout);
                    LinearLayout cardLayout2 = cardView.findViewById(R.id.markLayout);
                    ImageView netbankImageView = cardView.findViewById(R.id.netbankImageView);
                    TextView netbankTextView = cardView.findViewById(R.id.netbankTextView);
                    cardLayout2.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                    // The row index is stored as the tag on both layouts, so a click can be mapped
                    // back to the matching entry in bankCards.
                    cardLayout2.setTag(i);
                    cardLayout.setTag(i);
                    netbankTextView.setText(bNetBanking.get(i).getPayTypeName());
                    View paymentIconView = inflater.inflate(R.layout.row_payment_icon_view, payButtonsLayout, false);
                    ImageView paymentIconImageView = paymentIconView.findViewById(R.id.paymentIconImageView);

                    // Bank names are matched case-insensitively against string resources. A bank
                    // with no match keeps an empty image in both its row and its icon.
                    if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.axis_bank_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.axis_bank_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.axis_bank_1));
                        }
                    } else if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) || bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.kotak_bank_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.kotak_bank_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.kotak_bank_1));
                        }
                    } else if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) || bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.citi_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.citi_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.citi_1));
                        }
                    } else if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.hdfc_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.hdfc_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.hdfc_1));
                        }
                    } else if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) || bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icici_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icici_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.icici_1));
                        }
                    } else if (bNetBanking.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                        try {
                            netbankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sbi_bank_1));

                            paymentIconImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sbi_bank_1));
                        } catch (Exception e) {
                            netbankImageView.setImageDrawable(getResources().getDrawable(R.drawable.sbi_bank_1));
                        }
                    }

                    // The icon size is set in raw pixels, not dp, so it looks different on screens
                    // of different density.
                    paymentIconImageView.getLayoutParams().height = 60;
                    paymentIconImageView.getLayoutParams().width = 60;

                    // At most four bank icons go into the quick-pick strip, while every bank still
                    // gets a full row in cardExpiryInput.
                    if (payButtonsLayout != null && payButtonsLayout.getChildCount() < 4) {
                        payButtonsLayout.addView(paymentIconView);
                    }

                    // selectedBank's name must not be null. The marker row is sized to match the
                    // bank row before it is shown, so the highlight covers the row exactly.
                    if (selectedBank != null && selectedBank.getPayTypeName().equalsIgnoreCase(bNetBanking.get(i).getPayTypeName())) {
                        matchLayoutSize(cardLayout, cardLayout2);
                        cardLayout2.setVisibility(View.VISIBLE);

                    } else {
                        cardLayout2.setVisibility(View.GONE);

                    }

                    cardLayout.setOnClickListener(v -> onBankSelected(v));

                    // Measured sizes are only known after layout, so they are read in a one-shot
                    // global layout listener.
                    cardLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the sizes are recorded once
                            // per row and not on every later layout pass.
                            cardLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            setSelectedIndex(ABFinalPaymentFragment.this, cardLayout.getMeasuredHeight());
                            setBankImageWidth(ABFinalPaymentFragment.this, cardLayout.getMeasuredWidth());
                            getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(LOG_TAG, "NET BANK IMAGE WIDTH" + getRequestCode(ABFinalPaymentFragment.this));
                            getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(LOG_TAG, "NET BANK IMAGE HEIGHT" + getImageHeight(ABFinalPaymentFragment.this));
                        }
                    });
                    cardExpiryInput.addView(cardView);
                }
            }

        }
    }

    /**
     * The log is written before the change. setChecked also notifies the switch's change listener
     * when the state actually changes.
     */
    private void setAbhicashToggle(Boolean bool, String logCall) {
        sessionManager.recordTimeEvent(LOG_TAG, "useAbhicash setAbhiCashToggle: " + logCall);
        walletSwitch.setChecked(bool);
    }

    static StringBuilder getAltCardNumberBuilder(ABFinalPaymentFragment fragment) {
        return fragment.altCardNumberBuilder;
    }

    static void invokeResetVerifyState(ABFinalPaymentFragment fragment) {
        fragment.resetVerifyState();
    }

    private void initUpiCheck() {

        try {
            PhonePe.isUPIAccountRegistered(new ShowPhonePeCallback() {
                @Override
                public void onResponse(boolean bool) {
                    // The payment flag always takes the callback result. The card action runs only
                    // when a UPI account is registered.
                    setPaymentFlag(ABFinalPaymentFragment.this, bool);
                    if (bool) {
                        runCardAction(ABFinalPaymentFragment.this);
                    }
                }
            });
        } catch (PhonePeInitException e) {
            e.printStackTrace();
            phonePeInstalled = false;
        }
    }

    private List<ABPaymentCardType> filterAndShowPayLater(List<ABPaymentCardType> payItems) {

        List<ABPaymentCardType> payItems2 = payItems;

        // The loop runs over the list as passed in, while the removals build payItems2, so every
        // mode is checked against the incoming items.
        for (int i = 0; i < payItems.size(); i++) {
            // getPayment_mode() must not be null, since a switch on a null String throws. Modes
            // not listed here stay in the list unchanged.
            switch (payItems.get(i).getPayment_mode()) {
                case "15":
                    if (!isOlaPostpaid) {
                        payItems2 = ABKUtil.excludePaymentMode(payItems2, "15");
                    }
                    break;
                case "8":
                    if (!backToSeatOnCancel) {
                        payItems2 = ABKUtil.excludePaymentMode(payItems2, "8");
                    }
                    break;
                case "18":
                    // When searchBundle is null, mode 18 is kept; it is only removed when a bundle
                    // exists and reports not eligible.
                    if (searchBundle != null && !searchBundle.isCredEligible()) {
                        payItems2 = ABKUtil.excludePaymentMode(payItems2, "18");
                    }
                    break;
                case "16":
                    if (!eligibilityPending) {
                        payItems2 = ABKUtil.excludePaymentMode(payItems2, "16");
                    }
                    break;
                case "17":
                    if (!eligibilityPending2) {
                        payItems2 = ABKUtil.excludePaymentMode(payItems2, "17");
                    }
                    break;
            }
        }

        // This is set to true whatever the filtering leaves, including an empty list.
        payLaterAllowed = true;

        if (payItems2.size() > 0) {
            // If the layout is missing, rows are still inflated without a parent but never added.
            final LinearLayout paymentButtonsLayout = (LinearLayout) findViewById(R.id.payLaterObjectLayout);
            if (paymentButtonsLayout != null) {
                paymentButtonsLayout.removeAllViews();
            }
            LayoutInflater infl = LayoutInflater.from(this);
            for (int i = 0; i < payItems2.size(); i++) {
                View paymentButtonView = infl.inflate(R.layout.row_payment_icon_view, paymentButtonsLayout, false);
                ImageView imageView = paymentButtonView.findViewById(R.id.paymentIconImageView);
                // Modes 8, 15 and 17 use bundled drawables. Every other mode loads its logo from
                // the server, with a progress placeholder, at 60 pixels.
                if (payItems2.get(i).getPayment_mode().equalsIgnoreCase("8")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.seat_lock_icon));
                } else if (payItems2.get(i).getPayment_mode().equalsIgnoreCase("15")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ola_postpaid));
                } else if (payItems2.get(i).getPayment_mode().equalsIgnoreCase("17")) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.pay_later_25));
                } else {
                    Picasso.get().load(payItems2.get(i).getPayTypeLogo()).k(R.drawable.progress_animate).into(imageView);
                    imageView.getLayoutParams().height = 60;
                    imageView.getLayoutParams().width = 60;
                }
                // Only the first four icons are shown as a preview. The returned list still holds
                // every item that survived the filter.
                if (paymentButtonsLayout != null && paymentButtonsLayout.getChildCount() < 4) {
                    paymentButtonsLayout.addView(paymentButtonView);
                }
            }

        }
        return payItems2;
    }

    private void resetCardIcons2(View view) {
        bankImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.radio_button_normal));
        debitIconTwo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.credit_card));
        arrowIcon4.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.credit_card));
            // Here the first icon carries the "atmPin" tag and the other two are cleared,
            // mirroring resetAtmPinIcons.
            bankImage.setTag("atmPin");
            debitIconTwo.setTag("");
            arrowIcon4.setTag("");
    }

    private void onPaymentOptionClick(View view) {
        resetOptions();

    }

}
