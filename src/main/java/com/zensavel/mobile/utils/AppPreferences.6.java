package com.zensavel.mobile.utils;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.EnableInAppReview;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.view.screens.ABBottomSheetAbhiCashPromoDetails;
import com.app.abhibus.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppPreferences {

    private static final String logTag;
    private static SharedPreferences prefs;
    // Builds the random signing key.
    private StringBuilder keyBuilder;
    // Random key used for the HMAC signature.
    private String secretKey;
    // Hex encoded HMAC signature.
    private String signature;

    public String readRentalStations(Context context) {
        String content = "";
        try {
            if (hasRentalStationsFile(context)) {
                InputStream inputStream = context.openFileInput("rental_stations.json");
                if (inputStream != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder stringBuilder = new StringBuilder();
                    String receiveString;
                    // Lines are joined with no separator, so line breaks in the file are dropped.
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        stringBuilder.append(receiveString);
                    }
                    inputStream.close();
                    content = stringBuilder.toString();
                }
            }
        } catch (FileNotFoundException ex) {
            recordTimeEvent("File not found: ", ex.toString());
        } catch (IOException ex) {
            recordTimeEvent("Can not read file: ", ex.toString());
        }
        // Returns "" when the file is absent or cannot be read. The error is only logged.
        return content;
    }

    public void setInauguralOffer(String inauguralOffer) {
        Editor edit = prefs.edit();
        edit.putString("inauguralOffer", inauguralOffer);
        edit.apply();
    }

    public void setCreatedDate(String date) {
        Editor edit = prefs.edit();
        edit.putString("createdDate", date);
        edit.apply();
    }

    public void setHomePageFullLottieBanner(String banner) {
        Editor edit = prefs.edit();
        edit.putString("homePageFullLottieBanner", banner);
        edit.apply();
    }

    public void setPhonePeFailureString(String data) {
        Editor edit = prefs.edit();
        edit.putString("PhonePeFailureString", data);
        edit.apply();
    }

    public void setTopOperatorFreqUpdate(Long update) {
        Editor edit = prefs.edit();
        edit.putLong("topOperatorFreqUpdate", update);
        edit.apply();
    }

    public Long getTopOperatorFreqUpdate() {
        // Returns 0 when the value has never been stored.
        return prefs.getLong("topOperatorFreqUpdate", 0);
    }

    public boolean isLocationPermissionGranted() {
        return prefs.getBoolean("LocationPermissionFlag", false);
    }

    public boolean isRtcTutorialVisited() {
        return prefs.getBoolean("RTCTutorialVisited", false);
    }

    public String getEnableDirectOtp() {
        return prefs.getString("EnableDirectOtp", "1");
    }

    public String getEnableJusPayToken() {
        return prefs.getString("enable_juspay_token", "1");
    }

    public String getEnableCredTitle() {
        return prefs.getString("enableCredTitle", "0");
    }

    public String getPrimeEnabled() {
        return prefs.getString("primeEnabled", "0");
    }

    public String getGoogleWalletPass() {
        return prefs.getString("googleWalletPass", "0");
    }

    public void setPhonePeSuccessString(String data) {
        Editor edit = prefs.edit();
        edit.putString("PhonePeSuccessString", data);
        edit.apply();
    }

    public void setTrainConProbBooking(String optText) {
        Editor edit = prefs.edit();
        edit.putString("trainConProbBooking", optText);
        edit.apply();
    }

    public boolean isFirstTimeLogin () {
        return prefs.getBoolean("FirstTimeLogin", false);
    }

    public boolean isInstalled () {
        return prefs.getBoolean("installed", false);
    }

    public boolean isFirstBookingInstallation() {
        return prefs.getBoolean("FirstBookingInstallation", false);
    }

    public void setPreference (String key, String value) {
        Editor edit = prefs.edit();
        // The key is caller-supplied, so it can overwrite any string entry the named setters use.
        // apply updates memory at once and writes to disk asynchronously.
        edit.putString(key, value);
        edit.apply();
    }

    public void setHomePageLottieBanner(String banner) {
        Editor edit = prefs.edit();
        edit.putString("HomePageLottieBanner", banner);
        edit.apply();
    }

    public HomePageBanner getHomePageBanner() {
        String homePageBanner = prefs.getString("homePageBanner", null);
        if (parseHomePageBanner(homePageBanner) != null) {
            return parseHomePageBanner(homePageBanner);
        }
        return null;
    }

    public void setHomePageTopBanner(String banner) {
        Editor edit = prefs.edit();
        edit.putString("homePageTopBanner", banner);
        edit.apply();
    }

    public void setHomePageTopBannerShown(Boolean isShown) {
        Editor edit = prefs.edit();
        edit.putBoolean("homePageTopBannerShown", isShown);
        edit.apply();
    }

    public void setIvKey (String ivKey) {
        Editor edit = prefs.edit();
        edit.putString("IVKey", ivKey);
        edit.apply();
    }

    public void setPlanConfig (String planConfig) {
        Editor edit = prefs.edit();
        edit.putString("planConfig", planConfig);
        edit.apply();
    }

    public void setPriceFilterData(String filterData) {
        Editor edit = prefs.edit();
        edit.putString("PriceFilterData", filterData);
        edit.apply();
    }

    public void setTrainLiveTrackFreq(String trainLiveTrackFreq) {
        Editor edit = prefs.edit();
        edit.putString("trainLiveTrackFreq", trainLiveTrackFreq);
        edit.apply();
    }

    public void setTrainFreqCallCheckPrediction(String pref) {
        Editor edit = prefs.edit();
        edit.putString("TrainFreqCallCheckPrediction", pref);
        edit.apply();
    }

    public void setCurrentLat(String latitude) {
        Editor edit = prefs.edit();
        edit.putString("CurrentLat", latitude);
        edit.apply();
    }

    public void setCurrentLon (String longitude) {
        Editor edit = prefs.edit();
        edit.putString("CurrentLon", longitude);
        edit.apply();
    }

    public void setRated () {
        Editor edit = prefs.edit();
        edit.putBoolean("isRated", true);
        edit.apply();
    }

    public boolean isRated () {
        return prefs.getBoolean("isRated", false);
    }

    public void setCustomIrctcPage(boolean status) {
        Editor edit = prefs.edit();
        edit.putBoolean("isCustomIRCTCPage", status);
        edit.apply();
    }

    public void setHotelFutureBooking(String bookingDate) {
        Editor edit = prefs.edit();
        edit.putString("hotelFutureBooking", bookingDate);
        edit.apply();
    }

    public void setPlacesSessionEnabled (boolean sessionFlag) {
        Editor edit = prefs.edit();
        edit.putBoolean("enablePlacesSession", sessionFlag);
        edit.apply();
    }

    public void setDeleteAccountEnabled(Boolean isEnabled) {
        Editor edit = prefs.edit();
        edit.putBoolean("isDeleteAccountEnable", isEnabled);
        edit.apply();
    }

    public void setTrainConProbPnr(String probKey) {
        Editor edit = prefs.edit();
        edit.putString("trainConProbPnr", probKey);
        edit.apply();
    }

    public void setTrainConProbConfirmPage(String probKey) {
        Editor edit = prefs.edit();
        edit.putString("trainConProbConfirmPage", probKey);
        edit.apply();
    }

    public void setTrainConProbSerp(String probKey) {
        Editor edit = prefs.edit();
        edit.putString("trainConProbSerp", probKey);
        edit.apply();
    }

    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either GPS or network location is on. It is false when the service is
        // unavailable.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public void trackScreenView(String screenName) {
        AbhiBus.getDefaultTracker().setScreenName(screenName);
        AbhiBus.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public String getTodayDate() {
        final Calendar calndr = Calendar.getInstance();
        // Locale.US keeps ASCII digits whatever the device locale. The date is in the device time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(calndr.getTime());
    }

    public ABChatConfig parseChatConfig(String response) {
        new ABChatConfig();
        if (response != null) {
            return new Gson().fromJson(response, ABChatConfig.class);
        }
        return null;
    }

    public String joinWithComma(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(", ");
        }
        // The guard keeps an empty list returning "" instead of calling setLength(-2), which would
        // throw. Two elements, a and b, give "a, b". A null list throws.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }

    public void showAbhiCashPromo(Context context, Float promoFare, Float nonPromoFare, String promoTitle,
                                  String nonPromoTitle, String promoContent, String nonPromoContent) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        FragmentActivity activity = (AppCompatActivity) context;
        ABBottomSheetAbhiCashPromoDetails abBottomSheetAbhiCashPromoDetails = new ABBottomSheetAbhiCashPromoDetails();
        Bundle bundle = new Bundle();
        bundle.putString("type", "fareData");
        if (promoFare != null) {
            // The fare is shown with two decimals after the rupee prefix. For example, 120.5
            // becomes "120.50".
            String promoFareVal = context.getString(R.string.rupee_string) + String.format("%.2f", promoFare);
            // A null or blank title falls back to the string resource title.
            if (promoTitle != null && promoTitle.trim().length() > 0) {
                bundle.putString("promoTitle", promoTitle + " : " + promoFareVal);
            } else {
                bundle.putString("promoTitle", context.getString(R.string.promotional_title) + " : " + promoFareVal);
            }
        }
        if (nonPromoFare != null) {
            String offPromoFareVal = context.getString(R.string.rupee_string) + String.format("%.2f", nonPromoFare);
            if (nonPromoTitle != null && nonPromoTitle.trim().length() > 0) {
                bundle.putString("nonPromoTitle", nonPromoTitle + " : " + offPromoFareVal);
            } else {
                bundle.putString("nonPromoTitle", context.getString(R.string.non_promotional_title) + " : " + offPromoFareVal);
            }
        }
        if (promoContent != null && promoContent != "")
            bundle.putString("promoContent", promoContent);
        if (nonPromoContent != null && nonPromoContent != "")
            bundle.putString("nonPromoContent", nonPromoContent);

        abBottomSheetAbhiCashPromoDetails.setArguments(bundle);
        abBottomSheetAbhiCashPromoDetails.show(activity.getSupportFragmentManager(), "AbhiCash");
    }

    public void showAlert(Activity activity, String message) {
        // Showing a dialog on a finishing activity can fail with a bad window token, so the alert
        // is skipped then.
        if (!activity.isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setMessage(applyRobotoSpan(message));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.alert_ok), (dialog, which) -> dismissDialog(dialog, which));
            alertDialog.show();
        }
    }

    public String getInsuranceSubText() {
        return prefs.getString("insuranceSubText", "Insurance details will be sent on the contact email ID provided in the booking");
    }

    // Signs "ANDR" plus the payload suffix with the random key (HmacSHA256) and stores the hex result.
    public void generateSignature() throws SignatureException {
        String data = "ANDR" + getSignatureSuffix();
        recordTimeEvent(logTag, "Text: " + data);
        try {
            // The key holds only A-Z and 0-9, so its bytes are the same under any default charset.
            Key key = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            // The HmacSHA256 output is 32 bytes, so the stored signature is 64 lowercase hex
            // characters.
            signature = bytesToHex(mac.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become SignatureException. When generateSecretKey calls
            // this, it only prints the error, so signature keeps its earlier value, or null if it
            // was never set.
            throw new SignatureException("error building signature, no such algorithm in device HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException("error building signature, invalid key HmacSHA256");
        }
    }

    public ElasticSearchConfig getElasticSearchConfig() {
        String json = prefs.getString("elasticSearchConfig", null);
        ElasticSearchConfig config = new ElasticSearchConfig();
        if (json != null) {
            try {
                Gson gson = new Gson();
                // A stored value of at most one character returns a default-constructed config
                // instead of being parsed. A missing key or a parse failure returns null.
                return json.length() > 1 ? gson.fromJson(json, ElasticSearchConfig.class) : config;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public ABQuickBooking getQuickBooking() {
        try {
            String json = prefs.getString("QuickBooking", null);
            // A missing key gives a null JSON string, and Gson returns null for that. Malformed
            // JSON also returns null.
            return new Gson().fromJson(json, ABQuickBooking.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getTicketDetailsRetryMinTime() {
        return prefs.getString("TicketDetailsRetryMinTime", "1");
    }

    public boolean isGamesEnabled() {
        return prefs.getBoolean("enableGames", false);
    }

    public String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(builder);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // For a Byte argument, %x formats the unsigned value and %02x pads it to two digits.
            // So {0x0A, -1} becomes "0aff", and the output is always exactly twice the input
            // length.
            formatter.format("%02x", Byte.valueOf(bytes[i]));
        }
        return builder.toString();
    }

    // Creates a random 10 character key and signs with it.
    public void generateSecretKey() {
        try {
            keyBuilder = new StringBuilder();
            SecureRandom random = new SecureRandom();
            // Ten iterations, each picking one of 36 characters. nextInt(36) returns 0 to 35,
            // exactly the index range of the alphabet string, so there are 36^10 (about 3.66e15)
            // possible keys.
            for (int i = 10; i != 0; i--) {
                int index = random.nextInt(36);
                keyBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(index));
            }
            String key = keyBuilder.toString();
            // The field must be set before generateSignature runs, because that method reads
            // secretKey. Reversing the two lines would sign with the previous key, or throw a
            // NullPointerException on the first call, which the outer catch would swallow.
            secretKey = key;
            if (key != null && !TextUtils.isEmpty(key)) {
                try {
                    generateSignature();
                } catch (SignatureException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getTimeDifference(Date startDate, Date endDate) {
        long endTime;
        long startTime;
        try {
            endTime = endDate.getTime();
            startTime = startDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
        // The difference is in milliseconds, negative when end precedes start. One hour gives
        // 3600000. A null date returns 0.
        return endTime - startTime;
    }

    public boolean isJusPayCct() {
        return prefs.getBoolean("isJusPayCCT", false);
    }

    // Merges bundled and given amenities, keeps the ones in the ordering list and sorts them by sequence number.
    public ArrayList<ABAmenities> getSortedAmenities(Context context, ArrayList<ABAmenities> extraAmenities, ArrayList<ABAmenities> orderedAmenities) {
        ArrayList<ABAmenities> allAmenities = new ArrayList<>();
        try {
            InputStream stream = context.getAssets().open("amenities.json");
            if (stream != null) {
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                stream.close();
                String json = new String(buffer, StandardCharsets.UTF_8);
                ArrayList<ABAmenities> amenities = new Gson().fromJson(json, ABSeatListResponse.class).getAmenities();
                if (amenities != null) {
                    allAmenities.addAll(amenities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Asset amenities come first and extras follow. An id present in both yields two result
        // entries. If the asset is missing or unreadable, only the extras are considered.
        if (extraAmenities != null) {
            allAmenities.addAll(extraAmenities);
        }
        ArrayList<ABAmenities> result = new ArrayList<>();
        // A null or empty ordering list yields an empty result.
        if (orderedAmenities != null && orderedAmenities.size() > 0) {
            for (int i = 0; i < allAmenities.size(); i++) {
                for (int j = 0; j < orderedAmenities.size(); j++) {
                    // Only amenities whose id matches an ordering entry (ignoring case) are kept.
                    // If the ordering lists an id twice, the same object is added twice and
                    // carries the seqNo of the last match. A null id in the ordering throws.
                    if (orderedAmenities.get(j).getAminity_id().equalsIgnoreCase(allAmenities.get(i).getAminity_id())) {
                        ABAmenities amenity = allAmenities.get(i);
                        // This overwrites seqNo on the caller's or the asset's object itself, not
                        // on a copy made here.
                        amenity.setSeqNo(orderedAmenities.get(j).getSeqNo());
                        result.add(amenity);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<ABAmenities>() {
            @Override
            public int compare(ABAmenities first, ABAmenities second) {
                // Every seqNo must parse as an int. A NumberFormatException here is outside the
                // try and reaches the caller. Collections.sort is stable, so entries with equal
                // seqNo keep their merge order.
                return Integer.parseInt(first.getSeqNo()) < Integer.parseInt(second.getSeqNo()) ? -1
                        : Integer.parseInt(first.getSeqNo()) > Integer.parseInt(second.getSeqNo()) ? 1 : 0;
            }
        });
        return result;
    }

    public String toLowerCaseString(String text) {
        String result = "";
        // Lowercases one char at a time through Character, so the device locale's String rules
        // never apply. A null text throws.
        for (int i = 0; i < text.length(); i++) {
            result = result + Character.toLowerCase(text.charAt(i));
        }
        return result;
    }

    public ArrayList<ABAmenities> getSavedAmenities() {
        String json = prefs.getString("ABAmenities", null);
        ArrayList<ABAmenities> list = new ArrayList<>();
        // Returns an empty list when the key is absent, blank or unparseable.
        if (json != null && json.trim().length() > 0) {
            try {
                list = (ArrayList<ABAmenities>) new Gson()
                        .fromJson(json, new TypeToken<List<ABAmenities>>() {}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public int getRamTotalMemory() {
        return prefs.getInt("ramTotalMemory", 0);
    }

    public String getPaymentPageTimerCount() {
        return prefs.getString("TimerCountForPaymentPage", "10");
    }

    public String getEnableFacebook() {
        return prefs.getString("enableFaceBook", null);
    }

    public boolean isFirstSession() {
        return prefs.getBoolean("is_first_session", false);
    }

    public int getRandomInRange(int min, int max) {
        // Both ends are inclusive: min 3 and max 5 give nextInt(3) + 3, which is 3 to 5. If max is
        // less than min, or max - min + 1 overflows, the bound is not positive and nextInt throws
        // IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }

    public Long getTimer() {
        return prefs.getLong("timer", 0L);
    }

    public void trackEvent(String eventName, Map<String, String> params) {}

    public String getInitialFlagsJson() {
        return prefs.getString("abInitialFlagsModel", "");
    }

    public String getFailedBookingsFlag() {
        return prefs.getString("failedBookingsFlag", "1");
    }

    public String getRecentFilterSavedDate() {
        return prefs.getString("RecentFilterSavedDate", null);
    }

    /**
     * A null details object yields an empty map.
     */
    public HashMap<String, Object> getServiceCardProperties(ABServiceDetails details) {
        HashMap<String, Object> map = new HashMap<>();
        if (details != null) {
            String isAdAvail = details.getIsAdAvail();
            boolean changed = true;
            map.put("sponsored_card",
                    isAdAvail != null && !details.getIsAdAvail().isEmpty() && details.getIsAdAvail().equals("1"));
            // A position is only recorded when it is zero or more.
            if (details.getNonRTSeq() >= 0) {
                map.put("srp_card_position_actual", details.getNonRTSeq());
            }
            if (details.getSelectedItemPosition() >= 0) {
                map.put("srp_card_position_change", details.getSelectedItemPosition());
            }
            // A negative position means the position is unknown, so the change flag is false then.
            // It is also false when both positions match. For example, 2 and 5 give true, while -1
            // and 5 give false.
            map.put("position_changed",
                    details.getNonRTSeq() < 0 || details.getSelectedItemPosition() < 0
                    || details.getNonRTSeq() == details.getSelectedItemPosition() ? false : changed);
        }
        return map;
    }

    public void trackEventWithValue(String eventName, Map<String, String> params, int value) {}

    public SpannableString getRobotoRegularSpan(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        SpannableString spannable = new SpannableString(text);
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the span also covers text inserted at
        // either end. A new Typeface is loaded from assets on every call.
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), 18);
        return spannable;
    }

    public HashMap<String, Object> getSponsoredListingProperties(ABServiceListResponse response) {
        HashMap<String, Object> map = new HashMap<>();
        if (response != null) {
            // True only for the exact value "1". Positions and operator are added only when they
            // are non-empty.
            map.put("sponsored_listing_available",
                    response.getSponsoredListingAvailable() != null
                    && !response.getSponsoredListingAvailable().isEmpty()
                    && response.getSponsoredListingAvailable().equals("1"));
            if (response.getSponsoredCardPositions() != null && !response.getSponsoredCardPositions().isEmpty()) {
                map.put("sponsored_card_positions", response.getSponsoredCardPositions());
            }
            if (response.getSponsoredOperator() != null && !response.getSponsoredOperator().isEmpty()) {
                map.put("sponsored_operator", response.getSponsoredOperator());
            }
        }
        return map;
    }

    public void sendScreenView(String screenName) {
        AbhiBus.getDefaultTracker().setScreenName(screenName);
        AbhiBus.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public ABInitialFlagsModel getAbhiWinConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("abhiWin", null);
        // There is no catch, so malformed JSON propagates to the caller.
        return json != null ? gson.fromJson(json, ABInitialFlagsModel.class) : null;
    }

    public EnableInAppReview getInAppReviewConfig() {
        String json = prefs.getString("enableInAppReview", null);
        // A missing key returns null. There is no catch, so malformed JSON propagates as a Gson
        // exception.
        return new Gson().fromJson(json, EnableInAppReview.class);
    }

    public boolean isFromResumeQuickBookingNotification() {
        return prefs.getBoolean("fromResumeQuickBookingNotification", false);
    }

    public ReferralConfigDataModel getReferralConfig() {
        String json = prefs.getString("referralConfig", null);
        new ReferralConfigDataModel();
        if (json != null) {
            try {
                Gson gson = new Gson();
                // Unlike the elastic search config, a value of at most one character returns null
                // here, as does a parse failure.
                if (json.length() > 1) {
                    return gson.fromJson(json, ReferralConfigDataModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean isLoggedInPassenger() {
        // This reads the app's default shared preferences through PreferenceManager, not through
        // the prefs field.
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getBoolean("isLoggedInPassenger", false);
    }

    public void setUserProperty(String key, String value) {}

    public void setPrimeExpiryDate(String expiryDate) {
        Editor edit = prefs.edit();
        edit.putString("primeExpiryDate", expiryDate);
        edit.apply();
    }

    public void setLastReviewRequestTime() {
        Editor edit = prefs.edit();
        // Uses wall-clock milliseconds, so a device clock change shifts it.
        edit.putLong("last_review_request", System.currentTimeMillis());
        edit.apply();
    }

    public String getAdjustDeeplinkData() {
        return prefs.getString("AdjustDeeplinkData", null);
    }

    public String getEnableIsReadyToPay() {
        return prefs.getString("enableIsReadyToPay", "");
    }

    public String getReferringLink() {
        return prefs.getString("referring_link", "");
    }
}
