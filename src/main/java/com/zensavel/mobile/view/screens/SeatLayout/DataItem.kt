/*
 * Holds one fare option: its fare, its discounted fare and a mutable selection flag.
 */
package com.zensavel.mobile.view.screens.SeatLayout

data class DataItem(
    val fare: String,
    val discountedFare: String,
    var isSelected: Boolean
)
