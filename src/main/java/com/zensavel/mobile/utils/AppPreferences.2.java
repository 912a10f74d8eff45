package com.zensavel.mobile.utils;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.zensavel.mobile.datamodel.User;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps one static SharedPreferences shared by every instance, and every accessor dereferences it.
 * The stored key strings, not the constant names, identify saved data. Several differ from their
 * constant names (LOAD_ABHILOAD_DATE is "load_abhicash_date"), and changing a string orphans
 * values already on disk.
 */
public class AppPreferences {

    private static final String BUSINESS_MODE = "Business Mode";
    private static final String LOAD_TRIPS_DATE = "load_trips_date";
    private static final String LOAD_TRIPS_STATUS = "load_trips_status";
    private static final String LOAD_ABHILOAD_DATE = "load_abhicash_date";
    private static final String LOAD_ABHILOAD_STATUS = "load_abhicash_status";
    private static final String FIREBASE_TOKEN = "firebaseToken";
    private static final String NOTIFICATION_STATUS = "notification_viewstatus";
    private static final String TRIPS_TUTORIAL_VISITED = "tripsTutorialVisited";
    private static final String ABHICASH_TUTORIAL_VISITED = "abhicashTutorialVisited";
    private static final String MYACCOUNT_TUTORIAL_VISITED = "myaccountTutorialVisited";
    private static final String APPBAR_HEIGHT = "appBarHeight";
    private static final String BANNER_HEIGHT = "bannerHeight";
    private static final String CHAT_CONFIG = "chatConfig";
    private static final String DATE_FORMAT_FUTURE = "yyyy-MM-dd";
    private static final String SERVER_DATE = "serverDate";
    private static final String CANCELLATION_POLICY_HEADERS_KEY = "CancellationPolicyHeaders";
    private static final String ERROR_HELP_CONFIG_KEY = "ErrorHelpConfigObj";
    private static final String ONWARD_MAP_TUTORIAL_VISITED = "onwardMapTutorialsVisited";
    private static final String ONWARD_RETURN_MAP_TUTORIAL_VISITED = "onwardReturnMapTutorialsVisited";
    private static final String FILTER_HEIGHT = "filterHeight";
    private static final String FIRST_TIME_LOGIN = "FirstTimeLogin";
    private static final String INSTALLED = "installed";
    /**
     * A character class: find() is true when the input contains at least one of these symbols
     * anywhere. Letters, digits, spaces, backtick, tilde and pipe are not in the class, so "a b"
     * gives false and "a.b" gives true.
     */
    private static final String REGEX_SPECIAL_CHARS = "[!@#$%^&*()_+\\-=\\[\\]{};':\",.<>?\\\\/]";
    private static final String NEW_SEAT_SELECTION = "isNewSeatSelection";
    private static final String CLASSIC_VIEW_TYPE_KEY = "classicViewType";
    private static final String CLASSIC_VIEW_SHOWCASE_KEY = "classicViewShowCase";
    private static final String NOTIFICATION_TAGS = "notificationTags";
    private static final String CB_URL_NATIVE = "cbcUrl";
    private static final String CLASSIC_VIEW_ENABLE = "classicViewEnable";
    private static final String HALT_EVENTS = "HaltEvents";
    private static final String OPTIONAL_HOMEPAGE_LOTTIE_BANNER_KEY = "optionalHomePageLottieBanner";
    private static final String OTHER_BUSINESS_MODES = "otherBusinessOptions";
    private static final String FIRST_BOOKING_INSTALLATION = "FirstBookingInstallation";
    private static final String IS_LOC_REQUIRED = "isLocRequired";
    private static final String HIRE_BUS_COOLING_PERIOD = "hireBusCoolingPeriod";
    private static final String IS_MODIFY_BOOKING_ENABLE = "isModifyBookingEnable";
    private static final String MANUAL_RETRY_PAYMENT_STATUS_COUNT = "manualRetryPaymentStatusCount";
    private static final String IS_METRO_LOGIN = "isMetroLogin";
    private static final String API_CALL_HIT_DATE = "apiCallHitDate";
    private static final String IS_BRANCH_EVENT = "is_branch_event";
    private static final String IS_AIRPORT_TRIPS = "isAirportTrips";
    private static final String IS_AIRPORT_VIEWQR = "isAirportViewQR";
    private static final String BUSINESS_MODE_VALUE = "bus";

