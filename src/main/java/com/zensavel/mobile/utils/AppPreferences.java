/*
 * Keeps one process-wide helper: typed access to a single SharedPreferences store plus analytics,
 * dialog, date, seat and signing helpers. getInstance builds it once, ensures the store exists and
 * renews the Facebook logger; construction loads five fonts on a worker thread and hands them to
 * the main thread. trackEvent merges user, experiment and device fields into one map for CleverTap
 * and the app-event logger, and for some events Branch and Adjust. JSON or ";"-joined lists live
 * in preference strings, performance traces run one at a time from a queue, and dialog helpers
 * track their current dialog in static fields.
 */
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
import java.lang.ref.WeakReference;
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
import android.content.ClipboardManager;
import android.util.Base64;
import com.zensavel.mobile.datamodel.ABChatConfig;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.CardDetailsModel;
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel;
import com.zensavel.mobile.datamodel.HomePageBanner;
import com.zensavel.mobile.datamodel.LoadDetails;
import com.zensavel.mobile.datamodel.OtherBusinessOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.utils.DateTimePicker.DateHelper;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.zensavel.mobile.Async.ABTransactionsInsertAsync;
import com.zensavel.mobile.datamodel.ABAccount;
import com.zensavel.mobile.datamodel.ABConditions;
import com.zensavel.mobile.datamodel.ABNotification;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.datamodel.HomePageFullBanner;
import com.zensavel.mobile.datamodel.PlanConfig;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orm.SugarRecord;
import java.util.Iterator;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Display;
import com.zensavel.mobile.datamodel.FlashCardConfig;
import com.zensavel.mobile.datamodel.HomePageTopBanner;
import com.zensavel.mobile.datamodel.PriceFilterResponse;
import com.zensavel.mobile.datamodel.SrpExpFilterResponse;
import in.juspay.services.HyperServices;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.SharedPreferences.Editor;
import android.location.LocationManager;
import android.text.SpannableString;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ElasticSearchConfig;
import com.zensavel.mobile.datamodel.EnableInAppReview;
import com.zensavel.mobile.datamodel.ReferralConfigDataModel;
import com.zensavel.mobile.view.screens.ABBottomSheetAbhiCashPromoDetails;
import com.google.android.gms.analytics.HitBuilders;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.SignatureException;
import java.util.Formatter;
import java.util.Random;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import com.zensavel.mobile.datamodel.ABResumeBookingConfig;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.AgeMetaData;
import com.zensavel.mobile.datamodel.TTDSlotDataObj;
import com.zensavel.mobile.datamodel.TripJiveResponse;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import android.os.Build;
import android.text.Spannable;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABSelectedFilterModel;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel;
import com.adjust.sdk.AdjustAttribution;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.gson.GsonBuilder;

/**
 * Wraps one static SharedPreferences shared by every instance, and every accessor dereferences it.
 * The stored key strings, not the constant names, identify saved data. Several differ from their
 * constant names (LOAD_ABHILOAD_DATE is "load_abhicash_date"), and changing a string orphans
 * values already on disk.
 *
 * Every accessor reads and writes through the static prefs, so it must be assigned before any
 * method here is called. Writes use apply(), so they are saved asynchronously.
 *
 * Typed accessors that read and write values in shared preferences, plus helpers for
 * TTD slots, filters, routes and resume booking.
 *
 * Every accessor reads the shared static prefs, so it must be set before any method here is
 * called. Otherwise each read or write throws NullPointerException.
 *
 * Every instance shares the static prefs, and the setters use apply(), which updates memory at
 * once and writes to disk in the background.
 */
@SuppressWarnings("ALL")
public class AppPreferences {

    /**
     * Created on the first getInstance call and then reused for the life of the process. The font
     * fields, the trace queue and the signing state live on this one object, so every caller
     * shares them.
     */
    private static AppPreferences instance;
    /**
     * Filled by setCurrentActivity and updateHomeScreenState. The weak reference lets the activity
     * be collected after it is destroyed, so anything reading it must expect get() to return null.
     */
    private static WeakReference<Activity> currentActivity;
    private static final String logTag = "n";
    /**
     * The progress dialog currently tracked. showProgressDialog dismisses a showing one before
     * replacing it, and each replacement's back handler dismisses whatever this field holds at
     * that moment, through getProgressDialog.
     */
    private static Dialog dialog;
    /**
     * Non-null while a custom alert built by showCustomAlert is open, and showCustomAlert does
     * nothing while it is set. The alert's close button and its dismiss listener both reset it to
     * null, so the next call can build a new alert.
     */
    private static Dialog alertDialog;
    /**
     * Holds the last answer computed by isReviewDue; each call overwrites it before returning it,
     * so it carries no state between calls.
     */
    private boolean loggingEnabled = false;
    private static SharedPreferences prefs;
    /**
     * True while the trace at the head of traces has been started and not yet stopped.
     * startTraceOnce and stopTrace both test it, which is what keeps at most one trace running.
     */
    private boolean traceActive;
    /**
     * First-in, first-out queue of Firebase Performance traces. startTrace appends, only the head
     * is ever started, and stopTrace stops and removes the head and then starts the next one, if
     * any.
     */
    private ArrayList<Trace> traces = new ArrayList<>();
    Set<String> trackedEvents = new HashSet<>(4);
    /**
     * Static and replaced on every getInstance call and by initAnalytics, so logEvent(String,
     * Bundle) sends through whichever logger was assigned last.
     */
    private static AppEventsLogger facebookLogger;

    private String lastEventName;
    /**
     * Rebuilt from scratch by each generateSecretKey call; it only collects the ten random
     * characters before they become secretKey.
     */
    private StringBuilder keyBuilder;
    private String accountKey;

    /**
     * The five typeface fields stay null until the fonts posted back by loadFonts reach the main
     * thread. Every typeface getter checks its field for null and falls back to loading the same
     * font file from assets, so callers get a font either way, only more slowly before loading
     * finishes.
     */
    private Typeface boldTypeface2;
    private Typeface fontRegular;
    private Typeface fontSemiBold;
    private Typeface boldTypeface;
    private Typeface fontMedium;

    /**
     * Positions must match the order loadFonts adds the files: 0 light (kept in boldTypeface2 and
     * returned by getLightTypeface), 1 regular, 2 bold, 3 semi-bold, 4 medium. The list is raw, so
     * adding or reordering a font in one method without the other silently swaps faces rather than
     * failing.
     */
    private void setTypefaces(List list) {
        boldTypeface2 = (Typeface) list.get(0);
        fontRegular = (Typeface) list.get(1);
        boldTypeface = (Typeface) list.get(2);
        fontSemiBold = (Typeface) list.get(3);
        fontMedium = (Typeface) list.get(4);
    }

