package com.zensavel.mobile.utils;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABFareInfoResponse;
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.fragments.ABRouletteFragment;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.metrics.Trace;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("ALL")
public class AppPreferences {

    private static AppPreferences instance;
    private static final String logTag = "n";
    private static Dialog dialog;
    private static Dialog alertDialog;
    private boolean loggingEnabled = false;
    private static SharedPreferences prefs;
    private boolean traceActive;
    private ArrayList<Trace> traces = new ArrayList<>();
    Set<String> trackedEvents = new HashSet<>(4);
    private static AppEventsLogger facebookLogger;

    private String lastEventName;
    private StringBuilder keyBuilder;
    private String accountKey;

    private Typeface boldTypeface2;
    private Typeface fontRegular;
    private Typeface fontSemiBold;
    private Typeface boldTypeface;
    private Typeface fontMedium;

    /**
     * Index order follows the add order in loadFonts: light, regular, bold, semi-bold, medium. A
     * list with fewer than five entries throws.
     */
    private void setTypefaces(List list) {
        boldTypeface2 = (Typeface) list.get(0);
        fontRegular = (Typeface) list.get(1);
        boldTypeface = (Typeface) list.get(2);
        fontSemiBold = (Typeface) list.get(3);
        fontMedium = (Typeface) list.get(4);
    }

    private AppPreferences() {
        // On a new instance every font field is still null, so fonts are always loaded here.
        if ((boldTypeface2 == null) || (fontRegular == null) || ((fontSemiBold == null) || (fontMedium == null)) || ((boldTypeface == null))) {
            runInBackground();
        }
    }
    public static void openDirectionsInMaps(String latitude, String longitude, Activity activity) {
        // Construct the location URI
        String locationUri = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(locationUri);

        // Create an intent to open Google Maps
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        // The intent is pinned to the Maps app's package and activity, so it is started only if
        // that app can handle it.
        if (activity != null && mapIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(mapIntent);
        } else {
            String url = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;

            Intent in = new Intent(activity, ABRouletteFragment.class);
            in.putExtra("url", url);
            in.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            activity.startActivity(in);
        }
    }

    /**
     * Typefaces are created on the calling thread, and the fields are set only once the handler
     * runs the posted task. Until then the fields stay null. The list order must match the indexes
     * read in setTypefaces.
     */
    private void loadFonts(Handler handler) {
        final List list = new ArrayList();
        list.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf"));
        list.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Regular.ttf"));
        list.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Bold.ttf"));
        list.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Semi_Bold.ttf"));
        list.add(Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Medium.ttf"));
        final AppPreferences finalClass = this;
        handler.post(() -> finalClass.setTypefaces(list));
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Clears the field so a later caller cannot dismiss a stale dialog.
     */
    private static void dismissProgressDialog(View view) {
        alertDialog.dismiss();
        alertDialog = null;

    }
    /**
     * True only if the given key maps to a list with exactly one element. An empty map gives
     * false. The Integer key is unboxed for the comparison.
     */
    public static Boolean containsSingleEntry(Map<Integer, List<String>> map, int singleIntegerKey) {
        for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
            Integer key = entry.getKey();
            List<String> value = entry.getValue();
            if (value.size() == 1 && key == singleIntegerKey)
                return true;
        }
        return false;
    }
    /**
     * Returns true for every key, so all key events are consumed while this listener is set, not
     * just back.
     */
    private static boolean dismissOnBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        return true;
    }

    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Defaults to "2" when the key was never stored.
     */
    private String getCityRefreshDays() {
        return prefs.getString("cityRefreshDays", "2");
    }

    private static void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private static void copyRrnToClipboard(TripDetailsViewModel tripDetailsViewModel, String BookingRrn, View view) {
        tripDetailsViewModel.copyToClipboard(BookingRrn, "RRN number has been copied");
    }

