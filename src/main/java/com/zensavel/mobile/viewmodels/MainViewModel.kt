/*
 * Bridges ABMainActivity and the app's backend, stored preferences and launch intents, and holds a
 * nullable reference to the activity that initialize, onActivityStarted and onActivityResumed set
 * and release clears. Launch and new intents are parsed into private fields that the home tab
 * reads back through getters, so parseIntent must run before those getters mean anything. Backend
 * answers arrive in interactor callbacks and are posted to private MutableLiveData, which the
 * activity observes through read-only LiveData getters. Deep-link targets mostly store flags on
 * MainActivityUiModel or in this ViewModel and then select a tab, leaving the tab to act on them.
 */
package com.zensavel.mobile.viewmodels

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.interactors.GetAllOffersInteractor
import kotlinx.coroutines.launch
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.interactors.MainActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * ViewModel of ABMainActivity: start-up calls to the backend (initiate app, app properties,
 * account info, partner tokens), what the launch intent asks for (landing pages, search data,
 * book-again / hire-bus / train / hotel flags handed to the home tab), the update prompts, and the
 * back key. Results reach the activity through the LiveData it observes.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /** Reads the signed-in user and the login state from the stored session. */
    class MainRepository {
        /**
         * Null means no stored session, i.e. a guest.
         */
        fun getLoggedInUser(): User? = AppPreferences.getInstance().getUser()

        /**
         * A "1"/"0" string rather than a Boolean, from the same stored user as getLoggedInUser.
         */
        fun getLoginStatus(): String = if (AppPreferences.getInstance().getUser() != null) "1" else "0"
    }

    val repository = MainRepository()
    private val interactor = MainActivityInteractor()
    /**
     * Nulled by release, so this ViewModel, which outlives the activity, does not hold a destroyed
     * one; openOrderDeepLink, checkAppUpdate and handleRefId read it and do nothing or skip the
     * tab change while it is null.
     */
    private var activity: ABMainActivity? = null

    /**
     * Carries the partner type ("metro", "Tara", "jalrono" or another) once fetchLandingToken has
     * stored its token.
     */
    private val landingLive = MutableLiveData<String?>()
    /**
     * Only ever posted true; the update value itself is kept in preferences by the two showUpdate
     * methods.
     */
    private val updateLive = MutableLiveData<Boolean?>()
    private val remoteConfigLive = MutableLiveData<FirebaseRemoteConfig?>()
    private val splashUrlLive = MutableLiveData<String?>()
    private val notificationLive = MutableLiveData<ABNotification?>()
    private val popupLive = MutableLiveData<Any?>()
    private val initialFlagsLive = MutableLiveData<ABInitialFlagsModel?>()
    private val initialFlagsFailureLive = MutableLiveData<String?>()
    val initiateAppLive = MutableLiveData<ABInitiateAppResponse?>()
    private val initiateFailureLive = MutableLiveData<Any?>()
    private val customerInfoLive = MutableLiveData<ABCustomerInfoResponse?>()
    val accountInfoLive = MutableLiveData<ABAccountInfoResponse?>()
    val animationEnded = MutableLiveData<Boolean>()
    val postStatusLive = MutableLiveData<String?>()

    /**
     * The fields below are filled by parseIntent, handleIntentExtras and the navigation methods,
     * then read by the home tab through the getters further down.
     */
    private var argsBundle: Bundle? = null
    private var searchData: ABSearchData? = null
    private var failureMessage: String? = null
    private var bookAgainData: Bundle? = null
    private var hireBusFlag: String? = null
    private var hireBusSearchBundle: ABHireBusSearchBundle? = null
    private var trainFlag: String? = null
    private var hotelFlag: String? = null
    private var fromStationName: String? = null
    private var toStationName: String? = null
    private var fromStationCode: String? = null
    private var toStationCode: String? = null
    private var fromStationKey: String? = null
    private var toStationKey: String? = null
    /**
     * Handed to DeepLinkHandler when an order link is opened.
     */
    private var welcomeScreen: String? = null
    /**
     * Compared without regard to case by the four is…Landing methods.
     */
    private var landingType: String? = null
    private var chatSource: String? = null
    private var menuAction: String? = null
    /**
     * permissionType and permissionAction are added to every trackEvent call once set.
     */
    private var permissionType: String? = null
    private var permissionAction: String? = null

    /**
     * Each getter returns the private mutable holder typed as LiveData, so observers can read but
     * not post.
     */
    fun getLandingLiveData(): LiveData<String?> = landingLive
    fun getUpdateLiveData(): LiveData<Boolean?> = updateLive
    fun getRemoteConfigLiveData(): LiveData<FirebaseRemoteConfig?> = remoteConfigLive
    fun getSplashUrlLiveData(): LiveData<String?> = splashUrlLive
    fun getNotificationLiveData(): LiveData<ABNotification?> = notificationLive
    fun getPopupLiveData(): LiveData<Any?> = popupLive
    fun getInitialFlagsLiveData(): LiveData<ABInitialFlagsModel?> = initialFlagsLive
    fun getInitialFlagsFailureLiveData(): LiveData<String?> = initialFlagsFailureLive
    fun getInitiateAppLiveData(): LiveData<ABInitiateAppResponse?> = initiateAppLive
    fun getInitiateFailureLiveData(): LiveData<Any?> = initiateFailureLive
    fun getCustomerInfoLiveData(): LiveData<ABCustomerInfoResponse?> = customerInfoLive
    fun getAccountInfoLiveData(): LiveData<ABAccountInfoResponse?> = accountInfoLive

    fun initialize(activity: ABMainActivity) {
        this.activity = activity
    }

    /** Fetches the remote config; the host may have no Firebase app, and then nothing is posted. */
    fun loadConfig() {
        try {
            // The callback's second argument is ignored; whatever config the fetcher hands over is
            // posted.
            CommonFirebaseRemoteConfig().fetchConfig { config, _ -> remoteConfigLive.postValue(config) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleRemoteConfig(uiModel: MainActivityUiModel, activity: ABMainActivity, config: FirebaseRemoteConfig?, task: Task<Boolean>?) {
        // Only a successful fetch with a config is posted; a failed or missing one leaves
        // observers on their last value.
        if (config != null && task != null && task.isSuccessful) {
            remoteConfigLive.postValue(config)
        }
    }

    // ---- launch intent ----

    /** Landing requests of the launch intent ("landing": train, hirebus, hotel or chat) and the tab to open. */
    fun handleIntentExtras(intent: Intent, uiModel: MainActivityUiModel) {
        // Overwritten on every call, so an intent without "landing" clears the previous landing
        // (null matches none of the is…Landing checks).
        landingType = intent.getStringExtra("landing")
        // With no "tabPos" extra the current tab is kept.
        uiModel.tabPos = intent.getIntExtra("tabPos", uiModel.tabPos)
        // isChatWithUs wins over "landing": landing=train with isChatWithUs=true ends as "chat".
        if (intent.getBooleanExtra("isChatWithUs", false)) {
            landingType = "chat"
            chatSource = "chat_with_us"
        }
    }

    /**
     * equals on a null String? is false here, so no landing type means every check is false;
     * "TRAIN" still matches "train".
     */
    fun isTrainLanding(): Boolean = landingType.equals("train", true)
    fun isBusHireLanding(): Boolean = landingType.equals("hirebus", true)
    fun isHotelLanding(): Boolean = landingType.equals("hotel", true)
    fun isOpenChat(): Boolean = landingType.equals("chat", true)

    /** What the home tab is handed: search data, failure message, book-again data, business flags. */
    fun parseIntent(intent: Intent) {
        // Several extras are keyed by string resources rather than literals, so the application
        // context is needed to read them.
        val context = getApplication<Application>()
        welcomeScreen = intent.getStringExtra("welcomeScreen")
        failureMessage = intent.getStringExtra("failure")
        // searchData and bookAgainData change only when a "searchInfo" bundle is present;
        // otherwise the values from an earlier intent stay.
        val searchInfo = intent.getBundleExtra("searchInfo")
        if (searchInfo != null) {
            // The as? cast turns a missing or differently typed "searchBundle" into null rather
            // than throwing.
            searchData = searchInfo.getSerializable("searchBundle") as? ABSearchData
            // The whole bundle is kept as book-again data when it carries either the book-again or
            // the book-return key.
            if (searchInfo.getString(context.getString(R.string.bookagain)) != null
                || searchInfo.getString(context.getString(R.string.bookreturn)) != null
            ) {
                bookAgainData = searchInfo
            }
        }
        // Unlike the search fields, these are overwritten on each call; an absent extra becomes
        // null.
        hireBusFlag = intent.getStringExtra(context.getString(R.string.is_from_hirebus))
        hireBusSearchBundle = intent.getSerializableExtra("hireBusSearchBundle") as? ABHireBusSearchBundle
        trainFlag = intent.getStringExtra(context.getString(R.string.is_from_train))
        hotelFlag = intent.getStringExtra(context.getString(R.string.is_from_hotel))
        fromStationName = intent.getStringExtra("fromStationName")
        toStationName = intent.getStringExtra("toStationName")
        fromStationCode = intent.getStringExtra("fromStationCode")
        toStationCode = intent.getStringExtra("toStationCode")
        fromStationKey = intent.getStringExtra("fromStationKey")
        toStationKey = intent.getStringExtra("toStationKey")
    }

    /**
     * Order matters: the intent is stored, parsed and its extras read (which may change tabPos)
     * before the notification is handled and the tab selected, so the selected tab sees the new
     * values.
     */
    fun handleNewIntent(intent: Intent, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        uiModel.newIntent = intent
        uiModel.isNewIntent = true
        parseIntent(intent)
        handleIntentExtras(intent, uiModel)
        handleNotificationIntent(intent, activity, uiModel)
        activity.selectTab(uiModel.tabPos)
    }

    fun handleNotificationIntent(intent: Intent, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Only a notification that casts to ABNotification sets the flag and is delivered;
        // anything else leaves both untouched.
        val notification = intent.getSerializableExtra("notification") as? ABNotification
        if (notification != null) {
            uiModel.hasNotification = true
            // setValue rather than postValue, so this runs on the main thread and observers get it
            // at once.
            notificationLive.value = notification
        }
    }

    fun openOrderDeepLink(uri: Uri) {
        // Without an attached activity the link is dropped.
        val host = activity ?: return
        DeepLinkHandler.sharedInstance?.handleDeepLink(uri, uri.toString(), host, welcomeScreen, false)
    }

    fun getWelcomeScreen(): String? = welcomeScreen
    fun getFailureMessage(): String? = failureMessage
    fun getBookAgainData(): Bundle? = bookAgainData
    fun getHireBusFlag(): String? = hireBusFlag
    fun getHireBusSearchBundle(): ABHireBusSearchBundle? = hireBusSearchBundle
    fun getTrainFlag(): String? = trainFlag
    fun getHotelFlag(): String? = hotelFlag
    fun setHotelFlag(flag: String?) {
        hotelFlag = flag
    }
    fun getFromStationName(): String? = fromStationName
    fun getToStationName(): String? = toStationName
    fun getFromStationCode(): String? = fromStationCode
    fun getToStationCode(): String? = toStationCode
    fun getFromStationKey(): String? = fromStationKey
    fun getToStationKey(): String? = toStationKey
    fun getArgsBundle(): Bundle? = argsBundle
    fun setArgsBundle(bundle: Bundle?) {
        argsBundle = bundle
    }
    fun getSearchData(): ABSearchData? = searchData
    fun setSearchData(data: ABSearchData?) {
        searchData = data
    }
    fun getChatSource(): String? = chatSource
    fun setChatSource(source: String?) {
        chatSource = source
    }
    fun setMenuAction(action: String?) {
        menuAction = action
    }
    fun setPermissionType(type: String) {
        permissionType = type
    }
    fun setPermissionAction(action: String) {
        permissionAction = action
    }

    // ---- activity set-up ----

    /** Reuses the tab fragments the fragment manager restored, so none is added twice. */
    fun initFragments(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        val manager = activity.supportFragmentManager
        // Only the home fragment is looked up, by its class name as tag, so code adding it must
        // use the same tag for it to be found after recreation.
        uiModel.fragmentManager = manager
        (manager.findFragmentByTag(ABMainFragment::class.java.name) as? ABMainFragment)?.let { uiModel.mainFragment = it }
    }

    fun loadPreferences(uiModel: MainActivityUiModel) {
        uiModel.user = AppPreferences.getInstance().getUser()
        // The stored flag with the current value as default; with no preferences object the
        // current value stays.
        uiModel.isRentalsEnabled = uiModel.preferences?.getBoolean("isRentalsEnabled", uiModel.isRentalsEnabled) ?: uiModel.isRentalsEnabled
    }

    fun onActivityStarted(intent: Intent, activity: ABMainActivity) {
        this.activity = activity
        // getDynamicLink resolves any dynamic link in the intent; the activity-scoped listener is
        // removed when the activity stops.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(activity, DynamicLinkCallback(activity.uiModel, this, activity))
    }

    fun onActivityResumed(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        this.activity = activity
        // Re-read on every resume so a sign-in or sign-out done on another screen is seen.
        uiModel.user = AppPreferences.getInstance().getUser()
    }

    fun refreshMainFragment(fragment: ABMainFragment?) {
        // A home not yet created (a link opening another tab at start) has no search to refresh yet
        if (fragment?.view != null) fragment.resetSearch()
    }

    /** Back leaves other tabs for home; on home a second back within two seconds closes the app. */
    fun handleBackPress(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Any tab other than home goes to home; the app does not close from there.
        if (uiModel.tabPos != 0) {
            activity.selectTab(0)
            return
        }
        // Set by a first back on home within the last two seconds.
        if (uiModel.exit) {
            activity.finish()
            return
        }
        // Example: back at 0 s shows the toast, back at 1.5 s finishes, but a second back at 2.5 s
        // only shows the toast again because the timer below has reset the flag.
        uiModel.exit = true
        Toast.makeText(activity, R.string.press_back_again_to_exit, Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ uiModel.exit = false }, 2000)
    }

    fun release(uiModel: MainActivityUiModel) {
        // The dialog is dismissed and forgotten so it does not outlive the activity window, and
        // the activity reference is dropped last.
        uiModel.alertDialog?.dismiss()
        uiModel.alertDialog = null
        uiModel.snackbar?.dismiss()
        activity = null
    }

    // ---- backend ----

    /** App properties (initial flags). */
    fun fetchInitialFlags() {
        // postValue is used, so these callbacks may arrive off the main thread.
        interactor.getInitialFlags({ flags -> initialFlagsLive.postValue(flags) }, { error -> initialFlagsFailureLive.postValue(error) })
    }

    fun initiateApp() {
        val model = ABBaseModel()
        // The request is authenticated with a token built from the stored session; success goes to
        // InitiateAppCallback with this ViewModel, failure to initiateFailureLive.
        model.authenticate = AppPreferences.getInstance().buildAuthToken()
        interactor.getInitiateApp(model, InitiateAppCallback(this)) { error -> initiateFailureLive.postValue(error) }
    }

    /** Connectivity is back (home tab): the start-up calls run again. */
    fun refreshData() {
        // Both start-up calls run again, flags first.
        fetchInitialFlags()
        initiateApp()
    }

    /** Keeps the answer of initiate app, then loads the signed-in user's account info. */
    fun onAppInitiated(response: ABInitiateAppResponse?, uiModel: MainActivityUiModel) {
        // A null answer changes nothing, including stored values.
        if (response == null) return
        uiModel.abInitiateAppResponse = response
        // A blank state code or empty server date does not overwrite the stored one.
        if (!response.stateCode.isNullOrBlank()) AppPreferences.getInstance().stateCode = response.stateCode
        if (!response.serverDate.isNullOrEmpty()) AppPreferences.getInstance().serverDate = response.serverDate
        AppPreferences.getInstance().setSsInitiateData(response)
        // Account info is fetched only for a signed-in user.
        if (AppPreferences.getInstance().getUser() != null) {
            fetchCustomerInfo()
        }
    }

    fun fetchCustomerInfo() {
        // The failure handler is empty, so a failed call leaves accountInfoLive as it was.
        interactor.getAccountInfo(AccountInfoCallback(this)) { }
    }

    /** Partner tokens (airport, metro, help chat, partner SDK) for the signed-in user; the landing opens once stored. */
    fun fetchLandingToken(type: String) {
        // A guest gets no token request and no landing.
        val user = AppPreferences.getInstance().getUser() ?: return
        val request = ABFlightAuthenticationRequest()
        request.scope = "JALRONO"
        request.prd = "ANDR"
        request.key = user.key
        ABApiClient.getInstance().authenticateFlight(request, object : ABApiClient.FlightAuthCallback {
            override fun onSuccess(response: ABFlightAuthenticationRequest?) {
                // A missing or non-"Success" answer (case aside) stores nothing and opens nothing.
                if (response == null || !response.status.equals("Success", true)) return
                val prefs = AppPreferences.getInstance()
                // Each non-blank token is stored on its own: an answer with only a metro token
                // updates only metroAuthKey.
                if (!response.authorization_code.isNullOrBlank()) prefs.jalronoAuthKey = response.authorization_code
                if (!response.metro.isNullOrBlank()) prefs.metroAuthKey = response.metro
                if (!response.airport.isNullOrBlank()) prefs.airportAuthKey = response.airport
                if (!response.hcToken.isNullOrBlank()) prefs.taraAuthKey = response.hcToken
                // "Tara" is matched with its case; any unlisted type, e.g. "airport", takes the
                // airport token.
                val token = when (type) {
                    "metro" -> response.metro
                    "Tara" -> response.hcToken
                    "jalrono" -> response.authorization_code
                    else -> response.airport
                }
                // The landing is posted only when the token for the requested type is non-blank:
                // type "metro" with a blank metro token but an airport token stores the airport
                // key and posts nothing.
                if (!token.isNullOrBlank()) landingLive.postValue(type)
            }

            // A failure posts nothing, so no landing opens.
            override fun onFailure5(errorMessage: String?) {
            }
        })
    }

    // ---- stored configuration from the initial flags ----

    fun saveHomeConfig(model: ABInitialFlagsModel) {
        AppPreferences.getInstance().setTripsShownInHomePage(model.isTripsShownInHomePage)
        // Games count as enabled exactly when shareItGames is present.
        AppPreferences.getInstance().setGamesEnabled(model.shareItGames != null)
    }

    fun saveOfferConfig(model: ABInitialFlagsModel) {
        // An absent offer keeps the one stored earlier.
        if (model.inAuguralOffer != null) {
            AppPreferences.getInstance().setInauguralOffer(model.inAuguralOffer)
        }
    }

    fun saveFeatureConfig(model: ABInitialFlagsModel) {
        AppPreferences.getInstance().setAbInitialFlagsModel(model)
    }

    // ---- updates ----

    /**
     * requiredForceUpdate 1 and 2: a dialog sending the user to the store, 1 without a way to
     * dismiss it, 2 with "Later". 3: the store's in-app update flow.
     */
    fun showForceUpdate(type: Int, message: String?, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Stored before branching, because checkAppUpdate reads the type back from the host
        // activity's uiModel.
        uiModel.updateType = type
        if (type == 3) {
            checkAppUpdate()
            return
        }
        // A previous dialog is dismissed so only one shows; the new one is kept so release can
        // dismiss it.
        uiModel.alertDialog?.dismiss()
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.update_available)
            .setMessage(if (message.isNullOrEmpty()) activity.getString(R.string.force_update_message) else message)
            .setCancelable(type != 1)
            .setPositiveButton(R.string.update) { _, _ -> openStore(activity) }
        // Every non-3 type other than 1 gets "Later", not only 2.
        if (type != 1) builder.setNegativeButton(R.string.later) { dialog, _ -> dialog.dismiss() }
        uiModel.alertDialog = builder.show()
    }

    private fun openStore(activity: ABMainActivity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showUpdateWarning(value: String?) {
        // Observers receive only true and read the stored value themselves.
        AppPreferences.getInstance().setUpdateValue(value)
        updateLive.postValue(true)
    }

    fun showUpdateStateWarning(value: String?) {
        AppPreferences.getInstance().setUpdateStateValue(value)
        updateLive.postValue(true)
    }

    /** Asks the store for an update and, when one is available, starts its flow. */
    fun checkAppUpdate() {
        // Needs the attached activity; after release nothing happens.
        val host = activity ?: return
        try {
            val manager = AppUpdateManagerFactory.create(host)
            host.uiModel.appUpdateManager = manager
            // The host's install state listener is registered before the update info is asked for,
            // so download progress reaches the activity.
            manager.registerListener(host.installStateListener)
            // AppUpdateCallback gets the update type that showForceUpdate stored.
            manager.appUpdateInfo.addOnSuccessListener { info ->
                AppUpdateCallback(host.uiModel.updateType, host.uiModel, host, this).invoke(info)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onUpdateDownloaded(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        completeUpdate(activity, uiModel)
    }

    fun completeUpdate(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // With no manager (checkAppUpdate never ran or failed) this does nothing.
        uiModel.appUpdateManager?.completeUpdate()
    }

    // ---- navigation ----

    /**
     * Hands a search from another screen to the home tab: "1" hotel, "2" hire bus, "3" train,
     * "" a bus search.
     */
    fun openSearch(searchData: ABSearchData, flag: String, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // The search replaces the current one; the flag sets only its own business flag and leaves
        // the others as they were, so "1" sets hotelFlag while a trainFlag from an earlier intent
        // stays; "" sets none.
        this.searchData = searchData
        when (flag) {
            "1" -> hotelFlag = "1"
            "2" -> hireBusFlag = "2"
            "3" -> trainFlag = "3"
        }
        // The home tab picks the search and flags up through the getters.
        activity.selectTab(0)
    }

    fun openLogin(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // Marks that the sheet was opened from here, then shows it under the tag "Login".
        uiModel.isHomePageLogin = true
        ABBottomSheetLoginFragment().show(activity.supportFragmentManager, "Login")
    }

    /**
     * The menu's account entry: a guest gets the login sheet. The account details screen of a
     * signed-in user is not part of these sources, so for them the menu stays as it is.
     */
    /** My account: a guest gets the login sheet, a signed-in user the profile screen. */
    fun openAccount(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // A guest only when both the in-memory and the stored user are null.
        if (uiModel.user == null && AppPreferences.getInstance().getUser() == null) {
            openLogin(activity, uiModel)
        } else {
            activity.startActivity(Intent(activity, ABProfileDetailFragment::class.java))
        }
    }

    fun onLoginResult(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Signed in when either the in-memory or the stored user is present.
        activity.onLoginFinished(uiModel.user != null || AppPreferences.getInstance().getUser() != null)
    }

    // ---- deep-link targets (DeepLinkHandler) ----

    /** Today as yyyy-MM-dd, the journey date a deep link falls back to. */
    val defaultDate: String
        get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /** A resume-booking link (refId) opens the home tab, where the stored booking's card is shown. */
    fun handleRefId(uri: Uri): Boolean {
        val refId = uri.getQueryParameter("refId")
        // False, so the caller handles the link otherwise, when refId is missing or no resumable
        // booking is stored; with no attached activity it still returns true.
        if (refId.isNullOrEmpty() || AppPreferences.getInstance().resumeBookingData == null) return false
        activity?.selectTab(0)
        return true
    }

    fun openHome(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        activity.selectTab(0)
    }

    fun openBusSearch(url: String, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        activity.selectTab(0)
    }

    /** "0" bus search on the home tab, "1" the hotels SDK, "2" rentals (hire bus) on the home tab. */
    fun openHotelOrRental(searchData: ABSearchData?, flag: String, activity: ABMainActivity, uiModel: MainActivityUiModel) {
        // "0" and any unknown flag only open home; "2" replaces the search data even with null.
        when (flag) {
            "1" -> JalronoSDKUtil.showHotels(activity)
            "2" -> {
                this.searchData = searchData
                hireBusFlag = flag
                activity.selectTab(0)
            }
            else -> activity.selectTab(0)
        }
    }

    fun openTrains(url: String, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        JalronoSDKUtil.showTrains(activity)
    }

    /** Flights: the partner SDK's main screen, or the PWA page the link names. */
    fun openPwa(activity: ABMainActivity, url: String, source: String) {
        // An empty url opens the SDK's main screen instead of a page.
        if (url.isEmpty()) {
            JalronoSDKUtil.showMainScreen(activity)
        } else {
            openWebPage(activity, url, null)
        }
        // The source is logged for both branches.
        AppPreferences.getInstance().logSilently("pwa source", source)
    }

    fun openBuses(activity: ABMainActivity, url: String, uiModel: MainActivityUiModel) {
        openWebPage(activity, url, null)
    }

    fun openBoardingBharosa(url: String, activity: ABMainActivity) {
        openWebPage(activity, url, null)
    }

    fun openTracking(activity: ABMainActivity, url: String, title: String?) {
        openWebPage(activity, url, title)
    }

    private fun openWebPage(activity: ABMainActivity, url: String, title: String?) {
        // The page screen gets the url, the given title or the app title, isPostData as the string
        // "0" and cache off.
        val intent = Intent(activity, ABRouletteFragment::class.java)
        intent.putExtra("url", url)
        intent.putExtra("title", title ?: activity.getString(R.string.app_title))
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        activity.startActivity(intent)
    }

    /**
     * The offer with this id in the offers pager; an unknown id shows the offers on the home tab. The
     * offers are the home tab's; a link at start comes before home has them, and they are fetched for it.
     */
    fun openBusOffer(uiModel: MainActivityUiModel, activity: ABMainActivity, offerId: String) {
        // The home fragment's offers are copied when it has any, so a link after home loaded needs
        // no fetch.
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as? ABMainFragment
        if (!home?.uiModel?.completeOfferList.isNullOrEmpty()) uiModel.completeOfferList = home?.uiModel?.completeOfferList
        if (uiModel.completeOfferList.isNullOrEmpty()) {
            // The fetch's callbacks are moved to the main looper because they start activities or
            // select a tab; a failed fetch falls back to the offers on home.
            viewModelScope.launch {
                GetAllOffersInteractor().getAllOffers({ response ->
                    Handler(Looper.getMainLooper()).post {
                        // The fetched offers are filtered the way home filters them before the id
                        // is looked up.
                        uiModel.completeOfferList = AppPreferences.getInstance().filterHomeNotifications(response.offers ?: arrayListOf(), "0", "0")
                        showBusOffer(uiModel, activity, offerId)
                    }
                }, { Handler(Looper.getMainLooper()).post { openOffers(uiModel, activity) } })
            }
            return
        }
        showBusOffer(uiModel, activity, offerId)
    }

    private fun showBusOffer(uiModel: MainActivityUiModel, activity: ABMainActivity, offerId: String) {
        val offers = uiModel.completeOfferList
        // indexOfFirst gives -1 for an unknown id, and a null list is treated the same.
        val position = offers?.indexOfFirst { it.notificationId == offerId } ?: -1
        if (offers == null || position < 0) {
            openOffers(uiModel, activity)
            return
        }
        val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
        // The whole list with the matching index is passed, so the pager opens on this offer and
        // can still swipe to the others.
        intent.putExtra("offersList", offers)
        intent.putExtra("isFrom", "0")
        intent.putExtra("currentPage", position)
        intent.putExtra("origin", "deeplink")
        intent.putExtra("isFromBusHotel", "0")
        activity.startActivity(intent)
    }

    fun openOffers(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // The flag tells home to show its offers once selected.
        uiModel.offersClicked = true
        activity.selectTab(0)
    }

    fun openTrips(refNo: String?, action: String?, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // The trip reference and action are stored only when a reference is given; otherwise the
        // trips tab just opens.
        if (!refNo.isNullOrEmpty()) {
            uiModel.deepLinkTripRefNo = refNo
            uiModel.past_canceled_action = action
            uiModel.deepLinkFlag = true
        }
        activity.selectTab(2)
    }

    /** Tickets are cancelled from the trips tab. */
    fun openCancellation(activity: ABMainActivity) {
        activity.selectTab(2)
    }

    fun openWallet(action: String?, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Stored even when null, which clears an earlier action.
        uiModel.redeemTransferAction = action
        activity.selectTab(1)
    }

    fun openProfile(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        // Profile, UPI and referral links share tab 4 and differ only in the flag home of that tab
        // reads.
        uiModel.isDeepLinkProfile = true
        activity.selectTab(4)
    }

    fun openUpi(activity: ABMainActivity, uiModel: MainActivityUiModel) {
        uiModel.isDeepLinkUpi = true
        activity.selectTab(4)
    }

    fun openReferAFriend(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        uiModel.isDeepLinkReferral = true
        activity.selectTab(4)
    }

    fun openPrime(uiModel: MainActivityUiModel, activity: ABMainActivity) {
        activity.startActivity(Intent(activity, ABPrimeActivity::class.java))
    }

    fun openIntent(intent: Intent, uiModel: MainActivityUiModel, activity: ABMainActivity) {
        activity.startActivity(intent)
    }

    fun startIntent(activity: ABMainActivity, intent: Intent) {
        activity.startActivity(intent)
    }

    fun trackEvent(eventName: String, isFromChatWithUs: Boolean) {
        val params = HashMap<String, Any>()
        // Source priority: chat-with-us first, then the stored chat source, then "home".
        params["source"] = if (isFromChatWithUs) "chat_with_us" else (chatSource ?: "home")
        // Permission fields are added only when set.
        permissionType?.let { params["permission_type"] = it }
        permissionAction?.let { params["action"] = it }
        AppPreferences.getInstance().trackEvent(eventName, params)
    }
}
