package com.zensavel.mobile.utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.AgeMetaData;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.datamodel.TripJiveResponse;
import com.zensavel.mobile.datamodel.User;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Typed accessors that read and write values in shared preferences, plus helpers for
 * TTD slots, filters, routes and resume booking.
 */
public class AppPreferences {

    /**
     * Static, so every instance reads and writes the same store. Every accessor dereferences it,
     * so it must be assigned before any of them is called.
     */
    private static SharedPreferences prefs;
    private Typeface fontRegular;
    private StringBuilder keyBuilder;

    public boolean isTravelsTutorialVisited() {
        return prefs.getBoolean("TravelsTutorialVisited", false);
    }

    /**
     * Mutates and returns baseList itself. It appends days × baseList.size() converted copies
     * after the existing entries. Example: 3 base slots and days = 2 add 6 entries, so the list
     * grows to 9. An empty baseList or days <= 0 leaves it unchanged.
     */
    public ArrayList<TTDDarshanSlotInfo> buildTtdSlotList(ArrayList<TTDDarshanSlotInfo> baseList, Date d1, Date d2, long days) {
        List<TTDSlotDataObj> list2 = new ArrayList<>();
        int count = baseList.size();
        // The inner count is fixed before the loop, so entries appended later in this method are
        // never copied again.
        for (int i = 0; i < days; i++) {
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    TTDDarshanSlotInfo ttdDarshanSlotInfo = baseList.get(j);
                    Calendar today = Calendar.getInstance();
                    today.setTime(d1);
                    today.add(Calendar.DATE, 1);
                    Date date = today.getTime();
                    // The slot date is stored as text in dd/MM/yyyy form, which is what readers of
                    // getTtdSlotDate() receive.
                    SimpleDateFormat sdfs = new SimpleDateFormat("dd/MM/yyyy");
                    String date1 = sdfs.format(date);
                    TTDSlotDataObj x = new TTDSlotDataObj();
                    x.setTtdSlotDate(date1);
                    x.setCountQry(ttdDarshanSlotInfo.getCountQry());
                    x.setId(ttdDarshanSlotInfo.getId());
                    x.setNext20Page(ttdDarshanSlotInfo.getNext20Page());
                    x.setPageSize(ttdDarshanSlotInfo.getPageSize());
                    x.setPrevious20Page(ttdDarshanSlotInfo.getPrevious20Page());
                    x.setStartIndex(ttdDarshanSlotInfo.getStartIndex());
                    x.setAccomodationName(ttdDarshanSlotInfo.getAccomodationName());
                    x.setAddress(ttdDarshanSlotInfo.getAddress());
                    x.setAllowedCapacity(ttdDarshanSlotInfo.getAllowedCapacity());
                    x.setDuration(ttdDarshanSlotInfo.getDuration());
                    x.setMinGuestLimit(ttdDarshanSlotInfo.getMinGuestLimit());
                    x.setNonAcPrice(ttdDarshanSlotInfo.getNonAcPrice());
                    x.setServiceId(ttdDarshanSlotInfo.getServiceId());
                    x.setTmlUpDownCharges(ttdDarshanSlotInfo.getTmlUpDownCharges());
                    list2.add(x);
                }
            }
        }
        // Second pass converts the collected TTDSlotDataObj copies back to TTDDarshanSlotInfo,
        // because the caller's list holds only that type.
        for (int i = 0; i < list2.size(); i++) {
            TTDDarshanSlotInfo x = new TTDDarshanSlotInfo();
            TTDSlotDataObj ttdDarshanSlotInfo = list2.get(i);
            x.setTmlUpDownCharges(ttdDarshanSlotInfo.getTmlUpDownCharges());
            x.setServiceId(ttdDarshanSlotInfo.getServiceId());
            x.setNonAcPrice(ttdDarshanSlotInfo.getNonAcPrice());
            x.setMinGuestLimit(ttdDarshanSlotInfo.getMinGuestLimit());
            x.setDuration(ttdDarshanSlotInfo.getDuration());
            x.setAllowedCapacity(ttdDarshanSlotInfo.getAllowedCapacity());
            x.setAddress(ttdDarshanSlotInfo.getAddress());
            x.setAccomodationName(ttdDarshanSlotInfo.getAccomodationName());
            x.setAcPrice(ttdDarshanSlotInfo.getAcPrice());
            x.setStartIndex(ttdDarshanSlotInfo.getStartIndex());
            x.setPageSize(ttdDarshanSlotInfo.getPageSize());
            x.setNext20Page(ttdDarshanSlotInfo.getNext20Page());
            x.setId(ttdDarshanSlotInfo.getId());
            x.setCountQry(ttdDarshanSlotInfo.getCountQry());
            x.setTtdSlotDate(ttdDarshanSlotInfo.getTtdSlotDate());
            baseList.add(x);
        }
        return baseList;
    }

    public String getAmenityCallTime() {
        return prefs.getString("AmenityCallTime", null);
    }

    public String getTripShowTimeForPast() {
        return prefs.getString("tripShowTimeForPast", "48");
    }

    public String getTripShowTimeForUpComing() {
        return prefs.getString("tripShowTimeForUpComing", "24");
    }

    // Returns the drawable resource id for an error screen type, or 0 when unknown.
    public int getErrorIconRes(String key) {
        // A null key throws NullPointerException. Matching ignores case, and the first matching
        // branch wins.
        int byId = 0;
        if (key.equalsIgnoreCase("Network")) {
            byId = 2131231431;
        } else if (key.equalsIgnoreCase("Retrofit Error")) {
            byId = 2131231436;
        } else if (key.equalsIgnoreCase("Buses Time")) {
            byId = 2131231437;
        } else if (key.equalsIgnoreCase("Buses")) {
            byId = 2131231420;
        } else if (key.equalsIgnoreCase("Buses Filter")) {
            byId = 2131231428;
        } else if (key.equalsIgnoreCase("No Seats")) {
            byId = 2131231438;
        } else if (key.equalsIgnoreCase("Transactions")) {
            byId = 2131231418;
        } else if (key.equalsIgnoreCase("Trips") || key.equalsIgnoreCase("Upcoming Trips")) {
            byId = 2131231439;
        } else if (key.equalsIgnoreCase("Past Trips")) {
            byId = 2131231433;
        } else if (key.equalsIgnoreCase("Cancelled Trips")) {
            byId = 2131231421;
        } else if (key.equalsIgnoreCase("Unsuccessful Trips")) {
            byId = 2131231427;
        } else if (key.equalsIgnoreCase("Profile Error") || key.equalsIgnoreCase("Profile Signout Error")) {
            byId = 2131231435;
        } else if (key.equalsIgnoreCase("Hotel Error")) {
            byId = 2131231429;
        } else if (key.equalsIgnoreCase("Hotel Filter Error")) {
            byId = 2131231430;
        } else if (key.equalsIgnoreCase("Rental Filter Error")) {
            byId = 2131232068;
        } else if (key.equalsIgnoreCase("Notification Error")) {
            byId = 2131231432;
        } else if (key.equalsIgnoreCase("Bus Confirmation Error") || key.equalsIgnoreCase("Hotel Confirmation Error")) {
            byId = 2131231425;
        } else if (key.equalsIgnoreCase("Bus Transaction error")) {
            byId = 2131231419;
        }
        return byId;
    }

    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
        // Returns null when the key was never stored.
        return new Gson().fromJson(prefs.getString("ErrorHelpConfigObj", null),
                new TypeToken<List<ErrorHelpConfigModel>>() {
                }.getType());
    }

    @NonNull
    public Boolean isNewSeatSelection() {
        return prefs.getBoolean("isNewSeatSelection", true);
    }

    public String getLastLocation() {
        return prefs.getString("LastLocation", "");
    }

    public Float getLastSpeed() {
        return prefs.getFloat("LastSpeed", 0f);
    }

    public String getAmenityFreqUpdate() {
        return prefs.getString("AmenityFreqUpdate", "0");
    }

    public void setBlacklistUrls(String json) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("blacklist_urls", json);
        editor.apply();
    }

    public Boolean isTrackingFromMqtt() {
        return prefs.getBoolean("isTrackingFromMQTT", false);
    }

    public void setTripShowTimeForPast(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tripShowTimeForPast", s);
        editor.apply();
    }

    public void setJusPayCct(Boolean iscct) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isJusPayCCT", iscct);
        editor.apply();
    }

    public void setTripShowTimeForUpComing(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tripShowTimeForUpComing", s);
        editor.apply();
    }

    public String getTtdMinAge() {
        return prefs.getString("ttdMinAge", "0");
    }

    public Boolean isModifyBookingEnabled() {
        return prefs.getBoolean("isModifyBookingEnable", false);
    }

    public void setRefine(Boolean isRefine) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isRefine", isRefine);
        editor.apply();
    }

    public void setPrimeId(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("primeId", s);
        editor.apply();
    }

    public void markTravelsTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("TravelsTutorialVisited", true);
        editor.apply();
    }

    public void setPsdkAbhicash(Boolean psdkAbhicash) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("psdk_abhicash", psdkAbhicash);
        editor.apply();
    }

    public void setPrimeOrigin(String s) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("prime_origin", s);
        editor.apply();
    }

    public void setTrainsOffers(String trainsOffers) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("trainsOffers", trainsOffers);
        editor.apply();
    }

    public void markRtcTutorialVisited() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("RTCTutorialVisited", true);
        editor.apply();
    }

    /**
     * Keeps a newest-first history of at most 4 filter names under "DroppingId". When 4 or more
     * are held, the last one is dropped before the new name goes to the front. Example: [A, B, C,
     * D] plus E gives [E, A, B, C]. Any exception is only printed and leaves the stored history
     * unchanged.
     */
    public void addFilterToHistory(String filterName) {
        try {
            int count = 4;
            ArrayList<FilterModel> filter = getDroppingFilters();
            FilterModel model = new FilterModel();
            model.setFilterName(filterName);
            for (int i = 0; i < filter.size(); i++) {
                if (filter.get(i).getFilterName().equalsIgnoreCase(filterName)) {
                    filter.remove(model);
                }
            }
            if (filter.size() >= count) {
                filter.remove(filter.size() - 1);
            }
            filter.add(0, model);

            SharedPreferences.Editor editor = prefs.edit();
            Gson json = new Gson();
            String data = json.toJson(filter);
            editor.putString("DroppingId", data);
            editor.apply();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setFirstSession(boolean firstSession) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_first_session", firstSession);
        editor.apply();
    }

    public boolean isNotifyMe() {
        return prefs.getBoolean("notifyme", false);
    }

    public boolean isMlConfigEnabled() {
        String mlConfig = prefs.getString("mlConfig", "0");
        // Only the string "1", in any case, enables it. The default "0" and any other value
        // disable it.
        return (mlConfig != null && mlConfig.equalsIgnoreCase("1"));
    }

    public boolean isAnimateCards() {
        return prefs.getBoolean("animateCards", false);
    }

    public void setChargedEvent(boolean chargedEvent) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("chargedEvent", chargedEvent);
        editor.apply();
    }

    public void setTripJiveConfig(String tripjivecon) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("trip_jive_config", tripjivecon);
        editor.apply();
    }

    public void setTrainRunningStatusFreq(String runningStatusFreq) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("trainRunningStatusFreq", runningStatusFreq);
        editor.apply();
    }

    /**
     * Never returns null. A missing value, a value of length 0 or 1, or a parse failure all give a
     * default-constructed TripJiveResponse.
     */
    public TripJiveResponse getTripJiveConfig() {
        String tripjivecon = prefs.getString("trip_jive_config", null);

        TripJiveResponse response = new TripJiveResponse();
        if (tripjivecon != null) {
            try {
                Gson json = new Gson();
                if (tripjivecon.length() > 1) {
                    response = json.fromJson(tripjivecon, TripJiveResponse.class);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Input and output are yyyy-MM-dd, formatted with Locale.US so digits stay ASCII. A negative
     * days value moves backwards. Calendar rolls month and year boundaries. An unparseable date
     * returns "".
     */
    public String addDaysToDate(String dateStr, int days) {
        String result = "";
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = format.parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, days);
            result = format.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isBranchEvent() {
        return prefs.getBoolean("is_branch_event", false);
    }

    public AgeMetaData getAgeMetaData() {
        String tripjivecon = prefs.getString("AgeMetaData", null);

        AgeMetaData res = null;

        if (tripjivecon != null) {
            Gson json = new Gson();
            // No try here, so malformed JSON throws to the caller. A missing key returns null.
            res = json.fromJson(tripjivecon, AgeMetaData.class);
        }

        return res;
    }

    public String getEnableTimerForOnlineTickets() {
        return prefs.getString("enableTimerForOnlineTickets", "0");
    }

    /**
     * Looks up the static int field "am_" + am on the given class by reflection. Example: am = "x"
     * reads field am_x. Returns -1 when the field is absent or not readable as an int.
     */
    public int getAmenityResId(String am, Class<?> R) {
        int nativeResId = -1;
        try {
            Field idField = R.getDeclaredField("am_" + am);
            // The argument is ignored for a static field, so any object works here.
            nativeResId = idField.getInt(idField);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeResId;
    }

    public String getAirportAuthKey() {
        return prefs.getString("AirportAuthKey", "");
    }

    public String getJalronoAuthKey() {
        return prefs.getString("JalronoAuthKey", "");
    }

    public void setTrainsHomeBanner(String bannerJson) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("trains_home_baanner", bannerJson);
        editor.apply();
    }

    public void setSplashImageBaseForm(String base64Image) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("splashImageBaseForm", base64Image);
        editor.apply();
    }

    // Returns the drawable resource id for an icon code, or 0 when unknown.
    public int getIconResForCode(String iconCode) {
        // A null iconCode throws NullPointerException, because switch on a String calls
        // hashCode(). Matching is exact, so " 1" or "01" fall to the default 0.
        switch (iconCode) {
            case "1":
                return 2131231088;
            case "2":
                return 2131231087;
            case "3":
                return 2131231630;
            case "4":
                return 2131231626;
            case "5":
                return 2131231629;
            case "6":
                return 2131231089;
            case "7":
                return 2131231632;
            case "8":
                return 2131231633;
            case "9":
                return 2131231848;
            case "10":
                return 2131231637;
            case "11":
                return 2131231634;
            case "12":
                return 2131231638;
            case "13":
                return 2131231627;
            case "14":
                return 2131231639;
            case "15":
                return 2131231827;
            case "16":
                return 2131231636;
            case "17":
                return 2131231631;
            case "18":
                return 2131231833;
            case "19":
                return 2131232239;
            case "20":
                return 2131232206;
            case "21":
                return 2131231764;
            case "22":
                return 2131231819;
            case "23":
                return 2131232212;
            default:
                return 0;
        }
    }

    public Typeface getRegularFont() {
        // Returns the held font when set. Otherwise it loads the regular font from app assets.
        return fontRegular == null
                ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Regular.ttf")
                : fontRegular;
    }

    public String getEnableNotification() {
        return prefs.getString("enableNotification", null);
    }

    public void setLocationData(String locationData) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("locationData", locationData);
        editor.apply();
    }

    public boolean isPrimeMember() {
        return prefs.getBoolean("isPrimeMember", false);
    }

    public String getEnableRefferMenu() {
        return prefs.getString("enableRefferMenu", null);
    }

    public void setEnableCredTitle(String enableCredTitle) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableCredTitle", enableCredTitle);
        editor.apply();
    }

    public Boolean isMetroLogin() {
        return prefs.getBoolean("isMetroLogin", false);
    }

    /**
     * Only "0" and "1" (any case) change the stored flag. Any other string commits an unchanged
     * editor, and null throws NullPointerException.
     */
    public void setPrimeMember(String isPrime) {
        SharedPreferences.Editor editor = prefs.edit();
        if (isPrime.equalsIgnoreCase("0")) {
            editor.putBoolean("isPrimeMember", false);
        } else if (isPrime.equalsIgnoreCase("1")) {
            editor.putBoolean("isPrimeMember", true);
        }
        editor.apply();
    }

    /**
     * Same rule as setPrimeMember: values other than "0"/"1" leave the stored flag as it was.
     */
    public void setMultipleInsuranceCheck(String isMultiple) {
        SharedPreferences.Editor editor = prefs.edit();
        if (isMultiple.equalsIgnoreCase("0")) {
            editor.putBoolean("isMultipleInsuranceCheck", false);
        } else if (isMultiple.equalsIgnoreCase("1")) {
            editor.putBoolean("isMultipleInsuranceCheck", true);
        }
        editor.apply();
    }

    public void saveRentalStations(String data, Context context) {
        try {
            // MODE_PRIVATE replaces any earlier file content on each call. A write failure is
            // reported through recordTimeEvent instead of being thrown.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("rental_stations.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            recordTimeEvent("Exception", "File write failed: " + e);
        }
    }

    public void setEnableBillingAddress(@NonNull String enableBillingAddress) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableBillingAddress", enableBillingAddress);
        editor.apply();
    }

    public Boolean isLoginForTata() {
        return prefs.getBoolean("isLoginForTata", false);
    }

    /**
     * Returns "" both when nothing is stored and when the stored value has length 0 or 1. Callers
     * cannot tell these cases apart.
     */
    public String getResumeBookingConfigString() {
        try {
            String config = prefs.getString("ResumeBookingConfig", "");
            if (config.length() > 1) {
                return config;
            }
        } catch (Exception exception) {
        }
        return "";
    }

    public String getResumeBookingDataString() {
        String data = prefs.getString("resumeBookingData", "");
        try {
            // A stored value of length 0 or 1 is treated as absent and returns "".
            if (data.length() > 1) {
                return data;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    public ABResumeBookingConfig getResumeBookingConfig() {
        try {
            String config = prefs.getString("ResumeBookingConfig", null);
            // Gson returns null for a null string, so a missing key gives null. Parse errors are
            // swallowed and also give null.
            return new Gson().fromJson(config, ABResumeBookingConfig.class);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Returns null when the key is absent or parsing fails. A stored value of length 0 or 1
     * returns a default-constructed instance instead of null.
     */
    public ABResumeBookingData getResumeBookingData() {
        String tripjivecon = prefs.getString("resumeBookingData", null);

        ABResumeBookingData response = new ABResumeBookingData();
        if (tripjivecon != null) {
            try {
                Gson json = new Gson();
                if (tripjivecon.length() > 1) {
                    response = json.fromJson(tripjivecon, ABResumeBookingData.class);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                return null;
            }
            return response;
        }
        return null;
    }

    public void setResumeBookingFeatureEnabled(boolean available) {
        // Disabling clears the saved resume state before the flag is written, so no stale state
        // survives with the feature off.
        if (!available) {
            ResumeBookingHelper.clearResumeBookingState();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsResumeBookingFeatureEnable", available);
        editor.apply();
    }

    public boolean isResumeBookingEnabled() {
        // Without a user the feature reads as disabled, whatever flag is stored.
        if (getUser() == null) {
            return false;
        } else {
            return prefs.getBoolean("IsResumeBookingFeatureEnable", false);
        }
    }

    public void setFromResumeQuickBookingNotification(boolean fromResumeQuickBookingNotification) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fromResumeQuickBookingNotification", fromResumeQuickBookingNotification);
        editor.apply();
    }

    /**
     * Serialization errors are swallowed, and the previously stored value then stays in place.
     */
    public void saveQuickBooking(ABQuickBooking abQuickBooking) {
        try {
            Gson gson = new Gson();
            String quickBooking = gson.toJson(abQuickBooking);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("QuickBooking", quickBooking);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * Order matters: the user record is updated before the profile sync, and the account id is
     * written last, only when present. Any exception is only printed, so a failure part-way leaves
     * earlier steps applied.
     */
    public void saveUser(User user, boolean savePopup) {
        try {
            updateUser(user);
            syncUserProfile(user, savePopup);
            if (user.getAccountId() != null) {
                setCleverTapAccountId(user.getAccountId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCleverTapAccountId(String cleverTapAccountId) {
        // Writes to the app's default shared preferences, not prefs. Readers of this key must use
        // that same store.
        SharedPreferences common = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        SharedPreferences.Editor editor = common.edit();
        editor.putString("cleverTapAccountId", cleverTapAccountId);
        editor.apply();
    }

    public void trackAdjustEvent(String eventToken, HashMap<String, Object> data) {
        AdjustEvent event = new AdjustEvent(eventToken);

        for (Map.Entry<String, Object> property : data.entrySet()) {
            // Every key and value is stringified. A null value throws NullPointerException before
            // anything is logged or sent.
            event.addPartnerParameter(property.getKey().toString(), property.getValue().toString());
        }
        // The event is logged locally before it is handed to Adjust.
        logEventLocal(data, eventToken);
        Adjust.trackEvent(event);
    }

    public void setEnableDefaultIrctcBtns(boolean newSeatSel) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableDefaultIRCTCBtns", newSeatSel);
        editor.apply();
    }

    public void setGamesEnabled(boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableGames", flag);
        editor.apply();
    }

    /**
     * Routes are kept as one ";"-joined string, in insertion order, without de-duplication or a
     * size cap. Example: "A;B" plus "C" gives "A;B;C". A route containing ";" is read back as
     * separate entries.
     */
    public void addRoutesSearched(String routeSearched) {
        String routes = prefs.getString("routesSearched", "");
        List<String> routesList;

        if (routes.isEmpty()) {
            routesList = new ArrayList<>();
        } else {
            String[] routesArray = routes.split(";");
            routesList = new ArrayList<>(Arrays.asList(routesArray));
        }
        // An empty routeSearched clears the whole history instead of adding an entry.
        if (!routeSearched.isEmpty()) {
            routesList.add(routeSearched);
        } else {
            routesList.clear();
        }
        String routesString = String.join(";", routesList);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("routesSearched", routesString);
        editor.apply();
    }

    public void setElasticSearchConfig(String config) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("elasticSearchConfig", config);
        editor.apply();
    }

    public void setDoUpdateProfile(boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("doUpdateProfile", flag);
        editor.apply();
    }

    public void setDynamicImageUrl(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dynamicImageUrl", url);
        editor.apply();
    }

    public Boolean isOfferToolTipShow() {
        return prefs.getBoolean("OfferToolTipShow", false);
    }

    public void setLocationPermissionFlag(boolean flag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("LocationPermissionFlag", flag);
        editor.apply();
    }

    public String getApiCallHitDate() {
        return prefs.getString("apiCallHitDate", "");
    }

    public Map<String, String> getExpData() {
        String tripjivecon = prefs.getString("expData", null);

        Map<String, String> response = null;
        if (tripjivecon != null) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson json = new Gson();
            // Returns null when the key is absent. Malformed JSON throws to the caller, because
            // there is no try here.
            response = json.fromJson(tripjivecon, type);
        }
        return response;
    }

    public String getUpiId() {
        return prefs.getString("UPIID", "");
    }

    public String getUpiUserName() {
        return prefs.getString("UPIUserName", null);
    }
}
