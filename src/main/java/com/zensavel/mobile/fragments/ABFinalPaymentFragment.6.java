package com.zensavel.mobile.fragments;

import android.os.Bundle;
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
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen lists saved cards, collects the chosen payment options into a bundle, and shows the
 * fare breakdown. As a BaseActivity it is the Context used for inflation and resources.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener,
        ABApiClient.CouponAbortListener {

    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean complementaryInsurance;
    private boolean generalInsurance;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private TextView discountText;
    private TextView seatNames;
    private ABTwidPay selectedTwidPay;
    private String insurancePartnerName;
    ABCustomTextView amountTextView;
    private boolean contactNumberChanged;
    ABCustomTextView onwardFareView;
    private Animation slideAnimation;
    private String upiUserName;
    private TextView cardMakeText;
    private LinearLayout paymentTabLayout;
    CardView bankCardView;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    ABCustomTextView amountText4;
    private TextView amountLabel3;
    private TextView amountSubLabel;
    private Bundle paymentBundle;
    private Boolean fastFilmSelected;
    private ArrayList<ABSavedCardType> savedCards; //for Saved cards
    private ImageView leftTabIcon;
    private boolean shouldSaveCard;
    private ABSavedCardType selectedSavedCard; //for Saved cards
    private TextView cardTabsTextView;
    private boolean primeSwitch;
    private LinearLayout netPayableLayout;
    private TextView offerText2;
    private EditText cardNumberEdit;
    private String infoText;
    private LinearLayout altOptionContainer;
    private User user;
    private boolean isWhatsAppEnabled;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cvvEdit;
    private LinearLayout couponLayout2;
    private TextView idText;
    ABLoginResponse loginResponse2;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout walletLayout2;
    private EditText cardNumberInput;
    private AppPreferences sessionManager;
    private ImageView arrowImage4;
    private ABCustomTextView cardTabText;
    TicketDetailsModel ticketDetails;
    private LinearLayout upiLayout2;
    private ABCustomTextView netBankTabText;
    private ImageView infoImageView;
    private TextView subtitleTextView;
    private String couponCodeSource;
    private String couponCode4;
    private TriangleShapedView triangleView;
    private LinearLayout netBankingLayout2;
    private ImageView cardIconView;
    private float fastFilmAmount;
    private float returnOperatorDiscount;
    private RelativeLayout headerLayout2;
    private LinearLayout upiLayout;
    private float operatorDiscount;
    private RelativeLayout bottomLayout2;
    private boolean walletChecked;
    private float payableAmount2;
    private ArrayList<ABPassengerInfo> passengers;
    private LinearLayout savedCardsContainer;
    private LinearLayout abhicashLayout4;
    private ABPaymentResponse paymentResponse;
    private final String tag = ABFinalPaymentFragment.class.getSimpleName();
    private PermissionHandler permissionHandler;
    private Boolean isCouponEligible;
    /**
     * Nullable, but unboxed in showFareBreakdown when Abhicash is shown.
     */
    private Float abhicashAmount;
    private Float directOtpSupport;
    private float abhiCashConsumed;
    private String labelText;
    private Float savedAmount;
    private boolean backPressHandled;
    private boolean collectModeBlocked;
    private String upiAppName;
    private boolean enteredManualUpi;
    private Boolean isRescheduleBooking;
    private boolean hasSavedCards;
    /**
     * A negative value means an amount is refunded rather than paid.
     */
    private float rescheduleRefundAmount;


    /**
     * Rebuilds the saved-card rows from savedCards. This happens only for a signed-in user with at
     * least one card; otherwise bankCardView is hidden. Having cards turns shouldSaveCard on, and
     * the keyboard is hidden in both cases.
     */
    private void renderSavedCards() {
        if (user != null && savedCards != null && savedCards.size() > 0) {
            shouldSaveCard = true;
            // When hasSavedCards is already true, the card view's visibility is left as it is.
            if (!hasSavedCards) {
                bankCardView.setVisibility(View.VISIBLE);
            }
            // Clearing first keeps repeated calls from stacking duplicate rows.
            savedCardsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < savedCards.size(); i++) {
                // Inflated unattached so the container's layout params apply, then added once the
                // row is fully set up.
                View cardItemView = inflater.inflate(com.app.abhibus.R.layout.include_savedcard_item, savedCardsContainer, false);
                RelativeLayout card = cardItemView.findViewById(com.app.abhibus.R.id.quickSavedCardLayout);
                ImageView cardImage = cardItemView.findViewById(com.app.abhibus.R.id.quickSavedCardImageView);
                ImageView cardTypeImage = cardItemView.findViewById(com.app.abhibus.R.id.quickSavedCardTypeImageView);
                TextView cardName = cardItemView.findViewById(com.app.abhibus.R.id.quickSavedCardTextView);
                // The row's tag is its index in savedCards. Rows are rebuilt on every call, so the
                // indexes match the list as it stood at render time.
                card.setTag(i);
                if (savedCards.get(i).getCard_number() != null) {
                    cardName.setText(savedCards.get(i).getCard_number());
                }

                // An expiry value of exactly "1", in any case, marks the card expired. It is
                // dimmed to 30% and disabled. Any other value enables it.
                if (savedCards.get(i).getExpired().equalsIgnoreCase("1")) {
                    card.setEnabled(false);
                    card.setAlpha(0.3f);
                    card.setClickable(false);
                } else {
                    card.setEnabled(true);
                    card.setAlpha(1f);
                    card.setClickable(true);
                }

                // setOnClickListener makes a view clickable again, which undoes
                // setClickable(false) for expired rows. It is setEnabled(false) that keeps taps on
                // an expired card from firing the handler.
                card.setOnClickListener(view -> onSavedCardClicked(view));

                // The issuer code is matched case-insensitively against string resources, and the
                // first match wins. Some issuers accept two spellings. Anything unmatched falls
                // through to the generic drawable.
                if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_axis_short))) {
                    try {
                        // If the compat lookup throws, the same drawable id is retried through the
                        // deprecated Resources call.
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231671));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231671));
                    }
                } else if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_kotak_short))
                        || savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_kotak))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231678));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231678));
                    }
                } else if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_citi_short))
                        || savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_citi_netbank))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat
                                .getDrawable(getApplicationContext(), 2131231672));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231672));
                    }
                } else if (savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_hdfc_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231673));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231673));
                    }
                } else if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_icici_short))
                        || savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_icici_netbank))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat
                                .getDrawable(getApplicationContext(), 2131231675));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231675));
                    }
                } else if (savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_sbi_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231679));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231679));
                    }
                } else if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_amex))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231670));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231670));
                    }
                } else if (savedCards.get(i).getIssuer_code().equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_hsbc_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat
                                .getDrawable(getApplicationContext(), 2131231674));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231674));
                    }
                } else if (savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_indus_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231676));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231676));
                    }
                } else if (savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_ing_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131231677));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231677));
                    }
                } else if (savedCards.get(i).getIssuer_code()
                        .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_standard_short))) {
                    try {
                        cardImage.setImageDrawable(ContextCompat
                                .getDrawable(getApplicationContext(), 2131231680));
                    } catch (Exception e) {
                        cardImage.setImageDrawable(getResources().getDrawable(2131231680));
                    }
                } else {
                    // Unrecognised issuers get a generic drawable, loaded without the compat
                    // attempt.
                    cardImage.setImageDrawable(getResources().getDrawable(2131231754));
                }

                // A failure anywhere in the brand lookup is only printed. The row is still added
                // below, just with no brand icon, so one bad entry does not stop the rest of the
                // list.
                try {
                    if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_amex))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231900));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231900));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_mastercard))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231904));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231904));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_maestro))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231903));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231903));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_rupay))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231905));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231905));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_card_visa))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231906));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231906));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_discover))
                            || savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_discover_card))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231901));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231901));
                        }

                    } else if (savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_jcb_card))
                            || savedCards.get(i).getCard_brand()
                            .equalsIgnoreCase(getString(com.app.abhibus.R.string.popular_jcb))) {
                        try {
                            cardTypeImage.setImageDrawable(ContextCompat
                                    .getDrawable(getApplicationContext(), 2131231902));
                        } catch (Exception e) {
                            cardTypeImage.setImageDrawable(getResources().getDrawable(2131231902));
                        }

                    } else {
                        // Unknown brand: load the logo from its URL
                        Picasso.get().load(savedCards.get(i).getPayTypeLogo()).placeholder(com.app.abhibus.R.drawable.progress_animate).into(cardTypeImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                savedCardsContainer.addView(cardItemView);
            }
        } else {
            bankCardView.setVisibility(View.GONE);
        }
        sessionManager.hideKeyboard(this);
    }

    //Gathering all the data for payment
    private Bundle buildPaymentBundle() {
        // A fresh Bundle replaces paymentBundle on each call. Building it also writes the saved
        // amount into searchBundle and calls trackPaymentSelection(true), so every call repeats
        // those side effects.
        paymentBundle = new Bundle();
        // String.valueOf on the Float writes the text "null" when savedAmount is unset. Otherwise
        // 12.5f becomes "12.5". It is set before searchBundle goes into the bundle.
        searchBundle.setSavedAmt(String.valueOf(savedAmount));
        paymentBundle.putSerializable("PassengerDetailList", passengers);
        paymentBundle.putSerializable("searchBundle", searchBundle);
        paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);
        paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);
        // fastFilmSelected is a Boolean unboxed by putBoolean, so it must be non-null before the
        // bundle is built.
        paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);
        paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);
        paymentBundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);
        paymentBundle.putBoolean("isComplementaryInsurance", complementaryInsurance);
        paymentBundle.putBoolean("isGeneralInsurance", generalInsurance);
        // The key is left out when there is no partner name, rather than stored as null.
        if (insurancePartnerName != null) {
            paymentBundle.putString("insurancePartnerName", insurancePartnerName);
        }
        paymentBundle.putString("couponCode", couponCode4);
        paymentBundle.putBoolean("isContactNumberChanged", contactNumberChanged);
        paymentBundle.putBoolean("netBank", netBankingSelected);
        paymentBundle.putString("paymentModeName", payTypeName);
        // The float is widened to double, so 49.99f is stored as about 49.9900016784668.
        paymentBundle.putDouble("fastFilmAmount", fastFilmAmount);
        paymentBundle.putSerializable("failure_case_id", "1123");
        // The saved-card flag follows selectedSavedCard alone. Card type and make come from the
        // saved card, or else from payTypeName and the card holder name. When neither applies,
        // both keys are absent.
        paymentBundle.putBoolean("isSavedCard", selectedSavedCard != null);
        paymentBundle.putBoolean("shouldSave", shouldSaveCard);
        if (selectedSavedCard != null) {
            paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
            paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());
        } else {
            String cardHolder = getCardHolderName();
            if (cardHolder != null && !cardHolder.isEmpty()) {
                paymentBundle.putString("cardType", payTypeName);
                paymentBundle.putString("cardMake", cardHolder);
            }
        }
        paymentBundle.putBoolean("isBackPressed", backPressHandled);
        // Discounts travel as float text, so 25f is sent as "25.0".
        paymentBundle.putString("operator_discount", String.valueOf(operatorDiscount));
        paymentBundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));
        paymentBundle.putBoolean("isPrimeSwitch", primeSwitch);
        paymentBundle.putString("couponCodeSource", couponCodeSource);
        // True when either collect mode is blocked or the UPI id was typed by hand.
        paymentBundle.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);
        paymentBundle.putString("upiAppName", upiAppName);
        paymentBundle.putBoolean("isEnteredManualUPI", enteredManualUpi);
        paymentBundle.putString("upiUserName", upiUserName);
        paymentBundle.putString("upiId", sessionManager.getUpiId());
        trackPaymentSelection(true);
        return paymentBundle;
    }

    /**
     * Highlights the card tab in white on red, resets the net banking tab to white, and then
     * refreshes the trip details.
     */
    private void selectCardTab(View v) {
        leftTabIcon.setImageResource(2131232277);
        netBankTabText.setTextColor(ContextCompat.getColor(this, com.app.abhibus.R.color.sourceOrDestiname));
        netBankTabText.setBackgroundResource(com.app.abhibus.R.drawable.rounded_white_drawable);
        cardTabText.setTextColor(ContextCompat.getColor(this, com.app.abhibus.R.color.white));
        cardTabText.setBackgroundResource(com.app.abhibus.R.drawable.rounded_rectangle_left_red_color);
        populateTripDetails();
    }

    private void onFareSummaryClick(View view) {
        resetOptions();
    }

    /**
     * Builds the fare rows, stores them on ticketDetails, and renders them. It also sets the total
     * fare and the amount labels.
     */
    private void showFareBreakdown() {
        List<ABFareObjResponse> items = new ArrayList<>();
        netPayableLayout = findViewById(com.app.abhibus.R.id.netPayableObjLayout);
        // The Abhicash rows need both a positive amount consumed and the wallet checked.
        // abhicashLayout4 is hidden only in that case; otherwise its visibility is unchanged.
        if (abhiCashConsumed > 0 && walletChecked) {
            abhicashLayout4.setVisibility(View.GONE);

            // directOtpSupport and abhicashAmount are Float objects unboxed by these comparisons,
            // so both must be non-null whenever Abhicash was consumed with the wallet checked.
            // Only positive amounts get a row.
            if (directOtpSupport > 0) {
                ABFareObjResponse promoAbhicash = new ABFareObjResponse();
                promoAbhicash.setTitle("Promo Abhicash");
                // %.2f rounds to two places using the default locale, so 12.5 becomes "12.50".
                // Under a locale with a comma decimal separator it becomes "12,50".
                promoAbhicash.setAmount(String.format("%.2f", directOtpSupport));
                promoAbhicash.setType("0");
                promoAbhicash.setFareType("1");
                items.add(promoAbhicash);
            }
            if (abhicashAmount > 0) {
                ABFareObjResponse abhiCash = new ABFareObjResponse();
                abhiCash.setTitle("Non-Promo Abhicash");
                abhiCash.setAmount(String.format("%.2f", abhicashAmount));
                abhiCash.setType("0");
                abhiCash.setFareType("1");
                items.add(abhiCash);
            }
        }
        ABFareObjResponse netPayable = new ABFareObjResponse();
        netPayable.setTitle("Original Mode of payment (Net payable)");
        // With the wallet checked, the wallet amount is always subtracted, even when it is zero.
        // For example, 850.00 - 120.50 gives a net of 729.50. The Abhicash rows above appear only
        // when abhiCashConsumed is positive.
        if (walletChecked) {
            netPayable.setAmount(String.format("%.2f", payableAmount2 - abhiCashConsumed));
            ticketDetails.setTotalFare(String.format("%.2f", payableAmount2 - abhiCashConsumed));
        } else {
            ticketDetails.setTotalFare(String.format("%.2f", payableAmount2));
            netPayable.setAmount(String.format("%.2f", payableAmount2));
        }
        // replace("-", "") strips the sign for display, so a net of "-15.00" shows as ₹15.00.
        // ticketDetails keeps the signed value set above.
        onwardFareView.setText(getResources().getString(com.app.abhibus.R.string.rupee_string) + netPayable.getAmount().replace("-", ""));
        // isRescheduleBooking is a Boolean and is unboxed here, so it must be set before this
        // runs. A negative rescheduleRefundAmount switches both amount views to a refund label
        // with its absolute value, so -200 shows as ₹200.00.
        if (isRescheduleBooking && rescheduleRefundAmount < 0) {
            amountTextView.setText(getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", Math.abs(rescheduleRefundAmount)));
            amountText4.setText(getString(com.app.abhibus.R.string.rupee_string) + String.format("%.2f", Math.abs(rescheduleRefundAmount)));
            amountSubLabel.setText("Refund Amount to Source");
            amountLabel3.setText("Refund Amount to Source");
        } else {
            amountText4.setText(getResources().getString(com.app.abhibus.R.string.rupee_string) + netPayable.getAmount().replace("-", ""));
            amountTextView.setText(getResources().getString(com.app.abhibus.R.string.rupee_string) + netPayable.getAmount().replace("-", ""));
            amountSubLabel.setText("Amount to be paid");
            amountLabel3.setText("Amount to be paid");
        }
        netPayable.setType("0");
        netPayable.setFareType("1");
        // The net payable row is always added, after any Abhicash rows, so the list is never
        // empty.
        items.add(netPayable);
        // ticketDetails and the rendered layout share this same list.
        ticketDetails.setNetPayableList(items);
        renderFareObjects(netPayableLayout, items, null);
    }
}
