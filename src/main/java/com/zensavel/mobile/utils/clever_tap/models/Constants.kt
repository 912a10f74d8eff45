/*
 * Defines the fixed string labels, most of them shaped like snake_case event names, that the app's
 * code shares. They are grouped informally by flow: sign-in, bus search and seat choice, return
 * trips, booking and payment, hotels, rentals, trains, booking management and home-page widgets.
 * Every entry is a read-only property on one singleton, so callers pass a shared value instead of
 * retyping the literal. Any consumer compares or records the string value, not the property name.
 * Four entries near the end are intent-action strings and Int codes rather than event-style names.
 * The file holds no mutable state and needs no call order.
 */
package com.zensavel.mobile.utils.clever_tap.models

/**
 * Being an object, it is one instance created on first access, and each val gets its value in that
 * initializer. These are plain val rather than const val, so they are not compile-time constants:
 * they cannot be annotation arguments, and Java reaches them through Constants.INSTANCE and a
 * generated getter.
 */
object Constants {

    /**
     * Property names and values do not always match word for word. For example, CTAP_RB_VISIBLE
     * holds "rb_visible", but CTAP_PRICE_INSIGHT_CLICKED holds "price_insight_filter_name". When
     * matching an event elsewhere, go by the value: renaming a property changes nothing outside
     * the code, while editing a value changes what every caller of that property passes.
     */
    val CTAP_FIRST_PURCHASE = "first_purchase"
    val CTAP_RB_VISIBLE = "rb_visible"
    val CTAP_RB_CLICKED = "rb_clicked"
    val CTAP_RB_CLOSE = "rb_close"
    val CTAP_RB_DATA_SAVED = "rb_data_saved"
    val CTAP_RB_NOTIFICATION_CLICKED = "rb_notification_clicked"
    val CTAP_RB_NOTIFICATION_TRIGGERED = "rb_notification_triggered"

    val CTAP_SEARCH_PLACES_SELECTION = "search_places_selection"
    val CTAP_SEARCH_PLACE_NO_RESULTS = "search_place_no_results"
    val CTAP_SEARCH_PLACE_CLICK = "search_place_click"
    val CTAP_RECENT_APPLIED_FILTER = "recent_applied_filter"
    val CTAP_SRP_RTC_CLOSE = "srp_rtc_close"

    val CTAP_REGISTER = "register"
    val CTAP_COUPON_VISIBLE_ON = "coupon_visible_on"
    val CTAP_COUPON_APPIED_FROM = "coupon_applied_from"
    /**
     * One of the few camel-cased values. Kotlin string equality is case-sensitive, so
     * "profileUpdate" and "profile_update" would count as two different names; keep the exact
     * casing when comparing.
     */
    val CTAP_PROFILE_UPDATE = "profileUpdate"

    val CTAP_SIGNUP_VIEWED = "signup_page_viewed"

    /**
     * The capital letters are part of the value, and a lower-cased copy would be a different
     * string.
     */
    val CTAP_FREE_CANCELLATION_PAGE_VIEWED = "Free_Cancellation_Pg_Viewed"

    val CTAP_SIGNUP = "signup"
    val CTAP_SIGNIN_VIEWED = "signin_page_viewed"
    val CTAP_SIGNIN = "sign_in"
    val CTAP_LOGIN_SUCCESS = "login_success"

    val CTAP_REFERRAL_PAGE = "referral_page"
    val CTAP_REFERRAL_SENT = "referral_sent"

    val CTAP_FORGOT_PASSWORD = "forgot_password"

    val CTAP_BUS_HOME = "bus_home"
    val CTAP_BUS_HOME_SOURCE = "bus_home_source"
    val CTAP_BUS_HOME_DESTINATION = "bus_home_destination"
    val CTAP_BUS_SWAPPED = "bus_swapped"
    val CTAP_BUS_HOME_DEPARTURE_DATE = "bus_home_departure_date"
    val CTAP_BUS_HOME_RETURN_DATE = "bus_home_return_date"
    val CTAP_BUS_HOME_RETURN_EXPAND = "bus_home_return_expand"

