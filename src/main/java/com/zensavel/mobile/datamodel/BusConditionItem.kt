/*
 * Describes one bus condition row with nullable fields.
 */
package com.zensavel.mobile.datamodel

/**
 * Dates are read-only; bus and condition fields stay reassignable.
 */
data class BusConditionItem(
    val doj: String?,
    val dateTime: String?,
    val dateTimeSubTitle: String?,
    var busNo: String?,
    var busConditionValue: String?,
    var busConditionTitle: String?,
    var busConditionSubTitle: String?,
    var isNumberAssigned: String?
)
