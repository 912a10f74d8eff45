package com.zensavel.mobile;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.LocalyticsExpandableSearch;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.utils.AppPreferences;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ABSearchBusActivityNew extends BaseActivity
        implements ABApiClient.ServiceListCallback, ABApiClient.TopOperatorCallback, ABApiClient.SafetyCallback,
        View.OnClickListener, HireBusListener3, Animation.AnimationListener, ABApiClient.BusInfoCallback {
    public ABSearchData searchData;
    public ABSearchBundle searchBundle;
    public LocalyticsExpandableSearch localyticsSearch;
    public boolean isLoading = false;
    /**
     * minPrice and maxPrice are the full fare range, reported when no price filter is applied.
     */
    private Float minPrice, maxPrice;
    private String errorMessage, errorDetail;
    private boolean isReturnJourney;
    public ABTopOperatorResponse topOperatorResponse;
    private String fromPlace;
    private String offerUrl;
    /**
     * Set when a recommendation was displayed. It drives reco_shown and gates reco_type.
     */
    private boolean recommendationShown;
    /**
     * The service the selection and special-tag events describe.
     */
    public ABServiceDetails selectedService2;
    private AppPreferences appUtils;
    /**
     * Chooses whether the filter event reports the current range or the full min and max range.
     */
    private boolean priceFilterApplied;
    private Button actionButton;
    private View extraView;
    private ArrayList<FilterModel> filterModels;
    private String infoText;
    private String labelText;
    private LinearLayout topLayout;
    RecyclerView primaryRecyclerView;
    RecyclerView secondaryRecyclerView;
    private LinearLayout bottomLayout;
    private ImageView iconImageView;
    /**
     * The last service list response, whose smiley offers are copied into the landing event.
     */
    ABServiceListResponse cachedResponse;
    private Float priceFilterValue;
    /**
     * currentMinPrice and currentMaxPrice are the range reported when a price filter is applied.
     */
    private Float currentMaxPrice;
    private Float currentMinPrice;
    private final Comparator<ABServiceDetails> serviceComparator;

    // Collects the analytics attributes for the given event and sends them.
    public void trackEvent(String action) {
        // appUtils is filled lazily because every branch below, and the final send, calls it;
        // without this line a call made before it is assigned would fail on the last line even for
        // an action that adds no keys.
        if (appUtils == null) {
            appUtils = AppPreferences.getInstance();
        }

        HashMap<String, Object> map = new HashMap<>();
        // Actions match case-insensitively, so "SRP_LANDING" and "srp_landing" build the same
        // payload. An action that matches no branch is still sent, with an empty map.
        if (action.equalsIgnoreCase("bus_return_skip")) {
            if (searchBundle != null && null != searchBundle.getReturnJourneyAbSearchData()) {
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getReturnJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                if (searchBundle.getOnwardJourneyAbSearchData() != null && null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                if (null != searchBundle.getReturnJourneyAbSearchData().getRdate())
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
            }
        } else if (action.equalsIgnoreCase("srp_landing")) {


            // This branch reads searchBundle, its onward search data, searchData and appUtils with
            // no null checks, so the caller must have set all of them before sending
            // "srp_landing". The day count compares the onward journey date with today's date
            // formatted as yyyy-MM-dd.
            map.put("days_in_future", AppPreferences.getInstance().getDaysBetweenDateStrings(searchBundle.getOnwardJourneyAbSearchData().getJDate(), AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")));
            map.put("business", appUtils.getBusinessMode());

            if (null != searchData.getSourceName())
                map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
            if (null != searchData.getSourceId())
                map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());

            if (null != searchData.getDestinationName())
                map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
            if (null != searchData.getDestinationId())
                map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());

            if (null != searchData.getJDate())
                map.put(appUtils.getBusinessMode() + "_departure_date", searchData.getJDate());
            if (null != searchData.getRdate()) {
                map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                map.put(appUtils.getBusinessMode() + "_isreturn", true);
            } else {
                map.put(appUtils.getBusinessMode() + "_isreturn", false);
            }


            // Recommendation keys are added only when the ML config flag is on. This branch reads
            // selectedService2 without a null check, so a selected service must exist when it
            // runs.
            if (appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");

                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                // reco_type is sent only when a recommendation was shown and the response carries
                // a non-empty type. Otherwise the key is left out rather than sent empty.
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("reco_type", topOperatorResponse.getRec_type());
                }
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());
            }


            // Every smiley-offer entry becomes a top-level key with a string value. Because put
            // replaces, an offer key that matches a key set above overwrites it.
            if (cachedResponse != null && cachedResponse.getSmileyOffers() != null && cachedResponse.getSmileyOffers().size() > 0) {
                for (Map.Entry m : cachedResponse.getSmileyOffers().entrySet()) {
                    map.put(m.getKey().toString(), m.getValue().toString());
                }
            }


        } else if (action.equalsIgnoreCase("srp_filter")) {
            // The filter event reads localyticsSearch throughout without a null check, so it must
            // exist when "srp_filter" is sent.
            map.put("bus_ac", localyticsSearch.is_filterAcSelected());

            map.put("bus_non_ac", localyticsSearch.is_filterNonAcSelected());
            map.put("bus_seater", localyticsSearch.is_filterSeaterSelected());
            map.put("bus_sleeper", localyticsSearch.is_filterSleeperSelected());

            map.put("bus_q_ac", localyticsSearch.is_q_ac_selected());
            map.put("bus_q_nonac", localyticsSearch.is_q_nonAc_selected());
            map.put("bus_q_seater", localyticsSearch.is_q_seter_selected());
            map.put("bus_q_sleeper", localyticsSearch.is_q_sleeper_selected());

            map.put("bus_track", localyticsSearch.is_filter_busTrack_selected());

            map.put("offers_filter_applied", localyticsSearch.is_filter_pricedrop_selected());

            map.put("bus_operator", localyticsSearch.isOperator_modified());
            map.put("bus_bp", localyticsSearch.isBoarding_modified());
            map.put("bus_dp", localyticsSearch.isDropping_modified());


            // With a price filter applied, the current range and the real modified flags are sent.
            // Otherwise both flags are false and the full range in minPrice and maxPrice is
            // reported, so the two price keys are always present.
            if (priceFilterApplied) {
                map.put("bus_min_price_modified", localyticsSearch.is_minPrice_modified());
                map.put("bus_max_price_modified", localyticsSearch.is_maxPrice_modified());
                map.put("bus_min_price", currentMinPrice);
                map.put("bus_max_price", currentMaxPrice);
            } else {
                map.put("bus_min_price_modified", false);
                map.put("bus_max_price_modified", false);
                map.put("bus_min_price", minPrice);
                map.put("bus_max_price", maxPrice);
            }

            map.put("bus_before_10am", localyticsSearch.isBefore10AMSelected());
            map.put("bus_5pm_11pm", localyticsSearch.isAfter10amSelected());
            map.put("bus_10am_5pm", localyticsSearch.isAfter5pmSelected());
            map.put("bus_after_11pm", localyticsSearch.isAfter11pmSelected());

            if (localyticsSearch.getApplyButton() != null) {
                map.put("bus_apply", localyticsSearch.getApplyButton());
            }
            // When no time sort is selected, both keys take is_timeSortSelected(), which is false
            // there, so both are sent as false.
            if (localyticsSearch.is_timeSortSelected()) {
                map.put("bus_time_sort_earliest_first", localyticsSearch.isTimeSortEarliest());
                map.put("bus_time_sort_latest_first", localyticsSearch.isTimeSortLatest());
            } else {
                map.put("bus_time_sort_earliest_first", localyticsSearch.is_timeSortSelected());
                map.put("bus_time_sort_latest_first", localyticsSearch.is_timeSortSelected());
            }
            // As with time sort, when no price sort is selected both keys are sent as false.
            if (localyticsSearch.is_priceSortSelected()) {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.isPriceSortH2L());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.isPriceSortL2H());
            } else {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.is_priceSortSelected());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.is_priceSortSelected());
            }
            if (localyticsSearch.is_seatSortSelected()) {
                map.put("bus_seat_sort_H2L", localyticsSearch.isSeatSortH2L());
                map.put("bus_seat_sort_L2H", localyticsSearch.isSeatSortL2H());
            } else {
                map.put("bus_seat_sort_H2L", localyticsSearch.is_seatSortSelected());
                map.put("bus_seat_sort_L2H", localyticsSearch.is_seatSortSelected());
            }


        } else if (action.equalsIgnoreCase("no_results")) {
            // error_message is sent only when it is non-empty, but errorDetail is sent under
            // "received_at" whenever it is non-null, even if it is empty.
            if (null != errorMessage && errorMessage.length() > 0) {
                map.put("error_message", errorMessage);
            }
            if (null != errorDetail)
                map.put("received_at", errorDetail);

            // Every searchData field is optional here. If searchData is null, only the error keys
            // are sent.
            if (searchData != null) {
                if (null != searchData.getSourceName())
                    map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
                if (null != searchData.getSourceId())
                    map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());
                if (null != searchData.getDestinationId())
                    map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());
                if (null != searchData.getDestinationName())
                    map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
                if (null != searchData.getJDate()) {
                    map.put(appUtils.getBusinessMode() + "_depart_date", searchData.getJDate());
                    map.put("departure_date", searchData.getJDate());
                }

                if (null != searchData.getRdate()) {
                    map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                    map.put("is_return", true);
                } else {
                    map.put("is_return", false);
                }
                // Route joins the two names with a hyphen, so source "X" and destination "Y" give
                // "X-Y". It is added only when both names are present.
                if (null != searchData.getSourceName() && null != searchData.getDestinationName()) {
                    String r = searchData.getSourceName() + "-" + searchData.getDestinationName();
                    map.put("route", r);
                }

            }
        } else if (action.equalsIgnoreCase("serp_offer_banner_clicked")) {

            // The offer-banner event sends the same route fields as "no_results", guarded the same
            // way, and adds the offer position and URL below.
            if (searchData != null) {
                if (null != searchData.getSourceName())
                    map.put(appUtils.getBusinessMode() + "_bus_source", searchData.getSourceName());
                if (null != searchData.getSourceId())
                    map.put(appUtils.getBusinessMode() + "_bus_source_id", searchData.getSourceId());
                if (null != searchData.getDestinationId())
                    map.put(appUtils.getBusinessMode() + "_bus_destination_id", searchData.getDestinationId());
                if (null != searchData.getDestinationName())
                    map.put(appUtils.getBusinessMode() + "_bus_destination", searchData.getDestinationName());
                // The journey date is sent twice, once under a business-mode-prefixed key and once
                // under a plain key.
                if (null != searchData.getJDate()) {
                    map.put(appUtils.getBusinessMode() + "_depart_date", searchData.getJDate());
                    map.put("departure_date", searchData.getJDate());
                }
                if (null != searchData.getRdate()) {
                    map.put(appUtils.getBusinessMode() + "_return_date", searchData.getRdate());
                    map.put("is_return", true);
                } else {
                    map.put("is_return", false);
                }
                if (null != searchData.getSourceName() && null != searchData.getDestinationName()) {
                    String r = searchData.getSourceName() + "-" + searchData.getDestinationName();
                    map.put("route", r);
                }
            }

            // fromPlace and offerUrl are each sent only when non-empty, and each key carries the
            // business-mode prefix.
            if (fromPlace != null && !TextUtils.isEmpty(fromPlace))
                map.put(appUtils.getBusinessMode() + "_offer_position", fromPlace);
            if (offerUrl != null && !TextUtils.isEmpty(offerUrl))
                map.put(appUtils.getBusinessMode() + "_offer_url", offerUrl);

        } else if (action.equalsIgnoreCase("srp_sort")) {
            if (localyticsSearch.is_priceSortSelected()) {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.isPriceSortH2L());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.isPriceSortL2H());
            } else {
                map.put(appUtils.getBusinessMode() + "_hotel_price_L2H", localyticsSearch.is_priceSortSelected());
                map.put(appUtils.getBusinessMode() + "_hotel_price_H2L", localyticsSearch.is_priceSortSelected());
            }
        } else if (action.equalsIgnoreCase("bus_date_change")) {
            // A date change records only the return flag and a constant true. No route or date
            // fields are added.
            map.put("isreturn", isReturnJourney);
            map.put("date_changed", true);
        } else if (action.equalsIgnoreCase("Bus_serp_special_tags")) {
            // With no selected service this event is sent with an empty map. Source and
            // destination come from searchData, not from the service.
            if (selectedService2 != null) {
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("operator", selectedService2.getTravelerAgentName());

                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("departure_date", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getArriveTimeTwfFormat() != null)
                    map.put("departure_date", selectedService2.getArriveTimeTwfFormat());
                if (searchData != null) {
                    if (null != searchData.getSourceName())
                        map.put("source", searchData.getSourceName());
                    if (null != searchData.getDestinationName())
                        map.put("destination", searchData.getDestinationName());
                }

                map.put("isreturn", isReturnJourney);
                map.put("safe_t_details_viewed", true);
            }
        } else if (action.equalsIgnoreCase("bus_selected_onward")) {
            // "Operator_Selected" is tracked as a separate action before this payload is built.
            // The event named by action is still sent at the end.
            trackAction("Operator_Selected");
            if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {
                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceId())
                    map.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getDestinationId())
                    map.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                if (null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());

                if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getBusNo() != null)
                    map.put("bus_no", searchBundle.getOnwardAbServiceDetails().getBusNo());

                if (null != searchBundle.getOnwardJourneyAbSearchData().getSourceName() && null != searchBundle.getOnwardJourneyAbSearchData().getDestinationName() && null != searchBundle.getOnwardJourneyAbSearchData().getJDate()) {
                    // route-doj joins source, destination and journey date with hyphens, so "X",
                    // "Y" and date D give "X-Y-D". All three must be non-null.
                    String r = searchBundle.getOnwardJourneyAbSearchData().getSourceName() + "-" + searchBundle.getOnwardJourneyAbSearchData().getDestinationName() + "-" + (searchBundle.getOnwardJourneyAbSearchData().getJDate());
                    map.put("route-doj", r);
                }
                // isreturn reflects whether the return search data carries a return date. Both
                // keys are set only when the onward search data exists.
                if (searchBundle.getReturnJourneyAbSearchData() != null && null != searchBundle.getReturnJourneyAbSearchData().getRdate()) {
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    map.put("isreturn", true);
                } else {
                    map.put("isreturn", false);
                }

                // safe_t is only ever put as true, when SafetyEnable is "1" and the image map id
                // is non-empty. In every other case the key is absent rather than false.
                if (selectedService2 != null && selectedService2.getSafetyEnable() != null) {
                    if (!selectedService2.getSafetyEnable().equalsIgnoreCase("")) {
                        if (selectedService2.getSafetyEnable().equalsIgnoreCase("1")) {
                            if (selectedService2.getSafetyImgMapID() != null) {
                                if (!selectedService2.getSafetyImgMapID().equalsIgnoreCase(""))
                                    map.put("safe_t", true);
                            }
                        }
                    }
                }

            }
            // Unlike the landing event, this recommendation block checks that selectedService2 is
            // non-null before reading it.
            if (selectedService2 != null && appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");
                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("reco_type", topOperatorResponse.getRec_type());
                }
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());

            }
            // Service details are sent only for fields that are non-null. The one exception is
            // is_rtc, which is always present.
            if (selectedService2 != null) {
                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("departure_time", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("operator", selectedService2.getTravelerAgentName());
                // RTC status compares the service's flag with the isRTC string resource, ignoring
                // case. A null flag counts as not RTC.
                if (selectedService2.getIsRTC() != null && selectedService2.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("is_rtc", true);
                } else {
                    map.put("is_rtc", false);
                }
                if (selectedService2.getFare() != null)
                    map.put("fare", selectedService2.getFare());
                if (selectedService2.getBusType() != null)
                    map.put("seat_type", selectedService2.getBusType());
                if (selectedService2.getBusTypeName() != null)
                    map.put("bus_make", selectedService2.getBusTypeName());
            }
            // These four flags read localyticsSearch without a null check, so it must be set
            // before either "bus_selected" action is sent.
            map.put("ksrtc_page_viewed", localyticsSearch.is_ksrtc_viewed());
            map.put("ksrtc_closed", localyticsSearch.is_ksrtc_close_pressed());
            map.put("srtc_page_opened", localyticsSearch.isIs_srtc_viewed());
            map.put("srtc_page_closed", localyticsSearch.isIs_srtc_closed());

        } else if (action.equalsIgnoreCase("bus_selected_return")) {
            // In the return-leg event, the onward leg's details come from searchBundle's onward
            // service, and the return leg's come from selectedService2 under return_ keys. The
            // unprefixed departure_time and is_rtc describe the onward service.
            trackAction("Operator_Selected");

            if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getBusNo() != null)
                map.put("bus_no", searchBundle.getReturnAbServiceDetails().getBusNo());
            if (searchBundle != null && searchBundle.getReturnJourneyAbSearchData() != null) {
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceName())
                    map.put("source", searchBundle.getReturnJourneyAbSearchData().getSourceName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationName())
                    map.put("destination", searchBundle.getReturnJourneyAbSearchData().getDestinationName());
                if (null != searchBundle.getReturnJourneyAbSearchData().getSourceId())
                    map.put("source_id", searchBundle.getReturnJourneyAbSearchData().getSourceId());
                if (null != searchBundle.getReturnJourneyAbSearchData().getDestinationId())
                    map.put("destination_id", searchBundle.getReturnJourneyAbSearchData().getDestinationId());

                if (searchBundle.getOnwardJourneyAbSearchData() != null && null != searchBundle.getOnwardJourneyAbSearchData().getJDate())
                    map.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                if (null != searchBundle.getReturnJourneyAbSearchData().getRdate())
                    map.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                // isreturn is always true here, but it is set only when the return search data
                // exists.
                map.put("isreturn", true);

                // Same rule as the onward event: safe_t is added only as true, and only for an
                // enabled safety flag with a non-empty image map id.
                if (selectedService2 != null && selectedService2.getSafetyEnable() != null) {
                    if (!selectedService2.getSafetyEnable().equalsIgnoreCase("")) {
                        if (selectedService2.getSafetyEnable().equalsIgnoreCase("1")) {
                            if (selectedService2.getSafetyImgMapID() != null) {
                                if (!selectedService2.getSafetyImgMapID().equalsIgnoreCase(""))
                                    map.put("safe_t", true);
                            }
                        }
                    }
                }
            }
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null)
                    map.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null)
                    map.put("onward_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                // is_rtc is false whenever the onward service has no RTC flag. The onward service
                // block is skipped entirely if the bundle has no onward service, leaving is_rtc
                // absent.
                if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("is_rtc", true);
                } else {
                    map.put("is_rtc", false);
                }
                if (searchBundle.getOnwardAbServiceDetails().getFare() != null)
                    map.put("onward_fare", searchBundle.getOnwardAbServiceDetails().getFare());
                if (searchBundle.getOnwardAbServiceDetails().getBusType() != null)
                    map.put("onward_bus_type", searchBundle.getOnwardAbServiceDetails().getBusType());
                if (searchBundle.getOnwardAbServiceDetails().getBusTypeName() != null)
                    map.put("onward_bus_make", searchBundle.getOnwardAbServiceDetails().getBusTypeName());
            }
            if (selectedService2 != null && appUtils != null && appUtils.isMlConfigEnabled()) {
                if (recommendationShown)
                    map.put("reco_shown", "YES");
                else
                    map.put("reco_shown", "NO");
                // The return event sends the recommendation type under rtn_reco_type, so its keys
                // stay apart from the onward event's reco_type.
                if (topOperatorResponse != null && topOperatorResponse.getRec_type() != null && topOperatorResponse.getRec_type().length() > 0) {
                    if (recommendationShown)
                        map.put("rtn_reco_type", topOperatorResponse.getRec_type());
                }
                if (selectedService2.isRecommendedBindStatus())
                    map.put("reco_selected", "YES");
                else
                    map.put("reco_selected", "NO");
                map.put("reco_selected_position", selectedService2.getRecommendedBindPosition());

            }
            if (selectedService2 != null) {
                if (selectedService2.getStartTimeTwfFormat() != null)
                    map.put("return_time", selectedService2.getStartTimeTwfFormat());
                if (selectedService2.getTravelerAgentName() != null)
                    map.put("return_operator", selectedService2.getTravelerAgentName());
                // return_is_rtc follows the same rule as is_rtc, but is applied to the selected
                // return service.
                if (selectedService2.getIsRTC() != null && selectedService2.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                    map.put("return_is_rtc", true);
                } else {
                    map.put("return_is_rtc", false);
                }
                if (selectedService2.getFare() != null)
                    map.put("return_fare", selectedService2.getFare());
                if (selectedService2.getBusType() != null)
                    map.put("return_bus_type", selectedService2.getBusType());
                if (selectedService2.getBusTypeName() != null)
                    map.put("return_bus_make", selectedService2.getBusTypeName());
            }
            map.put("ksrtc_page_viewed", localyticsSearch.is_ksrtc_viewed());
            map.put("ksrtc_closed", localyticsSearch.is_ksrtc_close_pressed());
            map.put("srtc_page_opened", localyticsSearch.isIs_srtc_viewed());
            map.put("srtc_page_closed", localyticsSearch.isIs_srtc_closed());

        }
        // The map is sent as built, so keys whose source values were null are missing from the
        // payload rather than sent as null.
        appUtils.trackEvent(action, map);
    }
}