    private static void dismissOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the dialog only if it is showing. Exceptions from dismiss are printed and not
     * rethrown.
     */
    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs in order inside one try. If an early step throws, the later resets, such as prime
     * status or notify-me, are skipped.
     */
    private void logout() {
        try {
            setUser(null);
            clearUserData(null);
            logValueNoop("Android_Sign_Out");
            trackScreenView("Logout");
            setPrimeMember("0");
            setPrimeExpiryDate(null);
            setNotifyMe(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context must be an Activity, since the completion listener is bound to it. The sign-out
     * result is ignored.
     */
    private void signOutOfGoogle(Context context) {
        // Configure sign-in to request the user's ID token and email address.
        // ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        mGoogleSignInClient.signOut().addOnCompleteListener((Activity) context,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    /**
     * The context must be an Activity. The dialog closes on whichever comes first: animation end,
     * animation cancel, or dismissTime ms. The isShowing checks make the later dismiss calls do
     * nothing.
     */
    private void showOfferAppliedAnimation(Context context, long dismissTime) {
        if (context != null) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            final Dialog offerDialog = new Dialog(context, R.style.transparent_dialog_borderless);
            offerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            offerDialog.setContentView(R.layout.apply_pop_offer_animation);
            LottieAnimationView offerAppliedAnimation = offerDialog.findViewById(R.id.offerAppliedAnimation);
            offerAppliedAnimation.setVisibility(View.VISIBLE);
            offerAppliedAnimation.setAnimation(R.raw.offer_applied_animation);
            offerAppliedAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (offerDialog != null && offerDialog.isShowing()) {
                        offerDialog.dismiss();
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (offerDialog != null && offerDialog.isShowing()) {
                        offerDialog.dismiss();
                    }
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = offerDialog.getWindow();
            if (window != null) {
                layoutParams.copyFrom(window.getAttributes());
                // 80% of the screen width, e.g. 1080 px gives 864 px.
                layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
                window.setAttributes(layoutParams);
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one, normally the main thread.
                new Handler().postDelayed(() -> dismissIfShowing(offerDialog), dismissTime);

                offerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                offerDialog.setCancelable(true);
                // Checked again because the activity may have started finishing while the dialog
                // was being built.
                if (!((Activity) context).isFinishing()) {
                    offerAppliedAnimation.s();
                    offerDialog.show();
                }
            }
        }
    }

    /**
     * Only one progress dialog lives in the static field; any showing one is closed before the new
     * one replaces it. The context must be an Activity because of the cast. If it is finishing,
     * nothing is shown and the previous dialog (possibly null) is returned.
     */
    public static Dialog showProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    // Back closes whatever dialog the static field holds at that moment, since
                    // touches outside are blocked by setCancelable(false).
                    getProgressDialog().dismiss();
                }
            };
            dialog.setContentView(R.layout.progress_dialog);

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();

            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);

            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.show();
        }

