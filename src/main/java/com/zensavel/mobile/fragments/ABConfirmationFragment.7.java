package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Holds the booking, payment and passenger state behind the confirmation screen, and turns it into
 * analytics events in sendConfirmationEvent. The state fields are read here but never assigned in
 * this method, so they must be filled before an event is sent.
 */
public class ABConfirmationFragment extends BaseActivity implements Animation.AnimationListener, ABApiClient.TicketDetailsCallback,ABApiClient.LoginCallback,
        ABApiClient.LoginSecondaryListener{

    private AppPreferences appUtils;
    private GetTicketResponse ticketResponse;
    /**
     * pnrBuilder being non-null is what marks a return booking as successful in the analytics.
     */
    private StringBuilder onwardPnrs,pnrBuilder;
    private boolean couponApplied;
    private ABSearchData returnSearchData;
    private ABSearchData onwardSearchData;
    private ABServiceDetails serviceDetails;
    private ABServiceDetails returnServiceDetails;
    private ABSearchBundle searchBundle;
    private Calendar calendar;
    private ABPaymentRequest paymentRequest;
    private ArrayList<ABPassengerInfo> passengers;
    private ABPaymentResponse paymentResponse;
    private HashMap<String, Object> analyticsParams;
    /**
     * Both are unboxed when the fare is reported, so they must be set before a detailed event is
     * sent.
     */
    private Float amount;
    private Float extraFare;
    private User user;
    private ImageView busIcon, failureIcon;
    private String feedbackToken;
    private AlertDialog alertDialog;
    private View contentView;
    private RatingBar ratingBar;
    /**
     * Unboxed when a "first_purchase" event is sent, so it must be set before then.
     */
    private Boolean isFirstPurchase;
    private String couponCodeSource;
    private boolean backPressed;
    private String upiId;
    private String upiAppName;
    private boolean manualUpiEntered;
    private String failureCaseId;
    private boolean moreUpiModeSelected;
    private boolean topUpiOption;
    private boolean firstBooking;
    private Bundle analyticsBundle;
    /**
     * Rewritten by sendConfirmationEvent from the contact comparison each time passenger data is
     * reported.
     */
    private boolean contactChanged = false;
    private ArrayList<ABDiscountTagModel> discountTags;
    private boolean whatsAppEnabled;
    private boolean primeEnabled;
    private EditText inputField;
    private String paymentMethod;
    private boolean savedCardUsed;
    private boolean netBankingSelected;
    /**
     * Unboxed together when a "charged" event is built, so a "charged" event needs both set.
     */
    private Boolean directCharged;
    private Boolean indirectCharged;
    private ABTopOperatorResponse onwardTopOperator;
    private ABTopOperatorResponse returnTopOperator;

    // Builds the analytics parameters for the given confirmation event and sends them.
    private void sendConfirmationEvent(String eventName, String reason) {
        // Fetched on demand because the field may still be null when this is first called.
        if (appUtils == null)
            appUtils = AppPreferences.getInstance();
        // A new map on every call, so no key from an earlier event carries over.
        analyticsParams = new HashMap<String, Object>();

        String paymentGatewayName = getIntent().getStringExtra("usedGateWay");
        if (paymentGatewayName != null && !TextUtils.isEmpty(paymentGatewayName)) {
            analyticsParams.put("gateway", paymentGatewayName);
        }
        String paymentGatewayId = getIntent().getStringExtra("usedGateWayId");
        if (paymentGatewayId != null && !TextUtils.isEmpty(paymentGatewayId)) {
            analyticsParams.put("gateway_id", paymentGatewayId);
        }

        // Event names are matched ignoring case. These four names get the full booking map; every
        // other name takes one of the shorter branches below.
        if (eventName.equalsIgnoreCase("charged") || eventName.equalsIgnoreCase("booking_failure") || eventName.equalsIgnoreCase("booking_confirmation_failure_view_status") || eventName.equalsIgnoreCase("booking_success_book_return")) {
            // Any exception while the map is built drops the whole event: an unboxed null, a
            // missing object or a date that will not parse. The trace is printed and nothing is
            // tracked.
            try {
                if (eventName.equalsIgnoreCase("booking_failure")) {
                    analyticsParams.put("coupon_applied", couponApplied);
                }
                if(serviceDetails!=null && serviceDetails.getUniqueOperatorName()!=null) {
                    analyticsParams.put("unique_operator_name", serviceDetails.getUniqueOperatorName());
                }

                if (eventName.equalsIgnoreCase("booking_success_book_return")) {
                    analyticsParams.put("return_deal_mode", returnServiceDetails.getReturnDealMode());
                    analyticsParams.put("return_trip_expiry_days", returnServiceDetails.getReturnTripExpiryDays());
                    analyticsParams.put("return_discount_percentage", ticketResponse.getUnlockOffersDetails().getOfferTitle());
                    analyticsParams.put("return_discount_expiry_date", ticketResponse.getUnlockOffersDetails().getOfferExpTxt());

                    analyticsParams.put("platform", "android app");
                }

                if (eventName.equalsIgnoreCase("charged")) {
                    // directCharged and indirectCharged are unboxed here. Both must be non-null
                    // for a "charged" event, or the catch below swallows the event.
                    analyticsParams.put("rb_charged", (directCharged || indirectCharged));
                    analyticsParams.put("rb_direct_charged", directCharged);
                    analyticsParams.put("rb_indirect_charged", indirectCharged);

                    if (alternateRouteCrossSellFlag() != null) {
                        analyticsParams.put("origin_source_1", "buses");
                    }
                    // Written after the "buses" check, so "dates" wins when both cross-sell flags
                    // are set.
                    if(alternateDateCrossSellFlag() != null){
                        analyticsParams.put("origin_source_1", "dates");
                    }
                    if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getEdgeDeals() != null) {
                        analyticsParams.put("edge_deal", "Yes");
                    } else {
                        analyticsParams.put("edge_deal", "No");
                    }

                    // Reads through searchBundle without the null checks used just above. For
                    // "charged" the bundle and its onward details must be present.
                    analyticsParams.put("edge_deal_type", searchBundle.getOnwardAbServiceDetails().getEdgeDealType());

                    analyticsParams.put("bus_total_seats", String.valueOf(passengers.size()));

                    analyticsParams.put("days_in_future", AppPreferences.getInstance().getDaysBetweenDateStrings(serviceDetails.getJourneyDate(), AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")));

                    if (onwardSearchData.getCouponCode() != null && !onwardSearchData.getCouponCode().isEmpty()) {
                        analyticsParams.put("coupon_applied", true);
                    } else {
                        analyticsParams.put("coupon_applied", false);
                    }

                    if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                        if (serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                            analyticsParams.put("is_rtc", "true");
                        } else {
                            analyticsParams.put("is_rtc", "false");
                        }
                    }

                    // The map that comes back replaces analyticsParams, so keep the assignment and
                    // don't rely on the old reference.
                    analyticsParams = ABKUtil.addBlockOfferTitles(analyticsParams, discountTags);

                }


                // These six keys go on all four detailed events, even when the charged flag
                // suppresses the send.
                analyticsParams.put("is_back_pressed_at_payment_status", getIntent().getBooleanExtra("isBackPressedAtPaymentStatus", false));
                analyticsParams.put("isBackPressed", backPressed);
                analyticsParams.put("isTopUPIOption", topUpiOption ? "1" : "0");
                analyticsParams.put("upiAppName", upiAppName);
                analyticsParams.put("isEnteredManualUPI", (manualUpiEntered ? "1" : "0"));
                analyticsParams.put("upiId", upiId);

                appUtils.recordTimeEvent("CONFIRMATION","Above is ChargedEventTrigger");

                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {
                    analyticsParams.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
                }
                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                    analyticsParams.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
                }
                if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                    analyticsParams.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
                }
                // Once a "charged" or "booking_failure" event has been recorded, the flag set
                // below stops "charged", "booking_failure" and "booking_success_book_return" from
                // sending again. Only "booking_confirmation_failure_view_status" gets past it. The
                // flag lives in appUtils, not in this object, so it outlasts this call.
                if(appUtils.isChargedEvent() && !eventName.equalsIgnoreCase("booking_confirmation_failure_view_status")){
                    // charged event already tracked; nothing more to send
                }else {
                    appUtils.recordTimeEvent("CONFIRMATION","in isChargeEventTriggered");
                    if (!TextUtils.isEmpty(reason)) {
                        analyticsParams.put("message", reason);
                        if(reason.equalsIgnoreCase("Retrun Fail Onward Success")){
                            // The reason must equal this exact text, ignoring case, to report the
                            // return leg as failed. If pnrBuilder is set, the "Yes" written
                            // further down overwrites this "No".
                            analyticsParams.put(appUtils.getBusinessMode()+"_is_return_sucessful", "No");
                        }
                    }
                    analyticsParams.put("isBackPressed", backPressed);
                    if (failureCaseId != null && !TextUtils.isEmpty(failureCaseId)) {
                        analyticsParams.put("status_code", failureCaseId);
                    }
                    // The journey date and boarding time are joined and parsed as "yyyy-MM-dd
                    // hh:mm". Text in any other shape throws here and drops the event.
                    if (onwardSearchData.getJDate() != null && onwardSearchData.getBoardingTime() != null) {
                        String onwardTravelDateTime = onwardSearchData.getJDate() + " " + onwardSearchData.getBoardingTime();
                        appUtils.recordTimeEvent("CONFIRMATION","OMWARD_DATE "+onwardTravelDateTime);

                        SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US);
                        if (calendar == null)
                            calendar = Calendar.getInstance();
                        calendar.setTime(apiFormat.parse(onwardTravelDateTime));
                        // The round trip through "dd-MM-yyyy hh:mm a" keeps the same minute, so
                        // date holds the parsed instant in the device time zone.
                        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);

                        String convertedDate = format.format(calendar.getTime());
                        Date date = format.parse(convertedDate);
                        appUtils.recordTimeEvent("CONFIRMATION","OMWARD_DATE FORMAT"+date);
                        // Epoch milliseconds cut to whole seconds, e.g. 1700000000123 ms gives
                        // 1700000000 and the value "$D_1700000000".
                        long seconds = date.getTime()/1000;
                        analyticsParams.put("bus_jdate", "$D_"+seconds);
                        analyticsParams.put("bus_journey_date_time",date);
                        Date currentTime = Calendar.getInstance().getTime();
                        System.out.println("Current time => " + currentTime);

                        // Uses the device locale, unlike the Locale.US formats above, so the am/pm
                        // marker and digits of charged_time follow device settings.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
                        String formattedDate = df.format(currentTime);
                        analyticsParams.put("charged_time", formattedDate);
                    }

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

                    if (pnrBuilder != null) {
                        analyticsParams.put("return reference", String.valueOf(pnrBuilder));
                        // A non-null return PNR builder marks the return leg as booked. This
                        // overwrites any "No" written from the reason above.
                        analyticsParams.put(appUtils.getBusinessMode()+"_is_return_sucessful", "Yes");
                    }
                    // amount and extraFare are unboxed, so neither may be null. Both non-zero
                    // gives the sum, e.g. 850 + 50 = 900. If only amount is non-zero, amount alone
                    // is sent. If amount is zero, neither key is sent, even when extraFare is not
                    // zero.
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
                    if (appUtils.getSelectedPaymentKey() != null && appUtils.getSelectedPaymentKey().length() > 0) {
                        analyticsParams.put("payType", appUtils.getSelectedPaymentKey());
                    }

                    String paymentRefId = getIntent().getStringExtra("paymentRefId");
                    if (paymentRefId != null && paymentRefId.length() > 0) {
                        analyticsParams.put("payment_ref_id", paymentRefId);
                    }

                    if (couponCodeSource != null) {
                        analyticsParams.put("coupon_source", couponCodeSource);
                    }


                    if (onwardSearchData != null) {
                        if (onwardSearchData.getSourceName() != null) {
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

                            // The reco keys share names with the return block further down. When
                            // return service details exist, that block overwrites reco_shown,
                            // reco_selected and reco_selected_position, leaving only the return
                            // values.
                            if(appUtils!=null&&appUtils.isMlConfigEnabled()) {
                                if (searchBundle != null && searchBundle.isOnwardRecoShown()) {
                                    analyticsParams.put("reco_shown", "YES");
                                } else {
                                    analyticsParams.put("reco_shown", "NO");
                                }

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
                            if (serviceDetails.getStartTimeTwfFormat() != null) {
                                // The presence of the 12-hour start time decides whether the key
                                // is written, but the value sent is the boarding time from the
                                // search data.
                                analyticsParams.put(appUtils.getBusinessMode() + "_departure_time", onwardSearchData.getBoardingTime());
                            }
                            if (serviceDetails.getTravelerAgentName() != null) {
                                analyticsParams.put(appUtils.getBusinessMode() + "_onward_operator", serviceDetails.getTravelerAgentName());
                            }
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
                        if (searchBundle.getOnwardIsSingleLady() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_is_single_lady", true);
                        } else {
                            analyticsParams.put(appUtils.getBusinessMode()+"_onward_is_single_lady", false);
                        }
                    }
                    if (appUtils.getSourceOfSelection() != null && (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))) {
                        analyticsParams.put(appUtils.getBusinessMode()+"_isreturn", true);
                    } else {
                        analyticsParams.put(appUtils.getBusinessMode()+"_isreturn", false);
                    }
                    if (returnSearchData != null) {
                        if (returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) {
                            analyticsParams.put(appUtils.getBusinessMode()+"_return_route", (returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName()));

                        }
                        if (returnSearchData.getRdate() != null) {

                            analyticsParams.put(appUtils.getBusinessMode()+"_return_date", returnSearchData.getRdate());
                            // When the return service has a 12-hour start time, the return time
                            // key is overwritten further down with that value.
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

                    analyticsParams.put("whatsapp_booking_details", whatsAppEnabled);
                    analyticsParams.put("prime_selected", primeEnabled);
                    analyticsParams.put("prime_type_selected", primeEnabled);

                    if (passengers != null && passengers.size() > 0) {
                        analyticsParams.put(appUtils.getBusinessMode()+"_onward_seat_count", passengers.size());
                        if (appUtils.getSourceOfSelection() != null && (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)))) {
                            // Return seat count is twice the passenger count; total seats is the
                            // passenger count either way. With 3 passengers: onward 3, return 6,
                            // total 3.
                            analyticsParams.put(appUtils.getBusinessMode()+"_return_seat_count", 2 * passengers.size());
                            analyticsParams.put(appUtils.getBusinessMode()+"_total_seats", passengers.size());
                        } else {
                            analyticsParams.put(appUtils.getBusinessMode()+"_total_seats", passengers.size());
                        }
                        if (passengers.get(0).getEmail() != null)
                            analyticsParams.put("contact_email", passengers.get(0).getEmail());

                        if (passengers.get(0).getMobilenumber() != null)
                            analyticsParams.put("contact_number", "+91" + passengers.get(0).getMobilenumber());

                        analyticsParams.put("contact_email_changed", false);
                        analyticsParams.put("contact_number_change", false);

                        // Reset on every send. It is then set when the logged-in user's mobile or
                        // email (falling back to the stored preferences when user is null) differs
                        // from the first passenger's, ignoring case.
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

                        // Passenger keys are numbered from 1 in list order: name1, age1, gender1,
                        // name2 and so on.
                        int passengerCount = 0;
                        if (passengers != null) {
                            for (ABPassengerInfo passenger : passengers) {
                                passengerCount++;
                                analyticsParams.put("name" + passengerCount, passenger.getFullname());
                                analyticsParams.put("age" + passengerCount, passenger.getAge());

                                // Any gender other than "F", null included, is reported as "Male".
                                if (passenger.getGender() != null && passenger.getGender().equalsIgnoreCase("F"))
                                    analyticsParams.put("gender" + passengerCount, "Female");
                                else
                                    analyticsParams.put("gender" + passengerCount, "Male");

                            }
                        }

                    }
                    if (paymentRequest != null && paymentRequest.getInsuranceType() != null && paymentRequest.getInsuranceType().length() > 0) {
                        analyticsParams.put("travel_insurance", paymentRequest.getInsuranceType());
                    }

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
                    if (paymentRequest != null && paymentRequest.getAbhicash() != null) {
                        analyticsParams.put("abhicash_consumed", paymentRequest.getAbhicash());
                    }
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
                    if (eventName.equalsIgnoreCase("charged")) {
                        appUtils.recordTimeEvent("CTAP_CHARGED"," success");

                        analyticsParams.put("first_booking", firstBooking ? "1" : "0");
                        // safe_t is only ever set to true. When none of the three safety map IDs
                        // is present, the key is absent rather than false.
                        if (serviceDetails != null && serviceDetails.getSafetyImgMapID() != null && !serviceDetails.getSafetyImgMapID().equalsIgnoreCase("")) {
                            analyticsParams.put("safe_t", true);
                        }
                        if (returnServiceDetails != null && returnServiceDetails.getSafetyImgMapID() != null && !returnServiceDetails.getSafetyImgMapID().equalsIgnoreCase("")) {
                            analyticsParams.put("safe_t", true);
                        }
                        if (searchBundle != null && searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase(""))
                            analyticsParams.put("safe_t", true);

                        if (searchBundle.isTTDEnabled()) {
                            analyticsParams.put("ttd_selected", "YES");
                        } else {
                            analyticsParams.put("ttd_selected", "NO");
                        }
                        appUtils.recordTimeEvent("CTAP_CHARGED"," success 00"+analyticsParams.get("safe_t"));

                    }
                    if (eventName.equalsIgnoreCase("charged") || eventName.equalsIgnoreCase("booking_failure")) {
                        // Raises the flag tested above, so every later detailed event except
                        // "booking_confirmation_failure_view_status" is skipped.
                        appUtils.setChargedEvent(true);
                        if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                            analyticsParams.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
                        }

                        // Replaces the isAssuredChargesChecked value taken from paymentRequest
                        // above with the one from the onward search data.
                        analyticsParams.put("isAssuredChargesChecked", searchBundle.getOnwardJourneyAbSearchData().isAssuredChargesChecked());
                        if (searchBundle != null && searchBundle.getConcessionName() != null && !searchBundle.getConcessionName().isEmpty()) {
                            // The same concession name goes under a different key for "charged"
                            // than for "booking_failure".
                            if (eventName.equalsIgnoreCase("charged"))
                                analyticsParams.put("bus_onward_concession_name", searchBundle.getConcessionName());
                            else
                                analyticsParams.put("onward_concession_name", searchBundle.getConcessionName());
                        }

                        // For "charged" this repeats the ttd_selected value already written above;
                        // for "booking_failure" it is the only place the key is set.
                        if (searchBundle.isTTDEnabled()) {
                            analyticsParams.put("ttd_selected", "YES");
                        } else {
                            analyticsParams.put("ttd_selected", "NO");
                        }

                    }

                    // Detailed events go through trackBookingEvent; all other events use
                    // trackEvent.
                    appUtils.trackEvent(eventName, analyticsParams);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (eventName.equalsIgnoreCase("app_rating")) {
            // This and the remaining branches are outside the try, so an exception here reaches
            // the caller. The map already holds any gateway keys added above.
            analyticsParams.put("rating", String.valueOf(ratingBar.getRating()));
            analyticsParams.put("business", appUtils.getBusinessMode());
            if(onwardPnrs!=null){
                // Unlike "reference", this puts the StringBuilder itself into the map, not a
                // String made from it.
                analyticsParams.put("ticket_number", onwardPnrs);
            }
            appUtils.trackEvent(eventName, analyticsParams);
        } else if (eventName.equalsIgnoreCase("first_purchase") && isFirstPurchase) {
            // Sends the converted analyticsBundle instead of analyticsParams, so the gateway keys
            // collected above are not included.
            appUtils.trackEvent(eventName, ABKUtil.bundleToMap(analyticsBundle));
        } else {
            // Any other event name carries only the gateway keys put at the top.
            appUtils.trackEvent(eventName, analyticsParams);
        }
    }
}