    val CTAP_RECENT_BOOKINGS_IN_HOME_SCREEN = "recent_bookings_in_home_screen"

    /**
     * Search-result values use the short srp_ prefix where the property names say SEARCH_RESULT,
     * so look for srp_ when tracing these in recorded data.
     */
    val CTAP_SEARCH_RESULT_LANDING = "srp_landing"
    val CTAP_BUS_DETAILS_TAB_SELECTION_EVENT = "bus_details_tabs_selection"
    val CTAP_SEARCH_RESULT_SORT = "srp_sort"
    val CTAP_SEAT_LAYOUT_PRICE_FILTERS_CLICK = "seat_layout_price_filters_click"
    val CTAP_SEARCH_RESULT_FILTER = "srp_filter"
    val CTAP_SRP_RTC_EXPANDED = "srp_rtc_expanded"
    /**
     * Holds "seat_block_fail", which differs from CTAP_SEAT_BLOCK_FAILED ("seat_block_failed")
     * further down, so the two are separate names. Choose the property whose value the consumer
     * expects.
     */
    val CTAP_SEAT_BLOCK_FAIL = "seat_block_fail"
    /**
     * Holds "no_results", the same value as CTAP_NO_RESULTS further down, so anything keyed by the
     * string cannot tell which property a caller used. It differs from
     * CTAP_SEARCH_PLACE_NO_RESULTS and CTAP_NO_RESULT_FILTERS_APPLIED, which have their own
     * values.
     */
    val CTAP_SEARCH_NO_RESULTS = "no_results"
    val CTAP_APP_INBOX = "app_inbox"

    val CTAP_SERVICE_COUNT = "service_count"
    val CTAP_BUS_ROUTE_DOJ = "bus_route_doj"
    val CTAP_BUS_ROUTE = "bus_route"
    val CTAP_SRP_EXP_FILTER_CLICKED = "srp_exp_filter_clicked"
    val CTAP_OPERATOR_INSTREAM_FILTER_CLICK = "operator_instream_filter_click"
    val CTAP_INSTREAM_FILTER_APPLIED = "instream_filter_applied"
    val CTAP_INSTREAM_MORE_CLICK = "instream_more_click"
    val CTAP_NO_RESULT_FILTERS_APPLIED = "no_results_filters_applied"
    val CTAP_FILTERS_REMOVE = "filters_remove"
    val CTAP_FILTERS_RESET_CLICK = "filters_reset_click"

    val CTAP_BUS_RETURN_SKIP = "bus_return_skip"
    val CTAP_BUS_DATE_CHANGE = "bus_date_change"
    val CTAP_PRICE_INSIGHT_FAB = "price_insight_fab"
    val CTAP_PRICE_INSIGHT_AUTO = "price_insight_auto_open"
    /**
     * The value ends in filter_name, not clicked, so searching recorded data for the property's
     * wording finds nothing.
     */
    val CTAP_PRICE_INSIGHT_CLICKED = "price_insight_filter_name"

    /**
     * BUS_SELECTED, SEAT_SELECTION, BOARDING and DROPING each come as an _ONWARD and _RETURN pair
     * with distinct values. A caller must pick the property for the leg in question, since passing
     * the onward one for a return leg records it under the onward name. In the DROPING properties,
     * the values spell the word as "dropping".
     */
    val CTAP_BUS_SELECTED_ONWARD = "bus_selected_onward"
    val CTAP_BUS_SELECTED_RETURN = "bus_selected_return"
    val CTAP_SEAT_SELECTION_ONWARD = "seat_selection_onward"
    val CTAP_SEAT_LANDING_ONWARD = "seat_landing_onward"
    val CTAP_VIEW_SEAT_LEGEND = "view_seat_legend"
    val CTAP_VIEW_CAN_POLICY_SEAT_SELECTION = "view_can_policy_seat_selection"

    val CTAP_SEAT_SELECTION_RETURN = "seat_selection_return"

    val CTAP_BUS_DETAILS_BOARDING_POINT_CLICK = "bus_details_boarding_point_click"
    val CTAP_BUS_DETAILS_DROPPING_POINT_CLICK = "bus_details_drop_point_click"

