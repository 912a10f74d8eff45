/*
 * Where a highlighted target sits relative to the overlay's centre lines.
 */
package com.zensavel.mobile.utils.coachmarks

internal enum class Alignment {
    CENTER, START, END, TOP, BOTTOM
}
