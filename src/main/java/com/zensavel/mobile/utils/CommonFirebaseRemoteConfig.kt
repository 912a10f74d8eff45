/*
 * Pulls Firebase Remote Config values and copies them into AppPreferences so the rest of the app
 * can read flags and JSON settings from local storage. There are two ways in: the real-time update
 * listener registered in init, and explicit calls to fetchConfig. Both activate the config, run
 * processFetchResult, and only then call back, so callers always see preferences that are already
 * updated. Keys follow three patterns: some are stored only when present, which leaves the old
 * stored value in place; some are cleared to null, an empty string or a fixed fallback when
 * absent; and booleans read with getBoolean are always written.
 */
package com.zensavel.mobile.utils

import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.datamodel.ClassicViewConfigData
import com.app.abhibus.R
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson

@StabilityInferred(parameters = 0)
class CommonFirebaseRemoteConfig(
    private val updateListener: FirebaseConfigCallback? = null
) {

    /**
     * The lazy delegate is read straight away in init, so the singleton is resolved when the
     * object is constructed, not on first use.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    /**
     * Used as the category for every recordTimeEvent call and for the warning log. It is public,
     * so callers can reuse it.
     */
    val tag = "MyFirebaseRemoteConfig"
    /**
     * Not touched in init. The first access is the first processFetchResult call.
     */
    private val preferences by lazy { AppPreferences.getInstance() }

    init {
        // Sets a minimum of 3600 seconds (one hour) between network fetches. Within that window,
        // fetchAndActivate serves the cached fetch instead of contacting the server.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()

        // Neither async task is awaited, so the listener below is registered before the settings
        // or defaults are known to be applied.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Every constructed instance adds its own listener to the shared singleton. With two live
        // instances, each real-time update is activated and processed twice.
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Real-time updates are activated immediately, with no extra step. The Boolean
                // task result is true only when activation changed the values in force.
                remoteConfig.activate().addOnCompleteListener { task ->
                    processFetchResult(task)
                    // Runs after processFetchResult, so the callback sees the preferences already
                    // written. It is called even when activation failed; the task carries the
                    // failure.
                    updateListener?.onConfigFetchComplete(remoteConfig, task)
                }
            }

            // On a listener error, nothing is activated or written to preferences. The error is
            // only logged, and the current values stay as they were.
            override fun onError(error: FirebaseRemoteConfigException) {
                Log.w(tag, "Config update error with code: ${error.code}", error)
            }
        })
    }

    /**
     * Explicit entry point. Unlike the real-time path, it reports through the lambda passed in,
     * not through updateListener.
     */
    fun fetchConfig(onComplete: (FirebaseRemoteConfig, Task<Boolean>) -> Unit) {
        // When no fetch comes through (no server reached), the values in force are written: the last activated
        // config, or on a first start the defaults (R.xml.remote_config_defaults).
        remoteConfig?.fetchAndActivate()?.continueWithTask { fetch ->
            if (fetch.isSuccessful) fetch else remoteConfig.activate()
        }?.addOnCompleteListener { task ->
            processFetchResult(task)
            // The lambda runs after processFetchResult on both the success path and the failure
            // path, with the same task that was processed.
            onComplete(remoteConfig!!, task)
        }
    }

    /**
     * Shared by both entry points. Task listeners added without an executor run on the main
     * thread, so every preference write below happens there.
     */
    private fun processFetchResult(task: Task<Boolean>) {
        // The whole body is skipped for a failed task. Preferences then keep the values from the
        // last successful pass.
        if (task.isSuccessful) {
            // Only logged, never branched on. A false result, meaning nothing new was activated,
            // still goes through the full copy below.
            val updated = task.result
            if (updated != null) {
                preferences.recordTimeEvent(tag, "Config params updated: $updated")
            }

            // get data from remote config
            val expKeysList: Set<String?> = remoteConfig.getKeysByPrefix("exp")
            // Stays null when no "exp" key exists, so setExpData(null) clears any previously
            // stored experiment map.
            var expIDJson: MutableMap<String, String?>? = null // To store key-value pairs

            // getKeysByPrefix also returns keys from the defaults, not only from the server. For
            // example, keys exp_a and exp_b both go into a LinkedHashMap, which keeps the order
            // the set returned them in.
            if (expKeysList.isNotEmpty()) {
                expIDJson = LinkedHashMap()
                for (expKey in expKeysList) {
                    val value: String? = remoteConfig!!.getString(expKey!!)
                    expIDJson[expKey] = value
                    preferences.recordTimeEvent(tag, "exp key: $expKey, value: $value")
                }
            }
            preferences.setExpData(expIDJson)
            // getString returns a non-null String (empty for an absent key), so this check always
            // passes. The banner, possibly empty, is stored on every successful pass.
            if (remoteConfig?.getString("flashCardBanner") != null) {
                preferences.recordTimeEvent(tag,"flashCardBanner---"+ remoteConfig?.getString("flashCardBanner"))
                preferences.setFlashCardBanner(remoteConfig?.getString("flashCardBanner"))
            }
            // Stored only when the value equals "1". Any other value leaves the previously stored
            // value in place, so a change from "1" to "0" is never written.
            if(remoteConfig?.getString("ml_enable").equals("1", ignoreCase = true)){
                preferences.setMlConfig(remoteConfig?.getString("ml_enable"))
                preferences.recordTimeEvent(tag,"mlConfig---" + remoteConfig?.getString("ml_enable"))
            }

            // getBoolean returns false for an absent key or an unparseable value, so this flag is
            // always overwritten. "1", "true", "yes" and "on" map to true.
            preferences.setRefine(remoteConfig.getBoolean("isRefine"))
            preferences.recordTimeEvent(tag,"isRefine---" +  remoteConfig.getBoolean("isRefine"))

            remoteConfig.getBoolean("jusPayCCT")
            preferences.setJusPayCct(remoteConfig.getBoolean("jusPayCCT"))
            preferences.recordTimeEvent(tag,"jusPayCCT---" +  remoteConfig.getBoolean("jusPayCCT"))

            remoteConfig.getBoolean("enablePSDK")
            preferences.setPsdkEnabled(remoteConfig.getBoolean("enablePSDK"))
            preferences.recordTimeEvent(tag,"enablePSDK---" +  remoteConfig.getBoolean("enablePSDK"))

            // From here on, the usual test is "not null or empty". Because getString never returns
            // null for a key, this amounts to "the key has a non-empty value".
            if (!remoteConfig?.getString("api_exp").isNullOrEmpty()) {
                val controlGroupConfig: String? = remoteConfig?.getString("api_exp")
                preferences.recordTimeEvent(tag,"ControlGroupConfig---" + controlGroupConfig)
                preferences.setControlGroup(controlGroupConfig)
            }

            if (!remoteConfig?.getString("chat_config").isNullOrEmpty()) {
                val chatConfig: String = remoteConfig!!.getString("chat_config")
                preferences.recordTimeEvent(tag,"chatJSON---" + chatConfig)
                preferences.setChatConfig(chatConfig)
            }

            if (!remoteConfig?.getString("bus_age_meta").isNullOrEmpty()) {
                val agrAgeMeta: String = remoteConfig!!.getString("bus_age_meta")
                preferences.recordTimeEvent(tag,"busAgeMeta---" + agrAgeMeta)
                preferences.setAgeMetaData(agrAgeMeta)
            }

            if (!remoteConfig?.getString("home_page_top_banner").isNullOrEmpty()) {
                val homePageTopBanner: String = remoteConfig!!.getString("home_page_top_banner")
                preferences.recordTimeEvent(tag,"homePageTopBanner---" + homePageTopBanner)
                preferences.setHomePageTopBanner(homePageTopBanner)
            }


            if (!remoteConfig?.getString("offer_position").isNullOrEmpty()) {
                val offerPosition: String = remoteConfig!!.getString("offer_position")
                preferences.recordTimeEvent(tag,"offerPosition---" + offerPosition)
                preferences.setOfferPosition(offerPosition)
            }

            if (!remoteConfig?.getString("psdk_abhicash").isNullOrEmpty()) {
                // Gated on a non-empty string, then read as a boolean. For example, "yes" stores
                // true, "abc" stores false, and an absent key leaves the stored value unchanged.
                val aBoolean = remoteConfig.getBoolean("psdk_abhicash")
                preferences.recordTimeEvent(tag,"psdkAbhicash---" + aBoolean)
                preferences.setPsdkAbhicash(aBoolean!!)
            }

            if (!remoteConfig?.getString("enable_juspay_token").isNullOrEmpty()) {
                val enableJuspayToken: String = remoteConfig!!.getString("enable_juspay_token")
                preferences.recordTimeEvent(tag,"enableJusPayToken---" + enableJuspayToken)
                preferences.setEnableJuspayToken(enableJuspayToken)
            }

            if (!remoteConfig?.getString("isSelectFromTravelListEnable").isNullOrEmpty()) {
                val travelListEnable: String = remoteConfig!!.getString("isSelectFromTravelListEnable")
                preferences.recordTimeEvent(tag,"isSelectFromTravelListEnable---" + travelListEnable)
                preferences.setSelectFromTravelListEnable(travelListEnable)
            }

            // Same test as the isNullOrEmpty checks, written as an elvis-to-empty. An empty value
            // skips the write, so the previous seat-selection flag survives.
            if ((remoteConfig?.getString("isNewSeatSelection") ?: "").isNotEmpty()) {
                val isNewSeatSelection = remoteConfig.getBoolean("isNewSeatSelection")
                preferences.recordTimeEvent(tag,"isNewSeatSelection---" + isNewSeatSelection)
                preferences.setNewSeatSelection(isNewSeatSelection!!)
            }

            if (!remoteConfig?.getString("enableBillingAddress").isNullOrEmpty()) {
                val enableBillingAddress: String = remoteConfig!!.getString("enableBillingAddress")
                preferences.recordTimeEvent(tag,"enableBillingAddress---" + enableBillingAddress)
                preferences.setEnableBillingAddress(enableBillingAddress)
            }

            if (!remoteConfig?.getString("switchToOldSerp").isNullOrEmpty()) {
                val switchToOldSerp: String = remoteConfig!!.getString("switchToOldSerp")
                preferences.recordTimeEvent(tag,"switchToOldSerp---" + switchToOldSerp)
                preferences.setSwitchToOldSerp(switchToOldSerp)
            }

            // Unlike the keys above, this one and most keys that follow are cleared to null when
            // absent, so removing them on the server turns them off locally.
            if (!remoteConfig?.getString("homePageLottieBanner").isNullOrEmpty()) {
                val homePageLottieBanner: String = remoteConfig!!.getString("homePageLottieBanner")
                preferences.recordTimeEvent(tag,"homePageLottieBanner---" + homePageLottieBanner)
                preferences.setHomePageLottieBanner(homePageLottieBanner)
            } else {
                preferences.setHomePageLottieBanner(null)
            }

            if (!remoteConfig?.getString("optionalHomePageLottieBanner").isNullOrEmpty()) {
                val optionalHomePageLottieBanner: String = remoteConfig!!.getString("optionalHomePageLottieBanner")
                preferences.recordTimeEvent(tag,"optionalHomePageLottieBanner---" + optionalHomePageLottieBanner)
                preferences.setOptionalHomePageLottieBanner(optionalHomePageLottieBanner)
            } else {
                preferences.setOptionalHomePageLottieBanner(null)
            }

            if (!remoteConfig?.getString("homePageActions").isNullOrEmpty()) {
                val homePageActions: String = remoteConfig!!.getString("homePageActions")
                preferences.recordTimeEvent(tag,"homePageActions---" + homePageActions)
                preferences.setHomePageActions(homePageActions)
            } else {
                preferences.setHomePageActions(null)
            }
            if (!remoteConfig?.getString("plan_config").isNullOrEmpty()) {
                val planConfig: String? = remoteConfig?.getString("plan_config")
                preferences.recordTimeEvent(tag, "plan_config---$planConfig")
                preferences.setPlanConfig(planConfig)
            } else {
                preferences.setPlanConfig(null)
            }

            if (!remoteConfig?.getString("helpCenter").isNullOrEmpty()) {
                val homePageActions: String = remoteConfig!!.getString("helpCenter")
                preferences.recordTimeEvent(tag,"helpCenter---" + homePageActions)
                preferences.setHelpCenter(homePageActions)
            } else {
                preferences.setHelpCenter(null)
            }

            if (!remoteConfig?.getString("homePageFullLottieBanner").isNullOrEmpty()) {
                val homePageLottieFullBanner: String = remoteConfig!!.getString("homePageFullLottieBanner")
                preferences.recordTimeEvent(tag,"homePageFullLottieBanner---" + homePageLottieFullBanner)
                preferences.setHomePageFullLottieBanner(homePageLottieFullBanner)
            } else {
                preferences.setHomePageFullLottieBanner(null)
            }

            if (!remoteConfig?.getString("trains_home_banner").isNullOrEmpty()) {
                val trainsHomeBanner: String = remoteConfig!!.getString("trains_home_banner")
                preferences.recordTimeEvent(tag,"trains_home_banner---" + trainsHomeBanner)
                preferences.setTrainsHomeBanner(trainsHomeBanner)
            } else {
                preferences.setTrainsHomeBanner(null)
            }

            if (!remoteConfig?.getString("homePageBanner").isNullOrEmpty()) {
                val homePageBanner: String = remoteConfig!!.getString("homePageBanner")
                preferences.recordTimeEvent(tag,"homePageBanner---" + homePageBanner)
                preferences.setHomePageBanner(homePageBanner)
            } else {
                preferences.setHomePageBanner(null)
            }

            // No else branch here. Removing this key on the server leaves the last stored value in
            // effect, unlike its neighbours.
            if (!remoteConfig?.getString("enableInAppReview").isNullOrEmpty()) {
                val homePageActions: String = remoteConfig!!.getString("enableInAppReview")
                preferences.recordTimeEvent(tag,"enableInAppReview---" + homePageActions)
                preferences.setEnableInAppReview(homePageActions)
            }

            if (!remoteConfig?.getString("isLocRequired").isNullOrEmpty()) {
                val isLocRequired: String = remoteConfig!!.getString("isLocRequired")
                preferences.recordTimeEvent(tag,"isLocRequired---" + isLocRequired)
                preferences.setLocRequired(isLocRequired)
            }else {
                preferences.setLocRequired(null)
            }

            if (!remoteConfig?.getString("enableRefferMenu").isNullOrEmpty()) {
                val enableRefferMenu: String = remoteConfig!!.getString("enableRefferMenu")
                preferences.recordTimeEvent(tag,"enableRefferMenu---" + enableRefferMenu)
                preferences.setEnableReferMenu(enableRefferMenu)
            }else {
                preferences.setEnableReferMenu(null)
            }

            if (!remoteConfig?.getString("enableFaceBook").isNullOrEmpty()) {
                val enableFaceBook: String = remoteConfig!!.getString("enableFaceBook")
                preferences.recordTimeEvent(tag,"enableFaceBook---" + enableFaceBook)
                preferences.setEnableFaceBook(enableFaceBook)
            }else {
                preferences.setEnableFaceBook(null)
            }

            if (!remoteConfig?.getString("enableSocialLogin").isNullOrEmpty()) {
                val enableSocialLogin: String = remoteConfig!!.getString("enableSocialLogin")
                preferences.recordTimeEvent(tag,"enableSocialLogin---" + enableSocialLogin)
                preferences.setEnableSocialLogin(enableSocialLogin)
            }else {
                preferences.setEnableSocialLogin(null)
            }

            if (!remoteConfig?.getString("googleWalletPass").isNullOrEmpty()) {
                val googleWalletPass: String = remoteConfig!!.getString("googleWalletPass")
                preferences.recordTimeEvent(tag,"googleWalletPass---" + googleWalletPass)
                preferences.setGoogleWalletPass(googleWalletPass)
            } else {
                preferences.setGoogleWalletPass(null)
            }

            if (!remoteConfig?.getString("reverseGeoCodingUrl").isNullOrEmpty()) {
                val reverseGeoCodingUrl: String = remoteConfig!!.getString("reverseGeoCodingUrl")
                preferences.recordTimeEvent(tag,"reverseGeoCodingUrl---" + reverseGeoCodingUrl)
                preferences.setReverseGeoCodingUrl(reverseGeoCodingUrl)
            }else {
                preferences.setReverseGeoCodingUrl(null)
            }

            if (!remoteConfig?.getString("walletCheck").isNullOrEmpty()) {
                val walletCheck: String = remoteConfig!!.getString("walletCheck")
                preferences.recordTimeEvent(tag,"walletCheck---" + walletCheck)
                preferences.setWalletCheck(walletCheck)
            }else {
                preferences.setWalletCheck(null)
            }

            if (!remoteConfig?.getString("referralConfig").isNullOrEmpty()) {
                val referralConfig: String = remoteConfig!!.getString("referralConfig")
                preferences.recordTimeEvent(tag,"referralConfig---" + referralConfig)
                preferences.setReferralConfig(referralConfig)
            }else {
                preferences.setReferralConfig(null)
            }

            if (!remoteConfig?.getString("enableDirectOtp").isNullOrEmpty()) {
                val enableDirectOtp: String = remoteConfig!!.getString("enableDirectOtp")
                preferences.recordTimeEvent(tag,"enableDirectOtp---" + enableDirectOtp)
                preferences.setEnableDirectOtp(enableDirectOtp)
            }else {
                // An absent value falls back to "1", not to null.
                preferences.setEnableDirectOtp("1")
            }

            if (!remoteConfig?.getString("reverseGeoCodingUrl").isNullOrEmpty()) {
                val reverseGeoCodingUrl: String = remoteConfig!!.getString("reverseGeoCodingUrl")
                preferences.recordTimeEvent(tag,"reverseGeoCodingUrl---" + reverseGeoCodingUrl)
                preferences.setReverseGeoCodingUrl(reverseGeoCodingUrl)
            }else {
                preferences.setReverseGeoCodingUrl(null)
            }

            // Stored only when present. The previous key stays in preferences if the server sends
            // none.
            if (!remoteConfig?.getString("api_key").isNullOrEmpty()) {
                val apiKey: String = remoteConfig!!.getString("api_key")
                // the key itself is kept out of the log
                preferences.recordTimeEvent(tag,"apiKey---" + "received")
                preferences.setMapsApiKey(apiKey)
            }

            val notification = remoteConfig.getBoolean("enable_notification")
            preferences.setEnableNotificationIcon(notification)


            // The value must parse as an integer. "1" enables; "true", "2" and " 1" all fail the
            // test (toIntOrNull returns null for " 1"), so they store false. An absent key also
            // stores false.
            if (!remoteConfig?.getString("enableGames").isNullOrEmpty()) {
                // Reads through the default singleton, which is the same instance remoteConfig
                // holds, so the value matches the one checked above.
                val enableGames = FirebaseRemoteConfig.getInstance().getString("enableGames")
                val enable = enableGames.toIntOrNull()
                val isGamesEnable = enable == 1
                preferences.setGamesEnabled(isGamesEnable)
                preferences.recordTimeEvent(tag,"enableGames---" + remoteConfig?.getString("enableGames"))
            } else {
                preferences.setGamesEnabled(false)
            }
            val irctcbutton = remoteConfig.getBoolean("enableDefaultIRCTCBtns")
            preferences.setEnableDefaultIrctcBtns(irctcbutton)

            val customIRCTC = remoteConfig.getBoolean("isCustomIRCTCPage")
            preferences.setCustomIrctcPage(customIRCTC)

            // Written unconditionally. An absent key stores an empty string, not null.
            preferences.setEnableTopMenu(remoteConfig?.getString("enableTopMenu"))

            val enableDeleteAccount = remoteConfig.getBoolean("isDeleteAccountEnable")
            preferences.setDeleteAccountEnabled(enableDeleteAccount)

            if (!remoteConfig?.getString("showUpiApps").isNullOrEmpty()) {
                preferences.setShowUpiApps(remoteConfig?.getString("showUpiApps"))
                preferences.recordTimeEvent(tag,"showUpiApps---" + remoteConfig?.getString("showUpiApps"))
            }

            if (!remoteConfig?.getString("assured_fc_bg_color").isNullOrEmpty()) {
                preferences.setAssuredFcBgColor(remoteConfig?.getString("assured_fc_bg_color"))
                preferences.recordTimeEvent(tag,"assured_fc_bg_color---" + remoteConfig?.getString("assured_fc_bg_color"))
            }

            //for SRPExpFilterJson
            val srpExpFilter = remoteConfig?.getString("srpExpFilter")
            // This block and the ones that follow use isNullOrBlank. A value of only spaces counts
            // as absent here, while the earlier isNullOrEmpty checks would store it.
            if (!srpExpFilter.isNullOrBlank()) {
                val srpExpFilter: String? = remoteConfig?.getString("srpExpFilter")
                preferences.recordTimeEvent("SrpExpFilter", srpExpFilter)
                preferences.setSrpExpFilter(srpExpFilter)
            } else {
                preferences.setSrpExpFilter(null)
            }

            //for boarding map
            val boardingMap = remoteConfig?.getString("boarding_map_config")
            if (!boardingMap.isNullOrBlank()) {
                val jsonData: String? = remoteConfig?.getString("boarding_map_config")
                preferences.recordTimeEvent("boardingMapData", jsonData)
                preferences.setBoardingMapData(jsonData)
            } else {
                // When absent, this key and the trip and payment UI configs are cleared to an
                // empty string, while the filter configs are cleared to null. Readers must handle
                // both forms.
                preferences.setBoardingMapData("")
            }

            //for trip jive
            val tripJive = remoteConfig?.getString("trip_jive_config")
            if (!tripJive.isNullOrBlank()) {
                val jsonData: String? = remoteConfig?.getString("trip_jive_config")
                preferences.recordTimeEvent("tripJiveConfig", jsonData)
                preferences.setTripJiveConfig(jsonData)
            } else {
                preferences.setTripJiveConfig("")
            }

            val priceFilter = remoteConfig?.getString("price_filter_config")
            if (!priceFilter.isNullOrBlank()) {
                val jsonData: String? = remoteConfig?.getString("price_filter_config")
                preferences.recordTimeEvent("PriceFilterData", jsonData)
                preferences.setPriceFilterData(jsonData)
            } else {
                preferences.setPriceFilterData(null)
            }

            val paymentUiConfig = remoteConfig?.getString("paymentUiConfig")
            if (!paymentUiConfig.isNullOrBlank()) {
                val jsonData: String? = remoteConfig?.getString("paymentUiConfig")
                preferences.recordTimeEvent("paymentUiConfigData", jsonData)
                preferences.setPaymentUiConfigData(jsonData)
            } else {
                preferences.setPaymentUiConfigData("")
            }

            // getBoolean never returns null, so `== true` is just the boolean itself. Both
            // branches log and write, so the flag always reflects the current config.
            if(remoteConfig.getBoolean("enableRental") == true){
                preferences.recordTimeEvent(tag,"enableRental : " + "Enabled")
                preferences.setEnableRental(true)
            }else{
                preferences.recordTimeEvent(tag,"enableRental : " + "Disabled")
                preferences.setEnableRental(false)
            }

            //for places api enable sessions
            val enablePlacesSession = remoteConfig?.getString("enablePlacesSession")
            // Any non-blank value enables sessions. For example, "0" or "false" still store true;
            // only an absent or blank value stores false.
            if (!enablePlacesSession.isNullOrBlank()) {
                preferences.setPlacesSessionEnabled(true)
            } else {
                preferences.setPlacesSessionEnabled(false)
            }

            val enableIsReadyToPay = remoteConfig?.getString("enableIsReadyToPay")
            if (!enableIsReadyToPay.isNullOrBlank()) {
                // The raw string is stored. An absent key becomes an empty string, not a boolean
                // false.
                preferences.setEnableIsReadyToPay(remoteConfig?.getString("enableIsReadyToPay"))
            } else {
                preferences.setEnableIsReadyToPay("")
            }

            val phonePeSuccessString = remoteConfig?.getString("PhonePeSuccessString")
            if (!phonePeSuccessString.isNullOrBlank()) {
                preferences.setPhonePeSuccessString(remoteConfig?.getString("PhonePeSuccessString"))
            } else {
                // Fallback text used when the key is absent. The failure string below follows the
                // same pattern.
                preferences.setPhonePeSuccessString("status:Success")
            }


            val resumeBooking = remoteConfig?.getString("resumeBooking")
            if (!resumeBooking.isNullOrBlank()) {
                // Present and absent values go through different setters: the JSON is handed to a
                // parsing setter, while the absent case passes null to the plain setter.
                preferences.setResumeBookingConfigFromJson(remoteConfig?.getString("resumeBooking"))
                preferences.recordTimeEvent(tag,"resumeBooking : " + remoteConfig?.getString("resumeBooking"))
            } else {
                preferences.recordTimeEvent(tag,"resumeBooking : " + "null")
                preferences.setResumeBookingConfig(null)
            }

            //for classic view
            if (!remoteConfig?.getString("classicViewConfig").isNullOrEmpty()) {
                val jsonData: String = remoteConfig!!.getString("classicViewConfig")
                applyClassicViewConfig(jsonData)
            }

            val phonePeFailString = remoteConfig?.getString("PhonePeFailureString")
            if (!phonePeFailString.isNullOrBlank()) {
                preferences.setPhonePeFailureString(remoteConfig?.getString("PhonePeFailureString"))
            } else {
                preferences.setPhonePeFailureString("status:Failed")
            }

            //for other business options
            val otherBusinessOptions = remoteConfig?.getString("enableOptionsV2")
            if (!otherBusinessOptions.isNullOrBlank()) {
                // Reads through the default singleton, as the games block does, so the value
                // equals the one checked above.
                val jsonData: String = FirebaseRemoteConfig.getInstance().getString("enableOptionsV2")
                preferences.recordTimeEvent(tag, "JSON DATA: $jsonData")
                preferences.setOtherBusinessOptions(jsonData)
            } else {
                preferences.setOtherBusinessOptions("")
            }

            val ticker = remoteConfig?.getString("ticker")
            if (!ticker.isNullOrBlank()) {
                val jsonData: String = FirebaseRemoteConfig.getInstance().getString("ticker")
                preferences.setBusOfferTicker(jsonData)
            } else {
                preferences.setBusOfferTicker("")
            }

            //For tracking Data from mqtt
            if(remoteConfig.getBoolean("isTrackingFromMQTT") == true){
                preferences.recordTimeEvent(tag,"isTrackingFromMQTT : " + "Enabled")
                preferences.setTrackingFromMqtt(true)
            }else{
                preferences.recordTimeEvent(tag,"isTrackingFromMQTT : " + "Disabled")
                preferences.setTrackingFromMqtt(false)
            }

            //modify booking
            val isModifyBookingEnable: Boolean? = remoteConfig.getBoolean("isModifyBookingEnable")
            AppPreferences.getInstance()
                .recordTimeEvent(tag, "isModifyBookingEnable ---> $isModifyBookingEnable")
            // getBoolean never returns null, so the nullable type and the `== true` check reduce
            // to the plain flag.
            preferences.setModifyBookingEnable (isModifyBookingEnable == true)


            // Starts with one built-in host, which is replaced only when the config supplies a
            // list.
            var hostnames: List<String>? = mutableListOf("https://mercury-t2.phonepe.com")
            var blacklistString = remoteConfig?.getString("blacklist_urls")
            // The raw list is stored only when non-blank. An absent key leaves any earlier stored
            // blacklist untouched.
            if(!blacklistString.isNullOrBlank()) {
                val jsonData: String = FirebaseRemoteConfig.getInstance().getString("blacklist_urls")
                if(jsonData.length>0){
                    preferences.setBlacklistUrls(jsonData)
                    // Splits on commas with no trimming, and empty entries are kept. For example,
                    // "a, b,,c" gives ["a", " b", "", "c"].
                    hostnames = jsonData.split(",")
                }
            }

            if(hostnames != null && hostnames.size>0) {
                try {
                    val hostnamesHashSet = hashSetOf<String?>()
                    hostnames.let { array ->
                        for (i in array) {
                            hostnamesHashSet.add(i)
                        }
                    }
                }
                catch (ex: Exception){
                    ex.printStackTrace()
                }
            }

            //cleverTap
            val cleverTap = remoteConfig.getBoolean("enableCleverTap")
            // Always written from getBoolean, so an absent key disables this flag on every
            // successful pass.
            preferences.setEnableCleverTap(cleverTap)
                } else {
            // The failure path writes nothing except this log line. Both callers still pass the
            // failed task on to their callbacks.
            preferences.recordTimeEvent(tag,"Config fetch failed")
        }
    }



    /**
     * Decodes the classic view JSON with Gson. Each field is written only when it is non-null, so
     * a JSON object that omits a field keeps that field's previous stored value.
     */
    private fun applyClassicViewConfig(jsonData: String) {
        try {
            preferences.recordTimeEvent(tag, "JSON DATA: $jsonData")
            // A JSON literal null decodes to null, which the let below skips. Malformed JSON
            // throws an exception, which is caught and printed, and no field is written.
            val config = Gson().fromJson(jsonData, ClassicViewConfigData::class.java)
            config?.let {
                it.classicViewEnable?.let { enable ->
                    AppPreferences.getInstance().setClassicViewEnable(enable)
                }

                it.classicViewType?.let { type ->
                    AppPreferences.getInstance().setClassicViewType(type)
                }

                it.animateCards?.let { animate ->
                    AppPreferences.getInstance().setAnimateCards(animate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





    /**
     * Callers read through the same singleton that processFetchResult copied from, so values they
     * read directly match the last activation processed here.
     */
    @JvmName("getFirebaseRemoteConfig") // the private delegated remoteConfig already has the JVM getter getRemoteConfig
    fun getRemoteConfig() = remoteConfig
}