    val CTAP_TRIP_MODE_ACTIVE = "trip_mode_active"
    val CTAP_TRIP_MODE_CLICK = "trip_mode_click"
    val CTAP_TRIP_MODE_WIDGET_CLICK = "trip_mode_widget_click"
    val CTAP_TRIP_MODE_WIDGET_ACTIVE = "trip_mode_widget_active"

    val CTAP_SRP_LANDING_RETURN = "srp_landing_return"
    val CTAP_EDGE_RETURN_SRP_FILTER_AVAIL = "edge_return_srp_filter_avail"
    val CTAP_EDGE_RETURN_SRP_FILTER_IGNORE = "edge_return_srp_filter_ignore"

    val CTAP_BOOKING_DETAILS_RETURN = "booking_details_return"

    val CTAP_RETURN_POPUP_DISPLAY = "return_popup_display"
    val CTAP_RETURN_POPUP_CLOSE_CLICK = "return_popup_close_click"
    val CTAP_RETURN_POPUP_SKIP_CLICK = "return_popup_skip_click"
    val CTAP_RETURN_POPUP_ADD_CLICK = "return_popup_add_click"

    val CTAP_CALENDER_CLOSE_CLICK = "return_calender_close_click"
    val CTAP_CALENDER_BACK_CLICK = "return_calender_back_click"
    val CTAP_CALENDER_CONFIRM_CLICK = "return_calender_confirm_click"

    val CTAP_BOARDING_ONWARD = "bus_boarding_onward"
    val CTAP_BOARDING_RETURN = "bus_boarding_return"
    val CTAP_DROPING_ONWARD = "bus_dropping_onward"
    val CTAP_DROPING_RETURN = "bus_dropping_return"
    val CTAP_BUS_INSURANCE_VIEWED = "bus_insurance_details_viewed"
    val CTAP_COUPON_VIEWED = "bus_coupon_code_viewed"
    /**
     * Several properties hold values that begin with booking_details, such as the _RETURN,
     * _VIEWED, _PAGE and _MODIFY_ variants. Each is a whole, separate string, so an exact
     * comparison against "booking_details" matches only this one.
     */
    val CTAP_BOOKING_DETAILS = "booking_details"
    val CTAP_ABHICASH_VIEWED = "abhicash_details_viewed"

    val CTAP_BUS_PAYMENT_DETAILS = "bus_payment_details"
    val CTAP_PAYMENT_ELIGIBILITY = "eligibility_call"
    val CTAP_CHARGED = "charged"
    val CTAP_BOOKING_CONFIRMATION_LANDING = "booking_confirmation_landing"
    val CTAP_BOOK_RETURN_SELECTED = "booking_success_book_return"
    val CTAP_GOOGLE_WALLET_AVAILABLE = "bus_google_wallet_available"
    val CTAP_GOOGLE_WALLET_SELECTED = "bus_google_wallet_selected"
    val CTAP_TICKET_DETAILS_VIEWED = "bus_ticket_details_viewed"
    val CTAP_BOOKING_CONFIRMATION_FAILURE_VIEW_STATUS = "booking_confirmation_failure_view_status"
    val CTAP_APP_RATING = "app_rating"
    /**
     * Bus, hotel, rental and train failures each have their own value. The train one,
     * "trains_booking_failed_page", follows a different wording from the rest.
     */
    val CTAP_BOOKING_FAILURE = "booking_failure"

    val CTAP_CHECKING_BOOKING_STATUS = "checking_booking_status"

    /**
     * "trains_home" is plural, while the train payment property below uses "train_". Both must be
     * used exactly as written.
     */
    val CTAP_TRAIN_HOME = "trains_home"
    val CTAP_FLIGHT_HOME = "flight_home"
    val CTAP_HOTEL_HOME = "hotel_home"