    /**
     * On a new instance every typeface field is still null, so the check passes and font loading
     * starts on a worker thread as part of construction, before getInstance returns the object.
     */
    private AppPreferences() {
        if ((boldTypeface2 == null) || (fontRegular == null) || ((fontSemiBold == null) || (fontMedium == null)) || ((boldTypeface == null))) {
            runInBackground();
        }
    }
    /**
     * Builds a Maps directions URL with the destination as "latitude,longitude", so 12.5 and 77.25
     * give ...destination=12.5,77.25. The pinned Maps activity is started when it resolves;
     * otherwise a second intent carrying the same URL in its "url" extra is started from the
     * activity. The second path calls the activity directly, so the activity must not be null
     * there.
     */
    public static void openDirectionsInMaps(String latitude, String longitude, Activity activity) {
        // Construct the location URI
        String locationUri = "https://www.google.com/maps/dir/?api=1&destination=" + latitude + "," + longitude;
        Uri gmmIntentUri = Uri.parse(locationUri);

        // Create an intent to open Google Maps
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Pinning both the package and the class means resolveActivity finds only that exact Maps
        // activity, so on devices without the Maps app the else branch runs.
        mapIntent.setPackage("com.google.android.apps.maps");
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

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
     * Runs on the executor thread started by runInBackground, so the five asset reads stay off the
     * main thread. The typefaces are collected in a local list and assigned only inside the posted
     * runnable, so the fields are written on the main thread, and the list order is the contract
     * setTypefaces reads by index.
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

    /**
     * Click handler for showAlert's OK button; closing is all it does, so no result flows back to
     * the caller.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Click target of showCustomAlert's dismiss card. It closes the alert and clears alertDialog
     * at once; the dismiss listener then finds the field already null and leaves it, so the next
     * showCustomAlert call can build a new alert.
     */
    private static void dismissProgressDialog(View view) {
        alertDialog.dismiss();
        alertDialog = null;

    }
    /**
     * True only when the map has an entry for singleIntegerKey whose seat list holds exactly one
     * seat. For {3=[7], 4=[8, 9]}, key 3 gives true, key 4 gives false and an absent key 5 gives
     * false. The loop walks every entry, and the boxed key is unboxed for the == test, so values
     * are compared, not references.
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
     * Returns true for every key, so the dialog consumes all key events; only the back key also
     * closes it.
     */
    private static boolean dismissOnBackKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            dialogInterface.dismiss();
        }
        return true;
    }

    /**
     * Close-icon handler for the fare breakup popup; it dismisses the dialog captured when the
     * listener was set.
     */
    private static void dismissDialogOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }


    /**
     * Stored as text and parsed with Integer.valueOf in isReviewDue; "2" is returned when nothing
     * has been stored.
     */
    private String getCityRefreshDays() {
        return prefs.getString("cityRefreshDays", "2");
    }

    /**
     * Calling it a second time does nothing, because the dialog is already hidden.
     * showOfferAppliedAnimation closes the same dialog from both its animation listener and a
     * delayed runnable, and whichever runs second hits this check.
     */
    private static void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Copy handler for the RRN popup; the view model does the copying and shows the given
     * confirmation message.
     */
    private static void copyRrnToClipboard(TripDetailsViewModel tripDetailsViewModel, String BookingRrn, View view) {
        tripDetailsViewModel.copyToClipboard(BookingRrn, "RRN number has been copied");
    }

    private static void dismissOnClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Null and already hidden dialogs are skipped, and any exception thrown by dismiss is printed
     * and swallowed, so callers can use it at any point in a screen's teardown.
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
     * Resets the session in this order: the stored user, local user data (with no context, so no
     * Google sign-out), a "Logout" screen view, the prime flag, the prime expiry date and the
     * notify-me flag. One try covers every step, so an exception skips the steps after it.
     * decryptString and decrypt call it when the cipher throws.
     */
    private void logout() {
        try {
            setUser(null);
            clearUserData(null);
            logValueNoop("Android_Sign_Out");
            trackScreenView("Logout");
            setPrimeMember("0");
            // Passing null to putString removes the key, so getPrimeExpiryDate returns null again
            // afterwards.
            setPrimeExpiryDate(null);
            setNotifyMe(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs the Google account out using the same web client id and email scope as sign-in. The
     * context is cast to Activity for the completion listener, so any other Context throws
     * ClassCastException; clearUserData calls it only with a non-null context. The listener does
     * nothing, so the caller is never told when sign-out finishes.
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
     * Shows a borderless Lottie "offer applied" dialog at 80% of the screen width, 864 px on a
     * 1080 px wide screen. It closes at whichever comes first: the animation ending or being
     * cancelled, or dismissTime milliseconds passing. The context must be an Activity, and a
     * finishing one is skipped both before setup and before showing.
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
                layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.80);
                window.setAttributes(layoutParams);
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, normally the main thread. The delay starts before show(),
                // so dismissTime counts from setup.
                new Handler().postDelayed(() -> dismissIfShowing(offerDialog), dismissTime);

                offerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                offerDialog.setCancelable(true);
                if (!((Activity) context).isFinishing()) {
                    offerAppliedAnimation.playAnimation();
                    offerDialog.show();
                }
            }
        }
    }

    /**
     * Keeps one tracked progress dialog: a showing one is dismissed, then a new full-width,
     * wrap-height dialog with a transparent background replaces it. Cancelling is switched off,
     * but back presses are overridden to dismiss the tracked dialog. When the context is null or
     * the activity is finishing, the static field is returned unchanged, so it may be an older
     * dialog or null. The context must be an Activity.
     */
    public static Dialog showProgressDialog(Context context) {
        if (context != null && !((Activity) context).isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new Dialog(context) {
                @Override
                public void onBackPressed() {
                    // Looks the dialog up through the static field rather than using this, so a
                    // back press dismisses whichever dialog is tracked at that moment.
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
     * Lazily opens the app's default SharedPreferences file using the context from
     * AbhiBus.getInstance(). getInstance calls it every time, so anything reached through
     * getInstance finds prefs set.
     */
    public static SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        }
        return prefs;
    }

    /**
     * Starts the head trace only when none is running, the queue is non-empty and the head exists.
     * While a trace runs, calling it does nothing, which is what keeps traces sequential.
     */
    private void startTraceOnce() {
        if (!traceActive && traces != null && traces.size() > 0 && traces.get(0) != null) {
            traces.get(0).start();
            traceActive = true;
        }
    }
    /**
     * Clears mainLayout and adds one inflated row per payment source. Type "1" or "2" rows show
     * "FREE" in green, otherwise the rupee amount in grey; other types show the rupee amount when
     * one is present. A row is added when its amount is null or "FREE", or when it parses above
     * zero after commas are removed: "1,250.50" becomes 1250.5 and is shown, "0.00" is left out.
     * Text that is not a number throws NumberFormatException and ends the loop, and a null type
     * throws too.
     */
    private void renderPaymentFares(ArrayList<FarePaymentSourcesResponse> payemntFareList, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < payemntFareList.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_fare_item_layout, null, false);
            // Row ids run 0 to n−1 in list order, so they are unique only within this layout.
            mView.setId(i);
            TextView fareTxt = (TextView) mView.findViewById(R.id.fareTypeTextView);
            TextView valueTxt = (TextView) mView.findViewById(R.id.amountTextView);
            TextView pgMode = (TextView) mView.findViewById(R.id.pgModeTextView);
            fareTxt.setText(payemntFareList.get(i).getTitle());
            // The mode label is filled only when a mode is present; otherwise it keeps whatever
            // visibility the row layout gives it.
            if (payemntFareList.get(i).getPgMode()!=null && !payemntFareList.get(i).getPgMode().isEmpty()){
                pgMode.setVisibility(View.VISIBLE);
                pgMode.setText(payemntFareList.get(i).getPgMode());
            }
            if (payemntFareList.get(i).getType().equalsIgnoreCase("1") || payemntFareList.get(i).getType().equalsIgnoreCase("2")) {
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
    /**
     * Same rendering and filtering as renderPaymentFares, for fare lines without a payment-mode
     * label: type "1" or "2" lines stay green only for "FREE", and a line is added when its amount
     * is null, "FREE", or positive once commas are dropped, so "0.00" is skipped and "12,00"
     * becomes 1200 and is shown.
     */
    private void renderFareItems(ArrayList<ABFareInfoResponse> fareItems, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < fareItems.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_fare_item_layout, null, false);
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
     * Discount variant of renderFareItems: non-"FREE" type "1" and "2" lines keep the green colour
     * and use the minus rupee format, so a discount of "50" renders through
     * rupee_string_with_minus instead of the plain rupee string. The same rules decide which rows
     * are added: null or "FREE" amounts, or amounts that parse above zero.
     */
    private void renderFareItemsWithDiscount(ArrayList<ABFareInfoResponse> fareItems, LinearLayout mainLayout, Context context) {
        mainLayout.removeAllViews();
        for (int i = 0; i < fareItems.size(); i++) {
            View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_fare_item_layout, null, false);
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
     * Copies only String, Double, Integer and Float values into the Bundle; any other type,
     * including Long, Boolean and null, is dropped without notice. For {"seats"=2, "fare"=499.5,
     * "paid"=true}, only seats as an int and fare as a double reach the bundle.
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
     * Every call, not only the first, ensures prefs exists and builds a new Facebook
     * AppEventsLogger, so a logger set by initAnalytics lasts only until the next getInstance
     * call.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        AppPreferences.getPreferences();
        facebookLogger = AppEventsLogger.newLogger(AbhiBus.getInstance());


        return instance;
    }
    /**
     * Package-private accessor used by the progress dialog's back handler to reach the current
     * static dialog.
     */
    static Dialog getProgressDialog() {
        return dialog;
    }

    /**
     * Reports revenue to Adjust from the order's "amount", which must be a boxed Float: 499.0f
     * becomes the text "499.0" and a revenue of 499.0 INR. Any other type fails the cast, which is
     * caught and leaves the text empty, so Double.parseDouble then throws NumberFormatException to
     * the caller. order_id goes through String.valueOf, so a missing id is sent as "null".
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

    /**
     * Sends Branch's standard COMPLETE_REGISTRATION event with every property copied as text. A
     * null value would throw on toString, but trackEvent removes null and empty values before
     * calling it.
     */
    private void trackSignupBranch(HashMap<String, Object> params) {
        BranchEvent branchEvent = new BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION);
        branchEvent.setDescription("User created an account");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            branchEvent.addCustomDataProperty(entry.getKey().toString(), entry.getValue().toString());
        }
        trackCompletion(params, "Complete Registration");
        branchEvent.logEvent(AbhiBus.getInstance());
    }

    private void trackCompletion(Map<String, Object> params, String event) {
    }

    /**
     * Main analytics entry for HashMap properties; it returns early when CleverTap is not set up
     * or the event or map is null. It adds user fields into the caller's own map, copies non-empty
     * values, overlays experiment data, then sets platform, source, android_id, business and
     * account_id last so they win. CleverTap and the app-event logger get the result when enabled;
     * "signup" also fires two Branch events and "charged" one, and in bus mode "srp_landing" and
     * "charged" go to Adjust. Failures are caught and printed.
     */
    public void trackEvent(String event, HashMap<String, Object> params) {

        try {
            if (AbhiBus.cleverTapApi == null || event == null || params == null) {
                return;
            }

            // addUserParams writes into and returns the caller's own map, so after this call the
            // caller's map also holds isloggedin and the user fields.
            params = addUserParams(params);

            final HashMap<String, Object> properties = new HashMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString()))
                    continue;
                properties.put(entry.getKey().toString(), entry.getValue());
            }
            // Experiment values are copied after the caller's values, so an experiment key that
            // matches a property key replaces the caller's value.
            Map<String, String> expData = getExpData();
            if (expData != null) {
                for (Map.Entry<String, String> entry : expData.entrySet()) {
                    if (entry.getValue() == null || TextUtils.isEmpty(entry.getValue().toString()))
                        continue;
                    properties.put(entry.getKey().toString(), entry.getValue().toString());
                }
            }

            // These keys are written after both merges, so a caller or experiment value under the
            // same name is always overwritten.
            properties.put("platform", "android app");
            properties.put("source", "booking_page");
            properties.put("android_id", getAndroidId());
            properties.put("business", getBusinessMode());

            // The stored CleverTap account id is written by saveUser and removed by clearUserData;
            // when it is absent the Android id is used as account_id.
            if (getCleverTapAccountId() != null) {
                properties.put("account_id", getCleverTapAccountId());
            } else {
                properties.put("account_id", getAndroidId());
            }

            // The event reaches CleverTap and the app-event logger only when the enableCleverTap
            // preference is true, which it is by default.
            if ((isCleverTapEnabled() && AbhiBus.cleverTapApi != null)) {
                AbhiBus.cleverTapApi.pushEvent(event, properties);
                logEvent(properties, event);
            }

            // For "signup" both trackSignupBranch and logBranchEvent run, so Branch receives a
            // COMPLETE_REGISTRATION event and an event named after the event string; "charged"
            // gets only the named one.
            if (event.equalsIgnoreCase("signup")) {
                trackSignupBranch(properties);
            }

            if (event.equalsIgnoreCase("signup") || event.equalsIgnoreCase("charged")) {
                logBranchEvent(event, properties);
            }

            // Adjust calls have their own catch, so a failure there is printed after CleverTap and
            // Branch have already been sent. Only the bus business mode, the default, sends Adjust
            // events; revenue is read from params, where "amount" keeps the caller's object type.
            try {
                if (getBusinessMode() != null && getBusinessMode().equalsIgnoreCase("bus")) {
                    if (event.equalsIgnoreCase("srp_landing")) {
                        trackAdjustEvent("8zitsi", properties);
                    }
                    if (event.equalsIgnoreCase("charged")) {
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


    /**
     * A stored key overrides the one built into the app resources; with nothing stored the
     * resource string is returned.
     */
    public String getMapsApiKey() {
        return prefs.getString("mapsApiKey", AbhiBus.getInstance().getString(R.string.google_maps_key));
    }


    /**
     * Expands the stay window of a TTDDarshanSlotInfo into dated slots. Start and end are parsed
     * as dd/MM/yyyy and days is the whole-day gap, truncated: an end three days after the start
     * gives 3. The list is sorted by duration text, each entry's slot date is set to the start,
     * and buildTtdSlotList appends copies for the following days. The end is parsed before the
     * start in one try, so a bad end leaves both at the call time and gives 0 days. Exceptions are
     * printed and the input object is returned.
     */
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
            Long days = (endDate.getTime() - startDate.getTime()) / (86400 * 1000);  //Getting difference between two dates in milliseconds (86.400.000 = 1 Day)
            // Compares duration strings as text, ignoring case, so the order is alphabetical
            // rather than numeric: "12" sorts before "3". The list is sorted in place on the input
            // object.
            Collections.sort(ttdDarshanSlotInfo.getTtdAccommodationList(), new Comparator<TTDDarshanSlotInfo>() {
                @Override
                public int compare(TTDDarshanSlotInfo o1, TTDDarshanSlotInfo o2) {
                    return o1.getDuration().compareToIgnoreCase(o2.getDuration());
                }
            });
            for (int i = 0; i < ttdDarshanSlotInfo.getTtdAccommodationList().size(); i++) {
                // The new list holds the same objects, so the slot date set below also changes the
                // entries of the original list.
                newTtdAccommodationList.add(ttdDarshanSlotInfo.getTtdAccommodationList().get(i));
                String ttdAccStartDateStr = ttdDarshanSlotInfo.getTtdAccStartDate();
                Calendar calendar = Calendar.getInstance();
                try {
                    // Parsing and formatting the start again normalises it to dd/MM/yyyy, so a
                    // start written without leading zeros comes back with them. A parse failure
                    // leaves the calendar at the current time.
                    calendar.setTime(formatter.parse(ttdAccStartDateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String date = formatter.format(calendar.getTime());
                newTtdAccommodationList.get(i).setTtdSlotDate(date);
            }
            ttdDarshanSlotInfo.setTtdAccommodationList(newTtdAccommodationList);
            // Appends days × entries copies to the same list, so three entries over a two-day gap
            // end with 3 + 6 = 9 entries.
            ttdDarshanSlotInfo.setTtdAccommodationList(AppPreferences.getInstance().buildTtdSlotList(ttdDarshanSlotInfo.getTtdAccommodationList(), startDate, endDate, days));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ttdDarshanSlotInfo;
    }



    /**
     * Several of these key strings are also typed as literals in other methods, for example
     * "Business Mode" in setBusinessMode, "offerPosition" in setOfferPosition and
     * "notification_viewstatus" in setNotificationViewStatus, so changing a string here without
     * the matching literal splits reads from writes.
     */
    private static final String BUSINESS_MODE = "Business Mode";
    private static final String LOAD_TRIPS_DATE = "load_trips_date";
    private static final String LOAD_TRIPS_STATUS = "load_trips_status";
    /**
     * Read and written only through setAbhicashLoadDetails and getAbhicashLoadDetails, together
     * with the status key below; clearUserData resets both through those methods.
     */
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
    /**
     * Pattern getServerDate uses for today's device date: four-digit year, then two-digit month
     * and day, separated by hyphens.
     */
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
     * Character class used by hasSpecialCharacters. It covers ASCII punctuation such as !, @, _,
     * -, quotes, brackets, slashes and the backslash, but not spaces or non-ASCII letters, so "a
     * b" has none and "a_b" has one.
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
    /**
     * Default business mode. trackEvent sends Adjust events only when the stored mode equals
     * "bus", so a fresh install with nothing stored qualifies.
     */
    private static final String BUSINESS_MODE_VALUE = "bus";

    /**
     * The stored text is read by isMlConfigEnabled, which treats only "1", ignoring case, as on.
     */
    private static final String FIREBASE_CONFIG = "mlConfig";

    /**
     * The stored key is "isMetaApply", the same literal isMetaApply reads, so setMetaApply and
     * isMetaApply pair up through this string although the constant's name differs.
     */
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
    /**
     * Holds the epoch milliseconds written by setLastReviewRequestTime; shouldRequestReview
     * measures its 30 days from this value.
     */
    private static final String LAST_REVIEW_REQUEST = "last_review_request";

    /**
     * The first pair becomes the south-west corner and the second the north-east corner.
     * LatLngBounds requires the south-west latitude to be no greater than the north-east latitude
     * and throws IllegalArgumentException otherwise, so callers must pass the lower latitude
     * first.
     */
    public LatLngBounds buildLatLngBounds(Double actualLattitude, Double actualLongitude, Double calculatedLattitude, Double calculatedLongitude) {
        LatLng southWest = new LatLng(actualLattitude, actualLongitude);
        LatLng northEast = new LatLng(calculatedLattitude, calculatedLongitude);
        return new LatLngBounds(southWest, northEast);
    }

    public boolean isAbhicashTutorialVisited() {
        return prefs.getBoolean(ABHICASH_TUTORIAL_VISITED, false);
    }

    public void setAirportTrips(Boolean isAirportTrips) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(IS_AIRPORT_TRIPS, isAirportTrips);
        edit.apply();
    }

    /**
     * Serialises the whole list as one JSON array; getErrorHelpConfig reads it back through the
     * literal "ErrorHelpConfigObj", the same string as this constant. A null list is stored as the
     * text "null", which reads back as null.
     */
    public void setErrorHelpConfig(ArrayList<ErrorHelpConfigModel> errConfigModel) {
        SharedPreferences.Editor edit = prefs.edit();
        Gson gson = new Gson();
        String jsonString = gson.toJson(errConfigModel);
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

    /** An event with its properties for the app-event logger (trackEvent hands its events on here too). */
    public void logEvent(Map<String, Object> map, String e) {
        Bundle logKeys = new Bundle();
        // A null map logs the event with an empty bundle. Null values are skipped and every other
        // value becomes text through String.valueOf, so 2 and true reach the logger as "2" and
        // "true".
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    logKeys.putString(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        logEvent(e, logKeys);
    }

    /**
     * Defaults to "bus" when nothing is stored; setBusinessMode writes the same "Business Mode"
     * key as a literal, and trackEvent sends this value as "business".
     */
    public String getBusinessMode() {
        return prefs.getString(BUSINESS_MODE, BUSINESS_MODE_VALUE);
    }

    public String getGstRegex() {
        return prefs.getString(GST_REGEX, "0");
    }

    public String getSelectedPaymentKey() {
        return prefs.getString(SELECTED_PAYMENT_KEY, "10");
    }

    public String getFutureBooking() {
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

    /**
     * Builds a CleverTap profile from the user, skipping null fields. The mobile number d is sent
     * as "+91d" under both mobile_number and Phone. Gender "M" or "male" maps to "Male" and "F" or
     * "female" to "Female"; other values are left out. isSync true updates the profile with
     * pushProfile, false calls onUserLogin with Identity set to the account id. Both paths also
     * send the map to the app-event logger. Nothing is sent for a null user or when CleverTap is
     * missing or disabled.
     */
    public void syncUserProfile(User abuser, boolean isSync) {
        try {
            if (AbhiBus.cleverTapApi != null && abuser != null) {
                Map<String, Object> map = new HashMap<String, Object>();

                if (abuser.getName() != null) {
                    map.put("firstname", abuser.getName());
                }

                if (abuser.getLastName() != null) {
                    map.put("lastname", abuser.getLastName());
                }
                if (abuser.getName() != null) {
                    map.put("name", abuser.getName());
                }
                if (abuser.getAccountId() != null) {
                    map.put("Identity", abuser.getAccountId());
                }
                if (abuser.getEmail() != null)
                    map.put("email", abuser.getEmail());
                if (abuser.getMobileNumber() != null)
                    map.put("mobile_number", "+91" + abuser.getMobileNumber());
                if (abuser.getMobileNumber() != null)
                    map.put("Phone", "+91" + abuser.getMobileNumber());
                if (abuser.getGender() != null) {
                    if (abuser.getGender().equalsIgnoreCase("M") ||
                            abuser.getGender().equalsIgnoreCase("male")) {
                        map.put("gender", "Male");
                    } else if (abuser.getGender().equalsIgnoreCase("F") ||
                            abuser.getGender().equalsIgnoreCase("female")) {
                        map.put("gender", "Female");
                    }
                }

                if (abuser.getDob() != null) {
                    try {
                        // The output month name follows the device locale because neither format
                        // names a locale. An unparsable DOB is sent as stored, and any other
                        // exception also falls back to the raw value.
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

                // Only members get "prime_user"; non-members send no key for it.
                if (isPrimeMember()) {
                    map.put("prime_user", "Prime");
                }
                map.put("android_id", getAndroidId());
                map.put("MSG-whatsapp", true);

                if (isCleverTapEnabled() && AbhiBus.cleverTapApi != null) {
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

    /**
     * Returns an empty list when nothing or only whitespace is stored, or when parsing throws.
     * Gson returns null for the text "null", so that stored value gives null; setHaltEvents always
     * writes an array.
     */
    public ArrayList<String> getHaltEvents() {
        String haltEvents = prefs.getString(HALT_EVENTS, null);
        ArrayList<String> haltEventsList = new ArrayList<>();

        if (haltEvents != null && haltEvents.trim().length() > 0) {
            try {
                Gson gson = new Gson();
                TypeToken<List<String>> token = new TypeToken<List<String>>() {
                };
                haltEventsList = gson.fromJson(haltEvents, token.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return haltEventsList;
    }

    /**
     * Same contract as getHaltEvents, for the tags written by setNotificationTags: an empty list
     * for missing, blank or unparsable text.
     */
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

    /**
     * Date and status go through one editor and one apply, so a reader never sees one updated
     * without the other. loadDetails must not be null.
     */
    public void setAbhicashLoadDetails(LoadDetails loadDetails) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(LOAD_ABHILOAD_DATE, loadDetails.getSyncDate());
        edit.putBoolean(LOAD_ABHILOAD_STATUS, loadDetails.getSyncStatus());
        edit.apply();
    }

    /**
     * Only for guests: with CleverTap present and no stored user, it logs in to CleverTap with the
     * Android id as Identity, so guest events group under the device. clearUserData calls it last,
     * after the user has been removed.
     */
    public void sendGuestLoginEvent() {
        try {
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

    /**
     * Starts from a built-in JSON list of card brands, each with a number pattern and an icon.
     * When the stored start-up flags carry a non-empty cardRegx list, that list replaces the
     * built-in one whole. Any exception is printed and the list built so far is returned, so
     * unreadable flags still yield the built-in list.
     */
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
            cardList = gson.fromJson(cardDetails, token.getType());

            String str = getInitialFlagsJson();
            if (str != null && !str.isEmpty()) {
                ABInitialFlagsModel abInitialFlagsModel = gson.fromJson(str, ABInitialFlagsModel.class);
                // A stored "null" makes abInitialFlagsModel null; the exception this raises is
                // caught below and the built-in list is kept.
                if (abInitialFlagsModel.getCardRegx() != null && !abInitialFlagsModel.getCardRegx().isEmpty()) {
                    cardList = abInitialFlagsModel.getCardRegx();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cardList;
    }

    /**
     * Null when nothing is stored or parsing fails; a one-character value gives an empty
     * HomePageBanner, since parseHomePageBanner parses only longer text.
     */
    public HomePageBanner getHelpCenterBanner() {
        String helpCenterBannerJsonString = prefs.getString("helpCenter", null);
        HomePageBanner homePageBanner = parseHomePageBanner(helpCenterBannerJsonString);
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

    /**
     * Never null: missing values come back as a null date and a false status.
     */
    public LoadDetails getAbhicashLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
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
        String cbcUrl = prefs.getString(CB_URL_NATIVE, "");
        return cbcUrl;
    }

    public int getHireBusCoolingPeriod() {
        return prefs.getInt(HIRE_BUS_COOLING_PERIOD, 2);
    }

    public String getOfferPosition() {
        return prefs.getString(OFFER_POSITION, "payment_screen");
    }

    /**
     * Null when nothing is stored. Text that is not valid JSON for ABSearchData throws
     * JsonSyntaxException to the caller, since nothing here catches it.
     */
    public ABSearchData getSelectedSearchData() {
        ABSearchData objData = null;
        Gson gson = new Gson();
        String search = prefs.getString(SELECT_SEARCH_DATA, null);
        if (search != null) {
            objData = gson.fromJson(search, ABSearchData.class);
        }
        return objData;
    }

    /**
     * Mirror of getAbhicashLoadDetails for the trips keys; clearUserData writes both pairs with a
     * false status.
     */
    public LoadDetails getTripsLoadDetails() {
        LoadDetails loadDetails = new LoadDetails();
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

    /**
     * find() looks for one match anywhere, so a single listed character is enough: "abc_1" is true
     * because of the underscore, "abc 1" is false. A null input throws NullPointerException.
     */
    public boolean hasSpecialCharacters(String input) {
        Pattern pattern = Pattern.compile(REGEX_SPECIAL_CHARS);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();
    }

    /**
     * Null when nothing is stored; parseChatConfig has no catch, so malformed JSON throws to the
     * caller.
     */
    public ABChatConfig getChatConfig() {
        String chatConfigJsonString = prefs.getString(CHAT_CONFIG, null);
        ABChatConfig ABChatConfig = parseChatConfig(chatConfigJsonString);
        if (ABChatConfig != null) {
            return ABChatConfig;
        }
        return null;
    }

    public String getHireBusLocalReturnJDate() {
        return prefs.getString(HIRE_BUS_LOCAL_RETURN_JDATE, null);
    }

    /**
     * Same rules as getHelpCenterBanner for the optional Lottie banner: null when missing or
     * unparsable, an empty banner for one-character text.
     */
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
        // The stored value is returned unless it equals the placeholder "currentDate", ignoring
        // case. That placeholder, or no stored value, gives today's device date in yyyy-MM-dd form.
        return currentServerDay.equalsIgnoreCase("currentDate") ? currentDay : currentServerDay;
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

    /**
     * Decodes with the default Base64 flags and reads the bytes as UTF-8; text that is not valid
     * Base64 throws IllegalArgumentException.
     */
    public String decodeBase64(String encodedString) {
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

    /**
     * With the default flag Android's encoder breaks lines every 76 characters and ends with a
     * newline; removing every "\n" leaves one line, so "abc" gives "YWJj". A null input throws
     * NullPointerException.
     */
    public String encodeBase64(String normalString) {
        byte[] fieldBytes = normalString.getBytes(StandardCharsets.UTF_8);
        String encodedString = Base64.encodeToString(fieldBytes, 0).replace("\n", "");
        return encodedString;
    }

    public boolean isClassicViewEnable() {
        return prefs.getBoolean(CLASSIC_VIEW_ENABLE, false);
    }

    public String getHireBusLocalOnwardTime() {
        return prefs.getString(HIRE_BUS_LOCAL_ONWARD_TIME, null);
    }

    /**
     * Parses a JSON array of business options. Null, blank or unparsable text gives an empty list,
     * while the text "null" gives null.
     */
    public ArrayList<OtherBusinessOptions> parseOtherBusinessOptions(String modes) {

        ArrayList<OtherBusinessOptions> lstBusinessModes = new ArrayList<>();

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

    /**
     * Replaces whatever is on the system clipboard with this plain text.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AbhiBus.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(text);

    }

    public boolean isClassicViewShowCase() {
        return prefs.getBoolean(CLASSIC_VIEW_SHOWCASE_KEY, false);
    }

    public String getHireBusLocalReturnTime() {
        return prefs.getString(HIRE_BUS_LOCAL_RETURN_TIME, null);
    }

    /**
     * Reads the default preferences file directly, the same store getPreferences opens, so it
     * works even before prefs is set; "" when no token is stored.
     */
    public String getDeviceToken() {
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

    /**
     * True when more than 30 days, 2,592,000,000 ms, have passed since setLastReviewRequestTime.
     * The 30L keeps the product in long arithmetic. With no stored time the last request counts as
     * epoch 0, so the first check is true.
     */
    public boolean shouldRequestReview() {
        long lastRequest = prefs.getLong(LAST_REVIEW_REQUEST, 0);
        long currentTime = System.currentTimeMillis();
        // 30 days in milliseconds
        return (currentTime - lastRequest) > 30L * 24 * 60 * 60 * 1000;
    }

    /**
     * Counts exact, case-sensitive matches: countChar("a-b-c", '-') is 2, and null or empty input
     * gives 0.
     */
    public int countChar(String str, char c) {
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


    public void ignoreException(Exception e) {
    }

    /**
     * Stores the raw JSON that getHelpCenterBanner later parses.
     */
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
        return prefs.getFloat("hireBusoffRouteValue", 500f);
    }

    public int getHireBusMaxWayPoints() {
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

    /**
     * Stores the raw JSON read back by getBoardingMapData.
     */
    public void setBoardingMapData(String zoneData) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("BoardingMapData", zoneData);
        editor.apply();
    }

    /**
     * Overrides the bundled key that getMapsApiKey returns when nothing is stored.
     */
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

    /**
     * Writes the same "Business Mode" key getBusinessMode reads; trackEvent compares it with "bus"
     * before sending Adjust events.
     */
    public void setBusinessMode(String val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Business Mode", val);
        editor.apply();
    }

    /**
     * Returns "NO_DATA" when the lookup throws; otherwise whatever
     * ABKUtil.getSigningCertificateSha1 returns for the package name.
     */
    public String getAppSignature() {
        String SHA1 = "NO_DATA";
        try {
            SHA1 = ABKUtil.getSigningCertificateSha1("com.app.abhibus", AbhiBus.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SHA1;
    }

    public String decryptString(String value, String secretKey) {
        String decryptedValue = null;
        // This returns null when the value is null or the key is null or empty and returns "" when decryption yields
        // null. If decryption throws, the user is logged out and null is returned.
        if (value != null && secretKey != null && secretKey.length() > 0) {
            try {
                decryptedValue = com.scottyab.aescrypt.AESCrypt.decrypt(secretKey, value);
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

    /**
     * The stored value was encrypted by setMobile with the stored SecretKey and IVKey, so both
     * must be unchanged since the write for this to read it back; null when no mobile is stored.
     */
    public String getMobile() {
        String mobile = prefs.getString("mobile", null);
        if (mobile != null) {
            String user = UtilAES.decrypt(mobile, this.getSecretKey(), this.getIvKey());
            return user;
        }
        return null;
    }

    /**
     * The context must be an Activity; anything else throws ClassCastException, which is caught
     * and printed. With no focused view there is no window token to hide from, so it returns
     * early.
     */
    public void hideKeyboard(Context context) {
        try {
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

    /**
     * Keeps the recent boarding filters under "BoardingId", newest first and at most four. At four
     * entries the last, oldest one is dropped before the new name goes to the front: [A, B, C, D]
     * plus E gives [E, A, B, C]. Exceptions, including malformed stored JSON, are printed and
     * leave the stored list unchanged.
     */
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

    /**
     * Date.toString uses the default time zone and a fixed English pattern, "EEE MMM dd HH:mm:ss
     * zzz yyyy", whatever the device language.
     */
    public String getCurrentDate() {
        Date date = new Date();
        return date.toString();
    }

    /**
     * Forwards to the two-argument overload with a null bundle, so the event is logged with no
     * parameters.
     */
    public void logFirebaseEvent(String eventName) {
        recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName);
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

    /**
     * False without the rental stations file. With it, true when no API hit date is stored, or
     * when at least cityRefreshDays whole days have passed since that date. With refresh "2", a
     * hit two days ago gives 2 ≥ 2 and true; one day ago gives false. A hit date that fails to
     * parse leaves parseDate null, getDaysBetweenDates returns -1 and the answer is false. A
     * refresh value that is not a number throws NumberFormatException.
     */
    public boolean isReviewDue(Context context) {
        if (hasRentalStationsFile(context)) {
            if (getApiCallHitDate().isEmpty()) {
                loggingEnabled = true;
            } else {
                if (getCityRefreshDays() != null && !getCityRefreshDays().isEmpty()) {
                    int refreshDays = Integer.valueOf(getCityRefreshDays());
                    Date dateBeforeString = parseDate("yyyy-MM-dd", getApiCallHitDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar c = Calendar.getInstance();
                    Date dateSendString = parseDate("yyyy-MM-dd", sdf.format(c.getTime()));
                    loggingEnabled = getDaysBetweenDates(dateBeforeString, dateSendString) >= refreshDays;
                }
            }
        } else {
            loggingEnabled = false;
        }
        return loggingEnabled;
    }

    /**
     * Shows the fare breakup popup. Fare lines of type "2" go to the main fares and "3" to
     * discounts, each only when the amount is not the exact text "0.00"; "1" lines go to a refund
     * list. A cancelled booking shows main fares, discounts and payment sources, hiding empty
     * sections, and labels the total "Total Amount Paid"; any other status shows only main fares
     * under "Total Fare". bookingStatus must not be null.
     */
    public void showFareBreakupPopup(Context activity, String popupTitle, String tvPopupSubTitle, String bookingStatus, String totalFare, ArrayList<ABFareInfoResponse> fareInfoResponses, ArrayList<FarePaymentSourcesResponse> paymentSources) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.fare_breakup_popup);
        // setCanceledOnTouchOutside(true) also turns cancelable back on, so the earlier
        // setCancelable(false) no longer applies and an outside tap closes the popup; back presses
        // are handled by the key listener.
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

        if (fareInfoResponses != null) {
            for (int i = 0; i < fareInfoResponses.size(); i++) {
                // Only the exact text "0.00" counts as zero here; an amount of "0" passes this
                // filter and is then left out by the renderer's greater-than-zero check.
                if (fareInfoResponses.get(i).getFareType() != null && fareInfoResponses.get(i).getFareType().equals("1")) {
                    filteredRefundPrice.add(fareInfoResponses.get(i));
                } else if (fareInfoResponses.get(i).getFareType() != null && (fareInfoResponses.get(i).getFareType().equals("2") && fareInfoResponses.get(i).getAmount() != null && !fareInfoResponses.get(i).getAmount().equals("0.00"))) {
                    filteredFares.add(fareInfoResponses.get(i));
                } else if (fareInfoResponses.get(i).getFareType() != null && (fareInfoResponses.get(i).getFareType().equals("3")) && fareInfoResponses.get(i).getAmount() != null && !fareInfoResponses.get(i).getAmount().equals("0.00")) {
                    filteredDiscountFare.add(fareInfoResponses.get(i));
                }
            }
        }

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

    /**
     * Each call creates a new single-thread executor for one font-loading task. The handler is
     * bound to the main looper, so setTypefaces runs on the main thread whatever thread called
     * this.
     */
    public void runInBackground() {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Execute the runnable in the background
        executor.execute(() -> loadFonts(handler));

    }

    /**
     * Shows at most one custom alert: while alertDialog is set the call does nothing, even for
     * another context or title. Each description string becomes one inflated row. The dismiss
     * listener clears the field only when it still holds this alert, so dismissing an older dialog
     * cannot clear a newer one.
     */
    public void showCustomAlert(Context context, String title, String[] description) {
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
            final Dialog shownAlert = alertDialog;
            alertDialog.setOnDismissListener(d -> {
                if (alertDialog == shownAlert) {
                    alertDialog = null;
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Shows the coupon popup with a progress bar that fills over the close time, then dismisses
     * it, and plays the offer-applied animation for the same time. Discount shows the coupon title
     * in rupees with "Extra Savings!", Cashback shows the cashback amount with "Instant
     * Cashback!"; Discount+Cashback and any other type show title and subtitle only when
     * non-empty. A null coupon type throws NullPointerException. The context must be an Activity
     * that is not finishing.
     */
    public void showCouponPopup(Context context, TransactionAbortCouponDataModel transactionAbortCouponDataModel) {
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

            // Default 3000 ms; a close time given in seconds replaces it, so "5" becomes 5000 ms.
            // Text that is not a number throws NumberFormatException before the popup is shown.
            long countDownInterval = 3000;
            if (transactionAbortCouponDataModel != null && transactionAbortCouponDataModel.getCouponPopupCloseTime() != null && !transactionAbortCouponDataModel.getCouponPopupCloseTime().isEmpty()) {
                countDownInterval = (Long.parseLong(transactionAbortCouponDataModel.getCouponPopupCloseTime()) * 1000);
            }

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
                    // Progress is elapsed time over total as a percentage: with 5000 ms total and
                    // 2000 ms left, (5000 − 2000) / 5000 × 100 = 60. The float cast keeps the
                    // division from truncating to 0, and ticks arrive every 100 ms.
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

            countDownTimer.start();

            couponPopupDialog.setCanceledOnTouchOutside(true);
            if (!((Activity) context).isFinishing()) {
                couponPopupDialog.show();
            }
            // Both dialogs use countDownInterval, so the animation's timed dismissal matches the
            // coupon timer.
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


    /**
     * Returns a new empty PaymentUiConfigResponse when nothing is stored, the text is one
     * character long or parsing throws; the stored text "null" parses to null.
     */
    public PaymentUiConfigResponse getPaymentUiConfig() {
        String paymentUiConfigResponseStr = prefs.getString("paymentUiConfigData", null);
        PaymentUiConfigResponse paymentUiConfigResponse = new PaymentUiConfigResponse();
        if (paymentUiConfigResponseStr != null) {
            try {
                Gson gson = new Gson();
                if (paymentUiConfigResponseStr.length() > 1) {
                    paymentUiConfigResponse = gson.fromJson(paymentUiConfigResponseStr, PaymentUiConfigResponse.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paymentUiConfigResponse;
    }

    /**
     * Same decryption contract as getMobile, for the value written by setEmail: null when nothing
     * is stored, and the same SecretKey and IVKey must be in place.
     */
    public String getEmail() {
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
     * Mutates and returns the same map. A stored user adds isloggedin true and each non-null name,
     * email, referral code and "+91"-prefixed mobile; gender is normalised to "Male" or "Female"
     * and other values are skipped, and prime members also get is_prime. With no user only
     * isloggedin false is added. A null map throws NullPointerException.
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
                propertyMap.put("mobile_number", "+91" + user.getMobileNumber());
            }
            if (user.getGender() != null) {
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

    /**
     * Null when nothing or an empty string is stored; malformed JSON throws to the caller, since
     * nothing here catches it.
     */
    public ABInitialFlagsModel getContactAddress() {
        Gson gson = new Gson();
        String addressdata = prefs.getString("contactAddress", "");
        ABInitialFlagsModel contactUsAddress = null;
        if (addressdata != null && !addressdata.equalsIgnoreCase("")) {
            contactUsAddress = gson.fromJson(addressdata, ABInitialFlagsModel.class);
        }
        return contactUsAddress;
    }



    public String getRoundTripEnable() {
        return prefs.getString("roundTripEnable", "1");
    }

    /**
     * Reads the default preferences file directly, the same store as prefs; null once
     * clearUserData has removed the key.
     */
    public String getCleverTapAccountId() {
        String sharedUserId = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getString("cleverTapAccountId", null);

        return sharedUserId;
    }

    public String getShowUpiApps() {
        return prefs.getString("showUpiApps", null);
    }

    /**
     * Gson returns null for a missing value, so this is null until setPaymentErrorMessages has
     * run; malformed JSON throws.
     */
    public ArrayList<PaymentErrorMessageModel> getPaymentErrorMessages() {
        Gson gson = new Gson();
        String errorMessagesStr = prefs.getString("PaymentErrorMessageModel", null);
        Type type = new TypeToken<List<PaymentErrorMessageModel>>() {
        }.getType();
        return gson.fromJson(errorMessagesStr, type);
    }

    /**
     * The key text includes a version label and must stay exactly as markPassengerSynced writes
     * it; false until that runs.
     */
    public Boolean getSyncPassengerFlag() {
        Boolean sharedUserId = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getBoolean("Sync Passenger v.2.5.1", Boolean.FALSE);

        return sharedUserId;
    }

    /**
     * Copies into a fresh list before serialising; a null argument throws NullPointerException
     * from addAll and nothing is written.
     */
    public void setNotificationTags(ArrayList<String> notificationTags) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> tagsList = new ArrayList<>();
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

    /**
     * Writes the array getHaltEvents reads; a null list throws the same way as in
     * setNotificationTags.
     */
    public void setHaltEvents(ArrayList<String> notificationTags) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        List<String> tagsList = new ArrayList<>();
        tagsList.addAll(notificationTags);
        String jsonText = gson.toJson(tagsList);
        editor.putString("HaltEvents", jsonText);
        editor.apply();
    }

    /**
     * Compares the two dates after each passes through DateHelper.toDateOnly; true only when the
     * start is strictly after the end, so equal values give false.
     */
    public boolean isDateAfter(Date startDate, Date endDate) {
        return DateHelper.toDateOnly(startDate).after(DateHelper.toDateOnly(endDate));
    }

    /**
     * CleverTap sending is on by default and switched by setEnableCleverTap; both trackEvent
     * overloads, syncUserProfile and sendGuestLoginEvent check it.
     */
    public boolean isCleverTapEnabled() {
        return prefs.getBoolean("enableCleverTap", true);
    }


    /**
     * Logs to Firebase Analytics with the name lower-cased and spaces turned into underscores, so
     * "Seat Selected" becomes "seat_selected". Locale.US keeps the lower-casing independent of the
     * device language. A null name throws inside the try and is caught and printed; the bundle may
     * be null.
     */
    public void logFirebaseEvent(String eventName, Bundle bundle) {
        try {
            StringBuilder bundleKeys = new StringBuilder();
            if (bundle != null && bundle.keySet() != null) {
                for (String key : bundle.keySet()) {
                    bundleKeys.append(key).append(" - ").append(bundle.get(key)).append(" \n");
                }
            }

            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS EVENTNAME " + eventName.toLowerCase());
            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS KEY " + bundleKeys.toString());
            recordTimeEvent("FIREBASE ANALYTICS", "FIREBASE ANALYTICS Context " + AbhiBus.getAppContext());

            FirebaseAnalytics fireBasePerfAnAnalytics = FirebaseAnalytics.getInstance(AbhiBus.getAppContext());
            fireBasePerfAnAnalytics.logEvent(eventName.replace(" ", "_").toLowerCase(Locale.US), bundle);
        } catch (Exception exception) {
            recordTimeEvent("FIREBASE ANALYTICS", "Exception FIREBASE ANALYTICS EVENTNAME " + eventName);
            recordTimeEvent("FIREBASE ANALYTICS", "Exception FIREBASE ANALYTICS EVENTNAME " + exception.getLocalizedMessage());
            exception.printStackTrace();
        }
    }

    /**
     * clearUserData sets this to true as its first step.
     */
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

    /**
     * Picks notifications for a screen and prime status, then sorts them by priority. Each must
     * have an offerType equal to the given one or "2". With isHome "0", non-members need isHome
     * "1" and isPrime "0", members need isHome "1", no bannerType and a non-empty imageUrl. With
     * any other isHome, non-members need isPrime "0" and no bannerType, members only no
     * bannerType. Null entries are skipped; a null isHome argument throws.
     */
    public ArrayList<ABNotification> filterHomeNotifications(ArrayList<ABNotification> arrayList, String isHome, String offerType) {
        String isPrime = "0";

        if(isPrimeMember()){
            isPrime = "1";
        }

        ArrayList<ABNotification> notifications = new ArrayList<>();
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

            @Override
            public int compare(ABNotification o1, ABNotification o2) {

                // a missing priority counts as 0
                int tempFirstValue = o1.getPriority() != null?Integer.valueOf(o1.getPriority()): 0;

                // Either branch gives the parsed priority, or 0 when absent, so priorities "3" and
                // "7" sort 3 then 7 and an absent one sorts before both. A priority that is not an
                // integer throws NumberFormatException out of Collections.sort.
                firstValue = (tempFirstValue > 0) ? tempFirstValue : (o1.getPriority() != null ? Integer.valueOf(o1.getPriority()) : 0);


                int tempSecondValue = o2.getPriority() != null?Integer.valueOf(o2.getPriority()): 0;

                secondValue = (tempSecondValue > 0) ? tempSecondValue : (o2.getPriority() != null ? Integer.valueOf(o2.getPriority()) : 0);

                return Integer.compare(firstValue, secondValue);
            }
        });

        return notifications;

    }

    /**
     * What the User/ABAccount setters store: the value encrypted with the key (decryptString reads
     * it back). Returns null when the value is null, when the key is null or empty and when encryption throws; the
     * throwing case also logs the user out. A null result from a successful call comes back as "".
     */
    public String decrypt(String s, String key) {
        if (s != null && key != null && key.length()>0){
            try {
                String decrypted = com.scottyab.aescrypt.AESCrypt.encrypt(key, s);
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

        return prefs.getString("PhonePeFailureString", "");
    }

    /**
     * Gets single seat numbers.
     *
     * @param seatDetailsResponseObj the seat details response obj
     * @return the single seat numbers
     */
    public ArrayList<String> getSingleSeatNumbers(ABSeatResponse seatDetailsResponseObj) {

        // Each seat string is "number,column,..." split on commas. Per deck, seat numbers are
        // grouped by column, columns holding exactly one seat are dropped, and a remaining column
        // counts as single when neither neighbouring column remains. Each single column's seats
        // are returned, less its last seat when a neighbouring column holds exactly one seat. Both
        // decks are handled alike and joined; a column that is not an integer throws
        // NumberFormatException.
        ArrayList<String> seatnums = new ArrayList<>();

        if (seatDetailsResponseObj != null) {
            if (seatDetailsResponseObj.getLowerDeck_seat_nos() != null) {
                HashSet<Integer> columns_set = new HashSet<>();
                HashSet<Integer> single_seat = new HashSet<>();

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

                // Removing through the iterator avoids ConcurrentModificationException. The table
                // keeps the dropped columns, and containsSingleEntry checks them below.
                if (columns_set.size() > 0) {
                    Iterator<Integer> iterator = columns_set.iterator();
                    while (iterator.hasNext()) {
                        if (containsSingleEntry(seatTable, iterator.next())) {
                            iterator.remove();
                        }
                    }
                }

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
                // Worked example: seat 1 in column 0, seats 2 and 3 in column 1, seats 4 and 5 in
                // column 3, seat 6 in column 4. Columns 0 and 4 hold one seat each and leave the
                // set, so 1 and 3 have no neighbour in it and are both single. Column 1 borders
                // single-seat column 0, so its last seat 3 is removed; column 3 borders column 4,
                // so 5 is removed. The lower deck yields 2 and 4.
                if (single_seat.size() > 0) {
                    for (Map.Entry<Integer, List<String>> map : seatTable.entrySet()) {
                        int key = map.getKey();
                        Boolean b = containsSingleEntry(seatTable, key - 1) || containsSingleEntry(seatTable, key + 1);
                        if (single_seat.contains(key)) {
                            if (b) {
                                // This removes from the list stored in the table, so a later
                                // containsSingleEntry check on this column sees the shortened
                                // list.
                                map.getValue().remove(map.getValue().size() - 1);
                            }
                            seatnums.addAll(map.getValue());
                        }
                    }
                }
            }
        }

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
                            // Unlike the lower deck, the seat number is added without trimming, so
                            // upper-deck numbers keep any surrounding spaces.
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
        // A null map stores a null string, which SharedPreferences treats as removing the key, so
        // getExpData then returns null and trackEvent adds no experiment fields.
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
        return prefs.getString("createdDate", "2019-12-11 12:22:29");
    }

    /**
     * Gets home page actions.
     *
     * @return the home page actions
     */
    public HomePageBanner getHomePageActions(){
        // Null when nothing is stored or parsing fails; the value is parsed twice, once for the
        // check and once for the result.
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

        return prefs.getString("PhonePeSuccessString", "");
    }

    /**
     * Source and destination are each added only when the name is non-empty, and the id goes in
     * with its name even when the id is null.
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
        // Stores the raw JSON read back by getSrpExpFilterResponse.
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
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_grey_border);
        dialog.setContentView(R.layout.copy_rrn_popup);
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
     * Null for null input or when parsing throws, an empty HomePageFullBanner for a one-character
     * string, otherwise the parsed object.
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
     * Generic string read for any key, paired with setPreference; null when absent, and a key
     * written by a non-string setter throws ClassCastException.
     */
    public String getPreference(String key){
        return prefs.getString(key,null);
    }


    public HomePageFullBanner getHomePageFullLottieBanner(){
        String mHomePageBanner = prefs.getString("homePageFullLottieBanner", null);
        if (parseHomePageFullBanner(mHomePageBanner) != null) {
            return parseHomePageFullBanner(mHomePageBanner);
        }
        return null;
    }

    /**
     * Same three outcomes as parseHomePageFullBanner for the stored plan config: null when absent
     * or unparsable, an empty PlanConfig for one character, the parsed object otherwise.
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

    /**
     * Falls back to Constants.DEFAULT_SOURCE_OF_SELECTION until setSourceOfSelection has run.
     */
    public String getSourceOfSelection(){
        return prefs.getString("sourceOfSelection", Constants.DEFAULT_SOURCE_OF_SELECTION);
    }

    public Boolean getCbcc() {
        return prefs.getBoolean("cbcc", false);
    }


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
        // Clears the signed-in session. It sets CallCancellation, then removes the stored user,
        // CleverTap account id, top-operator timestamp and an eligibility-call config key, each
        // with its own apply. apply updates memory at once, so the read of "User" just after is
        // null, the cleanup branch runs and true is returned. That branch deletes local rows,
        // resets auth keys and resume-booking state, signs out of Google when a context is given,
        // and reports the guest state.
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

            try {
                // listAll only checks that the table has rows before the filtered query; each
                // table has its own try, so a failure on one does not skip the others.
                List<ABTrip> users = ABTrip.listAll(ABTrip.class);
                if (users.size() != 0) {
                    String[] myTaskArgs = {"1"};
                    // Only rows whose islogin column is "1" are deleted; rows flagged otherwise
                    // stay.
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

            try {
                // Account and passenger tables are emptied completely, not filtered by islogin,
                // and failures here are swallowed without printing.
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

            // Starts ABTransactionsInsertAsync with an empty argument array.
            new ABTransactionsInsertAsync().execute(new String[0]);
            JalronoSDKUtil.resumeSdk();

            //ClearTokenKey
            getInstance().setJalronoAuthKey("");
            getInstance().setMetroAuthKey("");

            //clear resume booking state
            ResumeBookingHelper.clearResumeBookingState();
            //clear google account
            if (mActivity != null) {
                signOutOfGoogle(mActivity);
            }

            // Both load details get the current label as their sync date and a false status, so
            // both report not synced.
            LoadDetails loadDetails = new LoadDetails();
            loadDetails.setSyncDate(getCurrentDayTimeLabel());
            loadDetails.setSyncStatus(false);
            setAbhicashLoadDetails(loadDetails);
            setTripsLoadDetails(loadDetails);
            //reset crashlytics user
            setCrashlyticsUser();
            sendGuestLoginEvent();

            return true;
        } else {
            return false;
        }

    }


    /**
     * Null for null input or when parsing throws; text of length one returns an empty
     * HomePageBanner, and anything longer is parsed.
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
     * Builds a label of the form "weekday, dd Mon,yyyy hh:mm AM/PM" with English names from the
     * device clock. The time is first rebuilt as "yyyy-MM-dd HH:mm" and parsed back, which drops
     * seconds; it is then formatted as "yyyy-MMM-dd-hh-mm-aa" with Locale.US and split on "-" into
     * year, month, day, hour, minute and AM/PM, which are rearranged. clearUserData stores it as
     * the sync date.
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
        String timeString = hour + ":" + min;

        String dateString = year + "-" + month + "-" + date + " " + timeString;

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

        Date c = null;
        try {
            c = dateFormat.parse(dateString);
            mydate.setTime(c);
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


    /**
     * When nothing is stored, a built-in JSON banner is parsed instead; the value is parsed twice,
     * and null comes back only when parsing throws.
     */
    public HomePageBanner getHomePageLottieBanner() {
        String bannerData = prefs.getString("HomePageLottieBanner", "{   \"enable\": \"true\", \"image\": \"https://static.example/app/lottie/assrued-v3.json\",   \"redirectUrl\": \"myapp://main?redirectUrl=https://www.example/assured?app=1\" }");
        if (parseHomePageBanner(bannerData) != null) return parseHomePageBanner(bannerData);
        else return null;
    }


    /**
     * Null when nothing is stored or parsing throws; a one-character value gives an empty
     * SrpExpFilterResponse.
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
        // Creates a Firebase Performance trace, appends it to the queue and starts it only if
        // nothing is running. startTrace("A") then startTrace("B") runs A alone; stopTrace then
        // stops A and starts B. Exceptions are printed and the queue keeps whatever was already
        // added.
        try {
            Trace trace = com.google.firebase.perf.FirebasePerformance.getInstance().newTrace(traceName);
            if (traces == null) traces = new ArrayList<>();
            traces.add(trace);
            startTraceOnce();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks in the app's private files directory, the same place saveRentalStations writes and
     * readRentalStations reads.
     */
    public boolean hasRentalStationsFile(Context context) {
        File file = context.getFileStreamPath("rental_stations.json");
        return file.exists();
    }

    /**
     * Formats the current time with the given pattern in Locale.US; an invalid pattern throws
     * IllegalArgumentException.
     */
    public String getFormattedCurrentDate(String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern, Locale.US);
        return df.format((new Date()));
    }

    /**
     * Null when nothing is stored; malformed JSON throws, since nothing here catches it.
     */
    public HomePageTopBanner getHomePageTopBanner() {
        String bannerData = prefs.getString("homePageTopBanner", null);
        return bannerData != null ? new Gson().fromJson(bannerData, HomePageTopBanner.class) : null;
    }


    /**
     * Every path returns an object: missing, one-character or unparsable text gives a new empty
     * PriceFilterResponse. Only the stored text "null" parses to null.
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
     * True only for an active Wi-Fi or cellular network; no network, or an active network of
     * another type such as Ethernet, gives false.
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
     * Sends through the static Facebook logger; any exception, including one from a null logger,
     * is printed and the event is lost.
     */
    public void logEvent(String eventTag, Bundle logKeys) {
        try {
            facebookLogger.logEvent(eventTag, logKeys);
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
     * Encrypts the address's bytes with the stored SecretKey and IVKey before writing; both must
     * be set first, and getEmail needs the same pair to read it back. If encryption throws or
     * email is null, the exception is printed and apply() runs with nothing changed, so any older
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
     * Parses the text as FlashCardConfig and stores Gson's re-serialisation, so only fields
     * FlashCardConfig declares are kept; getFlashCardConfig reads it back.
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
     * Calls getDaysBetweenStrings with the arguments in reverse order, so the result counts from
     * dateStop to dateStart: a start three days after the stop gives "3". A negative gap, a parse
     * failure (-1) or an empty or null argument gives "".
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
     * Same encryption rules as setEmail, under the "mobile" key read by getMobile.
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
     * The double is truncated toward zero first. With isUp false the result is always the next
     * multiple of ten minus one: 43 gives 49. With isUp true a value at or past the midpoint gives
     * the next ten minus one and a lower one the current ten minus one: 47 and 45 give 49, 43
     * gives 39, and 0 to 4 give -1.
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


    /**
     * getSize reports the display area available to the app in pixels, which can be smaller than
     * the physical screen when system bars take space.
     */
    public int getScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Builds the pre-fetch request for Juspay's HyperServices: the client id inside payload, the
     * hyperapi service name and a random UUID as request id on each call. A JSONException is
     * printed and preFetch still runs with whatever was added.
     */
    public void preFetchHyperServices(Context contextData) {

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
     * Stores the user as JSON; a null user stores the text "null", which getUser turns back into
     * null, so isLoggedIn reports false either way.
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

    /**
     * Writes the default preferences file directly, the same file that backs prefs, so
     * getSyncPassengerFlag sees the change.
     */
    public void markPassengerSynced() {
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
     * Parses with the pattern in Locale.US. The calendar is created before parsing, so an
     * unparsable date returns the current time, while an invalid pattern returns null; both
     * failures also send a "payment_funnel_exception" event carrying the date and the pattern.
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
     * Parses both yyyy-MM-dd strings and returns whole days from start to stop, truncated: a stop
     * seven days after the start gives 7, one day before it gives -1, and a parse failure also
     * gives -1.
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

    /**
     * Read from Settings.Secure; used as the guest identity, the analytics account_id fallback,
     * the Crashlytics fallback and the signed payload.
     */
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
     * Null when the text does not fit the pattern or the pattern is invalid; the exception is
     * printed.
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
     * Whole days from d1 to d2, truncated; a null date raises NullPointerException inside the try
     * and yields -1, the same value as a one-day negative gap.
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
     * Splits a yyyy-MM-dd string and sets that date on a calendar that keeps the current time of
     * day, then returns the absolute gap in whole days, truncated, so past and future dates both
     * give non-negative numbers. Text that does not split into three numbers is caught and gives
     * 0.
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
     * Null and empty values are ignored, so the previous config stays in place.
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
     * The stored offer is split on "-": for "A-B-C", part 1 gives "B" and part 5 gives "". Nothing
     * stored also gives "".
     */
    public String getInauguralOfferPart(int part) {
        if(getInauguralOffer() != null) {
            String[] str = getInauguralOffer().split("-");
            if (str.length > part) return str[part];
        }
        return "";
    }

    /**
     * Parses the text after the first "?" into a map, URL-decoding keys and values as UTF-8:
     * "x?from=A%20B&to=C&flag" gives from="A B", to="C" and flag="". A value containing "=" keeps
     * only the text up to the next "=", a repeated key keeps its last value, and a URL without "?"
     * gives an empty map.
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
     * Upper-cases the first character and every character after a space and lower-cases the rest:
     * "hELLO wORLD" gives "Hello World". Null or empty input gives "".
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

    // Random key used for the HMAC signature.
    private String secretKey;
    // Hex encoded HMAC signature.
    private String signature;

    /**
     * Reads the private rental stations file line by line and joins the lines with no separator,
     * so line breaks are lost. A missing file or a read error gives "".
     */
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

    /**
     * clearUserData removes this key, so getTopOperatorFreqUpdate falls back to 0 afterwards.
     */
    public void setTopOperatorFreqUpdate(Long update) {
        Editor edit = prefs.edit();
        edit.putLong("topOperatorFreqUpdate", update);
        edit.apply();
    }

    public Long getTopOperatorFreqUpdate() {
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

    /**
     * Generic string write for any key; the matching read is getPreference.
     */
    public void setPreference (String key, String value) {
        Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public void setHomePageLottieBanner(String banner) {
        Editor edit = prefs.edit();
        edit.putString("HomePageLottieBanner", banner);
        edit.apply();
    }

    /**
     * Same parse rules as getHelpCenterBanner for the stored home page banner, parsed twice.
     */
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

    /**
     * True when either the GPS or the network location provider is on; a missing LocationManager
     * gives false.
     */
    public boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Based only on whether a user JSON is stored; a stored "null" counts as logged out.
     */
    public boolean isLoggedIn() {
        return getUser() != null;
    }

    /**
     * Sends a screen view hit through the app's default Google Analytics tracker; sendScreenView
     * does the same.
     */
    public void trackScreenView(String screenName) {
        AbhiBus.getDefaultTracker().setScreenName(screenName);
        AbhiBus.getDefaultTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Today as yyyy-MM-dd with Locale.US, so the digits are ASCII whatever the device language.
     */
    public String getTodayDate() {
        final Calendar calndr = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(calndr.getTime());
    }

    /**
     * Null when the text is null; malformed JSON throws JsonSyntaxException to the caller.
     */
    public ABChatConfig parseChatConfig(String response) {
        new ABChatConfig();
        if (response != null) {
            return new Gson().fromJson(response, ABChatConfig.class);
        }
        return null;
    }

    /**
     * Joins with ", " and cuts the trailing separator: ["a", "b"] gives "a, b" and an empty list
     * gives "". A null list throws.
     */
    public String joinWithComma(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(", ");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }

    /**
     * Opens the promo bottom sheet with a bundle typed "fareData". Each non-null fare becomes
     * "title : " plus the rupee sign and the fare with two decimals in the default locale, using
     * the given title or a default resource title when blank: 12.5 with "Promo" gives "Promo : "
     * then the rupee sign and "12.50". The context must be an AppCompatActivity.
     */
    public void showAbhiCashPromo(Context context, Float promoFare, Float nonPromoFare, String promoTitle,
                                  String nonPromoTitle, String promoContent, String nonPromoContent) {
        FragmentActivity activity = (AppCompatActivity) context;
        ABBottomSheetAbhiCashPromoDetails abBottomSheetAbhiCashPromoDetails = new ABBottomSheetAbhiCashPromoDetails();
        Bundle bundle = new Bundle();
        bundle.putString("type", "fareData");
        if (promoFare != null) {
            String promoFareVal = context.getString(R.string.rupee_string) + String.format("%.2f", promoFare);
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

    /**
     * The message gets the Roboto Light span from applyRobotoSpan; a finishing activity shows
     * nothing.
     */
    public void showAlert(Activity activity, String message) {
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

    /**
     * The payload signed after "ANDR": the device id, which every request also sends as its imei.
     */
    private String getSignatureSuffix() {
        return getAndroidId();
    }

    // Signs "ANDR" plus the payload suffix with the random key (HmacSHA256) and stores the hex result.
    public void generateSignature() throws SignatureException {
        String data = "ANDR" + getSignatureSuffix();
        recordTimeEvent(logTag, "Text: " + data);
        try {
            // secretKey must already be set by generateSecretKey; otherwise getBytes throws
            // NullPointerException, which is not among the caught exceptions.
            Key key = new SecretKeySpec(secretKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(key.getAlgorithm());
            mac.init(key);
            // The 32-byte HMAC-SHA256 result becomes 64 lowercase hex characters, which
            // buildAuthToken splits after the fifth.
            signature = bytesToHex(mac.doFinal(data.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException("error building signature, no such algorithm in device HmacSHA256");
        } catch (InvalidKeyException e) {
            throw new SignatureException("error building signature, invalid key HmacSHA256");
        }
    }

    /**
     * Null when missing or unparsable; a one-character value gives an empty ElasticSearchConfig.
     */
    public ElasticSearchConfig getElasticSearchConfig() {
        String json = prefs.getString("elasticSearchConfig", null);
        ElasticSearchConfig config = new ElasticSearchConfig();
        if (json != null) {
            try {
                Gson gson = new Gson();
                return json.length() > 1 ? gson.fromJson(json, ElasticSearchConfig.class) : config;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Null when nothing is stored or parsing throws; failures are not printed.
     */
    public ABQuickBooking getQuickBooking() {
        try {
            String json = prefs.getString("QuickBooking", null);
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

    /**
     * Two lowercase hex digits per byte, with negative bytes shown as their unsigned value: {0x0A,
     * (byte) 0xFF} gives "0aff".
     */
    public String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        Formatter formatter = new Formatter(builder);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            formatter.format("%02x", Byte.valueOf(bytes[i]));
        }
        return builder.toString();
    }

    // Creates a random 10 character key and signs with it.
    public void generateSecretKey() {
        try {
            keyBuilder = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 10; i != 0; i--) {
                // nextInt(36) picks one of the 26 letters or 10 digits uniformly, so each key is
                // one of 36^10 combinations.
                int index = random.nextInt(36);
                keyBuilder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(index));
            }
            String key = keyBuilder.toString();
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

    /**
     * Milliseconds from start to end; a null date makes it print the exception and return 0.
     */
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
                // The bundled file is read in one piece sized by available(); its amenities come
                // first in the merged list, followed by the extra ones.
                ArrayList<ABAmenities> amenities = new Gson().fromJson(json, ABSeatListResponse.class).getAmenities();
                if (amenities != null) {
                    allAmenities.addAll(amenities);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (extraAmenities != null) {
            allAmenities.addAll(extraAmenities);
        }
        ArrayList<ABAmenities> result = new ArrayList<>();
        if (orderedAmenities != null && orderedAmenities.size() > 0) {
            for (int i = 0; i < allAmenities.size(); i++) {
                for (int j = 0; j < orderedAmenities.size(); j++) {
                    // Matching is by id, ignoring case. The ordering entry's seqNo is written onto
                    // the amenity object itself, and an amenity present twice in the merged list
                    // is added twice.
                    if (orderedAmenities.get(j).getAminity_id().equalsIgnoreCase(allAmenities.get(i).getAminity_id())) {
                        ABAmenities amenity = allAmenities.get(i);
                        amenity.setSeqNo(orderedAmenities.get(j).getSeqNo());
                        result.add(amenity);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<ABAmenities>() {
            @Override
            public int compare(ABAmenities first, ABAmenities second) {
                // Sequence numbers are parsed on every comparison, so a non-numeric one throws
                // NumberFormatException; with no ordering list the result is empty.
                return Integer.parseInt(first.getSeqNo()) < Integer.parseInt(second.getSeqNo()) ? -1
                        : Integer.parseInt(first.getSeqNo()) > Integer.parseInt(second.getSeqNo()) ? 1 : 0;
            }
        });
        return result;
    }

    /**
     * Lower-cases character by character with Character.toLowerCase, which ignores the device
     * locale; null text throws NullPointerException.
     */
    public String toLowerCaseString(String text) {
        String result = "";
        for (int i = 0; i < text.length(); i++) {
            result = result + Character.toLowerCase(text.charAt(i));
        }
        return result;
    }

    /**
     * Empty list for missing, blank or unparsable text; the stored text "null" gives null.
     */
    public ArrayList<ABAmenities> getSavedAmenities() {
        String json = prefs.getString("ABAmenities", null);
        ArrayList<ABAmenities> list = new ArrayList<>();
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

    /**
     * Inclusive on both ends: (1, 3) returns 1, 2 or 3. When max is below min the bound is zero or
     * negative and Random.nextInt throws IllegalArgumentException.
     */
    public int getRandomInRange(int min, int max) {
        return new Random().nextInt(max - min + 1) + min;
    }

    public Long getTimer() {
        return prefs.getLong("timer", 0L);
    }

    public void trackStringEvent(String eventName, Map<String, String> params) {}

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
     * sponsored_card is true only for isAdAvail "1". Each position is included when not negative,
     * and position_changed is true only when both are non-negative and differ: 2 and 5 give true,
     * 3 and 3 give false, and -1 with anything gives false.
     */
    public HashMap<String, Object> getServiceCardProperties(ABServiceDetails details) {
        HashMap<String, Object> map = new HashMap<>();
        if (details != null) {
            String isAdAvail = details.getIsAdAvail();
            boolean changed = true;
            map.put("sponsored_card",
                    isAdAvail != null && !details.getIsAdAvail().isEmpty() && details.getIsAdAvail().equals("1"));
            if (details.getNonRTSeq() >= 0) {
                map.put("srp_card_position_actual", details.getNonRTSeq());
            }
            if (details.getSelectedItemPosition() >= 0) {
                map.put("srp_card_position_change", details.getSelectedItemPosition());
            }
            map.put("position_changed",
                    details.getNonRTSeq() < 0 || details.getSelectedItemPosition() < 0
                    || details.getNonRTSeq() == details.getSelectedItemPosition() ? false : changed);
        }
        return map;
    }

    public void trackEventWithValue(String eventName, Map<String, String> params, int value) {}

    /**
     * Loads Roboto Regular from assets on each call and spans the whole text with it.
     */
    public SpannableString getRobotoRegularSpan(String text) {
        Typeface typeface = Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Roboto-Regular.ttf");
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, spannable.length(), 18);
        return spannable;
    }

    /**
     * sponsored_listing_available is true only for "1"; card positions and the operator are added
     * only when non-empty.
     */
    public HashMap<String, Object> getSponsoredListingProperties(ABServiceListResponse response) {
        HashMap<String, Object> map = new HashMap<>();
        if (response != null) {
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

    /**
     * Null when nothing is stored; malformed JSON throws.
     */
    public ABInitialFlagsModel getAbhiWinConfig() {
        Gson gson = new Gson();
        String json = prefs.getString("abhiWin", null);
        return json != null ? gson.fromJson(json, ABInitialFlagsModel.class) : null;
    }

    /**
     * Gson returns null when nothing is stored; malformed JSON throws.
     */
    public EnableInAppReview getInAppReviewConfig() {
        String json = prefs.getString("enableInAppReview", null);
        return new Gson().fromJson(json, EnableInAppReview.class);
    }

    public boolean isFromResumeQuickBookingNotification() {
        return prefs.getBoolean("fromResumeQuickBookingNotification", false);
    }

    /**
     * Null when missing, one character long or unparsable; otherwise the parsed config.
     */
    public ReferralConfigDataModel getReferralConfig() {
        String json = prefs.getString("referralConfig", null);
        new ReferralConfigDataModel();
        if (json != null) {
            try {
                Gson gson = new Gson();
                if (json.length() > 1) {
                    return gson.fromJson(json, ReferralConfigDataModel.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads the default preferences file directly, the same file setLoggedInPassenger writes.
     */
    public boolean isLoggedInPassenger() {
        return PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance()).getBoolean("isLoggedInPassenger", false);
    }

    public void setUserProperty(String key, String value) {}

    /**
     * A null expiry removes the key, which logout relies on.
     */
    public void setPrimeExpiryDate(String expiryDate) {
        Editor edit = prefs.edit();
        edit.putString("primeExpiryDate", expiryDate);
        edit.apply();
    }

    /**
     * Stores the current epoch milliseconds that shouldRequestReview measures its 30 days from.
     */
    public void setLastReviewRequestTime() {
        Editor edit = prefs.edit();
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


    public boolean isTravelsTutorialVisited() {
        return prefs.getBoolean("TravelsTutorialVisited", false);
    }

    /**
     * For each day i from 0 to days−1 and each of the first count entries, makes a copy dated d1
     * plus i+1 days in dd/MM/yyyy, so originals keep the start date and copies cover the following
     * days. count is taken before anything is appended and copies collect in list2 first, so the
     * loops never see their own output. Two entries over three days append six, ending with eight.
     */
    public ArrayList<TTDDarshanSlotInfo> buildTtdSlotList(ArrayList<TTDDarshanSlotInfo> baseList, Date d1, Date d2, long days) {
        List<TTDSlotDataObj> list2 = new ArrayList<>();
        int count = baseList.size();
        for (int i = 0; i < days; i++) {
            if (count > 0) {
                for (int j = 0; j < count; j++) {
                    TTDDarshanSlotInfo ttdDarshanSlotInfo = baseList.get(j);
                    Calendar today = Calendar.getInstance();
                    today.setTime(d1);
                    today.add(Calendar.DATE, i + 1);
                    Date date = today.getTime();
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
                    x.setAcPrice(ttdDarshanSlotInfo.getAcPrice());
                    x.setServiceId(ttdDarshanSlotInfo.getServiceId());
                    x.setTmlUpDownCharges(ttdDarshanSlotInfo.getTmlUpDownCharges());
                    list2.add(x);
                }
            }
        }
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
        int byId = 0;
        // Keys compare ignoring case; several keys share one resource, and a null key throws
        // NullPointerException.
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

    /**
     * Null when nothing is stored; malformed JSON throws.
     */
    public ArrayList<ErrorHelpConfigModel> getErrorHelpConfig() {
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
     * Same history scheme as saveRecentFilter for dropping points under "DroppingId": newest first
     * and at most four.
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

    /**
     * Only "1", ignoring case, turns it on; setMlConfig stores the text.
     */
    public boolean isMlConfigEnabled() {
        String mlConfig = prefs.getString("mlConfig", "0");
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
     * A new empty TripJiveResponse comes back for missing, one-character or unparsable text; only
     * the stored text "null" gives null.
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
     * Adds days to a yyyy-MM-dd date, rolling months and years, so one day after the last day of a
     * month is the 1st of the next; negative days subtract. A parse failure gives "".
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

    /**
     * Null when nothing is stored; malformed JSON throws.
     */
    public AgeMetaData getAgeMetaData() {
        String tripjivecon = prefs.getString("AgeMetaData", null);

        AgeMetaData res = null;

        if (tripjivecon != null) {
            Gson json = new Gson();
            res = json.fromJson(tripjivecon, AgeMetaData.class);
        }

        return res;
    }

    public String getEnableTimerForOnlineTickets() {
        return prefs.getString("enableTimerForOnlineTickets", "0");
    }

    /**
     * Reads a static int field named "am_" plus the code from the given class by reflection, so
     * "wifi" reads am_wifi. getInt ignores its argument for static fields. A missing field gives
     * -1 after printing the exception.
     */
    public int getAmenityResId(String am, Class<?> R) {
        int nativeResId = -1;
        try {
            Field idField = R.getDeclaredField("am_" + am);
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
        // A null code throws NullPointerException from the string switch.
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
     * Only "0" and "1", ignoring case, change the flag; any other text leaves the stored value,
     * and null throws NullPointerException.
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
     * Same rule for the insurance flag read by isInsuranceEnabled: only "0" and "1" change it.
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

    /**
     * MODE_PRIVATE replaces any earlier file. Its presence gates isReviewDue through
     * hasRentalStationsFile; an I/O failure goes to the diagnostic hook.
     */
    public void saveRentalStations(String data, Context context) {
        try {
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
     * "" when nothing or a single character is stored; otherwise the raw JSON.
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

    /**
     * Same rule for the resume booking data: "" for empty or one-character text, the raw JSON
     * otherwise.
     */
    public String getResumeBookingDataString() {
        String data = prefs.getString("resumeBookingData", "");
        try {
            if (data.length() > 1) {
                return data;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Null when nothing is stored or parsing throws.
     */
    public ABResumeBookingConfig getResumeBookingConfig() {
        try {
            String config = prefs.getString("ResumeBookingConfig", null);
            return new Gson().fromJson(config, ABResumeBookingConfig.class);
        } catch (Exception exception) {
        }
        return null;
    }

    /**
     * Null when nothing is stored or parsing throws; a one-character value gives an empty
     * ABResumeBookingData.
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

    /**
     * Turning the feature off also clears saved resume state through ResumeBookingHelper before
     * the flag is written; turning it on keeps existing state.
     */
    public void setResumeBookingFeatureEnabled(boolean available) {
        if (!available) {
            ResumeBookingHelper.clearResumeBookingState();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsResumeBookingFeatureEnable", available);
        editor.apply();
    }

    /**
     * Requires a stored user; guests always get false whatever the stored flag.
     */
    public boolean isResumeBookingEnabled() {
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
     * Exceptions are swallowed without logging, so a failed save leaves the previous value.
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
     * Pushes the user to CleverTap, with savePopup choosing pushProfile or onUserLogin, and
     * remembers the account id for trackEvent's account_id. A null user skips the push and then
     * throws on getAccountId, which is caught and printed.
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

    /**
     * Writes the default preferences file directly; clearUserData removes the key again.
     */
    public void setCleverTapAccountId(String cleverTapAccountId) {
        SharedPreferences common = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getInstance());
        SharedPreferences.Editor editor = common.edit();
        editor.putString("cleverTapAccountId", cleverTapAccountId);
        editor.apply();
    }

    /**
     * Every entry becomes an Adjust partner parameter as text, so a null key or value throws
     * NullPointerException before anything is sent; trackEvent removes nulls before calling it.
     */
    public void trackAdjustEvent(String eventToken, HashMap<String, Object> data) {
        AdjustEvent event = new AdjustEvent(eventToken);

        for (Map.Entry<String, Object> property : data.entrySet()) {
            event.addPartnerParameter(property.getKey().toString(), property.getValue().toString());
        }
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
     * Appends one route to a ";"-joined history with no cap and no de-duplication: "A-B" plus
     * "C-D" stores "A-B;C-D". An empty route clears the whole history, and a route containing ";"
     * reads back as several. A null route throws.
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

    /**
     * Null when nothing is stored; malformed JSON throws.
     */
    public Map<String, String> getExpData() {
        String tripjivecon = prefs.getString("expData", null);

        Map<String, String> response = null;
        if (tripjivecon != null) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Gson json = new Gson();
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




    /**
     * boldTypeface2 holds the light font, following the index order in setTypefaces.
     */
    public Typeface getLightTypeface() {
        return boldTypeface2 == null
                ? Typeface.createFromAsset(AbhiBus.getInstance().getAssets(), "fonts/Abhibus_Font_Light.ttf")
                : boldTypeface2;
    }

    public String getReverseGeoCodingUrl() {
        return prefs.getString("reverseGeoCodingUrl", "https://geocoding.example:9443/reverse");
    }



    public String getUpdateStateValue() {
        return prefs.getString("updateStateValue", "");
    }

    public Boolean isOlderVersionEncrypted() {
        return prefs.getBoolean("olderVersionEncrypted", false);
    }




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
     * Sends a Google Analytics event from the Category, Action, Label and optional Value entries.
     * Value must parse as a long; otherwise the exception is caught and nothing is sent.
     */
    public void trackEvent2(String activity, HashMap<String, String> parameters) {
        String category = parameters.get("Category");
        String action = parameters.get("Action");
        String label = parameters.get("Label");
        String value = parameters.get("Value");

        try {
            if (value == null) {
                AbhiBus.getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category).setAction(action).setLabel(label).build());
            } else {
                long intValue = Long.parseLong(value);
                AbhiBus.getDefaultTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category).setAction(action).setLabel(label).setValue(intValue).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAppBarHeight() {
        return prefs.getInt("appBarHeight", 0);
    }


    /**
     * Builds travel parameters: content id "sourceId-destinationId", name "source-destination",
     * currency INR, the start date, the end date when present, and the destination as city. A null
     * search throws NullPointerException.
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
        if (abSearchData.getRdate() != null) {
            params.putString("fb_travel_end", abSearchData.getRdate());
        }
        params.putString("fb_city", abSearchData.getDestinationName());
        params.putString("fb_region", "India");
        params.putString("fb_country", "India");
        return params;
    }

    /**
     * Stored as text by setLocationDistance; text that is not a number throws
     * NumberFormatException.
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
     * Seat strings are split on commas with the number at index 0; a seat is added when index 4 is
     * "n" and index 5 is "F", ignoring case and surrounding spaces, so "12,0,3,1,n,F" adds "12".
     * Any entry with more than one field must have at least six, or ArrayIndexOutOfBoundsException
     * is thrown.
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
     * Loads Roboto Light on each call and spans the whole text with it; the local boldTypeface
     * hides the field of the same name.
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
     * "" for null input or a parse failure; both formats use Locale.US, so formatDate("HH:mm",
     * "hh:mm a", "14:05") gives "02:05 PM".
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
     * Builds a fresh token on each call from a new secret key and its signature. The signature must
     * hold at least five characters, or substring(0, 5) throws StringIndexOutOfBoundsException.
     * For example, signature "abcdefgh" with secret "XY" gives "abcdeXYfgh", which is then
     * Base64-encoded.
     */
    public String buildAuthToken() {

        // Each call replaces secretKey and signature. The hex signature is 64 characters, so the
        // joined text is 5 + 10 + 59 = 74 characters and its Base64 form 100.
        generateSecretKey();

        // The secret is placed after the first five characters of the hash.
        StringBuilder authStringBuilder = new StringBuilder();
        authStringBuilder.append(signature.substring(0, 5));
        authStringBuilder.append(secretKey);
        authStringBuilder.append(signature.substring(5));

        return encodeBase64(authStringBuilder.toString());
    }

    public int getFilterHeight() {
        return prefs.getInt("filterHeight", 0);
    }

    public String getLoginOrigin() {
        return prefs.getString("loginOrigin", "");
    }



    /**
     * Null when nothing is stored; malformed JSON throws.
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
     * Sets isprime_member to yes or no. A logged-in user supplies name, mobile and email; guests
     * fall back to the separately encrypted mobile and email, each decrypted twice here.
     * buildSearchBundle builds on this bundle.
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
     * Both values of isOpaque give a white status bar, with the light-status-bar flag on API 23
     * and up. If that throws, the same calls are tried once more and a second failure is printed.
     */
    public void applyStatusBarTheme(boolean isOpaque, Activity activity) {
        if (activity != null) {
            try {
                if (isOpaque) {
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
     * Same seat string rules as getAvailableFemaleSeats, adding seats whose index 4 is "y" and
     * index 5 is "F".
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

    public String getFirebaseToken() {
        return prefs.getString("firebaseToken", null);
    }

    public String getLoginSheetType() {
        return prefs.getString("loginSheetType", "");
    }



    /**
     * Empty list when nothing is stored; malformed JSON throws. saveRecentFilter reads and
     * rewrites this list.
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
     * Gender is added even when null, unlike the other fields; a guest gets an empty map.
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
     * Adds every seat whose index 4 is "y" on either deck, whatever index 5 holds; the same
     * six-field rule applies.
     */
    public ArrayList<String> getBookedSeats(ABSeatResponse abSeatResponse) {
        ArrayList<String> bookedSeats = new ArrayList<>();
        if (abSeatResponse != null && abSeatResponse.getLowerDeck_seat_nos() != null && abSeatResponse.getLowerDeck_seat_nos().size() > 0) {
            for (String seat : abSeatResponse.getLowerDeck_seat_nos()) {
                String[] seatInfo = seat.split(",");
                if (seatInfo.length > 1) {
                    String seatNum = String.valueOf(seatInfo[0].toString());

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
     * Same rules as getAvailableFemaleSeats with index 5 "M" instead of "F".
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
     * Dropping history rewritten by addFilterToHistory; same rules as getBoardingFilters.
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
     * Stored under the key getInitialFlagsJson and getCardDetailsList read.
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
     * Stored as Double.toString text, so 2.5 becomes "2.5"; a null value throws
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
     * trackCompletion gets the same map before the event is handed over through logEvent(...).
     */
    public void logBranchEvent(String name, HashMap<String, Object> map) {

        BranchEvent branchEvent = new BranchEvent(name);

        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            branchEvent.addCustomDataProperty(pair.getKey().toString(), pair.getValue().toString());
        }

        trackCompletion(map, name);
        branchEvent.logEvent(AbhiBus.getInstance());

    }

    /**
     * Returns the seats getSingleSeatNumbers picks whose index 4 is "y", trimming numbers before
     * comparing. When no single seats are found the decks are not scanned and the list is empty.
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
                        String seatNum = String.valueOf(seatInfo[0].trim());
                        if (singleSeats.contains(seatNum)) {
                            if (seatInfo[4].trim().equalsIgnoreCase("y")) {
                                bookedSeats.add(seatNum);

                            }
                        }
                    }

                }


                for (String seat : abSeatResponse.getUpperDeck_seat_nos() != null ? abSeatResponse.getUpperDeck_seat_nos() : new ArrayList<String>()) {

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
     * Operator history rewritten by addRecentOperatorFilter; same rules as getBoardingFilters.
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


    /**
     * The tag level comes from AgeMetaData, the SERP level for source "SERP" and the bus-details
     * level otherwise; level 0 or no metadata gives false. Level 1 accepts "1" and "2", level 2
     * accepts "3", "4" and "5", level 3 accepts anything but "0": for level 2, "4" is true and "1"
     * false. A null source throws NullPointerException.
     */
    public boolean isValidCardTag(String cardTagValue, String source) {
        AppPreferences appPreferences = AppPreferences.getInstance();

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

    /**
     * Guests always get false. With a user the failed-bookings flag decides: "0" false, "1" true,
     * "2" false because a user is present, "3" true, any other value false. The flag defaults to
     * "1", so a logged-in user with nothing stored gets true.
     */
    public Boolean getLoginSheetState() {

        if (getUser() == null) return false;

        String state=getFailedBookingsFlag();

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
     * Stores the config and switches the feature: an enable value of "1", ignoring case, turns it
     * on; anything else, a null config or an exception turns it off, which also clears saved
     * resume state.
     */
    public void setResumeBookingConfig(ABResumeBookingConfig config) {
        try {
            Gson gson = new Gson();
            if (config != null) {
                String configJson = gson.toJson(config);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ResumeBookingConfig", configJson);
                editor.apply();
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

    /**
     * Empty list when nothing is stored; malformed JSON throws.
     */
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

    /**
     * serializeNulls keeps null attribution fields as explicit nulls instead of leaving them out.
     */
    public void setAdjustAttributeData(AdjustAttribution adjustAttribution) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new GsonBuilder().serializeNulls().create();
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
     * Null or empty JSON parses to null and setResumeBookingConfig then disables the feature;
     * malformed JSON is caught and disables it too.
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
     * Adds the rounded arrivalTime divided by 60, with integer division, as minutes to the start
     * built from jdate (yyyy-MM-dd) and jtime (HH:mm): 5430 becomes 90 minutes. The zone text
     * "IST" or "GMT+05:30" is cut from Date.toString before formatDate reparses it. type 0 gives
     * "dd MMM, yyyy, HH:mm", 2 "yyyy-MM-dd.HH:mm", 3 "dd MMM yyyy, HH:mm", others "dd.MM.yyyy"; a
     * parse failure gives "". Malformed jdate or jtime throws.
     */
    public String formatArrivalTime(Float arrivalTime, String jdate, String jtime, int type) {
        Calendar c = Calendar.getInstance();
        String[] jdateStr = jdate.split("-");
        String[] jtimeStr = jtime.split(":");
        int arrivalTimeInput = (Math.round(arrivalTime)) / 60;
        c.set(Integer.valueOf(jdateStr[0]), Integer.valueOf(jdateStr[1]) - 1, Integer.valueOf(jdateStr[2]),
                Integer.valueOf(jtimeStr[0]), Integer.valueOf(jtimeStr[1]));
        c.add(Calendar.MINUTE, arrivalTimeInput);
        Date arrivaltime = c.getTime();
        String abhibusDate = arrivaltime.toString();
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
     * Null when nothing is stored or parsing throws.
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
     * Reads exp_ui_seat_layout_variant from the experiment data; "A" when the data or the value is
     * absent or empty.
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
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AbhiBus.getAppContext()).edit();
        editor.putBoolean("isLoggedInPassenger", isLoggedInPassenger);
        editor.apply();
    }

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

    /**
     * Converts "dd MMM yy, HH" text to yyyy-MM-dd before storing; a parse failure stores "".
     */
    public void setWatpointsReachedDate(String jdate) {
        String abhibusDate = formatDate("dd MMM yy, HH","yyyy-MM-dd",jdate);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("WATPOINTS_REACHEDDATE", abhibusDate);
        editor.apply();
    }

    /**
     * Decodes the resource as a bitmap, copies it into an ARGB bitmap and applies a MULTIPLY
     * colour filter with the resolved colour, so white areas take the colour and black stays
     * black. decodeResource returns null for resources that are not bitmaps, which then throws on
     * getWidth.
     */
    public Drawable getTintedDrawable(int drawable, int color, Context ctx) {
        // Extract the drawable
        Bitmap bitmapOriginal = BitmapFactory.decodeResource(AbhiBus.getAppContext().getResources(), drawable);
        // Create another bitmap that will hold the results of the filter.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmapOriginal.getWidth(), bitmapOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        // Prepare a new paint with default settings.
        Paint paint = new Paint();
        // Create a canvas to draw on with the new bitmap.
        Canvas canvas = new Canvas(bitmapResult);
        // Draw the image on the canvas with the new paint.
        canvas.drawBitmap(bitmapOriginal, 0, 0, paint);
        Drawable result = new BitmapDrawable(AbhiBus.getAppContext().getResources(), bitmapResult);
        result.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(AbhiBus.getAppContext(), color), PorterDuff.Mode.MULTIPLY));
        return result;
    }

    /**
     * A new empty BoardingMapResponse comes back for missing, one-character or unparsable text;
     * only the stored text "null" gives null.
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

    /**
     * Splits the ";"-joined history into a mutable list; empty when nothing is stored.
     */
    public List<String> getRoutesSearched(){
        String sourceNames = prefs.getString("routesSearched", "");
        List<String> myList;
        if(sourceNames.isEmpty()){
            myList = new ArrayList<>();
        }else{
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

    /**
     * Null when no user is stored or the stored text is "null"; malformed JSON throws.
     */
    public User getUser(){
        Gson gson = new Gson();
        String str = prefs.getString("User", null);
        User user = null;
        if (str != null) {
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
     * Removes every key starting with "cred_", one editor per key; the loop walks the map returned
     * by getAll and only the preferences are edited.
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
     * Returns the last place whose station name equals the given one, ignoring case, or a new
     * empty model when none matches or the name is null or empty. A null station name in the list
     * throws.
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

    /**
     * Splits the stored object on "-" and returns the requested part, or "" when nothing is stored
     * or the part is missing.
     */
    public String getWhatsAppObjectPart(int part) {

        if (getWhatsAppObject() == null) return "";

        String[] parts = getWhatsAppObject().split("-");
       return parts.length > part ? parts[part] : "";
    }

    public boolean isValidEmail(String email) {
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

    /**
     * Overload for Map properties; a HashMap argument binds to the HashMap overload instead.
     * Values are sent as text, experiment data overlays them, and the five login events also get
     * origin_source, sheet_type and an action_type of login_success or login_not_done by stored
     * user. It adds platform, android_id, business and account_id but no source or user fields,
     * and sends only to CleverTap and the app-event logger.
     */
    public void trackEvent(String eventName, Map<String, Object> properties) {

        try {
            if (AbhiBus.cleverTapApi == null || eventName == null || properties == null)
                return;


            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : properties.entrySet()) {
                if(entry.getValue()!=null&&!TextUtils.isEmpty(entry.getValue().toString()))
                    hashMap.put(entry.getKey().toString(), entry.getValue().toString());
            }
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

            hashMap.put("platform", "android app");
            hashMap.put("android_id", getAndroidId());
            hashMap.put("business", getBusinessMode());

            if (getCleverTapAccountId() != null) {
                hashMap.put("account_id", getCleverTapAccountId());
            } else {
                hashMap.put("account_id", getAndroidId());
            }

            if (isCleverTapEnabled()) {
                CleverTapAPI instance = AbhiBus.cleverTapApi;

                if (instance != null) {
                    // Log Bus Events
                    instance.pushEvent(eventName, hashMap);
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

    /**
     * The first character must be a letter or digit; then the whole text must be letters, digits,
     * dots or hyphens, one @, and only letters or digits after it, so "name.x@host" passes. An
     * empty string throws StringIndexOutOfBoundsException.
     */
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

    /**
     * Only "0", ignoring case, turns the menu off; null and every other value turn it on.
     */
    public void setEnableTopMenu(String enableTopMenu) {
        boolean isTopMenuEnable;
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

    /**
     * Current epoch milliseconds as text.
     */
    public String currentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public void setSessionStartTime(String timeStamp) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sessionStartTime", timeStamp);
        editor.apply();
    }

    /**
     * Setters here use apply(), which writes in the background; this writes what they left
     * pending to disk at once.
     */
    public void applyConfig() {
        prefs.edit().commit();
    }

    public void initAnalytics(Context context) {
        facebookLogger = AppEventsLogger.newLogger(context);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public String getCurrentLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * A push token is fetched only while none is stored.
     */
    public boolean shouldFetchPushToken() {
        return TextUtils.isEmpty(getFirebaseToken());
    }

    public boolean shouldShowLoginSheet() {
        return prefs.getBoolean("showLoginSheet", true);
    }

    public void setShowLoginSheet(boolean show) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showLoginSheet", show);
        editor.apply();
    }

    public void setLoginShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("loginShown", shown);
        editor.apply();
    }

    public void setLoginPromptShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("loginPromptShown", shown);
        editor.apply();
    }

    public void setSessionRestored(boolean restored) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("sessionRestored", restored);
        editor.apply();
    }

    public void setAppInitialized(boolean initialized) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("appInitialized", initialized);
        editor.apply();
    }

    public void setHomeTabActive(boolean active) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("homeTabActive", active);
        editor.apply();
    }

    /**
     * Writes the home-tab flag and keeps a weak reference to the activity.
     */
    public void updateHomeScreenState(boolean isHomeTab, Activity activity) {
        setHomeTabActive(isHomeTab);
        setCurrentActivity(activity);
    }

    /**
     * Removes both home keys in one apply, so getHomeLandingSource returns null afterwards.
     */
    public void clearHomeState() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("homeTabActive");
        editor.remove("homeLandingSource");
        editor.apply();
    }

    public String getHomeLandingSource() {
        return prefs.getString("homeLandingSource", null);
    }

    public void setHomeLandingSource(String source) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("homeLandingSource", source);
        editor.apply();
    }

    public void setSplashUrl(String splashUrl) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("splashUrl", splashUrl);
        editor.apply();
    }

    public void setBusHireRoundTrip(String busHireRoundTrip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("busHireRoundTrip", busHireRoundTrip);
        editor.apply();
    }

    public void setBranchLinkOpened(boolean opened) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("branchLinkOpened", opened);
        editor.apply();
    }

    public boolean isFromShopRef() {
        return prefs.getBoolean("fromShopRef", false);
    }

    public void setFromShopRef(boolean fromShopRef) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fromShopRef", fromShopRef);
        editor.apply();
    }

    public boolean isFromNotification() {
        return prefs.getBoolean("fromNotification", false);
    }

    public void setFromNotification(boolean fromNotification) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("fromNotification", fromNotification);
        editor.apply();
    }

    public void setAppInstallPopupShown(boolean shown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("appInstallPopupShown", shown);
        editor.apply();
    }

    public String getCustomerInfo() {
        return prefs.getString("customerInfo", null);
    }

    public String getGuestUserKey() {
        return prefs.getString("guestUserKey", null);
    }

    public String getDynamicPnrFlag() {
        return prefs.getString("dynamicPnrFlag", "0");
    }

    /**
     * Same stored value as getOfferPosition, "payment_screen" by default.
     */
    public String getOffersScreen() {
        return getOfferPosition();
    }

    public String getLoginBannerUrl() {
        return prefs.getString("loginBannerUrl", "");
    }

    public boolean isLoginBannerLoaded() {
        return prefs.getBoolean("loginBannerLoaded", false);
    }

    /**
     * Label parts are stored as one string joined with "-"; a missing part gives "".
     */
    public String getLabelText(int part) {
        String labels = prefs.getString("labelText", null);
        if (labels != null) {
            String[] str = labels.split("-");
            if (str.length > part) return str[part];
        }
        return "";
    }

    public String getPrimeDetails() {
        return prefs.getString("primeDetails", null);
    }

    public String getPrimePlans() {
        return prefs.getString("primePlans", null);
    }

    /**
     * Plans are stored as one string joined with "-"; a missing part gives "".
     */
    public String getPrimePlanAmount(int part) {
        if (getPrimePlans() != null) {
            String[] str = getPrimePlans().split("-");
            if (str.length > part) return str[part];
        }
        return "";
    }

    public boolean isDarshanBooking() {
        return prefs.getBoolean("isDarshanBooking", false);
    }

    /**
     * True when a flash card config is stored and either its mini or its max card flag is on.
     */
    public boolean isFlashCardEnabled() {
        FlashCardConfig config = getFlashCardConfig();
        return config != null && (config.getEnableMiniCard() || config.getEnableMaxCard());
    }

    /** The switch that lets the results screen offer the compact view (the style picked there is getStyleSelectionCard). */
    public boolean isCompactModeEnabled() {
        return prefs.getBoolean("compactModeEnabled", true);
    }

    public boolean isCompactModeAvailable() {
        return prefs.getBoolean("compactModeAvailable", true);
    }

    public boolean isInsuranceEnabled() {
        return prefs.getBoolean("isMultipleInsuranceCheck", false);
    }

    public boolean isInsuranceHidden() {
        return prefs.getBoolean("insuranceHidden", false);
    }

    public boolean isJuspayWalletEnabled() {
        return prefs.getBoolean("juspayWalletEnabled", false);
    }

    public boolean isNewFcSubTextEnabled() {
        return prefs.getBoolean("newFcSubTextEnabled", false);
    }

    public boolean isPaymentCacheEnabled() {
        return prefs.getBoolean("paymentCacheEnabled", false);
    }

    public boolean isRecommendationEnabled() {
        return prefs.getBoolean("recommendationEnabled", false);
    }

    /**
     * Only the exact text "1" enables the wallet; null, "0" and anything else disable it.
     */
    public boolean isWalletEnabled() {
        return "1".equals(getWalletCheck());
    }

    /**
     * Two to 256 letters, digits, dots, hyphens or underscores, an @, then 2 to 64 letters:
     * "ab@cd" passes, "a@cd" and "ab@c1" do not, and null is false.
     */
    public boolean isValidUpiId(String upiId) {
        return upiId != null && upiId.matches("[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
    }

    public int getSearchTimeLimit() {
        return prefs.getInt("searchTimeLimit", 0);
    }

    public Boolean getMetaLoadMoreAdded() {
        return prefs.getBoolean("metaLoadMoreAdded", false);
    }

    public void setReturnBusDetails(String returnBusDetails) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("returnBusDetails", returnBusDetails);
        editor.apply();
    }

    public void setReturnSeatDetails(String returnSeatDetails) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("returnSeatDetails", returnSeatDetails);
        editor.apply();
    }

    public void clearMostVisitedData() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("mostVisitedData");
        editor.apply();
    }

    /**
     * Version name from the package manager; null when the lookup throws.
     */
    public String getVersion() {
        try {
            Context context = AbhiBus.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passenger page flags read from preferences (no server response in these sources fills the first three, so
     * they stay at their defaults: Juspay off, no merchant id, repeat-booking card hidden). The offer banner is
     * the membership's: shown when the start-up flags' enablePrime is "1".
     */
    public Boolean isJuspayEnabled() {
        return prefs.getBoolean("isJuspayEnabled", false);
    }

    public String getJuspayMerchantId() {
        return prefs.getString("juspayMerchantId", null);
    }

    public String getRepeatBookingFlag() {
        return prefs.getString("repeatBookingFlag", "0");
    }

    public String offerBannerFlag() {
        return getPrimeEnabled();
    }

    /** The confirmation screen sent the user to rate the app in the store. */
    public void setShowPlayStoreRatingRedirection() {
        prefs.edit().putBoolean("playStoreRatingRedirectionShown", true).apply();
    }

    /** The store listing opened, so the rating counts as given. */
    public void setSubmitPlayStoreRating() {
        prefs.edit().putBoolean("playStoreRatingSubmitted", true).apply();
    }
}
