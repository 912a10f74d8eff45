package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.LockableScrollView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.List;

public class ABFinalPaymentFragment extends BaseActivity
        implements InteractorCallback, Animation.AnimationListener,
        ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback,
        ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback,
        ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter,
        ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    Dialog cancelDialog;
    CardView cardContainer;
    private ArrayList<ABPassengerInfo> passengers;

    private AppPreferences sessionManager;
    private String paymentMode;
    private StringBuilder selectedSeats;


    private boolean isAddMoneyFlow;
    private boolean isPrimeFlow;
    private boolean cardPayment;
    private String abhicashAmount3;

    private boolean walletChecked;
    private ABPaymentCardType selectedCardType;
    private String emailId;
    private String passengerMobile;
    private String couponType;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private PassengerRequestModel passengerRequest;
    private ABPaymentRequest paymentRequest;
    private String payTypeName;
    private boolean isUpiSelected;
    private int selectedPosition;
    private String selectedCardName;
    private Boolean isCouponEligible;
    private String primeToken;
    private String bookingId;
    private ArrayList<ABPaymentCardType> cardList;
    private StringBuilder atmPinBuilder;
    private final int maxCards;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private ABHireBusTempBookingInfoRequest tempBookingRequest;
    private EditText couponEditText;
    private ABCustomTextView customAmountText;
    private ImageView discountIcon;
    private LinearLayout discountContainer;

    /**
     * Values of 3 and above get the green style. Anything lower, including negatives, gets the red
     * style.
     */
    private void applyDiscountStyle(int discountResId) {
        if (discountResId >= 3) {
            customAmountText.setTextColor(getResources().getColor(R.color.discount_green_color));
            discountIcon.setColorFilter(ContextCompat.getColor(this, R.color.discount_green_color), PorterDuff.Mode.SRC_IN);
            discountContainer.setBackground(getResources().getDrawable(R.drawable.rounded_rect_green));
        } else {
            discountIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_color_new), PorterDuff.Mode.SRC_IN);
            customAmountText.setTextColor(getResources().getColor(R.color.status_color_new));
            discountContainer.setBackground(getResources().getDrawable(R.drawable.rounded_rect_red));
        }
    }

    private List<ABHireOnWayPoints> onWayPoints;
    private List<ABHireRetWayPoints> returnWayPoints;
    private LockableScrollView scrollView;
    private EditText emailInput;
    private EditText cardNumberEdit;
    private EditText cvvInput;
    private ImageView atmIcon;
    private LinearLayout cardFormLayout;
    private RelativeLayout headerLayout2;
    private View dividerView2;
    private TextView amountLabel2;
    private ABCustomTextView amountText1;

    // Sizes the target to the source's measured size plus 20px once the source is laid out
    private void matchLayoutSize(LinearLayout source, LinearLayout target) {
        source.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before resizing so this runs once. setLayoutParams triggers another
                // layout pass, which would otherwise grow the target by 20 more each time.
                source.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = source.getMeasuredWidth();
                int height = source.getMeasuredHeight();
                // The target's parent must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) target.getLayoutParams();
                lp.height = height + 20;
                lp.width = width + 20;
                target.setLayoutParams(lp);
            }
        });
    }

    /**
     * Resets all three icons so only atmIconTwo shows the selected drawable and carries the
     * "atmPin" tag. The others get empty tags.
     */
    private void resetCardIcons(View clicked) {
        atmIconTwo.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        atmIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        atmIconThree.setImageDrawable(ContextCompat.getDrawable(this, 2131231720));
        atmIconTwo.setTag("atmPin");
        atmIcon.setTag("");
        atmIconThree.setTag("");
    }

    private LinearLayout cardTypeLayout;
    private ImageView arrowImage4;
    private RelativeLayout bottomLayout;
    private EditText mobileInput;
    private ImageView closeIcon;
    private TextView offerText;
    private LinearLayout walletLayout;
    private ImageView atmIconTwo;
    private LinearLayout cardContainer2;
    private LinearLayout couponLayout;
    private LinearLayout upiLayout;
    private LinearLayout netBankingLayout;
    private ImageView atmIconThree;

    /**
     * Clears the text and any error before offering the list. A failure while showing the list is
     * printed and swallowed, so the field stays cleared.
     */
    private void clearExpiryYear(View view) {
        emailInput.setText("");
        emailInput.setError(null);
        try {
            showPopupList(getString(R.string.expiryyear));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView discountText;
    private ImageView upiIcon;
    private ArrayAdapter<String> bankAdapter;

    private void buildPaymentRequest() {

        // payTypeName changes only when the first card and its name are present; otherwise it
        // keeps its earlier value.
        if(cardList != null && cardList.size() > 0 && cardList.get(0)!=null && cardList.get(0).getPayTypeName()!=null){
            payTypeName = cardList.get(0).getPayTypeName();
        }

        // Every branch below sends this same payment mode value.
        paymentMode = "7";

        // Fresh request objects on each call, so values from an earlier attempt do not carry into
        // this one.
        paymentRequest = new ABPaymentRequest();
        tempBookingRequest = new ABHireBusTempBookingInfoRequest();
        hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
        onWayPoints = new ArrayList<>();
        returnWayPoints = new ArrayList<>();
        // Only one flow is built, checked in this order: card payment, prime, add money, then
        // passenger booking. The prime and add-money branches fill the request but do not call
        // submitPayment here.
        if (cardPayment) {

            fillHireBookingRequest();

            paymentRequest.setEmailID(emailId);
            paymentRequest.setCardNumber("");
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setVirtualAddress(sessionManager.getUpiId());
            paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
            selectedCardType = cardList.get(0);
            paymentRequest.setMobileNo(passengerMobile);
            paymentRequest.setPaymentMode(paymentMode);
            // The wallet flag value differs per flow. An unchecked wallet always sends an empty
            // string.
            if (walletChecked) {
                paymentRequest.setWalletCheck("1130");
            } else {
                paymentRequest.setWalletCheck("");
            }
            submitPayment();

        } else if (isPrimeFlow) {
            paymentRequest.setCardNumber("");
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setVirtualAddress(sessionManager.getUpiId());
            paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
            selectedCardType = cardList.get(0);
            paymentRequest.setPaymentMode(paymentMode);
            if (walletChecked) {
                paymentRequest.setWalletCheck("1124");
            } else {
                paymentRequest.setWalletCheck("");
            }

            // A prime token held by this screen wins; the session's prime is used only when it is
            // null.
            if (primeToken != null)
                paymentRequest.setPrime(primeToken);
            else
                paymentRequest.setPrime(sessionManager.getPrimeId());

            paymentRequest.setIs_prime(true);

        } else if (isAddMoneyFlow) {
            paymentRequest.setCardNumber("");
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setVirtualAddress(sessionManager.getUpiId());
            paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
            selectedCardType = cardList.get(0);
            paymentRequest.setPaymentMode(paymentMode);
            if (walletChecked) {
                paymentRequest.setWalletCheck("1117");
            } else {
                paymentRequest.setWalletCheck("");
            }
            paymentRequest.setAbhicash(abhicashAmount3);
            paymentRequest.setIs_add_money(true);

        } else {
            // passengers must hold at least one entry. The first passenger supplies the email and
            // mobile number for the whole booking.
            ABPassengerInfo firstPassenger = passengers.get(0);

            paymentRequest.setEmailID(firstPassenger.getEmail());

            paymentRequest.setCardNumber("");
            paymentRequest.setCvv("");
            paymentRequest.setExpDate("");
            paymentRequest.setNameOnCard("");
            paymentRequest.setVirtualAddress(sessionManager.getUpiId());
            paymentRequest.setCardtype(cardList.get(0).getCiti_PG_Code());
            selectedCardType = cardList.get(0);
            // The first three flags are already false in this branch, so only validateCoupon
            // decides. When it returns false, nothing is submitted.
            if (isAddMoneyFlow || isPrimeFlow || cardPayment || validateCoupon()) {
                paymentRequest.setMobileNo(passengers.get(0).getMobilenumber());
                paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
                paymentRequest.setPaymentMode(paymentMode);

                passengerRequests = new ArrayList<>();
                for (int i = 0; i < passengers.size(); i++) {
                    passengerRequest = new PassengerRequestModel();
                    passengerRequest.setGender(passengers.get(i).getGender());
                    passengerRequest.setAdultAge(passengers.get(i).getAge());
                    // Splits on runs of whitespace, commas and periods. "Asha Devi" gives ["Asha",
                    // "Devi"], so the first name is "Asha" and the remaining parts form the last
                    // name. A leading separator yields an empty first element.
                    String[] names = passengers.get(i).getFullname().split("[\\s,.]+");
                    passengerRequest.setAdultName(names[0]);
                    // A one-word name gets an empty last name instead of failing on names[1].
                    if (names.length != 1) {
                        try {
                            StringBuilder s = new StringBuilder();
                            for (int k = 1; k < names.length; k++) {
                                s.append(names[k]);
                                if (k == names.length) {
                                    s.append(" ");
                                }
                            }
                            passengerRequest.setLastName(s.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            passengerRequest.setLastName(names[1]);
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

                // selectedSeats must be non-null by this point.
                paymentRequest.setSelectedSeats(selectedSeats.toString());

                submitPayment();
            }
        }
    }

    private void scrollToCardView() {
        // cardContainer.getTop() is read when the runnable runs, 100 ms after posting, not at
        // posting time.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getScrollView(ABFinalPaymentFragment.this).smoothScrollTo(0, ABFinalPaymentFragment.this.cardContainer.getTop());
            }
        }, 100);
    }

    /**
     * Static accessor exposing the UPI selection flag.
     */
    static boolean isCardSaved(ABFinalPaymentFragment abFinalPaymentFragment) {
        return abFinalPaymentFragment.isUpiSelected;
    }

    /**
     * Static entry point that rebinds the payment options on the given instance.
     */
    static void runCardAction(ABFinalPaymentFragment abFinalPaymentFragment) {
        abFinalPaymentFragment.bindPaymentOptions();
    }
}