    val CTAP_ABHIWIN_START = "abhiwin_start"


//    HOTEL EVENTS
    val CTAP_HOTEL_CITY = "hotel_city"
    val CTAP_HOTEL_CHECKIN_DATE = "hotel_checkin_date"
    val CTAP_HOTEL_CHECKOUT_DATE = "hotel_checkout_date"
    val CTAP_HOTEL_SELECTED = "hotel_selected"
    val CTAP_HOTEL_PHOTO_VIEWED = "hotel_photo_viewed"
    val CTAP_HOTEL_LOCATION_VIEWED = "hotel_location_viewed"
    val CTAP_HOTEL_ABOUT_EXPAND = "hotel_about_expand"
    val CTAP_HOTEL_AMENITIES_EXPAND = "hotel_amenities_expand"
    val CTAP_HOTEL_POLICY_EXPAND = "hotel_policy_expand"
    val CTAP_HOTEL_DETAIL_PAGE = "hotel_detail_page"
    val CTAP_HOTEL_REVIEWS_EXPAND = "hotel_booking_reviews_expand"
    val CTAP_HOTEL_ROOM_SELECTED = "hotel_room_selected"
    val CTAP_HOTEL_GUEST_DETAILS = "hotel_guest_details"
    val CTAP_HOTEL_PAYMENT_PAGE = "hotel_payment_page"
    /**
     * Although it sits among the hotel entries, its value has no hotel_ prefix. Placement in this
     * file does not scope or prefix a value.
     */
    val CTAP_BOOKING_DETAILS_VIEWED = "booking_details_viewed"
    val CTAP_HOTEL_BOOKING_FAILURE = "hotel_booking_failure"

    //    RENTAL EVENTS
    val CTAP_RENTAL_HOME = "rental_home"
    /**
     * Sits in the rental group, but its value starts with bus_rental_ rather than rental_, so a
     * filter on the "rental_" prefix would miss it.
     */
    val CTAP_RENTAL_HOME_RETURN_EXPAND = "bus_rental_return_expand"
    val CTAP_RENTAL_HOME_SOURCE = "rental_home_source"
    val CTAP_RENTAL_HOME_DESTINATION = "rental_home_destination"
    val CTAP_RENTAL_SWAPPED = "rental_swapped"
    val CTAP_RENTAL_HOME_DEPARTURE_DATE = "rental_home_departure_date"
    val CTAP_RENTAL_RETURN_DATE = "rental_return_date"
    val CTAP_RENTAL_SEARCH_CANCEL_POLICY_LINK = "rental_srp_link"
    val CTAP_RENTAL_SEARCH_PAGE_CANCEL_POLICY = "rental_srp_Cpolicy"
    val CTAP_RENTAL_SEARCH_PAGE_AMENITY = "rental_srp_amenity"
    val CTAP_RENTAL_SEARCH_PAGE_IMAGE = "rental_srp_img"
    val CTAP_RENTAL_SELECTED = "rental_selected"
    /**
     * The value carries no vertical prefix at all, unlike its rental neighbours.
     */
    val CTAP_RENTAL_REQUEST_FORM = "request_form"
    val CTAP_RENTAL_BOOKING_DETAILS = "rental_booking_details"
    val CTAP_RENTAL_ERROR_CHANGE_BUS = "rental_error_change_bus"
    val CTAP_RENTAL_CHANGE_RETURN_DATE = "rental_change_return_date"
    val CTAP_RENTAL_PAYMENT_DETAIL_PAGE = "rental_payement_detail_page"
    /**
     * A train entry inside the rental block. The grouping in this file is only by position and
     * does not affect the values.
     */
    val CTAP_TRAIN_PAYMENT_DETAIL_PAGE = "train_payment_detail_page"
    val CTAP_RENTAL_CONFIRMATION_PAGE = "rental_confirmation_page"
    val CTAP_RENTAL_BOOKING_FAILURE = "rental_booking_failure"
    val CTAP_TRAIN_BOOKING_FAILURE = "trains_booking_failed_page"
    /**
     * Unlike its neighbours, the value ends in an underscore, so any text joined to it follows
     * directly after that underscore.
     */
    val CTAP_TRAIN_RESPONSE_AWAITED = "train_response_"




