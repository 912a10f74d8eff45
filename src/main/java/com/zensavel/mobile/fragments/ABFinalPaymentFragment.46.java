package com.zensavel.mobile.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.UpiAppClickListener;
import com.zensavel.mobile.connection.ABConnectionManager;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABFastFilmz;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusPaymentListener;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.PaymentInteractor;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CardUtils;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionLayout;
import com.zensavel.mobile.viewmodels.PaymentViewModel;
import com.app.abhibus.R;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.apps.nbu.paisa.inapp.client.api.Wallet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.phonepe.intent.sdk.api.PhonePe;
import com.simpl.android.fingerprint.SimplFingerprint;
import com.squareup.picasso.Picasso;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Payment screen for bus bookings, adding wallet money, prime membership and bus hire. It extends
 * BaseActivity, so it runs as an activity. It implements the connection-manager, Juspay and
 * UPI-app callbacks that report results back to this screen.
 */
public class ABFinalPaymentFragment extends BaseActivity implements PaymentInteractor, Animation.AnimationListener,
        ABConnectionManager.CouponValidateListener, ABConnectionManager.WalletBalanceListener,
        ABConnectionManager.SavedCardsListener, ABConnectionManager.CardBinListener,
        ABConnectionManager.PaymentOptionsListener, ABConnectionManager.SimplEligibilityListener,
        HyperPaymentsCallback, ABConnectionManager.TwidPayListener, ABConnectionManager.PgWalletsListener,
        ABConnectionManager.UpiVerifyListener, ABConnectionManager.OffersListener,
        ABConnectionManager.PrimeListener, HireBusPaymentListener, UpiAppClickListener,
        ABConnectionManager.AddMoneyListener, ABConnectionManager.RescheduleListener {
    String statusMessage;
    private ABServiceDetails returnServiceDetails;
    private TextView amazonNetPayableAmountTextView;
    private TextView trainTypeAvailableTextView;
    private RelativeLayout rescheduleBookingSufficientLayout;
    private LinearLayout netBankPayNowButton;
    private boolean isAmountUpdated;
    private EditText upiEditText;
    private TriangleShapedView lazyPayOfferBadge;
    private TextView creditSubTextView;
    private ABSearchBundle searchBundle;
    private boolean isCouponCodeApplied;
    private LinearLayout timerBgLayout;
    CardView removeAssuredFcButton;
    private LinearLayout phonePeCouponErrorLayout;
    ABCustomTextView discountTitleNewTextView;
    private View amazonMostPreferredView;
    private ABTopOperatorResponse onwardTopOperatorResponse;
    private TextView phonePeNetPayableAmountTextView;
    private TextView trainTypeTextView;
    private TextView debitWithPinTextView;
    private LinearLayout savedCardPayNowButton;
    private EditText couponCodeEditText;
    private TextView phonePeOfferTextView;
    private TextView creditTextView;
    /**
     * Non-AC accommodation price × ticket count for the selected darshan slot, and 0 when no slot
     * applies.
     */
    private float darshanAccommodationFare;
    private ABTwidPayResponse twidPayResponse;
    private boolean isComplementaryInsurance;
    private LinearLayout couponBorderLayout;
    CardView addAssuredFcButton;
    private LinearLayout amazonCouponErrorLayout;
    ABCustomTextView destinationBusTextView;
    private RecyclerView upiPaymentsRecyclerView;
    private View phonePeMostPreferredView;
    private ABTopOperatorResponse returnTopOperatorResponse;
    private TextView lazyPayNetPayableAmountTextView;
    private TextView trainQuotaTextView;
    private TextView debitWithPin2TextView;
    private LinearLayout offersHeaderLayout;
    private TextView upiOfferTextView;
    private TextView credit2TextView;
    /**
     * Up/down charge for the selected slot × ticket count, and 0 when no slot applies.
     */
    private float tmlUpDownCharges;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView atmPinLayoutTextView;
    private boolean isGeneralInsurance;
    private TextView offerSubHeadingTextView;
    CardView removeAssureButton;
    ABCustomTextView assuredFcAmountTextView;
    private View payPalMostPreferredView;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private TextView olaNetPayableAmountTextView;
    private TextView trainBoardingPointTextView;
    private TextView selectDebitWithPinTextView;
    private LinearLayout bottomOfferLayout;
    private boolean isCardSectionOpen;
    private TextView credPayOfferTextView;
    private TextView debitTextView;
    private TextView securedPasswordLayoutTextView;
    private String insurancePartnerName;
    private TextView checkinSubTextView;
    CardView addAssuredButton;
    private LinearLayout creditCouponErrorLayout;
    ABCustomTextView totalFareTextViewNewUser;
    private View gPayMostPreferredView;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private TextView twidPayNetPayableAmountTextView;
    private TextView trainJourneyArrivalDateTextView;
    private TextView payPalDescTitleTextView;
    private LinearLayout paymentsListLayout;
    /**
     * Null until a total amount and service tax or service charges are known.
     */
    private Float fareExcludingCharges;
    private TextView simplPayOfferTextView;
    private TextView netBanking2TextView;
    private Animation bottomUpAnimation;
    private boolean isContactNumberChanged;
    private TextView checkoutSubTextView;
    CardView removeFcButton;
    private LinearLayout boardingLandMarkDetailLayout;
    ABCustomTextView totalFareTextView;
    private View twidMostPreferredView;
    private ArrayList<ABPaymentCardType> netBankingTypes;
    private TextView bottomSheetNetPayableAmountTextView;
    private TextView trainJourneyDepartureDateTextView;
    private TextView payPal2TextView;
    private LinearLayout paymentDetailsDynamicLayout;
    private ABCustomTextView fourthSubtitleTextView;
    private TextView payPalOfferTextView;
    private TextView olaPostPaidTitleTextView;
    private ArrayList<PassengerRequestModel> passengerModels;
    private Animation fadeInAnimation;
    private TextView checkinTimeSubTextView;
    CardView addFcButton;
    private LinearLayout droppingLandmarkDetailLayout;
    ABCustomTextView boardingTimeTextView;
    private ArrayList<ABPaymentCardType> cashCardTypes;
    private TextView totalDurationTextView;
    private TextView trainTimerPaymentDetailsTextView;
    private TextView payPalTextView;
    private LinearLayout returnDroppingPointLayout;
    private boolean isPaymentRetry;
    private ABCustomTextView thirdSubtitleTextView;
    private TextView gPayOfferTextView;
    private TextView netBankingTextView;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean isPaymentTriggered;
    private TextView seatOnwardTitleTextView;
    private TextView checkoutTimeSubTextView;
    CardView selectedOffersCardView;
    private TextView boardingPointNameTextView;
    ABCustomTextView departureDateTextView;
    private ArrayList<ABPaymentCardType> walletTypes;
    private TextView hireBusTypeTextView;
    private TextView trainNameTextView;
    private TextView simplPayDescTitleTextView;
    private LinearLayout droppingPointLayout;
    private boolean isOfferRefreshed;
    private ABCustomTextView firstSubtitleTextView;
    private TextView lazyPayTitleTextView;
    private TextView cashCard2TextView;
    private List<ABHireOnWayPoints> onwardWayPoints;
    private ImageView sourceDestinationArrowImageView;
    private PaymentsClient googlePayClient;
    /**
     * Built only for a logged-in user. Its contents depend on which flow opened the screen.
     */
    private ABRequest walletBalanceRequest;
    CardView primaryCardBusLayout;
    private TextView droppingPointNameTextView;
    ABCustomTextView journeyDateTextView;
    ArrayList<PaymentErrorMessageModel> paymentErrorMessages;
    private ArrayList<ABPaymentCardType> upiTypes;
    private TextView busTravelTextView;
    private TextView trainNetPayableTextView;
    private TextView credPayDescTitleTextView;
    private LinearLayout debitWithPinPopularMainLayout;
    private boolean isCouponInputActive;
    private ABCustomTextView secondSubtitleTextView;
    private TextView olaPostPaidDescTitleTextView;
    private TextView cashCardTextView;
    private List<ABHireRetWayPoints> returnWayPoints;
    private ABConcessionDetails concessionDetails;
    CardView upiPayNowCardView;
    private TextView boardingToDroppingTitleTextView;
    ABCustomTextView droppingTimeTextView;
    /**
     * Error message for code "1" from the configured list, and null when that list is missing.
     */
    private PaymentErrorMessageModel codeOnePaymentError;
    private ArrayList<ABPaymentCardType> popularBankTypes;
    private TextView sourceDateTimeTextView;
    private TextView trainFareTextView;
    private TextView simplPay2TextView;
    private LinearLayout debitWithPinLayout;
    private ABCustomTextView getAssuredBenefitsTextView;
    private TextView lazyPaySubTitleTextView;
    private LinearLayout creditDetailLayout;
    private PassengerRequestModel selectedPassengerModel;
    private LinearLayout titleLayout;
    private LinearLayout freeCancellationLayout;
    private ImageView journeyDateImageView;
    CardView offersCardView;
    private TextView boardingToDroppingTimeDistanceTextView;
    ABCustomTextView operatorTextView;
    /**
     * Error message for code "2", and null when that list is missing.
     */
    private PaymentErrorMessageModel codeTwoPaymentError;
    private ArrayList<ABPaymentCardType> debitWithPinTypes;
    private TextView stationTextView;
    private TextView cashBalanceTextView;
    private TextView credPay2TextView;
    private LinearLayout debitWithPinTypeLayout;
    private boolean isUpiVerified;
    private TextView serviceTaxRtcTextView;
    private ABCustomTextView assuredAmountTextView;
    private View phonePeView;
    private LinearLayout paymentCompleteDetailLayout;
    private String selectedPaymentType;
    private ABPaymentCardResponse paymentCardResponse;
    private LinearLayout timeForBusLayout;
    private LinearLayout assuredCancellationLayout;
    private ImageView twidPointsImageView;

    /**
     * Setup order: bind views, read intent extras, load the flow-specific bundle, branch into add
     * money, prime, hire bus or bus, request the wallet balance, attach listeners, then restore
     * any coupon left over from an aborted transaction.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_abpayment);
        BaseActivity.currentScreenName = "ABFinalPaymentFragment";
        appContext = getApplicationContext();
        calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        util = AppPreferences.getInstance();
        gson = new Gson();
        // Payment and discount state is cleared before any lookup or callback below reads it.
        isPaymentTriggered = false;
        operatorDiscount = 0.0F;
        returnOperatorDiscount = 0.0F;
        fastFilmzAmount = 0.0F;
        isFastFilmSelected = Boolean.FALSE;
        ticketDetails = new TicketDetailsModel();
        resetPaymentState();
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        PhonePe.init(this);
        // This package check can be replaced later by the value from infoBundle in
        // passenger-screen mode.
        isTezAppInstalled = isAppInstalled("com.google.android.apps.nbu.paisa.user");
        googlePayClient = Wallet.getPaymentsClient();
        savedDiscountText = getString(R.string.you_saved_discount);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(util.getRobotoRegularSpan(getString(R.string.payment_title)));
        }

        // paymentUiConfig keeps its existing value when util returns null.
        if (util.getPaymentUiConfig() != null) {
            paymentUiConfig = util.getPaymentUiConfig();
        }

        util.logSilently("SimplFingerprint", SimplFingerprint.getInstance().toString());
        // Each lookup has its own try, so a failure for code "1" still lets code "2" be looked up.
        // Both stay null when no error list is configured.
        ArrayList<PaymentErrorMessageModel> errorMessages = util.getPaymentErrorMessages();
        paymentErrorMessages = errorMessages;
        if (errorMessages != null) {
            try {
                codeOnePaymentError = ABKUtil.getPaymentErrorMessage("1", errorMessages);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                codeTwoPaymentError = ABKUtil.getPaymentErrorMessage("2", paymentErrorMessages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onwardServiceDetails = new ABServiceDetails();
        onwardTopOperatorResponse = new ABTopOperatorResponse();
        returnTopOperatorResponse = new ABTopOperatorResponse();
        cardDigitsBuilder = new StringBuilder();
        debitDigitsBuilder = new StringBuilder();
        returnServiceDetails = new ABServiceDetails();
        seatNumbersBuilder = new StringBuilder();
        returnSeatNumbersBuilder = new StringBuilder();
        passengerDetailsList = new ArrayList<>();
        onwardSelectedSeats = new ArrayList<>();
        returnSelectedSeats = new ArrayList<>();
        netBankList = new ArrayList<>();
        popularBankList = new ArrayList<>();
        cashCardList = new ArrayList<>();
        walletList = new ArrayList<>();
        payLaterList = new ArrayList<>();
        upiAppList = new ArrayList<>();
        debitWithPinBankList = new ArrayList<>();
        emiList = new ArrayList<>();
        bankOfferList = new ArrayList<>();
        creditCardTypes = new ArrayList<>();
        debitCardTypes = new ArrayList<>();
        netBankingTypes = new ArrayList<>();
        cashCardTypes = new ArrayList<>();
        walletTypes = new ArrayList<>();
        payLaterTypes = new ArrayList<>();
        upiTypes = new ArrayList<>();
        popularBankTypes = new ArrayList<>();
        debitWithPinTypes = new ArrayList<>();
        savedUpiList = new ArrayList<>();
        offerList = new ArrayList<>();

        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // Only the bottom-up animation reports back to this activity as its AnimationListener.
        bottomUpAnimation.setAnimationListener(this);
        addFreeCancellationLayout = findViewById(R.id.addFreeCancellationLayout);
        addFcLayout = findViewById(R.id.addLayout);
        freeCancellationHeaderTextView = findViewById(R.id.freeCancellationHeaderTextView);
        freeCancellationSubTextView = findViewById(R.id.freeCancellationSubTextView);
        fcAmountTextView = findViewById(R.id.fcAmountTextView);
        removeFcButton = findViewById(R.id.removeFcButton);
        addFcButton = findViewById(R.id.addFcButton);

        assuredOverallLayout = findViewById(R.id.assuredOverallLayout);
        assuredAmountTextView = findViewById(R.id.assuredAmountTextView);
        getAssuredBenefitsTextView = findViewById(R.id.getAssuredBenefitsInTextView);
        secondSubtitleTextView = findViewById(R.id.secondSubtitle);
        firstSubtitleTextView = findViewById(R.id.firstSubtitle);
        thirdSubtitleTextView = findViewById(R.id.thirdSubtitle);
        fourthSubtitleTextView = findViewById(R.id.fourthSubtitle);
        addAssureLayout = findViewById(R.id.addAssureLayout);
        addAssuredButton = findViewById(R.id.addAssuredButton);
        removeAssureButton = findViewById(R.id.removeAssureButton);
        addMoneyFailureLayout = findViewById(R.id.addMoneyFailureLayout);

        paymentMainLayout = findViewById(R.id.paymentMainLayout);
        paymentCompleteLayout = findViewById(R.id.paymentCompleteLayout);
        amountToBePaidLayout = findViewById(R.id.amountToBePaidLayout);
        addMoneyFailureTextView = findViewById(R.id.addMoneyFailureTextView);
        errorUpiTextView = findViewById(R.id.errorUPITextView);
        amountToBePaidTextView = findViewById(R.id.amountToBePaidTextView_new);
        amountToBePaidNewTextView = findViewById(R.id.amountToBePaidTextViewNew);
        primeAddMoneyTitleTextView = findViewById(R.id.primeAddMoneyTitleTextview);

        netBankingMostPreferredView = findViewById(R.id.netBanking_most_preferred);
        lazyPayMostPreferredView = findViewById(R.id.lazyPay_most_preferred);
        creditMostPreferredView = findViewById(R.id.credit_most_preferred);
        debitMostPreferredView = findViewById(R.id.debit_most_preferred);
        olaMostPreferredView = findViewById(R.id.ola_most_preferred);
        cashCardMostPreferredView = findViewById(R.id.cashCard_most_preferred);
        walletMostPreferredView = findViewById(R.id.wallet_most_preferred);
        payLaterMostPreferredView = findViewById(R.id.pay_later_most_preferred);
        upiMostPreferredView = findViewById(R.id.upi_most_preferred);
        amazonMostPreferredView = findViewById(R.id.amazon_most_preferred);
        phonePeMostPreferredView = findViewById(R.id.phonePe_most_preferred);
        payPalMostPreferredView = findViewById(R.id.payPal_most_preferred);
        gPayMostPreferredView = findViewById(R.id.gPay_most_preferred);
        twidMostPreferredView = findViewById(R.id.twid_most_preferred);
        upiPaymentsRecyclerView = findViewById(R.id.upiPaymentsRecyclerView);
        paymentOptionDetailsTitleLayout = findViewById(R.id.paymentOptionDetailsTitleLayout);
        payWithOptionsCardView = findViewById(R.id.payWithOptionsCardView);
        totalFareNewUserTextView = findViewById(R.id.totalFareNewUserTextView);
        taxFareNewUserTextView = findViewById(R.id.taxFareNewUserTextView);
        totalFareNewUserTitleTextView = findViewById(R.id.toalFareNewUserTitleTextView);
        totalDiscountFareTextView = findViewById(R.id.totalDiscountFareTextView);
        assuredFcNewUserTextView = findViewById(R.id.assuredFcNewUserTextView);
        titleTextView = findViewById(R.id.titleTextView);
        assuredFcSubTextView = findViewById(R.id.subTextAssuredFc);
        discountNewUserLayout = findViewById(R.id.discountNewUserLayout);
        assuredFcNewUserLayout = findViewById(R.id.assuredFcNewUserLayout);
        addAssuredFcButton = findViewById(R.id.addAssuredFcButton);
        removeAssuredFcButton = findViewById(R.id.removeAssuredFcButton);
        creditCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorCreditLayout);
        payPalCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorPayPalLayout);
        simplPayCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorSimplPayLayout);
        credPayCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorCredPayLayout);
        debitCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorDebitLayout);
        phonePeCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorphonepeLayout);
        twidCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorTwidLayout);
        amazonCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErroramazonLayout);
        netBankCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorNetBankLayout);
        cashCardCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorCashCardLayout);
        upiCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorUpiLayout);
        walletCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorWalletLayout);
        payLaterCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorPayLaterLayout);
        gPayCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorGPayLayout);
        lazyPayCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorlazypayLayout);
        olaCouponErrorLayout = findViewById(R.id.couponCardDiffPaymentErrorolaLayout);

        secondaryMainLayout = findViewById(R.id.mainLayout2);
        offersHeaderLayout = findViewById(R.id.offersHeaderLayout);
        bottomOfferLayout = findViewById(R.id.bottomOfferLayout);
        paymentsListLayout = findViewById(R.id.paymentsListLayout);
        couponCardApplyLayout = findViewById(R.id.couponCardApplyLayout);
        detailTripLayout = findViewById(R.id.detailTripLayout);
        debitCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleDebitTextView);
        rescheduleInfoAcrossTextView = findViewById(R.id.rescheduleInfoAcrossTextView);
        netBankCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleNetBankTextView);
        upiCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleUpiTextView);
        cashCardCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleCashCardTextView);
        creditCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleCreditTextView);
        twidCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleTwidTextView);
        walletCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleWalletTextView);
        payLaterCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitlePayLaterTextView);
        gPayCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleGPayTextView);
        payPalCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitlePayPalTextView);
        simplPayCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleSimplPayTextView);
        credPayCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleCredPayTextView);
        amazonCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleamazonTextView);
        phonePeCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitlephonepeTextView);
        lazyPayCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitlelazypayTextView);
        olaCouponTitleTextView = findViewById(R.id.couponCardDiffPaymentTitleolaTextView);

        couponCardSubTitleTextView = findViewById(R.id.couponCardSubTitleTextView);
        couponCardTitleTextView = findViewById(R.id.couponCardTitleTextView);
        actionBarDetailsLayout = findViewById(R.id.actionBarDetails);
        toolbarTitleLayout = findViewById(R.id.titleLayout1);
        trainToolBarLayout = findViewById(R.id.trainToolBarLayout);
        atmPinLayout = findViewById(R.id.atmPinLayout);
        otpLayout = findViewById(R.id.otpLayout);
        securedPasswordLayout = findViewById(R.id.securedPaswrdLayout);
        atmPinImageView = findViewById(R.id.atmPinLayoutImageView);
        twidIconImageView = findViewById(R.id.twidIconImageView);
        otpImageView = findViewById(R.id.otpLayoutImageView);
        securedPasswordImageView = findViewById(R.id.securedPaswrdLayoutImageView);
        debitWithPinCompleteLayout = findViewById(R.id.debitWithPinCompleteLayout);
        atmPinLayoutTextView = findViewById(R.id.atmPinLayoutTextView);
        securedPasswordLayoutTextView = findViewById(R.id.securedPaswrdLayoutTextView);
        paymentDetailsTitleLayout = findViewById(R.id.paymentDetailsTitleLayout);
        titleLayout = findViewById(R.id.titleLayout);
        timeForBusLayout = findViewById(R.id.timeForBusLayout);
        paymentDetailsTextView = findViewById(R.id.paymentDetailsTextview);
        levyFeeLayout = findViewById(R.id.levyFeeLayout);
        tollFeeLayout = findViewById(R.id.tollFeeLayout);
        serviceChargeLayout = findViewById(R.id.serviceChargeLayout);
        serviceTaxRtcLayout = findViewById(R.id.serviceTaxRTCLayout);
        mainLayout = findViewById(R.id.mainLayout);
        payNowButton = findViewById(R.id.payNowButton);
        debitPayNowButton = findViewById(R.id.debitPayNowButton);
        creditPayNowButton = findViewById(R.id.creditPayNowButton);
        netBankPayNowButton = findViewById(R.id.netBankPayNowButton);
        LinearLayout cashCardPayNowButton = findViewById(R.id.cashCardPayNowButton);
        LinearLayout walletPayNowButton = findViewById(R.id.walletPayNowButton);
        LinearLayout payLaterPayNowButton = findViewById(R.id.payLaterPayNowButton);
        addMoneyDetailedLayout = findViewById(R.id.addMoneyDetailedLayout);
        onwardReturnHeaderView = findViewById(R.id.onwardReturnHeaderView);
        scrollLayout = findViewById(R.id.scrollLayout);
        bottomSheet = findViewById(R.id.bottomSheet);
        // Views inside the bottom sheet are looked up through bottomSheet so the id resolves
        // within that subtree.
        bottomCardView = bottomSheet.findViewById(R.id.bottomCardView);
        payNowButtonForSelectedOffer = findViewById(R.id.payNowButtonForSelectedOffer);
        closeLayout = bottomSheet.findViewById(R.id.closeLayout);
        dimLayout = bottomSheet.findViewById(R.id.dimLayout);
        closeImageView = bottomSheet.findViewById(R.id.closeTextView);
        offerDetailLayout = bottomSheet.findViewById(R.id.offerDetailLayout);

        TextView bottomSheetNetPayableTextView = bottomSheet.findViewById(R.id.bottomSheetNetPayableTextView);
        bottomSheetNetPayableAmountTextView = bottomSheet.findViewById(R.id.bottomSheetNetPayableAmountTextView);
        debitNetPayableAmountTextView = bottomSheet.findViewById(R.id.debitbottomSheetNetPayableAmountTextView);
        savedCardNetPayableAmountTextView = bottomSheet.findViewById(R.id.savedCardbottomSheetNetPayableAmountTextView);
        netBankNetPayableAmountTextView = bottomSheet.findViewById(R.id.netBankBottomSheetNetPayableAmountTextView);
        upiNetPayableAmountTextView = bottomSheet.findViewById(R.id.upiBottomSheetNetPayableAmountTextView);
        cashCardNetPayableAmountTextView = bottomSheet.findViewById(R.id.cashCardBottomSheetNetPayableAmountTextView);
        walletNetPayableAmountTextView = bottomSheet.findViewById(R.id.walletBottomSheetNetPayableAmountTextView);
        payLaterNetPayableAmountTextView = bottomSheet.findViewById(R.id.payLaterBottomSheetNetPayableAmountTextView);
        gPayNetPayableAmountTextView = bottomSheet.findViewById(R.id.gPayBottomSheetNetPayableAmountTextView);
        debitWithPinNetPayableAmountTextView = bottomSheet.findViewById(R.id.debitWithPinBottomSheetNetPayableAmountTextView);
        simplNetPayableAmountTextView = bottomSheet.findViewById(R.id.simpleBottomSheetNetPayableAmountTextView);
        credPayNetPayableAmountTextView = bottomSheet.findViewById(R.id.credPayBottomSheetNetPayableAmountTextView);
        payPalNetPayableAmountTextView = bottomSheet.findViewById(R.id.payPalBottomSheetNetPayableAmountTextView);
        amazonNetPayableAmountTextView = bottomSheet.findViewById(R.id.amazonBottomSheetNetPayableAmountTextView);
        phonePeNetPayableAmountTextView = bottomSheet.findViewById(R.id.phonePayBottomSheetNetPayableAmountTextView);
        lazyPayNetPayableAmountTextView = bottomSheet.findViewById(R.id.lazyPayBottomSheetNetPayableAmountTextView);
        olaNetPayableAmountTextView = bottomSheet.findViewById(R.id.olaBottomSheetNetPayableAmountTextView);
        twidPayNetPayableAmountTextView = bottomSheet.findViewById(R.id.twidPayBottomSheetNetPayableAmountTextView);

        saveCardDetailLayout = findViewById(R.id.saveCardDetailLayout);
        saveDebitCardDetailLayout = findViewById(R.id.saveDebitCardDetailLayout);
        fastEasyCompleteLayout = findViewById(R.id.fastEasyCompleteLayout);
        TextView fastNetEasyWayTitleTextView = findViewById(R.id.fastNetEasyWayTitleTextView);
        fastEasyLayout = findViewById(R.id.fastEasyLayout);
        easyPaymentScrollView = findViewById(R.id.easyPaymentScrollView);
        offersHorizontalScrollView = findViewById(R.id.offersHorizontalListView);

        fastNetEasyWayTitleTextView.setTypeface(util.getSemiBoldTypeface());
        hireBusMainLayout = findViewById(R.id.hireBusMainLayout);
        paymentDetailsDynamicLayout = findViewById(R.id.paymentDetailsDynamic);
        sourceAddressTextView = findViewById(R.id.sourceAddressTextView);
        destinationAddressTextView = findViewById(R.id.destinationAddressTextView);
        totalDurationTextView = findViewById(R.id.totalDurationTextView);
        sourceDateTimeTextView = findViewById(R.id.sourceDateTimeTextView);
        stationTextView = findViewById(R.id.stationTextView);
        ExpansionLayout onwardOrReturnExpansionLayout = findViewById(R.id.onwardOrReturnExpansionLayout);
        busTravelTextView = findViewById(R.id.busTravelTextView);
        hireBusTypeTextView = findViewById(R.id.hireBusTypeTextView);
        seaterTextView = findViewById(R.id.seaterTextView);
        busStartsTextView = findViewById(R.id.busStartsTextView);
        distanceFromPickTextView = findViewById(R.id.distanceFromPickTextView);
        onwardOrReturnArrowImageView = findViewById(R.id.onwardOrReturnArrowImageView);
        boardingPointNameTextView = findViewById(R.id.boardingPointNameTextView);
        droppingPointNameTextView = findViewById(R.id.droppingPointNameTextView);
        boardingToDroppingTitleTextView = findViewById(R.id.bTodTitleTextView);
        boardingToDroppingTimeDistanceTextView = findViewById(R.id.bTodTimeDistanceTextView);
        droppingToBoardingTitleTextView = findViewById(R.id.dTobTitleTextView);
        droppingToBoardingTimeDistanceTextView = findViewById(R.id.dTobTimeDistanceTextView);
        depotToBoardingDistanceTextView = findViewById(R.id.depotToBoardPtDistanceTextView);
        droppingToDepotDistanceTextView = findViewById(R.id.droppingPtToDepotDistanceTextView);
        totalTimeDistanceTextView = findViewById(R.id.totalTimeDistanceTextView);
        amountUpdateTextView = findViewById(R.id.amtUpdateTextView);
        boardingToDroppingArrowImageView = findViewById(R.id.bTodArrowImage);

        droppingToBoardingLayout = findViewById(R.id.dTobLinearLayout);
        busMiddleTicketCropLayout = findViewById(R.id.busMiddleTicketCropLAyout);
        onwardLinearLayout = findViewById(R.id.onwardLinearLayout);
        returnLinearLayout = findViewById(R.id.returnLinearLayout);
        moreOffersDataLayout = findViewById(R.id.moreOffersDataLayout);
        couponAppliedStatusLayout = findViewById(R.id.couponAppliedStatusLayout);
        paymentCompleteDetailLayout = findViewById(R.id.paymentCompleteDetailLayout);
        sufficientWalletLayout = findViewById(R.id.sufficientWalletLayout);
        rescheduleBookingSufficientLayout = findViewById(R.id.rescheduleBookingSufficientLayout);
        journeyDetailLayout = findViewById(R.id.journeyDetailLayout);
        amazonSubTitleContentLayout = findViewById(R.id.subTitleContentAmazon);
        phonePeSubTitleContentLayout = findViewById(R.id.subTitleContentPhonepe);
        payPalSubTitleContentLayout = findViewById(R.id.subTitleContentPayPal);
        walletsSubTitleContentLayout = findViewById(R.id.subTitleContentWallets);
        netBankingSubTitleContentLayout = findViewById(R.id.subTitleContentNetbanking);
        creditDebitSubTitleContentLayout = findViewById(R.id.subTitleContentCreditDebit);
        upiSubTitleContentLayout = findViewById(R.id.subTitleContentUpi);
        payLaterSubTitleContentLayout = findViewById(R.id.subTitleContentPayLater);
        twidSubTitleContentLayout = findViewById(R.id.subTitleContentTwid);
        credSubTitleContentLayout = findViewById(R.id.subTitleContentCred);
        gPaySubTitleContentLayout = findViewById(R.id.subTitleContentGpay);
        simplSubTitleContentLayout = findViewById(R.id.subTitleContentSimpl);
        olaSubTitleContentLayout = findViewById(R.id.subTitleContentOla);
        lazyPaySubTitleContentLayout = findViewById(R.id.subTitleContentLazyPay);
        summaryContainerLayout = findViewById(R.id.layout4);

        sufficientWalletAmountTextView = findViewById(R.id.sufficientWalletAmountTextView);
        enjoyTripTextView = findViewById(R.id.enjoyTripTextView);
        fareTextView = findViewById(R.id.fareTextView);
        insuranceTextView = findViewById(R.id.insuranceTextView);
        TextView operatorDiscountTextView = findViewById(R.id.operatorDiscountTextView);
        otherDiscountsTextView = findViewById(R.id.otherDiscountsTextView);
        concessionDiscountTextView = findViewById(R.id.concessionDiscountTextView);
        abhicashWalletTitleTextView = findViewById(R.id.abhicashWallettitleTextView);
        walletAmountTextView = findViewById(R.id.walletAmountTextView);
        ticketFareTitleTextView = findViewById(R.id.ticketFareTitleTextView);
        totalFarePriceLayout = findViewById(R.id.totalFarePriceLayout);
        selectedOffersCardView = findViewById(R.id.selectedOffersCardView);
        operatorDiscountLayout = findViewById(R.id.operatorDiscountLayout);
        ticketFareTextView = findViewById(R.id.ticketFareTextView);
        serviceTaxTitleTextView = findViewById(R.id.serviceTaxTitleTextView);
        serviceTaxAmountTextView = findViewById(R.id.serviceTaxAmountTextView);
        netPayTextView = findViewById(R.id.netPayTextView);
        fastFilmTextView = findViewById(R.id.fastFilmTextView);
        ImageView backImageView = findViewById(R.id.backImageView);
        ImageView trainBackImageView = findViewById(R.id.treainBackImageView);

        fastFilmzLayout = findViewById(R.id.fastFilmzLayout);
        abhicashLayout = findViewById(R.id.abhicashLayout);
        abhicashInfoPopupLayout = findViewById(R.id.abhicashLayout_info_popup);
        RelativeLayout abhicashInfoLayout = findViewById(R.id.abhicashInfoLayout);
        RelativeLayout abhicashCheckedLayout = findViewById(R.id.abhicashCheckedLayout);
        useAbhicashSwitch = findViewById(R.id.useAbhicashSwitchBtn);
        abhicashAmountCardView = findViewById(R.id.abhicashAmountImageView1);
        abhicashAmountTextView = findViewById(R.id.abhicashAmountTextView);
        TextView useAbhicashTextView = findViewById(R.id.useAbhicashTextView);
        TextView useAbhicashNewTextView = findViewById(R.id.useAbhicashTextViewNew);
        netPayableTextView = findViewById(R.id.netPayableTextView);
        finalNetPayableAmountTextView = findViewById(R.id.finalNetPayableAmountTextView);
        mainAbhicashLayout = findViewById(R.id.mainAbhicashLayout);
        mainAbhicashAmountTextView = findViewById(R.id.mainAbhicashAmountTextView);
        TextView mainUseAbhicashTextView = findViewById(R.id.mainUseAbhicashTextView);

        ticketFareDetailTextView = findViewById(R.id.ticketFareDetailTextView);
        TextView ticketFareDetailTitleTextView = findViewById(R.id.ticketFareDetailTitleTextView);
        walletDeductionTextView = findViewById(R.id.walletDeductionTextView);
        abhicashAmountNewTextView = findViewById(R.id.abhicashAmountTextView_new);
        TextView walletDeductionTitleTextView = findViewById(R.id.walletDeductionTitleTextView);

        abhicashBalanceTextView = findViewById(R.id.abhicashBalanceTextView);
        TextView abhicashBalanceTitleTextView = findViewById(R.id.abhicashBalanceTitleTextView);
        cashBalanceTextView = findViewById(R.id.cashBalanceTextView);
        TextView yourAbhicashBalanceTitleTextView = findViewById(R.id.yourAbhicashBalanceTitleTextView);
        LinearLayout abhicashUserLayout = findViewById(R.id.abhicashUserLayout);
        netPayableLayout = findViewById(R.id.netpayableLayout);

        walletDetailLayout = findViewById(R.id.walletDetailLayout);
        payLaterDetailLayout = findViewById(R.id.payLaterDetailLayout);
        walletMainLayout = findViewById(R.id.walletMainLayout);
        payLaterMainLayout = findViewById(R.id.payLaterMainLayout);
        netBankPopularMainLayout = findViewById(R.id.netBankPopularMainLayout);
        walletLayout = findViewById(R.id.walletLayout);
        payLaterLayout = findViewById(R.id.payLaterLayout);
        creditDetailLayout = findViewById(R.id.creditDetailLayout);
        creditLayout = findViewById(R.id.creditLayout);
        debitDetailLayout = findViewById(R.id.debitDetailLayout);
        debitLayout = findViewById(R.id.debitLayout);

        selectBankTextView = findViewById(R.id.selectBankTextView);
        RelativeLayout selectNetBankingLayout = findViewById(R.id.selectNetBankingLayout);
        lazyPayTitleTextView = findViewById(R.id.lazyPayTitleTextView);
        lazyPaySubTitleTextView = findViewById(R.id.lazyPaySubTitleTextView);
        lazyPayLayout = findViewById(R.id.lazyPayLayout);
        lazyPayOfferTextView = findViewById(R.id.lazyPayOfferTextView);
        lazyPayOfferBadge = findViewById(R.id.lazyPayOfferBadge);
        lazyPayOfferTitleCompleteBadgeLayout = findViewById(R.id.lazyPayOfferTitleCompleteBadgeLayout);
        lazyPayOfferTitleBadgeLayout = findViewById(R.id.lazyPayOfferTitleBadgeLayout);
        lazyPayDetailLayout = findViewById(R.id.lazyPayDetailLayout);
        lazyPayDescCompleteLayout = findViewById(R.id.lazyPayDescCompleteLayout);
        lazyPayDescTitleTextView = findViewById(R.id.lazyPayDesc_TitleTextView);
        lazyPay2TextView = findViewById(R.id.lazyPay2TextView);

        LinearLayout lazyPayNowButton = findViewById(R.id.lazyPayNowButton);
        olaPostPaidOfferBadge = findViewById(R.id.olaPostPaidOfferBadge);
        olaPostPaidOfferTitleCompleteBadgeLayout = findViewById(R.id.olaPostPaidOfferTitleCompleteBadgeLayout);
        olaPostPaidOfferTitleBadgeLayout = findViewById(R.id.olaPostPaidOfferTitleBadgeLayout);
        olaPostPaidDescCompleteLayout = findViewById(R.id.olaPostPaidDescCompleteLayout);
        olaPostPaidDescTitleTextView = findViewById(R.id.olaPostPaidDesc_TitleTextView);
        olaPostPaid2TextView = findViewById(R.id.olaPostPaid2TextView);
        olaPostPaidOfferTextView = findViewById(R.id.olaPostPaidOfferTextView);

        olaPostPaid2TextView.setTypeface(util.getRegularFont());
        olaPostPaidOfferTextView.setTypeface(util.getRegularFont());

        amazonTextView = findViewById(R.id.amazonTextView);
        amazon2TextView = findViewById(R.id.amazon2TextView);
        amazonLayout = findViewById(R.id.amazonLayout);
        amazonPayOfferTextView = findViewById(R.id.amazonPayOfferTextView);
        amazonPayOfferBadge = findViewById(R.id.amazonPayOfferBadge);
        amazonPayOfferTitleCompleteBadgeLayout = findViewById(R.id.amazonPayOfferTitleCompleteBadgeLayout);
        amazonPayOfferTitleBadgeLayout = findViewById(R.id.amazonPayOfferTitleBadgeLayout);
        amazonDetailLayout = findViewById(R.id.amazonDetailLayout);
        amazonDescCompleteLayout = findViewById(R.id.amazonDescCompleteLayout);
        amazonDescTitleTextView = findViewById(R.id.amazonDesc_TitleTextView);
        LinearLayout amazonPayNowButton = findViewById(R.id.amazonPayNowButton);

        amazonTextView.setTypeface(util.getSemiBoldTypeface());
        amazonDescTitleTextView.setTypeface(util.getMediumTypeface());
        amountToBePaidNewTextView.setTypeface(util.getMediumTypeface());

        phonePeTextView = findViewById(R.id.phonePeTextView);
        phonePe2TextView = findViewById(R.id.phonePe2TextView);
        phonePeLayout = findViewById(R.id.phonePeLayout);
        phonePeOfferTextView = findViewById(R.id.phonePeOfferTextView);
        phonePeOfferBadge = findViewById(R.id.phonePeOfferBadge);
        phonePeOfferTitleCompleteBadgeLayout = findViewById(R.id.phonePeOfferTitleCompleteBadgeLayout);
        phonePeOfferTitleBadgeLayout = findViewById(R.id.phonePeOfferTitleBadgeLayout);
        phonePeDetailLayout = findViewById(R.id.phonePeDetailLayout);
        phonePeDescCompleteLayout = findViewById(R.id.phonePeDescCompleteLayout);
        phonePeDescTitleTextView = findViewById(R.id.phonePeDesc_TitleTextView);
        LinearLayout phonePePayNowButton = findViewById(R.id.phonePePayNowButton);

        phonePeTextView.setTypeface(util.getSemiBoldTypeface());
        phonePe2TextView.setTypeface(util.getRegularFont());
        phonePeDescTitleTextView.setTypeface(util.getMediumTypeface());

        twidTextView = findViewById(R.id.twidTextView);
        twidSubTextView = findViewById(R.id.twidSubTextView);
        twid2TextView = findViewById(R.id.twid2TextView);
        twidPointsLayout = findViewById(R.id.twidPointsLayout);
        twidPointsTextView = findViewById(R.id.twidPointsTextView);
        savedUpiTextView = findViewById(R.id.savedUpiTextView);
        twidPointsTitleTextView = findViewById(R.id.twidPointsTitleTextView);
        twidPointsImageView = findViewById(R.id.twidPointsImageView);
        journeyDateImageView = findViewById(R.id.jDateImage);
        twidOfferTextView = findViewById(R.id.twidOfferTextView);
        busTimerPaymentDetailsTextView = findViewById(R.id.busTimerPaymentDetailsTextview);
        verifyButton = findViewById(R.id.verifyButton);
        twidOfferBadge = findViewById(R.id.twidOfferBadge);
        twidPointsBadgeCompleteLayout = findViewById(R.id.twidPointsBadgeCompleteLayout);
        twidOfferTitleCompleteBadgeLayout = findViewById(R.id.twidOfferTitleCompleteBadgeLayout);
        twidOfferTitleBadgeLayout = findViewById(R.id.twidOfferTitleBadgeLayout);
        twidLayout = findViewById(R.id.twidLayout);
        twidDetailLayout = findViewById(R.id.twidDetailLayout);
        twidRewardsLayout = findViewById(R.id.twidRewardsLayout);
        twidPayNowButton = findViewById(R.id.twidPayNowButton);
        roundTripTtdFareLayout = findViewById(R.id.roundTripTTDFareLayout);
        twidButtonTextView = findViewById(R.id.twidButtonText);
        addNewUpiIdTextView = findViewById(R.id.addNewUPIIDTextView);
        ttdDarshanFareTextView = findViewById(R.id.ttdDarshanFareTextView);
        roundTripTtdFareTextView = findViewById(R.id.roundTripTTDFareTextView);

        twidTextView.setTypeface(util.getSemiBoldTypeface());
        twid2TextView.setTypeface(util.getRegularFont());

        gPayTitleTextView = findViewById(R.id.gPayTitleTextView);
        gPay2TitleTextView = findViewById(R.id.gPay2TitleTextView);
        gPayLayout = findViewById(R.id.gPayLayout);
        gPayOfferTextView = findViewById(R.id.gPayOfferTextView);
        gPayOfferBadge = findViewById(R.id.gPayOfferBadge);
        gPayOfferTitleCompleteBadgeLayout = findViewById(R.id.gPayOfferTitleCompleteBadgeLayout);
        gPayOfferTitleBadgeLayout = findViewById(R.id.gPayOfferTitleBadgeLayout);
        gPayDetailLayout = findViewById(R.id.gPayDetailLayout);
        gPayDescCompleteLayout = findViewById(R.id.gPayDescCompleteLayout);
        gPayDescTitleTextView = findViewById(R.id.gPayDesc_TitleTextView);
        LinearLayout gPayNowButton = findViewById(R.id.gPayNowButton);

        gPayTitleTextView.setTypeface(util.getSemiBoldTypeface());
        gPay2TitleTextView.setTypeface(util.getRegularFont());
        gPayDescTitleTextView.setTypeface(util.getMediumTypeface());

        payPalTextView = findViewById(R.id.payPalTextView);
        payPal2TextView = findViewById(R.id.payPal2TextView);
        payPalLayout = findViewById(R.id.payPalLayout);
        payPalOfferTextView = findViewById(R.id.payPalOfferTextView);
        payPalOfferBadge = findViewById(R.id.payPalOfferBadge);
        payPalOfferTitleCompleteBadgeLayout = findViewById(R.id.payPalOfferTitleCompleteBadgeLayout);
        payPalOfferTitleBadgeLayout = findViewById(R.id.payPalOfferTitleBadgeLayout);
        payPalDetailLayout = findViewById(R.id.payPalDetailLayout);
        payPalDescCompleteLayout = findViewById(R.id.payPalDescCompleteLayout);
        payPalDescTitleTextView = findViewById(R.id.payPalDesc_TitleTextView);
        LinearLayout payPalPayNowButton = findViewById(R.id.payPalPayNowButton);

        simplPayTextView = findViewById(R.id.simplPayTextView);
        credPayTextView = findViewById(R.id.credPayTextView);
        simplPay2TextView = findViewById(R.id.simplPay2TextView);
        credPay2TextView = findViewById(R.id.credPay2TextView);
        simplPayLayout = findViewById(R.id.simplPayLayout);
        credPayLayout = findViewById(R.id.credPayLayout);
        selectedPaymentOptionOfferLayout = findViewById(R.id.selectedPaymentOptionOfferLayout);
        otherPaymentOptionLayout = findViewById(R.id.otherPaymentOptionLayout);
        simplPayOfferTextView = findViewById(R.id.simplPayOfferTextView);
        credPayOfferTextView = findViewById(R.id.credPayOfferTextView);
        simplPayOfferBadge = findViewById(R.id.simplPayOfferBadge);
        credPayOfferBadge = findViewById(R.id.credPayOfferBadge);
        simplPayOfferTitleCompleteBadgeLayout = findViewById(R.id.simplPayOfferTitleCompleteBadgeLayout);
        credPayOfferTitleCompleteBadgeLayout = findViewById(R.id.credPayOfferTitleCompleteBadgeLayout);
        simplPayOfferTitleBadgeLayout = findViewById(R.id.simplPayOfferTitleBadgeLayout);
        credPayOfferTitleBadgeLayout = findViewById(R.id.credPayOfferTitleBadgeLayout);
        simplPayDetailLayout = findViewById(R.id.simplPayDetailLayout);
        credPayDetailLayout = findViewById(R.id.credPayDetailLayout);
        simplPayDescCompleteLayout = findViewById(R.id.simplPayDescCompleteLayout);
        credPayDescCompleteLayout = findViewById(R.id.credPayDescCompleteLayout);
        simplPayDescTitleTextView = findViewById(R.id.simplPayDesc_TitleTextView);
        credPayDescTitleTextView = findViewById(R.id.credPayDesc_TitleTextView);
        LinearLayout simplPayNowButton = findViewById(R.id.simplPayNowButton);
        LinearLayout credPayNowButton = findViewById(R.id.credPayNowButton);
        olaPostPaidNowButton = findViewById(R.id.olaPostPaidNowButton);
        ttdDarshanFareLayout = findViewById(R.id.ttdDarshanFareLayout);
        debitWithPinPopularMainLayout = findViewById(R.id.debitWithPinPopularMainLayout);
        debitWithPinDetailLayout = findViewById(R.id.debitWithPinDetailLayout);
        debitWithPinTypeLayout = findViewById(R.id.debitWithPinTypeLayout);
        debitWithPinType2Layout = findViewById(R.id.debitWithPinType2Layout);
        debitWithPinTextView = findViewById(R.id.debitWithPinTextView);
        debitWithPin2TextView = findViewById(R.id.debitWithPin2TextView);
        selectDebitWithPinTextView = findViewById(R.id.selectDebitWithPinTextView);
        debitWithPinLayout = findViewById(R.id.debitWithPinLayout);
        RelativeLayout selectDebitWithPinLayout = findViewById(R.id.selectdebitWithPinLayout);
        savedCardPayNowButton = findViewById(R.id.savedCardPayNowButton);
        creditCardWithPinCompleteLayout = findViewById(R.id.creditCardWithPinCompleteLayout);
        creditCardAtmPinLayout = findViewById(R.id.creditCardAtmPinLayout);
        creditCardAtmPinImageView = findViewById(R.id.creditCardAtmPinLayoutImageView);
        creditCardOtpImageView = findViewById(R.id.creditCardOtpLayoutImageView);
        creditCardSecuredPasswordImageView = findViewById(R.id.creditCardSecuredPaswrdLayoutImageView);
        selectedOfferPaymentImageView = findViewById(R.id.selectedOfferPaymentImageView);
        clearCouponCodeImageView = findViewById(R.id.clearCouponCodeImageView);
        creditCardOtpLayout = findViewById(R.id.creditCardOtpLayout);
        creditCardSecuredPasswordLayout = findViewById(R.id.creditCardSecuredPaswrdLayout);
        payTypeNameTextView = findViewById(R.id.payTypeName);
        payTypeTitleTextView = findViewById(R.id.payTypeTitle);

        phonePeView = findViewById(R.id.phonePeView);
        amazonView = findViewById(R.id.amazonView);
        lazyPayView = findViewById(R.id.lazyPayView);
        olaPostPaidView = findViewById(R.id.olaPostPaidView);

        payPalView = findViewById(R.id.payPalView);
        simplPayView = findViewById(R.id.simplPayView);
        credPayView = findViewById(R.id.credPayView);
        gPayView = findViewById(R.id.gPayView);
        abhiCashView = findViewById(R.id.abhiCashView);
        savedUpiView = findViewById(R.id.savedUpiView);

        netBankingLayout = findViewById(R.id.netBankingLayout);
        netBankTypeLayout = findViewById(R.id.netBankTypeLayout);
        netBankType2Layout = findViewById(R.id.netBankType2Layout);
        cashCardTypeLayout = findViewById(R.id.cashCardTypeLayout);
        cashCardType2Layout = findViewById(R.id.cashCardType2Layout);
        walletTypeLayout = findViewById(R.id.walletTypeLayout);
        payLaterTypeLayout = findViewById(R.id.payLaterTypeLayout);
        walletType2Layout = findViewById(R.id.walletType2Layout);
        payLaterType2Layout = findViewById(R.id.payLaterType2Layout);
        netBankingDetailLayout = findViewById(R.id.netBankingDetailLayout);
        cashCardLayout = findViewById(R.id.cashCardLayout);
        olaPostPaidLayout = findViewById(R.id.olaPostPaidLayout);
        cashCardDetailLayout = findViewById(R.id.cashCardDetailLayout);
        olaPostPaidDetailLayout = findViewById(R.id.olaPostPaidDetailLayout);
        cashCardMainLayout = findViewById(R.id.cashCardMainLayout);
        TextView paymentTitleTextView = findViewById(R.id.paymentTitleTextView);
        creditTextView = findViewById(R.id.creditTextView);
        creditSubTextView = findViewById(R.id.creditSubTextView);
        debitSubTextView = findViewById(R.id.deditSubTextView);
        olaPostPaidSubTitleTextView = findViewById(R.id.olaPostPaidSubTitleTextView);
        lazyPayTitleSubTextView = findViewById(R.id.lazyPayTitleSubTextView);
        cashCardSubTextView = findViewById(R.id.cashCardSubTextView);
        upiSubTextView = findViewById(R.id.upiSubTextView);
        gPaySubTextView = findViewById(R.id.gPaySubTextView);
        payPalSubTextView = findViewById(R.id.payPalSubTextView);
        simplPaySubTextView = findViewById(R.id.simplPaySubTextView);
        credPaySubTextView = findViewById(R.id.credPaySubTextView);
        phonePeSubTextView = findViewById(R.id.phonePeSubTextView);
        amazonSubTextView = findViewById(R.id.amazonSubTextView);
        walletSubTextView = findViewById(R.id.walletSubTextView);
        payLaterSubTextView = findViewById(R.id.payLaterSubTextView);
        netBankingSubTextView = findViewById(R.id.netBankingSubTextView);
        credit2TextView = findViewById(R.id.credit2TextView);
        debit2TextView = findViewById(R.id.debit2TextView);
        appliedCouponTextView = findViewById(R.id.aapliedCouponTextView);

        debitTextView = findViewById(R.id.debitTextView);
        netBankingTextView = findViewById(R.id.netBankingTextView);
        olaPostPaidTitleTextView = findViewById(R.id.olaPostPaidTitleTextView);
        netBanking2TextView = findViewById(R.id.netbanking2TextView);
        cashCardTextView = findViewById(R.id.cashCardTextView);
        cashCard2TextView = findViewById(R.id.cashCard2TextView);
        walletTitleTextView = findViewById(R.id.walletTitleTextView);
        payLaterTitleTextView = findViewById(R.id.payLaterTitleTextView);
        walletTitle2TextView = findViewById(R.id.walletTitle2TextView);
        payLaterTitle2TextView = findViewById(R.id.payLaterTitle2TextView);
        creditTypeLayout = findViewById(R.id.creditTypeLayout);
        creditMoreImageView = findViewById(R.id.creditMoreImageView);
        creditTypeMainLayout = bottomSheet.findViewById(R.id.creditTypeMainLayout);
        creditType2Layout = bottomSheet.findViewById(R.id.creditType2Layout);
        debitTypeMore2Layout = bottomSheet.findViewById(R.id.debitTypemore2Layout);
        creditTypeMore2Layout = bottomSheet.findViewById(R.id.creditTypemore2Layout);
        creditMore2ImageView = bottomSheet.findViewById(R.id.creditMore2ImageView);

        activeCreditTypeImageView = bottomSheet.findViewById(R.id.activeCreditTypeImageView);
        activeDebitTypeImageView = bottomSheet.findViewById(R.id.activeDebitTypeImageView);
        creditCardNoEditText = bottomSheet.findViewById(R.id.creditCardNoEditText);
        creditCardNameEditText = bottomSheet.findViewById(R.id.creditCardNameEditText);
        creditCvvEditText = bottomSheet.findViewById(R.id.creditCVVEditText);
        creditExpiryMonthEditText = bottomSheet.findViewById(R.id.creditExpiryMonthEditText);
        creditExpiryYearEditText = bottomSheet.findViewById(R.id.creditExpiryYearEditText);
        LinearLayout saveCreditCardLayout = bottomSheet.findViewById(R.id.saveCreditCardLayout);
        saveCreditCardImageView = bottomSheet.findViewById(R.id.saveCreditCardImageView);
        TextView saveCreditCardTextView = bottomSheet.findViewById(R.id.saveCreditCardTextView);
        creditExpiryNewEditText = bottomSheet.findViewById(R.id.creditExpiryNewEditText);
        debitTypeLayout = findViewById(R.id.debitTypeLayout);
        debitTypeMainLayout = bottomSheet.findViewById(R.id.debitTypeMainLayout);
        debitType2Layout = findViewById(R.id.debitType2Layout);
        debitMoreImageView = findViewById(R.id.debitMoreImageView);
        debitMore2ImageView = findViewById(R.id.debitMore2ImageView);
        debitCardNoEditText = findViewById(R.id.debitCardNoEditText);
        debitCardNameEditText = findViewById(R.id.debitCardNameEditText);
        debitCvvEditText = findViewById(R.id.debitCVVEditText);
        debitExpiryMonthEditText = findViewById(R.id.debitExpiryMonthEditText);
        debitExpiryYearEditText = bottomSheet.findViewById(R.id.debitExpiryYearEditText);
        LinearLayout saveDebitCardLayout = bottomSheet.findViewById(R.id.saveDebitCardLayout);
        saveDebitCardImageView = bottomSheet.findViewById(R.id.saveDebitCardImageView);
        TextView saveDebitCardTextView = bottomSheet.findViewById(R.id.saveDebitCardTextView);
        debitExpiryNewEditText = bottomSheet.findViewById(R.id.debitExpiryNewEditText);

        lazyPayTitleTextView.setTypeface(util.getSemiBoldTypeface());
        lazyPay2TextView.setTypeface(util.getMediumTypeface());
        lazyPayOfferTextView.setTypeface(util.getRegularFont());

        LinearLayout onwardDateLayout = findViewById(R.id.onwardDateLayout);
        TextView onwardTitleTextView = findViewById(R.id.onwardTitleTextView);
        TextView journeyHeaderDateTextView = findViewById(R.id.jHeaderDateTextView);
        LinearLayout returnDateLayout = findViewById(R.id.returnDateLayout);
        TextView returnTitleTextView = findViewById(R.id.returnTitleTextView);
        TextView returnDateTextView = findViewById(R.id.rDateTextView);
        LinearLayout seatsLayout = findViewById(R.id.seatsLayout);
        TextView seatNosTitleTextView = findViewById(R.id.seatNosTitleTextView);
        TextView seatSizeTextView = findViewById(R.id.seatSizeTextView);
        fareTextView = findViewById(R.id.fareTextView);
        detailMainLayout = findViewById(R.id.detailMainLayout);
        TextView detailsHeaderTextView = findViewById(R.id.detailsHeaderTextView);
        downArrowImageView = findViewById(R.id.downArrowImageView);
        expandIconImageView = findViewById(R.id.expandIcon);
        busTimerImageView = findViewById(R.id.timerImageViewForBus);
        offersStatusIcon = findViewById(R.id.offersStatusIcon);
        sourceDestinationImageView = findViewById(R.id.sourceDestinationImageview);
        dropdownPayOptionsIcon = findViewById(R.id.dropdownPayOptionsIcon);
        onwardReturnIcon = findViewById(R.id.onwardReturnIcon);
        onwardReturnNewIcon = findViewById(R.id.onwardReturnNewIcon);
        onwardReturnNewIcon = findViewById(R.id.onwardReturnNewIcon);

        sourceBusNewTextView = findViewById(R.id.sourceBusNewTextView);
        couponCodeStatusTextView = findViewById(R.id.couponCodeStatusText);
        couponCodeNewStatusTextView = findViewById(R.id.couponCodeNewStatusText);
        couponCodeStatusFailTextView = findViewById(R.id.couponCodeStatusTextFail);
        applyCouponCodeTextView = findViewById(R.id.applyCouponCodeTextView);
        errorApplyCouponCodeTextView = findViewById(R.id.errorApplyCouponCodeTextView);
        onwardTabTextView = findViewById(R.id.onwardTextView);
        returnTabTextView = findViewById(R.id.returnTextView);
        insuranceLayout = findViewById(R.id.insuranceLayout);
        discountsLayout = findViewById(R.id.discountsLayout);
        concessionDiscountLayout = findViewById(R.id.concessionDiscountLayout);
        walletAmountLayoutInBus = findViewById(R.id.walletAmountLayoutInBus);
        gstLayout = findViewById(R.id.GSTLayout);
        onwardJourneyDetailLayout = findViewById(R.id.onwardJourneyDetailLayout);
        TextView onwardDetailsTitleTextView = findViewById(R.id.onwardDetailsTitle);
        timeTextView = findViewById(R.id.timeTextView);
        TextView timeTitleTextView = findViewById(R.id.timeTitleTextView);
        TextView travelsTitleTextView = findViewById(R.id.travelsTitleTextView);
        travelsTextView = findViewById(R.id.travelsTextView);
        TextView busTypeTitleTextView = findViewById(R.id.busTypeTitleTextView);
        busTypeTextView = findViewById(R.id.busTypeTextView);
        TextView boardingTitleTextView = findViewById(R.id.boardingTitleTextView);
        boardingPointTextView = findViewById(R.id.boardingPointTextView);
        TextView droppingTitleTextView = findViewById(R.id.droppingTitleTextView);
        droppingPointTextView = findViewById(R.id.droppingPointTextView);
        droppingPointLayout = findViewById(R.id.droppingPointLayout);
        TextView seatSelectionTitleTextView = findViewById(R.id.seatSelectionTitleTextView);
        seatSelectionTextView = findViewById(R.id.seatSelectionTextView);
        returnJourneyDetailLayout = findViewById(R.id.returnJourneyDetailLayout);
        TextView returnDetailsTitleTextView = findViewById(R.id.returnDetailsTitle);
        TextView returnTimeTitleTextView = findViewById(R.id.returnTimeTitleTextView);
        returnTimeTextView = findViewById(R.id.returnTimeTextView);
        TextView returnTravelsTitleTextView = findViewById(R.id.returnTravelsTitleTextView);
        returnTravelsTextView = findViewById(R.id.returnTravelsTextView);
        TextView returnBusTypeTitleTextView = findViewById(R.id.returnBusTypeTitleTextView);
        returnBusTypeTextView = findViewById(R.id.returnBustypeTextView);
        TextView returnBoardingTitleTextView = findViewById(R.id.returnBoardingTitleTextView);
        returnBoardingTextView = findViewById(R.id.returnBoardingTextView);
        TextView returnDroppingTitleTextView = findViewById(R.id.returnDroppingTitleTextView);
        returnDroppingTextView = findViewById(R.id.returnDroppingTextView);
        returnDroppingPointLayout = findViewById(R.id.returnDroppingPointLayout);
        TextView returnSeatsTitleTextView = findViewById(R.id.returnSeatsTitleTextView);
        returnSeatsTextView = findViewById(R.id.returnSeatsTextView);
        TextView destinationTextView = findViewById(R.id.destinationTextView);
        TextView sourceTextView = findViewById(R.id.sourceTextView);
        sourceDestinationArrowImageView = findViewById(R.id.sourceDestinationArrow);
        seatOnwardTitleTextView = findViewById(R.id.seatOnwardTitleTextView);
        darshanSlotTimeTextView = findViewById(R.id.darshanSlotTimeTextView);
        childMsgTextView = findViewById(R.id.childMsgTextView);
        roundTripDataTtdTextView = findViewById(R.id.roundTripDataTTDTextView);
        boardingOfTtdDownsideTextView = findViewById(R.id.boardingOfTTDDownsideTextView);
        boardingOfTtdUpsideTextView = findViewById(R.id.boardingOfTTDUpsideTextView);
        passValidityDownSideTimeTextView = findViewById(R.id.passValidityDownSideTimeTextView);
        passValidityUpSideTimeTextView = findViewById(R.id.passValidityUpSideTimeTextView);

        hotelUseAbhiCashTextView = findViewById(R.id.useAbhiCashTextView);
        hotelNameTextView = findViewById(R.id.hotelNameTextView);
        checkInTextView = findViewById(R.id.checkInTextView);
        checkOutTextView = findViewById(R.id.checkOutTextView);
        guestsAndRoomTextView = findViewById(R.id.guestsAndRoomTextView);
        roomTypeTextView = findViewById(R.id.roomTypeTextView);
        totalTariffTextView = findViewById(R.id.totalTariffTextView);
        discountTextView = findViewById(R.id.discountTextView);
        gstTextView = findViewById(R.id.GSTTextView);
        hotelNetPayableTextView = findViewById(R.id.hotelNetPayableTextView);
        passengerFareTextView = findViewById(R.id.fareTextViewPassenger);
        hotelAddressTextView = findViewById(R.id.hotelAddressTextView);
        checkinSubTextView = findViewById(R.id.checkinSubTextview);
        checkinTimeSubTextView = findViewById(R.id.checkinTimeSubTextview);
        checkoutSubTextView = findViewById(R.id.checkoutSubTextview);
        checkoutTimeSubTextView = findViewById(R.id.checkoutTimeSubTextview);

        hotelTicketLayout = findViewById(R.id.hotelTicketLayout);
        hotelDetailLayout = findViewById(R.id.hotelDetailLayout);
        hotelCompleteLayout = findViewById(R.id.hotelCompleteLayout);
        discountLayout = findViewById(R.id.discountLayout);
        useAbhicashLayout = findViewById(R.id.useAbhicashLayout);
        hotelDownArrowImageView = findViewById(R.id.hotelDownArrowImageView);
        locationImageView = findViewById(R.id.locationImageView);
        trainDetailLayout = findViewById(R.id.trainDetailLayout);
        taxFareNewUserLayout = findViewById(R.id.taxFareNewUserLayout);
        trainNetPayableLayout = findViewById(R.id.trainNetPayableLayout);
        trainExpandedLayout = findViewById(R.id.trainExpandedLayout);
        trainPassengersLayout = findViewById(R.id.trainPassengersLayout);
        netPayableExpandedLayout = findViewById(R.id.netPayableExpandedLayout);
        topOfferEditTextLayout = findViewById(R.id.topOfferEditTextLayout);
        spaceOfferLayout = findViewById(R.id.spaceOfferLayout);
        payWithSavedUpiLayout = findViewById(R.id.payWithSavedUpiLAyout);
        enterUpiLayout = findViewById(R.id.enterUPILAyout);
        trainDetailMainLayout = findViewById(R.id.trainDetailMainLayout);
        trainFareTextView = findViewById(R.id.trainFareTextView);
        trainNetPayableTextView = findViewById(R.id.trainNetPayableTextView);
        trainNameTextView = findViewById(R.id.trainNameTextView);
        trainTimerPaymentDetailsTextView = findViewById(R.id.trainTimerPaymentDetailsTextview);
        trainJourneyDepartureDateTextView = findViewById(R.id.trainJourneyDepartureDateTextView);
        trainJourneyArrivalDateTextView = findViewById(R.id.trainJourneyArrivalDateTextView);
        trainTypeTextView = findViewById(R.id.trainTypeTextView);
        trainTypeAvailableTextView = findViewById(R.id.trainTypeAvailableTextView);
        trainBoardingPointTextView = findViewById(R.id.trainBoardingPointTextView);
        trainQuotaTextView = findViewById(R.id.trainQuotaTextView);

        trainNetPayableDownArrowImageView = findViewById(R.id.trainNetPayableDownArrowImageView);
        trainDownArrowImageView = findViewById(R.id.trainDownArrowImageView);
        primaryCardBusLayout = findViewById(R.id.primaryCardBusLayout);
        oldTripDataLayout = findViewById(R.id.smallLayoutOldTripData);
        newTripDataLayout = findViewById(R.id.smallLayoutNewTripData);
        returnDatesLayout = findViewById(R.id.returnDatesLayout);
        travellersCountTextView = findViewById(R.id.travellersCountTextView);
        journeyDayTextView = findViewById(R.id.journeyDayTextView);
        returnDayTextView = findViewById(R.id.returnDayTextView);
        returnJourneyDayTextView = findViewById(R.id.rjourneyDayTextView);
        busPartnersTextView = findViewById(R.id.busPartnersCTextView);

        upiPayNowCardView = findViewById(R.id.upiPayNowCardView);
        offersCardView = findViewById(R.id.offersCardView);
        expandedTicketLayout = findViewById(R.id.expandedTicketLayout);
        bottomTotalFareLayout = findViewById(R.id.bottomTotalareLayout);
        amountToBePaidNewLayout = findViewById(R.id.amountToBePaidNewLayout);
        amountToBeTextView = findViewById(R.id.amountToBeText);
        amountToBePaidTitleTextView = findViewById(R.id.amountToBePaidTitleText);
        toBePaidLayout = findViewById(R.id.toBePaidLayout);
        amountToBePaidNewUserLayout = findViewById(R.id.amountToBePaidNewUserLayout);
        onwardAndReturnSwitchLayout = findViewById(R.id.onwardAndReturnSwitchLayout);

        sourceBusTextView = findViewById(R.id.sourceBusTextView);
        sourceBusNewTextView = findViewById(R.id.sourceBusNewTextView);
        discountTitleNewTextView = findViewById(R.id.discountTitleNewTextView);
        sourceFailureTextView = findViewById(R.id.sourcetextviewFailure);
        couponNotApplicableTextView = findViewById(R.id.couponWontApplicableTextView);
        offerTextInSelectedOfferTextView = findViewById(R.id.offerTextInSelectedOfferObject);
        serviceNoFailureTextView = findViewById(R.id.serviceNoTextViewFailure);
        destinationFailureTextView = findViewById(R.id.destinationTextViewFailure);
        destinationBusTextView = findViewById(R.id.destinationBusTextView);
        destinationNewBusTextView = findViewById(R.id.destinationNewBusTextView);
        destinationNewBusTextView = findViewById(R.id.destinationNewBusTextView);

        totalFareNewTextView = findViewById(R.id.totalFareNewTextView);
        boardingTimeNewTextView = findViewById(R.id.boardingTimeNewTextView);
        departureDateNewTextView = findViewById(R.id.departureDateNewTextView);

        totalFareTextView = findViewById(R.id.totalFareTextView);
        fetchAnimationView = findViewById(R.id.fetchTextView);
        fetchNewUserAnimationView = findViewById(R.id.fetchNewUserTextView);
        fetchAbhiCashAnimationView = findViewById(R.id.fetchAbhiCashTextView);
        totalFareTextViewNewUser = findViewById(R.id.totalFareTextViewNewUser);
        assuredFcAmountTextView = findViewById(R.id.assuredFCAmountTextView);
        boardingTimeTextView = findViewById(R.id.boardingTimeTextView);
        departureDateTextView = findViewById(R.id.departureDateTextView);
        departureDateNewTextView = findViewById(R.id.departureDateNewTextView);
        journeyDateTextView = findViewById(R.id.journeyDateTextView);
        droppingTimeTextView = findViewById(R.id.droppingTimeTextView);
        operatorTextView = findViewById(R.id.operatorTextView);
        seatsTextView = findViewById(R.id.seatsTextView);
        boardingPointBusTextView = findViewById(R.id.boardingPntTextView);
        boardingLandMarkTextView = findViewById(R.id.boardingLandMarkTextView);
        droppingLandMarkTextView = findViewById(R.id.droppingingLandMarkTextView);
        boardingLandMarkDetailLayout = findViewById(R.id.boardingLandMarkDetail);
        droppingLandmarkDetailLayout = findViewById(R.id.droppingLandmarkDetail);

        droppingPointBusTextView = findViewById(R.id.droppingPointBusTextView);
        busType1TextView = findViewById(R.id.busType1TextView);
        totalFareAmountTextView = findViewById(R.id.totalFareAmountTextView);
        passengerConfirmLayout = findViewById(R.id.passengerConfirmLayout);
        ttdDescriptionLayout = findViewById(R.id.ttdDescriptionLayout);

        fetchAnimationView.setAnimation(R.raw.fetch_lottie);
        fetchNewUserAnimationView.setAnimation(R.raw.fetch_lottie);
        fetchAbhiCashAnimationView.setAnimation(R.raw.fetch_lottie);

        payPalTextView.setTypeface(util.getSemiBoldTypeface());
        onwardTitleTextView.setTypeface(util.getMediumTypeface());
        journeyHeaderDateTextView.setTypeface(util.getMediumTypeface());
        returnTitleTextView.setTypeface(util.getMediumTypeface());
        returnDateTextView.setTypeface(util.getMediumTypeface());
        seatNosTitleTextView.setTypeface(util.getMediumTypeface());
        seatSizeTextView.setTypeface(util.getMediumTypeface());
        detailsHeaderTextView.setTypeface(util.getMediumTypeface());
        fareTextView.setTypeface(util.getMediumTypeface());
        onwardDetailsTitleTextView.setTypeface(util.getMediumTypeface());

        timeTextView.setTypeface(util.getRegularFont());
        timeTitleTextView.setTypeface(util.getRegularFont());
        travelsTitleTextView.setTypeface(util.getRegularFont());
        travelsTextView.setTypeface(util.getRegularFont());
        busTypeTitleTextView.setTypeface(util.getRegularFont());
        busTypeTextView.setTypeface(util.getRegularFont());
        boardingTitleTextView.setTypeface(util.getRegularFont());
        boardingPointTextView.setTypeface(util.getRegularFont());
        droppingTitleTextView.setTypeface(util.getRegularFont());
        droppingPointTextView.setTypeface(util.getRegularFont());
        seatSelectionTitleTextView.setTypeface(util.getRegularFont());
        seatSelectionTextView.setTypeface(util.getRegularFont());
        returnDetailsTitleTextView.setTypeface(util.getMediumTypeface());
        returnTimeTitleTextView.setTypeface(util.getRegularFont());
        returnTimeTextView.setTypeface(util.getRegularFont());
        returnTravelsTitleTextView.setTypeface(util.getRegularFont());
        returnTravelsTextView.setTypeface(util.getRegularFont());
        returnBusTypeTitleTextView.setTypeface(util.getRegularFont());
        returnBusTypeTextView.setTypeface(util.getRegularFont());
        returnBoardingTitleTextView.setTypeface(util.getRegularFont());
        returnBoardingTextView.setTypeface(util.getRegularFont());
        returnDroppingTitleTextView.setTypeface(util.getRegularFont());
        returnDroppingTextView.setTypeface(util.getRegularFont());
        returnSeatsTitleTextView.setTypeface(util.getRegularFont());
        returnSeatsTextView.setTypeface(util.getRegularFont());
        saveDebitCardTextView.setTypeface(util.getRegularFont());
        saveCreditCardTextView.setTypeface(util.getRegularFont());

        // If the compat lookup throws, the same drawable is loaded through Resources.getDrawable
        // instead. The same pair is set again later in onCreate.
        try {
            saveDebitCardImageView.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            saveCreditCardImageView.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        } catch (Exception e) {
            saveDebitCardImageView.setImageDrawable(getResources().getDrawable(2131231729));
            saveCreditCardImageView.setImageDrawable(getResources().getDrawable(2131231729));
        }

        netBankMoreImageView = findViewById(R.id.netBankMoreImageView);
        netBankMore2ImageView = findViewById(R.id.netBankMore2ImageView);
        cashCardMoreImageView = findViewById(R.id.cashCardMoreImageView);
        cashCardMore2ImageView = findViewById(R.id.cashCardMore2ImageView);
        walletMoreImageView = findViewById(R.id.walletMoreImageView);
        payLaterMoreImageView = findViewById(R.id.payLaterMoreImageView);
        walletMore2ImageView = findViewById(R.id.walletMore2ImageView);
        payLaterMore2ImageView = findViewById(R.id.payLaterMore2ImageView);

        upiPayNowButton = findViewById(R.id.upiPayNowButton);
        offersCompleteDetailSectionLayout = findViewById(R.id.offersCompleteDetailSectionLayout);
        upiEditText = findViewById(R.id.upiEditText);
        couponCodeEditText = findViewById(R.id.couponCodeEditText);
        couponCodeEditText.setHintTextColor(Color.parseColor("#B0B0B0"));
        upiDetailLayout = findViewById(R.id.upiDetailLayout);
        upiLayout = findViewById(R.id.upiLayout);
        upiOfferTextView = findViewById(R.id.upiOfferTextView);
        upiOfferBadge = findViewById(R.id.upiOfferBadge);
        upiOfferTitleCompleteBadgeLayout = findViewById(R.id.upiOfferTitleCompleteBadgeLayout);
        upiOfferTitleBadgeLayout = findViewById(R.id.upiOfferTitleBadgeLayout);
        upiDescCompleteLayout = findViewById(R.id.upiDescCompleteLayout);
        upiTextView = findViewById(R.id.upiTextView);
        upiDescTitleTextView = findViewById(R.id.upiDesc_TitleTextView);
        upi2TextView = findViewById(R.id.upi2TextView);

        levyFeeTitleTextView = findViewById(R.id.levyFeeTitleTextView);
        levyFeeAmountTextView = findViewById(R.id.levyFeeAmountTextView);
        serviceTaxRtcTitleTextView = findViewById(R.id.serviceTaxRTCTitleTextView);
        serviceTaxRtcTextView = findViewById(R.id.serviceTaxRTCTextView);
        tollFeeAmountTextView = findViewById(R.id.tollFeeAmountTextView);
        tollFeeTitleTextView = findViewById(R.id.tollFeeTitleTextView);
        serviceChargeTitleTextView = findViewById(R.id.serviceChargeTitleTextView);
        serviceChargeAmountTextView = findViewById(R.id.serviceChargeAmountTextView);
        // Optional rows and per-option views start hidden. Later code shows them only when the
        // data for them is present.
        returnDateLayout.setVisibility(View.GONE);
        returnJourneyDetailLayout.setVisibility(View.GONE);
        levyFeeLayout.setVisibility(View.GONE);
        tollFeeLayout.setVisibility(View.GONE);
        serviceChargeLayout.setVisibility(View.GONE);
        serviceTaxRtcLayout.setVisibility(View.GONE);
        creditMoreImageView.setVisibility(View.GONE);
        creditMore2ImageView.setVisibility(View.GONE);
        debitMoreImageView.setVisibility(View.GONE);
        debitMore2ImageView.setVisibility(View.GONE);
        netBankMoreImageView.setVisibility(View.GONE);
        netBankMore2ImageView.setVisibility(View.GONE);
        discountTitleNewTextView.setVisibility(View.GONE);
        cashCardMoreImageView.setVisibility(View.GONE);
        cashCardMore2ImageView.setVisibility(View.GONE);
        walletMoreImageView.setVisibility(View.GONE);
        payLaterMoreImageView.setVisibility(View.GONE);
        walletMore2ImageView.setVisibility(View.GONE);
        payLaterMore2ImageView.setVisibility(View.GONE);
        selectedOffersCardView.setVisibility(View.GONE);
        couponCodeNewStatusTextView.setVisibility(View.GONE);
        activeCreditTypeImageView.setVisibility(View.GONE);
        activeDebitTypeImageView.setVisibility(View.GONE);
        debitTypeMore2Layout.setVisibility(View.GONE);
        creditTypeMore2Layout.setVisibility(View.GONE);
        selectedPaymentOptionOfferLayout.setVisibility(View.GONE);
        otherPaymentOptionLayout.setVisibility(View.GONE);
        upiEditText.setTypeface(util.getRegularFont());
        upiTextView.setTypeface(util.getSemiBoldTypeface());
        lazyPayLayout.setVisibility(View.GONE);
        phonePeLayout.setVisibility(View.GONE);
        amazonLayout.setVisibility(View.GONE);
        twidLayout.setVisibility(View.GONE);
        twidPointsLayout.setVisibility(View.GONE);
        twidOfferTitleCompleteBadgeLayout.setVisibility(View.GONE);
        twidPointsBadgeCompleteLayout.setVisibility(View.GONE);
        olaPostPaidOfferTitleCompleteBadgeLayout.setVisibility(View.GONE);
        lazyPayOfferTitleCompleteBadgeLayout.setVisibility(View.GONE);
        lazyPayOfferBadge.setColorCode(getResources().getColor(R.color.facebook_color));
        olaPostPaidOfferBadge.setColorCode(getResources().getColor(R.color.facebook_color));
        twidOfferBadge.setColorCode(getResources().getColor(R.color.facebook_color));
        upiDescCompleteLayout.setVisibility(View.GONE);
        upiDescTitleTextView.setVisibility(View.GONE);
        offersCompleteDetailSectionLayout.removeAllViews();
        offersCompleteDetailSectionLayout.setVisibility(View.GONE);
        // The coupon field starts editable with a grey Apply, matching the empty-text state of the
        // coupon watcher.
        couponCodeEditText.setFocusable(true);
        couponCodeEditText.setClickable(true);
        couponCodeEditText.setCursorVisible(true);
        couponCodeEditText.setFocusableInTouchMode(true);
        applyCouponCodeTextView.setText(getString(R.string.apply_caps));
        applyCouponCodeTextView.setVisibility(View.VISIBLE);
        applyCouponCodeTextView.setTextColor(getResources().getColor(R.color.assured_per_pax_text_color));
        abhiCashRedeemTextView = findViewById(R.id.abhiCashReddemTextview);
        abhicashOfferPercentLayout = findViewById(R.id.abhicashOfferPercentLayout);
        freeCancellationLayout = findViewById(R.id.freeCancellationLayout);
        assuredCancellationLayout = findViewById(R.id.assuredCancellationLayout);

        primeMembershipLayout = findViewById(R.id.primeMembershipLayout);
        hotelPrimeMembershipLayout = findViewById(R.id.hotelPrimeMemeberShipLayout);
        freeCancellationTextView = findViewById(R.id.freeCancellationTextView);
        assuredCancellationTextView = findViewById(R.id.assuredCancellationTextView);
        primeTextView = findViewById(R.id.primeTextView);
        hotelPrimeFareTextView = findViewById(R.id.hotelPrimeFareTextView);
        insuranceSubTextViewLayout = findViewById(R.id.insuranceSubTextViewLayout);
        timerBgLayout = findViewById(R.id.timerBgLayout);
        couponBorderLayout = findViewById(R.id.couponBorderLayout);
        insuranceSubTextView = findViewById(R.id.insuranceSubTextView);
        offerSubHeadingTextView = findViewById(R.id.offerSubHeadingText);

        sufficientWalletAmountTextView.setTypeface(util.getMediumTypeface());
        enjoyTripTextView.setTypeface(util.getMediumTypeface());
        yourAbhicashBalanceTitleTextView.setTypeface(util.getRegularFont());
        cashBalanceTextView.setTypeface(util.getRegularFont());
        bottomSheetNetPayableTextView.setTypeface(util.getMediumTypeface());
        insuranceTextView.setTypeface(util.getRegularFont());
        freeCancellationTextView.setTypeface(util.getRegularFont());
        assuredCancellationTextView.setTypeface(util.getRegularFont());
        fastFilmTextView.setTypeface(util.getRegularFont());
        fastFilmTextView.setTypeface(util.getRegularFont());
        otherDiscountsTextView.setTypeface(util.getRegularFont());
        concessionDiscountTextView.setTypeface(util.getRegularFont());
        Typeface regularTypeface = util.getRegularFont();
        operatorDiscountTextView.setTypeface(regularTypeface);
        walletAmountTextView.setTypeface(util.getRegularFont());
        serviceTaxAmountTextView.setTypeface(util.getRegularFont());
        ticketFareTextView.setTypeface(util.getRegularFont());
        netPayTextView.setTypeface(util.getRegularFont());
        tollFeeAmountTextView.setTypeface(util.getRegularFont());
        levyFeeAmountTextView.setTypeface(util.getRegularFont());
        serviceTaxRtcTextView.setTypeface(util.getRegularFont());
        serviceChargeAmountTextView.setTypeface(util.getRegularFont());

        abhicashAmountTextView.setTypeface(util.getMediumTypeface());
        abhicashAmountNewTextView.setTypeface(util.getMediumTypeface());
        useAbhicashTextView.setTypeface(util.getMediumTypeface());
        useAbhicashNewTextView.setTypeface(util.getMediumTypeface());
        mainAbhicashAmountTextView.setTypeface(util.getMediumTypeface());
        mainUseAbhicashTextView.setTypeface(util.getMediumTypeface());
        netPayableTextView.setTypeface(util.getMediumTypeface());
        finalNetPayableAmountTextView.setTypeface(util.getMediumTypeface());
        ticketFareDetailTextView.setTypeface(util.getRegularFont());
        ticketFareDetailTitleTextView.setTypeface(util.getRegularFont());
        walletDeductionTextView.setTypeface(util.getRegularFont());
        walletDeductionTitleTextView.setTypeface(util.getRegularFont());
        abhicashBalanceTextView.setTypeface(util.getRegularFont());
        abhicashBalanceTitleTextView.setTypeface(util.getRegularFont());
        creditCardNoEditText.setTypeface(util.getRegularFont());
        creditCardNameEditText.setTypeface(util.getRegularFont());
        creditCvvEditText.setTypeface(util.getRegularFont());
        creditExpiryMonthEditText.setTypeface(util.getRegularFont());
        creditExpiryYearEditText.setTypeface(util.getRegularFont());
        creditExpiryNewEditText.setTypeface(util.getRegularFont());
        debitCardNoEditText.setTypeface(util.getRegularFont());
        debitCardNameEditText.setTypeface(util.getRegularFont());
        debitCvvEditText.setTypeface(util.getRegularFont());
        debitExpiryMonthEditText.setTypeface(util.getRegularFont());
        debitExpiryYearEditText.setTypeface(util.getRegularFont());
        debitExpiryNewEditText.setTypeface(util.getRegularFont());

        termsConditionsTitleLayout = findViewById(R.id.termsConditions_titleLayout);
        termsConditionsDetailLayout = findViewById(R.id.termsConditions_detailLayout);
        upiEditTextBackgroundLayout = findViewById(R.id.upiEditTextBackgroundLayout);

        RelativeLayout detailTermsConditionsLayout = findViewById(R.id.detail_termsConditionsLayout);
        infoListLayout = findViewById(R.id.info_listLayout);
        termsTitleTextView = findViewById(R.id.terms_titleTextView);
        termsDescTextView = findViewById(R.id.termsDescTextView);
        detailTermsTitleTextView = findViewById(R.id.detail_terms_titleTextView);
        upArrowImageView = findViewById(R.id.upArrowImageView);

        termsTitleTextView.setTypeface(util.getMediumTypeface());
        termsDescTextView.setTypeface(util.getMediumTypeface());
        detailTermsTitleTextView.setTypeface(util.getMediumTypeface());
        termsConditionsTitleLayout.setVisibility(View.GONE);
        bottomSheet.setVisibility(View.GONE);
        // Cred eligibility, the darshan date and the TTD slot request are read directly from the
        // launching intent's extras.
        isCredEligible = getIntent().getExtras().getBoolean("isCredEligible");
        darshanDate = getIntent().getExtras().getString("darshanDate");
        ttdDharshanBookingRequest = (ABTTDDharshanSlotInfo) getIntent().getExtras().getSerializable("ttdDharshanREquestForBooking");
        passengers = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PassengerRequestModel items instead of maps.
        Type passengerListType = new TypeToken<List<PassengerRequestModel>>() {
        }.getType();
        passengers = (ArrayList) new Gson().fromJson(getIntent().getStringExtra("passengers"), passengerListType);
        // Cred pay is hidden by default and shown again near the end of onCreate when the search
        // bundle reports eligibility.
        showCredPayOption(false);
        fastEasyCompleteLayout.setVisibility(View.GONE);//for setting easypayment dialog hidden
        saveDebitCardDetailLayout.setVisibility(View.GONE);//for setting save card hidden
        saveCardDetailLayout.setVisibility(View.GONE);//for setting save card hidden
        expandedTicketLayout.setVisibility(View.GONE);
        primaryCardBusLayout.setVisibility(View.GONE);
        onwardAndReturnSwitchLayout.setVisibility(View.GONE);
        initPaymentOptionViews();

        if (getIntent().getExtras() != null) {
            upiRedirection = (Map) getIntent().getSerializableExtra("upiRedirection");
            encryptionKey = getIntent().getExtras().getString("encryptionKey");
            apiName = getIntent().getExtras().getString("api");
            travelPartnerId = getIntent().getExtras().getString("travelPartnerId");
            returnTravelPartnerId = getIntent().getExtras().getString("rtnTravelPartnerId");
            finalPaymentAmount = getIntent().getExtras().getString("finalPaymentAmount");
            irctcApiKey = getIntent().getExtras().getString("abhibusIRCTCApiKey");
            isFromAddMoney = getIntent().getExtras().getBoolean("isFromAddMoney");
            isFromPrime = getIntent().getExtras().getBoolean("isFromPrime");
            isFromHireBus = getIntent().getExtras().getBoolean("isFromHireBus");
            passengerName = getIntent().getExtras().getString("passengerName");
            passengerMobile = getIntent().getExtras().getString("passengerMobile");
            passengerEmail = getIntent().getExtras().getString("passengerEmail");
            orderIdAtSeatBlock = getIntent().getExtras().getString("orderIdAtSeatBlock");
            onwardTicketKeyAtSeatBlock = getIntent().getExtras().getString("onwardTicketKeyAtSeatBlock");
            returnTicketKeyAtSeatBlock = getIntent().getExtras().getString("returnTicketKeyAtSeatBlock");
            couponCode = getIntent().getExtras().getString("couponCode");
            couponCodeSource = getIntent().getExtras().getString("couponCodeSource");
            hireBusTotalAmount = getIntent().getExtras().getString("hireBusTotalAmount");
            fromQuickBooking = getIntent().getExtras().getBoolean("fromQuickBooking");
            rbSource = getIntent().getExtras().getString("rb_source");
            isShowOnPassenger = getIntent().getExtras().getBoolean("isShowOnPassenger");
            fromPriceInsight = getIntent().getExtras().getBoolean("fromPriceInsight");
            fromResumeBooking = getIntent().getExtras().getBoolean("fromResumeBooking");
            // Missing reschedule and first-purchase flags default to false.
            isRescheduleBooking = getIntent().getBooleanExtra("isRescheduleBooking", false);
            rescheduleTicketNo = getIntent().getStringExtra("reScheduleTicketNo");
            rescheduleTicketAmount = getIntent().getStringExtra("reScheduleTicketAmount");
            rescheduleOrderId = getIntent().getStringExtra("reScheduleOrderId");
            rescheduleEnableAbhiCash = getIntent().getStringExtra("reScheduleEnableAbhiCash");
            rescheduleToken = getIntent().getStringExtra("rescheduleToken");
            rescheduleOldDoj = getIntent().getStringExtra("rsOldDoj");
            rescheduleOldPaxCount = getIntent().getStringExtra("rsOldPaxCount");

            if (isRescheduleBooking) {
                AppPreferences.getInstance().logSilently("reschedule", "ticket no :" + rescheduleTicketNo + "---> amount :" + rescheduleTicketAmount);
            }
            timerFromQuickBooking = getIntent().getExtras().getString("timerFromQuickBooking");
            isFirstPurchase = getIntent().getBooleanExtra("isFirstPurchase", false);
            // blockOffers keeps its previous value unless the extra is present.
            if (getIntent().getSerializableExtra("blockOffers") != null) {
                blockOffers = (ArrayList) getIntent().getSerializableExtra("blockOffers");
            }

            ticketDetails.setMobileNo(passengerMobile);
            ticketDetails.setEmail(passengerEmail);
        }

        // For prime flows, updatePrimeState is called with FALSE and "1".
        if (isFromPrime) {
            updatePrimeState(Boolean.FALSE, "1");
        }
        // The timer, search bundle, offers and coupon wiring apply only to the plain booking flow,
        // not to add money, prime or hire bus.
        if (!isFromAddMoney && !isFromPrime && !isFromHireBus) {
            // paymentTimerMinutes keeps its previous value when the config is null or empty. A
            // non-numeric config makes Integer.parseInt throw.
            if (util.getPaymentPageTimerCount() != null && !TextUtils.isEmpty(util.getPaymentPageTimerCount())) {
                paymentTimerMinutes = Integer.parseInt(util.getPaymentPageTimerCount());
            }

            // On a fresh booking (quick booking enabled, not opened from quick booking, not a
            // reschedule), the quick-booking record stores a timer end paymentTimerMinutes from
            // now. With 10 minutes, the end is now plus 10 minutes.
            if (!isRescheduleBooking && AppPreferences.getInstance().isResumeBookingEnabled() && !fromQuickBooking
                    && AppPreferences.getInstance().getQuickBooking() != null) {
                Calendar timerEnd = Calendar.getInstance();
                timerEnd.add(Calendar.MINUTE, paymentTimerMinutes);
                ABQuickBooking quickBooking = AppPreferences.getInstance().getQuickBooking();
                quickBooking.setTimerEnd(timerEnd);
                AppPreferences.getInstance().saveQuickBooking(quickBooking);
            }

            // A timer handed over from quick booking is parsed as milliseconds and passed to
            // startPaymentTimer unchanged. A missing or empty value falls back to the configured
            // minutes below. A non-numeric value makes Long.parseLong throw.
            if (AppPreferences.getInstance().isResumeBookingEnabled() && fromQuickBooking
                    && timerFromQuickBooking != null && !timerFromQuickBooking.isEmpty()) {
                startPaymentTimer(Long.parseLong(timerFromQuickBooking));
            } else {
                // 60L keeps the multiplication in long arithmetic. For example, 15 minutes gives
                // 15 × 60 × 1000 = 900000 ms.
                startPaymentTimer(paymentTimerMinutes * 60L * 1000L);
            }

            // Saved instance state takes priority over the intent, so a recreated activity keeps
            // the bundle it saved.
            if (savedInstanceState != null && savedInstanceState.getBundle("busStateBundle") != null) {
                infoBundle = savedInstanceState.getBundle("busStateBundle");
            } else {
                infoBundle = getIntent().getBundleExtra("searchInfo");
            }
            if (infoBundle != null) {
                serviceKey = infoBundle.getString("serviceKey");

                searchBundle = (ABSearchBundle) infoBundle.getSerializable("searchBundle");

                if (searchBundle != null) {
                    onwardSearchData = searchBundle.getOnwardJourneyAbSearchData();
                    assuredPartnerInfo = searchBundle.getAssuredPartnerInfo();
                    freeCancellationInfo = searchBundle.getFreeCancellation();
                    returnSearchData = searchBundle.getReturnJourneyAbSearchData();
                    onwardServiceDetails = searchBundle.getOnwardAbServiceDetails();
                    returnServiceDetails = searchBundle.getReturnAbServiceDetails();
                    onwardTopOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    returnTopOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    onwardSeatListResponse = searchBundle.getOnwardAbSeatListResponse();
                    returnSeatListResponse = searchBundle.getReturnAbSeatListResponse();

                    serviceTax = searchBundle.getOnwardReturnServiceTax();
                    serviceCharges = searchBundle.getOnwardReturnCompleteServiceCharges();
                    rtcServiceTax = searchBundle.getOnwardReturnCompleteRTCServiceTax();
                    travelsServiceTax = searchBundle.getOnwardCompleteTravelsServiceTax();
                    reservationCharge = searchBundle.getOnwardReturnReservationCharge();
                    tollFee = searchBundle.getOnwardReturnTollfee();
                    totalAmount = searchBundle.getOnwardReturnTotalAmount();
                    baseFare = searchBundle.getOnwardReturnBaseFare();
                    onwardSelectedSeats = searchBundle.getOnwardSelectedArray();
                    returnSelectedSeats = searchBundle.getReturnSelectedArray();

                    onwardIsSingleLady = searchBundle.getOnwardIsSingleLady();
                    returnIsSingleLady = searchBundle.getReturnIsSingleLady();
                }

                // A booking counts as RTC if either leg's isRTC matches R.string.isRTC, ignoring
                // case. The onward leg is checked first.
                if (onwardServiceDetails != null && onwardServiceDetails.getIsRTC() != null
                        && onwardServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    ticketDetails.setRTC(true);
                } else if (returnServiceDetails != null && returnServiceDetails.getIsRTC() != null
                        && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    ticketDetails.setRTC(true);
                }

                insuranceType = infoBundle.getString("insuranceType");
                couponCodeSource = infoBundle.getString("couponCodeSource");
                isPrimeSwitch = infoBundle.getBoolean("isPrimeSwitch");
                isFreeCancellationSwitch = infoBundle.getBoolean("isFreeCancellationSwitch");
                isAssuredCancellationSwitch = infoBundle.getBoolean("isAssuredCancellationSwitch");
                isWhatsAppEnabled = infoBundle.getBoolean("isEnabledWhatsApp");
                isOlaPostEligible = infoBundle.getBoolean("olaPostEligible");
                isLazyPayEligible = infoBundle.getBoolean("lazyPayEligible");
                // The eligibility flags and pre-fetched responses come from the bundle only when
                // offers are handled on the passenger screen. Otherwise they keep their defaults,
                // and isTezAppInstalled keeps the value from the package check above. The try
                // stops a bad cast from ending onCreate.
                if (util.getOffersScreen() != null && !util.getOffersScreen().isEmpty()
                        && util.getOffersScreen().equalsIgnoreCase("passenger_screen")) {
                    try {
                        isSimplPayEligible = infoBundle.getBoolean("isSimplPayEligible");
                        isTwidPayPointEligible = infoBundle.getBoolean("isTwidPayPointEligible");
                        isPhonePeInstalled = infoBundle.getBoolean("isPhonePeInstalled");
                        isTezAppInstalled = infoBundle.getBoolean("isTezAppInstalled");
                        customerPgWalletsResponse = (ABCustomerPGWalletsResponse) infoBundle.getSerializable("abCustomerPGWalletsResponse");
                        twidPayResponse = (ABTwidPayResponse) infoBundle.getSerializable("abTwidPayResponse");
                        simplEligibilityResponse = (ABSimplEligibilityResponse) infoBundle.getSerializable("abSimplEligibilityResponse");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isFastFilmSelected = infoBundle.getBoolean("is_fastFilm_selected");
                isCouponCodeApplied = infoBundle.getBoolean("isCouponCodeApplied");
                couponGateways = infoBundle.getStringArrayList("couponGateways");
                couponGatewaySuccessMessage = infoBundle.getString("couponGatewaySuccessMessage");
                couponNonRelatedPaymentOptionMessage = infoBundle.getString("couponNonRelatedPaymentOptionMessage");
                isComplementaryInsurance = infoBundle.getBoolean("isComplementaryInsurance");
                isGeneralInsurance = infoBundle.getBoolean("isGeneralInsurance");
                insurancePartnerName = infoBundle.getString("insurancePartnerName");
                couponCode = infoBundle.getString("couponCode");
                isContactNumberChanged = infoBundle.getBoolean("isContactNumberChanged");
                // A missing or empty discount string leaves the discount at 0. A non-numeric
                // string makes parseFloat throw.
                if (infoBundle.getString("operator_discount") != null && !infoBundle.getString("operator_discount").equalsIgnoreCase(""))
                    operatorDiscount = Float.parseFloat(infoBundle.getString("operator_discount"));
                if (infoBundle.getString("returnOperator_discount") != null && !infoBundle.getString("returnOperator_discount").equalsIgnoreCase(""))
                    returnOperatorDiscount = Float.parseFloat(infoBundle.getString("returnOperator_discount"));
                passengerDetailsList = (ArrayList) infoBundle.getSerializable("PassengerDetailsList");
                fareDetails = (ArrayList) infoBundle.getSerializable("fareDetails");
                returnFareDetails = (ArrayList) infoBundle.getSerializable("rtnFareDetails");

                paymentCardResponse = (ABPaymentCardResponse) infoBundle.getSerializable("abPaymentCardResponse");
                savedPaymentCardTypes = (ArrayList) infoBundle.getSerializable("savedPaymentCardTypeList");

                // From here on, savedPaymentCardTypes is never null in this flow, so size
                // comparisons on it do not need a null check.
                if (savedPaymentCardTypes == null) {
                    savedPaymentCardTypes = new ArrayList<>();
                }

                // The fare breakup receives both legs' operator discounts combined. For example,
                // 20 + 15 passes 35.0.
                updateFareBreakup("0", deductionAmount, operatorDiscount + returnOperatorDiscount);

                // The onward leg's concession details take precedence over the return leg's.
                if (searchBundle.getOnwardConcessionDetails() != null) {
                    concessionDetails = searchBundle.getOnwardConcessionDetails();
                } else if (searchBundle.getReturnConcessionDetails() != null) {
                    concessionDetails = searchBundle.getReturnConcessionDetails();
                }

                // Fare Details Display
                netPayableLayout.setVisibility(View.GONE);
                primaryCardBusLayout.setVisibility(View.VISIBLE);
                expandedTicketLayout.setVisibility(View.GONE);
                detailMainLayout.setVisibility(View.GONE);

                setPassengerDetails(passengerDetailsList, onwardSelectedSeats);

                // These fare-area click handlers are attached only when the searchInfo bundle is
                // present.
                clearCouponCodeImageView.setOnClickListener(this::onClearCouponClick);
                dropdownPayOptionsIcon.setOnClickListener(this::onPayOptionsDropdownClick);
                oldTripDataLayout.setOnClickListener(this::onOldTripDataClick);
                detailTripLayout.setOnClickListener(this::onDetailTripClick);
                bottomTotalFareLayout.setOnClickListener(this::onBottomTotalFareClick);
                amountToBePaidNewLayout.setOnClickListener(this::onAmountToBePaidNewClick);
                toBePaidLayout.setOnClickListener(this::onToBePaidClick);
                // Set only after the fare views and their click handlers exist.
                isFareDetailsReady = true;

                expandIconImageView.setVisibility(View.GONE);

                setupFareSummary();

                // Offers are fetched here only when the offers screen is "payment_screen". In
                // passenger-screen mode they arrive through the intent instead.
                if (util.getOffersScreen() != null && !util.getOffersScreen().isEmpty()
                        && util.getOffersScreen().equalsIgnoreCase("payment_screen")) {
                    paymentViewModel.fetchOffers(searchBundle, isFirstPurchase.booleanValue() ? "1" : "0");
                }

                // LiveData calls this only once the activity is started, which is after onCreate
                // returns. So the offersList read from the intent extras below is in use first,
                // and this callback replaces it when the view model posts offers. Every offer
                // whose defaultApplyCoupon is "1" is marked selected and applied. If several are
                // flagged, each is applied in turn and the edit text ends up holding the last
                // one's code. Offers with any other non-null flag are deselected, and offers with
                // a null flag are left as they are. refreshOfferCoupons runs even when the list is
                // empty.
                paymentViewModel.getOffers().observe(this, new Observer<ArrayList<ABPassengerOffers>>() {
                    @Override
                    public void onChanged(ArrayList<ABPassengerOffers> offers) {
                        offersList = offers;
                        if (offers.size() > 0) {
                            for (int i = 0; i < offersList.size(); i++) {
                                if (offersList.get(i).getDefaultApplyCoupon() != null) {
                                    if (offersList.get(i).getDefaultApplyCoupon().equalsIgnoreCase("1")) {
                                        couponCodeEditText.setText(offersList.get(i).getCoupon());
                                        offersList.get(i).setOfferSelected(true);
                                        applyOfferCoupon(ABFinalPaymentFragment.this, offersList.get(i).getCoupon(), false);
                                    } else {
                                        offersList.get(i).setOfferSelected(false);
                                    }
                                }
                            }
                        }
                        refreshOfferCoupons(ABFinalPaymentFragment.this);
                    }
                });

                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    // Replaces offersList with the list from the extras. The observer above
                    // overwrites it once offers are posted.
                    offersList = (ArrayList) extras.getSerializable("offersList");
                    couponRequest = (ABRequest) extras.getSerializable("abCouponRequest");
                    if (extras.getSerializable("onCouponValidateResponse") != null) {
                        couponValidateResponse = (ABLoginResponse) extras.getSerializable("onCouponValidateResponse");
                    }

                    offerSelectedPosition = extras.getString("offerSelectedPos");
                    addressData = extras.getString("addressData");
                    companyNameData = extras.getString("companyNameData");
                    registrationNumberData = extras.getString("registrationNumberData");
                }
                // Same default-apply pass as the observer, but only for a logged-in user. Here
                // applyCouponCode is used instead of applyOfferCoupon.
                if (user != null) {
                    if (offersList.size() > 0) {
                        for (int i = 0; i < offersList.size(); i++) {
                            if (offersList.get(i).getDefaultApplyCoupon() != null) {
                                if (offersList.get(i).getDefaultApplyCoupon().equalsIgnoreCase("1")) {
                                    couponCodeEditText.setText(offersList.get(i).getCoupon());
                                    offersList.get(i).setOfferSelected(true);
                                    applyCouponCode(offersList.get(i).getCoupon(), false);
                                } else {
                                    offersList.get(i).setOfferSelected(false);
                                }
                            }
                        }
                    }
                    refreshOffersList();
                }
            }

            setupCouponSection();

            applyCouponCodeTextView.setOnClickListener(this::onApplyCouponClick);
            otherPaymentOptionLayout.setOnClickListener(this::onOtherPaymentOptionClick);
            payNowButtonForSelectedOffer.setOnClickListener(this::onPayNowForSelectedOfferClick);

            // Coupon input rules by length. With more than 2 characters, the status is hidden and
            // a green Apply is shown. With 0 characters, a grey Apply is shown. Both cases clear
            // the applied flag. With 1 or 2 characters, only the error and the new status are
            // hidden and the border is reset, so the applied flag stays. For example, trimming
            // "ABC" to "AB" keeps a coupon marked applied, but "ABCD" to "ABC" clears it.
            couponCodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 2) {
                        getCouponStatusView(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        couponCodeEditText.setFocusable(true);
                        couponCodeEditText.setClickable(true);
                        couponCodeEditText.setCursorVisible(true);
                        couponCodeEditText.setFocusableInTouchMode(true);
                        applyCouponCodeTextView.setText(getString(R.string.apply_caps));
                        applyCouponCodeTextView.setVisibility(View.VISIBLE);
                        applyCouponCodeTextView.setTextColor(getResources().getColor(R.color.discount_green_color));
                        setCouponApplied(ABFinalPaymentFragment.this, false);
                    } else if (s.length() == 0) {
                        couponCodeEditText.setFocusable(true);
                        couponCodeEditText.setClickable(true);
                        couponCodeEditText.setCursorVisible(true);
                        couponCodeEditText.setFocusableInTouchMode(true);
                        applyCouponCodeTextView.setText(getString(R.string.apply_caps));
                        applyCouponCodeTextView.setVisibility(View.VISIBLE);
                        applyCouponCodeTextView.setTextColor(getResources().getColor(R.color.assured_per_pax_text_color));
                        setCouponApplied(ABFinalPaymentFragment.this, false);
                    } else {
                        getCouponErrorView(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getCouponInputLayout(ABFinalPaymentFragment.this).setBackgroundResource(R.drawable.rounded_border_enter_coupon);
                        getCouponNewStatusView(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            enterUpiLayout.setOnClickListener(this::onEnterUpiClick);
            payWithSavedUpiLayout.setOnClickListener(this::onPayWithSavedUpiClick);
            expandIconImageView.setOnClickListener(this::onExpandIconClick);
            onwardTabTextView.setOnClickListener(this::onOnwardTabClick);
            returnTabTextView.setOnClickListener(this::onReturnTabClick);

            refreshOffersList();
        }

        // The whole TTD block is inside a try. A parse or index failure here is logged and the
        // rest of onCreate continues with whatever fares were already set.
        try {
            if (searchBundle.getTtdSlotDetailData() != null && searchBundle.getTtdSlotDetailData().getTtdBookingInfo() != null) {
                ttdDescriptionLayout.setVisibility(View.VISIBLE);
                busMiddleTicketCropLayout.setVisibility(View.GONE);
                ttdBookingInfo = searchBundle.getTtdSlotDetailData().getTtdBookingInfo();
                ttdDharshanSlotInfo = searchBundle.getTtdDharshanSlotInfo();
                if (ttdDharshanSlotInfo != null) {
                    // Accommodation fare = non-AC price of the selected slot × ttdTicketCount. For
                    // example, "500" × 2 = 1000.0. selectedSlotPosition must be a valid index into
                    // the accommodation list.
                    if (ttdDharshanSlotInfo.getTtdAccommodationList() != null && ttdDharshanSlotInfo.getTtdAccommodationList().size() > 0
                            && ttdDharshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getNonAcPrice() != null
                            && passengerDetailsList != null)
                        darshanAccommodationFare = Float.parseFloat(ttdDharshanSlotInfo.getTtdAccommodationList()
                                .get(searchBundle.getSelectedSlotPosition()).getNonAcPrice()) * ttdTicketCount;
                    // Up/down charges are multiplied the same way. For example, "50" × 3 = 150.0.
                    if (ttdDharshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getTmlUpDownCharges() != null
                            && passengerDetailsList != null) {
                        tmlUpDownCharges = Float.parseFloat(ttdDharshanSlotInfo.getTtdAccommodationList()
                                .get(searchBundle.getSelectedSlotPosition()).getTmlUpDownCharges()) * ttdTicketCount;
                    }
                }
                if (ttdBookingInfo != null) {
                    if (ttdBookingInfo.getDarshanDate() != null && ttdBookingInfo.getTtdSlotTime() != null) {
                        String slotTimeStr = ttdBookingInfo.getDarshanDate() + " " + ttdBookingInfo.getTtdSlotTime();
                        // Reformats from "dd-MMM-yyyy hh:mma" to "hh a, dd MMM", so the year is
                        // dropped from the displayed slot.
                        String slotTimeStrChanged = util.formatDate("dd-MMM-yyyy hh:mma", "hh a, dd MMM", slotTimeStr);
                        // The label uses "Ticket" only when the count is exactly 1 and "Tickets"
                        // otherwise, including 0.
                        if (ttdTicketCount == 1) {
                            darshanSlotTimeTextView.setText(slotTimeStrChanged + ", " + ttdTicketCount + " Ticket selected");
                            ticketDetails.setDarshanSlot(slotTimeStrChanged + ", " + ttdTicketCount + " Ticket selected");
                        } else {
                            ticketDetails.setDarshanSlot(slotTimeStrChanged + ", " + ttdTicketCount + " Tickets selected");
                            darshanSlotTimeTextView.setText(slotTimeStrChanged + ", " + ttdTicketCount + " Tickets selected");
                        }
                        if (isChildAvailable) {
                            ticketDetails.setChildAvailable(Boolean.TRUE);
                            childMsgTextView.setVisibility(View.VISIBLE);
                        } else {
                            childMsgTextView.setVisibility(View.GONE);
                        }
                    }
                    // The up-validity range goes to the DownSide text view and to the Tirupathi
                    // pass validity. The down-validity range below goes to the UpSide view and to
                    // the Tirumala pass validity.
                    if (ttdBookingInfo.getTmlUpValidityFromDate() != null && ttdBookingInfo.getTmlUpValidityToDate() != null) {
                        String passValidityTimeStr = formatValidityDate(ttdBookingInfo.getTmlUpValidityFromDate()) + " - "
                                + formatValidityDate(ttdBookingInfo.getTmlUpValidityToDate());
                        passValidityDownSideTimeTextView.setText(passValidityTimeStr);
                        ticketDetails.setDarshanBoardingTirupathiPassValidity(passValidityTimeStr);
                    }
                    if (ttdBookingInfo.getTmlDownValidityFromDate() != null && ttdBookingInfo.getTmlDownValidityToDate() != null) {
                        passValidityUpSideTimeTextView.setText(formatValidityDate(ttdBookingInfo.getTmlDownValidityFromDate()) + " - "
                                + formatValidityDate(ttdBookingInfo.getTmlDownValidityToDate()));
                        ticketDetails.setDarshanBoardingTirumalaPassValidity(formatValidityDate(ttdBookingInfo.getTmlDownValidityFromDate())
                                + " - " + formatValidityDate(ttdBookingInfo.getTmlDownValidityToDate()));
                    }
                    // Boarding and dropping points are copied only when non-empty, so blank values
                    // never overwrite the layout text.
                    if (ttdBookingInfo.getTtdBoardingPoint() != null && ttdBookingInfo.getTtdBoardingPoint().length() > 0) {
                        ticketDetails.setDarshanBoardingPoint(ttdBookingInfo.getTtdBoardingPoint());
                        boardingOfTtdDownsideTextView.setText(ttdBookingInfo.getTtdBoardingPoint());
                    }
                    if (ttdBookingInfo.getTtdDroppingPoint() != null && ttdBookingInfo.getTtdDroppingPoint().length() > 0) {
                        ticketDetails.setDarshanDroppingPoint(ttdBookingInfo.getTtdDroppingPoint());
                        boardingOfTtdUpsideTextView.setText(ttdBookingInfo.getTtdDroppingPoint());
                    }
                    ticketDetails.setDarshanSlotDetail("Tirupati to Tirumala Temple");
                }
            } else {
                ttdDescriptionLayout.setVisibility(View.GONE);
                busMiddleTicketCropLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The save-card options appear only for a logged-in user whose card response has
        // juspay_check "1" and fewer saved cards than saved_cards_count. For example, 2 saved with
        // a limit of "3" shows them, while 3 saved hides them. A non-numeric count makes parseInt
        // throw.
        if (user != null && user.getKey() != null && savedPaymentCardTypes != null) {
            if (paymentCardResponse != null && paymentCardResponse.getSaved_cards_count() != null
                    && paymentCardResponse.getJuspay_check() != null && paymentCardResponse.getJuspay_check().equalsIgnoreCase("1")) {
                if (savedPaymentCardTypes.size() < Integer.parseInt(paymentCardResponse.getSaved_cards_count())) {
                    saveCardDetailLayout.setVisibility(View.VISIBLE);
                    saveDebitCardDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    saveCardDetailLayout.setVisibility(View.GONE);
                    saveDebitCardDetailLayout.setVisibility(View.GONE);
                }
            }
        }

        util.trackScreenView("Payment_Details");
        // The membership row needs both the switch and prime details. The price text is set only
        // when plans are loaded.
        if (isPrimeSwitch && util.getPrimeDetails() != null) {
            primeMembershipLayout.setVisibility(View.VISIBLE);
            if (util.getPrimePlans() != null)
                primeTextView.setText(getString(R.string.rupee_string) + util.getPrimePlanAmount(3));
        } else {
            primeMembershipLayout.setVisibility(View.GONE);
        }

        setupFreeCancellationDetails();

        // The assured amount is shown to two decimals, e.g. "49" as "49.00". An amount of exactly
        // zero hides the row even when the switch is on.
        if (isAssuredCancellationSwitch) {
            assuredCancellationLayout.setVisibility(View.VISIBLE);
            if (onwardSearchData.getAssuredCancellationAmount() != null && !isAssuredRemoved) {
                assuredCancellationTextView.setText(getString(R.string.rupee_string)
                        + String.format("%.2f", Float.parseFloat(onwardSearchData.getAssuredCancellationAmount())));
                if (Float.parseFloat(onwardSearchData.getAssuredCancellationAmount()) == 0.0)
                    assuredCancellationLayout.setVisibility(View.GONE);
            }
        } else {
            assuredCancellationLayout.setVisibility(View.GONE);
        }

        // The add-money flow shows only the add-money section. Saved instance state is preferred
        // over the intent for the info bundle and the amount.
        if (isFromAddMoney) {
            timeForBusLayout.setVisibility(View.GONE);
            abhicashLayout.setVisibility(View.GONE);
            abhicashInfoPopupLayout.setVisibility(View.GONE);
            mainAbhicashLayout.setVisibility(View.GONE);
            addMoneyDetailedLayout.setVisibility(View.VISIBLE);
            detailMainLayout.setVisibility(View.GONE);
            trainDetailMainLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);
            netPayableLayout.setVisibility(View.GONE);
            hireBusMainLayout.setVisibility(View.GONE);
            initAddMoneyFlow(this);
            if (savedInstanceState != null && savedInstanceState.getBundle("AddMoneyInfo") != null) {
                infoBundle = new Bundle();
                infoBundle = savedInstanceState.getBundle("AddMoneyInfo");
            } else {
                infoBundle = new Bundle();
                infoBundle = getIntent().getBundleExtra("AddMoneyInfo");
            }
            if (savedInstanceState != null && savedInstanceState.getString("amount") != null) {
                addMoneyAmount = savedInstanceState.getString("amount");
            } else {
                if (getIntent().getExtras() != null) {
                    addMoneyAmount = getIntent().getExtras().getString("amount");
                }
            }
            if (infoBundle != null) {
                paymentCardResponse = (ABPaymentCardResponse) infoBundle.getSerializable("abPaymentCardResponse");
                savedPaymentCardTypes = (ArrayList) infoBundle.getSerializable("savedPaymentCardTypeList");
            }
            showAddMoneyDetails();
        } else if (isFromPrime) {
            addMoneyDetailedLayout.setVisibility(View.VISIBLE);
            detailMainLayout.setVisibility(View.GONE);
            trainDetailMainLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);
            netPayableLayout.setVisibility(View.VISIBLE);
            hireBusMainLayout.setVisibility(View.GONE);
            if (savedInstanceState != null && savedInstanceState.getBundle("PrimeInfo") != null) {
                infoBundle = new Bundle();
                infoBundle = savedInstanceState.getBundle("PrimeInfo");
            } else {
                infoBundle = new Bundle();
                infoBundle = getIntent().getBundleExtra("PrimeInfo");
            }
            // The prime values are restored from saved state only when amount, isRenew and primeId
            // are all present. Otherwise all three come from the intent.
            if (savedInstanceState != null && savedInstanceState.getString("amount") != null
                    && savedInstanceState.getString("isRenew") != null && savedInstanceState.getString("primeId") != null) {
                primeAmount = savedInstanceState.getString("amount");
                isPrimeRenew = savedInstanceState.getString("isRenew");
                primeId = savedInstanceState.getString("primeId");
            } else {
                if (getIntent().getExtras() != null) {
                    primeAmount = getIntent().getExtras().getString("amount");
                    isPrimeRenew = getIntent().getExtras().getString("isRenew");
                    primeId = getIntent().getExtras().getString("primeId");
                }
            }
            if (infoBundle != null) {
                paymentCardResponse = (ABPaymentCardResponse) infoBundle.getSerializable("abPaymentCardResponse");
                savedPaymentCardTypes = (ArrayList) infoBundle.getSerializable("savedPaymentCardTypeList");
            }
            if (primeAmount != null) {
                // The prime amount is shown to two decimals in both the amount-to-pay view and the
                // net payable view, e.g. "199" as "199.00".
                amountToBePaidTextView.setText(getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(primeAmount)));
                finalNetPayableAmountTextView.setText(getResources().getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(primeAmount)));
            }
            titleLayout.setVisibility(View.GONE);
            amountToBePaidNewTextView.setText("TravelCo Prime Membership");
            primeAddMoneyTitleTextView.setVisibility(View.VISIBLE);
            primeAddMoneyTitleTextView.setText("TravelCo Prime Membership");
            paymentDetailsTextView.setVisibility(View.GONE);
            timeForBusLayout.setVisibility(View.GONE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("prime_payment_page", Boolean.TRUE);
            util.trackEvent("prime_membership", map);
            showPrimePaymentDetails();
        } else if (isFromHireBus) {
            timeForBusLayout.setVisibility(View.GONE);
            if (savedInstanceState != null && savedInstanceState.getSerializable("abHireBusSearchBundle") != null) {
                hireBusSearchBundle = (ABHireBusSearchBundle) savedInstanceState.getSerializable("abHireBusSearchBundle");
            } else {
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    hireBusSearchBundle = (ABHireBusSearchBundle) extras.getSerializable("abHireBusSearchBundle");
                }
            }
            if (savedInstanceState != null && savedInstanceState.getSerializable("hireBusPassengerInfo") != null)
                infoBundle = getIntent().getBundleExtra("hireBusPassengerInfo");
            else {
                infoBundle = new Bundle();
                infoBundle = getIntent().getBundleExtra("hireBusPassengerInfo");
            }
            // hireBusDetails stays unset when no hire-bus search bundle was found.
            if (hireBusSearchBundle != null) {
                hireBusDetails = hireBusSearchBundle.getHireBusDetails();
            }
            detailMainLayout.setVisibility(View.GONE);
            trainDetailMainLayout.setVisibility(View.GONE);
            hireBusMainLayout.setVisibility(View.VISIBLE);
            addMoneyDetailedLayout.setVisibility(View.GONE);
            hotelDetailLayout.setVisibility(View.GONE);
            if (infoBundle != null) {
                savedPaymentCardTypes = (ArrayList) infoBundle.getSerializable("savedPaymentCardTypeList");
                paymentCardResponse = (ABPaymentCardResponse) infoBundle.getSerializable("abPaymentCardResponse");
                isWhatsAppEnabled = infoBundle.getBoolean("isEnabledWhatsApp");
                isContactNumberChanged = infoBundle.getBoolean("isContactNumberChanged");
            }
            showHireBusDetails();
            logAnalyticsEvent("android_rental_payment_details_selection");
        } else {
            showBusPaymentDetails();
        }

        // Saved payment options and wallets load only for a logged-in user. Guests never see the
        // fast/easy payment section.
        if (user != null) {
            loadSavedPaymentOptions();
            loadUserWallets();
        } else {
            fastEasyCompleteLayout.setVisibility(View.GONE);
        }

        if (onwardSelectedSeats != null && onwardSelectedSeats.size() > 0) {
            seatSizeTextView.setText(String.valueOf(onwardSelectedSeats.size()));
        }

        // Same drawable as earlier in onCreate, with the same fallback if the compat lookup
        // throws.
        try {
            saveDebitCardImageView.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
            saveCreditCardImageView.setImageDrawable(ContextCompat.getDrawable(this, 2131231729));
        } catch (Exception e) {
            saveDebitCardImageView.setImageDrawable(getResources().getDrawable(2131231729));
            saveCreditCardImageView.setImageDrawable(getResources().getDrawable(2131231729));
        }

        if (paymentCardResponse != null && paymentCardResponse.getInfoOverlay() != null) {
            infoOverlay = paymentCardResponse.getInfoOverlay();
        }

        // Cred pay counts as available when the first cred entry in the card response is non-null.
        if (paymentCardResponse != null && paymentCardResponse.getCredPay() != null && paymentCardResponse.getCredPay().get(0) != null) {
            isCredPayAvailable = true;
        }

        merchantId = "YOUR_MERCHANT_ID";
        clientId = "YOUR_CLIENT_ID";
        sdkMode = 1;

        // A reschedule with enableAbhiCash "1" hides the abhicash checked layout. Every other case
        // shows it.
        if (isRescheduleBooking && rescheduleEnableAbhiCash != null && rescheduleEnableAbhiCash.equalsIgnoreCase("1")) {
            abhicashCheckedLayout.setVisibility(View.GONE);
        } else {
            abhicashCheckedLayout.setVisibility(View.VISIBLE);
        }

        ArrayList<String> monthList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.month_list_numbers)));
        ArrayList<String> yearList = new ArrayList<>();
        // Expiry years run from the current year through 35 years ahead, inclusive, which is 36
        // entries.
        for (int year = currentYear; year <= currentYear + 35; year++) {
            yearList.add(String.valueOf(year));
        }

        monthAdapter = new ArrayAdapter<>(appContext, R.layout.row_monthlist, R.id.monthTextView, monthList);
        yearAdapter = new ArrayAdapter<>(appContext, R.layout.row_monthlist, R.id.monthTextView, yearList);

        util.trackScreenView("Payment Details Screen");
        util.setCurrentActivity(this);

        backImageView.setOnClickListener(this::onBackClick);
        trainBackImageView.setOnClickListener(this::onTrainBackClick);

        setupPaymentOptions();

        // DecimalFormat ignores every grouping separator except the last one, so this pattern
        // groups in threes. For example, 1234567.5 formats as "1,234,567.5". It keeps at most two
        // fraction digits and drops trailing zeros, so 1200.50 shows as "1,200.5".
        amountFormat = new DecimalFormat("##,##,##,###.##");

        abhicashUserLayout.setVisibility(View.GONE);
        summaryContainerLayout.setVisibility(View.VISIBLE);

        // fareExcludingCharges = total − service tax − service charges. For example, total "1100",
        // tax "50" and charges "30" give 1020.0. With tax missing but charges present it is total
        // − charges. It stays null when both tax and charges are missing.
        if (serviceTax != null && totalAmount != null)
            fareExcludingCharges = Float.parseFloat(totalAmount) - Float.parseFloat(serviceTax);
        if (serviceCharges != null && fareExcludingCharges != null) {
            fareExcludingCharges = fareExcludingCharges - Float.parseFloat(serviceCharges);
        } else if (serviceCharges != null && totalAmount != null) {
            fareExcludingCharges = Float.parseFloat(totalAmount) - Float.parseFloat(serviceCharges);
        }

        // The fast film amount comes from the onward seat list when it carries one, otherwise from
        // the return list. Empty amounts leave 0.0.
        if (isFastFilmSelected != null && isFastFilmSelected) {
            if (onwardSeatListResponse != null && onwardSeatListResponse.getAbFastFimz() != null) {
                ABFastFilmz fastFilmz = onwardSeatListResponse.getAbFastFimz();
                if (fastFilmz.getAmount() != null && !TextUtils.isEmpty(fastFilmz.getAmount())) {
                    fastFilmzAmount = Float.parseFloat(fastFilmz.getAmount());
                }
            } else if (returnSeatListResponse != null && returnSeatListResponse.getAbFastFimz() != null) {
                ABFastFilmz fastFilmz = returnSeatListResponse.getAbFastFimz();
                if (fastFilmz.getAmount() != null && !TextUtils.isEmpty(fastFilmz.getAmount())) {
                    fastFilmzAmount = Float.parseFloat(fastFilmz.getAmount());
                }
            }
        }

        if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            sourceDestinationArrowImageView.setImageDrawable(getResources().getDrawable(2131232274));
        }

        // Operator discount display. With both legs non-zero, the sum is shown, e.g. 20 + 15 shows
        // as "- " + currency + "35.00". With one leg non-zero, only that leg is shown. With both
        // zero, the row is hidden.
        try {
            operatorDiscountTextView.setTextColor(ContextCompat.getColor(this, R.color.greenColor));
            if (operatorDiscount != 0.0F && returnOperatorDiscount != 0.0F) {
                Float result = operatorDiscount + returnOperatorDiscount;
                operatorDiscountTextView.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(String.valueOf(result))));
                operatorDiscountLayout.setVisibility(View.VISIBLE);
            } else if (operatorDiscount != 0.0F && returnOperatorDiscount == 0.0F) {
                operatorDiscountTextView.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(String.valueOf(operatorDiscount))));
                operatorDiscountLayout.setVisibility(View.VISIBLE);
            } else if (operatorDiscount == 0.0F && returnOperatorDiscount != 0.0F) {
                operatorDiscountTextView.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(String.valueOf(returnOperatorDiscount))));
                operatorDiscountLayout.setVisibility(View.VISIBLE);
            } else {
                operatorDiscountTextView.setText("- " + getString(R.string.sampleBaseFare));
                operatorDiscountLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (onwardSearchData != null && onwardSearchData.getSourceName() != null) {
            sourceTextView.setText(onwardSearchData.getSourceName());
            sourceBusTextView.setText(onwardSearchData.getSourceName());
            sourceBusNewTextView.setText(onwardSearchData.getSourceName());
            sourceBusNewTextView.setText(onwardSearchData.getSourceName());
            sourceFailureTextView.setText(onwardSearchData.getSourceName());

            ticketDetails.setSource(onwardSearchData.getSourceName());
        }

        if (onwardSearchData != null && onwardSearchData.getDestinationName() != null) {
            destinationTextView.setText(onwardSearchData.getDestinationName());
            destinationBusTextView.setText(onwardSearchData.getDestinationName());
            destinationNewBusTextView.setText(onwardSearchData.getDestinationName());
            destinationNewBusTextView.setText(onwardSearchData.getDestinationName());
            destinationFailureTextView.setText(onwardSearchData.getDestinationName());

            ticketDetails.setDestination(onwardSearchData.getDestinationName());
        }

        if (onwardSearchData != null && onwardServiceDetails != null) {
            onwardJourneyDetailLayout.setVisibility(View.VISIBLE);
            String onwardDate = onwardSearchData.getJDate();

            // Locale.US keeps month abbreviations in English so the split on "-" stays stable.
            // After reformatting to yyyy-MMM-dd, part 0 is the year, part 1 the month abbreviation
            // and part 2 the day. A return journey shows day and month only. A one-way journey
            // adds the year and hides the return rows.
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                // The shared calendar field is overwritten with the onward date here, and again
                // with the return date below.
                if (calendar == null) calendar = Calendar.getInstance();
                calendar.setTime(sdfSource.parse(onwardDate));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                sdf.parse(sdf.format(calendar.getTime()));
                String formattedDate = sdf.format(calendar.getTime());
                new SimpleDateFormat("EEE", Locale.US);

                String[] dateParts = formattedDate.split("-");
                if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    journeyHeaderDateTextView.setText(dateParts[2] + " " + dateParts[1]);
                } else {
                    journeyHeaderDateTextView.setText(dateParts[2] + " " + dateParts[1] + " " + dateParts[0]);
                    returnJourneyDetailLayout.setVisibility(View.GONE);
                    returnDateLayout.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The seat label is singular only for exactly one seat, e.g. "1 Seat", "3 Seats".
            if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                seatSizeTextView.setText(String.valueOf(onwardSelectedSeats.size()));
            } else {
                onwardDetailsTitleTextView.setText("Journey Details");
                seatsLayout.setVisibility(View.INVISIBLE);
                seatOnwardTitleTextView.setVisibility(View.VISIBLE);

                if (onwardSelectedSeats.size() == 1) {
                    seatOnwardTitleTextView.setText(onwardSelectedSeats.size() + " Seat");
                } else {
                    seatOnwardTitleTextView.setText(onwardSelectedSeats.size() + " Seats");
                }

                seatSizeTextView.setText(String.valueOf(onwardSelectedSeats.size()));
            }
        }

        // An exception anywhere in this block, including the wallet request setup, lands in the
        // catch. The catch zeroes every wallet figure and recomputes the net payable, so the page
        // then shows no wallet deduction.
        try {
            if (returnServiceDetails != null && returnSearchData != null && returnSearchData.getRdate() != null) {
                returnJourneyDetailLayout.setVisibility(View.VISIBLE);
                onwardAndReturnSwitchLayout.setVisibility(View.VISIBLE);
                sourceDestinationImageView.setImageResource(2131232277);
                returnDateLayout.setVisibility(View.VISIBLE);
                onwardReturnIcon.setImageResource(2131232275);
                onwardReturnNewIcon.setImageResource(2131232275);
                String returnDate = returnSearchData.getRdate();
                // Same parse and split as the onward date: part 2 day, part 1 month abbreviation,
                // part 0 year.
                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    if (calendar == null) calendar = Calendar.getInstance();
                    calendar.setTime(sdfSource.parse(returnDate));

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                    sdf.parse(sdf.format(calendar.getTime()));
                    String formattedDate = sdf.format(calendar.getTime());
                    new SimpleDateFormat("EEE", Locale.US);

                    String[] dateParts = formattedDate.split("-");
                    if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        returnDateTextView.setText(dateParts[2] + " " + dateParts[1]);
                    } else {
                        returnDateTextView.setText(dateParts[2] + " " + dateParts[1] + " " + dateParts[0]);
                        returnJourneyDetailLayout.setVisibility(View.GONE);
                        returnDateLayout.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The wallet balance request is built per flow. Prime sends zero fare and total plus
            // the prime id with method "getwalletbalance". Hire bus sends its total amount. The
            // bus flow is delegated to setupBusWalletRequest. Add money uses its own balance
            // loader instead.
            if (user != null) {
                abhicashUserLayout.setVisibility(View.GONE);
                walletBalanceRequest = new ABRequest();
                if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    walletBalanceRequest.setReturnTrip("1");
                }
                if (searchBundle != null && searchBundle.getAssuredCheck() != null)
                    walletBalanceRequest.setAssuredCheck(searchBundle.getAssuredCheck());

                if (isCouponCodeApplied && couponCode != null)
                    walletBalanceRequest.setCouponCode(couponCode);
                if (isFromPrime) {
                    walletBalanceRequest.setKey(user.getKey());
                    walletBalanceRequest.setTicketFare("0");
                    walletBalanceRequest.setTotalAmt("0");
                    walletBalanceRequest.setPrimeId(util.getPrimeId());
                    walletBalanceRequest.setMethod("getwalletbalance");
                } else if (isFromHireBus) {
                    walletBalanceRequest.setKey(user.getKey());
                    walletBalanceRequest.setFinalAmount(String.valueOf(hireBusTotalAmount));
                    walletBalanceRequest.setHireBus(true);
                } else if (!isFromAddMoney) {
                    setupBusWalletRequest();
                }
                if (!isFromAddMoney) {
                    if (util.isWalletEnabled()) {
                        // Coupon state is reset before fetching the balance only when no coupon
                        // arrived applied from the previous screen.
                        if (!isCouponCodeApplied)
                            resetCouponState();
                        if (util.getSourceOfSelection() != null && util.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            walletBalanceRequest.setReturnTrip("1");
                        }
                        fetchWalletBalance();
                    } else {
                        // With the wallet feature off, all wallet values are forced to zero so the
                        // net payable equals the full fare.
                        appliedWalletAmount = 0.0F;
                        walletBalance = 0.0F;
                        abhicashBalance = 0.0F;
                        updateNetPayable();
                    }
                } else {
                    loadAddMoneyWalletBalance();
                }
            } else {
                // A guest has no wallet, so all wallet figures are zero before computing the net
                // payable.
                appliedWalletAmount = 0.0F;
                walletBalance = 0.0F;
                abhicashBalance = 0.0F;
                updateNetPayable();
            }

        } catch (Exception e) {
            appliedWalletAmount = 0.0F;
            walletBalance = 0.0F;
            abhicashBalance = 0.0F;
            updateNetPayable();
        }

        // Any edit hides the UPI error. If a saved UPI exists, an edit first marks the field
        // unverified. afterTextChanged then shows verified again when the text equals the saved
        // id, ignoring case. So retyping the saved id restores the verified state without a new
        // verify call.
        upiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getUpiErrorView(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                if (hasSavedUpi(ABFinalPaymentFragment.this)) {
                    showUpiUnverified(ABFinalPaymentFragment.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The "Verified" label is compared as literal text. A different label string makes
                // this branch fall through to the saved-id comparison.
                if (getUpiVerifyStatusView(ABFinalPaymentFragment.this).getText().equals("Verified")) {
                    if (hasSavedUpi(ABFinalPaymentFragment.this)
                            && !getUpiInputView(ABFinalPaymentFragment.this).getText().toString()
                            .equalsIgnoreCase(getUpiPreferences(ABFinalPaymentFragment.this).getSavedUpiId())) {
                        showUpiUnverified(ABFinalPaymentFragment.this);
                    } else {
                        showUpiVerified(ABFinalPaymentFragment.this);
                    }
                } else if (hasSavedUpi(ABFinalPaymentFragment.this)
                        && getUpiInputView(ABFinalPaymentFragment.this).getText().toString()
                        .equalsIgnoreCase(getUpiPreferences(ABFinalPaymentFragment.this).getSavedUpiId())) {
                    showUpiVerified(ABFinalPaymentFragment.this);
                } else {
                    showUpiUnverified(ABFinalPaymentFragment.this);
                }
            }
        });

        upiEditText.setOnClickListener(this::onUpiEditTextClick);

        setRescheduleText();

        // This global layout listener runs on every layout pass of the secondary layout, not just
        // the first.
        secondaryMainLayout.getViewTreeObserver().addOnGlobalLayoutListener(this::onMainLayoutGlobalLayout);

        verifyButton.setOnClickListener(this::onVerifyUpiClick);

        onwardOrReturnExpansionLayout.addListener(this::onJourneyExpansionChanged);

        abhicashInfoLayout.setOnClickListener(this::onAbhicashInfoClick);

        // Abhicash Switch
        abhicashAmountCardView.setOnClickListener(this::onAbhicashAmountClick);

        // The terms and conditions clicks are wired only when the card response carries an info
        // overlay.
        if (infoOverlay != null) {
            termsConditionsTitleLayout.setOnClickListener(this::onTermsTitleClick);
            detailTermsConditionsLayout.setOnClickListener(this::onTermsDetailClick);
        }

        try {
            // The same Rect instance is captured by the scroll callback and passed on every scroll
            // change.
            Rect scrollBounds = new Rect();
            scrollLayout.getHitRect(scrollBounds);
            scrollLayout.getViewTreeObserver().addOnScrollChangedListener(() -> onScrollChanged(scrollBounds));
        } catch (Exception e) {
            e.printStackTrace();
        }

        atmPinLayout.setOnClickListener(this::onAtmPinClick);

        otpLayout.setOnClickListener(this::onOtpClick);

        securedPasswordLayout.setOnClickListener(this::onSecuredPasswordClick);

        creditCardAtmPinLayout.setOnClickListener(this::onCreditAtmPinClick);

        creditCardOtpLayout.setOnClickListener(this::onCreditOtpClick);

        creditCardSecuredPasswordLayout.setOnClickListener(this::onCreditSecuredPasswordClick);

        saveCreditCardLayout.setOnClickListener(this::onSaveCreditCardClick);
        saveDebitCardLayout.setOnClickListener(this::onSaveDebitCardClick);
        detailMainLayout.setOnClickListener(this::onDetailMainLayoutClick);
        abhicashLayout.setOnClickListener(this::onAbhicashLayoutClick);
        useAbhicashSwitch.setOnCheckedChangeListener(this::onAbhicashSwitchChanged);
        useAbhicashSwitch.setOnClickListener(this::onAbhicashSwitchClick);
        abhicashCheckedLayout.setOnClickListener(this::onAbhicashCheckedLayoutClick);
        dimLayout.setOnClickListener(this::onDimLayoutClick);
        closeLayout.setOnClickListener(this::onCloseLayoutClick);
        trainDetailLayout.setOnClickListener(this::onTrainDetailClick);
        trainNetPayableLayout.setOnClickListener(this::onTrainNetPayableClick);
        debitWithPinLayout.setOnClickListener(this::onDebitWithPinClick);
        gPayLayout.setOnClickListener(this::onGPayClick);
        simplPayLayout.setOnClickListener(this::onSimplPayClick);
        credPayLayout.setOnClickListener(this::onCredPayClick);
        payPalLayout.setOnClickListener(this::onPayPalClick);
        lazyPayLayout.setOnClickListener(this::onLazyPayClick);
        amazonLayout.setOnClickListener(this::onAmazonClick);
        twidLayout.setOnClickListener(this::onTwidClick);
        phonePeLayout.setOnClickListener(this::onPhonePeClick);
        creditLayout.setOnClickListener(this::onCreditClick);
        debitLayout.setOnClickListener(this::onDebitClick);
        upiLayout.setOnClickListener(this::onUpiClick);
        netBankingLayout.setOnClickListener(this::onNetBankingClick);
        cashCardLayout.setOnClickListener(this::onCashCardClick);
        olaPostPaidLayout.setOnClickListener(this::onOlaPostPaidClick);
        walletLayout.setOnClickListener(this::onWalletClick);
        payLaterLayout.setOnClickListener(this::onPayLaterClick);
        payPalPayNowButton.setOnClickListener(this::onPayPalPayNowClick);
        simplPayNowButton.setOnClickListener(this::onSimplPayNowClick);
        credPayNowButton.setOnClickListener(this::onCredPayNowClick);
        olaPostPaidNowButton.setOnClickListener(this::onOlaPostPaidPayNowClick);
        amazonPayNowButton.setOnClickListener(this::onAmazonPayNowClick);
        lazyPayNowButton.setOnClickListener(this::onLazyPayNowClick);
        phonePePayNowButton.setOnClickListener(this::onPhonePePayNowClick);
        gPayNowButton.setOnClickListener(this::onGPayNowClick);
        twidPayNowButton.setOnClickListener(this::onTwidPayNowClick);
        upiPayNowButton.setOnClickListener(this::onUpiPayNowClick);

        // previousText records the text before each edit, so onExpiryTextChanged receives both the
        // old text and the start and before counts. Empty text is never passed on.
        creditExpiryNewEditText.addTextChangedListener(new TextWatcher() {
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0)
                    onExpiryTextChanged(ABFinalPaymentFragment.this, "credit", s, start, before, previousText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        debitExpiryNewEditText.addTextChangedListener(new TextWatcher() {
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() != 0)
                    onExpiryTextChanged(ABFinalPaymentFragment.this, "debit", s, start, before, previousText);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Rebuilds the digit-only card number on every change by skipping spaces. checkCardBin
        // fires whenever the digit count becomes exactly 6, including when deleting back down to
        // six. More than 6 digits triggers a local brand lookup for the card icon.
        creditCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setCreditCardDigits(ABFinalPaymentFragment.this, new StringBuilder());

                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != ' ') {
                        getCreditCardDigits(ABFinalPaymentFragment.this).append(s.charAt(i));
                    }
                }

                if (getCreditCardDigits(ABFinalPaymentFragment.this).toString().length() == 6) {
                    checkCardBin(ABFinalPaymentFragment.this, getCreditCardDigits(ABFinalPaymentFragment.this).toString());
                }

                if (getCreditCardDigits(ABFinalPaymentFragment.this).toString().length() > 6) {
                    CardDetailsModel cardDetails = CardUtils.getCardDetails(getCreditCardDigits(ABFinalPaymentFragment.this).toString());

                    try {
                        if (cardDetails != null && cardDetails.getImageUrl() != null && !cardDetails.getImageUrl().isEmpty()) {
                            Picasso.get().load(cardDetails.getImageUrl()).k(R.drawable.progress_animate)
                                    .into(getCreditCardBrandImage(ABFinalPaymentFragment.this));
                            getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        } else {
                            getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        }

                    } catch (Exception e) {
                        getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                        getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                    }
                } else {
                    getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                    getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                }
            }

            // Inserts a space before every fifth character (index 4, 9, 14, ...) when a digit sits
            // there. Typing sixteen digits displays as four groups of four. Each insert re-enters
            // this watcher; the re-entered pass then finds a space at that index and leaves it
            // alone, so the loop ends. The loop re-reads s.length() on every pass because each
            // insert makes the text one character longer.
            @Override
            public void afterTextChanged(Editable s) {

                // Insert char where needed.
                for (int j = 4; j < s.length(); j = j + 5) {
                    // Only if its a digit where there
                    // should be a space we insert a space
                    if ("0123456789".indexOf(s.charAt(j)) >= 0) {
                        s.insert(j, " ");
                    }
                }

                if (getCreditCardDigits(ABFinalPaymentFragment.this).toString().length() > 6) {
                    CardDetailsModel cardDetails = CardUtils.getCardDetails(getCreditCardDigits(ABFinalPaymentFragment.this).toString());
                    try {
                        if (cardDetails != null && cardDetails.getImageUrl() != null && !cardDetails.getImageUrl().isEmpty()) {
                            Picasso.get().load(cardDetails.getImageUrl()).k(R.drawable.progress_animate)
                                    .into(getCreditCardBrandImage(ABFinalPaymentFragment.this));
                            getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        } else {
                            getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        }
                    } catch (Exception e) {
                        getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                        getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                    }
                } else {
                    getCreditCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                    getCreditCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getCreditCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getCreditCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                }
            }
        });

        // Mirrors the credit watcher. The one difference is that the brand layout stays GONE even
        // when the brand image loads.
        debitCardNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setDebitCardDigits(ABFinalPaymentFragment.this, new StringBuilder());
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) != ' ') {
                        getDebitCardDigits(ABFinalPaymentFragment.this).append(s.charAt(i));
                    }
                }

                // The BIN check runs each time the digit count lands on exactly 6, in either
                // direction.
                if (getDebitCardDigits(ABFinalPaymentFragment.this).toString().length() == 6) {
                    checkCardBin(ABFinalPaymentFragment.this, getDebitCardDigits(ABFinalPaymentFragment.this).toString());
                }

                if (getDebitCardDigits(ABFinalPaymentFragment.this).toString().length() > 6) {
                    CardDetailsModel cardDetails = CardUtils.getCardDetails(getDebitCardDigits(ABFinalPaymentFragment.this).toString());
                    try {
                        if (cardDetails != null && cardDetails.getImageUrl() != null && !cardDetails.getImageUrl().isEmpty()) {
                            Picasso.get().load(cardDetails.getImageUrl()).k(R.drawable.progress_animate)
                                    .into(getDebitCardBrandImage(ABFinalPaymentFragment.this));
                            getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        } else {
                            getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        }

                    } catch (Exception e) {
                        getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                        getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                    }
                } else {
                    getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                    getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                }
            }

            // Same space-every-fifth-character formatting as the credit field. The insert
            // re-enters the watcher, and the re-entered pass finds a space and skips it.
            @Override
            public void afterTextChanged(Editable s) {

                // Insert char where needed.
                for (int j = 4; j < s.length(); j = j + 5) {
                    // Only if its a digit where there
                    // should be a space we insert a space
                    if ("0123456789".indexOf(s.charAt(j)) >= 0) {
                        s.insert(j, " ");
                    }
                }

                if (getDebitCardDigits(ABFinalPaymentFragment.this).toString().length() > 6) {
                    CardDetailsModel cardDetails = CardUtils.getCardDetails(getDebitCardDigits(ABFinalPaymentFragment.this).toString());
                    try {
                        if (cardDetails != null && cardDetails.getImageUrl() != null && !cardDetails.getImageUrl().isEmpty()) {
                            Picasso.get().load(cardDetails.getImageUrl()).k(R.drawable.progress_animate)
                                    .into(getDebitCardBrandImage(ABFinalPaymentFragment.this));
                            getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        } else {
                            getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                            getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                            getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                        }
                    } catch (Exception e) {
                        getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                        getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                        getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                    }
                } else {
                    getDebitCardDefaultIcon(ABFinalPaymentFragment.this).setVisibility(View.VISIBLE);
                    getDebitCardBrandImage(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getDebitCardBrandLayout(ABFinalPaymentFragment.this).setVisibility(View.GONE);
                    getDebitCardNumberInput(ABFinalPaymentFragment.this).setError(null);
                }
            }
        });

        creditExpiryMonthEditText.setOnClickListener(this::onCreditExpiryMonthClick);
        creditExpiryYearEditText.setOnClickListener(this::onCreditExpiryYearClick);
        debitExpiryMonthEditText.setOnClickListener(this::onDebitExpiryMonthClick);
        debitExpiryYearEditText.setOnClickListener(this::onDebitExpiryYearClick);
        selectNetBankingLayout.setOnClickListener(this::onSelectNetBankingClick);

        // Pressing Done on the card-name field clicks the credit pay-now view. Returning true
        // consumes the action, while other actions fall through to the default handling.
        creditCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getCreditPayNowView(ABFinalPaymentFragment.this).performClick();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });
        // Pressing Done clicks the debit pay-now view. Other actions are not consumed.
        debitCardNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                boolean handled;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    getDebitPayNowView(ABFinalPaymentFragment.this).performClick();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            }
        });

        creditPayNowButton.setOnClickListener(this::onCreditPayNowClick);

        payNowButton.setClickable(true);
        payNowButton.setEnabled(true);
        // Add-money and hire-bus flows hide the generic pay-now button and pay through their own
        // controls.
        if (isFromAddMoney || isFromHireBus) payNowButton.setVisibility(View.GONE);
        payNowButton.setOnClickListener(this::onPayNowClick);
        debitPayNowButton.setOnClickListener(this::onDebitPayNowClick);
        netBankPayNowButton.setOnClickListener(this::onNetBankPayNowClick);
        cashCardPayNowButton.setOnClickListener(this::onCashCardPayNowClick);
        walletPayNowButton.setOnClickListener(this::onWalletPayNowClick);
        payLaterPayNowButton.setOnClickListener(this::onPayLaterPayNowClick);
        savedCardPayNowButton.setOnClickListener(this::onSavedCardPayNowClick);
        hotelTicketLayout.setOnClickListener(this::onHotelTicketClick);

        if (isCouponCodeApplied) {
            if (couponGatewaySuccessMessage != null) {
                couponCardApplyLayout.setVisibility(View.VISIBLE);
                // split takes a regex, so the pipe is escaped. Part 0 becomes the card title and
                // part 1 the subtitle.
                String[] splitMsg = couponGatewaySuccessMessage.split("\\|");//coupon success message
                if (splitMsg != null && splitMsg[1] != null) {
                    couponCardSubTitleTextView.setText(splitMsg[1]);
                }

                if (splitMsg != null && splitMsg[0] != null) {
                    couponCardTitleTextView.setText(splitMsg[0]);
                }

            }
            if (couponNonRelatedPaymentOptionMessage != null) {
                // Part 0 is styled bold in textcolor and part 1 in loginEditTextColor, joined with
                // a space. Both " " + message1 and message.toString() produce plain strings, so
                // the stored field holds only the text "first second".
                String[] splitMsg = couponNonRelatedPaymentOptionMessage.split("\\|");//coupon non-related payment option message
                SpannableStringBuilder message = new SpannableStringBuilder();
                if (splitMsg != null && splitMsg[0] != null) {
                    SpannableString message0 = splitMsg[0] != null ? new SpannableString(splitMsg[0]) : null;
                    if (message0 != null) {
                        message0.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, message0.length(), 0);
                        message0.setSpan(new StyleSpan(Typeface.BOLD), 0, message0.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        message.append(message0);
                    }
                } else {
                    message.append("");
                }

                if (splitMsg != null && splitMsg[1] != null) {
                    SpannableString message1 = splitMsg[1] != null ? new SpannableString(splitMsg[1]) : null;
                    if (message1 != null) {
                        message1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginEditTextColor)), 0, message1.length(), 0);
                        message.append(" " + message1);
                    }
                } else {
                    message.append("");
                }
                couponNonRelatedPaymentOptionMessage = message.toString();
            }
        } else {
            couponCardApplyLayout.setVisibility(View.GONE);
        }

        util.logSilently("final amount", String.valueOf(finalAmount));

        updatePaymentOptionOffers();

        // The Cred option is re-shown and marked preferred only when the search bundle reports
        // eligibility.
        if (searchBundle != null) {
            credSubText = searchBundle.getCredSubText();
            if (searchBundle.isCredEligible()) {
                credPayLayout.setVisibility(View.VISIBLE);
                isCredEligibleOption = true;
                setCredPayPreferred(true);
                showCredPayDetails();
            }
        }

        // Trip Summary Info Set
        if (!isFromAddMoney && !isFromPrime && !isFromHireBus)
            setTripSummary(onwardSearchData, returnSearchData, onwardServiceDetails, returnServiceDetails,
                    onwardTopOperatorResponse, returnTopOperatorResponse, onwardSelectedSeats, returnSelectedSeats);

        offerMsgLayout = findViewById(R.id.offerMsgLayout);
        offerMsgTextView = findViewById(R.id.offerMsgTextView);
        // savedAmount adds the amount of every fare of type "3", plus the additional fare when
        // present, onto its current value. For example, 40 and 25 give 65.0, stored on the bundle
        // as "65.0". Any existing non-zero savedAmt is reset to "0.0" first.
        if (fareDetails != null) {
            List<ABFareObjResponse> fares = ABKUtil.filterFaresByType(fareDetails, "3");
            if (getAdditionalFare() != null) {
                fares.add(getAdditionalFare());
            }
            if (fares != null && fares.size() > 0) {
                if (searchBundle.getSavedAmt() != null && !searchBundle.getSavedAmt().equals("0.0")) {
                    searchBundle.setSavedAmt("0.0");
                }
                for (int i = 0; i < fares.size(); i++) {
                    // Float.parseFloat throws on a null or non-numeric fare amount.
                    savedAmount = savedAmount + Float.parseFloat(fares.get(i).getAmount());
                }
                searchBundle.setSavedAmt(String.valueOf(savedAmount));
            }
        }

        updateAmountToBePaid(0.0F);

        // In passenger-screen mode, responses already fetched there are replayed through the same
        // callbacks instead of being fetched again. This happens only when a coupon validation
        // response was passed in. Each in-progress flag is cleared before its replay.
        if (util.getOffersScreen() != null && !util.getOffersScreen().isEmpty()
                && util.getOffersScreen().equalsIgnoreCase("passenger_screen")) {
            if (couponValidateResponse != null) {
                onCouponValidateResponse(couponValidateResponse);
                if (simplEligibilityResponse != null) {
                    isSimplCheckInProgress = false;
                    onSimplEligibilityResponse(simplEligibilityResponse);
                }
                if (customerPgWalletsResponse != null) {
                    onCustomerPgWalletsResponse(customerPgWalletsResponse);
                }
                if (twidPayResponse != null) {
                    isTwidCheckInProgress = false;
                    onTwidPayResponse(twidPayResponse);
                }
            }
        }

        // The abhicash card and the offers card are removed and re-added in configured order. "0"
        // puts abhicash first and any other value puts offers first. Reschedule bookings hide the
        // whole container. With no configured position, the layout's own order stays.
        LinearLayout abhicashAndOfferRearrangeLayout = findViewById(R.id.abhicashAndOfferRearrangeLayout);
        if (isRescheduleBooking) abhicashAndOfferRearrangeLayout.setVisibility(View.GONE);
        else {
            if (paymentUiConfig != null && paymentUiConfig.getAbhicashPosition() != null) {
                String abhicashPosition = paymentUiConfig.getAbhicashPosition();
                abhicashAndOfferRearrangeLayout.removeView(abhicashInfoPopupLayout);
                abhicashAndOfferRearrangeLayout.removeView(offersCardView);
                if (abhicashPosition.equalsIgnoreCase("0")) {
                    abhicashAndOfferRearrangeLayout.addView(abhicashInfoPopupLayout);
                    abhicashAndOfferRearrangeLayout.addView(offersCardView);
                } else {
                    abhicashAndOfferRearrangeLayout.addView(offersCardView);
                    abhicashAndOfferRearrangeLayout.addView(abhicashInfoPopupLayout);
                }
                abhicashAndOfferRearrangeLayout.requestLayout();
            }
        }

        // The net payable and the abhicash view are recomputed after every fare, wallet and coupon
        // input above has been set.
        updateNetPayable();
        updateAbhicashView();

        //Transaction Abort Coupon
        if (!isTransactionAbortHandled) {
            isAbhiCashApplied = getIntent().getExtras().getBoolean("abhiCashApplied");
            appliedBackCouponCode = getIntent().getExtras().getString("appliedBackCouponCode");
            appliedStrikeOffFare = getIntent().getExtras().getString("appliedStrikeOffFare");
            appliedTotalFareWithDiscount = getIntent().getExtras().getString("appliedTotalFareWithDiscount");
            appliedBackCouponCodeType = getIntent().getExtras().getString("appliedBackCouponCodeType");
            appliedBackCouponText = getIntent().getExtras().getString("appliedBackCouponText");
            appliedBackCouponDataModel = (TransactionAbortCouponDataModel) getIntent().getSerializableExtra("appliedBackCouponDataModel");

            if (AppPreferences.getInstance().getQuickBooking() != null
                    && AppPreferences.getInstance().getQuickBooking().getTransactionAbortCouponResponse() != null) {
                transactionAbortCouponResponse = AppPreferences.getInstance().getQuickBooking().getTransactionAbortCouponResponse();
            }
        }

        if (!isTransactionAbortHandled) {
            // For quick-booking entries, each add-on fare whose title contains "Free" follows the
            // free-cancellation switch. Every other add-on follows the assured-cancellation
            // switch.
            if (fromQuickBooking) {
                ArrayList<ABFareObjResponse> addOnFares = paymentViewModel.getAddOnFares(ticketDetails);
                if (addOnFares != null && addOnFares.size() > 0) {
                    for (ABFareObjResponse fare : addOnFares) {
                        if (fare.getTitle().contains("Free")) {
                            if (isFreeCancellationSwitch) {
                                addFreeCancellation();
                            } else {
                                removeFreeCancellation();
                            }
                        } else {
                            if (isAssuredCancellationSwitch) {
                                addAssuredCancellation();
                            } else {
                                removeAssuredCancellation();
                            }
                        }
                    }
                }
            }
            // The coupon is re-applied only when code and type are both non-empty and not the
            // literal text "null". The type "transactionAbortCoupon" passes true to
            // applyCouponCode, and any other type passes false.
            if (appliedBackCouponCode != null && !appliedBackCouponCode.isEmpty() && !appliedBackCouponCode.equalsIgnoreCase("null")
                    && appliedBackCouponCodeType != null && !appliedBackCouponCodeType.isEmpty()
                    && !appliedBackCouponCodeType.equalsIgnoreCase("null")) {
                couponCodeEditText.setText(appliedBackCouponCode);
                if (appliedBackCouponCodeType.equalsIgnoreCase("transactionAbortCoupon")) {
                    applyCouponCode(appliedBackCouponCode, true);
                } else {
                    applyCouponCode(appliedBackCouponCode, false);
                }
            }
        }

        // These three events are logged on every entry to the screen, after setup finishes.
        logPaymentEvent("payment_landing", "");
        logPaymentEvent("payment_page_load", "");
        logPaymentEvent("coupon_visible_on", "");
    }

}
