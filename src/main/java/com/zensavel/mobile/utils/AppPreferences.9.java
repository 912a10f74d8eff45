package com.zensavel.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.FlashCardConfig;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.adjust.sdk.AdjustAttribution;
import com.clevertap.android.sdk.p;
import com.facebook.appevents.m;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every instance shares the static prefs, and the setters use apply(), which updates memory at
 * once and writes to disk in the background.
 */
public class AppPreferences {
    private static m facebookLogger;
    private static SharedPreferences prefs;
    private static Dialog dialog;
    private Typeface fontMedium,boldTypeface;

    /**
     * Tag 1 accepts card values "1" and "2", tag 2 accepts "3" to "5", and tag 3 accepts anything
     * except "0". Any other tag, or a null or empty value, yields false.
     */
    public boolean isValidCardTag(String cardTagValue, String source) {
        AppPreferences appPreferences = AppPreferences.getInstance();

        // Source "SERP" reads the SERP card tag; any other source reads the bus details tag. The
        // tag must be above 0. A null source throws here.
        if (appPreferences.getAgeMetaData() != null
                && ((source.equals("SERP") && appPreferences.getAgeMetaData().getSerpCardTag() > 0)
                || (!source.equals("SERP") && appPreferences.getAgeMetaData().getBusDetailsTag() > 0))) {

            if (cardTagValue != null && !cardTagValue.isEmpty()) {
                int cardTag = source.equals("SERP") ? appPreferences.getAgeMetaData().getSerpCardTag() : appPreferences.getAgeMetaData().getBusDetailsTag();

                if (cardTag == 1) {
                    if ("1".equals(cardTagValue) || "2".equals(cardTagValue)) return true;
                } else if (cardTag == 2) {
                    if ("3".equals(cardTagValue)  ||"4".equals(cardTagValue) || "5".equals(cardTagValue) ) return true;
                } else if (cardTag == 3) {
                    if (!"0".equals(cardTagValue)) return true;
                }
            }
        }

        return false;
    }

    public Boolean getLoginSheetState() {

        // With no stored user this returns false before the flag is read, so only flags "1" and
        // "3" can give true.
        if (getUser() == null) return false;

        String state=getFailedBookingsFlag();

        // A null flag would throw from the string switch; unknown flags fall through to false.
        switch (state)
        {
            case "0":
                return false;
            case "1":
                return (getUser() != null);
            case "2":
                return (getUser() == null);
            case "3":
                return true;
        }

        return false;
    }

