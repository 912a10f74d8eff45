package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

import java.util.Comparator

/**
 * Orders services by available seats, fewest first unless built with isDescending = true. A
 * missing or non-numeric count counts as 0.
 */
class SeatComparator(private val isDescending: Boolean = false) : Comparator<ABServiceDetails> {

    override fun compare(s1: ABServiceDetails, s2: ABServiceDetails): Int {
        val first = s1.availableSeats?.trim()?.toIntOrNull() ?: 0
        val second = s2.availableSeats?.trim()?.toIntOrNull() ?: 0
        return if (isDescending) second.compareTo(first) else first.compareTo(second)
    }
}
