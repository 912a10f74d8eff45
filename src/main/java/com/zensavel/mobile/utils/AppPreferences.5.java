package com.zensavel.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.FlashCardConfig;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageTopBanner;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import com.zensavel.mobile.datamodel.User;
import com.facebook.appevents.m;
import com.google.firebase.perf.metrics.Trace;
import com.google.gson.Gson;

import in.juspay.services.HyperServices;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPreferences {

    private static SharedPreferences prefs;
    private static m facebookLogger;
    private boolean traceActive;
    private ArrayList<Trace> traces = new ArrayList<>();

    /**
     * There are three outcomes. Null input or a parse error gives null. A string of length 0 or 1
     * gives a default-constructed banner without parsing. Anything longer is parsed by Gson.
     */
    public HomePageBanner parseHomePageBanner(String bannerData) {
        HomePageBanner homePageBanner = new HomePageBanner();
        if (bannerData != null) {
            try {
                Gson gson = new Gson();
                if (bannerData.length() > 1) {
                    homePageBanner = gson.fromJson(bannerData, HomePageBanner.class);
                }
                return homePageBanner;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the current local time as "DayName, dd MMM,yyyy hh:mm AM/PM" in US English.
     * Rebuilding the date from Calendar fields and reparsing it drops seconds and milliseconds
     * before formatting.
     */
    public String getCurrentDayTimeLabel() {
        String strDate = "";
        String DayName = "";
        Calendar mydate = Calendar.getInstance();
        int year = mydate.get(Calendar.YEAR);
        int month = mydate.get(Calendar.MONTH) + 1;
        int date = mydate.get(Calendar.DAY_OF_MONTH);
        int min = mydate.get(Calendar.MINUTE);
        int hour = mydate.get(Calendar.HOUR_OF_DAY);
        // Minutes are not zero-padded here (for example 9:5), but the lenient parse below still
        // reads the value as 09:05.
        String timeString = hour + ":" + min;

        String dateString = year + "-" + month + "-" + date + " " + timeString;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        Date c = null;
        try {
            c = dateFormat.parse(dateString);
            mydate.setTime(c);
            // The split below depends on this hyphenated pattern. Index 0 is the year, 1 the month
            // abbreviation, 2 the day, 3 the 12-hour hour, 4 the minute and 5 the AM/PM marker.
            // Locale.US keeps every part free of hyphens.
            dateFormat = new SimpleDateFormat("yyyy-MMM-dd-hh-mm-aa", Locale.US);
            Date tomorrow = dateFormat.parse(dateFormat.format(mydate.getTime()));
            strDate = dateFormat.format(mydate.getTime());
            final SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
            DayName = sdf.format(tomorrow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] strDateArr = strDate.split("-");
        String finalDate = "";
        if (strDateArr != null && strDateArr.length > 0) {
            String time = strDateArr[3] + ":" + strDateArr[4] + " " + strDateArr[5];
            finalDate = DayName + ", " + strDateArr[2] + " " + strDateArr[1] + "," + strDateArr[0] + " " + time;
        }

        return finalDate;
    }


    public HomePageBanner getHomePageLottieBanner() {
        // The inline JSON is used only when the key has never been stored. The string is parsed
        // twice: once for the null check and once for the result.
        String bannerData = prefs.getString("HomePageLottieBanner", "{   \"enable\": \"true\", \"image\": \"https://static.example/app/lottie/assrued-v3.json\",   \"redirectUrl\": \"myapp://main?redirectUrl=https://www.example/assured?app=1\" }");
        if (parseHomePageBanner(bannerData) != null) return parseHomePageBanner(bannerData);
        else return null;
    }


    /**
     * Follows the same rules as parseHomePageBanner. An absent key or a parse error gives null,
     * and a stored value of length 0 or 1 gives an empty response.
     */
    public SrpExpFilterResponse getSrpExpFilterResponse() {
        String filterList = prefs.getString("srpExpFilter", null);
        SrpExpFilterResponse filterResponse = new SrpExpFilterResponse();
        if (filterList != null) {
            try {
                Gson gson = new Gson();
                if (filterList.length() > 1) {
                    filterResponse = gson.fromJson(filterList, SrpExpFilterResponse.class);
                }
                return filterResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    public boolean isChargedEvent() {
        return prefs.getBoolean("chargedEvent", false);
    }


    public void logRequestUrl(String tag, String url) {
        logSilently(tag, "===============URL======================================");
        logSilently(tag, url);
    }


    public void setChatConfig(String chatConfig) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("chatConfig", chatConfig);
        editor.apply();
    }


    public void setHireBusMaxWayPoints(int hireBusMaxWayPoints) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("hireBusMaxWayPoints", hireBusMaxWayPoints);
        editor.apply();
    }


    public void setOtherBusinessOptions(String otherBusinessOptions) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("otherBusinessOptions", otherBusinessOptions);
        editor.apply();
    }


    public void setStatusRetryCount(String statusRetryCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("StatusRetryCount", statusRetryCount);
        editor.apply();
    }

    /**
     * starts a FlowTrace
     *
     * @param traceName name of FlowTrace
     */
    public void startTrace(String traceName) {
        // traces works as a queue: each new trace is appended, then startTraceOnce is called. If
        // Firebase Performance throws, the exception is printed and no trace is queued.
        try {
            Trace trace = com.google.firebase.perf.FirebasePerformance.getInstance().newTrace(traceName);
            // Recreated when null so the new trace can still be queued.
            if (traces == null) traces = new ArrayList<>();
            traces.add(trace);
            startTraceOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasRentalStationsFile(Context context) {
        File file = context.getFileStreamPath("rental_stations.json");
        return file.exists();
    }

    public String getFormattedCurrentDate(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
        return df.format((new Date()));
    }

    public HomePageTopBanner getHomePageTopBanner() {
        String bannerData = prefs.getString("homePageTopBanner", null);
        // There is no try here, so malformed stored JSON throws Gson's JsonSyntaxException to the
        // caller.
        return bannerData != null ? new Gson().fromJson(bannerData, HomePageTopBanner.class) : null;
    }


    /**
     * Unlike getSrpExpFilterResponse, an absent key or a parse error yields an empty
     * PriceFilterResponse instead of null.
     */
    public PriceFilterResponse getPriceFilterResponse() {
        String priceFilterData = prefs.getString("PriceFilterData", null);
        PriceFilterResponse priceFilterResponse = new PriceFilterResponse();
        if (priceFilterData != null) {
            try {
                Gson gson = new Gson();
                if (priceFilterData.length() > 1) {
                    priceFilterResponse = gson.fromJson(priceFilterData, PriceFilterResponse.class);
                }
                return priceFilterResponse;
            } catch (Exception e) {
                e.printStackTrace();
                return priceFilterResponse;
            }
        }
        return priceFilterResponse;
    }

    public String getStateCode() {
        return prefs.getString("StateCode", "Default");
    }

    /**
     * Only the active network counts, and only when it is Wi-Fi or mobile. Any other type, such as
     * Ethernet, returns false, as does no active network.
     */
    public boolean isWifiOrMobileConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AbhiBus.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // connected to wifi
                return true;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // connected to mobile
                return true;
            }
        }

        return false;
    }

    /**
     * Any exception from the logger call, including one from an unset logger, is printed and
     * swallowed.
     */
    public void logEvent(String eventTag, Bundle logKeys) {
        try {
            facebookLogger.b(eventTag, logKeys);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEventNoop(String message, String information) {
    }

    public void setClassicViewEnable(boolean classicViewEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("classicViewEnable", classicViewEnable);
        editor.apply();
    }


    public void setHireBusOffRouteValue(float hireBusOffRouteValue) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("hireBusoffRouteValue", hireBusOffRouteValue);
        editor.apply();
    }


    /**
     * The email is stored AES-encrypted with the key and IV held in these same preferences. If
     * encryption throws, or email is null, the edit is applied with nothing put, so any earlier
     * value stays.
     */
    public void setEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();

        try {
            editor.putString("email",
                    UtilAES.encrypt(
                            email.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }


    public void setStatusRetryMinTime(String statusRetryMinTimeGiven) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("StatusRetryMinTime", statusRetryMinTimeGiven);
        editor.apply();
    }

    /**
     * Round-tripping through FlashCardConfig stores only the fields that class maps, in Gson's own
     * serialization. If parsing throws, nothing is stored and
     * setResumeBookingFeatureEnabled(false) is called instead.
     */
    public void setFlashCardBanner(String flashcardbanner) {
        try {
            Gson gson = new Gson();
            FlashCardConfig config = gson.fromJson(flashcardbanner, FlashCardConfig.class);
            flashcardbanner = gson.toJson(config);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("flashCardBanner", flashcardbanner);
            editor.apply();
        } catch (Exception e) {
            setResumeBookingFeatureEnabled(false);
        }
    }

    /**
     * The arguments are passed swapped, so the result is dateStart minus dateStop in days. For
     * example, it returns "3" when dateStart is three days after dateStop. A negative count, or -1
     * from a parse failure, gives "".
     */
    public String getDaysBetweenDateStrings(String dateStart, String dateStop) {
        if(dateStart != null && !dateStart.isEmpty() && dateStop != null && !dateStop.isEmpty()) {
            long date = getDaysBetweenStrings(dateStop, dateStart);
            if (date >= 0) return String.valueOf(date);
        }
        return "";
    }

    public Boolean isHomePageTopBannerShown() {
        return prefs.getBoolean("homePageTopBannerShown", false);
    }


    public String getPrimeExpiryDate() {
        return prefs.getString("primeExpiryDate", null);
    }


    /**
     * Retry counts and minimum times are stored as strings, so callers must parse them. Both
     * getters default to "1" when nothing is stored.
     */
    public String getStatusRetryCountValue() {
        return prefs.getString("StatusRetryCount", "1");
    }


    public boolean isCustomIrctcPage() {
        return prefs.getBoolean("isCustomIRCTCPage", true);
    }


    public void setClassicViewShowCase(boolean showcase) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("classicViewShowCase", showcase);
        editor.apply();
    }


    public void setHireBusReturnJDate(String hireBusReturnJDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hireBusReturnJDate", hireBusReturnJDate);
        editor.apply();
    }

    /**
     * Uses the same scheme as setEmail. The number is encrypted with getSecretKey() and
     * getIvKey(), and on any failure the earlier value is kept.
     */
    public void setMobile(String mobile) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString("mobile",
                    UtilAES.encrypt(
                            mobile.getBytes(), getSecretKey(), getIvKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public void setAllowBooking(String allowBooking) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("allowBooking", allowBooking);
        editor.apply();
    }

    /**
     * Stops the first queued FlowTrace and starts the next one, if any
     */
    public void stopTrace(String keyword) {
        try {
            // Only the head of the queue is stopped, and only while traceActive is set.
            // traceActive is cleared before startTraceOnce runs for the next head.
            if (traceActive && traces != null && traces.size() > 0) {
                traces.get(0).stop();
                traceActive = false;
                traces.remove(traces.get(0));
                if (traces.size() > 0) startTraceOnce();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Snaps to a value ending in 9. The double is first truncated toward zero, so 47.9 becomes 47.
     * With isUp, 47 gives 49 (closer to 50), 43 gives 39 (closer to 40), a tie such as 45 goes up
     * to 49, and an exact multiple such as 40 gives 39. Without isUp the result is always nextTen
     * - 1, so 43 gives 49.
     */
    public int roundToNearestTen(double number, boolean isUp) {
        int fromBigDecimal = (new BigDecimal(number)).intValue();
        int curTen = (fromBigDecimal / 10) * 10;
        int nextTen = curTen + 10;
        int distToCur = fromBigDecimal - curTen;
        int distToNext = nextTen - fromBigDecimal;
        if (isUp) {
            if (distToCur == distToNext)
                return nextTen - 1;
            else if (distToCur > distToNext)
                return nextTen - 1;
            else
                return curTen - 1;
        } else {
            return nextTen - 1;
        }
    }


    public int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public void preFetchHyperServices(Context contextData) {

        // A new random requestId is generated on every call. If building the JSON throws, preFetch
        // still runs with whatever fields were already set.
        JSONObject preFetchObject = new JSONObject();
        JSONObject innerPayload = new JSONObject();
        try {
            innerPayload.put("clientId", "YOUR_JUSPAY_CLIENT_ID");
            preFetchObject.put("payload", innerPayload);
            preFetchObject.put("service", "in.juspay.hyperapi");
            preFetchObject.put("requestId", UUID.randomUUID().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HyperServices.preFetch(contextData, preFetchObject);

    }


    public String getPrimeId() {
        return prefs.getString("primeId", "1");
    }

    public String getStatusRetryMinTimeValue() {
        return prefs.getString("StatusRetryMinTime", "1");
    }


    public boolean isDeleteAccountEnabled() {
        return prefs.getBoolean("isDeleteAccountEnable", true);
    }


    /**
     * The whole User is serialized to JSON under "User". A null user is stored as the JSON text
     * "null".
     */
    public void setUser(User user) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString("User", json);
        editor.apply();
    }

    public void setClassicViewType(String classicViewType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("classicViewType", classicViewType);
        editor.apply();
    }

    public void setRoundTripEnable(String roundTripEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("roundTripEnable", roundTripEnable);
        editor.apply();
    }

    public void markPassengerSynced() {
        // Writes to the default SharedPreferences rather than prefs, so this flag must be read
        // back from that same file.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("Sync Passenger v.2.5.1", true);
        editor.apply();
    }

    public void setStyleSelectionCard(ViewMode viewMode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("style_selection_card", viewMode.getModeName());
        editor.apply();
    }

    /**
     * If dateStr fails to parse, including when it is null, cal has already been created, so the
     * current time is returned rather than null. Null comes back only when the pattern itself is
     * rejected. Every failure is also reported as a "payment_funnel_exception" event.
     */
    public Calendar stringToCalendar(String dateStr, String datePattern) {
        Calendar cal = null;
        try {
            DateFormat df = new SimpleDateFormat(datePattern, Locale.US);
            cal = Calendar.getInstance();
            cal.setTime(df.parse(dateStr));
        } catch (Exception excep) {
            HashMap<String, Object> placeholders = new HashMap<>();
            placeholders.put("description", "date : " + dateStr + "; pattern: " + datePattern);
            placeholders.put("source", "stringToCalendar");
            trackEvent("payment_funnel_exception", placeholders);
            excep.printStackTrace();
        }
        return cal;
    }//stringToCalendar


    public void logValueNoop(String value) {
    }

    /**
     * Both strings must be yyyy-MM-dd. The difference is divided by 86,400,000 ms and truncated,
     * so only whole 24-hour periods count. A return of -1 means either a parse failure or a
     * genuine one-day-backwards span.
     */
    public long getDaysBetweenStrings(String dateStart, String dateStop) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date d1 = simpleDateFormat.parse(dateStart);
            Date d2 = simpleDateFormat.parse(dateStop);
            return (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(AbhiBus.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getPrimeOrigin() {
        return prefs.getString("prime_origin", null);
    }

    public String getAllowBooking() {
        return prefs.getString("allowBooking", "15");
    }

    @NonNull
    public String getEnableBillingAddress() {
        return prefs.getString("enableBillingAddress", "1");
    }


    public void setEnableCleverTap(boolean isEnabled) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableCleverTap", isEnabled);
        editor.apply();
    }

    public void setHireBusJDate(String hireBusJDate) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hireBusJDate", hireBusJDate);
        editor.apply();
    }

    public void setPaymentErrorMessages(ArrayList<PaymentErrorMessageModel> paymentErrorMessageModel) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(paymentErrorMessageModel);
        editor.putString("PaymentErrorMessageModel", json);
        editor.apply();
    }

    public void setTaraAuthKey(String taraAuthKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TaraAuthKey", taraAuthKey);
        editor.apply();
    }

    /**
     * Returns null when strDate cannot be parsed or the pattern is rejected.
     */
    public Date parseDate(String dateFormat, String strDate) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            date = simpleDateFormat.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public void logMapEventNoop(String message, Map<String, String> data) {
    }

    /**
     * Uses the same whole-day truncation as getDaysBetweenStrings. A null date throws inside the
     * try and yields -1.
     */
    public long getDaysBetweenDates(Date d1, Date d2) {
        try {
            return (d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            return -1;
        }
    }

    public String getIvKey() {
        return prefs.getString("IVKey", null);
    }

    public boolean shouldUpdateProfile() {
        return prefs.getBoolean("doUpdateProfile", false);
    }

    /**
     * The mode is stored by its name through setStyleSelectionCard. When nothing is stored,
     * EXPANDED is the default.
     */
    public ViewMode getStyleSelectionCard() {
        String viewModeName = prefs.getString("style_selection_card", null);
        if (viewModeName != null) {
            return ViewMode.fromName(viewModeName);
        }
        return ViewMode.EXPANDED;
    }


    public boolean isPsdkEnabled() {
        return prefs.getBoolean("enablePSDK", false);
    }

    public void setCollectGstInfo(String CollectgstInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CollectgstInfo", CollectgstInfo);
        editor.apply();
    }

    public void setHireBusOnwardTime(String hireBusOnwardTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hireBusOnwardTime", hireBusOnwardTime);
        editor.apply();
    }


    public void setPaymentRetryEnable(int paymentRetryEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("paymentRetryEnable", paymentRetryEnable);
        editor.apply();
    }


    public void setTicketDetailsRetryCount(String ticketDetailsRetryCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TicketDetailsRetryCount", ticketDetailsRetryCount);
        editor.apply();
    }

    public void logLoginStatus() {
        try {
            HashMap<String, String> extras = new HashMap<String, String>();
            Map<String, String> data = getUserDetailsMap();
            if (getUser() != null) {
                data.put("status", "YES");
            } else {
                data.put("status", "NO");
            }
            logMapEventNoop("Android_IsLoggedin", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * givenDate is split on '-' as year-month-day with a 1-based month, which is converted to
     * Calendar's 0-based month. Only the date fields are replaced, so both calendars keep the
     * current time of day. The absolute value makes past dates count as positive days. Malformed
     * input returns 0.
     */
    public long getDaysUntilDate(String givenDate) {
        try {
            String[] dates = givenDate.split("-");
            Calendar futureDate = Calendar.getInstance();
            futureDate.set(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]) - 1, Integer.parseInt(dates[2]));
            Calendar currentDate = Calendar.getInstance();
            long diff = Math.abs(futureDate.getTimeInMillis() - currentDate.getTimeInMillis());
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            recordTimeEvent("Days in Future", "Difference: " + days);

            return days;
        } catch (Exception excp) {
            excp.printStackTrace();
        }
        return 0;
    }


    public String getInauguralOffer() {
        return prefs.getString("inauguralOffer", null);
    }

    public Boolean isPsdkAbhicash() {
        return prefs.getBoolean("psdk_abhicash", false);
    }


    public String getTaraAuthKey() {
        return prefs.getString("TaraAuthKey", "");
    }

    public boolean isTopMenuEnabled() {
        return prefs.getBoolean("enableTopMenu", true);
    }

    public void setContactAddress(ABInitialFlagsModel contactAddress) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(contactAddress);
        editor.putString("contactAddress", json);
        editor.apply();
    }

    public void setHireBusReturnTime(String hireBusReturnTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("hireBusReturnTime", hireBusReturnTime);
        editor.apply();
    }

    /**
     * Null or empty input is ignored, which leaves the previously stored config in place.
     */
    public void setPaymentUiConfigData(String paymentUiConfigData) {
        if (paymentUiConfigData != null && !paymentUiConfigData.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("paymentUiConfigData", paymentUiConfigData);
            editor.apply();
        }
    }

    public void setTicketDetailsRetryMinTime(String ticketDetailsRetryMinTime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TicketDetailsRetryMinTime", ticketDetailsRetryMinTime);
        editor.apply();
    }

    //a pass through
    public String passThrough(String self) {
        return self;
    }

    public void logPrimeConfirmation(String success, String isprimerenew) {
        try {
            HashMap<String, String> extras = new HashMap<String, String>();
            Map<String, String> data = getUserDetailsMap();
            data.put("success", success);
            data.put("isprimerenew", isprimerenew);
            data.put("origin", getPrimeOrigin());
            if (getUser() != null) {
                data.put("isloggedin", "yes");
            } else {
                data.put("isloggedin", "no");
            }
            logMapEventNoop("android_prime_confirmation", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSplashImageBaseForm() {
        return prefs.getString("splashImageBaseForm", null);
    }

    /**
     * The stored offer is split on '-'. An index past the last part, or no stored offer, gives "".
     */
    public String getInauguralOfferPart(int part) {
        if(getInauguralOffer() != null) {
            String[] str = getInauguralOffer().split("-");
            if (str.length > part) return str[part];
        }
        return "";
    }

    /**
     * Only the text after the first '?' is read. Each pair is split on every '=', so "a=b=c"
     * stores a -> "b", and a key with no '=' maps to "". A repeated key keeps its last value. '+'
     * decodes to a space, and a malformed %-escape throws IllegalArgumentException, which is not
     * caught here.
     */
    public HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> queryParams = new HashMap<>();
        if(url != null && url.contains("?")) {
            url = url.substring(url.indexOf("?") + 1);
            String t = url;

            for (String param : t.split("&")) {
                String pair[] = param.split("=");
                try {
                    queryParams.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return queryParams;
    }

    public void setTimerCountForPaymentPage(String paymentPageTimerCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("TimerCountForPaymentPage", paymentPageTimerCount);
        editor.apply();
    }

    /**
     * Uppercases the first character and any character after a space, and lowercases the rest, so
     * "hELLO wORLD" becomes "Hello World". Only ' ' counts as a word break, so "anne-marie"
     * becomes "Anne-marie". Both null and "" give "".
     */
    public String toTitleCase(String givenString) {
        String output = "";
        if (givenString != null) {
            if (givenString.length() != 0) {
                output += Character.toUpperCase(givenString.charAt(0));
                for (int i = 1; i < givenString.length(); i++) {
                    char c = givenString.charAt(i);
                    if (givenString.charAt(i - 1) == ' ')
                        output += Character.toUpperCase(c);
                    else
                        output += Character.toLowerCase(c);
                }
            }
        }
        return output;
    }

    public String getTicketDetailsRetryCountValue() {
        return prefs.getString("TicketDetailsRetryCount", "1");
    }


    public void setUpgradeAfterV266(boolean Upgrade_After_V_2_6_66) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Upgrade_After_V_2_6_66", Upgrade_After_V_2_6_66);
        editor.apply();
    }


    public void setControlGroup(String control) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ControlGroup", control);
        editor.apply();
    }

    public void setHomePageActions(String homePageActions) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("homePageActions", homePageActions);
        editor.apply();
    }

    public void setPhonePeEnableStatus(String phonePeEnableStatus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("phonePeEnableStatus", phonePeEnableStatus);
        editor.apply();

    }

}