    val CTAP_BOOKINGS = "bookings"
    val CTAP_TRACK_MY_BUS = "track_my_bus"
    val CTAP_RESEND_BOOKING_DETAILS = "resend_booking_details"
    val CTAP_BOOKING_DETAILS_PAGE = "booking_details_page"
    val CTAP_TRIP_DETAIL_FAQS_VIEWED = "trip_detail_faqs_viewed"
    val CTAP_TRIP_DETAIL_FARE_DETAILS_VIEWED = "trip_detail_fare_details_viewed"
    val CTAP_TRIP_DETAIL_TRAVELLER_DETAILS_VIEWED = "trip_detail_traveller_details_viewed"
    /**
     * The PRE_CANCEL_ and CONFIRM_CANCEL_ entries form parallel sets with matching suffixes, each
     * value prefixed by its stage. Mixing them up records the wrong stage.
     */
    val CTAP_PRE_CANCEL_TRAVELLER_DETAILS_VIEWED = "pre_cancel_traveller_details_viewed"
    val CTAP_PRE_CANCEL_REFUND_DETAILS_VIEWED = "pre_cancel_refund_details_viewed"
    val CTAP_HELP_CENTER_LANDING = "help_center_landing"
    val CTAP_PRE_CANCEL_CP_VIEWED = "pre_cancel_cp_viewed"
    val CTAP_UNSUCCESSFUL_BOOKING_REFRESH = "unsucessful_booking_refresh"
    val CTAP_CONFIRM_CANCEL_CP_VIEWED = "confirm_cancel_cp_viewed"
    val CTAP_PRE_CANCEL_FAQS_VIEWED = "pre_cancel_faqs_viewed"
    val CTAP_CONFIRM_CANCEL_FAQS_VIEWED = "confirm_cancel_faqs_viewed"
    val CTAP_CONFIRM_CANCEL_TRAVELLER_DETAILS_VIEWED =
        "confirm_cancel_traveller_details_viewed"
    val CTAP_CONFIRM_CANCEL_REFUND_DETAILS_VIEWED =
        "confirm_cancel_refund_details_viewed"
    val CTAP_PRE_CANCEL_DETAILS_VIEWED = "pre_cancel_details_viewed"
    val CTAP_CONFIRM_CANCEL_DETAILS_VIEWED = "confirm_cancel_details_viewed"
    val CTAP_BOOKING_BOOK_AGAIN = "booking_book_again"
    val CTAP_BOOKING_DETAILS_MODIFY_CLICK = "booking_details_modify_click"
    val CTAP_BOOKING_DETAILS_MODIFY_DATE = "booking_details_modify_date"
    val CTAP_CANCELLATIONS = "cancellations"
    val CTAP_JOURNEY_FEEDBACK = "journey_feedback"

    val CTAP_ABHICASH_PAGE_VIEWED = "abhicash_page_viewed"

    val CTAP_MY_ACCOUNT_PAGE = "my_account"
    val CTAP_OFFERS_PAGE = "offers"
    val CTAP_PRIME_MEMBERSHIP = "prime_membership"
    val CTAP_MENU_TAPPED = "abhibus_menu_tapped"
    val CTAP_LOGINSHEET_SHOWN = "login_sheet_exp"
    val CTAP_LOGINSHEET_CLOSE = "login_sheet_close"
    val CTAP_SHAREIT_GAMES_CENTER = "shareit_game_center"
    val CTAP_TRACK_BUS = "track_bus"


    /**
     * Starts with a capital letter, as do a few other values in this file, and the casing must be
     * kept when comparing.
     */
    val CTAP_BUS_SERP_SPECIAL_TAGS = "Bus_serp_special_tags"
    val CTAP_TRAINS_TICKET_DOWNLOAD = "Trains_ticket_download"
    val CTAP_CRED_JUSPAY_ELIGIBILITY = "cred_juspay_eligibility"
    val CTAP_SERP_OFFER_BANNER_CLICKED = "serp_offer_banner_clicked"
    val CTAP_PAYMNET_STATUS_CONFIRMATION = "payment_status_confirmation"
    val CTAP_PAYMENT_STATUS_LANDING = "payment_status_landing"
    val CTAP_PAYMNET_PAYNOW_BUTTON_CLICK = "paynow_button_click"

