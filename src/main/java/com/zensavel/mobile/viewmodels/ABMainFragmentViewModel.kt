/*
 * Runs the home screen's data and analytics work. It reads and writes stored offers, stories,
 * manuals, recent searches and trips through SugarRecord, calls the offers and trips backends, and
 * sends tracking events. Results reach the screen through LiveData fields that background
 * coroutines fill with postValue. Plain setters and getters share one ABMainFragmentViewModelData
 * object, which the trip, date and tracking methods read and change. Stored trips are sorted into
 * upcoming and past by bindNotLoggedInTrips, and sortTripsByDate and filterTrips then reorder and
 * trim that shared list. Storage and network work is launched in viewModelScope on Dispatchers.IO,
 * except loadTripByOrderId, clearLoggedInTripData and saveTripResponse, which run on the caller's
 * thread.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.OtherBusinessOptions

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABCancelRefundOptions
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABMainFragmentViewModelData
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.datamodel.BoardingDroppintPointModelItem
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.RefundStatusResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.interactors.GetAllOffersInteractor
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * mContext is the Application, so it lives as long as the process rather than one screen. It
 * supplies the resource strings used as trip type values in every trip query, and getAppContext
 * hands it out.
 */
class ABMainFragmentViewModel(private val mContext: Application) : AndroidViewModel(mContext) {

    /**
     * Shared mutable state for the screen. The setters write it, the trip methods replace its
     * lists, and the tracking methods add keys to its clevertapHashMap. Background coroutines also
     * write to it, with no locking around the writes.
     */
    private val viewModelData = ABMainFragmentViewModelData()
    /**
     * These four values are read only by trackTripEvent, which adds each one to the analytics map
     * when it is non-null. They keep their value until set again, so a later event of the same
     * kind sends the last value given.
     */
    private var originSource: String? = null
    private var reminderTime: String? = null
    private var popupType: String? = null
    private var selectionOption: String? = null

    // LiveData holders
    private val offerResponse = MutableLiveData<ApiResult<ABOfferResponse>>()
    /**
     * Carries the online offers result from callGetAllOffersApi, wrapped as ApiResult.Success or
     * ApiResult.Failure. The offline path never posts here; it fills the three fields below
     * instead.
     */
    fun getOfferResponse(): LiveData<ApiResult<ABOfferResponse>> = offerResponse

    /**
     * Filled only by the offline branch of callGetAllOffersApi, and only with a non-empty list.
     * When nothing is stored, observers keep whatever value they had before.
     */
    private val _notifications = MutableLiveData<ArrayList<ABNotification>>()
    private val notifications: LiveData<ArrayList<ABNotification>> = _notifications

    /**
     * Same rule as notifications: this field and the stories field below are posted only offline,
     * and only when stored rows exist.
     */
    private val _userManuals = MutableLiveData<ArrayList<ABUserManual>>()
    private val userManuals: LiveData<ArrayList<ABUserManual>> = _userManuals

    private val _travelStories = MutableLiveData<ArrayList<ABTravelStories>>()
    private val travelStories: LiveData<ArrayList<ABTravelStories>> = _travelStories

    /**
     * Set by loadTripByOrderId to the first stored trip that matches, or to null when none
     * matches. Screens read it through getTripLiveData.
     */
    private val _trip = MutableLiveData<ABTrip?>()
    private val trip: LiveData<ABTrip?> = _trip

    private val _offerStatus = MutableLiveData<ApiResult<ABOfferResponse>>()

    private val _boardingDroppingPoints = MutableLiveData<List<BoardingDroppintPointModelItem>>()
    private val boardingDroppingPoints: LiveData<List<BoardingDroppintPointModelItem>> = _boardingDroppingPoints

    private val offerStatus: LiveData<ApiResult<ABOfferResponse>> = _offerStatus

    /**
     * Visible to the whole module, so code outside this class can post trip results here. Screens
     * read those results through getTripResponse.
     */
    internal val _tripResponse = MutableLiveData<ApiResult<ABTripResponse>>()
    private val tripResponse: LiveData<ApiResult<ABTripResponse>> = _tripResponse

    /**
     * Set to true by bindNotLoggedInTrips once the stored trip lists have been rebuilt, or
     * straight away when no trips are stored.
     */
    private val _loaded = MutableLiveData<Boolean>()
    fun getLoaded(): LiveData<Boolean> = _loaded

    /**
     * Holds the names posted by postEvent. Observers receive them through eventStream.
     */
    private val _event = MutableLiveData<String>()

    /**
     * _searchData below resolves to this same object. Values that setRecentSearchData posts here
     * therefore reach observers of getSearchData.
     */
    private val _searchDataSource: MutableLiveData<ABSearchData?> by lazy { MutableLiveData<ABSearchData?>() }

    private val _searchData: LiveData<ABSearchData?> by lazy { _searchDataSource }

    val eventStream: LiveData<String> = _event

    //region Setters for viewModelData
    fun setCalendar(calendar: Calendar) {
        // bindNotLoggedInTrips sets this calendar from completeDate. parseJourneyDate falls back
        // to its time when a trip date cannot be parsed.
        viewModelData.calendar = calendar
    }

    fun setOrigin(origin: String?) {
        // Read when trains_home, hotel_home or rental_home is tracked, and sent under the origin
        // key when non-null.
        viewModelData.origin = origin
    }

    fun setTypeOfTripCard(typeOfTripCard: String) {
        // When booking_details_page is tracked, 0 is sent as upcoming and 1 as past. Any other
        // value adds no type key.
        viewModelData.typeOfTripCard = typeOfTripCard
    }

    fun setClevertapHashMap(clevertapHashMap: HashMap<String, Any>) {
        // Replaces the shared map. trackTripEvent, trackBannerClick and trackRbEvent add keys to
        // this map and send it.
        viewModelData.clevertapHashMap = clevertapHashMap
    }

    fun setCompleteDate(completeDate: String?) {
        // bindNotLoggedInTrips parses this value as dd-MM-yyyy, so text in any other shape fails
        // to parse there.
        viewModelData.completeDate = completeDate
    }

    fun setAutoApplyBannerFilter(autoApplyBannerFilter: Boolean) {
        viewModelData.isAutoApplyBannerFilter = autoApplyBannerFilter
    }

    fun setCalendarOrigin(calendarOrigin: String) {
        // Sent as origin with the departure date, return date and search button events.
        viewModelData.calendarOrigin = calendarOrigin
    }

    fun setAbSearchData(abSearchData: ABSearchData?) {
        // This is the same field updateUiModel writes. The search, date and basic tracking events
        // read it.
        viewModelData.abSearchData = abSearchData
    }

    fun setRbTimerVisible(rbTimerVisible: Boolean) {
        // Read through isRbTimerVisible when the rb events are tracked.
        viewModelData.isRbTimerVisible = rbTimerVisible
    }

    fun setRbSource(rbSource: String) {
        viewModelData.rb_source = rbSource
    }

    fun setSearchClickedType(searchClickedType: String) {
        // Sent as type with the search_place_click event.
        viewModelData.searchClickedType = searchClickedType
    }

    fun setRbCloseCount(rbCloseCount: Int) {
        // Sent as close_count, with the rb_close event only.
        viewModelData.rbCloseCount = rbCloseCount
    }
    //endregion

    //region Getters for viewModelData
    fun getViewModelData(): ABMainFragmentViewModelData {
        // Returns the shared object itself, not a copy. Callers therefore see and change the same
        // state that the setters and background methods use.
        return viewModelData
    }

    fun getCalendar2(): Calendar {
        return viewModelData.calendar
    }

    fun getOrigin(): String? {
        return viewModelData.origin
    }

    fun getClevertapHashMap(): HashMap<String, Any> {
        return viewModelData.clevertapHashMap
    }

    fun getCompleteDate2(): String? {
        return viewModelData.completeDate
    }

    fun isAutoApplyBannerFilter(): Boolean {
        return viewModelData.isAutoApplyBannerFilter
    }

    fun getCalendarOrigin(): String {
        return viewModelData.calendarOrigin
    }

    fun getAbSearchData(): ABSearchData? {
        return viewModelData.abSearchData
    }

    fun getRbCloseCount(): Int {
        return viewModelData.rbCloseCount
    }

    fun getRbSource(): String {
        return viewModelData.rb_source
    }

    fun getTripList(): ArrayList<ABTrip> {
        // Returns the list object held right now. sortTripsByDate and bindNotLoggedInTrips assign
        // a new list, so a reference taken before those calls no longer follows the shared list
        // afterwards.
        return viewModelData.abTripList
    }

    fun getAppContext(): Application {
        return mContext
    }
    //endregion