    public void setPrimeEnabled(String enable_prime) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("primeEnabled", enable_prime);
        editor.apply();
    }

    public void setEnableNotification(String enableNotification) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableNotification", enableNotification);
        editor.apply();
    }

    public void setLocationPollingTime(int time){
        prefs.edit().putInt("locationPollingTime", time).apply();
    }

    /**
     * The feature flag is true only when enable is "1" in any case. A null config or any failure
     * leaves it false.
     */
    public void setResumeBookingConfig(ABResumeBookingConfig config) {
        try {
            Gson gson = new Gson();
            if (config != null) {
                String configJson = gson.toJson(config);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ResumeBookingConfig", configJson);
                editor.apply();
                // The config JSON is saved before the flag, so a stored config can exist while the
                // feature is off.
                if (config.getEnable() != null && config.getEnable().equalsIgnoreCase("1")) {
                    setResumeBookingFeatureEnabled(true);
                } else {
                    setResumeBookingFeatureEnabled(false);
                }
            } else {
                setResumeBookingFeatureEnabled(false);
            }
        } catch (Exception e) {
            setResumeBookingFeatureEnabled(false);
        }
    }

    public void setUpdateSsInitiate(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("update_ssinitiate", data);
        editor.apply();
    }

    public int getBannerHeight() {
        return prefs.getInt("bannerHeight", 0);

    }

    public boolean isUpgradedAfterV266() {
        return prefs.getBoolean("Upgrade_After_V_2_6_66", false);
    }

    public Typeface getMediumTypeface(){
        return this.fontMedium == null ?
                Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Medium.ttf")
                :fontMedium;
    }

    public ArrayList<ABSelectedFilterModel> getRecentFilters() {
        String serializedObj = prefs.getString("RecentFilters", null);
        if (serializedObj != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ABSelectedFilterModel>>() {
            }.getType();
            ArrayList<ABSelectedFilterModel> recentFilters = (ArrayList<ABSelectedFilterModel>) gson.fromJson(serializedObj, type);
            return recentFilters;
        } else {
            return new ArrayList<>();
        }
    }

    public String getWalletCheck(){
        return prefs.getString("WalletCheck",null);
    }

    public String getSwitchToOldSerp(){
        return prefs.getString("switchToOldSerp", "0");
    }

    public void setAdjustAttributeData(AdjustAttribution adjustAttribution) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new GsonBuilder().d().create();
        String attributionString = gson.toJson(adjustAttribution);
        editor.putString("AdjustAttributeData", attributionString);
        editor.apply();
    }

    public void setPsdkEnabled(Boolean bool) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enablePSDK", bool);
        editor.apply();
    }

    public void recordTimeEvent(String timestamp,String info) {
    }

    /**
     * Unparseable JSON disables the feature but leaves the stored config as it was. Null JSON
     * parses to null and is handled by setResumeBookingConfig.
     */
    public void setResumeBookingConfigFromJson(String json) {
        try {
            Gson gson = new Gson();
            setResumeBookingConfig(gson.fromJson(json, ABResumeBookingConfig.class));
        } catch (Exception e) {
            setResumeBookingFeatureEnabled(false);
        }
    }

    public void setWalletCheck(String walletcheck){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WalletCheck", walletcheck);
        editor.apply();
    }

    /**
     * jdate is "yyyy-MM-dd" and jtime is "HH:mm". A null arrivalTime throws on unboxing. Type 0
     * gives "dd MMM, yyyy, HH:mm", 2 gives "yyyy-MM-dd.HH:mm", 3 gives "dd MMM yyyy, HH:mm", and
     * any other type gives "dd.MM.yyyy".
     */
    public String formatArrivalTime(Float arrivalTime, String jdate, String jtime, int type) {
        Calendar c = Calendar.getInstance();
        String[] jdateStr = jdate.split("-");
        String[] jtimeStr = jtime.split(":");
        // Rounded, then integer-divided by 60, so 5430.4 becomes 5430 and adds 90 minutes. A
        // remainder under 60 is dropped.
        int arrivalTimeInput = (Math.round(arrivalTime)) / 60;
        // Calendar months are zero-based, hence the minus 1. Seconds and milliseconds stay as they
        // were on the current clock.
        c.set(Integer.valueOf(jdateStr[0]), Integer.valueOf(jdateStr[1]) - 1, Integer.valueOf(jdateStr[2]),
                Integer.valueOf(jtimeStr[0]), Integer.valueOf(jtimeStr[1]));
        c.add(Calendar.MINUTE, arrivalTimeInput);
        Date arrivaltime = c.getTime();
        String abhibusDate = arrivaltime.toString();
        // Date.toString() inserts the zone label. It is stripped so the text fits the "EEE MMM dd
        // HH:mm:ss yyyy" input pattern. Only "IST" and "GMT+05:30" are removed.
        if (abhibusDate.contains("IST")) {
            abhibusDate = abhibusDate.replace("IST", "");
        } else if (abhibusDate.contains("GMT")) {
            abhibusDate = abhibusDate.replace("GMT+05:30", "");
            recordTimeEvent("time",""+abhibusDate);
        }
        if (type == 0) {
            return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM, yyyy, HH:mm", abhibusDate);
        } else if (type == 2) {
            return formatDate("EEE MMM dd HH:mm:ss yyyy", "yyyy-MM-dd.HH:mm", abhibusDate);
        } else if (type == 3) {
            return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd MMM yyyy, HH:mm", abhibusDate);
        } else
            return formatDate("EEE MMM dd HH:mm:ss yyyy", "dd.MM.yyyy", abhibusDate);

    }

    /**
     *Build Bundle object
     * @param abSearchData ABSearchData object
     * @return Bundle object
     */
    public Bundle buildSearchBundle(ABSearchData abSearchData){
        Bundle bundle = new Bundle();
        // The empty Bundle is replaced, so search keys are added on top of the user properties.
        bundle = buildUserProperties();
        if (abSearchData != null) {
            if (abSearchData.getSourceName() != null && abSearchData.getSourceName().length() > 0) {
                bundle.putString("source_id", abSearchData.getSourceId());
                bundle.putString("source", abSearchData.getSourceName());
            }
            if (abSearchData.getDestinationName() != null && abSearchData.getDestinationName().length() > 0) {
                bundle.putString("destination_id", abSearchData.getDestinationId());
                bundle.putString("destination", abSearchData.getDestinationName());
            }
            // Route needs only non-null names, while the id keys above also need non-empty names.
            if (abSearchData.getSourceName() != null && abSearchData.getDestinationName() != null) {
                bundle.putString("Route", abSearchData.getSourceName()+" - "+abSearchData.getDestinationName());
            }
            if (abSearchData.getJDate() != null) {
                bundle.putString("onward_journey_date", abSearchData.getJDate());
            }
            if (abSearchData.getRdate() != null) {
                bundle.putString("return_date", abSearchData.getRdate());
            }
        }
        return bundle;
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse.
     */
    public FlashCardConfig getFlashCardConfig() {
        try {
            String str=prefs.getString("flashCardBanner", null);
            Gson gson = new Gson();
            FlashCardConfig config = gson.fromJson(str, FlashCardConfig.class);
            return config;
        }catch (Exception e){

        }

        return null;
    }

    public Boolean isMetaApply() {
       return prefs.getBoolean("isMetaApply", false);
    }

    /**
     * Falls back to "A" when there is no experiment map, no entry or an empty value.
     */
    public String getSeatLayoutVariant() {
        Map<String,String>map = this.getExpData();

        String variant = "A";
        if(map != null){
            String value = map.get("exp_ui_seat_layout_variant");
            if(value != null && value.length() > 0 )
                variant = value;
        }

        return variant;
    }

    /**
     * The default is a single space, not an empty string, so isEmpty() checks see a value.
     */
    public String getWatpointsReachedDate() {
        return prefs.getString("WATPOINTS_REACHEDDATE", " ");
    }

    public String isTripsShownInHomePage() {
        return prefs.getString("isTripsShownInHomePage", "0");
    }

    public void setAdjustDeeplinkData(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AdjustDeeplinkData", data);
        editor.apply();
    }

    public void setEnableReferMenu(String enableReferMenu) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableRefferMenu", enableReferMenu);
        editor.apply();
    }

    public void setLoggedInPassenger(boolean isLoggedInPassenger) {
        // This goes through the app's default SharedPreferences, not the prefs field, so readers
        // must use the same file.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).edit();
        editor.putBoolean("isLoggedInPassenger", isLoggedInPassenger);
        editor.apply();
    }

    /**
     * A null booking stores null, which SharedPreferences treats as removing the key.
     */
    public void setResumeBookingData(ABResumeBookingData resumeBookingData) {
        try {
            Gson gson = new Gson();
            String json = null;
            if (resumeBookingData != null) {
                json = gson.toJson(resumeBookingData, ABResumeBookingData.class);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("resumeBookingData", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWatpointsReachedDate(String jdate) {
        // Converts "dd MMM yy, HH" input to "yyyy-MM-dd" before storing.
        String abhibusDate = formatDate("dd MMM yy, HH","yyyy-MM-dd",jdate);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WATPOINTS_REACHEDDATE", abhibusDate);
        editor.apply();
    }

    /**
     * color is a color resource id. MULTIPLY scales each channel by the tint, so white pixels take
     * the tint colour and black stays black.
     */
    public Drawable getTintedDrawable(int drawable, int color, Context ctx) {
        // Extract the drawable
        Bitmap bitmapOriginal = BitmapFactory.decodeResource(AbhiBus.getAppContext().getResources(), drawable);
        // Create another bitmap that will hold the results of the filter.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmapOriginal, 0, 0, bitmapOriginal.getWidth() - 1, bitmapOriginal.getHeight() - 1);
        // Prepare a new paint with default settings.
        Paint paint = new Paint();
        // Create a canvas to draw on with the new bitmap.
        Canvas canvas = new Canvas(bitmapResult);
        // Draw the image on the canvas with the new paint.
        canvas.drawBitmap(bitmapResult, 0, 0, paint);
        Drawable result = new BitmapDrawable(AbhiBus.getAppContext().getResources(), bitmapResult);
        result.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(AbhiBus.getAppContext(), color), PorterDuff.Mode.MULTIPLY));
        return result;
    }

    /**
     * Returns a fresh empty response when nothing is stored, the value is one character or
     * shorter, or parsing fails.
     */
    public  BoardingMapResponse getBoardingMapData() {
        String str=  prefs.getString("BoardingMapData", null);
        BoardingMapResponse boardingMapResponse = new BoardingMapResponse();
        if (str != null) {
            try {
                Gson gson = new Gson();
                if (str.length() > 1) {
                    boardingMapResponse = gson.fromJson(str, BoardingMapResponse.class);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        return boardingMapResponse;
    }

    public List<String> getRoutesSearched(){
        String sourceNames = prefs.getString("routesSearched", "");
        List<String> myList;
        if(sourceNames.isEmpty()){
            myList = new ArrayList<>();
        }else{
            // Arrays.asList is fixed-size, so it is copied to let callers add routes. Trailing
            // empty segments are dropped by split.
            List<String> items = Arrays.asList(sourceNames.split(";"));
            myList = new ArrayList<>(items);
        }
        return myList;
    }

    public Boolean isMetaNeedLoadMore() {
        return prefs.getBoolean("metaNeedLoadMore",false);
    }

    public String getSecretKey() {
        return prefs.getString("SecretKey", null);
    }

    public String getWhatsAppObject() {
        return prefs.getString("whatsAppObject", null);
    }

    public User getUser(){
        Gson gson = new Gson();
        String str = prefs.getString("User", null);
        User user = null;
        if (str != null) {
            // Null when no user is stored. Callers use this as the logged-in check.
            user = gson.fromJson(str, User.class);
        }
        return user;
    }

    public void setAgeMetaData(String ageMetaData) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AgeMetaData", ageMetaData);
        editor.apply();
    }

    public void setEnableSocialLogin(String enableSocialLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableSocialLogin", enableSocialLogin);
        editor.apply();
    }

    public void setLoginForTata(Boolean isLoginForTata){
        prefs.edit().putBoolean("isLoginForTata", isLoginForTata).apply();
    }

    public void setReverseGeoCodingUrl(String reverseGeoCodingUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("reverseGeoCodingUrl", reverseGeoCodingUrl);
        editor.apply();
    }

    public void setWhatsAppObject(String whatsAppObject) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("whatsAppObject", whatsAppObject);
        editor.apply();
    }

    /**
     * Removes every key starting with "cred_". Removal goes through an editor because the map from
     * getAll() must not be modified.
     */
    public void clearCredentials(){
        Map<String, ?> prefsMap = prefs.getAll();
        for(Map.Entry<String, ?> entry : prefsMap.entrySet()){
            if(entry.getKey().startsWith("cred_")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(entry.getKey());
                editor.apply();
            }
        }
    }

    public Typeface getBoldTypeface() {
        return this.boldTypeface == null ?
                Typeface.createFromAsset(AbhiBus.getAppContext().getAssets(), "fonts/Abhibus_Font_Bold.ttf")
                : this.boldTypeface;
    }

    public int getFromJalronoLoginActivityTab(){
        return prefs.getInt("fromJalronoLoginActivityTab",-1);
    }

    public Boolean isMetaNeedLoadMoreRtc() {
        return prefs.getBoolean("metaNeedLoadMoreRtc",false);
    }

    /**
     * Matching ignores case, and the last match in the list wins. A null or empty name, or no
     * match, returns a new empty model rather than null.
     */
    public PlaceAutoCompleteModel findPlaceByStationName(String stationName) {

        PlaceAutoCompleteModel place = new PlaceAutoCompleteModel();

        for (PlaceAutoCompleteModel placeAutoComplete : AbhiBus.getInstance().placeAutoCompleteList) {

            if (stationName == null || stationName.isEmpty()) continue;

            if (placeAutoComplete.getStationName().equalsIgnoreCase(stationName)) {
                place =  placeAutoComplete;
            }
        }

        return place;
    }

    public String getWhatsAppObjectPart(int part) {

        if (getWhatsAppObject() == null) return "";

        // For "a-b-c", part 1 gives "b" and part 3 gives "". A negative part throws.
        String[] parts = getWhatsAppObject().split("-");
       return parts.length > part ? parts[part] : "";
    }

    public boolean isValidEmail(String email) {
        // An empty string throws here, since charAt(0) needs at least one character.
        if(!Character.isLetterOrDigit(email.charAt(0))){
            return false;
        }
        else{
            Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@ [A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            Matcher m = p.matcher(email);
            boolean b = m.matches();
            if(b){
               return b;
            }
            else{
                Pattern pp = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
                Matcher mm = pp.matcher(email);
                return mm.matches();
            }
        }

    }

    public void setAirportAuthKey(String airportAuthKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("AirportAuthKey", airportAuthKey);
        editor.apply();
    }

    public void setEnableTimerForOnlineTickets(String enableTimerForOnlineTickets) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableTimerForOnlineTickets", enableTimerForOnlineTickets);
        editor.apply();
    }

    public void setLoginOrigin(String loginOrigin)
    {
        prefs.edit().putString("loginOrigin",loginOrigin).apply();
    }

    public void setSsInitiateData(ABInitiateAppResponse initiateData) {
        Gson gson = new Gson();
        String json=gson.toJson(initiateData);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SSinitiateData", json);
        editor.apply();
    }

    public void setAbhicashImage(String data) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("abhicashImage", data);
        editor.apply();
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {

        try {
            // Nothing is sent without a client instance, an event name and a property map. Any
            // exception below is printed and swallowed.
            if (AbhiBus.cleverTapInstance == null || eventName == null || properties == null)
                return;


            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                // Null or empty values are dropped, and every kept value is sent as a string.
                if(entry.getValue()!=null&&!TextUtils.isEmpty(entry.getValue().toString()))
                    hashMap.put(entry.getKey().toString(), entry.getValue().toString());
            }
            // Experiment entries are added after the caller's properties and overwrite keys with
            // the same name.
            Map<String,String> expData=this.getExpData();
            if(expData!=null) {
                for (Map.Entry<String, String> entry : expData.entrySet()) {
                    if(entry.getValue()!=null&&!TextUtils.isEmpty(entry.getValue().toString()))
                        hashMap.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }

            // Log Login events
            if(eventName.equals("login_otp_initiated") || eventName.equals("login_otp_submit") ||  eventName.equals("login_otp_resend") ||  eventName.equals("login_sheet_exp") ||  eventName.equals("login_sheet_close")) {

                hashMap.put("origin_source",getLoginOrigin());
                hashMap.put("sheet_type",getLoginSheetType());

                if (getUser() != null) {
                    hashMap.put("action_type", "login_success");
                }
                else {
                    hashMap.put("action_type", "login_not_done");
                }
            }

            // These keys overwrite any caller or experiment entries with the same name.
            hashMap.put("platform", "android app");
            hashMap.put("android_id", getAndroidId());
            hashMap.put("business", getBusinessMode());

            if (getCleverTapAccountId() != null) {
                hashMap.put("account_id", getCleverTapAccountId());
            } else {
                // With no stored account id, the android id stands in as account_id.
                hashMap.put("account_id", getAndroidId());
            }

            if (isCleverTapEnabled()) {
                p instance = AbhiBus.cleverTapInstance;

                if (instance != null) {
                    // Log Bus Events
                    instance.g0(eventName, hashMap);
                    // The same map goes to the client and to logEvent, and only while
                    // isCleverTapEnabled() is true.
                    logEvent(hashMap,eventName);
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    public Boolean isBusInsightCoachMarksShown() {
        return prefs.getBoolean("BusInsightCoachMarksShown",false);
    }

    public String getGoogleAdId() {
        return prefs.getString("googleADId", "");
    }

    public String getMetroAuthKey() {
        return prefs.getString("MetroAuthKey", "");
    }

    public String getJDate() {
        return prefs.getString("JDate", null);
    }

    public String getAbhicashImage() {
        return prefs.getString("abhicashImage", "");
    }

    public boolean isValidEmailSimple(String email) {

        if(!Character.isLetterOrDigit(email.charAt(0))){
             return false;
        }
        else{
            Pattern p = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
            Matcher m = p.matcher(email);
            boolean b = m.matches();
            if(b){
                return b;
            }
            else{
                Pattern pp = Pattern.compile("[A-Za-z0-9\\.\\-]+(\\@){1}[A-Za-z0-9]+");
                Matcher mm = pp.matcher(email);
                return mm.matches();
            }
        }

    }

    public void setAirportLogin(Boolean isAirportLogin) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isAirportLogin", isAirportLogin);
        editor.apply();
    }

    public void setEnableTopMenu(String enableTopMenu) {
        boolean isTopMenuEnable;
        // Only "0", in any case, disables the top menu. Null or any other value enables it.
        if (enableTopMenu != null && enableTopMenu.equalsIgnoreCase("0")) {
            isTopMenuEnable = false;
        } else {
            isTopMenuEnable = true;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableTopMenu", isTopMenuEnable);
        editor.apply();
    }

    public void setLoginSheetType(String loginSheet)
    {
        prefs.edit().putString("loginSheetType",loginSheet).apply();
    }

    public void setSecretKey(String secretKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SecretKey", secretKey);
        editor.apply();
    }

    public void setAbhicashTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("abhicashTutorialVisited", true);
        editor.apply();
    }


}
