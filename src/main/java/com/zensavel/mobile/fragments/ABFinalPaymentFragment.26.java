package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.TicketDetailsModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ResumeBookingHelper;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment screen. It receives results from the API client, the payment SDK and the hire-bus flow
 * through the callbacks it implements, and reports payment analytics from its fields.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback,
        Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

    private ABSearchBundle searchBundle;
    private boolean couponApplied;
    private boolean netBankingSelected;
    private TextView offerText2;
    private boolean contactNumberChanged;
    ABCustomTextView onwardFareView;
    private boolean isOlaCall;
    private boolean isLazyCall;
    private boolean bookingDetailViewed;
    private View offersAvailableView;
    private String errorCode;
    private ArrayList<ABDiscountTagModel> blockOffers;
    private String payType;
    private ABHireBusSearchBundle hireBusSearchBundle;
    private ABSearchData searchData;
    private Boolean fastFilmSelected;
    private String hireBusTotalAmount;
    private String alternateRouteCrossSell;
    private StringBuilder eventLog;
    private String alternateDateCrossSell;
    private ABSavedCardType selectedSavedCard;
    private TextView discountText3;
    private StringBuilder analyticsBuilder;
    private TextView cardTypeView;
    private EditText cvvEdit;
    private String selectedCardName;
    private boolean isOlaPostpaid;
    private String bookingReference;
    private StringBuilder passengerSummary;
    private boolean backToSeatOnCancel;
    private String rescheduleTicketNo;
    private ArrayList<String> selectedSeats2;
    private User user;
    private boolean isWhatsAppEnabled;
    private EditText cvvInput;
    private LinearLayout cashLayout;
    private TextView offersAppliedView;
    TransactionAbortCouponDataModel abortCouponData2;
    private AssuredPartnerInfo assuredPartnerInfo;
    private String payTypeName;
    private ABPaymentRequest paymentRequest;
    private LinearLayout netBankingLayout2;
    private EditText cardNumberEdit;
    private String rescheduleOldPaxCount;
    private AppPreferences sessionManager;
    private ImageView upiIcon;
    TicketDetailsModel ticketDetails;
    private LinearLayout walletLayout2;
    private String passengerMobile;
    private ImageView closeIcon;
    private String emailId;
    private ImageView arrowImage4;
    private LinearLayout upiLayout2;
    private RelativeLayout bottomLayout2;
    private RelativeLayout headerLayout2;
    private LinearLayout couponLayout2;
    private RelativeLayout abhicashLayout2;
    private boolean walletChecked;
    private ArrayList<ABPassengerInfo> passengers;
    private ABServiceDetails serviceDetails;
    private ABPaymentResponse paymentResponse;
    private boolean paymentInProgress;
    private Boolean isOfferBlocked;
    private boolean creditPayEligible;
    private float abhiCashConsumed;
    private boolean freeCancellationChecked;
    private boolean assuredCancellationSwitch;
    private String actionType;
    private String originSource;
    private String offerType;
    private String populateTripDetails;
    private Boolean isFirstPurchase;
    private String defaultPaymentPageType;
    private boolean eligibilityPending2;
    private boolean basicPaymentPage;
    private boolean twidpayEligible;
    private Boolean isRescheduleBooking;
    private String couponSource;

    /**
     * Builds and sends an analytics event for the payment screen, picking the fields by eventName
     * (case-insensitive). Names not matched below fall through to a business-mode-prefixed event.
     * Several branches call errorMessage.equalsIgnoreCase, so callers pass "" rather than null
     * when there is no error.
     */
    private void trackPaymentEvent(String eventName, String errorMessage) {
        // Every branch sends through sessionManager, so it is fetched lazily in case the event
        // fires before it has been set.
        if (sessionManager == null)
            sessionManager = AppPreferences.getInstance();
        HashMap<String, Object> eventMap = new HashMap<>();
        // Added before branching, so every branch that sends eventMap carries payment_ref_id once
        // a payment response exists.
        if (paymentResponse != null && paymentResponse.getPaymentRefId() != null)
            eventMap.put("payment_ref_id", paymentResponse.getPaymentRefId());
        if (eventName.equalsIgnoreCase("bus_payment_initiated") || eventName.equalsIgnoreCase("bus_payment_details") || eventName.equalsIgnoreCase("payment_cancel") || eventName.equalsIgnoreCase("payment_page_dropout")) {
            // booking_failure is added only when errorMessage is non-empty.
            String key = "";
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                eventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                eventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null)
                eventMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
            if (payType != null && payType.length() > 0)
                eventMap.put("payType", payType);
            // Later puts go on the map returned by addPaymentAnalytics, not on eventMap.
            HashMap<String, Object> pMap = addPaymentAnalytics(eventMap);
            if (!errorMessage.equalsIgnoreCase(key))
                pMap.put("booking_failure", errorMessage);
            pMap.put("payment_page_type", basicPaymentPage ? "Basic" : defaultPaymentPageType);

            pMap.put("offers_available", getSavingsTags2());
            pMap.put("offers_applied", getSavingsTags());
            // exposing coupon applied status in the analytics
            pMap.put("coupon_applied", couponApplied);
            if (eventName.equalsIgnoreCase("bus_payment_details") || eventName.equalsIgnoreCase("bus_payment_initiated")) {
                // exposing position params
                HashMap<String, Object> postionMap = AppPreferences.getInstance().getServiceCardProperties(searchBundle.getOnwardAbServiceDetails());
                if (postionMap != null && !postionMap.isEmpty())
                    pMap.putAll(postionMap);
                //Cross sell details added
                if (alternateDateCrossSell != null)
                    pMap.put("origin_source_1", "dates");
                if (alternateRouteCrossSell != null)
                    pMap.put("origin_source_1", "buses");
                if (serviceDetails != null && serviceDetails.getEdgeDealType() != null && !serviceDetails.getEdgeDealType().isEmpty()) {
                    pMap.put("edge_deal_type", serviceDetails.getEdgeDealType());
                }
                if (serviceDetails != null && serviceDetails.getEdgeDeals() != null) {
                    pMap.put("edge_deal", "Yes");
                } else {
                    pMap.put("edge_deal", "No");
                }

                if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                    if (serviceDetails.getIsRTC().equalsIgnoreCase("1"))
                        pMap.put("is_rtc", "true");
                    else pMap.put("is_rtc", "false");
                }
                // addRtcOfferTitles returns the map to keep using, so pMap is reassigned.
                pMap = ABKUtil.addBlockOfferTitles(pMap, blockOffers);
                if (searchBundle.isTTDEnabled()) {
                    pMap.put("ttd_selected", "YES");
                } else {
                    pMap.put("ttd_selected", "NO");
                }
                if (hasPromoCode()) {
                    pMap.put("Retarget_source", "Whatsapp");
                }
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                    Boolean isAssuredOperIsInTripFlow = searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1");
                    pMap.put("isAssured", isAssuredOperIsInTripFlow);
                }

                pMap.put("isAssuredChargesChecked", searchBundle.getOnwardJourneyAbSearchData().isAssuredChargesChecked());

                if (searchBundle != null && searchBundle.getConcessionName() != null && !searchBundle.getConcessionName().isEmpty()) {
                    pMap.put("onward_concession_name", searchBundle.getConcessionName());
                }
                // exposing coupon type
                pMap.put("coupon_type", couponSource);
                // couponSource is only the default. A search with no coupon code overrides it with
                // "no_coupon", and the check below reads the final value, so this step must stay
                // before it.
                if (searchData != null && searchData.getCouponCode() == null) {
                    pMap.put("coupon_type", "no_coupon");
                }
                if (abortCouponData2 != null && abortCouponData2.getCouponType() != null) {
                    // Coupon discount and cashback amounts are reported only for auto_applied or
                    // manual_entry coupons. For any other coupon_type the amounts are left out.
                    if (pMap.get("coupon_type").toString().equalsIgnoreCase("auto_applied") || pMap.get("coupon_type").toString().equalsIgnoreCase("manual_entry")) {
                        if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount")) {
                            pMap.put("coupon_discount", abortCouponData2.getCouponAmt());
                        } else if (abortCouponData2.getCouponType().equalsIgnoreCase("Cashback")) {
                            pMap.put("coupon_cashback", abortCouponData2.getCashbackAmt());
                        } else if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount+Cashback")) {
                            pMap.put("coupon_discount", abortCouponData2.getCouponAmt());
                            pMap.put("coupon_cashback", abortCouponData2.getCashbackAmt());
                        }
                    }
                }

            }
            // Checkout analytics are sent for all four events in this branch before the event
            // itself is tracked.
            sendCheckoutAnalytics();


            // Only this branch and the fallback merge in reco analytics.
            HashMap<String, Object> combinedMap = addRecoAnalytics(pMap);
            sessionManager.trackEvent(eventName, combinedMap);
        } else if (eventName.equalsIgnoreCase("eligibility_call")) {
            HashMap<String, Object> pMap = addPaymentAnalytics(eventMap);
            pMap.put("ola_eligible", isOlaPostpaid);
            pMap.put("lazypay_eligible", backToSeatOnCancel);
            pMap.put("simplPay_eligible", eligibilityPending2);
            pMap.put("credpay_eligible", creditPayEligible);
            pMap.put("twidpay_eligible", twidpayEligible);
            String key = "";
            if (!errorMessage.equalsIgnoreCase(key))
                pMap.put("booking_failure", errorMessage);
            sessionManager.trackEvent(eventName, pMap);
        } else if (eventName.equalsIgnoreCase("payment_timeout")) {

            String key = "";
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                eventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                eventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null)
                eventMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
            if (payType != null && payType.length() > 0)
                eventMap.put("payType", payType);
            if (errorCode != null && errorCode.length() > 0)
                eventMap.put("error_code", errorCode);
            if (searchBundle.isTTDEnabled()) {
                eventMap.put("ttd_selected", "YES");
            } else {
                eventMap.put("ttd_selected", "NO");
            }
            HashMap<String, Object> combinedMap = addPaymentAnalytics(eventMap);
            if (!errorMessage.equalsIgnoreCase(key))
                combinedMap.put("error_message", errorMessage);
            combinedMap.put("coupon_applied", couponApplied);
            sessionManager.trackEvent(eventName, combinedMap);
        } else if (eventName.equalsIgnoreCase("payment_aborted")) {
            String key = "";
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                eventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                eventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null)
                eventMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
            if (payType != null && payType.length() > 0)
                eventMap.put("payType", payType);
            if (errorCode != null && errorCode.length() > 0)
                eventMap.put("error_code", errorCode);
            if (searchBundle.isTTDEnabled()) {
                eventMap.put("ttd_selected", "YES");
            } else {
                eventMap.put("ttd_selected", "NO");
            }
            HashMap<String, Object> combinedMap = addPaymentAnalytics(eventMap);
            if (!errorMessage.equalsIgnoreCase(key))
                combinedMap.put("error_message", errorMessage);
            combinedMap.put("coupon_applied", couponApplied);
            sessionManager.trackEvent(eventName, combinedMap);
        } else if (eventName.equalsIgnoreCase("coupon_visible_on")) {
            // coupon_visible_on is tracked only when the offer position is payment_screen.
            // Otherwise nothing is sent.
            if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")) {
                eventMap.put("coupon_visible_on", "payment_screen");
                sessionManager.trackEvent(eventName, eventMap);
            }
        } else if (eventName.equalsIgnoreCase("payment_mode_selected") || eventName.equalsIgnoreCase("paynow_button_click") || eventName.equalsIgnoreCase("payment_landing") || eventName.equalsIgnoreCase("payment_page_load")) {
            // exposing position params
            HashMap<String, Object> postionMap = AppPreferences.getInstance().getServiceCardProperties(searchBundle.getOnwardAbServiceDetails());
            if (postionMap != null && !postionMap.isEmpty())
                eventMap.putAll(postionMap);
            Bundle b = new Bundle();
            if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")) {
                eventMap.put("is_offer_visible", true);
            } else {
                eventMap.put("is_offer_visible", false);
            }
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null)
                eventMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                eventMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
            // Landing and page-load events get attribution, reschedule, assured and
            // free-cancellation fields. The other two events get payType and deep-link parameters
            // in the block below instead.
            if (eventName.equalsIgnoreCase("payment_landing") || (eventName.equalsIgnoreCase("payment_page_load"))) {
                AdjustAttribution attribution = null;
                // Attribution failures are caught so the event is still tracked without the
                // adjust_* fields.
                try {
                    attribution = Adjust.getAttribution();
                    if (attribution != null) {
                        eventMap.put("adjust_tracker_name", attribution.trackerName);
                        eventMap.put("adjust_network", attribution.network);
                        eventMap.put("adjust_campaign", attribution.campaign);
                        eventMap.put("adjust_adid", attribution.adid);
                        eventMap.put("adjust_adgroup", attribution.adgroup);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isRescheduleBooking) {
                    // Reschedule bookings report how many passengers were added or removed. For
                    // example, 3 old passengers and 2 now gives change_count 1, and 2 old and 4
                    // now gives 2. isRescheduleBooking is unboxed, so it must be non-null here,
                    // and rescheduleOldPaxCount must parse as an int or this throws
                    // NumberFormatException.
                    int passengerNumberChanged = passengers.size() - Integer.parseInt(rescheduleOldPaxCount);
                    int change_count = Math.abs(passengerNumberChanged);
                    eventMap.put("m_passenger_count", rescheduleOldPaxCount);
                    eventMap.put("change_count", change_count);
                    eventMap.put("is_modify", true);
                    eventMap.put("m_bookingID", rescheduleTicketNo);
                } else {
                    eventMap.put("is_modify", false);
                }
                eventMap.put("payment_page_type", basicPaymentPage ? "Basic" : defaultPaymentPageType);
                eventMap.put("isFirstBooking", isFirstPurchase);
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    if (searchBundle.getOnwardAbServiceDetails().getEdgeDealType() != null) {
                        eventMap.put("edge_deal_type", searchBundle.getOnwardAbServiceDetails().getEdgeDealType());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getReturnDealMode() != null) {
                        eventMap.put("return_deal_mode", searchBundle.getOnwardAbServiceDetails().getReturnDealMode());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getEdgeDeals() != null) {
                        eventMap.put("edge_deal", "yes");
                    } else {
                        eventMap.put("edge_deal", "no");
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays() != null && !searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays().isEmpty())
                        eventMap.put("return_trip_expiry_days", searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays());
                }
                // exposing coupon applied status only on passenger screen
                if (sessionManager.getOfferPosition() != null && !sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("passenger_screen"))
                    eventMap.put("coupon_applied", couponApplied);
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                    Boolean isAssuredOperIsInTripFlow = searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1");
                    eventMap.put("isAssured", isAssuredOperIsInTripFlow);
                } else {
                    eventMap.put("isAssured", false);
                }
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    Boolean isFreeCancellationChecked = searchBundle.getOnwardAbServiceDetails().isShowFreeCancellation();
                    eventMap.put("isFreecancellation", isFreeCancellationChecked);
                } else {
                    eventMap.put("isFreecancellation", false);
                }
                eventMap.put("isFreecancellationChecked", freeCancellationChecked);
                eventMap.put("isAssuredChargesChecked", assuredCancellationSwitch);
                eventMap.put("offers_available", getSavingsTags2());
            }
            if ((!eventName.equalsIgnoreCase("payment_landing")) && (!eventName.equalsIgnoreCase("payment_page_load"))) {
                eventMap.put("payment_page_type", basicPaymentPage ? "Basic" : defaultPaymentPageType);
                eventMap.put("isFirstBooking", isFirstPurchase);
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    if (searchBundle.getOnwardAbServiceDetails().getEdgeDealType() != null) {
                        eventMap.put("edge_deal_type", searchBundle.getOnwardAbServiceDetails().getEdgeDealType());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getReturnDealMode() != null) {
                        eventMap.put("return_deal_mode", searchBundle.getOnwardAbServiceDetails().getReturnDealMode());
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getEdgeDeals() != null) {
                        eventMap.put("edge_deal", "yes");
                    } else {
                        eventMap.put("edge_deal", "no");
                    }
                    if (searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays() != null && !searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays().isEmpty())
                        eventMap.put("return_trip_expiry_days", searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays());
                }
                if (payType != null && payType.length() > 0)
                    eventMap.put("payType", payType);
                // Quick-booking deep-link parameters take precedence, and resume-booking ones are
                // used only when the quick-booking ones are absent.
                if (AppPreferences.getInstance().getQuickBooking() != null && AppPreferences.getInstance().getQuickBooking().getDeepLinkClevertapHashMap() != null) {
                    eventMap.putAll(AppPreferences.getInstance().getQuickBooking().getDeepLinkClevertapHashMap());
                } else if (AppPreferences.getInstance().getResumeBookingData() != null && AppPreferences.getInstance().getResumeBookingData().getDeepLinkClevertapHashMap() != null) {
                    eventMap.putAll(AppPreferences.getInstance().getResumeBookingData().getDeepLinkClevertapHashMap());
                }
            }

            HashMap<String, Object> combinedMap = addPaymentAnalytics(eventMap);
            sessionManager.trackEvent(eventName, combinedMap);
            // Every value is copied into the Firebase Bundle with toString(), so no entry in
            // combinedMap may be null when this loop runs.
            for (Map.Entry<String, Object> map : combinedMap.entrySet()) {
                String key = map.getKey();
                Object value = map.getValue();
                b.putString(key, value.toString());
            }
            // Only payment_page_load and payment_mode_selected go to Firebase as well.
            // paynow_button_click and payment_landing are sent only through trackEvent.
            if (eventName.equalsIgnoreCase("payment_page_load")) {
                sessionManager.logFirebaseEvent("payment_page_load", b);
            } else if (eventName.equalsIgnoreCase("payment_mode_selected")) {
                sessionManager.logFirebaseEvent("payment_mode_selected", b);
            }

        } else if (eventName.equalsIgnoreCase("payment_back") || eventName.equalsIgnoreCase("payment_cancel_popup_exp")) {
            if (eventName.equalsIgnoreCase("payment_back")) {
                // The RTC check compares against the isRTC string resource, not a literal.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(this.getResources().getString(com.app.abhibus.R.string.isRTC))) {
                    eventMap.put("is_rtc", true);
                } else {
                    eventMap.put("is_rtc", false);
                }
                // The fare reported is the text currently shown in onwardFareView.
                eventMap.put("onward_fare", onwardFareView.getText().toString());
                if (selectedSeats2 != null && selectedSeats2.size() > 0) {
                    eventMap.put("seats", String.valueOf(selectedSeats2.size()));
                }
            }
            // This event sends isFirstBooking as "yes"/"no" strings, while addon_click sends
            // booleans. isFirstPurchase is unboxed and must be non-null.
            if (isFirstPurchase) {
                eventMap.put("isFirstBooking", "yes");
            } else {
                eventMap.put("isFirstBooking", "no");
            }
            eventMap.put("offers_available", getSavingsTags2());
            eventMap.put("offers_applied", getSavingsTags());
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("rb_notification_triggered")) {
            eventMap.putAll(ResumeBookingHelper.buildClevertapParams());
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("rb_data_saved")) {
            String key = "";
            eventMap.putAll(ResumeBookingHelper.buildClevertapParams());
            // order_id falls back to an empty string when no quick-booking order id exists.
            eventMap.put("order_id", AppPreferences.getInstance().getQuickBooking() != null && AppPreferences.getInstance().getQuickBooking().getOrderIdAtSeatBlock() != null ? AppPreferences.getInstance().getQuickBooking().getOrderIdAtSeatBlock() : key);
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("payment_bus_details_viewed")) {
            // ticketDetails must be set before this event is sent.
            if (ticketDetails.getReturnEnable())
                eventMap.put("trip_type", "round_trip");
            else
                eventMap.put("trip_type", "onward");
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("addon_click")) {
            eventMap.put("addon_type", offerType);
            eventMap.put("banner_type", populateTripDetails);
            eventMap.put("click_type", actionType);
            eventMap.put("origin_source", originSource);
            if (isFirstPurchase) {
                eventMap.put("isFirstBooking", true);
            } else {
                eventMap.put("isFirstBooking", false);
            }
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("payment_abhicash_moredetails")) {
            sessionManager.trackEvent(eventName, eventMap);
        } else if (eventName.equalsIgnoreCase("rental_payement_detail_page")) {
            if (hireBusSearchBundle != null) {
                if (hireBusSearchBundle.getSourceFullAddress() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_source", hireBusSearchBundle.getSourceFullAddress());
                if (hireBusSearchBundle.getSourcePlaceId() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_source_id", hireBusSearchBundle.getSourcePlaceId());
                if (hireBusSearchBundle.getDestinationFullAddress() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_destination", hireBusSearchBundle.getDestinationFullAddress());
                if (hireBusSearchBundle.getDestinationPlaceId() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_destination_id", hireBusSearchBundle.getDestinationPlaceId());
                if (hireBusSearchBundle.getStartDate() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_departure_date", hireBusSearchBundle.getStartDate());
                if (hireBusSearchBundle.getStartTime() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_departure_time", hireBusSearchBundle.getStartTime());
                if (hireBusSearchBundle.getEndDate() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_return_date", hireBusSearchBundle.getEndDate());
                if (hireBusSearchBundle.getEndTime() != null)
                    eventMap.put(sessionManager.getBusinessMode() + "_return_time", hireBusSearchBundle.getEndTime());
                if (hireBusSearchBundle.getBoardingPointName() != null)
                    eventMap.put("boarding_point", hireBusSearchBundle.getBoardingPointName());
                if (hireBusSearchBundle.getDroppingPointName() != null)
                    eventMap.put("droping_point", hireBusSearchBundle.getDroppingPointName());
                if (hireBusSearchBundle.getIsRoundTrip() != null && hireBusSearchBundle.getIsRoundTrip().equalsIgnoreCase("1")) {
                    eventMap.put("isreturn", true);
                } else {
                    eventMap.put("isreturn", false);
                }
                // bus_isreturn is added only when the trip is outstation, and is then always true.
                if (hireBusSearchBundle.isOutStation())
                    eventMap.put("bus_isreturn", hireBusSearchBundle.isOutStation());
                if (hireBusSearchBundle.getHireBusDetails() != null) {
                    if (hireBusSearchBundle.getHireBusDetails().getOperatorName() != null)
                        eventMap.put("bus_operator", hireBusSearchBundle.getHireBusDetails().getOperatorName());
                    if (hireBusSearchBundle.getHireBusDetails().getIsRtc() != null && hireBusSearchBundle.getHireBusDetails().getIsRtc().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                        eventMap.put("is_rtc", true);
                    } else {
                        eventMap.put("is_rtc", false);
                    }
                    if (hireBusSearchBundle.getHireBusDetails().getSeatCapacity() != null)
                        eventMap.put("seats", hireBusSearchBundle.getHireBusDetails().getSeatCapacity());
                    if (hireBusSearchBundle.getHireBusDetails().getBusTypeName() != null)
                        eventMap.put("seat_type", hireBusSearchBundle.getHireBusDetails().getBusTypeName());
                    // seat_type may already hold the bus type name. When both are present the seat
                    // type written here wins.
                    if (hireBusSearchBundle.getHireBusDetails().getSeatType() != null)
                        eventMap.put("seat_type", hireBusSearchBundle.getHireBusDetails().getSeatType());
                    if (hireBusSearchBundle.getHireBusDetails().getFareInfo() != null)
                        for (int i = 0; i < hireBusSearchBundle.getHireBusDetails().getFareInfo().size(); i++) {
                            if (hireBusSearchBundle.getHireBusDetails().getFareInfo() != null && ((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareValue() != null && ((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareType() != null) {
                                // Only fare types 3 and 5 are reported, and any other type is
                                // ignored. getFareValue() must parse as a float, or
                                // Float.parseFloat throws.
                                if (((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareType() == 3) {
                                    eventMap.put("fare", Float.parseFloat(((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareValue()));
                                } else if (((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareType() == 5) {
                                    eventMap.put("security_deposit", Float.parseFloat(((ABHireBusFareInfoResponse) hireBusSearchBundle.getHireBusDetails().getFareInfo().get(i)).getFareValue()));
                                }
                            }
                        }
                    // When a hire-bus coupon is applied, the final payment amount overwrites the
                    // fare from the loop above. That only works because it runs after the loop.
                    if (hireBusSearchBundle.getCouponAmount() > 0) {
                        if (paymentResponse != null && paymentResponse.getFinal_payment_amount() != null)
                            eventMap.put("fare", Float.parseFloat(paymentResponse.getFinal_payment_amount()));
                    }
                    if (hireBusSearchBundle.getHireBusDetails().getFarePerKm() != null)
                        eventMap.put("extra_km_charge", Float.parseFloat(hireBusSearchBundle.getHireBusDetails().getFarePerKm()));
                    if (hireBusSearchBundle.getHireBusDetails().getAdditionalInfo() != null) {
                        if (hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallOnwordDistance() != null)
                            eventMap.put("onward_travel_distance", hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallOnwordDistance());
                        if (hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallOnwordDuration() != null)
                            eventMap.put("onward_travel_duration", hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallOnwordDuration());
                        if (hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallReturnDistance() != null)
                            eventMap.put("return_travel_distance", hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallReturnDistance());
                        if (hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallReturnDuration() != null)
                            eventMap.put("return_travel_duration", hireBusSearchBundle.getHireBusDetails().getAdditionalInfo().getOverallReturnDuration());
                    }
                }
            }

            eventMap.put("whatsapp_booking_details", isWhatsAppEnabled);
            eventMap.put("coupon_used", couponApplied);
            if (emailId != null) {
                eventMap.put("contact_email", emailId);
            }
            if (passengerMobile != null) {
                // The contact number is reported with a "+91" prefix in front of the stored
                // digits.
                eventMap.put("contact_number", "+91" + passengerMobile);
            }
            // Both change flags default to false and are reset on every call. contactNumberChanged
            // becomes true when either the number or the email differs.
            eventMap.put("contact_email_changed", false);
            eventMap.put("contact_number_change", false);
            contactNumberChanged = false;

            // The logged-in user's details are compared first. Stored preferences are used only
            // when there is no user.
            if (user != null) {
                if (user.getMobileNumber() != null && !user.getMobileNumber().equalsIgnoreCase(passengerMobile)) {
                    eventMap.put("contact_number_change", true);
                    contactNumberChanged = true;
                }
                if (user.getEmail() != null && !user.getEmail().equalsIgnoreCase(emailId)) {
                    eventMap.put("contact_email_changed", true);
                    contactNumberChanged = true;
                }
            } else {
                if (sessionManager.getEmail() != null && !sessionManager.getEmail().equalsIgnoreCase(emailId)) {
                    eventMap.put("contact_email_changed", true);
                    contactNumberChanged = true;
                }
                if (sessionManager.getMobile() != null && !sessionManager.getMobile().equalsIgnoreCase(passengerMobile)) {
                    eventMap.put("contact_number_change", true);
                    contactNumberChanged = true;
                }
            }

            eventMap.put("booking_detail_viewed", bookingDetailViewed);
            if (payTypeName != null) {
                // Net banking is reported as the option, with the chosen name as the provider.
                // Every other pay type is reported directly as the option.
                if (netBankingSelected) {
                    eventMap.put("payment_option_used", "net_banking");
                    eventMap.put("payment_provider", payTypeName);
                } else {
                    eventMap.put("payment_option_used", payTypeName);
                }
            }
            if (paymentRequest != null && paymentRequest.getCtype() != null) {
                eventMap.put("card_type", paymentRequest.getCtype());
            }
            if (selectedSavedCard != null) {
                eventMap.put("saved_card_used", true);
            } else {
                eventMap.put("saved_card_used", false);
            }

            eventMap.put("fast_film_selected", fastFilmSelected);
            eventMap.put("abhicash_used", walletChecked);
            // abhicash_consumed is omitted when nothing was consumed.
            if (abhiCashConsumed != 0) {
                eventMap.put("abhicash_consumed", abhiCashConsumed);
            }
            String key = "";
            if (!errorMessage.equalsIgnoreCase(key))
                eventMap.put("booking_failure", errorMessage);
            // sendHireBusPaymentEvent is sent before this event is tracked.
            sendHireBusPaymentEvent();
            // amount is added only for a non-empty hire-bus total, which must parse as a float.
            if (hireBusTotalAmount != null && hireBusTotalAmount.length() > 0)
                eventMap.put("amount", Float.parseFloat(hireBusTotalAmount));
            sessionManager.trackEvent(eventName, eventMap);
        } else {
            // Any other event name is sent with the business mode prefixed. For example, mode M
            // and name N give "M_N".
            HashMap<String, Object> combinedMap = addRecoAnalytics(eventMap);
            sessionManager.trackEvent(sessionManager.getBusinessMode() + "_" + eventName, combinedMap);
        }
    }
}
