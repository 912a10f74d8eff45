package com.zensavel.mobile.fragments;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.GetTicket;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.TripPassengers;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3, ABApiClient.LoginSecondaryListener {

    private ABSearchData onwardSearchData;
    private ABCustomTextView bookingIdText, fromText, busPartnerIdText,  operatorText,droppingTimeText,droppingDateText, busTypeText, boardingPointText, dropPointView, routeSourceView, destinationText3, boardingDateView, startLabelView, endLabelView,boardingDateText;
    private TextView fareText, darshanDateText,laddusView,childMsgText;
    private ABCustomTextView landmarkText, droppingLandmarkText;
    private ABCustomTextView serviceNoText;
    private ImageView downloadIcon;
    private StringBuilder onwardPnrs,pnrBuilder;
    private ABCustomTextView bookReturnView;
    private ImageView busIcon,failureIcon;
    private LinearLayout errorLayout, contentLayout,footerLayout,expandedDetailsLayout,serviceNumberLayout,progressLayout;
    private String feedbackToken;
    private RelativeLayout loadingLayout;
    private String fareText2;
    private LottieAnimationView animationView;
    private String bookingId2;
    private String extraInfo;
    private String onwardSeats,returnSeats,returnDropPoint,returnBoardingPoint,downloadUrl;
    private Animation slideAnimation;
    private HorizontalScrollView aboutImagesScroll;
    private EditText inputField;
    private User user;
    private Calendar calendar;
    private CardView cardView,darshanCard;
    private GetTicketResponse ticketResponse;
    private GetTicketResponse ticketResponse3;
    private GetTicketRequest ticketRequest2;
    private ABSearchData returnSearchData2;
    private GetTicket returnTicket,onwardTicket;
    private boolean bookAgainDone;
    private Float totalFare,amount,extraFare;
    private View contentView2;
    private AppPreferences appUtils;


    @Override
    public void onSuccess4(GetTicketResponse response) {
        // The response is stored before any checks, so it is kept even when it is null or reports
        // a failure.
        this.ticketResponse = response;
        try {
            // bookingId2 is computed first because every error branch below passes it to
            // showPaymentError and sendConfirmationEvent. A server message takes priority.
            // Otherwise, with order id 123, the text becomes " Your reference Id: 123. " followed
            // by the support message.
            if (response != null && response.getMessage() != null) {

                bookingId2 = response.getMessage();
            } else {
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

        // A null response or a null status both go to the error view and send a booking_failure
        // event.
        if (response != null && response.getStatus() != null) {
            // Prime details are stored before the status is checked, so they are saved even when
            // the status is a failure.
            if (response.getPrimeDetails() != null)
                if (response.getPrimeDetails().getPrimeExpiryDate() != null && !TextUtils.isEmpty(response.getPrimeDetails().getPrimeExpiryDate())) {
                    appUtils.setPrimeExpiryDate(response.getPrimeDetails().getPrimeExpiryDate());
                }
            if (response.getPrimeDetails() != null)
                if (response.getPrimeDetails().getIsPrimeMember() != null) {
                    appUtils.setPrimeMember(response.getPrimeDetails().getIsPrimeMember());
                    // A prime member value of exactly "1" (any case) also turns the notify-me flag
                    // off. Other values leave that flag unchanged.
                    if (response.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("1"))
                        appUtils.setNotifyMe(false);
                }
            // Statuses are matched without regard to case. "Success" means every ticket was
            // booked. "Fail-O" and "Fail-R" are the partial outcomes. Any other status is treated
            // as a booking failure.
            if (response.getStatus().equalsIgnoreCase("Success")) {
                animationView.setVisibility(View.VISIBLE);
                animationView.setAnimation(R.raw.tick_animation);
                animationView.q(true);
                animationView.s();
                contentLayout.setVisibility(View.VISIBLE);
                appUtils.setRDate(null);
                appUtils.trackScreenView("Confirmation Screen (Success)");

                // Views are updated and trips are stored only when the ticket list is non-empty.
                // With an empty list, only the tick animation and content layout appear before the
                // loader is dismissed.
                if (response.getTicketList() != null && response.getTicketList().size() > 0) {
                    ticketResponse3 = response;
                    for (GetTicket mTicket : response.getTicketList()) {
                        saveContactDetails(mTicket);
                    }


                    loadingLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);

                    progressLayout.setVisibility(View.VISIBLE);

                    // The totals are reset on every successful response, so a repeated callback
                    // does not add fares on top of the previous ones.
                    totalFare = 0f;
                    amount=0f;
                    extraFare=0f;
                    showBanners(response);
                    if (response.getTicketList() != null && response.getTicketList().size() > 0) {
                        for (int i = 0; i < response.getTicketList().size(); i++) {
                            // The first non-null feedback token wins. The field is never cleared
                            // in this method, so a token kept from an earlier response is not
                            // replaced.
                            if(feedbackToken == null && ((GetTicket) response.getTicketList().get(i)).getFeedbackToken() !=null)
                                feedbackToken = ((GetTicket) response.getTicketList().get(i)).getFeedbackToken();

                            // Every ticket needs a non-null trip type here. "O" marks an onward
                            // ticket and "R" a return ticket. Both are compared without regard to
                            // case.
                            if (((GetTicket) response.getTicketList().get(i)).getTripType().equalsIgnoreCase("O")) {

                                GetTicket mTicket = (GetTicket) response.getTicketList().get(i);

                                onwardTicket = (GetTicket) response.getTicketList().get(i);
                                showOnwardPassengers(mTicket);

                                if (mTicket.getService_Number() != null) {
                                    serviceNumberLayout.setVisibility(View.VISIBLE);

                                    serviceNoText.setText(mTicket.getService_Number());
                                } else {
                                    serviceNumberLayout.setVisibility(View.GONE);

                                }
                                // Linkify turns phone numbers inside the landmark into tel: links.
                                // The movement method is what makes those links respond to taps in
                                // a TextView.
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

                                // This block runs once for each onward ticket, and each pass
                                // rebuilds the joined PNRs, seats and amount from the full list.
                                // After any pass, amount is the sum of every onward fare. For
                                // fares "450" and "500" it is 950.0.
                                amount=0f;
                                onwardPnrs = new StringBuilder();
                                StringBuilder mSeatDetails=new StringBuilder();
                                try {
                                    if (response.getTicketList().size() > 0) {
                                        for (int n = 0; n < response.getTicketList().size(); n++) {
                                            // The match here uses the R.string.onward_ticket
                                            // resource, not the "O" literal used by the outer
                                            // loop. Tickets join the list only if that resource's
                                            // text equals their trip type.
                                            if (((GetTicket) response.getTicketList().get(n)).getTripType().equalsIgnoreCase(getString(R.string.onward_ticket))) {
                                                onwardPnrs.append(((GetTicket) response.getTicketList().get(n)).getPNR());
                                                mSeatDetails.append(((GetTicket) response.getTicketList().get(n)).getSelectedSeats());
                                                // A comma follows an onward ticket unless it is the
                                                // last ticket in the whole list, not the last onward
                                                // one. For [O:P1, O:P2, R:P3] this builds "P1,P2,",
                                                // and the trim below reduces it to "P1,P2".
                                                if (n != response.getTicketList().size() - 1) {
                                                    onwardPnrs.append(",");
                                                    mSeatDetails.append(",");
                                                }
                                                // The fare must be a numeric string. A null or
                                                // non-numeric fare throws here, and the outer catch
                                                // then skips the rest of the join and the fareText2
                                                // assignment. The PNR and seat text keep whatever
                                                // was built so far.
                                                amount += Float.parseFloat(((GetTicket) response.getTicketList().get(n)).getFare());
                                            }
                                        }
                                        try {
                                            // This removes the trailing comma left when a return
                                            // ticket ends the list. If no ticket matched, the
                                            // builder is empty, substring(-1) throws, and the
                                            // catch leaves both strings empty.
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
                                    // fareText2 is the rupee sign followed by the response-level
                                    // total. It does not use the summed amount.
                                    if (response.getFares() != null)
                                        if (response.getFares().getFare() != null) {
                                            fareText2 = getString(R.string.rupee_string) + response.getFares().getFare();
                                        }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // onwardSearchData is dereferenced here without a check, so it
                                // must already be set when a successful response arrives.
                                destinationText3.setText(onwardSearchData.getDestinationName());
                                routeSourceView.setText(onwardSearchData.getSourceName());
                                // The two label views show the email and mobile stored in
                                // preferences, not values from the ticket.
                                startLabelView.setText(appUtils.getEmail());
                                endLabelView.setText(appUtils.getMobile());
                                bookingIdText.setText(onwardPnrs.toString());
                                fromText.setText(mSeatDetails.toString());
                                busPartnerIdText.setText(mTicket.getOperator_PNR());
                                // The fare label shows only this ticket's fare. With several
                                // onward tickets, the last one processed wins.
                                fareText.setText(getString(R.string.rupee_string) + mTicket.getFare());
                                onwardSeats = mSeatDetails.toString();
                                // The journey date is parsed only to load it into calendar.
                                // Boarding and dropping labels come from their own date-time
                                // strings.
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

                                // The drop point prefers the dropping name chosen in the search
                                // and falls back to the ticket's destination.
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
                                // Darshan details are always read from the first ticket in the
                                // list, whatever mTicket is in this pass.
                                if(response.getTicketList().get(0).getTtdDharshanSlotInfo() != null){
                                    darshanCard.setVisibility(View.VISIBLE);
                                    String ttdTime = "";
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getDarshanDate() != null && response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdSlotTime() != null){
                                        ttdTime = response.getTicketList().get(0).getTtdDharshanSlotInfo().getDarshanDate()+" "+response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdSlotTime();
                                    }
                                    // ttdTime stays empty unless both date and slot time are
                                    // present. A slot time of 06:00PM is rendered in the "h a"
                                    // part as "6 PM", followed by day and month.
                                    String date = appUtils.formatDate("dd-MMM-yyyy hh:mma","h a, dd MMM" ,ttdTime );
                                    darshanDateText.setText(date);
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() != null){
                                        // A count of "1" gets the singular "Ticket". Every other
                                        // value, including "0", gets "Tickets".
                                        if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu().equalsIgnoreCase("1")){
                                            laddusView.setText(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() + " Ticket");
                                        }else{
                                            laddusView.setText(response.getTicketList().get(0).getTtdDharshanSlotInfo().getNoOfLaddu() + " Tickets");
                                        }
                                    }
                                    if(response.getTicketList().get(0).getPassengerdetails() != null && response.getTicketList().get(0).getPassengerdetails().size() > 0){
                                        for (int j = 0; j < response.getTicketList().get(0).getPassengerdetails().size(); j++) {
                                            // Ages and appUtils.getTtdMinAge() must be integer
                                            // strings, or Integer.parseInt throws here. A single
                                            // passenger under the minimum age shows the message,
                                            // and the loop stops at the first match.
                                            if(response.getTicketList().get(0).getPassengerdetails().get(j).getAge() != null && !response.getTicketList().get(0).getPassengerdetails().get(j).getAge().isEmpty() && (Integer.parseInt(response.getTicketList().get(0).getPassengerdetails().get(j).getAge()) < Integer.parseInt(appUtils.getTtdMinAge()))){
                                                childMsgText.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                        }
                                    }
                                    // downloadUrl is set and the icon shown only for a non-empty
                                    // link. Otherwise both keep their previous state.
                                    if(response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload() != null && response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload().length() > 0) {
                                        downloadUrl = response.getTicketList().get(0).getTtdDharshanSlotInfo().getTtdDharshanTktDownload();
                                        downloadIcon.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    darshanCard.setVisibility(View.GONE);

                                }
                                // Trips are written to the local database only when no user is
                                // logged in (user == null).
                                for ( int m = 0; m <response.getTicketList().size(); m++ ) {
                                    if ( response.getTicketList().get(m).getTripType().equalsIgnoreCase("O") ){
                                        mTicket = response.getTicketList().get(m);

                                        // no logged-in user: keep the trip in the local database
                                        if(user == null) {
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

                                            // Missing text fields are stored as a single space.
                                            // assuredCancelAmount and reportingTime are the
                                            // exceptions and are stored as an empty string.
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
                                            } else {
                                                trip.setDownloadTicketBus(" ");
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

                                            // When the ticket has no source or destination id, the
                                            // id from the onward search is stored instead.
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
                                            // "0" marks this trip as booked without a login, and
                                            // book type "1" is set further down.
                                            trip.setIsLoggedIn("0");

                                            if (mTicket.getReporting_Time() != null)
                                                trip.setReportingTime(mTicket.getReporting_Time());
                                            else
                                                trip.setReportingTime("");

                                            if (mTicket.getReportingTimeTwfFormat() != null)
                                                trip.setReportingTimeTwfFormat(mTicket.getReportingTimeTwfFormat());
                                            else
                                                trip.setReportingTimeTwfFormat(" ");

                                            // These amounts and the history id are copied as they
                                            // are, including null.
                                            trip.setDiscountAmt(mTicket.getDiscount());
                                            trip.setAbhicash(mTicket.getAbhicash());
                                            trip.setServiceTaxAmount(mTicket.getServiceTaxAmt());
                                            trip.setInsuranceAmt(mTicket.getInsuranceAmt());
                                            trip.setHistory_id(mTicket.getHistory_id());

                                            // Fields from here on are set only when present, so a
                                            // null value leaves the ABTrip default in place.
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
                                            // The stored dropping place comes only from the search
                                            // data. It does not fall back to the ticket's
                                            // destination the way the on-screen drop point does.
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

                                                    // A missing PNR is stored as an empty string, which
                                                    // leaves the passenger row with no usable link to
                                                    // its trip.
                                                    if (mTicket.getPNR() != null) {
                                                        mTripPassenger.setTicket(mTicket.getPNR());
                                                    } else {
                                                        mTripPassenger.setTicket("");
                                                    }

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
                                            // The same response-level fare details and payment
                                            // sources are saved once under each ticket's PNR.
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


                    // This runs after the onward loop and independently of it. For each "R" ticket
                    // it rebuilds the return PNRs, seats and extraFare from the whole list.
                    // returnTicket ends as the last "R" ticket.
                    for (int i= 0;i<response.getTicketList().size();i++){
                        if(response.getTicketList().get(i).getTripType().equalsIgnoreCase("R")){

                            GetTicket mTicket =(GetTicket) response.getTicketList().get(i);
                            returnTicket = (GetTicket) response.getTicketList().get(i);

                            extraFare=0f;
                            pnrBuilder = new StringBuilder();
                            StringBuilder mSeatDetails=new StringBuilder();

                            try {
                                if (response.getTicketList().size() > 0) {
                                    for (int n = 0; n < response.getTicketList().size(); n++) {
                                        // The match uses the R.string.return_ticket resource, not
                                        // the "R" literal checked above.
                                        if (((GetTicket) response.getTicketList().get(n)).getTripType().equalsIgnoreCase(getString(R.string.return_ticket))) {
                                            pnrBuilder.append(((GetTicket) response.getTicketList().get(n)).getPNR());
                                            mSeatDetails.append(((GetTicket) response.getTicketList().get(n)).getSelectedSeats());

                                            if (n != response.getTicketList().size() - 1) {
                                                pnrBuilder.append(",");
                                                mSeatDetails.append(",");
                                            }

                                            // extraFare ends as the sum of all return fares. A
                                            // non-numeric fare throws and is caught at the outer
                                            // catch, like the onward sum.
                                            extraFare+=Float.parseFloat(response.getTicketList().get(n).getFare());
                                        }
                                    }
                                    try {
                                        // This trims a trailing comma left when an onward ticket
                                        // follows the last return ticket. An empty builder throws
                                        // inside this try and stays empty.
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
                            // The return drop point prefers the return search's dropping name,
                            // otherwise the ticket's destination.
                            if((returnSearchData2 != null)&&(returnSearchData2.getDroppingName() != null)){
                                returnDropPoint = returnSearchData2.getDroppingName();
                            }else{
                                returnDropPoint = mTicket.getTo();
                            }
                            // returnBoardingPoint is assigned only when present, so a null keeps
                            // any earlier value.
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
                                } else {
                                    trip.setDownloadTicketBus(" ");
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
                                    // The return trip also falls back to the onward search ids.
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
                                if((returnSearchData2 != null)&&(returnSearchData2.getDroppingName() != null)){
                                    trip.setDroppingPlace(returnSearchData2.getDroppingName());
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
                                        // Return passengers are saved with age, gender, name, seat
                                        // and PNR only. No ID proof fields are written here.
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
                    // One LoadDetails instance, stamped with the current time and syncStatus
                    // false, is stored for both the abhicash and the trips load details.
                    LoadDetails loadDetails = new LoadDetails();
                    loadDetails.setSyncDate(appUtils.getCurrentDayTimeLabel());
                    loadDetails.setSyncStatus(false);
                    appUtils.setAbhicashLoadDetails(loadDetails);
                    appUtils.setTripsLoadDetails(loadDetails);

                    // All the success analytics calls run after the trips have been stored.
                    logEcommerceProduct();
                    trackProductDetails();
                    trackPurchaseCompleted();
                    trackReturnPurchase();
                    sendConfirmationEvent("charged", "");
                    logPurchaseEvent();

                    appUtils.recordSilently("Total Trips", 1);

                    trackOnwardConfirmation();
                    trackReturnConfirm();
                    sendPurchaseAnalytics();
                    trackBranchPurchase();

                    // returnTicket is a field that is not cleared in this method. A return ticket
                    // kept from an earlier response also triggers this call.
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
                    // The label switches to "Book Return" so the return leg can be booked again.
                    bookReturnView.setText("Book Return");
                }
                logEcommerceProduct();
                logPurchaseEvent();
                trackOnwardConfirmation();
                trackPurchaseCompleted();
                sendConfirmationEvent("charged", "Retrun Fail Onward Success");
                sendPurchaseAnalytics();

                appUtils.recordSilently("Total Trips", 1);

                // Both partial outcomes record the same trip count and the same unsynced load
                // details as a full success.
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
        // The loader is dismissed on every path that returns normally, including both error
        // branches.
        dismissLoader();
    }

    /**
     * Only slideAnimation collapses the details and footer. Other animations using this listener
     * are ignored.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if(animation == slideAnimation) {
            // The layouts are hidden when the animation ends, so the slide stays visible while it
            // plays.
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
    /**
     * Back always leaves for the main screen and never returns to the previous activity.
     */
    @Override
    public void onBackPressed() {
        trackBookReturnClick();
        // bookAgainDone is reset before leaving, so it does not carry over if this instance is
        // reused.
        bookAgainDone=false;
        dismissLoader();
        Intent intent = new Intent(this, ABMainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity and removes every activity
        // above it. If that activity is on top, it gets the intent through onNewIntent and is not
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The extra clearStations is passed as 0.
        intent.putExtra("clearStations", 0);
        startActivity(intent);
        // finish() removes this screen, so a later back press from the main screen cannot return
        // here.
        finish();
    }
}
