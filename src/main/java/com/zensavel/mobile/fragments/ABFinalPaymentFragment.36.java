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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Final payment screen, despite the Fragment name an activity. It keeps the selection state for
 * every pay option and builds one ABPaymentRequest per attempt for four flows: prime, hire bus
 * (cardPayment), add money and the regular bus booking.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean cardSaved2;
    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean couponApplied2;
    private boolean assuredChecked;
    private boolean couponApplied3;
    private boolean cardNumberValid;
    private TextView cardBalanceView;
    CardView assuredCard;
    private boolean enteredManualUpi;
    private boolean isWalletSelected;
    private boolean isPaymentInProgress;
    private boolean isEmiSelected;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private boolean amazonSelected;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean autoRenewFlag;
    private List<ABHireOnWayPoints> onWayPoints;
    private PaymentsClient paymentsClient;
    private ABRequest bookingRequest;
    private ArrayList<ABPaymentCardType> cardTypes;
    private boolean isUpiSelected2;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean assuredEnabled;
    private ABCustomTextView assuredTitle;
    private PassengerRequestModel passengerRequest;
    private ArrayList<ABPaymentCardType> cardTypes2;
    private boolean abhicashApplied;
    private ABCustomTextView assuredInfoText;
    private String cardType;
    private boolean isCouponRemoved;
    private TextView discountText5;
    private boolean abhiCashSelected;
    private TextView discountView;
    private ArrayList<ABPaymentCardType> cashCards;
    private ImageView arrowImage4;
    private TextView infoTitleView;
    private int selectedIndex;
    private TextView couponTitleText;
    private View dividerView2;
    private boolean isAddMoneyFlow;
    private boolean cardPayment;
    private boolean isPrimeFlow;
    private String abhicashAmount3;
    private StringBuilder selectedSeats;
    private RelativeLayout assuredLayout2;
    private StringBuilder seatTemplateIds;
    private ABSearchData searchData;
    private LinearLayout assuredInfoLayout;
    private TextView offerText3;
    private StringBuilder cardSummaryBuilder;
    private ABPaymentCardType selectedCardType;
    private TextView abhicashHint;
    private StringBuilder eventLog;
    private TextView couponHint;
    private TextView couponView2;
    private CardView summaryCard;
    private EditText cardNumberEdit;
    private TextView offerText2;
    private String bookingId;
    private String primeToken;
    private EditText cvvEdit;
    private StringBuilder walletFreeBuilder;
    private LinearLayout netBankingLayout2;
    private LinearLayout walletLayout2;
    private String paymentMode;
    private ArrayList<String> blockedPgCodes;
    private AssuredPartnerInfo assuredPartnerInfo;
    private String bankHint;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout upiLayout2;
    private EditText errorText;
    private boolean cardBlockedFlag;
    private AppPreferences sessionManager;
    private ImageView cardIconTwo;
    private ABInfoOverlayResponse infoOverlay;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout debitCardLayout2;
    private ABPaymentCardType pendingCardType;
    private ABPaymentCardType payLaterCardType;
    private ImageView upiIcon;
    private LinearLayout bottomLayout2;
    private LinearLayout cardContainer3;
    private String couponCodeSource;
    private RelativeLayout headerLayout2;
    private LinearLayout addMoneyLayout;
    private ABPaymentCardType defaultCardType;
    private TextView offerTextView;
    private RelativeLayout netBankingRow;
    private String actionType2;
    private LinearLayout bottomNote;
    private RelativeLayout infoOverlayLayout;
    private String emailId;
    private ImageView closeIcon;
    private RelativeLayout primeLayout;
    private LinearLayout couponLayout2;
    private LinearLayout couponLayout3;
    private RelativeLayout assuredLayout3;
    private LinearLayout discountLayout2;
    private boolean walletChecked;
    private LinearLayout creditCardLayout2;
    private ArrayList<ABPassengerInfo> passengers;
    private boolean couponResetFlag;
    private LinearLayout warningLayout;
    private boolean cardChecked;
    private String cardBlockDescription;
    private boolean bankOfferSelected;
    private boolean netBankingSelected;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private Boolean isCouponEligible;
    private boolean assuredCancellationSwitch;
    private String actionType;
    private String offerType;
    private String clickedSection;
    private String abhicashAmount2;
    private boolean assuredCharged;
    private boolean isUpiSelected;
    private boolean cardNumberValid2;
    private boolean hasSavedCards;

    /**
     * Builds and submits the request for the option held in payLaterCardType. Flow order is prime,
     * then cardPayment, then add money, then bus booking, so if several flags are set the earlier
     * one wins. With no card type or no pay type name, nothing is submitted and only the selection
     * dialogs can appear.
     */
    private void buildPaymentRequest6() {
        // paymentMode is overwritten only when the card type carries one; otherwise the value from
        // the previous selection is sent.
        if (payLaterCardType != null && payLaterCardType.getPayment_mode() != null) {
            paymentMode = payLaterCardType.getPayment_mode();
        }

        // Fresh objects on every attempt, so nothing set by an earlier attempt or another flow
        // reaches this request.
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        if (isPrimeFlow) {
            if (payLaterCardType != null) {
                if (payLaterCardType.getPayTypeName() != null) {
                    payTypeName = payLaterCardType.getPayTypeName();
                    paymentRequest.setCardNumber("");
                    if (sessionManager.getUser() != null) {
                        paymentRequest.setKey(AppPreferences.getInstance().getUser().getKey());
                    } else {
                        paymentRequest.setKey("");
                    }
                    // A token held on this screen takes precedence over the prime value stored in
                    // preferences.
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
                    paymentRequest.setCardtype(payLaterCardType.getCiti_PG_Code());
                    selectedCardType = payLaterCardType;
                    if (walletChecked) {
                        // Each flow sends its own wallet check value when the wallet is ticked:
                        // prime "1124", hire bus "1130", add money and bus booking "1117". An
                        // unticked wallet always sends "".
                        paymentRequest.setWalletCheck("1124");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();
                } else {
                    // Each set flag shows its own dialog, so several dialogs can stack. With none
                    // of the three flags set, the user gets no feedback.
                    if (autoRenewFlag) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (isEmiSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
            } else {
                if (autoRenewFlag) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (isEmiSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }

        } else if (cardPayment) {
            // Hire booking details are filled before the card type is checked, so they are
            // refreshed even when nothing is submitted.
            fillHireBookingRequest();
            if (payLaterCardType != null) {
                if (payLaterCardType.getPayTypeName() != null) {
                    payTypeName = payLaterCardType.getPayTypeName();
                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    // The hire flow takes the email from emailId, while the bus flow takes it from
                    // the first passenger.
                    paymentRequest.setEmailID(emailId);
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");

                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(payLaterCardType.getCiti_PG_Code());
                    cardType = payLaterCardType.getCiti_PG_Code();
                    selectedCardType = payLaterCardType;
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1130");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();
                } else {
                    if (autoRenewFlag) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (isEmiSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }

            } else {
                if (autoRenewFlag) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (isEmiSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }


        } else if (isAddMoneyFlow) {
            if (payLaterCardType != null) {
                if (payLaterCardType.getPayTypeName() != null) {
                    payTypeName = payLaterCardType.getPayTypeName();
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
                    paymentRequest.setCardtype(payLaterCardType.getCiti_PG_Code());
                    selectedCardType = payLaterCardType;
                    if (walletChecked) {
                        paymentRequest.setWalletCheck("1117");
                    } else {
                        paymentRequest.setWalletCheck("");
                    }
                    submitPayment();
                } else {
                    if (autoRenewFlag) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (isEmiSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
            } else {
                if (autoRenewFlag) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (isEmiSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }

        } else {
            if (payLaterCardType != null) {
                if (payLaterCardType.getPayTypeName() != null) {
                    payTypeName = payLaterCardType.getPayTypeName();
                    // Precondition: passengers holds at least one entry, and its email is used for
                    // the whole booking. An empty list throws here.
                    ABPassengerInfo passengerInfoResponses = passengers.get(0);
                    paymentRequest = new ABPaymentRequest();

                    paymentRequest.setCardNumber("");
                    paymentRequest.setCvv("");
                    paymentRequest.setEmailID(passengerInfoResponses.getEmail());
                    paymentRequest.setExpDate("");
                    paymentRequest.setNameOnCard("");

                    paymentRequest.setPaymentMode(paymentMode);
                    paymentRequest.setCardtype(payLaterCardType.getCiti_PG_Code());
                    selectedCardType = payLaterCardType;
                    // None of the three flags can be true in this branch, so validateCoupon always
                    // runs.
                    if (isAddMoneyFlow || isPrimeFlow || cardPayment) {

                    } else {
                        // A failed coupon check returns before passengers are built. It also skips
                        // the payLaterCardType reset below, so the selection survives for a retry.
                        boolean status = validateCoupon();
                        if (!status) {
                            return;
                        }
                    }
                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        // Splits on runs of whitespace, commas and dots. "first middle.last" gives
                        // "first" as the adult name and "middlelast" as the last name, because the
                        // pieces are appended with nothing between them. A name with leading
                        // whitespace yields an empty first piece. An empty name gives one empty
                        // piece, so both names are "".
                        String[] splitNames = passengers.get(i).getFullname().split("[\\s,.]+");
                        passengerRequest.setAdultName(splitNames[0]);
                        if (splitNames.length != 1) {
                            try {
                                StringBuilder last_name = new StringBuilder();
                                for (int k = 1; k < splitNames.length; k++) {
                                    last_name.append(splitNames[k]);
                                    if (k == splitNames.length) {
                                        last_name.append(" ");
                                    }
                                }
                                passengerRequest.setLastName(last_name.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                passengerRequest.setLastName(splitNames[1]);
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
                    // selectedSeats must be non-null by the time the bus flow submits.
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                    submitPayment();
                } else {
                    if (autoRenewFlag) {
                        showMessageDialog(getString(R.string.select_cashcard));
                    }
                    if (isPaymentInProgress) {
                        showMessageDialog(getString(R.string.select_wallet));
                    }
                    if (isEmiSelected) {
                        showMessageDialog(getString(R.string.select_pay_later));
                    }
                }
                // The selection is dropped after every bus attempt unless saved cards exist, so
                // the next attempt needs a fresh pick. This runs whether or not the request was
                // submitted.
                if (!hasSavedCards) {
                    payLaterCardType = null;
                }

            } else {
                if (autoRenewFlag) {
                    showMessageDialog(getString(R.string.select_cashcard));
                }
                if (isPaymentInProgress) {
                    showMessageDialog(getString(R.string.select_wallet));
                }
                if (isEmiSelected) {
                    showMessageDialog(getString(R.string.select_pay_later));
                }
            }

        }
    }


    /**
     * Looks up the fare for the first entry in cardTypes2. It does so only for the AbPay case and
     * only when the list is non-empty.
     */
    private void selectDefaultCard(boolean isAbPay) {
        if (cardTypes2 != null && cardTypes2.size() > 0 && isAbPay) {
            hasFareForCode(cardTypes2.get(0).getCiti_PG_Code());
        }
    }

    // Gives outside code access to the payments client of a fragment
    static PaymentsClient paymentsClientOf(ABFinalPaymentFragment fragment) {
        return fragment.paymentsClient;
    }

    /**
     * Turns the Assured add-on on and pushes the choice into the search data, the bundle and
     * bookingRequest before the summary is redrawn.
     */
    private void applyAssuredAddOn() {
        showLoadingState();
        // getPaymentLandingAddOn must be non-null. The info layout is shown only for "1" and is
        // never hidden here.
        if (uiConfig != null && !uiConfig.getPaymentLandingAddOn().isEmpty() && uiConfig.getPaymentLandingAddOn().equalsIgnoreCase("1")) {
            assuredInfoLayout.setVisibility(View.VISIBLE);
        }
        offerType = "Assured";
        actionType = "add";
        assuredLayout2.setVisibility(View.GONE);
        assuredInfoText.setVisibility(View.GONE);
        assuredCard.setVisibility(View.VISIBLE);
        assuredTitle.setText("Trip secured with AbhiAssured!");
        // When searchData is set, searchBundle and assuredPartnerInfo must be set too. The fare is
        // reset after the cancellation amount is stored, so the refresh includes it.
        if (searchData != null) {
            assuredCharged = false;
            assuredCancellationSwitch = true;
            searchBundle.getOnwardJourneyAbSearchData().setAssuredChargesChecked(true);
            searchData.setAssuredCancellationAmount(assuredPartnerInfo.getCalculatedFare());

            resetFareAndRefresh();
        }
        prepareWalletRequest();
        if (searchBundle != null) {

            // The bundle flag is written first and then copied to bookingRequest, so the check
            // below passes whenever searchBundle is non-null.
            searchBundle.setAssuredCheck("1");
        }
        if (searchBundle != null && searchBundle.getAssuredCheck() != null) {
            bookingRequest.setAssuredCheck(searchBundle.getAssuredCheck());
        }

        // The summary card is expanded only when no coupon is applied.
        if (!couponApplied) {
            expandSummaryCard();
        }
        // The return trip flag is only ever set here, never cleared.
        if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            bookingRequest.setReturnTrip("1");
        }

        refreshSummary();
        trackPaymentEvent("addon_click", "");
        updateAddOnText();
    }

    /**
     * Fills the info overlay from infoOverlay, or hides it when there is none. A missing title
     * shows "-". A missing description hides the description view, and nothing here shows it
     * again.
     */
    private void showInfoOverlay() {
        if (infoOverlay != null) {
            infoOverlayLayout.setVisibility(View.VISIBLE);
            if (infoOverlay.getInfoTilte() != null && !TextUtils.isEmpty(infoOverlay.getInfoTilte())) {
                infoTitleView.setText(infoOverlay.getInfoTilte());
                discountView.setText(infoOverlay.getInfoTilte());

            } else {
                infoTitleView.setText("-");
                infoTitleView.setText("-");
                discountView.setText("-");
            }
            if (infoOverlay.getInfoDesc() != null && !TextUtils.isEmpty(infoOverlay.getInfoDesc())) {
                couponTitleText.setText(infoOverlay.getInfoDesc());
            } else {
                couponTitleText.setVisibility(View.GONE);
            }

            if (infoOverlay.getInfoList() != null && infoOverlay.getInfoList().size() > 0) {
                // Old rows are removed first so repeated calls don't duplicate the list. A null
                // entry still adds a row, with the layout's default text.
                creditCardLayout2.removeAllViews();
                for (int r = 0; r < infoOverlay.getInfoList().size(); r++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.row_termsconditionsinfo, creditCardLayout2, false);
                    TextView textView = view.findViewById(R.id.info_list);
                    if (infoOverlay.getInfoList().get(r) != null) {
                        textView.setText(infoOverlay.getInfoList().get(r));
                    }
                    creditCardLayout2.addView(view);
                }
            } else {
                // With no list items, the arrow is hidden and the overlay can no longer be tapped.
                // That state is not undone when a later call brings items.
                arrowImage4.setVisibility(View.GONE);
                infoOverlayLayout.setEnabled(false);
            }
        } else {
            infoOverlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Accordion for cash card rows. The view's tag is the row index as a string and indexes
     * cashCards. Its parent must be a ConstraintLayout whose two LinearLayout children are the
     * header and the body. The row's position in the outer layout must equal its tag, or the wrong
     * siblings are collapsed.
     */
    private void toggleCardDetails(View view) {
        // pendingCardType is non-null only while a row is expanded. Collapsing, or any tap without
        // a tag, clears it.
        pendingCardType = null;
        if (view.getTag() != null) {
            //Getting Current Just Selected LinearLayout
            ConstraintLayout wholeLayout2 = (ConstraintLayout) view.getParent();
            if (wholeLayout2 != null) {
                if (wholeLayout2.getChildCount() > 0) {
                    if (wholeLayout2.getChildCount() == 2) {
                        LinearLayout headerLayout = (LinearLayout) wholeLayout2.getChildAt(0);
                        LinearLayout layoutToDisplay = (LinearLayout) wholeLayout2.getChildAt(1);

                        //Check CurrentSelected LinearLayout to expand or to compress

                        if (layoutToDisplay.getVisibility() == View.VISIBLE) {
                            layoutToDisplay.setVisibility(View.GONE);
                            pendingCardType = null;
                            warningLayout.setVisibility(View.GONE);
                        } else {
                            // Substring match: a PG code "ABC12" is blocked by an entry "ABC". The
                            // bank hint warning shows only when the code contains none of the
                            // blocked entries. With no blocked list, it never shows.
                            cardBlockedFlag = false;
                            if (blockedPgCodes != null) {
                                for (int i = 0; i < blockedPgCodes.size(); i++) {
                                    if (cashCards.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code().contains(blockedPgCodes.get(i))) {
                                        cardBlockedFlag = true;
                                    }
                                }
                                if (!cardBlockedFlag) {
                                    warningLayout.setVisibility(View.VISIBLE);
                                    if (bankHint != null) {
                                        couponView2.setText(bankHint);
                                    }
                                } else {
                                    warningLayout.setVisibility(View.GONE);
                                }
                            } else {
                                warningLayout.setVisibility(View.GONE);
                            }
                            hasFareForCode(cashCards.get(Integer.parseInt(view.getTag().toString())).getCiti_PG_Code());
                            // The body is sized to the header before it becomes visible.
                            matchLayoutSize(headerLayout, layoutToDisplay);
                            pendingCardType = cashCards.get(Integer.parseInt(view.getTag().toString()));
                            layoutToDisplay.setVisibility(View.VISIBLE);
                        }


                    }
                }

                //Collapsing All the other previous opened LayoutS
                if (wholeLayout2.getParent() != null) {
                    LinearLayout outerLayout = (LinearLayout) wholeLayout2.getParent();
                    for (int i = 0; i < outerLayout.getChildCount(); i++) {
                        if (i != Integer.parseInt(view.getTag().toString())) {
                            ConstraintLayout wholeLayout = (ConstraintLayout) outerLayout.getChildAt(i);
                            if (wholeLayout != null) {
                                if (wholeLayout.getChildCount() > 0) {
                                    if (wholeLayout.getChildCount() == 2) {
                                        LinearLayout layoutNotToDisplay = (LinearLayout) wholeLayout.getChildAt(1);
                                        layoutNotToDisplay.setVisibility(View.GONE);

                                    }
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * isUpiSelected2 is the only flag flipped rather than cleared. Every other selection flag goes
     * to false before resetPaymentState. walletChecked and the flow flags (prime, add money,
     * cardPayment) are left as they are.
     */
    private void resetPaymentOptions(View view) {
        isUpiSelected2 = !isUpiSelected2;
        couponApplied2 = couponApplied3 = cardNumberValid = isUpiSelected = autoRenewFlag = amazonSelected = enteredManualUpi = isPaymentInProgress = isEmiSelected = isWalletSelected = abhiCashSelected = isCouponRemoved = abhicashApplied = cardSaved2 = couponResetFlag = cardNumberValid2 = bankOfferSelected = cardChecked = netBankingSelected = assuredEnabled = assuredChecked = false;
        resetPaymentState();
    }

    private void showFareDetails2(View view) {
        // clickedSection is set before the call, so it already holds this section's name while
        // applyFreeCancellation runs.
        clickedSection = "fare_details_section";
        applyFreeCancellation();
    }


    /**
     * Submits with the first entry of cardTypes. Nothing happens if the list is null or empty.
     * Here the flow order is cardPayment, add money, prime, then bus booking, which differs from
     * buildPaymentRequest6 when more than one flag is set.
     */
    private void buildSavedCardRequest() {
        // Card state is cleared before anything else, even when the list turns out to be empty.
        clearCardState();
        if (cardTypes != null && cardTypes.size() > 0) {
            if (cardTypes.get(0) != null && cardTypes.get(0).getPayTypeName() != null) {
                // A null pay type name keeps the payTypeName from the previous selection.
                payTypeName = cardTypes.get(0).getPayTypeName();
            }
            paymentMode = "12";
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            if (cardPayment) {

                fillHireBookingRequest();

                paymentRequest.setEmailID(emailId);

                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");

                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypes.get(0).getCiti_PG_Code());
                selectedCardType = cardTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);

                if (walletChecked) {
                    paymentRequest.setWalletCheck("1130");
                } else {
                    paymentRequest.setWalletCheck("");
                }

                submitPayment();
            } else if (isAddMoneyFlow) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");

                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypes.get(0).getCiti_PG_Code());
                selectedCardType = cardTypes.get(0);

                paymentRequest.setPaymentMode(paymentMode);

                if (walletChecked) {
                    paymentRequest.setWalletCheck("1117");
                } else {
                    paymentRequest.setWalletCheck("");
                }

                paymentRequest.setAbhicash(abhicashAmount3);
                paymentRequest.setIs_add_money(true);
                submitPayment();
            } else if (isPrimeFlow) {
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");

                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypes.get(0).getCiti_PG_Code());
                selectedCardType = cardTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);

                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }

                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
                submitPayment();
            } else {
                ABPassengerInfo passengerInfoResponses = passengers.get(0);

                paymentRequest.setEmailID(passengerInfoResponses.getEmail());

                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");

                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(cardTypes.get(0).getCiti_PG_Code());
                selectedCardType = cardTypes.get(0);

                // None of the three flags can be true in this branch, so validateCoupon always
                // runs. On failure it returns before the payment mode, passengers and seats are
                // set.
                if (isAddMoneyFlow || isPrimeFlow || cardPayment) {

                } else {
                    boolean status = validateCoupon();
                    if (!status) {
                        return;
                    }
                }

                // The count is sent as text, so three passengers gives "3".
                paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                paymentRequest.setPaymentMode(paymentMode);
                // seatTemplateIds and selectedSeats must both be non-null in the bus flow.
                paymentRequest.setSeatTemplateIds(seatTemplateIds.toString());

                passengerRequests = new ArrayList<>();
                for (int i = 0; i < passengers.size(); i++) {
                    passengerRequest = new PassengerRequestModel();
                    passengerRequest.setGender(passengers.get(i).getGender());
                    passengerRequest.setAdultAge(passengers.get(i).getAge());
                    String[] splitNames = passengers.get(i).getFullname().split("[\\s,.]+");
                    passengerRequest.setAdultName(splitNames[0]);

                    if (splitNames.length != 1) {
                        try {
                            StringBuilder last_name = new StringBuilder();
                            for (int j = 1; j < splitNames.length; j++) {
                                last_name.append(splitNames[j]);
                                if (j == splitNames.length) {
                                    last_name.append(" ");
                                }
                            }
                            passengerRequest.setLastName(last_name.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            passengerRequest.setLastName(splitNames[1]);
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
            }
        }
    }


}
