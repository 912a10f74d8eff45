package com.zensavel.mobile.datamodel

/**
 * Content of a destination's plan-a-visit page: its widgets, each found by title.
 */
data class MyCustomDestinationData(
    val widgets: List<Widget>? = null
)
