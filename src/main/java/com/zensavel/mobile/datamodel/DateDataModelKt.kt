package com.zensavel.mobile.datamodel

/**
 * A day in the date picker strip: day of month and weekday shown, the date it stands for, whether
 * it is picked, and how faded it is drawn.
 */
data class DateDataModelKt(
    var date: Int? = null,
    var day: String? = null,
    var mmddyyyy: String? = null,
    var isSelected: Boolean = false,
    var offsetValue: Float = 1f
)
