/*
 * Holds one point-selection page's index, display texts, point list and the LazyListState that
 * keeps that list's scroll position.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.lazy.LazyListState
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper

data class PointSelectionPageData(
    val pageIndex: Int,
    val title: String,
    val mapTextTitle: String,
    val instructions: String,
    val searchPlaceholder: String,
    val points: List<ABBoardingOrDroppingInfoWrapper>,
    val lazyListState: LazyListState
)
