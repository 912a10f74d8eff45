package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
                                                                    Animation.AnimationListener,
                                                                    ABApiClient.TwidPayCallback,
                                                                    ABApiClient.QuickWalletCallback,
                                                                    ABApiClient.PaymentConfirmListener,
                                                                    ABApiClient.LoginPasswordListener,
                                                                    ABApiClient.PaymentCallback2,
                                                                    ABApiClient.LoginFallbackListener,
                                                                    HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback,
                                                                    ABApiClient.CustomerPgWalletsCallback,
                                                                    ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback,
                                                                    ABApiClient.PaymentStatusAltListener,
                                                                    HireBusListener3, FareAdapter,
                                                                    ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private ABServiceDetails returnServiceDetails;
    private ABSearchBundle searchBundle;
    private boolean couponApplied2;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private boolean isPaymentInProgress;
    private boolean isUpiSelected2;
    private boolean isWalletSelected;
    private boolean paymentInProgress;
    private boolean autoRenewFlag;
    private boolean amazonSelected;
    private boolean isEmiSelected;
    private boolean assuredChecked;
    private boolean isCouponRemoved;
    private boolean abhicashApplied;
    private ImageView couponIcon;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    Dialog cancelDialog;
    private LinearLayout cardNameLayout;
    private ABDebitCardATMPin debitCardAtmPin;
    private Context appContext;
    private StringBuilder cardSummaryBuilder;
    private LinearLayout cardLayoutContainer;
    private ABSavedCardType selectedSavedCard;
    private TextView amountLabel;
    private TextView discountText;
    private EditText cardNumberEdit;
    private LinearLayout collectSection;
    private TextView couponTextView;
    private EditText cvvEdit;
    private LinearLayout offersLayout;
    private StringBuilder analyticsBuilder;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardName;
    private LinearLayout upiLayout;
    private LinearLayout atmPinLayout;
    private TextView offerText;
    private LinearLayout insuranceLayout;
    private ImageView cashbackImage;
    private TextView cardNumberText;
    private ImageView bankImage;
    private ImageView closeIcon;
    private LinearLayout addMoneyLayout;
    private EditText payuPhoneNumber;
    private LinearLayout debitLayout;
    private AppPreferences sessionManager;
    private ImageView atmIcon;
    private LinearLayout creditCardLayout;
    private LinearLayout debitCardLayout;
    private LinearLayout cvvLayout;
    private LinearLayout cardLayout;
    private LinearLayout netBankingLayout;
    private ImageView upiIcon;
    private LinearLayout cardContainer;
    private LinearLayout walletLayout;
    private LinearLayout rupayUpiContainerLayout;
    private ImageView debitIcon;
    private LinearLayout cardPaymentTitle;
    private RelativeLayout cashbackLayout;
    private LinearLayout cardPaymentMobileNumberLayout;
    private LinearLayout payuMobileNoLayout;
    private RelativeLayout headerLayout;
    private CardView offerCard;
    private RelativeLayout contentLayout;
    private boolean walletChecked;
    private float payableAmount2;
    private LinearLayout bottomLayout;
    private RelativeLayout paymentOptionsLayout;
    private boolean cardSaved2;
    private LinearLayout addMoneyLayoutCashFree;
    private ImageView creditIcon;
    private boolean bankOfferSelected;
    private ImageView arrowIcon;
    private boolean savedCardSelected;
    private ABServiceDetails serviceDetails;
    private boolean cardChecked;
    private ImageView cardFlagImageView;
    private final String tag;
    private PermissionHandler permissionHandler;
    private float payableAmount;
    private boolean enteredManualUpi;
    private Boolean isRescheduleBooking;

    // Starts the payment flow for the selected payment option unless a payment is already running.
    private void resetOptions() {
        if (!paymentInProgress) {
            sessionManager.hideKeyboard(this);
            buildCardSummary();
            // The first test that matches wins, so the order of these flags sets the priority when
            // several are true. If none is set, nothing is started. This half runs when
            // payableAmount is at least payableAmount2.
            if (Float.compare(payableAmount, payableAmount2) >= 0) {
                // isRescheduleBooking is a Boolean and is unboxed here, so it must be non-null
                // before this runs. A reschedule with a zero payableAmount2 takes this path
                // whatever option is selected. The comparison is exact, so 0.0f matches and 0.01f
                // does not.
                if (isRescheduleBooking && payableAmount2 == 0) {
                    buildPaymentRequest2();
                } else if (walletChecked) {
                    buildPaymentRequest2();
                } else if (couponApplied2 && !walletChecked) {
                    submitCreditCard();
                } else if (isUpiSelected && !walletChecked) {
                    submitDebitCard();
                } else if (autoRenewFlag && !walletChecked) {
                    selectPaymentCard("4");
                } else if (isUpiSelected2 && !walletChecked) {
                    buildPaymentRequest6();
                } else if (isPaymentInProgress && !walletChecked) {
                    selectPaymentCard("5");
                } else if (netBankingSelected && !walletChecked) {
                    buildPaymentRequest5();
                } else if (isWalletSelected && !walletChecked) {
                    buildPaymentRequest3();
                } else if (abhiCashSelected && !walletChecked) {
                    buildSelectedCardRequest();
                } else if (cardNumberValid && !walletChecked) {
                    // cardNumberValid and enteredManualUpi both lead to buildPaymentRequest9, so
                    // either flag starts the same request.
                    buildPaymentRequest9();
                } else if (isCouponRemoved && !walletChecked) {
                    buildPaymentRequest4();
                } else if (assuredChecked && !walletChecked) {
                    prepareRequest();
                } else if (abhicashApplied && !walletChecked && selectedSavedCard != null) {
                    prepareCardPaymentRequest();
                } else if (amazonSelected && !walletChecked) {
                    validateAndPay();
                } else if (savedCardSelected && !walletChecked) {
                    buildSavedCardRequest();
                } else if (cardChecked && !walletChecked) {
                    buildPaymentRequest8();
                } else if (isEmiSelected && !walletChecked) {
                    preparePaymentFromWallet();
                } else if (bankOfferSelected && !walletChecked) {
                    buildPaymentRequest7();
                } else if (cardSaved2 && !walletChecked) {
                    submitSavedCard();
                } else if (enteredManualUpi && !walletChecked) {
                    buildPaymentRequest9();
                }
            } else {
                if (isRescheduleBooking && payableAmount2 == 0) {
                    buildPaymentRequest2();
                } else if (couponApplied2) {
                    submitCreditCard();
                } else if (isUpiSelected) {
                    submitDebitCard();
                } else if (autoRenewFlag) {
                    selectPaymentCard("4");
                } else if (isUpiSelected2) {
                    buildPaymentRequest6();
                } else if (isPaymentInProgress) {
                    selectPaymentCard("5");
                } else if (netBankingSelected) {
                    buildPaymentRequest5();
                } else if (isWalletSelected) {
                    buildPaymentRequest3();
                    // This is the only branch that clears its own flag. After it, the next call
                    // with the same state falls through to the flags further down.
                    isWalletSelected = false;
                } else if (abhiCashSelected) {
                    buildSelectedCardRequest();
                } else if (cardNumberValid) {
                    buildPaymentRequest9();
                } else if (isCouponRemoved) {
                    buildPaymentRequest4();
                } else if (assuredChecked) {
                    prepareRequest();
                } else if (abhicashApplied && selectedSavedCard != null) {
                    prepareCardPaymentRequest();
                } else if (amazonSelected) {
                    validateAndPay();
                } else if (savedCardSelected) {
                    buildSavedCardRequest();
                } else if (cardChecked) {
                    buildPaymentRequest8();
                } else if (isEmiSelected) {
                    preparePaymentFromWallet();
                } else if (bankOfferSelected) {
                    buildPaymentRequest7();
                } else if (cardSaved2) {
                    submitSavedCard();
                } else if (enteredManualUpi) {
                    buildPaymentRequest9();
                }
            }
        }
    }
    /**
     * This replaces cancelDialog on every call, so the field always refers to the most recently
     * built offer dialog.
     */
    private void showOfferDialog(ABPassengerOffers abPassengerOffers, int position) {
        cancelDialog = new Dialog(this);
        cancelDialog.setContentView(R.layout.pop_offer);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Without a window nothing is configured or shown, and the call has no visible effect.
        if (cancelDialog.getWindow() != null) {
            // Copying the current attributes keeps the dialog's other window settings. Only the
            // size is changed: full width, with height fitting the content.
            params.copyFrom(cancelDialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            (cancelDialog.getWindow()).setAttributes(params);
            ImageView imageView = (ImageView) cancelDialog.findViewById(R.id.offerImageView);
            TextView tvOfferTitle = (TextView) cancelDialog.findViewById(R.id.offerTitleTextView);
            TextView tvOfferSubTitle = (TextView) cancelDialog.findViewById(R.id.offerSubTitleTextView);
            TextView tvOfferDescription = (TextView) cancelDialog.findViewById(R.id.offerDescriptionTextView);
            LinearLayout descriptionLayout = (LinearLayout) cancelDialog.findViewById(R.id.descriptionLayout);
            LinearLayout couponCodeLayout = (LinearLayout) cancelDialog.findViewById(R.id.couponCodeCopyLayout);
            TextView couponCodeTextView = (TextView) cancelDialog.findViewById(R.id.offerCouponCode);
            ImageView copyImageView = (ImageView) cancelDialog.findViewById(R.id.offerCopyImageView);
            LinearLayout toolbarLayout = (LinearLayout) cancelDialog.findViewById(R.id.toolbar);
            Button applyCodeBtn = (Button) cancelDialog.findViewById(R.id.closebtn_popoffer);
            RelativeLayout RLOfferDesLay = (RelativeLayout) cancelDialog.findViewById(R.id.offerDescriptionLayout);
            RelativeLayout RLHomeScreenOffersLay = (RelativeLayout) cancelDialog.findViewById(R.id.homeScreenOffersLayout);
            ABCustomTextView toolbarTitle = (ABCustomTextView) cancelDialog.findViewById(R.id.couponCodeTitleTextView);
            ImageView backImgBtn = (ImageView) cancelDialog.findViewById(R.id.moreOfferBackImageView);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTitle.setText(abPassengerOffers.getCoupon());
            applyCodeBtn.setText("Apply Coupon");
            applyCodeBtn.setVisibility(View.VISIBLE);
            RLOfferDesLay.setVisibility(View.VISIBLE);
            RLHomeScreenOffersLay.setVisibility(View.GONE);
            backImgBtn.setOnClickListener(view -> dismissLoadingDialog(view));
            // The adapter position is passed on so the coupon click acts on the same offer this
            // dialog shows.
            applyCodeBtn.setOnClickListener(view -> onCouponItemClick(position, view));
            if (AppPreferences.getInstance() != null) {
                tvOfferTitle.setTypeface(AppPreferences.getInstance().getRegularFont());
                tvOfferSubTitle.setTypeface(AppPreferences.getInstance().getRegularFont());
                tvOfferDescription.setTypeface(AppPreferences.getInstance().getLightTypeface());
                tvOfferDescription.setMovementMethod(new ScrollingMovementMethod());
            }
            // The coupon code row is shown only for a non-empty code. Otherwise it stays hidden,
            // while the copy listener below is still attached.
            if (abPassengerOffers.getCouponCode() != null && !TextUtils.isEmpty(abPassengerOffers.getCouponCode())) {
                couponCodeLayout.setVisibility(View.VISIBLE);
                couponCodeTextView.setText("Coupon Code: " + abPassengerOffers.getCouponCode());
            } else {
                couponCodeLayout.setVisibility(View.GONE);
            }
            copyImageView.setOnClickListener(view -> copyCouponCode(abPassengerOffers, view));
            if (abPassengerOffers.getDescription() != null) {
                String[] ar = null;
                // The description is broken into rows only when it has a newline. A single-line
                // description goes to tvOfferDescription unchanged.
                if (abPassengerOffers.getDescription().contains("\n")) {
                    ar = abPassengerOffers.getDescription().split("\n");
                }
                // split drops trailing empty strings, so "\n" alone yields an empty array. That
                // case, like a null array, falls back to the plain text view.
                if (ar != null && ar.length > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    tvOfferDescription.setVisibility(View.GONE);
                    descriptionLayout.removeAllViews();
                    LayoutInflater inflater = LayoutInflater.from(appContext);
                    View viewChild;
                    descriptionLayout.removeAllViews();
                    for (int i = 0; i < ar.length; i++) {
                        // The row is inflated with attachToRoot false so it can be configured
                        // first and then added explicitly below.
                        viewChild = inflater.inflate(R.layout.row_offer_description, descriptionLayout, false);
                        View bulletView = viewChild.findViewById(R.id.bulletView);
                        TextView offerTextView = viewChild.findViewById(R.id.offerTextView);
                        TextView offerTermsTitleTextView = viewChild.findViewById(R.id.offerTermsTitleTextView);
                        LinearLayout individualOfferRow = viewChild.findViewById(R.id.individualOfferRow);
                        LinearLayout rowLayout = viewChild.findViewById(R.id.rowLayout);
                        LinearLayout offerTermsTitleLayout = viewChild.findViewById(R.id.offerTermsTitleLayout);
                        // Every part starts hidden. An empty line therefore still adds a row, but
                        // that row shows nothing.
                        bulletView.setVisibility(View.GONE);
                        offerTermsTitleLayout.setVisibility(View.GONE);
                        rowLayout.setVisibility(View.GONE);
                        individualOfferRow.setVisibility(View.GONE);
                        offerTermsTitleTextView.setTypeface(AppPreferences.getInstance().getRegularFont());
                        offerTextView.setTypeface(AppPreferences.getInstance().getLightTypeface());
                        // A non-empty line right after an empty one becomes a title without a
                        // bullet. Other non-empty lines become bullet rows. For example
                        // "A\n\nTerms\nB" gives: bullet A, a blank row, title Terms, bullet B. The
                        // i != 0 test keeps ar[i - 1] in range.
                        if (i != 0 && ar[i - 1].length() == 0 && ar[i].length() > 0) {
                            individualOfferRow.setVisibility(View.VISIBLE);
                            bulletView.setVisibility(View.GONE);
                            rowLayout.setVisibility(View.GONE);
                            offerTermsTitleLayout.setVisibility(View.VISIBLE);
                            offerTermsTitleTextView.setText(ar[i]);
                        } else {
                            if (ar[i].length() > 0) {
                                individualOfferRow.setVisibility(View.VISIBLE);
                                rowLayout.setVisibility(View.VISIBLE);
                                bulletView.setVisibility(View.VISIBLE);
                                offerTermsTitleLayout.setVisibility(View.GONE);
                                offerTextView.setText(ar[i]);
                            }
                        }
                        descriptionLayout.addView(viewChild);
                    }
                } else {
                    descriptionLayout.setVisibility(View.GONE);
                    tvOfferDescription.setVisibility(View.VISIBLE);
                    tvOfferDescription.setText(abPassengerOffers.getDescription());
                }
            }
            if (abPassengerOffers.getTitle() != null) {
                tvOfferTitle.setText(abPassengerOffers.getTitle());
            }
            if (abPassengerOffers.getSubTitle() != null) {
                tvOfferSubTitle.setText(abPassengerOffers.getSubTitle());
            }
            // The image is loaded only for a non-empty URL while a network connection is reported.
            // Otherwise the view is hidden rather than left with older content.
            if (abPassengerOffers.getImageUrl() != null && !abPassengerOffers.getImageUrl().equals("")) {
                if (!AppPreferences.getInstance().isWifiOrMobileConnected()) {
                    imageView.setVisibility(View.GONE);
                } else {
                    Picasso.get().load(abPassengerOffers.getImageUrl()).c(R.drawable.abhibus_logo).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
            // A transparent window background leaves only the pop_offer layout's own drawing
            // visible around the content.
            cancelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
            // Showing a dialog on an activity that is finishing can fail at the window manager, so
            // the show is skipped then.
            if (!isFinishing()) {
                cancelDialog.show();
            }
        }
    }
    static ImageView getOfferImage(ABFinalPaymentFragment finalPaymentFragment) {
        return finalPaymentFragment.couponIcon;
    }

    static void refreshPaymentView(ABFinalPaymentFragment ABFinalPaymentFragment) {
        ABFinalPaymentFragment.populateNetBanking();
    }

    /**
     * The map passed in is changed in place and also returned. It comes back untouched unless
     * sessionManager exists, the ML config is enabled and searchBundle is set.
     */
    private HashMap<String, Object> addRecoAnalytics(HashMap<String, Object> planetUtilParams) {
        if (sessionManager != null && sessionManager.isMlConfigEnabled()) {
            if (searchBundle != null) {
                // Add the flag to indicate whether recommendation is shown in onward trip
                if (searchBundle.isOnwardRecoShown()) {
                    planetUtilParams.put("reco_shown", "YES");
                } else {
                    planetUtilParams.put("reco_shown", "NO");
                }
                // reco_type is added only when the onward recommendation was shown and its type is
                // non-empty. Otherwise the key is left out, not set empty.
                if (searchBundle.getOnwardTopOperatorResponse() != null &&
                        searchBundle.getOnwardTopOperatorResponse().getRec_type() != null &&
                        searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0) {
                    if (searchBundle.isOnwardRecoShown()){
                        planetUtilParams.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
                    }
                }
                // The return trip is checked on its own. rtn_reco_type can be present even when no
                // onward reco_type was added.
                if (searchBundle.getReturnTopOperatorResponse() != null &&
                        searchBundle.getReturnTopOperatorResponse().getRec_type() != null &&
                        searchBundle.getReturnTopOperatorResponse().getRec_type().length() > 0) {
                    if (searchBundle.isReturnRecoShown()){
                        planetUtilParams.put("rtn_reco_type", searchBundle.getReturnTopOperatorResponse().getRec_type());
                    }
                }
                // Add the flag to indicate whether we booked a recommendation
                if (serviceDetails != null && serviceDetails.isRecommendedBindStatus()) {
                    planetUtilParams.put("reco_selected", "YES");
                } else {
                    if (returnServiceDetails != null && returnServiceDetails.isRecommendedBindStatus()) {
                        planetUtilParams.put("reco_selected", "YES");
                    } else {
                        planetUtilParams.put("reco_selected", "NO");
                    }
                }

                // serviceDetails must be non-null here, since it is read without the check used
                // above. The position comes from the onward service only and is sent even when
                // reco_selected is NO.
                planetUtilParams.put("reco_selected_position", String.valueOf(serviceDetails.getRecommendedBindPosition()));
            }
        }
        return planetUtilParams;
    }

}
