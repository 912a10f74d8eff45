/*
 * Lists five display modes, each with a string name, and fromName looks a constant up by that
 * name.
 */
package com.zensavel.mobile.utils

enum class ViewMode(val modeName: String) {
    EXPANDED("expanded"),
    COMPACT_TIME_MODE("compact_time_mode"),
    COMPACT_FARE_MODE("compact_fare_mode"),
    COMPACT_BUS_TYPE_MODE("compact_bus_type_mode"),
    COMPACT_UNLOCKED_BUS_TYPE_MODE("compact_unlocked_bus_type_mode");

    companion object {
        @JvmStatic
        fun fromName(modeName: String): ViewMode? {
            // The match is exact and case-sensitive, and the result is null when no constant has
            // that name.
            return entries.find { it.modeName == modeName }
        }
    }
}
