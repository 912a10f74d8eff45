/*
 * Hosts the app's five bottom tabs (home, cash, bookings, support chat, menu) and routes startup
 * data, login results, activity results, deep links and permission prompts into them. onCreate
 * builds the views and view models, reads intent extras, creates the tabs, picks the first tab and
 * hands the launch link to DeepLinkHandler. Only at its end does observeViewModel attach the
 * observers that react to initial flags, landing tokens, remote config and account data. selectTab
 * shows one of seven containers and loads its fragment through loadFragment, whose tab.select()
 * can re-enter selectTab through the tab listener. Shared state lives in uiModel, MainViewModel
 * and the AppPreferences singleton held as sessionManager.
 */
package com.zensavel.mobile

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import com.zensavel.mobile.Async.InitialFlagsTask
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ActivityMainBinding
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABChatConfig
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABHelpFragment
import com.zensavel.mobile.fragments.ABLatestTransactionFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABTaraChatFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.AnalyticsHelper
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.clever_tap.EventConverter
import com.zensavel.mobile.utils.clever_tap.models.ABAbhibusMenuTappedEvent
import com.zensavel.mobile.utils.FirebaseConfigCallback
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.MainViewModel
import com.zensavel.mobile.widget.BottomSheetCalendar
import com.adjust.sdk.Adjust
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.jalrono.sdk.JalronoSDK
import io.branch.referral.Branch
import java.io.ByteArrayOutputStream
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Activity for the whole tabbed home screen. Its lifecycle methods, result launcher, receivers and
 * listeners all write into uiModel and read or write stored settings through sessionManager, so
 * most behaviour depends on what earlier calls left in those two places.
 */