    private static final String FIREBASE_CONFIG = "mlConfig";

    private static final String IS_METRO_APPLY = "isMetaApply";

    private static final String FROM_JALRONO_LOGIN_ACTIVITY_TAB = "fromJalronoLoginActivityTab";

    private static final String METRO_AUTH_KEY = "MetroAuthKey";

    private static final String METRO_NEEDS_LOAD_MORE = "metaNeedLoadMore";

    private static final String METRO_NEEDS_LOAD_MORE_RTC = "metaNeedLoadMoreRtc";

    private static final String ANIMATE_CARDS = "animateCards";

    private static final String JDATE = "JDate";
    private static final String RDATE = "RDate";
    private static final String PREVIOUS_DATE = "PreviousDate";
    private static final String SERP_SIMPL_CALL = "SerpSimplCall";
    private static final String SERP_SIMPL_CALL_SESSION = "SerpSimplCallSession";
    private static final String AMENITY_FREQ_UPDATE = "AmenityFreqUpdate";
    private static final String AMENITY_CALL_TIME = "AmenityCallTime";
    private static final String ASSURED_FC_BG_COLOR_KEY = "assured_fc_bg_color";
    private static final String FUTURE_BOOKING = "futureBooking";
    private static final String SELECTED_PAYMENT_KEY = "selectedPaymentKey";
    private static final String SELECT_FROM_TRAVEL_LIST = "isSelectFromTravelListEnable";

    private static final String GST_REGEX = "GstRegex";
    private static final String SELECT_SEARCH_DATA = "selectedSearchData";
    private static final String OFFER_POSITION = "offerPosition";
    private static final String FIRST_PURCHASE = "first_purchase";

    private static final String HIRE_BUS_LOCAL_ONWARD_JDATE = "hireBusLocalJDate";
    private static final String HIRE_BUS_LOCAL_ONWARD_TIME = "hireBusLocalOnwardTime";
    private static final String HIRE_BUS_LOCAL_RETURN_JDATE = "hireBusLocalReturnJDate";
    private static final String HIRE_BUS_LOCAL_RETURN_TIME = "hireBusLocalReturnTime";
    private static final String LAST_REVIEW_REQUEST = "last_review_request";

    private static SharedPreferences prefs;
    private Typeface fontSemiBold;

    public LatLngBounds buildLatLngBounds(Double actualLattitude, Double actualLongitude, Double calculatedLattitude, Double calculatedLongitude) {
        // LatLngBounds rejects a southwest latitude greater than the northeast latitude with
        // IllegalArgumentException, so the actual point must lie south of the calculated one. A
        // null Double throws on unboxing.
        LatLng southWest = new LatLng(actualLattitude, actualLongitude);
        LatLng northEast = new LatLng(calculatedLattitude, calculatedLongitude);
        return new LatLngBounds(southWest, northEast);
    }

    public boolean isAbhicashTutorialVisited() {
        return prefs.getBoolean(ABHICASH_TUTORIAL_VISITED, false);
    }

