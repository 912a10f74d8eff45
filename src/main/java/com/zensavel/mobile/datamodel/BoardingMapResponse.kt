/*
 * Holds boarding map, distance, navigation and tracking switches plus timing limits, each
 * defaulted so partial data still yields values.
 */
package com.zensavel.mobile.datamodel

/**
 * Every property is mutable and defaulted, enabling a no-argument constructor; polling bounds
 * default to 15 and 2 with overrides off.
 */
data class BoardingMapResponse(
    var version: String? = null,
    var showBoardingDistance: Boolean = false,
    var showBoardingMap: Boolean = false,
    var showBoardingNavigation: Boolean = false,
    var showTravellerTrackProgress: Boolean = false,
    var NotificationScheduleTimeInMnt: Int = 60,
    var setReminderEnableInHour: Int = 1,
    var boardingFenceInKM: Int = 60,
    var boardingFenceInMnt: Int = 60,
    var alarmRunTimeoutInMnt: Long = 1,
    var autoStopServiceLimitInMnt: Int = 120,
    var pollingTimeUpperLimitOverride: Boolean = false,
    var pollingTimeUpperLimitInMnt: Int = 15,
    var pollingTimeLowerLimitOverride: Boolean = false,
    var pollingTimeLowerLimitInMnt: Int = 2,
)
