/*
 * Serializable holder for the values a cancel-trip bottom sheet shows. All nine fields are
 * nullable and default to null, so an empty instance can be built and filled in later, and
 * equality and copy() use all nine.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class CancelTripBottomSheetData(
    var aBRefundTermsInfoData: ABRefundTermsInfo? = null,
    var seatNumbersTextValue: String? = null,
    var refundAmountTextValue: String? = null,
    var isFcOpted: String? = null,
    var isAssuredOpted: String? = null,
    var secondaryButtonTitleValue: String? = null,
    var primaryButtonTitleValue: String? = null,
    var viewPolicySegmentValue: ABCancellationResponse? = null,
    var titleImagePlaceholderValue: String? = null

) : Serializable
