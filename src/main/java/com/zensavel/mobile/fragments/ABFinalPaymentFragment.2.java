package com.zensavel.mobile.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABTwidPayData;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;

/**
 * Runs as an activity through BaseActivity and takes callbacks from ABApiClient, the payment SDK,
 * HireBusListener3 and FareAdapter. Much of its behaviour is driven by the boolean selection flags
 * below, which resetSelectionState clears together.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback,
        ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean cardNumberValid2;
    private String selectedCardName;
    private EditText cvvInput;
    private TriangleShapedView triangleView2;
    private TextView offerText2;
    private ABTwidPayData twidPayData;
    private ABSearchBundle searchBundle;
    private boolean couponApplied2;
    private boolean bankOfferSelected;
    private boolean isUpiSelected;
    private boolean cardNumberValid;
    private TextView titleText;
    private boolean netBankingSelected;
    private boolean abhiCashSelected;
    private boolean isPaymentInProgress;
    private boolean isUpiSelected2;
    private boolean autoRenewFlag;
    private boolean abhicashApplied;
    private PaymentsClient paymentsClient;
    private boolean assuredEnabled;
    private boolean couponApplied3;
    private boolean assuredChecked;
    private boolean isCouponRemoved;
    private boolean amazonSelected;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private boolean isPrimeFlow;
    private Context appContext;
    private TextView errorText;
    private boolean primeSwitch;
    private TextView cardSubtitleView;
    private EditText cardNumberInput;
    private String tokenCode;
    private LinearLayout upiLayout2;
    private CardView primeCardView;
    private EditText cardNumberEdit;
    private String isRenew;
    private LinearLayout walletLayout2;
    private LinearLayout cardContainer3;
    private LinearLayout nameEditText;
    private ABCustomTextView applyCouponButton;
    private RelativeLayout defaultOptionLayout;
    private LinearLayout netBankingLayout2;
    private EditText cvvEdit;
    private AppPreferences sessionManager;
    private ImageView closeIcon;
    private ABInfoOverlayResponse infoOverlay;
    private LinearLayout couponLayout2;
    private ImageView upiIcon;
    private RelativeLayout headerLayout2;
    private TextView discountText3;
    private ImageView arrowImage4;
    private RelativeLayout bottomLayout2;
    private LinearLayout cardDetailsLayout2;
    private RelativeLayout primeLayout;
    private boolean isWalletSelected;
    private TriangleShapedView primeArrowView;
    private boolean walletChecked;
    private boolean cardChecked;
    private boolean cardSaved2;
    private boolean isEmiSelected;
    /**
     * Final, so every constructor must assign it exactly once.
     */
    private final String mobileHint;
    /**
     * Boxed, so null means not yet set. Unboxing it while still null throws NullPointerException.
     */
    private Boolean isCouponEligible;
    private Boolean cashbackEnabled;
    private float discountAmount;
    private String orderId;
    private boolean collectModeBlocked;
    private boolean isPrimeCancelled;
    private boolean enteredManualUpi;
    private boolean couponResetFlag;

    /**
     * Static accessor that lets code outside this class read the private button field. obj must be
     * non-null.
     */
    static ABCustomTextView getApplyCouponButton(ABFinalPaymentFragment obj) {
        return obj.applyCouponButton;
    }

    /**
     * Overwrites orderId without checks. Null or an empty string is stored as given.
     */
    static void setOrderId(ABFinalPaymentFragment obj, String tmpOrderId) {
        obj.orderId = tmpOrderId;
    }

    /**
     * Clears iconContainer and refills it with at most four icons for the selected payment type.
     * Credit cards also fill creditDebitObjectLayout. A null or unrecognised selectedType leaves
     * the container empty. paymentTypes must be non-null in every recognised branch.
     */
    private void renderPaymentTypeIcons(String selectedType, List<ABPaymentCardType> paymentTypes, LinearLayout iconContainer) {
        iconContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (selectedType != null && selectedType.equalsIgnoreCase(getString(R.string.credit_cards))) {
            // The count is logged with a leading space. Seven entries give " 7".
            sessionManager.recordTimeEvent("typeList", " " + paymentTypes.size());
            LayoutInflater creditDebitInflater = LayoutInflater.from(this);
            ViewGroup creditDebitLayout = findViewById(R.id.creditDebitObjectLayout);
            if (creditDebitLayout != null) {
                // The layout may be absent from the current content view. Every later use checks
                // for null, so the credit card icons still render in that case.
                creditDebitLayout.removeAllViews();
            }
            int count = 0;
            // The loop stops once four icons have been added. Entries whose name matches no branch
            // are skipped and do not count. For example, with six entries where the second and
            // fourth match nothing, icons come from entries 1, 3, 5 and 6.
            for (int i = 0; i < paymentTypes.size() && count < 4; i++) {
                // Both rows are inflated with attachToRoot false. The parent only supplies layout
                // params, and a view is added only after its name matches, so unmatched entries
                // leave nothing behind in iconContainer.
                View leftIconView = creditDebitInflater.inflate(R.layout.row_payment_icon_view, creditDebitLayout, false);
                ImageView leftImage = leftIconView.findViewById(R.id.paymentIconImageView);
                View rightIconView = inflater.inflate(R.layout.include_credit_debit_type_layout, iconContainer, false);
                ImageView rightImage = rightIconView.findViewById(R.id.typeIconImageView);
                // The cast needs the icon's parent in include_credit_debit_type_layout to be a
                // LinearLayout, or it throws ClassCastException. Width and height are forced to
                // WRAP_CONTENT, whatever size the layout file gives.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                rightImage.setLayoutParams(params);
                // getPayTypeName must be non-null for every entry reached, or the comparison
                // throws. Names are matched case-insensitively against string resources, so a
                // change to those resources changes which entries show an icon.
                if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_amex))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232182));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232182));
                    } catch (Exception ex) {
                        // This falls back to the older Resources.getDrawable when ContextCompat
                        // fails. Only the right icon is set here, so the left icon stays without a
                        // drawable on this path.
                        rightImage.setImageDrawable(getResources().getDrawable(2131232182));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_mastercard))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232197));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232197));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232197));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_maestro))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232196));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232196));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232196));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_rupay))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232201));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232201));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232201));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_card_visa))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232204));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232204));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232204));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_discover_card))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232186));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232186));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232186));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb_card)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcb)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_jcbs))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232193));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232193));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232193));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners_club)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_diners))) {
                    try {
                        rightImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232185));
                        leftImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232185));
                    } catch (Exception ex) {
                        rightImage.setImageDrawable(getResources().getDrawable(2131232185));
                    }
                    iconContainer.addView(rightIconView);
                    count++;
                }
                // The left row counts its own children, separate from count. It is added on every
                // pass while it holds fewer than four, whether or not the name matched one of the
                // branches above.
                if (creditDebitLayout != null && creditDebitLayout.getChildCount() < 4) {
                    creditDebitLayout.addView(leftIconView);
                }
            }
        } else if (selectedType != null && selectedType.equalsIgnoreCase(getString(R.string.netBanking))) {
            // Same four-icon cap as the card branch, with only one row. Names matching none of the
            // listed resources are skipped without counting.
            int count = 0;
            for (int i = 0; i < paymentTypes.size() && count < 4; i++) {
                View iconView = inflater.inflate(R.layout.include_credit_debit_type_layout, iconContainer, false);
                ImageView iconImage = iconView.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                iconImage.setLayoutParams(params);
                if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_axis))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232183));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232183));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak_mahindra)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_kotak))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232195));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232195));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_citi_netbank))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232184));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232184));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_hdfc))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232188));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232188));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_icici_netbank))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232190));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232190));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.popular_sbi))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232202));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232202));
                    }
                    iconContainer.addView(iconView);
                    count++;
                }
            }
        } else if (selectedType != null && (selectedType.equalsIgnoreCase(getString(R.string.cash_cards)) ||
                selectedType.equalsIgnoreCase(getString(R.string.wallet)))) {
            int count = 0;
            for (int i = 0; i < paymentTypes.size() && count < 4; i++) {
                View iconView = inflater.inflate(R.layout.include_credit_debit_type_layout, iconContainer, false);
                ImageView iconImage = iconView.findViewById(R.id.typeIconImageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                iconImage.setLayoutParams(params);
                if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money)) ||
                        paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.airtel_money_new))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232180));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232180));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.freecharge))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232187));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232187));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.jio_money))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232194));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232194));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.mobikwik))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232198));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232198));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.patym))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232200));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232200));
                    }
                    iconContainer.addView(iconView);
                    count++;
                } else if (paymentTypes.get(i).getPayTypeName().equalsIgnoreCase(getString(R.string.ola_money))) {
                    try {
                        iconImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), 2131232199));
                    } catch (Exception ex) {
                        iconImage.setImageDrawable(getResources().getDrawable(2131232199));
                    }
                    iconContainer.addView(iconView);
                    count++;
                }
            }
        }
    }

    /**
     * Logs payment details only in the prime flow while primeSwitch is off, and does nothing in
     * every other case. Any exception is printed and swallowed, so a logging failure never stops
     * the payment screen.
     */
    private void sendPrimePaymentDetails() {
        if (isPrimeFlow && !primeSwitch) {
            try {
                Map<String, String> eventData = new HashMap<>();
                eventData = sessionManager.getUserDetailsMap();
                if (sessionManager.getMobile() != null) {
                    eventData.put("mobile_number", sessionManager.getMobile());
                }
                if (sessionManager.getEmail() != null) {
                    eventData.put("email", sessionManager.getEmail());
                }
                if (sessionManager.getUser() != null) {
                    // "yes" or "no" depends only on whether a user object exists, not on whether
                    // the mobile number or email was present.
                    eventData.put("isloggedin", "yes");
                } else {
                    eventData.put("isloggedin", "no");
                }
                eventData.put("origin", sessionManager.getPrimeOrigin());
                // The renew key is sent only when isRenew has been set. A null value leaves the
                // key out instead of sending an empty entry.
                if (isRenew != null) {
                    eventData.put("isprimerenew", isRenew);
                }
                sessionManager.logMapEventNoop("android_prime_payment_details", eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The flags must be set before performClick. performClick runs the layout's click listener
     * straight away on this thread, so that listener sees enteredManualUpi as true and the other
     * two flags as false.
     */
    private void onDefaultOptionClick(View view) {
        collectModeBlocked = false;
        isPrimeCancelled = false;
        enteredManualUpi = true;
        defaultOptionLayout.performClick();
    }

    /**
     * isPaymentInProgress is flipped, not cleared, so two calls in a row bring it back to its
     * earlier value. Every other selection flag is set to false before resetPaymentState runs, so
     * that method sees a fully cleared selection.
     */
    private void resetSelectionState(View view) {
        isPaymentInProgress = !isPaymentInProgress;
        isUpiSelected2 = false;
        walletChecked = false;
        couponResetFlag = false;
        isCouponRemoved = false;
        abhicashApplied = false;
        autoRenewFlag = false;
        assuredChecked = false;
        cardNumberValid = false;
        enteredManualUpi = false;
        netBankingSelected = false;
        couponApplied2 = false;
        isUpiSelected = false;
        abhiCashSelected = false;
        amazonSelected = false;
        assuredEnabled = false;
        cardNumberValid2 = false;
        cardSaved2 = false;
        cardChecked = false;
        isEmiSelected = false;
        couponApplied3 = false;
        bankOfferSelected = false;
        resetPaymentState();
    }

    private void checkGooglePayReady() {
        // A value of "0" skips the readiness check and opens the payment sheet straight away. Any
        // other value asks isReadyToPay first and opens the sheet only when that answers true.
        // getEnableIsReadyToPay must not return null here, or equalsIgnoreCase throws before
        // either path runs.
        if (sessionManager.getEnableIsReadyToPay().equalsIgnoreCase("0")) {
            try {
                String isReadyToPayJson = buildUpiPayload();
                // The result comes back to this activity under request code 1234. The direct path
                // and the path after the readiness check both pass the same code, so anything that
                // matches on it must keep it in step with both calls.
                paymentsClient.loadPaymentData(this, isReadyToPayJson, 1234);
            } catch (RuntimeException | JSONException | NoSuchAlgorithmException e) {
                showMessageDialog(getString(R.string.tez_not_configured));
                sessionManager.recordTimeEvent(BaseActivity.LOG_KEY, "isReadyToPay failed" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            try {
                // isReadyToPayJson is built once and captured by the listener. The same payload is
                // logged and then reused to load payment data, so both steps use matching input.
                String isReadyToPayJson = buildUpiPayload();
                paymentsClient.isReadyToPay(appContext, isReadyToPayJson).addOnCompleteListener(
                        new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.LOG_KEY, isReadyToPayJson);
                                // This runs later on the task's thread, outside the try around
                                // isReadyToPay, so the catch blocks below never see its
                                // exceptions. getResult rethrows a RuntimeException if the task
                                // failed with one, and any other failure arrives wrapped in a
                                // RuntimeException. A null result would also throw when unboxed.
                                boolean result = task.getResult(RuntimeException.class);
                                if (result) {
                                    try {
                                        getPaymentsClient(ABFinalPaymentFragment.this).loadPaymentData(
                                                ABFinalPaymentFragment.this, isReadyToPayJson, 1234);
                                    } catch (NoSuchAlgorithmException e) {
                                        showErrorMessage(ABFinalPaymentFragment.this, getString(R.string.tez_not_configured));
                                        getUserSession(ABFinalPaymentFragment.this).recordTimeEvent(BaseActivity.LOG_KEY, "isReadyToPay failed" + e.getMessage());
                                        e.printStackTrace();
                                        e.printStackTrace();
                                    }
                                } else {
                                    showErrorMessage(ABFinalPaymentFragment.this, getString(R.string.tez_not_configured));
                                }
                            }
                        });
            } catch (RuntimeException | JSONException | NoSuchAlgorithmException e) {
                showMessageDialog(getString(R.string.tez_not_configured));
                sessionManager.recordTimeEvent(BaseActivity.LOG_KEY, "isReadyToPay failed" + e.getMessage());
                e.printStackTrace();
            }
        }

    }

}
