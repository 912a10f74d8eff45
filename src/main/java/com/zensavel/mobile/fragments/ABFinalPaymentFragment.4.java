package com.zensavel.mobile.fragments;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.PaymentOptionClickListener;
import com.zensavel.mobile.connection.ApiConnection;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener;
import com.zensavel.mobile.interactors.PaymentInteractorListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ABFinalPaymentFragment extends BaseActivity implements PaymentInteractorListener, Animation.AnimationListener, ApiConnection.PaymentCardsListener, ApiConnection.SavedCardsListener, ApiConnection.OffersListener, ApiConnection.ConcessionListener, ApiConnection.LoginListener, ApiConnection.EligibilityListener, HyperPaymentsCallback, ApiConnection.TwidListener, ApiConnection.UpiValidationListener, ApiConnection.CouponListener, ApiConnection.PaymentStatusListener, ApiConnection.WalletListener, HireBusListener, PaymentOptionClickListener, ApiConnection.BookingListener, ApiConnection.PassengerOffersListener {
    private EditText cardNumberInput;
    private EditText cvvInput;
    private TextView paymentCardDescriptionView;
    private TextView paymentCardDescriptionViewTitle;
    private ABTwidPayResponse twidPayResponse;
    private ArrayList<ABPaymentCardType> offerCards;
    private ArrayList<ABPaymentCardType> cardList;
    private ArrayList<ABPaymentCardType> filteredPaymentTypes;
    private ABCustomTextView amountLabel;
    private ArrayList<ABPaymentCardType> phonePeCards;
    private ArrayList<ABPaymentCardType> amazonCards;
    private ArrayList<ABPaymentCardType> cardTypes;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABPaymentCardType> tezCards;
    private LinearLayout couponListContainer;
    private ArrayList<ABPaymentCardType> cardTypes2;
    private String cardType;
    private ABPaymentCardResponse paymentCardResponse;
    private ArrayList<ABPaymentCardType> bankPaymentTypes;
    private ABCustomTextView cancellationFareText;
    private ImageView cardErrorIcon;
    private ArrayList<ABPaymentSeqOrder> paymentSeqOrders;
    private boolean isPhonePeSelected;
    private ArrayList<ABPaymentCardType> cashCards;
    private boolean phonePeInstalled;
    private ArrayList<ABPaymentCardType> cardTypesPrimary;
    private ArrayList<ABPaymentCardType> walletCards;
    private List<ABPaymentCardType> payLaterCards;
    private View descriptionDivider;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private float initialY;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private ArrayList<ABPaymentCardType> netBankingCards;
    private Calendar calendar;
    private String merchantId;
    private ArrayList<ABPaymentCardType> cardTypes3;
    private Boolean[] selectionStates;
    private ArrayList<ABPaymentCardType> credCards;
    private ArrayList<ABPaymentCardType> bankCards;
    private LinearLayout creditCardsListB;
    private boolean shouldSaveCard;
    private LinearLayout creditCardsList;
    private ABSavedCardType selectedSavedCard;
    private TextView cardTitleView;
    private TextView walletNameView;
    private EditText cardNumberEdit;
    private String emailId;
    private StringBuilder eligibilityEventBuilder;
    private User user;
    private LinearLayout couponLayout;
    ArrayList<ABPassengerOffers> passengerOffers;
    private EditText cvvEdit;
    private TextView cardTypeView;
    private LinearLayout abhicashLayout;
    private TextView idText;
    ABLoginResponse loginResponse;
    private ImageView walletExpandArrow;
    private LinearLayout cashLayout;
    private EditText idNumberView;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private LinearLayout netBankingList;
    private RelativeLayout cardOptionView;
    private ImageView cashCardExpandArrow;
    private LinearLayout netBankingLayout2;
    private ABPaymentCardType pendingCardType;
    private TextView bankNameView;
    private LinearLayout idProofLayout;
    private ImageView netBankingExpandArrow;
    private LinearLayout cashCardsList;
    private TextView optionDescriptionView;
    private RelativeLayout mode3OptionView;
    private String passengerMobile;
    private ImageView bankLogoImage;
    private LinearLayout cashCardsListAlt;
    private RelativeLayout mode5OptionView;
    private String selectedCardName;
    private ImageView creditCardExpandArrow;
    private LinearLayout walletListAlt;
    private RelativeLayout netBankingRow;
    private LinearLayout payLaterList;
    private RelativeLayout cashCardsSection;
    private String couponCodeSource;
    private TextView offerTitle;
    private ImageView closeIcon;
    private LinearLayout walletLayout2;
    private RelativeLayout dropPointView;
    private LinearLayout upiLayout2;
    private RelativeLayout bottomLayout;
    private ImageView netBankingCollapseArrow;
    private ImageView cashCardsCollapseArrow;
    private LinearLayout detailsContainer;
    private TriangleShapedView triangleView;
    private ImageView walletCollapseArrow;
    private ImageView payLaterCollapseArrow;
    private boolean isOpen;
    private LinearLayout offerDetailsList;
    private LinearLayout cardListLayout;
    private final String tag;
    private PermissionHandler permissionHandler;
    private boolean hasOnwardReturn;
    private Boolean isCouponEligible;
    private final int maxCards;
    private String dropPoint;
    private boolean eligibilityPending2;
    private boolean enteredManualUpi;
    private boolean loginCheckPending;
    private boolean refreshPending;
    private Boolean payLaterAllowed;

    private void bindPaymentOptions() {

        sessionManager.recordTimeEvent(BaseActivity.LOG_TAG, "bindLayout");
        paymentSeqOrders = new ArrayList<ABPaymentSeqOrder>();
        cashCards = new ArrayList<ABPaymentCardType>();
        cardTypesPrimary = new ArrayList<ABPaymentCardType>();
        walletCards = new ArrayList<ABPaymentCardType>();
        // When pay-later is allowed, the existing payLaterCards list is kept as it is, and the
        // branch below adds no stored pay-later types to it.
        if(!payLaterAllowed){
            payLaterCards = new ArrayList<ABPaymentCardType>();
        }
        creditCardTypes = new ArrayList<ABPaymentCardType>();
        debitCardTypes = new ArrayList<ABPaymentCardType>();
        netBankingCards = new ArrayList<ABPaymentCardType>();
        cardTypesPrimary = new ArrayList<ABPaymentCardType>();
        offerCards = new ArrayList<ABPaymentCardType>();
        filteredPaymentTypes = new ArrayList<ABPaymentCardType>();
        cardList = new ArrayList<ABPaymentCardType>();
        phonePeCards = new ArrayList<ABPaymentCardType>();
        amazonCards = new ArrayList<ABPaymentCardType>();
        cardTypes = new ArrayList<ABPaymentCardType>();
        cardTypes3 = new ArrayList<ABPaymentCardType>();
        credCards = new ArrayList<ABPaymentCardType>();
        tezCards = new ArrayList<ABPaymentCardType>();
        cardTypes2 = new ArrayList<ABPaymentCardType>();
        bankPaymentTypes = new ArrayList<>();
        try {
            // If the read fails, the empty list created above is kept, so later code never sees
            // null here.
            paymentSeqOrders = (ArrayList<ABPaymentSeqOrder>) SugarRecord.listAll(ABPaymentSeqOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<ABPaymentCardType> paymentCardTypes = null;
        try {
            // This stays null when the read fails; the size check below then skips bucketing
            // entirely.
            paymentCardTypes = SugarRecord.listAll(ABPaymentCardType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (paymentCardTypes != null && paymentCardTypes.size() > 0) {
                // Each stored type lands in the first bucket whose case-insensitive type string
                // matches, so the order of this else-if chain decides the bucket. A type that
                // matches none of the strings is dropped.
                for (ABPaymentCardType card : paymentCardTypes) {
                    if (card.getType().equalsIgnoreCase(getString(R.string.cash_cards))) {
                        cashCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.wallet))) {
                        walletCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.pay_later)) && !payLaterAllowed) {
                        payLaterCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.olaPostpaids))) {
                        cardTypesPrimary.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.creditcard))) {
                        creditCardTypes.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.debitcard))) {
                        debitCardTypes.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.netBanking))) {
                        netBankingCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.special_offer))) {
                        offerCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.upi))) {
                        cardList.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.lazypay))) {
                        filteredPaymentTypes.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.phone_pe)) && phonePeInstalled) {
                        phonePeCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.amazon))) {
                        amazonCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.payPal))) {
                        cardTypes.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.simplPay))) {
                        cardTypes3.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.credPay))) {
                        credCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.tez))) {
                        // Tez types are collected only while isPhonePeSelected is set; otherwise
                        // they are skipped.
                        if (isPhonePeSelected)
                            tezCards.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.netBanking))) {
                        bankPaymentTypes.add(card);
                    } else if (card.getType().equalsIgnoreCase(getString(R.string.twid))) {

                        cardTypes2.add(card);
                    }

                }
            }

            // Pay-later types are sorted as soon as they are bucketed, so later code sees them in
            // sorted order.
            if (payLaterCards != null && payLaterCards.size() > 0) {
                payLaterCards = ABKUtil.sortBySeqNo(payLaterCards);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<ABPaymentCardType> paymentCardTypes1 = null;
        // One-shot refresh: the Twid check runs once per request and the flag is cleared right
        // after.
        if (refreshPending) {
            checkTwidEligibility();
            refreshPending = false;
        }
        // The simplPay bucket takes precedence. Without it, only the server pay-later entry with
        // id "17" is used. If neither exists, the list stays null and the eligibility step below
        // takes its empty path.
        if (cardTypes3.size() > 0) {


            paymentCardTypes1 = cardTypes3;

        } else if (paymentCardResponse != null && paymentCardResponse.getPayLater() != null && paymentCardResponse.getPayLater().size() > 0) {

            paymentCardTypes1 = new ArrayList<>();
            if (ABKUtil.findPaymentCardByMode("17", paymentCardResponse.getPayLater()) != null) {
                paymentCardTypes1.add(ABKUtil.findPaymentCardByMode("17", paymentCardResponse.getPayLater()));
            }
        }
        // The number checked depends on the first entry's login flag. A null flag uses the user's
        // mobile. "1" uses the session user's mobile, and only when a session user exists. "0"
        // uses the passenger mobile. Any other value makes no call and records a completed
        // eligibility event.
        if (loginCheckPending) {
            if (paymentCardTypes1 != null && paymentCardTypes1.size() > 0) {
                if (paymentCardTypes1.get(0) != null) {
                    if (paymentCardTypes1.get(0).getIsLoginRequired() == null) {
                        if (user != null && user.getMobileNumber() != null) {
                            checkMobileEligibility(user.getMobileNumber());
                        }
                    } else if (paymentCardTypes1.get(0).getIsLoginRequired() != null && paymentCardTypes1.get(0).getIsLoginRequired().equalsIgnoreCase("1") && sessionManager.getUser() != null) {
                        if (sessionManager.getUser().getMobileNumber() != null) {
                            checkMobileEligibility(sessionManager.getUser().getMobileNumber());
                        }
                    } else if (paymentCardTypes1.get(0).getIsLoginRequired() != null && paymentCardTypes1.get(0).getIsLoginRequired().equalsIgnoreCase("0")) {
                        checkMobileEligibility(passengerMobile);
                    } else {
                        eligibilityPending2 = false;
                        trackEligibilityCall("eligibility_call", true, false);
                    }
                }
                // This flag is cleared here only when there is at least one candidate, even if the
                // first entry is null. With no candidate the flag stays set, so a later bind runs
                // this step again.
                loginCheckPending = false;
            } else {
                eligibilityPending2 = false;
                trackEligibilityCall("eligibility_call", true, false);
            }
        }
        if (netBankingCards.size() > 0) {
            if (mode3OptionView != null)
                mode3OptionView.setVisibility(View.VISIBLE);

            // bankCards is rebuilt only when net-banking types exist. With none, the previous list
            // is kept and rendered again below.
            bankCards = new ArrayList<ABPaymentCardType>();

            for (int i = 0; i < netBankingCards.size(); i++) {
                // Only net-banking types whose name matches one of the popular-bank strings go
                // into bankCards. The match ignores case.
                if (netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))
                        || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc)) || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici))
                        || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank)) || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))
                        || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))
                        || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi))
                        || netBankingCards.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    bankCards.add(netBankingCards.get(i));
                }
            }
        } else {
            if (mode3OptionView != null)
                mode3OptionView.setVisibility(View.GONE);

        }

        if (cashCards != null && cashCards.size() > 0) {

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < cashCards.size(); i++) {
                if (stringBuilder.indexOf(cashCards.get(i).getPayTypeName()) <= 0) {
                    stringBuilder.append(cashCards.get(i).getPayTypeName());
                    if (i != cashCards.size() - 1) {
                        stringBuilder.append(", ");
                    }
                }
            }

        }

        if (walletCards != null) {


            if (walletCards.size() > 0) {
                // The wallet row is shown only when at least one wallet type exists.
                mode5OptionView.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < walletCards.size(); i++) {
                    if (stringBuilder.indexOf(walletCards.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(walletCards.get(i).getPayTypeName());
                        if (i != walletCards.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }

            } else {
                mode5OptionView.setVisibility(View.GONE);
            }
        }
        if (payLaterCards != null) {

            if (payLaterCards.size() > 0) {
                // netBankingRow follows the pay-later list, not the net-banking list.
                netBankingRow.setVisibility(View.VISIBLE);

                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < payLaterCards.size(); i++) {
                    if (stringBuilder.indexOf(payLaterCards.get(i).getPayTypeName()) <= 0) {
                        stringBuilder.append(payLaterCards.get(i).getPayTypeName());
                        if (i != payLaterCards.size() - 1) {
                            stringBuilder.append(", ");
                        }
                    }
                }

            } else {
                netBankingRow.setVisibility(View.GONE);
            }
        }
        if (creditCardTypes != null) {
            if (creditCardTypes.size() > 0) {
                cardOptionView.setVisibility(View.VISIBLE);

                // The same list is rendered into both containers so that they show identical
                // icons.
                renderPaymentTypeIcons(getString(R.string.credit_cards), creditCardTypes, creditCardsList);
                renderPaymentTypeIcons(getString(R.string.credit_cards), creditCardTypes, creditCardsListB);
                cardErrorIcon.setVisibility(View.GONE);

                // Both arrows appear only when there are more than four types. Five credit-card
                // types show them; four hide them.
                if (creditCardTypes.size() > 4) {
                    creditCardExpandArrow.setVisibility(View.VISIBLE);
                    closeIcon.setVisibility(View.VISIBLE);
                } else {
                    creditCardExpandArrow.setVisibility(View.GONE);
                    closeIcon.setVisibility(View.GONE);
                }
            } else {
                cardOptionView.setVisibility(View.GONE);
            }


        }
        // Net-banking icons come from the filtered popular-bank list, not from every net-banking
        // type.
        if (bankCards != null && bankCards.size() > 0) {


            renderPaymentTypeIcons(getString(R.string.netBanking), bankCards, netBankingList);
            renderPaymentTypeIcons(getString(R.string.netBanking), bankCards, netBankingLayout2);

            if (bankCards.size() > 4) {
                netBankingExpandArrow.setVisibility(View.VISIBLE);
                netBankingCollapseArrow.setVisibility(View.VISIBLE);
            } else {
                netBankingExpandArrow.setVisibility(View.GONE);
                netBankingCollapseArrow.setVisibility(View.GONE);
            }
        }
        if (cashCards != null) {

            if (cashCards.size() > 0) {
                cashCardsSection.setVisibility(View.VISIBLE);

                renderPaymentTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsList);
                renderPaymentTypeIcons(getString(R.string.cash_cards), cashCards, cashCardsListAlt);

                if (cashCards.size() > 4) {
                    cashCardExpandArrow.setVisibility(View.VISIBLE);
                    cashCardsCollapseArrow.setVisibility(View.VISIBLE);
                } else {
                    cashCardExpandArrow.setVisibility(View.GONE);
                    cashCardsCollapseArrow.setVisibility(View.GONE);
                }
            } else {
                cashCardsSection.setVisibility(View.GONE);
            }


        }


        if (walletCards != null && walletCards.size() > 0) {


            renderPaymentTypeIcons(getString(R.string.wallet), walletCards, walletListAlt);
            renderPaymentTypeIcons(getString(R.string.wallet), walletCards, walletLayout2);

            if (walletCards.size() > 4) {
                walletExpandArrow.setVisibility(View.VISIBLE);
                walletCollapseArrow.setVisibility(View.VISIBLE);
            } else {
                walletExpandArrow.setVisibility(View.GONE);
                walletCollapseArrow.setVisibility(View.GONE);
            }
        }
        // The list is sorted again right before rendering, so icons appear in sorted order.
        if (payLaterCards != null && payLaterCards.size() > 0) {

            payLaterCards = ABKUtil.sortBySeqNo(payLaterCards);
            renderPaymentTypeIcons(getString(R.string.pay_later), payLaterCards, payLaterList);
            renderPaymentTypeIcons(getString(R.string.pay_later), payLaterCards, upiLayout2);
            // The UPI icon and the pay-later collapse arrow are always hidden once pay-later icons
            // are rendered.
            upiIcon.setVisibility(View.GONE);
            payLaterCollapseArrow.setVisibility(View.GONE);
        }


        if (offerCards != null && offerCards.size() > 0) {


            // There is one selection slot per offer. Boolean array entries start as null, not
            // false.
            selectionStates = new Boolean[offerCards.size()];
            // Both containers are cleared before rows are added, so binding again does not
            // duplicate offer rows.
            cardListLayout.removeAllViews();
            cardListLayout.setVisibility(View.VISIBLE);

            offerDetailsList.removeAllViews();
            // The detail list starts hidden on every bind; only the summary rows are visible at
            // first.
            offerDetailsList.setVisibility(View.GONE);

            LayoutInflater layoutInflater = LayoutInflater.from(ABFinalPaymentFragment.this);
            for (int i = 0; i < offerCards.size(); i++) {
                View passengerLayout = layoutInflater.inflate(R.layout.include_payment_offer, cardListLayout, false);


                ImageView offerIconImageView = (ImageView) passengerLayout.findViewById(R.id.offerIconImageView);
                TextView offerTextView = (TextView) passengerLayout.findViewById(R.id.offerTextView);
                TextView offerSubTextView = (TextView) passengerLayout.findViewById(R.id.offerSubTextView);
                LinearLayout offerLayout = (LinearLayout) passengerLayout.findViewById(R.id.offerLayout);
                LinearLayout subTitleLayout = (LinearLayout) passengerLayout.findViewById(R.id.subTitleContentPayPal);

                // The tag holds the row's index in offerCards, which lets the click handler map a
                // tapped view back to its offer.
                offerLayout.setTag(i);


                offerTextView.setText(offerCards.get(i).getTitle());

                // The subtitle row is made visible only for a non-empty tagline. Otherwise it
                // keeps the visibility it was inflated with.
                if (offerCards.get(i).getTagLine() != null && offerCards.get(i).getTagLine().length() > 0) {

                    offerSubTextView.setText(offerCards.get(i).getTagLine());
                    subTitleLayout.setVisibility(View.VISIBLE);
                }

                if (offerCards.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(offerCards.get(i).getPayTypeLogo())) {

                    Picasso.get().load(offerCards.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIconImageView);

                }


                offerLayout.setOnClickListener(view -> selectPaymentOption(view));


                View passengerLayout2 = layoutInflater.inflate(R.layout.include_detail_offer, offerDetailsList, false);

                ImageView offerIcon2ImageView = (ImageView) passengerLayout2.findViewById(R.id.offerIcon2ImageView);
                TextView offerText2 = (TextView) passengerLayout2.findViewById(R.id.offer2TextView);
                TextView offerSubText2 = (TextView) passengerLayout2.findViewById(R.id.offerSub2TextView);
                LinearLayout offerDescriptionLayout = (LinearLayout) passengerLayout2.findViewById(R.id.offerDescriptionLayout);

                LinearLayout offerLayout2 = (LinearLayout) passengerLayout2.findViewById(R.id.offerDetailLinearLayout);
                LinearLayout offerPayNowButton = (LinearLayout) passengerLayout2.findViewById(R.id.offerPayNowButton);


                offerLayout2.setTag(i);


                offerText2.setText(offerCards.get(i).getTitle());


                // The detail row receives the tagline even when it is null or empty.
                offerSubText2.setText(offerCards.get(i).getTagLine());


                offerPayNowButton.setTag(i);


                if (offerCards.get(i).getPayTypeLogo() != null && !TextUtils.isEmpty(offerCards.get(i).getPayTypeLogo())) {

                    Picasso.get().load(offerCards.get(i).getPayTypeLogo()).placeholder(R.drawable.progress_animate).into(offerIcon2ImageView);

                }

                if (offerCards.get(i).getDescription() != null) {
                    offerDescriptionLayout.removeAllViews();

                    // Each line of the description becomes one bullet row. For example, "A\nB"
                    // gives two rows.
                    String[] descriptions = offerCards.get(i).getDescription().split("\n");


                    if (descriptions.length > 0) {


                        LayoutInflater layoutInflater3 = LayoutInflater.from(ABFinalPaymentFragment.this);

                        for (String offerDescription : descriptions) {


                            View descriptionLayout3 = layoutInflater3.inflate(R.layout.row_descriptionline, offerDescriptionLayout, false);

                            TextView descriptionText = (TextView) descriptionLayout3.findViewById(R.id.descriptionTextView);

                            descriptionText.setTypeface(sessionManager.getLightTypeface());


                            // A blank line still adds a row, but that row's text is left as
                            // inflated.
                            if (offerDescription != null && !TextUtils.isEmpty(offerDescription)) {
                                descriptionText.setText(offerDescription);
                            }


                            offerDescriptionLayout.addView(descriptionLayout3);
                        }


                    }
                    offerDescriptionLayout.setVisibility(View.VISIBLE);
                } else {
                    // Offers without a description hide the description block entirely.
                    offerDescriptionLayout.setVisibility(View.GONE);
                }
                offerPayNowButton.setOnClickListener(view -> onPaymentOptionClicked(view));
                logOfferImageSize(offerIconImageView);

                // Both rows are appended in the same iteration, so row i of each list belongs to
                // offerCards index i.
                cardListLayout.addView(passengerLayout);
                offerDetailsList.addView(passengerLayout2);

            }
        }
        // These follow-up renderers run only after every bucket and container above has been
        // filled.
        populateUpiApps();
        renderPaymentTypes(false);
        showPrimaryCardType(false);
        updateMerchantView(false);
        checkPhonePeUpi(false);
        updatePaymentCardDetails(false);
        showCardDetails(false);
        showCardTypeInfo(false);
        updateTitleAndDescription(false);
        showGpayOption(false);
        selectDefaultCard(false);
        populateWalletOptions();
        setupLayoutListener();
        reorderPaymentOptions();
    }

    /**
     * Logs a saved-card analytics event, but only when saving a card was requested. Any failure is
     * caught so that analytics cannot interrupt the payment flow.
     */
    private void trackSavedCards() {
        try {
            if (shouldSaveCard) {
                Map<String, String> eventProps = new HashMap<>();
                eventProps.put("origin", "purchases");


                if (shouldSaveCard) {
                    eventProps.put("sved_card_added", "YES");
                    // The card type is added only when the selected saved card has a brand.
                    if (selectedSavedCard != null && selectedSavedCard.getCard_brand() != null) {
                        eventProps.put("card_type", selectedSavedCard.getCard_type());
                    }
                } else {
                    eventProps.put("sved_card_added", "NO");
                }
                // The gateway card type is sent only when one has been set.
                if (cardType != null) {
                    eventProps.put("card_pg", cardType);
                }
                sessionManager.logMapEventNoop("Android_Saved_Cards", eventProps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the onward/return flag and copies the user's UPI id into the session. It then marks
     * the UPI entry as manual before building the request, so the request is built with this
     * state.
     */
    private void onUpiSelected(View view) {
        hasOnwardReturn = false;
        if (user != null && user.getUpiId() != null) {
            sessionManager.setUpiId(user.getUpiId());
        }
        enteredManualUpi = true;
        buildPaymentRequest();

    }
}