    /**
     * The PSDK properties hold values with no psdk text. For example, CTAP_PSDK_PAYMENT_CANCEL
     * holds "payment_page_dropout", while CTAP_PAYMENT_CANCEL holds "payment_cancel", so these are
     * distinct names.
     */
    val CTAP_PSDK_PAYMNET_SUCCESS_FE = "payment_success_fe"
    val CTAP_PSDK_PAYMNET_FAILURE_FE = "payment_failure_fe"
    val CTAP_PSDK_PAYMNET_LANDING = "payment_page_load"
    val CTAP_PSDK_PAYMENT_DETAILS = "bus_payment_initiated"
    val CTAP_PSDK_PAYMENT_CANCEL = "payment_page_dropout"
    val CTAP_PSDK_PAYMNET_MODE_SELECTED = "payment_mode_selected"

    val CTAP_PAYMENT_BUS_DETAILS_VIEWED = "payment_bus_details_viewed"
    /**
     * Payment has several landing-style values: "payment_landing", "payment_page_load",
     * "payment_status_landing" and "payment_gateway_landing". Each is separate, so pick the one
     * the consumer expects.
     */
    val CTAP_PAYMNET_LANDING = "payment_landing"
    val CTAP_ADDON_CLICK = "addon_click"
    val CTAP_LIST_END_EXP = "list_end_reset_exp"
    val CTAP_PAYMNET_BACK = "payment_back"
    val CTAP_PAYMNET_FARE_DETAILS_VIEWED = "payment_fare_details_viewed"
    val CTAP_PAYMNET_ABHICASH_MORE_DETAILS = "payment_abhicash_moredetails"
    val CTAP_PAYMNET_CANCEL_POPUP_CLOSED = "payment_cancel_popup_closed"
    val CTAP_PAYMNET_CANCEL_BOOK_NOW = "payment_cancel_book_now"

    val CTAP_PAYMNET_CANCEL_POPUP_EXP = "payment_cancel_popup_exp"
    val CTAP_GET_TICKET_DETAILS_CALL = "get_ticket_details_call"
    val CTAP_PAYMENT_TIMEOUT = "payment_timeout"
    val CTAP_PAYMENT_ABORTED = "payment_aborted"
    /**
     * "coupon_applied" is a prefix of the value in CTAP_COUPON_APPIED_FROM
     * ("coupon_applied_from"). A startsWith check on this value would match both, while equality
     * matches only this one.
     */
    val CTAP_COUPON_APPLIED = "coupon_applied"
    val CTAP_PAYMENT_FUNNEL_EXCEPTION = "payment_funnel_exception"
    val CTAP_COUPON_REMOVED = "coupon_removed"
    val CTAP_PASSENGER_LANDING = "passenger_landing"
    val CTAP_PAYMENT_CANCEL = "payment_cancel"
    val CTAP_SEAT_BLOCK_FAILED = "seat_block_failed"
    val CTAP_BANNER_FILTER_CLICKED ="banner_filter_clicked"
    val CTAP_SCANNED_REFERLINKS ="branch_referlinks"

    val CTAP_ONBOARDING_CLICK ="onboarding_click"
    val CTAP_PAYMENT_ROUNDTRIP_BUS_DETAIL_CLICK="payment_roundtrip_bus_details_click"
    val CTAP_SSINITIATEAPP_CALL ="abhibus_session_initiated"
    val CTAP_SSINITIATEAPP_CALL_RESULT ="abhibus_session_initiated_result"


    val CTAP_TRIP_RATING = "trip_rating"
    val CTAP_DELETE_ACCOUNT_CLICK = "delete_account_click"
    val CTAP_DELETE_ACCOUNT_FAIL = "delete_account_fail"
    val CTAP_DELETE_ACCOUNT_CONFIRM = "delete_account_confirm"
    val CTAP_POST_JOURNEY_FEEDBACK = "post_journey_feedback"
    val CTAP_NO_SEAT_CHART_FOUND = "no_seat_chart_found"
    val CTAP_PAYMENT_GATEWAY_LANDING = "payment_gateway_landing"
    val CTAP_CHATBOT_LANDING = "chatbot_landing"
    val CTAP_TTD_OPTION_VIEWED = "ttd_option_viewed"

