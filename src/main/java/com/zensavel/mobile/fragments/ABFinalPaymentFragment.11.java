package com.zensavel.mobile.fragments;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Extends BaseActivity and receives the payment, wallet, login and coupon callbacks of
 * ABApiClient, as well as HyperPaymentsCallback events. The option rows in cardOptionsLayout are
 * ordered from paymentSeqOrders.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private TextView cardSubtitleView;
    private ArrayList<UpiAvailableListModel> upiAvailableList;
    private View amazonPayOptionView;
    private TextView altTitleView;
    private TextView cardTitleView;
    private View netBankingOptionView;
    private TextView altSubtitleView;
    private View walletOptionView;
    private TextView cardTabsTextView;
    private View mode13OptionView;
    private LinearLayout cardOptionsLayout;
    private TextView mode3SubtitleView;
    private View mode16OptionView;
    private TextView mode12SubtitleView;
    private TextView freeCancelView;
    private TextView mode12TitleView;
    private TextView mode3TitleView;
    private TextView cardTypeTextView;
    private TextView mode4SubtitleView;
    private TextView mode4TitleView;
    private ABConcessionDetails concessionDetails;
    private TextView mode17SubtitleView;
    private LinearLayout altOptionContainer;
    private TextView mode18SubtitleView;
    private TextView mode17TitleView;
    private TextView mode18TitleView;
    private LinearLayout detailsContainer;
    private LinearLayout abhicashDetailsView;
    private ArrayList<ABPaymentSeqOrder> paymentSeqOrders;
    private TextView mode13TitleView;
    private LinearLayout mode3OptionContainer;
    private TextView mode13SubtitleView;
    private LinearLayout mode5OptionContainer;
    private ABCustomTextView mostPreferredTextView;
    private LinearLayout mode12OptionContainer;
    private LinearLayout cardTypeLayout;
    private LinearLayout cardsRowLayout;
    private TextView couponText;
    private LinearLayout atmPinLayout;
    private TextView cashbackText;
    private LinearLayout cardLayout2;
    private LinearLayout payLaterOptionContainer;
    private LinearLayout mode13OptionContainer;
    private TextView mode8HeaderTitleView;
    private LinearLayout mode18OptionContainer;
    private LinearLayout mode17OptionContainer;
    private TextView abhicashActionText;
    private TextView mode5TitleView;
    private TextView errorCodeView;
    private TextView payLaterTitleView;
    private EditText cvvInput;
    private TextView mode10SubtitleView;
    private String selectedWalletName;
    private TextView fareView;
    private TextView mode5SubtitleView;
    private TextView mode10TitleView;
    private TextView offerTextView;
    private EditText cardNumberEdit;
    private LinearLayout payLaterLayout;
    private LinearLayout walletLayout2;
    private TextView directStatusText;
    private RelativeLayout defaultOptionLayout;
    private LinearLayout couponLayout2;
    private EditText cvvEdit;
    private TextView eligibilityText;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    private TextView discountText3;
    private RelativeLayout cardOptionView;
    private LinearLayout netBankingLayout2;
    private TextView offerTitle;
    private RelativeLayout creditContainer;
    private RelativeLayout cardTypeContainer;
    private TextView bankNameView;
    private RelativeLayout mode3OptionView;
    private RelativeLayout cardHolderLayout;
    private ImageView closeIcon;
    private TextView mode10SubtitleTextView;
    private RelativeLayout mode5OptionView;
    private RelativeLayout cardHeaderLayout;
    private TextView cardBalanceView;
    private RelativeLayout netBankingRow;
    /**
     * Package-visible. Used as the mode 18 subtitle only when getEnableCredTitle() returns "1".
     */
    String subText;
    private TextView statusMessageText;
    private RelativeLayout gpayLayout;
    private TextView cashTotalText;
    private RelativeLayout cashCardsSection;
    private View mode1OptionView;
    private RelativeLayout bottomBar;
    private ImageView arrowImage;
    private TextView bottomText;
    private View mode8OptionView;
    private RelativeLayout headerLayout2;
    private LinearLayout cardContainer3;
    private TextView animText;
    private View cardOptionPlaceholder;
    private RelativeLayout bottomLayout2;
    private TextView mode13SubtitleTextView;
    private View netBankingPlaceholder;
    private RelativeLayout eligibilityLayout;
    private TextView loginText;
    private View mode15OptionPlaceholder;
    private RelativeLayout mode8OptionView2;
    private TextView couponTitleView;
    private View mode4OptionPlaceholder;
    private TextView mode8SubtitleTextView;
    private View mode5OptionPlaceholder;
    private TextView mode15SubtitleTextView;
    private View payLaterOptionPlaceholder;
    private LinearLayout detailsContainer2;
    private TextView mode2SubtitleTextView;
    private View mode7OptionPlaceholder;
    private Boolean eligibleFlag;
    /**
     * Used only to order the children of cardOptionsLayout before they are re-added.
     */
    private final Comparator<View> viewOrderComparator;


    /**
     * Applies the server-supplied payment sequence to the option rows, then rebuilds
     * cardOptionsLayout in sorted order. Each entry fills the title, subtitle and "most preferred"
     * badge of its row and becomes that row's tag. When paymentSeqOrders is null or empty, nothing
     * is touched: no text changes and the layout keeps its current children.
     */
    private void reorderPaymentOptions() {
        // Recorded on every call, before the null and empty check, so it is logged even when no
        // reordering happens.
        this.sessionManager.recordTimeEvent(BaseActivity.TAG, "REORDER");
        if (this.paymentSeqOrders != null && this.paymentSeqOrders.size() > 0) {
            Iterator<ABPaymentSeqOrder> iterator = this.paymentSeqOrders.iterator();
            View findViewById;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                ABPaymentSeqOrder aBPaymentSeqOrder = iterator.next();
                ABCustomTextView aBCustomTextView;
                // getPayment_mode() is dereferenced before any other check, so every entry must
                // have a non-null mode. Matching is an exact string compare: "1" matches but "01"
                // matches no branch, and that entry is skipped. The first matching branch wins. If
                // two entries share a mode, the later one overwrites the text and tag of the same
                // views.
                if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("1")) {
                    this.cardTitleView.setText("Credit/Debit Card");
                    // For mode 1, an empty or null subtitle hides abhicashDetailsView but leaves
                    // cardSubtitleView's visibility and text as they were.
                    if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                        this.abhicashDetailsView.setVisibility(View.GONE);
                    } else {
                        this.cardSubtitleView.setVisibility(View.VISIBLE);
                        this.abhicashDetailsView.setVisibility(View.VISIBLE);
                        this.cardSubtitleView.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    // The tag is what lets this row survive the rebuild at the end of the method.
                    // A row that no entry tags is removed from cardOptionsLayout.
                    this.cardOptionView.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.cardOptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    // The badge is only ever made visible here, never set back to GONE. A badge
                    // shown by an earlier call stays visible when a later entry has an empty
                    // section_sub_title.
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", for example
                        // "#FF5722". An unknown string throws IllegalArgumentException. A
                        // background without a drawable would throw when tinted. Either way the
                        // exception is caught and the badge keeps its current tint.
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("2")) {
                    this.cardTabsTextView.setText(aBPaymentSeqOrder.getTitle());
                    this.mostPreferredTextView.setText(aBPaymentSeqOrder.getTitle());
                    // Unlike most modes, mode 2 has no hide path. An empty subtitle leaves
                    // mode2SubtitleTextView in whatever state it already had.
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.mode2SubtitleTextView.setVisibility(View.VISIBLE);
                        this.mode2SubtitleTextView.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.creditContainer.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.netBankingPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("3")) {
                    this.mode3TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode3SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    // An empty or null subtitle hides the whole mode 3 container. Otherwise both
                    // the container and discountText3 are made visible.
                    if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                        this.mode3OptionContainer.setVisibility(View.GONE);
                    } else {
                        this.discountText3.setVisibility(View.VISIBLE);
                        this.mode3OptionContainer.setVisibility(View.VISIBLE);
                        this.discountText3.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.mode3OptionView.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode1OptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("15")) {
                    this.freeCancelView.setText(aBPaymentSeqOrder.getTitle());
                    this.errorCodeView.setText(aBPaymentSeqOrder.getTitle());
                    if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                        this.detailsContainer.setVisibility(View.GONE);
                    } else {
                        this.mode15SubtitleTextView.setVisibility(View.VISIBLE);
                        this.detailsContainer.setVisibility(View.VISIBLE);
                        this.mode15SubtitleTextView.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.bottomLayout2.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode15OptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("4")) {
                    this.mode4TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode4SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.couponTitleView.setVisibility(View.VISIBLE);
                        this.couponTitleView.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.cashCardsSection.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode4OptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("5")) {
                    this.mode5TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode5SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.bankNameView.setVisibility(View.VISIBLE);
                        this.mode5OptionContainer.setVisibility(View.VISIBLE);
                        this.bankNameView.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.mode5OptionContainer.setVisibility(View.GONE);
                    }
                    this.mode5OptionView.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode5OptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getTitle().equalsIgnoreCase(getResources().getString(R.string.pay_later))) {
                    this.payLaterTitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.fareView.setText(aBPaymentSeqOrder.getTitle());
                    // For the pay-later row, the subtitle decides the container: empty or null
                    // hides payLaterOptionContainer, and any other value shows it together with
                    // offerTitle.
                    if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                        this.payLaterOptionContainer.setVisibility(View.GONE);
                    } else {
                        this.offerTitle.setVisibility(View.VISIBLE);
                        this.payLaterOptionContainer.setVisibility(View.VISIBLE);
                        this.offerTitle.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.netBankingRow.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.payLaterOptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e7) {
                            e7.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("7")) {
                    this.couponText.setText(aBPaymentSeqOrder.getTitle());
                    this.cashbackText.setText(aBPaymentSeqOrder.getTitle());
                    // Mode 7 follows the same rule: a present subtitle shows cardLayout2 and
                    // loginText, and an empty or null one hides cardLayout2 only.
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.loginText.setVisibility(View.VISIBLE);
                        this.cardLayout2.setVisibility(View.VISIBLE);
                        this.loginText.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.cardLayout2.setVisibility(View.GONE);
                    }
                    this.defaultOptionLayout.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode7OptionPlaceholder.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e8) {
                            e8.printStackTrace();
                        }
                    }
                    if (this.upiAvailableList != null) {
                        this.upiAvailableList.size();
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("8")) {
                    this.cardTypeTextView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode8HeaderTitleView.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.mode8SubtitleTextView.setVisibility(View.VISIBLE);
                        this.atmPinLayout.setVisibility(View.VISIBLE);
                        this.mode8SubtitleTextView.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.atmPinLayout.setVisibility(View.GONE);
                    }
                    this.mode8OptionView2.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode8OptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e9) {
                            e9.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("10")) {
                    this.mode10TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode10SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    // Both values go through string concatenation. The first records the
                    // visibility constant before it is changed, for example 8 for GONE. A null
                    // subtitle is recorded as the text "null".
                    this.sessionManager.recordTimeEvent("amazonpay", "" + mode10SubtitleTextView.getVisibility());
                    this.sessionManager.recordTimeEvent("amazonpays", "" + aBPaymentSeqOrder.getSubtitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.mode10SubtitleTextView.setVisibility(View.VISIBLE);
                        this.cardsRowLayout.setVisibility(View.VISIBLE);
                        this.mode10SubtitleTextView.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.cardsRowLayout.setVisibility(View.GONE);
                    }
                    this.headerLayout2.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.amazonPayOptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("11")) {
                    this.directStatusText.setText(aBPaymentSeqOrder.getTitle());
                    this.eligibilityText.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.cardBalanceView.setVisibility(View.VISIBLE);
                        this.cardTypeLayout.setVisibility(View.VISIBLE);
                        this.cardBalanceView.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.cardTypeLayout.setVisibility(View.GONE);
                    }
                    this.bottomBar.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.netBankingOptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e11) {
                            e11.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("12")) {
                    this.mode12TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode12SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.animText.setVisibility(View.VISIBLE);
                        this.mode12OptionContainer.setVisibility(View.VISIBLE);
                        this.animText.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.mode12OptionContainer.setVisibility(View.GONE);
                    }
                    this.cardHeaderLayout.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.walletOptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e12) {
                            e12.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("17")) {
                    this.mode17TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode17SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    // For mode 17, cashTotalText is made visible only together with its container,
                    // and an empty subtitle hides the container alone.
                    if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                        this.mode17OptionContainer.setVisibility(View.GONE);
                    } else {
                        this.cashTotalText.setVisibility(View.VISIBLE);
                        this.mode17OptionContainer.setVisibility(View.VISIBLE);
                        this.cashTotalText.setText(aBPaymentSeqOrder.getSubtitle());
                    }
                    this.cardTypeContainer.setTag(aBPaymentSeqOrder);
                    // The badge holder is looked up in the whole activity layout on each pass.
                    // When the view is absent, the badge step is skipped and only the text and tag
                    // are applied.
                    findViewById = findViewById(R.id.simplePayMostPreferred);
                    if (findViewById != null) {
                        aBCustomTextView = (ABCustomTextView) findViewById.findViewById(R.id.txtMostPreferred);
                        if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                            aBCustomTextView.setVisibility(View.VISIBLE);
                            aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                        }
                        if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                            try {
                                aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                            } catch (Exception e13) {
                                e13.printStackTrace();
                            }
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("18")) {
                    this.mode18TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode18SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    // Where the mode 18 subtitle comes from depends on getEnableCredTitle(). "2"
                    // uses the entry's subtitle. "1" uses the subText field instead. Null or any
                    // other value hides the container.
                    if (sessionManager.getEnableCredTitle() != null) {
                        if (sessionManager.getEnableCredTitle().equalsIgnoreCase("2")) {
                            if (aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase("")) {
                                this.mode18OptionContainer.setVisibility(View.GONE);
                            } else {
                                this.bottomText.setVisibility(View.VISIBLE);
                                this.mode18OptionContainer.setVisibility(View.VISIBLE);
                                this.bottomText.setText(aBPaymentSeqOrder.getSubtitle());
                            }
                        } else if (sessionManager.getEnableCredTitle().equalsIgnoreCase("1")) {
                            // subText is read as it stands at this moment. If it is set after this
                            // call, the mode 18 row does not pick it up until the method runs
                            // again.
                            if (subText == null || TextUtils.isEmpty(subText)) {
                                this.mode18OptionContainer.setVisibility(View.GONE);
                            } else {
                                this.bottomText.setVisibility(View.VISIBLE);
                                this.mode18OptionContainer.setVisibility(View.VISIBLE);
                                this.bottomText.setText(subText);
                            }
                        } else {
                            this.mode18OptionContainer.setVisibility(View.GONE);
                        }
                    } else {
                        this.mode18OptionContainer.setVisibility(View.GONE);
                    }
                    this.cardHolderLayout.setTag(aBPaymentSeqOrder);
                    // The credPayMostPreferred view has no null check. The layout must contain it
                    // whenever a mode 18 entry arrives.
                    aBCustomTextView = (ABCustomTextView) findViewById(R.id.credPayMostPreferred).findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e15) {
                            e15.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("13")) {
                    this.mode13TitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.mode13SubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    if (!(aBPaymentSeqOrder.getSubtitle() == null || aBPaymentSeqOrder.getSubtitle().equalsIgnoreCase(""))) {
                        this.mode13SubtitleTextView.setVisibility(View.VISIBLE);
                        this.mode13OptionContainer.setVisibility(View.VISIBLE);
                        this.mode13SubtitleTextView.setText(aBPaymentSeqOrder.getSubtitle());
                    } else {
                        this.mode13OptionContainer.setVisibility(View.GONE);
                    }
                    this.gpayLayout.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode13OptionView.findViewById(R.id.txtMostPreferred);
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e16) {
                            e16.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("16")) {
                    // Mode 16 gets only its tag and badge. None of its title or subtitle views are
                    // set here. The log event is recorded every time a mode 16 entry is seen.
                    this.eligibilityLayout.setTag(aBPaymentSeqOrder);
                    aBCustomTextView = (ABCustomTextView) this.mode16OptionView.findViewById(R.id.txtMostPreferred);
                    this.sessionManager.recordTimeEvent(BaseActivity.TAG, "TWID POINTS GONE");
                    if (!(aBPaymentSeqOrder.getSection_sub_title() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title()))) {
                        aBCustomTextView.setVisibility(View.VISIBLE);
                        aBCustomTextView.setText(aBPaymentSeqOrder.getSection_sub_title());
                    }
                    if (!(aBPaymentSeqOrder.getSection_sub_title_color() == null || TextUtils.isEmpty(aBPaymentSeqOrder.getSection_sub_title_color()))) {
                        try {
                            aBCustomTextView.getBackground().setTint(Color.parseColor(aBPaymentSeqOrder.getSection_sub_title_color()));
                        } catch (Exception e17) {
                            e17.printStackTrace();
                        }
                    }
                } else if (aBPaymentSeqOrder.getPayment_mode().equalsIgnoreCase("12")) {
                    this.altTitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.altSubtitleView.setText(aBPaymentSeqOrder.getTitle());
                    this.altOptionContainer.setTag(aBPaymentSeqOrder);
                }
            }
            // Sort the option rows, then re-add only those whose payment mode is in the sequence
            int childCount = this.cardOptionsLayout.getChildCount();
            // Children are copied out first because removeAllViews below would otherwise leave
            // nothing to re-add. Only direct children of cardOptionsLayout are reordered.
            View[] viewArr = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                viewArr[i] = this.cardOptionsLayout.getChildAt(i);
            }
            // Arrays.asList is backed by viewArr, so sorting the list reorders viewArr itself. The
            // re-add loop below reads viewArr and relies on this.
            List asList = Arrays.asList(viewArr);
            try {
                // A comparator that throws is ignored. The rows are then re-added in whatever
                // order viewArr holds at that point.
                Collections.sort(asList, this.viewOrderComparator);
            } catch (Exception e18) {
            }
            // Every child is removed before the rebuild. detailsContainer2 is then added first, so
            // it always sits above the option rows, whatever the sort produced.
            this.cardOptionsLayout.removeAllViews();
            hideTermsPanel(true);
            this.cardOptionsLayout.addView(this.detailsContainer2);
            for (int i2 = 0; i2 < childCount; i2++) {
                findViewById = viewArr[i2];
                // addView throws if the view already has a parent. Each row is tried on its own,
                // so one failure drops only that row and the loop goes on.
                try {
                    // A child stays only if it carries a tag and its payment mode is found in the
                    // current paymentSeqOrders. An untagged row is dropped. So is a row still
                    // tagged from an earlier call whose mode has since left the sequence. A tag of
                    // another type throws ClassCastException, which is caught, so that row is left
                    // out.
                    if (findViewById.getTag() != null
                            && ABKUtil.findPaymentSeqOrder(((ABPaymentSeqOrder) findViewById.getTag()).getPayment_mode(), this.paymentSeqOrders) != null) {
                        this.cardOptionsLayout.addView(findViewById);
                    }
                } catch (Exception e19) {
                }
            }
        }
    }

}
