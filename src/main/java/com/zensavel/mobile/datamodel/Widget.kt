package com.zensavel.mobile.datamodel

/**
 * A group of places of a destination ("visit", "eat" ...) shown on the travel dashboard.
 */
data class Widget(
    val title: String = "",
    val data: List<WidgetData> = emptyList()
)
