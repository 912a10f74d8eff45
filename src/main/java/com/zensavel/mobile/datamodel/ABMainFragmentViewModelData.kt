package com.zensavel.mobile.datamodel

import java.util.Calendar

/**
 * Data the home screen's view model keeps between calls: the current search, the journey
 * calendar, the trip lists split by login and time, and the analytics values collected on the way.
 */
data class ABMainFragmentViewModelData(
    var abSearchData: ABSearchData? = null,
    var calendar: Calendar = Calendar.getInstance(),
    var calendarOrigin: String = "",
    var completeDate: String? = null,
    var currentCompleteDate: String? = null,
    var origin: String? = null,
    var searchClickedType: String = "",
    var typeOfTripCard: String? = null,
    var isAutoApplyBannerFilter: Boolean = false,
    var isLatestTripsSuccess: Boolean = false,
    var isRbTimerVisible: Boolean = false,
    var rbCloseCount: Int = 0,
    var rb_source: String = "",
    var clevertapHashMap: HashMap<String, Any> = HashMap(),
    var abTripList: ArrayList<ABTrip> = ArrayList(),
    var loggedTripList: ArrayList<ABTrip> = ArrayList(),
    var upcomingLoggedTripList: ArrayList<ABTrip> = ArrayList(),
    var pastLoggedTripList: ArrayList<ABTrip> = ArrayList(),
    var upcomingTripList: ArrayList<ABTrip> = ArrayList(),
    var pastTripList: ArrayList<ABTrip> = ArrayList()
)
