/*
 * Groups integer tag settings; position and quick filter default to -1, all others to 0.
 */
package com.zensavel.mobile.datamodel

data class AgeMetaData(
    val serpCardTag: Int = 0,
    val busDetailsTag: Int = 0,
    val busDetailsTagPosition: Int = -1,
    val serpQuickFilter: Int = -1,
    val showCoachMarks:Int = 0,
    val rtcHeadCardTag: Int = 0,
    val rtcCardTag: Int = 0,
)