class ABMainActivity : BaseActivity(),
    InitialFlagsTask.InitialFlagsCallback, FareAdapter, StringFetcher, FirebaseConfigCallback {

    companion object {
        /**
         * Assigned in onCreate to the activity being created. As a companion field it is shared by
         * every instance of this class, and reading it before any onCreate has run throws, because
         * it is lateinit.
         */
        lateinit var mainContext: Context
    }

    /**
     * Created in onCreate by ViewModelProvider, so the same instance comes back after a
     * configuration change. It stays null until then, which is why every call on it uses ?. and
     * does nothing if made too early.
     */
    var mainViewModel: MainViewModel? = null
        private set
    /**
     * Activity-scoped ABMainFragmentSharedViewModel; the tab listener uses it to tell the home
     * fragment side that the home tab was selected.
     */
    private var sharedViewModel: ABMainFragmentSharedViewModel? = null
    /**
     * Built in onCreate and replaced with a fresh instance each time a notification request
     * starts. The permission result callbacks, handleActivityResult and onRequestPermissionsResult
     * all act on whichever instance is current at that moment.
     */
    lateinit var permissionHandler: PermissionHandler
    /**
     * Listener from the most recent fetch call; the compose calendar sheet passes the picked date
     * through it, and it stays null until fetch has run once.
     */
    private var onDateSelected: ((String) -> Unit)? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * The fifth tab (menu), kept so updateMenuTabIcon can switch its icon from the login, resume
     * and tab-selection paths without looking it up again.
     */
    var menuTab: TabLayout.Tab? = null
        private set
    /**
     * Filled only from result code 1003 when the trains navigation is requested; reading it before
     * that throws, because it is lateinit.
     */
    lateinit var fromTripDetailReqArgs: Array<String>
    /**
     * Visibility of the compose calendar sheet. fetch sets it to true, and the first composition
     * in onCreate creates it.
     */
    private lateinit var bottomSheetState: MutableState<Boolean>
    /**
     * Holds the screen's mutable state: the fragments, tab position, deep-link flags, pending
     * actions, location manager and listener. Most methods here read and write it rather than
     * fields of the activity, and it is passed to many view model calls.
     */
    val uiModel = MainActivityUiModel()

    /**
     * Wires each MainViewModel LiveData to this activity. It is called at the end of onCreate.
     * LiveData hands its latest value to an observer once the observer becomes active, so results
     * posted earlier in onCreate, such as the initial-flags fetch, still arrive here.
     */
    private fun observeViewModel() {
        // "jalrono" opens the stored cbc link and "Tara" selects tab 3. Every other value is treated
        // as an airport or metro landing type. A null value throws at the !!.
        mainViewModel?.getLandingLiveData()?.observe(this, Observer { landingType: String? ->
            when (landingType) {
                "jalrono" -> {
                    // openJalronoLink stores its link with setCbcUrl before it calls
                    // fetchLandingToken("jalrono"), so this branch reads that stored link back and
                    // opens it.
                    val cbcUrl = sessionManager.getCbcUrl()
                    openJalronoLink(cbcUrl)
                }

                "Tara" -> {
                    // selectTab(3) checks getTaraAuthKey again for a logged-in user: a non-empty
                    // key shows the chat, an empty one calls fetchLandingToken("Tara") again.
                    selectTab(3)
                }
                else -> {
                    // checkTokenAndLaunch passes its own types ("home", "trip", "QR", "metro") to
                    // fetchLandingToken, and openAirportWebView picks the page path from whichever
                    // type arrives here.
                    openAirportWebView(landingType!!)
                }
            }

        })

        // A true value offers the login sheet, but only once an initiate-app response has been
        // stored; showLoginSheet adds its own guest and already-showing checks on top of this. A
        // null value throws at the !!.
        mainViewModel?.getUpdateLiveData()?.observe(this, Observer { isUpdate: Boolean? ->
            if (isUpdate!!) {
                if (sessionManager.getInitiateAppResponse() != null)
                    showLoginSheet()
            }
        })

        // checkLocationFor runs only when the fetched config has a non-empty isLocRequired value;
        // onConfigFetchComplete applies the same check to its own callback.
        mainViewModel?.getRemoteConfigLiveData()?.observe(this, Observer { remoteConfig: FirebaseRemoteConfig? ->
            if (remoteConfig != null) {
                if (!remoteConfig.getString("isLocRequired").isNullOrEmpty()) {
                    checkLocationFor(remoteConfig.getString("isLocRequired"))
                }
            }
        })

        // The URL goes into uiModel before the task starts, because onPostExecute saves
        // uiModel.splashUrl, not the task's parameter, after the download finishes.
        mainViewModel?.getSplashUrlLiveData()?.observe(this, Observer { url: String? ->
            uiModel.splashUrl = url
            SplashImageTask().execute(url)
        })

        mainViewModel?.getNotificationLiveData()?.observe(this, Observer { notification: ABNotification? ->
            showNotificationObserver(notification)
        })

        mainViewModel?.getPopupLiveData()?.observe(this, Observer { _: Any? ->
        })

        mainViewModel?.getInitialFlagsLiveData()?.observe(this, Observer { initialFlags: ABInitialFlagsModel? ->
            handleInitialFlags(initialFlags)
        })

        // On a failed initial-flags fetch the stored WhatsApp object is cleared, the progress bar
        // is shown and InitialFlagsTask runs with this activity as both context and callback but
        // without a model; the success path in handleInitialFlags passes the model as a third
        // argument instead.
        mainViewModel?.getInitialFlagsFailureLiveData()?.observe(this, Observer { _: String? ->
            sessionManager.setWhatsAppObject(null)
            showProgressBar()
            val objInitialFlags =
                InitialFlagsTask(this@ABMainActivity, this@ABMainActivity)
            objInitialFlags.execute()
        })

        // The response is kept in uiModel so that selectTab can put it into the home and menu
        // fragments' arguments; the view model then acts on the same object.
        mainViewModel?.getInitiateAppLiveData()?.observe(this, Observer { serpResponse: ABInitiateAppResponse? ->
            uiModel.abInitiateAppResponse = serpResponse
            mainViewModel?.onAppInitiated(uiModel.abInitiateAppResponse, uiModel)
        })
        mainViewModel?.getInitiateFailureLiveData()?.observe(this, Observer { _: Any? ->
        })

        // Only a non-null status equal to "Success", in any case, goes further. In that case the
        // Firebase messaging token is requested and stored through setFirebaseToken when it comes
        // back non-empty; the failure, cancel and complete listeners do nothing.
        mainViewModel?.getCustomerInfoLiveData()?.observe(this, Observer { registerNotifyResponse: ABCustomerInfoResponse? ->
            if (registerNotifyResponse != null) {
                if (registerNotifyResponse.status != null) {
                    if (registerNotifyResponse.status.equals("Success", true)) {
                        val registerId: String = if (sessionManager.getUser() != null) {
                            registerNotifyResponse.user_id
                        } else {
                            sessionManager.getAndroidId()
                        }
                        FirebaseMessaging.getInstance().token
                            .addOnSuccessListener { token: String? ->
                                if (!token.isNullOrEmpty()) {
                                    sessionManager.setFirebaseToken(token)
                                }
                            }
                            .addOnFailureListener { }
                            .addOnCanceledListener { }
                            .addOnCompleteListener { }
                    }
                }
            }
        })

        // Builds a fresh User from the account info, copying only the non-null fields so the
        // others keep User's defaults, and saves it with false as the second argument. A null
        // response, null status, other status or null userInfo leaves the stored user untouched.
        mainViewModel?.getAccountInfoLiveData()?.observe(this, Observer { loginResponse: ABAccountInfoResponse? ->
            if (loginResponse != null) {
                if (loginResponse.status != null) {
                    if (loginResponse.status.equals("Success", true)) {
                        if (loginResponse.userInfo != null) {
                            val user = User()
                            if (loginResponse.userInfo.accountId != null) {
                                user.accountId = loginResponse.userInfo.accountId
                            }
                            if (loginResponse.userInfo.email != null) {
                                user.email = loginResponse.userInfo.email
                            }
                            if (loginResponse.userInfo.mobile != null) {
                                user.mobileNumber = loginResponse.userInfo.mobile
                            }
                            if (loginResponse.userInfo.name != null) {
                                user.name = loginResponse.userInfo.name
                            }
                            if (loginResponse.userInfo.referral_code != null) {
                                user.referralCode = loginResponse.userInfo.referral_code
                            }
                            sessionManager.saveUser(user, false)
                        }
                    }
                }
            }
        })

    }

    /**
     * Applies a fetched initial-flags model. The model goes into uiModel before any check, so a
     * failed response is still kept there. Only a status of "Success", in any case, writes
     * settings through sessionManager, updates the home fragment, saves configs and starts
     * InitialFlagsTask with the model. A null model, null status or any other status only clears
     * the stored WhatsApp object.
     */
    private fun handleInitialFlags(initialFlagsModel: ABInitialFlagsModel?) {
        uiModel.abInitialFlagsModel = initialFlagsModel
        if (initialFlagsModel?.status != null) {                                  // checking whether it returns status
            if (initialFlagsModel.status.equals("Success", true)) {
                sessionManager.setAbInitialFlagsModel(initialFlagsModel)
                sessionManager.setSerpSimplCall(initialFlagsModel.serpSimplCall)
                // A warning is raised only when the new value differs, ignoring case, from the
                // stored one: stored "A1" and new "a1" raise nothing, stored "A1" and new "B2"
                // raise the warning. A null new value is skipped. The update value below follows
                // the same rule.
                if (initialFlagsModel.updateStateValue != null && !sessionManager.getUpdateStateValue()
                        .equals(initialFlagsModel.updateStateValue, true)
                ) {
                    uiModel.updateStateValue = initialFlagsModel.updateStateValue
                    mainViewModel?.showUpdateStateWarning(uiModel.updateStateValue)
                }
                if (initialFlagsModel.updateValue != null && !sessionManager.getUpdateValue()
                        .equals(initialFlagsModel.updateValue, true)
                ) {
                    uiModel.updateValue = initialFlagsModel.updateValue
                    mainViewModel?.showUpdateWarning(uiModel.updateValue)

                }
                // The cash header image is stored only when it is present and non-empty; an empty
                // or missing value leaves the previously stored image in place.
                if (initialFlagsModel.loginHeaderImages != null) {
                    if (initialFlagsModel.loginHeaderImages.abhicash != null) {
                        if (!initialFlagsModel.loginHeaderImages.abhicash.equals(
                                "",
                                true
                            )
                        ) {
                            sessionManager.setAbhicashImage(initialFlagsModel.loginHeaderImages.abhicash)
                        }
                    }
                }
                // From here to ttdMinAge each value is written only when present, so a response
                // that lacks a field keeps the value stored from an earlier response.
                if (initialFlagsModel.enableFailedBookingTab != null) {
                    sessionManager.setFailedBookingsFlag(initialFlagsModel.enableFailedBookingTab)
                }
                if (initialFlagsModel.isShowHelpCenter != null) {
                    sessionManager.setShowHelpCenterFlag(initialFlagsModel.isShowHelpCenter)
                }
                if (initialFlagsModel.tripShowTimeForPast != null) {
                    sessionManager.setTripShowTimeForPast(initialFlagsModel.tripShowTimeForPast)
                }
                if (initialFlagsModel.tripShowTimeForUpComing != null) {
                    sessionManager.setTripShowTimeForUpComing(initialFlagsModel.tripShowTimeForUpComing)
                }

                if(initialFlagsModel.enableTimerForOnlineTickets != null) {
                    sessionManager.setEnableTimerForOnlineTickets(initialFlagsModel.enableTimerForOnlineTickets)
                }
                if(initialFlagsModel.ttdMinAge != null) {
                    sessionManager.setTtdMinAge(initialFlagsModel.ttdMinAge)
                }
                // The login sheet is offered when no plan config is stored or its enable is not
                // true, which covers both false and null; an enabled plan skips it.
                if (sessionManager.getPlanConfig() == null) {
                    showLoginSheet()
                } else if (sessionManager.getPlanConfig() != null) {
                    val prime = sessionManager.getPlanConfig()
                    if (prime.enable != true) {
                        showLoginSheet()
                    }
                }
                // Unlike the fields above, the payment messages, GST regex, trips-on-home value,
                // GST collection value and error-help config are reset to null when missing or
                // empty, so a response that drops one of them also clears it. Example: an empty
                // paymentAlertMessages list stores null, not an empty list.
                if (initialFlagsModel.paymentAlertMessages != null) {
                    if (initialFlagsModel.paymentAlertMessages.size > 0) {
                        sessionManager.setPaymentErrorMessages(initialFlagsModel.paymentAlertMessages)
                    } else {
                        sessionManager.setPaymentErrorMessages(null)
                    }
                } else {
                    sessionManager.setPaymentErrorMessages(null)
                }
                if (initialFlagsModel.gstRegex != null) {
                    if (initialFlagsModel.gstRegex.length > 0) {
                        sessionManager.setGstRegex(initialFlagsModel.gstRegex)
                    } else {
                        sessionManager.setGstRegex(null)
                    }
                } else {
                    sessionManager.setGstRegex(null)
                }
                if (initialFlagsModel.isTripsShownInHomePage != null) {
                    if (initialFlagsModel.isTripsShownInHomePage.length > 0) {
                        sessionManager.setTripsShownInHomePage(initialFlagsModel.isTripsShownInHomePage)
                    } else {
                        sessionManager.setTripsShownInHomePage(null)
                    }
                } else {
                    sessionManager.setTripsShownInHomePage(null)
                }

                if (initialFlagsModel.collectgstInfo != null) {
                    if (initialFlagsModel.collectgstInfo.length > 0) {
                        sessionManager.setCollectGstInfo(initialFlagsModel.collectgstInfo)
                    } else {
                        sessionManager.setCollectGstInfo(null)
                    }
                } else {
                    sessionManager.setCollectGstInfo(null)
                }

                if (initialFlagsModel.errorHelpConfig != null) {
                    if (initialFlagsModel.errorHelpConfig.size > 0) {
                        sessionManager.setErrorHelpConfig(initialFlagsModel.errorHelpConfig)
                    } else {
                        sessionManager.setErrorHelpConfig(null)
                    }
                } else {
                    sessionManager.setErrorHelpConfig(null)
                }

                // Retry minimum times, retry counts and the cred title follow the same
                // clear-on-missing rule, with TextUtils.isEmpty as the empty test.
                if (initialFlagsModel.ticketDetailsRetryMinTime != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.ticketDetailsRetryMinTime)) {
                        sessionManager.setTicketDetailsRetryMinTime(initialFlagsModel.ticketDetailsRetryMinTime)
                    } else {
                        sessionManager.setTicketDetailsRetryMinTime(null)
                    }
                } else {
                    sessionManager.setTicketDetailsRetryMinTime(null)
                }
                if (initialFlagsModel.statusRetryMinTime != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.statusRetryMinTime)) {
                        sessionManager.setStatusRetryMinTime(initialFlagsModel.statusRetryMinTime)
                    } else {
                        sessionManager.setStatusRetryMinTime(null)
                    }
                } else {
                    sessionManager.setStatusRetryMinTime(null)
                }
                if (initialFlagsModel.ticketDetailsRetryCount != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.ticketDetailsRetryCount)) {
                        sessionManager.setTicketDetailsRetryCount(initialFlagsModel.ticketDetailsRetryCount)
                    } else {
                        sessionManager.setTicketDetailsRetryCount(null)
                    }
                } else {
                    sessionManager.setTicketDetailsRetryCount(null)
                }

                if (initialFlagsModel.statusRetryCount != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.statusRetryCount)) {
                        sessionManager.setStatusRetryCount(initialFlagsModel.statusRetryCount)
                    } else {
                        sessionManager.setStatusRetryCount(null)
                    }
                } else {
                    sessionManager.setStatusRetryCount(null)
                }
                if (initialFlagsModel.manualRetryPaymentStatusCount != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.manualRetryPaymentStatusCount)) {
                        sessionManager.setManualRetryPaymentStatusCount(initialFlagsModel.manualRetryPaymentStatusCount)
                    } else {
                        sessionManager.setManualRetryPaymentStatusCount(null)
                    }
                } else {
                    sessionManager.setManualRetryPaymentStatusCount(null)
                }
                if (initialFlagsModel.enableCredTitle != null) {
                    if (!TextUtils.isEmpty(initialFlagsModel.enableCredTitle)) {
                        sessionManager.setEnableCredTitle(initialFlagsModel.enableCredTitle)
                    } else {
                        sessionManager.setEnableCredTitle(null)
                    }
                } else {
                    sessionManager.setEnableCredTitle(null)
                }

                // Present-only writes again: haltEvents as given, inAuguralOffer as its toString()
                // text, topOperatorFreqUpdate widened with toLong(), and enablePrime.
                if (initialFlagsModel.haltEvents != null) {
                    sessionManager.setHaltEvents(initialFlagsModel.haltEvents)
                }

                if (initialFlagsModel.inAuguralOffer != null) {
                    sessionManager.setInauguralOffer(initialFlagsModel.inAuguralOffer.toString())
                }
                if (initialFlagsModel.topOperatorFreqUpdate != null) {
                    sessionManager.setTopOperatorFreqUpdate(initialFlagsModel.topOperatorFreqUpdate.toLong())
                }
                if (initialFlagsModel.enablePrime != null) {
                    sessionManager.setPrimeEnabled(initialFlagsModel.enablePrime)
                }

                // Train settings are written only when non-null and non-empty; otherwise the value
                // stored earlier stays.
                if(initialFlagsModel.trainConProbConfirmPage != null && !TextUtils.isEmpty(initialFlagsModel.trainConProbConfirmPage)){
                    sessionManager.setTrainConProbConfirmPage(initialFlagsModel.trainConProbConfirmPage)
                }
                if(initialFlagsModel.trainConProbBooking != null && !TextUtils.isEmpty(initialFlagsModel.trainConProbBooking)){
                    sessionManager.setTrainConProbBooking(initialFlagsModel.trainConProbBooking)
                }
                if(initialFlagsModel.trainFreqCallCheckPrediction != null && !TextUtils.isEmpty(initialFlagsModel.trainFreqCallCheckPrediction)){
                    sessionManager.setTrainFreqCallCheckPrediction(initialFlagsModel.trainFreqCallCheckPrediction)
                }
                if(initialFlagsModel.trainLiveTrackFreq != null && !TextUtils.isEmpty(initialFlagsModel.trainLiveTrackFreq)){
                    sessionManager.setTrainLiveTrackFreq(initialFlagsModel.trainLiveTrackFreq)
                }
                if(initialFlagsModel.trainRunningStatusFreq != null && !TextUtils.isEmpty(initialFlagsModel.trainRunningStatusFreq)){
                    sessionManager.setTrainRunningStatusFreq(initialFlagsModel.trainRunningStatusFreq)
                }
                if(initialFlagsModel.trainConProbPnr != null && !TextUtils.isEmpty(initialFlagsModel.trainConProbPnr)){
                    sessionManager.setTrainConProbPnr(initialFlagsModel.trainConProbPnr)
                }
                if(initialFlagsModel.trainConProbSerp != null && !TextUtils.isEmpty(initialFlagsModel.trainConProbSerp)){
                    sessionManager.setTrainConProbSerp(initialFlagsModel.trainConProbSerp)
                }

                if (initialFlagsModel.amenityFreqUpdate != null) {
                    sessionManager.setAmenityFreqUpdate(initialFlagsModel.amenityFreqUpdate)
                }

                // requiredForceUpdate "1", "2" or "3" becomes the integer level 1, 2 or 3 for
                // showForceUpdate, together with the server message; any other string, such as
                // "0", shows nothing. onCreate runs the same mapping on a model taken from the
                // intent or the cache.
                if (initialFlagsModel.requiredForceUpdate != null) {
                    when (initialFlagsModel.requiredForceUpdate) {
                        "1" ->
                            mainViewModel?.showForceUpdate(
                                1, initialFlagsModel.message,
                                this@ABMainActivity, uiModel
                            )
                        "2" ->
                            mainViewModel?.showForceUpdate(
                                2, initialFlagsModel.message,
                                this@ABMainActivity, uiModel
                            )
                        "3" ->
                            mainViewModel?.showForceUpdate(
                                3, initialFlagsModel.message,
                                this@ABMainActivity, uiModel
                            )
                    }
                }
                // The contact address is stored only when its head office entry is present and
                // non-empty; otherwise the stored address stays.
                if (initialFlagsModel.contactAddress != null) {
                    if (initialFlagsModel.contactAddress.headOfficeAddress != null) {
                        if (!initialFlagsModel.contactAddress.headOfficeAddress.equals("", true)
                        ) {
                            sessionManager.setContactAddress(initialFlagsModel.contactAddress)
                        }
                    }
                }
                // The WhatsApp object is stored as its toString() text and also logged under
                // whatsAppData; the failure paths clear it with null.
                if(initialFlagsModel.whatsAppObject!=null){
                    sessionManager.setWhatsAppObject(initialFlagsModel.whatsAppObject.toString())
                    sessionManager.logSilently("whatsAppData",initialFlagsModel.whatsAppObject.toString())
                }
                if (initialFlagsModel.notificationTags != null) {
                    sessionManager.setNotificationTags(initialFlagsModel.notificationTags)
                }
                if (initialFlagsModel.enableNotification != null) {
                    sessionManager.setEnableNotification(initialFlagsModel.enableNotification)
                }
                if (initialFlagsModel.hotelFutureBookingDays != null) {
                    sessionManager.setHotelFutureBooking(initialFlagsModel.hotelFutureBookingDays)
                }
                if (initialFlagsModel.busHireRoundTrip != null) {
                    sessionManager.setBusHireRoundTrip(initialFlagsModel.busHireRoundTrip)
                }
                // paymentRetryEnable is a number here, and zero is skipped, so a zero keeps the
                // value stored earlier; wayPointLimit and offRouteValue below use the same zero
                // test.
                if(initialFlagsModel.paymentRetryEnable != 0){
                    sessionManager.setPaymentRetryEnable(initialFlagsModel.paymentRetryEnable)
                }
                if(initialFlagsModel.paymentRetryEnable != 0){
                    sessionManager.setPaymentRetryEnable(initialFlagsModel.paymentRetryEnable)
                }
                if(initialFlagsModel.allowBookingBefore != null){
                    sessionManager.setAllowBooking(initialFlagsModel.allowBookingBefore)
                }
                if(initialFlagsModel.futureBookingDays != null){
                    sessionManager.setFutureBooking(initialFlagsModel.futureBookingDays)
                }
                // The enable value is stored only when non-empty, then read back from
                // sessionManager and logged.
                if(initialFlagsModel.enablePhonepe!= null && initialFlagsModel.enablePhonepe.isNotEmpty()){
                    sessionManager.setPhonePeEnableStatus(initialFlagsModel.enablePhonepe)
                    sessionManager.logSilently("phonePeEnableStatus",sessionManager.getPhonePeEnableStatus())
                }
                if(initialFlagsModel.wayPointLimit != 0){
                    sessionManager.setHireBusMaxWayPoints(initialFlagsModel.wayPointLimit)
                }
                if (initialFlagsModel.offRouteValue != 0f) {
                    sessionManager.setHireBusOffRouteValue(initialFlagsModel.offRouteValue)
                }

                // main_container must hold an ABMainFragment at this point; the as cast throws
                // otherwise, including when the container is empty.
                val mainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment

                mainFragment.getUiModel().abInitialFlagsModel = initialFlagsModel

                // The return-trip option is shown only when isReturnEnabled is "1", compared
                // ignoring case.
                if (initialFlagsModel.isReturnEnabled != null && initialFlagsModel.isReturnEnabled.equals("1", true)) {

                    mainFragment.updateReturnVisibility()

                }
                if (initialFlagsModel.shareItGames != null) {
                    mainFragment.showShareItGames()
                }
                if(initialFlagsModel.isMultipleInsuranceCheck != null) {
                    sessionManager.setMultipleInsuranceCheck(initialFlagsModel.isMultipleInsuranceCheck)
                }
                // The saves, the header join and the InitialFlagsTask start are serialised on the
                // activity's monitor. Each save has its own try, so an exception in the home
                // config save still lets the offer and feature configs be saved.
                synchronized (this@ABMainActivity) {
                    try {
                        mainViewModel?.saveHomeConfig(initialFlagsModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        mainViewModel?.saveOfferConfig(initialFlagsModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        mainViewModel?.saveFeatureConfig(initialFlagsModel)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Joins the headers with commas and no spaces: ["Time", "Fee", "Refund"] gives
                    // "Time,Fee,Refund", and ["Time"] gives "Time". A null or empty list stores
                    // the empty string.
                    val buf = StringBuilder()
                    if (initialFlagsModel.cancellationPolicyHeaders != null && initialFlagsModel.cancellationPolicyHeaders.size > 0) {
                        for (a in 0 until initialFlagsModel.cancellationPolicyHeaders.size) {
                            buf.append(initialFlagsModel.cancellationPolicyHeaders.get(a))
                            if (a != initialFlagsModel.cancellationPolicyHeaders.size - 1) {
                                buf.append(",")
                            }
                        }
                    }
                    sessionManager.setCancellationPolicyHeaders(buf.toString())
                    // applyConfig runs after all the setters above and before the task starts.
                    sessionManager.applyConfig()

                    // Shows the progress bar, then runs InitialFlagsTask with this activity as
                    // context and callback and the accepted model as its third argument.
                    showProgressBar()

                    val objInitialFlags =
                        InitialFlagsTask(this@ABMainActivity, this@ABMainActivity, initialFlagsModel)
                    objInitialFlags.execute()
                }
            } else {
                // A status other than "Success" clears the stored WhatsApp object, as does a null
                // model or status below.
                sessionManager.setWhatsAppObject(null)
            }
        } else {
            sessionManager.setWhatsAppObject(null)
        }
    }

    private fun showNotificationObserver(notification: ABNotification?) {
        showNotificationPopup(notification)
    }
    /**
     * The AppPreferences singleton, fetched once when the activity object is constructed; most
     * code here uses this field, while some calls AppPreferences.getInstance() directly.
     */
    var sessionManager: AppPreferences = AppPreferences.getInstance()
        private set

    /**
     * Set by openLanding and read only when openAirportWebView builds the QR page address.
     */
    private var ticketToken: String = ""
    var pendingDeepLink: String = ""
    private val tagName:String = "MainActivity"
    /**
     * Set by result 1003 when trip-detail arguments come back with the trains navigation, or from
     * outside through setTripDetailPending.
     */
    private var isTripDetailPending = false
    fun setTripDetailPending(param: Boolean) {
        isTripDetailPending = param
    }

    var isRedirectPending = false

    /**
     * Set when a guest selects the support tab (3). showLoginSheet then shows the sheet even if
     * the stored should-show preference is off, marks setLoginForTata(true) and clears this flag.
     */
    private var isLoginPending = false

    /**
     * While true, each tab selection asks the view model to refresh the home fragment.
     */
    var isChatLaunched = false

    /**
     * Guards against a second login sheet: set true when the sheet is shown, false on close, on an
     * exception or through setLoginSheetShowing. The permission prompts check it so they do not
     * open over the sheet.
     */
    private var isLoginSheetShowing = false
    fun setLoginSheetShowing(param: Boolean) {
        isLoginSheetShowing = param
    }

    /**
     * Shows the auto-exposed login bottom sheet to a guest. It needs no sheet already showing and
     * no logged-in user, then either the stored should-show preference or a pending support-tab
     * login. Example: a guest taps the support tab, selectTab(3) sets isLoginPending, the sheet
     * opens with setLoginForTata(true), and if the user logs in and closes it, the close listener
     * opens tab 3.
     */
    private fun showLoginSheet() {
        if (!isLoginSheetShowing && AppPreferences.getInstance().getUser() == null) {
            if (!sessionManager.shouldShowLoginSheet() && !isLoginPending) {
                // Nothing to show: only the showing flag is reset.
                isLoginSheetShowing = false
            } else {
                // The preference is cleared before showing, so the automatic sheet appears once
                // until something sets the preference again.
                sessionManager.setShowLoginSheet(false)
                if (isLoginPending) {
                    AppPreferences.getInstance().setLoginForTata(true)
                    isLoginPending = false
                }
                isLoginSheetShowing = true
                try {
                    if (AppPreferences.getInstance().getUser() == null) {
                        uiModel.isHomePageLogin = true
                        AppPreferences.getInstance().setLoginOrigin("home_page")
                        AppPreferences.getInstance().setLoginSheetType("auto_expose")
                        val fragment = ABBottomSheetLoginFragment()
                        fragment.show(supportFragmentManager, "Login")
                        // On close: clear the home-page login mark and the showing flag, ask for
                        // notification permission, log login_sheet_close, then finish a
                        // support-tab login. A user still without an account goes back to home; a
                        // logged-in one gets the plain menu icon and tab 3. The Tata flag is
                        // cleared in both cases.
                        fragment.setOnCloseListener {
                            uiModel.isHomePageLogin = false
                            setLoginSheetShowing(false)
                            requestPermissionFor("notification")
                            val map = HashMap<String, Any>()
                            sessionManager.logEvent(map, "login_sheet_close")
                            if (AppPreferences.getInstance().isLoginForTata() && AppPreferences.getInstance().getUser() == null) {
                                selectTab(0)
                                AppPreferences.getInstance().setLoginForTata(false)
                            } else if (AppPreferences.getInstance().isLoginForTata() && AppPreferences.getInstance().getUser() != null) {
                                menuTab?.let {
                                    updateMenuTabIcon(
                                        it,
                                        false,
                                        AppPreferences.getInstance().getUser() != null
                                    )
                                }
                                AppPreferences.getInstance().setLoginForTata(false)
                                selectTab(3)
                            }
                        }
                        val analyticsParams = HashMap<String, Any>()
                        sessionManager.logEvent(analyticsParams, "login_sheet_exp")
                    }
                } catch (e: java.lang.Exception) {
                    // A failure while showing resets the flag, so a later call can try again.
                    isLoginSheetShowing = false
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Decides which permission prompt to start after remote config arrives; a null argument falls
     * back to the stored getLocRequired(). deniedAskNever is false when the rationale should show
     * or the permission is granted, and takes the stored isLocationPermissionGranted() value when
     * the permission is missing without a rationale. In every branch the gate below therefore
     * comes down to that stored value being false, and nothing is asked unless the activity was
     * opened from splash.
     */
    private fun checkLocationFor(locReqFirebase: String?) {
        var locReq = locReqFirebase
        if (locReq == null) {
            locReq = AppPreferences.getInstance().getLocRequired()
        }

        val deniedAskNever: Boolean

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            AppPreferences.getInstance().logSilently("denied", Manifest.permission.ACCESS_FINE_LOCATION)
            deniedAskNever = false
        } else if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            deniedAskNever = AppPreferences.getInstance().isLocationPermissionGranted()
            AppPreferences.getInstance().logSilently("set to never ask again", Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            AppPreferences.getInstance().logSilently("allowed", Manifest.permission.ACCESS_FINE_LOCATION)
            deniedAskNever = false
        }

        if(!AppPreferences.getInstance().isLocationPermissionGranted() && !deniedAskNever) {
            // From splash: "1" asks for location; null, "" or any other value, such as "0", asks
            // for notifications, but only while no login sheet is showing.
            if (uiModel.isFromSplash) {
                if (locReq == null || locReq.equals("", true)) {
                    if(!isLoginSheetShowing) {
                        requestPermissionFor("notification")
                    }
                } else if (locReq.equals("1", true)) {
                    requestPermissionFor("main")
                } else if(!isLoginSheetShowing) {
                    requestPermissionFor("notification")
                }
            }
        }
    }

    /**
     * Starts a soft permission prompt. "main" asks for fine location on the current handler with
     * request code 99 and a rationale; "notification" replaces the handler and asks for
     * POST_NOTIFICATIONS with code 1011 and no rationale. Before each prompt the permission type
     * and a soft_popup_exp event go to the view model, with the chat-with-us flag.
     */
    private fun requestPermissionFor(type: String) {
        if(type == "main") {
            mainViewModel?.setPermissionType("location")
            mainViewModel?.trackEvent("soft_popup_exp", uiModel.isFromChatWithUs)
            permissionHandler.setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                .setRequestCode(99)
                .setShowRationale(true)
                .setSource("app install")
                .onGranted {
                    onLocationGranted()
                }
                .onDenied {
                    onLocationDenied()
                }
                .onNeverAskAgain {
                    onLocationNeverAsk()
                }
        }else if(type == "notification") {
            permissionHandler = PermissionHandler(this, null)
            // POST_NOTIFICATIONS exists only from Android 13 (TIRAMISU), so on older releases no
            // permission is set on the new handler before request() runs.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mainViewModel?.setPermissionType("notification")
                mainViewModel?.trackEvent("soft_popup_exp", uiModel.isFromChatWithUs)
                permissionHandler.setPermission(Manifest.permission.POST_NOTIFICATIONS)
                    .setRequestCode(1011)
                    .setShowRationale(false)
                    .setSource("app install")
                    .onGranted {
                        onNotificationGranted()
                    }
                    .onDenied {
                        onNotificationDenied()
                    }
                    .onNeverAskAgain {
                        onNotificationNeverAsk()
                    }
            }
        }
        // Every branch ends here, so request() runs on whichever handler is current after the
        // branch, including for a type that matched neither branch.
        permissionHandler.request()
    }

    /**
     * Each of the six result handlers below dismisses the soft popup, resets the handler, reports
     * the choice ("yes", "no" or "never ask") to the view model, tracks os_popup_click and sets
     * the location permission flag to true.
     */
    private fun onNotificationDenied() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        mainViewModel?.setPermissionAction("no")
        AppPreferences.getInstance().setLocationPermissionFlag(true)
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    /**
     * The three location handlers chain to the notification prompt when notification permission is
     * missing, the stored location flag is still false and no login sheet is showing. That flag
     * check runs before setLocationPermissionFlag(true) at the end of each handler.
     */
    private fun onLocationDenied() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        mainViewModel?.setPermissionAction("no")
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if(!permissionHandler.hasNotificationPermission(this)) {
            if (!AppPreferences.getInstance().isLocationPermissionGranted() && !isLoginSheetShowing) {
                requestPermissionFor("notification")
            }
        }
        AppPreferences.getInstance().setLocationPermissionFlag(true)
    }

    private fun onLocationNeverAsk() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        mainViewModel?.setPermissionAction("never ask")
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if(!permissionHandler.hasNotificationPermission(this)) {
            if (!AppPreferences.getInstance().isLocationPermissionGranted() && !isLoginSheetShowing) {
                requestPermissionFor("notification")
            }
        }
        AppPreferences.getInstance().setLocationPermissionFlag(true)
    }

    /**
     * Never-ask for notifications also opens the app's settings screen through the handler, since
     * the system prompt will not appear again.
     */
    private fun onNotificationNeverAsk() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        mainViewModel?.setPermissionAction("never ask")
        AppPreferences.getInstance().setLocationPermissionFlag(true)
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        permissionHandler.openSettings()
    }

    /**
     * Location updates start before the choice is recorded; startLocationUpdates first asks the
     * user to turn GPS on when it is off.
     */
    private fun onLocationGranted() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        startLocationUpdates()
        mainViewModel?.setPermissionAction("yes")
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
        if(!permissionHandler.hasNotificationPermission(this)) {
            if (!AppPreferences.getInstance().isLocationPermissionGranted() && !isLoginSheetShowing) {
                requestPermissionFor("notification")
            }
        }
        AppPreferences.getInstance().setLocationPermissionFlag(true)
    }

    private fun onNotificationGranted() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        mainViewModel?.setPermissionAction("yes")
        AppPreferences.getInstance().setLocationPermissionFlag(true)
        mainViewModel?.trackEvent("os_popup_click", uiModel.isFromChatWithUs)
    }

    fun getContext(): Context {
        return this@ABMainActivity
    }

    /**
     * Resumes what a login interrupted. On success the stored user goes into uiModel and the menu
     * icon changes; pending airport-home and metro launches run independently, then exactly one
     * of: reopen the stored cbc link, home for a home-page login, refresh trips for a deep link,
     * menu for a dynamic link, airport QR, airport trips, or the cash tab (1) by default. On
     * failure all pending flags are cleared, so no later login replays them.
     */
    override fun onLoginFinished(isLoggedIn: Boolean) {

        if (isLoggedIn) {
            uiModel.user = AppPreferences.getInstance().getUser()

            if (uiModel.user != null) {
                menuTab?.let { updateMenuTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
                // Each pending flag is cleared before its launch, so the launch runs once per
                // login.
                val isInHome = AppPreferences.getInstance().isAirportLogin()
                if (isInHome) {
                    AppPreferences.getInstance().setAirportLogin(false)
                    checkTokenAndLaunch("home")
                }
                val isMetro = AppPreferences.getInstance().isMetroLogin()
                if (isMetro) {
                    AppPreferences.getInstance().setMetroLogin(false)
                    checkTokenAndLaunch("metro")
                }
                val isInPrime = AppPreferences.getInstance().getCbcc()
                if (isInPrime) {
                    dismissDialog()
                    AppPreferences.getInstance().setCbcc(false)
                    val cbcUrl = sessionManager.getCbcUrl()
                    openJalronoLink(cbcUrl)
                } else if (uiModel.isHomePageLogin) {
                    selectTab(0)
                } else if (uiModel.deepLinkFlag) {
                    uiModel.deepLinkFlag = false
                    uiModel.tripsFragment?.onRefresh()
                } else if (uiModel.isDynamicLink) {
                    selectTab(4)
                } else {
                    val isQR = AppPreferences.getInstance().isAirportViewQR()
                    if (isQR) {
                        AppPreferences.getInstance().setAirportViewQR(false)
                        checkTokenAndLaunch("QR")
                    } else {
                        val isTRIP = AppPreferences.getInstance().isAirportTrips()
                        if (isTRIP) {
                            AppPreferences.getInstance().setAirportTrips(false)
                            checkTokenAndLaunch("trip")
                        } else {
                            selectTab(1)
                        }
                    }
                }
            }
            // The home fragment's onResume() is called after every successful login, even when no
            // user was found in storage.
            uiModel.mainFragment?.onResume()
        } else {
            uiModel.deepLinkFlag = false
            AppPreferences.getInstance().setAirportLogin(false)
            AppPreferences.getInstance().setMetroLogin(false)
            AppPreferences.getInstance().setCbcc(false)
            AppPreferences.getInstance().setAirportViewQR(false)
            AppPreferences.getInstance().setAirportTrips(false)
        }
    }

    /** The menu's notification entry was tapped. */
    fun onNotificationMenuClick() {
        sessionManager.logEvent(HashMap(), "menu_notification_click")
    }

    /** The app inbox opens from the menu: its messages count as seen, so the home page badge goes. */
    fun onInboxOpen() {
        uiModel.hasNotification = false
        uiModel.mainFragment?.updateNotificationBadge(false)
    }

    /**
     * Forwarded to the home fragment's badge only when that fragment exists; otherwise the status
     * is dropped.
     */
    override fun onNotificationStatusChanged(hasNotification: Boolean) {
        if (uiModel.mainFragment != null) {
            uiModel.mainFragment?.updateNotificationBadge(hasNotification)
        }
    }

    /**
     * Downloads the splash image on a background thread and stores it as Base64 text.
     * doInBackground decodes the stream to a Bitmap and re-encodes it as PNG, which is lossless,
     * so the quality of 100 has no effect, and Base64.DEFAULT breaks the text into lines. Any
     * failure, including a stream that decodes to no bitmap, returns the empty string.
     */
    inner class SplashImageTask : AsyncTask<String?, Void, String>() {

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(encodedImage: String?) {
            try {
                // An empty result is skipped, so a failed download keeps the earlier stored image
                // while the new URL is still saved below.
                if (encodedImage != null && !encodedImage.equals("", true)) {
                    sessionManager.logSilently("splash_url_base64", encodedImage)
                    sessionManager.setSplashImageBaseForm(encodedImage)
                }
                if (uiModel.splashUrl != null && !TextUtils.isEmpty(uiModel.splashUrl)) {
                    sessionManager.setSplashUrl(uiModel.splashUrl)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String?): String {
            var splashImage = ""
            try {
                // params[0] is the URL given to execute(); a null or malformed value throws here
                // and ends in the catch with an empty result.
                val url = URL(params[0])
                val decoded = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                val baos = ByteArrayOutputStream()
                decoded.compress(Bitmap.CompressFormat.PNG, 100, baos)
                splashImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            } catch (ex: java.lang.Exception) {
            }
            return splashImage
        }
    }

    // Define a listener that responds to location updates
    private inner class MyLocationListener : LocationListener {
        /**
         * Stores the fix and then stops updates. Longitude and latitude are kept as strings and
         * joined longitude first: 10.5 and 20.25 give "10.5, 20.25". The location is also handed
         * to cleverTapApi together with device network reporting.
         */
        override fun onLocationChanged(location: Location) {
            try {
                val locStr = "" + location.longitude
                val locationKey = ABMainFragment.LOCATION_KEY
                AppPreferences.getInstance().logSilently(locationKey, locStr)
                AppPreferences.getInstance().setCurrentLon(locStr)

                val latStr = "" + location.latitude
                AppPreferences.getInstance().logSilently(locationKey, latStr)
                AppPreferences.getInstance().setCurrentLat(latStr)

                val savedLoc = "$locStr, $latStr"
                AppPreferences.getInstance().setLastLocation(savedLoc)
                AppPreferences.getInstance().logSilently("Loaction", " $savedLoc")

                AbhiBus.cleverTapApi?.setLocation(location)
                AbhiBus.cleverTapApi?.enableDeviceNetworkInfoReporting(true)

                // Removing the listener after the first fix makes it one-shot; the manager
                // reference is dropped, so another fix needs a new startLocationUpdates call.
                if (uiModel.locationManager != null && uiModel.locationListener != null) {
                    uiModel.locationManager!!.removeUpdates(uiModel.locationListener!!)
                    uiModel.locationManager = null
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

        }

        override fun onProviderEnabled(provider: String) {}

        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Order matters here. mainViewModel must exist before its many ?. calls, or they do nothing;
     * the tabs must be added before updateSupportTabIcon, updateMenuTabIcon and selectTab read
     * them by position; and the observers and the initiation receiver are attached last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // bottomSheetState is set on the first composition. fetch called before
        // then throws, because the lateinit property is not yet initialised.
        binding.composeView.setContent {
            bottomSheetState = remember { mutableStateOf(false) }
            val calendarSheetData = CalendarSheetState.sheetData
            if (bottomSheetState.value) {
                BottomSheetCalendar(
                    bottomSheetState,
                    calendarSheetData.minimumDate,
                    { selectedDate: String -> onDateSelected?.invoke(selectedDate) },
                    calendarSheetData.currentDate
                )
            }
        }

        // Assigned before the deep-link block that reads it.
        mainContext = this
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        sharedViewModel = ViewModelProvider(this)[ABMainFragmentSharedViewModel::class.java]
        mainViewModel?.initialize(this)
        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)

        mainViewModel?.loadConfig()

        try {
            val intent = intent
            // Adjust attribution is stored when present. The launch URI is kept as deeplink data
            // only when its text contains "adj_" or "adjust_", and both branches keep the whole
            // URI string; any other URI stores null. Adjust.appWillOpenUrl then receives the URI.
            // Any exception is only logged.
            val attribution = Adjust.getAttribution()
            AppPreferences.getInstance().logSilently("adjust-attribution", attribution.toString())
            if (attribution != null) {
                sessionManager.setAdjustAttributeData(attribution)
                var adAdgroupCreative: String? = null
                if (intent.data != null) {
                    if (intent.data.toString().contains("adj_")) {
                        adAdgroupCreative = intent.data.toString()
                    } else if (intent.data.toString().contains("adjust_")) {
                        adAdgroupCreative = intent.data.toString()
                    }
                }
                sessionManager.setAdjustDeeplinkData(adAdgroupCreative)
                Adjust.appWillOpenUrl(intent.data, applicationContext)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        mainViewModel?.handleIntentExtras(intent, uiModel)

        permissionHandler = PermissionHandler(this, null)
        // When the preference asks for it, the FCM token is fetched and handed to Adjust and
        // sessionManager. Both the success listener and the complete listener do this; the
        // complete listener returns early when the task did not succeed.
        if (AppPreferences.getInstance().shouldFetchPushToken()) {
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token: String? ->
                    if (!token.isNullOrEmpty()) {
                        Adjust.setPushToken(token, this@ABMainActivity)
                        sessionManager.setFirebaseToken(token)
                    }
                }
                .addOnFailureListener { }
                .addOnCanceledListener { }
                .addOnCompleteListener { task ->
                    // getting device token from fcm
                    if (!task.isSuccessful) {
                        return@addOnCompleteListener
                    }
                    sessionManager.setFirebaseToken(task.result)
                    Adjust.setPushToken(task.result.toString(), this@ABMainActivity)
                }
        }

        if (this.intent != null) {
            // isFromSplash decides later whether checkLocationFor prompts at all.
            uiModel.isFromSplash = intent.getBooleanExtra("isFromSplash", false)
            // An orderIdForRb extra becomes an internal deep link by replacing the {orderId}
            // placeholder with the extra, so "R7" ends the link with refId=R7; the view model
            // opens it.
            val orderId = intent.getStringExtra("orderIdForRb")
            orderId?.let {
                mainViewModel?.openOrderDeepLink(Uri.parse("busapp://main?refId={orderId}".replace("{orderId}", it)))
            }

        }

        // Notification extras of the launch intent are handled before the toolbar, tabs and
        // fragments exist.
        mainViewModel?.handleNotificationIntent(intent, this, uiModel)
        val intent1 = getIntent()
        // Read from the launch intent; it is passed with the permission and chat events and
        // cleared once a chat landing has used it.
        uiModel.isFromChatWithUs = intent1.getBooleanExtra("isChatWithUs", false)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val title = resources.getString(R.string.app_title)
        supportActionBar!!.title = sessionManager.getRobotoRegularSpan(title)
        uiModel.fragmentManager= supportFragmentManager

        // Both session markers start false for each new activity.
        sessionManager.setSessionRestored(false)
        sessionManager.setLoginShown(false)

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        uiModel.completeWidth = metrics.widthPixels
        // Customer info is fetched only for a logged-in user whose info is not yet stored; the
        // result comes back through the customer-info observer.
        if (sessionManager.getCustomerInfo() == null && sessionManager.getUser() != null) {
            mainViewModel?.fetchCustomerInfo()
        }
        uiModel.onwardReturnJourneySearchData = ABSearchBundle()

        mainViewModel?.parseIntent(intent1)
        uiModel.searchedCitiesList = ArrayList()
        uiModel.popularCitiesList = ArrayList()

        sessionManager.trackScreenView("App Launch")
        sessionManager.setSessionStartTime(sessionManager.currentTimeStamp())
        // initFragments fills uiModel's fragment references that selectTab and loadFragment use
        // later, so it must run before any selectTab call.
        mainViewModel?.initFragments(uiModel, this)
        sessionManager.setAppInitialized(true)

        // The fetch starts before the model is read from the intent; its result arrives through
        // the initial-flags LiveData, whose observer is attached at the end of onCreate and calls
        // handleInitialFlags.
        mainViewModel?.fetchInitialFlags()
        // Falls back to the cached JSON when the intent carries no model; a parse error is only
        // logged and leaves the model null.
        uiModel.abInitialFlagsModel =
            intent.getSerializableExtra("abInitialFlagsModel") as ABInitialFlagsModel?
        if (uiModel.abInitialFlagsModel == null && !sessionManager.getInitialFlagsJson()
                .equals("", true)
        ) {
            try {
                val objGson = Gson()
                val objInitialFlagsModel = objGson.fromJson(
                    sessionManager.getInitialFlagsJson(),
                    ABInitialFlagsModel::class.java
                )
                if (objInitialFlagsModel != null) {
                    uiModel.abInitialFlagsModel = objInitialFlagsModel
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
        uiModel.abInitiateAppResponse =
            intent.getSerializableExtra("abInitiateAppResponse") as ABInitiateAppResponse?
        if (uiModel.abInitialFlagsModel != null) {
            if (uiModel.abInitialFlagsModel?.requiredForceUpdate != null) {
                when (uiModel.abInitialFlagsModel?.requiredForceUpdate) {
                    "1" ->
                        mainViewModel?.showForceUpdate(
                            1, uiModel.abInitialFlagsModel?.message,
                            this@ABMainActivity, uiModel
                        )
                    "2" -> mainViewModel?.showForceUpdate(
                        2,
                        uiModel.abInitialFlagsModel?.message, this@ABMainActivity, uiModel
                    )
                    "3" -> mainViewModel?.showForceUpdate(
                        3,
                        uiModel.abInitialFlagsModel?.message, this@ABMainActivity, uiModel
                    )
                }
            }
        }

        // Default shared preferences of the application object; AbhiBus.getInstance() must not be
        // null here, or the !! throws.
        uiModel.preferences =
            PreferenceManager.getDefaultSharedPreferences(
               AbhiBus.getInstance()!!)
        mainViewModel?.loadPreferences(uiModel)

        // Resource entries followed by the strings "1" through "31", so a three-entry array gives
        // a 34-entry list.
        val dateArr = resources.getStringArray(R.array.date_list)
        val dates: MutableList<String> =
            ArrayList(
                listOf(
                    *dateArr
                )
            )
        for (count in 1..31) {
            dates.add(count.toString())
        }

        // Tabs are added in this order, which fixes the positions used throughout: 0 home, 1 cash,
        // 2 bookings, 3 support, 4 menu.
        val tab_home = binding.contentMain.tabs.newTab().setCustomView(R.layout.tab_home)
        if (tab_home != null) {
            binding.contentMain.tabs.addTab(tab_home)
        }

        val tab_abhicash = binding.contentMain.tabs.newTab().setCustomView(R.layout.tab_abhicash)
        if (tab_abhicash != null) {
            binding.contentMain.tabs.addTab(tab_abhicash)
        }

        val tab_bookings = binding.contentMain.tabs.newTab().setCustomView(R.layout.tab_bookings)
        if (tab_bookings != null) {
            binding.contentMain.tabs.addTab(tab_bookings)
        }

        val tab_support = binding.contentMain.tabs.newTab().setCustomView(R.layout.tab_support)
        if (tab_support != null) {
            binding.contentMain.tabs.addTab(tab_support)
        }

        val menuTabs = binding.contentMain.tabs.newTab().setCustomView(R.layout.tab_menu)
        if (menuTabs != null) {
            // The menu tab is kept in menuTab; guests get the animated guest icon straight away.
            menuTab = menuTabs
            binding.contentMain.tabs.addTab(menuTabs)
        }
        if(AppPreferences.getInstance().getUser() == null) {
            menuTab?.let { updateMenuTabIcon(it, false, AppPreferences.getInstance().getUser() != null) }
        }
        // The chat unread count starts hidden.
        binding.contentMain.chatUnreadCount.visibility = View.GONE

        val v = binding.contentMain.tabs.getTabAt(0)?.customView
        val vto = v?.viewTreeObserver

        if (vto != null && vto.isAlive) {
            vto.addOnGlobalLayoutListener {
                onTabLayoutReady()
            }
        }

        // Must run after the tabs are added, since it reads tab 3 with !!.
        updateSupportTabIcon()

        // In-app update status is checked on every create; installStateListener handles the
        // download and install states.
        mainViewModel?.checkAppUpdate()

        setupTabListener()

        // The support toolbar is set up for its title and then hidden; the bottom tabs drive
        // navigation.
        toolbar.visibility = View.GONE

        // A stored initiate-app response is reused; otherwise the app is initiated now, and
        // initiationReceiver covers a response that arrives by broadcast later.
        if (sessionManager.getInitiateAppResponse() != null) {
            mainViewModel?.onAppInitiated(sessionManager.getInitiateAppResponse(), uiModel)
        } else {
            mainViewModel?.initiateApp()
        }
        AnalyticsHelper.trackEvent("abhibus_session_initiated")
        sessionManager.updateHomeScreenState(true,this)
        uiModel.isFromOnCreate = true
        // selectTab(0) always runs once, so the home fragment is loaded even when another tab
        // follows. Train, bus hire and hotel landings stay on home, an open-chat landing goes to
        // 3, and anything else uses the stored uiModel.tabPos.
        selectTab(0)
        if (mainViewModel?.isTrainLanding() == true) {
            selectTab(0)
        } else if (mainViewModel?.isBusHireLanding() == true) {
            selectTab(0)
        }else if (mainViewModel?.isHotelLanding() == true) {
            selectTab(0)
        }else if (mainViewModel?.isOpenChat() == true) {
            selectTab(3)
        } else {
            selectTab(uiModel.tabPos)
        }

        // A urlWebLink extra takes the place of the intent's data URI. In both cases the
        // mainContext branches pass the same arguments to DeepLinkHandler: the link, its text,
        // this activity, the welcome screen and false.
        val url = getIntent().getStringExtra("urlWebLink")

        if (url == null || url.equals("", true)) {
            if (mainContext != null) {
                val deeplinkManager = DeepLinkHandler.sharedInstance
                val appLinkData = intent1.data

                deeplinkManager?.handleDeepLink(
                    appLinkData,
                    intent1.dataString,
                    this@ABMainActivity,
                    mainViewModel?.getWelcomeScreen(),
                    false
                )
            } else {
                mainContext = this@ABMainActivity
                val deeplinkManager = DeepLinkHandler.sharedInstance
                val appLinkData = intent1.data

                deeplinkManager?.handleDeepLink(
                    appLinkData,
                    intent1.dataString,
                    this@ABMainActivity,
                    mainViewModel?.getWelcomeScreen(),
                    false
                )
            }
        } else {
            if (mainContext != null) {
                val deeplinkManager = DeepLinkHandler.sharedInstance
                val appLinkData = Uri.parse(url)

                deeplinkManager?.handleDeepLink(
                    appLinkData,
                    url,
                    this@ABMainActivity,
                    mainViewModel?.getWelcomeScreen(),
                    false
                )
            } else {
                mainContext = this@ABMainActivity
                val deeplinkManager = DeepLinkHandler.sharedInstance
                val appLinkData = Uri.parse(url)

                deeplinkManager?.handleDeepLink(
                    appLinkData,
                    url,
                    this@ABMainActivity,
                    mainViewModel?.getWelcomeScreen(),
                    false
                )
            }
        }
        // An analytics start failure is only logged, so the observers and the receiver below are
        // still attached.
        try {
            sessionManager.initAnalytics(this@ABMainActivity)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        observeViewModel()
        setUserPropertyToAnalytics()
        // Registered for the "initiationData" action and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(initiationReceiver, IntentFilter("initiationData"))
    }

    private fun onTabLayoutReady() {}

    /**
     * Sets Firebase Analytics user properties on the IO dispatcher: mobileNumber only for a
     * logged-in user with a non-empty number, ct_objectId only when CleverTap returns an id, and
     * deviceId always.
     */
    private fun setUserPropertyToAnalytics() {
        GlobalScope.launch(Dispatchers.IO) {

            // this is for clevertap
            val instance = AbhiBus.cleverTapApi
            val clevertapId: String? = instance?.getCleverTapID()

            // this is for firebase analytics
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
            if (AppPreferences.getInstance().getUser() != null) {
                var mobileNumber = AppPreferences.getInstance().getUser().mobileNumber
                if (mobileNumber == null) {
                    mobileNumber = ""
                }
                if (mobileNumber.isNotEmpty()) {
                    mFirebaseAnalytics.setUserProperty("mobileNumber", mobileNumber)
                }
            }

            if (!clevertapId.isNullOrEmpty()) {
                mFirebaseAnalytics.setUserProperty("ct_objectId", clevertapId)
            }

            val userDeviceId: String = AppPreferences.getInstance().getAndroidId()
            mFirebaseAnalytics.setUserProperty("deviceId", userDeviceId)
        }
    }

    override fun onStart() {
        super.onStart()
        // Forwards the current intent to the view model on every start, not only the first.
        mainViewModel?.onActivityStarted(intent, this)
    }

    override fun onResume() {
        super.onResume()
        // Set when the user chose Yes in the GPS dialog; on the return from system settings,
        // location updates are retried once.
        if(uiModel.isFromLocationDialog) {
            uiModel.isFromLocationDialog = false
            startLocationUpdates()
        }

        // The menu icon is refreshed on every resume with the current login state.
        menuTab?.let {
            updateMenuTabIcon(
                it,
                false,
                AppPreferences.getInstance().getUser() != null
            )
        }
        mainViewModel?.onActivityResumed(this, uiModel)
    }

    /**
     * Registered as a property initialiser, which runs while the activity is constructed;
     * registerForActivityResult must be called before the activity is started, so it cannot move
     * into a later callback.
     */
    var activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> handleActivityResult(result) }
        private set

    /**
     * Dispatches on the result code set by the launched screen; the codes are this app's own, and
     * any code not listed, including RESULT_OK (-1) and RESULT_CANCELED (0), only refreshes the
     * home date from the stored journey date. The permission handler sees every result first.
     */
    private fun handleActivityResult(result: ActivityResult) {
        permissionHandler.handlePermissionResult(result.resultCode, null)
        // A cancelled result with no data ends a pending roulette state.
        if (result.resultCode == 0 && result.data == null && uiModel.is_roulette) {
            uiModel.is_roulette = false
        }
        when (result.resultCode) {
            // Search request: the hotel flag "1" wins, then the bus hire flag "2", then the train
            // flag "3", else "" for a plain search. searchBundle must be in the extras; the !!
            // throws otherwise.
            102 -> {
                if (result.data != null) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        val searchData = extras.getSerializable("searchBundle") as ABSearchData?
                        val isFromHotel = extras.getString(getString(R.string.is_from_hotel))
                        if (isFromHotel != null && isFromHotel.equals("1", true)) {
                            mainViewModel?.openSearch(searchData!!, "1", this, uiModel)
                        } else {
                            if (mainViewModel?.getHireBusFlag() != null
                                && mainViewModel?.getHireBusFlag().equals("2", true)
                            ) {
                                mainViewModel?.openSearch(searchData!!, "2", this, uiModel)
                                return
                            }
                            if (mainViewModel?.getTrainFlag() != null
                                && mainViewModel?.getTrainFlag().equals("3", true)
                            ) {
                                mainViewModel?.openSearch(searchData!!, "3", this, uiModel)
                                return
                            }
                            mainViewModel?.openSearch(searchData!!, "", this, uiModel)
                        }
                    }
                }
            }
            // With data, a bookNow result returns to home; without data the login screen opens
            // with origin home_page.
            123 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null && bundle.getBoolean("bookNow", false)) {
                        selectTab(0)
                    }
                } else {
                    AppPreferences.getInstance().setLoginOrigin("home_page")
                    mainViewModel?.openLogin(this, uiModel)
                }
            }
            1008 -> {
                if (result.data != null) {
                    val extras = result.data?.extras
                    if (extras != null) {
                        // Both profileUpdate and signOut extras must be present Booleans; a
                        // missing key makes the cast throw. The deep-link leftovers are then
                        // cleared before the current tab is selected again.
                        uiModel.profileUpdate = extras.get("profileUpdate") as Boolean
                        uiModel.signOut = extras.get("signOut") as Boolean
                    }
                    uiModel.deepLinkTripRefNo = null
                    uiModel.past_canceled_action = null
                    uiModel.redeemTransferAction = null
                    selectTab(uiModel.tabPos)
                }
            }
            1010 -> {
                (supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment).refreshStations()
            }
            // Return date: the stored return date goes to the home fragment, and the logged event
            // marks it as picked from the calendar.
            1020 -> {
                if (result.data != null) {
                    uiModel.selected_date = sessionManager.getRDate()
                    val mainFragment =
                        supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    mainFragment.validateSelectedDate(uiModel.selected_date)
                    mainFragment.updateSelectedDate(uiModel.selected_date)
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    if (uiModel.selected_date != null) {
                        fragment.setDateSource("Calendar")
                        fragment.logEvent("bus_home_return_date")
                    }
                }
            }
            // A returned user is saved and the cash tab (1) opens; a missing user changes nothing.
            1114 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        uiModel.user = bundle.get("user") as User?
                        if (uiModel.user != null) {
                            sessionManager.setUser(uiModel.user)
                            selectTab(1)
                        }
                    }
                }
            }
            // Onward date: the fromOnwardCalendar bundle replaces the home fragment's whole
            // arguments before the stored journey date is applied.
            1000 -> {
                if (result.data != null) {
                    val bundle = Bundle()
                    bundle.putString(getString(R.string.fromOnwardCalendar), getString(R.string.fromOnwardCalendar))
                    uiModel.selected_date = sessionManager.getJDate()
                    val mainFragment =
                        supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    mainFragment.arguments = bundle
                    mainFragment.validateSelectedDate(uiModel.selected_date)
                    mainFragment.updateSelectedDate(uiModel.selected_date)
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                    if (uiModel.selected_date != null) {
                        fragment.setDateSource("Calendar")
                        fragment.logEvent("bus_home_departure_date")
                    }
                }
            }
            // Login result: redirectHome true goes home; false or a missing key lets the view
            // model handle the login with the returned user.
            1001 -> {
                if (result.data != null) {
                    val bundle = result.data?.extras
                    if (bundle != null) {
                        uiModel.user = bundle.get("user") as User?
                        if (bundle.containsKey("redirectHome")) {
                            if (bundle.get("redirectHome") as Boolean) {
                                selectTab(0)
                            } else {
                                mainViewModel?.onLoginResult(uiModel, this)
                            }
                        } else {
                            mainViewModel?.onLoginResult(uiModel, this)
                        }
                    }
                }
            }
            // Calendar or train result. The extras replace the view model's args bundle only when
            // data came back, otherwise an older bundle is reused. With source_TAG and
            // is_from_train set, chat goes to tab 3, and trains open the train search, marking a
            // trip detail pending when fromTripDetailReqArgs is non-empty; otherwise the selected
            // date goes to the home fragment.
            1003 -> {
                if (result.data != null) {
                    mainViewModel?.setArgsBundle(result.data?.extras)
                }
                if (mainViewModel?.getArgsBundle() != null) {
                    val sourceTag = mainViewModel?.getArgsBundle()?.getString("source_TAG")
                    val isFromTrain = if (result.data != null) {
                        result.data!!.getBooleanExtra(getString(R.string.is_from_train), false)
                    } else {
                        false
                    }
                    if (sourceTag != null && isFromTrain) {
                        val navigateToChat =
                            result.data!!.getBooleanExtra(getString(R.string.navigate_to_chat), false)
                        val navigateToTrains =
                            result.data!!.getBooleanExtra(getString(R.string.navigate_to_trains), false)
                        if (navigateToChat) {
                            selectTab(3)
                        } else if (navigateToTrains) {
                            // fromTripDetailReqArgs must be in the result; the !! throws when it
                            // is missing.
                            fromTripDetailReqArgs = result.data!!.getStringArrayExtra("fromTripDetailReqArgs")!!
                            if (fromTripDetailReqArgs.isNotEmpty()) {
                                isTripDetailPending = true
                            }
                            mainViewModel?.openSearch(ABSearchData(), "3", this, uiModel)
                        }
                    } else {
                        val selectedDate = mainViewModel?.getArgsBundle()?.getString("selectedDate")
                        (supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment)
                            .onCalendarDateSelected(selectedDate)
                    }
                }
            }
            // The searchBundle from searchInfo is applied to the home fragment; a missing or
            // wrong-typed bundle throws inside the try and is only logged.
            1004 -> {
                if (result.data != null) {
                    mainViewModel?.setArgsBundle(result.data?.getBundleExtra("searchInfo"))
                }
                if (mainViewModel?.getArgsBundle() != null) {
                    try {
                        mainViewModel?.setSearchData(
                            mainViewModel?.getArgsBundle()?.getSerializable("searchBundle") as ABSearchData
                        )
                        val mainFragment =
                            supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                        mainFragment.applySearchData(mainViewModel?.getSearchData())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                uiModel.selected_date = sessionManager.getJDate()
                val mainFragment =
                    supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
                mainFragment.validateSelectedDate(uiModel.selected_date)
                mainFragment.updateSelectedDate(uiModel.selected_date)
            }
        }
    }

    /**
     * Checks if the device location service is enabled
     *
     * @return true if the GPS provider is enabled
     */
    protected fun isGpsEnabled(): Boolean {
        val locationManager = (getSystemService(LOCATION_SERVICE) as LocationManager)
        val GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        return GpsStatus
    }

    /**
     * With GPS off, shows a dialog whose Yes opens location settings and sets
     * isFromLocationDialog, so onResume calls this again on return. With GPS on, registers a new
     * MyLocationListener on the GPS provider for updates at least 5000 ms and 10 m apart. It
     * returns without registering when neither fine nor coarse location is granted.
     */
    private fun startLocationUpdates() {

        if (!isGpsEnabled()) {

            val builder: AlertDialog.Builder = AlertDialog.Builder(this@ABMainActivity)
            run {
                builder.setTitle(R.string.location_setting_heading)
                    .setMessage(R.string.location_subtitle_message)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        uiModel.isFromLocationDialog = true
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                    .setNegativeButton(
                        R.string.cancel
                    ) { dialog, _ -> dialog.cancel() }
            }
            builder.create().show()
        } else {
            uiModel.locationManager =
                (getSystemService(LOCATION_SERVICE) as LocationManager)

            // Define a listener that responds to location updates
            uiModel.locationListener =
                MyLocationListener()

            // Register the listener with the Location Manager to receive location updates
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            if (uiModel.locationManager != null) uiModel.locationManager!!.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                5000L,
                10f,
                uiModel.locationListener as MyLocationListener
            )
        }
    }

    /**
     * Back handling is left to the view model; super.onBackPressed() is not called here.
     */
    override fun onBackPressed() {
        mainViewModel?.handleBackPress(this, uiModel)
    }

    /**
     * Unregisters the receiver registered at the end of onCreate, then passes uiModel to the view
     * model's release.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initiationReceiver)
        mainViewModel?.release(uiModel)
    }

    /**
     * A searchInfo bundle with a Confirmation entry marks a change. With a non-empty book-return
     * marker, from this intent or an earlier one, the home date is refreshed from the stored
     * journey date. The view model then handles the rest of the intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var hasChanged = false

        val extras = intent.getBundleExtra("searchInfo")
        if (extras != null) {
            hasChanged = extras.getString("Confirmation") != null
            val getBookReturn = extras.getString(getString(R.string.bookreturn))
            if (getBookReturn != null) {
                uiModel.fromBookReturn = getBookReturn
            }
        }
        if (!uiModel.fromBookReturn.isNullOrEmpty() && hasChanged) {
            uiModel.selected_date = sessionManager.getJDate()
            val mainFragment =
                supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
            mainFragment.validateSelectedDate(uiModel.selected_date)
            uiModel.fromBookReturn = getString(R.string.bookreturn)
            mainFragment.updateSelectedDate(uiModel.selected_date)
        }
        mainViewModel?.handleNewIntent(intent, uiModel, this)
    }

    /**
     * Shows the screen for a tab position and returns true only when a logged-in user opens tab 3;
     * every other path returns false. Leaving tab 1 as a logged-in user first sends the cash
     * fragment's left event, unless it was already sent. tabPos is stored before the switch, so
     * the re-entry through the tab listener sees the new position.
     */
    fun selectTab(tabPos: Int): Boolean {

        uiModel.fragmentManager = supportFragmentManager

        if (uiModel.tabPos == 1 && sessionManager.getUser() != null && !uiModel.leftAbhiCashEvent_triggered) {
            uiModel.abhicashFragment?.trackLeftEvent()
        }

        uiModel.tabPos = tabPos

        when (tabPos) {
            0 -> {
                if (!uiModel.isFromLeftMenu) {
                    uiModel.isFromLeftMenu = false
                }
                // Tab 0 rebuilds the home arguments from scratch: city lists, failure message,
                // search origin and book-again markers, landing flags, station data, reminder,
                // login state, startup models and dates.
                sessionManager.clearHomeState()
                uiModel.is_abhiCashLogin = false

                mainViewModel?.setArgsBundle(Bundle())
                mainViewModel?.getArgsBundle()?.putStringArrayList(
                    "popularCities",
                    uiModel.popularCitiesList
                )
                mainViewModel?.getArgsBundle()?.putStringArrayList(
                    "searchedCities",
                    uiModel.searchedCitiesList
                )
                if (mainViewModel?.getFailureMessage() != null) {
                    mainViewModel?.getArgsBundle()?.putString("failure", mainViewModel?.getFailureMessage())
                }

                // uiModel.newIntent is preferred; the launch intent's searchInfo is read only when
                // newIntent has none.
                if (uiModel.newIntent != null && uiModel.newIntent?.getBundleExtra("searchInfo") != null) {

                    val cmd: Bundle = uiModel.newIntent?.getBundleExtra("searchInfo")!!
                    uiModel.fromSearchPageOrigin = cmd.getString("fromSearchPageOrigin")
                    mainViewModel?.getArgsBundle()
                        ?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)
                    if (mainViewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain = cmd.getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn = cmd.getString(getString(R.string.bookreturn))

                        mainViewModel?.getArgsBundle()
                            ?.putString(uiModel.fromBookAgain, getString(R.string.bookagain))
                        mainViewModel?.getArgsBundle()
                            ?.putString(uiModel.fromBookReturn, getString(R.string.bookreturn))
                    }
                } else if (this@ABMainActivity.intent != null
                    && this@ABMainActivity.intent.getBundleExtra("searchInfo") != null
                ) {
                    val cmd: Bundle =
                        this@ABMainActivity.intent.getBundleExtra("searchInfo")!!
                    uiModel.fromSearchPageOrigin = cmd.getString("fromSearchPageOrigin")
                    mainViewModel?.getArgsBundle()
                        ?.putString("fromSearchPageOrigin", uiModel.fromSearchPageOrigin)
                    if (mainViewModel?.getBookAgainData() != null) {
                        uiModel.fromBookAgain = cmd.getString(getString(R.string.bookagain))
                        uiModel.fromBookReturn = cmd.getString(getString(R.string.bookreturn))
                        mainViewModel?.getArgsBundle()
                            ?.putString(uiModel.fromBookAgain, getString(R.string.bookagain))
                        mainViewModel?.getArgsBundle()
                            ?.putString(uiModel.fromBookReturn, getString(R.string.bookreturn))
                    }
                }
                // A hotel home landing sets the hotel flag once and clears the landing source, so
                // later visits to home are plain.
                if (sessionManager.getHomeLandingSource() != null && sessionManager.getHomeLandingSource()
                        .equals("hotel_homepage_landing", true)
                ) {
                    mainViewModel?.setHotelFlag("1")
                    sessionManager.setHomeLandingSource(null)
                }

                if (mainViewModel?.getHireBusFlag() != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putString(getString(R.string.is_from_hirebus), mainViewModel?.getHireBusFlag())
                    mainViewModel?.getArgsBundle()?.putSerializable("hireBusSearchBundle", mainViewModel?.getHireBusSearchBundle())
                }
                if (mainViewModel?.getTrainFlag() != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putString(getString(R.string.is_from_train), mainViewModel?.getTrainFlag())
                }
                // Station names, codes and keys are passed only in train mode, and each only when
                // set.
                if (mainViewModel?.getTrainFlag() != null) {
                    if (mainViewModel?.getFromStationName() != null) {
                        mainViewModel?.getArgsBundle()?.putString("fromStationName", mainViewModel?.getFromStationName())
                    }
                    if (mainViewModel?.getToStationName() != null) {
                        mainViewModel?.getArgsBundle()?.putString("toStationName", mainViewModel?.getToStationName())
                    }
                    if (mainViewModel?.getFromStationCode() != null) {
                        mainViewModel?.getArgsBundle()?.putString("fromStationCode", mainViewModel?.getFromStationCode())
                    }
                    if (mainViewModel?.getToStationCode() != null) {
                        mainViewModel?.getArgsBundle()?.putString("toStationCode", mainViewModel?.getToStationCode())
                    }

                    if (mainViewModel?.getFromStationKey() != null) {
                        mainViewModel?.getArgsBundle()?.putString("fromStationKey", mainViewModel?.getFromStationKey())
                    }
                    if (mainViewModel?.getToStationKey() != null) {
                        mainViewModel?.getArgsBundle()?.putString("toStationKey", mainViewModel?.getToStationKey())
                    }
                }

                mainViewModel?.getArgsBundle()?.putBoolean("isRentalsEnabled", uiModel.isRentalsEnabled)
                if (mainViewModel?.getHotelFlag() != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putString(getString(R.string.is_from_hotel), mainViewModel?.getHotelFlag())
                }
                if (uiModel.fromBookAgain != null) {
                    mainViewModel?.getArgsBundle()?.putString(
                        getString(R.string.bookagain),
                        getString(R.string.bookagain)
                    )
                }
                if (uiModel.fromBookReturn != null) {
                    mainViewModel?.getArgsBundle()?.putString(
                        getString(R.string.bookreturn),
                        getString(R.string.bookreturn)
                    )
                }
                // A reminder is passed only with a non-empty order_id; both extras come from the
                // launch intent, not newIntent.
                val setreminder = this@ABMainActivity.intent.getStringExtra(getString(R.string.set_reminder))
                if (!(setreminder == null || setreminder.length == 0)) {
                    val orderId = this@ABMainActivity.intent.getStringExtra("order_id")
                    if (!(orderId == null || orderId.length == 0)) {
                        mainViewModel?.getArgsBundle()
                            ?.putString("order_id", this@ABMainActivity.intent.getStringExtra("order_id"))
                        mainViewModel?.getArgsBundle()
                            ?.putString(getString(R.string.set_reminder), getString(R.string.set_reminder))
                    }
                }
                if (uiModel.user != null) {
                    mainViewModel?.getArgsBundle()?.putBoolean("isUserLoggedIn", true)
                }
                if (uiModel.abInitialFlagsModel != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putSerializable("abInitialFlagsModel", uiModel.abInitialFlagsModel)
                }
                if (uiModel.abInitiateAppResponse != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putSerializable("abInitiateAppResponse", uiModel.abInitiateAppResponse)
                }
                // When search data exists, its jDate is first updated from the stored journey date
                // and the data is put in the bundle. If a return date is stored, both dates are
                // written back; otherwise only jDate, when set.
                if (mainViewModel?.getSearchData() != null) {
                    if (sessionManager.getJDate() != null && sessionManager.getJDate().length > 0) {
                        mainViewModel?.getSearchData()?.jDate = sessionManager.getJDate()
                    }
                    mainViewModel?.getArgsBundle()?.putSerializable("searchBundle", mainViewModel?.getSearchData())

                    sessionManager.logSilently("searchBundle", mainViewModel?.getSearchData()?.jDate + " : " + mainViewModel?.getSearchData()?.rdate)

                    sessionManager.logSilently("JDate2", sessionManager.getJDate())
                    if (sessionManager.getRDate() != null && sessionManager.getRDate().length > 0) {
                        sessionManager.setJDate(mainViewModel?.getSearchData()?.jDate)
                        sessionManager.setRDate(mainViewModel?.getSearchData()?.rdate)
                        sessionManager.logSilently("JDate3", mainViewModel?.getSearchData()?.jDate)
                        sessionManager.logSilently("RDate", mainViewModel?.getSearchData()?.rdate)
                    } else if (mainViewModel?.getSearchData() != null && mainViewModel?.getSearchData()?.jDate != null) {
                        sessionManager.setJDate(mainViewModel?.getSearchData()?.jDate)
                        sessionManager.logSilently("JDate4 : RDate", mainViewModel?.getSearchData()?.jDate)
                    }
                }
                // Arguments are set on first use and merged afterwards, so keys from earlier
                // visits stay unless overwritten.
                if (uiModel.mainFragment?.arguments == null) {
                    uiModel.mainFragment?.arguments = mainViewModel?.getArgsBundle()
                } else {
                    uiModel.mainFragment?.arguments?.putAll(mainViewModel?.getArgsBundle())
                }
                // Only main_container becomes visible; the other six containers are hidden.
                findViewById<View>(R.id.main_container).visibility = View.VISIBLE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.GONE
                // After a new intent the existing home fragment restores its search state from the
                // bundle instead of being loaded again; clearStations is forwarded only when it is
                // 1. uiModel.newIntent must be set whenever isNewIntent is true, since the !!
                // throws otherwise.
                if (uiModel.isNewIntent) {
                    if (uiModel.mainFragment != null) {
                        val clearStations = uiModel.newIntent?.getIntExtra("clearStations", 0)
                        if (clearStations!! == 1) {
                            mainViewModel?.getArgsBundle()?.putInt(
                                "clearStations",
                                uiModel.newIntent!!.getIntExtra("clearStations", 0)
                            )
                        }
                        uiModel.mainFragment?.restoreSearchState(mainViewModel?.getArgsBundle())
                    }
                    uiModel.isNewIntent = false
                } else {

                    loadFragment(
                        uiModel.mainFragment,
                        R.id.main_container,
                        tabPos,
                        ABMainFragment::class.java.name
                    )
                }

            }

            // Tab 1: a logged-in user sees the cash detail page, a guest the showcase. A pending
            // redeem or transfer action replaces the detail fragment with a new one that carries
            // it as an argument.
            1 -> {
                uiModel.is_abhiCashLogin = false

                if (sessionManager.getUser() != null) {

                    findViewById<View>(R.id.main_container).visibility = View.GONE
                    findViewById<View>(R.id.login_container).visibility = View.GONE
                    findViewById<View>(R.id.prime_container).visibility = View.GONE
                    findViewById<View>(R.id.chat_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container).visibility = View.VISIBLE
                    findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                    findViewById<View>(R.id.trips_container).visibility = View.GONE
                    if (uiModel.redeemTransferAction != null) {
                        val bundle = Bundle()
                        uiModel.abhicashFragment = ABAbhiCashDetailFragment()
                        bundle.putString("redeemTransferAction", uiModel.redeemTransferAction)
                        uiModel.abhicashFragment?.arguments = bundle
                    }
                    // runOnUiThread runs the block at once when already on the main thread, so the
                    // inputs are cleared before the fragment is shown.
                    this@ABMainActivity.runOnUiThread { clearAbhiCashInputs() }

                    loadFragment(
                        uiModel.abhicashFragment,
                        R.id.abhicash_container,
                        tabPos,
                        ABAbhiCashDetailFragment::class.java.name
                    )
                } else {

                    findViewById<View>(R.id.main_container).visibility = View.GONE
                    findViewById<View>(R.id.login_container).visibility = View.GONE
                    findViewById<View>(R.id.prime_container).visibility = View.GONE
                    findViewById<View>(R.id.chat_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                    findViewById<View>(R.id.abhicashshowcase_container).visibility = View.VISIBLE
                    findViewById<View>(R.id.trips_container).visibility = View.GONE

                    loadFragment(
                        uiModel.abhiCashShowCaseFragment,
                        R.id.abhicashshowcase_container,
                        tabPos,
                        ABAbhicashShowCaseFragment::class.java.name
                    )
                }
                sessionManager.trackScreenView("Android_abhicash_pageviews")

            }
            // Tab 2: a deep-linked trip ref creates a new trips fragment with the ref and an
            // optional past or cancelled action. An already added trips fragment is removed and
            // then added again, so it is rebuilt each time. uiModel.tripsFragment must be non-null
            // here, or the !! throws.
            2 -> {
                uiModel.is_abhiCashLogin = false

                findViewById<View>(R.id.main_container).visibility = View.GONE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE

                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.VISIBLE
                if (uiModel.deepLinkTripRefNo != null) {
                    val bundle = Bundle()

                    uiModel.tripsFragment = ABTripsFragmentNew()
                    if (uiModel.past_canceled_action != null) {
                        bundle.putString("past_canceled_action", uiModel.past_canceled_action)
                    }
                    bundle.putString("deepLinkTripRefNo", uiModel.deepLinkTripRefNo)
                    uiModel.tripsFragment?.arguments = bundle
                    // The trip's ref is with the fragment: the link is done, and the tabs switch again
                    uiModel.deepLinkFlag = false
                }
                // The removal commits asynchronously; loadFragment executes pending transactions
                // before it checks isAdded, so the fragment is then added anew.
                if (uiModel.tripsFragment!!.isAdded) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(uiModel.tripsFragment!!).commit()
                }

                loadFragment(
                    uiModel.tripsFragment,
                    R.id.trips_container,
                    tabPos,
                    ABTripsFragmentNew::class.java.name
                )

            }
            // Tab 3 needs a login: with a stored Tara key the chat shows, without one a token is
            // fetched and the landing observer calls selectTab(3) again. A guest gets the login
            // sheet with isLoginPending set, and the containers stay as they were.
            3 ->{
                if (sessionManager.getUser() != null) {
                    val taraToken = sessionManager.getTaraAuthKey()
                    if (!(taraToken == null || taraToken.length == 0)) {
                        showChatTab("Tara", tabPos)
                    } else {
                        mainViewModel?.fetchLandingToken("Tara")
                    }
                    return true
                }
                isLoginPending = true
                showLoginSheet()

            }

            // Tab 4: the menu tap is sent to CleverTap, then the prime container shows a menu
            // fragment rebuilt with deep-link and startup arguments. The profile and referral
            // deep-link flags and the menu action are cleared after loading; the UPI flag is left
            // as is.
            4 -> {
                EventConverter.pushToCleverTap(ABAbhibusMenuTappedEvent())
                findViewById<View>(R.id.main_container).visibility = View.GONE
                findViewById<View>(R.id.login_container).visibility = View.GONE
                findViewById<View>(R.id.prime_container).visibility = View.VISIBLE
                findViewById<View>(R.id.abhicash_container).visibility = View.GONE
                findViewById<View>(R.id.chat_container).visibility = View.GONE
                findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
                findViewById<View>(R.id.trips_container).visibility = View.GONE

                mainViewModel?.setArgsBundle(Bundle())

                mainViewModel?.getArgsBundle()
                    ?.putString("welcomeScreen", mainViewModel?.getWelcomeScreen())
                mainViewModel?.getArgsBundle()
                    ?.putBoolean("isDeepLinkProfile", uiModel.isDeepLinkProfile)
                mainViewModel?.getArgsBundle()?.putBoolean("isDeepLinkUpi", uiModel.isDeepLinkUpi)
                mainViewModel?.getArgsBundle()
                    ?.putBoolean("isDeepLinkReferral", uiModel.isDeepLinkReferral)
                if (uiModel.abInitialFlagsModel != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putSerializable(
                            "abInitialFlagsModel",
                            uiModel.abInitialFlagsModel
                        )
                }
                if (uiModel.abInitiateAppResponse != null) {
                    mainViewModel?.getArgsBundle()
                        ?.putSerializable(
                            "abInitiateAppResponse",
                            uiModel.abInitiateAppResponse
                        )
                }
                if (uiModel.abMenuFragment?.arguments == null) {
                    uiModel.abMenuFragment?.arguments = mainViewModel?.getArgsBundle()
                } else {
                    uiModel
                        .abMenuFragment
                        ?.arguments?.putAll(
                            mainViewModel?.getArgsBundle()
                        )
                }
                // Removed and re-added like the trips fragment; commitAllowingStateLoss lets this
                // run even after the state has been saved.
                if (uiModel.abMenuFragment!!.isAdded) {
                    val ft = supportFragmentManager.beginTransaction()
                    ft.remove(uiModel.abMenuFragment!!).commitAllowingStateLoss()
                }

                loadFragment(
                    uiModel.abMenuFragment,
                    R.id.prime_container,
                    tabPos,
                    ABMenuFragment::class.java.name
                )
                mainViewModel?.setMenuAction(null)
                uiModel.isDeepLinkProfile = false
                uiModel.isDeepLinkReferral = false
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The OS result then goes to the current permission handler with the request code, 99 for
        // location or 1011 for notifications.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHandler.handlePermissionResult(requestCode, permissions)
    }

    override fun onConfigFetchComplete(
        objFirebaseRemoteConfig: FirebaseRemoteConfig?,
        task: Task<Boolean>?
    ) {
        // The view model handles the fetched config first; then a non-empty isLocRequired starts
        // checkLocationFor, as the remote-config observer also does.
        mainViewModel?.handleRemoteConfig(uiModel, this, objFirebaseRemoteConfig, task)

        if(!objFirebaseRemoteConfig?.getString("isLocRequired").isNullOrEmpty()) {
            checkLocationFor(objFirebaseRemoteConfig?.getString("isLocRequired"))
        }
    }

    /**
     * Resets the current transfer page of the cash detail fragment: text inputs emptied with
     * errors cleared, helper texts emptied and hidden, the three amount buttons back to the
     * unselected colours. The adapter's current page must be an ABLatestTransactionFragment, or
     * the cast throws. Nothing happens when the fragment or its adapter is missing.
     */
    private fun clearAbhiCashInputs() {

        if (uiModel.abhicashFragment != null && uiModel.abhicashFragment?.viewPagerAdapter != null) {
            val fragment =
                uiModel.abhicashFragment!!.viewPagerAdapter.getCurrentFragment() as ABLatestTransactionFragment
            fragment.amountInput?.let {
                it.text = ""
                it.error = null
                it.invalidate()
            }
            fragment.accountNumberInput?.let {
                it.text = ""
                it.error = null
                it.invalidate()
            }
            fragment.ifscInput?.let {
                it.text = ""
                it.error = null
                it.invalidate()
            }
            fragment.accountNumberInput?.let {
                it.text = ""
                it.error = null
                it.invalidate()
            }
            fragment.accountHolderInput?.let {
                it.text = ""
                it.error = null
                it.invalidate()
            }
            fragment.amountErrorText?.let {
                it.text = ""
                it.visibility = View.GONE
            }
            fragment.offerText?.let {
                it.text = ""
                it.visibility = View.GONE
            }
            fragment.infoText?.let {
                it.text = ""
                it.visibility = View.GONE
            }
            fragment.firstAmountButton?.let {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.addmoneyunselectButtoncolor
                    )
                )
                it.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
            }
            fragment.thirdAmountButton?.let {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.addmoneyunselectButtoncolor
                    )
                )
                it.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
            }
            fragment.secondAmountButton?.let {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        this, R.color.addmoneyunselectButtoncolor
                    )
                )
                it.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
            }
        }
    }

    /**
     * Opens the airport or metro page in ABRouletteFragment. The stored key is URL-encoded as
     * UTF-8, so "a b/c" becomes "a+b%2Fc"; metro uses the metro key instead. "trip", "QR" (adding
     * the ticket token from openLanding) and "metro" have their own paths; any other type uses the
     * home path. A logged-in user is required, since getUser().key is read without a null check.
     */
    fun openAirportWebView(landindType: String) {
        val i1 = Intent(this@ABMainActivity, ABRouletteFragment::class.java)
        i1.putExtra("train", true)
        i1.putExtra("isPostData", "0")
        i1.putExtra("cache", false)
        i1.putExtra("loginReq", false)
        var locKey = AppPreferences.getInstance().getAirportAuthKey()
        locKey = URLEncoder.encode(locKey, "UTF-8")
        if (landindType == "metro") {
            locKey = URLEncoder.encode(AppPreferences.getInstance().getMetroAuthKey(), "UTF-8")
        }
        var formedUrl =
            "https://www.busportal.example/airportbus/?dt=" + locKey + "&lt=" + AppPreferences.getInstance().getUser().key + "&platform=ANDR"

        if (landindType == "trip")
            formedUrl =
                "https://www.busportal.example/airportbus/trips/?dt=" + locKey + "&lt=" + AppPreferences.getInstance().getUser().key + "&platform=ANDR"


        if (landindType == "QR")
            formedUrl =
                "https://www.busportal.example/airportbus/viewqr/?dt=" + locKey + "&lt=" + AppPreferences.getInstance().getUser().key + "&tt=" + ticketToken + "&platform=ANDR"

        if (landindType == "metro")
            formedUrl =
                "https://www.busportal.example/metroticket/?dt=" + locKey + "&lt=" + AppPreferences.getInstance().getUser().key + "&platform=ANDR"
        i1.putExtra("url", formedUrl)
        startActivity(i1)
    }

    /**
     * Entry for airport and metro links. A guest gets the login sheet and a pending flag for the
     * type, which onLoginFinished turns into checkTokenAndLaunch; a type outside the four listed
     * shows the sheet with nothing pending. A logged-in user launches at once.
     */
    fun openLanding(landindType: String, ticketToken: String) {
        this.ticketToken = ticketToken
        if (AppPreferences.getInstance().getUser() == null) {

            when (landindType) {
                "metro" -> AppPreferences.getInstance().setMetroLogin(true)
                "trip" -> AppPreferences.getInstance().setAirportTrips(true)
                "home" -> AppPreferences.getInstance().setAirportLogin(true)
                "QR" -> AppPreferences.getInstance().setAirportViewQR(true)
            }

            val fragment = ABBottomSheetLoginFragment()
            fragment.show(supportFragmentManager, "Login")
        } else {

            checkTokenAndLaunch(landindType)
        }
    }

    // Fetches the landing token first when none is stored, otherwise opens the landing page directly
    private fun checkTokenAndLaunch(landindType: String) {
        // Metro checks its own key; every other type shares the airport key. Example: "QR" with a
        // stored airport key opens the QR page now; with an empty key fetchLandingToken("QR") is
        // called instead.
        if (landindType == "metro") {
            val captain = AppPreferences.getInstance().getMetroAuthKey()
            if (captain.isNullOrEmpty()) {
                mainViewModel?.fetchLandingToken(landindType)
            } else {
                openAirportWebView(landindType)
            }
        } else {
            val captain = AppPreferences.getInstance().getAirportAuthKey()
            if (captain.isNullOrEmpty()) {
                mainViewModel?.fetchLandingToken(landindType)
            } else {
                openAirportWebView(landindType)
            }
        }

    }

    /**
     * Stores the link first, since the "jalrono" landing observer and onLoginFinished both read it
     * back with getCbcUrl(). A logged-in user with a token opens it in JalronoSDK's web activity;
     * without a token one is fetched; a guest gets setCbcc(true) and the login sheet. The progress
     * bar is hidden on every path.
     */
    fun openJalronoLink(deeplinkData: String) {
        sessionManager.setCbcUrl(deeplinkData)
        if (sessionManager.getUser() != null) {
            val jalronoToken = sessionManager.getJalronoAuthKey()
            if (!(jalronoToken == null || jalronoToken.length == 0)) {
                hideProgressBar()
                JalronoSDK.getInstance().launchWebActivity(this, deeplinkData)
            } else {
                hideProgressBar()
                mainViewModel?.fetchLandingToken("jalrono")
            }
        } else {
            hideProgressBar()
            sessionManager.setCbcc(true)
            ABBottomSheetLoginFragment().show(supportFragmentManager, "Login")
        }
    }

    /**
     * Opens the given link unchanged in ABRouletteFragment, with train, hotel, cache and
     * login-required all off and isPostData "0".
     */
    fun openPlanUrl(deeplinkData: String) {
        val intent = Intent(this, ABRouletteFragment::class.java)
        intent.putExtra("train", false)
        intent.putExtra("hotel", false)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("loginReq", false)
        AppPreferences.getInstance().logSilently("plan url", deeplinkData)
        intent.putExtra("url", deeplinkData)
        startActivity(intent)
    }

    /**
     * main_container is hidden only when chat is enabled with "1" or "true" in any case; otherwise
     * it keeps its visibility beside the chat container. Tara loads the Tara chat fragment, any
     * other type the help fragment, each removed first when already added so it is rebuilt.
     */
    private fun showChatTab(landingType: String, tabPos: Int) {
        val chatConfig = sessionManager.getChatConfig()

        if (chatConfig != null && (chatConfig.enableChat.equals(
                "1",
                true
            ) || chatConfig.enableChat.equals("true", true))
        ) {
            findViewById<View>(R.id.main_container).visibility = View.GONE
        }
        findViewById<View>(R.id.login_container).visibility = View.GONE
        findViewById<View>(R.id.prime_container).visibility = View.GONE
        findViewById<View>(R.id.chat_container).visibility = View.VISIBLE
        findViewById<View>(R.id.abhicash_container).visibility = View.GONE
        findViewById<View>(R.id.abhicashshowcase_container).visibility = View.GONE
        findViewById<View>(R.id.trips_container).visibility = View.GONE
        if (landingType == "Tara") {
            if (uiModel.abTaraHelpFragment!!.isAdded) {
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(uiModel.abTaraHelpFragment!!).commitAllowingStateLoss()
            }
            loadFragment(
                uiModel.abTaraHelpFragment,
                R.id.chat_container,
                tabPos,
                ABTaraChatFragment::class.java.name
            )
        } else {
            if (uiModel.abHelpFragment!!.isAdded) {
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(uiModel.abHelpFragment!!).commitAllowingStateLoss()
            }
            loadFragment(uiModel.abHelpFragment, R.id.chat_container, tabPos, ABHelpFragment::class.java.name)
        }

        // First chat visit after the menu tab set isFirstTimeChatBot: the chat source becomes
        // "home" unless it already is, and non-Tara chats log chatbot_landing. isFromChatWithUs is
        // cleared afterwards, so it affects only this landing's events.
        if (uiModel.isFirstTimeChatBot) {
            if (!(if ((mainViewModel?.getChatSource() != null)) (mainViewModel?.getChatSource()
                    .equals(
                        "home",
                        true
                    )) else false)
            ) {
                mainViewModel?.setChatSource("home")
            }
            if (landingType != "Tara")
                mainViewModel?.trackEvent("chatbot_landing", uiModel.isFromChatWithUs)
            uiModel.isFirstTimeChatBot = false
        }

        uiModel.isFromChatWithUs = false

    }

    /**
     * Selects the tab, records trip load details with the current date and syncStatus false,
     * flushes pending transactions so isAdded is current, then adds the fragment with its class
     * name as tag and a back-stack entry, or shows it when already added. A null fragment does
     * nothing. commitAllowingStateLoss avoids the exception a plain commit throws after state is
     * saved.
     */
    private fun loadFragment(
        fragment: Fragment?, layout: Int,
        tabPos: Int, name: String
    ) {
        if (fragment != null) {
            val tab: TabLayout.Tab? = binding.contentMain.tabs.getTabAt(tabPos)
            // When the tab was not already selected, select() fires onTabSelected, which calls
            // selectTab for that position unless deepLinkFlag is set.
            tab?.select()
            val objLoadDetails = LoadDetails()
            objLoadDetails.syncDate = sessionManager.getCurrentDate()
            objLoadDetails.syncStatus = false
            sessionManager.setTripsLoadDetails(objLoadDetails)
            var fragmentTransaction = supportFragmentManager.beginTransaction()
            try {
                supportFragmentManager.executePendingTransactions()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
            try {
                if (!fragment.isAdded) {

                    fragmentTransaction =
                        fragmentTransaction.add(
                            layout,
                            fragment,
                            name
                        )
                        .addToBackStack(null)

                } else {

                    fragmentTransaction = fragmentTransaction.show(fragment)

                }

                fragmentTransaction.commitAllowingStateLoss()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }

        }
    }

    /**
     * In-app update listener: a finished download asks the view model to complete the update; once
     * installed, the listener unregisters itself from uiModel.appUpdateManager.
     */
    var installStateListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                mainViewModel?.completeUpdate(this@ABMainActivity, uiModel)
            } else if (state.installStatus() == InstallStatus.INSTALLED && uiModel.appUpdateManager != null) {
                uiModel.appUpdateManager?.unregisterListener(this)
            }
        }
    }
        private set

    val initiationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Acts only while no initiate-app response is stored: a response in the extras is applied,
        // otherwise initiateApp() runs.
        override fun onReceive(context: Context, intent: Intent) {
            if (sessionManager.getInitiateAppResponse() == null) {
                val extras: Bundle? = intent.extras
                val response = extras?.getSerializable("initiationResponse") as ABInitiateAppResponse?
                response?.let {
                    // Initiation failed in splash but successful here. Proceed with non destructive app init
                    mainViewModel?.onAppInitiated(it, uiModel)
                } ?: mainViewModel?.initiateApp()
            }
        }
    }

    /**
     * Branch session callback: a shop referral is recorded only when both shop_id and
     * ~referring_link are present and non-empty, setting the shop and link-opened flags and
     * tracking branch_referlinks. A JSONException from the reads is only logged.
     */
    var branchListener: Branch.BranchReferralInitListener =
        Branch.BranchReferralInitListener { referringParams, _ ->
            if (referringParams != null) {
                try {
                    if (referringParams.has("shop_id") && !referringParams.getString("shop_id").equals("", true)
                        && referringParams.has("~referring_link") && !referringParams.getString("~referring_link").equals("", true)
                    ) {
                        sessionManager.setFromShopRef(true)
                        sessionManager.setBranchLinkOpened(true)
                        sessionManager.setShopId(referringParams.getString("shop_id"))
                        sessionManager.setReferringLink(referringParams.getString("~referring_link"))
                        mainViewModel?.trackEvent("branch_referlinks", uiModel.isFromChatWithUs)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        private set

    /**
     * Sets the support tab (3) icon: the beta drawable when isBeta is "true" or "1" in any case,
     * else the normal one, also when no config exists. The argument overrides the stored chat
     * config. Tab 3 must exist and its custom view must be a LinearLayout whose first child is an
     * ImageView, or the casts throw.
     */
    fun updateSupportTabIcon(chatConfig: ABChatConfig? = null) {
        val config = chatConfig ?: sessionManager.getChatConfig()
        val tab = binding.contentMain.tabs.getTabAt(3)!!
        val tlsp = tab.customView as LinearLayout?
        val v = tlsp?.getChildAt(0) as ImageView

        if (config != null) {
            if ((config.isBeta != null && config.isBeta.equals(
                    "true",
                    true
                )) || (config.isBeta != null && config.isBeta.equals("1", true))
            ) {
                v.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ABMainActivity, R.drawable.tab_support_beta
                    )
                )
            } else {
                v.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@ABMainActivity,
                        R.drawable.tab_support
                    )
                )
            }
        } else {
            v.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ABMainActivity,
                    R.drawable.tab_support
                )
            )
        }
    }

    /**
     * Attaches the tab selection listener. onTabSelected stores the position, updates the home
     * state, clears deep-link leftovers, pauses or reloads home, calls selectTab, resets the
     * left-event marks, refreshes home after chat and switches the menu icon.
     */
    private fun setupTabListener() {
        val tabs = binding.contentMain.tabs
        if (tabs != null) {
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    uiModel.selectedTabPos = binding.contentMain.tabs.selectedTabPosition
                    if (uiModel.selectedTabPos == 0) {
                        sessionManager.setHomeTabActive(true)
                        uiModel.mainFragment?.resetSearch()
                    }
                    // While deepLinkFlag is set, the pending trip ref and the past, cancelled and
                    // redeem actions survive the tab change, and selectTab is not called from
                    // here.
                    if (!uiModel.deepLinkFlag) {
                        uiModel.deepLinkTripRefNo = null
                        uiModel.past_canceled_action = null
                        uiModel.redeemTransferAction = null
                    }
                    sessionManager.updateHomeScreenState(tab.position == 0, this@ABMainActivity)
                    if (tab.position == 0 && uiModel.mainFragment != null) {
                        sharedViewModel?.setHomeTabSelected(true)
                        // A return from a bookings card applies the stored search to home once;
                        // the origin is then reset to bottom_tab.
                        if (uiModel.homePageOrigin != null && uiModel.homePageOrigin == "bookings") {
                            uiModel.mainFragment?.setOrigin("home_trip_card_return")
                            uiModel.mainFragment?.applySearchData(mainViewModel?.getSearchData())
                        }
                        uiModel.homePageOrigin = "bottom_tab"
                        uiModel.mainFragment?.loadHomeData()
                        uiModel.mainFragment?.logEvent("bus_home")
                    } else {
                        uiModel.mainFragment?.pauseHome()
                    }
                    // Selecting the menu tab arms the first-time chatbot event that showChatTab
                    // logs.
                    if (tab.position == 4) {
                        uiModel.isFirstTimeChatBot = true
                    }
                    if (!uiModel.deepLinkFlag) {
                        selectTab(tab.position)
                    }
                    if (uiModel.leftMyAccountEvent_triggered
                        || uiModel.leftAbhiCashEvent_triggered
                        || uiModel.leftTripEvent_triggered
                    ) {
                        uiModel.leftMyAccountEvent_triggered = false
                        uiModel.leftAbhiCashEvent_triggered = false
                        uiModel.leftTripEvent_triggered = false
                    }
                    if (isChatLaunched) {
                        mainViewModel?.refreshMainFragment(uiModel.mainFragment)
                    }
                    if (mainViewModel?.isOpenChat() == true) {
                        mainViewModel?.refreshMainFragment(uiModel.mainFragment)
                    }
                    // The menu tab shows its plain icon while selected, even for guests, because
                    // true is passed as isRebook.
                    if (uiModel.selectedTabPos == 4) {
                        menuTab?.let {
                            updateMenuTabIcon(it, true, AppPreferences.getInstance().getUser() != null)
                        }
                    } else {
                        menuTab?.let {
                            updateMenuTabIcon(it, false, AppPreferences.getInstance().getUser() != null)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselecting home scrolls its main view to the top; mainFragment must be set
                    // and mainContainerLayout must be a ScrollView, or the !! and the cast throw.
                    if (tab.position == 0) {
                        val view = uiModel.mainFragment!!.view
                        if (view != null) {
                            (view.findViewById<View>(R.id.mainContainerLayout) as ScrollView)
                                .smoothScrollTo(0, 0)
                        }
                    }
                }
            })
        }
    }

    // Shows the plain menu icon for logged-in users or a selected menu tab, otherwise the guest animation
    private fun updateMenuTabIcon(tab: TabLayout.Tab, isRebook: Boolean, isUserLoggedIn: Boolean) {
        val v = tab.customView
        val img: ImageView? = v?.findViewById(R.id.tabMenuIcon)
        // The tab view must contain tabMenuLottie; the cast throws when it is missing. The tab
        // listener passes whether the menu tab is selected as isRebook.
        val lottie = v?.findViewById<View>(R.id.tabMenuLottie) as LottieAnimationView

        if(isUserLoggedIn) {
            img?.visibility = View.VISIBLE
            lottie.visibility = View.GONE
        } else {
            if(isRebook) {
                img?.visibility = View.VISIBLE
                lottie.visibility = View.GONE
            }else {
                img?.visibility = View.GONE
                lottie.visibility = View.VISIBLE
                lottie.setAnimation(R.raw.ic_account_guest)
                lottie.playAnimation()
            }
        }
    }

    /**
     * Opens the compose calendar. A null minDate or blank current date becomes today's date in
     * yyyy-MM-dd form in the US locale; the dates go into CalendarSheetState for the composition
     * to read, and the listener receives the picked date. The state change is posted to the main
     * dispatcher, so the compose state is written on the main thread whichever thread calls fetch.
     */
    override fun fetch(minDate: String?, crntDate: String, listener: (String) -> Unit) {
        var minimumDate = minDate
        if (minimumDate == null) {
            val locale= Locale.US
            minimumDate = SimpleDateFormat("yyyy-MM-dd",locale).format(Date())
        }

        var currentDate = crntDate
        if (currentDate.isBlank()) {
            val locale= Locale.US
            currentDate = SimpleDateFormat("yyyy-MM-dd",locale).format(Date())
        }
        CalendarSheetState.sheetData = CalendarSheetData(minimumDate = minimumDate!!, currentDate = currentDate)
        onDateSelected = listener
        CoroutineScope(Dispatchers.Main).launch {
            bottomSheetState.value = true
        }
    }

    /**
     * Default dates are computed when an instance is built, so the default object in
     * CalendarSheetState holds the date of its first use until fetch replaces it.
     */
    data class CalendarSheetData(
        val minimumDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
        val currentDate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    )

    /**
     * A process-wide object, so its dates outlive the activity and are shared by every instance;
     * fetch replaces sheetData and the composition in onCreate reads it.
     */
    object CalendarSheetState {
        private val isSheetVisible = mutableStateOf(false)
        var sheetData = CalendarSheetData()

        /** The dates the last fetch call set (other screens open the same calendar with them). */
        fun getData(): CalendarSheetData = sheetData
    }
}