    public void setAirportTrips(Boolean isAirportTrips) {
        // isAirportTrips is unboxed by putBoolean, so null throws NullPointerException. The same
        // holds for every setter below that takes a Boolean.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_AIRPORT_TRIPS, isAirportTrips);
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // read right after this call already sees the new value. Every setter in this class does
        // the same.
        edit.apply();
    }

    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errConfigModel) {
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(errConfigModel);
        // Serialized as a single JSON string, so the whole list is replaced on each call.
        edit.putString(ERROR_HELP_CONFIG_KEY, jsonString);
        edit.apply();
    }

    public void setMlConfig(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FIREBASE_CONFIG, url);
        editor.apply();
    }

    public void setSelectFromTravelListEnable(@NonNull String flag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SELECT_FROM_TRAVEL_LIST, flag);
        edit.apply();
    }

    public void setFutureBooking(String futureBooking) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(FUTURE_BOOKING, futureBooking);
        edit.apply();
    }

    public void logEvent(Map<String, Object> map, String e) {

    }

    public String getBusinessMode() {
        // Falls back to "bus" when no mode has been stored.
        return prefs.getString(BUSINESS_MODE, BUSINESS_MODE_VALUE);
    }

    public String getGstRegex() {
        return prefs.getString(GST_REGEX, "0");
    }

    public String getSelectedPaymentKey() {
        return prefs.getString(SELECTED_PAYMENT_KEY, "10");
    }

    public String getFutureBooking() {
        // Numeric settings such as this one are stored and returned as strings. The caller is left
        // to parse them.
        return prefs.getString(FUTURE_BOOKING, "60");
    }

    public void setAirportViewQR(Boolean isAirportViewQR) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_AIRPORT_VIEWQR, isAirportViewQR);
        edit.apply();
    }

    public void setBranchEvent(boolean isBranchEvent) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_BRANCH_EVENT, isBranchEvent);
        edit.apply();
    }

    public void setManualRetryPaymentStatusCount(String manualRetryPaymentStatusCount) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(MANUAL_RETRY_PAYMENT_STATUS_COUNT, manualRetryPaymentStatusCount);
        edit.apply();
    }

    public void setJDate(String JDate) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(JDATE, JDate);
        edit.apply();
    }

    public void setLocRequired(String flag) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(IS_LOC_REQUIRED, flag);
        edit.apply();
    }

    public void syncUserProfile(User abuser, boolean isSync) {
        try {
            if (AbhiBus.cleverTapApi != null && abuser != null) {
                // Optional fields are added only when non-null, so a missing value is left out of
                // the profile rather than sent as null.
                Map<String, Object> map = new HashMap<String, Object>();

                if (abuser.getName() != null) {
                    map.put("firstname", abuser.getName());
                }

                if (abuser.getLastName() != null) {
                    map.put("lastname", abuser.getLastName());
                }
                // getName feeds both "firstname" and "name".
                if (abuser.getName() != null) {
                    map.put("name", abuser.getName());
                }
                if (abuser.getAccountId() != null) {
                    map.put("Identity", abuser.getAccountId());
                }
                if (abuser.getEmail() != null)
                    map.put("email", abuser.getEmail());
                // The +91 prefix is prepended to the stored number as it stands. The same string
                // goes under both "mobile_number" and "Phone".
                if (abuser.getMobileNumber() != null)
                    map.put("mobile_number", "+91" + abuser.getMobileNumber());
                if (abuser.getMobileNumber() != null)
                    map.put("Phone", "+91" + abuser.getMobileNumber());
                // Only M/male and F/female, ignoring case, are mapped. Any other gender value is
                // left out of the profile.
                if (abuser.getGender() != null) {
                    if (abuser.getGender().equalsIgnoreCase("M") ||
                            abuser.getGender().equalsIgnoreCase("male")) {
                        map.put("gender", "Male");
                    } else if (abuser.getGender().equalsIgnoreCase("F") ||
                            abuser.getGender().equalsIgnoreCase("female")) {
                        map.put("gender", "Female");
                    }
                }

                // The date of birth is converted from day-month-year with dashes to day, short
                // month name and year. No locale is passed, so the month name follows the device
                // locale. SimpleDateFormat is lenient by default, so an out-of-range day rolls
                // into the next month instead of failing.
                if (abuser.getDob() != null) {
                    try {
                        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
                        String inputDateStr = abuser.getDob();
                        String outputDateStr = inputDateStr;
                        try {
                            Date date = inputFormat.parse(inputDateStr);
                            outputDateStr = outputFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        map.put("DOB", outputDateStr);
                    } catch (Exception e) {
                        map.put("DOB", abuser.getDob());
                    }
                }

                if (abuser.getUpiId() != null) {
                    map.put("upiid", abuser.getUpiId());
                }

                if (isPrimeMember()) {
                    map.put("prime_user", "Prime");
                }
                // android_id and the WhatsApp flag are always included, whatever the user object
                // holds.
                map.put("android_id", getAndroidId());
                map.put("MSG-whatsapp", true);

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    // isSync chooses between updating the current profile (pushProfile) and
                    // starting a login session (onUserLogin) with the same map.
                    if (isSync) {
                        logEvent(map, "PUSH PROFILE");
                        AbhiBus.cleverTapApi.pushProfile(map);
                    } else {
                        logEvent(map, "ON USER LOGIN");
                        AbhiBus.cleverTapApi.onUserLogin(map);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getCancellationPolicyHeaders() {
        return prefs.getString(CANCELLATION_POLICY_HEADERS_KEY, null);
    }

    public ArrayList<String> getHaltEvents() {
        String haltEvents = prefs.getString(HALT_EVENTS, null);
        ArrayList<String> haltEventsList = new ArrayList<>();

        // A missing or blank value returns an empty list. Malformed JSON is printed and also
        // yields the empty list, because the assignment never happens. The JSON literal "null"
        // parses to null, so null can still be returned.
        if (haltEvents != null && haltEvents.trim().length() > 0) {
            try {
                Gson gson = new Gson();
                TypeToken<List<String>> token = new TypeToken<List<String>>() {
                };
                // For a List type, Gson builds an ArrayList by default, which is why the result
                // can be assigned to ArrayList here.
                haltEventsList = gson.fromJson(haltEvents, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return haltEventsList;
    }

    public ArrayList<String> getNotificationTags() {
        String notificationTags = prefs.getString(NOTIFICATION_TAGS, null);
        Gson gson = new Gson();
        ArrayList<String> notificationTagsList = new ArrayList<>();

        if (notificationTags != null && notificationTags.trim().length() > 0) {
            try {
                Gson gson1 = new Gson();
                TypeToken<List<String>> token = new TypeToken<List<String>>() {
                };
                notificationTagsList = gson1.fromJson(notificationTags, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notificationTagsList;
    }

    public String getPreviousDate() {
        return prefs.getString(PREVIOUS_DATE, null);
    }

    public String getLocRequired() {
        return prefs.getString(IS_LOC_REQUIRED, null);
    }

    public void setAmenityCallTime(String amenityCallTime) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(AMENITY_CALL_TIME, amenityCallTime);
        edit.apply();
    }

    public void setFilterHeight(int filterHeight) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(FILTER_HEIGHT, filterHeight);
        edit.apply();
    }

    public void setMetaApply(Boolean isMetaApply) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_METRO_APPLY, isMetaApply);
        edit.apply();
    }

    public void setSelectedPaymentKey(String selectedPaymentKey) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SELECTED_PAYMENT_KEY, selectedPaymentKey);
        edit.apply();
    }

    public void setAbhicashLoadDetails(LoadDetails loadDetails) {
        SharedPreferences.Editor edit = prefs.edit();
        // Date and status are written in one editor and one apply(), so the pair is always updated
        // together in memory.
        edit.putString(LOAD_ABHILOAD_DATE, loadDetails.getSyncDate());
        edit.putBoolean(LOAD_ABHILOAD_STATUS, loadDetails.getSyncStatus());
        edit.apply();
    }

    public void sendGuestLoginEvent() {
        try {
            // Sent only when cleverTapApi exists and no user is stored. The android id then serves
            // as both the identity and the android_id field.
            if (AbhiBus.cleverTapApi != null && getUser() == null) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("Identity", getAndroidId());
                map.put("android_id", getAndroidId());

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
                    logEvent(map, "ON USER LOGIN");
                    AbhiBus.cleverTapApi.onUserLogin(map);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public ArrayList<CardDetailsModel> getCardDetailsList() {
        ArrayList<CardDetailsModel> cardList = new ArrayList<>();

        try {
            String cardDetails = "[\n" +
                    "  {\"name\":\"Amex\",\"regex\":\"^3[47][0-9]{5,}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/amex-72.png\"},\n" +
                    "  {\"name\":\"Visa\",\"regex\":\"^4[0-9]{6,}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/visa-72.png\"},\n" +
                    "  {\"name\":\"MasterCard\",\"regex\":\"^5[1-5][0-9]{5,}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/master-64.png\"},\n" +
                    "  {\"name\":\"Maestro\",\"regex\":\"^(5018|5020|5038|6304|6759|6761|6763|62[0-9][0-9]|66[0-9][0-9]|61[0-9][0-9]|69[0-9][0-9]|56[0-9][0-9]|59[0-9][0-9]|63[0-9][0-9])[0-9]{8,15}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/Maestro-64.png\"},\n" +
                    "  {\"name\":\"Diners\",\"regex\":\"^3(?:0[0-5]|[68][0-9])[0-9]{4,}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/diners-club-3.png\"},\n" +
                    "  {\"name\":\"JCB\",\"regex\":\"^(?:2131|1800|35[0-9]{3})[0-9]{3,}$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/jcb-72.png\"},\n" +
                    "  {\"name\":\"Discover\",\"regex\":\"^65[4-9][0-9]{13}|64[4-9][0-9]{13}|6011[0-9]{12}|(622(?:12[6-9]|1[3-9][0-9]|[2-8][0-9][0-9]|9[01][0-9]|92[0-5])[0-9]{10})$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/discover-72.png\"},\n" +
                    "  {\"name\":\"Rupay\",\"regex\":\"^(6[0-9]{15}|818028[0-9]{10})$\",\"imageUrl\":\"https://static.travelapp.example/img/app/icons/cards/rupay-72.png\"}\n" +
                    "]\n";

            Gson gson = new Gson();
            TypeToken<ArrayList<CardDetailsModel>> token = new TypeToken<ArrayList<CardDetailsModel>>() {
            };
            // The built-in list is parsed first so that it is still returned if reading the
            // initial flags below throws.
            cardList = gson.fromJson(cardDetails, token.getType());

            String str = getAbInitialFlagsJson();
            if (str != null && !str.isEmpty()) {
                ABInitialFlagsModel abInitialFlagsModel = gson.fromJson(str, ABInitialFlagsModel.class);
                // The server-provided card list replaces the built-in one only when it is present
                // and non-empty. A null or empty list keeps the built-in entries.
                if (abInitialFlagsModel.getCardRegx() != null && !abInitialFlagsModel.getCardRegx().isEmpty()) {
                    cardList = abInitialFlagsModel.getCardRegx();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cardList;
    }

    public HomePageBanner getHelpCenterBanner() {
        String helpCenterBannerJsonString = prefs.getString("helpCenter", null);
        HomePageBanner homePageBanner = parseHomePageBanner(helpCenterBannerJsonString);
        // Returns whatever parseHomePageBanner gives, so a missing or unparsable banner yields
        // null.
        if (homePageBanner != null) {
            return homePageBanner;
        }
        return null;
    }

    public boolean isNotificationViewStatus() {
        return prefs.getBoolean(NOTIFICATION_STATUS, false);
    }

    public String getRDate() {
        return prefs.getString(RDATE, null);
    }

    public LoadDetails getAbhicashLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
        // With nothing saved, this yields a null sync date and a false status rather than null
        // details.
        loadDetails.setSyncDate(prefs.getString(LOAD_ABHILOAD_DATE, null));
        loadDetails.setSyncStatus(prefs.getBoolean(LOAD_ABHILOAD_STATUS, false));
        return loadDetails;
    }

    public void setAmenityFreqUpdate(String amenityFreqUpdate) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(AMENITY_FREQ_UPDATE, amenityFreqUpdate);
        edit.apply();
    }

    public void setFirebaseToken(String token) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(FIREBASE_TOKEN, token);
        editor.apply();
    }

    public void setMetaNeedLoadMore(Boolean metaNeedLoadMore) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(METRO_NEEDS_LOAD_MORE, metaNeedLoadMore);
        editor.apply();
    }

    public void setPreviousDate(String previousDate) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREVIOUS_DATE, previousDate);
        edit.apply();
    }

    public void setTripsLoadDetails(LoadDetails loadDetails) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(LOAD_TRIPS_DATE, loadDetails.getSyncDate());
        edit.putBoolean(LOAD_TRIPS_STATUS, loadDetails.getSyncStatus());
        edit.apply();
    }

    public String getCbcUrl() {
        // An empty string, not null, is returned when no URL is stored.
        String cbcUrl = prefs.getString(CB_URL_NATIVE, "");
        return cbcUrl;
    }

    public int getHireBusCoolingPeriod() {
        // An int key: reading it after a non-int was stored under the same key throws
        // ClassCastException.
        return prefs.getInt(HIRE_BUS_COOLING_PERIOD, 2);
    }

    public String getOfferPosition() {
        return prefs.getString(OFFER_POSITION, "payment_screen");
    }

    public ABSearchData getSelectedSearchData() {
        ABSearchData objData = null;
        Gson gson = new Gson();
        String search = prefs.getString(SELECT_SEARCH_DATA, null);
        if (search != null) {
            // Returns null when nothing was saved. The JSON is parsed without a catch, so a parse
            // error reaches the caller.
            objData = gson.fromJson(search, ABSearchData.class);
        }
        return objData;
    }

    public LoadDetails getTripsLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
        // Defaults match getAbhicashLoadDetails: a null date and a false status when nothing has
        // been saved.
        loadDetails.setSyncDate(prefs.getString(LOAD_TRIPS_DATE, null));
        loadDetails.setSyncStatus(prefs.getBoolean(LOAD_TRIPS_STATUS, false));
        return loadDetails;
    }

    public void setAnimateCards(boolean isAnimateCards) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(ANIMATE_CARDS, isAnimateCards);
        edit.apply();
    }

    public void setFirstBookingInstallation(boolean isBookingCompleted) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(FIRST_BOOKING_INSTALLATION, isBookingCompleted);
        edit.apply();
    }

    public void setMetaNeedLoadMoreRtc(Boolean metaNeedLoadMore) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(METRO_NEEDS_LOAD_MORE_RTC, metaNeedLoadMore);
        editor.apply();
    }

    public void setRDate(String RDate) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(RDATE, RDate);
        edit.apply();
    }

    public void markMyAccountTutorialVisited() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(MYACCOUNT_TUTORIAL_VISITED, true);
        edit.apply();
    }

    public boolean hasSpecialCharacters(String input) {
        // The pattern is compiled again on every call. A null input throws from matcher().
        Pattern pattern = Pattern.compile(REGEX_SPECIAL_CHARS);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    public ABChatConfig getChatConfig() {
        String chatConfigJsonString = prefs.getString(CHAT_CONFIG, null);
        ABChatConfig ABChatConfig = parseChatConfig(chatConfigJsonString);
        // Returns null when no chat config is stored or it cannot be parsed into an object.
        if (ABChatConfig != null) {
            return ABChatConfig;
        }
        return null;
    }

    public String getHireBusLocalReturnJDate() {
        return prefs.getString(HIRE_BUS_LOCAL_RETURN_JDATE, null);
    }

    public HomePageBanner getOptionalHomePageLottieBanner() {
        String chatConfigJsonString = prefs.getString(OPTIONAL_HOMEPAGE_LOTTIE_BANNER_KEY, null);
        HomePageBanner homePageBanner = parseHomePageBanner(chatConfigJsonString);
        if (homePageBanner != null) {
            return homePageBanner;
        }
        return null;
    }

    public String getServerDate() {
        SimpleDateFormat currentDateFormat = new SimpleDateFormat(DATE_FORMAT_FUTURE, Locale.getDefault());
        String currentDay = currentDateFormat.format(new Date());
        String currentServerDay = prefs.getString(SERVER_DATE, currentDay);
        // The stored value is returned only when it equals "currentDate", ignoring case. Any other
        // stored value, or no stored value, gives today's device date in yyyy-MM-dd form.
        return currentServerDay.equalsIgnoreCase("currentDate") ? currentServerDay : currentDay;
    }

    public boolean isMyAccountTutorialVisited() {
        return prefs.getBoolean(MYACCOUNT_TUTORIAL_VISITED, false);
    }

    public void setApiCallHitDate(String date) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(API_CALL_HIT_DATE, date);
        edit.apply();
    }

    public void setFirstPurchase(boolean isFirstPurchase) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(FIRST_PURCHASE, isFirstPurchase);
        edit.apply();
    }

    public void setMetroAuthKey(String key) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(METRO_AUTH_KEY, key);
        edit.apply();
    }

    public void setSelectedSearchData(ABSearchData selectedSearchDataObj) {
        Gson gson = new Gson();
        // Passing null stores the JSON literal "null", which getSelectedSearchData reads back as
        // null.
        String json = gson.toJson(selectedSearchDataObj);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SELECT_SEARCH_DATA, json);
        edit.apply();
    }

    public void markOnwardMapTutorialVisited() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(ONWARD_MAP_TUTORIAL_VISITED, true);
        edit.apply();
    }

    public String decodeBase64(String encodedString) {
        // Flag 0 decodes standard padded Base64, and the bytes are read back as UTF-8 to mirror
        // encodeBase64. Malformed input throws IllegalArgumentException, which is not caught here.
        byte[] decodedByte = Base64.decode(encodedString, 0);
        return new String(decodedByte, StandardCharsets.UTF_8);
    }

    public String getHireBusLocalJDate() {
        return prefs.getString(HIRE_BUS_LOCAL_ONWARD_JDATE, null);
    }

    public ArrayList<OtherBusinessOptions> getOtherBusinessOptions() {
        String modes = prefs.getString(OTHER_BUSINESS_MODES, null);
        return parseOtherBusinessOptions(modes);
    }

    public Typeface getSemiBoldTypeface() {
        // Falls back to loading the font from assets when no typeface has been set
        Typeface typeface = fontSemiBold;
        return typeface == null ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf") : typeface;
    }

    public boolean isOnwardMapTutorialVisited() {
        return prefs.getBoolean(ONWARD_MAP_TUTORIAL_VISITED, false);
    }

    public void setAppBarHeight(int appBarHeight) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(APPBAR_HEIGHT, appBarHeight);
        edit.apply();
    }

    public void markInstalled() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(INSTALLED, true);
        edit.apply();
    }

    public void setMetroLogin(Boolean isMetroLogin) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_METRO_LOGIN, isMetroLogin);
        edit.apply();
    }

    public void setServerDate(String serverDate) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SERVER_DATE, serverDate);
        edit.apply();
    }

    public void markOnwardReturnMapTutorialVisited() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(ONWARD_RETURN_MAP_TUTORIAL_VISITED, true);
        edit.apply();
    }

    public String encodeBase64(String normalString) {
        byte[] fieldBytes = normalString.getBytes(StandardCharsets.UTF_8);
        // Base64 flag 0 (DEFAULT) breaks the output into lines and ends it with a newline, so
        // newlines are removed to give one unbroken token, e.g. "abc" becomes "YWJj". A null
        // argument throws before encoding.
        String encodedString = Base64.encodeToString(fieldBytes, 0).replace("\n", "");
        return encodedString;
    }

    public boolean isClassicViewEnable() {
        return prefs.getBoolean(CLASSIC_VIEW_ENABLE, false);
    }

    public String getHireBusLocalOnwardTime() {
        return prefs.getString(HIRE_BUS_LOCAL_ONWARD_TIME, null);
    }

    public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String modes) {

        ArrayList<OtherBusinessOptions> lstBusinessModes = new ArrayList<>();

        // Same contract as getHaltEvents: absent, blank or unparsable input returns an empty list,
        // never an exception.
        if (modes != null && modes.trim().length() > 0) {
            try {
                Gson gson = new Gson();
                TypeToken<List<OtherBusinessOptions>> token = new TypeToken<List<OtherBusinessOptions>>() {
                };
                lstBusinessModes = gson.fromJson(modes, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lstBusinessModes;
    }

    public String getSerpSimplCall() {
        return prefs.getString(SERP_SIMPL_CALL, null);
    }

    public boolean isOnwardReturnMapTutorialVisited() {
        return prefs.getBoolean(ONWARD_RETURN_MAP_TUTORIAL_VISITED, false);
    }

    public void setAssuredFcBgColor(String color) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(ASSURED_FC_BG_COLOR_KEY, color);
        edit.apply();
    }

    public void setFirstTimeLogin(boolean isFirstTimeLogin) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(FIRST_TIME_LOGIN, isFirstTimeLogin);
        edit.apply();
    }

    public void setModifyBookingEnable(Boolean isModifyBookingEnable) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_MODIFY_BOOKING_ENABLE, isModifyBookingEnable);
        edit.apply();
    }

    public void setSerpSimplCall(String location) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(SERP_SIMPL_CALL, location);
        edit.apply();
    }

    public void markTripsTutorialVisited() {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(TRIPS_TUTORIAL_VISITED, true);
        edit.apply();
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AbhiBus.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard currently holds with plain text.
        clipboard.setText(text);

    }

    public boolean isClassicViewShowCase() {
        return prefs.getBoolean(CLASSIC_VIEW_SHOWCASE_KEY, false);
    }

    public String getHireBusLocalReturnTime() {
        return prefs.getString(HIRE_BUS_LOCAL_RETURN_TIME, null);
    }

    public String getDeviceToken() {
        // This reads the app's default preferences file, not prefs, so a token written through
        // this class is not seen here. Returns "" when absent.
        SharedPreferences defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        String deviceToken = defaultSharedPrefs.getString("deviceToken", "");
        return deviceToken;
    }

    public Boolean getSerpSimplCallSession() {
        return prefs.getBoolean(SERP_SIMPL_CALL_SESSION, false);
    }

    public boolean isTripsTutorialVisited() {
        return prefs.getBoolean(TRIPS_TUTORIAL_VISITED, false);
    }

    public void setBannerHeight(int bannerHeight) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(BANNER_HEIGHT, bannerHeight);
        edit.apply();
    }

    public void setFromJalronoLoginActivityTab(int fromJalronoLoginActivityTab) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(FROM_JALRONO_LOGIN_ACTIVITY_TAB, fromJalronoLoginActivityTab);
        edit.apply();
    }

    public void setNewSeatSelection(@NonNull Boolean hasRemoteConfig) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(NEW_SEAT_SELECTION, hasRemoteConfig);
        edit.apply();
    }

    public void setSerpSimplCallSession(Boolean location) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(SERP_SIMPL_CALL_SESSION, location);
        edit.apply();
    }

    public boolean shouldRequestReview() {
        long lastRequest = prefs.getLong(LAST_REVIEW_REQUEST, 0);
        long currentTime = System.currentTimeMillis();
        // 30 days in milliseconds
        return (currentTime - lastRequest) > 30L * 24 * 60 * 60 * 1000;
    }

    public int countChar(String str, char c) {
        // Null and empty strings count as 0. For example, countChar("a-b-c", '-') returns 2.
        if (str == null || str.length() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == c) {
                count = count + 1;
            }
        }
        return count;
    }

    public String getClassicViewType() {
        return prefs.getString(CLASSIC_VIEW_TYPE_KEY, null);
    }
}
