package com.zensavel.mobile.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTwidPay;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback,
        ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    String boardingPointName;
    private ABServiceDetails returnServiceDetails;
    private ABSearchBundle searchBundle;
    String returnBoardingLandmark;
    String droppingPointName;
    String returnDroppingPoint;
    private ABTwidPay selectedTwidPay;
    ABCustomTextView amountTextView;
    String returnDroppingLandmark;
    private Float convenienceFee;
    private Animation slideInAnimation;
    private LinearLayout boardingLandmarkLayout;
    ABCustomTextView onwardFareView;
    String busTypeNameText;
    private LinearLayout droppingLandmarkLayout;
    ABCustomTextView onwardDepartureView;
    String returnBusTypeName;
    ABCustomTextView destinationTextView;
    String boardingPointName2;
    private LinearLayout droppingNameLayout;
    String droppingPlaceName;
    private ImageView jDateImage;
    private TextView serviceTaxText;
    private ABPaymentCardResponse paymentCardResponse;
    private TextView returnFareText;
    private TextView fareTotalText2;
    private TextView payableText;
    private LinearLayout seatListLayout;
    private LinearLayout onwardFareLayout;
    ABCustomTextView summaryFareText;
    private TextView fareSummaryText;
    private ABCustomTextView amountText3;
    ABCustomTextView onwardDepartureView3;
    private TextView droppingNameText;
    private LinearLayout passengerLayout;
    private ABCustomTextView tmlChargesText;
    private LinearLayout extraChargesLayout;
    ABCustomTextView destinationSubText;
    private TTDDarshanSlotInfo ttdDarshanSlotInfo;
    private SimpleDateFormat dateFormat;
    private TextView boardingNameText;
    ABCustomTextView amountText4;
    private Calendar calendar;
    private TextView onwardDepartureText;
    private StringBuilder selectedSeats;
    private TextView agentNameText;
    private StringBuilder seatTemplateIds;
    ABCustomTextView returnServiceNoText;
    private ABSearchData searchData;
    private TextView busTypeText2;
    private StringBuilder detailsBuilder;
    private ABCustomTextView serviceFeeText;
    private ABSearchData returnSearchData;
    private LinearLayout ttdAccommodationLayout;
    private StringBuilder cardSummaryBuilder;
    private ABCustomTextView tollFeeTitleText;
    private LinearLayout ttdTmlLayout;
    private StringBuilder passengerSummary;
    private TextView headerTextView;
    private StringBuilder eventLog;
    private ABCustomTextView baseFareText;
    private TextView subHeaderTextView;
    private StringBuilder returnSeatNoBuilder;
    private ImageView closeIcon;
    private EditText primaryEditText;
    private StringBuilder maskedDigitsBuilder;
    private ABCustomTextView travelServiceChargeText;
    private String fareValue;
    private StringBuilder eligibilityEventBuilder;
    private String fareAmount;
    private LinearLayout contentLayout;
    private TextView returnDepartureDateText;
    private StringBuilder analyticsBuilder;
    private ArrayList<String> selectedSeats2;
    private TextView returnAgentNameText;
    private StringBuilder cardholderBuilder;
    private TextView returnBusTypeNameText;
    private TextView fareValueText;
    private EditText secondaryEditText;
    private StringBuilder atmPinBuilder;
    private String backToSeatOnRetry;
    private TextView amountLabel4;
    private TextView seatNumbersText;
    private LinearLayout sectionLayout;
    private TextView returnDroppingNameText;
    private TextView fareText2;
    private TextView returnSeatNoText;
    private String pendingCardOtp;
    private LinearLayout rowLayout;
    private EditText tertiaryEditText;
    private List<String> fareTitles;
    private ABCustomTextView levyFeeText;
    private AppPreferences sessionManager;
    private ImageView arrowIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout groupLayout;
    private LinearLayout containerLayout;
    private LinearLayout returnDetailsLayout;
    private String fareSectionTag;
    private ABCustomTextView serviceTaxTitleText;
    private ImageView infoIcon;
    private String pendingName;
    private String passengerGender;
    private LinearLayout serviceTaxLayout;
    private String passengerAge;
    private ABCustomTextView returnDepartureText;
    String boardingDateTime;
    private LinearLayout contactLayout;
    private RelativeLayout topBar;
    private ImageView statusIcon;
    private LinearLayout panelLayout;
    private RelativeLayout bottomBar;
    private LinearLayout footerLayout;
    private float fastFilmAmount;
    private ABCustomTextView departureDateText;
    String destinationName;
    private ArrayList<String> returnSeatIds;
    private LinearLayout reservationChargeLayout;
    private RelativeLayout overlayLayout;
    private LinearLayout headerLayout;
    String returnBoardingDateTime;
    private ABSeatListResponse seatListResponse;
    private LinearLayout tollFeeLayout;
    private RelativeLayout contentPanel;
    String journeyDate;
    private ABSeatListResponse returnSeatListResponse;
    String returnJourneyDate;
    private ArrayList<ABPassengerInfo> passengers;
    String agentName;
    private ArrayList<ABFareObjResponse> fareList;
    String busPartnerName;
    private StringBuilder onwardSeatNoBuilder;
    String boardingName;
    private ABServiceDetails serviceDetails;
    private StringBuilder cardDigitsBuilder;
    private TriangleShapedView triangleView;
    private LinearLayout onwardTaxLayout;
    private Boolean statusFlag;
    private float totalFare;
    private String statusMessage;
    private int ttdPassengerCount;

    private void bindBookingSummary() {

        // Each builder is recreated on every call, so values from an earlier bind are never
        // appended onto.
        this.eventLog = new StringBuilder();
        this.passengerSummary = new StringBuilder();
        this.cardSummaryBuilder = new StringBuilder();
        this.detailsBuilder = new StringBuilder();
        this.selectedSeats = new StringBuilder();
        this.detailsBuilder = new StringBuilder();
        this.seatTemplateIds = new StringBuilder();
        this.atmPinBuilder = new StringBuilder();
        this.cardholderBuilder = new StringBuilder();
        this.analyticsBuilder = new StringBuilder();
        this.eligibilityEventBuilder = new StringBuilder();
        this.returnSeatNoBuilder = new StringBuilder();
        this.eligibilityEventBuilder = new StringBuilder();

        maskedDigitsBuilder = new StringBuilder();

        // Onward per-seat strings are built only when there is one passenger per selected seat. On
        // a count mismatch every onward builder stays empty, and seatNumbersText later shows an
        // empty string. Passenger i is paired with seat entry i, so both lists must be in the same
        // order.
        if (passengers.size() == selectedSeats2.size())
            for (int i = 0; i < selectedSeats2.size(); i++) {

                // Each seat entry is split into fields. Field 0 is the seat number; every other
                // position comes from an integer string resource (seat_fare, seat_service_tax,
                // seat_seattype, ...), so changing a resource value changes which field is read.
                // Fields are read with get(index), so an entry shorter than the largest index
                // throws IndexOutOfBoundsException. Only the child-fare position is length-checked
                // first.
                fareTitles = parseStringList(selectedSeats2.get(i));
                selectedSeats.append(fareTitles.get(0));

                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                    // For services whose getIsRTC() matches the isRTC string (case-insensitive),
                    // passengers younger than RTChildAge are charged the child-fare field instead
                    // of the seat fare. serviceDetails.getIsRTC() must be non-null on this path.
                    // The passenger age must be a numeric string, because Integer.parseInt throws
                    // NumberFormatException on anything else, including null.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                        if (Integer.parseInt(passengers.get(i).getAge()) < Integer.parseInt(getString(R.string.RTChildAge))) {

                            if (fareTitles.size() > Integer.parseInt(getString(R.string.seat_child_fare))) {

                                // A missing, null or blank child fare is recorded as "0" rather
                                // than skipped. This keeps one fare entry per seat in eventLog.
                                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))) != null && ! TextUtils.isEmpty(fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))))) {

                                    eventLog.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))));
                                } else {

                                    eventLog.append("0");
                                }
                            } else {

                                eventLog.append("0");

                            }

                        } else {

                            eventLog.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                        }

                    } else {

                        eventLog.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                    }
                }

                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                    passengerSummary.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                }

                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))) != null) {

                    cardSummaryBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                }

                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_seattype))) != null) {

                    detailsBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_seattype))));
                }

                if (fareTitles.get(Integer.parseInt(getString(R.string.seat_seat_id))) != null) {

                    seatTemplateIds.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_seat_id))));
                }

                // Every builder gets a comma after each seat except the last, so each one becomes
                // a comma-joined list aligned by seat position. For example, three seats with
                // fares 500, 250 and 500 give "500,250,500". A field that is null adds no text but
                // still gets its comma, so positions stay aligned across builders.
                if (i != (selectedSeats2.size() - 1)) {

                    selectedSeats.append(",");
                    passengerSummary.append(",");
                    eventLog.append(",");
                    detailsBuilder.append(",");
                    seatTemplateIds.append(",");
                    cardSummaryBuilder.append(",");
                }
            }

        // The return trip uses the same field layout as the onward loop. atmPinBuilder collects
        // fares, cardholderBuilder service tax, analyticsBuilder travel service charge,
        // eligibilityEventBuilder seat types, maskedDigitsBuilder seat ids and returnSeatNoBuilder
        // seat numbers. It runs only when returnSeatIds is non-null and has one entry per
        // passenger.
        if (returnSeatIds != null) {

            if (passengers.size() == returnSeatIds.size())
                for (int i = 0; i < returnSeatIds.size(); i++) {

                    fareTitles = parseStringList(returnSeatIds.get(i));
                    returnSeatNoBuilder.append(fareTitles.get(0));

                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        // Unlike the onward loop, returnServiceDetails is null-checked here. A
                        // null return service therefore falls through to the full seat fare for
                        // every passenger.
                        if (returnServiceDetails != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                            // The child check reuses passenger i's age, so return seat i must
                            // belong to the same passenger as onward seat i.
                            if (Integer.parseInt(passengers.get(i).getAge()) < Integer.parseInt(getString(R.string.RTChildAge))) {

                                if (fareTitles.size() > Integer.parseInt(getString(R.string.seat_child_fare))) {

                                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))) != null && ! TextUtils.isEmpty(fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))))) {

                                        atmPinBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_child_fare))));
                                    } else {

                                        atmPinBuilder.append("0");
                                    }
                                } else {

                                    atmPinBuilder.append("0");

                                }

                            } else {

                                atmPinBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                            }

                        } else {

                            atmPinBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                        }
                    }

                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        cardholderBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    }

                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))) != null) {

                        analyticsBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                    }

                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_seattype))) != null) {

                        eligibilityEventBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_seattype))));
                    }

                    if (fareTitles.get(Integer.parseInt(getString(R.string.seat_seat_id))) != null) {

                        maskedDigitsBuilder.append(fareTitles.get(Integer.parseInt(getString(R.string.seat_seat_id))));
                    }

                    if (i != (returnSeatIds.size() - 1)) {

                        returnSeatNoBuilder.append(",");
                        cardholderBuilder.append(",");
                        atmPinBuilder.append(",");
                        eligibilityEventBuilder.append(",");
                        maskedDigitsBuilder.append(",");
                        analyticsBuilder.append(",");
                    }
                }
        }

        TextView passengerDetailsTextView = findViewById(R.id.passengerDetailsTextView);
        TextView seatNosTextView = findViewById(R.id.seatNosTextView);

        passengerDetailsTextView.setTypeface(sessionManager.getRegularFont());
        seatNosTextView.setTypeface(sessionManager.getRegularFont());

        // Seat numbers are hidden when the selection came from the return-journey flow.
        if (sessionManager.getSourceOfSelection() !=null) {

            if (sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {


                seatNosTextView.setVisibility(View.GONE);
            }

        }
        // Builds one row per passenger. The row is inflated with attachToRoot false and added
        // explicitly at the end of the loop. Index i also reads selectedSeats2, so selectedSeats2
        // must have at least as many entries as passengers, or get(i) throws.
        for (int i = 0; i < passengers.size(); i++) {

            // Inflate the row_passengerinfo layout
            View row = LayoutInflater.from(this).inflate(R.layout.row_passengerinfo, passengerLayout, false);

            // Find TextViews in the row
            TextView passengerDetailsTextView1 = row.findViewById(R.id.passengerDetailsTextView);
            TextView seatNosTextView1 = row.findViewById(R.id.seatNosTextView);

            passengerDetailsTextView1.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
            seatNosTextView1.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

            if (passengers != null && passengers.size() > 0) {

                // pendingName, passengerGender and passengerAge are fields that are not reset per
                // row. If a getter returns null, this row keeps the previous passenger's value.
                // The row text is set only once all three are non-null, for example "2. " + name +
                // ", " + gender + ", 30 years".
                if (passengers.get(i).getFullname() != null) {

                    pendingName = passengers.get(i).getFullname();
                }

                if (passengers.get(i).getGender() != null) {

                    passengerGender = passengers.get(i).getGender();
                }

                if (passengers.get(i).getAge() != null) {

                    passengerAge = passengers.get(i).getAge();
                }

                if (pendingName != null && passengerGender != null && passengerAge != null)

                    passengerDetailsTextView1.setText((i + 1) + ". " + pendingName + ", " + passengerGender + ", " + passengerAge + " years");
            }

            // Rows reached from the return-journey flow hide their seat number, matching the
            // header view hidden above. With no source of selection recorded, the seat number is
            // shown.
            if (sessionManager.getSourceOfSelection() !=null) {

                if (sessionManager.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {

                    seatNosTextView1.setVisibility(View.GONE);
                } else {

                    if (selectedSeats2 != null && selectedSeats2.size() > 0) {

                        if (selectedSeats2.get(i) != null) {

                            // Only the first comma field of the seat entry, the seat number, is
                            // shown in the row.
                            seatNosTextView1.setText(selectedSeats2.get(i).split(",")[0]);
                        }
                    }
                }
            } else {

                if (selectedSeats2 != null && selectedSeats2.size() > 0) {

                    if (selectedSeats2.get(i) != null) {

                        seatNosTextView1.setText(selectedSeats2.get(i).split(",")[0]);
                    }
                }
            }

            passengerLayout.addView(row);
        }

        // Total fare is stored and shown with two decimals, for example 1234.5 becomes "1234.50".
        // String.format without a Locale uses the device default, so the decimal separator follows
        // it. The three views below strip any '-', so a total of -20 shows there as "20.00", while
        // fareSummaryText and summaryFareText keep "-20.00".
        ticketDetails.setTotalFare(String.format("%.2f", totalFare));
        String fareText = getString(R.string.rupee_string) + String.format("%.2f", totalFare);
        fareSummaryText.setText(fareText);
        onwardFareView.setText(getString(R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
        amountText4.setText(getString(R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
        amountTextView.setText(getString(R.string.rupee_string) + ticketDetails.getTotalFare().replace("-", ""));
        summaryFareText.setText(fareText);

        // The pre-payment analytics event is sent once the totals are bound and before the journey
        // dates are formatted.
        sendBookingEvent(searchData, serviceDetails, "Android_Pre_payment_details_selection");

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // A null onward boarding time becomes a single space, so the " at " concatenations below
        // never print "null".
        if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null && searchBundle.getOnwardJourneyAbSearchData().getBoardingTime() == null) {

            searchBundle.getOnwardJourneyAbSearchData().setBoardingTime(" ");
        }

        // JDate is expected as "yyyy-MM-dd". It is reformatted as "yy-MMM-dd" with Locale.US, so
        // the month is an English abbreviation that the later formatDate calls can parse back with
        // the same pattern. calendar must already be non-null.
        if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null && searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {

            try {

                calendar.setTime(dateFormat.parse(searchBundle.getOnwardJourneyAbSearchData().getJDate()));

                dateFormat = new SimpleDateFormat("yy-MMM-dd", Locale.US);

                // Round-tripping through the "yy-MMM-dd" pattern drops the time of day. The
                // resulting date is used only to get the weekday name.
                Date date = dateFormat.parse(dateFormat.format(calendar.getTime()));

                String formattedDate = dateFormat.format(calendar.getTime());

                dateFormat = new SimpleDateFormat("EEE", Locale.US);

                String dayOfWeek = dateFormat.format(date);

                // Splitting "yy-MMM-dd" on '-' gives [yy, MMM, dd], so parts[2] is the day and
                // parts[1] the month abbreviation. The five departure views then read "<weekday>,
                // <day> <month> at <boarding time>".
                String[] parts = formattedDate.split("-");

                String combinedString = dayOfWeek + ", " + parts[2] + " " + parts[1];

                onwardDepartureText.setText(combinedString + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());
                onwardDepartureView.setText(combinedString + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());
                onwardDepartureView3.setText(combinedString + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());
                destinationTextView.setText(combinedString + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());
                destinationSubText.setText(combinedString + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());
                // The fallback boarding date-time is built from the journey date plus the boarding
                // time. It is then replaced when the bundle carries a full boarding point
                // date-time ("yyyy-MM-dd HH:mm"). The same fallback-then-override order applies to
                // journeyDay and journeyDate below, so the override must stay after the fallback.
                boardingDateTime = sessionManager.formatDate("yy-MMM-dd HH:mm", "HH:mm, dd MMM yyyy", formattedDate + " " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime());

                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null && ! searchBundle.getBoardingPointDateTimeOnwardJourney().isEmpty()) {

                    boardingDateTime = sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM, EEE", searchBundle.getBoardingPointDateTimeOnwardJourney());
                }

                if (searchBundle.getDroppingPointDateTimeOnwardJourney() != null && ! searchBundle.getDroppingPointDateTimeOnwardJourney().isEmpty()) {

                    // destinationName receives the formatted dropping-point date-time, not a place
                    // name.
                    destinationName = sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM, EEE", searchBundle.getDroppingPointDateTimeOnwardJourney());
                }

                String journeyDay = sessionManager.formatDate("yy-MMM-dd", "EEE, dd MMM yyyy", formattedDate);

                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null && ! searchBundle.getBoardingPointDateTimeOnwardJourney().isEmpty()) {

                    journeyDay = sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", searchBundle.getBoardingPointDateTimeOnwardJourney());
                }

                journeyDate = journeyDay + " at " + searchBundle.getOnwardJourneyAbSearchData().getBoardingTime();

                if (searchBundle.getBoardingPointDateTimeOnwardJourney() != null && ! searchBundle.getBoardingPointDateTimeOnwardJourney().isEmpty()) {

                    // split(" ")[1] takes the HH:mm part of "yyyy-MM-dd HH:mm". A value without a
                    // space throws ArrayIndexOutOfBoundsException, which the catch below absorbs.
                    journeyDate = journeyDay + " at " + searchBundle.getBoardingPointDateTimeOnwardJourney().split(" ")[1];
                }
            } catch (Exception e) {

                // Any parse or format failure stops the onward date block at that point. Views
                // already set keep their text, later assignments are skipped, and no fallback text
                // is shown.
                e.printStackTrace();
            }
        } else {

            // Without an onward journey date, all five departure views are cleared.
            onwardDepartureText.setText("");
            onwardDepartureView.setText("");
            onwardDepartureView3.setText("");
            destinationTextView.setText("");
            destinationSubText.setText("");
        }

        // When a fare object list exists, every fixed breakdown row is hidden and the breakdown is
        // drawn from fareList instead. If the seat list has no titles, nothing is drawn and all
        // those rows stay hidden. The TTD rows are only ever shown in the other branch.
        if (fareList != null && fareList.size() > 0) {

            seatListLayout.setVisibility(View.GONE);
            onwardFareLayout.setVisibility(View.GONE);
            onwardTaxLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.GONE);
            serviceTaxLayout.setVisibility(View.GONE);
            reservationChargeLayout.setVisibility(View.GONE);
            tollFeeLayout.setVisibility(View.GONE);
            extraChargesLayout.setVisibility(View.GONE);
            ttdAccommodationLayout.setVisibility(View.GONE);
            ttdTmlLayout.setVisibility(View.GONE);

            if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0) {

                renderFareObjects(fareList);

                buildFareList();

                showFareBreakdown();
            }
        } else {


            // Fixed breakdown rows are chosen by the RTC flags of the onward and return services.
            // The cases are: both RTC; onward only, with a non-RTC return; return only; onward RTC
            // with no return; and everything else. Each non-RTC amount string must parse as a
            // float, because Float.parseFloat throws NumberFormatException uncaught.
            arrangeLayoutsByRtc();

            if (serviceDetails != null && returnServiceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getResources().getString(R.string.isRTC)) && returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getResources().getString(R.string.isRTC))) {

                tollFeeLayout.setVisibility(View.VISIBLE);
                reservationChargeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                serviceTaxLayout.setVisibility(View.VISIBLE);

                // pendingCardOtp feeds payableText and controls the toll fee row.
                // backToSeatOnRetry feeds fareTotalText2 and the reservation charge row.
                // fareSectionTag feeds serviceTaxText and the service tax row. An amount of
                // exactly zero hides its row; for example, "45" shows rupee_string + "45.00" and
                // keeps the row visible.
                if (pendingCardOtp != null && ! TextUtils.isEmpty(pendingCardOtp)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(pendingCardOtp));

                    payableText.setText(formattedFare);

                    if (Float.parseFloat(pendingCardOtp) == 0) {

                        tollFeeLayout.setVisibility(View.GONE);
                    }
                }

                if (backToSeatOnRetry != null && ! TextUtils.isEmpty(backToSeatOnRetry)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(backToSeatOnRetry));

                    fareTotalText2.setText(formattedFare);
                    if (Float.parseFloat(backToSeatOnRetry) == 0) {

                        reservationChargeLayout.setVisibility(View.GONE);
                    } else {

                        reservationChargeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(fareSectionTag != null && ! TextUtils.isEmpty(fareSectionTag)){


                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(fareSectionTag));

                    serviceTaxText.setText(formattedFare);

                    if (Float.parseFloat(fareSectionTag) == 0) {

                        serviceTaxLayout.setVisibility(View.GONE);
                    }else {

                        serviceTaxLayout.setVisibility(View.VISIBLE);
                    }
                }

                // At least 14 titles must be present before title positions are read. The resource
                // indices used here are only guaranteed valid when they are below 14; with fewer
                // titles, only the service tax title falls back to a default string.
                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().size() >= 14) {

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        baseFareText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))));
                        baseFareText.setText(R.string.total_fare);
                    } else {

                        baseFareText.setText(getString(R.string.basefare));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {

                        serviceFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                    } else {

                        serviceFeeText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {

                        tollFeeTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))));
                    } else {

                        tollFeeTitleText.setText(getString(R.string.tollfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {

                        levyFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                    } else {

                        levyFeeText.setText(getString(R.string.reservationlevyfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        serviceTaxTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    } else {

                        serviceTaxTitleText.setText(getString(R.string.servicetaxTitle));
                    }

                }else {

                    serviceTaxTitleText.setText(getString(R.string.servicefee));
                }

            } else if (serviceDetails != null && returnServiceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getResources().getString(R.string.isRTC))
                    && returnServiceDetails.getIsRTC() != null && ! returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                // Onward RTC with a non-RTC return uses the same rows and amounts as the both-RTC
                // case, including the contact row.
                tollFeeLayout.setVisibility(View.VISIBLE);
                reservationChargeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                serviceTaxLayout.setVisibility(View.VISIBLE);


                if (pendingCardOtp != null && ! TextUtils.isEmpty(pendingCardOtp)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(pendingCardOtp));

                    payableText.setText(formattedFare);

                    if (Float.parseFloat(pendingCardOtp) == 0) {

                        tollFeeLayout.setVisibility(View.GONE);
                    }
                }

                if (backToSeatOnRetry != null && ! TextUtils.isEmpty(backToSeatOnRetry)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(backToSeatOnRetry));

                    fareTotalText2.setText(formattedFare);
                    if (Float.parseFloat(backToSeatOnRetry) == 0) {

                        reservationChargeLayout.setVisibility(View.GONE);
                    } else {

                        reservationChargeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(fareSectionTag != null && ! TextUtils.isEmpty(fareSectionTag)){


                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(fareSectionTag));

                    serviceTaxText.setText(formattedFare);

                    if (Float.parseFloat(fareSectionTag) == 0) {

                        serviceTaxLayout.setVisibility(View.GONE);
                    }
                }

                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().size() >= 14) {

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        baseFareText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))));
                        baseFareText.setText(R.string.total_fare);
                    } else {

                        baseFareText.setText(getString(R.string.basefare));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {

                        serviceFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                    } else {

                        serviceFeeText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {

                        tollFeeTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))));
                    } else {

                        tollFeeTitleText.setText(getString(R.string.tollfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {

                        levyFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                    } else {

                        levyFeeText.setText(getString(R.string.reservationlevyfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        serviceTaxTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    } else {

                        serviceTaxTitleText.setText(getString(R.string.servicetaxTitle));
                    }

                }else {

                    serviceTaxTitleText.setText(getString(R.string.servicefee));
                }

            } else if (serviceDetails != null && returnServiceDetails != null && serviceDetails.getIsRTC() != null && ! serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))
                    && returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                // Return-only RTC: the levy fee and service fee titles are read from
                // returnSeatListResponse. The return service fee title replaces the onward one set
                // just above, so the order of these two reads decides which title is shown.
                tollFeeLayout.setVisibility(View.VISIBLE);
                reservationChargeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                serviceTaxLayout.setVisibility(View.VISIBLE);


                if (pendingCardOtp != null && ! TextUtils.isEmpty(pendingCardOtp)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(pendingCardOtp));

                    payableText.setText(formattedFare);

                    if (Float.parseFloat(pendingCardOtp) == 0) {

                        tollFeeLayout.setVisibility(View.GONE);
                    }
                }

                if (backToSeatOnRetry != null && ! TextUtils.isEmpty(backToSeatOnRetry)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(backToSeatOnRetry));

                    fareTotalText2.setText(formattedFare);
                    if (Float.parseFloat(backToSeatOnRetry) == 0) {

                        reservationChargeLayout.setVisibility(View.GONE);
                    } else {

                        reservationChargeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(fareSectionTag != null && ! TextUtils.isEmpty(fareSectionTag)){


                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(fareSectionTag));

                    serviceTaxText.setText(formattedFare);

                    if (Float.parseFloat(fareSectionTag) == 0) {

                        serviceTaxLayout.setVisibility(View.GONE);
                    }
                }

                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().size() >= 14) {

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        baseFareText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))));
                        baseFareText.setText(R.string.total_fare);
                    } else {

                        baseFareText.setText(getString(R.string.basefare));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {

                        serviceFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                    } else {

                        serviceFeeText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {

                        tollFeeTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))));
                    } else {

                        tollFeeTitleText.setText(getString(R.string.tollfee));
                    }

                    if (returnSeatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {

                        levyFeeText.setText(returnSeatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                    } else {

                        levyFeeText.setText(getString(R.string.reservationlevyfee));
                    }

                    if (returnSeatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {

                        serviceFeeText.setText(returnSeatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                    } else {

                        serviceFeeText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        serviceTaxTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    } else {

                        serviceTaxTitleText.setText(getString(R.string.servicetaxTitle));
                    }

                }else {

                    serviceTaxTitleText.setText(getString(R.string.servicefee));
                }

            } else if (serviceDetails != null && returnServiceDetails == null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

                // One-way RTC: same amounts as the round-trip cases, but the contact row is
                // hidden. With fewer than 14 titles, both serviceFeeText and serviceTaxTitleText
                // get the default service fee string.
                tollFeeLayout.setVisibility(View.VISIBLE);
                reservationChargeLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                serviceTaxLayout.setVisibility(View.VISIBLE);

                if (pendingCardOtp != null && ! TextUtils.isEmpty(pendingCardOtp)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(pendingCardOtp));

                    payableText.setText(formattedFare);

                    if (Float.parseFloat(pendingCardOtp) == 0) {

                        tollFeeLayout.setVisibility(View.GONE);
                    }
                }

                if (backToSeatOnRetry != null && ! TextUtils.isEmpty(backToSeatOnRetry)) {

                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(backToSeatOnRetry));

                    fareTotalText2.setText(formattedFare);
                    if (Float.parseFloat(backToSeatOnRetry) == 0) {

                        reservationChargeLayout.setVisibility(View.GONE);
                    } else {

                        reservationChargeLayout.setVisibility(View.VISIBLE);
                    }
                }

                if(fareSectionTag != null && ! TextUtils.isEmpty(fareSectionTag)){


                    String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(fareSectionTag));

                    serviceTaxText.setText(formattedFare);

                    if (Float.parseFloat(fareSectionTag) == 0) {

                        serviceTaxLayout.setVisibility(View.GONE);
                    }
                }

                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().size() >= 14) {

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        baseFareText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))));
                        baseFareText.setText(R.string.total_fare);
                    } else {

                        baseFareText.setText(getString(R.string.basefare));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {

                        serviceFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                    } else {

                        serviceFeeText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {

                        tollFeeTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TollFee))));
                    } else {

                        tollFeeTitleText.setText(getString(R.string.tollfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {

                        levyFeeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                    } else {

                        levyFeeText.setText(getString(R.string.reservationlevyfee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        serviceTaxTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    } else {

                        serviceTaxTitleText.setText(getString(R.string.servicetaxTitle));
                    }

                }else {

                    serviceFeeText.setText(getString(R.string.servicefee));

                    serviceTaxTitleText.setText(getString(R.string.servicefee));
                }

            } else {

                // Also reached when serviceDetails is null, or when a round-trip service has a
                // null RTC flag. The RTC-only rows are hidden and only the contact row stays. The
                // travel service charge title is set only on this path.
                tollFeeLayout.setVisibility(View.GONE);
                reservationChargeLayout.setVisibility(View.GONE);
                contactLayout.setVisibility(View.VISIBLE);
                serviceTaxLayout.setVisibility(View.GONE);

                if (seatListResponse != null && seatListResponse.getTitles() != null && seatListResponse.getTitles().size() > 0 && seatListResponse.getTitles().size() >= 14) {

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))) != null) {

                        baseFareText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_fare))));
                        baseFareText.setText(R.string.total_fare);
                    } else {

                        baseFareText.setText(getString(R.string.basefare));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {

                        serviceTaxTitleText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    } else {

                        serviceTaxTitleText.setText(getString(R.string.servicefee));
                    }

                    if (seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))) != null) {

                        travelServiceChargeText.setText(seatListResponse.getTitles().get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                    } else {

                        travelServiceChargeText.setText(getString(R.string.servicefee));
                    }
                }else {

                    serviceTaxTitleText.setText(getString(R.string.servicetaxTitle));

                    travelServiceChargeText.setText(getString(R.string.serviceCharge));
                }
            }

            // TTD rows start hidden and are shown only when the selected slot carries a price.
            // Each amount is the per-person price times ttdPassengerCount; for example, "150" with
            // 3 passengers shows 450.00. A zero price hides the row again.
            // getSelectedSlotPosition() must be a valid index into the accommodation list.
            ttdAccommodationLayout.setVisibility(View.GONE);
            ttdTmlLayout.setVisibility(View.GONE);

            if (searchBundle != null) {

                ttdDarshanSlotInfo = searchBundle.getTtdDharshanSlotInfo();

                if (ttdDarshanSlotInfo != null) {

                    if (ttdDarshanSlotInfo.getTtdAccommodationList() != null && ttdDarshanSlotInfo.getTtdAccommodationList().size() > 0) {

                        if (ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getNonAcPrice() != null && passengers != null) {

                            String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getNonAcPrice()) * ttdPassengerCount);

                            amountText3.setText(formattedFare);

                            ttdAccommodationLayout.setVisibility(View.VISIBLE);

                            if (Float.parseFloat(ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getNonAcPrice()) == 0) {

                                ttdAccommodationLayout.setVisibility(View.GONE);
                            }
                        }

                        if (ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getTmlUpDownCharges() != null && passengers != null) {

                            String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getTmlUpDownCharges()) * ttdPassengerCount);

                            tmlChargesText.setText(formattedFare);

                            ttdTmlLayout.setVisibility(View.VISIBLE);

                            if (Float.parseFloat(ttdDarshanSlotInfo.getTtdAccommodationList().get(searchBundle.getSelectedSlotPosition()).getTmlUpDownCharges()) == 0) {

                                ttdTmlLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        // Appends the seat count to the base fare title, using "(For 1 seat)" for one seat and
        // "(For 3 seats)" for several. The contains("(For") check stops a second bind from
        // appending the suffix twice.
        String payableCardName = String.valueOf(selectedSeats2.size());

        if (baseFareText != null && baseFareText.getText() != null) {

            if (! baseFareText.getText().toString().contains("(For")) {

                if (selectedSeats2.size() == 1) {

                    baseFareText.setText(baseFareText.getText().toString() + " " + "(For " + payableCardName + " seat)");
                } else {

                    baseFareText.setText(baseFareText.getText().toString() + " " + "(For " + payableCardName + " seats)");
                }
            }
        }

        if (selectedSeats != null) {

            // onwardSeatNoBuilder is assigned the same StringBuilder instance as selectedSeats,
            // not a copy. Any later append to one is visible through the other.
            seatNumbersText.setText(selectedSeats);
            onwardSeatNoBuilder = selectedSeats;
        }

        if (searchData != null && searchData.getBoardingName() != null) {

            boardingNameText.setText(searchData.getBoardingName());
            boardingName = searchData.getBoardingName();
        }

        // Landmark and dropping layouts are toggled here from the onward data. For a round trip,
        // the landmark layouts are toggled again from the return data further down, so the return
        // values decide their final visibility.
        if (searchData != null && searchData.getBoardingLandmark() != null) {

            boardingPointName2 = searchData.getBoardingLandmark();
            boardingLandmarkLayout.setVisibility(View.VISIBLE);
        } else {

            boardingLandmarkLayout.setVisibility(View.GONE);
        }

        if (searchData != null && searchData.getDroppingLandmark() != null) {

            droppingPlaceName = searchData.getDroppingLandmark();
            droppingLandmarkLayout.setVisibility(View.VISIBLE);
        } else {

            droppingLandmarkLayout.setVisibility(View.GONE);
        }

        if (searchData != null && searchData.getDroppingName() != null) {

            droppingNameText.setText(searchData.getDroppingName());
            droppingPointName = searchData.getDroppingName();
            droppingNameLayout.setVisibility(View.VISIBLE);
        } else {

            droppingNameLayout.setVisibility(View.GONE);
        }

        // serviceDetails is dereferenced without a null check, so it must be set before this
        // method runs.
        agentNameText.setText(serviceDetails.getTravelerAgentName());
        agentName = serviceDetails.getTravelerAgentName();
        busTypeText2.setText(serviceDetails.getBusTypeName());
        busTypeNameText = serviceDetails.getBusTypeName();

        // fareValue and fareAmount, when non-null, must be numeric strings. Float.valueOf and
        // Float.parseFloat throw NumberFormatException on anything else.
        if (fareValue != null) {

            String serviceFee = getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(fareValue));

            fareValueText.setText(serviceFee);
        }

        if (fareAmount != null) {

            String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(fareAmount));

            returnFareText.setText(formattedFare);
        }

        // Return details are bound only when both the return search data and the return service
        // are present. The date block also requires a non-empty stored RDate, even when
        // returnSearchData carries its own date.
        if (returnSearchData != null && returnServiceDetails != null) {

            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            try {

                if (sessionManager.getRDate() != null && sessionManager.getRDate().length() > 0) {

                    // The return search data's own date takes precedence over the stored RDate.
                    // Both must be "yyyy-MM-dd".
                    if (returnSearchData != null && returnSearchData.getRdate() != null) {

                        calendar.setTime(dateFormat.parse(returnSearchData.getRdate()));
                    } else {

                        calendar.setTime(dateFormat.parse(sessionManager.getRDate()));
                    }

                    dateFormat = new SimpleDateFormat("yy-MMM-dd", Locale.US);

                    Date date = dateFormat.parse(dateFormat.format(calendar.getTime()));

                    String formattedDate = dateFormat.format(calendar.getTime());

                    dateFormat = new SimpleDateFormat("EEE", Locale.US);

                    String dayOfWeek = dateFormat.format(date);

                    String[] parts = formattedDate.split("-");

                    String combinedString = dayOfWeek + ", " + parts[2] + " " + parts[1];

                    returnDepartureDateText.setText(combinedString + " at " + returnSearchData.getBoardingTime());

                    String journeyDate2 = sessionManager.formatDate("yy-MMM-dd", "dd MMM yyyy", formattedDate);

                    returnBoardingDateTime = sessionManager.formatDate("yy-MMM-dd HH:mm", "HH:mm, dd MMM yyyy", formattedDate + " " + returnSearchData.getBoardingTime());

                    // As on the onward side, the fallback is computed first and replaced when a
                    // return boarding point date-time exists. Here the replacement keeps the year
                    // ("HH:mm, dd MMM yyyy"), while the onward one shows the weekday. searchBundle
                    // must be non-null on this path.
                    if (searchBundle.getBoardingPointDateTimeReturnJourney() != null && ! searchBundle.getBoardingPointDateTimeReturnJourney().isEmpty()) {

                        returnBoardingDateTime = sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy", searchBundle.getBoardingPointDateTimeReturnJourney());
                    }

                    returnJourneyDate = journeyDate2 + " at " + returnSearchData.getBoardingTime();

                    if (searchBundle.getBoardingPointDateTimeReturnJourney() != null && ! searchBundle.getBoardingPointDateTimeReturnJourney().isEmpty()) {

                        returnJourneyDate = sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", searchBundle.getBoardingPointDateTimeReturnJourney())
                                + " at " + searchBundle.getBoardingPointDateTimeReturnJourney().split(" ")[1];
                    }
                }
            } catch (Exception e) {

                // On any date parse failure, the raw stored RDate and boarding time are shown
                // instead of the formatted text.
                returnDepartureDateText.setText(sessionManager.getRDate() + " " + returnSearchData.getBoardingTime());
            }

            if (returnServiceDetails.getBusTypeName() != null) {

                returnBusTypeNameText.setText(returnServiceDetails.getBusTypeName());
                returnBusTypeName = returnServiceDetails.getBusTypeName();
            }

            if (returnServiceDetails.getTravelerAgentName() != null) {

                returnAgentNameText.setText(returnServiceDetails.getTravelerAgentName());
                busPartnerName = returnServiceDetails.getTravelerAgentName();
            }

            if (returnSearchData.getBoardingName() != null) {

                amountLabel4.setText(returnSearchData.getBoardingName());
                boardingPointName = returnSearchData.getBoardingName();
            }

            if (returnSearchData.getDroppingName() != null) {

                returnDroppingNameText.setText(returnSearchData.getDroppingName());
                returnDroppingPoint = returnSearchData.getDroppingName();
            }

            if (returnSearchData.getDroppingLandmark() != null) {

                returnDroppingLandmark = returnSearchData.getDroppingLandmark();
                droppingLandmarkLayout.setVisibility(View.VISIBLE);
            } else {

                droppingLandmarkLayout.setVisibility(View.GONE);
            }

            if (returnSearchData.getBoardingLandmark() != null) {

                returnBoardingLandmark = returnSearchData.getBoardingLandmark();
                boardingLandmarkLayout.setVisibility(View.VISIBLE);
            } else {

                boardingLandmarkLayout.setVisibility(View.GONE);
            }

            if (returnSeatNoBuilder != null) {

                returnSeatNoText.setText(returnSeatNoBuilder);
                // cardDigitsBuilder refers to the same instance as returnSeatNoBuilder. Its text
                // is copied into ticketDetails through String.valueOf below.
                cardDigitsBuilder = returnSeatNoBuilder;
            }

            // Marks the ticket as a round trip and switches from the single-journey date view to
            // the return details layout.
            ticketDetails.setReturnEnable(true);

            returnDetailsLayout.setVisibility(View.VISIBLE);
            departureDateText.setVisibility(View.GONE);
            jDateImage.setVisibility(View.GONE);

            if (searchBundle.getBoardingPointDateTimeReturnJourney() != null && searchBundle.getBoardingPointDateTimeReturnJourney().length() > 0) {

                // Return boarding and dropping date-times are split into separate date ("dd MMM")
                // and time ("HH:mm") fields on ticketDetails. They are set only when the bundle
                // value is non-empty.
                returnDepartureText.setText(sessionManager.formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM", searchBundle.getBoardingPointDateTimeReturnJourney()));

                ticketDetails.setReturnBoardingDate(sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM", searchBundle.getBoardingPointDateTimeReturnJourney()));
                ticketDetails.setReturnBoardingTime(sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", searchBundle.getBoardingPointDateTimeReturnJourney()));
            }

            if (searchBundle.getDroppingPointDateTimeReturnJourney() != null && searchBundle.getDroppingPointDateTimeReturnJourney().length() > 0) {

                ticketDetails.setReturnDroppingDate(sessionManager.formatDate("yyyy-MM-dd HH:mm", "dd MMM", searchBundle.getDroppingPointDateTimeReturnJourney()));
                ticketDetails.setReturnDroppingTime(sessionManager.formatDate("yyyy-MM-dd HH:mm", "HH:mm", searchBundle.getDroppingPointDateTimeReturnJourney()));
            }

            ticketDetails.setReturnBusPartner(busPartnerName);
            ticketDetails.setReturnSeatNo(String.valueOf(cardDigitsBuilder));
            ticketDetails.setReturnBoardingPoint(boardingPointName);
            ticketDetails.setReturnBoardingPlace(returnBoardingLandmark);
            ticketDetails.setReturnDroppingPlace(returnDroppingLandmark);
            ticketDetails.setReturnDroppingPoint(returnDroppingPoint);
            ticketDetails.setReturnBusType(returnBusTypeName);

            if (returnSearchData != null) {

                // Records a timed event keyed by the return service number before copying that
                // number onto the ticket and its view.
                AppPreferences.getInstance().recordTimeEvent("getReturnServiceNo",returnSearchData.getReturnServiceNo());
                ticketDetails.setReturnServiceNo(returnSearchData.getReturnServiceNo());
                returnServiceNoText.setText(returnSearchData.getReturnServiceNo());
            }
        }

        if (serviceDetails != null && returnServiceDetails != null && ((serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) || (returnServiceDetails.getIsRTC() != null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))))) {

            // Fee net of the onward/return charges; the deductions only apply when a convenience fee is set
            Float netFee = convenienceFee;

            if (netFee == null) {

                netFee = Float.parseFloat(fareAmount);
            }

            if (searchBundle.getOnwardReturnTollfee() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnTollfee()) && convenienceFee != null) {

                netFee = netFee - Float.parseFloat(searchBundle.getOnwardReturnTollfee());
            }

            if (searchBundle.getOnwardReturnReservationCharge() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnReservationCharge()) && convenienceFee != null) {

                netFee = netFee - Float.parseFloat(searchBundle.getOnwardReturnReservationCharge());
            }

            Float netFeeAfterTax = searchBundle.getOnwardReturnCompleteRTCServiceTax() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnCompleteRTCServiceTax()) && convenienceFee != null
                    ? Float.valueOf(netFee - Float.parseFloat(searchBundle.getOnwardReturnCompleteRTCServiceTax())) : netFee;

            String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", netFeeAfterTax);

        } else if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {

            Float netFee = convenienceFee;

            if (netFee == null) {

                netFee = Float.parseFloat(fareAmount);
            }

            if (searchBundle.getOnwardReturnTollfee() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnTollfee()) && convenienceFee != null) {

                netFee = netFee - Float.parseFloat(searchBundle.getOnwardReturnTollfee());
            }

            if (searchBundle.getOnwardReturnReservationCharge() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnReservationCharge()) && convenienceFee != null) {

                netFee = netFee - Float.parseFloat(searchBundle.getOnwardReturnReservationCharge());
            }

            if (searchBundle.getOnwardReturnCompleteRTCServiceTax() != null && ! TextUtils.isEmpty(searchBundle.getOnwardReturnCompleteRTCServiceTax()) && convenienceFee != null) {

                netFee = netFee - Float.parseFloat(searchBundle.getOnwardReturnCompleteRTCServiceTax());
            }
        }

        // fastFilmAmount is shown with two decimals. The extra charges row is hidden only when the
        // amount is exactly zero.
        String formattedFare = getString(R.string.rupee_string) + String.format("%.2f", fastFilmAmount);

        fareText2.setText(formattedFare);

        if (fastFilmAmount == 0) {

            extraChargesLayout.setVisibility(View.GONE);
        } else {

            extraChargesLayout.setVisibility(View.VISIBLE);
        }

        // The fare list is rebuilt last, after every summary view and ticketDetails field above
        // has been set.
        buildFareList();
    }

}
