package com.zensavel.mobile.view.screens.seatLayoutScreen

/** UI layer model of service details shown in a bottom sheet. */
data class UiServiceDetailsForBottomSheet(
    val busTypeName: String?,
    val travelerAgentName: String?,
    val rating: Float?,
    val ratingsCountNew: String?,
    val busNo: String?,
    val busConditionTitle: String?,
    val busConditionSubTitle: String?,
    val busConditionValue: String?,
    val searchedDate: String?
)
