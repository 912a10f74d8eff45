package com.zensavel.mobile.fragments;

import android.app.NotificationManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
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

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Screen that shows the booking result for onward and return tickets, and stores the tickets on
 * the device when no user is logged in.
 */
public class ABConfirmationFragment extends BaseActivity
		implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback, ABApiClient.LoginCallback3,ABApiClient.LoginSecondaryListener {

	private ABCustomTextView fromText,busPartnerIdTitleText,busPartnerIdText,bookingIdText,bookingIdText2,sourceDestination1Text,sourceDestination3Text,routeLabelText,failurePrimeText,serviceNoText,
			busTypeText,operatorText,boardingDateText,droppingDateText,boardingPointText,sourceText,destinationText2,failureText,landmarkText,droppingTimeText,boardingDateView,dropPointView,droppingLandmarkText;

	private TextView fareText;

	private LinearLayout contentLayout,actionContainer,bookAgainLayout,serviceNumberLayout,footerLayout,errorLayout;
	private CardView cardView,darshanCard;
	private ImageView successIcon,busIcon,failureIcon;

	private RelativeLayout loadingLayout, contentLayout3;

	private Float amount, extraFare;

	private String fromName, returnBoardingPoint, returnDropPoint, fareText2, onwardSeats, extraInfo, bookingId2;

	private ABSearchData onwardSearchData;
	private ABSearchData returnSearchData;
	private ABServiceDetails returnServiceDetails;
	private GetTicket returnTicket;

	private Calendar calendar;

	private File ticketFile;

	private boolean flagL1, flagV2, flagL3, primeEnabled;

	private StringBuilder onwardPnrs;
	private StringBuilder pnrBuilder;
	private ArrayList<ErrorHelpConfigModel> errorHelpConfigs;
	private AppPreferences appUtils;
	private EditText inputField;
	private View contentView;
	private NotificationManager notificationManager;
	private User user;

	/**
	 * Fills the return-ticket card. Requires returnTicket to be set, because its getters are
	 * called without a null check.
	 */
	private void bindTicketDetails() {
		// The case-insensitive match against R.string.isRTC picks the ticket-number label. A
		// missing details object or flag gets the bus partner label.
		if(returnServiceDetails!=null && returnServiceDetails.getIsRTC()!=null && returnServiceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
			busPartnerIdTitleText.setText("Ticket No");
		}
		else{
			busPartnerIdTitleText.setText("Bus Partner PNR");
		}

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
		fromText.setText(fromName);
		boardingPointText.setText(returnBoardingPoint);
		dropPointView.setText(returnDropPoint);
		busTypeText.setText(appUtils.passThrough(returnTicket.getLayouttype()));
		operatorText.setText(returnTicket.getOperator_Name());
		// The Float is appended with its own toString, so a fare of 450 shows as 450.0 after the
		// currency prefix.
		fareText.setText(getString(R.string.rupee_string)+extraFare);

		// An empty but non-null service number still shows the row, just with no text.
		if (returnTicket.getService_Number() != null) {
			serviceNumberLayout.setVisibility(View.VISIBLE);
			serviceNoText.setText(returnTicket.getService_Number());
		}else{
			serviceNumberLayout.setVisibility(View.GONE);
		}

		if(returnTicket.getLandmark()!=null && !returnTicket.getLandmark().equalsIgnoreCase("")){
			landmarkText.setVisibility(View.VISIBLE);
			landmarkText.setText(returnTicket.getLandmark());
			// Phone numbers inside the boarding landmark become tel: links. The dropping landmark
			// below is shown as plain text.
			Linkify.addLinks(landmarkText, Patterns.PHONE, "tel:",
					Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
			// Without this movement method, taps on the tel: spans do nothing.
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
	 * Builds the confirmation screen from the response. The first block resets visibility so that
	 * only the content, action and optional prime views show.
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

		// The prime card appears only when prime is enabled and the response has no prime details
		// or a member flag of "0". Details with a null flag keep it hidden.
		if((getTicketResponse.getPrimeDetails()==null ||
				(getTicketResponse.getPrimeDetails().getIsPrimeMember()!=null && getTicketResponse.getPrimeDetails().getIsPrimeMember().equalsIgnoreCase("0")))&&primeEnabled){
			cardView.setVisibility(View.VISIBLE);
			failurePrimeText.setText(getTicketResponse.getPrimeMessage()!=null? getTicketResponse.getPrimeMessage():getString(R.string.failed_prime_details));
		}

		// The failure message is rebuilt with the return route in bold in place of "your return
		// journey". For example, "Booking for your return journey failed" with a route A to B
		// becomes "Booking for " + "A to B " + "failed".
		if (getTicketResponse.getFailureMessage() != null) {
			String fullString = getTicketResponse.getFailureMessage();
			String routeString = null;
			if (returnSearchData != null && returnSearchData.getSourceName()!=null && returnSearchData.getDestinationName()!=null) {
				routeString = returnSearchData.getSourceName() + " to " + returnSearchData.getDestinationName() + " ";
			}
			String firstString = null;
			String secondString = null;


			if (fullString != null ) {
				int firstIndex = fullString.indexOf("your return journey");
				if(firstIndex != -1){
					// The cut comes before "your ", so that word is dropped along with the phrase.
					firstString = fullString.substring(0, firstIndex);
				}

				// "return journey" is 14 characters, so adding 15 also skips the single character
				// after it, normally a space.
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
				// Only the route is bold. The text on either side keeps the lighter colour.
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

		// The success message is split around "onward journey" into three labels, with the onward
		// route placed in the middle label.
		if (getTicketResponse.getSuccessMessage() != null){

			String fullString = getTicketResponse.getSuccessMessage();

			String routeString = null;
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

				// Adding 14 skips exactly the 14-character phrase, so the trailing text keeps its
				// leading space. For "Your onward journey is confirmed" this gives "Your " and "
				// is confirmed".
				int secondIndex = fullString.indexOf("onward journey") + 14;
				secondString = fullString.substring(secondIndex);

				// Line breaks are removed so each part stays on one line.
				sourceDestination1Text.setText(firstString.replace("\n", ""));
				routeLabelText.setText(routeString);
				sourceDestination3Text.setText(secondString.replace("\n", ""));
			}

		}

		if (bookingId2 != null) {
			bookingIdText2.setText(bookingId2);
		}

		// The first ticket in the list drives the main views whatever its trip type. Only tickets
		// of the onward type add to the PNR list, seats and amount.
		if(getTicketResponse.getTicketList() != null && getTicketResponse.getTicketList().size() >0){
			GetTicket ticket = getTicketResponse.getTicketList().get(0);
			amount = 0.0f;
			onwardPnrs = new StringBuilder();
			StringBuilder onwardSeatNumbers = new StringBuilder();
			try {
				if(getTicketResponse.getTicketList().size() > 0) {
					for (int i = 0; i < getTicketResponse.getTicketList().size(); i++) {
						if (getTicketResponse.getTicketList().get(i).getTripType().equalsIgnoreCase(getString(R.string.onward_ticket))) {
							onwardPnrs.append(getTicketResponse.getTicketList().get(i).getPNR());
							onwardSeatNumbers.append(getTicketResponse.getTicketList().get(i).getSelectedSeats());
							// A comma is added unless this is the last ticket of the whole list,
							// so a return ticket at the end leaves a trailing comma. For [onward
							// P1, return R1] the list reads "P1,".
							if (i != getTicketResponse.getTicketList().size() - 1) {
								onwardPnrs.append(",");
								onwardSeatNumbers.append(",");
							}
							// A missing or non-numeric fare throws and is caught by the outer
							// catch. The loop then stops, amount keeps only the fares summed so
							// far, and fareText2 keeps its previous value.
							float fareTicket = Float.parseFloat(getTicketResponse.getTicketList().get(i).getFare());
							amount += fareTicket;
						}
					}
					try {
						// Removes at most one trailing comma, so "P1," becomes "P1". With no
						// onward tickets the builders are empty, substring throws, and this inner
						// catch leaves both empty.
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

				if(getTicketResponse.getFares()!=null && getTicketResponse.getFares().getFare()!=null) {
					fareText2 = getString(R.string.rupee_string) + getTicketResponse.getFares().getFare();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			onwardSeats = onwardSeatNumbers.toString();

			destinationText2.setText(onwardSearchData.getDestinationName());
			sourceText.setText(onwardSearchData.getSourceName());
			populateTicketViews(ticket);

		 	// Each ticket in the response, onward or return, becomes its own stored trip plus its
		 	// passenger, fare and payment rows, all keyed by that ticket's PNR.
		 	for (int i = 0; i < getTicketResponse.getTicketList().size(); i++) {
				GetTicket confTicket = getTicketResponse.getTicketList().get(i);
				// Trips are stored locally only when no user is logged in
				if(user == null){
					ABTrip abTrip = new ABTrip();
					// Locale.US keeps the parsing and the month abbreviation fixed to English
					// whatever the device locale. The month number becomes a short name, so 03
					// becomes Mar.
					DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
					try {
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
						// Missing text fields are stored as a single space. Assured cancel amount
						// and reporting time use an empty string instead.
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

					// Both download fields write the same setter, so the getDownloadTicketNew
					// branch below always decides the stored value.
					if (confTicket.getDownloadTicket() != null) {
						abTrip.setDownloadTicketBus(confTicket.getDownloadTicket());
					} else {
						abTrip.setDownloadTicketBus(" ");
					}
					if (confTicket.getDownloadTicketNew() != null) {
						abTrip.setDownloadTicketBus(confTicket.getDownloadTicketNew());
					} else {
						abTrip.setDownloadTicketBus(" ");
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
					if (confTicket.getSourceid() != null) {
                        abTrip.setSourceId(confTicket.getSourceid());
                    } else {
                        // Missing ids fall back to the onward search's ids, even for return-type
                        // tickets.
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

					// The return search's dropping name is applied to every stored trip, including
					// onward ones.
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


					// The trip is saved before its passengers. Passengers link to it only through
					// the PNR string set below.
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

							// A null PNR stores an empty ticket key, so such passengers match no
							// trip by PNR.
							if (confTicket.getPNR() != null)
								tripPassenger.setTicket(confTicket.getPNR());
							else
								tripPassenger.setTicket("");
							tripPassenger.save();
						}

					}

					// Fare details and payment sources come from the response as a whole. They are
					// saved again under each ticket's PNR.
					saveFareInfo(getTicketResponse.getFareDetails(), confTicket.getPNR());
					saveFarePaymentSources(getTicketResponse.
							getFarePaymentSources(), confTicket.getPNR());

					if (confTicket.getTtdDharshanSlotInfo() != null) {
						saveTtdSlotInfo(confTicket.getTtdDharshanSlotInfo(), confTicket.getPNR());
					}
				}
			}
			// Runs whenever the ticket list is non-empty, whether or not any trip was stored.
			logEcommerceProduct();
		}
	}

	/**
	 * Static setter used from outside the instance to reach the private flag.
	 */
	static void setV2Flag(ABConfirmationFragment ABConfirmationFragment, boolean b) {
		ABConfirmationFragment.flagV2 = b;

	}
	static void setTicketFile(ABConfirmationFragment confirmTicketFragment, File pdfFile) {

		confirmTicketFragment.ticketFile = pdfFile;

	}

	static void setNotificationManager(ABConfirmationFragment confirmTicketFragment, NotificationManager notificationManager) {
		confirmTicketFragment.notificationManager = notificationManager;
	}

}
