package com.zensavel.mobile

import android.app.Activity
import android.app.Application
import android.content.Context
import com.app.abhibus.R
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.FacebookSdk
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.orm.SugarContext
import com.squareup.picasso.Picasso
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.zensavel.mobile.utils.JalronoSDKUtil
import java.lang.ref.WeakReference

/**
 * The Application. Start-up work: Sugar ORM, CleverTap and the partner SDK. The station and place
 * lists are shared caches that screens read and fill.
 */
class AbhiBus : Application() {

    @JvmField
    var stationList: ArrayList<ABStation> = ArrayList()

    @JvmField
    var placeAutoCompleteList: ArrayList<PlaceAutoCompleteModel> = ArrayList()

    /** True while the return leg's info overlay is the one shown. */
    var isReturnShown = false
        private set

    /** True once the payment step was started for the return leg, false for the onward leg. */
    var isReturnJourneyPayment = false
        private set

    /** The return-leg results screen a bus was picked from; finished by resetFlow. */
    private var searchActivity: WeakReference<Activity>? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Robolectric does not run the libraries' init providers, so they are set up here. The
        // Firebase options are built in code: no google-services file, no network.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setApiKey("local")
                    .setProjectId("local")
                    .build()
            )
        }
        FacebookSdk.sdkInitialize(this)
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
        } catch (e: IllegalStateException) {
            // Already set by an earlier start in the same process.
        }
        SugarContext.init(this)
        cleverTapApi = CleverTapAPI.getDefaultInstance(applicationContext)
        JalronoSDKUtil.initSdk(this)
    }

    override fun onTerminate() {
        SugarContext.terminate()
        super.onTerminate()
    }

    fun showOnward() {
        isReturnShown = false
    }

    fun showReturn() {
        isReturnShown = true
    }

    fun onOnwardJourneyPayment() {
        isReturnJourneyPayment = false
    }

    fun onReturnJourneyPayment() {
        isReturnJourneyPayment = true
    }

    fun registerSearchActivity(activity: Activity) {
        searchActivity = WeakReference(activity)
    }

    fun clearSearchActivity() {
        searchActivity = null
    }

    /**
     * Called when the return leg moves on to the passenger screen: the registered return-leg
     * results screen is closed, so going back leads to the onward flow.
     */
    fun resetFlow(activity: Activity) {
        val search = searchActivity?.get()
        if (search != null && search !== activity && !search.isFinishing) {
            search.finish()
        }
        searchActivity = null
    }

    @Synchronized
    private fun defaultTracker(): Tracker {
        var t = tracker
        if (t == null) {
            t = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id))
            tracker = t
        }
        return t!!
    }

    companion object {
        private var instance: AbhiBus? = null
        private var tracker: Tracker? = null

        @JvmField
        var cleverTapApi: CleverTapAPI? = null

        @JvmStatic
        fun getInstance(): AbhiBus? = instance

        @JvmStatic
        fun getAppContext(): Context? = instance?.applicationContext

        fun getCleverTapUserId(): String? = cleverTapApi?.cleverTapID

        @JvmStatic
        fun getDefaultTracker(): Tracker = instance!!.defaultTracker()
    }
}
