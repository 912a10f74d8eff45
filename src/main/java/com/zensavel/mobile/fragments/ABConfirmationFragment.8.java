package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.EnableInAppReview;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Screen that shows the result of a booking: a failure view with retry or book-again actions, or
 * the share and rating flow after a ticket loads. It uses activity calls such as getIntent(),
 * finish() and isFinishing(), and receives ticket, login and UPI-save results through the
 * ABApiClient callbacks it implements.
 */
public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener {

    private AlertDialog alertDialog;

    private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;
    private ArrayList<ABPassengerInfo> passengers;
    private GetTicketResponse ticketResponse3;
    private ABSearchData onwardSearchData;
    private ABSearchBundle searchBundle;

    private AppPreferences appUtils;
    private LinearLayout progressLayout;
    private LinearLayout contentLayout;

    private LinearLayout errorLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout contentLayout3;
    private LinearLayout checkStatusButtonLayout;
    private LinearLayout contentFailRedOrderLayout;

    private RelativeLayout commonErrorLayout;
    private ABCustomTextView errorText;
    private ABCustomTextView checkStatusButtonText;
    private ABCustomTextView backToHomeText;
    private ImageView errorImage;
    private ImageView confirmOfferImage;
    private ABCustomTextView primeFailureTitleText;
    private LinearLayout footerLayout;
    private LinearLayout sentDetailsLayout;
    private LinearLayout emailSection;
    private LinearLayout numberSection;
    private ABCustomTextView sentMessageText;
    private View contentView;
    private View contentView2;
    private ABCustomTextView emailText;
    private ABCustomTextView numberText;
    private ABCustomTextView orderIdText;
    private File ticketFile;
    private boolean bookAgainInProgress;
    private LinearLayout bookAgainLayout;
    private ImageView busIcon;
    private ImageView failIcon;
    private HashMap<String, Object> analyticsParams;
    private String bookingUrl;
    private String paidAmount;
    private Button retryButton;
    private EditText emailInput;
    private EditText inputField;
    private boolean isShareRequested;
    private User user;
    private final int retryRequestCode;
    private ABCustomTextView errorTitle;
    private RelativeLayout primeFailureLayout;
    private String bannerLink;
    private RatingBar ratingBar;
    private HorizontalScrollView aboutImagesScroll;
    private boolean netBankingSelected;
    private Bundle extras;
    private String upiId;
    private boolean generalInsurance;
    private Boolean directCharged;
    private Boolean indirectCharged;
    private ABPaymentResponse paymentResponse;
    private Float onwardFare;
    private boolean downloadFailed;
    private CardView darshanCard;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private Calendar calendar;
    private String bookingId;
    private String downloadUrl;
    private LinearLayout expandedDetailsLayout;
    private ABCustomTextView sourceCustomText;
    private ABCustomTextView destinationCustomText;
    private ABCustomTextView boardingDateTimeText;
    private ABCustomTextView droppingLandmarkText;
    private ABCustomTextView agentText;
    private ABCustomTextView statusText;

    /**
     * Static accessors that take the instance, so anonymous listeners and other classes can read
     * private state; this one is checked before a book-again request starts.
     */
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
     * Turns a "yyyy-MM-dd HH:mm" string into "<EEE, dd MMM yyyy> at <HH:mm>", formatting the same
     * input twice with appUtils.formatDate. A null input gives "", so callers can pass the result
     * straight to setText.
     */
    private String formatTravelDateTime(String raw) {
        if (raw != null)
            return appUtils.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", raw) + " at " + appUtils.formatDate("yyyy-MM-dd HH:mm", "HH:mm", raw);
        return "";
    }

    /**
     * Same input pattern, rendered in one pass as "dd MMM yyyy(EEE), HH:mm". A null input gives
     * "".
     */
    private String formatDetailedDateTime(String raw) {
        if (raw != null)
            return appUtils.formatDate("yyyy-MM-dd HH:mm", "dd MMM yyyy(EEE), HH:mm", raw);
        return "";
    }

    /**
     * Puts the time first, as "<HH:mm>, <dd MMM, EEE>". A null input gives "".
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
     * Switches to the error view for a failed ticket call. errorCode must be non-null because
     * equalsIgnoreCase is called on it. "Network" keeps the Retry button so the ticket call can be
     * repeated; any other code hides Retry, tracks the fail screen and offers Continue Booking
     * instead.
     */
    private void showPaymentError(String errorCode, String message) {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        commonErrorLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        if (errorCode.equalsIgnoreCase("Network")) {
            primeFailureTitleText.setText(message);
            retryButton.setText("Retry");
            retryButton.setTag("Retry");
            bookAgainLayout.setVisibility(View.GONE);

        } else {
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

        // A result of 0 means no icon is mapped for this code, so errorImage keeps whatever
        // visibility it already had.
        int iconRes = appUtils.getErrorIconRes(errorCode);
        if (iconRes != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(iconRes).into(errorImage);
        }


        // Listeners are replaced on every call, so repeated errors never stack handlers.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrefs(ABConfirmationFragment.this).recordTimeEvent("CONFIRMATION", "CONFIRMATION TICKET CALL RETRY");
                retryTicketCall(ABConfirmationFragment.this);
            }
        });
        bookAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Category", "Fail Transaction");
                eventMap.put("Action", "Fail-Transaction-Book Again");
                eventMap.put("Label", "Users clicked Book Again button if transaction fails");
                getPrefs(ABConfirmationFragment.this).trackEvent2("Book Again", eventMap);

                // Only one book-again request may run at a time; a second tap while one is pending
                // only logs the event.
                if (!getBookAgainInProgress(ABConfirmationFragment.this)) {
                    showProgressDialog();
                    setNavigatingBack(ABConfirmationFragment.this, true);
                    startBookAgain(ABConfirmationFragment.this, 1);
                }

            }
        });
    }

    /**
     * Error view for an order that failed after payment. operatorMessage must be non-null. Only
     * the text before the first "\n\nRequest" is shown, and it is split on blank lines into one
     * row per paragraph. For example, "A\n\nB\n\nRequest X" gives the rows "A" and "B".
     */
    private void showFailedOrder(String errorCode, String message, String operatorMessage) {
        loadingLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        commonErrorLayout.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.GONE);
        appUtils.trackScreenView("Confirmation Screen (Fail)");
        String[] parts = operatorMessage.split("\n\nRequest");
        String displayedContent = parts[0];

        String[] contentItems = displayedContent.split("\n\n");
        // Clears the rows from any earlier call so paragraphs are not added twice.
        contentFailRedOrderLayout.removeAllViews();

        // paidAmount is only overwritten when the intent carries a paymentInfo bundle. Without
        // one, the earlier value is kept, and if that is null any "$$" placeholder stays in the
        // text as written.
        Bundle paymentInfo = getIntent().getBundleExtra("paymentInfo");
        if (paymentInfo != null) {
            paidAmount = paymentInfo.getString("paidAmount");
        }

        if (contentItems != null && contentItems.length > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (String item : contentItems) {
                View itemView = inflater.inflate(R.layout.include_info_red_order_fail, contentFailRedOrderLayout, false);
                ABCustomTextView itemTextView = (ABCustomTextView) itemView.findViewById(R.id.itemTextView);
                itemTextView.setTypeface(appUtils.getRegularFont());
                if (item != null) {
                    if (paidAmount != null)
                        item = item.replace("$$", paidAmount);
                }
                itemTextView.setText(item != null ? item : "");
                contentFailRedOrderLayout.addView(itemView);
            }
        }

        int iconRes = 0;
        primeFailureTitleText.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.VISIBLE);

        // The code is logged with a leading space.
        appUtils.recordTimeEvent("failure_case_id", " " + errorCode);

        // Only 1122 and 1123 set an icon and a title. For any other code, iconRes stays 0 and the
        // error image is left untouched.
        if (errorCode.equals("1122")) {

            applyErrorHelp(errorHelpConfigs, errorCode);

            contentLayout3.setVisibility(View.VISIBLE);
            primeFailureLayout.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);

            if (message != null) {
                // The transaction number is shown in orderIdText below, so its label is removed
                // from the title. paymentResponse must be non-null on this path.
                message = message.replace("\nTransaction Number:", "");
                errorTitle.setText(message);
            } else
                errorTitle.setText(getString(R.string.oopsTitleText));

            iconRes = appUtils.getErrorIconRes("Bus Confirmation Error");
            Picasso.get().load(R.drawable.abhicashpartialfailed).into(failIcon);

            orderIdText.setVisibility(View.VISIBLE);
            // Falls back to a single space so the label is still shown when there is no order id.
            String orderId = paymentResponse.getOrder_id() != null ? paymentResponse.getOrder_id() : " ";
            orderIdText.setText("Transaction Number - ");
            orderIdText.append(orderId);
        } else if (errorCode.equals("1123")) {
            applyErrorHelp(errorHelpConfigs, errorCode);

            contentLayout3.setVisibility(View.VISIBLE);
            primeFailureLayout.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            Picasso.get().load(R.drawable.ic_abhicash_failed_icon_red).into(failIcon);
            // The order id row is only shown for 1122.
            orderIdText.setVisibility(View.GONE);
            if (message != null) {
                errorTitle.setText(message);
            } else
                errorTitle.setText(getString(R.string.oopsTitleText1));
            iconRes = appUtils.getErrorIconRes("Bus Transaction error");
        }

        if (onwardSearchData != null) {
            if (onwardSearchData.getSourceName() != null)
                sourceCustomText.setText(onwardSearchData.getSourceName());
            if (onwardSearchData.getDestinationName() != null)
                destinationCustomText.setText(onwardSearchData.getDestinationName());
            if (searchBundle != null) {
                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null)
                    boardingDateTimeText.setText(formatDetailedDateTime(searchBundle.getBoardingPointDateTimeOnwardJourney()));
                if (searchBundle.getOnwardAbServiceDetails() != null)
                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null)
                        agentText.setText(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            try {
                // Builds "<source>-<sourceId>-<destination>-<destinationId>&jdate=<jdate>". For
                // example, names A and B with ids 1 and 2 give "A-1-B-2&jdate=...".
                bookingUrl = onwardSearchData.getSourceName() + "-" + onwardSearchData.getSourceId() + "-" + onwardSearchData.getDestinationName() + "-" + onwardSearchData.getDestinationId() + "&jdate=" + onwardSearchData.getJDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The label changes, but retryButton stays GONE from the start of this method.
        retryButton.setText("Book Again");

        if (iconRes != 0) {
            errorImage.setVisibility(View.VISIBLE);
            Picasso.get().load(iconRes).into(errorImage);
        }

        bookAgainLayout.setVisibility(View.GONE);
        checkStatusButtonLayout.setVisibility(View.VISIBLE);
        backToHomeText.setVisibility(View.VISIBLE);
        checkStatusButtonText.setText("Continue Booking");

        bookAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("Category", "Fail Transaction");
                eventMap.put("Action", "Fail-Transaction-Book Again");
                eventMap.put("Label", "Users clicked Book Again button if transaction fails");
                getPrefs(ABConfirmationFragment.this).trackEvent2("Book Again", eventMap);

                if (!getBookAgainInProgress(ABConfirmationFragment.this)) {
                    showProgressDialog();
                    setNavigatingBack(ABConfirmationFragment.this, true);
                    startBookAgain(ABConfirmationFragment.this, 1);
                }

            }
        });

        // Prefers the non-empty title text for tracking and otherwise falls back to message, which
        // may already have had its transaction-number label removed.
        String trackMessage = primeFailureTitleText != null
                && primeFailureTitleText.getText() != null
                && primeFailureTitleText.getText().toString().length() > 0
                ? primeFailureTitleText.getText().toString()
                : message;

        sendConfirmationEvent("booking_failure", trackMessage);
    }

    /**
     * Leaves the current user in place when nothing is stored.
     */
    private void loadUser() {
        if (appUtils.getUser() != null) {
            user = appUtils.getUser();
        }
    }

    /**
     * One callback serves two flows. isShareRequested selects the share confirmation; otherwise
     * the result belongs to a rating submission.
     */
    @Override
    public void onSuccess3(ABLoginResponse response) {
        hideProgressDialog();
        try {
            if (isShareRequested) {
                sentDetailsLayout.setVisibility(View.GONE);
                emailSection.setVisibility(View.GONE);
                numberSection.setVisibility(View.VISIBLE);

                // The message depends on which inputs are non-empty. If both are empty, no branch
                // runs and the labels keep their previous text.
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

                // Reset here so the next callback on this interface goes to the rating path.
                isShareRequested = false;

                // Inflate the custom layout
                LayoutInflater inflater = getLayoutInflater();
                // Inflates the custom toast view. The offset of 180 at the bottom is in pixels, as
                // Toast.setGravity expects.
                View layout = inflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout));

                // Create the toast
                Toast toast = new Toast(ABConfirmationFragment.this);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 180); // Set the bottom offset here
                toast.setView(layout);
                toast.show();
            } else {
                // A rating of 3 or lower opens the feedback screen and returns without showing a
                // dialog. The passenger and ticket extras are only attached when the first
                // passenger is present, and the extras field must be non-null.
                if (ratingBar.getRating() <= 3) {
                    Intent intent = new Intent(ABConfirmationFragment.this, ABShareFeedbackFragment.class);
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

                if (!isFinishing()) {
                    // Only builds the dialog while the screen is not finishing. The message is set
                    // in layers and the last setMessage wins: the default, then a non-empty server
                    // message on "Success", then the store prompt for high ratings from users who
                    // have not rated yet.
                    alertDialog = new AlertDialog.Builder(ABConfirmationFragment.this).create();
                    alertDialog.setMessage(appUtils.applyRobotoSpan(getString((R.string.rating_msg))));

                    if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success") && response.getMessage() != null && !response.getMessage().equals("")) {
                        alertDialog.setMessage(appUtils.applyRobotoSpan(response.getMessage()));
                    }

                    String buton1 = getString(R.string.alert_ok);
                    // Captured as final so the button listeners use the value read when the dialog
                    // was built, even if setRated() runs later.
                    final boolean alreadyRated = appUtils.isRated();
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
                                        // Reads the rating bar again at click time. A high rating
                                        // from a user who has not rated yet is marked as rated and
                                        // sent to the in-app review when the config value is "1",
                                        // or to the store page otherwise. Any other case finishes
                                        // and returns to the main screen.
                                        if (getRatingBar(ABConfirmationFragment.this).getRating() > 3 && !alreadyRated) {
                                            getRatingContainer(ABConfirmationFragment.this).setVisibility(View.GONE);
                                            getPrefs(ABConfirmationFragment.this).setRated();

                                            EnableInAppReview reviewConfig = getPrefs(ABConfirmationFragment.this).getInAppReviewConfig();
                                            if (reviewConfig != null && reviewConfig.getIn_app_review().equalsIgnoreCase("1"))
                                                launchInAppReview(ABConfirmationFragment.this);
                                            else {
                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus"));
                                                startActivity(intent);
                                            }
                                            setOnwardJourney(ABConfirmationFragment.this, true);
                                        } else {
                                            finish();
                                            Intent dashboardIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                                            // CLEAR_TOP with SINGLE_TOP reuses an existing main
                                            // screen instead of stacking a new one;
                                            // clearStations=1 is passed along with it.
                                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                            dashboardIntent.putExtra("clearStations", 1);
                                            startActivity(dashboardIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                    // "Remind me later" does not call setRated(), so the prompt can appear again
                    // on a later booking.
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

                    // "No Thanks" marks the user as rated, so the store prompt is not offered
                    // again.
                    if (ratingBar.getRating() > 3 && !alreadyRated)
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "No Thanks",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        finish();
                                        getPrefs(ABConfirmationFragment.this).setRated();
                                        Intent dashboardIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                                        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        dashboardIntent.putExtra("clearStations", 1);
                                        startActivity(dashboardIntent);
                                    }
                                });
                    try {
                        alertDialog.setCanceledOnTouchOutside(false);

                        // Window attributes are applied before show(). The dialog is only shown
                        // when a window exists, at full width with a white background.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        Window window = alertDialog.getWindow();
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

    /**
     * Failures of this call cause no change on screen.
     */
    @Override
    public void onFailure50(String message) {
    }

    @Override
    public void onSaveUpiSuccess(ABLoginResponse response) {
        // The status is compared without regard to case. On success, the locally held upiId is
        // saved to the stored user.
        if (response != null && response.getStatus() != null && response.getStatus().equalsIgnoreCase("success")) {
            final User user = appUtils.getUser();
            if (user != null) {
                user.setUpiId(upiId);
            }
            appUtils.setUser(user);
        }
    }


}
