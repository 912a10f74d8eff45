package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale

class TimeComparator @JvmOverloads constructor(
    private val isDescending: Boolean = false
) : Comparator<ABServiceDetails> {

    /**
     * SimpleDateFormat holds parse state, so one comparator must not sort on several threads at
     * once.
     */
    private val tf = SimpleDateFormat("HH:mm", Locale.US)

    override fun compare(ord1: ABServiceDetails, ord2: ABServiceDetails): Int {
        // Returned when either start time is null or parsing fails.
        var returnVal = -1
        try {
            // Both times are parsed only when both strings are present.
            val ord1Start = if (ord1.startTimeTwfFormat != null && ord2.startTimeTwfFormat != null) {
                tf.parse(ord1.startTimeTwfFormat)
            } else {
                null
            }
            val ord2Start = if (ord1.startTimeTwfFormat != null && ord2.startTimeTwfFormat != null) {
                tf.parse(ord2.startTimeTwfFormat)
            } else {
                null
            }

            if (ord1Start != null && ord2Start != null) {
                // Example: "09:30" against "22:15" gives -1 ascending and 1 descending.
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
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // The failing service's fields are reported. The inner catch keeps a reporting failure
            // from escaping compare.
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
}
