/*
 * Wraps a single non-null string of points in a data class.
 */
package com.zensavel.mobile.datamodel

data class OverviewPolyline(
        val points: String,
)
