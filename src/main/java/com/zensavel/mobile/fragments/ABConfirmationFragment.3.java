package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.NotificationCompat;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.Constants;
import com.app.abhibus.R;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchContentSchema;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.CurrencyType;
import io.branch.referral.util.ProductCategory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ABConfirmationFragment extends BaseActivity
        implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3,
        ABApiClient.LoginSecondaryListener {


    private ABCustomTextView customTextView;
    private boolean downloadFailed;
    private AppPreferences appUtils;
    private Animation slideAnimation;
    private ABSearchData onwardSearchData;

    LinearLayout onwardPassengersLayout;
    private HorizontalScrollView aboutImagesScroll;
    private ImageView failureIcon;
    private LinearLayout passengerConfirmFailureLayout;
    private ImageView checkIcon;
    private Context appContext;
    ABRequest ticketRequest;
    private EditText emailInput;
    private EditText inputField;
    private View contentView2;
    private boolean netBankingSelected;
    private boolean onNetworkFailure;
    private boolean isEmailVerified;
    private String paymentMethod;
    private boolean bookAgainDone;
    private String category;
    private User user;
    private ABSearchBundle searchBundle;
    private boolean checkIconOn;


    private ArrayList<ABPassengerInfo> passengers;


    private StringBuilder pnrBuilder;
    private AlertDialog alertDialog;
    private GetTicketResponse ticketResponse;
    private ABSearchData returnSearchData;
    private float operatorDiscount;
    private ABServiceDetails serviceDetails;
    private ABPaymentResponse paymentResponse;
    private Float amount;
    private ABPaymentRequest paymentRequest;
    private Float extraFare;
    private HashMap<String, Object> analyticsParams;

    private Float onwardFare;
    private ABServiceDetails returnServiceDetails;
    private StringBuilder onwardPnrs;
    private boolean isShareRequested;
    private NotificationCompat.Builder notificationBuilder;
    private boolean firstBooking;

    /**
     * Static accessors expose single private fields to code outside this instance. Each one only
     * reads or writes the named field.
     */
    static User getUser(ABConfirmationFragment fragment) {
        return fragment.user;
    }

    /**
     * Builds two parallel payloads for one purchase: a string map for the indexed event and a
     * Bundle for the Firebase events. Missing values become "" or "NA" in the map, while the
     * Bundle usually just omits them. serviceDetails, paymentResponse and amount are dereferenced
     * without checks, so they must be set before this runs.
     */
    private void trackPurchaseCompleted() {
        Bundle eventBundle = new Bundle();

        // This replaces the empty Bundle, so every later putString lands in the bundle built from
        // the onward search.
        if (onwardSearchData != null)
            eventBundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData);

        if (paymentMethod != null) {
            // For net banking, paymentMethod holds the bank and is sent as bank_type, while
            // payment_method is fixed to "net_banking".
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
        // Math.round on a float rounds half up to an int: 499.5 becomes "500" and 499.4 becomes
        // "499". The comparison unboxes amount, so amount must be non-null.
        if (amount != 0) {
            properties.put("Fare", String.valueOf(Math.round(amount)));
            eventBundle.putString("Fare", String.valueOf(Math.round(amount)));
        } else
            properties.put("Fare", "0");

        // A discount is reported only when a category-card discount string is present. The
        // operator discount alone leaves the total at 0 ("NA"). For example, operatorDiscount 20
        // plus a card discount of "15.5" gives "35.5". A non-numeric card discount makes
        // parseFloat throw NumberFormatException.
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

        // A non-null passengers list must hold at least one entry, because get(0) on an empty list
        // throws IndexOutOfBoundsException. Only the first passenger's contact details are
        // reported.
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
        // This unboxes amount, which must be non-null at this point.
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

        // The position is logged as text whatever its value, with no fallback.
        eventBundle.putString("reco_selected_position", String.valueOf(serviceDetails.getRecommendedBindPosition()));

        // The indexed value is not rounded the same way as the "Fare" property. longValue() drops
        // the fraction before Math.round sees it, so an amount of 499.9 is logged here as 499 but
        // reported as "Fare" 500.
        appUtils.trackEventWithValue("Purchase Completed", properties, Math.round(totalAmout.longValue()));
        appUtils.logFirebaseEvent("Purchase_Confirmation", eventBundle);
        // The first-booking event fires once. Clearing the installation flag afterwards keeps
        // later purchases out of it, provided firstBooking is read from that flag.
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
        // Unlike the purchase event, this fare is not rounded, so 350 is written as "350.0".
        // onwardFare must be non-null.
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

    static void setBookAgainDone(ABConfirmationFragment fragment, boolean bookAgainDone) {
        fragment.bookAgainDone = bookAgainDone;
    }

    /**
     * The layout is cleared first so that repeated calls replace the rows instead of appending
     * duplicates. getGenderType() is called before any null check, so every passenger needs a
     * non-null gender.
     */
    private void showOnwardPassengers(GetTicket ticket) {

        onwardPassengersLayout.removeAllViews();

        if (ticket.getPassengerdetails() != null && ticket.getPassengerdetails().size() > 0) {
            for (int i = 0; i < ticket.getPassengerdetails().size(); i++) {

                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with attachToRoot false so the row takes the parent's layout params. It
                // is added explicitly at the end of the loop.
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
     * Same row building as the onward list, but into passengerConfirmFailureLayout, with the same
     * non-null gender requirement.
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
     * No dialog is shown once the activity is finishing, because a window cannot be attached to a
     * finishing activity.
     */
    private void showAlert(String message) {

        if (!this.isFinishing()) {
            alertDialog = new AlertDialog.Builder(this).create();

            alertDialog.setMessage(message);

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This dismisses through the field, so it closes whichever dialog showAlert
                    // created most recently.
                    ABConfirmationFragment.getAlertDialog(ABConfirmationFragment.this).dismiss();
                }
            });
            // Touching outside does not close the dialog; it is dismissed with the OK button.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    static void setOnNetworkFailure(ABConfirmationFragment fragment, boolean onNetworkFailure) {
        fragment.onNetworkFailure = onNetworkFailure;
    }

    /**
     * Status 1 rebooks the same trip. Any other status opens a search for the return trip: source
     * and destination are swapped, including states, on the onward journey date.
     */
    private void navigateToSearch(int status) {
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
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Constants.selectedPosition = -1;
        Bundle bundle = new Bundle();
        if (status == 1) {

            // Status is compared ignoring case, and getStatus() must be non-null whenever
            // ticketResponse is set. "Fail-O" repeats the onward search with its return date
            // cleared. "Fail-R" searches the reversed route on the onward return date as a one-way
            // trip. Either branch needs a non-empty ticket list, otherwise the onward search is
            // reused unchanged.
            if (ticketResponse != null && ticketResponse.getStatus().equalsIgnoreCase("Fail-O") && ticketResponse.getTicketList() != null && ticketResponse.getTicketList().size() > 0) {
                onwardSearchData.setRdate(null);
                appUtils.setRDate(null);
                appUtils.setSourceOfSelection(getString(R.string.from_onward_journy));
                bundle.putSerializable("searchBundle", onwardSearchData);
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain));
            } else if (ticketResponse != null && ticketResponse.getStatus().equalsIgnoreCase("Fail-R") && ticketResponse.getTicketList() != null && ticketResponse.getTicketList().size() > 0) {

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
                bundle.putSerializable("searchBundle", onwardSearchData);
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain));
                mainIntent = new Intent(ABConfirmationFragment.this, ABMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
        } else {
            appUtils.setRDate(null);
            appUtils.setSourceOfSelection(getString(R.string.from_onward_journy));
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn));
            bundle.putSerializable("searchBundle", data);

        }

        bundle.putString("Confirmation", "Confirmation");
        onwardSearchData.setRdate(null);
        mainIntent.putExtra("searchInfo", bundle);
        bookAgainDone = false;
        clearSearchState();
        // The activity finishes before launching. CLEAR_TOP with SINGLE_TOP makes an existing
        // ABMainActivity on the stack receive this intent instead of a duplicate being created.
        finish();
        startActivity(mainIntent);


    }

    static void setAppContext(ABConfirmationFragment fragment, Context appContext) {
        fragment.appContext = appContext;
    }

    /**
     * At least one of email or mobile is required. Each filled field is validated on its own, and
     * any invalid field stops the send before a request goes out.
     */
    private void sendTicketDetails() {

        ticketRequest = new ABRequest();
        ticketRequest.setMobile(appUtils.getMobile());
        // The WhatsApp choice is sent as the string flag "1" or "0".
        if (checkIconOn) {
            ticketRequest.setSendOnWhatsApp("1");
        } else {
            ticketRequest.setSendOnWhatsApp("0");
        }


        if (emailInput.getText().toString().equalsIgnoreCase("") && inputField.getText().toString().equalsIgnoreCase("")) {
            isShareRequested = false;
            showAlert("Please enter Email or mobile number");
            return;
        }


        if (!emailInput.getText().toString().equalsIgnoreCase("")) {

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

            // The mobile number must be exactly 10 ASCII digits starting with 6, 7, 8 or 9. A
            // 10-digit entry starting with 5, or one containing a space, is rejected.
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

        // The ticket number is set only when onward PNRs were collected. Otherwise the request
        // carries just the contact details.
        if (onwardPnrs != null && !onwardPnrs.toString().isEmpty()) {
            ticketRequest.setTicket_no(onwardPnrs.toString());
        }

        // When offline, only a toast is shown: no progress indicator and no request.
        if (appUtils.isWifiOrMobileConnected()) {
            Map<String, String> properties = new HashMap<>();
            properties.put("status", "YES");
            appUtils.logMapEventNoop("Android_Is_Resend", properties);
            showProgress();
            ABApiClient.getInstance().resendTicket(ticketRequest, this);

        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    static void setNotificationBuilder(ABConfirmationFragment fragment, NotificationCompat.Builder notificationBuilder) {
        fragment.notificationBuilder = notificationBuilder;
    }

    /**
     * Sends a Branch purchase event only for a round trip whose selection came from the return
     * journey. paymentRequest, extraFare, returnSearchData, pnrBuilder and analyticsParams must
     * all be non-null here.
     */
    private void trackBranchPurchase() {

        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {

            String itemSeats = paymentRequest.getSelectedSeats();
            // String.split drops trailing empty items, so "A1,A2,B3" counts 3 seats and "A1,A2,"
            // counts 2. An empty string still yields one element, so it counts 1.
            String[] itemSeatsList = itemSeats.split(",");
            int ticketCount = itemSeatsList.length;
            // The return-leg extra fare is used as the item price, widened to double.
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
                            .d(busType.toString())
                            .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                            .f(operatorName.toString())
                            .g(travelType.toString())
                            .setQuantity(Double.valueOf(ticketCount))
                            .i(returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName())
                            .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT));

            BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE);
            event.j(paymentRequest.getCouponCode() != null ? paymentRequest.getCouponCode() : "")
                    .setCurrency(CurrencyType.INR)
                    .o(pnrBuilder.toString())
                    .m(itemPrice)
                    .n(returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            // Every entry is converted with toString(), so a null key or value in analyticsParams
            // throws NullPointerException.
            for (Map.Entry<String, Object> entry : analyticsParams.entrySet()) {
                event.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
            }


            event.addContentItems(buo).logEvent(this);

        }

    }

}