    //region Actions
    fun updateUiModel(model: ABMainFragmentUIModel) {
        // Runs on IO and returns at once. The search data is set from this background thread, so a
        // read on the main thread right after the call may still see the old value.
        viewModelScope.launch(Dispatchers.IO) {
            // A null mostVisitedData list skips its save loop. Any exception stops the remaining
            // saves and is only printed; rows already saved stay.
            try {
                // Update viewModelData with data from model
                viewModelData.abSearchData = model.selectedSearchData

                // Clear existing SharedPreference data at once
                AppPreferences.getInstance().clearMostVisitedData()

                // Save data in background thread
                model.mostVisitedData?.forEach { offers ->
                    offers.save()
                }

                // Source searches are saved before destination searches. Each save inserts a new
                // row or updates an existing one.
                model.busSourceSearches.forEach { rootSearched ->
                    rootSearched.save()
                }

                model.busDestinationSearches.forEach { rootSearched ->
                    rootSearched.save()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Upserts offers keyed by notificationId. A stored row with the same id is updated in place
     * and saved again, so its row id is kept and no duplicate appears. Otherwise a new row is
     * saved (the stored offers that the offline and passenger screens read). Null entries are skipped. Any exception stops the rest of the
     * batch and is only printed.
     */
    fun saveOffers(notifications: ArrayList<ABNotification>) {
        // Runs on IO and returns at once, so the caller is not told when saving ends.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                for (abNotification in notifications) {
                    if (abNotification != null) {
                        // The lookup runs once per notification. If the list repeats an id, the
                        // same row is updated again and the last entry wins.
                        val db: ABOffers? = ABOffers.find(
                            ABOffers::class.java,
                            "notificationid = ?",
                            abNotification.notificationId
                        ).firstOrNull() ?: ABOffers()

                        // firstOrNull means that when several rows share the id, only the first
                        // one is updated; an offer not stored yet gets a new row.
                        if (db != null) {
                            db.couponCode = abNotification.couponCode
                            db.coupon = abNotification.coupon
                            db.description = abNotification.description
                            db.expDate = abNotification.expDate
                            db.imageUrl = abNotification.imageUrl
                            db.imageUrlNew = abNotification.imageUrlNew
                            // Stored as the text true or false, with a null lottie stored as
                            // false. callGetAllOffersApi parses the text back into a Boolean when
                            // offline.
                            db.isLottie = java.lang.Boolean.toString(abNotification.lottie ?: false)
                            db.lottieUrl = abNotification.lottieUrl
                            // Written again so that a new row carries the id that later lookups
                            // match on.
                            db.notificationId = abNotification.notificationId
                            db.notificationType = abNotification.notificationType
                            db.offerType = abNotification.offerType
                            db.passengerInfoFlag = abNotification.passengerInfoFlag
                            db.priority = abNotification.priority
                            db.subTitle = abNotification.subTitle
                            db.title = abNotification.title
                            db.validFrom = abNotification.validFrom
                            db.isPrime = abNotification.isPrime
                            db.bannerType = abNotification.bannerType
                            db.isHome = abNotification.isHome
                            db.offerIcon = abNotification.offerIcon
                            db.defaultApplyCoupon = abNotification.defaultApplyCoupon
                            db.save()
                        } else {
                            abNotification.save()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Everything the home page loads from the backend: offers (with stories and manuals) and trips. */
    fun fetchHomeData() {
        // Both calls only start work and return at once. Offers arrive through offerResponse or
        // the offline LiveData fields, and trips follow whichever path loadTripsIfNeeded chooses.
        callGetAllOffersApi()
        loadTripsIfNeeded()
    }

    /**
     * The "learn more" page of a business option (rentals) opens in the app's web page screen;
     * the tap is tracked under the given source.
     */
    fun rentalLearnMoreDialog(pageUrl: String?, source: String, view: android.view.View, option: OtherBusinessOptions) {
        // The tap is tracked before the URL check, so it is counted even when no page opens.
        trackBasicAnalytics(source)
        if (pageUrl.isNullOrEmpty()) return
        // The intent carries the address, the option's title and isPostData set to the text 0. It
        // is started from the view's own context.
        val intent = android.content.Intent(view.context, com.zensavel.mobile.fragments.ABRouletteFragment::class.java)
        intent.putExtra("url", pageUrl)
        intent.putExtra("title", option.title)
        intent.putExtra("isPostData", "0")
        view.context.startActivity(intent)
    }

    fun callGetAllOffersApi() {
        viewModelScope.launch(Dispatchers.IO) {
            // Online, the interactor's success and failure callbacks post to offerResponse.
            // Offline, stored offers, stories and manuals are read instead and posted to their own
            // fields, and offerResponse is left alone.
            if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                val interactor = GetAllOffersInteractor()
                // postValue accepts values from any thread, so this works whichever thread the
                // callbacks run on.
                interactor.getAllOffers(
                    { result -> offerResponse.postValue(ApiResult.Success(result)) },
                    { result -> offerResponse.postValue(ApiResult.Failure(result)) }
                )
            } else {
                // Load from database in background
                val offers: ArrayList<ABOffers?> = ArrayList<ABOffers?>(
                    ABOffers.listAll(ABOffers::class.java)
                )
                // An empty table posts nothing, so observers of getNotifications keep their
                // earlier list.
                if (offers.size > 0) {
                    val abNotifications = ArrayList<ABNotification>()
                    for (offersDb in offers) {
                        if (offersDb != null) {
                            val abNotification = ABNotification()
                            abNotification.couponCode = offersDb.couponCode
                            abNotification.coupon = offersDb.coupon
                            abNotification.description = offersDb.description
                            abNotification.expDate = offersDb.expDate
                            abNotification.imageUrl = offersDb.imageUrl
                            abNotification.imageUrlNew = offersDb.imageUrlNew
                            // Reverses the text stored by saveOffers. Any text other than true
                            // (ignoring case) gives false, and a null column gives null.
                            val isLottie: String? = offersDb.isLottie
                            abNotification.lottie =
                                if (isLottie != null) java.lang.Boolean.parseBoolean(isLottie) else null
                            abNotification.lottieUrl = offersDb.lottieUrl
                            abNotification.notificationId = offersDb.notificationId
                            abNotification.notificationType = offersDb.notificationType
                            abNotification.offerType = offersDb.offerType
                            abNotification.passengerInfoFlag = offersDb.passengerInfoFlag
                            abNotification.priority = offersDb.priority
                            abNotification.subTitle = offersDb.subTitle
                            abNotification.title = offersDb.title
                            abNotification.validFrom = offersDb.validFrom
                            abNotification.isPrime = offersDb.isPrime
                            abNotification.bannerType = offersDb.bannerType
                            abNotification.isHome = offersDb.isHome
                            abNotification.offerIcon = offersDb.offerIcon
                            abNotification.defaultApplyCoupon = offersDb.defaultApplyCoupon
                            abNotifications.add(abNotification)
                        }
                    }
                    _notifications.postValue(abNotifications)
                }

                // Load travel stories from database in background
                val travelStories2 = ArrayList<ABTravelStories>(
                    ABTravelStories.listAll(ABTravelStories::class.java)
                )
                // Posted only when stored stories exist; the same holds for manuals below.
                if (travelStories2.size > 0) {
                    _travelStories.postValue(travelStories2)
                }

                // Load user manuals from database in background
                val abUserManuals = ArrayList<ABUserManual>(
                    ABUserManual.listAll(ABUserManual::class.java)
                )
                if (abUserManuals.size > 0) {
                    _userManuals.postValue(abUserManuals)
                }
            }
        }
    }

    fun saveTravelStories(abTravelStoriesList: ArrayList<ABTravelStories>, abhiStory: ABTravelStories) {
        viewModelScope.launch(Dispatchers.IO) {
            // Old stories are deleted first, then the new list is saved, then abhiStory, so
            // abhiStory is always written last. An exception stops the rest and is only printed;
            // deletes and saves already done are not undone.
            try {
                // Clear existing data in background thread
                val oldItems: ArrayList<ABTravelStories> = ArrayList<ABTravelStories>(
                    ABTravelStories.find(
                        ABTravelStories::class.java, "link != ?", ""
                    )
                )
                // Only rows matched by the link filter are deleted. In SQL a NULL link never
                // satisfies !=, so rows with no link stay.
                if (oldItems != null && oldItems.size > 0) {
                    for (abTravelStory in oldItems) {
                        abTravelStory.delete()
                    }
                }

                // Save new stories in background thread
                for (abTravelStory in abTravelStoriesList) {
                    // Null entries in the list are skipped.
                    if (abTravelStory != null) {
                        abTravelStory.save()
                    }
                }

                // Save main story in background thread
                abhiStory.save()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun saveUserManuals(manualsList: ArrayList<ABUserManual>, abhiManual: ABUserManual) {
        viewModelScope.launch(Dispatchers.IO) {
            // Follows the same order and failure rule as saveTravelStories. Manuals matched by the
            // link filter are deleted, then the list is saved, then abhiManual.
            try {
                // Clear existing data in background thread
                val oldItems: ArrayList<ABUserManual> = ArrayList<ABUserManual>(
                    ABUserManual.find(
                        ABUserManual::class.java, "link != ?", ""
                    )
                )
                if (oldItems != null && oldItems.size > 0) {
                    for (user in oldItems) {
                        user.delete()
                    }
                }

                // Save new manuals in background thread
                for (userManual in manualsList) {
                    if (userManual != null) {
                        userManual.save()
                    }
                }

                // Save main manual in background thread
                abhiManual.save()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadTripByOrderId(orderId: String) {
        // The query runs on the caller's thread and blocks it until it returns. When several trips
        // share the order id, only the first one returned is posted. Observers get the value later
        // on the main thread, not by the time this returns.
        val ret: MutableList<ABTrip?>? = SugarRecord.find(ABTrip::class.java, "orderid = ?", orderId)
        if (ret != null && ret.isNotEmpty()) {
            _trip.postValue(ret.first())
        } else {
            _trip.postValue(null)
        }
    }

    private fun loadOffers() {
        // Execute API call on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // loadOffers, loadTravelStories and loadUserManuals all call callGetAllOffersApi, so
            // each one refreshes offers, stories and manuals together. callGetAllOffersApi
            // launches its own IO coroutine, so this outer launch ends almost at once.
            callGetAllOffersApi()
        }
    }

    fun setRecentSearchData() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The inner query takes the five rows with the highest ids, and the outer one
                // keeps them newest first, so first() is the newest saved search. For example,
                // with ids 1 to 8 stored, the inner set is 8, 7, 6, 5, 4 and row 8 is posted.
                val recentSearches = SugarRecord.findWithQuery(
                    ABRootSearched::class.java,
                    "select * from (select * from AB_ROOT_SEARCHED order by id DESC limit 5) order by id DESC"
                ) as? ArrayList<ABRootSearched>
                // Null is posted when no search is stored, when the as? cast gives null because
                // the result is not an ArrayList, or when any exception is thrown.
                if (recentSearches != null && recentSearches.isNotEmpty()) {
                    val searchData = recentSearches.first().toSearchData()
                    _searchDataSource.postValue(searchData)
                } else {
                    _searchDataSource.postValue(null)
                }
            } catch (e: Exception) {
                _searchDataSource.postValue(null)
                e.printStackTrace()
            }
        }
    }


    /**
     * Null state names and codes become empty text. Ids and city names are copied as they are,
     * nulls included.
     */
    private fun ABRootSearched.toSearchData(): ABSearchData {
        val searchData = ABSearchData()
        searchData.sourceId = sourceId ?: null
        searchData.destinationId = destinationId ?: null
        searchData.stateName = stateName ?: ""
        searchData.stateCode = stateCode ?: ""
        searchData.stateDestinationName = stateDestinationName ?: ""
        searchData.stateDestinationCode = stateDestinationCode ?: ""
        searchData.sourceName = sourceName
        searchData.destinationName = destinationName
        return searchData
    }

    private fun loadTravelStories() {
        // Execute API call on background thread
        viewModelScope.launch(Dispatchers.IO) {
            callGetAllOffersApi()
        }
    }

    private fun loadUserManuals() {
        // Execute API call on background thread
        viewModelScope.launch(Dispatchers.IO) {
            callGetAllOffersApi()
        }
    }

    fun bindNotLoggedInTrips() {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Loads every stored trip whose type differs from the failed string. When there are
            // any, it relabels upcoming and past trips by comparing their dates with today and
            // saves the changes. It then rebuilds the upcoming, past and signed-in lists from the
            // table.
            val context = getAppContext()
            this@ABMainFragmentViewModel.viewModelData.abTripList = ArrayList<ABTrip>(
                ABTrip.find(
                    ABTrip::class.java, "type IS NOT ?", context.getString(R.string.failed)
                )
            )
            // With no stored trips, the lists below keep their old values and only _loaded is
            // posted.
            if (viewModelData.abTripList.isNotEmpty()) {
                try {
                    // completeDate must be dd-MM-yyyy. If it fails to parse, the exception also
                    // skips the next assignment, so currentCompleteDate keeps its earlier value
                    // and the comparisons below use that value.
                    @SuppressLint("SimpleDateFormat") val formatx =
                        SimpleDateFormat("dd-MM-yyyy")
                    try {
                        viewModelData.calendar.setTime(formatx.parse(viewModelData.completeDate))
                        val dateFormat =
                            SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        // Today's date in dd-MMM-yyyy with English month names. When parsed back
                        // below it becomes today's midnight, so every comparison is by whole day.
                        viewModelData.currentCompleteDate = dateFormat.format(
                            Calendar.getInstance().getTime()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // First pass: the trips currently stored as upcoming.
                    viewModelData.upcomingTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? ",
                            context.getString(R.string.upcoming)
                        )
                    )
                    @SuppressLint("SimpleDateFormat") val outFormat =
                        SimpleDateFormat("dd-MMM-yyyy", Locale.US)

                    for (i in viewModelData.upcomingTripList.indices) {
                        val abTrip = viewModelData.upcomingTripList.get(i)

                        var journeydate: Date? = null
                        var currentdate: Date? = null

                        try {
                            currentdate = outFormat.parse(viewModelData.currentCompleteDate)
                            // Trips with bookType 2 are dated by checkout_date; all other trips
                            // use journeyDate.
                            if (abTrip.bookType != null && abTrip.bookType
                                    .equals("2", ignoreCase = true)
                            ) {
                                journeydate = outFormat.parse(abTrip.checkout_date)
                            } else {
                                journeydate = outFormat.parse(abTrip.journeyDate)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        // A date before today turns an upcoming trip into a past one, and today or
                        // later turns a past one back. Only trips whose label changes are saved.
                        // For example, an upcoming trip dated yesterday is saved as past, while
                        // one dated today stays upcoming.
                        if (journeydate != null && journeydate.before(currentdate)) {
                            if (abTrip.type.equals(
                                    context.getString(R.string.upcoming),
                                    ignoreCase = true
                                )
                            ) {
                                // The label comes from the same string resource the queries use,
                                // so later finds match the saved value.
                                abTrip.type = context.resources.getString(R.string.past)
                                abTrip.save()
                            }
                        } else if (journeydate != null && ((journeydate
                                .after(currentdate)) || (journeydate == currentdate))
                        ) {
                            if (abTrip.type.equals(
                                    context.getString(R.string.past),
                                    ignoreCase = true
                                )
                            ) {
                                abTrip.type = context.resources.getString(R.string.upcoming)
                                abTrip.save()
                            }
                        }
                    }

                    // Second pass: the same check runs over the trips stored as past, so a past
                    // trip dated today or later returns to upcoming. A date that fails to parse
                    // leaves that trip unchanged.
                    viewModelData.pastTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? ",
                            context.getString(R.string.past)
                        )
                    )
                    val outFormat2 =
                        SimpleDateFormat("dd-MMM-yyyy", Locale.US)

                    for (i in viewModelData.pastTripList.indices) {
                        val abTrip = viewModelData.pastTripList.get(i)

                        var journeydate: Date? = null
                        var currentdate: Date? = null

                        try {
                            currentdate = outFormat2.parse(viewModelData.currentCompleteDate)
                            if (abTrip.bookType.equals(
                                    "2", ignoreCase = true
                                )
                            ) journeydate = outFormat2.parse(abTrip.checkout_date)
                            else journeydate = outFormat2.parse(abTrip.journeyDate)
                        } catch (e: ParseException) {
                            journeydate = null
                            e.printStackTrace()
                        }

                        if (journeydate != null && currentdate != null) {
                            if (journeydate.before(currentdate)) {
                                if (abTrip.type.equals(
                                        context.getString(R.string.upcoming),
                                        ignoreCase = true
                                    )
                                ) {
                                    abTrip.type = context.resources.getString(R.string.past)
                                    abTrip.save()
                                }
                            } else if ((journeydate.after(currentdate)) || (journeydate == currentdate)) {
                                if (abTrip.type.equals(
                                        context.getString(R.string.past),
                                        ignoreCase = true
                                    )
                                ) {
                                    abTrip.type = context.resources.getString(R.string.upcoming)
                                    abTrip.save()
                                }
                            }
                        }
                    }

                    // The lists are read again after both passes so they reflect the saved labels.
                    // The signed-in lists keep only rows whose islogin is 1.
                    viewModelData.upcomingTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? ",
                            context.getString(R.string.upcoming)
                        )
                    )
                    viewModelData.upcomingLoggedTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? and islogin=?",
                            context.getString(R.string.upcoming),
                            "1"
                        )
                    )
                    viewModelData.pastTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? ",
                            context.getString(R.string.past)
                        )
                    )
                    viewModelData.pastLoggedTripList = ArrayList<ABTrip>(
                        ABTrip.find(
                            ABTrip::class.java,
                            "type = ? and islogin=?",
                            context.getString(R.string.past),
                            "1"
                        )
                    )
                    // Records a timing event once the lists have been rebuilt.
                    AppPreferences.getInstance()
                        .recordTimeEvent("Trips", "Type: bind")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Post loaded status
            _loaded.postValue(true)
        }
    }

    fun loadTripsIfNeeded() {
        // The setting 0 turns trip loading off entirely. Otherwise, a signed-in user who is online
        // gets a backend fetch, but only while the call-cancellation flag is set. Offline or
        // signed-out users get the stored trips through bindNotLoggedInTrips.
        val setting: String = AppPreferences.getInstance().isTripsShownInHomePage()
        if (!setting.isEqualTo("0")) {
            val request = ABRequest()
            if (AppPreferences.getInstance().isWifiOrMobileConnected() && AppPreferences.getInstance()
                    .getUser() != null
            ) {
                // The request carries the user's key and the method name trips. The trip id, mode
                // and type are left null.
                request.key = AppPreferences.getInstance().getUser().key
                request.method = "trips"
                request.tripUniqueId = null
                request.mode = null
                request.type = null
                if (AppPreferences.getInstance().getCallCancellation()) {
                    // Execute API call on background thread
                    fetchTrips(request, "fromTripCard")
                    // The flag is cleared right after the fetch is launched, not after it
                    // finishes. Later calls skip the fetch until the flag is set again.
                    AppPreferences.getInstance().setCallCancellation(false)
                }
            } else {
                bindNotLoggedInTrips()
            }
        }
    }

    fun postEvent(eventName: String) {
        // postValue keeps only the latest pending value, so names posted in quick succession
        // before the main thread runs can be replaced before observers see them.
        _event.postValue(eventName)
    }

    //endregion

    private fun fetchTrips(tripsRequest: ABRequest, from: String) {
        // Execute API call on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Launches fetchTripsTask on IO and returns at once.
            fetchTripsTask(tripsRequest, from)
        }
    }

    // Removes the logged-in user's cached trips and their related records
    internal fun clearLoggedInTripData(response: ABTripResponse) {
        // Fare info and payment sources are deleted only for rows with login status 1. Cancel and
        // refund options are deleted in full.
        SugarRecord.deleteAll(ABFareInfoResponse::class.java, "login_status = ?", "1")
        SugarRecord.deleteAll(FarePaymentSourcesResponse::class.java, "login_status = ?", "1")
        SugarRecord.deleteAll(ABCancelRefundOptions::class.java)
        // The signed-in user's stored trips (islogin "1") are deleted before the answer's trips are saved.
        viewModelData.loggedTripList = ArrayList(SugarRecord.find(ABTrip::class.java, "islogin = ?", "1"))
        // The count is logged before the rows below are deleted.
        AppPreferences.getInstance().recordTimeEvent(
            ABMainFragment.TAG,
            "TRIPS SIZE BEFORE DELETE: " + viewModelData.loggedTripList.size
        )
        for (loggedTrip in viewModelData.loggedTripList) {
            loggedTrip.delete()
        }
        // Each refund table delete has its own try, so one failure does not stop the others. The
        // two non-refund deletes share one try, so a failure in the first skips the second.
        try {
            SugarRecord.deleteAll(RefundStatusResponse::class.java, "LOGINSTATUS = ?", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            SugarRecord.deleteAll(ABRefundStatusObj::class.java, "login_status = ?", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            SugarRecord.deleteAll(ABNonRefundDareResponse::class.java, "login_status = ?", "1")
            SugarRecord.deleteAll(ABNonRefundCancelResponse::class.java, "login_status = ?", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Stored FAQs are removed only when the answer brings questions. An answer without them
        // keeps the old ones, which saveTripResponse then leaves in place.
        if (response.frequentlyAskedQues != null) {
            if (!response.frequentlyAskedQues.questions.isNullOrEmpty()) {
                SugarRecord.deleteAll(FrequentlyAskedQuestions::class.java)
            }
        }
    }

    // Stores the time of the last successful sync
    private fun updateSyncDetails() {
        val details = LoadDetails()
        details.syncDate = AppPreferences.getInstance().getCurrentDate()
        details.syncStatus = true
        AppPreferences.getInstance().setTripsLoadDetails(details)
    }

    internal fun saveTripResponse(res: ABTripResponse) {
        // Runs on the caller's thread. FAQs are saved first. Trips are stored only when the answer
        // has trips and a user is signed in, and each one becomes a new ABTrip row.
        val submittedTripsList = ArrayList<ABTrip>()
        if ((res.frequentlyAskedQues != null)) {
            if (!res.frequentlyAskedQues.questions.isNullOrEmpty()) {
                for (faq in res.frequentlyAskedQues.questions) {
                    faq.save()
                }
            }
        }

        // Without a signed-in user the trips are skipped entirely, while any FAQs already saved
        // stay.
        if (res.trips != null && res.trips.size > 0 && AppPreferences.getInstance()
                .getUser() != null
        ) {
            for (tripsLocal in res.trips) {
                // This method deletes no earlier rows except in the bookType 4 case below.
                // Removing the signed-in user's earlier rows is done by clearLoggedInTripData.
                val abTrip = ABTrip()
                abTrip.returnType = tripsLocal.returnType
                abTrip.returnDealApplied = tripsLocal.returnDealApplied
                abTrip.isReturnTrip = tripsLocal.isReturnTrip
                abTrip.assuredHeading =
                    tripsLocal.fcAssuredOptInfo?.heading
                abTrip.assuredDesc =
                    tripsLocal.fcAssuredOptInfo?.desc
                abTrip.title =
                    tripsLocal.offerInfo?.title
                abTrip.freeCancelAllowedTime = tripsLocal.freeCancelAllowedTime
                abTrip.subTitle =
                    tripsLocal.offerInfo?.subTitle
                abTrip.ctaBtnText =
                    tripsLocal.offerInfo?.ctaBtn
                abTrip.operatorName = tripsLocal.operatorName
                abTrip.fcAssuredOptInfo = tripsLocal.fcAssuredOptInfo
                abTrip.busType = tripsLocal.busType
                abTrip.isElectric = tripsLocal.isElectric
                abTrip.ticketNo = tripsLocal.ticketNo
                abTrip.landmark = tripsLocal.landmark
                abTrip.droppingLandmark = tripsLocal.droppingLandmark
                abTrip.boardingTime = tripsLocal.boardingTime
                abTrip.fcAssuredSavedMsg = tripsLocal.fcAssuredSavedMsg
                abTrip.isFeedbackSubmitted = tripsLocal.isFeedbackSubmitted
                abTrip.bookType = tripsLocal.bookType
                if (!tripsLocal.bpLatLong.isNullOrEmpty()) {
                    abTrip.bpLatLong = tripsLocal.bpLatLong
                }

                if (!tripsLocal.dpLatLong.isNullOrEmpty()) {
                    abTrip.dpLatLong = tripsLocal.dpLatLong
                }

                // These guarded copies leave ABTrip's own value in place whenever the answer's
                // field is null.
                if (tripsLocal.overallRating != null) {
                    abTrip.overallRating = tripsLocal.overallRating
                }
                if (tripsLocal.enableEdit != null) {
                    abTrip.enableEdit = tripsLocal.enableEdit
                }
                if (tripsLocal.feedbackUrl != null) {
                    abTrip.feedbackUrl = tripsLocal.feedbackUrl
                }
                if (tripsLocal.downloadTicketBus != null) {
                    abTrip.downloadTicketBus = tripsLocal.downloadTicketBus
                }
                if (tripsLocal.ttdDharshanTktDownload != null) {
                    abTrip.ttdDharshanTktDownload = tripsLocal.ttdDharshanTktDownload
                }
                if (tripsLocal.shareWhatsappText != null) {
                    abTrip.shareWhatsappText = tripsLocal.shareWhatsappText
                }
                abTrip.rating_ids = tripsLocal.rating_ids
                abTrip.order_id = tripsLocal.order_id
                abTrip.order_no = tripsLocal.order_no
                abTrip.bookingInstanceTime = tripsLocal.bookingInstanceTime
                abTrip.paymentRefId = tripsLocal.paymentRefId
                abTrip.boardingPlace = tripsLocal.boardingPlace
                abTrip.droppingPlace = tripsLocal.droppingPlace
                abTrip.operatorPnr = tripsLocal.operatorPnr
                abTrip.bpLatLong = tripsLocal.bpLatLong
                abTrip.dpLatLong = tripsLocal.dpLatLong
                abTrip.startTime = tripsLocal.startTime
                abTrip.reportingTime = tripsLocal.reportingTime
                abTrip.selectedSeats = tripsLocal.selectedSeats
                abTrip.totalAmount = tripsLocal.totalAmount
                abTrip.abhicash = tripsLocal.abhicash
                abTrip.discountAmt = tripsLocal.discountAmt
                abTrip.insuranceAmt = tripsLocal.insuranceAmt
                abTrip.history_id = tripsLocal.history_id
                abTrip.type = tripsLocal.type
                abTrip.journeyDate = tripsLocal.journeyDate
                abTrip.name = tripsLocal.name
                abTrip.serviceTaxAmount = tripsLocal.serviceTaxAmount
                abTrip.source = tripsLocal.source
                abTrip.sourceId = tripsLocal.sourceid
                abTrip.destination = tripsLocal.destination
                abTrip.destinationId = tripsLocal.destinationid
                abTrip.phone_number = tripsLocal.phone_number
                abTrip.insuranceAmt = tripsLocal.insuranceAmt
                abTrip.vehicleNumber = tripsLocal.vehicleNumber
                abTrip.discountAmt = tripsLocal.discountAmt
                abTrip.abhicash = tripsLocal.abhicash
                abTrip.reportingTime = tripsLocal.reportingTime
                abTrip.trackBusURL = tripsLocal.trackBusURL
                abTrip.expand_faqs = tripsLocal.expand_faqs
                abTrip.assuredCancelAmount = tripsLocal.assuredCancelAmount
                abTrip.expand_passenger_details = tripsLocal.expand_passenger_details
                abTrip.expand_fares = tripsLocal.expand_fares
                abTrip.isAssuredBenefitApplied = tripsLocal.isAssuredBenefitApplied
                if (tripsLocal.driverContactDetails != null) {
                    abTrip.driverContactDetails = tripsLocal.driverContactDetails
                }
                abTrip.serviceNumber = tripsLocal.serviceNumber
                if (tripsLocal.boardingDateTime != null) {
                    abTrip.boardingDateTime = tripsLocal.boardingDateTime
                }
                if (tripsLocal.droppingDateTime != null) {
                    abTrip.droppingDateTime = tripsLocal.droppingDateTime
                }
                abTrip.startTimeTwfFormat = tripsLocal.startTimeTwfFormat
                abTrip.boardingTimeTwfFormat = tripsLocal.boardingTimeTwfFormat
                abTrip.reportingTimeTwfFormat = tripsLocal.reportingTimeTwfFormat
                abTrip.amountPaidSubText = tripsLocal.amountPaidSubText
                abTrip.returnAmount = tripsLocal.returnAmount
                abTrip.refundSubTitle = tripsLocal.refundSubTitle
                if (tripsLocal.serviceCharge != null) {
                    abTrip.serviceCharge = tripsLocal.serviceCharge
                }
                if (tripsLocal.nonRefundableAmount != null) {
                    abTrip.nonRefundableAmount = tripsLocal.nonRefundableAmount
                }
                if (tripsLocal.waivedOffText != null) {
                    abTrip.waivedOffText = tripsLocal.waivedOffText
                }
                if (tripsLocal.serviceFee != null) {
                    abTrip.serviceFee = tripsLocal.serviceFee
                }
                if (tripsLocal.levyFee != null) {
                    abTrip.levyFee = tripsLocal.levyFee
                }
                if (tripsLocal.tollFee != null) {
                    abTrip.tollFee = tripsLocal.tollFee
                }
                if (tripsLocal.baseFare != null) {
                    abTrip.baseFare = tripsLocal.baseFare
                }
                if (tripsLocal.operatorDiscount != null) {
                    abTrip.operatorDiscount = tripsLocal.operatorDiscount
                }
                if (tripsLocal.otherDiscount != null) {
                    abTrip.otherDiscount = tripsLocal.otherDiscount
                }
                if (tripsLocal.tripType != null) {
                    abTrip.tripType = tripsLocal.tripType
                }
                if (tripsLocal.serviceName != null) {
                    abTrip.serviceName = tripsLocal.serviceName
                }
                // rescheduleEnabled is copied only when it is non-empty text.
                if (tripsLocal.rescheduleEnabled != null && tripsLocal.rescheduleEnabled
                        .length > 0
                ) {
                    abTrip.rescheduleEnabled = tripsLocal.rescheduleEnabled
                }
                // Marks the row as the signed-in user's. The islogin queries in
                // bindNotLoggedInTrips and the deletes in clearLoggedInTripData match on this
                // value.
                abTrip.setIslogin("1")
                submittedTripsList.add(abTrip)
                // Each helper called below launches its own IO coroutine and returns at once. They
                // run alongside this loop and one another in no set order, and may finish after
                // this method returns.
                if (tripsLocal.refundStatusObj != null) {
                    saveRefundStatus(
                        tripsLocal.refundStatusObj,
                        tripsLocal.ticketNo,
                        tripsLocal.order_id
                    )
                }
                // Only trips with bookType 1 also start tripFareDetailsSave, syncTripDetailsTask,
                // saveDarshanSlotsTask and tripRefundFareDetailsSave.
                if (tripsLocal.bookType.equals("1", ignoreCase = true)) {
                    syncTicketDetails(tripsLocal)
                    syncTripDetails(tripsLocal)
                    saveDarshanSlots(
                        tripsLocal.ttdDharshanSlotInfo, tripsLocal.ticketNo, tripsLocal.order_id
                    )
                    syncDarshanSlots(tripsLocal)
                }
                // Every trip, whatever its bookType, starts tripNonRefundFareDetailsSave,
                // tripNonRefundFareCancelDetailsSave, tripPassengersSave and tripDetailSyncTask.
                syncBoardingPoint(tripsLocal)
                syncFeedback(tripsLocal)
                syncRefundStatus(tripsLocal)
                syncTripData(tripsLocal)
                // For bookType 4, the first stored row with the same order number, bookType and
                // type is deleted before this one is saved. A refetch therefore replaces that row
                // instead of adding a copy, though any further matching rows stay.
                if (abTrip.bookType.equals("4", ignoreCase = true)) {
                    var localTripsList = ArrayList<ABTrip?>(
                        SugarRecord.find(
                            ABTrip::class.java,
                            "orderno = ? and book_type=? and type=?",
                            abTrip.order_no,
                            abTrip.bookType,
                            abTrip.type
                        )
                    )
                    if (localTripsList != null && localTripsList.size > 0) {
                        localTripsList[0]!!.delete()
                    }
                }
                // Saved after the helpers were started, so their tasks may run before or after
                // this row exists.
                abTrip.save()
            }
        }
    }

    private fun syncTripData(tripsLocal: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripDetailSyncTask on IO. Like the wrappers below, it returns before the task
            // ends.
            tripDetailSyncTask(tripsLocal)
        }
    }

    private fun syncDarshanSlots(trip: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripRefundFareDetailsSave on IO.
            tripRefundFareDetailsSave(trip)
        }
    }

    private fun saveDarshanSlots(
        ttdDharshanSlotInfo: TTDDarshanSlotInfo?,
        ticketNo: String?,
        orderId: String?
    ) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs saveDarshanSlotsTask on IO; the slot info may be null and is passed on as it
            // is.
            saveDarshanSlotsTask(ttdDharshanSlotInfo, ticketNo, orderId)
        }
    }

    private fun syncRefundStatus(trip: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripPassengersSave on IO.
            tripPassengersSave(trip)
        }
    }


    private fun saveRefundStatus(
        refundStatusObj: ABRefundStatusObj,
        ticketNo: String,
        orderId: String
    ) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs saveRefundStatusTask on IO; its arguments come in a different order from this
            // method's parameters.
            saveRefundStatusTask(ticketNo, orderId, refundStatusObj)
        }
    }

    private fun syncFeedback(tripsLocal: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripNonRefundFareCancelDetailsSave on IO.
            tripNonRefundFareCancelDetailsSave(tripsLocal)
        }
    }

    private fun syncBoardingPoint(tripsLocal: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripNonRefundFareDetailsSave on IO.
            tripNonRefundFareDetailsSave(tripsLocal)
        }
    }

    private fun syncTicketDetails(tripsLocal: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs tripFareDetailsSave on IO.
            tripFareDetailsSave(tripsLocal)
        }
    }

    private fun syncTripDetails(tripsLocal: ABTripDetail) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Runs syncTripDetailsTask on IO.
            syncTripDetailsTask(tripsLocal)
        }
    }

    private fun saveNotifications(notificationsList: ArrayList<ABNotification>?) {
        // Execute database operations on background thread
        viewModelScope.launch(Dispatchers.IO) {
            // Only a non-null list is passed on. saveOffers starts its own coroutine, so this one
            // ends before any saving happens.
            notificationsList?.let { saveOffers(it) }
        }
    }

    private fun isRbTimerVisible(): Boolean {
        return viewModelData.isRbTimerVisible
    }

    private fun getSearchDataSource(): MutableLiveData<ABSearchData?> {
        return _searchDataSource
    }

    // Journey date combined with the boarding time; falls back to the selected calendar date
    private fun parseJourneyDate(abTrip: ABTrip): Date {
        return try {
            val calendar = Calendar.getInstance()
            val locale = Locale.US
            // The first parse only checks the bare date. The second parse replaces it with date
            // and boarding time together, so a dd-MMM-yyyy date plus 21:30 gives that day at
            // 21:30. If either parse fails, including when the boarding time is missing, the
            // result is the shared calendar's time, not the bare date.
            calendar.setTime(SimpleDateFormat("dd-MMM-yyyy", locale).parse(abTrip.getJourneyDate()))
            calendar.setTime(
                SimpleDateFormat("dd-MMM-yyyy HH:mm", locale)
                    .parse(abTrip.getJourneyDate() + " " + abTrip.getBoardingTimeTwfFormat())
            )
            calendar.getTime()
        } catch (e: Exception) {
            e.printStackTrace()
            viewModelData.calendar.getTime()
        }
    }

    // A past trip is hidden once it is further away than the configured hours (48 by default)
    private fun isPastTripHidden(timeOfJourney: Date): Boolean {
        val currentTime = Calendar.getInstance().getTime()
        return try {
            val showTimeInHours: Long =
                if (AppPreferences.getInstance().getTripShowTimeForPast() != null &&
                    AppPreferences.getInstance().getTripShowTimeForPast().length > 0
                ) {
                    // Text that is not a whole number makes toLong throw; the catch below then
                    // hides the trip.
                    AppPreferences.getInstance().getTripShowTimeForPast().toLong()
                } else {
                    48L
                }
            val showTimeInMillis = showTimeInHours * 60 * 60 * 1000L
            // The gap is taken with abs, so it counts in both directions. With the default 48
            // hours the limit is 48 × 3,600,000 = 172,800,000 ms: a trip 30 hours ago stays, and
            // one 50 hours ago is hidden.
            Math.abs(currentTime.time - timeOfJourney.time) >= showTimeInMillis
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    // An upcoming trip is shown once it has started or is within the configured hours (24 by default)
    private fun isUpcomingTripHidden(timeOfJourney: Date): Boolean {
        val currentTime = Calendar.getInstance().getTime()
        return try {
            val showTimeInHours: Long =
                if (AppPreferences.getInstance().getTripShowTimeForUpComing() != null &&
                    AppPreferences.getInstance().getTripShowTimeForUpComing().length > 0
                ) {
                    // Same parsing rule as for past trips: non-numeric text ends in the catch,
                    // which hides the trip.
                    AppPreferences.getInstance().getTripShowTimeForUpComing().toLong()
                } else {
                    24L
                }
            val showTimeInMillis = showTimeInHours * 60 * 60 * 1000L
            val withinShowTime = Math.abs(currentTime.time - timeOfJourney.time) < showTimeInMillis
            // A trip is visible when its time has passed or is less than the limit away. With 24
            // hours (86,400,000 ms), 10 hours ahead is visible, 30 hours ahead is hidden, and 2
            // hours ago is visible because the difference is positive.
            val isVisible = currentTime.time - timeOfJourney.time > 0L || withinShowTime
            !isVisible
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    fun trackBasicAnalytics(eventName: String) {
        // The bundle is built from whatever search data is held at the moment of the call;
        // updateUiModel and setAbSearchData change it.
        val newBundle: Bundle = AppPreferences.getInstance().buildSearchBundle(viewModelData.abSearchData)
        AppPreferences.getInstance().logFirebaseEvent(eventName, newBundle)
    }

    fun getDatesBetween(startDate: String, endDate: String): ArrayList<DateDataModel> {
        val dateList = ArrayList<DateDataModel>()
        val selectedServerDate: String? = AppPreferences.getInstance().getServerDate()

        try {
            val dateInFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.US)

            val src = dateInFormat.parse(startDate)
            val dest = dateInFormat.parse(endDate)

            // Both bounds are yyyy-MM-dd and the end day is included. A start and end two days
            // apart give three entries, and an end before the start gives an empty list. Each step
            // adds a fixed 86,400,000 ms.
            var current = src.time
            while (current <= dest.time) {
                val dateData = DateDataModel()
                var datex: Calendar?
                if (null != selectedServerDate) datex =
                    AppPreferences.getInstance()
                        .stringToCalendar(selectedServerDate, "yyyy-MM-dd")
                else datex = Calendar.getInstance()

                val serverDate = Date(current)
                // The calendar's time is replaced by the current day, so date, month and year come
                // from that day whichever calendar was obtained. A null from stringToCalendar
                // throws here and ends the loop through the outer catch.
                datex!!.setTime(serverDate)
                try {
                    // Day and month names are formatted in the device's default locale, unlike the
                    // Locale.US parsing of the bounds.
                    val sdf4 =
                        android.text.format.DateFormat.format("EEEE", serverDate) as String // Thursday
                    val sdf5 =
                        android.text.format.DateFormat.format("MMM", serverDate) as String // Jun
                    val sdf6 =
                        android.text.format.DateFormat.format("MM", serverDate) as String
                    val sdf7 =
                        android.text.format.DateFormat.format("yyyy", serverDate) as String
                    val sdf8 =
                        android.text.format.DateFormat.format("dd", serverDate) as String // 22
                    dateData.date = datex.get(Calendar.DAY_OF_MONTH)
                    dateData.day = sdf4
                    dateData.monthName = sdf5
                    // Calendar.MONTH counts from 0, so June reads as 5 and is stored as 6.
                    dateData.month = datex.get(Calendar.MONTH) + 1
                    dateData.year = datex.get(Calendar.YEAR)
                    // Holds the year, the two-digit month and the two-digit day joined by hyphens,
                    // in that order.
                    dateData.mmddyyyy = sdf7 + "-" + sdf6 + "-" + sdf8
                    dateList.add(dateData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("Error formatting date: $serverDate")
                }
                current += (24 * 60 * 60 * 1000).toLong()
            }
        } catch (e: Exception) {
            // A failure to parse either bound, or any failure that escapes the loop, is tracked
            // with both inputs and the server date. The days added so far are still returned.
            val map: HashMap<String, Any?> = HashMap<String, Any?>()
            map.put(
                "description",
                "str_date : " + startDate + "; end_date: " + endDate + "; selectedServerDate: " + selectedServerDate
            )
            map.put("source", "getBetweenDates")
            AppPreferences.getInstance().trackEvent("payment_funnel_exception", map)
            e.printStackTrace()
        }
        return dateList
    }

    fun trackBannerView(eventName: String, bannerPosition: Int) {
        // A new map is built on each call, so nothing from the shared map is sent. banner_position
        // and the bus business mode are set only for the two carousel events.
        val clevertapHashMap = HashMap<String, Any?>()
        if (eventName.equals("bus_home_blog_carousal_view", true) ||
            eventName.equals("bus_home_video_carousal_view", true)
        ) {
            clevertapHashMap.put("banner_position", bannerPosition)
            AppPreferences.getInstance().setBusinessMode("bus")
        }
        val clevertapHashMap2: HashMap<String, Any?>? =
            AppPreferences.getInstance().addUserParams(clevertapHashMap)
        AppPreferences.getInstance().trackEvent(eventName, clevertapHashMap2)
    }

    fun trackBannerClick(eventName: String, url: String?) {
        if (eventName == "bus_home_highlight_banner") {
            // Only this event name is tracked; any other name does nothing. A null url is sent as
            // empty text, and the url key then stays in the shared map for later events.
            viewModelData.clevertapHashMap.put("url", url ?: "")
            AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
        }
    }

    fun trackTripEvent(eventName: String, trip: ABTrip?) {
        // Adds event-specific keys to the shared clevertapHashMap, which is never cleared here.
        // Keys put for an earlier event therefore go out again with later events.
        if (eventName == "notif_set_reminder_active_click") {
            viewModelData.clevertapHashMap.put("notif_set_reminder_active_click", true)
        }
        // The trip events copy only the trip's non-null fields. A null trip adds none of them, but
        // origin_source_1 is still set for this event.
        if (eventName == "boarding_directions_click") {
            if (trip != null) {
                if (trip.getSource() != null) viewModelData.clevertapHashMap.put(
                    "source",
                    trip.getSource()
                )
                if (trip.getDestination() != null) viewModelData.clevertapHashMap.put(
                    "destination",
                    trip.getDestination()
                )
                if (trip.getSourceId() != null) viewModelData.clevertapHashMap.put("source_id", trip.getSourceId())
                if (trip.getDestinationId() != null) viewModelData.clevertapHashMap.put(
                    "destination_id",
                    trip.getDestinationId()
                )
                if (trip.getJourneyDate() != null) viewModelData.clevertapHashMap.put(
                    "journey_date",
                    trip.getJourneyDate()
                )
                if (trip.getServiceNumber() != null) viewModelData.clevertapHashMap.put(
                    "service_number",
                    trip.getServiceNumber()
                )
                if (trip.getTicketNo() != null) viewModelData.clevertapHashMap.put("ticket_number", trip.getTicketNo())
                if (trip.getOperatorName() != null) viewModelData.clevertapHashMap.put(
                    "operator_name",
                    trip.getOperatorName()
                )
                if (trip.getSelectedSeats() != null) viewModelData.clevertapHashMap.put("seats", trip.getSelectedSeats())
                if (trip.getOperatorPnr() != null) viewModelData.clevertapHashMap.put("pnr_number", trip.getOperatorPnr())
            }
            viewModelData.clevertapHashMap.put("origin_source_1", "trip cards")
        }
        if (eventName == "set_reminders_click") {
            if (trip != null) {
                if (trip.getSource() != null) viewModelData.clevertapHashMap.put(
                    "source",
                    trip.getSource()
                )
                if (trip.getDestination() != null) viewModelData.clevertapHashMap.put(
                    "destination",
                    trip.getDestination()
                )
                if (trip.getSourceId() != null) viewModelData.clevertapHashMap.put("source_id", trip.getSourceId())
                if (trip.getDestinationId() != null) viewModelData.clevertapHashMap.put(
                    "destination_id",
                    trip.getDestinationId()
                )
                if (trip.getJourneyDate() != null) viewModelData.clevertapHashMap.put(
                    "journey_date",
                    trip.getJourneyDate()
                )
                if (trip.getServiceNumber() != null) viewModelData.clevertapHashMap.put(
                    "service_number",
                    trip.getServiceNumber()
                )
                if (trip.getTicketNo() != null) viewModelData.clevertapHashMap.put("ticket_number", trip.getTicketNo())
                if (trip.getOperatorName() != null) viewModelData.clevertapHashMap.put(
                    "operator_name",
                    trip.getOperatorName()
                )
                if (trip.getSelectedSeats() != null) viewModelData.clevertapHashMap.put("seats", trip.getSelectedSeats())
                if (trip.getOperatorPnr() != null) viewModelData.clevertapHashMap.put("pnr_number", trip.getOperatorPnr())
            }
            // The time is the value last given to setReminderTime.
            if (reminderTime != null) {
                viewModelData.clevertapHashMap.put("time", reminderTime!!)
            }
        }
        if (eventName == "soft_popup_exp") {
            // Popup values come from setPopupType, setOriginSource and setSelectionOption, and
            // null ones are left out.
            if (popupType != null) viewModelData.clevertapHashMap.put("Popup_type", popupType!!)
            if (originSource != null) viewModelData.clevertapHashMap.put("origin_source_3", originSource!!)
        }
        if (eventName == "os_popup_click") {
            if (popupType != null) viewModelData.clevertapHashMap.put("Popup_type", popupType!!)
            if (selectionOption != null) viewModelData.clevertapHashMap.put("Selection_option", selectionOption!!)
        }
        // Every event except the three non-bus home events sets the business mode to bus before it
        // is sent.
        if (!eventName.equals("trains_home", ignoreCase = true) &&
            !eventName.equals("hotel_home", ignoreCase = true) &&
            !eventName.equals("rental_home", ignoreCase = true)
        ) AppPreferences.getInstance().setBusinessMode("bus")
        if (eventName.equals("search_place_click", ignoreCase = true)) {
            viewModelData.clevertapHashMap.put("type", viewModelData.searchClickedType)
        }
        // There are three ways to send. These two events go with the map as it stands.
        // abhiwin_start swaps in a map with user parameters and a source. Every other event first
        // gets its own keys below, except bus_home, which is sent unchanged.
        if (eventName.equals(
                "bus_home_return_expand",
                ignoreCase = true
            ) || eventName.equals("bus_swapped", ignoreCase = true)
        ) {
            AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
        } else if (eventName.equals("abhiwin_start", ignoreCase = true)) {
            // The returned map becomes the shared map, so later events also carry the user
            // parameters.
            viewModelData.clevertapHashMap = AppPreferences.getInstance()
                .addUserParams(viewModelData.clevertapHashMap)
            viewModelData.clevertapHashMap
                .put("source", "homepage")
            AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
        } else {
            if (!eventName.equals("bus_home", ignoreCase = true)) {
                if (eventName.equals("trains_home", ignoreCase = true) ||
                    eventName.equals("hotel_home", ignoreCase = true) ||
                    eventName.equals("rental_home", ignoreCase = true)
                ) {

                    val origin = viewModelData.origin
                    if (origin != null) viewModelData.clevertapHashMap.put(
                        "origin",
                        origin
                    )
                    viewModelData.clevertapHashMap.put("page_viewed", true)
                } else if (eventName.equals("bus_home_departure_date", ignoreCase = true) ||
                    eventName.equals("search_button_clicked", ignoreCase = true)
                ) {

                    if (null != viewModelData.abSearchData) {
                        if (viewModelData.abSearchData!!.getSourceName() != null)
                            viewModelData.clevertapHashMap
                                .put("source", viewModelData.abSearchData!!.getSourceName())
                        if (viewModelData.abSearchData!!.getDestinationName() != null)
                            viewModelData.clevertapHashMap
                                .put("destination", viewModelData.abSearchData!!.getDestinationName())
                        if (viewModelData.abSearchData!!.getSourceId() != null) viewModelData.clevertapHashMap.put(
                            "source_id",
                            viewModelData.abSearchData!!.getSourceId()
                        )
                        if (viewModelData.abSearchData!!.getDestinationId() != null) viewModelData.clevertapHashMap.put(
                            "destination_id",
                            viewModelData.abSearchData!!.getDestinationId()
                        )
                        if (viewModelData.abSearchData!!.getJDate() != null) viewModelData.clevertapHashMap.put(
                            "departure_date",
                            viewModelData.abSearchData!!.getJDate()
                        )
                    }
                    // The calendar origin is added even when no search data is set.
                    viewModelData.clevertapHashMap.put("origin", getCalendarOrigin())
                } else if (eventName.equals("bus_home_return_date", ignoreCase = true)) {
                    viewModelData.clevertapHashMap.put("origin", getCalendarOrigin())
                    if (null != viewModelData.abSearchData) {
                        if (viewModelData.abSearchData!!.getSourceName() != null)
                            viewModelData.clevertapHashMap
                                .put("source", viewModelData.abSearchData!!.getSourceName())
                        if (viewModelData.abSearchData!!.getDestinationName() != null)
                            viewModelData.clevertapHashMap
                                .put("destination", viewModelData.abSearchData!!.getDestinationName())
                        if (viewModelData.abSearchData!!.getSourceId() != null) viewModelData.clevertapHashMap.put(
                            "source_id",
                            viewModelData.abSearchData!!.getSourceId()
                        )
                        if (viewModelData.abSearchData!!.getDestinationId() != null) viewModelData.clevertapHashMap.put(
                            "destination_id",
                            viewModelData.abSearchData!!.getDestinationId()
                        )
                        if (viewModelData.abSearchData!!.getJDate() != null) viewModelData.clevertapHashMap.put(
                            "departure_date",
                            viewModelData.abSearchData!!.getJDate()
                        )
                        if (viewModelData.abSearchData!!.getRdate() != null) viewModelData.clevertapHashMap.put(
                            "return_date",
                            viewModelData.abSearchData!!.getRdate()
                        )
                    }
                } else if (eventName.equals("booking_details_page", ignoreCase = true)) {
                    viewModelData.clevertapHashMap.put("source", "homepage")
                    if (viewModelData.typeOfTripCard == "0") viewModelData.clevertapHashMap.put(
                        "type",
                        "upcoming"
                    )
                    if (viewModelData.typeOfTripCard == "1") viewModelData.clevertapHashMap.put(
                        "type",
                        "past"
                    )
                } else if (eventName.equals("recent_bookings_in_home_screen", ignoreCase = true)) {
                    // status and isApiSuccess carry the same value.
                    viewModelData.clevertapHashMap.put("status", viewModelData.isLatestTripsSuccess)
                    viewModelData.clevertapHashMap
                        .put("isApiSuccess", viewModelData.isLatestTripsSuccess)
                    // Each trip display setting is added only when its preference returns a
                    // non-null value.
                    if (null != AppPreferences.getInstance().isTripsShownInHomePage()) viewModelData.clevertapHashMap.put(
                        "is_trips_shown_in_home_page",
                        AppPreferences.getInstance().isTripsShownInHomePage()
                    )
                    if (null != AppPreferences.getInstance().getEnableTimerForOnlineTickets()) viewModelData.clevertapHashMap.put(
                        "enable_timer_for_online_tickets",
                        AppPreferences.getInstance().getEnableTimerForOnlineTickets()
                    )
                    if (null != AppPreferences.getInstance().getTripShowTimeForPast()) viewModelData.clevertapHashMap.put(
                        "trip_show_time_for_past",
                        AppPreferences.getInstance().getTripShowTimeForPast()
                    )
                    if (null != AppPreferences.getInstance().getTripShowTimeForUpComing()) viewModelData.clevertapHashMap.put(
                        "trip_show_time_for_upcoming",
                        AppPreferences.getInstance().getTripShowTimeForUpComing()
                    )
                }
            }
            // Every event that reaches this else branch, bus_home included, is sent with the
            // shared map.
            AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
        }
    }

    fun setOriginSource(originSource: String?) {
        this.originSource = originSource
    }

    fun setReminderTime(reminderTime: String?) {
        this.reminderTime = reminderTime
    }

    fun setPopupType(popupType: String?) {
        this.popupType = popupType
    }

    fun getOriginSource(): String? {
        return originSource
    }

    fun setSelectionOption(selectionOption: String?) {
        this.selectionOption = selectionOption
    }

    fun findSelectedDateIndex(startPosition: Int, daysList: ArrayList<DateDataModel>?): Int {
        // Checks the five entries from startPosition to startPosition + 4 and returns the last
        // selected one. It returns -1 when none is selected, the list is null, or the window lies
        // past the end. For example, startPosition 5 with entry 7 selected returns 7.
        var selectedIndex = -1
        for (i in startPosition..startPosition + 4) {
            if (daysList != null && daysList.size > i && daysList.get(i).isSelected) {
                selectedIndex = i
            }
        }
        return selectedIndex
    }

    fun roundToPageStart(index: Int): Int {
        // Gives the start of the five-entry page that holds index: 12 gives 12 − 2 = 10, and 10
        // stays 10. Kotlin's % keeps the sign of the left operand, so −3 gives 0 and −7 gives −5.
        return index - (index % 5)
    }

    fun trackRbEvent(eventName: String) {
        // rb_visible and rb_clicked send the timer flag and the source, and rb_close also adds
        // close_count. Any other name sends nothing. ResumeBookingHelper's parameters are added
        // last and replace keys of the same name.
        when (eventName) {
            "rb_visible", "rb_clicked" -> {
                viewModelData.clevertapHashMap["rb_timer_visible"] = isRbTimerVisible()
                viewModelData.clevertapHashMap["origin_source"] = viewModelData.rb_source
                viewModelData.clevertapHashMap.putAll(ResumeBookingHelper.buildClevertapParams())
                AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
            }
            "rb_close" -> {
                viewModelData.clevertapHashMap["rb_timer_visible"] = isRbTimerVisible()
                viewModelData.clevertapHashMap["origin_source"] = viewModelData.rb_source
                viewModelData.clevertapHashMap["close_count"] = viewModelData.rbCloseCount
                viewModelData.clevertapHashMap.putAll(ResumeBookingHelper.buildClevertapParams())
                AppPreferences.getInstance().trackEvent(eventName, viewModelData.clevertapHashMap)
            }
        }
    }

    fun getTripLiveData(): LiveData<ABTrip?> {
        return trip
    }

    fun getNotifications(): LiveData<ArrayList<ABNotification>> {
        return notifications
    }

    fun getTravelStories(): LiveData<ArrayList<ABTravelStories>> {
        return travelStories
    }

    fun getUserManuals(): LiveData<ArrayList<ABUserManual>> {
        return userManuals
    }

    fun getTripResponse(): LiveData<ApiResult<ABTripResponse>> {
        return tripResponse
    }


    fun getSearchData(): LiveData<ABSearchData?> {
        // This is the same object as _searchDataSource, filled by setRecentSearchData.
        return _searchData
    }

    fun sortTripsByDate() {
        // Splits the shared list by type 0 and 1, and trips of any other type are dropped.
        // Upcoming trips are sorted soonest first and past trips latest first. The display setting
        // decides what goes back: 1 keeps upcoming, 2 keeps past, 3 keeps upcoming then past, and
        // any other value leaves the list empty.
        val upcoming = ArrayList<ABTrip>()
        val past = ArrayList<ABTrip>()

        // Separate the trips into upcoming and past trips
        for (i in viewModelData.abTripList.indices) {
            // Comparisons use parseJourneyDate, which parses again on every comparison. Trips
            // whose date fails to parse sort as the shared calendar's time.
            if (viewModelData.abTripList.get(i).getType() == "0") upcoming.add(viewModelData.abTripList.get(i))
            else if (viewModelData.abTripList.get(i).getType() == "1") past.add(viewModelData.abTripList.get(i))
        }

        // Sort the upcoming trips by journey date in ascending order
        upcoming.sortWith(Comparator { trip1, trip2 ->
            parseJourneyDate(trip1).compareTo(parseJourneyDate(trip2))
        })

        // Sort the past trips by journey date in descending order
        past.sortWith(Comparator { trip1, trip2 ->
            parseJourneyDate(trip2).compareTo(parseJourneyDate(trip1))
        })

        // Clear the existing trip list and add the sorted trips back
        viewModelData.abTripList = ArrayList<ABTrip>()
        // A new list replaces the old one, so a reference taken earlier through getTripList still
        // holds the unsorted trips.
        if (AppPreferences.getInstance()
                .isTripsShownInHomePage() == "1" ||
            AppPreferences.getInstance()
                .isTripsShownInHomePage() == "3"
        ) viewModelData.abTripList.addAll(upcoming)
        if (AppPreferences.getInstance()
                .isTripsShownInHomePage() == "2" ||
            AppPreferences.getInstance()
                .isTripsShownInHomePage() == "3"
        ) viewModelData.abTripList.addAll(past)
    }

    fun filterTrips() {
        // Runs three passes over the shared list in order: it drops trips outside their show
        // window, then trips with bookType 2 or 3, then trips rated above 0. Any exception stops
        // the remaining passes and is only printed, leaving the list partly filtered.
        try {
            // The time-based filtering is skipped only for logged-in users with the online-ticket timer disabled
            val userLoggedIn: Boolean = AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().getKey() != null
            // True only when the preference is the text 1, ignoring case.
            val enableTimerForOnlineTickets: Boolean =
                AppPreferences.getInstance().getEnableTimerForOnlineTickets() != null &&
                        AppPreferences.getInstance().getEnableTimerForOnlineTickets()
                            .equals("1", ignoreCase = true)

            var i = 0
            while (i < viewModelData.abTripList.size) {
                val dateFormat: DateFormat =
                    SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US)

                val cal: Calendar? = Calendar.getInstance()
                // The journey date and boarding time are joined as "dd-MMM-yyyy HH:mm" in
                // Locale.US, so English month abbreviations parse on any device locale. A trip
                // whose date or time fails to parse is not checked against its show window and
                // stays in the list; the pass and rating steps below still run.
                val date: Date? = try {
                    cal?.setTime(
                        dateFormat.parse(
                            viewModelData.abTripList.get(i)
                                .getJourneyDate() + " " + viewModelData.abTripList.get(
                                i
                            )
                                .getBoardingTimeTwfFormat()
                        )
                    )
                    cal?.getTime()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    null
                }

                // Remove the trip from the list based on the enableTimerForOnlineTickets preference and trip type
                if ((!userLoggedIn || enableTimerForOnlineTickets) && date != null) {
                    // Upcoming trip that is not yet within its show time
                    if (viewModelData.abTripList.get(i).getType() == "0" &&
                        isUpcomingTripHidden(date!!)
                    ) {
                        viewModelData.abTripList.removeAt(i)
                        // Removing an item shifts later items down, so i is set to −1 and the i++
                        // below restarts the scan at 0. For example, removing index 2 of A, B, C,
                        // D rechecks A and B before reaching D.
                        i = -1
                    } else if (viewModelData.abTripList.get(i)
                            .getType() == "1" && isPastTripHidden(
                            date!!
                        )
                    ) {
                        // Past trip that is beyond its show time
                        viewModelData.abTripList.removeAt(i)
                        i = -1
                    }
                }
                i++
            }

            // Hide Passes
            for (m in viewModelData.abTripList.indices.reversed()) {
                // Scanning from the end means removeAt never moves an unchecked item into an index
                // that was already visited.
                if (viewModelData.abTripList.get(m)
                        .getBookType() != null && viewModelData.abTripList.get(m)
                        .getBookType().equals("2", ignoreCase = true)
                ) {
                    viewModelData.abTripList.removeAt(m)
                } else if (viewModelData.abTripList.get(m)
                        .getBookType() != null && viewModelData.abTripList.get(m)
                        .getBookType().equals("3", ignoreCase = true)
                ) {
                    viewModelData.abTripList.removeAt(m)
                }
            }

            // Hide rated trips
            var j = 0
            while (j < viewModelData.abTripList.size) {
                // A null rating counts as 0 and keeps the trip, while any positive rating removes
                // it. Setting j to −1 restarts the scan, as in the first pass.
                val rating: Float = viewModelData.abTripList.get(j).getOverallRating()?.toFloat() ?: 0.0f

                // Remove the trip from the list based on the rating
                if (rating > 0) {
                    viewModelData.abTripList.removeAt(j)
                    j = -1
                }
                j++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackSearchClicks(isSearchBtnClicked: Boolean, isAssuredImageClicked: Boolean) {
        // Tracks clicks on the search button and on the promotional image
        try {
            // Each flag sends its own event, so both flags true send two events. Any exception is
            // swallowed without being printed.
            if (isSearchBtnClicked) {
                val searchClicks: HashMap<String, String> = HashMap<String, String>()
                searchClicks.put(
                    "Category",
                    "Search Bus Screen-Search for bus tickets-Searchbutton"
                )
                searchClicks.put(
                    "Action",
                    "Search Bus Screen-Searchbutton"
                )
                searchClicks.put(
                    "Label",
                    "Users clicked search button for searching bus tickets"
                )
                AppPreferences.getInstance().trackEvent2(
                    "Search",
                    searchClicks
                )
            }

            if (isAssuredImageClicked) {
                val assuredImageClicks: HashMap<String, String> = HashMap<String, String>()
                assuredImageClicks.put(
                    "Category",
                    "Search Bus Screen-Promotional-Image"
                )
                assuredImageClicks.put(
                    "Action",
                    "Search Bus Screen-Promotional-Image-Click"
                )
                assuredImageClicks.put(
                    "Label",
                    "Users clicked Promotional floating Image for offer terms"
                )
                AppPreferences.getInstance().trackEvent2(
                    "Promotional Image",
                    assuredImageClicks
                )
            }
        } catch (ignored: Exception) {
        }
    }
}
