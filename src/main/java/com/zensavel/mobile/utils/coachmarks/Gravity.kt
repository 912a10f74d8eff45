/*
 * Tip card placements; NULL means choose automatically from the target position.
 */
package com.zensavel.mobile.utils.coachmarks

enum class Gravity {
    START_TOP,
    END_TOP,
    START_BOTTOM,
    END_BOTTOM,
    TOP,
    BOTTOM,
    NULL
}
