package com.zensavel.mobile.utils;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.app.abhibus.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppPreferences {
    /**
     * Static, so every AppPreferences instance reads and writes the same store. It must be set
     * before any getter or setter runs, or they throw NullPointerException.
     */
    private static SharedPreferences prefs;

    public void logFirebaseEvent(String eventName, Bundle bundle) {
        try {
            StringBuilder bundleKeys = new StringBuilder();
            if (bundle != null && bundle.keySet() != null) {
                for (String key : bundle.keySet()) {
                    // Only used for the debug log line; the bundle itself is passed unchanged to
                    // Firebase.
                    bundleKeys.append(key).append(" - ").append(bundle.get(key)).append(" \n");
                }
            }

            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName.toLowerCase());
            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS KEY " + bundleKeys.toString());
            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS Context " + AbhiBus.getAppContext());

            FirebaseAnalytics fireBasePerfAnAnalytics = FirebaseAnalytics.getInstance(AbhiBus.getAppContext());
            // Spaces become underscores and the name is lowercased with Locale.US so the logged
            // name does not change with the device locale. A null eventName throws here or above
            // and lands in the catch block, so the event is not sent.
            fireBasePerfAnAnalytics.logEvent(eventName.replace(" ", "_").toLowerCase(Locale.US), bundle);
        } catch (Exception exception) {
            recordTimeEvent("FIREBASE ANALYTICS", "Exception FIREBASE ANALYTICS EVENTNAME " + eventName);
            recordTimeEvent("FIREBASE ANALYTICS", "Exception FIREBASE ANALYTICS EVENTNAME " + exception.getLocalizedMessage());
            exception.printStackTrace();
        }
    }

    public void setCallCancellation(Boolean callCancellation) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("CallCancellation", callCancellation);
        prefsEditor.apply();
    }

    public void setHireBusLocalReturnJDate(String hireBusLocalReturnJDate) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalReturnJDate", hireBusLocalReturnJDate);
        prefsEditor.apply();
    }

    public void setOfferToolTipShow(Boolean offerToolTipShow) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("OfferToolTipShow", offerToolTipShow);
        prefsEditor.apply();
    }

    public void setShowUpiApps(String showUpiApps) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("showUpiApps", showUpiApps);
        prefsEditor.apply();
    }


    private Typeface fontRegular;
    private Typeface boldTypeface;
    private Typeface boldTypeface2;

    /**
     * The rules depend on isHome and on membership. Non-member, home ("0"): needs isHome "1" and
     * isPrime "0". Member, home: needs isHome "1", an empty or null banner type and a non-empty
     * image URL; isPrime is not checked. Non-member, other: needs isPrime "0" and no banner type.
     * Member, other: needs only no banner type. In every case the offer type must equal offerType
     * or be "2".
     */
    public ArrayList<ABNotification> filterHomeNotifications(ArrayList<ABNotification> arrayList, String isHome, String offerType) {
        String isPrime = "0";

        if(isPrimeMember()){
            isPrime = "1";
        }

        ArrayList<ABNotification> notifications = new ArrayList<>();
        // A null arrayList or isHome throws NullPointerException; null elements are skipped.
        for (ABNotification notification:arrayList){
            if (notification != null) {
                if (isHome.equalsIgnoreCase("0")) {
                    if (isPrime.equalsIgnoreCase("0")) { //if not a prime member
                        if (notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1")
                                && notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                                && notification.getOfferType() != null &&
                                (notification.getOfferType().equalsIgnoreCase(offerType) || notification.getOfferType().equalsIgnoreCase("2"))){
                            notifications.add(notification);
                        }
                    } else {
                        if (notification.getIsHome() != null && notification.getIsHome().equalsIgnoreCase("1")
                                && (notification.getBannerType() == null||notification.getBannerType().length()==0)
                                && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(offerType)
                                || notification.getOfferType().equalsIgnoreCase("2"))
                                && notification.getImageUrl() != null && notification.getImageUrl().length() > 0) {
                            notifications.add(notification);
                        }
                    }
                } else {
                    if (isPrime.equalsIgnoreCase("0")) { //if not a prime member
                        if (notification.getIsPrime() != null && notification.getIsPrime().equalsIgnoreCase(isPrime)
                                && (notification.getBannerType() == null||notification.getBannerType().length()==0)
                                && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(offerType)
                                || notification.getOfferType().equalsIgnoreCase("2"))){
                            notifications.add(notification);
                        }
                    } else {
                        if ((notification.getBannerType() == null || notification.getBannerType().length()==0)
                                && notification.getOfferType() != null && (notification.getOfferType().equalsIgnoreCase(offerType)
                                || notification.getOfferType().equalsIgnoreCase("2"))){
                            notifications.add(notification);
                        }
                    }
                }
            }
        }
        // sort by priority
        Collections.sort(notifications, new Comparator<ABNotification>() {

            private final String order = "asc"; // Ascending
            int firstValue;
            int secondValue;

            // Sorts by priority, ascending. A priority that is present but not a number makes
            // Integer.valueOf throw NumberFormatException, which escapes Collections.sort and this
            // method.
            @Override
            public int compare(ABNotification o1, ABNotification o2) {

                // a missing priority counts as 0
                int tempFirstValue = o1.getPriority() != null?Integer.valueOf(o1.getPriority()): 0;

                firstValue = (tempFirstValue > 0) ? tempFirstValue : (o1.getPriority() != null ? Integer.valueOf(o1.getPriority()) : 0);


                int tempSecondValue = o2.getPriority() != null?Integer.valueOf(o2.getPriority()): 0;

                secondValue = (tempSecondValue > 0) ? tempSecondValue : (o2.getPriority() != null ? Integer.valueOf(o2.getPriority()) : 0);

                return Integer.compare(firstValue, secondValue);
            }
        });

        return notifications;

    }

    /**
     * Returns null when the key is null or empty and null when decryption throws; the throwing
     * case also logs the user out. A null result from a successful call comes back as "".
     */
    public String decrypt(String s, String key) {
        if (key != null && key.length()>0){
            try {
                String decrypted = com.scottyab.aescrypt.AESCrypt.decrypt(s,key);
                return decrypted == null ? "" : decrypted;
            } catch (Exception e) {
                e.printStackTrace();
                logout();
                return null;
            }
        }else {
            return null;
        }
    }

    /**
     * Gets control group.
     *
     * @return the control group
     */
    public String getControlGroup(){

        return prefs.getString("ControlGroup", null);
    }

    /**
     * Gets hire bus return time.
     *
     * @return the hire bus return time
     */
    public String getHireBusReturnTime(){

        return prefs.getString("hireBusReturnTime", null);
    }

    /**
     * Gets phone pe failure string.
     *
     * @return the phone pe failure string
     */
    public String getPhonePeFailureString() {

        // Returns "" rather than null when unset, unlike most string getters here.
        return prefs.getString("PhonePeFailureString", "");
    }

    /**
     * Gets single seat numbers.
     *
     * @param seatDetailsResponseObj the seat details response obj
     * @return the single seat numbers
     */
    public ArrayList<String> getSingleSeatNumbers(ABSeatResponse seatDetailsResponseObj) {

        ArrayList<String> seatnums = new ArrayList<>();

        if (seatDetailsResponseObj != null) {
            if (seatDetailsResponseObj.getLowerDeck_seat_nos() != null) {
                HashSet<Integer> columns_set = new HashSet<>();
                HashSet<Integer> single_seat = new HashSet<>();

                // Entries are read as "seat,column[,...]"; entries without a comma are skipped,
                // and a non-numeric column throws NumberFormatException out of this method.
                for (String seatData : seatDetailsResponseObj.getLowerDeck_seat_nos()) {

                    String[] draworg = seatData.split(",");
                    if (draworg.length > 1) {
                        columns_set.add(Integer.parseInt(draworg[1].trim()));
                    }
                }

                Map<Integer, List<String>> seatTable = new HashMap<>();

                for (Integer col : columns_set) {
                    seatTable.put(col, new ArrayList<>());
                }

                for (String seatData : seatDetailsResponseObj.getLowerDeck_seat_nos()) {

                    String[] draworg = seatData.split(",");

                    if (draworg.length > 1) {
                        int col = Integer.parseInt(draworg[1].trim());

                        if (columns_set.contains(col)) {
                            seatTable.get(col).add(String.valueOf(draworg[0].trim()));
                        }
                    }
                }

                // Columns for which containsSingleEntry is true leave columns_set here, but they
                // stay in seatTable, so the later neighbour checks still see them.
                if (columns_set.size() > 0) {
                    Iterator<Integer> iterator = columns_set.iterator();
                    while (iterator.hasNext()) {
                        if (containsSingleEntry(seatTable, iterator.next())) {
                            iterator.remove();
                        }
                    }
                }

                // Every entry is walked, including those whose column was just dropped. Example:
                // with columns_set left as {0, 2}, column 0 has neither -1 nor 1 and is marked,
                // and column 2 has neither 1 nor 3 and is marked too.
                if (columns_set.size() > 0) {
                    for (String seatData : seatDetailsResponseObj.getLowerDeck_seat_nos()) {
                        String[] draworg = seatData.split(",");

                        if (draworg.length > 1) {
                            int col = Integer.parseInt(draworg[1].trim());

                            if (!columns_set.contains(col - 1) && !columns_set.contains(col + 1)) {
                                single_seat.add(col);
                            }
                        }
                    }
                }
                // Every list in seatTable got at least one seat when it was built, so removing the
                // last element is always in range. The list itself is changed, so the trimmed seat
                // is also gone for later neighbour checks in this loop.
                if (single_seat.size() > 0) {
                    // HashMap iteration order is unspecified, so the order of returned seats
                    // within a deck is not by column.
                    for (Map.Entry<Integer, List<String>> map : seatTable.entrySet()) {
                        int key = map.getKey();
                        // When a marked column sits next to a column that passes
                        // containsSingleEntry, its last listed seat is left out of the result.
                        Boolean b = containsSingleEntry(seatTable, key - 1) || containsSingleEntry(seatTable, key + 1);
                        if (single_seat.contains(key)) {
                            if (b) {
                                map.getValue().remove(map.getValue().size() - 1);
                            }
                            seatnums.addAll(map.getValue());
                        }
                    }
                }
            }
        }

        // The upper deck goes through the same steps on its own; its seats are appended after the
        // lower deck's, and columns of the two decks never affect each other.
        if (seatDetailsResponseObj != null) {
            if (seatDetailsResponseObj.getUpperDeck_seat_nos() != null) {
                HashSet<Integer> columns_set = new HashSet<>();
                HashSet<Integer> single_seat = new HashSet<>();

                for (String seatData : seatDetailsResponseObj.getUpperDeck_seat_nos()) {

                    String[] draworg = seatData.split(",");

                    if (draworg.length > 1) {
                        columns_set.add(Integer.parseInt(draworg[1].trim()));
                    }
                }

                Map<Integer, List<String>> seatTable = new HashMap<>();

                for (Integer col : columns_set) {
                    seatTable.put(col, new ArrayList<>());
                }

                for (String seatData : seatDetailsResponseObj.getUpperDeck_seat_nos()) {

                    String[] draworg = seatData.split(",");

                    if (draworg.length > 1) {
                        int col = Integer.parseInt(draworg[1].trim());

                        if (columns_set.contains(col)) {
                            seatTable.get(col).add(String.valueOf(draworg[0]));
                        }
                    }
                }

                if (columns_set.size() > 0) {
                    Iterator<Integer> iterator = columns_set.iterator();
                    while (iterator.hasNext()) {
                        if (containsSingleEntry(seatTable, iterator.next())) {
                            iterator.remove();
                        }
                    }
                }


                if (columns_set.size() > 0) {
                    for (String seatData : seatDetailsResponseObj.getUpperDeck_seat_nos()) {
                        String[] draworg = seatData.split(",");

                        if (draworg.length > 1) {
                            int col = Integer.parseInt(draworg[1].trim());

                            if (!columns_set.contains(col - 1) && !columns_set.contains(col + 1)) {
                                single_seat.add(col);
                            }
                        }
                    }
                }

                if (single_seat.size() > 0) {
                    for (Map.Entry<Integer, List<String>> map : seatTable.entrySet()) {
                        int key = map.getKey();
                        Boolean b = containsSingleEntry(seatTable, key - 1) || containsSingleEntry(seatTable, key + 1);
                        if (single_seat.contains(key)) {
                            if (b) {
                                map.getValue().remove(map.getValue().size() - 1);
                            }
                            seatnums.addAll(map.getValue());
                        }
                    }
                }

            }
        }

        return seatnums;

    }

    /**
     * Is airport view qr boolean.
     *
     * @return the boolean
     */
    public Boolean isAirportViewQR() {
        return prefs.getBoolean("isAirportViewQR", false);
    }

    /**
     * Sets crashlytics user.
     */
    public void setCrashlyticsUser() {
        // The mobile number is preferred; without a user or number the Android id is used. Any
        // failure is ignored so Crashlytics setup never breaks the caller.
        try {
            String id = null;
            if (getUser() != null && getUser().getMobileNumber() != null) {
                id = getUser().getMobileNumber();
            } else {
                id = getAndroidId();
            }
            FirebaseCrashlytics.getInstance().setUserId(id);
        } catch (Exception exception) {
            ignoreException(exception);
        }
    }

    /**
     * Sets cancellation policy headers.
     *
     * @param cancellationPolicyHeaders the cancellation policy headers
     */
    public void setCancellationPolicyHeaders(String cancellationPolicyHeaders) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("CancellationPolicyHeaders", cancellationPolicyHeaders);
        prefsEditor.apply();
    }

    /**
     * Sets hire bus local j date.
     *
     * @param hireBusLocalDate the hire bus local date
     */
    public void setHireBusLocalJDate(String hireBusLocalDate) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalJDate", hireBusLocalDate);
        prefsEditor.apply();
    }

    /**
     * Sets older version encrypted.
     *
     * @param olderVersionEncrypt the older version encrypt
     */
    public void setOlderVersionEncrypted(boolean olderVersionEncrypt) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("olderVersionEncrypted", olderVersionEncrypt);
        prefsEditor.apply();
    }

    /**
     * Sets source of selection.
     *
     * @param source the source
     */
    public void setSourceOfSelection(String source) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("sourceOfSelection", source);
        prefsEditor.apply();
    }

    /**
     * Sets exp data.
     *
     * @param exps the exps
     */
    public void setExpData(Map<String, String> exps) {
        // Storing null through putString removes the key, so a null map clears the saved
        // experiment data.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        if (exps != null) {
            Gson gson = new Gson();
            prefsEditor.putString("expData", gson.toJson(exps));
        } else {
            prefsEditor.putString("expData", null);

        }
        prefsEditor.apply();
    }

    /**
     * Gets created date.
     *
     * @return the created date
     */
    public String getCreatedDate(){
        // When no created date was saved, this fixed timestamp is returned rather than null.
        return prefs.getString("createdDate", "2019-12-11 12:22:29");
    }

    /**
     * Gets home page actions.
     *
     * @return the home page actions
     */
    public HomePageBanner getHomePageActions(){
        // Returns the parsed actions, or null when the stored value is missing or does not parse.
        String mHomePageActions = prefs.getString("homePageActions", null);
        if (parseHomePageBanner(mHomePageActions) != null) {
            return parseHomePageBanner(mHomePageActions);
        }
        return null;
    }

    /**
     * Gets phone pe success string.
     *
     * @return the phone pe success string
     */
    public String getPhonePeSuccessString() {

        // Returns "" rather than null when unset.
        return prefs.getString("PhonePeSuccessString", "");
    }

    /**
     * An id is added only together with a non-empty name, so a missing name also drops its id.
     * Null search data gives an empty map.
     */
    public Map<String, String> buildSrcDstParam(ABSearchData searchData) {
        Map<String, String> params = new HashMap<>();
        if (searchData != null) {
            if (searchData.getSourceName() != null && searchData.getSourceName().length() > 0) {
                params.put("source", searchData.getSourceName());
                params.put("source_id", searchData.getSourceId());
            }
            if (searchData.getDestinationName() != null && searchData.getDestinationName().length() > 0) {
                params.put("destination", searchData.getDestinationName());
                params.put("destination_id", searchData.getDestinationId());
            }
        }
        return params;
    }

    /**
     * Gets call cancellation.
     *
     * @return the call cancellation
     */
    public boolean getCallCancellation() {
        return prefs.getBoolean("CallCancellation", false);
    }

    /**
     * Writes a separator line before the request so the request and response blocks can be told
     * apart in the log.
     */
    public void logRequest(String apiname, String request) {

        logSilently(apiname, "===============REQUEST======================================");
        logSilently(apiname, request);

    }

    public void setCbcUrl(String cbcc_url) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("cbcUrl", cbcc_url);
        prefsEditor.apply();
    }

    public void setHireBusLocalOnwardTime(String time) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalOnwardTime", time);
        prefsEditor.apply();
    }

    /**
     * Add recent operator filter.
     *
     * @param filterName the filter name
     */
    public void addRecentOperatorFilter(String filterName) {
        // The list is kept newest-first and capped: at six or more entries the oldest is dropped
        // before the new name goes in at index 0. Any failure leaves the stored list unchanged.
        try {
            ArrayList<FilterModel> recentFilters = getOperatorFilters();
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterName(filterName);
            for (int i = 0; i < recentFilters.size(); i++) {
                if (recentFilters.get(i).getFilterName().equalsIgnoreCase(filterName)) {
                    recentFilters.remove(filterModel);
                }
            }
            if (recentFilters.size() >= 6) {
                recentFilters.remove(recentFilters.size() - 1);
            }
            recentFilters.add(0, filterModel);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(recentFilters);
            prefsEditor.putString("OperatorName", json);
            prefsEditor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets srp exp filter.
     *
     * @param mSrpExpFilter the srp exp filter
     */
    public void setSrpExpFilter(String mSrpExpFilter) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("srpExpFilter", mSrpExpFilter);
        prefsEditor.apply();
    }

    /**
     * Show copy rrn popup.
     *
     * @param mActivity    the m activity
     * @param tripDetailsViewModel the trip details view model
     * @param rrn          the rrn
     */
    public void showCopyRrnPopup(final Context mActivity, final TripDetailsViewModel tripDetailsViewModel, String rrn) {
        final Dialog dialog = new Dialog(mActivity, R.style.MyAlertDialogTheme);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.copy_rrn_popup);
        // Setting this to true also makes the dialog cancelable, so the setCancelable(false) above
        // does not hold; back press and outside touches both close it.
        dialog.setCanceledOnTouchOutside(true);
        ImageView btnclose = (ImageView) dialog.findViewById(R.id.close_popup);
        LinearLayout copy_rrn_layout = (LinearLayout) dialog.findViewById(R.id.copyRRNLayout);
        copy_rrn_layout.setOnClickListener(v -> {
            copyRrnToClipboard(tripDetailsViewModel, rrn, v);
        });
        btnclose.setOnClickListener(v -> dismissOnClick(dialog, v));
        dialog.show();
    }

    /**
     * A null input gives null, a string of length 0 or 1 gives an empty HomePageFullBanner, and
     * JSON that fails to parse gives null.
     */
    public HomePageFullBanner parseHomePageFullBanner(String homePageFullBanner) {
        HomePageFullBanner homePageFullBanners = new HomePageFullBanner();
        if (homePageFullBanner != null) {
            try {
                Gson gson = new Gson();
                if (homePageFullBanner.length() > 1) {
                    return gson.fromJson(homePageFullBanner, HomePageFullBanner.class);
                } else {
                    return homePageFullBanners;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Returns null when the key is absent or was stored as something other than a string; the
     * latter throws ClassCastException.
     */
    public String getPreference(String key){
        return prefs.getString(key,null);
    }


    /**
     * Returns the parsed banner, or null when the stored value is missing or does not parse.
     */
    public HomePageFullBanner getHomePageFullLottieBanner(){
        String mHomePageBanner = prefs.getString("homePageFullLottieBanner", null);
        if (parseHomePageFullBanner(mHomePageBanner) != null) {
            return parseHomePageFullBanner(mHomePageBanner);
        }
        return null;
    }

    /**
     * Same rules as parseHomePageFullBanner: missing key gives null, a value of length 0 or 1
     * gives an empty PlanConfig, and bad JSON gives null.
     */
    public PlanConfig getPlanConfig(){
        String planConfigV = prefs.getString("planConfig", null);
        PlanConfig planConfigs = new PlanConfig();
        if (planConfigV != null) {
            try {
                Gson gson = new Gson();
                if (planConfigV.length() > 1) {
                    return gson.fromJson(planConfigV, PlanConfig.class);
                } else {
                    return planConfigs;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }

    public String getSourceOfSelection(){
        // Falls back to Constants.DEFAULT_SOURCE_OF_SELECTION when nothing was saved.
        return prefs.getString("sourceOfSelection", Constants.DEFAULT_SOURCE_OF_SELECTION);
    }

    public Boolean getCbcc() {
        return prefs.getBoolean("cbcc", false);
    }


    /**
     * Writes a separator line before the response so the request and response blocks can be told
     * apart in the log.
     */
    public void logResponse(String apiname, String response) {

        logSilently(apiname, "===============RESPONSE======================================");
        logSilently(apiname, response);

    }

    public void setCbcc(Boolean cbcc) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean("cbcc", cbcc);
        prefsEditor.apply();
    }

    public void setHireBusLocalReturnTime(String time) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("hireBusLocalReturnTime", time);
        prefsEditor.apply();
    }

    public void setOptionalHomePageLottieBanner(String optionalHomePageLottieBanner) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("optionalHomePageLottieBanner", optionalHomePageLottieBanner);
        prefsEditor.apply();
    }



    public void setStateCode(String s) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("StateCode", s);
        prefsEditor.apply();
    }


    /**
     * Clears the logged-in user's data.
     *
     * @param mActivity the m activity
     * @return the boolean
     */
    public boolean clearUserData(Context mActivity) {
        // apply() updates the in-memory map at once, so the "User" read below sees the removal and
        // the cleanup branch runs unless another writer stores "User" in between.
        setCallCancellation(true);
        //clear user-details from sharedprefs
        prefs.edit().remove("User").apply();
        prefs.edit().remove("User").apply();
        prefs.edit().remove("cleverTapAccountId").apply();
        prefs.edit().remove("topOperatorFreqUpdate").apply();
        prefs.edit().remove("SimplConsolidatedEligibilityCallConfig").apply();


        Gson gson;
        gson = new Gson();
        String accdetails = prefs.getString("User", null);
        if (accdetails == null) {

            // Each table is cleared in its own try block, so one failing delete does not stop the
            // others. Only rows with islogin = 1 are deleted from these four tables.
            try {
                List<ABTrip> users = ABTrip.listAll(ABTrip.class);
                if (users.size() != 0) {
                    String[] myTaskArgs = {"1"};
                    ArrayList<ABTrip> abtrips = (ArrayList<ABTrip>) ABTrip.find(ABTrip.class, "islogin=?", myTaskArgs);
                    Iterator<ABTrip> it = abtrips.iterator();
                    while (it.hasNext()) {
                        ABTrip val = it.next();
                        val.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<ABHireBusFareInfoResponse> users = ABHireBusFareInfoResponse.listAll(ABHireBusFareInfoResponse.class);
                if (users.size() != 0) {
                    String[] myTaskArgs = {"1"};
                    ArrayList<ABHireBusFareInfoResponse> abtrips = (ArrayList<ABHireBusFareInfoResponse>) ABHireBusFareInfoResponse.find(ABHireBusFareInfoResponse.class, "islogin=?", myTaskArgs);
                    Iterator<ABHireBusFareInfoResponse> it = abtrips.iterator();
                    while (it.hasNext()) {
                        ABHireBusFareInfoResponse val = it.next();
                        val.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<ABHireOnWayPoints> users = ABHireOnWayPoints.listAll(ABHireOnWayPoints.class);
                if (users.size() != 0) {
                    String[] myTaskArgs = {"1"};
                    ArrayList<ABHireOnWayPoints> abtrips = (ArrayList<ABHireOnWayPoints>) ABHireOnWayPoints.find(ABHireOnWayPoints.class, "islogin=?", myTaskArgs);
                    Iterator<ABHireOnWayPoints> it = abtrips.iterator();
                    while (it.hasNext()) {
                        ABHireOnWayPoints val = it.next();
                        val.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<ABConditions> users = ABConditions.listAll(ABConditions.class);
                if (users.size() != 0) {
                    String[] myTaskArgs = {"1"};
                    ArrayList<ABConditions> abtrips = (ArrayList<ABConditions>) ABConditions.find(ABConditions.class, "islogin=?", myTaskArgs);
                    Iterator<ABConditions> it = abtrips.iterator();
                    while (it.hasNext()) {
                        ABConditions val = it.next();
                        val.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Account and passenger rows are deleted without any filter.
            try {
                List<ABAccount> accounts = ABAccount.listAll(ABAccount.class);
                if (accounts != null && accounts.size() > 0) {
                    for (ABAccount account : accounts) {
                        account.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                List<ABPassengerInfo> passengerInfoList = ABPassengerInfo.listAll(ABPassengerInfo.class);
                if (passengerInfoList != null && passengerInfoList.size() > 0) {
                    for (ABPassengerInfo item : passengerInfoList) {
                        item.delete();
                    }
                }
            } catch (Exception e) {
            }

            try {
                List<ABPassengerInfo> passengerInfoList = ABPassengerInfo.listAll(ABPassengerInfo.class);
                if (passengerInfoList != null && passengerInfoList.size() > 0) {
                    for (ABPassengerInfo item : passengerInfoList) {
                        item.delete();
                    }
                }
            } catch (Exception e) {
            }
            try {
                SugarRecord.deleteAll(ABTopOperatorResponse.class);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            new ABTransactionsInsertAsync().execute(new String[0]);
            JalronoSDKUtil.resumeSdk();

            //ClearTokenKey
            getInstance().setJalronoAuthKey("");
            getInstance().setMetroAuthKey("");

            //clear resume booking state
            ResumeBookingHelper.clearResumeBookingState();
            //clear google account
            if (mActivity != null) {
                // Google sign-out needs a context, so it is skipped when mActivity is null.
                signOutOfGoogle(mActivity);
            }

            // Both load records are reset to unsynced, stamped with the current time, so the next
            // session reloads AbhiCash and trips data.
            LoadDetails loadDetails = new LoadDetails();
            loadDetails.setSyncDate(getCurrentDayTimeLabel());
            loadDetails.setSyncStatus(false);
            setAbhicashLoadDetails(loadDetails);
            setTripsLoadDetails(loadDetails);
            //reset crashlytics user
            setCrashlyticsUser();
            sendGuestLoginEvent();

            // true means the cleanup ran; false only when a "User" value was still present.
            return true;
        } else {
            return false;
        }

    }

}
