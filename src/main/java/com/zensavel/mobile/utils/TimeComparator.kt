/*
 * Orders service details by start time parsed as HH:mm, ascending by default or descending when
 * constructed with true. Services whose time is missing or cannot be parsed go after all others.
 * Any other exception is printed and reported through AppPreferences.ignoreException with
 * identifying fields of the first service, and the comparison then returns -1.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

class TimeComparator @JvmOverloads constructor(
    private val isDescending: Boolean = false
) : Comparator<ABServiceDetails> {

    /**
     * Only hour and minute are parsed, so "09:30" and "21:05" compare by time of day on the same
     * base date.
     */
    private val tf = SimpleDateFormat("HH:mm", Locale.US)

    override fun compare(ord1: ABServiceDetails, ord2: ABServiceDetails): Int {
        // Returned only when an unexpected exception occurs.
        var returnVal = -1
        try {
            // Each time is parsed on its own; a missing or unparseable one becomes null.
            val ord1Start = startOf(ord1)
            val ord2Start = startOf(ord2)

            if (ord1Start != null && ord2Start != null) {
                // Descending only flips the sign: comparing an 08:00 service with a 10:00 one
                // gives 1 here and -1 when ascending.
                if (isDescending) {
                    if (ord1Start.time > ord2Start.time) {
                        returnVal = -1
                    } else if (ord1Start.time < ord2Start.time) {
                        returnVal = 1
                    } else if (ord1Start.time == ord2Start.time) {
                        returnVal = 0
                    }
                } else {
                    if (ord1Start.time > ord2Start.time) {
                        returnVal = 1
                    } else if (ord1Start.time < ord2Start.time) {
                        returnVal = -1
                    } else if (ord1Start.time == ord2Start.time) {
                        returnVal = 0
                    }
                }
            } else {
                // Services without a usable start time sort last, in either direction.
                returnVal = when {
                    ord1Start == null && ord2Start == null -> 0
                    // For example, a null first time returns 1, which places that service after
                    // the second.
                    ord1Start == null -> 1
                    else -> -1
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The inner try keeps a failure while reporting from escaping compare.
            try {
                val time = ord1.startTimeTwfFormat ?: ""
                val exception = Exception(
                    ord1.travelerAgentName + "-" + ord1.travelsGroup + "-" + ord1.serviceKey + "-"
                            + time + "-" +
                            ord1.journeyDate
                )
                AppPreferences.getInstance().ignoreException(exception)
            } catch (ignored: Exception) {}
        }

        return returnVal
    }

    private fun startOf(ord: ABServiceDetails): Date? = try {
        // A null string gives null without parsing, and a ParseException also gives null. Any
        // other exception reaches the catch in compare.
        ord.startTimeTwfFormat?.let { tf.parse(it) }
    } catch (e: ParseException) {
        e.printStackTrace()
        null
    }
}
