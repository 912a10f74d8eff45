package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Extends BaseActivity, so this is an Activity despite its name. It implements the API, payment
 * and hire-bus callbacks itself.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private TextView offerText;
    private TextView offerTitle;
    private ImageView arrowImage;
    private RelativeLayout cardHolderLayout;
    private LinearLayout primeContainer;
    private TextView titleTextView;
    private TextView titleText;
    private LinearLayout descriptionContainer3;
    private View dividerView2;
    private TextView discountText;
    private LinearLayout cardRowLayout;
    private EditText cardNumberEdit;
    private TextView bankNameView;
    private EditText cvvEdit;
    private LinearLayout walletContainer;
    private LinearLayout walletLayout;
    private LinearLayout upiLayout;
    private EditText expiryEdit;
    private LinearLayout cardLayout;
    private boolean isAddMoneyFlow;
    private boolean isPrimeFlow;
    private boolean isUpiSelected2;
    private boolean isUpiSelected;
    private boolean cardPayment;
    private ABPaymentCardType selectedBank;
    private ABPaymentCardType selectedCardType2;
    private boolean isPaymentInProgress;
    private boolean isWalletSelected;
    private CountDownTimer countDownTimer;

    /**
     * Always returns RESULT_OK. The resume flag is added only when check is true, and a null check
     * throws on unboxing. finish() does not return early, so the timer is still cancelled after
     * it.
     */
    private void closeWithResult(Boolean check) {
        Intent intent = new Intent();
        if (check) {
            intent.putExtra("triggerResumeBooking", true);
        }
        this.setResult(RESULT_OK, intent);
        ABFinalPaymentFragment.this.finish();
        this.countDownTimer.cancel();
    }

    private boolean cardNumberValid2;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private ArrayList<ABPaymentCardType> credCards;
    private ArrayList<ABPaymentCardType> offerCards;
    private ArrayList<ABPaymentCardType> bankPaymentTypes;
    private ArrayList<ABPaymentCardType> filteredPaymentTypes;
    private ABPaymentCardType payLaterCardType;
    private boolean netBankingSelected;
    private boolean cardNumberValid;
    private boolean enteredManualUpi;
    private boolean abhicashApplied;
    private boolean couponApplied3;
    private boolean walletChecked;
    private boolean isCouponRemoved;
    private boolean couponApplied2;
    private boolean amazonSelected;
    private boolean cardChecked;
    private boolean bankOfferSelected;
    private boolean assuredChecked;
    private boolean creditPayEligible;
    private boolean couponResetFlag;
    private ABSavedCardType selectedSavedCard;
    private boolean abhiCashSelected;
    private boolean assuredEnabled;
    private boolean isEmiSelected;
    private String populateTripDetails;
    private TextView cashTotalText;
    private boolean cardSectionExpanded;
    private boolean extraOptionSelected;
    private ABSearchBundle searchBundle;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private List<ABHireOnWayPoints> onWayPoints;
    private LinearLayout netBankContainer;
    private List<ABHireRetWayPoints> returnWayPoints;
    private PassengerRequestModel passengerRequest;
    Dialog loadingDialog;
    private int imageWidth;
    private String insuranceType;
    private String abhicashAmount3;
    private Boolean[] selectionStates;
    private StringBuilder selectedSeats;
    private ABSearchData searchData;
    private StringBuilder seatNumbers;
    private ABPaymentCardType selectedCardType;
    private String cvv;
    private String referenceId;
    private String primeToken;
    private String paymentMode;
    private TextView id;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private AppPreferences sessionManager;
    private EditText nameOnCardEdit;
    private LinearLayout savedCardsContainer;
    private RelativeLayout headerLayout;
    private String couponCode;
    private LinearLayout offersContainer;
    private LinearLayout fareContainer;
    private RelativeLayout footerLayout;
    private LinearLayout couponLayout;
    private ABPaymentCardType walletCardType;
    private RelativeLayout summaryLayout;
    private String couponMessage;
    private ImageView offerImage;
    private RelativeLayout offerLayout;
    private LinearLayout payLaterContainer;
    private TextView statusText;
    private String emailId;
    private TextView headerText;
    private LinearLayout emiContainer;
    private ImageView cardImage;
    private RelativeLayout walletRowLayout;
    private LinearLayout bankOfferLayout;
    private RelativeLayout upiRowLayout;
    private TriangleShapedView triangleView;
    private ArrayList<ABPassengerInfo> passengers;
    private String offerCode;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private int imageHeight;
    private boolean screenReady;
    private Boolean couponValid;
    private String promoCode;
    private String promoMessage;
    private String promoType;

    /**
     * These static accessors let code outside this instance read or call its private members.
     */
    static boolean isScreenReady(ABFinalPaymentFragment fragment) {
        return fragment.screenReady;
    }

    static void dispatchSpannedText(ABFinalPaymentFragment fragment, String label, CharSequence text, int start, int end, String extra) {
        fragment.showSpannedText(label, text, start, end, extra);
    }

    /**
     * Shows the first credCards entry's title and description only when creditPayEligible is set.
     * Otherwise the title area is hidden and cleared.
     */
    private void updateTitleAndDescription(boolean hasFareForCode) {
        if (creditPayEligible) {
            if (credCards != null && credCards.size() > 0 && credCards.get(0) != null && credCards.get(0).getTitle() != null) {
                if (hasFareForCode) {
                    // With hasFareForCode set, the fare lookup for the card's PG code runs before
                    // the title is shown.
                    hasFareForCode(credCards.get(0).getCiti_PG_Code());
                }
                cardHolderLayout.setVisibility(View.VISIBLE);
                titleTextView.setText(credCards.get(0).getTitle());
                titleTextView.setVisibility(View.VISIBLE);
            } else {
                cardHolderLayout.setVisibility(View.GONE);
                titleTextView.setText("");
                titleTextView.setVisibility(View.GONE);
            }
            if (credCards != null && credCards.size() > 0 && credCards.get(0) != null) {
                if (credCards.get(0).getDescription() != null && !TextUtils.isEmpty(credCards.get(0).getDescription())) {

                    // The container is cleared first so repeated calls do not stack duplicate
                    // rows.
                    descriptionContainer3.removeAllViews();
                    String[] lines = credCards.get(0).getDescription().split("\n");
                    if (lines != null && lines.length > 0) {
                        LayoutInflater cardInflater = LayoutInflater.from(this);
                        for (String line : lines) {
                            View descriptionView = cardInflater.inflate(R.layout.row_descriptionline, descriptionContainer3, false);
                            TextView descriptionTxt = descriptionView.findViewById(R.id.descriptionTextView);
                            descriptionTxt.setTypeface(sessionManager.getLightTypeface());
                            // Blank lines still add a row, but its text is left unset.
                            if (line != null && !TextUtils.isEmpty(line)) {
                                descriptionTxt.setText(line);
                            }
                            descriptionContainer3.addView(descriptionView);
                        }
                    }
                    descriptionContainer3.setVisibility(View.VISIBLE);
                    // This visibility overrides the title visibility set above. A card with a
                    // description but no title shows an empty title view.
                    titleTextView.setVisibility(View.VISIBLE);
                    dividerView2.setVisibility(View.VISIBLE);
                } else {
                    descriptionContainer3.setVisibility(View.GONE);
                    titleTextView.setVisibility(View.GONE);
                    dividerView2.setVisibility(View.GONE);
                }
            } else {
                descriptionContainer3.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
                dividerView2.setVisibility(View.GONE);
            }
        } else {
            cardHolderLayout.setVisibility(View.GONE);
            titleTextView.setText("");
            titleTextView.setVisibility(View.GONE);
        }
    }

    private void selectPaymentOption(View clicked) {
        // All selection flags are cleared first, so only the flags set below, for the clicked
        // option, stay on.
        netBankingSelected = false;
        isWalletSelected = false;
        isUpiSelected = false;
        couponApplied2 = false;
        isUpiSelected2 = false;
        cardNumberValid = false;
        assuredEnabled = false;
        isPaymentInProgress = false;
        isEmiSelected = false;
        cardNumberValid2 = false;
        bankOfferSelected = false;
        cardChecked = false;
        assuredChecked = false;
        amazonSelected = false;
        abhicashApplied = false;
        couponApplied3 = false;
        if (selectionStates != null) {
            Arrays.fill(selectionStates, Boolean.FALSE);
            // Each option view's tag must be a decimal index that is valid for selectionStates. A
            // non-numeric tag throws NumberFormatException. After this line exactly one entry is
            // TRUE.
            selectionStates[Integer.parseInt(clicked.getTag().toString())] = Boolean.TRUE;
        }
        // The same tag also indexes offerCards, so the two lists must line up by position. The pay
        // type names are matched case-insensitively against the string resources. Any other
        // option, or a missing payment mode or name, falls through to abhiCashSelected = true.
        if (offerCards != null && offerCards.size() > 0 && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayment_mode() != null && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayTypeName() != null && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayTypeName().equalsIgnoreCase(getString(R.string.phone_pe))) {
            abhiCashSelected = false;
            assuredChecked = true;
        } else if (offerCards != null && offerCards.size() > 0 && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayment_mode() != null && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayTypeName() != null && offerCards.get(Integer.parseInt(clicked.getTag().toString())).getPayTypeName().equalsIgnoreCase(getString(R.string.amazon))) {
            abhiCashSelected = false;
            amazonSelected = true;
        } else {
            abhiCashSelected = true;
        }
        refreshPaymentView();
    }

    private void toggleCardPayment(View clicked) {
        // XOR flips the expanded state, so a second tap collapses the card section again.
        cardSectionExpanded ^= true;
        // Set true here, while toggleNetBanking sets it false.
        couponResetFlag = true;
        bankOfferSelected = false;
        couponApplied2 = false;
        isUpiSelected2 = false;
        isPaymentInProgress = false;
        enteredManualUpi = false;
        netBankingSelected = false;
        isWalletSelected = false;
        isUpiSelected = false;
        cardNumberValid = false;
        assuredEnabled = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        isCouponRemoved = false;
        assuredChecked = false;
        amazonSelected = false;
        isEmiSelected = false;
        cardNumberValid2 = false;
        cardChecked = false;
        extraOptionSelected = false;
        refreshPaymentView();
    }

    /**
     * cvv and selectedSavedCard are cleared first, so a failed check leaves neither set. An empty
     * CVV and one shorter than 3 characters get different errors. Any longer text is accepted
     * here.
     */
    private void validateCvvAndPay(EditText cvvEdit, ABSavedCardType cardType, View clicked) {
        abhicashApplied = false;
        cvv = null;
        selectedSavedCard = null;
        sessionManager.hideKeyboard(ABFinalPaymentFragment.this);
        if (cvvEdit.getText().toString().equalsIgnoreCase("")) {
            cvvEdit.requestFocus();
            cvvEdit.setError(getString(R.string.cvv_validation));
        } else if (cvvEdit.getText().toString().length() < 3) {
            cvvEdit.requestFocus();
            cvvEdit.setError(getString(R.string.cvv_valid_validation));
        } else {
            cvvEdit.setError(null);
            cvvEdit.clearFocus();
            cvv = cvvEdit.getText().toString();
            selectedSavedCard = cardType;
            // cvv was just set, so this only depends on whether a saved card was passed in.
            if (selectedSavedCard != null && cvv != null) {
                abhicashApplied = true;
                sessionManager.hideKeyboard(ABFinalPaymentFragment.this);
                // loadingDialog must already exist before this is called.
                loadingDialog.dismiss();
                resetOptions();
            }
        }
    }

    /**
     * Runs only when filteredPaymentTypes is non-empty, and the first entry always supplies the
     * card type and PG code. The branches are checked in order: card payment, add money, prime,
     * then a normal booking.
     */
    private void buildPaymentRequest4() {
        resetCardSummary();

        if (filteredPaymentTypes != null && filteredPaymentTypes.size() > 0) {

            // If the first entry has no name, payTypeName keeps its earlier value.
            if (filteredPaymentTypes.get(0) != null) {
                if (filteredPaymentTypes.get(0).getPayTypeName() != null)
                    payTypeName = filteredPaymentTypes.get(0).getPayTypeName();
            }

            paymentMode = "8";

            // New request objects are created on every call, so fields from an earlier attempt
            // never carry over.
            paymentRequest = new ABPaymentRequest();
            tempBookingRequest = new ABHireBusTempBookingInfoRequest();
            hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
            onWayPoints = new ArrayList<>();
            returnWayPoints = new ArrayList<>();
            // Card fields are sent as empty strings, since the chosen gateway entry is carried in
            // the card type.
            if (cardPayment) {
                paymentRequest.setEmailID(emailId);
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(filteredPaymentTypes.get(0).getCiti_PG_Code());
                selectedCardType = filteredPaymentTypes.get(0);

                paymentRequest.setPaymentMode(paymentMode);
                // Each branch sends its own fixed wallet-check literal when walletChecked is set,
                // and an empty string otherwise.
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
                paymentRequest.setCardtype(filteredPaymentTypes.get(0).getCiti_PG_Code());
                selectedCardType = filteredPaymentTypes.get(0);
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
                paymentRequest.setCardtype(filteredPaymentTypes.get(0).getCiti_PG_Code());
                selectedCardType = filteredPaymentTypes.get(0);
                paymentRequest.setPaymentMode(paymentMode);
                if (walletChecked) {
                    paymentRequest.setWalletCheck("1124");
                } else {
                    paymentRequest.setWalletCheck("");
                }
                // An explicit prime token wins over the id stored in preferences.
                if (primeToken != null) {
                    paymentRequest.setPrime(primeToken);
                } else {
                    paymentRequest.setPrime(sessionManager.getPrimeId());
                }
                paymentRequest.setIs_prime(true);
                submitPayment();
            } else {
                // passengers must be non-empty, because the first passenger's email is used for
                // the request.
                ABPassengerInfo passengerInfo = passengers.get(0);
                paymentRequest.setEmailID(passengerInfo.getEmail());
                paymentRequest.setCardNumber("");
                paymentRequest.setCvv("");
                paymentRequest.setExpDate("");
                paymentRequest.setNameOnCard("");
                paymentRequest.setCardtype(filteredPaymentTypes.get(0).getCiti_PG_Code());
                selectedCardType = filteredPaymentTypes.get(0);
                // In this else branch cardPayment, isAddMoneyFlow and isPrimeFlow are all false,
                // so only validateCoupon() decides whether anything is sent. When it returns
                // false, no request is submitted.
                if (isAddMoneyFlow || isPrimeFlow || cardPayment || validateCoupon()) {
                    paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                    paymentRequest.setPaymentMode(paymentMode);
                    // The insurance flag is "1" if the search data has insurance or insuranceType
                    // is non-empty, and "0" for a null or empty insuranceType.
                    if ((searchData.isInsuranceCheck())) {
                        paymentRequest.setInsuranceCheck("1");
                    } else if (insuranceType != null)
                        if (insuranceType.length() > 0)
                            paymentRequest.setInsuranceCheck("1");
                        else {
                            paymentRequest.setInsuranceCheck("0");
                        }
                    else {
                        paymentRequest.setInsuranceCheck("0");
                    }

                    passengerRequests = new ArrayList<>();
                    for (int i = 0; i < passengers.size(); i++) {
                        passengerRequest = new PassengerRequestModel();
                        passengerRequest.setGender(passengers.get(i).getGender());
                        passengerRequest.setAdultAge(passengers.get(i).getAge());
                        String data = passengers.get(i).getFullname();
                        // Splits on runs of whitespace, commas and periods. "A. B  Rao" gives
                        // first name "A" and last name "B Rao". A name with no separators gives an
                        // empty last name. A name that begins with a separator gives an empty
                        // first name. The full name must not be null.
                        String[] arrOfStr = data.split("[\\s,.]+");
                        passengerRequest.setAdultName(arrOfStr[0]);
                        if (arrOfStr.length != 1) {
                            try {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int j = 1; j < arrOfStr.length; j++) {
                                    stringBuilder.append(arrOfStr[j]);
                                    if (j < arrOfStr.length - 1) {
                                        stringBuilder.append(" ");
                                    }
                                }
                                passengerRequest.setLastName(stringBuilder.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                passengerRequest.setLastName(arrOfStr[1]);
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
                    // selectedSeats must be non-null at this point.
                    paymentRequest.setSelectedSeats(selectedSeats.toString());
                    submitPayment();
                }
            }
        }

    }

    private List<String> parseStringList(String input) {
        // Strip "|[" and "]" occurrences, then split by comma

        String[] elements = input.replaceAll("\\|\\[|\\]", "").split(",");

        // Trim spaces and add to the list
        List<String> stringList = new ArrayList<>();
        for (String element : elements) {
            stringList.add(element.trim()); // Trim spaces from each element
        }

        return stringList;

    }

    static int getImageHeight(ABFinalPaymentFragment fragment) {
        return fragment.imageHeight;
    }

    static void dispatchPaymentSummaryUpdate(ABFinalPaymentFragment fragment) {
        fragment.updatePaymentSummary();
    }

    /**
     * bankPaymentTypes must be non-null. When it is empty, the container is left untouched rather
     * than cleared.
     */
    private void populateNetBankOptions() {
        if (bankPaymentTypes.size() > 0) {
            netBankContainer.removeAllViews();
            LayoutInflater bankInflater = LayoutInflater.from(ABFinalPaymentFragment.this);
            for (int bankIndex = 0; bankIndex < bankPaymentTypes.size(); bankIndex++) {
                View bankView = bankInflater.inflate(R.layout.include_netbank, netBankContainer, false);
                LinearLayout bankLayout = (LinearLayout) bankView.findViewById(R.id.bankLayout);
                LinearLayout markLayout = bankView.findViewById(R.id.markLayout);
                ImageView bankImageView = (ImageView) bankView.findViewById(R.id.netbankImageView);
                TextView bankNameTextView = bankView.findViewById(R.id.netbankTextView);
                markLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                // The row index is kept in the tags so handleBankSelection can find the bank.
                markLayout.setTag(bankIndex);
                bankLayout.setTag(bankIndex);
                bankNameTextView.setText(bankPaymentTypes.get(bankIndex).getPayTypeName());
                // Icons are chosen by a case-insensitive name match. Banks with no match keep the
                // layout's default image.
                if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_axis));
                    } catch (Exception ex) {
                        // This falls back to the older Resources lookup if ContextCompat throws.
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_axis));
                    }
                } else if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) || bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_kotak));
                    } catch (Exception ex) {
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_kotak));
                    }
                } else if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) || bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_citi));
                    } catch (Exception ex) {
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_citi));
                    }
                } else if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_hdfc));
                    } catch (Exception ex) {
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_hdfc));
                    }
                } else if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) || bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_icici));
                    } catch (Exception ex) {
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_icici));
                    }
                } else if (bankPaymentTypes.get(bankIndex).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                    try {
                        bankImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_sbi));
                    } catch (Exception ex) {
                        bankImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_sbi));
                    }
                }
                // The selected bank is matched by name, not by reference, and its name must be
                // non-null.
                if (selectedBank != null && selectedBank.getPayTypeName().equalsIgnoreCase(bankPaymentTypes.get(bankIndex).getPayTypeName())) {
                    // The mark is sized to the row before it is shown.
                    matchLayoutSize(bankLayout, markLayout);
                    markLayout.setVisibility(View.VISIBLE);
                } else {
                    markLayout.setVisibility(View.GONE);
                }
                ABFinalPaymentFragment activity = ABFinalPaymentFragment.this;
                bankLayout.setOnClickListener(v -> {
                    activity.handleBankSelection(v);
                });
                // Measured sizes are only known after layout, which is why they are read in this
                // callback. The callback runs once per row.
                bankLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Remove the listener to avoid multiple calls
                        bankLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // Now get the size of the bank row after it has been measured
                        ABFinalPaymentFragment.setSelectedIndex(ABFinalPaymentFragment.this, bankLayout.getMeasuredHeight());

                        ABFinalPaymentFragment.setImageWidth(ABFinalPaymentFragment.this, bankLayout.getMeasuredWidth());

                        ABFinalPaymentFragment.getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.TAG, "NET BANK IMAGE WIDTH" + ABFinalPaymentFragment.getRequestCode(ABFinalPaymentFragment.this));

                        ABFinalPaymentFragment.getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.TAG, "NET BANK IMAGE HEIGHT" + ABFinalPaymentFragment.getImageHeight(ABFinalPaymentFragment.this));
                    }
                });
                netBankContainer.addView(bankView);
            }
        }
    }

    /**
     * Views without a tag are ignored. The tag must be a valid index into offerCards.
     */
    private void onPaymentOptionClicked(View option) {
        if (option.getTag() != null) {
            int position = Integer.parseInt(option.getTag().toString());
            selectedCardType2 = offerCards.get(position);
            resetOptions();
        }
    }

    private void toggleNetBanking(View clicked) {
        // This toggles the net banking section, while toggleCardPayment clears cardNumberValid2
        // and this method clears cardSectionExpanded. Opening one section therefore always
        // collapses the other.
        cardNumberValid2 ^= true;
        couponApplied2 = false;
        cardSectionExpanded = false;
        couponResetFlag = false;
        bankOfferSelected = false;
        isUpiSelected2 = false;
        isPaymentInProgress = false;
        enteredManualUpi = false;
        netBankingSelected = false;
        isWalletSelected = false;
        isUpiSelected = false;
        cardNumberValid = false;
        assuredEnabled = false;
        abhiCashSelected = false;
        abhicashApplied = false;
        isCouponRemoved = false;
        assuredChecked = false;
        amazonSelected = false;
        isEmiSelected = false;
        cardChecked = false;
        extraOptionSelected = false;
        refreshPaymentView();
    }

    private void showFareDetails(View clicked) {
        populateTripDetails = "fare_details_section";
        applyAssuredAddOn();
    }
}
