/*
 * Shows the outcome of a bus booking after payment and records it on the device and in analytics.
 * onCreate binds the views and reads the payment state from the "failure_order" or "paymentInfo"
 * bundle. It then either shows a known failure case through showFailedOrder, or gets the ticket
 * result: a successful response passed in the intent is reused, otherwise fetchTicketDetails is
 * called and its answer arrives in onSuccess4. onSuccess4 branches on the status. "Success" fills
 * the onward and return views, "Fail-O" and "Fail-R" show one leg booked and the other failed, and
 * anything else shows the error view. The tracking methods then read shared sums such as amount,
 * extraFare, onwardPnrs and pnrBuilder, so those must be computed first.
 */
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
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Locale;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.zensavel.mobile.utils.Constants;
import java.text.DateFormat;
import android.text.TextUtils;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.datamodel.BusContactDetails;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.squareup.picasso.Callback;
import com.zensavel.mobile.utils.ABKUtil;
import java.util.Date;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.EnableInAppReview;
import com.zensavel.mobile.datamodel.LoadDetails;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.animation.AnimationUtils;
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage;
import com.orm.SugarRecord;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.Environment;
import androidx.core.content.FileProvider;
import com.zensavel.mobile.utils.FileDownloaderUtil;
import com.zensavel.mobile.utils.ResumeBookingHelper;
import java.io.IOException;
/**
 * Booking confirmation screen. It renders ticket results and records purchase analytics, and
 * receives ticket-detail and login results through the ABApiClient callbacks it implements.
 *
 * Screen that shows the booking result for onward and return tickets, and stores the tickets on
 * the device when no user is logged in.
 *
 * Holds the booking, payment and passenger state behind the confirmation screen, and turns it into
 * analytics events in sendConfirmationEvent. The state fields are read here but never assigned in
 * this method, so they must be filled before an event is sent.
 *
 * Screen that shows the result of a booking: a failure view with retry or book-again actions, or
 * the share and rating flow after a ticket loads. It uses activity calls such as getIntent(),
 * finish() and isFinishing(), and receives ticket, login and UPI-save results through the
 * ABApiClient callbacks it implements.
 *
 * Bootstraps the confirmation screen — view binding, ticket submission, and state reconstruction from the incoming payment.
 */
