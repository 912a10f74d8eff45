package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.squareup.picasso.Picasso;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener, ABApiClient.TicketListener, ABApiClient.TicketStatusListener, ABApiClient.ErrorHelpListener {
    private ABCustomTextView totalFareText;
    private Double paidAmount;
    private ABTopOperatorResponse topOperatorResponse;
    private ImageView operatorLogoImage;
    private ABCustomTextView operatorPnrText;
    private String bookingStatus;
    private ABTopOperatorResponse returnTopOperatorResponse;
    private ImageView shareImage;
    private ABCustomTextView seatNumbersText;
    private String routeId;
    private TextView seatCountText;
    private ABCustomTextView failureTitleText;
    private ABCustomTextView bookingIdText;
    private LinearLayout passengerListLayout;
    private TextView returnSeatCountText;
    private ABCustomTextView errorHelpMessage1Text;
    private Bundle extrasBundle;
    private ABCustomTextView droppingPointText;
    private LinearLayout returnPassengerListLayout;
    private TextView passengerCountText;
    private ABCustomTextView errorHelpMessage2Text;
    private CardView ratingCard;
    private ABCustomTextView serviceNumberText;
    private LinearLayout fareDetailsLayout;
    private TextView returnPassengerCountText;
    private ABCustomTextView supportText;
    private ABCustomTextView boardingDateText;
    private ABCustomTextView returnBookingIdText;
    private LinearLayout offersLayout;
    private ABCustomTextView refundText;
    private ABCustomTextView droppingDateText;
    private ABCustomTextView returnOperatorPnrText;
    private LinearLayout bannersLayout;
    private String ticketStatus;
    private ABCustomTextView droppingLandmarkText;
    private ABCustomTextView returnSeatNumbersText;
    private LinearLayout crossSellLayout;
    private boolean bookAgainRequested;
    private ABCustomTextView passengerNameText;
    private ABCustomTextView returnBoardingPointText;
    private GetTicketResponse ticketResponse;
    private String couponCode;
    private ABCustomTextView passengerAgeText;
    private ABCustomTextView returnDroppingPointText;
    private float ratingValue;
    private String paymentMode;
    private ABCustomTextView passengerGenderText;
    private ABCustomTextView returnOperatorNameText;
    private float returnRatingValue;
    private String transactionId;
    private ABCustomTextView contactEmailText;
    private LinearLayout bookingDetailsLayout;
    private String bookingDate;
    private ABCustomTextView contactPhoneText;
    private LinearLayout returnDetailsLayout;
    private boolean isReturnJourney;
    private String ticketId;
    private ABCustomTextView baseFareText;
    private LinearLayout expandedDetailsLayout;
    private String returnBookingId;
    private GetTicket returnTicket;
    private ABCustomTextView taxText;
    private LinearLayout ratingLayout;
    private GetTicket onwardTicket;
    private ABCustomTextView boardingLandmarkText;
    private LinearLayout feedbackLayout;
    private boolean isRoundTrip;
    private String seatNumbers;
    private ABCustomTextView discountText;
    private ABCustomTextView returnBoardingDateText;
    private ImageView successImage;
    private ABCustomTextView couponDiscountText;
    private ABCustomTextView returnBoardingTimeText;
    private boolean isPrimeBooking;
    private ImageView failureImage;
    private ABCustomTextView insuranceAmountText;
    private ABCustomTextView returnDroppingDateText;
    private String primeBookingId;
    private ImageView pendingImage;
    private ABCustomTextView convenienceFeeText;
    private ABCustomTextView returnDroppingTimeText;
    private String selectedSeats;
    private ImageView bannerImage;
    private ABCustomTextView netAmountText;
    private ABCustomTextView returnBusTypeText;
    private String returnSelectedSeats;
    private boolean isDownloadRequested;
    private ABCustomTextView paymentModeText;
    private ABCustomTextView returnServiceNumberText;
    private boolean isInsuranceOpted;
    private HorizontalScrollView bannerScrollView;
    private ABCustomTextView boardingTimeText;
    private ABCustomTextView returnFareText;
    private boolean isReturnInsuranceOpted;
    private Animation slideAnimation;
    private ABCustomTextView droppingTimeText;
    private ABCustomTextView destinationNameText;
    private String insuranceProvider;
    private GetTicketResponse returnTicketResponse;
    private ABCustomTextView boardingPointText;
    private ABCustomTextView sourceNameText;
    private String returnInsuranceProvider;
    private boolean isPendingStatus;
    private ABCustomTextView operatorNameText;
    private boolean isSingleLady;
    private String failureCaseId;
    private ABCustomTextView busTypeText;
    private AlertDialog messageDialog;
    private boolean isReturnSingleLady;
    private String failureReason;
    private ABSeatListResponse seatListResponse;
    private AlertDialog alertDialog;
    private String offerBannerUrl;
    private ABSeatListResponse returnSeatListResponse;
    private ImageView closeImage;
    private boolean isFirstBooking;
    private HashMap<String, Object> analyticsParams;
    private ABCustomTextView feedbackText;
    private ImageView expandArrowImage;
    private CardView offerCard;
    private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;
    private LinearLayout operatorPnrLayout;
    private ImageView errorHelpImage;
    private CardView crossSellCard;
    private NotificationManager notificationManager;
    private LinearLayout serviceNumberLayout;
    private ImageView whatsappIcon;
    private boolean isNotificationShown;
    private NotificationCompat.Builder notificationBuilder;
    private ImageView homeIcon;
    private boolean isDownloadInProgress;
    LinearLayout containerLayout;
    private ImageView callIcon;
    private String downloadUrl;
    private ABCustomTextView statusTitleText;
    private RelativeLayout successLayout;
    private ABCustomTextView statusMessageText;
    private RelativeLayout failureLayout;
    private boolean isFromNotification;
    private RelativeLayout pendingLayout;
    private Context context;
    private RelativeLayout progressLayout;
    private LinearLayout shareLayout;
    private LottieAnimationView successAnimation;
    private String ticketPdfPath;
    private LinearLayout downloadLayout;
    private String shareMessage;
    private LinearLayout cancelLayout;
    private CardView feedbackCard;
    private Calendar calendar;
    private boolean isRated;
    private LinearLayout trackBusLayout;
    private EditText feedbackEdit;
    private Bundle bundle;
    private StringBuilder pnrBuilder;
    private LinearLayout callOperatorLayout;
    private EditText emailEdit;
    ABRequest request;
    private StringBuilder bookingIdsBuilder;
    private LinearLayout reviewLayout;
    private View dividerView;
    private User user;
    private GetTicketResponse statusResponse;
    private LinearLayout whatsappLayout;
    private View returnDividerView;
    CardView bookingCard;
    private RatingBar ratingBar;
    private String pnrNumbers;
    private LinearLayout bookReturnLayout;
    private ArrayList<ABDiscountTagModel> discountTags;
    private LinearLayout mainLayout;
    private AppPreferences appUtils;
    private String returnPnrNumbers;
    private LinearLayout homeLayout;
    private ABCustomTextView routeText;
    private ArrayList<ABPassengerInfo> passengerInfoList;
    private ABSearchBundle searchBundle;
    private LinearLayout supportLayout;
    private ABCustomTextView journeyTypeText;
    private ABPaymentResponse paymentResponse;
    private ABSearchData returnSearchData;
    private ABCustomTextView cashbackText;
    private ABCustomTextView travelDateText;
    private GetTicketRequest ticketRequest;
    private ABSearchData searchData;
    private ABCustomTextView offerText;
    private File ticketFile;
    private ABCustomTextView returnRouteText;
    private ABCustomTextView journeyDateText;
    private ABServiceDetails returnServiceDetails;
    private RelativeLayout ratingSubmitLayout;
    private ABCustomTextView ratingTitleText;
    private ABPaymentRequest paymentRequest;
    private ABServiceDetails serviceDetails;
    private Button submitRatingButton;
    final int callPermissionRequestCode;
    private Float totalFare;
    private Float returnTotalFare;
    private Float returnSeatFareTotal;
    private Float onwardSeatFareTotal;
    private Float discountAmount;
    private boolean detailsExpanded;
    private boolean retryClicked;
    private boolean isTicketLoaded;
    private boolean isPaymentSuccess;
    private String errorHelpDeepLink;
    private boolean isErrorHelpLoaded;
    private String sourceId;
    private String destinationId;
    private String journeyDate;
    private String returnJourneyDate;
    private boolean isCrossSellShown;
    private boolean isOfferShown;
    private boolean isBannerLoaded;
    private Boolean isReviewShown;
    private Boolean isPrimeEnabled;
    private String primeCouponCode;
    private boolean isReviewRequested;
    private final int notificationId;
    final String[] storagePermissions;
    final int storagePermissionRequestCode;
    private Boolean isFromTrips;

    public ABConfirmationFragment() {
        // The call and storage permission request codes (101 and 112) must stay distinct, so
        // permission results can be told apart.
        callPermissionRequestCode = 101;
        // Float is immutable, so sharing one zero instance across these fields is fine. Later
        // arithmetic assigns new objects instead of changing it.
        Float zero = 0.0F;
        totalFare = zero;
        returnTotalFare = zero;
        returnSeatFareTotal = zero;
        onwardSeatFareTotal = zero;
        discountAmount = zero;
        detailsExpanded = false;
        retryClicked = false;
        isTicketLoaded = false;
        isPaymentSuccess = false;
        errorHelpDeepLink = null;
        isErrorHelpLoaded = false;
        sourceId = "";
        destinationId = "";
        journeyDate = "";
        returnJourneyDate = "";
        isCrossSellShown = false;
        isOfferShown = false;
        isBannerLoaded = false;
        // These are boxed Booleans, so they start as FALSE here rather than null. That keeps later
        // unboxing from throwing.
        Boolean falseValue = Boolean.FALSE;
        isReviewShown = falseValue;
        isPrimeEnabled = falseValue;
        primeCouponCode = null;
        isReviewRequested = false;
        // Every notification shown with this id replaces the previous one instead of adding a new
        // entry.
        notificationId = 1;
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissionRequestCode = 112;
        isFromTrips = falseValue;
    }

    // Fills the help texts, image and deep link from the first config whose case id matches.
    private void applyErrorHelpConfig(ArrayList<ErrorHelpConfigModel> configs, String caseId) {
        if (configs != null && configs.size() > 0) {
            for (int index = 0; index < configs.size(); index++) {
                // The match is a substring test, so a case id that appears inside a longer config
                // case id also matches. Only the first matching config is applied, because of the
                // return below. Both caseId and each config's case id must be non-null, or
                // contains throws.
                if (configs.get(index).getCaseid().contains(caseId)) {
                    // Null or empty fields are skipped, so the earlier text, image or deep link
                    // stays in place. A config that matches but has no deep link therefore leaves
                    // errorHelpDeepLink as it was.
                    if (configs.get(index).getMessage1() != null && !configs.get(index).getMessage1().equalsIgnoreCase("")) {
                        errorHelpMessage1Text.setText(configs.get(index).getMessage1());
                    }
                    if (configs.get(index).getMessage2() != null && !configs.get(index).getMessage2().equalsIgnoreCase("")) {
                        errorHelpMessage2Text.setText(configs.get(index).getMessage2());
                    }
                    if (configs.get(index).getImgUrl() != null && !configs.get(index).getImgUrl().equalsIgnoreCase("")) {
                        Picasso.get().load(configs.get(index).getImgUrl()).into(errorHelpImage);
                    }
                    if (configs.get(index).getDeepLinkUrl() != null && !configs.get(index).getDeepLinkUrl().equalsIgnoreCase("")) {
                        errorHelpDeepLink = configs.get(index).getDeepLinkUrl();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns "1" only when the intent carries the flag as true. Otherwise it returns null, so
     * callers can leave the parameter out.
     */
    private String getAlternateDateCrossSellFlag() {
        return getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false) ? "1" : null;
    }

    /**
     * Same contract as the alternate-date flag: "1" when the extra is true, otherwise null.
     */
    private String getAlternateRouteCrossSellFlag() {
        return getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
    }

    /**
     * If fetching ReviewInfo fails, the failure is only logged and no review prompt is shown.
     */
    private void onReviewInfoLoaded(ReviewManager reviewManager, Task task) {
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            appUtils.logSilently("reviewInfo", "reviewInfo " + result);
            // The review flow is launched with this activity, so the activity must still be alive
            // when the request completes.
            reviewManager.launchReviewFlow(this, result).addOnCompleteListener(flowTask -> onReviewFlowCompleted(flowTask));
        } else {
            appUtils.logSilently("reviewInfoii", "reviewInfo " + task);
        }
    }

    private void onReviewFlowCompleted(Task task) {
        appUtils.logSilently("reviewInfo", "reviewInfo " + task);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onViewTripsClicked(View view) {
        sendConfirmationEvent("booking_confirmation_failure_view_status", "");
        Intent intent = new Intent(this, ABMainActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("urlWebLink", "https://www.travelbooking.example/account/trips");
        // Signed-in users are tagged with origin "Failed" and signed-out users with "Trip". The
        // main activity decides what each tag leads to.
        if (AppPreferences.getInstance().getUser() != null) {
            intent.putExtra("origin", "Failed");
        } else {
            intent.putExtra("origin", "Trip");
        }
        startActivity(intent);
        // This screen is finished after starting the main activity, so going back does not return
        // to it.
        finish();
    }

    /**
     * Does nothing. It serves as a click listener where a tap must have no effect.
     */
    private static void ignoreClick(View view) {}

    private void onBookAgainHomeClicked(View view) {
        Intent intent = new Intent(this, ABMainActivity.class);
        Bundle searchInfo = new Bundle();
        // The book-again extra uses the same string resource for both key and value. The
        // searchInfo bundle is passed empty.
        intent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain));
        intent.putExtra("searchInfo", searchInfo);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        startActivity(intent);
        finish();
    }

    private void onRouteLandingClicked(View view) {
        // A null routeId is concatenated as the text "null", so the landing page then receives
        // route_id=null.
        String landingUrl = "https://www.travelbooking.example/landingpage?route_id=" + routeId;
        Intent intent = new Intent(this, ABMainActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("urlWebLink", landingUrl);
        startActivity(intent);
        finish();
    }

    private void onToggleDetailsClicked(View view) {
        // The arrow is rotated 180 degrees while the details are expanded and back to 0 when they
        // collapse, so it always matches the visibility.
        detailsExpanded = !detailsExpanded;
        if (detailsExpanded) {
            expandedDetailsLayout.setVisibility(View.VISIBLE);
            expandArrowImage.setRotation(180.0F);
        } else {
            expandedDetailsLayout.setVisibility(View.GONE);
            expandArrowImage.setRotation(0.0F);
        }
    }

    private void onRetryClicked(View view) {
        // The flag is set before retryBooking runs, so code reached from the retry can tell that
        // it came from a user retry.
        retryClicked = true;
        retryBooking();
    }

    private void onActionClicked(View view) {
        performAction();
    }

    private void onBookAgainClicked(View view) {
        // Sum the onward and return seat fares before booking again.
        if (paymentRequest != null && paymentRequest.getSelectedSeatFares() != null) {
            onwardSeatFareTotal = 0.0F;
            String[] onwardFares = paymentRequest.getSelectedSeatFares().split(",");
            if (onwardFares.length > 0) {
                for (String fare : onwardFares) {
                    // Float.parseFloat throws NumberFormatException on any entry that is not a
                    // number, and that aborts the whole click, including the event and the
                    // book-again request below. For example, "500,450.5" sums to 950.5.
                    onwardSeatFareTotal = onwardSeatFareTotal + Float.parseFloat(fare);
                }
            }
            // The return total is reset and summed only when return fares exist. Otherwise it
            // keeps its previous value, which is 0 unless an earlier click summed it.
            if (paymentRequest.getRtn() != null && paymentRequest.getRtn().getSelectedSeatFares() != null) {
                returnSeatFareTotal = 0.0F;
                String[] returnFares = paymentRequest.getRtn().getSelectedSeatFares().split(",");
                if (returnFares.length > 0) {
                    for (String fare : returnFares) {
                        returnSeatFareTotal = returnSeatFareTotal + Float.parseFloat(fare);
                    }
                }
            }
        }
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Category", "Fail Transaction");
        eventParams.put("Action", "Fail-Transaction-Book Again");
        eventParams.put("Label", "Users clicked Book Again button if transaction fails");
        appUtils.trackEvent2("Book Again", eventParams);
        // The event above is tracked on every click. While bookAgainRequested stays set, repeated
        // clicks do not start a second progress dialog or a second book-again request.
        if (!bookAgainRequested) {
            showProgressDialog();
            bookAgainRequested = true;
            startBookAgain(1);
        }
    }

    private void logBranchPurchaseEvent() {
        // The quantity is the number of comma-separated selected seats, so "12,13,14" gives 3. It
        // falls back to 1 when there is no request or no seat list.
        int seatCount = paymentRequest != null && paymentRequest.getSelectedSeats() != null ? paymentRequest.getSelectedSeats().split(",").length : 1;
        // The reported price is only the onward seat fare total as last summed in
        // onBookAgainClicked. It stays 0 until that sum has run, and return fares are never
        // included here.
        Double price = (double) onwardSeatFareTotal;
        StringBuilder operatorType = new StringBuilder();
        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            operatorType.append("RTC");
        } else {
            operatorType.append("Travels");
        }
        StringBuilder busTypeName = new StringBuilder();
        if (serviceDetails.getBusTypeName() != null) {
            busTypeName.append(serviceDetails.getBusTypeName());
        }
        StringBuilder agentName = new StringBuilder();
        if (serviceDetails.getTravelerAgentName() != null) {
            agentName.append(serviceDetails.getTravelerAgentName());
        }
        BranchUniversalObject universalObject = new BranchUniversalObject();
        ContentMetadata metadata = new ContentMetadata();
        CurrencyType currency = CurrencyType.INR;
        BranchUniversalObject contentItem = universalObject.setContentMetadata(metadata.setPrice(price, currency).d(busTypeName.toString())
                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL).f(agentName.toString()).g(operatorType.toString())
                .setQuantity((double) seatCount).i(searchData.getSourceName() + " - " + searchData.getDestinationName()).setContentSchema(BranchContentSchema.COMMERCE_PRODUCT));
        BranchEvent purchaseEvent = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
        // paymentRequest is dereferenced here without a check, even though the seat count above
        // allows it to be null. serviceDetails, searchData and analyticsParams must also be
        // non-null by this point.
        BranchEvent couponEvent = purchaseEvent.j(paymentRequest.getCouponCode() != null ? paymentRequest.getCouponCode() : "").setCurrency(currency);
        couponEvent.o(bookingIdsBuilder != null ? bookingIdsBuilder.toString() : "").m(price).n(searchData.getSourceName() + " - " + searchData.getDestinationName());
        // Every analytics value is turned into a string, so a null value in analyticsParams throws
        // here, before the event is logged.
        for (Map.Entry entry : analyticsParams.entrySet()) {
            purchaseEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        purchaseEvent.addContentItems(contentItem).logEvent(this);
    }

    /**
     * Requires onwardTicket and searchData to be non-null. The booking id text is left unchanged
     * when bookingIdsBuilder is null.
     */
    private void populateOnwardTicketDetails() {
        if (bookingIdsBuilder != null) {
            bookingIdText.setText(bookingIdsBuilder.toString());
        }
        operatorPnrText.setText(onwardTicket.getOperator_PNR());
        // The date and time are set only for a non-empty value. Otherwise these views keep
        // whatever text they had before.
        if (onwardTicket.getBoardingDateTime() != null && onwardTicket.getBoardingDateTime().length() > 0) {
            boardingDateText.setText(getFormattedDate(onwardTicket.getBoardingDateTime()));
            boardingTimeText.setText(getFormattedTime(onwardTicket.getBoardingDateTime()));
        }
        if (onwardTicket.getDroppingDateTime() != null && onwardTicket.getDroppingDateTime().length() > 0) {
            droppingDateText.setText(getFormattedDate(onwardTicket.getDroppingDateTime()));
            droppingTimeText.setText(getFormattedTime(onwardTicket.getDroppingDateTime()));
        }
        seatNumbersText.setText(seatNumbers);
        boardingPointText.setText(onwardTicket.getBoarding_At());
        droppingPointText.setText(onwardTicket.getTo());
        destinationNameText.setText(searchData.getDestinationName());
        sourceNameText.setText(searchData.getSourceName());
        operatorNameText.setText(onwardTicket.getOperator_Name());
        busTypeText.setText(appUtils.toTitleCase(onwardTicket.getLayouttype()));
        // The layout is shown for any non-null service number, including an empty one.
        if (onwardTicket.getService_Number() != null) {
            serviceNumberLayout.setVisibility(View.VISIBLE);
            serviceNumberText.setText(onwardTicket.getService_Number());
        } else {
            serviceNumberLayout.setVisibility(View.GONE);
        }
        if (onwardTicket.getLandmark() != null && !onwardTicket.getLandmark().equalsIgnoreCase("")) {
            boardingLandmarkText.setVisibility(View.VISIBLE);
            boardingLandmarkText.setText(onwardTicket.getLandmark());
            // Phone numbers inside the landmark text become tel: links, so tapping one opens the
            // dialer.
            Linkify.addLinks(boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter);
            // Without LinkMovementMethod, the tel: links added by Linkify are drawn but do not
            // respond to taps.
            boardingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            boardingLandmarkText.setVisibility(View.GONE);
        }
        if (onwardTicket.getDroppingLandmark() != null && !onwardTicket.getDroppingLandmark().equalsIgnoreCase("")) {
            droppingLandmarkText.setVisibility(View.VISIBLE);
            droppingLandmarkText.setText(onwardTicket.getDroppingLandmark());
            Linkify.addLinks(droppingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter);
            droppingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            droppingLandmarkText.setVisibility(View.GONE);
        }
    }
}
