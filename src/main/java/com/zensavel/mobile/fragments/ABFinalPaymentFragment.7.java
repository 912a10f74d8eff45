package com.zensavel.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.viewmodels.PassengerOffersViewModel;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import com.squareup.picasso.s;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Although named a fragment, this class extends BaseActivity. That is why "this" serves as the
 * Context for dialogs, resources and colours below.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private boolean netBkClicked;
    private boolean cardNumberValid;
    private ArrayList<ABPaymentCardType> offerCards;
    private boolean netBankingSelected;
    private TextView footerTextView1;
    private LinearLayout cardOptionsLayout;
    private boolean isPaymentInProgress;
    private Float maxAmount;
    private TextView amountLabel;
    private TextView amountLabel2;
    private boolean isUpiSelected2;
    private boolean isWalletSelected;
    private boolean amazonSelected;
    private boolean isEmiSelected;
    private boolean assuredChecked;
    CardView upiCardView;
    private PassengerOffersViewModel paymentViewModel;
    private boolean isCouponRemoved;
    CardView bankCardView;
    private boolean creditCardSelected;
    private boolean verificationCall;
    private boolean debitCardSelected;
    private ImageView logoImageView;
    private String pgCode;
    private boolean isPhonePeSelected;
    private boolean phonePeInstalled;
    private ArrayList<ABPaymentCardType> paymentCardList;
    private List<ABPaymentCardType> payLaterCards;
    private Context appContext;
    ABCustomTextView warningText;
    private Dialog popupDialog;
    ABCustomTextView offerText;
    private ABCustomTextView paymentNameText;
    private String savedBankName;
    private TextView selectedBankText;
    private ABCustomTextView paymentDetailText;
    private ArrayList<String> payTypeTitles;
    private ABSearchData searchData;
    private ImageView leftTabIcon;
    private ABPaymentCardType selectedCardType;
    private ImageView upiIcon;
    private TextView discountText2;
    private TextView couponText;
    private ImageView arrowDownIcon;
    private EditText cvvEdit;
    private String paymentNewId;
    private LinearLayout walletInfoContainer2;
    private boolean couponApplied4;
    private EditText cardNumberEdit;
    private EditText creditNameField;
    ABRequest request;
    private LinearLayout bankOptionsLayout;
    private TextView idText;
    TransactionAbortCouponDataModel abortCouponData2;
    private String popupTitle;
    private LinearLayout walletLayout2;
    private EditText pickExpiryText;
    private RelativeLayout emiLayout;
    private ImageView arrowImage2;
    private ABCustomTextView cardTabText;
    TicketDetailsModel ticketDetails;
    private RelativeLayout paymentLayout;
    private LinearLayout netBankingSectionLayout;
    private ABPaymentCardType pendingCardType;
    private ABCustomTextView netBankTabText;
    private ABPaymentCardType payLaterCardType;
    private ImageView arrowImage3;
    private ABPaymentCardType selectedBank;
    private ImageView walletIcon2;
    private RelativeLayout upiLayout;
    private LinearLayout couponLayout2;
    private ArrayAdapter<String> bankAdapter;
    private RelativeLayout walletAreaLayout;
    private ArrayAdapter<String> couponAdapter;
    private boolean cardSaved2;
    private boolean bankOfferSelected;
    private StringBuilder altCardNumberBuilder;
    private boolean cardNumberValid2;
    private boolean cardChecked;
    private Boolean mobileFieldAdded;
    private boolean simplEligible;
    private String gstNumber;
    private String gstAddress;
    private Float balAmount;
    private Float itemDiscount;
    private String payModeId;
    private String userType;
    private boolean upi2Selected;
    private float payableAmount;
    private String paymentToken2;
    private Boolean isRescheduleBooking;
    private String couponSource;
    private Boolean payLaterAllowed;
    private boolean hasSavedCards;

    private void showPopupList(String title) {
        // A dialog is not attached to an activity that is already finishing.
        if (!isFinishing()) {
            popupTitle = title;
            popupDialog = new Dialog(this);
            popupDialog.setContentView(R.layout.popup_list);
            // The window can be null, so the background is only cleared when it exists. The
            // transparent background lets the popup layout draw its own shape.
            if(popupDialog.getWindow() != null)
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView txtTitle = popupDialog.findViewById(R.id.titleTextView);
            ListView lv = popupDialog.findViewById(R.id.lv);


            if (popupDialog.isShowing())
                popupDialog.dismiss();
            // The title picks the list contents: the expiry-month title uses bankAdapter and the
            // expiry-year title uses couponAdapter. Any other title leaves the list without an
            // adapter.
            if (popupTitle.equalsIgnoreCase(getString(R.string.expirymonth))) {
                lv.setAdapter(bankAdapter);
            } else if (popupTitle.equalsIgnoreCase(getString(R.string.expiryyear))) {
                lv.setAdapter(couponAdapter);
            }

            txtTitle.setText(popupTitle);
            popupDialog.setCancelable(true);
            popupDialog.show();

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String selectedValue = (String) adapterView.getItemAtPosition(i);
                    // The click handler branches on getPickerType rather than on popupTitle, so
                    // both must agree for the picked value to reach the right field.
                    if (getPickerType(ABFinalPaymentFragment.this).equalsIgnoreCase(getString(R.string.expirymonth))) {
                        setCouponCode(ABFinalPaymentFragment.this,selectedValue);
                        // The picked value is mirrored into whichever expiry inputs are currently
                        // in use: the visible expiry fields and, for a saved card, its alternate
                        // fields.
                        if(isExpiryFieldVisible(ABFinalPaymentFragment.this)){
                            getMobileInput(ABFinalPaymentFragment.this).setText(selectedValue);
                        }
                        if(isCardSaved(ABFinalPaymentFragment.this)){
                            getMonthFieldAlt(ABFinalPaymentFragment.this).setText(selectedValue);
                        }
                    } else if (getPickerType(ABFinalPaymentFragment.this).equalsIgnoreCase(getString(R.string.expiryyear))) {
                        setExpiryYear(ABFinalPaymentFragment.this,selectedValue);
                        try {
                            setDateFormat(ABFinalPaymentFragment.this,new SimpleDateFormat("MM/yyyy", Locale.US));
                            // Rebuild the full expiry from the stored month and the picked year,
                            // then reformat it to two digits. For example, month "07" and year
                            // "2027" parse as "07/2027", and the "yy" format gives "27". Locale.US
                            // keeps the digit parsing independent of the device locale.
                            getCalendar(ABFinalPaymentFragment.this).setTime(getDateFormat(ABFinalPaymentFragment.this).parse(getExpiryMonth(ABFinalPaymentFragment.this) + "/" + selectedValue));
                            setDateFormat(ABFinalPaymentFragment.this,new SimpleDateFormat("yy", Locale.US));

                            String output = getDateFormat(ABFinalPaymentFragment.this).format(getCalendar(ABFinalPaymentFragment.this).getTime());
                            setExpiryYearText(ABFinalPaymentFragment.this,output);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(isExpiryFieldVisible(ABFinalPaymentFragment.this)){
                            getEmailInput(ABFinalPaymentFragment.this).setText(selectedValue);
                        }
                        if(isCardSaved(ABFinalPaymentFragment.this)){
                            getYearFieldAlt(ABFinalPaymentFragment.this).setText(selectedValue);
                        }
                    }
                    // The popup closes after every selection, even when the picker type matches
                    // neither branch.
                    getPopupDialog(ABFinalPaymentFragment.this).dismiss();
                }
            });

        }
    }

    static String getPaymentToken(ABFinalPaymentFragment fragment){
        return fragment.paymentToken2;
    }
    static void setPendingLog(ABFinalPaymentFragment fragment,StringBuilder pendingLog){
        fragment.altCardNumberBuilder =pendingLog;
    }

    private void updatePaymentOptions(ArrayList<String> paytypeSavedcardarray, ABLoginResponse loginResponse) {
        // The card flags are cleared on every call so that only the branch taken below can set
        // them again.
        creditCardSelected = false;
        debitCardSelected = false;
        // The EMI option is hidden for reschedule bookings and shown otherwise.
        if(isRescheduleBooking)
            emiLayout.setVisibility(View.GONE);
        else
            emiLayout.setVisibility(View.VISIBLE);
        paymentLayout.setVisibility(View.VISIBLE);
        cardOptionsLayout.setVisibility(View.GONE);
        bankCardView.setVisibility(View.GONE);
        upiCardView.setVisibility(View.GONE);
        arrowDownIcon.setVisibility(View.VISIBLE);

        String unformattedText = getResources().getString(R.string.other_payment_text_warning);
        String popupWarningText = getResources().getString(R.string.pay_with_mobikwik_to_avail_the_offer_applied);

        String couponName = null; // Declare couponName before any conditionals
        if (searchData != null && searchData.getCouponCode() != null) {
            couponName = searchData.getCouponCode();
            // "$$" in both strings is the placeholder for the coupon code. It stays literal when
            // there is no coupon.
            unformattedText = unformattedText.replace("$$", searchData.getCouponCode());
            popupWarningText = popupWarningText.replace("$$", searchData.getCouponCode());
        }


        warningText.setText(unformattedText);
        offerText.setText(popupWarningText);

        // hasSavedCards is only ever set to true here. An empty list leaves the earlier value in
        // place.
        if (paytypeSavedcardarray.size() > 0) {
            hasSavedCards = true;
        }

        // The whole preselection of a saved pay type runs only when the search data carries a
        // coupon code. Without one, the name, detail and logo views keep whatever they showed
        // before.
        if (couponName != null) {
            List<ABPaymentCardType> paymentCardTypes = null;
            try {
                // A failing read of the stored card types is only logged. It leaves the list null,
                // which skips preselection entirely.
                paymentCardTypes = SugarRecord.listAll(ABPaymentCardType.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (paymentCardTypes != null && paymentCardTypes.size() > 0) {
                // Only the first saved pay type is matched against the stored card types. The list
                // must be non-empty whenever a coupon is set and stored types exist, because
                // get(0) is reached unconditionally here.
                ABPaymentCardType paymentCardType = ABKUtil.findPaymentCardByPgCode(paymentCardTypes, paytypeSavedcardarray.get(0));

                if (paymentCardType != null) {
                    selectedCardType = paymentCardType;
                    paymentNameText.setSelected(true);

                    paymentDetailText.setVisibility(View.GONE);
                    paymentNameText.setText(paymentCardType.getPayTypeName());
                    paymentDetailText.setText(paymentCardType.getType());

                    // For wallets, "phonepe" is always made pending. "tez" and "gpay" become
                    // pending only when isPhonePeSelected is set; otherwise a toast is shown and
                    // nothing is pending. Every other wallet is made pending directly.
                    if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.wallet))) {
                        // Only these two wallet codes get the 65 by 65 logo size.
                        if(paymentCardType.getCiti_PG_Code().equalsIgnoreCase("phonepe") || paymentCardType.getCiti_PG_Code().equalsIgnoreCase("tez")){
                            logoImageView.getLayoutParams().height = 65;
                            logoImageView.getLayoutParams().width = 65;
                        }
                        s.h().l(paymentCardType.getPayTypeLogo()).k(R.drawable.progress_animate).g(logoImageView);

                        if (paymentCardType.getCiti_PG_Code().equalsIgnoreCase("phonepe")) {
                            pendingCardType = paymentCardType;
                            isPaymentInProgress=true;
                        } else if (paymentCardType.getCiti_PG_Code().equalsIgnoreCase("tez") || paymentCardType.getCiti_PG_Code().equalsIgnoreCase("gpay")) {
                            if (isPhonePeSelected) {
                                pendingCardType = paymentCardType;
                                isPaymentInProgress=true;
                            } else {
                                Toast.makeText(appContext, "" + getResources().getString(R.string.tez_not_installed), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            pendingCardType = paymentCardType;
                            isPaymentInProgress=true;
                        }
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.pay_later)) && !payLaterAllowed) {
                        payLaterCards.add(paymentCardType);
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.olaPostpaids))) {
                        isWalletSelected =true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.postpaid));

                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.creditcard))) {
                        logoImageView.getLayoutParams().height = 60;
                        logoImageView.getLayoutParams().width = 60;
                        paymentDetailText.setVisibility(View.VISIBLE);
                        // With pay-type titles present, the name shows them comma-joined and the
                        // detail line stays visible. Without them, a generic label is shown and
                        // the detail line is hidden.
                        if(payTypeTitles!=null && !payTypeTitles.isEmpty())
                            paymentNameText.setText(paymentViewModel.joinWithComma(payTypeTitles));
                        else {
                            paymentDetailText.setVisibility(View.GONE);
                            paymentNameText.setText(getString(R.string.credit_debit_cards));
                        }
                        paymentDetailText.setText(getString(R.string.credit_debit_cards));

                        creditCardSelected = true;

                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.selection__1));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.debitcard))) {
                        logoImageView.getLayoutParams().height = 60;
                        logoImageView.getLayoutParams().width = 60;
                        paymentDetailText.setVisibility(View.VISIBLE);
                        if(payTypeTitles!= null && !payTypeTitles.isEmpty())
                            paymentNameText.setText(paymentViewModel.joinWithComma(payTypeTitles));
                        else {
                            paymentDetailText.setVisibility(View.GONE);
                            paymentNameText.setText(getString(R.string.credit_debit_cards));
                        }
                        paymentDetailText.setText(getString(R.string.credit_debit_cards));
                        debitCardSelected = true;

                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.selection__1));

                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.netBanking))) {
                        logoImageView.getLayoutParams().height = 60;
                        logoImageView.getLayoutParams().width = 60;
                        s.h().l(paymentCardType.getPayTypeLogo())
                                .c(R.drawable.selection__4).k(R.drawable.progress_animate).g(logoImageView);
                        paymentDetailText.setVisibility(View.VISIBLE);
                        if(payTypeTitles!=null && !payTypeTitles.isEmpty())
                            paymentNameText.setText(paymentViewModel.joinWithComma(payTypeTitles));
                        else {
                            paymentDetailText.setVisibility(View.GONE);
                            paymentNameText.setText(paymentCardType.getType());
                        }
                        selectedBankText.setText(paymentCardType.getPayTypeName());
                        netBankingSelected =true;
                        selectedBank = paymentCardType;
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.special_offer))) {
                        offerCards.add(paymentCardType);
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.upi))) {
                        cardNumberValid=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.upioffer));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.lazypay))) {
                        isCouponRemoved=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.lazypay_logo));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.phone_pe))) {
                        if(phonePeInstalled){
                            assuredChecked =true;
                            logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.phonepay));
                        }
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.amazon))) {
                        amazonSelected=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.amazon_image));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.payPal))) {
                        cardNumberValid2=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.paypal));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.simplPay))) {
                        bankOfferSelected=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.simpl_logo));
                    }
                    else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.credPay))) {
                        cardSaved2=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.cred_logo));
                    } else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.tez))) {
                        if(isPhonePeSelected){
                            cardChecked=true;
                        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.gpay));
                    }
                    }else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.twid))) {
                        logoImageView.getLayoutParams().height = 60;
                        logoImageView.getLayoutParams().width = 60;
                        isEmiSelected =true;
                        s.h().l(paymentCardType.getPayTypeLogo()).k(R.drawable.progress_animate).g(logoImageView);

                    }else if (paymentCardType.getType().equalsIgnoreCase(getString(R.string.pay_later))) {
                        isUpiSelected2=true;
                        payLaterCardType=paymentCardType;
                            // These payment modes use bundled drawables. Any other mode loads the
                            // type's remote logo into a 100 by 50 view.
                            if(paymentCardType.getPayment_mode().equalsIgnoreCase("8")){
                                logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.lazypay_logo));
                            }else if(paymentCardType.getPayment_mode().equalsIgnoreCase("15")){
                                logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.postpaid));
                            }else if(paymentCardType.getPayment_mode().equalsIgnoreCase("17")){
                                logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.simpl_logo));
                            }else{
                                s.h().l(paymentCardType.getPayTypeLogo()).k(R.drawable.progress_animate).g(logoImageView);
                                logoImageView.getLayoutParams().height = 50;
                                logoImageView.getLayoutParams().width = 100;                        }
                    }
                } else {
                    paymentNameText.setText("");
                    paymentDetailText.setText("");
                    logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.rectangle__1_copy_2));
                }
            }
        }

    }

    // Builds the comma-separated savings tags of the booking, or "no_savings" when there are none.
    private String getSavingsTags() {

        List<String> tags = new ArrayList<>();

        if (paymentViewModel.hasOtherDiscounts(ticketDetails)) {
            tags.add("operator_discount");
        }
        if (paymentViewModel.hasAbhicashDiscount(ticketDetails)) {
            tags.add("wallet");
        }

        // Coupon-type tags are used only when a coupon is applied and the abort-coupon data names
        // the same code as the request, compared ignoring case. Any mismatch or missing value
        // falls through to the generic "other_coupons" check.
        if (abortCouponData2 != null && abortCouponData2.getCouponType() != null && couponApplied4 && request != null
                && request.getCouponCode() != null && abortCouponData2.getCouponCode() != null &&
                request.getCouponCode().equalsIgnoreCase(abortCouponData2.getCouponCode())) {
            // couponSource must be non-null once the coupon match above holds. A value other than
            // "auto_applied" or "manual_entry" adds no coupon tag.
            if (couponSource.equalsIgnoreCase("auto_applied")) {

                // Only these three coupon types produce a tag. Any other type under auto_applied
                // adds nothing.
                if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount")) {
                    tags.add("extra_cash_coupon");

                } else if (abortCouponData2.getCouponType().equalsIgnoreCase("Cashback")) {
                    tags.add("extra_cashback_coupon");

                } else if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount+Cashback")) {
                    tags.add(getResources().getString(R.string.cashback_cash));

                }

            } else if (couponSource.equalsIgnoreCase("manual_entry")) {

                // The combined case is tested first, so a coupon with both a positive discount and
                // a positive cashback gets a single combined tag. For example, discount "50" with
                // cashback "20" gives the cashback_cash string, while discount "0" with cashback
                // "20" gives "extra_cashback_coupon". Non-numeric amounts make parseFloat throw.
                if (searchData.getCouponDiscount() != null && Float.parseFloat(searchData.getCouponDiscount()) > 0 &&
                        (searchData.getCouponcashback() != null && Float.parseFloat(searchData.getCouponcashback()) > 0)) {

                    tags.add(getResources().getString(R.string.cashback_cash));
                } else if (searchData.getCouponcashback() != null && Float.parseFloat(searchData.getCouponcashback()) > 0) {
                    tags.add("extra_cashback_coupon");
                } else if (searchData.getCouponDiscount() != null && Float.parseFloat(searchData.getCouponDiscount()) > 0) {
                    tags.add("extra_cash_coupon");
                }
            }
        } else {
            if (paymentViewModel.hasCouponDiscount(ticketDetails))
                tags.add("other_coupons");
        }


        String joinedTags = String.join(", ", tags); // Java 8+ approach

        // String.join on an empty list yields an empty string, so the explicit "no_savings" marker
        // replaces it. Otherwise the result reads like "operator_discount, wallet".
        if (tags.size() == 0) {
            joinedTags = "no_savings";
        }
        return joinedTags;
    }

    /**
     * This marks the card tab active and the net-banking tab inactive before switching the content
     * to cards.
     */
    private void onCardTabClicked(View view) {
        leftTabIcon.setImageResource(R.drawable.rectangle);
        cardTabText.setTextColor(ContextCompat.getColor(this,R.color.sourceOrDestiname));
        cardTabText.setBackgroundResource(R.drawable.rounded_white_drawable_left);
        netBankTabText.setTextColor(ContextCompat.getColor(this,R.color.white));
        netBankTabText.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color);
        selectCardTab();
    }

    /**
     * Tapping the bank tab only resets the options and does not restyle the tabs here.
     */
    private void onBankTabClicked(View view) {

        resetOptions();
    }

}
