package com.zensavel.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.User;
import com.app.abhibus.R;
import com.facebook.appevents.m;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import io.branch.referral.util.c_2;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Every accessor reads the shared static prefs, so it must be set before any method here is
 * called. Otherwise each read or write throws NullPointerException.
 */
public class AppPreferences {
    private static final String logTag;

    private static SharedPreferences prefs;
    private Typeface boldTypeface2;
    private static Dialog dialog, alertDialog;
    private static m facebookLogger;



    /**
     * When boldTypeface2 is null, the font is read from assets again on every call; nothing here
     * caches it.
     */
    public Typeface getLightTypeface() {
        return boldTypeface2 == null
                ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf")
                : boldTypeface2;
    }

    /**
     * Falls back to the built-in endpoint until a value is stored under reverseGeoCodingUrl.
     */
    public String getReverseGeoCodingUrl() {
        return prefs.getString("reverseGeoCodingUrl", "https://geocoding.example:9443/reverse");
    }



    public String getUpdateStateValue() {
        return prefs.getString("updateStateValue", "");
    }

    public Boolean isOlderVersionEncrypted() {
        return prefs.getBoolean("olderVersionEncrypted", false);
    }




    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after this call already sees the new date.
     */
    public void setRecentFilterSavedDate(String date) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RecentFilterSavedDate", date);
        editor.apply();
    }

    public void setEnableDirectOtp(String enableDirectOtp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EnableDirectOtp", enableDirectOtp);
        editor.apply();
    }

    public void setTrackingFromMqtt(Boolean trackingFromMQTT) {
        SharedPreferences.Editor editor=prefs.edit();
        editor.putBoolean("isTrackingFromMQTT",trackingFromMQTT);
        editor.apply();
    }

    public void setRamTotalMemory(int ramTotalMemory) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ramTotalMemory", ramTotalMemory);
        editor.apply();
    }

    public void setTripsShownInHomePage(String tripsShownInHomePage) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isTripsShownInHomePage", tripsShownInHomePage);
        editor.apply();
    }

    /**
     * Sends one analytics event built from the Category, Action, Label and Value entries. A
     * missing key is passed on as null.
     */
    public void trackEvent2(String activity, HashMap<String, String> parameters) {
        String category = parameters.get("Category");
        String action = parameters.get("Action");
        String label = parameters.get("Label");
        String value = parameters.get("Value");

        try {
            if (value == null) {
                AbhiBus.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category).setAction(action).setLabel(label).build());
            } else {
                // Value must be a whole number. Something like "12.5" throws
                // NumberFormatException, and the catch drops the event without sending it.
                long intValue = Long.parseLong(value);
                AbhiBus.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category).setAction(action).setLabel(label).setValue(intValue).build());
            }
        } catch (Exception e) {
            // Any failure, including one from the tracker, is only logged, so the caller never
            // learns that the event was lost.
            e.printStackTrace();
        }
    }

    public int getAppBarHeight() {
        return prefs.getInt("appBarHeight", 0);
    }


    /**
     * The content id joins the two ids with a dash: source 3 and destination 7 give "3-7". The
     * name uses the city names in the same order.
     */
    public Bundle buildDestinationBundle(ABSearchData abSearchData) {
        String fb_content_id = abSearchData.getSourceId() + "-" + abSearchData.getDestinationId();
        String fb_content_type = "destination";
        String fb_content_name = abSearchData.getSourceName() + "-" + abSearchData.getDestinationName();
        Bundle params = new Bundle();
        params.putString("fb_content_id", fb_content_id);
        params.putString("fb_content_type", fb_content_type);
        params.putString("fb_content_name", fb_content_name);
        params.putString("fb_currency", "INR");
        params.putString("fb_travel_start", abSearchData.getJDate());
        // Only searches with a return date get fb_travel_end, so one-way searches leave it out.
        if (abSearchData.getRdate() != null) {
            params.putString("fb_travel_end", abSearchData.getRdate());
        }
        // fb_city is the destination, not the source.
        params.putString("fb_city", abSearchData.getDestinationName());
        params.putString("fb_region", "India");
        params.putString("fb_country", "India");
        return params;
    }

    /**
     * The distance is stored as text by setLocationDistance, so the two must agree on format. 12.5
     * is saved as "12.5" and read back as 12.5, and a missing key gives 0.0. A stored value that
     * is not a number throws NumberFormatException here.
     */
    public Double getLocationDistance() {
        Double distanceInDouble = Double.parseDouble(prefs.getString("locationDistance", "0"));
        return distanceInDouble;
    }





    public Typeface getDefaultTypeface() {
        return getRegularFont();
    }

    public String getUpdateValue() {
        return prefs.getString("updateValue", "");
    }

    public boolean isPlacesSessionEnabled() {
        return prefs.getBoolean("enablePlacesSession", false);
    }

    /**
     * The list is stored as JSON, and a null list is stored as the text "null".
     */
    public void setRecentFilters(ArrayList<ABSelectedFilterModel> recentFilters) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        editor.putString("RecentFilters", gson.toJson(recentFilters));
        editor.apply();
    }

    public void setEnableFaceBook(String enableFaceBook) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enableFaceBook", enableFaceBook);
        editor.apply();
    }

    public void setJalronoAuthKey(String JalronoAuthKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("JalronoAuthKey", JalronoAuthKey);
        editor.apply();
    }

    public void setHomePageBanner(String homePageBanner) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("homePageBanner", homePageBanner);
        editor.apply();
    }

    public void setTtdMinAge(String ttdMinAge) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ttdMinAge", ttdMinAge);
        editor.apply();
    }

    public void hideView(View view, int statusBarHeight) {
    }


    public String getAssuredFcBgColor() {
        return prefs.getString("assured_fc_bg_color", "#FFFFFF");
    }

    /**
     * Same record layout as getBookedSeats. Field 4 "n" together with field 5 "F" puts the seat in
     * this list. The seat number is kept untrimmed, unlike getBookedSeatsInList.
     */
    public ArrayList<String> getAvailableFemaleSeats(ABSeatResponse abSeatResponse) {
        ArrayList<String> availableSeats = new ArrayList<>();
        if (abSeatResponse != null && abSeatResponse.getLowerDeck_seat_nos() != null && abSeatResponse.getLowerDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0].toString());
                    if (seatInfo[4].trim().equalsIgnoreCase("n") && seatInfo[5].trim().equalsIgnoreCase("F")) {
                        availableSeats.add(seatNum);
                    }

                }

            }
        }

        if (abSeatResponse != null && abSeatResponse.getUpperDeck_seat_nos() != null && abSeatResponse.getUpperDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getUpperDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0]);
                    if (seatInfo[4].trim().equalsIgnoreCase("n") && seatInfo[5].trim().equalsIgnoreCase("F")) {
                        availableSeats.add(seatNum);
                    }

                }

            }
        }
        return availableSeats;
    }

    public int getLocationPollingTime() {
        return prefs.getInt("locationPollingTime", 2);
    }

    /**
     * The span covers the whole string. With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either end
     * also takes this font. The font file is loaded from assets on each call.
     */
    public SpannableString applyRobotoSpan(String input) {

        Typeface boldTypeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Light.ttf");

        SpannableString s = new SpannableString(input);

        s.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return s;
    }

    public String getUpdateSsInitiate() {
        return prefs.getString("update_ssinitiate", "0");
    }




    public boolean isRefineEnabled() {
        return prefs.getBoolean("isRefine", false);
    }

    public void setSwitchToOldSerp(String switchToOldSerp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("switchToOldSerp", switchToOldSerp);
        editor.apply();
    }

    public void setFailedBookingsFlag(String failedBookingsFlag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("failedBookingsFlag", failedBookingsFlag);
        editor.apply();
    }


    public void setEnableJuspayToken(String enableJuspayToken) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("enable_juspay_token", enableJuspayToken);
        editor.apply();
    }

    public void setReferralConfig(String referralConfig) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("referralConfig", referralConfig);
        edt.apply();
    }

    public void setUpiId(String upiid) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("UPIID", upiid);
        edt.apply();
    }

    /**
     * Both patterns use Locale.US, so month and day names parse and print the same on every device
     * language. A null jDate or a parse failure returns "" rather than throwing.
     */
    public String formatDate(String fromFormat, String toFormat, String jDate) {
        DateFormat inputFormat = new SimpleDateFormat(fromFormat, Locale.US);
        Calendar c = Calendar.getInstance();
        String date = "";
        if (jDate != null) {
            try {

                Date d = inputFormat.parse(jDate);
                c.setTime(d);
                date = new SimpleDateFormat(toFormat, Locale.US).format(c.getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private String secret;
    private String hash;

    /**
     * Builds a fresh token on each call from the current hash and secret fields. The hash must
     * hold at least five characters, or substring(0, 5) throws StringIndexOutOfBoundsException.
     * For example, hash "abcdefgh" with secret "XY" gives "abcdeXYfgh", which is then
     * Base64-encoded.
     */
    public String buildAuthToken() {

        generateRandomKey();

        // The secret is placed after the first five characters of the hash.
        StringBuilder authStringBuilder = new StringBuilder();
        // The split point is fixed at five; the reader of the token has to cut at the same offset
        // to pull the secret back out.
        authStringBuilder.append(hash.substring(0, 5));
        authStringBuilder.append(secret);
        authStringBuilder.append(hash.substring(5));

        return encodeBase64(authStringBuilder.toString());
    }

    public int getFilterHeight() {
        return prefs.getInt("filterHeight", 0);
    }

    public String getLoginOrigin() {
        return prefs.getString("loginOrigin", "");
    }



    /**
     * Returns null, not the empty object created below, when nothing is stored under
     * SSinitiateData. Callers must check for null.
     */
    public ABInitiateAppResponse getInitiateAppResponse() {
        String initiateObject = prefs.getString("SSinitiateData", null);
        ABInitiateAppResponse mInitiateApp = new ABInitiateAppResponse();
        if (initiateObject != null) {
            Gson gson = new Gson();
            mInitiateApp = gson.fromJson(initiateObject, ABInitiateAppResponse.class);
            return mInitiateApp;
        }
        return null;
    }

    /**
     * A logged-in user supplies name, mobile and email. Otherwise only the separately stored
     * mobile and email are sent, each only when present.
     */
    public Bundle buildUserProperties() {
        Bundle params = new Bundle();
        if (isPrimeMember()) {
            params.putString("isprime_member", "yes");
        } else {
            params.putString("isprime_member", "no");
        }

        User user = AppPreferences.getInstance().getUser();
        if (user != null) {
            params.putString("name", user.getName());
            params.putString("mobile_number", user.getMobileNumber());
            params.putString("email", user.getEmail());
            params.putString("is_loggedin_user", "yes");
        } else {
            params.putString("is_loggedin_user", "no");
            if (getMobile() != null) {
                params.putString("mobile_number", getMobile());
            }
            if (getEmail() != null) {
                params.putString("email", getEmail());
            }
        }
        return params;
    }


    public boolean isRentalEnabled() {
        return prefs.getBoolean("enableRental", false);
    }

    public void setTimer(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("timer", time);
        editor.apply();
    }

    public void setGoogleWalletPass(String googleWalletPass) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("googleWalletPass", googleWalletPass);
        editor.apply();
    }

    public void setLastLocation(String lastLocation) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("LastLocation", lastLocation);
        editor.apply();
    }

    public void setReferringLink(String referralLink) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("referring_link", referralLink);
        editor.apply();
    }

    public void setUpiUserName(String upiUserName) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("UPIUserName", upiUserName);
        edt.apply();
    }

    /**
     * A null activity does nothing. Both values of isOpaque set a white status bar.
     */
    public void applyStatusBarTheme(boolean isOpaque, Activity activity) {
        if (activity != null) {
            try {
                if (isOpaque) {
                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and the theme-aware getColor need API 23.
                    // Older versions get the white bar without dark icons.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));

                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Retries the same settings once. A second failure is only logged, and the status
                // bar is left as the system had it.
                try {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white, activity.getTheme()));
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }






    /**
     * Field 4 "y" together with field 5 "F" puts the seat in this list. The lower deck is scanned
     * before the upper deck.
     */
    public ArrayList<String> getBookedFemaleSeats(ABSeatResponse abSeatResponse) {
        ArrayList<String> bookedSeats = new ArrayList<>();
        if (abSeatResponse != null && abSeatResponse.getLowerDeck_seat_nos() != null && abSeatResponse.getLowerDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0].toString());
                    if (seatInfo[4].trim().equalsIgnoreCase("y") && seatInfo[5].trim().equalsIgnoreCase("F")) {
                        bookedSeats.add(seatNum);
                    }

                }

            }
        }

        if (abSeatResponse != null && abSeatResponse.getUpperDeck_seat_nos() != null && abSeatResponse.getUpperDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getUpperDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0]);
                    if (seatInfo[4].trim().equalsIgnoreCase("y") && seatInfo[5].trim().equalsIgnoreCase("F")) {
                        bookedSeats.add(seatNum);
                    }

                }

            }
        }
        return bookedSeats;
    }

    /**
     * Returns null, not "", until a token has been stored.
     */
    public String getFirebaseToken() {
        return prefs.getString("firebaseToken", null);
    }

    public String getLoginSheetType() {
        return prefs.getString("loginSheetType", "");
    }



    /**
     * Returns an empty list when BoardingId is missing or empty, so callers can iterate without a
     * null check.
     */
    public ArrayList<FilterModel> getBoardingFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("BoardingId", "");
        ArrayList<FilterModel> arrNames = new ArrayList<FilterModel>();
        if (json != null && !json.equalsIgnoreCase("")) {
            java.lang.reflect.Type foo = new com.google.gson.reflect.TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            arrNames = gson.fromJson(json, foo);
            return arrNames;
        } else {
            return arrNames;
        }

    }

    /**
     * Every field except gender is skipped when null. Gender is always put, and HashMap stores a
     * null value as is, so callers may see "gender" mapped to null.
     */
    public Map<String, String> getUserDetailsMap() {
        Map<String, String>userDetails = new HashMap<>();
        User user = getUser();
        if (user != null) {
            if (user.getFirstName() != null) {
                userDetails.put("firstname", user.getFirstName());
            }
            if (user.getLastName() != null) {
                userDetails.put("lastname", user.getLastName());
            }
            if (user.getName() != null) {
                userDetails.put("fullname", user.getName());
            }
            userDetails.put("gender", user.getGender());
            if (user.getMobileNumber() != null) {
                userDetails.put("mobile_number", user.getMobileNumber());
            }
            if (user.getEmail() != null) {
                userDetails.put("email", user.getEmail());
            }
        }
        return userDetails;
    }

    /**
     * Never returns null while the key is missing, because the default is "1".
     */
    @NonNull
    public String getSelectFromTravelListEnable() {
        return prefs.getString("isSelectFromTravelListEnable", "1");
    }



    public void setAbAmenities(String abAmenities) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("ABAmenities", abAmenities);
        edt.apply();
    }

    public void setEnableInAppReview(String enableInAppReview) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("enableInAppReview", enableInAppReview);
        edt.apply();
    }

    public void setLastSpeed(Float lastSpeed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat("LastSpeed", lastSpeed);
        editor.apply();
    }

    public void setEnableRental(boolean enableRental) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableRental", enableRental);
        editor.apply();
    }

    public void setUpdateStateValue(String updateStateValue) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("updateStateValue", updateStateValue);
        edt.apply();
    }

    /**
     * Each seat entry is a comma-separated record. Field 0 is the seat number and field 4 is the
     * y/n flag. Here "y" counts as booked whatever field 5 holds. Lower-deck seats come first in
     * the result, then upper-deck seats, and a repeated entry is added twice.
     */
    public ArrayList<String> getBookedSeats(ABSeatResponse abSeatResponse) {
        ArrayList<String> bookedSeats = new ArrayList<>();
        if (abSeatResponse != null && abSeatResponse.getLowerDeck_seat_nos() != null && abSeatResponse.getLowerDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0].toString());

                    // Matching is trimmed and case-insensitive, so " Y" also counts as booked.
                    if (seatInfo[4].trim().equalsIgnoreCase("y")) {
                        bookedSeats.add(seatNum);
                    }

                }

            }
        }

        if (abSeatResponse != null && abSeatResponse.getUpperDeck_seat_nos() != null && abSeatResponse.getUpperDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getUpperDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0]);

                    if (seatInfo[4].trim().equalsIgnoreCase("y")) {
                        bookedSeats.add(seatNum);
                    }

                }

            }
        }
        return bookedSeats;
    }

    public boolean isFirstPurchase() {
        return prefs.getBoolean("first_purchase", false);
    }

    /**
     * Field 4 "n" together with field 5 "M" puts the seat in this list. The result keeps
     * lower-deck seats ahead of upper-deck seats.
     */
    public ArrayList<String> getAvailableMaleSeats(ABSeatResponse abSeatResponse) {
        ArrayList<String> availableMaleSeats = new ArrayList<>();
        if (abSeatResponse != null && abSeatResponse.getLowerDeck_seat_nos() != null && abSeatResponse.getLowerDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0].toString());
                    if (seatInfo[4].trim().equalsIgnoreCase("n") && seatInfo[5].trim().equalsIgnoreCase("M")) {
                        availableMaleSeats.add(seatNum);
                    }

                }

            }
        }

        if (abSeatResponse != null && abSeatResponse.getUpperDeck_seat_nos() != null && abSeatResponse.getUpperDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getUpperDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0]);
                    if (seatInfo[4].trim().equalsIgnoreCase("n") && seatInfo[5].trim().equalsIgnoreCase("M")) {
                        availableMaleSeats.add(seatNum);
                    }

                }

            }
        }
        return availableMaleSeats;
    }

    /**
     * Same as getBoardingFilters, but for the JSON list stored under DroppingId.
     */
    public ArrayList<FilterModel> getDroppingFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("DroppingId", "");
        ArrayList<FilterModel> arrNames = new ArrayList<FilterModel>();
        if (json != null && !json.equalsIgnoreCase("")) {
            java.lang.reflect.Type foo = new com.google.gson.reflect.TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            arrNames = gson.fromJson(json, foo);
            return arrNames;
        } else {
            return arrNames;
        }
    }

    public String getDefaultCode() {
        return "85";
    }

    public String getServiceStatus() {
        return prefs.getString("service_status", "ended");
    }

    /**
     * If serialization throws, the exception is only logged and the stored flags are left
     * unchanged.
     */
    public void setAbInitialFlagsModel(ABInitialFlagsModel abInitialFlagsModel) {
        try {
            Gson gson = new Gson();
            String initialFlags = gson.toJson(abInitialFlagsModel);
            SharedPreferences.Editor edt = prefs.edit();
            edt.putString("abInitialFlagsModel", initialFlags);
            edt.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEnableIsReadyToPay(String enableIsReadyToPay) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("enableIsReadyToPay", enableIsReadyToPay);
        edt.apply();
    }

    /**
     * Stored as a string, not a float, to keep the full Double precision. A null argument throws
     * NullPointerException.
     */
    public void setLocationDistance(Double locationDistance) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("locationDistance", locationDistance.toString());
        edt.apply();
    }

    public void setFirstTimeRentals(boolean firstTimeRentals) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstTimeRentals", firstTimeRentals);
        editor.apply();
    }

    public void setUpdateValue(String updateValue) {
        SharedPreferences.Editor edt = prefs.edit();
        edt.putString("updateValue", updateValue);
        edt.apply();
    }

    /**
     * Every key and value is converted with toString, so the map must hold no null keys or values.
     * trackCompletion gets the same map before the event is handed over through i(...).
     */
    public void logBranchEvent(String name, HashMap<String, Object> map) {

        c_2 branchEvent = new c_2(name);

        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            branchEvent.g(pair.getKey().toString(), pair.getValue().toString());
        }

        trackCompletion(map, name);
        branchEvent.i(AbhiBus.getInstance());

    }

    /**
     * Only seats that getSingleSeatNumbers also returns can appear here. If that list is empty,
     * the result is empty even when seats are booked.
     */
    public ArrayList<String> getBookedSeatsInList(ABSeatResponse abSeatResponse) {
        ArrayList<String> bookedSeats = new ArrayList<>();
        if (abSeatResponse != null) {
            ArrayList<String> singleSeats = new ArrayList<String>();
            singleSeats = getSingleSeatNumbers(abSeatResponse);
            if (singleSeats.size() > 0) {
                for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {

                    String[] seatInfo = seat.split(",");
                    if (seatInfo.length > 1) {
                        // The seat number is trimmed so it matches the entries in singleSeats; an
                        // untrimmed " 12" would not match "12".
                        String seatNum = String.valueOf(seatInfo[0].trim());
                        if (singleSeats.contains(seatNum)) {
                            if (seatInfo[4].trim().equalsIgnoreCase("y")) {
                                bookedSeats.add(seatNum);

                            }
                        }
                    }

                }


                for (String seat : abSeatResponse.getUpperDeck_seat_nos()) {

                    String[] seatInfo = seat.split(",");
                    if (seatInfo.length > 1) {
                        String seatNum = String.valueOf(seatInfo[0].trim());
                        if (singleSeats.contains(seatNum)) {
                            if (seatInfo[4].trim().equalsIgnoreCase("y")) {
                                bookedSeats.add(seatNum);

                            }

                        }
                    }

                }
            }
        }

        return bookedSeats;
    }

    public boolean isTripsUpgrade() {
        return prefs.getBoolean("TripsUpgrade", false);
    }

    public String getManualRetryPaymentStatusCount() {
        return prefs.getString("manualRetryPaymentStatusCount", "1");
    }

    /**
     * Same as getBoardingFilters, but for the JSON list stored under OperatorName.
     */
    public ArrayList<FilterModel> getOperatorFilters() {
        Gson gson = new Gson();
        String json = prefs.getString("OperatorName", "");
        ArrayList<FilterModel> arrNames = new ArrayList<FilterModel>();
        if (json != null && !json.equalsIgnoreCase("")) {
            java.lang.reflect.Type foo = new com.google.gson.reflect.TypeToken<ArrayList<FilterModel>>() {
            }.getType();
            arrNames = gson.fromJson(json, foo);
            return arrNames;
        } else {
            return arrNames;
        }
    }
}
