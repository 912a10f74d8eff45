/*
 * Holds a possibly null point record plus a mutable clicked flag.
 */
package com.zensavel.mobile.viewmodel

import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo

data class ABBoardingOrDroppingInfoWrapper(
    val info: ABBoardingOrDroppingInfo?,
    var positionClicked: Boolean = false
)
