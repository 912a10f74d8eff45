package com.zensavel.mobile.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

/**
 * Booking confirmation screen. It renders ticket results and records purchase analytics, and
 * receives ticket-detail and login results through the ABApiClient callbacks it implements.
 */
public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener,
        ABApiClient.TicketDetailsCallback,
        ABApiClient.LoginCallback3,
        ABApiClient.LoginSecondaryListener {

    private ImageView busIcon;
    private LinearLayout errorLayout;
    private LinearLayout contentLayout;
    private LinearLayout bookAgainLayout;
    private RelativeLayout loadingLayout;
    private RelativeLayout leftRelativeLayout;
    private LinearLayout actionContainer;
    private LinearLayout listLayout;
    private View dividerView;
    private CardView darshanCard;
    private CardView cardView;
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
    private boolean primeEnabled;
    private boolean womenSpecial;
    private boolean firstBookingFlag;
    private Boolean isFirstPurchase;
    private Calendar calendar;
    private ABSearchData onwardSearchData;
    private ABSearchData returnSearchData;
    private ABPaymentRequest paymentRequest;
    private ABPaymentResponse paymentResponse;
    private User user;
    private ABServiceDetails serviceDetails;
    private AppPreferences appUtils;
    private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;

    private StringBuilder pnrBuilder;

    private String returnDate;
    private String fareText2;
    private String onwardSeats;
    private String category;
    private String price;
    private Float amount;
    private String msisdn;
    private Bundle analyticsBundle;
    private String bookingId2;
    private Float extraFare;

    /**
     * Binds a ticket response to the confirmation screen. It shows the content and actions and
     * hides loading, error and book-again. It renders the onward message with the onward route in
     * bold. It renders the return message around the return route. It fills the return ticket's
     * fields and saves local trip records.
     */
    private void populateTicketDetails(GetTicketResponse response) {
        actionContainer.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        bookAgainLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.GONE);
        successIcon.setImageDrawable(getResources().getDrawable(R.drawable.vector_completed_green));
        failureIcon.setImageDrawable(getResources().getDrawable(R.drawable.vector_crossed));

       // The prime card shows only when primeEnabled is set and either the response has no prime
       // details or the user's prime-member flag is exactly "0" (case ignored). A null flag inside
       // present prime details keeps the card hidden. It was hidden above, so every other path
       // leaves it gone.
       if (response.getPrimeDetails() != null ? response.getPrimeDetails().getIsPrimeMember() != null && response.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("0") : true) {
           if (primeEnabled) {
               cardView.setVisibility(View.VISIBLE);
               failurePrimeText.setText(response.getPrimeMessage() != null ? response.getPrimeMessage() : getString(R.string.failed_prime_details));
           }
       }
        if (response.getFailureMessage() != null) {
            String successMessageText = null, remainingText = null, failureMessageText = response.getFailureMessage();
            // Ends in a space so the route and the following text do not run together. It is null
            // when either name is missing, and then that segment is dropped.
            String sourceDestinationText = (onwardSearchData.getSourceName() != null && onwardSearchData.getDestinationName() != null) ? onwardSearchData.getSourceName() + " to " + onwardSearchData.getDestinationName() + " " : null;
            if (failureMessageText != null) {
                int startIndex = failureMessageText.indexOf("your onward journey");
                if (startIndex != -1) {
                    successMessageText = failureMessageText.substring(0, startIndex);
                }
                // "onward journey" is 14 characters, so endIndex + 14 starts just after the
                // phrase. For "Paid. your onward journey could not be booked", the prefix is
                // "Paid. " and the remainder is " could not be booked"; the route name goes
                // between them.
                int endIndex = failureMessageText.indexOf("onward journey");
                remainingText = failureMessageText.substring(endIndex + 14);
            }
            SpannableStringBuilder ssb1 = new SpannableStringBuilder();
            // The prefix is null when "your onward journey" is absent, so only the route and the
            // remainder are shown.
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
        if (response.getSuccessMessage() != null) {
            String successMessageText = null, remainingText = null;
            String successMessageText2 = response.getSuccessMessage();
            String sourceDestinationText2 = (returnSearchData != null && returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) ? returnSearchData.getSourceName() + " to " + returnSearchData.getDestinationName() + " " : null;
            if (successMessageText2 != null) {
                int startIndex = successMessageText2.indexOf("return journey");
                if (startIndex != -1) {
                    successMessageText = successMessageText2.substring(0, startIndex);
                }
                // Same 14-character skip as the onward message, since "return journey" is also 14
                // characters long. The prefix loses its newlines before display, and the return
                // route goes in its own label between the two parts.
                int endIndex = successMessageText2.indexOf("return journey");
                remainingText = successMessageText2.substring(endIndex + 14);
                sourceDestination1Text.setText(successMessageText.replace("\n", ""));
                routeLabelText.setText(sourceDestinationText2);
                sourceDestination3Text.setText(remainingText);
            }
        }
        // With no booking id the label keeps whatever text it already had.
        if (bookingId2 != null)
            bookingIdText2.setText(bookingId2);

        // The body runs once for every ticket whose trip type is "R". Each run resets pnrBuilder,
        // the seat list and extraFare. It also repeats the save loop and the product tracking.
        for (int r = 0; r < response.getTicketList().size(); r++) {
            if (response.getTicketList().get(r).getTripType().equalsIgnoreCase("R")) {
                GetTicket ticket = response.getTicketList().get(r);
                if (ticket != null) {
                    pnrBuilder = new StringBuilder();
                    StringBuilder seatBuilder = new StringBuilder();
                    extraFare = 0.0f;

                    try {
                        if (response.getTicketList().size() > 0) {
                            for (int j = 0; j < response.getTicketList().size(); j++) {
                                if (response.getTicketList().get(j).getTripType().equalsIgnoreCase(getString(R.string.return_ticket))) {
                                    pnrBuilder.append(response.getTicketList().get(j).getPNR());
                                    seatBuilder.append(response.getTicketList().get(j).getSelectedSeats());
                                    // The comma is left off only at the last index of the whole
                                    // ticket list, not the last return ticket. With tickets [R
                                    // "A", R "B", onward], the builder reads "A,B,", and the trim
                                    // below turns it into "A,B".
                                    if (j != (response.getTicketList().size() - 1)) {
                                        pnrBuilder.append(",");
                                        seatBuilder.append(",");
                                    }

                                    // extraFare is the sum of the return tickets' fares, e.g.
                                    // "450" + "450" gives 900.0. A fare that does not parse throws
                                    // into the outer catch, which also skips the fareText2
                                    // assignment.
                                    float farer1 =  extraFare + Float.parseFloat(response.getTicketList().get(j).getFare());
                                    extraFare = farer1;
                                }
                            }
                            // Drop the trailing separator left by the last return ticket
                            try {
                                // When no ticket matched, both builders are empty and
                                // substring(-1) throws. The catch keeps that from skipping the
                                // fare text and the binding below.
                                if (pnrBuilder.substring(pnrBuilder.length() - 1).equalsIgnoreCase(","))
                                    pnrBuilder.deleteCharAt(pnrBuilder.length() - 1);
                                if (seatBuilder.substring(seatBuilder.length() - 1).equalsIgnoreCase(","))
                                    seatBuilder.deleteCharAt(seatBuilder.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // fareText2 takes the response's overall fare with the rupee prefix, not
                        // the extraFare sum, and is set only when both the fares object and its
                        // fare are present.
                        if (response.getFares() != null) {
                            if(response.getFares().getFare()!=null)
                                fareText2 = getString(R.string.rupee_string)+response.getFares().getFare();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // onwardSeats receives the comma-joined seats of the return tickets built
                    // above.
                    onwardSeats = seatBuilder.toString();
                    destinationText2.setText(returnSearchData.getDestinationName());

                    sourceText.setText(returnSearchData.getSourceName());

                    bindTicketDetails(ticket);

                    // Walks every ticket in the response, onward and return alike. Records are
                    // written only when user is null, so they are all marked as not logged in and
                    // typed as upcoming.
                    for (int i = 0; i < response.getTicketList().size(); i++) {
                        ticket = response.getTicketList().get(i);
                        ABTrip trip;
                        if (user == null) {
                            trip = new ABTrip();
                            // Turns "dd-MM-yyyy" into "dd-MMM-yyyy" with US month names so display
                            // is stable across device locales. On a parse failure the server
                            // string is stored unchanged.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                            try {
                                calendar.setTime(dateFormat.parse(ticket.getJourneyDate()));
                                dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                                trip.setJourneyDate(dateFormat.format(calendar.getTime()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                trip.setJourneyDate(ticket.getJourneyDate());
                            }

                            trip.setType(getResources().getString(R.string.upcoming));

                            // Missing text fields are stored as a single space. Assured-cancel
                            // amount, reporting time and passenger fields use an empty string
                            // instead. The fields further down are simply left unset when missing.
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

                            if (ticket.getDownloadTicketNew() != null) {
                                trip.setDownloadTicketBus(ticket.getDownloadTicketNew());
                            } else {
                                trip.setDownloadTicketBus(" ");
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

                            // Without ids on the ticket, the onward search ids are used, even for
                            // a return ticket.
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

                            // The dropping place comes from the onward search for every ticket
                            // saved here, whatever its trip type.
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
                            trip.save();

                            // Passenger rows are tied to the trip only through the PNR string; an
                            // empty string is stored when the ticket has no PNR.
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
                            // Fare details and payment sources belong to the whole response, so
                            // they are written once per ticket under that ticket's PNR.
                            saveFareInfo(response.getFareDetails(), ticket.getPNR());
                            saveFarePaymentSources(response.getFarePaymentSources(), ticket.getPNR());
                            if (ticket.getTtdDharshanSlotInfo() != null) {
                                saveTtdSlotInfo(ticket.getTtdDharshanSlotInfo(), ticket.getPNR());
                            }
                        }
                    }

                    // Runs after the save loop, once per matched return ticket.
                    trackProductDetails();
                }
            }
        }
    }

    /**
     * Logs the purchase to Firebase and to the Facebook SDK in INR. paymentResponse,
     * onwardSearchData, serviceDetails, amount and isFirstPurchase must all be non-null here,
     * since each is dereferenced or unboxed.
     */
    private void logPurchaseEvent() {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        int quantity1 = 0;
        // Passenger count is the number of comma-separated seats, e.g. "4,5,6" gives 3. It stays 0
        // without a request or seat list. An empty seat string still splits to one element.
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
        analyticsBundle.putDouble(FirebaseAnalytics.Param.VALUE, amount.doubleValue());
        analyticsBundle.putLong("number_of_passengers", (long) quantity1);
        analyticsBundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, analyticsBundle);

        // The Boolean is unboxed here, so it must have been set before this runs.
        if (isFirstPurchase)
            sendConfirmationEvent("first_purchase", "");

        // Stores the bundle's toString text, not its individual values.
        appUtils.recordTimeEvent("onwardValuesFireBase",String.valueOf(analyticsBundle));


        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle parameters = new Bundle();
        parameters.putString("fb_content_id", paymentResponse.getOrder_id());
        parameters.putString("fb_search_string", onwardSearchData.getSourceName() + " - " + onwardSearchData.getDestinationName());
        parameters.putString("fb_content_type", serviceDetails.getBusTypeName());
        parameters.putInt("fb_num_items", quantity1);
        parameters.putString("fb_currency", "INR");
        Currency currencyIN = Currency.getInstance("INR");
        // The float amount is widened to double first, so values without an exact binary form
        // carry extra digits. For example, 0.1f becomes 0.10000000149011612.
        logger.logPurchase(BigDecimal.valueOf(amount), currencyIN, parameters);

    }

    /**
     * Builds a Product only when route names, agent name and bus type are all present. A null or
     * non-numeric price throws from Float.valueOf and is swallowed by the catch.
     */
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
                    // An empty seat string is excluded because splitting "" yields one element and
                    // would report a quantity of 1.
                    if (paymentRequest != null && paymentRequest.getSelectedSeats() != null && !paymentRequest.getSelectedSeats().equals("")) {
                        product.setQuantity(paymentRequest.getSelectedSeats().split(",").length);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