    val CTAP_TTD_ID_PROOF = "ttd_id_proof"
    val CTAP_PASSENGER_ASSURED_VISIBILITY = "passenger_assured_visibility"
    val CTAP_WHATSAPP_RETARGET_FAIL = "Whatsapp_retarget_fail"


    val CTAP_BUS_DETAILS_VIEW = "Bus_details_view"
    val CTAP_INSTREAM_FILTER_EXP = "instream_filter_exp"
    val CTAP_BOARDING_POINT_SELECTION_LANDING = "boardingpoint_selection_landing"
    val CTAP_DROPPING_POINT_SELECTION_LANDING = "droppoint_selection_landing"
    val CTAP_VIEW_MAP_CLICK = "viewmap_click"
    val CTAP_HIDE_MAP_CLICK = "hidemap_click"
    val CTAP_OPTIONS_NEARBY_CLICK = "options_nearby_click"
    val CTAP_SOFT_POPUP_EXP = "soft_popup_exp"
    val CTAP_SOFT_POPUP_CLICK = "soft_popup_click"
    val CTAP_OS_POPUP_EXP = "os_popup_exp"
    val CTAP_OS_POPUP_CLICK = "os_popup_click"
    val CTAP_BOARDING_DIRECTIONS_CLICK =
        "boarding_directions_click"
    val CTAP_BUS_DETAILS_CATEGORY_VIEW = "bus_details_category_view"
    val CTAP_BUS_HOME_VIDEO_CAROUSAL_VIEW = "bus_home_video_carousal_view"
    val CTAP_BUS_HOME_BLOG_CAROUSAL_VIEW = "bus_home_blog_carousal_view"
    val CTAP_BUS_HOME_HIGHLIGHT_BANNER = "bus_home_highlight_banner"
    val CTAP_BUS_MENU_AIRPORT_CLICK = "menu_airport_bus_click"
    val CTAP_BUS_HOME_OPTIONAL_BANNER = "bus_home_optional_banner"

    val CTAP_HOMEPAGE_ACTION_CLICKED = "homepage_action_clicked"
    val CTAP_NOTIFY_SET_REMINDER = "notif_set_reminder_active_click"
    val CTAP_SET_REMINDER_CLICK = "set_reminders_click"
    val CTAP_PLAN_BANNER_CLICKED = "plan_banner_click"
    /**
     * Unlike the snake_case names around it, the value combines a ct_ prefix with camel case, and
     * any comparison must use it verbatim.
     */
    val CTAP_OBJECT_ID = "ct_objectId"


    val CTAP_SRP_NORESULTS_CLICK = "srp_noresults_click"
    /**
     * Holds the same "no_results" value as CTAP_SEARCH_NO_RESULTS above, so the two properties are
     * interchangeable wherever only the string is seen.
     */
    val CTAP_NO_RESULTS = "no_results"


    /**
     * These upper-case, hyphenated strings and the two Int codes below are the only entries not
     * shaped like snake_case event names.
     */
    val CUSTOM_INTENT_USER_ACTION = "USER-ACTIVITY-DETECTION-INTENT-ACTION"
    /**
     * The only Int entries, typed explicitly. The codes 1000 and 1001 differ, so code that
     * compares a received code against them can tell the two apart.
     */
    val CUSTOM_REQUEST_CODE_USER_ACTION: Int = 1000
    val CUSTOM_INTENT_GEOFENCE = "GEOFENCE-TRANSITION-INTENT-ACTION"
    val CUSTOM_REQUEST_CODE_GEOFENCE: Int = 1001


    /**
     * The four compact_view values share that prefix, so a prefix filter on "compact_view_"
     * matches the click as well as the apply, close and reset entries.
     */
    val CTAP_COMPACT_VIEW_CLICK = "compact_view_click"
    val CTAP_COMPACT_VIEW_LAYOUT_APPLY = "compact_view_layout_apply"
    val CTAP_COMPACT_VIEW_LAYOUT_CLOSE = "compact_view_layout_close"
    val CTAP_COMPACT_VIEW_LAYOUT_RESET = "compact_view_layout_reset"
}
