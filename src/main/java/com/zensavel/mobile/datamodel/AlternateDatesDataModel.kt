package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * Another date with buses on the searched route, offered on the no-results screen.
 */
data class AlternateDatesDataModel(
    var journeyDate: String? = null,
    var alternateDate: String? = null,
    var busesCountTxt: String? = null
) : Serializable
