package com.zensavel.mobile.utils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import com.app.abhibus.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Every accessor reads and writes through the static prefs, so it must be assigned before any
 * method here is called. Writes use apply(), so they are saved asynchronously.
 */
public class AppPreferences {
    private static SharedPreferences prefs;
    private static android.app.Dialog alertDialog;
    private boolean loggingEnabled = false;
    private Typeface fontRegular;

    private Typeface boldTypeface;
    private Typeface boldTypeface2;

    public void ignoreException(Exception e) {
    }

    public void setHelpCenter(String helpCenter) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("helpCenter", helpCenter);
        editor.apply();
    }

    public String getServiceOrderId() {
        return prefs.getString("service_order_id", "");
    }

    public void setServiceOrderId(String serviceStatusVal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("service_order_id", serviceStatusVal);
        editor.apply();
    }

    public String getShopId() {
        return prefs.getString("shop_id", "");
    }

    public void setShopId(String serviceStatusVal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("shop_id", serviceStatusVal);
        editor.apply();
    }

    public void setServiceStatus(String serviceStatusVal) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("service_status", serviceStatusVal);
        editor.apply();
    }

    public void setNotificationViewStatus(boolean viewStatus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notification_viewstatus", viewStatus);
        editor.apply();
    }

    public float getHireBusOffRouteValue(){
        // The default is 500 when no value has been stored.
        return prefs.getFloat("hireBusoffRouteValue", 500f);
    }

    public int getHireBusMaxWayPoints() {
        // The default is 10 way points when no value has been stored.
        return prefs.getInt("hireBusMaxWayPoints", 10);
    }

    public void setOfferPosition(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("offerPosition", val);
        editor.apply();
    }

    public void setBusInsightCoachMarksShown(Boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("BusInsightCoachMarksShown", val);
        editor.apply();
    }

    public void setEnableNotificationIcon(boolean viewStatus) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("enableNotificationIcon", viewStatus);
        editor.apply();
    }

    public void setBoardingMapData(String zoneData) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BoardingMapData", zoneData);
        editor.apply();
    }

    public void setMapsApiKey(String mapsApiKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("mapsApiKey", mapsApiKey);
        editor.apply();
    }

    public void setNotifyMe(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("notifyme", status);
        editor.apply();
    }

    public String getShowHelpCenterFlag() {
        // The default is "0" when no flag has been stored.
        String flag = prefs.getString("showHelpCenterFlag", "0");
        return flag;
    }

    public void setShowHelpCenterFlag(String showHelpCenterFlag) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("showHelpCenterFlag", showHelpCenterFlag);
        editor.apply();
    }

    public void setGstRegex(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GstRegex", val);
        editor.apply();
    }

    public void setBusinessMode(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Business Mode", val);
        editor.apply();
    }

    public String getAppSignature() {
        String SHA1 = "NO_DATA";
        try {
            // This returns "NO_DATA" when the signing certificate lookup fails.
            SHA1 = ABKUtil.getSigningCertificateSha1("com.app.abhibus", AbhiBus.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SHA1;
    }

    public String decryptString(String value, String secretKey) {
        String decryptedValue = null;
        // This returns null when the key is null or empty and returns "" when decryption yields
        // null. If decryption throws, the user is logged out and null is returned.
        if (secretKey != null && secretKey.length() > 0) {
            try {
                decryptedValue = com.scottyab.aescrypt.AESCrypt.decrypt(value, secretKey);
                if (decryptedValue == null) {
                    decryptedValue = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                logout();
            }
        }

        return decryptedValue;
    }

    public String getMobile() {
        // The mobile number is stored encrypted with the secret and IV keys. This returns null
        // when nothing is stored.
        String mobile = prefs.getString("mobile", null);
        if (mobile != null) {
            String user = UtilAES.decrypt(mobile, this.getSecretKey(), this.getIvKey());
            return user;
        }
        return null;
    }

    public void hideKeyboard(Context context) {
        try {
            // The context must be an Activity. Any other context throws ClassCastException, which
            // is caught and printed. Nothing is hidden when no view has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = ((Activity) context).getCurrentFocus();
            if (currentFocus == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveRecentFilter(String item) {
        try {
            ArrayList<FilterModel> filterDataList = getBoardingFilters();
            FilterModel filterModel = new FilterModel();
            filterModel.setFilterName(item);
            for (int i = 0; i < filterDataList.size(); i++) {
                if (filterDataList.get(i).getFilterName().equalsIgnoreCase(item)) {
                    filterDataList.remove(filterModel);
                }
            }
            // When 4 or more entries are stored, the last one is dropped before the new filter
            // goes in at index 0, so the newest is always first.
            if ((filterDataList.size() >= 4)) { // max 4 items we can show
                filterDataList.remove(filterDataList.size() - 1);
            }
            filterDataList.add(0, filterModel);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("BoardingId", new Gson().toJson(filterDataList));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getPhonePeEnableStatus() {
        return prefs.getString("phonePeEnableStatus", "");
    }

    public void setGoogleAdId(String googleAdId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("googleADId", googleAdId);
        editor.apply();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public String getCurrentDate() {
        Date date = new Date();
        // This uses Date.toString, so the format is "EEE MMM dd HH:mm:ss zzz yyyy" in the device's
        // default time zone.
        return date.toString();
    }

    public void logFirebaseEvent(String eventName) {
        recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
        // This passes no event parameters to the two-argument overload.
        logFirebaseEvent(eventName, null);
    }

    public void logError(String TAG, Throwable error) {
        logEventNoop(TAG, "===============ERROR======================================");
        logEventNoop(TAG, error.getMessage());
        logEventNoop(TAG, error.getStackTrace().toString());
    }

    public void logSilently(String TAG, String msg) {
    }

    public void recordSilently(String key, int value) {
    }

    public boolean isReviewDue(Context context) {
        // Without the rental stations file, this always answers false. With the file but no stored
        // hit date, it answers true so the first call goes out.
        if (hasRentalStationsFile(context)) {
            if (getApiCallHitDate().isEmpty()) {
                loggingEnabled = true;
            } else {
                // If the refresh-days value is null or empty, loggingEnabled is left as the
                // previous call set it. A non-numeric value throws NumberFormatException.
                if (getCityRefreshDays() != null && !getCityRefreshDays().isEmpty()) {
                    int refreshDays = Integer.valueOf(getCityRefreshDays());
                    Date dateBeforeString = parseDate("yyyy-MM-dd", getApiCallHitDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar c = Calendar.getInstance();
                    // Today's date goes through the same yyyy-MM-dd text form as the stored date,
                    // which drops the time of day. For example, with a refresh of 7 days and a
                    // last hit 10 days ago, the result is true.
                    Date dateSendString = parseDate("yyyy-MM-dd", sdf.format(c.getTime()));
                    loggingEnabled = getDaysBetweenDates(dateSendString, dateBeforeString) >= refreshDays;
                }
            }
        } else {
            loggingEnabled = false;
        }
        return loggingEnabled;
    }

    public void showFareBreakupPopup(Context activity, String popupTitle, String tvPopupSubTitle, String bookingStatus, String totalFare, ArrayList<ABFareInfoResponse> fareInfoResponses, ArrayList<FarePaymentSourcesResponse> paymentSources) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCanceledOnTouchOutside(true), called below, makes the dialog cancelable again. The
        // back key is also routed through dismissOnBackKey.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.fare_breakup_popup);
        dialog.setCanceledOnTouchOutside(true);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.close_popup);
        TextView farePopUpTitle = (TextView) dialog.findViewById(R.id.farePopUpTitle);
        TextView totalFareAmount = (TextView) dialog.findViewById(R.id.totalFareAmount);
        TextView farePopUpSubTitle = (TextView) dialog.findViewById(R.id.farePopUpSubTitle);
        LinearLayout layoutFaresView = (LinearLayout) dialog.findViewById(R.id.faresViewLayout);
        LinearLayout discountFareLayout = (LinearLayout) dialog.findViewById(R.id.discountFareLayout);
        LinearLayout discountFaresViewLayout = (LinearLayout) dialog.findViewById(R.id.discountFaresViewLayout);

        LinearLayout bottomPaymentDetailsLayout = (LinearLayout) dialog.findViewById(R.id.bottomPaymentDetailsLayout);
        LinearLayout paymentDetailsFaresViewLayout = (LinearLayout) dialog.findViewById(R.id.paymentDetailsFaresViewLayout);
        TextView cancelRefundAmountAndPaidTextView = (TextView) dialog.findViewById(R.id.cancelRefundAmountAndPaidTextView);

        farePopUpTitle.setText(popupTitle);
        farePopUpSubTitle.setText(tvPopupSubTitle);
        totalFareAmount.setText(activity.getResources().getString(R.string.rupee_string_with_value, totalFare));

        if (bookingStatus.equals("Cancelled")) {
            cancelRefundAmountAndPaidTextView.setText("Total Amount Paid");
        } else {
            cancelRefundAmountAndPaidTextView.setText("Total Fare");
        }

        dialog.setOnKeyListener((dialog1, keyCode, event) -> dismissOnBackKey(dialog1, keyCode, event));

        ArrayList<ABFareInfoResponse> filteredDiscountFare = new ArrayList<>();
        ArrayList<ABFareInfoResponse> filteredFares = new ArrayList<>();
        ArrayList<ABFareInfoResponse> filteredRefundPrice = new ArrayList<>();

        // Fare type "2" holds fare rows and type "3" holds discount rows. Rows whose amount is
        // null or exactly the text "0.00" are skipped, so "0" or "0.0" would still be shown. Type
        // "1" rows are collected separately.
        if (fareInfoResponses != null) {
            for (int i = 0; i < fareInfoResponses.size(); i++) {
                if (fareInfoResponses.get(i).getFareType() != null && fareInfoResponses.get(i).getFareType().equals("1")) {
                    filteredRefundPrice.add(fareInfoResponses.get(i));
                } else if (fareInfoResponses.get(i).getFareType() != null && (fareInfoResponses.get(i).getFareType().equals("2") && fareInfoResponses.get(i).getAmount() != null && !fareInfoResponses.get(i).getAmount().equals("0.00"))) {
                    filteredFares.add(fareInfoResponses.get(i));
                } else if (fareInfoResponses.get(i).getFareType() != null && (fareInfoResponses.get(i).getFareType().equals("3")) && fareInfoResponses.get(i).getAmount() != null && !fareInfoResponses.get(i).getAmount().equals("0.00")) {
                    filteredDiscountFare.add(fareInfoResponses.get(i));
                }
            }
        }

        // A cancelled booking also shows discounts and payment sources. Any other status shows
        // only the fare rows. bookingStatus must not be null.
        if(bookingStatus.equals("Cancelled")) {
            if (filteredFares.size() > 0) {
                renderFareItems(filteredFares, layoutFaresView, activity);
            }

            if (filteredDiscountFare.size() > 0) {
                renderFareItemsWithDiscount(filteredDiscountFare, discountFaresViewLayout, activity);
                discountFareLayout.setVisibility(View.VISIBLE);
            } else {
                discountFareLayout.setVisibility(View.GONE);
            }

            if (paymentSources != null && paymentSources.size() > 0) {
                renderPaymentFares(paymentSources, paymentDetailsFaresViewLayout, activity);
                bottomPaymentDetailsLayout.setVisibility(View.VISIBLE);
            } else {
                bottomPaymentDetailsLayout.setVisibility(View.GONE);
            }

        }else{
            if (filteredFares.size() > 0) {
                renderFareItems(filteredFares, layoutFaresView, activity);
            }
        }

        ivClose.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
        dialog.show();
    }

    public void runInBackground() {
        // A new single-thread executor is made on every call. The main-looper handler is passed
        // along so font loading can post back to the UI thread.
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Execute the runnable in the background
        executor.execute(() -> loadFonts(handler));

    }

    public void showCustomAlert(Context context, String title, String[] description) {
        // Only one alert is built at a time. While the static alertDialog is non-null, later calls
        // show nothing and ignore their title and description.
        if (alertDialog == null) {
            alertDialog = new android.app.Dialog(context);
            alertDialog.setContentView(R.layout.custom_alert_dialog_layout);

            TextView titleTextView = alertDialog.findViewById(R.id.titleTextView);
            LinearLayout messageView = alertDialog.findViewById(R.id.messageView);
            CardView cardView = alertDialog.findViewById(R.id.dismissButton);

            titleTextView.setText(title);
            LayoutInflater inflater = LayoutInflater.from(context);
            messageView.removeAllViews();
            for (String desc : description) {
                View linearLayout = inflater.inflate(R.layout.row_info_description, messageView, false);
                TextView textView = linearLayout.findViewById(R.id.textView);
                textView.setText(desc);
                messageView.addView(linearLayout);
            }

            cardView.setOnClickListener(v -> dismissProgressDialog(v));
            alertDialog.show();
        }
    }

    public void showCouponPopup(Context context, TransactionAbortCouponDataModel transactionAbortCouponDataModel) {
        // The context must be an Activity, because it is cast for the isFinishing check. Nothing
        // happens when it is null or the activity is already finishing.
        if (context != null && !((Activity) context).isFinishing()) {
            android.app.Dialog couponPopupDialog = new android.app.Dialog(context);
            couponPopupDialog.setContentView(R.layout.custom_coupon_popup);
            WindowManager.LayoutParams wmlp = couponPopupDialog.getWindow().getAttributes();

            wmlp.horizontalMargin = 20;
            couponPopupDialog.getWindow().setAttributes((WindowManager.LayoutParams) wmlp);
            couponPopupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            couponPopupDialog.setCancelable(false);
            couponPopupDialog.getWindow().setWindowAnimations(R.style.animation);
            couponPopupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ProgressBar progressBar = couponPopupDialog.findViewById(R.id.progressBarView);
            RelativeLayout popBackground = couponPopupDialog.findViewById(R.id.customDialogLayout);
            ABCustomTextView couponTitleTextView = couponPopupDialog.findViewById(R.id.couponTitleTextView);
            ABCustomTextView couponSubTitleTextView = couponPopupDialog.findViewById(R.id.couponSubTitleTextView);

            long countDownInterval = 3000;
            if (transactionAbortCouponDataModel != null && transactionAbortCouponDataModel.getCouponPopupCloseTime() != null && !transactionAbortCouponDataModel.getCouponPopupCloseTime().isEmpty()) {
                // The close time arrives in seconds and is turned into milliseconds, so "5" gives
                // 5000 ms. When no time is given the popup stays 3000 ms. A non-numeric value
                // throws NumberFormatException.
                countDownInterval = (Long.parseLong(transactionAbortCouponDataModel.getCouponPopupCloseTime()) * 1000);
            }

            // "Discount" shows the coupon title as a rupee amount and "Cashback" shows the
            // cashback amount. Any other type shows its title and subtitle only when each one is
            // non-empty.
            if (transactionAbortCouponDataModel != null && transactionAbortCouponDataModel.getCouponType().equalsIgnoreCase("Discount")) {
                couponTitleTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, transactionAbortCouponDataModel.getCouponTitle()));
                couponSubTitleTextView.setText("Extra Savings!");
            } else if (transactionAbortCouponDataModel != null && transactionAbortCouponDataModel.getCouponType().equalsIgnoreCase("Cashback")) {
                couponTitleTextView.setText(context.getResources().getString(R.string.rupee_string_with_value, transactionAbortCouponDataModel.getCashbackAmt()));
                couponSubTitleTextView.setText("Instant Cashback!");
            } else if (transactionAbortCouponDataModel != null && transactionAbortCouponDataModel.getCouponType().equalsIgnoreCase("Discount+Cashback")) {
                couponTitleTextView.setVisibility(View.GONE);
                couponSubTitleTextView.setVisibility(View.GONE);
                if (transactionAbortCouponDataModel.getCouponTitle() != null && !transactionAbortCouponDataModel.getCouponTitle().isEmpty()) {
                    couponTitleTextView.setText(transactionAbortCouponDataModel.getCouponTitle());
                    couponTitleTextView.setVisibility(View.VISIBLE);
                }
                if (transactionAbortCouponDataModel.getCouponSubtitle() != null && !transactionAbortCouponDataModel.getCouponSubtitle().isEmpty()) {
                    couponSubTitleTextView.setText(transactionAbortCouponDataModel.getCouponSubtitle());
                    couponSubTitleTextView.setVisibility(View.VISIBLE);
                }
            } else if (transactionAbortCouponDataModel != null) {
                couponTitleTextView.setVisibility(View.GONE);
                couponSubTitleTextView.setVisibility(View.GONE);
                if (transactionAbortCouponDataModel.getCouponTitle() != null && !transactionAbortCouponDataModel.getCouponTitle().isEmpty()) {
                    couponTitleTextView.setText(transactionAbortCouponDataModel.getCouponTitle());
                    couponTitleTextView.setVisibility(View.VISIBLE);
                }
                if (transactionAbortCouponDataModel.getCouponSubtitle() != null && !transactionAbortCouponDataModel.getCouponSubtitle().isEmpty()) {
                    couponSubTitleTextView.setText(transactionAbortCouponDataModel.getCouponSubtitle());
                    couponSubTitleTextView.setVisibility(View.VISIBLE);
                }
            }

            popBackground.setBackground(ContextCompat.getDrawable(context, R.drawable.white_rounded_bg));

            long finalCountDownInterval = countDownInterval;
            CountDownTimer countDownTimer = new CountDownTimer(countDownInterval, 100) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is the elapsed share of the countdown as a percentage. With 5000 ms
                    // in total and 2000 ms left, this gives (5000 - 2000) / 5000 * 100 = 60.
                    progressBar.setProgress((int) (((float) (finalCountDownInterval - millisUntilFinished) / finalCountDownInterval) * 100));

                }

                @Override
                public void onFinish() {
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                    if (couponPopupDialog != null) {
                        couponPopupDialog.dismiss();
                    }

                }
            };

            // The timer starts before the dialog is shown and keeps running even if the show below
            // is skipped because the activity is finishing. When it ends, it resets the bar to 0
            // and dismisses the dialog.
            countDownTimer.start();

            couponPopupDialog.setCanceledOnTouchOutside(true);
            if (!((Activity) context).isFinishing()) {
                couponPopupDialog.show();
            }
            showOfferAppliedAnimation(context, countDownInterval);
        }
    }

    public Boolean isAirportLogin() {
        return prefs.getBoolean("isAirportLogin", false);
    }

    public Boolean isAirportTrips() {
        return prefs.getBoolean("isAirportTrips", false);
    }

    public String getHireBusJDate() {
        return prefs.getString("hireBusJDate", null);
    }

    public String getHireBusOnwardTime() {
        return prefs.getString("hireBusOnwardTime", null);
    }
    public String getHireBusReturnJDate() {
        return prefs.getString("hireBusReturnJDate", null);
    }

    public String getCollectGstInfo() {
        String collectGsString = prefs.getString("CollectgstInfo", null);
        return collectGsString;
    }


    public PaymentUiConfigResponse getPaymentUiConfig() {
        String paymentUiConfigResponseStr = prefs.getString("paymentUiConfigData", null);
        PaymentUiConfigResponse paymentUiConfigResponse = new PaymentUiConfigResponse();
        if (paymentUiConfigResponseStr != null) {
            try {
                Gson gson = new Gson();
                // A stored value of one character or less is not parsed. This method returns an
                // empty PaymentUiConfigResponse, never null, when the value is missing, too short
                // or fails to parse.
                if (paymentUiConfigResponseStr.length() > 1) {
                    paymentUiConfigResponse = gson.fromJson(paymentUiConfigResponseStr, PaymentUiConfigResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paymentUiConfigResponse;
    }

    public String getEmail() {
        // The email is stored encrypted like the mobile number. This returns null when nothing is
        // stored.
        String email = prefs.getString("email", null);
        if (email != null) {
            String user = UtilAES.decrypt(email, this.getSecretKey(), this.getIvKey());

            return user;
        }
        return null;
    }

    public boolean isShowReferLink() {
        return prefs.getBoolean("isShowRefferLink", false);
    }

    public void setShowReferLink(boolean isShowRefferLink) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isShowRefferLink", isShowRefferLink);
        editor.apply();
    }


    /**
     * This adds to the map passed in and returns that same map. Fields that are null are left out
     * rather than written as null.
     */
    public HashMap<String, Object> addUserParams(HashMap<String, Object> propertyMap) {
        User user = getUser();
        if (user != null) {
            propertyMap.put("isloggedin", true);
            if (user.getName() != null) {
                propertyMap.put("fullname", user.getName());
            }
            if (user.getFirstName() != null) {
                propertyMap.put("firstname", user.getFirstName());
            }
            if (user.getLastName() != null) {
                propertyMap.put("lastname", user.getLastName());
            }
            if (user.getEmail() != null) {
                propertyMap.put("email", user.getEmail());
            }
            if (user.getReferralCode() != null) {
                propertyMap.put("referral_code", user.getReferralCode());
            }
            if (user.getMobileNumber() != null) {
                // A "+91" prefix is put in front of the stored number.
                propertyMap.put("mobile_number", "+91" + user.getMobileNumber());
            }
            if (user.getGender() != null) {
                // Gender is normalised to "Male" or "Female" from either the letter or the full
                // word, in any case. Any other value is left out.
                if (user.getGender().equalsIgnoreCase("M") || user.getGender().equalsIgnoreCase("male")) {
                    propertyMap.put("gender", "Male");
                } else if (user.getGender().equalsIgnoreCase("F") || user.getGender().equalsIgnoreCase("female")) {
                    propertyMap.put("gender", "Female");
                }
            }
            if(isPrimeMember()){
                propertyMap.put("is_prime", "Prime");
            }
        } else {
            propertyMap.put("isloggedin", false);
        }
        return propertyMap;
    }

    public ABInitialFlagsModel getContactAddress() {
        Gson gson = new Gson();
        String addressdata = prefs.getString("contactAddress", "");
        ABInitialFlagsModel contactUsAddress = null;
        // This returns null when no address is stored.
        if (addressdata != null && !addressdata.equalsIgnoreCase("")) {
            contactUsAddress = gson.fromJson(addressdata, ABInitialFlagsModel.class);
        }
        return contactUsAddress;
    }



    public String getRoundTripEnable() {
        // The default is "1" when no value has been stored.
        return prefs.getString("roundTripEnable", "1");
    }

    public String getCleverTapAccountId() {
        // This reads the app's default SharedPreferences rather than the prefs field.
        String sharedUserId = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getString("cleverTapAccountId", null);

        return sharedUserId;
    }

    public String getShowUpiApps() {
        return prefs.getString("showUpiApps", null);
    }

    public ArrayList<PaymentErrorMessageModel> getPaymentErrorMessages() {
        Gson gson = new Gson();
        String errorMessagesStr = prefs.getString("PaymentErrorMessageModel", null);
        Type type = new TypeToken<List<PaymentErrorMessageModel>>() {
        }.getType();
        // Gson returns null when nothing is stored under this key.
        return gson.fromJson(errorMessagesStr, type);
    }

    public Boolean getSyncPassengerFlag() {
        // This also reads the default SharedPreferences. It is false when the key is absent.
        Boolean sharedUserId = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getBoolean("Sync Passenger v.2.5.1", Boolean.FALSE);

        return sharedUserId;
    }

    public void setNotificationTags(ArrayList<String> notificationTags) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> tagsList = new ArrayList<>();
        // The list must not be null. Its entries are copied into a new list before being stored as
        // a JSON array.
        tagsList.addAll(notificationTags);
        String jsonText = gson.toJson(tagsList);
        editor.putString("notificationTags", jsonText);
        editor.apply();
    }

    public void setBusOfferTicker(String busOfferTicker) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("busOfferTicker", busOfferTicker);
        editor.apply();

    }

    public void setHaltEvents(ArrayList<String> notificationTags) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> tagsList = new ArrayList<>();
        // The list must not be null. It is stored as a JSON array in the same way as the
        // notification tags.
        tagsList.addAll(notificationTags);
        String jsonText = gson.toJson(tagsList);
        editor.putString("HaltEvents", jsonText);
        editor.apply();
    }

    public boolean isDateAfter(Date startDate, Date endDate) {
        // Only the calendar day is compared, so two times on the same day give false.
        return DateHelper.toDateOnly(startDate).after(DateHelper.toDateOnly(endDate));
    }

    public boolean isCleverTapEnabled() {
        // This is true unless it has been stored as false.
        return prefs.getBoolean("enableCleverTap", true);
    }

}
