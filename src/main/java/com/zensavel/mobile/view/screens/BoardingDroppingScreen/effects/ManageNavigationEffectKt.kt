/*
 * Decides the next step of the boarding and dropping screen once either point is chosen and
 * loaded. Depending on that state, it either moves to the next booking screen or switches the tab
 * pager. ManageNavigationEffect re-runs its checks whenever its keys change. It calls navigate
 * only when both points are present and loaded after the first load. navigate hands off to
 * handleNavigation, which sets submitState before navigating.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.effects

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.ScreenRoute
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.navigateToPassengerInfo
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ManageNavigationEffect(
    boarding: ABBoardingOrDroppingInfoWrapper?,
    dropping: ABBoardingOrDroppingInfoWrapper?,
    boardingLoaded: Boolean,
    droppingLoaded: Boolean,
    navController: NavController,
    isReturnJourney: Boolean,
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    onTabPageChange: (Int) -> Unit,
    isFirstLoad: Boolean,
    initialPage: Int
) {
    // initialPage is not a key, so a change to it alone does not re-run this block; it is read
    // only when another key changes.
    LaunchedEffect(boardingLoaded, droppingLoaded, boarding, dropping, isFirstLoad) {
        // Branches are checked in order and only the first match runs; e.g. both points loaded
        // with isFirstLoad true skips the first three and reaches the last.
        when {
            boarding != null && boardingLoaded && dropping != null && droppingLoaded && !isFirstLoad -> {
                navigate(navController, isReturnJourney, context, viewModel)
            }
            boarding != null && boardingLoaded && (dropping == null || !droppingLoaded) -> {
                onTabPageChange(1)
            }
            // Load flags are ignored here, so a dropping point without a boarding point always
            // sends the user back to tab 0.
            boarding == null && dropping != null -> {
                onTabPageChange(0)
            }
            boardingLoaded && droppingLoaded && isFirstLoad && initialPage == 0 -> {
                onTabPageChange(1)
            }
        }
    }
}

fun navigate(
    navController: NavController,
    isReturnJourney: Boolean,
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel
) {
    handleNavigation(navController, isReturnJourney, context, viewModel)
}

private fun handleNavigation(
    navController: NavController,
    isReturnJourney: Boolean,
    context: Context,
    viewModel: BoardingDroppingSeatSelectionViewModel
) {
    // A fresh scope on the main dispatcher, so cancelling the LaunchedEffect does not cancel this
    // navigation.
    CoroutineScope(Dispatchers.Main).launch {
        if (isReturnJourney) {
            // submitState is set to true before navigating in both branches.
            viewModel.submitState.value = true
            navController.navigate(ScreenRoute.SeatSelectionRoute.route)
        } else {
            viewModel.submitState.value = true
            navigateToPassengerInfo(context, viewModel)
        }
    }
}
