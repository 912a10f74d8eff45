package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.Constants;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

// Booking confirmation screen: purchase analytics, saving fare and ticket data, and binding ticket details to the views.
public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener,ABApiClient.TicketDetailsCallback,ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener{
    private ABServiceDetails serviceDetails, returnServiceDetails;
    private CardView cardView;
    private ABSearchData onwardSearchData;
    private ABSearchData returnSearchData;
    private ABCustomTextView operatorNameText, boardingTimeText, droppingTimeText, droppingDateText, seatsFailureText, busTypeFailureText, boardingPointFailureText, serviceNoFailureText, bookingIdFailureText, landmarkText, droppingLandmarkText, sourceNameText, destinationText, busPartnerIdFailureText;
    private ImageView sourceDestinationImage;
    private AppPreferences appUtils;
    private View contentView2;
    private LinearLayout contentLayout2;
    private String fareText2, onwardSeats;
    private String downloadUrl;
    private ImageView downloadIcon, chatIconImage, busIcon;
    private LinearLayout serviceNoFailureLayout, homeReturnButtonsLayout;
    private EditText inputField;
    private String price;
    private boolean netBankingSelected;
    private Boolean isFirstPurchase;
    private String paymentMethod;
    private ABSearchBundle searchBundle;
    private float otherDiscount;
    private User user;
    private String returnBusType;
    private ABPaymentRequest paymentRequest;
    private ABPaymentResponse paymentResponse;
    private boolean firstBooking;
    private ArrayList<ABPassengerInfo> passengers;
    private Float extraFare;
    private Float baseFare;
    private boolean firstBookingFlag;
    private Bundle analyticsBundle;
    private RelativeLayout loadingLayout;
    private GetTicketResponse ticketResponse3;

    /**
     * Logs the return leg's purchase to Firebase and the Facebook SDK. Nothing is logged when the
     * payment request has no return leg.
     */
    private void trackPurchase() {
        if (paymentRequest.getRtn() != null) {
            int quantity;
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            String seats = paymentRequest.getRtn().getSelectedSeats();
            // Quantity is the number of comma-separated seat labels, e.g. "12,13,14" gives 3. An
            // empty string still splits into one element, so it counts as 1.
            quantity = seats.split(",").length;
            appUtils.recordTimeEvent("quantity", String.valueOf(quantity));
            analyticsBundle = new Bundle();
            analyticsBundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse.getOrder_id());
            // Route, origin, destination and travel class come from the return search data and
            // return service details, not the onward trip.
            analyticsBundle.putString(FirebaseAnalytics.Param.LOCATION, returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
            analyticsBundle.putString(FirebaseAnalytics.Param.ORIGIN, returnSearchData.getSourceName());
            analyticsBundle.putString(FirebaseAnalytics.Param.DESTINATION, returnSearchData.getDestinationName());
            analyticsBundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, returnServiceDetails.getBusTypeName());
            analyticsBundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, quantity);
            analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
            // extraFare is the purchase value sent to both SDKs, in INR, matching the currency set
            // just above.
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
            // BigDecimal.valueOf takes a double, so the Float is widened first and carries float
            // precision. For example, 499.99f is logged as 499.989990234375.
            logger.logPurchase(BigDecimal.valueOf(extraFare), currency, fbBundle);

        }
    }

    /**
     * Exceptions from the tracking call are printed and swallowed, so a tracking failure never
     * interrupts the button action.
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
            // A Product is built only when the route names, operator name and bus type are all
            // present.
            if (returnSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null && returnServiceDetails != null
                    && returnServiceDetails.getTravelerAgentName() != null && returnServiceDetails.getBusTypeName() != null) {
                // Float.valueOf(price) throws for a null or non-numeric price. That lands in the
                // catch below before the assignment, so product stays null.
                product = new Product()
                        .setName(returnSearchData.getSourceName() + "-" + returnSearchData.getDestinationName())
                        .setCategory(returnBusType)
                        .setBrand(returnServiceDetails.getTravelerAgentName())
                        .setVariant(returnServiceDetails.getBusTypeName())
                        .setPrice(Float.valueOf(price));
                // Quantity is set only for a non-empty seat string, e.g. "A1,A2" gives 2.
                // Otherwise the quantity is left as the Product default.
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

    private void trackReturnPurchase() {
        // Runs only for a return journey: the onward search must carry a return date and the
        // selection source must be the return-journey string.
        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {

            Bundle returnbundle = new Bundle();
            if (onwardSearchData != null) {
                returnbundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData);
            }
            // Add payment method parameter to the bundle
            if (paymentMethod != null) {
                // For net banking, payment_method is the fixed value "net_banking" and the chosen
                // bank goes in bank_type. Every other method is sent under payment_method as is.
                if (netBankingSelected) {
                    returnbundle.putString("payment_method", "net_banking");
                    returnbundle.putString("bank_type", paymentMethod);
                } else {
                    returnbundle.putString("payment_method", paymentMethod);
                }
            }

            // `values` feeds the indexed "Purchase Completed" event and `returnbundle` feeds
            // Firebase. Their key names differ in places (e.g. "Service Name" vs "Operator_name"),
            // and several keys are set in only one of them.
            Map<String, String> values = new HashMap<String, String>();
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
            // The fare is rounded to the nearest whole number, e.g. 499.6 gives "500". A zero fare
            // is sent as "0" in `values` and leaves Fare out of the bundle.
            if (extraFare != 0) {
                values.put("Fare", String.valueOf(Math.round(extraFare)));
                returnbundle.putString("Fare", String.valueOf(Math.round(extraFare)));
            } else {
                values.put("Fare", "0");
            }
            // otherDiscount is counted only when the return search has a non-empty cat-card
            // discount. For example, 20 plus "15" gives 35.0, reported as "35.0". Any total that
            // is not positive is reported as "NA".
            Float otherDiscounts = 0f;
            if (returnSearchData != null && returnSearchData.getCatCardDiscount() != null && !returnSearchData.getCatCardDiscount().equalsIgnoreCase("")) {
                otherDiscounts = otherDiscount + Float.parseFloat(returnSearchData.getCatCardDiscount());
            }
            if (otherDiscounts > 0f) {
                values.put("Other Discounts", "" + otherDiscounts);
            } else {
                values.put("Other Discounts", "NA");
            }
            // Coupon code and insurance come from the onward search data, even though the rest of
            // the event describes the return leg.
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

            // Only the first passenger's email and mobile are reported. A missing or empty value
            // is sent as "".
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
            // This constant key/value pair is added to every purchase-completed event.
            values.put(Constants.sendfatafactor, Constants.enablefatafactor);
            Float finalFare = extraFare;
            if (onwardSearchData != null && onwardSearchData.getRdate() != null) {
                returnbundle.putString("return_date", onwardSearchData.getRdate());
            } else {
                returnbundle.putString("return_date", "NO");
            }
            // Boarding and dropping points and times are added only when present. There is no
            // placeholder, unlike Route and Coupon Code.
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
            // reco_shown reflects whether a return recommendation was displayed. reco_selected and
            // its position reflect whether the chosen return service came from it.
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
            // The value passed here is the fare truncated toward zero (longValue), e.g. 499.9
            // gives 499, while the Fare string above rounds it to 500.
            appUtils.trackEventWithValue("Purchase Completed", values, Math.round(finalFare.longValue()));
            appUtils.logFirebaseEvent("Purchase_Confirmation", returnbundle);
            // Purchase_Confirmation is logged first so that it keeps the return operator.
            // first_booking then reuses the same bundle with Operator_name replaced by the onward
            // operator.
            if (firstBooking) {
                returnbundle.putString("Operator_name", serviceDetails.getTravelerAgentName());

                appUtils.logFirebaseEvent("first_booking", returnbundle);

                appUtils.recordTimeEvent("FirebaseEvents-first_booking", String.valueOf(returnbundle));
                // Clearing the install flag means first_booking is sent once per installation.
                appUtils.setFirstBookingInstallation(false);
            }
            // The recorded bundle is the one after the first_booking overwrite, so it may show the
            // onward operator.
            appUtils.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", String.valueOf(returnbundle));
        }
    }

    /**
     * Builds the return-confirmation values under the same return-journey condition as
     * trackReturnPurchase.
     */
    private void trackReturnConfirm() {
        appUtils.recordTimeEvent("returnconfirm", "****************");
        if (onwardSearchData != null && onwardSearchData.getRdate() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
            HashMap<String, String> values = new HashMap<>();
            if (paymentResponse.getOrder_id() != null) {
                values.put("Order_Id", paymentResponse.getOrder_id());
            } else {
                values.put("Order_Id", "");
            }
            // baseFare is written unrounded, e.g. 450f gives "450.0", unlike the rounded Fare in
            // trackReturnPurchase.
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
            // The seat count here is the passenger list size, not a count of the seat string.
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
     * Shows the ticket-details block without the home/return buttons, then fills in the ticket
     * fields.
     */
    private void showFailureView() {
        contentLayout2.setVisibility(View.VISIBLE);
        homeReturnButtonsLayout.setVisibility(View.GONE);
        sourceDestinationImage.setImageResource(R.drawable.confirmation_shape1);
        populateTicketDetails();
    }

    /**
     * Stamps each fare payment source with the ticket number and a login status of "1" or "0",
     * then persists it. Null entries are skipped. A null ticketNo leaves the entry's existing
     * ticket number unchanged.
     */
    private void saveFarePaymentSources(ArrayList<FarePaymentSourcesResponse> farePayments, String ticketNo) {
        if (farePayments != null && farePayments.size() > 0) {
            for (FarePaymentSourcesResponse payments : farePayments) {
                if (payments != null) {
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
                    // The login status reflects whether a user is signed in at save time, not at
                    // booking time.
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
     * Same persistence rules as saveFarePaymentSources, applied to fare info rows.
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
     * Copies the darshan slot details into a persisted record linked to the ticket number. Any
     * exception, including a null slot info at the first getter, is printed and the record is not
     * saved.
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
            // The download URL and icon are set before save(), so the icon can show even when the
            // save fails afterwards.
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

            if (ttdDarshanSlotInfo.getCheckList() != null && ttdDarshanSlotInfo.getCheckList().getDescription() != null && ttdDarshanSlotInfo.getCheckList().getDescription().size() > 0) {
                // List sections are stored as one string joined with "$", e.g. ["ID
                // proof","Photo"] becomes "ID proof$Photo". Readers must split on "$", and an item
                // that itself contains "$" cannot be told apart. Empty or null lists leave the
                // field unset.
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
            e.printStackTrace();
        }
    }

    /**
     * Sends the UPI details only when a user is loaded, has no UPI id yet, and a Wi-Fi or mobile
     * connection is up. Otherwise nothing is sent and nothing is retried here.
     */
    private void submitUpiDetails(String upi_id, String holderName) {
        if (user != null) {
            if (user.getUpiId() == null || user.getUpiId().length() <= 0) {
                ABRequest request = new ABRequest();
                request.setUpiName(holderName);
                request.setUpiId(upi_id);
                if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                    ABApiClient.getInstance().saveUpi(request, this);
                }
            }
        }
    }
    /**
     * Fills the confirmation views from the fetched ticket, after rendering the return passengers.
     */
    private void bindTicketDetails(GetTicket ticket) {
        showReturnPassengers(ticket);
        bookingIdFailureText.setText(ticket.getPNR());
        busPartnerIdFailureText.setText(ticket.getOperator_PNR());
        // Boarding and dropping times are replaced only when the ticket has a non-empty value.
        // Otherwise the views keep whatever text they already hold.
        if (ticket.getBoardingDateTime() != null && ticket.getBoardingDateTime().length() > 0)
            boardingTimeText.setText(formatTravelDateTime(ticket.getBoardingDateTime()));
        if (ticket.getDroppingDateTime() != null && ticket.getDroppingDateTime().length() > 0) {
            droppingTimeText.setText(formatTravelDateTime(ticket.getDroppingDateTime()));
            droppingDateText.setText(formatTimeAndDate(ticket.getDroppingDateTime()));
        }
        seatsFailureText.setText(onwardSeats);
        boardingPointFailureText.setText(ticket.getBoarding_At());
        destinationText.setText(ticket.getTo());
        sourceNameText.setText(fareText2);
        operatorNameText.setText(ticket.getOperator_Name());
        busTypeFailureText.setText(appUtils.passThrough(ticket.getLayouttype()));
        // The service-number row is hidden only for null. An empty string still shows the row with
        // blank text.
        if (ticket.getService_Number() != null) {
            serviceNoFailureLayout.setVisibility(View.VISIBLE);
            serviceNoFailureText.setText(ticket.getService_Number());
        } else {
            serviceNoFailureLayout.setVisibility(View.GONE);

        }

        // A null or empty landmark hides the row so no blank line is left.
        if (ticket.getLandmark() == null || ticket.getLandmark().equalsIgnoreCase("")) {
            landmarkText.setVisibility(View.GONE);
        } else {
            landmarkText.setVisibility(View.VISIBLE);
            landmarkText.setText(ticket.getLandmark());
            // Phone numbers in the landmark text become tel: links. The LinkMovementMethod is
            // needed for taps on those links to open the dialer.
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
}
