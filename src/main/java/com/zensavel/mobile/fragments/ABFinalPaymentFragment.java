package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDebitCardATMPin;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfoResponse;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.ABTwidPayData;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABUpiRedirection;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.LockableScrollView;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.viewmodels.PassengerOffersViewModel;
import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.gson.Gson;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Despite the Fragment suffix, this class extends BaseActivity. It implements every ABApiClient,
 * Juspay and hire-bus callback listed here, so all those responses arrive on this one instance and
 * share the fields below. A value written by one callback can be read by another. Because
 * FareAdapter sits in the implements list, it is an interface.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
        Animation.AnimationListener, ABApiClient.TwidPayCallback,
        ABApiClient.QuickWalletCallback,
        ABApiClient.PaymentConfirmListener,
        ABApiClient.LoginPasswordListener,
        ABApiClient.PaymentCallback2,
        ABApiClient.LoginFallbackListener,
        HyperPaymentsCallback,
        ABApiClient.SimplEligibilityCallback,
        ABApiClient.CustomerPgWalletsCallback,
        ABApiClient.OperatorInfoCallback,
        ABApiClient.CustomerCallback,
        ABApiClient.PaymentStatusAltListener,
        HireBusListener3,
        FareAdapter,
        ABApiClient.LoginTertiaryListener,
        ABApiClient.CouponAbortListener {
    private LinearLayout paymentOptionsLayout;
    private EditText cardNumberEditText;
    private ImageView cardBrandImage;
    private LinearLayout savedCardsLayout;
    private ImageView upiArrowImage;
    private ImageView walletArrowImage;
    private RelativeLayout netBankingHeaderLayout;
    private LinearLayout netBankingLayout;
    private RelativeLayout upiHeaderLayout;
    /**
     * Static, so one value is shared by every instance of this class and outlives any single
     * instance in the same process. It starts false until something sets it.
     */
    public static boolean allowBackExit;
    String sourceName;
    private ABServiceDetails serviceDetails;
    private TextView journeyDateText;
    private TextView boardingTimeText;
    private RelativeLayout couponHeaderLayout;
    private LinearLayout creditCardLayout;
    /**
     * Each payment-mode flag is a separate field. Nothing in the type keeps only one of them true
     * at a time, so switching modes has to clear the others explicitly.
     */
    private boolean isCreditCardSelected;
    private String selectedBankCode;
    private EditText cardHolderNameEditText;
    private TriangleShapedView offerTriangleView;
    private TextView seatNumbersText;
    private ABTwidPayData twidPayData;
    private ABSearchBundle searchBundle;
    private boolean isTwidPaySelected;
    private LinearLayout abhiCashLayout;
    CardView offersCard;
    private LinearLayout primeLayout;
    ABCustomTextView payLaterTitleText;
    private ArrayList<UpiAvailableListModel> upiAvailableList;
    private View upiDivider;
    String destinationName;
    private ABTopOperatorResponse onwardOperatorResponse;
    private TextView journeyTimeText;
    private TextView droppingTimeText;
    private TextView couponCodeText;
    private LinearLayout debitCardLayout;
    private boolean isDebitCardSelected;
    private String selectedBankName;
    private EditText expiryDateEditText;
    private TextView offerTitleText;
    private TextView passengerNamesText;
    /**
     * Primitive float defaults to 0 until assigned, so a zero total cannot be told apart from a
     * fare that was never loaded.
     */
    private float totalFare;
    private ABTwidPayResponse twidPayResponse;
    private boolean isRoundTrip;
    private boolean isGooglePayReady;
    private LinearLayout abhiCashDetailsLayout;
    CardView fareDetailsCard;
    private LinearLayout primeBenefitsLayout;
    ABCustomTextView payLaterSubtitleText;
    private RecyclerView upiAppsRecyclerView;
    private View walletDivider;
    String journeyDate;
    private ABTopOperatorResponse returnOperatorResponse;
    private TextView busTypeText;
    private TextView boardingPointText;
    private TextView couponMessageText;
    private LinearLayout netBankingOptionsLayout;
    private boolean isNetBankingSelected;
    private boolean isSaveCardChecked;
    private TextView offerDescriptionText;
    private TextView passengerCountText;
    private float discountAmount;
    private ABSimplEligibilityResponse simplEligibilityResponse;
    private TextView concessionTitleText;
    private boolean isAmazonPayLinked;
    private TextView abhiCashBalanceText;
    CardView journeyDetailsCard;
    private LinearLayout primeSavingsLayout;
    ABCustomTextView walletTitleText;
    private View netBankingDivider;
    String returnJourneyDate;
    private ArrayList<ABPaymentCardType> paymentCardTypes;
    private TextView operatorNameText;
    private TextView droppingPointText;
    private TextView couponDiscountText;
    private LinearLayout walletLayout;
    private boolean isWalletSelected;
    private boolean isCvvValid;
    private TextView offerValidityText;
    private TextView seatCountText;
    private ABTwidPay twidPay;
    private TextView concessionMessageText;
    private String googlePayAmount;
    private TextView abhiCashUsedText;
    CardView passengerDetailsCard;
    private LinearLayout insuranceLayout;
    ABCustomTextView walletSubtitleText;
    private View cardsDivider;
    String serviceKey;
    private ArrayList<ABPaymentCardType> creditCardTypes;
    private TextView returnJourneyDateText;
    private TextView returnBoardingTimeText;
    private TextView couponAppliedText;
    private LinearLayout upiLayout;
    private boolean isUpiSelected;
    /**
     * Boxed Float, so it is null until assigned. Using it in arithmetic or comparing it as a
     * primitive unboxes it and throws NullPointerException while it is still null.
     */
    private Float convenienceFee;
    private TextView offerAmountText;
    private TextView contactEmailText;
    private Animation slideUpAnimation;
    private TextView concessionAmountText;
    private boolean isAmazonPaySelected;
    private TextView abhiCashRemainingText;
    CardView paymentOptionsCard;
    private LinearLayout insuranceDetailsLayout;
    ABCustomTextView netBankingTitleText;
    private View payLaterDivider;
    String returnServiceKey;
    private ArrayList<ABPaymentCardType> debitCardTypes;
    private TextView returnJourneyTimeText;
    private TextView returnDroppingTimeText;
    private TextView couponRemoveText;
    private LinearLayout payLaterLayout;
    private boolean isPayLaterSelected;
    private ABCustomTextView cardNumberErrorText;
    private TextView offerTermsText;
    private TextView contactMobileText;
    private ArrayList<PassengerRequestModel> passengerRequests;
    private Animation slideDownAnimation;
    private TextView concessionNoteText;
    private TextView abhiCashInfoText;
    CardView couponCard;
    private LinearLayout insuranceInfoLayout;
    ABCustomTextView netBankingSubtitleText;
    String busTypeName;
    private ArrayList<ABPaymentCardType> netBankingTypes;
    private TextView returnBusTypeText;
    private TextView returnBoardingPointText;
    private TextView baseFareText;
    private LinearLayout emiLayout;
    private boolean isEmiSelected;
    private ABCustomTextView expiryDateErrorText;
    private TextView offerCodeText;
    private TextView returnSeatNumbersText;
    private ABHireBusAdditionalInfo hireBusAdditionalInfo;
    private boolean isAnimationRunning;
    private TextView concessionTypeText;
    private TextView amazonPayBalanceText;
    CardView abhiCashCard;
    private TextView insuranceTitleText;
    ABCustomTextView cardsTitleText;
    private String ttdSlotDate;
    String returnBusTypeName;
    private ArrayList<ABPaymentCardType> walletTypes;
    private TextView returnOperatorNameText;
    private TextView returnDroppingPointText;
    private TextView serviceTaxText;
    private LinearLayout cardlessEmiLayout;
    private boolean isCardlessEmiSelected;
    private ABCustomTextView cvvErrorText;
    private TextView offerSavingsText;
    private TextView returnPassengerNamesText;
    private List<ABHireOnWayPoints> onwardWayPoints;
    private boolean isOffersExpanded;
    private ImageView concessionImage;
    /**
     * Client type from the Google Pay in-app library. It stays null until assigned, so readiness
     * checks through it need it set first.
     */
    private PaymentsClient googlePaymentsClient;
    /**
     * Kept separate from the request field further down. Assigning one of the two ABRequest fields
     * does not update the other.
     */
    private ABRequest paymentRequest;
    CardView upiCard;
    private TextView insuranceAmountText;
    ABCustomTextView upiTitleText;
    ArrayList<PaymentErrorMessageModel> paymentErrorMessages;
    private String ttdSlotTime;
    String operatorName;
    private ArrayList<ABPaymentCardType> upiTypes;
    private TextView returnJourneyDayText;
    private TextView travelDurationText;
    private TextView gstText;
    private LinearLayout giftCardLayout;
    private boolean isGiftCardSelected;
    private ABCustomTextView cardHolderNameErrorText;
    private TextView offerStatusText;
    private TextView returnPassengerCountText;
    private List<ABHireRetWayPoints> returnWayPoints;
    private boolean isFareDetailsExpanded;
    private ABConcessionDetails concessionDetails;
    private String googlePayRequest;
    private ABLoginResponse loginResponse;
    CardView walletCard;
    private TextView insuranceDescriptionText;
    ABCustomTextView upiSubtitleText;
    private PaymentErrorMessageModel paymentErrorMessage;
    private JSONObject juspayPayload;
    private ArrayList<ABPaymentCardType> payLaterTypes;
    private TextView returnSeatTypeText;
    private TextView returnTravelDurationText;
    private TextView totalFareText;
    private LinearLayout qrPayLayout;
    private boolean isQrPaySelected;
    private ABCustomTextView emailErrorText;
    private TextView offerHintText;
    private LinearLayout passengerListLayout;
    private PassengerRequestModel passengerRequest;
    private LinearLayout concessionLayout;
    private LinearLayout amazonPayLayout;
    private ImageView abhiCashCheckImage;
    CardView netBankingCard;
    private TextView insuranceLinkText;
    ABCustomTextView netBankingHintText;
    private PaymentErrorMessageModel retryErrorMessage;
    private ArrayList<ABPaymentCardType> emiTypes;
    private TextView serviceNumberText;
    private TextView boardingDateText;
    private TextView discountText;
    private LinearLayout cashLayout;
    private boolean isCashSelected;
    private TextView bankOfferText;
    private ABCustomTextView mobileErrorText;
    private View offerDivider;
    private LinearLayout returnPassengerListLayout;
    private String passengerNames;
    private ABPaymentCardResponse paymentCardResponse;
    private LinearLayout concessionDetailsLayout;
    private LinearLayout amazonPayDetailsLayout;
    private ImageView abhiCashInfoImage;
    CardView payLaterCard;
    private TextView insuranceTermsText;
    ABCustomTextView cardsSubtitleText;
    /**
     * Map lookups return null for an absent key as well as for a key mapped to null. Callers
     * reading a redirection need to handle both cases.
     */
    private Map<String, ABUpiRedirection> upiRedirections;
    private PassengerOffersViewModel paymentViewModel;
    private ArrayList<ABPaymentCardType> cashTypes;
    private TextView returnServiceNumberText;
    private TextView droppingDateText;
    private TextView payableAmountText;
    private LinearLayout savedCardsContainer;
    private boolean isSavedCardSelected;
    private TextView bankOfferDescriptionText;
    private ABCustomTextView nameErrorText;
    private View couponDivider;
    private LinearLayout contactDetailsLayout;
    private String seatNumbers;
    private ABPassengerInfoResponse passengerInfoResponse;
    private TextView concessionHintText;
    private LinearLayout amazonPayBalanceLayout;
    private ImageView amazonPayImage;
    CardView emiCard;
    private TextView insurancePartnerText;
    ABCustomTextView emiTitleText;
    ArrayList<String> upiPackageNames;
    private boolean isTtdBooking;
    TextView fareAmountText;
    private ImageView operatorLogoImage;
    private TextView seatTypeText;
    private TextView returnBoardingDateText;
    private TextView totalPayableText;
    private LinearLayout savedUpiLayout;
    private boolean isSavedUpiSelected;
    private TextView bankOfferTermsText;
    private ABCustomTextView upiIdErrorText;
    private View fareDivider;
    private LinearLayout gstDetailsLayout;
    private String ttdDarshanDate;
    private double amazonPayBalance;
    private String concessionType;
    private LinearLayout googlePayLayout;
    private ImageView googlePayImage;
    CardView amazonPayCard;
    private TextView insurancePremiumText;
    ABCustomTextView emiSubtitleText;
    private boolean isTimerExpired;
    TextView payButtonText;
    private ImageView returnOperatorLogoImage;
    private ImageView busTypeImage;
    private TextView returnDroppingDateText;
    private TextView savingsText;
    private LinearLayout savedWalletLayout;
    private TextView bankOfferValidityText;
    private ABCustomTextView gstErrorText;
    private View passengerDivider;
    private LinearLayout gstInputLayout;
    private String ttdDarshanTime;
    private AmazonGatewayRequest amazonGatewayRequest;
    private String concessionId;
    private LinearLayout googlePayDetailsLayout;
    private ImageView phonePeImage;
    RelativeLayout offersHeaderLayout;
    private TextView insuranceCoverText;
    ABCustomTextView payLaterHintText;
    private String ttdOrderId;
    private ArrayList<ABPaymentSeqOrder> paymentSeqOrders;
    private ImageView couponImage;
    private ImageView returnBusTypeImage;
    private View journeyDivider;
    private TextView abhiCashDiscountText;
    private LinearLayout upiIntentLayout;
    private TextView bankOfferCodeText;
    private ABCustomTextView panErrorText;
    private View returnPassengerDivider;
    private LinearLayout emailLayout;
    private AlertDialog cancelDialog;
    private String amazonPayOrderId;
    private String concessionName;
    private LinearLayout phonePeLayout;
    private boolean isPhonePeInstalled;
    RelativeLayout fareHeaderLayout;
    private TextView insurancePolicyText;
    ABCustomTextView emiHintText;
    private ABTTDDharshanSlotInfo ttdDharshanSlotInfo;
    private ArrayList<ABPaymentCardType> allPaymentTypes;
    private ImageView offerImage;
    private ImageView fareArrowImage;
    private ImageView journeyArrowImage;
    private TextView couponSavingsText;
    private LinearLayout upiCollectLayout;
    private TextView bankOfferTitleText;
    private ABCustomTextView ageErrorText;
    private View contactDivider;
    private LinearLayout mobileLayout;
    private AlertDialog retryDialog;
    /**
     * An int defaults to 0, which is also the first valid position. A value of 0 alone does not
     * mean no payment option was chosen.
     */
    private int selectedPaymentPosition;
    private String concessionCardNumber;
    private ABCustomTextView amazonPayTitleText;
    private boolean isPhonePeSelected;
    RelativeLayout journeyHeaderLayout;
    private TextView insuranceStatusText;
    ABCustomTextView cardlessEmiTitleText;
    private boolean isPaymentInProgress;
    private ArrayList<PassengerRequestModel> returnPassengerRequests;
    private ArrayList<ABPaymentCardType> topPaymentTypes;
    private ImageView passengerArrowImage;
    private ImageView returnJourneyArrowImage;
    private TextView insuranceFareText;
    private LinearLayout upiIdLayout;
    private TextView bankOfferSubtitleText;
    private ABCustomTextView genderErrorText;
    private View gstDivider;
    private LinearLayout addressLayout;
    /**
     * Package-private, so other classes in this package can reach this dialog as well as
     * loadingDialog. On Android a Dialog still showing when its window goes away is reported as a
     * leaked window, so it should be dismissed first.
     */
    Dialog progressDialog;
    private String concessionCategory;
    private ABCustomTextView amazonPaySubtitleText;
    RelativeLayout passengerHeaderLayout;
    private LinearLayout insuranceOptionsLayout;
    ABCustomTextView cardlessEmiSubtitleText;
    private boolean isPaymentRetried;
    private ABTTDSlotAvailabilityResponse ttdSlotAvailabilityResponse;
    private ArrayList<ABPaymentCardType> recommendedPaymentTypes;
    private Switch abhiCashSwitch;
    private boolean isAbhiCashApplied;
    private TextView freeCancellationFareText;
    private LinearLayout upiAppsLayout;
    private LinearLayout bankOffersLayout;
    private ABCustomTextView emailHintText;
    private View insuranceDivider;
    private LinearLayout stateLayout;
    Dialog loadingDialog;
    private boolean isConcessionApplied;
    private ABCustomTextView googlePayTitleText;
    private LinearLayout timerLayout;
    private TextView fareBreakupTitleText;
    private LinearLayout insuranceYesLayout;
    ABCustomTextView qrPayTitleText;
    private TTDDarshanSlotInfo ttdDarshanSlotInfo;
    private List<ABPaymentCardType> visiblePaymentTypes;
    /**
     * SimpleDateFormat keeps mutable parse state and is not thread-safe. This shared instance
     * should be used from one thread only.
     */
    private SimpleDateFormat dateFormat;
    private HorizontalScrollView offersScrollView;
    private TextView assuredFareText;
    private LinearLayout upiVerifyLayout;
    private LinearLayout bankOffersContainer;
    private float baseFare;
    private View addressDivider;
    private LinearLayout termsLayout;
    private AlertDialog confirmDialog;
    private boolean isConcessionEligible;
    private ABCustomTextView googlePaySubtitleText;
    private String paymentTimeLeft;
    private TextView fareBreakupAmountText;
    private LinearLayout insuranceNoLayout;
    ABCustomTextView qrPaySubtitleText;
    private String ttdSlotId;
    private ArrayList<ABPaymentCardType> otherPaymentTypes;
    private HorizontalScrollView bankOffersScrollView;
    private boolean isFreeCancellationSelected;
    private TextView primeFareText;
    private LinearLayout savedVpaLayout;
    private TextView noOffersText;
    private float serviceTax;
    private View termsDivider;
    private LinearLayout termsCheckLayout;
    private AlertDialog errorDialog;
    private ABDebitCardATMPin debitCardAtmPin;
    private boolean isConcessionVerified;
    private ABCustomTextView phonePeTitleText;
    private Context context;
    private TextView fareBreakupDetailText;
    private LinearLayout insuranceBenefitsLayout;
    ABCustomTextView giftCardTitleText;
    private String errorMessage;
    private ArrayList<ABDiscountTagModel> discountTags;
    private ArrayList<ABPaymentCardType> savedPaymentTypes;
    private RelativeLayout abhiCashHeaderLayout;
    private TextView operatorDiscountText;
    private LinearLayout vpaSuggestionsLayout;
    private TextView offerCountText;
    private float totalAmount;
    private TextView gstNumberText;
    private LinearLayout passengerInfoLayout;
    /**
     * DecimalFormat is not synchronized either. The same single-thread rule applies to this
     * instance and to the shared Gson's callers' data.
     */
    private DecimalFormat decimalFormat;
    private Gson gson;
    private TextView concessionFareText;
    private ABCustomTextView phonePeSubtitleText;
    private String insuranceAmount;
    private TextView fareBreakupNoteText;
    private LinearLayout insuranceTermsLayout;
    ABCustomTextView giftCardSubtitleText;
    private String errorTitle;
    private ArrayList<ABPaymentCardType> popularBanks;
    /**
     * Bundle taken from the launching screen. It can lack any given key, so each lookup needs a
     * fallback.
     */
    private Bundle extras;
    private RelativeLayout couponCodeLayout;
    private LockableScrollView scrollView;
    private TextView reservationFeeText;
    private LinearLayout upiOptionsLayout;
    private Dialog cvvDialog;
    private TextView viewAllOffersText;
    private Calendar calendar;
    private TextView gstCompanyText;
    private LinearLayout returnPassengerInfoLayout;
    private String amazonPayToken;
    private TextView concessionDiscountText;
    private ABCustomTextView walletBalanceText;
    private String insuranceProvider;
    private TextView fareBreakupTotalText;
    private LinearLayout freeCancellationLayout;
    ABCustomTextView cashTitleText;
    private ABCustomTextView ttdSlotTitleText;
    private ArrayList<ABPaymentCardType> otherBanks;
    private RelativeLayout walletHeaderLayout;
    private RelativeLayout bottomLayout;
    private TextView levyText;
    private LinearLayout qrLayout;
    private String selectedCardNumber;
    /**
     * A Boolean[] starts with every element null, not false. Unboxing a slot that was never
     * written throws NullPointerException.
     */
    private Boolean[] selectedOffers;
    /**
     * StringBuilder.append adds to whatever is already there. Unless setLength(0) runs before a
     * rebuild, codes from an earlier pass stay in the string. The same applies to every builder
     * field below.
     */
    private StringBuilder paymentTypesBuilder;
    private TextView gstAddressText;
    private LinearLayout returnJourneyLayout;
    private boolean isOfferApplied;
    private TextView concessionProofText;
    private ABCustomTextView walletLinkText;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private TextView fareBreakupSavingsText;
    private LinearLayout freeCancellationDetailsLayout;
    ABCustomTextView cashSubtitleText;
    private ABCustomTextView ttdSlotTimeText;
    private ArrayList<ABPaymentCardType> filteredBanks;
    private RelativeLayout upiAppsHeaderLayout;
    private LinearLayout fareSummaryLayout;
    private TextView tollText;
    private LinearLayout netBankingListLayout;
    private String selectedCardExpiry;
    private TextView bestOfferText;
    private StringBuilder cardTypesBuilder;
    private TextView gstStateText;
    private LinearLayout onwardJourneyLayout;
    private boolean isCouponApplied;
    private TextView concessionStatusText;
    private ABCustomTextView walletActionText;
    private ABBusHireList busHireList;
    private TextView fareBreakupDiscountText;
    private ImageView insuranceYesImage;
    ABCustomTextView savedCardsTitleText;
    private ArrayList<String> ttdSlotTimes;
    private ArrayList<ABPaymentCardType> bankList;
    private ABSearchData onwardSearchData;
    private LinearLayout fareDetailsLayout;
    private LinearLayout journeyDetailsLayout;
    private TextView cancellationChargeText;
    private LinearLayout emiOptionsLayout;
    private String selectedCardCvv;
    private TextView bestOfferDescriptionText;
    private StringBuilder offerCodesBuilder;
    private TextView gstEmailText;
    private LinearLayout offersListLayout;
    /**
     * Boxed Boolean with three states: null means not yet known, and only TRUE or FALSE is an
     * answer. Testing it directly in an if unboxes it and throws while it is null.
     */
    private Boolean isOfferAvailable;
    private TextView concessionValidityText;
    private ABCustomTextView amazonPayBalanceTitleText;
    private String hireBusQuoteId;
    private TextView fareBreakupTaxText;
    private ImageView insuranceNoImage;
    ABCustomTextView savedCardsSubtitleText;
    private ArrayList<ABSavedCardType> savedCards;
    private ABSearchData returnSearchData;
    private LinearLayout baseFareLayout;
    private LinearLayout returnJourneyDetailsLayout;
    private TextView reschedulingChargeText;
    private LinearLayout cardlessEmiOptionsLayout;
    private String selectedCardName;
    private TextView bestOfferCodeText;
    private StringBuilder bankCodesBuilder;
    private TextView gstMobileText;
    private LinearLayout offersContainer;
    private TextView concessionRemoveText;
    private ABCustomTextView googlePayBalanceText;
    private String hireBusTotalAmount;
    private TextView fareBreakupFeeText;
    private ImageView freeCancellationImage;
    ABCustomTextView savedUpiTitleText;
    private ABPaymentCardType selectedCardType;
    private boolean isReturnJourney;
    private LinearLayout serviceTaxLayout;
    private LinearLayout returnFareDetailsLayout;
    private TextView abhiCashAppliedText;
    private LinearLayout payLaterOptionsLayout;
    private ImageView cardTypeImage;
    private LinearLayout couponListLayout;
    private StringBuilder walletCodesBuilder;
    private TextView gstNameText;
    private LinearLayout termsConditionsLayout;
    private TextView amazonPayLinkText;
    private ABCustomTextView phonePeBalanceText;
    private String hireBusOrderId;
    private TextView fareBreakupInsuranceText;
    private ImageView freeCancellationInfoImage;
    ABCustomTextView savedUpiSubtitleText;
    /**
     * An Android CountDownTimer keeps calling onTick and onFinish until cancel() is called. A
     * timer replaced or left running without cancel() still fires against this instance.
     */
    private CountDownTimer countDownTimer;
    private ABSavedCardType selectedSavedCard;
    private LinearLayout gstLayout;
    private ImageView timerImage;
    private TextView primeDiscountText;
    private LinearLayout walletOptionsLayout;
    private TextView cardTypeText;
    private LinearLayout couponInputLayout;
    private StringBuilder upiCodesBuilder;
    private TextView gstPincodeText;
    private LinearLayout privacyLayout;
    private boolean isBookingConfirmed;
    private ImageView amazonPayArrowImage;
    private TextView amazonPayUnlinkText;
    private ABCustomTextView phonePeLinkText;
    private TextView fareBreakupPrimeText;
    private ImageView assuredImage;
    ABCustomTextView upiIntentTitleText;
    /**
     * Milliseconds, matching CountDownTimer's units. For example, 5 minutes is 5 × 60 × 1000 =
     * 300000, and 90 seconds is 90000.
     */
    private long timerRemainingMillis;
    private String paymentType;
    private LinearLayout convenienceFeeLayout;
    private Button payButton;
    private TextView assuredDiscountText;
    private LinearLayout walletListLayout;
    private EditText upiIdEditText;
    private LinearLayout couponSuggestionsLayout;
    private StringBuilder emiCodesBuilder;
    private TextView gstCityText;
    private LinearLayout refundPolicyLayout;
    private ImageView googlePayArrowImage;
    private TextView googlePayLinkText;
    private ABCustomTextView cashbackText;
    private String hireBusPaymentAmount;
    private TextView fareBreakupAssuredText;
    private ImageView assuredInfoImage;
    ABCustomTextView upiIntentSubtitleText;
    private String paymentCode;
    private LinearLayout discountLayout;
    private CardView bottomCard;
    private TextView convenienceFeeText;
    private LinearLayout upiIntentContainer;
    private EditText mobileEditText;
    private LinearLayout appliedCouponLayout;
    private StringBuilder payLaterCodesBuilder;
    private TextView concessionNameText;
    private LinearLayout cancellationPolicyLayout;
    private ImageView phonePeArrowImage;
    private TextView googlePayUnlinkText;
    private ABCustomTextView cashbackDescriptionText;
    private TextView fareBreakupConcessionText;
    private boolean isAssuredSelected;
    ABCustomTextView upiCollectTitleText;
    private View rootView;
    private String bookingId;
    private LinearLayout abhiCashFareLayout;
    private CardView timerCard;
    private TextView discountLabelText;
    private LinearLayout upiCollectContainer;
    private EditText emailEditText;
    private LinearLayout bankOfferInputLayout;
    private StringBuilder cardlessEmiCodesBuilder;
    private TextView concessionIdText;
    private LinearLayout fareRulesLayout;
    private boolean isPaymentFailed;
    private LinearLayout linkedWalletsLayout;
    private TextView phonePeLinkStatusText;
    private ABCustomTextView rewardsText;
    private LinearLayout hireBusDetailsLayout;
    private TextView fareBreakupDiscountLabelText;
    private boolean isPrimeSelected;
    ABCustomTextView upiCollectSubtitleText;
    private CoordinatorLayout coordinatorLayout;
    private String orderId;
    private LinearLayout couponFareLayout;
    private TextView timerText;
    private TextView savingsLabelText;
    private LinearLayout upiAppsContainer;
    private EditText nameEditText;
    private LinearLayout bankOfferListLayout;
    private StringBuilder savedCardsBuilder;
    private TextView concessionProofIdText;
    private LinearLayout helpLayout;
    private boolean isPaymentSuccess;
    private LinearLayout unlinkedWalletsLayout;
    private TextView phonePeUnlinkText;
    private ABCustomTextView rewardsDescriptionText;
    private LinearLayout hireBusWayPointsLayout;
    private TextView fareBreakupTotalLabelText;
    private boolean isFreeCancellationApplied;
    ABCustomTextView giftCardHintText;
    private String juspayOrderId;
    private ArrayList<String> couponCodes;
    private User user;
    private LinearLayout insuranceFareLayout;
    private TextView timerMessageText;
    private TextView youPayText;
    private LinearLayout upiCollectAppsLayout;
    private EditText ageEditText;
    private LinearLayout bankOfferAppliedLayout;
    private StringBuilder upiAppsBuilder;
    private TextView ttdSlotText;
    private LinearLayout supportLayout;
    private boolean isBackPressed;
    private LinearLayout walletsContainer;
    private TextView walletLinkStatusText;
    private ABCustomTextView rewardsAmountText;
    private String hireBusType;
    private TextView fareBreakupTaxLabelText;
    ABCustomTextView cardlessEmiHintText;
    private String juspayClientId;
    ArrayList<ABPassengerOffers> passengerOffers;
    private LinearLayout freeCancellationFareLayout;
    private TextView timerTitleText;
    private TextView youSaveText;
    private LinearLayout netBankingBanksLayout;
    private EditText gstNumberEditText;
    private LinearLayout bankOfferRemoveLayout;
    private StringBuilder netBankingBuilder;
    private TextView ttdDateText;
    private LinearLayout faqLayout;
    private String selectedWalletCode;
    private LinearLayout payLaterContainer;
    private TextView walletUnlinkText;
    private ABCustomTextView rewardsTitleText;
    private String hireBusPickupTime;
    private TextView fareBreakupFeeLabelText;
    LinearLayout upiHintLayout;
    private String juspayRequestId;
    ABRequest request;
    private LinearLayout assuredFareLayout;
    private TextView timerSubtitleText;
    private TextView totalSavingsText;
    private LinearLayout popularBanksLayout;
    private EditText gstCompanyEditText;
    private LinearLayout bankOfferSuggestionsLayout;
    private String selectedUpiApp;
    private TextView ttdTimeText;
    private LinearLayout contactUsLayout;
    private String selectedPayLaterCode;
    private ImageView payLaterArrowImage;
    private TextView walletStatusText;
    private ABCustomTextView termsText;
    private ArrayList<String> hireBusStops;
    private TextView fareBreakupConvenienceLabelText;
    LinearLayout upiInfoLayout;
    private String juspaySignature;
    /**
     * Package-private like the other fields declared without a modifier, so classes in
     * com.zensavel.mobile.fragments can read and write it directly.
     */
    TransactionAbortCouponDataModel abortCouponData;
    private AssuredPartnerInfo assuredPartnerInfo;
    private LinearLayout primeFareLayout;
    private TextView timerAmountText;
    private TextView netPayableText;
    private LinearLayout otherBanksLayout;
}