        return dialog;
    }
    /**
     * Uses the application context, so the same default preferences are returned whatever screen
     * calls it.
     */
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        }
        return prefs;
    }

    /**
     * Starts only the first trace, and only once. The flag keeps later calls from starting it
     * again.
     */
    private void startTraceOnce() {
        if (!traceActive && traces != null && traces.size() > 0 && traces.get(0) != null) {
            traces.get(0).start();
            traceActive = true;
        }
    }
    /**
     * Rows are rebuilt from scratch, and each view id is its list index. A row is added when the
     * amount is null, equals "FREE" (any case), or parses above zero after removing commas.
     * "1,250" gives 1250.0 and shows. "0" and "" are dropped. getType must be non-null, and for
     * types "1" and "2" so must getAmount.
     */
    private void renderPaymentFares(ArrayList<FarePaymentSourcesResponse> payemntFareList, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < payemntFareList.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_fare_item_layout, null, false);
            mView.setId(i);
            TextView fareTxt = (TextView) mView.findViewById(R.id.fareTypeTextView);
            TextView valueTxt = (TextView) mView.findViewById(R.id.amountTextView);
            TextView pgMode = (TextView) mView.findViewById(R.id.pgModeTextView);
            fareTxt.setText(payemntFareList.get(i).getTitle());
            if (payemntFareList.get(i).getPgMode()!=null && !payemntFareList.get(i).getPgMode().isEmpty()){
                pgMode.setVisibility(View.VISIBLE);
                pgMode.setText(payemntFareList.get(i).getPgMode());
            }
            if (payemntFareList.get(i).getType().equalsIgnoreCase("1") || payemntFareList.get(i).getType().equalsIgnoreCase("2")) {
                // Green stays only for "FREE"; priced rows of these types are switched to grey.
                valueTxt.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (payemntFareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    valueTxt.setText(payemntFareList.get(i).getAmount());
                } else {
                    valueTxt.setTextColor(context.getResources().getColor(R.color.grey_text));
                    valueTxt.setText(context.getResources().getString(R.string.rupee_string_with_value, payemntFareList.get(i).getAmount()));
                }
            } else if (payemntFareList.get(i).getAmount() != null && payemntFareList.get(i).getAmount().length() > 0) {
                valueTxt.setText(context.getString(R.string.rupee_string_with_value, payemntFareList.get(i).getAmount()));
            }
            if ((payemntFareList.get(i).getAmount() != null)) {
                if (payemntFareList.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    mainLayout.addView(mView);
                } else {
                    if ((payemntFareList.get(i).getAmount() != null && payemntFareList.get(i).getAmount().length() > 0) && Double.parseDouble(payemntFareList.get(i).getAmount().replaceAll(",", "")) > 0) {
                        mainLayout.addView(mView);
                    }
                }
            } else {
                mainLayout.addView(mView);
            }
        }
    }
    private void renderFareItems(ArrayList<ABFareInfoResponse> fareItems, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < fareItems.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_fare_item_layout, null, false);
            mView.setId(i);
            TextView fareTxt = (TextView) mView.findViewById(R.id.fareTypeTextView);
            TextView valueTxt = (TextView) mView.findViewById(R.id.amountTextView);
            fareTxt.setText(fareItems.get(i).getTitle());
            if (fareItems.get(i).getType().equalsIgnoreCase("1") || fareItems.get(i).getType().equalsIgnoreCase("2")) {
                valueTxt.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (fareItems.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    valueTxt.setText(fareItems.get(i).getAmount());
                } else {
                    valueTxt.setTextColor(context.getResources().getColor(R.color.grey_text));
                    valueTxt.setText(context.getResources().getString(R.string.rupee_string_with_value, fareItems.get(i).getAmount()));
                }
            } else if (fareItems.get(i).getAmount() != null && fareItems.get(i).getAmount().length() > 0) {
                valueTxt.setText(context.getString(R.string.rupee_string_with_value, fareItems.get(i).getAmount()));
            }
            if ((fareItems.get(i).getAmount() != null)) {
                if (fareItems.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    mainLayout.addView(mView);
                } else {
                    if ((fareItems.get(i).getAmount() != null && fareItems.get(i).getAmount().length() > 0) && Double.parseDouble(fareItems.get(i).getAmount().replaceAll(",", "")) > 0) {
                        mainLayout.addView(mView);
                    }
                }
            } else {
                mainLayout.addView(mView);
            }
        }
    }
    private void updateUser(User user) {
    }

    /**
     * Same row rules as renderFareItems, but priced rows of types "1" and "2" use the minus rupee
     * format and keep the green colour.
     */
    private void renderFareItemsWithDiscount(ArrayList<ABFareInfoResponse> fareItems, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < fareItems.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.row_fare_item_layout, null, false);
            mView.setId(i);
            TextView fareTxt = (TextView) mView.findViewById(R.id.fareTypeTextView);
            TextView valueTxt = (TextView) mView.findViewById(R.id.amountTextView);
            fareTxt.setText(fareItems.get(i).getTitle());
            if (fareItems.get(i).getType().equalsIgnoreCase("1") || fareItems.get(i).getType().equalsIgnoreCase("2")) {
                valueTxt.setTextColor(context.getResources().getColor(R.color.greenColor));
                if (fareItems.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    valueTxt.setText(fareItems.get(i).getAmount());
                } else {
                    valueTxt.setText(context.getResources().getString(R.string.rupee_string_with_minus, fareItems.get(i).getAmount()));
                }
            } else if (fareItems.get(i).getAmount() != null && fareItems.get(i).getAmount().length() > 0) {
                valueTxt.setText(context.getString(R.string.rupee_string_with_value, fareItems.get(i).getAmount()));
            }
            if ((fareItems.get(i).getAmount() != null)) {
                if (fareItems.get(i).getAmount().equalsIgnoreCase("FREE")) {
                    mainLayout.addView(mView);
                } else {
                    if ((fareItems.get(i).getAmount() != null && fareItems.get(i).getAmount().length() > 0) && Double.parseDouble(fareItems.get(i).getAmount().replaceAll(",", "")) > 0) {
                        mainLayout.addView(mView);
                    }
                }
            } else {
                mainLayout.addView(mView);
            }
        }
    }

    /**
     * Only String, Double, Integer and Float values are copied. Long, Boolean, null and any other
     * type are dropped without notice.
     */
    public static Bundle toBundle(final HashMap<String, Object> params)
            throws Exception {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Key is always a String
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * Lazily created, with no locking. Every call also loads the shared prefs and makes a new
     * Facebook logger. Instance getters read prefs directly, so get them through this method.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        AppPreferences.getPreferences();
        facebookLogger = AppEventsLogger.newLogger(AbhiBus.getInstance());


        return instance;
    }
    static Dialog getProgressDialog() {
        return dialog;
    }

    /**
     * The "amount" entry must hold a boxed Float, because the cast unboxes a Float. Any other type
     * leaves adjustAmount empty, and the parse below then throws out of this method into the
     * caller's catch.
     */
    private static void trackRevenueAdjust(HashMap<String, Object> params) {
        AdjustEvent adjustEvent = new AdjustEvent("cukuuk");
        float amount = 0.0f;
        String adjustAmount = "";
        try {
            amount = (float) params.get("amount");
            adjustAmount = amount + "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        adjustEvent.setRevenue(Double.parseDouble(adjustAmount), "INR");
        adjustEvent.addCallbackParameter("OrderId", String.valueOf(params.get("order_id")));
        Adjust.trackEvent(adjustEvent);
    }

    private void logEventLocal(Map<String, Object> params, String event) {
    }

    private void trackSignupBranch(HashMap<String, Object> params) {
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        branchEvent.setDescription("User created an account");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Calls toString on every value, so entries must be non-null. Properties built by
            // trackEvent already skip null values.
            branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        trackCompletion(params, "Complete Registration");
        branchEvent.logEvent(AbhiBus.getInstance());
    }

    private void trackCompletion(Map<String, Object> params, String event) {
    }

    /**
     * Does nothing when the CleverTap client, event or params is null, and every exception ends up
     * in a catch. Params with null or empty values are left out. Exp data overrides params under
     * the same key. The fixed keys below override both.
     */
    public void trackEvent(String event, HashMap<String, Object> params) {

        try {
            if (AbhiBus.cleverTapApi == null || event == null || params == null) {
                return;
            }

            params = addUserParams(params);

            final HashMap<String, Object> properties = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString()))
                    continue;
                properties.put(entry.getKey().toString(), entry.getValue());
            }
            Map<String, String> expData = getExpData();
            if (expData != null) {
                for (Map.Entry<String, String> entry : expData.entrySet()) {
                    if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString()))
                        continue;
                    properties.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }

            properties.put("platform", "android app");
            properties.put("source", "booking_page");
            properties.put("android_id", getAndroidId());
            properties.put("business", getBusinessMode());

            // Falls back to the Android id, so "account_id" is always present.
            if (getCleverTapAccountId() != null) {
                properties.put("account_id", getCleverTapAccountId());
            } else {
                properties.put("account_id", getAndroidId());
            }

            if ((isCleverTapEnabled() && AbhiBus.cleverTapApi != null)) {
                AbhiBus.cleverTapApi.pushEvent(event, properties);
                logEvent(properties, event);
            }

            // A "signup" event goes to both trackSignupBranch and logBranchEvent.
            if (event.equalsIgnoreCase("signup")) {
                trackSignupBranch(properties);
            }

            if (event.equalsIgnoreCase("signup") || event.equalsIgnoreCase("charged")) {
                logBranchEvent(event, properties);
            }

            try {
                if (getBusinessMode() != null && getBusinessMode().equalsIgnoreCase("bus")) {
                    if (event.equalsIgnoreCase("srp_landing")) {
                        trackAdjustEvent("8zitsi", properties);
                    }
                    if (event.equalsIgnoreCase("charged")) {
                        // This gets params (with user params added), not the filtered properties,
                        // so the raw "amount" object reaches trackRevenueAdjust.
                        trackRevenueAdjust(params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getBusOfferTicker() {
        return prefs.getString("busOfferTicker", null);
    }


    public String getMapsApiKey() {
        // Falls back to the key bundled in string resources when no stored value exists.
        return prefs.getString("mapsApiKey", AbhiBus.getInstance().getString(R.string.google_maps_key));
    }


    public TTDDarshanSlotInfo computeAccommodationSlots(TTDDarshanSlotInfo ttdDarshanSlotInfo) {
        Date startDate = new Date();
        Date endDate = new Date();
        ArrayList<TTDDarshanSlotInfo> newTtdAccommodationList = new ArrayList<>();

        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        try {
            try {
                endDate = formatter.parse(ttdDarshanSlotInfo.getTtdAccEndDate());
                startDate = formatter.parse(ttdDarshanSlotInfo.getTtdAccStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Whole days between the two parsed dates, truncated by integer division. An end date
            // three days after the start gives 259,200,000 ms / 86,400,000 = 3. If either date
            // fails to parse, it stays at "now" from above, so the count can come out as 0 or as
            // days from today.
            Long days = (endDate.getTime() - startDate.getTime()) / (86400 * 1000);  //Getting difference between two dates in milliseconds (86.400.000 = 1 Day)
            Collections.sort(ttdDarshanSlotInfo.getTtdAccommodationList(), new Comparator<TTDDarshanSlotInfo>() {
                @Override
                public int compare(TTDDarshanSlotInfo o1, TTDDarshanSlotInfo o2) {
                    // Durations compare as text, ignoring case, so "10" sorts before "9". This
                    // sort reorders the caller's list in place.
                    return o1.getDuration().compareToIgnoreCase(o2.getDuration());
                }
            });
            for (int i = 0; i < ttdDarshanSlotInfo.getTtdAccommodationList().size(); i++) {
                newTtdAccommodationList.add(ttdDarshanSlotInfo.getTtdAccommodationList().get(i));
                String ttdAccStartDateStr = ttdDarshanSlotInfo.getTtdAccStartDate();
                Calendar calendar = Calendar.getInstance();
                try {
                    // Every slot gets the accommodation start date. Parsing and formatting again
                    // pads day and month to two digits. The slot objects are shared with the
                    // original list, so this changes them too.
                    calendar.setTime(formatter.parse(ttdAccStartDateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String date = formatter.format(calendar.getTime());
                newTtdAccommodationList.get(i).setTtdSlotDate(date);
            }
            ttdDarshanSlotInfo.setTtdAccommodationList(newTtdAccommodationList);
            ttdDarshanSlotInfo.setTtdAccommodationList(AppPreferences.getInstance().buildTtdSlotList(ttdDarshanSlotInfo.getTtdAccommodationList(), startDate, endDate, days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ttdDarshanSlotInfo;
    }
}
