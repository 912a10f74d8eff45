package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.OnDataSelectedListener;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * An activity despite its name. It implements many callback interfaces so that results from the
 * API client, the payment SDK and the hire-bus and selection flows are delivered straight to this
 * class.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, OnDataSelectedListener, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private TextView errorText;
    private LinearLayout couponCardErrorLayout;
    private TextView amountLabel2;
    private TextView savedCardAtmPinTextView;
    private boolean walletChecked;
    private TextView detailText;
    private TextView cvvHintText;
    private LinearLayout paymentLayout;
    private ABPaymentCardResponse paymentCardResponse;
    Dialog loadingDialog;
    private String selectedCardName;
    private ArrayList<ABPaymentCardType> paymentCards;
    private LinearLayout travelCardLayout;
    private SimpleDateFormat dateFormat;
    private ABSavedCardType selectedSavedCard;
    private TextView travelText3;
    private ImageView atmPinIcon;
    private TextView detailText2;
    private ImageView arrowImage2;
    private EditText cardHolderNameEditText;
    private ImageView arrowImage3;
    private String selectedCardType;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cardNumberEditText;
    private TextView payableAmountText;
    private LinearLayout discountLayout2;
    private TextView totalAmountText;
    private TextView couponCardTitleTextView;
    private String onwardSingleLady;
    ABLoginResponse loginResponse2;
    private String paymentModeValue;
    private LinearLayout totalLayout2;
    private EditText cardDetailsEditText;
    private String gatewayValue;
    private LinearLayout creditCardLayout;
    private AppPreferences sessionManager;
    private ImageView rightRowIcon2;
    private String issuerValue;
    private LinearLayout debitLayout2;
    private LinearLayout couponLayout2;
    private String brandValue;
    private LinearLayout atmPinLayout2;
    private LinearLayout offersLayout2;
    private LinearLayout offersLayout;
    private RelativeLayout headerLayout2;
    private ImageView rightRowIcon3;
    private LinearLayout debitCardLayout;
    private ImageView rightRowIcon4;
    private RelativeLayout bottomLayout2;
    private LinearLayout cardDetailsLayout;
    private RelativeLayout travelLayout;
    private boolean isUpiSelected2;
    private LinearLayout walletLayout2;
    private final String tag;
    private PermissionHandler permissionHandler;
    private Boolean isCouponEligible;
    private String statusValue;

    /**
     * Builds and shows the saved-card popup. It fills in the card details, picks brand and issuer
     * logos, wires the CVV field and the pay and close buttons, and reveals the ATM PIN, OTP and
     * secured-password choices when both the response and the card allow them. Several popup views
     * are stored in fields rather than locals, so they refer to this popup's views until the next
     * call replaces them.
     */
    private void showSavedCardPopup(final ABSavedCardType savedCard) {
        if (savedCard != null) {
            // The BIN lookup starts only for a non-null, non-empty card_isin. It is issued before
            // the dialog is built.
            if (savedCard.getCard_isin() !=null && savedCard.getCard_isin().length() > 0) {
                fetchCardBinInfo(savedCard.getCard_isin());
            }
        }
        // Every call creates a new Dialog and stores it in loadingDialog, replacing any earlier
        // reference.
        loadingDialog = new Dialog(this);
        // requestWindowFeature has to run before setContentView, because Android throws if a
        // window feature is requested after the content has been set.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable is set here and again just before show(), so the popup is cancelable
        // regardless of the order of the setup in between.
        loadingDialog.setCancelable(true);

        loadingDialog.setContentView(R.layout.saved_cardpopup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = loadingDialog.getWindow();
        // All view lookup, wiring and the final show() sit inside this check. If the dialog has no
        // window, the popup is built but never wired or shown.
        if (window != null) {
            // copyFrom keeps the window's existing attributes, so only width and height change.
            // The popup spans the full width and is as tall as its content.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            ImageView logoImageView = (ImageView) loadingDialog.findViewById(R.id.logoImageView);
            TextView bankTitleTextView = (TextView) loadingDialog.findViewById(R.id.bankTitleTextView);
            TextView cardNumberTextView = (TextView) loadingDialog.findViewById(R.id.cardNumberTextView);
            TextView expiryTextView = (TextView) loadingDialog.findViewById(R.id.expiryTextView);
            EditText easyCVVEditText = (EditText) loadingDialog.findViewById(R.id.easyCVVEditText);
            LinearLayout editTextLayout = (LinearLayout) loadingDialog.findViewById(R.id.editTextLayout);
            LinearLayout saveCardMainLayout = (LinearLayout) loadingDialog.findViewById(R.id.saveCardMainLayout);
            TextView creditDebitTitleTextView = (TextView) loadingDialog.findViewById(R.id.creditDebitTitleTextView);
            ImageView creditTypeImageView = (ImageView) loadingDialog.findViewById(R.id.creditTypeImageView);
            LinearLayout easyPayNowButton = (LinearLayout) loadingDialog.findViewById(R.id.easyPayNowButton);
            // The view is cast to CardView but held as a View, since only a click listener is
            // attached. The cast throws ClassCastException if this id is not a CardView in the
            // layout.
            View closeIcon = (CardView) loadingDialog.findViewById(R.id.cancelSavedCardButton);
            creditCardLayout = (LinearLayout) loadingDialog.findViewById(R.id.savedCardDebitPinDetailLayout);
            atmPinIcon = (ImageView) loadingDialog.findViewById(R.id.savedCardAtmPinLayoutImageView);
            arrowImage3 = (ImageView) loadingDialog.findViewById(R.id.savedCardSecuredPaswrdLayoutImageView);
            arrowImage2 = (ImageView) loadingDialog.findViewById(R.id.savedCardOtpLayoutImageView);
            debitLayout2 = (LinearLayout) loadingDialog.findViewById(R.id.savedCardDebitWithPinCompleteLayout);
            atmPinLayout2 = (LinearLayout) loadingDialog.findViewById(R.id.savedCardAtmPinLayout);
            offersLayout = (LinearLayout) loadingDialog.findViewById(R.id.savedCardOtpLayout);
            debitCardLayout = (LinearLayout) loadingDialog.findViewById(R.id.savedCardSecuredPaswrdLayout);
            savedCardAtmPinTextView = (TextView) loadingDialog.findViewById(R.id.savedCardAtmPinLayoutTextView);
            detailText = (TextView) loadingDialog.findViewById(R.id.savedCardSecuredPaswrdLayoutTextView);
            couponCardTitleTextView = (TextView) loadingDialog.findViewById(R.id.couponCardDiffPaymentTitleSavedCardTextView);
            couponCardErrorLayout = (LinearLayout) loadingDialog.findViewById(R.id.couponCardDiffPaymentErrorSavedCardLayout);
            // Tapping the ATM PIN row passes the tapped view to selectAtmPin.
            atmPinLayout2.setOnClickListener(v -> selectAtmPin(v));


            // These labels are set only when the response, its ATM PIN data and the specific text
            // are all present and non-empty. Otherwise the layout's default text stays. Each text
            // goes to both a popup view and a field outside the popup.
            if (paymentCardResponse != null) {
                if (paymentCardResponse.getAtmPinData() != null) {
                    if (paymentCardResponse.getAtmPinData().getAtmPin() != null && paymentCardResponse.getAtmPinData().getAtmPin().length() > 0) {
                        errorText.setText(paymentCardResponse.getAtmPinData().getAtmPin());
                        savedCardAtmPinTextView.setText(paymentCardResponse.getAtmPinData().getAtmPin());
                    }
                    if (paymentCardResponse.getAtmPinData().getSecure3d() != null && paymentCardResponse.getAtmPinData().getSecure3d().length() > 0) {
                        amountLabel2.setText(paymentCardResponse.getAtmPinData().getSecure3d());
                        detailText.setText(paymentCardResponse.getAtmPinData().getSecure3d());
                    }
                }
            }

            // The OTP and secured-password rows are wired the same way as the ATM PIN row, each to
            // its own handler.
            offersLayout.setOnClickListener(v -> selectOtp(v));
            debitCardLayout.setOnClickListener(v -> selectSecuredPassword(v));
            logoImageView.setVisibility(View.VISIBLE);
            bankTitleTextView.setTypeface(sessionManager.getRegularFont());
            cardNumberTextView.setTypeface(sessionManager.getLightTypeface());
            expiryTextView.setTypeface(sessionManager.getLightTypeface());
            easyCVVEditText.setTypeface(sessionManager.getDefaultTypeface());
            creditDebitTitleTextView.setTypeface(sessionManager.getRegularFont());
            // The month and year are joined with a slash exactly as the getters return them, with
            // no padding or reformatting here.
            StringBuffer stringBufferFirstDate = new StringBuffer();
            stringBufferFirstDate.append(savedCard.getCard_exp_month());
            stringBufferFirstDate.append("/");
            stringBufferFirstDate.append(savedCard.getCard_exp_year());
            expiryTextView.setText(stringBufferFirstDate);
            // The title first shows card_issuer. The issuer branches below may replace this text
            // or leave it.
            bankTitleTextView.setText(savedCard.getCard_issuer());
            cardNumberTextView.setText(savedCard.getCard_number());
            creditDebitTitleTextView.setText(savedCard.getCard_type());

            // Show the keyboard whenever the CVV field's focus changes
            easyCVVEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Posting defers the request until the focus change has been dispatched.
                    // hasFocus is not checked, so the keyboard is requested on both gaining and
                    // losing focus.
                    easyCVVEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) ABFinalPaymentFragment.getContext(ABFinalPaymentFragment.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                            // SHOW_IMPLICIT makes this a non-forced request, so the input method
                            // may choose not to show.
                            imm.showSoftInput(easyCVVEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    });
                }
            });

            // IME "Done" clicks the pay button, so submitting from the keyboard runs the same
            // handler as tapping it. "Next" only hides the keyboard. Both return true to consume
            // the action, and any other action returns false so the default handling applies.
            easyCVVEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_DONE) {
                        easyPayNowButton.performClick();
                        return true;
                    } else if (i == EditorInfo.IME_ACTION_NEXT) {
                        getUserSession(ABFinalPaymentFragment.this).hideKeyboard(ABFinalPaymentFragment.this);
                        return true;
                    }
                    return false;
                }
            });

            // The ATM PIN choices appear only when the response's flag and the card's flag both
            // equal "1", compared case-insensitively. The card flag is read from the
            // selectedSavedCard field, not from the savedCard argument, so that field must be set
            // before the popup opens.
            if (paymentCardResponse!=null && paymentCardResponse.getIsAtmPinEnabled().equalsIgnoreCase("1") && selectedSavedCard.getIsAtmPinAuthSupport().equalsIgnoreCase("1") ){
                creditCardLayout.setVisibility(View.VISIBLE);
                // The ATM PIN row gets its own drawable, and the OTP and secured-password rows
                // share a different one.
                atmPinIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
                arrowImage3.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
                arrowImage2.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
            }
            // Close hides the keyboard for the CVV field as well as dismissing the popup.
            closeIcon.setOnClickListener(v -> hideKeyboardAndDismiss(easyCVVEditText, v));
            // The pay handler receives the CVV field and the card shown in this popup, not the
            // selectedSavedCard field.
            easyPayNowButton.setOnClickListener(v -> onSavedCardPayClicked(easyCVVEditText, savedCard, v));
            // Any exception from brand matching is printed and leaves creditTypeImageView with its
            // layout default. That includes a null card brand, since equalsIgnoreCase is called on
            // it.
            try {
                if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                    // ContextCompat.getDrawable is tried first. On any exception the deprecated
                    // Resources.getDrawable is used for the same resource.
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231900));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231900));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_mastercard))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231904));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231904));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_maestro))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231903));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231903));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_rupay))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231905));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231905));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_card_visa))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231906));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231906));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_discover)) || savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_discover_card))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231901));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231901));
                    }
                } else if (savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_jcb_card)) || savedCard.getCard_brand().equalsIgnoreCase(getString(R.string.popular_jcb))) {
                    try {
                        creditTypeImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231902));
                    } catch (Exception ignored) {
                        creditTypeImageView.setImageDrawable(getResources().getDrawable(2131231902));
                    }
                } else {
                    // Unknown brand: load the logo from the card's URL
                    Picasso.get().load(savedCard.getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(creditTypeImageView);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A non-empty issuer code takes precedence. card_issuer is consulted only when the
            // issuer code is null or empty. In each chain the first matching short-code string
            // wins, so putting a broader string earlier would hide later matches.
            if (savedCard.getIssuer_code() != null && !savedCard.getIssuer_code().isEmpty()) {
                if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_axis_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231657));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231657));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_kotak_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231875));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231875));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_citi_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231735));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231735));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_hdfc_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231836));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231836));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_icici_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231846));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231846));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_sbi_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232089));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232089));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_amex_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232181));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232181));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_standard_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232203));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232203));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_indus_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232191));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232191));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_hsbc_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232189));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232189));
                    }
                } else if (savedCard.getIssuer_code() != null && savedCard.getIssuer_code().equalsIgnoreCase(getString(R.string.popular_ing_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232192));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232192));
                    }
                } else {
                    bankTitleTextView.setVisibility(View.VISIBLE);
                    logoImageView.setVisibility(View.GONE);
                    bankTitleTextView.setText(savedCard.getIssuer_code());
                }
            } else if (savedCard.getCard_issuer() != null && !savedCard.getCard_issuer().isEmpty()) {
                if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_axis_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231657));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231657));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_kotak_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231875));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231875));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_citi_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231735));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231735));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_hdfc_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231836));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231836));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_icici_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231846));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131231846));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_sbi_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232089));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232089));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_amex_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232181));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232181));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_standard_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232203));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232203));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_indus_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232191));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232191));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_hsbc_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232189));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232189));
                    }
                } else if (savedCard.getCard_issuer() != null && savedCard.getCard_issuer().equalsIgnoreCase(getString(R.string.popular_ing_short))) {
                    try {
                        logoImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232192));
                    } catch (Exception ignored) {
                        logoImageView.setImageDrawable(getResources().getDrawable(2131232192));
                    }
                } else {
                    bankTitleTextView.setVisibility(View.VISIBLE);
                    logoImageView.setVisibility(View.VISIBLE);
                    logoImageView.setImageDrawable(getResources().getDrawable(2131231754));
                    bankTitleTextView.setText(savedCard.getCard_issuer());
                }
            }
            // Touching outside the popup does not dismiss it, but the back key still cancels it
            // because it is cancelable.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    // Accessor for the date format field
    static SimpleDateFormat getDateFormat(ABFinalPaymentFragment fragment) {
        return fragment.dateFormat;
    }

    // Accessor that forwards to the private processResult(String)
    static void callProcessResult(ABFinalPaymentFragment fragment, String value) {
        fragment.processResult(value);
    }
}