public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener,
        ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener {
    private ABCustomTextView totalFareText;

    /**
     * Paid amount string from the "paymentInfo" bundle. showFailedOrder puts it in place of every
     * "$$" in the failure text; when it is null the "$$" marks stay in the text as they are.
     */
    private String paidAmount;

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

    /**
     * Guard for onBookAgainClicked: set on the first tap that starts a navigation, so further taps
     * only log the tracking event. Nothing in this class sets it back to false, unlike
     * bookAgainInProgress.
     */
    private boolean bookAgainRequested;

    private ABCustomTextView passengerNameText;

    private ABCustomTextView returnBoardingPointText;

    /**
     * The last response handed to onSuccess4, whatever its status. navigateToSearch reads its
     * "Fail-O" or "Fail-R" status and ticket list to choose what to rebook, and the book-return
     * event reads its unlock-offer texts.
     */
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

	/**
	 * The last ticket with trip type "R" in a successful response. bindTicketDetails() reads it
	 * when the return tab is picked, and onSuccess4 shows the onward/return switch only when it is
	 * non-null.
	 */
	private GetTicket returnTicket;

    private ABCustomTextView taxText;

    private LinearLayout ratingLayout;

    /**
     * The last onward ("O") ticket seen in a successful response; populateOnwardTicketDetails
     * redraws the shared ticket views from it when the onward tab is picked.
     */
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

    /**
     * Failure case id from the "failure_order" bundle. When present, onCreate skips the ticket
     * call and shows the stored error message for that case through showFailedOrder;
     * sendConfirmationEvent also sends it as "status_code".
     */
    private String failureCaseId;

    private ABCustomTextView busTypeText;

    /**
     * Dialog shown by onFailure45 after a rating call fails; kept in a field so onDestroy can
     * dismiss it if it is still showing.
     */
    private AlertDialog messageDialog;

    private boolean isReturnSingleLady;

    private String failureReason;

    private ABSeatListResponse seatListResponse;

    /**
     * Shared by showAlert and the rating dialog in onSuccess3. Each new dialog replaces the
     * reference, so onDestroy and the showAlert OK button act on whichever dialog was created
     * last.
     */
    private AlertDialog alertDialog;

    private String offerBannerUrl;

    private ABSeatListResponse returnSeatListResponse;

    private ImageView closeImage;

    private boolean isFirstBooking;

    /**
     * Parameter map rebuilt by every sendConfirmationEvent call. logBranchPurchaseEvent and
     * trackBranchPurchase copy its entries into their purchase events, so what they send depends
     * on which event was built last before them.
     */
    private HashMap<String, Object> analyticsParams;

    private ABCustomTextView feedbackText;

    private ImageView expandArrowImage;

    private CardView offerCard;

    /**
     * Help messages per failure case, read from AppPreferences in onCreate and searched by
     * applyErrorHelpConfig when showFailedOrder handles a known case.
     */
    private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;

    private LinearLayout operatorPnrLayout;

    private ImageView errorHelpImage;

    private CardView crossSellCard;

    /**
     * Set by TicketDownloadTask's constructor through the static setter; showNotification posts
     * every download notification through it.
     */
    private NotificationManager notificationManager;

    private LinearLayout serviceNumberLayout;

    private ImageView whatsappIcon;

    private boolean isNotificationShown;

    /**
     * Replaced by a fresh builder on each showNotification call, so the tap action added for a
     * finished download does not carry over into a later notification unless it is added again.
     */
    private NotificationCompat.Builder notificationBuilder;

    private ImageView homeIcon;

    private boolean isDownloadInProgress;

    LinearLayout containerLayout;

    private ImageView callIcon;

    /**
     * Ticket download link taken from the darshan slot info by saveTtdSlotInfo or onSuccess4, each
     * of which also makes the download icon visible. The icon's handler and
     * onRequestPermissionsResult pass it to downloadTicket.
     */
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

	/**
	 * Shared Calendar used to turn journey dates from dd-MM-yyyy into dd-MMM-yyyy and to parse the
	 * onward date for analytics. onCreate creates it; sendConfirmationEvent creates it when still
	 * null.
	 */
	private Calendar calendar;

    private boolean isRated;

    private LinearLayout trackBusLayout;

    private EditText feedbackEdit;

    private Bundle bundle;

    /**
     * Comma-joined PNRs of the return ("R") tickets, rebuilt in onSuccess4 and
     * populateTicketDetails. The return tab, the rating submission, the return Branch event and
     * sendConfirmationEvent read it; for the analytics, its being non-null is what marks the
     * return as successful.
     */
    private StringBuilder pnrBuilder;

    private LinearLayout callOperatorLayout;

    private EditText emailEdit;

    ABRequest request;

    /**
     * After a successful load this refers to the same builder as onwardPnrs. Until then it is
     * null, and the booking id text, Branch transaction id and rating ticket number each fall back
     * as written at their uses.
     */
    private StringBuilder bookingIdsBuilder;

    private LinearLayout reviewLayout;

    private View dividerView;

	/**
	 * Logged-in user, loaded in onCreate by loadUser; null means a guest, which is the case in
	 * which tickets are also written to the local trip tables.
	 */
	private User user;

    private GetTicketResponse statusResponse;

    private LinearLayout whatsappLayout;

    private View returnDividerView;

    CardView bookingCard;

    /**
     * Star rating read by the OK button handler, the "app_rating" event and the branches of
     * onSuccess3 that decide between the feedback screen and the rating dialog.
     */
    private RatingBar ratingBar;

    private String pnrNumbers;

    private LinearLayout bookReturnLayout;

	/**
	 * Block offers passed in the intent as "blockOffers"; ABKUtil.addBlockOfferTitles adds their
	 * titles to the "charged" event's parameters.
	 */
	private ArrayList<ABDiscountTagModel> discountTags;

    private LinearLayout mainLayout;

    /**
     * Preferences and tracking helper from AppPreferences.getInstance(), set at the start of
     * onCreate. Most methods use it without a null check; sendConfirmationEvent fetches the
     * instance itself if the field is still null.
     */
    private AppPreferences appUtils;

    private String returnPnrNumbers;

    private LinearLayout homeLayout;

    private ABCustomTextView routeText;

    private ArrayList<ABPassengerInfo> passengerInfoList;

    /**
     * Search state from the payment bundle. onCreate unpacks the onward and return search data,
     * service details, top-operator results and single-lady flags from it, and the analytics read
     * seat types and counts from it directly.
     */
    private ABSearchBundle searchBundle;

    private LinearLayout supportLayout;

    private ABCustomTextView journeyTypeText;

    /**
     * Payment result from the bundle. Its order id and api fields go into the ticket request, and
     * most purchase events and the failed-order screen read the order id without a null check, so
     * those paths need it set.
     */
    private ABPaymentResponse paymentResponse;

    /**
     * Return leg search data from the search bundle. It may be null; several return paths check it
     * before use, while populateTicketDetails and trackPurchase read it directly.
     */
    private ABSearchData returnSearchData;

    private ABCustomTextView cashbackText;

    private ABCustomTextView travelDateText;

    private GetTicketRequest ticketRequest;

    private ABSearchData searchData;

    private ABCustomTextView offerText;

	private File ticketFile;

    private ABCustomTextView returnRouteText;

    private ABCustomTextView journeyDateText;

    /**
     * Return service details from the search bundle; the return events read its operator, bus
     * type, RTC flag and recommendation fields.
     */
    private ABServiceDetails returnServiceDetails;

    private RelativeLayout ratingSubmitLayout;

    private ABCustomTextView ratingTitleText;

    /**
     * Payment request from the bundle. Its comma-separated seat list and seat fares drive the seat
     * counts and fare sums, and getRtn() holds the return leg's part, null when there is none.
     */
    private ABPaymentRequest paymentRequest;

    /**
     * Onward service details from the search bundle; the purchase events read its operator name,
     * bus type name, RTC flag and recommendation fields from it.
     */
    private ABServiceDetails serviceDetails;

    private Button submitRatingButton;

    final int callPermissionRequestCode;

    private Float totalFare;

    private Float returnTotalFare;

    /**
     * Seat fare sums for the return and onward legs, filled by onBookAgainClicked from the payment
     * request; logBranchPurchaseEvent uses the onward sum as both price and revenue.
     */
    private Float returnSeatFareTotal;

    private Float onwardSeatFareTotal;

    private Float discountAmount;

    /**
     * Open state of the ticket details panel. Both onToggleDetailsClicked and the arrow image
     * listener set in onCreate flip it, so each control sees the state the other left.
     */
    private boolean detailsExpanded;
    /**
     * Open state of the failure details panel, flipped by the failure arrow image listener set in
     * onCreate.
     */
    private boolean failureDetailsExpanded;

    private boolean retryClicked;

    private boolean isTicketLoaded;

    private boolean isPaymentSuccess;

    /**
     * Link from the matching help config. When set, the chat card opens it as a web link in the
     * main activity; when null or empty, the card opens the in-app chat instead.
     */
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

	/**
	 * Prime id sent with the ticket request, for a logged-in user with the prime switch on. On the
	 * failure_order path it is the inaugural offer up to the first '-', e.g. "WELCOME-50" gives
	 * "WELCOME"; on the paymentInfo path it is the stored prime id.
	 */
	private String primeCouponCode;

    private boolean isReviewRequested;

    private final int notificationId;

    /**
     * Read and write external storage, requested together by the download icon when write access
     * is missing; the request uses code 112, the case onRequestPermissionsResult handles.
     */
    final String[] storagePermissions;

    final int storagePermissionRequestCode;

    private Boolean isFromTrips;

    /**
     * Sets the starting values. The Float seat fare totals start at 0.0 and the boxed Boolean
     * flags at FALSE, so reading them before any booking data arrives gives zero or false rather
     * than null; the route and date strings start empty.
     */
    public ABConfirmationFragment() {
        callPermissionRequestCode = 101;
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
        Boolean falseValue = Boolean.FALSE;
        isReviewShown = falseValue;
        isPrimeEnabled = falseValue;
        primeCouponCode = null;
        isReviewRequested = false;
        notificationId = 1;
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        storagePermissionRequestCode = 112;
        isFromTrips = falseValue;
    }

    // Fills the help texts, image and deep link from the first config whose case id matches.
    private void applyErrorHelpConfig(ArrayList<ErrorHelpConfigModel> configs, String caseId) {
        if (configs != null && configs.size() > 0) {
            for (int index = 0; index < configs.size(); index++) {
                // The match is a substring test: a config whose case id is "1122,1123" matches
                // both "1122" and "1123". Configs are tried in list order and the method returns
                // after the first match, so later matches are ignored.
                if (configs.get(index).getCaseid().contains(caseId)) {
                    // Each text is applied only when it is non-empty, so an empty or null message
                    // leaves the text the layout already shows in that view.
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
                        // The link is only stored here; the chat card's click handler in onCreate
                        // reads it later.
                        errorHelpDeepLink = configs.get(index).getDeepLinkUrl();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns "1" when the intent's "isFromAlternateDateCrossSell" flag is true, otherwise null;
     * sendConfirmationEvent only tests the result against null.
     */
    private String getAlternateDateCrossSellFlag() {
        return getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false) ? "1" : null;
    }

    /**
     * Same as getAlternateDateCrossSellFlag but for the "isFromAlternateRouteCrossSell" flag.
     */
    private String getAlternateRouteCrossSellFlag() {
        return getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
    }

    /**
     * Completion handler for requestReviewFlow. On success it launches the ReviewManager flow with
     * the returned ReviewInfo on this activity and logs when that flow completes; on failure it
     * only logs the task.
     */
    private void onReviewInfoLoaded(ReviewManager reviewManager, Task task) {
        if (task.isSuccessful()) {
            ReviewInfo result = (ReviewInfo) task.getResult();
            appUtils.logSilently("reviewInfo", "reviewInfo " + result);
            reviewManager.launchReviewFlow(this, result).addOnCompleteListener(flowTask -> onReviewFlowCompleted(flowTask));
        } else {
            appUtils.logSilently("reviewInfoii", "reviewInfo " + task);
        }
    }

    private void onReviewFlowCompleted(Task task) {
        appUtils.logSilently("reviewInfo", "reviewInfo " + task);
    }

    /**
     * Home button handler: takes exactly the route of the back key, which goes to the main
     * activity and finishes.
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Failure screen's view-status button. It sends the "booking_confirmation_failure_view_status"
     * event, which the charged-event guard in sendConfirmationEvent lets through, then opens the
     * trips page in the main activity and finishes.
     */
    private void onViewTripsClicked(View view) {
        sendConfirmationEvent("booking_confirmation_failure_view_status", "");
        Intent intent = new Intent(this, ABMainActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("urlWebLink", "https://www.travelbooking.example/account/trips");
        // The "origin" extra tells the main activity how the trips page was reached: "Failed" for
        // a logged-in user, "Trip" for a guest.
        if (AppPreferences.getInstance().getUser() != null) {
            intent.putExtra("origin", "Failed");
        } else {
            intent.putExtra("origin", "Trip");
        }
        startActivity(intent);
        finish();
    }

    private static void ignoreClick(View view) {}

    private void onBookAgainHomeClicked(View view) {
        Intent intent = new Intent(this, ABMainActivity.class);
        Bundle searchInfo = new Bundle();
        intent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain));
        intent.putExtra("searchInfo", searchInfo);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        startActivity(intent);
        finish();
    }

    /**
     * Failure screen's search button: opens the route landing page in the main activity with
     * bookingUrl as the route id, then finishes. bookingUrl is built by showFailedOrder.
     */
    private void onRouteLandingClicked(View view) {
        // The route as the failed order's panel builds it: "<source>-<sourceId>-<destination>-<destinationId>&jdate=<jdate>".
        String landingUrl = "https://www.travelbooking.example/landingpage?route_id=" + bookingUrl;
        Intent intent = new Intent(this, ABMainActivity.class);
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        intent.putExtra("urlWebLink", landingUrl);
        startActivity(intent);
        finish();
    }

    /**
     * Share header toggle. It flips detailsExpanded, shows or hides the expanded panel without
     * animation, and turns the arrow to 180 degrees when open and back to 0 when closed.
     */
    private void onToggleDetailsClicked(View view) {
        detailsExpanded = !detailsExpanded;
        if (detailsExpanded) {
            expandedDetailsLayout.setVisibility(View.VISIBLE);
            expandArrowImage.setRotation(180.0F);
        } else {
            expandedDetailsLayout.setVisibility(View.GONE);
            expandArrowImage.setRotation(0.0F);
        }
    }

    /**
     * Check-status button: asks the server for the booking result again through
     * submitTicketRequest; the answer comes back through onSuccess4, and a network failure through
     * onError.
     */
    private void onRetryClicked(View view) {
        retryClicked = true;
        submitTicketRequest();
    }

    private void onActionClicked(View view) {
        onBackPressed();
    }

    /**
     * Book-again handler for the failure views. It recomputes the seat fare sums, logs the
     * book-again tracking event on every tap, and starts the rebook search only on the first tap,
     * guarded by bookAgainRequested.
     */
    private void onBookAgainClicked(View view) {
        // Sum the onward and return seat fares before booking again.
        if (paymentRequest != null && paymentRequest.getSelectedSeatFares() != null) {
            // Example: seat fares "499,499,550" split into three parts and add up to 1548.0.
            // parseFloat throws NumberFormatException on a blank or non-numeric part, which ends
            // the handler before the event and the navigation.
            onwardSeatFareTotal = 0.0F;
            String[] onwardFares = paymentRequest.getSelectedSeatFares().split(",");
            if (onwardFares.length > 0) {
                for (String fare : onwardFares) {
                    onwardSeatFareTotal = onwardSeatFareTotal + Float.parseFloat(fare);
                }
            }
            // The return sum is recomputed only when the request has a return part with seat
            // fares; otherwise returnSeatFareTotal keeps its earlier value.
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
        // Category, action and label describe the tap for trackEvent2; the same three values are
        // sent by the book-again listeners in showPaymentError and showFailedOrder.
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("Category", "Fail Transaction");
        eventParams.put("Action", "Fail-Transaction-Book Again");
        eventParams.put("Label", "Users clicked Book Again button if transaction fails");
        appUtils.trackEvent2("Book Again", eventParams);
        // The progress dialog shown here is hidden by navigateToSearch, which also finishes this
        // activity before starting the search screen.
        if (!bookAgainRequested) {
            showProgressDialog();
            bookAgainRequested = true;
            navigateToSearch(1);
        }
    }

    /**
     * Logs the onward purchase to Branch. One commerce content item describes the bus: bus type
     * name as product, agent as brand, "RTC" or "Travels" as variant, seat count as quantity and
     * the route as SKU. It is attached to a PURCHASE event carrying the coupon, INR,
     * bookingIdsBuilder as transaction id (empty when null), the route as description, and the
     * analytics map as custom data.
     */
    private void logBranchPurchaseEvent() {
        // Seat count is the number of comma-separated seats, e.g. "U1,U2,L3" gives 3; with no
        // payment request or seat list it counts as 1.
        int seatCount = paymentRequest != null && paymentRequest.getSelectedSeats() != null ? paymentRequest.getSelectedSeats().split(",").length : 1;
        Double price = (double) onwardSeatFareTotal;
        StringBuilder operatorType = new StringBuilder();
        // The RTC flag is compared, case ignored, with the isRTC string resource; any other value,
        // null included, is labelled "Travels".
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
        // onwardSeatFareTotal is widened to double and used both as the item price and the event
        // revenue.
        BranchUniversalObject universalObject = new BranchUniversalObject();
        ContentMetadata metadata = new ContentMetadata();
        CurrencyType currency = CurrencyType.INR;
        BranchUniversalObject contentItem = universalObject.setContentMetadata(metadata.setPrice(price, currency).setProductName(busTypeName.toString())
                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL).setProductBrand(agentName.toString()).setProductVariant(operatorType.toString())
                .setQuantity((double) seatCount).setSku(onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName()).setContentSchema(BranchContentSchema.COMMERCE_PRODUCT));
        BranchEvent purchaseEvent = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
        // paymentRequest is dereferenced here without a check, even though the seat count above
        // allows it to be null. serviceDetails, onwardSearchData and analyticsParams must also be
        // non-null by this point.
        BranchEvent couponEvent = purchaseEvent.setCoupon(paymentRequest.getCouponCode() != null ? paymentRequest.getCouponCode() : "").setCurrency(currency);
        couponEvent.setTransactionID(bookingIdsBuilder != null ? bookingIdsBuilder.toString() : "").setRevenue(price).setDescription(onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
        // Every analytics value is turned into a string; a null one (no UPI app, no edge deal) as "null".
        for (Map.Entry entry : analyticsParams.entrySet()) {
            purchaseEvent.addCustomDataProperty(entry.getKey().toString(), String.valueOf(entry.getValue()));
        }
        purchaseEvent.addContentItems(contentItem).logEvent(this);
    }

    /**
     * Requires onwardTicket and onwardSearchData to be non-null. The booking id text is left unchanged
     * when bookingIdsBuilder is null.
     */
    private void populateOnwardTicketDetails() {
        if (bookingIdsBuilder != null) {
            bookingIdText.setText(bookingIdsBuilder.toString());
        }
        // The partner PNR, times, seats, points, operator and fare all go into views the return
        // tab also writes, so this method must refill each of them to restore the onward ticket.
        busPartnerIdText.setText(onwardTicket.getOperator_PNR());
        // Each time is written in two formats: formatTimeAndDate for the top date line and
        // formatTravelDateTime for the journey line. An empty or null value leaves whatever the
        // view last showed, which may be the return leg's.
        if (onwardTicket.getBoardingDateTime() != null && onwardTicket.getBoardingDateTime().length() > 0) {
            boardingDateText.setText(formatTimeAndDate(onwardTicket.getBoardingDateTime()));
            boardingDateView.setText(formatTravelDateTime(onwardTicket.getBoardingDateTime()));
        }
        if (onwardTicket.getDroppingDateTime() != null && onwardTicket.getDroppingDateTime().length() > 0) {
            droppingDateText.setText(formatTimeAndDate(onwardTicket.getDroppingDateTime()));
            droppingTimeText.setText(formatTravelDateTime(onwardTicket.getDroppingDateTime()));
        }
        // onwardSeats holds the seats joined in onSuccess4; the return tab writes returnSeats into
        // the same view.
        fromText.setText(onwardSeats);
        boardingPointText.setText(onwardTicket.getBoarding_At());
        // Here the dropping point is the ticket's destination, whereas onSuccess4 first shows the
        // dropping name from the onward search when there is one.
        dropPointView.setText(onwardTicket.getTo());
        destinationText3.setText(onwardSearchData.getDestinationName());
        routeSourceView.setText(onwardSearchData.getSourceName());
        operatorText.setText(onwardTicket.getOperator_Name());
        busTypeText.setText(appUtils.toTitleCase(onwardTicket.getLayouttype()));
        // the onward fare back in place of the return tab's, as the ticket first shows it
        fareText.setText(getString(R.string.rupee_string) + onwardTicket.getFare());
        // The service number row is hidden when the ticket has none, so a number left by the
        // return tab does not stay on screen.
        if (onwardTicket.getService_Number() != null) {
            serviceNumberLayout.setVisibility(View.VISIBLE);
            serviceNoText.setText(onwardTicket.getService_Number());
        } else {
            serviceNumberLayout.setVisibility(View.GONE);
        }
        // Landmarks are linkified for phone numbers so a number in the landmark text becomes a
        // tel: link; LinkMovementMethod lets those links receive taps in a TextView.
        if (onwardTicket.getLandmark() != null && !onwardTicket.getLandmark().equalsIgnoreCase("")) {
            landmarkText.setVisibility(View.VISIBLE);
            landmarkText.setText(onwardTicket.getLandmark());
            Linkify.addLinks(landmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter,
                    Linkify.sPhoneNumberTransformFilter);
            landmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            landmarkText.setVisibility(View.GONE);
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

    /**
     * Bound in onCreate to the same view as expandArrowImage (downArrowShare).
     */
    private ImageView busIcon;

    /**
     * Error container made visible by showPaymentError and showFailedOrder and hidden again when a
     * ticket result is rendered.
     */
    private LinearLayout errorLayout;

    private LinearLayout contentLayout;

    /**
     * Book-again button. onCreate hides it, and the click listener is set in onCreate on the
     * paymentInfo path and replaced by showPaymentError and showFailedOrder.
     */
    private LinearLayout bookAgainLayout;

	/**
	 * Loading view shown in onCreate while the booking result is fetched; the success,
	 * partial-failure and error paths hide it.
	 */
	private RelativeLayout loadingLayout;

    private RelativeLayout leftRelativeLayout;

    /**
     * Partial-failure panel (failureDetailLayout): hidden in onCreate and shown by
     * populateTicketDetails and showTicketResponse.
     */
    private LinearLayout actionContainer;

    private LinearLayout listLayout;

    /**
     * Bound to the same view as ttdLayout; onCreate hides it, and onSuccess4 shows it when the
     * first ticket has darshan slot info.
     */
    private CardView darshanCard;

    /**
     * Bound to the same view as chatWithUsCard; the partial-failure renderers show it when prime
     * is switched on and the user is not a prime member.
     */
    private CardView cardView;

    /**
     * Mobile number field of the share panel; sendTicketDetails validates it and onSuccess3 shows
     * its text back after a successful resend.
     */
    private EditText inputField;

    private ABCustomTextView sourceText;

    private ABCustomTextView destinationText2;

    private ABCustomTextView failureText;

    private ABCustomTextView sourceDestination1Text;

    private ABCustomTextView sourceDestination3Text;

    private ABCustomTextView routeLabelText;

    private ABCustomTextView bookingIdText2;

    private ABCustomTextView failurePrimeText;

    private ImageView successIcon;

    private ImageView failureIcon;

    private boolean activityLoad;

    /**
     * Prime switch state from the payment bundle. It decides the prime-check flag sent with the
     * ticket request ("1" or "0") and, together with the response's member flag, whether the prime
     * card is shown on a partial failure.
     */
    private boolean primeEnabled;

    private boolean womenSpecial;

    private boolean firstBookingFlag;

    /**
     * From the intent's "isFirstPurchase". When true, the Firebase purchase loggers also send
     * "first_purchase", which sendConfirmationEvent builds from the current analyticsBundle.
     */
    private Boolean isFirstPurchase;

    /**
     * Onward leg search data. Most rendering and tracking paths dereference it without a check, so
     * onCreate must have found a search bundle before a ticket response is handled.
     */
    private ABSearchData onwardSearchData;

    private String returnDate;

    /**
     * Rupee-prefixed total from the response's fares block, e.g. the rupee string followed by
     * "1548"; the failure panel text is set from it by bindTicketDetails(GetTicket).
     */
    private String fareText2;

    /**
     * Comma-joined seat numbers of the leg whose details were computed last: the onward seats
     * after Success and Fail-R, the return seats after Fail-O. bindTicketDetails(GetTicket) and
     * populateOnwardTicketDetails read it.
     */
    private String onwardSeats;

    private String category;

    /**
     * Onward plus return total from the search bundle, as a string; onCreate divides it by 100
     * when the payment mode is "11".
     */
    private String price;

    /**
     * Onward fare total. onCreate sums the payment request's seat fares into it; onSuccess4 and
     * showTicketResponse replace it with the sum of the onward tickets' fares from the response.
     * The purchase events report it, and sendConfirmationEvent adds extraFare to it for
     * "total_fare".
     */
    private Float amount;

    private String msisdn;

    /**
     * Firebase purchase bundle built by logPurchaseEvent or trackPurchase. The "first_purchase"
     * branch of sendConfirmationEvent turns it into a map, so it has to be built before that event
     * is sent.
     */
    private Bundle analyticsBundle;

    /**
     * Text shown in the booking id area and sent as the failure reason: the response's message
     * when present, otherwise a reference-id sentence with the order id plus the support message,
     * otherwise the support message alone.
     */
    private String bookingId2;

    /**
     * Return fare total, the counterpart of amount: seeded from the return seat fares in onCreate
     * and recomputed from the return tickets in onSuccess4 and populateTicketDetails.
     */
    private Float extraFare;

    /**
     * Renders a "Fail-O" response, in which the onward leg failed and the return leg was booked;
     * it is the counterpart of showTicketResponse. It shows the partial-failure panel, builds the
     * styled failure message around the onward route and the split success message around the
     * return route, fills the panel from the return ticket, and saves the tickets locally for a
     * guest.
     */
    private void populateTicketDetails(GetTicketResponse response) {
        actionContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        bookAgainLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        // The check icon marks the booked leg and the cross icon the failed one.
        successIcon.setImageDrawable(getResources().getDrawable(R.drawable.vector_completed_green));
        failureIcon.setImageDrawable(getResources().getDrawable(R.drawable.vector_crossed));

       // The prime card is considered when the response has no prime details or its member flag is
       // "0"; present details with a null member flag skip it. The card is then shown only with
       // the prime switch on, using the response's prime message or a default string.
       if (response.getPrimeDetails() != null ? response.getPrimeDetails().getIsPrimeMember() != null && response.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("0") : true) {
           if (primeEnabled) {
               cardView.setVisibility(View.VISIBLE);
               failurePrimeText.setText(response.getPrimeMessage() != null ? response.getPrimeMessage() : getString(R.string.failed_prime_details));
           }
       }
        if (response.getFailureMessage() != null) {
            // The failure message is rebuilt as three spans: the text before "your onward journey"
            // in the secondary colour, the onward route "Source to Destination " in bold, and the
            // text after "onward journey". Example: "We could not confirm your onward journey
            // tickets." gives "We could not confirm ", the route, then " tickets.".
            String successMessageText = null, remainingText = null, failureMessageText = response.getFailureMessage();
            String sourceDestinationText = (onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) ? onwardSearchData.getSourceName() + " to " + onwardSearchData.getDestinationName() + " " : null;
            if (failureMessageText != null) {
                int startIndex = failureMessageText.indexOf("your onward journey");
                if (startIndex != -1) {
                    successMessageText = failureMessageText.substring(0, startIndex);
                }
                // The remainder starts 14 characters after the phrase, its exact length. When
                // "onward journey" is missing, indexOf gives -1, the leading span is dropped and
                // the remainder starts at index 13 of the message.
                int endIndex = failureMessageText.indexOf("onward journey");
                remainingText = failureMessageText.substring(endIndex + 14);
            }
            SpannableStringBuilder ssb1 = new SpannableStringBuilder();
            SpannableString spannableStringSuccessMessage = successMessageText != null ? new SpannableString(successMessageText) : null;
            if (spannableStringSuccessMessage != null) {
                spannableStringSuccessMessage.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginOrTextColor)), 0, spannableStringSuccessMessage.length(), 0);
                ssb1.append(spannableStringSuccessMessage);
            }
            SpannableString spannableStringSourceDestination = sourceDestinationText != null ? new SpannableString(sourceDestinationText) : null;
            if (spannableStringSourceDestination != null) {
                spannableStringSourceDestination.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, spannableStringSourceDestination.length(), 0);
                spannableStringSourceDestination.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringSourceDestination.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb1.append(spannableStringSourceDestination);
            }
            SpannableString spannableStringRemainingText = remainingText != null ? new SpannableString(remainingText) : null;
            if (spannableStringRemainingText != null) {
                spannableStringRemainingText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginOrTextColor)), 0, spannableStringRemainingText.length(), 0);
                ssb1.append(spannableStringRemainingText);
            }
            failureText.setText(ssb1);
        }
        // The success message is split around "return journey" in the same way, but the leading
        // text (line breaks removed), the return route and the remainder go into three separate
        // views instead of one spannable.
        if (response.getSuccessMessage() != null) {
            String successMessageText = null, remainingText = null;
            String successMessageText2 = response.getSuccessMessage();
            String sourceDestinationText2 = (returnSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) ? returnSearchData.getSourceName() + " to " + returnSearchData.getDestinationName() + " " : null;
            if (successMessageText2 != null) {
                int startIndex = successMessageText2.indexOf("return journey");
                if (startIndex != -1) {
                    successMessageText = successMessageText2.substring(0, startIndex);
                }
                int endIndex = successMessageText2.indexOf("return journey");
                remainingText = successMessageText2.substring(endIndex + 14);
                sourceDestination1Text.setText(successMessageText.replace("\n", ""));
                routeLabelText.setText(sourceDestinationText2);
                sourceDestination3Text.setText(remainingText);
            }
        }
        // bookingId2 was set at the top of onSuccess4, before this method runs.
        if (bookingId2 != null)
            bookingIdText2.setText(bookingId2);

        // The body runs for each ticket whose trip type is "R" (case ignored); the inner loops
        // below still walk the whole list.
        for (int r = 0; r < response.getTicketList().size(); r++) {
            if (response.getTicketList().get(r).getTripType().equalsIgnoreCase("R")) {
                GetTicket ticket = response.getTicketList().get(r);
                if (ticket != null) {
                    // pnrBuilder, the seat list and extraFare are rebuilt from all return tickets.
                    // A comma follows each one unless it is the list's last entry, and a leftover
                    // comma is stripped. Example: R:P2, R:P3, O:P1 gives "P2,P3," and then
                    // "P2,P3".
                    pnrBuilder = new StringBuilder();
                    StringBuilder seatBuilder = new StringBuilder();
                    extraFare = 0.0f;

                    try {
                        if (response.getTicketList().size() > 0) {
                            for (int j = 0; j < response.getTicketList().size(); j++) {
                                if (response.getTicketList().get(j).getTripType().equalsIgnoreCase(getString(R.string.return_ticket))) {
                                    pnrBuilder.append(response.getTicketList().get(j).getPNR());
                                    seatBuilder.append(response.getTicketList().get(j).getSelectedSeats());
                                    if (j != (response.getTicketList().size() - 1)) {
                                        pnrBuilder.append(",");
                                        seatBuilder.append(",");
                                    }

                                    // A null or non-numeric fare throws inside the outer try,
                                    // which prints it and leaves the sums as far as they got.
                                    float farer1 =  extraFare + Float.parseFloat(response.getTicketList().get(j).getFare());
                                    extraFare = farer1;
                                }
                            }
                            // Drop the trailing separator left by the last return ticket
                            try {
                                // On an empty builder substring(-1) throws; this inner catch keeps
                                // that from skipping the fare text below.
                                if (pnrBuilder.substring(pnrBuilder.length() - 1).equalsIgnoreCase(","))
                                    pnrBuilder.deleteCharAt(pnrBuilder.length() - 1);
                                if (seatBuilder.substring(seatBuilder.length() - 1).equalsIgnoreCase(","))
                                    seatBuilder.deleteCharAt(seatBuilder.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // fareText2 is the response-wide total, not the sum of the return fares
                        // just computed.
                        if (response.getFares() != null) {
                            if(response.getFares().getFare()!=null)
                                fareText2 = getString(R.string.rupee_string)+response.getFares().getFare();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // onwardSeats is reused to carry the return seats, because
                    // bindTicketDetails(GetTicket) takes the seat text from that field.
                    onwardSeats = seatBuilder.toString();
                    // returnSearchData is read without a check here, so a Fail-O response needs
                    // the return search data.
                    destinationText2.setText(returnSearchData.getDestinationName());

                    sourceText.setText(returnSearchData.getSourceName());

                    // Fills the partial-failure panel and its passenger rows with this return
                    // ticket.
                    bindTicketDetails(ticket);

                    for (int i = 0; i < response.getTicketList().size(); i++) {
                        ticket = response.getTicketList().get(i);
                        ABTrip trip;
                        // Only a guest (user == null) gets local trip rows; for a logged-in user
                        // the loop does nothing.
                        if (user == null) {
                            trip = new ABTrip();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            try {
                                // Journey dates arrive as dd-MM-yyyy and are stored as dd-MMM-yyyy
                                // with US month names; a value that does not parse is stored
                                // unchanged.
                                calendar.setTime(dateFormat.parse(ticket.getJourneyDate()));
                                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                trip.setJourneyDate(dateFormat.format(calendar.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                trip.setJourneyDate(ticket.getJourneyDate());
                            }

                            trip.setType(getResources().getString(R.string.upcoming));

                            // Missing text fields are stored as a single space and a few as an
                            // empty string, so those columns do not hold null; the amounts copied
                            // after the reporting time go in as they are, null included, or are
                            // skipped when null.
                            if (ticket.getLandmark() != null) {
                                trip.setLandmark(ticket.getLandmark());
                            } else {
                                trip.setLandmark(" ");
                            }

                            if (ticket.getDroppingLandmark() != null) {
                                trip.setDroppingLandmark(ticket.getDroppingLandmark());
                            } else {
                                trip.setDroppingLandmark(" ");
                            }

                            if (ticket.getAssuredCancelAmount() != null) {
                                trip.setAssuredCancelAmount(ticket.getAssuredCancelAmount());
                            } else {
                                trip.setAssuredCancelAmount("");
                            }

                            if (ticket.getBoarding_At() != null) {
                                trip.setBoardingPlace(ticket.getBoarding_At());
                            } else {
                                trip.setBoardingPlace(" ");
                            }

                            if (ticket.getDeparture_Time() != null) {
                                trip.setBoardingTime(ticket.getDeparture_Time());
                            } else {
                                trip.setBoardingTime(" ");
                            }

                            if (ticket.getDepartureTimeTwfFormat() != null) {
                                trip.setBoardingTimeTwfFormat(ticket.getDepartureTimeTwfFormat());
                            } else {
                                trip.setBoardingTimeTwfFormat(" ");
                            }

                            if (ticket.getLayouttype() != null) {
                                trip.setBusType(appUtils.passThrough(ticket.getLayouttype()));
                            } else {
                                trip.setBusType(" ");
                            }

                            if (ticket.getFrom() != null) {
                                trip.setSource(ticket.getFrom());
                            } else {
                                trip.setSource(" ");
                            }

                            if (ticket.getTo() != null) {
                                trip.setDestination(ticket.getTo());
                            } else {
                                trip.setDestination(" ");
                            }

                            if (ticket.getPassenger1() != null) {
                                trip.setName(ticket.getPassenger1());
                            } else {
                                trip.setName(" ");
                            }

                            if (ticket.getOperator_Name() != null) {
                                trip.setOperatorName(ticket.getOperator_Name());
                            } else {
                                trip.setOperatorName(" ");
                            }

                            if (ticket.getReporting_Time() != null) {
                                trip.setStartTime(ticket.getDeparture_Time());
                            } else {
                                trip.setStartTime(" ");
                            }

                            if (ticket.getFare() != null) {
                                trip.setTotalAmount(ticket.getFare());
                            } else {
                                trip.setTotalAmount(" ");
                            }

                            if (ticket.getPNR() != null) {
                                trip.setTicketNo(ticket.getPNR());
                            } else {
                                trip.setTicketNo(" ");
                            }

                            if (ticket.getDownloadTicket() != null) {
                                trip.setDownloadTicketBus(ticket.getDownloadTicket());
                            } else {
                                trip.setDownloadTicketBus(" ");
                            }

                            // A newer download link, when the ticket has one, overwrites the one
                            // set just above.
                            if (ticket.getDownloadTicketNew() != null) {
                                trip.setDownloadTicketBus(ticket.getDownloadTicketNew());
                            }

                            if (ticket.getShareWhatsappText() != null) {
                                trip.setShareWhatsappText(ticket.getShareWhatsappText());
                            } else {
                                trip.setShareWhatsappText(" ");
                            }

                            if (ticket.getSelectedSeats() != null) {
                                trip.setSelectedSeats(ticket.getSelectedSeats());
                            } else {
                                trip.setSelectedSeats(" ");
                            }

                            if (ticket.getCustPhoneNumber() != null) {
                                trip.setPhone_number(ticket.getCustPhoneNumber());
                            } else {
                                trip.setPhone_number(" ");
                            }

                            // A missing source or destination id falls back to the onward search's
                            // ids.
                            if (ticket.getSourceid() != null) {
                                trip.setSourceId(ticket.getSourceid());
                            } else {
                                trip.setSourceId(onwardSearchData.getSourceId());
                            }

                            if (ticket.getDestinationid() != null) {
                                trip.setDestinationId(ticket.getDestinationid());
                            } else {
                                trip.setDestinationId(onwardSearchData.getDestinationId());
                            }

                            // isLoggedIn "0" marks the row as saved for a guest; the fare and
                            // payment rows carry the same state as loginStatus.
                            trip.setIsLoggedIn("0");

                            if (ticket.getReporting_Time() != null) {
                                trip.setReportingTime(ticket.getReporting_Time());
                            } else {
                                trip.setReportingTime("");
                            }

                            if (ticket.getReportingTimeTwfFormat() != null) {
                                trip.setReportingTimeTwfFormat(ticket.getReportingTimeTwfFormat());
                            } else {
                                trip.setReportingTimeTwfFormat(" ");
                            }

                            // Discount, wallet cash, tax, insurance and history id are copied
                            // without null checks.
                            trip.setDiscountAmt(ticket.getDiscount());
                            trip.setAbhicash(ticket.getAbhicash());
                            trip.setServiceTaxAmount(ticket.getServiceTaxAmt());
                            trip.setInsuranceAmt(ticket.getInsuranceAmt());
                            trip.setHistory_id(ticket.getHistory_id());

                            if (ticket.getService_Number() != null) {
                                trip.setServiceNumber(ticket.getService_Number());
                            }
                            if (ticket.getBoardingDateTime() != null) {
                                trip.setBoardingDateTime(ticket.getBoardingDateTime());
                            }

                            if (ticket.getDroppingDateTime() != null) {
                                trip.setDroppingDateTime(ticket.getDroppingDateTime());
                            }

                            if (ticket.getServiceCharge() != null) {
                                trip.setServiceCharge(ticket.getServiceCharge());
                            }

                            if (ticket.getServiceFee() != null) {
                                trip.setServiceFee(ticket.getServiceFee());
                            }

                            if (ticket.getLevyFee() != null) {
                                trip.setLevyFee(ticket.getLevyFee());
                            }

                            if (ticket.getTollFee() != null) {
                                trip.setTollFee(ticket.getTollFee());
                            }

                            if (ticket.getBaseFare() != null) {
                                trip.setBaseFare(ticket.getBaseFare());
                            }

                            if (ticket.getOperatorDiscount() != null) {
                                trip.setOperatorDiscount(ticket.getOperatorDiscount());
                            }

                            if (ticket.getOtherDiscount() != null) {
                                trip.setOtherDiscount(ticket.getOtherDiscount());
                            }

                            if (onwardSearchData != null && onwardSearchData.getDroppingName() != null) {
                                trip.setDroppingPlace(onwardSearchData.getDroppingName());

                            }

                            if (ticket.getTripType() != null) {
                                trip.setTripType(ticket.getTripType());
                            }

                            if (ticket.getService_Name() != null) {
                                trip.setServiceName(ticket.getService_Name());
                            }

                            trip.setBookType("1");

                            if (ticket.getOverallRating() != null) {
                                trip.setOverallRating(ticket.getOverallRating());
                            }

                            if (ticket.getFeedbackUrl() != null) {
                                trip.setFeedbackUrl(ticket.getFeedbackUrl());
                            }

                            if (ticket.getEnableEdit() != null) {
                                trip.setEnableEdit(ticket.getEnableEdit());
                            }

                            if (ticket.getEnableConfirmationProb() != null) {
                                trip.setEnableConfirmationProb(ticket.getEnableConfirmationProb());
                            }
                            if (ticket.getOperator_PNR() != null) {
                                trip.setOperatorPnr(ticket.getOperator_PNR());
                            }
                            if (ticket.getVehicleNumber() != null) {
                                trip.setVehicleNumber(ticket.getVehicleNumber());
                            }
                            // save() writes the trip first; the passenger, fare and payment rows
                            // saved next refer to it only through the PNR string.
                            trip.save();

                            // Each passenger is copied into a new TripPassengers row, with missing
                            // fields stored as empty strings and the ticket's PNR (or "") as the
                            // link.
                            if (ticket.getPassengerdetails() != null && ticket.getPassengerdetails().size() > 0) {
                                for (TripPassengers passengerdetails : ticket.getPassengerdetails()) {
                                    TripPassengers tripPassengers = new TripPassengers();
                                    if (passengerdetails.getAge() != null) {
                                        tripPassengers.setAge(passengerdetails.getAge());
                                    } else {
                                        tripPassengers.setAge("");
                                    }

                                    if (passengerdetails.getGenderType() != null) {
                                        tripPassengers.setGenderType(passengerdetails.getGenderType());
                                    } else {
                                        tripPassengers.setGenderType("");
                                    }

                                    if (passengerdetails.getPassengerName() != null) {
                                        tripPassengers.setPassengerName(passengerdetails.getPassengerName());
                                    } else {
                                        tripPassengers.setPassengerName("");
                                    }

                                    if (passengerdetails.getSeatNum() != null) {
                                        tripPassengers.setSeatNum(passengerdetails.getSeatNum());
                                    } else {
                                        tripPassengers.setSeatNum("");
                                    }

                                    if (ticket.getPNR() != null) {
                                        tripPassengers.setTicket(ticket.getPNR());
                                    } else {
                                        tripPassengers.setTicket("");
                                    }

                                    tripPassengers.save();
                                }
                            }
                            // Fare breakdown and payment-source rows come from the response, not
                            // the ticket: the same list objects are passed for every ticket and
                            // stamped with the current PNR before each save.
                            saveFareInfo(response.getFareDetails(), ticket.getPNR());
                            saveFarePaymentSources(response.getFarePaymentSources(), ticket.getPNR());
                            // Darshan slot info is saved only for tickets that have it;
                            // saveTtdSlotInfo also updates downloadUrl.
                            if (ticket.getTtdDharshanSlotInfo() != null) {
                                saveTtdSlotInfo(ticket.getTtdDharshanSlotInfo(), ticket.getPNR());
                            }
                        }
                    }

                    trackProductDetails();
                }
            }
        }
    }

    /**
     * Logs the onward purchase to Firebase Analytics and to the Facebook App Events logger with
     * matching figures: order id, route, bus type name, amount as value and the seat count in INR.
     */
    private void logPurchaseEvent() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        int quantity1 = 0;
        // Seat count is the number of comma-separated selected seats, e.g. "U1,U2" gives 2;
        // without a payment request or seat list it stays 0.
        if (paymentRequest != null && paymentRequest.getSelectedSeats() != null) {
            quantity1 = paymentRequest.getSelectedSeats().split(",").length;
        }
        appUtils.recordTimeEvent("quantity", String.valueOf(quantity1));
        analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse.getOrder_id());
        analyticsBundle.putString("location", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
        analyticsBundle.putString("origin", onwardSearchData.getSourceName());
        analyticsBundle.putString("destination", onwardSearchData.getDestinationName());
        analyticsBundle.putString("travel_class", serviceDetails.getBusTypeName());
        // amount is unboxed here, so it must already hold a sum; paymentResponse, onwardSearchData
        // and serviceDetails are also read without checks.
        analyticsBundle.putDouble(FirebaseAnalytics.Param.VALUE, amount.doubleValue());
        analyticsBundle.putLong("number_of_passengers", (long) quantity1);
        analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, analyticsBundle);

        // The unboxed flag comes from getBooleanExtra in onCreate; when true, "first_purchase" is
        // sent with the bundle just logged.
        if (isFirstPurchase)
            sendConfirmationEvent("first_purchase", "");

        appUtils.recordTimeEvent("onwardValuesFireBase",String.valueOf(analyticsBundle));


        // The Facebook purchase carries the same order id, route, bus type and seat count under
        // its own fb_ keys.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", paymentResponse.getOrder_id());
        parameters.putString("fb_search_string", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
        parameters.putString("fb_content_type", serviceDetails.getBusTypeName());
        parameters.putInt("fb_num_items", quantity1);
        parameters.putString("fb_currency", "INR");
        Currency currencyIN = Currency.getInstance("INR");
        // BigDecimal.valueOf takes the float widened to double, so 450.5 is logged exactly while
        // 0.1 is logged as 0.10000000149011612.
        logger.logPurchase(BigDecimal.valueOf(amount), currencyIN, parameters);

    }

    private void prepareProductDetails() {
        try {
            if (onwardSearchData != null && onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) {
                if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null && serviceDetails.getBusTypeName() != null) {
                    Product product = new Product()
                            .setName(onwardSearchData.getSourceName() + "-" + onwardSearchData.getDestinationName())
                            .setCategory(category)
                            .setBrand(serviceDetails.getTravelerAgentName())
                            .setVariant(serviceDetails.getBusTypeName())
                            .setPrice(Float.valueOf(price));
                    if (paymentRequest != null && paymentRequest.getSelectedSeats() != null && !paymentRequest.getSelectedSeats().equals("")) {
                        product.setQuantity(paymentRequest.getSelectedSeats().split(",").length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ABCustomTextView customTextView;

    // Set when the ticket file could not be prepared for download
    private boolean downloadFailed;

	/**
	 * Container the onward passenger rows are inflated into by showOnwardPassengers.
	 */
	LinearLayout onwardPassengersLayout;

    private HorizontalScrollView aboutImagesScroll;

    private LinearLayout passengerConfirmFailureLayout;

    private ImageView checkIcon;

    /**
     * Context given to TicketDownloadTask; its toasts and notification builders use it.
     */
    private Context appContext;


    /**
     * Email field of the share panel; when it and the mobile field are both empty,
     * sendTicketDetails refuses to send.
     */
    private EditText emailInput;

	private View contentView2;

    /**
     * From the "netBank" extra. When true, purchase events report the method as "net_banking" and
     * paymentMethod as the bank; otherwise paymentMethod is the method itself.
     */
    private boolean netBankingSelected;

    private boolean onNetworkFailure;

    /**
     * When true, onResume sends the user to the main activity and finishes this one; it is set
     * only through setEmailVerified.
     */
    private boolean isEmailVerified;

    /**
     * Payment mode name from the bundle's "paymentModeName"; the purchase events and the charged
     * event report it as described at netBankingSelected.
     */
    private String paymentMethod;


    /**
     * Whether the send-on-WhatsApp tick is on. applyTicketFlags sets its starting value,
     * toggleCheckIcon flips it, and sendTicketDetails sends it as "1" or "0".
     */
    private boolean checkIconOn;

    /**
     * Passenger list from the bundle. Index 0 is used as the contact for the ticket request, the
     * rating, the feedback screen and the events, so the paths that call get(0) need at least one
     * passenger.
     */
    private ArrayList<ABPassengerInfo> passengers;

    /**
     * Onward operator discount parsed from the "operator_discount" extra; stays 0 when the extra
     * is absent or empty. trackPurchaseCompleted adds the category card discount to it.
     */
    private float operatorDiscount;

    /**
     * Fare of the first onward seat: the first entry of the payment request's seat fare list,
     * parsed in onCreate.
     */
    private Float onwardFare;

    /**
     * Comma-joined onward PNRs, rebuilt in onSuccess4 and showTicketResponse. They are the ticket
     * number for resending and are sent as "reference" and "ticket_number" in the events.
     */
    private StringBuilder onwardPnrs;

    /**
     * Marks that the pending resendTicket call came from the share panel, so onSuccess3 and
     * onFailure45, which also answer rating submissions, can tell the two apart; both clear it.
     */
    private boolean isShareRequested;

    /**
     * Whether this install has no earlier booking, read once in onCreate. The purchase trackers
     * send "first_booking" and clear the stored flag when it is true.
     */
    private boolean firstBooking;

    /**
     * Static accessors such as this let the anonymous listeners and TicketDownloadTask reach
     * private fields; they add no logic of their own.
     */
    static User getUser(ABConfirmationFragment fragment) {
        return fragment.user;
    }

    /**
     * Sends the onward "Purchase Completed" event with a property map and the Firebase
     * "Purchase_Confirmation" bundle. The bundle starts from buildSearchBundle of the onward
     * search and gains payment method, operator, bus type, order id, rounded fare, coupon,
     * insurance, route, boarding and dropping data and recommendation fields; the map adds contact
     * email, mobile and other discounts.
     */
    private void trackPurchaseCompleted() {
        Bundle eventBundle = new Bundle();

        // Without onward search data the bundle starts empty; with it, buildSearchBundle supplies
        // the search keys.
        if (onwardSearchData != null)
            eventBundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData);

        // With no payment method name, neither payment key is added.
        if (paymentMethod != null) {
            if (netBankingSelected) {
                eventBundle.putString("payment_method", "net_banking");
                eventBundle.putString("bank_type", paymentMethod);
            } else {
                eventBundle.putString("payment_method", paymentMethod);
            }
        }

        Map<String, String> properties = new HashMap<>();

        properties.put("Service Type", category);

        if (serviceDetails.getTravelerAgentName() != null) {
            properties.put("Service Name", serviceDetails.getTravelerAgentName());
            eventBundle.putString("Operator_name", serviceDetails.getTravelerAgentName());
        } else {
            properties.put("Service Name", "");
        }

        if (serviceDetails.getBusTypeName() != null) {
            properties.put("Bus Type", serviceDetails.getBusTypeName());
            eventBundle.putString("bus_type", serviceDetails.getBusTypeName());
        } else {
            properties.put("Bus Type", "");
        }

        if (paymentResponse.getOrder_id() != null) {
            properties.put("Order Id", paymentResponse.getOrder_id());
            eventBundle.putString("Order Id", paymentResponse.getOrder_id());
        } else {
            properties.put("Order Id", "");
        }
        // Math.round gives the nearest whole rupee, e.g. 1548.6 becomes "1549"; a zero fare is
        // reported as "0" and left out of the bundle.
        if (amount != 0) {
            properties.put("Fare", String.valueOf(Math.round(amount)));
            eventBundle.putString("Fare", String.valueOf(Math.round(amount)));
        } else
            properties.put("Fare", "0");

        // Other discounts are the operator discount plus the category card discount, e.g. 50 +
        // 25.5 = 75.5. Without a card discount the total stays 0 and "NA" is reported, even when
        // the operator discount is set.
        float totalDiscountAmount = 0.00f;
        if (onwardSearchData != null && onwardSearchData.getCatCardDiscount() != null &&
                !onwardSearchData.getCatCardDiscount().equalsIgnoreCase(""))
            totalDiscountAmount = operatorDiscount + Float.parseFloat(onwardSearchData.getCatCardDiscount());

        if (totalDiscountAmount > 0.00f) {
            properties.put("Other Discounts", String.valueOf(totalDiscountAmount));
        } else {
            properties.put("Other Discounts", "NA");
        }

        if (onwardSearchData.getCouponCode() != null) {
            properties.put("Coupon Code", onwardSearchData.getCouponCode());
            eventBundle.putString("Coupon Code", onwardSearchData.getCouponCode());
        } else {
            properties.put("Coupon Code", "NA");
        }


        if (onwardSearchData.isInsuranceCheck()) {
            properties.put("Insurance", onwardSearchData.getInsuranceAmount());
            eventBundle.putString("Insurance", onwardSearchData.getInsuranceAmount());


        } else {
            properties.put("Insurance", "NA");
            eventBundle.putString("Insurance", "NA");
        }

        // When the list is present it must have at least one entry, since get(0) is called before
        // any size check.
        if (passengers != null && passengers.get(0) != null) {
            if (passengers.get(0).getEmail() != null && !passengers.get(0).getEmail().equals("")) {
                properties.put("Email", passengers.get(0).getEmail());
            } else {
                properties.put("Email", "");
            }

            if (passengers.get(0).getMobilenumber() != null && !passengers.get(0).getMobilenumber().equals("")) {
                properties.put("Mobile", passengers.get(0).getMobilenumber());
            } else {
                properties.put("Mobile", "");
            }
        } else {
            properties.put("Email", "");
            properties.put("Mobile", "");
        }

        if (onwardSearchData != null && onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) {
            properties.put("Route", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
            eventBundle.putString("Route", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
        } else {
            properties.put("Route", "");
            eventBundle.putString("Route", "");
        }
        properties.put(Constants.KEY_PLATFORM, Constants.VALUE_PLATFORM);
        eventBundle.putString(Constants.KEY_PLATFORM, Constants.VALUE_PLATFORM);
        Float totalAmout = amount.floatValue();

        if (onwardSearchData != null && onwardSearchData.getRdate() != null) {
            eventBundle.putString("return_date", onwardSearchData.getRdate());
        } else {
            eventBundle.putString("return_date", "NO");
        }

        if (onwardSearchData != null) {
            if (onwardSearchData.getBoardingName() != null) {
                eventBundle.putString("boarding_point", onwardSearchData.getBoardingName());
            }
            if (onwardSearchData.getBoardingTime() != null) {
                eventBundle.putString("boarding_time", onwardSearchData.getBoardingTime());
            }

        }

        if (onwardSearchData != null) {
            if (onwardSearchData.getDroppingName() != null) {
                eventBundle.putString("dropping_point", onwardSearchData.getDroppingName());
            }
            if (onwardSearchData.getEndTime() != null) {
                eventBundle.putString("dropping_time", onwardSearchData.getEndTime());
            }

        }

        // recommendation shown is taken from the search bundle, and whether the recommended
        // service was picked, with its position, from the onward service details.
        if (searchBundle != null && searchBundle.isOnwardRecoShown()) {
            eventBundle.putString("reco_shown", "YES");
        } else {
            eventBundle.putString("reco_shown", "NO");
        }
        if (serviceDetails.isRecommendedBindStatus()) {
            eventBundle.putString("reco_selected", "YES");
        } else {
            eventBundle.putString("reco_selected", "NO");
        }

        eventBundle.putString("reco_selected_position", String.valueOf(serviceDetails.getRecommendedBindPosition()));

        // longValue() truncates toward zero and Math.round then leaves the whole number unchanged,
        // so 1548.6 is passed as 1548.
        appUtils.trackEventWithValue("Purchase Completed", properties, Math.round(totalAmout.longValue()));
        appUtils.logFirebaseEvent("Purchase_Confirmation", eventBundle);
        // The stored first-booking flag is cleared after the event, so later purchases on this
        // install do not send "first_booking".
        if (firstBooking) {
            eventBundle.putString("Operator_name", serviceDetails.getTravelerAgentName());
            appUtils.logFirebaseEvent("first_booking", eventBundle);
            appUtils.recordTimeEvent("FirebaseEvents-first_booking", String.valueOf(eventBundle));
            appUtils.setFirstBookingInstallation(false);
        }

        appUtils.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", String.valueOf(eventBundle));

    }

    static void setSlideAnimation(ABConfirmationFragment fragment, Animation animation) {
        fragment.slideAnimation = animation;
    }

    private void trackOnwardConfirmation() {
        appUtils.recordTimeEvent("confirmonward", "****************");


        Map<String, String> properties = new HashMap<>();


        if (paymentResponse.getOrder_id() != null) {
            properties.put("Order_Id", paymentResponse.getOrder_id());

        } else {
            properties.put("Order_Id", "");
        }
        if (onwardFare != 0) {
            properties.put("Fare", String.valueOf(onwardFare));

        } else
            properties.put("Fare", "0");

        properties.put("Service Type", category);

        if (serviceDetails.getBusTypeName() != null) {
            properties.put("Bus Type", serviceDetails.getBusTypeName());
        } else {
            properties.put("Bus Type", "");
        }

        if (serviceDetails.getTravelerAgentName() != null) {
            properties.put("Service Name", serviceDetails.getTravelerAgentName());
        } else {
            properties.put("Service Name", "");
        }

        if (passengers != null && passengers.size() > 0) {
            properties.put("number_of_seats", String.valueOf(passengers.size()));

        } else {
            properties.put("number_of_seats", "0");
        }

        if (onwardSearchData != null && onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) {
            properties.put("Route", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());

        } else {
            properties.put("Route", "");

        }

    }

    static void setBookAgainDone(ABConfirmationFragment fragment, boolean bookAgainInProgress) {
        fragment.bookAgainInProgress = bookAgainInProgress;
    }

    /**
     * Rebuilds the onward passenger list: one passenger_confirm_details row per passenger with a
     * gender icon, the name and the age followed by " yrs".
     */
    private void showOnwardPassengers(GetTicket ticket) {

        // The container is emptied first, so rendering again does not add a second copy of the
        // rows.
        onwardPassengersLayout.removeAllViews();

        if (ticket.getPassengerdetails() != null && ticket.getPassengerdetails().size() > 0) {
            for (int i = 0; i < ticket.getPassengerdetails().size(); i++) {

                LayoutInflater inflater = LayoutInflater.from(this);
                View passengerView = inflater.inflate(R.layout.passenger_confirm_details, onwardPassengersLayout, false);
                ImageView imageView = passengerView.findViewById(R.id.imageView);
                TextView nameTextView = passengerView.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = passengerView.findViewById(R.id.ageTextView);

                // Gender icon: male or female drawable
                if (ticket.getPassengerdetails().get(i).getGenderType().equalsIgnoreCase("Male")) {
                    imageView.setImageResource(2131231899);
                } else {
                    imageView.setImageResource(2131231802);
                }
                // A missing name or age leaves that text as the row layout defines it.
                if (ticket.getPassengerdetails().get(i).getPassengerName() != null) {

                    nameTextView.setText(ticket.getPassengerdetails().get(i).getPassengerName());
                }
                if (ticket.getPassengerdetails().get(i).getGenderType() != null) {
                    ticket.getPassengerdetails().get(i).getGenderType();
                }

                if (ticket.getPassengerdetails().get(i).getAge() != null) {
                    ageTextView.setText(ticket.getPassengerdetails().get(i).getAge() + " yrs");
                }
                // Add the newly inflated view to the LinearLayout
                onwardPassengersLayout.addView(passengerView);
            }
        }

    }

    static void setEmailVerified(ABConfirmationFragment fragment, boolean isEmailVerified) {
        fragment.isEmailVerified = isEmailVerified;
    }

    /**
     * Same row building as showOnwardPassengers, into the partial-failure panel's passenger
     * container; bindTicketDetails(GetTicket) calls it for the ticket that panel shows.
     */
    private void showReturnPassengers(GetTicket ticket) {

        passengerConfirmFailureLayout.removeAllViews();

        if (ticket.getPassengerdetails() != null && ticket.getPassengerdetails().size() > 0) {
            for (int i = 0; i < ticket.getPassengerdetails().size(); i++) {

                LayoutInflater inflater = LayoutInflater.from(this);
                View passengerView = inflater.inflate(R.layout.passenger_confirm_details, passengerConfirmFailureLayout, false);
                ImageView imageView = passengerView.findViewById(R.id.imageView);
                TextView nameTextView = passengerView.findViewById(R.id.passengerNameTextView);
                TextView ageTextView = passengerView.findViewById(R.id.ageTextView);

                // Gender icon: male or female drawable
                if (ticket.getPassengerdetails().get(i).getGenderType().equalsIgnoreCase("Male")) {
                    imageView.setImageResource(2131231899);
                } else {
                    imageView.setImageResource(2131231802);
                }
                if (ticket.getPassengerdetails().get(i).getPassengerName() != null) {

                    nameTextView.setText(ticket.getPassengerdetails().get(i).getPassengerName());
                }
                if (ticket.getPassengerdetails().get(i).getGenderType() != null) {
                    ticket.getPassengerdetails().get(i).getGenderType();
                }

                if (ticket.getPassengerdetails().get(i).getAge() != null) {
                    ageTextView.setText(ticket.getPassengerdetails().get(i).getAge() + " yrs");
                }
                // Add the newly inflated view to the LinearLayout
                passengerConfirmFailureLayout.addView(passengerView);
            }
        }

    }

    static void setDownloadFailed(ABConfirmationFragment fragment, boolean downloadFailed) {
        fragment.downloadFailed = downloadFailed;
    }

    /**
     * Shows a one-button message dialog unless the activity is finishing, since showing a dialog
     * for a finishing activity can throw.
     */
    private void showAlert(String message) {

        if (!this.isFinishing()) {
            alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setMessage(message);

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ABConfirmationFragment.getAlertDialog(ABConfirmationFragment.this).dismiss();
                }
            });
            // Tapping outside does not close it; the OK button is the way out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    static void setOnNetworkFailure(ABConfirmationFragment fragment, boolean onNetworkFailure) {
        fragment.onNetworkFailure = onNetworkFailure;
    }

    /**
     * Leaves for the search screen with a prepared search and finishes. status 1 (book again)
     * rebooks the failed leg: after "Fail-O" the onward search without return date, after "Fail-R"
     * the reversed route on the return date, otherwise the onward search as it was. Any other
     * status (book return) searches the reversed route on the onward journey date.
     */
    private void navigateToSearch(int status) {
        // data swaps source and destination, with their state names and codes, and keeps the
        // onward journey date; only the book-return case uses it.
        final ABSearchData data = new ABSearchData();
        data.setSourceId(onwardSearchData.getDestinationId());
        data.setSourceName(onwardSearchData.getDestinationName());
        data.setDestinationId(onwardSearchData.getSourceId());
        data.setDestinationName(onwardSearchData.getSourceName());
        data.setStateName(onwardSearchData.getStateDestinationName());
        data.setStateCode(onwardSearchData.getStateDestinationCode());
        data.setStateDestinationName(onwardSearchData.getStateName());
        data.setStateDestinationCode(onwardSearchData.getStateCode());
        data.setJDate(onwardSearchData.getJDate());

        Intent mainIntent = new Intent(this, ABMainActivity.class);
        // Clear-top with single-top brings back a main activity already in the stack instead of
        // stacking a new one.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Constants.selectedPosition = -1;
        Bundle bundle = new Bundle();
        // In both rebook cases the book-again marker and the search go into the "searchInfo"
        // bundle, and the stored return date is cleared.
        if (status == 1) {

            // Only a response that lists tickets picks one of the partial-failure cases; an empty
            // or missing list falls through to a plain rebook of the onward search.
            if (ticketResponse != null && ticketResponse.getStatus().equalsIgnoreCase("Fail-O") && ticketResponse.getTicketList() != null && ticketResponse.getTicketList().size() > 0) {
                onwardSearchData.setRdate(null);
                appUtils.setRDate(null);
                appUtils.setSourceOfSelection(getString(R.string.from_onward_journy));
                bundle.putSerializable("searchBundle", onwardSearchData);
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain));
            } else if (ticketResponse != null && ticketResponse.getStatus().equalsIgnoreCase("Fail-R") && ticketResponse.getTicketList() != null && ticketResponse.getTicketList().size() > 0) {

                // The failed return is rebooked as its own one-way search: the reversed route,
                // with the onward search's return date as the journey date and no return date.
                final ABSearchData data1 = new ABSearchData();
                data1.setSourceId(onwardSearchData.getDestinationId());
                data1.setSourceName(onwardSearchData.getDestinationName());
                data1.setDestinationId(onwardSearchData.getSourceId());
                data1.setDestinationName(onwardSearchData.getSourceName());
                data1.setStateName(onwardSearchData.getStateDestinationName());
                data1.setStateCode(onwardSearchData.getStateDestinationCode());
                data1.setStateDestinationName(onwardSearchData.getStateName());
                data1.setStateDestinationCode(onwardSearchData.getStateCode());
                data1.setJDate(onwardSearchData.getRdate());
                data1.setRdate(null);
                appUtils.setRDate(null);
                appUtils.setSourceOfSelection(getString(R.string.from_onward_journy));
                bundle.putSerializable("searchBundle", data1);
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain));

            } else {
                // The plain rebook replaces the intent with a new one and sets the same two flags.
                bundle.putSerializable("searchBundle", onwardSearchData);
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain));
                mainIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else {
            // Book return clears the stored return date and marks the selection as coming from the
            // onward journey before passing the reversed search.
            appUtils.setRDate(null);
            appUtils.setSourceOfSelection(getString(R.string.from_onward_journy));
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn));
            bundle.putSerializable("searchBundle", data);

        }

        // Every path marks the bundle as coming from the confirmation screen.
        bundle.putString("Confirmation", "Confirmation");
        onwardSearchData.setRdate(null);
        mainIntent.putExtra("searchInfo", bundle);
        // The guard is cleared and the progress dialog hidden before leaving, so a later call on
        // this instance is not blocked.
        bookAgainInProgress = false;
        hideProgressDialog();
        // finish() is requested before startActivity; the start still goes through because the
        // activity is only torn down afterwards.
        finish();
        startActivity(mainIntent);


    }

    static void setAppContext(ABConfirmationFragment fragment, Context appContext) {
        fragment.appContext = appContext;
    }

    static Context getAppContext(ABConfirmationFragment fragment) {
        return fragment.appContext;
    }

    static NotificationCompat.Builder getNotificationBuilder(ABConfirmationFragment fragment) {
        return fragment.notificationBuilder;
    }

    static NotificationManager getNotificationManager(ABConfirmationFragment fragment) {
        return fragment.notificationManager;
    }

    static File getTicketFile(ABConfirmationFragment fragment) {
        return fragment.ticketFile;
    }

    /**
     * Share panel handler: validates the typed email and mobile, then asks the server to resend
     * the ticket to them. At least one field must be filled, and a filled field that fails
     * validation gets an inline error and stops the send. The answer comes back through onSuccess3
     * or onFailure45, which use isShareRequested to know it was a share.
     */
    private void sendTicketDetails() {

        ABRequest ticketRequest = new ABRequest();
        // The request carries the stored account mobile, and the WhatsApp tick as "1" or "0".
        ticketRequest.setMobile(appUtils.getMobile());
        if (checkIconOn) {
            ticketRequest.setSendOnWhatsApp("1");
        } else {
            ticketRequest.setSendOnWhatsApp("0");
        }


        // With both fields empty, a dialog asks for one and nothing is sent.
        if (emailInput.getText().toString().equalsIgnoreCase("") && inputField.getText().toString().equalsIgnoreCase("")) {
            isShareRequested = false;
            showAlert("Please enter Email or mobile number");
            return;
        }


        if (!emailInput.getText().toString().equalsIgnoreCase("")) {

            // isValidEmail decides the format; the text is sent exactly as typed.
            if (!appUtils.isValidEmail(emailInput.getText().toString())) {
                emailInput.setError("Please enter valid Email");
                emailInput.requestFocus();
                return;

            } else {
                emailInput.setError(null);
                emailInput.clearFocus();
                ticketRequest.setSend_to_email(emailInput.getText().toString());
            }

        }

        if (!inputField.getText().toString().equalsIgnoreCase("")) {

            // A mobile passes with exactly ten characters, all digits, starting with 6, 7, 8 or 9:
            // a ten-digit string starting with 9 passes, while one starting with 5, one with a
            // space, or one of nine digits fails.
            if ((!inputField.getText().toString().startsWith("6") && !inputField.getText().toString().startsWith("7") && !inputField.getText().toString().startsWith("8") && !inputField.getText().toString().startsWith("9")) || inputField.getText().toString().length() != 10 || !inputField.getText().toString().matches("[0-9]+")) {
                inputField.setError("Please enter valid mobile number");
                inputField.requestFocus();


                return;

            } else {
                inputField.setError(null);
                inputField.clearFocus();
                ticketRequest.setSend_to_mobile(inputField.getText().toString());
            }
        }

        // The ticket number is the onward PNRs; when there are none, it is left unset.
        if (onwardPnrs != null && !onwardPnrs.toString().isEmpty()) {
            ticketRequest.setTicket_no(onwardPnrs.toString());
        }

        // The resend is only attempted online; isShareRequested is set just before the call so the
        // callbacks can recognise the answer.
        if (appUtils.isWifiOrMobileConnected()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("status", "YES");
            appUtils.logMapEventNoop("Android_Is_Resend", properties);
            showProgress();
            isShareRequested = true;
            ABApiClient.getInstance().resendTicket(ticketRequest, this);

        } else {
            // Offline, a toast is shown and isShareRequested is left unchanged.
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    static void setNotificationBuilder(ABConfirmationFragment fragment, NotificationCompat.Builder notificationBuilder) {
        fragment.notificationBuilder = notificationBuilder;
    }

    /**
     * Logs the return leg's purchase to Branch, only when the onward search has a return date and
     * the source of selection is the return journey string. Price and revenue are extraFare, the
     * transaction id is the return PNRs, and the quantity is the number of entries in the payment
     * request's getSelectedSeats().
     */
    private void trackBranchPurchase() {

        // getSourceOfSelection() is compared without a null check in this condition.
        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {

            // The seat list is read without a null check, so this path needs the payment request's
            // seats.
            String itemSeats = paymentRequest.getSelectedSeats();
            String[] itemSeatsList = itemSeats.split(",");
            int ticketCount = itemSeatsList.length;
            Double itemPrice = Double.valueOf(extraFare);

            StringBuilder travelType = new StringBuilder();
            if (returnServiceDetails != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                if (returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    travelType.append("RTC");
                } else {
                    travelType.append("Travels");
                }
            }
            StringBuilder busType = new StringBuilder();
            if (returnServiceDetails != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                // Product name and brand start with a comma, e.g. a bus type "AC Sleeper" is sent
                // as ",AC Sleeper"; they stay empty when there is no return service.
                if (returnServiceDetails.getBusTypeName() != null)
                    busType.append("," + returnServiceDetails.getBusTypeName());
            }
            StringBuilder operatorName = new StringBuilder();
            if (returnServiceDetails != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                if (returnServiceDetails.getTravelerAgentName() != null)
                    operatorName.append("," + returnServiceDetails.getTravelerAgentName());
            }

            BranchUniversalObject buo = new BranchUniversalObject()
                    .setContentMetadata(new ContentMetadata().
                            setPrice(itemPrice, CurrencyType.INR)
                            .setProductName(busType.toString())
                            .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                            .setProductBrand(operatorName.toString())
                            .setProductVariant(travelType.toString())
                            .setQuantity(Double.valueOf(ticketCount))
                            .setSku(returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName())
                            .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT));

            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
            // pnrBuilder and the return search data are read without checks here.
            event.setCoupon(paymentRequest.getCouponCode() != null ? paymentRequest.getCouponCode() : "")
                    .setCurrency(CurrencyType.INR)
                    .setTransactionID(pnrBuilder.toString())
                    .setRevenue(itemPrice)
                    .setDescription(returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            // Every entry is turned into a string; a null value (no UPI app, no edge deal) as "null", as for the onward leg.
            for (Map.Entry<String, Object> entry : analyticsParams.entrySet()) {
                event.addCustomDataProperty(entry.getKey().toString(), String.valueOf(entry.getValue()));
            }


            event.addContentItems(buo).logEvent(this);

        }

    }

	/**
	 * Views shared by the onward and return tabs; each tab rewrites them, so a value one tab
	 * leaves unset keeps the other tab's text.
	 */
	private ABCustomTextView fromText, busPartnerIdTitleText, busPartnerIdText, serviceNoText, operatorText, landmarkText, boardingDateView, dropPointView;

	private TextView fareText;

	/**
	 * Bound in onCreate to the failure details panel (expandedDetailsLayoutFailure);
	 * onAnimationEnd hides it together with the ticket details.
	 */
	private LinearLayout footerLayout;



	/**
	 * Bound to the same view as failRedOrderLayout; showFailedOrder makes it visible for the two
	 * known failure cases.
	 */
	private RelativeLayout contentLayout3;


	/**
	 * Return boarding and dropping points saved in onSuccess4 for the return tab; the dropping
	 * point prefers the return search's dropping name over the ticket's destination.
	 */
	private String fromName, returnBoardingPoint, returnDropPoint, extraInfo;

	private boolean flagL1, flagV2, flagL3;

	private View contentView;

	/**
	 * Fills the shared ticket views with the return leg when the return tab is picked. It reads
	 * returnTicket, returnSearchData, returnSeats, the return points and pnrBuilder set by
	 * onSuccess4, and shows extraFare as the fare.
	 */
	private void bindTicketDetails() {
		// The PNR title reads "Ticket No" when the return service's RTC flag matches the isRTC
		// string, and "Bus Partner PNR" otherwise.
		if(returnServiceDetails!=null && returnServiceDetails.getIsRTC()!=null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
			busPartnerIdTitleText.setText("Ticket No");
		}
		else{
			busPartnerIdTitleText.setText("Bus Partner PNR");
		}

		// The booking id view shows the return PNRs; populateOnwardTicketDetails puts the onward
		// ones back.
		if(pnrBuilder!=null) {
			bookingIdText.setText(pnrBuilder.toString());
		}

		busPartnerIdText.setText(returnTicket.getOperator_PNR());
		if(returnTicket.getBoardingDateTime()!=null && returnTicket.getBoardingDateTime().length()>0) {
			boardingDateView.setText(formatTravelDateTime(returnTicket.getBoardingDateTime()));
			boardingDateText.setText(formatTimeAndDate(returnTicket.getBoardingDateTime()));
		}

		if(returnTicket.getDroppingDateTime()!=null && returnTicket.getDroppingDateTime().length()>0) {
			droppingTimeText.setText(formatTravelDateTime(returnTicket.getDroppingDateTime()));
			droppingDateText.setText(formatTimeAndDate(returnTicket.getDroppingDateTime()));
		}
		// returnSeats is the comma-joined return seat list built in onSuccess4.
		fromText.setText(returnSeats);
		boardingPointText.setText(returnBoardingPoint);
		dropPointView.setText(returnDropPoint);
		destinationText3.setText(returnSearchData.getDestinationName());
		routeSourceView.setText(returnSearchData.getSourceName());
		busTypeText.setText(appUtils.passThrough(returnTicket.getLayouttype()));
		operatorText.setText(returnTicket.getOperator_Name());
		// The fare shown is the sum of the return tickets' fares, e.g. the rupee string followed
		// by "1100.0".
		fareText.setText(getString(R.string.rupee_string)+extraFare);

		if (returnTicket.getService_Number() != null) {
			serviceNumberLayout.setVisibility(View.VISIBLE);
			serviceNoText.setText(returnTicket.getService_Number());
		}else{
			serviceNumberLayout.setVisibility(View.GONE);
		}

		if(returnTicket.getLandmark()!=null && !returnTicket.getLandmark().equalsIgnoreCase("")){
			landmarkText.setVisibility(View.VISIBLE);
			landmarkText.setText(returnTicket.getLandmark());
			Linkify.addLinks(landmarkText, Patterns.PHONE, "tel:",
					Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
			landmarkText.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			landmarkText.setVisibility(View.GONE);
		}

		if (returnTicket.getDroppingLandmark() != null
				&& !returnTicket.getDroppingLandmark().equalsIgnoreCase("")) {
			droppingLandmarkText.setVisibility(View.VISIBLE);

			droppingLandmarkText.setText(returnTicket.getDroppingLandmark());

		}else{
			droppingLandmarkText.setVisibility(View.GONE);
		}
	}

	/**
	 * Renders a "Fail-R" response, in which the return leg failed and the onward leg was booked;
	 * it is the counterpart of populateTicketDetails. It shows the partial-failure panel for the
	 * first ticket in the list, rebuilds amount, onwardPnrs and onwardSeats from the onward
	 * tickets, saves all tickets locally for a guest and logs the onward purchase to Branch.
	 */
	private void showTicketResponse(GetTicketResponse getTicketResponse) {
		actionContainer.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		bookAgainLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		cardView.setVisibility(View.GONE);
		successIcon.setImageDrawable(getResources().getDrawable(2131231424));
		failureIcon.setImageDrawable(getResources().getDrawable(2131231227));

		// The prime card shows when prime is switched on and the response either has no prime
		// details or marks the user as non-member ("0").
		if((getTicketResponse.getPrimeDetails()==null ||
				(getTicketResponse.getPrimeDetails().getIsPrimeMember()!=null && getTicketResponse.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("0")))&&primeEnabled){
			cardView.setVisibility(View.VISIBLE);
			failurePrimeText.setText(getTicketResponse.getPrimeMessage()!=null? getTicketResponse.getPrimeMessage():getString(R.string.failed_prime_details));
		}

		if (getTicketResponse.getFailureMessage() != null) {
			String fullString = getTicketResponse.getFailureMessage();
			String routeString = null;
			// The bold route is the return route, since the failure message here is about the
			// return leg.
			if (returnSearchData != null && returnSearchData.getSourceName()!=null && returnSearchData.getDestinationName()!=null) {
				routeString = returnSearchData.getSourceName() + " to " + returnSearchData.getDestinationName() + " ";
			}
			String firstString = null;
			String secondString = null;


			// The remainder starts 15 characters after "return journey", one past its 14
			// characters, so the character right after the phrase is dropped. Example: "We could
			// not confirm your return journey seats." gives "We could not confirm ", the route,
			// then "seats.".
			if (fullString != null ) {
				int firstIndex = fullString.indexOf("your return journey");
				if(firstIndex != -1){
					firstString = fullString.substring(0, firstIndex);
				}

				int secondIndex = fullString.indexOf("return journey") + 15;
				secondString = fullString.substring(secondIndex);
			}
			SpannableStringBuilder spannable = new SpannableStringBuilder();

			// Text before the route, normal style
			SpannableString leftSpannable = (firstString != null) ? new SpannableString(firstString) : null;
			if (leftSpannable != null) {
				leftSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginOrTextColor)), 0, leftSpannable.length(), 0);
				spannable.append(leftSpannable);
			}

			// Route part, bold
			SpannableString middleSpannable = (routeString != null) ? new SpannableString(routeString) : null;
			if (middleSpannable != null) {
				middleSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textcolor)), 0, middleSpannable.length(), 0);
				middleSpannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, middleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spannable.append(middleSpannable);
			}

			// Text after the route, normal style
			SpannableString rigthSpannable = (secondString != null) ? new SpannableString(secondString) : null;
			if (rigthSpannable != null) {
				rigthSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.loginOrTextColor)), 0, rigthSpannable.length(), 0);
				spannable.append(rigthSpannable);
			}
			failureText.setText(spannable);

		}

		// The success text is split around "onward journey" (14 characters), and line breaks are
		// removed from both outer parts before they go into their own views.
		if (getTicketResponse.getSuccessMessage() != null){

			String fullString = getTicketResponse.getSuccessMessage();

			String routeString = null;
			// The route between the two parts is the onward route.
			if (onwardSearchData != null && onwardSearchData.getSourceName()!=null && onwardSearchData.getDestinationName()!=null) {
				routeString = onwardSearchData.getSourceName() + " to " + onwardSearchData.getDestinationName() + " ";
			}

			String firstString = null;
			String secondString = null;

			if (fullString != null) {
				int firstIndex = fullString.indexOf("onward journey");
				if(firstIndex != -1){
					firstString = fullString.substring(0, firstIndex);
				}

				int secondIndex = fullString.indexOf("onward journey") + 14;
				secondString = fullString.substring(secondIndex);

				sourceDestination1Text.setText(firstString.replace("\n", ""));
				routeLabelText.setText(routeString);
				sourceDestination3Text.setText(secondString.replace("\n", ""));
			}

		}

		if (bookingId2 != null) {
			bookingIdText2.setText(bookingId2);
		}

		// Only the first ticket in the list is rendered in the panel, whatever its trip type,
		// while the sums below cover every onward ticket.
		if(getTicketResponse.getTicketList() != null && getTicketResponse.getTicketList().size() >0){
			GetTicket ticket = getTicketResponse.getTicketList().get(0);
			// amount is reset and rebuilt from the onward tickets' fares, and the PNR and seat
			// lists are joined with commas and stripped of a trailing one. Example: O:P1 (500),
			// O:P2 (450), R:P3 gives onwardPnrs "P1,P2" and amount 950.0.
			amount = 0.0f;
			onwardPnrs = new StringBuilder();
			StringBuilder onwardSeatNumbers = new StringBuilder();
			try {
				if(getTicketResponse.getTicketList().size() > 0) {
					for (int i = 0; i < getTicketResponse.getTicketList().size(); i++) {
						if (getTicketResponse.getTicketList().get(i).getTripType().equalsIgnoreCase(getString(R.string.onward_ticket))) {
							onwardPnrs.append(getTicketResponse.getTicketList().get(i).getPNR());
							onwardSeatNumbers.append(getTicketResponse.getTicketList().get(i).getSelectedSeats());
							if (i != getTicketResponse.getTicketList().size() - 1) {
								onwardPnrs.append(",");
								onwardSeatNumbers.append(",");
							}
							// A null or non-numeric fare throws into the outer catch, leaving
							// amount at the fares added so far.
							float fareTicket = Float.parseFloat(getTicketResponse.getTicketList().get(i).getFare());
							amount += fareTicket;
						}
					}
					try {
						if (onwardPnrs.substring(onwardPnrs.length() - 1).equalsIgnoreCase(",")) {
							onwardPnrs.deleteCharAt(onwardPnrs.length() - 1);
						}
						if (onwardSeatNumbers.substring(onwardSeatNumbers.length() - 1).equalsIgnoreCase(",")) {
							onwardSeatNumbers.deleteCharAt(onwardSeatNumbers.length() - 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// The response-wide fare goes into fareText2 for the panel.
				if(getTicketResponse.getFares()!=null && getTicketResponse.getFares().getFare()!=null) {
					fareText2 = getString(R.string.rupee_string) + getTicketResponse.getFares().getFare();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// bindTicketDetails(GetTicket) reads onwardSeats and fareText2, so both are set before
			// it is called.
			onwardSeats = onwardSeatNumbers.toString();

			destinationText2.setText(onwardSearchData.getDestinationName());
			sourceText.setText(onwardSearchData.getSourceName());
			// The panel and its passenger rows show the first ticket from the list.
			bindTicketDetails(ticket);

		 	// Here the guest save loop covers every ticket in the list, onward and return alike.
		 	for (int i = 0; i < getTicketResponse.getTicketList().size(); i++) {
				GetTicket confTicket = getTicketResponse.getTicketList().get(i);
				// Trips are stored locally only when no user is logged in
				if(user == null){
					ABTrip abTrip = new ABTrip();
					DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
					try {
						// Dates that do not parse as dd-MM-yyyy are stored unchanged.
						calendar.setTime(formatter.parse(confTicket.getJourneyDate()));
						DateFormat format = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
						abTrip.setJourneyDate(format.format(calendar.getTime()));
					} catch (ParseException e) {
						e.printStackTrace();
						abTrip.setJourneyDate(confTicket.getJourneyDate());
					}
					abTrip.setType(getResources().getString(R.string.upcoming));
					if (confTicket.getLandmark() != null) {
						abTrip.setLandmark(confTicket.getLandmark());
					} else {
						abTrip.setLandmark(" ");
					}
					if (confTicket.getDroppingLandmark() != null) {
						abTrip.setDroppingLandmark(confTicket.getDroppingLandmark());
					} else {
						abTrip.setDroppingLandmark(" ");
					}
					if (confTicket.getAssuredCancelAmount() != null) {
						abTrip.setAssuredCancelAmount(confTicket.getAssuredCancelAmount());
					} else {
						abTrip.setAssuredCancelAmount("");
					}
					if (confTicket.getBoarding_At() != null) {
						abTrip.setBoardingPlace(confTicket.getBoarding_At());
					} else {
						abTrip.setBoardingPlace(" ");
					}
					if (confTicket.getDeparture_Time() != null) {
						abTrip.setBoardingTime(confTicket.getDeparture_Time());
					} else {
						abTrip.setBoardingTime(" ");
					}
					if (confTicket.getDepartureTimeTwfFormat() != null) {
						abTrip.setBoardingTimeTwfFormat(confTicket.getDepartureTimeTwfFormat());
					} else {
						abTrip.setBoardingTimeTwfFormat(" ");
					}
					if (confTicket.getLayouttype() != null) {
						abTrip.setBusType(appUtils.passThrough(confTicket.getLayouttype()));
					} else {
						abTrip.setBusType(" ");
					}
					if (confTicket.getFrom() != null) {
						abTrip.setSource(confTicket.getFrom());
					} else {
						abTrip.setSource(" ");
					}
					if (confTicket.getTo() != null) {
						abTrip.setDestination(confTicket.getTo());
					} else {
						abTrip.setDestination(" ");
					}
					if (confTicket.getPassenger1() != null) {
						abTrip.setName(confTicket.getPassenger1());
					} else {
						abTrip.setName(" ");
					}
					if (confTicket.getOperator_Name() != null) {
						abTrip.setOperatorName(confTicket.getOperator_Name());
					} else {
						abTrip.setOperatorName(" ");
					}
					if (confTicket.getDeparture_Time() != null) {
						abTrip.setStartTime(confTicket.getDeparture_Time());
					} else {
						abTrip.setStartTime(" ");
					}

					if (confTicket.getFare() != null) {
						abTrip.setTotalAmount(confTicket.getFare());
					} else {
						abTrip.setTotalAmount(" ");
					}

					if (confTicket.getPNR() != null) {
						abTrip.setTicketNo(confTicket.getPNR());
					} else {
						abTrip.setTicketNo(" ");
					}

					// Both download fields write the same setter: a newer link, when the ticket
					// has one, replaces the one set here.
					if (confTicket.getDownloadTicket() != null) {
						abTrip.setDownloadTicketBus(confTicket.getDownloadTicket());
					} else {
						abTrip.setDownloadTicketBus(" ");
					}
					if (confTicket.getDownloadTicketNew() != null) {
						abTrip.setDownloadTicketBus(confTicket.getDownloadTicketNew());
					}

					if (confTicket.getShareWhatsappText() != null) {
						abTrip.setShareWhatsappText(confTicket.getShareWhatsappText());
					} else {
						abTrip.setShareWhatsappText(" ");
					}

					if (confTicket.getSelectedSeats() != null) {
						abTrip.setSelectedSeats(confTicket.getSelectedSeats());
					} else {
						abTrip.setSelectedSeats(" ");
					}
					if (confTicket.getCustPhoneNumber() != null) {
						abTrip.setPhone_number(confTicket.getCustPhoneNumber());
					} else {
						abTrip.setPhone_number(" ");
					}
					// A missing source or destination id falls back to the onward search's ids.
					if (confTicket.getSourceid() != null) {
                        abTrip.setSourceId(confTicket.getSourceid());
                    } else {
                        abTrip.setSourceId(onwardSearchData.getSourceId());
                    }
					if (confTicket.getDestinationid() != null) {
                        abTrip.setDestinationId(confTicket.getDestinationid());
                    } else {
                        abTrip.setDestinationId(onwardSearchData.getDestinationId());
                    }
					abTrip.setIsLoggedIn("0");
					if (confTicket.getReporting_Time() != null) {
						abTrip.setReportingTime(confTicket.getReporting_Time());
					} else {
						abTrip.setReportingTime("");
					}
					if (confTicket.getReportingTimeTwfFormat() != null) {
						abTrip.setReportingTimeTwfFormat(confTicket.getReportingTimeTwfFormat());
					} else {
						abTrip.setReportingTimeTwfFormat(" ");
					}
					abTrip.setDiscountAmt(confTicket.getDiscount());
					abTrip.setAbhicash(confTicket.getAbhicash());
					abTrip.setServiceTaxAmount(confTicket.getServiceTaxAmt());
					abTrip.setInsuranceAmt(confTicket.getInsuranceAmt());
					abTrip.setHistory_id(confTicket.getHistory_id());

					if (confTicket.getService_Number() != null) {
						abTrip.setServiceNumber(confTicket.getService_Number());
					}

					if (confTicket.getBoardingDateTime() != null) {
						abTrip.setBoardingDateTime(confTicket.getBoardingDateTime());
					}

					if (confTicket.getDroppingDateTime() != null){
						abTrip.setDroppingDateTime(confTicket.getDroppingDateTime());
					}
					if (confTicket.getServiceCharge() != null) {
                        abTrip.setServiceCharge(confTicket.getServiceCharge());
                    }
					if (confTicket.getServiceFee() != null) {
						abTrip.setServiceFee(confTicket.getServiceFee());
					}
					if (confTicket.getLevyFee() != null) {
						abTrip.setLevyFee(confTicket.getLevyFee());
					}
					if (confTicket.getTollFee() != null) {
						abTrip.setTollFee(confTicket.getTollFee());
					}
					if (confTicket.getBaseFare() != null) {
						abTrip.setBaseFare(confTicket.getBaseFare());
					}
                    if (confTicket.getOperatorDiscount() != null){
						abTrip.setOperatorDiscount(confTicket.getOperatorDiscount());
					}
					if (confTicket.getOtherDiscount() != null){
						abTrip.setOtherDiscount(confTicket.getOtherDiscount());
					}

					// The dropping place comes from the return search here, for every ticket saved
					// in this loop.
					if(returnSearchData!=null && returnSearchData.getDroppingName()!=null)
						abTrip.setDroppingPlace(returnSearchData.getDroppingName());

					if(confTicket.getTripType()!=null){
						abTrip.setTripType(confTicket.getTripType());
					}

					if(confTicket.getService_Name()!=null){
						abTrip.setServiceName(confTicket.getService_Name());
					}
					abTrip.setBookType("1");

					if(confTicket.getOverallRating()!=null) {
                        abTrip.setOverallRating(confTicket.getOverallRating());
                    }

					if (confTicket.getFeedbackUrl() != null) {
                        abTrip.setFeedbackUrl(confTicket.getFeedbackUrl());
                    }

					if (confTicket.getEnableEdit() != null) {
                        abTrip.setEnableEdit(confTicket.getEnableEdit());
                    }
					if(confTicket.getEnableConfirmationProb()!=null){
						abTrip.setEnableConfirmationProb(confTicket.getEnableConfirmationProb());
					}

					if(confTicket.getOperator_PNR()!=null){
						abTrip.setOperatorPnr(confTicket.getOperator_PNR());
					}
					if(confTicket.getVehicleNumber()!=null){
						abTrip.setVehicleNumber(confTicket.getVehicleNumber());
					}


					// The trip row is written first; passenger, fare and slot rows saved next are
					// linked to it by PNR.
					abTrip.save();

					if (confTicket.getPassengerdetails() != null && confTicket.getPassengerdetails().size() > 0) {

						for (TripPassengers tripPassengers : confTicket.getPassengerdetails()) {
							TripPassengers tripPassenger = new TripPassengers();

							if (tripPassengers.getAge() != null)
								tripPassenger.setAge(tripPassengers.getAge());
							else
								tripPassenger.setAge("");
							if (tripPassengers.getGenderType() != null)
								tripPassenger.setGenderType(tripPassengers.getGenderType());
							else
								tripPassenger.setGenderType("");
							if (tripPassengers.getPassengerName() != null)
								tripPassenger.setPassengerName(tripPassengers.getPassengerName());
							else
								tripPassenger.setPassengerName("");
							if (tripPassengers.getSeatNum() != null)
								tripPassenger.setSeatNum(tripPassengers.getSeatNum());
							else
								tripPassenger.setSeatNum("");

							if (confTicket.getPNR() != null)
								tripPassenger.setTicket(confTicket.getPNR());
							else
								tripPassenger.setTicket("");
							tripPassenger.save();
						}

					}

					// As in populateTicketDetails, the response-level fare and payment lists are
					// stamped with each ticket's PNR in turn before being saved.
					saveFareInfo(getTicketResponse.getFareDetails(), confTicket.getPNR());
					saveFarePaymentSources(getTicketResponse.
							getFarePaymentSources(), confTicket.getPNR());

					if (confTicket.getTtdDharshanSlotInfo() != null) {
						saveTtdSlotInfo(confTicket.getTtdDharshanSlotInfo(), confTicket.getPNR());
					}
				}
			}
			// Branch logging runs once the onward totals for this response are in place.
			logBranchPurchaseEvent();
		}
	}

	static void setV2Flag(ABConfirmationFragment ABConfirmationFragment, boolean b) {
		ABConfirmationFragment.flagV2 = b;

	}

	static void setTicketFile(ABConfirmationFragment confirmTicketFragment, File pdfFile) {

		confirmTicketFragment.ticketFile = pdfFile;

	}

	static void setNotificationManager(ABConfirmationFragment confirmTicketFragment, NotificationManager notificationManager) {
		confirmTicketFragment.notificationManager = notificationManager;
	}


    /**
     * Views of the partial-failure panel, filled by bindTicketDetails(GetTicket).
     */
    private ABCustomTextView seatsFailureText, busTypeFailureText, boardingPointFailureText, serviceNoFailureText, bookingIdFailureText, destinationText, busPartnerIdFailureText;

    private ImageView sourceDestinationImage;

    private LinearLayout contentLayout2;


    private ImageView downloadIcon, chatIconImage;

    /**
     * serviceNoFailureLayout hides the service number row when a ticket has none;
     * homeReturnButtonsLayout is hidden by showFailureView.
     */
    private LinearLayout serviceNoFailureLayout, homeReturnButtonsLayout;

    /**
     * Return operator discount parsed from "returnOperator_discount"; trackReturnPurchase adds the
     * return category card discount to it.
     */
    private float otherDiscount;

    /**
     * "RTC" or "Private" for the return service, from its RTC flag being exactly "1"; the return
     * events send it as the service type.
     */
    private String returnBusType;

    /**
     * Fare of the first return seat, taken from the first entry of the return seat fare list in
     * onCreate.
     */
    private Float baseFare;

    /**
     * Response kept for the feedback screen: onSuccess4 stores it on Success with tickets, Fail-O
     * and Fail-R, and onSuccess3 passes it on when the rating is 3 stars or fewer.
     */
    private GetTicketResponse ticketResponse3;

    /**
     * Logs the return leg's purchase to Firebase and the Facebook logger when the payment request
     * has a return part; otherwise it does nothing.
     */
    private void trackPurchase() {
        if (paymentRequest.getRtn() != null) {
            int quantity;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            String seats = paymentRequest.getRtn().getSelectedSeats();
            // Seat count is the number of return seats, e.g. "U1,U2" gives 2; the return seat list
            // is read without a null check.
            quantity = seats.split(",").length;
            appUtils.recordTimeEvent("quantity", String.valueOf(quantity));
            analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse.getOrder_id());
            analyticsBundle.putString(FirebaseAnalytics.Param.LOCATION, returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            analyticsBundle.putString(FirebaseAnalytics.Param.ORIGIN, returnSearchData.getSourceName());
            analyticsBundle.putString(FirebaseAnalytics.Param.DESTINATION, returnSearchData.getDestinationName());
            analyticsBundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, returnServiceDetails.getBusTypeName());
            analyticsBundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, quantity);
            analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            // The value is extraFare, the return total, widened to double.
            analyticsBundle.putDouble(FirebaseAnalytics.Param.VALUE, extraFare);
            firebaseAnalytics.logEvent("purchase", analyticsBundle);
            if (isFirstPurchase) {
                sendConfirmationEvent("first_purchase", "");
            }

            AppEventsLogger logger = AppEventsLogger.newLogger(this);
            Bundle fbBundle = new Bundle();
            fbBundle.putString("fb_content_id", paymentResponse.getOrder_id());
            fbBundle.putString("fb_search_string", returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            fbBundle.putString("fb_content_type", returnServiceDetails.getBusTypeName());
            fbBundle.putInt("fb_num_items", quantity);
            fbBundle.putString("fb_currency", "INR");
            Currency currency = Currency.getInstance("INR");
            // As for the onward leg, BigDecimal.valueOf receives the float widened to double.
            logger.logPurchase(BigDecimal.valueOf(extraFare), currency, fbBundle);

        }
    }

    /**
     * Tracking event for the book-return button, also sent by onBackPressed; any exception is
     * printed so the caller continues.
     */
    private void trackBookReturnClick() {
        try {
            HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("Category", "Confirmation");
            eventValue.put("Action", "Confirmation-BookReturn-Click");
            eventValue.put("Label", "Users clicked \u201cbook return\u201d button for return booking");
            appUtils.trackEvent2("Book Return", eventValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackProductDetails() {
        Product product = null;
        try {
            if (returnSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null && returnServiceDetails != null
                    && returnServiceDetails.getTravelerAgentName() != null && returnServiceDetails.getBusTypeName() != null) {
                product = new Product()
                        .setName(returnSearchData.getSourceName() + "-" + returnSearchData.getDestinationName())
                        .setCategory(returnBusType)
                        .setBrand(returnServiceDetails.getTravelerAgentName())
                        .setVariant(returnServiceDetails.getBusTypeName())
                        .setPrice(Float.valueOf(price));
                if (paymentRequest != null && paymentRequest.getRtn() != null && paymentRequest.getRtn().getSelectedSeats() != null && !paymentRequest.getRtn().getSelectedSeats().equals("")) {
                    String seats = paymentRequest.getRtn().getSelectedSeats();
                    int seatCount = seats.split(",").length;
                    product.setQuantity(seatCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return counterpart of trackPurchaseCompleted, sent only when the onward search has a return
     * date and the selection source is the return journey string. Route, service, fare and other
     * discounts come from the return leg; coupon, insurance, boarding and dropping data come from
     * the onward search.
     */
    private void trackReturnPurchase() {
        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {

            // The bundle starts from the onward search, as in trackPurchaseCompleted.
            Bundle returnbundle = new Bundle();
            if (onwardSearchData != null) {
                returnbundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData);
            }
            // Add payment method parameter to the bundle
            if (paymentMethod != null) {
                if (netBankingSelected) {
                    returnbundle.putString("payment_method", "net_banking");
                    returnbundle.putString("bank_type", paymentMethod);
                } else {
                    returnbundle.putString("payment_method", paymentMethod);
                }
            }

            Map<String, String> values = new HashMap<String, String>();
            // The service type is returnBusType, "RTC" or "Private" as set in onCreate.
            values.put("Service Type", returnBusType);
            returnbundle.putString("Service Type", returnBusType);

            if (returnServiceDetails != null && returnServiceDetails.getTravelerAgentName() != null) {
                values.put("Service Name", returnServiceDetails.getTravelerAgentName());
                returnbundle.putString("Operator_name", returnServiceDetails.getTravelerAgentName());
            } else {
                values.put("Service Name", "");
            }

            if (returnServiceDetails.getBusTypeName() != null) {
                values.put("Bus Type", returnServiceDetails.getBusTypeName());
                returnbundle.putString("bus_type", returnServiceDetails.getBusTypeName());
            } else {
                values.put("Bus Type", "");
            }
            if (paymentResponse.getOrder_id() != null) {
                values.put("Order Id", paymentResponse.getOrder_id());
                returnbundle.putString("Order Id", paymentResponse.getOrder_id());
            } else {
                values.put("Order Id", "");
            }
            // extraFare is rounded to the nearest whole rupee, e.g. 1100.4 gives "1100"; zero is
            // reported as "0" and left out of the bundle.
            if (extraFare != 0) {
                values.put("Fare", String.valueOf(Math.round(extraFare)));
                returnbundle.putString("Fare", String.valueOf(Math.round(extraFare)));
            } else {
                values.put("Fare", "0");
            }
            // Other discounts are the return operator discount plus the return card discount;
            // without a card discount "NA" is sent.
            Float otherDiscounts = 0f;
            if (returnSearchData != null && returnSearchData.getCatCardDiscount() != null && !returnSearchData.getCatCardDiscount().equalsIgnoreCase("")) {
                otherDiscounts = otherDiscount + Float.parseFloat(returnSearchData.getCatCardDiscount());
            }
            if (otherDiscounts > 0f) {
                values.put("Other Discounts", "" + otherDiscounts);
            } else {
                values.put("Other Discounts", "NA");
            }
            // Unlike the onward event, a missing coupon also puts "NA" in the bundle.
            if (onwardSearchData.getCouponCode() != null) {
                values.put("Coupon Code", onwardSearchData.getCouponCode());
                returnbundle.putString("Coupon Code", onwardSearchData.getCouponCode());
            } else {
                values.put("Coupon Code", "NA");
                returnbundle.putString("Coupon Code", "NA");
            }
            if (onwardSearchData.isInsuranceCheck()) {
                values.put("Insurance", onwardSearchData.getInsuranceAmount());
                returnbundle.putString("Insurance", onwardSearchData.getInsuranceAmount());
            } else {
                values.put("Insurance", "NA");
                returnbundle.putString("Insurance", "NA");
            }

            if (passengers != null && passengers.get(0) != null) {
                if (passengers.get(0).getEmail() != null && !passengers.get(0).getEmail().equals("")) {
                    values.put("Email", passengers.get(0).getEmail());
                } else {
                    values.put("Email", "");
                }
                if (passengers.get(0).getMobilenumber() != null && !passengers.get(0).getMobilenumber().equals("")) {
                    values.put("Mobile", passengers.get(0).getMobilenumber());
                } else {
                    values.put("Mobile", "");
                }
            } else {
                values.put("Email", "");
                values.put("Mobile", "");
            }

            if (returnSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) {
                values.put("Route", returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
                returnbundle.putString("Route", returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            } else {
                values.put("Route", "");
                returnbundle.putString("Route", "");
            }
            // The return map carries the sendfatafactor and enablefatafactor constants where the
            // onward event puts the platform key.
            values.put(Constants.sendfatafactor, Constants.enablefatafactor);
            Float finalFare = extraFare;
            if (onwardSearchData != null && onwardSearchData.getRdate() != null) {
                returnbundle.putString("return_date", onwardSearchData.getRdate());
            } else {
                returnbundle.putString("return_date", "NO");
            }
            if (onwardSearchData != null) {
                if (onwardSearchData.getBoardingName() != null) {
                    returnbundle.putString("boarding_point", onwardSearchData.getBoardingName());
                }
                if (onwardSearchData.getBoardingTime() != null) {
                    returnbundle.putString("boarding_time", onwardSearchData.getBoardingTime());
                }
            }
            if (onwardSearchData != null) {
                if (onwardSearchData.getDroppingName() != null) {
                    returnbundle.putString("dropping_point", onwardSearchData.getDroppingName());
                }
                if (onwardSearchData.getEndTime() != null) {
                    returnbundle.putString("dropping_time", onwardSearchData.getEndTime());
                }
            }
            if (searchBundle != null && searchBundle.isReturnRecoShown()) {
                returnbundle.putString("reco_shown", "YES");
            } else {
                returnbundle.putString("reco_shown", "NO");
            }
            if (returnServiceDetails.isRecommendedBindStatus()) {
                returnbundle.putString("reco_selected", "YES");
            } else {
                returnbundle.putString("reco_selected", "NO");
            }
            returnbundle.putString("reco_selected_position", String.valueOf(returnServiceDetails.getRecommendedBindPosition()));
            // As in the onward event, the value passed is extraFare truncated toward zero.
            appUtils.trackEventWithValue("Purchase Completed", values, Math.round(finalFare.longValue()));
            appUtils.logFirebaseEvent("Purchase_Confirmation", returnbundle);
            // The operator added for "first_booking" is taken from the onward service details.
            if (firstBooking) {
                returnbundle.putString("Operator_name", serviceDetails.getTravelerAgentName());

                appUtils.logFirebaseEvent("first_booking", returnbundle);

                appUtils.recordTimeEvent("FirebaseEvents-first_booking", String.valueOf(returnbundle));
                appUtils.setFirstBookingInstallation(false);
            }
            appUtils.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", String.valueOf(returnbundle));
        }
    }

    private void trackReturnConfirm() {
        appUtils.recordTimeEvent("returnconfirm", "****************");
        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
            HashMap<String, String> values = new HashMap<>();
            if (paymentResponse.getOrder_id() != null) {
                values.put("Order_Id", paymentResponse.getOrder_id());
            } else {
                values.put("Order_Id", "");
            }
            if (baseFare != 0) {
                values.put("Fare", String.valueOf(baseFare));
            } else {
                values.put("Fare", "0");
            }
            values.put("Service Type", returnBusType);
            if (returnServiceDetails != null && returnServiceDetails.getBusTypeName() != null) {
                values.put("Bus Type", returnServiceDetails.getBusTypeName());
            } else {
                values.put("Bus Type", "");
            }
            if (returnServiceDetails!=null && returnServiceDetails.getTravelerAgentName() != null) {
                values.put("Service Name", returnServiceDetails.getTravelerAgentName());
            } else {
                values.put("Service Name", "");
            }
            if (passengers != null && passengers.size() > 0) {
                values.put("number_of_seats", String.valueOf(passengers.size()));
            } else {
                values.put("number_of_seats", "0");
            }
            if (onwardSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) {
                values.put("Route", returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            } else {
                values.put("Route", "");
            }
        }
    }

    /**
     * After a successful two-leg booking, shows the onward/return switch, hides the home and
     * book-return buttons, sets the onward route picture and fills the shared views with the
     * onward ticket.
     */
    private void showFailureView() {
        OnwardReturnLayout.setVisibility(View.VISIBLE);
        homeReturnButtonsLayout.setVisibility(View.GONE);
        sourceDestinationImage.setImageResource(R.drawable.confirmation_shape1);
        populateOnwardTicketDetails();
    }

    /**
     * Stamps each payment-source row of the response with the ticket number and the login state,
     * then saves it; null entries are skipped.
     */
    private void saveFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePayments, String ticketNo) {
        if (farePayments != null && farePayments.size() > 0) {
            for (FarePaymentSourcesResponse payments : farePayments) {
                if (payments != null) {
                    // A null ticket number leaves whatever number the row already carries.
                    if (ticketNo != null) {
                        payments.setTicketNo(ticketNo);
                    }
                    if (payments.getAmount() != null) {
                        payments.setAmount(payments.getAmount());
                    }
                    if (payments.getTitle() != null) {
                        payments.setTitle(payments.getTitle());
                    }
                    if (payments.getType() != null) {
                        payments.setType(payments.getType());
                    }
                    if (payments.getFareType() != null) {
                        payments.setFareType(payments.getFareType());
                    }
                    // loginStatus is "1" when a user is stored in preferences and "0" for a guest.
                    if (appUtils.getUser() != null) {
                        payments.setLoginStatus("1");
                    } else {
                        payments.setLoginStatus("0");
                    }
                    payments.save();
                }
            }
        }
    }

    /**
     * Same stamping and saving as saveFarePaymentSources, for the fare breakdown rows.
     */
    private void saveFareInfo(ArrayList<ABFareInfoResponse> fareInfos, String ticketNo) {
        if (fareInfos != null && fareInfos.size() > 0) {
            for (ABFareInfoResponse info : fareInfos) {
                if (info != null) {
                    if (ticketNo != null) {
                        info.setTicketNo(ticketNo);
                    }
                    if (info.getAmount() != null) {
                        info.setAmount(info.getAmount());
                    }
                    if (info.getTitle() != null) {
                        info.setTitle(info.getTitle());
                    }
                    if (info.getType() != null) {
                        info.setType(info.getType());
                    }
                    if (info.getIsInclusiveFare() != null) {
                        info.setIsInclusiveFare(info.getIsInclusiveFare());
                    }
                    if (info.getFareType() != null) {
                        info.setFareType(info.getFareType());
                    }
                    // loginStatus follows the stored user: "1" logged in, "0" guest.
                    if (appUtils.getUser() != null) {
                        info.setLoginStatus("1");
                    } else {
                        info.setLoginStatus("0");
                    }
                    info.save();
                }
            }
        }
    }

    /**
     * Copies a ticket's darshan slot info into a new ABTTDSlotInfoResponse row keyed by the ticket
     * number. The checklist, guideline and reminder descriptions are stored as single strings
     * joined with "$", e.g. ["Carry ID", "Arrive early"] becomes "Carry ID$Arrive early".
     */
    private void saveTtdSlotInfo(TTDDarshanSlotInfo ttdDarshanSlotInfo, String ticketNo) {
        try {
            ABTTDSlotInfoResponse ttdSlotInfoResponse = new ABTTDSlotInfoResponse();
            ttdSlotInfoResponse.setUpRoute(ttdDarshanSlotInfo.getUpRoute());
            ttdSlotInfoResponse.setDownRoute(ttdDarshanSlotInfo.getDownRoute());
            ttdSlotInfoResponse.setNoOfLaddu(ttdDarshanSlotInfo.getNoOfLaddu());
            ttdSlotInfoResponse.setDarshanDate(ttdDarshanSlotInfo.getDarshanDate());
            ttdSlotInfoResponse.setTtdSlotName(ttdDarshanSlotInfo.getTtdSlotName());
            ttdSlotInfoResponse.setTtdSlotTime(ttdDarshanSlotInfo.getTtdSlotTime());
            ttdSlotInfoResponse.setDarshanAmount(ttdDarshanSlotInfo.getDarshanAmount());
            ttdSlotInfoResponse.setTtdSlotAddress(ttdDarshanSlotInfo.getTtdSlotAddress());
            ttdSlotInfoResponse.setTmlUpDownCharges(ttdDarshanSlotInfo.getTmlUpDownCharges());
            ttdSlotInfoResponse.setTmlUpValidityToDate(ttdDarshanSlotInfo.getTmlUpValidityToDate());
            ttdSlotInfoResponse.setTsrtcServiceCharges(ttdDarshanSlotInfo.getTsrtcServiceCharges());
            ttdSlotInfoResponse.setTmlDownValidityToDate(ttdDarshanSlotInfo.getTmlDownValidityToDate());
            ttdSlotInfoResponse.setTmlUpValidityFromDate(ttdDarshanSlotInfo.getTmlUpValidityFromDate());
            ttdSlotInfoResponse.setTmlDownValidityFromDate(ttdDarshanSlotInfo.getTmlDownValidityFromDate());
            ttdSlotInfoResponse.setTtdBoardingPoint(ttdDarshanSlotInfo.getTtdBoardingPoint());
            ttdSlotInfoResponse.setTtdBoardingTxt(ttdDarshanSlotInfo.getTtdBoardingTxt());
            ttdSlotInfoResponse.setTtdDroppingPoint(ttdDarshanSlotInfo.getTtdDroppingPoint());
            ttdSlotInfoResponse.setTtdDharshanTktDownload(ttdDarshanSlotInfo.getTtdDharshanTktDownload());
            // A non-empty download link is also kept in downloadUrl and reveals the download icon,
            // before the row is saved.
            if (ttdDarshanSlotInfo.getTtdDharshanTktDownload() != null && ttdDarshanSlotInfo.getTtdDharshanTktDownload().length() > 0) {
                downloadUrl = ttdDarshanSlotInfo.getTtdDharshanTktDownload();
                downloadIcon.setVisibility(View.VISIBLE);
            }
            if (ticketNo != null) {
                ttdSlotInfoResponse.setTicketNo(ticketNo);
            }
            if (appUtils.getUser() != null) {
                ttdSlotInfoResponse.setIsLoggedIn("1");
            } else {
                ttdSlotInfoResponse.setIsLoggedIn("0");
            }
            if (ttdDarshanSlotInfo.getCheckList() != null && ttdDarshanSlotInfo.getCheckList().getTitle() != null) {
                ttdSlotInfoResponse.setCheckListTitle(ttdDarshanSlotInfo.getCheckList().getTitle());
            }

            // Each description is joined only when its list is present and non-empty; otherwise
            // that column stays unset.
            if (ttdDarshanSlotInfo.getCheckList() != null && ttdDarshanSlotInfo.getCheckList().getDescription() != null && ttdDarshanSlotInfo.getCheckList().getDescription().size() > 0) {
                ttdSlotInfoResponse.setCheckListDescription(TextUtils.join("$", ttdDarshanSlotInfo.getCheckList().getDescription()));
            }

            if (ttdDarshanSlotInfo.getGuideLines() != null && ttdDarshanSlotInfo.getGuideLines().getTitle() != null) {
                ttdSlotInfoResponse.setGuideLinesTitle(ttdDarshanSlotInfo.getGuideLines().getTitle());
            }

            if (ttdDarshanSlotInfo.getGuideLines() != null && ttdDarshanSlotInfo.getGuideLines().getDescription() != null && ttdDarshanSlotInfo.getGuideLines().getDescription().size() > 0) {
                ttdSlotInfoResponse.setGuideLinesDescription(TextUtils.join("$", ttdDarshanSlotInfo.getGuideLines().getDescription()));
            }

            if (ttdDarshanSlotInfo.getThingsToRemember() != null && ttdDarshanSlotInfo.getThingsToRemember().getTitle() != null) {
                ttdSlotInfoResponse.setThingsToRememberTitle(ttdDarshanSlotInfo.getThingsToRemember().getTitle());
            }

            if (ttdDarshanSlotInfo.getThingsToRemember() != null && ttdDarshanSlotInfo.getThingsToRemember().getDescription() != null && ttdDarshanSlotInfo.getThingsToRemember().getDescription().size() > 0) {
                ttdSlotInfoResponse.setThingsToRememberDescription(TextUtils.join("$", ttdDarshanSlotInfo.getThingsToRemember().getDescription()));
            }
            ttdSlotInfoResponse.save();
        } catch (Exception e) {
            // Any exception ends the copy before save(), so no slot row is written for that
            // ticket.
            e.printStackTrace();
        }
    }

    /**
     * Saves a manually typed UPI id to the user's account through saveUpi; the reply arrives in
     * onSaveUpiSuccess.
     */
    private void submitUpiDetails(String upi_id, String holderName) {
        if (user != null) {
            // Only a logged-in user whose account has no UPI id yet gets the request.
            if (user.getUpiId() == null || user.getUpiId().length() <= 0) {
                ABRequest request = new ABRequest();
                request.setUpiName(holderName);
                request.setUpiId(upi_id);
                // Offline, nothing is sent and no retry is scheduled.
                if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                    ABApiClient.getInstance().saveUpi(request, this);
                }
            }
        }
    }

    /**
     * Fills the partial-failure panel with one ticket: its passenger rows, PNR, partner PNR,
     * times, seats from onwardSeats, boarding point, destination, operator and bus type. The
     * landmark and dropping time views it writes are the same views the tab code writes.
     */
    private void bindTicketDetails(GetTicket ticket) {
        showReturnPassengers(ticket);
        bookingIdFailureText.setText(ticket.getPNR());
        busPartnerIdFailureText.setText(ticket.getOperator_PNR());
        // The boarding time goes only into the panel's journey line; the dropping time fills both
        // the journey line and the top date line.
        if (ticket.getBoardingDateTime() != null && ticket.getBoardingDateTime().length() > 0)
            boardingTimeText.setText(formatTravelDateTime(ticket.getBoardingDateTime()));
        if (ticket.getDroppingDateTime() != null && ticket.getDroppingDateTime().length() > 0) {
            droppingTimeText.setText(formatTravelDateTime(ticket.getDroppingDateTime()));
            droppingDateText.setText(formatTimeAndDate(ticket.getDroppingDateTime()));
        }
        // onwardSeats was set by the caller to the seats of the leg shown here.
        seatsFailureText.setText(onwardSeats);
        boardingPointFailureText.setText(ticket.getBoarding_At());
        destinationText.setText(ticket.getTo());
        sourceNameText.setText(fareText2);
        operatorNameText.setText(ticket.getOperator_Name());
        busTypeFailureText.setText(appUtils.passThrough(ticket.getLayouttype()));
        // The service number row is hidden when the ticket has none.
        if (ticket.getService_Number() != null) {
            serviceNoFailureLayout.setVisibility(View.VISIBLE);
            serviceNoFailureText.setText(ticket.getService_Number());
        } else {
            serviceNoFailureLayout.setVisibility(View.GONE);

        }

        // An empty landmark hides the view; a present one is linkified for phone numbers.
        if (ticket.getLandmark() == null || ticket.getLandmark().equalsIgnoreCase("")) {
            landmarkText.setVisibility(View.GONE);
        } else {
            landmarkText.setVisibility(View.VISIBLE);
            landmarkText.setText(ticket.getLandmark());
            Linkify.addLinks(landmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            landmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (ticket.getDroppingLandmark() == null || ticket.getDroppingLandmark().equalsIgnoreCase("")) {
            droppingLandmarkText.setVisibility(View.GONE);
        } else {
            droppingLandmarkText.setVisibility(View.VISIBLE);
            droppingLandmarkText.setText(ticket.getDroppingLandmark());
            Linkify.addLinks(droppingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
            droppingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

	/**
	 * Ticket response passed in the intent under "abPaymentTicketDetails". A "Success" one is
	 * rendered without calling the server, and its first PNR names the downloaded ticket file.
	 */
	private GetTicketResponse ticketResponse2;

	/**
	 * Last request built by submitTicketRequest; onSuccess4 reads its order id for the
	 * reference-id message when the response has no message.
	 */
	private GetTicketRequest ticketRequest2;


	/**
	 * From "isEnabledWhatsApp": sent with the ticket request as the set_true or set_false string
	 * and reported in the charged event.
	 */
	private boolean whatsAppEnabled;

    private ABCustomTextView statusText;


	private ABCustomTextView offerLabel;

	/**
	 * Single-banner image; the click handler in onCreate opens bannerLink from it.
	 */
	private ImageView confirmOfferImage;

	/**
	 * Shown when the response has exactly one banner and hidden when it has several.
	 */
	private LinearLayout bannerSingleContainer;

	/**
	 * Holds the banners; hidden when the response has none.
	 */
	private LinearLayout bannerContainer;

	/**
	 * Link opened when the single banner image is tapped; showBanners sets it.
	 */
	private String bannerLink;

	/**
	 * Starts TicketDownloadTask with the link and a file name: a fixed prefix, "_", the first PNR
	 * of ticketResponse2 and ".pdf", or "ticket" in place of the PNR when there is no such
	 * response or PNR.
	 */
	private void downloadTicket(String url){

		String fileName="";
		// The PNR comes from the intent-supplied response, not from the response onSuccess4
		// received from the server.
		if(ticketResponse2!=null && ticketResponse2.getTicketList()!=null
				&& ticketResponse2.getTicketList().size()>0 && ticketResponse2.getTicketList().get(0).getPNR()!=null){
			fileName="Busportal"+"_"+ticketResponse2.getTicketList().get(0).getPNR()+".pdf";
		}else
			fileName="Busportal"+"_"+"ticket"+".pdf";

		// execute runs the download on a background thread; the task reports by notification and
		// toast.
		new TicketDownloadTask(this).execute(url,fileName);
	}

	/**
	 * Starts the Play rating prompt: requestReviewFlow is asynchronous, and onReviewInfoLoaded
	 * launches the flow once it completes.
	 */
	private void requestReview() {
		ReviewManager manager = ReviewManagerFactory.create(this);
		manager.requestReviewFlow().addOnCompleteListener(task -> onReviewInfoLoaded(manager, task));
	}

	/**
	 * Flips the WhatsApp tick between its selected and plain images; sendTicketDetails reads
	 * checkIconOn.
	 */
	private void toggleCheckIcon(){
		if (!checkIconOn) {
			checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tick_mark_selected));
			checkIconOn = true;
		}else {
			checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tick_mark));
			checkIconOn = false;
		}
	}

	/**
	 * Shows the confirmation banners from the response: none when the list is empty or missing,
	 * one large image for exactly one, otherwise one inflated image per banner with a non-empty
	 * URL, each opening its own link in the main activity.
	 */
	private void showBanners(GetTicketResponse ticketResponse){
		// The container is emptied first so a second call does not duplicate the images.
		bannerContainer.removeAllViews();
		if(ticketResponse.getConfirmationBanners()!=null && ticketResponse.getConfirmationBanners().size()>0){

			bannerContainer.setVisibility(View.VISIBLE);
			// With exactly one banner, its image goes into the single-banner view and bannerLink
			// is set for that view's click handler.
			if(ticketResponse.getConfirmationBanners()!=null && ticketResponse.getConfirmationBanners().size()==1) {
				bannerSingleContainer.setVisibility(View.VISIBLE);

				String bannerImage=ticketResponse.getConfirmationBanners().get(0).getBannerUrl();
				String link=ticketResponse.getConfirmationBanners().get(0).getBannerLink();
				bannerLink= "https://www.busportal.example/redirect/SharitGames?isPostData=0";
				// Spaces are replaced with %20 before loading, since a URL may not contain raw
				// spaces.
				String uri = bannerImage.replace(" ","%20");
				appUtils.recordTimeEvent("Image", uri);
				// The progress drawable shows while loading; a failed load switches to the
				// fallback image.
				Picasso.get().load(uri).placeholder(R.drawable.progress_animate)
						.into(confirmOfferImage, new Callback() {
							@Override
							public void onError(Exception e) {
								// The fallback is a bundled drawable, so it needs no network.
								Picasso.get().load(R.drawable.no_hotel_image).into(confirmOfferImage);
							}

							@Override
							public void onSuccess() {

							}
						});

			}else {

				bannerSingleContainer.setVisibility(View.GONE);
				// Banners without a URL are skipped, so the positions of added images can differ
				// from their list positions.
				for ( int i=0;i < ticketResponse.getConfirmationBanners().size();i++){
					if(ticketResponse.getConfirmationBanners().get(i).getBannerUrl()!=null &&
							ticketResponse.getConfirmationBanners().get(i).getBannerUrl().length()>0) {
						LayoutInflater vi = (LayoutInflater) ABConfirmationFragment.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View v = vi.inflate(R.layout.include_hotel_image, null);
						ImageView hotelImage = (ImageView) v.findViewById(R.id.homeOfferImageView);
						// This tag is replaced below by the index before the click handler can
						// read it.
						hotelImage.setTag(ticketResponse.getConfirmationBanners().get(i));

						if (ticketResponse.getConfirmationBanners().get(i).getBannerUrl() != null &&
								ticketResponse.getConfirmationBanners().get(i).getBannerUrl().length() > 0) {
							String uri1 = ticketResponse.getConfirmationBanners().get(i).getBannerUrl().replace(" ", "%20");
							appUtils.recordTimeEvent("Image", uri1);
							Picasso.get().load(uri1).placeholder(R.drawable.progress_animate)
									.into(hotelImage, new Callback() {
										@Override
										public void onError(Exception e) {
											Picasso.get().load(R.drawable.no_hotel_image).into(hotelImage);
										}

										@Override
										public void onSuccess() {

										}
									});
							// The click handler parses this index back and reads the banner from
							// the response list by position.
							hotelImage.setTag(i);
							hotelImage.setScaleType(ImageView.ScaleType.FIT_XY);
							bannerContainer.addView(v);

							hotelImage.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									// the tag holds the banner's position in the list
									if (view.getTag() != null) {
										int position = Integer.parseInt(view.getTag().toString());
										// The banner link, with spaces replaced by %20, is set as
										// the intent data for the main activity to handle.
										Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
										intent.setData(Uri.parse(ticketResponse.getConfirmationBanners().get(position).getBannerLink().replace(" ", "%20")));
										intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
										finish();
									}
								}
							});
						}
					}
				}
			}
		}else {
			bannerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns ticketResponse2, the intent-supplied response, not the ticketResponse field set by
	 * onSuccess4; showNotification names the ticket file from it.
	 */
	static GetTicketResponse getTicketResponse(ABConfirmationFragment fragment) {
		return fragment.ticketResponse2;
	}

	/**
	 * Sets up the WhatsApp tick from the stored WhatsApp config. Part 0 equal to "1" shows the
	 * tick, and part 2 equal to "1" starts it ticked; any other part 0, or no config at all, hides
	 * the tick and its label.
	 */
	private void applyTicketFlags(){
		if(appUtils.getWhatsAppObject()!=null){
			if(appUtils.getWhatsAppObjectPart(0)!=null && !TextUtils.isEmpty(appUtils.getWhatsAppObjectPart(0))){
				if(appUtils.getWhatsAppObjectPart(0).equals("1")){
					checkIcon.setVisibility(View.VISIBLE);

					// A missing or empty part 2 leaves the tick's layout image and checkIconOn
					// false.
					if(appUtils.getWhatsAppObjectPart(2)!=null && !TextUtils.isEmpty(appUtils.getWhatsAppObjectPart(2))){
						String value=appUtils.getWhatsAppObjectPart(2);
						if(value!=null && value.equals("1")){
							checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.tick_mark_selected));
							checkIconOn=true;
						}else {
							checkIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_tick_mark));
							checkIconOn=false;
						}
					}

				}else {
					// A part 0 of anything but "1" hides both the tick and its label.
					checkIcon.setVisibility(View.GONE);
					offerLabel.setVisibility(View.GONE);
				}
			}
		}else {
			checkIcon.setVisibility(View.GONE);
			offerLabel.setVisibility(View.GONE);
		}
	}

	static AppPreferences getAppPreferences(ABConfirmationFragment fragment) {
		return fragment.appUtils;
	}

	/**
	 * Saves the bus partner and crew contacts of a ticket as BusContactDetails rows, typed
	 * "partner" or "crew" and linked by PNR. onSuccess4 calls it for every ticket of a successful
	 * response, for guests and logged-in users alike.
	 */
	private void saveContactDetails(GetTicket getTicket){
		if(getTicket!=null && getTicket.getBusPartnerDetails()!=null && getTicket.getBusPartnerDetails().size()>0){
			for(BusContactDetails partnerDetails:getTicket.getBusPartnerDetails()){
				partnerDetails.setTitle(partnerDetails.getTitle());
				partnerDetails.setValue(partnerDetails.getValue());
				// A ticket without a PNR stores the contacts with an empty ticket value.
				if(getTicket.getPNR()!=null)
					partnerDetails.setTicket(getTicket.getPNR());
				else
					partnerDetails.setTicket("");
				partnerDetails.setType("partner");
				partnerDetails.save();
			}
		}

		// Crew rows keep their name and contact number and are typed "crew".
		if(getTicket!=null && getTicket.getCrewDetails()!=null && getTicket.getCrewDetails().size()>0){
			for(BusContactDetails crewDetails:getTicket.getCrewDetails()){
				crewDetails.setName(crewDetails.getName());
				crewDetails.setContactNumber(crewDetails.getContactNumber());
				if(getTicket.getPNR()!=null)
					crewDetails.setTicket(getTicket.getPNR());
				else
					crewDetails.setTicket("");
				crewDetails.setType("crew");
				crewDetails.save();
			}
		}
	}

	/**
	 * showAlert's OK button dismisses through this, so it closes whichever dialog alertDialog
	 * holds at tap time.
	 */
	static AlertDialog getAlertDialog(ABConfirmationFragment fragment) {
		return fragment.alertDialog;
	}

	/**
	 * Builds the GetTicketRequest from the payment response, the payment request and the first
	 * passenger, then asks the server for the booking result; onSuccess4 handles the answer and
	 * onError a failure.
	 */
	private void submitTicketRequest() {

		// Without a payment response nothing is sent and the screen stays as it is.
		if (paymentResponse != null) {
			ticketRequest2 = new GetTicketRequest();
			if (paymentResponse.getRtn_api() != null)
				ticketRequest2.setRtn_api(paymentResponse.getRtn_api());
			// The prime-check value set here is replaced below by the primeEnabled switch, so the
			// switch decides what is sent.
			if(paymentRequest.getAbhiprimecheck()!=null)
				ticketRequest2.setAbhiprimecheck(paymentRequest.getAbhiprimecheck());
			else
				ticketRequest2.setAbhiprimecheck("0");

			if(paymentRequest.getPrecancelcheck()!=null)
				ticketRequest2.setPrecancelcheck(paymentRequest.getPrecancelcheck());
			else
				ticketRequest2.setPrecancelcheck("0");

			ticketRequest2.setOrder_id(paymentResponse.getOrder_id());
			ticketRequest2.setApi(paymentResponse.getApi());
			// The contact email and phone come from passenger 0, so the list must have at least
			// one entry.
			ticketRequest2.setEmailId(passengers.get(0).getEmail());
			ticketRequest2.setPhonenum(passengers.get(0).getMobilenumber());
			ticketRequest2.setInsuranceCheck(paymentRequest.getInsuranceCheck());
			// Source and destination ids are added only when the onward search has them.
			if(onwardSearchData!=null && onwardSearchData.getSourceId()!=null) {
				ticketRequest2.setSourceid(onwardSearchData.getSourceId());
			}
			if(onwardSearchData!=null && onwardSearchData.getDestinationId()!=null) {
				ticketRequest2.setDestinationid(onwardSearchData.getDestinationId());
			}
			// The prime id is set only when onCreate found one.
			if(primeCouponCode!=null){
				ticketRequest2.setPrimeId(primeCouponCode);
			}
			if(primeEnabled){
				ticketRequest2.setAbhiprimecheck("1");
			} else {
				ticketRequest2.setAbhiprimecheck("0");
			}
			// The WhatsApp flag is sent as the set_true or set_false string.
			if(whatsAppEnabled){
				ticketRequest2.setIsEnabledWhatsApp(getString(R.string.set_true));
			}else {
				ticketRequest2.setIsEnabledWhatsApp(getString(R.string.set_false));
			}

			// Offline, the network error view with its Retry button is shown instead of a request.
			if (appUtils.isWifiOrMobileConnected())
				ABApiClient.getInstance().fetchTicketDetails(ticketRequest2, this);
			else
				showPaymentError("Network", getString(R.string.no_internet_connection));

		}
	}

	static Animation getSlideAnimation(ABConfirmationFragment fragment) {
		return fragment.slideAnimation;
	}


    /**
     * From "isCouponCodeApplied"; sent as "coupon_applied" with the "booking_failure" event.
     */
    private boolean couponApplied;


    /**
     * First non-null feedback token among the response's tickets, set in onSuccess4 and sent with
     * the confirmation events.
     */
    private String feedbackToken;

    /**
     * Where the coupon code came from, from "couponCodeSource"; sent as "coupon_source".
     */
    private String couponCodeSource;

    /**
     * From "isBackPressed"; sent as "isBackPressed" in the confirmation events.
     */
    private boolean backPressed;

    /**
     * UPI id from the bundle: saved by submitUpiDetails when typed manually, written to the stored
     * user by onSaveUpiSuccess, and sent as "upiId".
     */
    private String upiId;

    /**
     * UPI app name from the bundle, sent as "upiAppName"; upiUserName is the holder name passed to
     * submitUpiDetails.
     */
    private String upiAppName;
    private String upiUserName;

    /**
     * From "isEnteredManualUPI"; when true onCreate saves the UPI id, and the events send it as
     * "1" or "0".
     */
    private boolean manualUpiEntered;

    private boolean moreUpiModeSelected;

    /**
     * From "isTopUPIOption"; sent as "isTopUPIOption", "1" or "0".
     */
    private boolean topUpiOption;

    /**
     * Read from "isContactNumberChanged" in onCreate, then reset and recomputed by
     * sendConfirmationEvent from the passenger contact.
     */
    private boolean contactChanged = false;


    /**
     * From "isSavedCard"; sent as "saved_card_used".
     */
    private boolean savedCardUsed;

    /**
     * From "fromQuickBooking" and "fromResumeBooking" (false when missing); "rb_charged" is true
     * when either is.
     */
    private Boolean directCharged;

    private Boolean indirectCharged;

    /**
     * Top-operator results from the search bundle; their rec_type is sent when the ML config is on
     * and recommendations were shown.
     */
    private ABTopOperatorResponse onwardTopOperator;

    private ABTopOperatorResponse returnTopOperator;

    // Builds the analytics parameters for the given confirmation event and sends them.
    private void sendConfirmationEvent(String eventName, String reason) {
        if (appUtils == null)
            appUtils = AppPreferences.getInstance();
        // A new map on each call, so no parameter carries over from one event to the next.
        analyticsParams = new HashMap<String, Object>();

        // The gateway name and id from the intent go into every event, whatever its name.
        String paymentGatewayName = getIntent().getStringExtra("usedGateWay");
        if (paymentGatewayName != null && !TextUtils.isEmpty(paymentGatewayName)) {
            analyticsParams.put("gateway", paymentGatewayName);
        }
        String paymentGatewayId = getIntent().getStringExtra("usedGateWayId");
        if (paymentGatewayId != null && !TextUtils.isEmpty(paymentGatewayId)) {
            analyticsParams.put("gateway_id", paymentGatewayId);
        }

        // Only these four events get the full parameter set, built inside one try: an exception
        // anywhere, such as a null field read below, abandons the whole event without sending it.
        if (eventName.equalsIgnoreCase("charged") || eventName.equalsIgnoreCase("booking_failure") || eventName.equalsIgnoreCase("booking_confirmation_failure_view_status") || eventName.equalsIgnoreCase("booking_success_book_return")) {
            try {
                // The failure event reports whether a coupon was applied, from the bundle flag.
                if (eventName.equalsIgnoreCase("booking_failure")) {
                    analyticsParams.put("coupon_applied", couponApplied);
                }
                // Added for all four events when the onward service has it.
                if(serviceDetails!=null && serviceDetails.getUniqueOperatorName()!=null) {
                    analyticsParams.put("unique_operator_name", serviceDetails.getUniqueOperatorName());
                }

                if (eventName.equalsIgnoreCase("booking_success_book_return")) {
                    // The book-return event reads the return service and the response's
                    // unlock-offer details without checks, so it needs both.
                    analyticsParams.put("return_deal_mode", returnServiceDetails.getReturnDealMode());
                    analyticsParams.put("return_trip_expiry_days", returnServiceDetails.getReturnTripExpiryDays());
                    analyticsParams.put("return_discount_percentage", ticketResponse.getUnlockOffersDetails().getOfferTitle());
                    analyticsParams.put("return_discount_expiry_date", ticketResponse.getUnlockOffersDetails().getOfferExpTxt());

                    analyticsParams.put("platform", "android app");
                }

                if (eventName.equalsIgnoreCase("charged")) {
                    // rb_charged is true when the booking came from quick booking or resume
                    // booking; both Booleans are set in onCreate.
                    analyticsParams.put("rb_charged", (directCharged || indirectCharged));
                    analyticsParams.put("rb_direct_charged", directCharged);
                    analyticsParams.put("rb_indirect_charged", indirectCharged);

                    // When both cross-sell flags are set, "dates" overwrites "buses" because it is
                    // put second.
                    if (getAlternateRouteCrossSellFlag() != null) {
                        analyticsParams.put("origin_source_1", "buses");
                    }
                    if(getAlternateDateCrossSellFlag() != null){
                        analyticsParams.put("origin_source_1", "dates");
                    }
                    // edge_deal is "Yes" whenever the onward service has edge deals, "No"
                    // otherwise.
                    if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getEdgeDeals() != null) {
                        analyticsParams.put("edge_deal", "Yes");
                    } else {
                        analyticsParams.put("edge_deal", "No");
                    }

                    // edge_deal_type is read without the checks used just above, so it needs the
                    // onward service in the search bundle.
                    analyticsParams.put("edge_deal_type", searchBundle.getOnwardAbServiceDetails().getEdgeDealType());

                    // bus_total_seats is the passenger count as a string, e.g. "3" for three
                    // passengers.
                    analyticsParams.put("bus_total_seats", String.valueOf(passengers.size()));

                    // days_in_future is the day count between the service's journey date and today
                    // formatted yyyy-MM-dd, as getDaysBetweenDateStrings computes it.
                    analyticsParams.put("days_in_future", AppPreferences.getInstance().getDaysBetweenDateStrings(serviceDetails.getJourneyDate(), AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")));

                    // For the charged event, coupon_applied reflects the onward search's coupon
                    // code, not the bundle flag.
                    if (onwardSearchData.getCouponCode() != null && !onwardSearchData.getCouponCode().isEmpty()) {
                        analyticsParams.put("coupon_applied", true);
                    } else {
                        analyticsParams.put("coupon_applied", false);
                    }

                    // is_rtc is "true" only for an RTC flag of "1"; with no flag the key is left
                    // out.
                    if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                        if (serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                            analyticsParams.put("is_rtc", "true");
                        } else {
                            analyticsParams.put("is_rtc", "false");
                        }
                    }

                    // addBlockOfferTitles returns the map used from here on.
                    analyticsParams = ABKUtil.addBlockOfferTitles(analyticsParams, discountTags);

                }


                // These payment context values are added for all four events; they stay in the map
                // even when the send below is skipped, and the Branch loggers still copy them.
                analyticsParams.put("is_back_pressed_at_payment_status", getIntent().getBooleanExtra("isBackPressedAtPaymentStatus", false));
                analyticsParams.put("isBackPressed", backPressed);
                analyticsParams.put("isTopUPIOption", topUpiOption ? "1" : "0");
                analyticsParams.put("upiAppName", upiAppName);
                analyticsParams.put("isEnteredManualUPI", (manualUpiEntered ? "1" : "0"));
                analyticsParams.put("upiId", upiId);

                appUtils.recordTimeEvent("CONFIRMATION","Above is ChargedEventTrigger");

                // Operator and service ids come from the onward service in the search bundle when
                // present.
                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {
                    analyticsParams.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
                }
                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                    analyticsParams.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
                }
                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                    analyticsParams.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
                }
                // Once a charged or booking-failure event has been tracked (the flag is set
                // further down), these events are not sent again; only the view-status event is
                // let through. The flag is kept in AppPreferences, not in this activity.
                if(appUtils.isChargedEvent() && !eventName.equalsIgnoreCase("booking_confirmation_failure_view_status")){
                    // charged event already tracked; nothing more to send
                }else {
                    appUtils.recordTimeEvent("CONFIRMATION","in isChargeEventTriggered");
                    // The reason goes in as "message"; an empty reason adds nothing.
                    if (!TextUtils.isEmpty(reason)) {
                        analyticsParams.put("message", reason);
                        // Compared with the same literal onSuccess4 passes for a Fail-R result,
                        // which marks the return as unsuccessful.
                        if(reason.equalsIgnoreCase("Retrun Fail Onward Success")){
                            analyticsParams.put(appUtils.getBusinessMode()+"_is_return_sucessful", "No");
                        }
                    }
                    analyticsParams.put("isBackPressed", backPressed);
                    // The failure case id, when present, is sent as "status_code".
                    if (failureCaseId != null && !TextUtils.isEmpty(failureCaseId)) {
                        analyticsParams.put("status_code", failureCaseId);
                    }
                    // The onward date and boarding time are joined and parsed with yyyy-MM-dd
                    // hh:mm, where hh is the 12-hour field, then formatted as dd-MM-yyyy hh:mm a
                    // and parsed back. A parse failure throws ParseException into the outer catch
                    // and the event is not sent.
                    if (onwardSearchData.getJDate() != null && onwardSearchData.getBoardingTime() != null) {
                        String onwardTravelDateTime = onwardSearchData.getJDate() + " " + onwardSearchData.getBoardingTime();
                        appUtils.recordTimeEvent("CONFIRMATION","OMWARD_DATE "+onwardTravelDateTime);

                        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US);
                        if (calendar == null)
                            calendar = Calendar.getInstance();
                        calendar.setTime(apiFormat.parse(onwardTravelDateTime));
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);

                        String convertedDate = format.format(calendar.getTime());
                        Date date = format.parse(convertedDate);
                        appUtils.recordTimeEvent("CONFIRMATION","OMWARD_DATE FORMAT"+date);
                        // bus_jdate is "$D_" followed by whole epoch seconds, e.g. a Date of
                        // 86,400,000 ms gives "$D_86400".
                        long seconds = date.getTime()/1000;
                        analyticsParams.put("bus_jdate", "$D_"+seconds);
                        analyticsParams.put("bus_journey_date_time",date);
                        Date currentTime = Calendar.getInstance().getTime();
                        System.out.println("Current time => " + currentTime);

                        // charged_time is the current time as dd-MM-yyyy hh:mm a in the device's
                        // default locale, unlike the US locale used just above.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
                        String formattedDate = df.format(currentTime);
                        analyticsParams.put("charged_time", formattedDate);
                    }

                    // The feedback token and onward PNRs are added when present.
                    if (feedbackToken != null) {
                        analyticsParams.put("feedbackToken", feedbackToken);
                    }

                    if (onwardPnrs != null) {
                        analyticsParams.put("reference", String.valueOf(onwardPnrs));
                    }
                    //shop flow
                    if(appUtils.isBranchEvent()){
                        analyticsParams.put("is_from_shop_ref", appUtils.isBranchEvent());
                        appUtils.setBranchEvent(false);
                        analyticsParams.put("shop_id", appUtils.getShopId());
                        analyticsParams.put("branch_ref_link", appUtils.getReferringLink());
                    }else{
                        analyticsParams.put("is_from_shop_ref", appUtils.isBranchEvent());
                    }

                    // A non-null pnrBuilder adds the return reference and marks the return as
                    // successful, overwriting a "No" put earlier for the same key.
                    if (pnrBuilder != null) {
                        analyticsParams.put("return reference", String.valueOf(pnrBuilder));
                        analyticsParams.put(appUtils.getBusinessMode()+"_is_return_sucessful", "Yes");
                    }
                    // total_fare and amount are the onward plus return totals when both are
                    // non-zero, e.g. 950.0 + 1100.0 = 2050.0, the onward total when only it is
                    // non-zero, and left out when amount is 0.
                    if (amount != 0.0f && extraFare != 0.0f) {
                        analyticsParams.put("total_fare", (amount + extraFare));
                        analyticsParams.put("amount", (amount + extraFare));
                    } else if (amount != 0.0f) {
                        analyticsParams.put("total_fare", amount);
                        analyticsParams.put("amount", amount);
                    }
                    if (paymentResponse != null && paymentResponse.getOrder_id() != null) {
                        analyticsParams.put("order_id", paymentResponse.getOrder_id());
                    }
                    // payType is the stored selected payment key when it is non-empty.
                    if (appUtils.getSelectedPaymentKey() != null && appUtils.getSelectedPaymentKey().length() > 0) {
                        analyticsParams.put("payType", appUtils.getSelectedPaymentKey());
                    }

                    // The payment reference id comes from the intent, not from the bundles.
                    String paymentRefId = getIntent().getStringExtra("paymentRefId");
                    if (paymentRefId != null && paymentRefId.length() > 0) {
                        analyticsParams.put("payment_ref_id", paymentRefId);
                    }

                    if (couponCodeSource != null) {
                        analyticsParams.put("coupon_source", couponCodeSource);
                    }


                    // Many keys are built from getBusinessMode() plus a suffix, e.g. a mode of
                    // "bus" gives "bus_source"; each is added only when its value is present.
                    if (onwardSearchData != null) {
                        if (onwardSearchData.getSourceName() != null) {
                            // Source, destination, their ids, departure date and deck come from
                            // the onward search data.
                            analyticsParams.put(appUtils.getBusinessMode()+"_source", onwardSearchData.getSourceName());
                        }
                        if (onwardSearchData.getDestinationName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_destination", onwardSearchData.getDestinationName());
                        }
                        if (onwardSearchData.getSourceId() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_source_id", onwardSearchData.getSourceId());
                        }
                        if (onwardSearchData.getDestinationId() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_destination_id", onwardSearchData.getDestinationId());
                        }
                        if (onwardSearchData.getJDate() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_departure_date", onwardSearchData.getJDate());
                        }
                        if (onwardSearchData.getDeckName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_bus_deck", onwardSearchData.getDeckName());
                        }
                        if (onwardSearchData.getBoardingTime() != null) {
                            analyticsParams.put("boarding_time", onwardSearchData.getBoardingTime());
                        }
                        if (onwardSearchData.getCouponCode() != null) {
                            analyticsParams.put("coupon_used", onwardSearchData.getCouponCode());
                        }
                        if (onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_route", (onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName()));
                        }

                        if (serviceDetails != null) {

                            // Recommendation fields are added only with the ML config on. The
                            // return block below writes reco_shown, reco_selected and
                            // reco_selected_position again, so for a return booking the return
                            // values replace these.
                            if(appUtils!=null&&appUtils.isMlConfigEnabled()) {
                                if (searchBundle != null && searchBundle.isOnwardRecoShown()) {
                                    analyticsParams.put("reco_shown", "YES");
                                } else {
                                    analyticsParams.put("reco_shown", "NO");
                                }

                                // reco_type is sent only when recommendations were shown on the
                                // onward search.
                                if (onwardTopOperator!=null && onwardTopOperator.getRec_type() != null) {
                                    if (searchBundle!=null && searchBundle.isOnwardRecoShown()) {
                                        analyticsParams.put("reco_type", onwardTopOperator.getRec_type());
                                    }
                                }
                                if (serviceDetails.isRecommendedBindStatus()) {
                                    analyticsParams.put("reco_selected", "YES");
                                } else {
                                    analyticsParams.put("reco_selected", "NO");
                                }
                                analyticsParams.put("reco_selected_position", serviceDetails.getRecommendedBindPosition());
                            }
                            // The departure time key is added when the service has a 24-hour start
                            // time, but its value is the onward search's boarding time.
                            if (serviceDetails.getStartTimeTwfFormat() != null) {
                                analyticsParams.put(appUtils.getBusinessMode() + "_departure_time", onwardSearchData.getBoardingTime());
                            }
                            if (serviceDetails.getTravelerAgentName() != null) {
                                analyticsParams.put(appUtils.getBusinessMode() + "_onward_operator", serviceDetails.getTravelerAgentName());
                            }
                            // The RTC flag is compared with the isRTC string resource here, not
                            // with "1".
                            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                analyticsParams.put(appUtils.getBusinessMode() + "_is_rtc", true);
                            } else {
                                analyticsParams.put(appUtils.getBusinessMode() + "_is_rtc", false);
                            }
                            if (serviceDetails.getFare() != null) {
                                analyticsParams.put(appUtils.getBusinessMode() + "_onward_fare", serviceDetails.getFare());
                            }

                            if (serviceDetails.getBusType()!=null) {
                                analyticsParams.put("onward_bus_type", serviceDetails.getBusType());
                            }
                            if (serviceDetails.getBusTypeName()!=null) {
                                analyticsParams.put("onward_bus_make", serviceDetails.getBusTypeName());
                            }
                            //onward seater count,sleeper count,semi seater count
                            if (searchBundle.getOnWardSeaterCount() != null) {
                                analyticsParams.put("onward_seater_count", searchBundle.getOnWardSeaterCount());
                            }
                            if (searchBundle.getOnWardSleeperCount() != null) {
                                analyticsParams.put("onward_sleeper_count", searchBundle.getOnWardSleeperCount());
                            }
                            if (searchBundle.getOnWardSemiSeaterCount() != null) {
                                analyticsParams.put("onward_semi_seater_count", searchBundle.getOnWardSemiSeaterCount());
                            }
                        }
                    }
                    // The business-mode seat type, counts, concession and single-lady keys repeat
                    // some values above under prefixed names.
                    if (null != searchBundle) {
                        if (searchBundle.getOnWardSeatType() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_seat_type", searchBundle.getOnWardSeatType());
                        }
                        if (searchBundle.getOnWardSeaterCount() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_seater_count", searchBundle.getOnWardSeaterCount());
                        }
                        if (searchBundle.getOnWardSleeperCount() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_sleeper_count", searchBundle.getOnWardSleeperCount());
                        }
                        if (searchBundle.getOnwardConcessionDetails() != null && searchBundle.getOnwardConcessionDetails().getConcessionName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_concession_name", searchBundle.getOnwardConcessionDetails().getConcessionName());
                        }
                        // The single-lady key is true whenever the flag string is non-null,
                        // whatever its value.
                        if (searchBundle.getOnwardIsSingleLady() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_is_single_lady", true);
                        } else {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_is_single_lady", false);
                        }
                    }
                    // "_isreturn" is true when the source of selection is the return journey
                    // string.
                    if (appUtils.getSourceOfSelection() != null && (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))) {
                        analyticsParams.put(appUtils.getBusinessMode()+"_isreturn", true);
                    } else {
                        analyticsParams.put(appUtils.getBusinessMode()+"_isreturn", false);
                    }
                    // Return route, date, time and deck come from the return search data; the
                    // return time is added only with a return date.
                    if (returnSearchData != null) {
                        if (returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_return_route", (returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName()));

                        }
                        // The return date used is the return search's own rdate.
                        if (returnSearchData.getRdate() != null) {

                            analyticsParams.put(appUtils.getBusinessMode()+"_return_date", returnSearchData.getRdate());
                            if (returnSearchData.getBoardingTime() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_time", returnSearchData.getBoardingTime());
                            }
                        }
                        if (returnSearchData.getDeckName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_return_bus_deck", returnSearchData.getDeckName());
                        }
                        if (null != returnServiceDetails) {

                            if(appUtils!=null&&appUtils.isMlConfigEnabled()) {
                                if (searchBundle != null && searchBundle.isReturnRecoShown()) {
                                    analyticsParams.put("reco_shown", "YES");
                                } else {
                                    analyticsParams.put("reco_shown", "NO");
                                }
                                if (returnTopOperator!=null && returnTopOperator.getRec_type() != null) {
                                    if (searchBundle!=null && searchBundle.isReturnRecoShown()) {
                                        analyticsParams.put("rtn_reco_type", returnTopOperator.getRec_type());
                                    }
                                }
                                if (returnServiceDetails.isRecommendedBindStatus()) {
                                    analyticsParams.put("reco_selected", "YES");
                                } else {
                                    analyticsParams.put("reco_selected", "NO");
                                }
                                analyticsParams.put("reco_selected_position", returnServiceDetails.getRecommendedBindPosition());
                            }

                            if (returnServiceDetails.getBusType()!=null) {
                                analyticsParams.put("return_bus_type", returnServiceDetails.getBusType());
                            }
                            if (returnServiceDetails.getBusTypeName()!=null) {
                                analyticsParams.put("return_bus_make", returnServiceDetails.getBusTypeName());
                            }
                            // The return service's 24-hour start time overwrites the return
                            // search's boarding time under the same key.
                            if (returnServiceDetails.getStartTimeTwfFormat() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_time", returnServiceDetails.getStartTimeTwfFormat());
                            }
                            if (returnServiceDetails.getTravelerAgentName() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_operator", returnServiceDetails.getTravelerAgentName());
                            }
                            if (returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_is_rtc", true);
                            } else {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_is_rtc", false);
                            }
                            if (returnServiceDetails.getFare() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_fare", returnServiceDetails.getFare());
                            }
                        }
                        // Return seat counts use plain keys, while the seat type and concession
                        // keys carry the business-mode prefix.
                        if (searchBundle != null) {
                            if (searchBundle.getReturnSeatType() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_seat_type", searchBundle.getReturnSeatType());

                            }
                            if (searchBundle.getReturnSeaterCount() != null) {
                                analyticsParams.put("return_seater_count", searchBundle.getReturnSeaterCount());

                            }
                            if (searchBundle.getReturnSleeperCount() != null) {
                                analyticsParams.put("return_sleeper_count", searchBundle.getReturnSleeperCount());
                            }
                            if (searchBundle.getReturnSemiSeaterCount() != null) {
                                analyticsParams.put("return_semi_seater_count", searchBundle.getReturnSemiSeaterCount());
                            }
                            if (searchBundle.getReturnConcessionDetails() != null) {
                                if (searchBundle.getReturnConcessionDetails().getConcessionName() != null) {
                                    analyticsParams.put(appUtils.getBusinessMode()+"_return_concession_name", searchBundle.getReturnConcessionDetails().getConcessionName());
                                }
                            }

                            if (searchBundle.getReturnIsSingleLady() != null) {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_is_single_lady", true);
                            } else {
                                analyticsParams.put(appUtils.getBusinessMode()+"_return_is_single_lady", false);
                            }
                        }
                    }

                    // The WhatsApp flag and prime switch are reported for all four events;
                    // prime_type_selected carries the same boolean as prime_selected.
                    analyticsParams.put("whatsapp_booking_details", whatsAppEnabled);
                    analyticsParams.put("prime_selected", primeEnabled);
                    analyticsParams.put("prime_type_selected", primeEnabled);

                    // Seat counts and contact keys are added only when the passenger list is
                    // non-empty.
                    if (passengers != null && passengers.size() > 0) {
                        analyticsParams.put(appUtils.getBusinessMode()+"_onward_seat_count", passengers.size());
                        if (appUtils.getSourceOfSelection() != null && (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_return_seat_count", 2 * passengers.size());
                            analyticsParams.put(appUtils.getBusinessMode()+"_total_seats", passengers.size());
                        } else {
                            analyticsParams.put(appUtils.getBusinessMode()+"_total_seats", passengers.size());
                        }
                        if (passengers.get(0).getEmail() != null)
                            analyticsParams.put("contact_email", passengers.get(0).getEmail());

                        // contact_number is the passenger's mobile with "+91" in front.
                        if (passengers.get(0).getMobilenumber() != null)
                            analyticsParams.put("contact_number", "+91" + passengers.get(0).getMobilenumber());

                        analyticsParams.put("contact_email_changed", false);
                        analyticsParams.put("contact_number_change", false);

                        // The contact counts as changed when the passenger's email or mobile
                        // differs, case ignored, from the logged-in user's values, or for a guest
                        // from the stored email and mobile; a null stored value never counts as a
                        // change.
                        contactChanged = false;
                        if (user != null) {
                            if (user.getMobileNumber() != null && !user.getMobileNumber().equalsIgnoreCase(passengers.get(0).getMobilenumber())) {
                                analyticsParams.put("contact_number_change", true);
                                contactChanged = true;
                            }

                            if (user.getEmail() != null && !user.getEmail().equalsIgnoreCase(passengers.get(0).getEmail())) {
                                analyticsParams.put("contact_email_changed", true);
                                contactChanged = true;
                            }
                        } else {
                            if (appUtils.getEmail() != null && !appUtils.getEmail().equalsIgnoreCase(passengers.get(0).getEmail())) {
                                analyticsParams.put("contact_email_changed", true);
                                contactChanged = true;
                            }
                            if (appUtils.getMobile() != null && !appUtils.getMobile().equalsIgnoreCase(passengers.get(0).getMobilenumber())) {
                                analyticsParams.put("contact_number_change", true);
                                contactChanged = true;
                            }
                        }

                        // Passengers are numbered from 1: name1, age1 and gender1, then name2 and
                        // so on.
                        int passengerCount = 0;
                        if (passengers != null) {
                            for (ABPassengerInfo passenger : passengers) {
                                passengerCount++;
                                analyticsParams.put("name" + passengerCount, passenger.getFullname());
                                analyticsParams.put("age" + passengerCount, passenger.getAge());

                                // A gender of "F" (case ignored) is sent as Female; anything else,
                                // null included, as Male.
                                if (passenger.getGender() != null && passenger.getGender().equalsIgnoreCase("F"))
                                    analyticsParams.put("gender" + passengerCount, "Female");
                                else
                                    analyticsParams.put("gender" + passengerCount, "Male");

                            }
                        }

                    }
                    // The insurance type is sent when the request has a non-empty one.
                    if (paymentRequest != null && paymentRequest.getInsuranceType() != null && paymentRequest.getInsuranceType().length() > 0) {
                        analyticsParams.put("travel_insurance", paymentRequest.getInsuranceType());
                    }

                    // Free cancellation is checked only when the request's pre-cancel flag is "1";
                    // an empty flag adds no key.
                    if (paymentRequest != null && paymentRequest.getPrecancelcheck() != null && !TextUtils.isEmpty(paymentRequest.getPrecancelcheck())) {
                        if (paymentRequest.getPrecancelcheck().equalsIgnoreCase("1")) {
                            analyticsParams.put("isFreecancellationChecked", true);
                        } else {
                            analyticsParams.put("isFreecancellationChecked", false);
                        }
                    }
                    if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                        analyticsParams.put("isFreecancellation", (searchBundle == null || !searchBundle.getOnwardAbServiceDetails().isShowFreeCancellation() ? false : true));
                    }


                    // Assured charges checked follows the request's assured flag being "1"; the
                    // charged and failure events overwrite it further down.
                    if (paymentRequest != null && paymentRequest.getAssuredCheck() != null && !TextUtils.isEmpty(paymentRequest.getAssuredCheck())) {
                        if (paymentRequest.getAssuredCheck().equalsIgnoreCase("1")) {
                            analyticsParams.put("isAssuredChargesChecked", true);
                        } else {
                            analyticsParams.put("isAssuredChargesChecked", false);
                        }
                    }

                    //wallet,abhicash
                    if (paymentRequest != null && paymentRequest.getWalletCheck().equalsIgnoreCase("1117")) {
                        analyticsParams.put("abhicash_used", true);
                    } else {
                        analyticsParams.put("abhicash_used", false);
                    }
                    // The wallet cash amount is sent when the request has one.
                    if (paymentRequest != null && paymentRequest.getAbhicash() != null) {
                        analyticsParams.put("abhicash_consumed", paymentRequest.getAbhicash());
                    }
                    // Same net banking split as in the purchase events: "net_banking" with the
                    // bank, or the method name itself.
                    if (paymentMethod != null) {
                        if (netBankingSelected) {
                            analyticsParams.put("payment_option_used", "net_banking");
                            analyticsParams.put("payment_provider", paymentMethod);
                        } else {
                            analyticsParams.put("payment_option_used", paymentMethod);
                        }
                    }
                    //card type
                    if (paymentRequest != null && paymentRequest.getCardtype() != null) {
                        analyticsParams.put("card_type", paymentRequest.getCardtype());
                    }
                    //saved card use
                    analyticsParams.put("saved_card_used", savedCardUsed);
                    // Charged-only extras: first_booking as "1" or "0", safe_t when any of three
                    // safety map ids is non-empty, and ttd_selected from the search bundle.
                    if (eventName.equalsIgnoreCase("charged")) {
                        appUtils.recordTimeEvent("CTAP_CHARGED"," success");

                        // firstBooking is the value read in onCreate, before any tracker cleared
                        // the stored flag.
                        analyticsParams.put("first_booking", firstBooking ? "1" : "0");
                        // safe_t is only ever added as true; without a safety map id the key is
                        // absent.
                        if (serviceDetails != null && serviceDetails.getSafetyImgMapID() != null && !serviceDetails.getSafetyImgMapID().equalsIgnoreCase("")) {
                            analyticsParams.put("safe_t", true);
                        }
                        if (returnServiceDetails != null && returnServiceDetails.getSafetyImgMapID() != null && !returnServiceDetails.getSafetyImgMapID().equalsIgnoreCase("")) {
                            analyticsParams.put("safe_t", true);
                        }
                        if (searchBundle != null && searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase(""))
                            analyticsParams.put("safe_t", true);

                        // searchBundle is read without a check here.
                        if (searchBundle.isTTDEnabled()) {
                            analyticsParams.put("ttd_selected", "YES");
                        } else {
                            analyticsParams.put("ttd_selected", "NO");
                        }
                        appUtils.recordTimeEvent("CTAP_CHARGED"," success 00"+analyticsParams.get("safe_t"));

                    }
                    // The charged and failure events set the charged flag before sending, which
                    // blocks repeats of the four events on later calls.
                    if (eventName.equalsIgnoreCase("charged") || eventName.equalsIgnoreCase("booking_failure")) {
                        // Set before trackEvent, so the flag stays set even when the send itself
                        // fails.
                        appUtils.setChargedEvent(true);
                        // isAssured is true when the onward service's assured flag is "1".
                        if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                            analyticsParams.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                        }

                        // This overwrites the value taken from the payment request with the search
                        // data's own flag.
                        analyticsParams.put("isAssuredChargesChecked", searchBundle.getOnwardJourneyAbSearchData().isAssuredChargesChecked());
                        // The concession name key depends on the event: bus_onward_concession_name
                        // for charged, onward_concession_name for booking failure.
                        if (searchBundle != null && searchBundle.getConcessionName() != null && !searchBundle.getConcessionName().isEmpty()) {
                            if (eventName.equalsIgnoreCase("charged"))
                                analyticsParams.put("bus_onward_concession_name", searchBundle.getConcessionName());
                            else
                                analyticsParams.put("onward_concession_name", searchBundle.getConcessionName());
                        }

                        if (searchBundle.isTTDEnabled()) {
                            analyticsParams.put("ttd_selected", "YES");
                        } else {
                            analyticsParams.put("ttd_selected", "NO");
                        }

                    }

                    // Sends the assembled map under the event name.
                    appUtils.trackEvent(eventName, analyticsParams);
                }
            } catch (Exception exception) {
                // Any exception above lands here and the event is dropped.
                exception.printStackTrace();
            }
        } else if (eventName.equalsIgnoreCase("app_rating")) {
            // ratingBar is read without a check, so this event needs the rating view bound.
            analyticsParams.put("rating", String.valueOf(ratingBar.getRating()));
            analyticsParams.put("business", appUtils.getBusinessMode());
            // The builder object itself is put in the map, not its string.
            if(onwardPnrs!=null){
                analyticsParams.put("ticket_number", onwardPnrs);
            }
            appUtils.trackEvent(eventName, analyticsParams);
        } else if (eventName.equalsIgnoreCase("first_purchase") && isFirstPurchase) {
            // bundleToMap reads analyticsBundle, so logPurchaseEvent or trackPurchase must have
            // built it.
            appUtils.trackEvent(eventName, ABKUtil.bundleToMap(analyticsBundle));
        } else {
            // Any other name, and first_purchase without the flag, sends only the gateway
            // parameters.
            appUtils.trackEvent(eventName, analyticsParams);
        }
    }



    /**
     * Row with the continue-booking button, shown by the error views.
     */
    private LinearLayout checkStatusButtonLayout;

    /**
     * Container for the failed-order paragraphs that showFailedOrder inflates.
     */
    private LinearLayout contentFailRedOrderLayout;

    /**
     * Common error layout shown by both error views.
     */
    private RelativeLayout commonErrorLayout;

    /**
     * Bound to the same view as oopsTitleText; holds the error message for non-network errors.
     */
    private ABCustomTextView errorText;

    /**
     * Label inside the check-status button, set to "Continue Booking" by the error views.
     */
    private ABCustomTextView checkStatusButtonText;

    /**
     * Text button shown on the error views; its listener in onCreate runs onBookAgainClicked.
     */
    private ABCustomTextView backToHomeText;

    /**
     * Error icon, loaded only when getErrorIconRes returns a non-zero resource.
     */
    private ImageView errorImage;

    /**
     * Title of the error view; it holds the network message, and showFailedOrder's tracked reason
     * prefers its text.
     */
    private ABCustomTextView primeFailureTitleText;


    /**
     * Rows shown after a successful resend; emailSection and numberSection refer to the share
     * details and sent details layouts.
     */
    private LinearLayout sentDetailsLayout;

    private LinearLayout emailSection;

    private LinearLayout numberSection;

    /**
     * Message, email and number texts that onSuccess3 fills after a resend.
     */
    private ABCustomTextView sentMessageText;

    private ABCustomTextView emailText;

    private ABCustomTextView numberText;

    /**
     * Shows "Transaction Number - " followed by the order id for case 1122.
     */
    private ABCustomTextView orderIdText;

    /**
     * Guard against starting navigateToSearch twice from the book-return and error-view book-again
     * buttons; set before navigating and cleared in navigateToSearch and onBackPressed.
     */
    private boolean bookAgainInProgress;

    /**
     * Status icon of the failed-order view, loaded from a drawable per failure case.
     */
    private ImageView failIcon;

    /**
     * Built by showFailedOrder from the onward search; onRouteLandingClicked puts it after the
     * landing page's route_id parameter.
     */
    private String bookingUrl;


    /**
     * Retry button of the error views: showPaymentError shows it as "Retry" for network errors
     * with a listener that resubmits the ticket request, and hides it for other errors.
     */
    private Button retryButton;

    private int retryRequestCode;

    /**
     * Title of the failed-order view, from the stored message or a default string.
     */
    private ABCustomTextView errorTitle;

    /**
     * Prime failure block, hidden in onCreate and by showFailedOrder for the known cases.
     */
    private RelativeLayout primeFailureLayout;

    /**
     * Bundle from "failure_order", or "paymentInfo" when that is absent; onSuccess3 adds the
     * feedback screen's extras to it.
     */
    private Bundle extras;

    private boolean generalInsurance;

    private String bookingId;

    /**
     * Route, boarding time and operator views of the failed-order screen, filled from the onward
     * search and the search bundle.
     */
    private ABCustomTextView sourceCustomText;

    private ABCustomTextView destinationCustomText;

    private ABCustomTextView boardingDateTimeText;

    private ABCustomTextView agentText;

    static boolean getBookAgainInProgress(ABConfirmationFragment fragment) {
        return fragment.bookAgainInProgress;
    }

    static String getBannerLink(ABConfirmationFragment fragment) {
        return fragment.bannerLink;
    }

    static String getBookingId(ABConfirmationFragment fragment) {
        return fragment.bookingId;
    }

    static ImageView getBusIcon(ABConfirmationFragment fragment) {
        return fragment.busIcon;
    }

    static boolean isDownloadFailed(ABConfirmationFragment fragment) {
        return fragment.downloadFailed;
    }

    static LinearLayout getExpandedDetailsLayout(ABConfirmationFragment fragment) {
        return fragment.expandedDetailsLayout;
    }

    /**
     * Turns an API value in yyyy-MM-dd HH:mm into weekday, day, month and year (EEE, dd MMM yyyy),
     * then " at " and the 24-hour time; null gives an empty string. An unparsable value gives
     * whatever formatDate returns for it.
     */
    private String formatTravelDateTime(String raw) {
        if (raw != null)
            return appUtils.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", raw) + " at " + appUtils.formatDate("yyyy-MM-dd HH:mm", "HH:mm", raw);
        return "";
    }

    /**
     * Single-string variant, dd MMM yyyy(EEE), HH:mm, used for the failed order's boarding time.
     */
    private String formatDetailedDateTime(String raw) {
        if (raw != null)
            return appUtils.formatDate("yyyy-MM-dd HH:mm", "dd MMM yyyy(EEE), HH:mm", raw);
        return "";
    }

    /**
     * Time first, then day, month and weekday: HH:mm, dd MMM, EEE.
     */
    private String formatTimeAndDate(String raw) {
        if (raw != null) {
            String date = appUtils.formatDate("yyyy-MM-dd HH:mm", "dd MMM, EEE", raw);
            String time = appUtils.formatDate("yyyy-MM-dd HH:mm", "HH:mm", raw);
            return time + ", " + date;
        }
        return "";
    }

    /**
     * Switches to the common error view. For "Network" the title shows the message and Retry
     * resubmits the ticket request. For any other code the screen is tracked as a failure, the
     * message goes into the error text, Retry is hidden, and the continue-booking and home
     * controls appear. The icon is loaded when getErrorIconRes returns non-zero.
     */
    private void showPaymentError(String errorCode, String message) {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        commonErrorLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        // The code is compared case-insensitively; onError and the offline branch of
        // submitTicketRequest pass "Network".
        if (errorCode.equalsIgnoreCase("Network")) {
            primeFailureTitleText.setText(message);
            retryButton.setText("Retry");
            retryButton.setTag("Retry");
            bookAgainLayout.setVisibility(View.GONE);

        } else {
            // The non-network branch is the one that counts as a failed confirmation for screen
            // tracking.
            appUtils.trackScreenView("Confirmation Screen (Fail)");

            primeFailureTitleText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            bookAgainLayout.setVisibility(View.GONE);
            checkStatusButtonLayout.setVisibility(View.VISIBLE);
            backToHomeText.setVisibility(View.VISIBLE);
            checkStatusButtonText.setText("Continue Booking");
            retryButton.setVisibility(View.GONE);
            errorText.setText(message);
        }

        // A code without an icon keeps errorImage as it was.
        int iconRes = appUtils.getErrorIconRes(errorCode);
        if (iconRes != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(iconRes).into(errorImage);
        }


        // setOnClickListener replaces any earlier listener, so repeated errors do not stack
        // handlers.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppPreferences(ABConfirmationFragment.this).recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL RETRY");
                submitTicketRequest();
            }
        });
        // The book-again listener repeats onBookAgainClicked's tracking but uses
        // bookAgainInProgress as its guard.
        bookAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Category", "Fail Transaction");
                eventMap.put("Action", "Fail-Transaction-Book Again");
                eventMap.put("Label", "Users clicked Book Again button if transaction fails");
                getAppPreferences(ABConfirmationFragment.this).trackEvent2("Book Again", eventMap);

                // The guard is set through the static helpers because this runs inside an
                // anonymous class.
                if (!getBookAgainInProgress(ABConfirmationFragment.this)) {
                    showProgressDialog();
                    setBookAgainDone(ABConfirmationFragment.this, true);
                    navigateToSearch(1);
                }

            }
        });
    }

    /**
     * Shows a failed order from its failure case id without contacting the server. The operator
     * message is cut at "\n\nRequest", and each blank-line-separated paragraph before that becomes
     * a row. Cases 1122 and 1123 get their own title, icons and help text. The onward route,
     * boarding time and operator are then shown, the landing route key is built, and
     * "booking_failure" is sent.
     */
    private void showFailedOrder(String errorCode, String message, String operatorMessage) {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        commonErrorLayout.setVisibility(View.VISIBLE);
        // Retry is hidden; the continue-booking and home controls are the way forward.
        retryButton.setVisibility(View.GONE);
        appUtils.trackScreenView("Confirmation Screen (Fail)");
        // Example: "Paid $$ is safe.\n\nRefund soon.\n\nRequest id 7" keeps "Paid $$ is
        // safe.\n\nRefund soon.". A message without the marker is used whole.
        String[] parts = operatorMessage.split("\n\nRequest");
        String displayedContent = parts[0];

        // Each paragraph becomes one row, e.g. the example above gives two rows.
        String[] contentItems = displayedContent.split("\n\n");
        // Old rows are removed before new ones are added.
        contentFailRedOrderLayout.removeAllViews();

        // paidAmount is read here from the intent's "paymentInfo" bundle, because the
        // failure_order path of onCreate does not set it.
        Bundle paymentInfo = getIntent().getBundleExtra("paymentInfo");
        if (paymentInfo != null) {
            paidAmount = paymentInfo.getString("paidAmount");
        }

        // split always returns at least one element, so a message without blank lines gives a
        // single row.
        if (contentItems != null && contentItems.length > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (String item : contentItems) {
                View itemView = inflater.inflate(R.layout.include_info_red_order_fail, contentFailRedOrderLayout, false);
                ABCustomTextView itemTextView = (ABCustomTextView) itemView.findViewById(R.id.itemTextView);
                // Each row gets the regular font from appUtils before its text is set.
                itemTextView.setTypeface(appUtils.getRegularFont());
                // With paidAmount "450", "Paid $$ is safe." is shown as "Paid 450 is safe.";
                // without a paid amount "$$" stays.
                if (item != null) {
                    if (paidAmount != null)
                        item = item.replace("$$", paidAmount);
                }
                itemTextView.setText(item != null ? item : "");
                contentFailRedOrderLayout.addView(itemView);
            }
        }

        // iconRes stays 0 for codes other than the two handled below, so no error icon is loaded
        // for them.
        int iconRes = 0;
        primeFailureTitleText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);

        // The case id is logged before the branch.
        appUtils.recordTimeEvent("failure_case_id", " " + errorCode);

        // Codes other than 1122 and 1123 leave the failed-order layout, title and icons as they
        // were.
        if (errorCode.equals("1122")) {

            // Help texts and the chat link come from the config matching this case.
            applyErrorHelpConfig(errorHelpConfigs, errorCode);

            contentLayout3.setVisibility(View.VISIBLE);
            primeFailureLayout.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);

            // The "\nTransaction Number:" label is removed from the title, since the order id is
            // shown on its own line below.
            if (message != null) {
                message = message.replace("\nTransaction Number:", "");
                errorTitle.setText(message);
            } else
                errorTitle.setText(getString(R.string.oopsTitleText));

            iconRes = appUtils.getErrorIconRes("Bus Confirmation Error");
            // The two cases use different drawables for the status icon.
            Picasso.get().load(R.drawable.abhicashpartialfailed).into(failIcon);

            // The order id is read from paymentResponse, so this case needs it set; a null id is
            // shown as a space.
            orderIdText.setVisibility(View.VISIBLE);
            String orderId = paymentResponse.getOrder_id() != null ? paymentResponse.getOrder_id() : " ";
            orderIdText.setText("Transaction Number - ");
            orderIdText.append(orderId);
        } else if (errorCode.equals("1123")) {
            // Case 1123 hides the order id line and uses its own default title.
            applyErrorHelpConfig(errorHelpConfigs, errorCode);

            contentLayout3.setVisibility(View.VISIBLE);
            primeFailureLayout.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.ic_abhicash_failed_icon_red).into(failIcon);
            // Only case 1122 shows the transaction number line.
            orderIdText.setVisibility(View.GONE);
            if (message != null) {
                errorTitle.setText(message);
            } else
                errorTitle.setText(getString(R.string.oopsTitleText1));
            iconRes = appUtils.getErrorIconRes("Bus Transaction error");
        }

        // Without onward search data, the route views and bookingUrl are left unchanged.
        if (onwardSearchData != null) {
            if (onwardSearchData.getSourceName() != null)
                sourceCustomText.setText(onwardSearchData.getSourceName());
            if (onwardSearchData.getDestinationName() != null)
                destinationCustomText.setText(onwardSearchData.getDestinationName());
            // Boarding time and operator come from the search bundle, when present.
            if (searchBundle != null) {
                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null)
                    boardingDateTimeText.setText(formatDetailedDateTime(searchBundle.getBoardingPointDateTimeOnwardJourney()));
                if (searchBundle.getOnwardAbServiceDetails() != null)
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null)
                        agentText.setText(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            try {
                // The landing route key: source "A" with id 3 and destination "B" with id 9 gives
                // "A-3-B-9&jdate=" followed by the journey date.
                bookingUrl = onwardSearchData.getSourceName() + "-" + onwardSearchData.getSourceId() + "-" + onwardSearchData.getDestinationName() + "-" + onwardSearchData.getDestinationId() + "&jdate=" + onwardSearchData.getJDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The Retry button's label changes, but it stays hidden.
        retryButton.setText("Book Again");

        // The icon chosen for the case is loaded into the error image when non-zero.
        if (iconRes != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(iconRes).into(errorImage);
        }

        // Book again is hidden here too; its listener is still set below.
        bookAgainLayout.setVisibility(View.GONE);
        checkStatusButtonLayout.setVisibility(View.VISIBLE);
        backToHomeText.setVisibility(View.VISIBLE);
        checkStatusButtonText.setText("Continue Booking");

        // The listener is set on every call, replacing the one from onCreate or an earlier error
        // view.
        bookAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Category", "Fail Transaction");
                eventMap.put("Action", "Fail-Transaction-Book Again");
                eventMap.put("Label", "Users clicked Book Again button if transaction fails");
                getAppPreferences(ABConfirmationFragment.this).trackEvent2("Book Again", eventMap);

                if (!getBookAgainInProgress(ABConfirmationFragment.this)) {
                    showProgressDialog();
                    setBookAgainDone(ABConfirmationFragment.this, true);
                    navigateToSearch(1);
                }

            }
        });

        // The tracked reason is the prime failure title when it has text, otherwise the message
        // passed in.
        String trackMessage = primeFailureTitleText != null
                && primeFailureTitleText.getText() != null
                && primeFailureTitleText.getText().toString().length() > 0
                ? primeFailureTitleText.getText().toString()
                : message;

        // Sent after the screen is filled; the charged-event guard in sendConfirmationEvent may
        // skip it.
        sendConfirmationEvent("booking_failure", trackMessage);
    }

    /**
     * Copies the stored user into the user field; a guest leaves it null.
     */
    private void loadUser() {
        if (appUtils.getUser() != null) {
            user = appUtils.getUser();
        }
    }

    /**
     * Shared success callback for resending the ticket and submitting a rating, told apart by
     * isShareRequested. A share shows where the details were sent, clears the flag and shows a
     * custom toast. A rating of 3 stars or fewer opens the feedback screen; a higher one shows a
     * dialog that offers a first-time rater the Play rating prompt and otherwise returns home.
     */
    @Override
    public void onSuccess3(ABLoginResponse response) {
        // The progress dialog from either call is hidden first.
        hideProgressDialog();
        try {
            // A share reply: the sent-details text depends on which fields were filled.
            if (isShareRequested) {
                sentDetailsLayout.setVisibility(View.GONE);
                emailSection.setVisibility(View.GONE);
                numberSection.setVisibility(View.VISIBLE);

                // Both filled: the message names email and number and both values are shown; only
                // one filled: only that value is shown and the other view is hidden.
                if (!emailInput.getText().toString().isEmpty() && !inputField.getText().toString().isEmpty()) {
                    sentMessageText.setText("Booking details have been sent to Email and Number");
                    emailText.setText(emailInput.getText().toString());
                    numberText.setText(inputField.getText().toString());

                    contentView.setVisibility(View.VISIBLE);
                    emailText.setVisibility(View.VISIBLE);
                    numberText.setVisibility(View.VISIBLE);
                    contentView2.setVisibility(View.GONE);
                } else if (!emailInput.getText().toString().isEmpty()) {
                    sentMessageText.setText("Booking details have been sent to Email");
                    emailText.setText(emailInput.getText().toString());
                    emailText.setVisibility(View.VISIBLE);
                    contentView2.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    numberText.setVisibility(View.GONE);
                } else if (!inputField.getText().toString().isEmpty()) {
                    sentMessageText.setText("Booking details have been sent to Number");
                    numberText.setText(inputField.getText().toString());
                    contentView2.setVisibility(View.VISIBLE);
                    numberText.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    emailText.setVisibility(View.GONE);
                }

                // Cleared so the next reply on this callback is treated as a rating.
                isShareRequested = false;

                // Inflate the custom layout
                LayoutInflater inflater = getLayoutInflater();
                // The toast uses a custom layout and sits 180 pixels above the bottom edge.
                View layout = inflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout));

                // Create the toast
                Toast toast = new Toast(ABConfirmationFragment.this);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 180); // Set the bottom offset here
                toast.setView(layout);
                toast.show();
            } else {
                // Ratings up to 3 stars, e.g. 2.5 or 3.0, open the feedback screen and return
                // without a dialog.
                if (ratingBar.getRating() <= 3) {
                    Intent intent = new Intent(ABConfirmationFragment.this, ABShareFeedbackFragment.class);
                    // The passenger's name, mobile and email, the ticket response and the rating
                    // are added to extras only when the passenger list is present.
                    if (passengers != null && passengers.get(0) != null) {
                        extras.putSerializable("name", passengers.get(0).getFullname());
                        extras.putSerializable("mobileNumber", passengers.get(0).getMobilenumber());
                        extras.putSerializable("email", passengers.get(0).getEmail());
                        extras.putSerializable("ticketResponse", ticketResponse3);
                        extras.putString("rating", String.valueOf(ratingBar.getRating()));
                        intent.putExtras(extras);
                    }
                    startActivity(intent);
                    return;
                }

                // The dialog is built only while the activity is not finishing.
                if (!isFinishing()) {
                    alertDialog = new AlertDialog.Builder(ABConfirmationFragment.this).create();
                    // The default message is the rating string resource; a successful reply with a
                    // message replaces it.
                    alertDialog.setMessage(appUtils.applyRobotoSpan(getString((R.string.rating_msg))));

                    // The reply's own message is used only when its status is "Success" (case
                    // ignored) and the message is non-empty.
                    if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success") && response.getMessage() != null && !response.getMessage().equals("")) {
                        alertDialog.setMessage(appUtils.applyRobotoSpan(response.getMessage()));
                    }

                    String buton1 = getString(R.string.alert_ok);
                    // alreadyRated is read once, so all three buttons act on the same answer even
                    // after the positive button records the rating.
                    final boolean alreadyRated = appUtils.isRated();
                    // A high rating from someone who has not rated before gets the "Do you like"
                    // title, the store message and a "Love it" button.
                    if (ratingBar.getRating() > 3 && !alreadyRated) {
                        alertDialog.setMessage(appUtils.applyRobotoSpan(getString((R.string.rating_msg_playstore))));
                        alertDialog.setTitle(getString(R.string.do_you_like));
                        buton1 = ("Love it");
                    }

                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buton1,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    try {
                                        // A first high rating hides the rating card, records the
                                        // rating, and then uses the Play rating prompt when the
                                        // config's in_app_review is "1", or opens the app's store
                                        // page through an ACTION_VIEW intent otherwise.
                                        if (ratingBar.getRating() > 3 && !alreadyRated) {
                                            rateLayout.setVisibility(View.GONE);
                                            getAppPreferences(ABConfirmationFragment.this).setRated();

                                            // The config is read without a null check on
                                            // in_app_review itself.
                                            EnableInAppReview reviewConfig = getAppPreferences(ABConfirmationFragment.this).getInAppReviewConfig();
                                            if (reviewConfig != null && reviewConfig.getIn_app_review().equalsIgnoreCase("1"))
                                                requestReview();
                                            else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus"));
                                                startActivity(intent);
                                            }
                                            // isReviewRequested records that the prompt or store
                                            // page was opened.
                                            isReviewRequested = true;
                                        } else {
                                            // Anyone else goes back to the main activity with
                                            // clearStations set to 1.
                                            finish();
                                            Intent dashboardIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            dashboardIntent.putExtra("clearStations", 1);
                                            startActivity(dashboardIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                    // The negative and neutral buttons exist only for a first high rating; "Remind
                    // me later" leaves the rating unrecorded.
                    if (ratingBar.getRating() > 3 && !alreadyRated)
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Remind me later",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        finish();
                                        Intent dashboardIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        dashboardIntent.putExtra("clearStations", 1);
                                        startActivity(dashboardIntent);
                                    }
                                });

                    // "No Thanks" records the rating, so the store prompt is not offered again.
                    if (ratingBar.getRating() > 3 && !alreadyRated)
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "No Thanks",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        finish();
                                        // The rating is recorded after finish(); the preferences
                                        // write does not depend on the activity.
                                        getAppPreferences(ABConfirmationFragment.this).setRated();
                                        Intent dashboardIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        dashboardIntent.putExtra("clearStations", 1);
                                        startActivity(dashboardIntent);
                                    }
                                });
                    try {
                        // Tapping outside does not close the dialog.
                        alertDialog.setCanceledOnTouchOutside(false);

                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = alertDialog.getWindow();
                        // The dialog is widened to the full screen width with a white background,
                        // and shown only when it has a window.
                        if (window != null) {
                            lp.copyFrom(window.getAttributes());
                            // Set the width and height
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            // Apply the updated layout parameters
                            window.setAttributes(lp);
                            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                            alertDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure50(String message) {
    }

    /**
     * UPI save callback: on a "success" status (case ignored), writes upiId to the stored user and
     * stores it back.
     */
    @Override
    public void onSaveUpiSuccess(ABLoginResponse response) {
        // Any other status leaves the stored user unchanged.
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
            // The user is read again from preferences rather than taken from the user field.
            final User user = appUtils.getUser();
            if (user != null) {
                user.setUpiId(upiId);
            }
            appUtils.setUser(user);
        }
    }

    /**
     * Bound in onCreate to the source, destination, user email and user phone views of the success
     * layout.
     */
    private ABCustomTextView routeSourceView, destinationText3, startLabelView, endLabelView;

    /**
     * Darshan slot date, ticket count and child notice views inside the darshan card.
     */
    private TextView darshanDateText, laddusView, childMsgText;




    private ABCustomTextView bookReturnView;



    /**
     * Lottie animation started in a loop when a booking succeeds.
     */
    private LottieAnimationView animationView;


    /**
     * Comma-joined return seats built in onSuccess4 for the return tab.
     */
    private String returnSeats;

    private ABSearchData returnSearchData2;



    /**
     * Ticket details callback and the core of this screen; onCreate also calls it directly with a
     * successful response from the intent. It stores the response, picks the bookingId2 text,
     * stores prime membership data, renders according to the status, and dismisses the loader at
     * the end.
     */
    @Override
    public void onSuccess4(GetTicketResponse response) {
        this.ticketResponse = response;
        // bookingId2 is chosen before the status is checked, so the error paths can show it.
        try {
            if (response != null && response.getMessage() != null) {

                // The server's message is used as is when present.
                bookingId2 = response.getMessage();
            } else {
                // Example: with no message and order id "OD1", it reads " Your reference Id: OD1.
                // " followed by the support message.
                if (ticketRequest2 != null && ticketRequest2.getOrder_id() != null) {
                    bookingId2 = " Your reference Id: " + ticketRequest2.getOrder_id()
                            + ". " + getString(R.string.custmer_support_msg);
                } else {
                    bookingId2 = getString(R.string.custmer_support_msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null response or status goes straight to the error view at the end.
        if (response != null && response.getStatus() != null) {
            // The prime expiry date is stored only when non-empty.
            if (response.getPrimeDetails() != null)
                if (response.getPrimeDetails().getPrimeExpiryDate() != null && !TextUtils.isEmpty(response.getPrimeDetails().getPrimeExpiryDate())) {
                    appUtils.setPrimeExpiryDate(response.getPrimeDetails().getPrimeExpiryDate());
                }
            if (response.getPrimeDetails() != null)
                if (response.getPrimeDetails().getIsPrimeMember() != null) {
                    // A prime member ("1") also has the notify-me preference switched off.
                    appUtils.setPrimeMember(response.getPrimeDetails().getIsPrimeMember());
                    if (response.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("1"))
                        appUtils.setNotifyMe(false);
                }
            // The status is compared case-insensitively here, unlike the exact "Success" check
            // onCreate uses before calling this.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimation(R.raw.tick_animation);
                animationView.loop(true);
                animationView.playAnimation();
                contentLayout.setVisibility(View.VISIBLE);
                // The stored return date is cleared once a booking succeeds.
                appUtils.setRDate(null);
                appUtils.trackScreenView("Confirmation Screen (Success)");

                // A success without tickets shows the animation and content but nothing else
                // below.
                if (response.getTicketList() != null && response.getTicketList().size() > 0) {
                    ticketResponse3 = response;
                    // Partner and crew contacts are saved for every ticket before rendering,
                    // whether or not a user is logged in.
                    for (GetTicket mTicket : response.getTicketList()) {
                        saveContactDetails(mTicket);
                    }


                    // The loading and error views are hidden and the success layout shown.
                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);

                    progressLayout.setVisibility(View.VISIBLE);

                    // The running totals start at zero before the loops below add the fares from
                    // the response.
                    totalFare = 0f;
                    amount=0f;
                    extraFare=0f;
                    // Banners are redrawn from this response.
                    showBanners(response);
                    if (response.getTicketList() != null && response.getTicketList().size() > 0) {
                        for (int i = 0; i < response.getTicketList().size(); i++) {
                            // feedbackToken keeps the first non-null token in list order and is
                            // not overwritten by later tickets.
                            if(feedbackToken == null && ((GetTicket) response.getTicketList().get(i)).getFeedbackToken() !=null)
                                feedbackToken = ((GetTicket) response.getTicketList().get(i)).getFeedbackToken();

                            // Each onward ("O") ticket fills the shared views; with several onward
                            // tickets, the last one's service number, landmarks, fare and dates
                            // are what stays on screen.
                            if (((GetTicket) response.getTicketList().get(i)).getTripType().equalsIgnoreCase("O")) {

                                GetTicket mTicket = (GetTicket) response.getTicketList().get(i);

                                onwardTicket = (GetTicket) response.getTicketList().get(i);
                                // The onward passenger rows are rebuilt from this ticket.
                                showOnwardPassengers(mTicket);

                                if (mTicket.getService_Number() != null) {
                                    serviceNumberLayout.setVisibility(View.VISIBLE);

                                    serviceNoText.setText(mTicket.getService_Number());
                                } else {
                                    serviceNumberLayout.setVisibility(View.GONE);

                                }
                                if (mTicket.getLandmark() != null && !mTicket.getLandmark().equalsIgnoreCase("")) {
                                    landmarkText.setVisibility(View.VISIBLE);
                                    landmarkText.setText(mTicket.getLandmark());
                                    Linkify.addLinks(landmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
                                    landmarkText.setMovementMethod(LinkMovementMethod.getInstance());
                                } else
                                    landmarkText.setVisibility(View.GONE);

                                if (mTicket.getDroppingLandmark() != null && !mTicket.getDroppingLandmark().equalsIgnoreCase("")) {
                                    droppingLandmarkText.setVisibility(View.VISIBLE);
                                    droppingLandmarkText.setText(mTicket.getDroppingLandmark());
                                    Linkify.addLinks(droppingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
                                    droppingLandmarkText.setMovementMethod(LinkMovementMethod.getInstance());
                                } else
                                    droppingLandmarkText.setVisibility(View.GONE);

                                // onwardPnrs, the seat list and amount are rebuilt from every
                                // onward ticket on each pass, so the result is the same whichever
                                // onward ticket triggered it.
                                amount=0f;
                                onwardPnrs = new StringBuilder();
                                StringBuilder mSeatDetails=new StringBuilder();
                                try {
                                    if (response.getTicketList().size() > 0) {
                                        for (int n = 0; n < response.getTicketList().size(); n++) {
                                            if (((GetTicket) response.getTicketList().get(n)).getTripType().equalsIgnoreCase(getString(R.string.onward_ticket))) {
                                                onwardPnrs.append(((GetTicket) response.getTicketList().get(n)).getPNR());
                                                mSeatDetails.append(((GetTicket) response.getTicketList().get(n)).getSelectedSeats());
                                                // A comma follows each onward entry unless it is the
                                                // last in the whole list; a trailing one is removed
                                                // just below.
                                                if (n != response.getTicketList().size() - 1) {
                                                    onwardPnrs.append(",");
                                                    mSeatDetails.append(",");
                                                }
                                                // A null or non-numeric fare throws into the outer
                                                // catch and leaves amount partial.
                                                amount += Float.parseFloat(((GetTicket) response.getTicketList().get(n)).getFare());
                                            }
                                        }
                                        try {
                                            if (onwardPnrs.substring(onwardPnrs.length() - 1).equalsIgnoreCase(",")) {
                                                onwardPnrs.deleteCharAt(onwardPnrs.length() - 1);
                                            }
                                            if (mSeatDetails.substring(mSeatDetails.length() - 1).equalsIgnoreCase(",")) {
                                                mSeatDetails.deleteCharAt(mSeatDetails.length() - 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // fareText2 is the response-wide total fare.
                                    if (response.getFares() != null)
                                        if (response.getFares().getFare() != null) {
                                            fareText2 = getString(R.string.rupee_string) + response.getFares().getFare();
                                        }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Route and contact labels come from the onward search and the
                                // stored email and mobile.
                                destinationText3.setText(onwardSearchData.getDestinationName());
                                routeSourceView.setText(onwardSearchData.getSourceName());
                                // The email and mobile shown are the stored account values, not
                                // the passenger's.
                                startLabelView.setText(appUtils.getEmail());
                                endLabelView.setText(appUtils.getMobile());
                                bookingIdText.setText(onwardPnrs.toString());
                                // The rating and the details toggle read the onward PNRs under this name.
                                bookingIdsBuilder = onwardPnrs;
                                fromText.setText(mSeatDetails.toString());
                                busPartnerIdText.setText(mTicket.getOperator_PNR());
                                // The fare shown is this ticket's own fare, not the onward total
                                // in amount.
                                fareText.setText(getString(R.string.rupee_string) + mTicket.getFare());
                                onwardSeats = mSeatDetails.toString();
                                // Both branches format the boarding and dropping times the same
                                // way, so a journey date that fails to parse changes nothing on
                                // screen.
                                if (mTicket.getJourneyDate() != null) {

                                    SimpleDateFormat sdfInput = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                    try {
                                        calendar.setTime(sdfInput.parse(mTicket.getJourneyDate()));
                                        if(mTicket.getBoardingDateTime() !=null&& mTicket.getBoardingDateTime().length()>0) {
                                            boardingDateView.setText(formatTravelDateTime(mTicket.getBoardingDateTime()));
                                            boardingDateText.setText(formatTimeAndDate(mTicket.getBoardingDateTime()));
                                        }
                                        if(mTicket.getDroppingDateTime() !=null&& mTicket.getDroppingDateTime().length()>0) {
                                            droppingTimeText.setText(formatTravelDateTime(mTicket.getDroppingDateTime()));
                                            droppingDateText.setText(formatTimeAndDate(mTicket.getDroppingDateTime()));
                                        }
                                    } catch (Exception e) {
                                        if(mTicket.getBoardingDateTime() !=null&& mTicket.getBoardingDateTime().length()>0) {
                                            boardingDateView.setText(formatTravelDateTime(mTicket.getBoardingDateTime()));
                                            boardingDateText.setText(formatTimeAndDate(mTicket.getBoardingDateTime()));
                                        }
                                        if(mTicket.getDroppingDateTime() !=null&& mTicket.getDroppingDateTime().length()>0) {
                                            droppingTimeText.setText(formatTravelDateTime(mTicket.getDroppingDateTime()));
                                            droppingDateText.setText(formatTimeAndDate(mTicket.getDroppingDateTime()));
                                        }
                                    }
                                }

                                // The dropping point prefers the onward search's dropping name
                                // over the ticket's destination.
                                if((onwardSearchData != null)&&(onwardSearchData.getDroppingName() != null)){
                                    dropPointView.setText(onwardSearchData.getDroppingName());
                                }else{
                                    dropPointView.setText(mTicket.getTo());
                                }

                                if (mTicket.getBoarding_At() != null) {
                                    boardingPointText.setText(mTicket.getBoarding_At());
                                }
                                if (mTicket.getOperator_Name() != null) {
                                    operatorText.setText(mTicket.getOperator_Name());
                                }
                                if (mTicket.getLayouttype() != null) {
                                    busTypeText.setText(appUtils.passThrough(mTicket.getLayouttype()));

                                }
                                // The darshan card always reads the first ticket in the list, not
                                // the current onward ticket.
                                if(response.getTicketList().get(0).getTtdDharshanSlotInfo() != null){
                                    darshanCard.setVisibility(View.VISIBLE);
                                    String ttdTime = "";
                                    // Slot date and time are joined with a space when both are
                                    // present; otherwise an empty string is passed to formatDate.
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getDarshanDate() != null && response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdSlotTime() != null){
                                        ttdTime = response.getTicketList().get(0).getTtdDharshanSlotInfo().getDarshanDate()+" "+response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdSlotTime();
                                    }
                                    // Reformatted from dd-MMM-yyyy hh:mma to h a, dd MMM.
                                    String date = appUtils.formatDate("dd-MMM-yyyy hh:mma","h a, dd MMM" ,ttdTime );
                                    darshanDateText.setText(date);
                                    // Exactly "1" gives "1 Ticket"; anything else, e.g. "2", gives
                                    // "2 Tickets".
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() != null){
                                        if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu().equalsIgnoreCase("1")){
                                            laddusView.setText(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() + " Ticket");
                                        }else{
                                            laddusView.setText(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() + " Tickets");
                                        }
                                    }
                                    // The child notice uses the first ticket's passengers.
                                    if(response.getTicketList().get(0).getPassengerdetails() != null && response.getTicketList().get(0).getPassengerdetails().size() > 0){
                                        for (int j = 0; j < response.getTicketList().get(0).getPassengerdetails().size(); j++) {
                                            // The notice shows when a passenger's age is below the
                                            // stored darshan minimum age; empty or null ages are
                                            // skipped, and the loop stops at the first younger
                                            // passenger.
                                            if(response.getTicketList().get(0).getPassengerdetails().get(j).getAge() != null && !response.getTicketList().get(0).getPassengerdetails().get(j).getAge().isEmpty() && (Integer.parseInt(response.getTicketList().get(0).getPassengerdetails().get(j).getAge()) < Integer.parseInt(appUtils.getTtdMinAge()))){
                                                childMsgText.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                        }
                                    }
                                    // A non-empty slot download link is stored and reveals the
                                    // download icon.
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload() != null && response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload().length() > 0) {
                                        downloadUrl = response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload();
                                        downloadIcon.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    darshanCard.setVisibility(View.GONE);

                                }
                                // For a guest, onward tickets are saved as local trips with their
                                // passengers, ID proofs and fare rows.
                                for ( int m = 0; m <response.getTicketList().size(); m++ ) {
                                    if ( response.getTicketList().get(m).getTripType().equalsIgnoreCase("O") ){
                                        mTicket = response.getTicketList().get(m);

                                        // no logged-in user: keep the trip in the local database
                                        if(user == null) {
                                            // Only a guest gets these local trip rows.
                                            ABTrip trip = new ABTrip();

                                            //journey date
                                            SimpleDateFormat sourceformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                            try {
                                                // Dates that do not parse as dd-MM-yyyy are stored
                                                // unchanged.
                                                calendar.setTime(sourceformat.parse(mTicket.getJourneyDate()));
                                                SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                                String mJDate = targetFormat.format(calendar.getTime());
                                                trip.setJourneyDate(mJDate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                                trip.setJourneyDate(mTicket.getJourneyDate());
                                            }
                                            trip.setType(getResources().getString(R.string.upcoming));

                                            if (mTicket.getLandmark() != null)
                                                trip.setLandmark(mTicket.getLandmark());
                                            else
                                                trip.setLandmark(" ");
                                            if (mTicket.getDroppingLandmark() != null)
                                                trip.setDroppingLandmark(mTicket.getDroppingLandmark());
                                            else
                                                trip.setDroppingLandmark(" ");
                                            if (mTicket.getAssuredCancelAmount() != null)
                                                trip.setAssuredCancelAmount(mTicket.getAssuredCancelAmount());
                                            else
                                                trip.setAssuredCancelAmount("");
                                            if (mTicket.getBoarding_At() != null)
                                                trip.setBoardingPlace(mTicket.getBoarding_At());
                                            else
                                                trip.setBoardingPlace(" ");
                                            if (mTicket.getDeparture_Time() != null)
                                                trip.setBoardingTime(mTicket.getDeparture_Time());
                                            else
                                                trip.setBoardingTime(" ");
                                            if (mTicket.getDepartureTimeTwfFormat() != null)
                                                trip.setBoardingTimeTwfFormat(mTicket.getDepartureTimeTwfFormat());
                                            else
                                                trip.setBoardingTimeTwfFormat(" ");

                                            if (mTicket.getLayouttype() != null)
                                                trip.setBusType(appUtils.passThrough(mTicket.getLayouttype()));
                                            else
                                                trip.setBusType(" ");

                                            if (mTicket.getFrom() != null)
                                                trip.setSource(mTicket.getFrom());
                                            else
                                                trip.setSource(" ");

                                            if (mTicket.getTo() != null)
                                                trip.setDestination(mTicket.getTo());
                                            else
                                                trip.setDestination(" ");

                                            if (mTicket.getPassenger1() != null)
                                                trip.setName(mTicket.getPassenger1());
                                            else
                                                trip.setName(" ");

                                            if (mTicket.getOperator_Name() != null)
                                                trip.setOperatorName(mTicket.getOperator_Name());
                                            else
                                                trip.setOperatorName(" ");
                                            if (mTicket.getDeparture_Time() != null)
                                                trip.setStartTime(mTicket.getDeparture_Time());
                                            else
                                                trip.setStartTime(" ");
                                            if (mTicket.getFare() != null) {
                                                trip.setTotalAmount(mTicket.getFare());
                                            } else {
                                                trip.setTotalAmount(" ");
                                            }

                                            //PNR NO check and set to db
                                            if (mTicket.getPNR() != null) {
                                                trip.setTicketNo(mTicket.getPNR());
                                            } else {
                                                trip.setTicketNo(" ");
                                            }

                                            //DownloadTicketBus check and set to db
                                            if (mTicket.getDownloadTicket() != null) {
                                                trip.setDownloadTicketBus(mTicket.getDownloadTicket());
                                            } else {
                                                trip.setDownloadTicketBus(" ");
                                            }

                                            //DownloadTicketBus check and set to db
                                            if (mTicket.getDownloadTicketNew() != null) {
                                                trip.setDownloadTicketBus(mTicket.getDownloadTicketNew());
                                            }

                                            //ShareWhatsAppText check and set to db
                                            if (mTicket.getShareWhatsappText() != null) {
                                                trip.setShareWhatsappText(mTicket.getShareWhatsappText());
                                            } else {
                                                trip.setShareWhatsappText(" ");
                                            }

                                            //SelectedSeats check and set to db
                                            if (mTicket.getSelectedSeats() != null) {
                                                trip.setSelectedSeats(mTicket.getSelectedSeats());
                                            } else {
                                                trip.setSelectedSeats(" ");
                                            }

                                            //Phone number check and set to db
                                            if (mTicket.getCustPhoneNumber() != null) {
                                                trip.setPhone_number(mTicket.getCustPhoneNumber());
                                            } else {
                                                trip.setPhone_number(" ");
                                            }

                                            // A missing source or destination id falls back to the
                                            // onward search's ids.
                                            if (mTicket.getSourceid() != null) {
                                                trip.setSourceId(mTicket.getSourceid());
                                            } else {
                                                trip.setSourceId(onwardSearchData.getSourceId());
                                            }

                                            if (mTicket.getDestinationid() != null) {
                                                trip.setDestinationId(mTicket.getDestinationid());
                                            } else {
                                                trip.setDestinationId(onwardSearchData.getDestinationId());
                                            }
                                            // isLoggedIn "0" marks the row as a guest's.
                                            trip.setIsLoggedIn("0");

                                            if (mTicket.getReporting_Time() != null)
                                                trip.setReportingTime(mTicket.getReporting_Time());
                                            else
                                                trip.setReportingTime("");

                                            if (mTicket.getReportingTimeTwfFormat() != null)
                                                trip.setReportingTimeTwfFormat(mTicket.getReportingTimeTwfFormat());
                                            else
                                                trip.setReportingTimeTwfFormat(" ");

                                            trip.setDiscountAmt(mTicket.getDiscount());
                                            trip.setAbhicash(mTicket.getAbhicash());
                                            trip.setServiceTaxAmount(mTicket.getServiceTaxAmt());
                                            trip.setInsuranceAmt(mTicket.getInsuranceAmt());
                                            trip.setHistory_id(mTicket.getHistory_id());

                                            if (mTicket.getService_Number() != null) {
                                                trip.setServiceNumber(mTicket.getService_Number());
                                            }
                                            if (mTicket.getBoardingDateTime() != null) {
                                                trip.setBoardingDateTime(mTicket.getBoardingDateTime());
                                            }
                                            if (mTicket.getDroppingDateTime() != null) {
                                                trip.setDroppingDateTime(mTicket.getDroppingDateTime());
                                            }
                                            if (mTicket.getServiceCharge() != null) {
                                                trip.setServiceCharge(mTicket.getServiceCharge());
                                            }
                                            if (mTicket.getServiceFee() != null) {
                                                trip.setServiceFee(mTicket.getServiceFee());
                                            }
                                            if (mTicket.getLevyFee() != null) {
                                                trip.setLevyFee(mTicket.getLevyFee());
                                            }
                                            if (mTicket.getTollFee() != null) {
                                                trip.setTollFee(mTicket.getTollFee());
                                            }
                                            if (mTicket.getBaseFare() != null) {
                                                trip.setBaseFare(mTicket.getBaseFare());
                                            }
                                            if (mTicket.getOperatorDiscount() != null) {
                                                trip.setOperatorDiscount(mTicket.getOperatorDiscount());
                                            }
                                            if (mTicket.getOtherDiscount() != null) {
                                                trip.setOtherDiscount(mTicket.getOtherDiscount());
                                            }
                                            // The dropping place comes from the onward search when
                                            // it has one.
                                            if((onwardSearchData != null)&&(onwardSearchData.getDroppingName() != null)){
                                                trip.setDroppingPlace(onwardSearchData.getDroppingName());
                                            }
                                            if (mTicket.getTripType() != null) {
                                                trip.setTripType(mTicket.getTripType());
                                            }
                                            if (mTicket.getService_Name() != null) {
                                                trip.setServiceName(mTicket.getService_Name());
                                            }

                                            trip.setBookType("1");

                                            if (mTicket.getOverallRating() != null) {
                                                trip.setOverallRating(mTicket.getOverallRating());
                                            }
                                            if (mTicket.getFeedbackUrl() != null) {
                                                trip.setFeedbackUrl(mTicket.getFeedbackUrl());
                                            }
                                            if (mTicket.getEnableEdit() != null) {
                                                trip.setEnableEdit(mTicket.getEnableEdit());
                                            }
                                            if (mTicket.getEnableConfirmationProb() != null) {
                                                trip.setEnableConfirmationProb(mTicket.getEnableConfirmationProb());
                                            }
                                            if (mTicket.getOperator_PNR() != null) {
                                                trip.setOperatorPnr(mTicket.getOperator_PNR());
                                            }
                                            if (mTicket.getVehicleNumber() != null) {
                                                trip.setVehicleNumber(mTicket.getVehicleNumber());
                                            }

                                            //save to db
                                            trip.save();

                                            // Each passenger becomes a new TripPassengers row
                                            // linked by PNR.
                                            if (mTicket.getPassengerdetails() != null && mTicket.getPassengerdetails().size() > 0) {


                                                //for loop passenger details
                                                for (TripPassengers mThisPassenger : mTicket.getPassengerdetails()) {
                                                    TripPassengers mTripPassenger = new TripPassengers();


                                                    if (mThisPassenger.getAge() != null) {
                                                        mTripPassenger.setAge(mThisPassenger.getAge());
                                                    } else {
                                                        mTripPassenger.setAge("");
                                                    }

                                                    if (mThisPassenger.getGenderType() != null) {
                                                        mTripPassenger.setGenderType(mThisPassenger.getGenderType());
                                                    } else {
                                                        mTripPassenger.setGenderType("");
                                                    }

                                                    if (mThisPassenger.getPassengerName() != null) {
                                                        mTripPassenger.setPassengerName(mThisPassenger.getPassengerName());
                                                    } else {
                                                        mTripPassenger.setPassengerName("");
                                                    }

                                                    if (mThisPassenger.getSeatNum() != null) {
                                                        mTripPassenger.setSeatNum(mThisPassenger.getSeatNum());
                                                    } else {
                                                        mTripPassenger.setSeatNum("");
                                                    }

                                                    if (mTicket.getPNR() != null) {
                                                        mTripPassenger.setTicket(mTicket.getPNR());
                                                    } else {
                                                        mTripPassenger.setTicket("");
                                                    }

                                                    // Onward passengers also keep their ID proof and its
                                                    // type name, which the return and partial-failure
                                                    // saves do not copy.
                                                    if (mThisPassenger.getIdProof() != null) {
                                                        mTripPassenger.setIdProof(mThisPassenger.getIdProof());
                                                    } else {
                                                        mTripPassenger.setIdProof("");
                                                    }
                                                    if (mThisPassenger.getIdProofTypeName() != null) {
                                                        mTripPassenger.setIdProofTypeName(mThisPassenger.getIdProofTypeName());
                                                    } else {
                                                        mTripPassenger.setIdProofTypeName("");
                                                    }
                                                    //save to db
                                                    mTripPassenger.save();
                                                }
                                            }
                                            // Fare and payment-source rows are stamped with this
                                            // ticket's PNR and saved.
                                            saveFareInfo(response.getFareDetails(),mTicket.getPNR());
                                            saveFarePaymentSources(response.getFarePaymentSources(),mTicket.getPNR());
                                            if(mTicket.getTtdDharshanSlotInfo() != null){
                                                saveTtdSlotInfo(mTicket.getTtdDharshanSlotInfo(),mTicket.getPNR());
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }


                    // Return ("R") tickets: the last one becomes returnTicket, and the return
                    // PNRs, seats and extraFare are rebuilt from all of them for the return tab.
                    for (int i= 0;i<response.getTicketList().size();i++){
                        if(response.getTicketList().get(i).getTripType().equalsIgnoreCase("R")){

                            GetTicket mTicket =(GetTicket) response.getTicketList().get(i);
                            // returnTicket is what bindTicketDetails() shows on the return tab.
                            returnTicket = (GetTicket) response.getTicketList().get(i);

                            // extraFare and pnrBuilder are reset on each pass and rebuilt from the
                            // whole list, so every pass gives the same result.
                            extraFare=0f;
                            pnrBuilder = new StringBuilder();
                            StringBuilder mSeatDetails=new StringBuilder();

                            try {
                                if (response.getTicketList().size() > 0) {
                                    for (int n = 0; n < response.getTicketList().size(); n++) {
                                        if (((GetTicket) response.getTicketList().get(n)).getTripType().equalsIgnoreCase(getString(R.string.return_ticket))) {
                                            pnrBuilder.append(((GetTicket) response.getTicketList().get(n)).getPNR());
                                            mSeatDetails.append(((GetTicket) response.getTicketList().get(n)).getSelectedSeats());

                                            // A comma follows each return entry unless it is the
                                            // list's last one; a trailing one is removed below.
                                            if (n != response.getTicketList().size() - 1) {
                                                pnrBuilder.append(",");
                                                mSeatDetails.append(",");
                                            }

                                            // The return total adds each return ticket's fare; a
                                            // bad fare throws into the outer catch.
                                            extraFare+=Float.parseFloat(response.getTicketList().get(n).getFare());
                                        }
                                    }
                                    try {
                                        if (pnrBuilder.substring(pnrBuilder.length() - 1).equalsIgnoreCase(",")) {
                                            pnrBuilder.deleteCharAt(pnrBuilder.length() - 1);
                                        }
                                        if (mSeatDetails.substring(mSeatDetails.length() - 1).equalsIgnoreCase(",")) {
                                            mSeatDetails.deleteCharAt(mSeatDetails.length() - 1);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (response.getFares() != null)
                                    if (response.getFares().getFare() != null) {
                                        fareText2 = getString(R.string.rupee_string) + response.getFares().getFare();

                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            returnSeats=mSeatDetails.toString();
                            if((returnSearchData != null)&&(returnSearchData.getDroppingName() != null)){
                                returnDropPoint = returnSearchData.getDroppingName();
                            }else{
                                returnDropPoint = mTicket.getTo();
                            }
                            if (mTicket.getBoarding_At() != null) {
                                returnBoardingPoint = mTicket.getBoarding_At();
                            }

                            // no logged-in user: keep the trip in the local database
                            if (user == null) {
                                ABTrip trip = new ABTrip();

                                //journey date
                                SimpleDateFormat sourceformat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                                try {
                                    calendar.setTime(sourceformat.parse(mTicket.getJourneyDate()));
                                    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                    String mJDate = targetFormat.format(calendar.getTime());
                                    trip.setJourneyDate(mJDate);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    trip.setJourneyDate(mTicket.getJourneyDate());
                                }
                                trip.setType(getResources().getString(R.string.upcoming));


                                if (mTicket.getLandmark() != null)
                                    trip.setLandmark(mTicket.getLandmark());
                                else
                                    trip.setLandmark(" ");
                                if (mTicket.getDroppingLandmark() != null)
                                    trip.setDroppingLandmark(mTicket.getDroppingLandmark());
                                else
                                    trip.setDroppingLandmark(" ");
                                if (mTicket.getAssuredCancelAmount() != null)
                                    trip.setAssuredCancelAmount(mTicket.getAssuredCancelAmount());
                                else
                                    trip.setAssuredCancelAmount("");

                                if (mTicket.getBoarding_At() != null)
                                    trip.setBoardingPlace(mTicket.getBoarding_At());
                                else
                                    trip.setBoardingPlace(" ");
                                //setting departure time
                                if (mTicket.getDeparture_Time() != null)
                                    trip.setBoardingTime(mTicket.getDeparture_Time());
                                else
                                    trip.setBoardingTime(" ");

                                if (mTicket.getDepartureTimeTwfFormat() != null)
                                    trip.setBoardingTimeTwfFormat(mTicket.getDepartureTimeTwfFormat());
                                else
                                    trip.setBoardingTimeTwfFormat(" ");

                                if (mTicket.getLayouttype() != null)
                                    trip.setBusType(appUtils.passThrough(mTicket.getLayouttype()));
                                else
                                    trip.setBusType(" ");

                                if (mTicket.getFrom() != null)
                                    trip.setSource(mTicket.getFrom());
                                else
                                    trip.setSource(" ");

                                if (mTicket.getTo() != null)
                                    trip.setDestination(mTicket.getTo());
                                else
                                    trip.setDestination(" ");

                                if (mTicket.getPassenger1() != null)
                                    trip.setName(mTicket.getPassenger1());
                                else
                                    trip.setName(" ");

                                if (mTicket.getOperator_Name() != null)
                                    trip.setOperatorName(mTicket.getOperator_Name());
                                else
                                    trip.setOperatorName(" ");
                                if (mTicket.getDeparture_Time() != null)
                                    trip.setStartTime(mTicket.getDeparture_Time());
                                else
                                    trip.setStartTime(" ");
                                if (mTicket.getFare() != null) {
                                    trip.setTotalAmount(mTicket.getFare());
                                } else {
                                    trip.setTotalAmount(" ");
                                }

                                //PNR NO check and set to db
                                if (mTicket.getPNR() != null) {
                                    trip.setTicketNo(mTicket.getPNR());
                                } else {
                                    trip.setTicketNo(" ");
                                }

                                //DownloadTicketBus check and set to db
                                if (mTicket.getDownloadTicket() != null) {
                                    trip.setDownloadTicketBus(mTicket.getDownloadTicket());
                                } else {
                                    trip.setDownloadTicketBus(" ");
                                }

                                //DownloadTicketBus check and set to db
                                if (mTicket.getDownloadTicketNew() != null) {
                                    trip.setDownloadTicketBus(mTicket.getDownloadTicketNew());
                                }

                                //ShareWhatsAppText check and set to db
                                if (mTicket.getShareWhatsappText() != null) {
                                    trip.setShareWhatsappText(mTicket.getShareWhatsappText());
                                } else {
                                    trip.setShareWhatsappText(" ");
                                }

                                //SelectedSeats check and set to db
                                if (mTicket.getSelectedSeats() != null) {
                                    trip.setSelectedSeats(mTicket.getSelectedSeats());
                                } else {
                                    trip.setSelectedSeats(" ");
                                }

                                //Phone number check and set to db
                                if (mTicket.getCustPhoneNumber() != null) {
                                    trip.setPhone_number(mTicket.getCustPhoneNumber());
                                } else {
                                    trip.setPhone_number(" ");
                                }

                                if (mTicket.getSourceid() != null) {
                                    trip.setSourceId(mTicket.getSourceid());
                                } else {
                                    trip.setSourceId(onwardSearchData.getSourceId());
                                }

                                if (mTicket.getDestinationid() != null) {
                                    trip.setDestinationId(mTicket.getDestinationid());
                                } else {
                                    trip.setDestinationId(onwardSearchData.getDestinationId());
                                }

                                trip.setIsLoggedIn("0");

                                if (mTicket.getReporting_Time() != null)
                                    trip.setReportingTime(mTicket.getReporting_Time());
                                else
                                    trip.setReportingTime("");
                                if (mTicket.getReportingTimeTwfFormat() != null)
                                    trip.setReportingTimeTwfFormat(mTicket.getReportingTimeTwfFormat());
                                else
                                    trip.setReportingTimeTwfFormat(" ");
                                trip.setDiscountAmt(mTicket.getDiscount());
                                trip.setAbhicash(mTicket.getAbhicash());
                                trip.setServiceTaxAmount(mTicket.getServiceTaxAmt());
                                trip.setInsuranceAmt(mTicket.getInsuranceAmt());
                                trip.setHistory_id(mTicket.getHistory_id());
                                if (mTicket.getService_Number() != null) {
                                    trip.setServiceNumber(mTicket.getService_Number());
                                }
                                if (mTicket.getBoardingDateTime() != null) {
                                    trip.setBoardingDateTime(mTicket.getBoardingDateTime());
                                }
                                if (mTicket.getDroppingDateTime() != null) {
                                    trip.setDroppingDateTime(mTicket.getDroppingDateTime());
                                }
                                if (mTicket.getServiceCharge() != null) {
                                    trip.setServiceCharge(mTicket.getServiceCharge());
                                }
                                if (mTicket.getServiceFee() != null) {
                                    trip.setServiceFee(mTicket.getServiceFee());
                                }
                                if (mTicket.getLevyFee() != null) {
                                    trip.setLevyFee(mTicket.getLevyFee());
                                }
                                if (mTicket.getTollFee() != null) {
                                    trip.setTollFee(mTicket.getTollFee());
                                }
                                if (mTicket.getBaseFare() != null) {
                                    trip.setBaseFare(mTicket.getBaseFare());
                                }
                                if (mTicket.getOperatorDiscount() != null) {
                                    trip.setOperatorDiscount(mTicket.getOperatorDiscount());
                                }
                                if (mTicket.getOtherDiscount() != null) {
                                    trip.setOtherDiscount(mTicket.getOtherDiscount());
                                }
                                if((returnSearchData != null)&&(returnSearchData.getDroppingName() != null)){
                                    trip.setDroppingPlace(returnSearchData.getDroppingName());
                                }

                                if (mTicket.getTripType() != null) {
                                    trip.setTripType(mTicket.getTripType());
                                }
                                if (mTicket.getService_Name() != null) {
                                    trip.setServiceName(mTicket.getService_Name());
                                }

                                trip.setBookType("1");
                                if (mTicket.getOverallRating() != null) {
                                    trip.setOverallRating(mTicket.getOverallRating());
                                }
                                if (mTicket.getFeedbackUrl() != null) {
                                    trip.setFeedbackUrl(mTicket.getFeedbackUrl());
                                }
                                if (mTicket.getEnableEdit() != null) {
                                    trip.setEnableEdit(mTicket.getEnableEdit());
                                }
                                if (mTicket.getEnableConfirmationProb() != null) {
                                    trip.setEnableConfirmationProb(mTicket.getEnableConfirmationProb());
                                }
                                if (mTicket.getOperator_PNR() != null) {
                                    trip.setOperatorPnr(mTicket.getOperator_PNR());
                                }
                                if (mTicket.getVehicleNumber() != null) {
                                    trip.setVehicleNumber(mTicket.getVehicleNumber());
                                }

                                //save to db
                                trip.save();

                                if (mTicket.getPassengerdetails() != null && mTicket.getPassengerdetails().size() > 0) {

                                    //for loop passenger details
                                    for (TripPassengers mThisPassenger : mTicket.getPassengerdetails()) {
                                        TripPassengers mTripPassenger = new TripPassengers();

                                        if (mThisPassenger.getAge() != null) {
                                            mTripPassenger.setAge(mThisPassenger.getAge());
                                        } else {
                                            mTripPassenger.setAge("");
                                        }

                                        if (mThisPassenger.getGenderType() != null) {
                                            mTripPassenger.setGenderType(mThisPassenger.getGenderType());
                                        } else {
                                            mTripPassenger.setGenderType("");
                                        }

                                        if (mThisPassenger.getPassengerName() != null) {
                                            mTripPassenger.setPassengerName(mThisPassenger.getPassengerName());
                                        } else {
                                            mTripPassenger.setPassengerName("");
                                        }

                                        if (mThisPassenger.getSeatNum() != null) {
                                            mTripPassenger.setSeatNum(mThisPassenger.getSeatNum());
                                        } else {
                                            mTripPassenger.setSeatNum("");
                                        }

                                        if (mTicket.getPNR() != null) {
                                            mTripPassenger.setTicket(mTicket.getPNR());
                                        } else {
                                            mTripPassenger.setTicket("");
                                        }
                                        //save to db
                                        mTripPassenger.save();
                                    }
                                }
                                saveFareInfo(response.getFareDetails(),mTicket.getPNR());
                                saveFarePaymentSources(response.getFarePaymentSources(),mTicket.getPNR());
                                if(mTicket.getTtdDharshanSlotInfo() != null){
                                    saveTtdSlotInfo(mTicket.getTtdDharshanSlotInfo(),mTicket.getPNR());
                                }
                            }

                        }

                    }
                    LoadDetails loadDetails = new LoadDetails();
                    loadDetails.setSyncDate(appUtils.getCurrentDayTimeLabel());
                    loadDetails.setSyncStatus(false);
                    appUtils.setAbhicashLoadDetails(loadDetails);
                    appUtils.setTripsLoadDetails(loadDetails);

                    trackProductDetails();
                    trackPurchaseCompleted();
                    trackReturnPurchase();
                    sendConfirmationEvent("charged", "");
                    logBranchPurchaseEvent(); // after the event above, which fills analyticsParams it reads
                    logPurchaseEvent();

                    appUtils.recordSilently("Total Trips", 1);

                    trackOnwardConfirmation();
                    trackReturnConfirm();
                    trackPurchase();
                    trackBranchPurchase();

                    if( returnTicket != null) {
                        showFailureView();
                    }
                }
            }else if(response.getStatus().equalsIgnoreCase("Fail-O")){
                ticketResponse3 = response;
                populateTicketDetails(response);
                trackReturnConfirm();
                trackProductDetails();
                trackReturnPurchase();
                trackPurchase();
                sendConfirmationEvent("charged", "Onward Fail Return Success");
                trackBranchPurchase();

                appUtils.recordSilently("Total Trips", 1);

                LoadDetails loadDetails = new LoadDetails();
                loadDetails.setSyncDate(appUtils.getCurrentDayTimeLabel());
                loadDetails.setSyncStatus(false);
                appUtils.setAbhicashLoadDetails(loadDetails);
                appUtils.setTripsLoadDetails(loadDetails);

            }
            else if(response.getStatus().equalsIgnoreCase("Fail-R")){
                ticketResponse3=response;
                showTicketResponse(response);
                if (bookReturnView != null) {
                    bookReturnView.setText("Book Return");
                }
                logBranchPurchaseEvent();
                logPurchaseEvent();
                trackOnwardConfirmation();
                trackPurchaseCompleted();
                sendConfirmationEvent("charged", "Retrun Fail Onward Success");
                trackPurchase();

                appUtils.recordSilently("Total Trips", 1);

                LoadDetails loadDetails = new LoadDetails();
                loadDetails.setSyncDate(appUtils.getCurrentDayTimeLabel());
                loadDetails.setSyncStatus(false);
                appUtils.setAbhicashLoadDetails(loadDetails);
                appUtils.setTripsLoadDetails(loadDetails);

            } else {
                showPaymentError("Bus Confirmation Error", bookingId2);
                sendConfirmationEvent("booking_failure", bookingId2);
            }

        } else {
            showPaymentError("Bus Confirmation Error", bookingId2);
            sendConfirmationEvent("booking_failure", bookingId2);
        }
        dismissLoader();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == slideAnimation) {
            expandedDetailsLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        trackBookReturnClick();
        // bookAgainInProgress is reset before leaving, so it does not carry over if this instance is
        // reused.
        bookAgainInProgress=false;
        dismissLoader();
        Intent intent = new Intent(this, ABMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("clearStations", 0);
        startActivity(intent);
        finish();
    }

	private ABCustomTextView travelNameText;

	private ABCustomTextView seatsText;



	private ABCustomTextView onwardLabel, returnText;

	CardView chatWithUsCard;

	private RelativeLayout dottedRelativeLayout;

	private LinearLayout sourceDestinationLayout;

	private LinearLayout checkingBookingStatusLayout;


	private boolean complementaryInsurance, shouldSaveCard;

	private String cardType, cardMake, failureMessage1, failureMessage2;

	private String onwardBusType;

	private CardView ttdLayout, viewStatusCard, failurePrimeLayout;


	private ImageView topAndBottomImage, whatsAppIcon, topAndBottomFailureImage;

	private boolean fastFilmSelected, handled;

	private RelativeLayout failRedOrderLayout;



	private boolean ratingDone, processed;

	private String onwardSingleLady, returnSingleLady;

	private ABSeatListResponse onwardSeatListResponse;


	private Double fastFilmAmount;



	private LinearLayout OnwardReturnLayout;

	private LinearLayout ticketDetailLayout;

	private LinearLayout detailsContainer, detailsContainerFailure;


	private ABCustomTextView oopsTitleText;

	private ABCustomTextView sourcetextview, destinationTextView, topDateTextView, topDateDroppingTextView, boardingPntTextView, operatorTextView, orderIdTextView, userEmailIdTextView, userPhoneNoTextView, whatsAppTextView, sentMsgTextView, shareUserEmail, shareUserMobileNo, ratingErrorText;

	private LinearLayout rateLayout, shareDetailsLayout, shareHeaderLayout;

	private ABCustomTextView serviceNoTextView, sourceTextFailure, destinationTextViewFailure, operatorTextViewFailure, buspartneridtextViewFailure, droppingPointTextViewFailure, totalfareFailure, bookingIdTextViewFailure, journeyDateTextViewFailure;

	private ABCustomTextView chatMessage1TextView, chatMessage2TextView;

	private ABCustomTextView failureContactTextView, buspartneridtextView, buspartneridtextViewTitle, failureprimeTextView, bookingIdTextView, shareButton;

	private ABCustomTextView sourceDestinationText;

	private TextView darshanDateTextView, ttdSlotTextView, childMsgTextView, totalfare;

	private CardView searchButton;

	private ABCustomTextView oopsTitleFailRedOrderText, busTypeTextView, mainButtonTextView;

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

		// The ticket and failure panels are filled through these names too: the same views as above.
		contentLayout = findViewById(R.id.ticketDetailLayoutChanged);
		progressLayout = findViewById(R.id.layoutConfirmationsuccessChanged);
		routeSourceView = findViewById(R.id.sourcetextview);
		destinationText3 = findViewById(R.id.destinationTextView);
		startLabelView = findViewById(R.id.userEmailIdTextView);
		endLabelView = findViewById(R.id.userPhoneNoTextView);
		bookingIdText = findViewById(R.id.bookingIdTextView);
		fromText = findViewById(R.id.seatsTextView);
		busPartnerIdText = findViewById(R.id.buspartneridtextView);
		fareText = findViewById(R.id.totalfare);
		serviceNoText = findViewById(R.id.serviceNoTextView);
		boardingPointText = findViewById(R.id.boardingPntTextView);
		operatorText = findViewById(R.id.operatorTextView);
		busTypeText = findViewById(R.id.busType1TextView);
		darshanCard = findViewById(R.id.ttdLayout);
		darshanDateText = findViewById(R.id.darshanDateTextView);
		laddusView = findViewById(R.id.ttdSlotTextView);
		childMsgText = findViewById(R.id.childMsgTextView);
		boardingDateText = findViewById(R.id.topDateTextView);
		droppingDateText = findViewById(R.id.topDateDroppingTextView);
		orderIdText = findViewById(R.id.orderIdTextView);
		errorText = findViewById(R.id.oopsTitleTextView);
		contentLayout3 = findViewById(R.id.failRedOrderLayout);
		agentText = findViewById(R.id.travelNameTextView);
		checkIcon = findViewById(R.id.whatsappImageView);
		offerLabel = findViewById(R.id.whatsAppTextView);
		expandedDetailsLayout = findViewById(R.id.expandedDetailsLayout);
		// the failure panel, which the collapse's end hides with the details (onAnimationEnd)
		footerLayout = findViewById(R.id.expandedDetailsLayoutFailure);
		expandArrowImage = findViewById(R.id.downArrowShare);
		sentMessageText = findViewById(R.id.sentMsgTextView);
		emailText = findViewById(R.id.shareUserEmail);
		numberText = findViewById(R.id.shareUserMobileNo);
		emailSection = findViewById(R.id.shareDetailsLayout);
		numberSection = findViewById(R.id.sentDetailsLayout);
		bookingIdFailureText = findViewById(R.id.bookingIdTextViewFailure);
		busPartnerIdFailureText = findViewById(R.id.buspartneridtextViewFailure);
		destinationText = findViewById(R.id.destinationTextViewFailure);
		sourceNameText = findViewById(R.id.sourcetextviewFailure);
		operatorNameText = findViewById(R.id.operatorTextViewFailure);
		boardingTimeText = findViewById(R.id.journeyDateTextViewFailure);
		droppingPointText = findViewById(R.id.droppingPointTextViewFailure);
		failurePrimeText = findViewById(R.id.failureprimeTextView);
		busPartnerIdTitleText = findViewById(R.id.buspartneridtextViewTitle);
		errorHelpMessage1Text = findViewById(R.id.chatMessage1TextView);
		errorHelpMessage2Text = findViewById(R.id.chatMessage2TextView);
		cardView = findViewById(R.id.chatWithUsCardView);
		errorHelpConfigs = appUtils.getErrorHelpConfig();
		ttdLayout.setVisibility(View.GONE);

		try {
			getPaymentErrorMessages = (ArrayList<ABPaymentErrorMessage>) SugarRecord.listAll(ABPaymentErrorMessage.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		applyTicketFlags();

		homeLayout.setOnClickListener(v -> onBackClicked(v));
		viewStatusCard.setOnClickListener(v -> onViewTripsClicked(v));
		checkingBookingStatusLayout.setOnClickListener(v -> onRetryClicked(v));
		backToHomeText.setOnClickListener(v -> onBookAgainClicked(v));

		searchButton.setOnClickListener(v -> onRouteLandingClicked(v));

		shareHeaderLayout.setOnClickListener(v -> onToggleDetailsClicked(v));
		shareButton.setOnClickListener(v -> sendTicketDetails());
		whatsAppIcon.setOnClickListener(v -> toggleCheckIcon());
		bookReturnLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    isReturnJourney = true;
				trackBookReturnClick();
				sendConfirmationEvent("booking_success_book_return", "");
				if(!bookAgainInProgress) {
                    showProgressDialog();
                    bookAgainInProgress = true;
                    navigateToSearch(2);
                }
			}
		});
		chatWithUsCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (errorHelpDeepLink!=null && !errorHelpDeepLink.equalsIgnoreCase("")) {
					Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
					intent.putExtra("urlWebLink", errorHelpDeepLink);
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
				intent.setData(Uri.parse(bannerLink.replace(" ", "%20")));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ABConfirmationFragment.this.finish();
			}
		});

		downloadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ContextCompat.checkSelfPermission(ABConfirmationFragment.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						requestPermissions(storagePermissions, 112);
					} else {
						downloadTicket(downloadUrl);
					}
				} else {
					downloadTicket(downloadUrl);
				}
			}
		});
		topAndBottomFailureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		onwardLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceDestinationImage.setImageResource(2131232277);
				returnText.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.sourceOrDestiname));
				returnText.setBackgroundResource(R.drawable.rounded_white_drawable);
				onwardLabel.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.white));
				onwardLabel.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color);
				populateOnwardTicketDetails();
			}
		});
		returnText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceDestinationImage.setImageResource(2131232278);
				onwardLabel.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.sourceOrDestiname));
				onwardLabel.setBackgroundResource(R.drawable.rounded_white_drawable_left);
				returnText.setTextColor(ContextCompat.getColor(ABConfirmationFragment.this, R.color.white));
				returnText.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color);
				bindTicketDetails();
			}
		});

		extras = getIntent().getBundleExtra("failure_order");
		loadUser();
		if (getIntent().getSerializableExtra("blockOffers") != null) {
			discountTags = (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
		}
		directCharged = getIntent().getBooleanExtra("fromQuickBooking", false);
		indirectCharged = getIntent().getBooleanExtra("fromResumeBooking", false);
		isFirstPurchase = getIntent().getBooleanExtra("isFirstPurchase", false);
		try {
			Bundle ticketBundle = getIntent().getBundleExtra("abPaymentTicketDetails");
			if (ticketBundle != null) {
				ticketResponse2 = ticketBundle.containsKey("getTicketResponse") ?
						(GetTicketResponse) ticketBundle.getSerializable("getTicketResponse") : null;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		if (extras != null) {
			if (appUtils.getUser() != null & extras.getBoolean("isPrimeSwitch")) {
				if (appUtils.getInauguralOffer() != null) {
					String result = appUtils.getInauguralOffer().split("-")[0];
					primeCouponCode = result;
				}
			}
			topUpiOption = extras.getBoolean("isTopUPIOption", false);
			upiAppName = extras.getString("upiAppName", null);
			manualUpiEntered = extras.getBoolean("isEnteredManualUPI", false);
			upiUserName = extras.getString("upiUserName", null);
			upiId = extras.getString("upiId", null);
			if (manualUpiEntered) {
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
			fastFilmAmount = extras.getDouble("fastFilmAmount");
			failureCaseId = extras.getString("failure_case_id");
			if (extras.getString("operator_discount") != null && !extras.getString("operator_discount").equalsIgnoreCase("")) {
				operatorDiscount = Float.parseFloat(extras.getString("operator_discount"));
			}
			if (extras.getString("returnOperator_discount") != null && !extras.getString("returnOperator_discount").equalsIgnoreCase("")) {
				otherDiscount = Float.parseFloat(extras.getString("returnOperator_discount"));
			}
			if (failureCaseId == null) {
				appUtils.recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE");

				if (ticketResponse2 != null) {
					if (ticketResponse2.getStatus().equals("Success")) {
						onSuccess4(ticketResponse2);
					} else {
						submitTicketRequest();
					}
				} else {
					submitTicketRequest();
				}
			} else {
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
					failureMessage2 = getString(R.string.payment_error);
				}
				AppPreferences.getInstance().getLoginSheetState().booleanValue();
				showFailedOrder(failureCaseId, failureMessage1, failureMessage2);
			}
		} else {
			Bundle paymentInfo = getIntent().getBundleExtra("paymentInfo");
			extras = paymentInfo;
			if (paymentInfo != null) {
				paidAmount = extras.getString("paidAmount");
				topUpiOption = extras.getBoolean("isTopUPIOption", false);
				upiAppName = extras.getString("upiAppName", null);
				manualUpiEntered = extras.getBoolean("isEnteredManualUPI", false);
				upiUserName = extras.getString("upiUserName", null);
				upiId = extras.getString("upiId", null);
				if (manualUpiEntered) {
					submitUpiDetails(upiId, upiUserName);
				}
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


				if (price != null && !TextUtils.isEmpty(price)) {
					if (paymentRequest != null && paymentRequest.getPaymentMode() != null && paymentRequest.getPaymentMode().equalsIgnoreCase("11")) {
						price = String.valueOf((Float.parseFloat(price) / 100));
					}
				}
			}
			bookAgainLayout.setOnClickListener(v -> onBookAgainClicked(v));
			ratingDone = false;
			ratingErrorText.setVisibility(View.GONE);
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
					if (ratingBar.getRating() != 0.0f) {
						ABRequest request = new ABRequest();
						if (getUser(ABConfirmationFragment.this) != null) {
							if (getUser(ABConfirmationFragment.this).getKey() != null) {
								request.setKey(getUser(ABConfirmationFragment.this).getKey());
							}
							if (passengers.get(0) != null && passengers.get(0).getMobilenumber() != null) {
								request.setMobile((passengers.get(0).getMobilenumber()));
							}
							if (passengers.get(0) != null && passengers.get(0).getEmail() != null) {
								request.setEmail((passengers.get(0).getEmail()));
							}
						} else {
							request.setKey("");
							if (passengers.get(0) != null && passengers.get(0).getMobilenumber() != null) {
								request.setMobile((passengers.get(0).getMobilenumber()));
							}
							if (passengers.get(0) != null && passengers.get(0).getEmail() != null) {
								request.setEmail((passengers.get(0).getEmail()));
							}
						}
						if (bookingIdsBuilder != null) {
							request.setTicket_no((bookingIdsBuilder).toString());
						} else if (pnrBuilder != null) {
							request.setTicket_no((pnrBuilder).toString());
						}
						String ratingString = String.valueOf(ratingBar.getRating());
						request.setRating(ratingString);
						if (request.getRating() != null) {
							ratingErrorText.setVisibility(View.GONE);
							sendConfirmationEvent("app_rating", "");
							showProgressDialog();
							ABApiClient.getInstance().submitTransactionRating(request, ABConfirmationFragment.this);
						}
					} else {
						ratingErrorText.setVisibility(View.VISIBLE);
						ratingErrorText.setText(getString(R.string.rateapp_validation));
					}
				}
			});
			loadingLayout.setVisibility(View.VISIBLE);
			appUtils.recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL ONCREATE");
			if (ticketResponse2 != null) {
				if (ticketResponse2.getStatus() != null && ticketResponse2.getStatus().equals("Success")) {
					onSuccess4(ticketResponse2);
				} else {
					submitTicketRequest();
				}
			} else {
				submitTicketRequest();
			}
		}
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

		appUtils.setPreference("cred_" + loginUserKey, null);

	}

    private boolean needsRefresh;

    private ABCustomTextView statusTextView;

    int requestCode;

    private View headerView;

    private View footerView;

    private LinearLayout detailsLayout;

    private LinearLayout actionsLayout;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case 112: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadTicket(downloadUrl);
                } else {
                    return;
                }

                return;
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ResumeBookingHelper.resetResumeBooking(this);

        if (isEmailVerified) {

            Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onError(String message) {
        dismissProgressDialog();
        showPaymentError("Network", getString(R.string.no_internet_connection));
    }

    @Override
    public void onFailure45(String message) {

        dismissProgressDialog();

        if (isShareRequested) {
            isShareRequested = false;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        } else if (!isFinishing()) {

            messageDialog = new AlertDialog.Builder(this).create();

            messageDialog.setMessage(appUtils.getRobotoRegularSpan(getString(R.string.rating_msg)));

            messageDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                    Intent intent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });

            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();


        }

    }

    /*
     * Downloads the ticket into the public Downloads folder and shows notifications
     * for its progress; tapping the notification opens the ticket in a pdf viewer.
     * */
    private class TicketDownloadTask extends AsyncTask<String, Void, Void> {

        private static final int notificationID = 101;


        public TicketDownloadTask(Context context) {
            ABConfirmationFragment.setAppContext(ABConfirmationFragment.this, context);

            ABConfirmationFragment.setNotificationManager(ABConfirmationFragment.this,
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

                NotificationChannel mChannel = new NotificationChannel(String.valueOf(notificationID), "AbhiBus Ticket Download", NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription("Download Ticket");
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(alarmSound, audioAttributes);
                ABConfirmationFragment.getNotificationManager(ABConfirmationFragment.this).createNotificationChannel(mChannel);
            }
        }

        private void showNotification(String title, String status) {

            ABConfirmationFragment.setNotificationBuilder(ABConfirmationFragment.this,
                    new NotificationCompat.Builder(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), String.valueOf(notificationID)));

            ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this)
                    .setContentTitle(title)
                    .setContentText(status)
                    .setPriority(NotificationManager.IMPORTANCE_HIGH);

            ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).setSmallIcon(R.drawable.ic_stat_notification);

            if (ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this) != null) {
                String fileName = "Abhibus_ticket.pdf";

                GetTicketResponse ticketResponse = ABConfirmationFragment.getTicketResponse(ABConfirmationFragment.this);
                if (ticketResponse != null &&
                        ticketResponse.getTicketList() != null &&
                        ticketResponse.getTicketList().size() > 0 && ticketResponse.getTicketList().get(0).getPNR() != null) {
                    fileName = "Abhibus_" + ticketResponse.getTicketList().get(0).getPNR() + ".pdf";
                }
                File ticketStoredFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName);
                Context appContext = ABConfirmationFragment.getAppContext(ABConfirmationFragment.this);
                Uri downloadedFileUri = FileProvider.getUriForFile(appContext, appContext.getApplicationContext().getPackageName() + ".provider", ticketStoredFile);

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setDataAndType(downloadedFileUri, "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PendingIntent pIntent = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).setContentIntent(pIntent);
            }

            ABConfirmationFragment.getNotificationManager(ABConfirmationFragment.this)
                    .notify(1, ABConfirmationFragment.getNotificationBuilder(ABConfirmationFragment.this).build());
        }


        @Override
        protected Void doInBackground(String... params) {

            String fileUrlString = params[0];
            String fileName = params[1];

            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            ABConfirmationFragment.setTicketFile(ABConfirmationFragment.this, new File(path, fileName));


            try {
                if (ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).exists()) {
                    ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).delete();
                }

                ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // The download below still runs; it sets the failure flag too when it fails, and
                // onPostExecute reports success whenever this flag is unset.
                ABConfirmationFragment.setDownloadFailed(ABConfirmationFragment.this, true);
            }

            User user = null;
            String userToken = null;
            AppPreferences prefs = ABConfirmationFragment.getAppPreferences(ABConfirmationFragment.this);
            if (prefs != null) {
                user = prefs.getUser();
                if (user != null && user.getKey() != null) {
                    userToken = user.getKey();
                }
            }

            if (!FileDownloaderUtil.downloadFile2(fileUrlString, ABConfirmationFragment.getTicketFile(ABConfirmationFragment.this), userToken)) {
                ABConfirmationFragment.setDownloadFailed(ABConfirmationFragment.this, true);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (ABConfirmationFragment.isDownloadFailed(ABConfirmationFragment.this)) {
                showNotification("Ticket Download Fail!", "");
                Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Failed", Toast.LENGTH_LONG).show();
            } else {
                showNotification("Ticket download is complete!", "");
                Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Completed. Please check in notification bar", Toast.LENGTH_LONG).show();
            }
        }


        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ABConfirmationFragment.setDownloadFailed(ABConfirmationFragment.this, false);

            Toast.makeText(ABConfirmationFragment.getAppContext(ABConfirmationFragment.this), "Download Started", Toast.LENGTH_SHORT).show();
            showNotification("Ticket download is in progress", "");
        }
    }
}
