package com.zensavel.mobile.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Bootstraps the confirmation screen — view binding, ticket submission, and state reconstruction from the incoming payment.
 */
public class ABConfirmationFragment extends BaseActivity
		implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginSecondaryListener, ABApiClient.RatingCallback {

	private RelativeLayout loadingLayout;

	private ABCustomTextView sourceCustomText, destinationCustomText, travelNameText;
	private ABCustomTextView seatsFailureText, busTypeFailureText, serviceNoFailureText, seatsText, errorTitle;
	private ABCustomTextView boardingPointFailureText, droppingLandmarkText, droppingTimeText,
			dropPointView, boardingDateTimeText, boardingDateView;
	private ABCustomTextView landmarkText;
	private HorizontalScrollView aboutImagesScroll;
	private ABCustomTextView onwardLabel, returnText;
	CardView chatWithUsCard;
	private RelativeLayout dottedRelativeLayout;
	private LinearLayout sourceDestinationLayout;

	private LinearLayout checkingBookingStatusLayout;
	private HashMap<String, Object> analyticsParams;

	private Float onwardFare, baseFare, extraFare;
	private boolean whatsAppEnabled, complementaryInsurance, generalInsurance, contactChanged, netBankingSelected, shouldSaveCard, savedCardUsed;
	private String couponCode, paymentMethod, cardType, cardMake, primeCouponCode,
			extraInfo, failureCaseId, failureMessage1, failureMessage2;
	private String onwardBusType, returnBusType;
	private CardView ttdLayout, viewStatusCard, failurePrimeLayout;
	private float operatorDiscount, otherDiscount;
	private ImageView chatIconImage, topAndBottomImage, confirmOfferImage, whatsAppIcon,
			topAndBottomFailureImage, failureIcon;
	private boolean fastFilmSelected, handled;
	private ImageView successIcon;
	private ImageView downloadIcon;
	private ImageView busIcon;
	private RelativeLayout failRedOrderLayout, commonErrorLayout;

	private GetTicketResponse ticketResponse2;

	private ABTopOperatorResponse onwardTopOperator, returnTopOperator;
	private boolean ratingDone, primeEnabled, processed;
	private String onwardSingleLady, returnSingleLady, price, couponCodeSource;
	private ArrayList<ABPassengerInfo> passengers;

	private ABSeatListResponse onwardSeatListResponse, returnSeatListResponse;
	private ArrayList<ABDiscountTagModel> discountTags;

	private ABServiceDetails serviceDetails, returnServiceDetails;
	private ABSearchData onwardSearchData, returnSearchData;
	private ABPaymentResponse paymentResponse;
	private ABSearchBundle searchBundle;
	private ABPaymentRequest paymentRequest;
	private Double fastFilmAmount;

	private ABCustomTextView backToHomeText;
	private LinearLayout homeReturnButtonsLayout;

	private View contentView, contentView2;

	private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;
	private AppPreferences appUtils;

	private EditText emailInput;
	private EditText inputField;
	private RatingBar ratingBar;
	private LottieAnimationView animationView;
	private Bundle extras;
	private LinearLayout contentFailRedOrderLayout, passengerConfirmFailureLayout,
			bannerSingleContainer, bannerContainer, errorLayout, OnwardReturnLayout, serviceNoFailureLayout, serviceNumberLayout, bookReturnLayout;
	LinearLayout onwardPassengersLayout;

	private LinearLayout homeLayout, bookAgainLayout, actionContainer, ticketDetailLayout, successLayout;
	private RelativeLayout primeFailureLayout;
	private LinearLayout detailsContainer, detailsContainerFailure, checkStatusButtonLayout;

	private ImageView sourceDestinationImage, failIcon, errorImage;

	private ABCustomTextView oopsTitleText, failureText;

	private Button retryButton;
	private Calendar calendar;

	private ABCustomTextView sourcetextview, destinationTextView, topDateTextView, topDateDroppingTextView, boardingPntTextView, operatorTextView, orderIdTextView, userEmailIdTextView, userPhoneNoTextView, whatsAppTextView, sentMsgTextView, shareUserEmail, shareUserMobileNo, ratingErrorText;
	private LinearLayout rateLayout, shareDetailsLayout, shareHeaderLayout, sentDetailsLayout;
	private ABCustomTextView serviceNoTextView, sourceTextFailure, destinationTextViewFailure, operatorTextViewFailure, buspartneridtextViewFailure, droppingPointTextViewFailure, totalfareFailure, bookingIdTextViewFailure, journeyDateTextViewFailure;

	private ABCustomTextView chatMessage1TextView, chatMessage2TextView;

	private ABCustomTextView failureContactTextView, buspartneridtextView, buspartneridtextViewTitle, failureprimeTextView, bookingIdTextView, shareButton;
	private ABCustomTextView sourceDestinationText, sourceDestination1Text, sourceDestination3Text;
	private TextView darshanDateTextView, ttdSlotTextView, childMsgTextView, totalfare;
	private CardView searchButton;

	private ABCustomTextView oopsTitleFailRedOrderText, busTypeTextView, primeFailureTitleText, mainButtonTextView, checkStatusButtonText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_confirmation);
		calendar = Calendar.getInstance();
		appUtils = AppPreferences.getInstance();
		firstBooking = appUtils.isFirstBookingInstallation();
		this.invalidateOptionsMenu();
		appUtils.setCallCancellation(true);
		appUtils.recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL DIRCT ONCREATE");

		passengers = new ArrayList<>();
		// Starts as an empty list so a failed database read below still leaves a non-null list,
		// which leads to the generic error message.
		ArrayList<ABPaymentErrorMessage> getPaymentErrorMessages = new ArrayList<>();
		sourcetextview = findViewById(R.id.sourcetextview);
		destinationTextView = findViewById(R.id.destinationTextView);
		orderIdTextView = findViewById(R.id.orderIdTextView);
		userEmailIdTextView = findViewById(R.id.userEmailIdTextView);
		whatsAppTextView = findViewById(R.id.whatsAppTextView);
		shareUserEmail = findViewById(R.id.shareUserEmail);
		sentMsgTextView = findViewById(R.id.sentMsgTextView);
		shareUserMobileNo = findViewById(R.id.shareUserMobileNo);
		userPhoneNoTextView = findViewById(R.id.userPhoneNoTextView);
		ratingBar = findViewById(R.id.ratingBar);
		animationView = findViewById(R.id.animationView);
		rateLayout = findViewById(R.id.rateLayout);
		shareDetailsLayout = findViewById(R.id.shareDetailsLayout);
		shareHeaderLayout = findViewById(R.id.shareHeaderLayout);
		sentDetailsLayout = findViewById(R.id.sentDetailsLayout);
		bookAgainLayout = findViewById(R.id.bookAgainButton);
		checkingBookingStatusLayout = findViewById(R.id.checkingBookingStatusButton);
		viewStatusCard = findViewById(R.id.viewStatusButton);
		emailInput  = findViewById(R.id.emailEditText);
		inputField  =  findViewById(R.id.mobileEditText);
		contentView =   findViewById(R.id.emailMobView);
		contentView2 =   findViewById(R.id.belowView);
		checkStatusButtonLayout = findViewById(R.id.checkStatusButtonLayout);
		mainButtonTextView = findViewById(R.id.mainButtonTextView);
		backToHomeText = findViewById(R.id.backToHomeTextView);
		sourceCustomText = findViewById(R.id.sourceCustomTextView);
		destinationCustomText = findViewById(R.id.destinationCustomTextView);
		boardingDateTimeText = findViewById(R.id.boardingDateTimeTextView);
		travelNameText = findViewById(R.id.travelNameTextView);
		// The book-again, check-status and back-to-home controls start hidden; each path decides
		// whether to show them.
		bookAgainLayout.setVisibility(View.GONE);
		checkStatusButtonLayout.setVisibility(View.GONE);
		backToHomeText.setVisibility(View.GONE);

		mainButtonTextView.setText(getResources().getString(R.string.bookagain));
		loadingLayout = findViewById(R.id.fetchLayout);

		ticketDetailLayout = findViewById(R.id.ticketDetailLayoutChanged);
		bannerContainer = findViewById(R.id.confirm_images_banner);
		bannerSingleContainer=findViewById(R.id.confirmOfferImageViewLayout);
		Button okButton = findViewById(R.id.okButton);
		ratingErrorText = findViewById(R.id.ratingErrorTextView);

		chatMessage1TextView = findViewById(R.id.chatMessage1TextView);
		chatMessage2TextView = findViewById(R.id.chatMessage2TextView);
		chatIconImage = findViewById(R.id.chatIconImageView);
		busIcon = findViewById(R.id.downArrowShare);
		whatsAppIcon = findViewById(R.id.whatsappImageView);
		errorImage = findViewById(R.id.primeFailureImageView);
		primeFailureTitleText = findViewById(R.id.primeFailureTitleTextView);
		errorTitle = findViewById(R.id.primeFailureFailRedOrderTitleTextView);
		retryButton = (Button) findViewById(R.id.retryButton);

		Button homeButton = (Button) findViewById(R.id.homeButton);

		primeFailureLayout = findViewById(R.id.primeFailureLayout);


		errorLayout = findViewById(R.id.errorLinearLayout);
		passengerConfirmFailureLayout = findViewById(R.id.passengerConfirmLayoutFailure);
		contentFailRedOrderLayout = findViewById(R.id.contentFailRedOrderLayout);
		failRedOrderLayout = findViewById(R.id.failRedOrderLayout);
		commonErrorLayout = findViewById(R.id.commonErrorLayout);
		detailsContainer = findViewById(R.id.expandedDetailsLayout);

		successLayout = findViewById(R.id.layoutConfirmationsuccessChanged);

		sourceDestinationLayout = findViewById(R.id.sourceDestiLayout);
		homeLayout = findViewById(R.id.homeLayout);
		dottedRelativeLayout = findViewById(R.id.dottedRelaLayout);
		homeReturnButtonsLayout = findViewById(R.id.homeReturnButtonsLayout);
		sourceDestinationImage = findViewById(R.id.sourceDestinationImageview);

		bookReturnLayout = (LinearLayout) findViewById((R.id.bookReturnLayoutButton));
		detailsContainerFailure = findViewById(R.id.expandedDetailsLayoutFailure);


		oopsTitleText = findViewById(R.id.oopsTitleTextView);
		oopsTitleFailRedOrderText = findViewById(R.id.oopsTitleFailRedOrderTextView);
		primeFailureTitleText.setVisibility(View.VISIBLE);
		errorImage.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.VISIBLE);
		homeButton.setVisibility(View.GONE);
		primeFailureLayout.setVisibility(View.GONE);



		oopsTitleText.setVisibility(View.GONE);



		topDateTextView = findViewById(R.id.topDateTextView);
		topDateDroppingTextView = findViewById(R.id.topDateDroppingTextView);
		boardingPntTextView = findViewById(R.id.boardingPntTextView);
		operatorTextView = findViewById(R.id.operatorTextView);
		busTypeTextView =  findViewById(R.id.busType1TextView);
		darshanDateTextView =findViewById(R.id.darshanDateTextView);
		ttdSlotTextView =findViewById(R.id.ttdSlotTextView);
		childMsgTextView =findViewById(R.id.childMsgTextView);
		totalfare = findViewById(R.id.totalfare);
		failureContactTextView = findViewById(R.id.failureContactTextView);
		failureprimeTextView = findViewById(R.id.failureprimeTextView);
		failurePrimeLayout = findViewById(R.id.failurePrimeLayout);
		ttdLayout = findViewById(R.id.ttdLayout);
		shareButton = findViewById(R.id.shareButton);
		bookingIdTextView = findViewById(R.id.bookingIdTextView);
		buspartneridtextViewTitle =findViewById(R.id.buspartneridtextViewTitle);

		serviceNoTextView = findViewById(R.id.serviceNoTextView);

		View view =findViewById(R.id.checkStatusButton);

		// The check-status include has its own mainButtonTextView, so it is looked up inside that
		// view rather than the activity layout.
		searchButton = view.findViewById(R.id.searchButton);
		checkStatusButtonText = view.findViewById(R.id.mainButtonTextView);

		sourceTextFailure = findViewById(R.id.sourcetextviewFailure);
		destinationTextViewFailure = findViewById(R.id.destinationTextViewFailure);
		bookingIdTextViewFailure = findViewById(R.id.bookingIdTextViewFailure);
		journeyDateTextViewFailure = findViewById(R.id.journeyDateTextViewFailure);
		operatorTextViewFailure = findViewById(R.id.operatorTextViewFailure);
		seatsFailureText = findViewById(R.id.seatsTextViewFailure);
		boardingPointFailureText = findViewById(R.id.boardingPntTextViewFailure);
		droppingPointTextViewFailure = findViewById(R.id.droppingPointTextViewFailure);
		totalfareFailure = findViewById(R.id.totalfareFailure);
		busTypeFailureText = findViewById(R.id.busType1TextViewFailure);
		buspartneridtextViewFailure = findViewById(R.id.buspartneridtextViewFailure);


		seatsText = findViewById(R.id.seatsTextView);
		buspartneridtextView = findViewById(R.id.buspartneridtextView);

		serviceNoFailureText = findViewById(R.id.serviceNoTextViewFailure);
		landmarkText = findViewById(R.id.landMarkTextViewFailure);
		droppingLandmarkText = findViewById(R.id.droppingLandmarkTextView);

		boardingDateView = findViewById(R.id.journeyDateTextView);
		droppingTimeText = findViewById(R.id.droppingTimeTextView);
		dropPointView = findViewById(R.id.droppingPointTextView);

		onwardLabel = findViewById(R.id.onwardTextView);
		returnText=findViewById(R.id.returnTextView);
		OnwardReturnLayout = findViewById(R.id.OnwardReturnLayout);
		onwardPassengersLayout=findViewById(R.id.passengerConfirmLayout);
		serviceNoFailureLayout =findViewById(R.id.serviceNoFailureLayout);
		serviceNumberLayout = findViewById(R.id.serviceNoLayout);
		chatWithUsCard = findViewById(R.id.chatWithUsCardView);



		sourceDestinationText  = findViewById(R.id.sourceDestinationTextView);
		sourceDestination1Text = findViewById(R.id.sourceDestination1TextView);
		sourceDestination3Text = findViewById(R.id.sourceDestination3TextView);
		failureText = findViewById(R.id.failureMessageTextView);

		successIcon = findViewById(R.id.successConfirmImageView);
		failureIcon =findViewById(R.id.failureImageView);
		failIcon =findViewById(R.id.failStatusIconImageView);
		actionContainer = findViewById(R.id.failureDetailLayout);
		actionContainer.setVisibility(View.GONE);

		topAndBottomImage = findViewById(R.id.topAndBottomImageview);
		topAndBottomFailureImage =  findViewById(R.id.topAndBottomImageviewFailure);
		confirmOfferImage= findViewById(R.id.confirmOfferImageView);


		downloadIcon =findViewById(R.id.downloadTicketImageView);

		aboutImagesScroll = findViewById(R.id.about_images_container_scroll);

		errorHelpConfigs = appUtils.getErrorHelpConfig();
		ttdLayout.setVisibility(View.GONE);

		// Any failure reading cached payment error messages is only logged, and the empty list is
		// kept.
		try {
			getPaymentErrorMessages = (ArrayList<ABPaymentErrorMessage>) SugarRecord.listAll(ABPaymentErrorMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		applyTicketFlags();

		homeLayout.setOnClickListener(v -> onBackClicked(v));
		viewStatusCard.setOnClickListener(v -> onTripsClicked(v));
		checkingBookingStatusLayout.setOnClickListener(v -> onCheckBookingStatusClicked(v));
		backToHomeText.setOnClickListener(v -> onBookAgainClicked(v));

		searchButton.setOnClickListener(v -> onRouteLandingClicked(v));

		shareHeaderLayout.setOnClickListener(v -> onToggleDetails(v));
		shareButton.setOnClickListener(v -> onRateClicked(v));
		whatsAppIcon.setOnClickListener(v -> onWhatsAppClicked(v));
		bookReturnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // pendingReturn and the return journey are set up before the progress dialog.
			    // Navigation happens only when no book-again flow is already running.
			    pendingReturn = true;
				prepareReturnJourney();
				trackEvent("booking_success_book_return", "");
				if(!bookAgainInProgress) {
                    showProgressDialog();
                    // navigatingBack is set before navigateToTab so the flag is already in place
                    // when the tab switch starts.
                    navigatingBack = true;
                    navigateToTab(2);
                }
			}
		});
		chatWithUsCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty chat link opens in the main activity as a web link. Otherwise the
				// main activity is brought to the top with the chat flag set. Both branches close
				// this screen.
				if (chatWithUsLink!=null && !chatWithUsLink.equalsIgnoreCase("")) {
					Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
					intent.putExtra("urlWebLink", chatWithUsLink);
					intent.putExtra("isChatWithUs", true);
					startActivity(intent);
					ABConfirmationFragment.this.finish();
				} else {
					Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(getString(R.string.navigate_to_chat), true);
					startActivity(intent);
					ABConfirmationFragment.this.finish();
				}
			}
		});

		confirmOfferImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
				// Spaces are escaped before parsing so the whole value stays one URI. For example,
				// "a b" becomes "a%20b".
				intent.setData(Uri.parse(transactionId2.replace(" ", "%20")));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ABConfirmationFragment.this.finish();
			}
		});

		downloadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Storage permission is checked first. Below API 23 the download starts even
				// without a grant; from API 23 the permission is requested with code 112 instead
				// of downloading.
				if (ContextCompat.checkSelfPermission(ABConfirmationFragment.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(storagePermissions, 112);
					} else {
						downloadTicket(transactionId);
					}
				} else {
					downloadTicket(transactionId);
				}
			}
		});
		topAndBottomFailureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Expanding shows the container at once and slides it down. Only the collapse
				// animation reports to this activity's AnimationListener, and the container is not
				// hidden in this handler.
				if(!failureDetailsExpanded) {
					failureDetailsExpanded = true;
					detailsContainerFailure.setVisibility(View.VISIBLE);
					topAndBottomFailureImage.setImageResource(2131231647);
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
					detailsContainerFailure.startAnimation(animation);
				}else{
					failureDetailsExpanded = false;
					topAndBottomFailureImage.setImageResource(2131231868);

					slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
					slideAnimation.setAnimationListener(ABConfirmationFragment.this);
					detailsContainerFailure.startAnimation(slideAnimation);
				}
			}
		});
		topAndBottomImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same expand and collapse toggle as the failure details, driven by
				// detailsExpanded and sharing slideAnimation.
				if (!detailsExpanded) {
					detailsExpanded = true;
					detailsContainer.setVisibility(View.VISIBLE);
					topAndBottomImage.setImageResource(2131231647);
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
					detailsContainer.startAnimation(animation);
				} else {
					detailsExpanded = false;
					topAndBottomImage.setImageResource(2131231868);

					slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
					slideAnimation.setAnimationListener(ABConfirmationFragment.this);
					detailsContainer.startAnimation(slideAnimation);
				}
			}
		});

		// Restyles both tabs so the onward tab looks selected, then fills in the onward details.
		onwardLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceDestinationImage.setImageResource(2131232277);
				returnText.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.sourceOrDestiname));
				returnText.setBackgroundResource(R.drawable.rounded_white_drawable);
				onwardLabel.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.white));
				onwardLabel.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color);
				showOnwardDetails();
			}
		});
		// Mirror of the onward tab: the return tab looks selected and the return details are
		// shown.
		returnText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceDestinationImage.setImageResource(2131232278);
				onwardLabel.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.sourceOrDestiname));
				onwardLabel.setBackgroundResource(R.drawable.rounded_white_drawable_left);
				returnText.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.white));
				returnText.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color);
				showReturnDetails();
			}
		});

		// A "failure_order" bundle selects the failure-order path. Without it, the "paymentInfo"
		// bundle drives the normal confirmation path.
		extras = getIntent().getBundleExtra("failure_order");
		if (getIntent().getSerializableExtra("blockOffers") != null) {
			discountTags = (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
		}
		// Each entry flag defaults to false when the intent lacks it.
		directCharged = getIntent().getBooleanExtra("fromQuickBooking", false);
		indirectCharged = getIntent().getBooleanExtra("fromResumeBooking", false);
		isFirstPurchase = getIntent().getBooleanExtra("isFirstPurchase", false);
		try {
			// Reading the passed ticket is guarded, so a malformed bundle leaves ticketResponse2
			// null and a fresh ticket request is made later.
			Bundle ticketBundle = getIntent().getBundleExtra("abPaymentTicketDetails");
			if (ticketBundle != null) {
				ticketResponse2 = ticketBundle.containsKey("getTicketResponse") ?
						(GetTicketResponse) ticketBundle.getSerializable("getTicketResponse") : null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		if (extras != null) {
			// Both operands are evaluated because & does not short-circuit. The prime coupon is
			// taken only when a user exists and the prime switch is on.
			if (appUtils.getUser() != null & extras.getBoolean("isPrimeSwitch")) {
				if (appUtils.getInauguralOffer() != null) {
					// Keeps the text before the first dash. For example, "ABC-50" gives "ABC"; a
					// value with no dash is kept whole.
					String result = appUtils.getInauguralOffer().split("-")[0];
					primeCouponCode = result;
				}
			}
			topUpiOption = extras.getBoolean("isTopUPIOption", false);
			upiAppName = extras.getString("upiAppName", null);
			enteredManualUpi = extras.getBoolean("isEnteredManualUPI", false);
			upiUserName = extras.getString("upiUserName", null);
			upiId = extras.getString("upiId", null);
			// A manually entered UPI id is submitted as soon as it is read, before the rest of the
			// bundle is processed.
			if (enteredManualUpi) {
				submitUpiDetails(upiId, upiUserName);
			}
			backPressed = extras.getBoolean("isBackPressed", false);
			couponCodeSource = extras.getString("couponCodeSource");
			primeEnabled = extras.getBoolean("isPrimeSwitch");
			searchBundle = (ABSearchBundle) extras.getSerializable("searchBundle");
			if (searchBundle != null) {
				onwardSearchData = searchBundle.getOnwardJourneyAbSearchData();
				returnSearchData = searchBundle.getReturnJourneyAbSearchData();
				serviceDetails = searchBundle.getOnwardAbServiceDetails();
				returnServiceDetails = searchBundle.getReturnAbServiceDetails();
				onwardTopOperator = searchBundle.getOnwardTopOperatorResponse();
				returnTopOperator = searchBundle.getReturnTopOperatorResponse();
				onwardSingleLady = searchBundle.getOnwardIsSingleLady();
				returnSingleLady = searchBundle.getReturnIsSingleLady();
			}
			passengers = (ArrayList<ABPassengerInfo>) extras.getSerializable("PassengerDetailList");
			paymentResponse = (ABPaymentResponse) extras.getSerializable("ABPaymentResponse");
			paymentRequest = (ABPaymentRequest) extras.getSerializable("ABPaymentRequest");
			fastFilmSelected = extras.getBoolean("is_fastFilm_selected");
			couponApplied = extras.getBoolean("isCouponCodeApplied");
			whatsAppEnabled = extras.getBoolean("isEnabledWhatsApp");
			complementaryInsurance = extras.getBoolean("isComplementaryInsurance");
			generalInsurance = extras.getBoolean("isGeneralInsurance");
			extraInfo = extras.getString("insurancePartnerName");
			couponCode = extras.getString("couponCode");
			netBankingSelected = extras.getBoolean("netBank");
			contactChanged = extras.getBoolean("isContactNumberChanged");
			paymentMethod = extras.getString("paymentModeName");
			shouldSaveCard = extras.getBoolean("shouldSave");
			cardType = (String) extras.getString("cardType");
			cardMake = extras.getString("cardMake");
			savedCardUsed = extras.getBoolean("isSavedCard");
			// getDouble returns 0.0 when the key is absent, so fastFilmAmount is never null after
			// this.
			fastFilmAmount = extras.getDouble("fastFilmAmount");
			failureCaseId = extras.getString("failure_case_id");
			// A non-empty discount string must be numeric. Float.parseFloat is not caught here, so
			// bad text throws out of onCreate.
			if (extras.getString("operator_discount") != null && !extras.getString("operator_discount").equalsIgnoreCase("")) {
				operatorDiscount = Float.parseFloat(extras.getString("operator_discount"));
			}
			if (extras.getString("returnOperator_discount") != null && !extras.getString("returnOperator_discount").equalsIgnoreCase("")) {
				otherDiscount = Float.parseFloat(extras.getString("returnOperator_discount"));
			}
			// A null failure case id means the order did not fail. The ticket passed in is reused
			// when its status is exactly "Success" (case-sensitive); otherwise a fresh ticket
			// request is made.
			if (failureCaseId == null) {
				appUtils.recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE");

				if (ticketResponse2 != null) {
					if (ticketResponse2.getStatus().equals("Success")) {
						onTicketDetailsSuccess(ticketResponse2);
					} else {
						submitTicketRequest();
					}
				} else {
					submitTicketRequest();
				}
			} else {
				// Every cached message with a matching case id overwrites the last, so the last
				// match wins. A missing message2 falls back to the generic payment error string.
				// message1 keeps its earlier value, null by default, when there is no match.
				if (getPaymentErrorMessages != null && getPaymentErrorMessages.size() > 0) {
					for (ABPaymentErrorMessage paymentErrorMessage : getPaymentErrorMessages) {
						if (paymentErrorMessage != null && paymentErrorMessage.getCaseId() != null && paymentErrorMessage.getCaseId().equalsIgnoreCase(failureCaseId)) {
							if (paymentErrorMessage.getMessage1() != null) {
								failureMessage1 = paymentErrorMessage.getMessage1();
							}
							if (paymentErrorMessage.getMessage2() != null) {
								failureMessage2 = paymentErrorMessage.getMessage2();

							} else {
								failureMessage2 = getString(R.string.payment_error);
							}
						}
					}
				} else {
					// With no cached messages at all, only message2 gets a default and message1
					// stays null.
					failureMessage2 = getString(R.string.payment_error);
				}
				AppPreferences.getInstance().getLoginSheetState().booleanValue();
				showFailedOrder(failureCaseId, failureMessage1, failureMessage2);
			}
		} else {
			// extras is repointed at the payment bundle, so every later extras read on this path
			// comes from "paymentInfo" and may be null.
			Bundle paymentInfo = getIntent().getBundleExtra("paymentInfo");
			extras = paymentInfo;
			if (paymentInfo != null) {
				paidAmount = extras.getString("paidAmount");
				topUpiOption = extras.getBoolean("isTopUPIOption", false);
				upiAppName = extras.getString("upiAppName", null);
				enteredManualUpi = extras.getBoolean("isEnteredManualUPI", false);
				upiUserName = extras.getString("upiUserName", null);
				upiId = extras.getString("upiId", null);
				if (enteredManualUpi) {
					submitUpiDetails(upiId, upiUserName);
				}
				// On this path the prime coupon comes from the stored prime id, not from the
				// inaugural offer used for failed orders.
				if (appUtils.getUser() != null) {
					if (extras.getBoolean("isPrimeSwitch")) {
						if (appUtils.getPrimeId() != null) {
							primeCouponCode = appUtils.getPrimeId();
						}
					}
				}
				backPressed = extras.getBoolean("isBackPressed", false);
				primeEnabled = extras.getBoolean("isPrimeSwitch");
				searchBundle = (ABSearchBundle) extras.getSerializable("searchBundle");
				if (searchBundle != null) {
					onwardSearchData = searchBundle.getOnwardJourneyAbSearchData();
					returnSearchData = searchBundle.getReturnJourneyAbSearchData();
					serviceDetails = searchBundle.getOnwardAbServiceDetails();
					returnServiceDetails = searchBundle.getReturnAbServiceDetails();
					onwardTopOperator = searchBundle.getOnwardTopOperatorResponse();
					returnTopOperator = searchBundle.getReturnTopOperatorResponse();
					onwardSingleLady = searchBundle.getOnwardIsSingleLady();
					returnSingleLady = searchBundle.getReturnIsSingleLady();
					// price is set only from the search bundle, so without one the scaling below
					// is skipped.
					price = searchBundle.getOnwardReturnTotalAmount();
				}
				passengers = (ArrayList<ABPassengerInfo>) extras.getSerializable("PassengerDetailList");
				paymentResponse = (ABPaymentResponse) extras.getSerializable("ABPaymentResponse");
				paymentRequest = (ABPaymentRequest) extras.getSerializable("ABPaymentRequest");
				fastFilmAmount = extras.getDouble("fastFilmAmount");
				fastFilmSelected = extras.getBoolean("is_fastFilm_selected");
				couponApplied = extras.getBoolean("isCouponCodeApplied");
				whatsAppEnabled = extras.getBoolean("isEnabledWhatsApp");
				complementaryInsurance = extras.getBoolean("isComplementaryInsurance");
				generalInsurance = extras.getBoolean("isGeneralInsurance");
				extraInfo = extras.getString("insurancePartnerName");
				couponCode = extras.getString("couponCode");
				netBankingSelected = extras.getBoolean("netBank");
				contactChanged = extras.getBoolean("isContactNumberChanged");
				paymentMethod = extras.getString("paymentModeName");
				shouldSaveCard = extras.getBoolean("shouldSave");
				cardType = (String) extras.getString("cardType");
				cardMake = extras.getString("cardMake");
				savedCardUsed = extras.getBoolean("isSavedCard");
				if (extras.getString("operator_discount") != null && extras.getString("operator_discount").length() > 0) {
					operatorDiscount = Float.parseFloat(extras.getString("operator_discount"));
				}
				if (extras.getString("returnOperator_discount") != null && !extras.getString("returnOperator_discount").equalsIgnoreCase("")) {
					otherDiscount = Float.parseFloat(extras.getString("returnOperator_discount"));
				}


				// Only for payment mode "11" is the bundle price divided by 100. For example,
				// "45000" becomes "450.0".
				if (price != null && !TextUtils.isEmpty(price)) {
					if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("11")) {
						price = String.valueOf((Float.parseFloat(price) / 100));
					}
				}
			}
			// The book-again handler is attached only on the normal path and not for failed
			// orders.
			bookAgainLayout.setOnClickListener(v -> onFailBookAgainClicked(v));
			loadUser();
			// Rating state is reset so a new rating can be submitted on this screen.
			ratingDone = false;
			ratingErrorText.setVisibility(View.GONE);
			// A null searchBundle throws inside this try. The exception is caught, so the seat
			// list responses simply stay null.
			try {
				if (searchBundle.getOnwardAbSeatListResponse() != null) {
					onwardSeatListResponse = searchBundle.getOnwardAbSeatListResponse();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (searchBundle.getReturnAbSeatListResponse() != null) {
					returnSeatListResponse = searchBundle.getReturnAbSeatListResponse();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only "1" maps to "RTC" and any other non-null value maps to "Private". A null flag
			// leaves the bus type null.
			if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
				onwardBusType = serviceDetails.getIsRTC().equals("1") ? "RTC" : "Private";
			}
			if (returnServiceDetails != null && returnServiceDetails.getIsRTC() != null) {
				returnBusType = returnServiceDetails.getIsRTC().equals("1") ? "RTC" : "Private";
			}
			// Sum the comma-separated seat fares; the first seat's fare is also kept on its own.
			try {
				if (paymentRequest != null && paymentRequest.getSelectedSeatFares() != null) {
					String selectedSeats = paymentRequest.getSelectedSeatFares();
					String[] lines = selectedSeats.split(",");
					amount = 0.0f;
					if (lines.length > 0) {
						String firstLine = lines[0];
						onwardFare = Float.parseFloat(firstLine);
						for (String line : lines) {
							String trimmedLine = line;
							amount += Float.parseFloat(trimmedLine);
						}
					}
					// Return fares are read only inside the onward check, so a request with no
					// onward fares never fills baseFare or extraFare.
					if (paymentRequest.getRtn() != null && paymentRequest.getRtn().
							getSelectedSeatFares() != null) {
						String selectedSeats1 = paymentRequest.getRtn().getSelectedSeatFares();
						String[] lines1 = selectedSeats1.split(",");
						extraFare = 0.0f;
						if (lines1.length > 0) {
							String firstLineReturn = lines1[0];
							baseFare = Float.parseFloat(firstLineReturn);
							for (String line1 : lines1) {
								String trimmedLine = line1;
								extraFare += Float.parseFloat(trimmedLine);
							}
						}
					}
				}
			} catch (Exception exception) {
				onwardFare = 0.0f;
				baseFare = 0.0f;
				amount = 0.0f;
				extraFare = 0.0f;
			}
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A rating of 0 means no star was chosen, so the validation message is shown
					// instead of sending anything.
					if (ratingBar.getRating() != 0.0f) {
						ABRequest request = new ABRequest();
						if (getUser() != null) {
							if (getUser().getKey() != null) {
								request.setKey(getUser().getKey());
							}
							// The rating request assumes passengers is non-null and holds at least
							// one entry. The first passenger supplies the mobile and email with or
							// without a logged-in user.
							if (passengers.get(0) != null && passengers.get(0).getMobilenumber() != null) {
								request.setMobile((passengers.get(0).getMobilenumber()));
							}
							if (passengers.get(0) != null && passengers.get(0).getEmail() != null) {
								request.setEmail((passengers.get(0).getEmail()));
							}
						} else {
							// Without a logged-in user the key is sent as an empty string rather
							// than left unset.
							request.setKey("");
							if (passengers.get(0) != null && passengers.get(0).getMobilenumber() != null) {
								request.setMobile((passengers.get(0).getMobilenumber()));
							}
							if (passengers.get(0) != null && passengers.get(0).getEmail() != null) {
								request.setEmail((passengers.get(0).getEmail()));
							}
						}
						// The primary ticket number wins over the alternate one. If both are null,
						// the request carries no ticket number.
						if (ticketNumber != null) {
							request.setTicket_no((ticketNumber).toString());
						} else if (alternateTicketNumber != null) {
							request.setTicket_no((alternateTicketNumber).toString());
						}
						String ratingString = String.valueOf(ratingBar.getRating());
						request.setRating(ratingString);
						if (request.getRating() != null) {
							ratingErrorText.setVisibility(View.GONE);
							trackEvent("app_rating", "");
							showProgressDialog();
							ABApiClient.getInstance().submitTransactionRating(request, ABConfirmationFragment.this);
						}
					} else {
						ratingErrorText.setVisibility(View.VISIBLE);
						ratingErrorText.setText(getString(R.string.rateapp_validation));
					}
				}
			});
			// The loading layout is shown before the ticket is reused or requested.
			loadingLayout.setVisibility(View.VISIBLE);
			appUtils.recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL ONCREATE");
			// Unlike the failure-order path, this path checks the status for null before comparing
			// it with "Success".
			if (ticketResponse2 != null) {
				if (ticketResponse2.getStatus() != null && ticketResponse2.getStatus().equals("Success")) {
					onTicketDetailsSuccess(ticketResponse2);
				} else {
					submitTicketRequest();
				}
			} else {
				submitTicketRequest();
			}
		}
		// Runs on both paths. The logged-in user's mobile number is preferred; otherwise the first
		// passenger's number is used, and if neither exists the key stays empty.
		String loginUserKey = "";
		if (appUtils.getUser() != null && appUtils.getUser().getMobileNumber() != null) {
			loginUserKey = appUtils.getUser().getMobileNumber();
		} else {
			if (passengers != null && passengers.size() > 0) {
				try {
					if (passengers.get(0) != null && passengers.get(0).getMobilenumber() != null) {
						loginUserKey = passengers.get(0).getMobilenumber();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Clears the stored "cred_" entry for the chosen number by setting it to null.
		appUtils.setPreference("cred_" + loginUserKey, null);

	}

}
