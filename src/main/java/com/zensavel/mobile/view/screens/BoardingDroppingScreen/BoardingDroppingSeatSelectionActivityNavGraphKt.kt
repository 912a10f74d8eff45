/*
 * Builds a navigation host with two destinations, the boarding/dropping point screen and the seat
 * selection screen, and picks which one opens first from isBoarding. Both destinations get the
 * same view model and NavHostController, so state held in the model is shared between the screens.
 * The model is resolved outside the NavHost, so it is scoped to the caller's owner rather than to
 * either back stack entry. The bottom sheet states and the sheet callback go only to seat
 * selection; the boarding screen gets the permission callback.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeatSelectionNavGraph(
    isBoarding: Boolean,
    model: BoardingDroppingSeatSelectionViewModel = viewModel(),
    navController: NavHostController,
    busDetailsBottomSheetState: BottomSheetScaffoldState,
    ttdSlotBottomSheetState: MutableState<Boolean>,
    concessionBottomSheetState: MutableState<Boolean>,
    returnJourneyBottomSheetState: MutableState<Boolean>,
    errorBottomSheetState: MutableState<Boolean>,
    onSheetStateChanged: (SheetValue) -> Unit,
    onRequestPermission: (String) -> Unit
) {
    // With isBoarding true the graph opens on the boarding/dropping screen; with false it opens
    // straight on seat selection.
    val startRoute = if (isBoarding) {
        ScreenRoute.BoardingDroppingRoute.route
    } else {
        ScreenRoute.SeatSelectionRoute.route
    }
    NavHost(
        navController = navController, startDestination = startRoute
    ) {
        composable(route = ScreenRoute.BoardingDroppingRoute.route) {
            // Because visible is fixed at true, the enter animation plays when the destination is
            // composed. The lambdas ignore the measured width, so the slide always starts 1000 px
            // to the right, whatever the screen size.
            AnimatedVisibility(
                visible = true,
                enter = slideInHorizontally(initialOffsetX = { 1000 }) + fadeIn(),
                exit = slideOutHorizontally(targetOffsetX = { -1000 }) + fadeOut()
            ) {
                // isBoarding is forwarded so the screen knows which mode it was opened in.
                BoardingDroppingScreen(
                    model, navController, onRequestPermission, isBoarding
                )
            }

        }
        // Uses the same slide-and-fade animation as the boarding destination.
        composable(route = ScreenRoute.SeatSelectionRoute.route) {
            AnimatedVisibility(
                visible = true,
                enter = slideInHorizontally(initialOffsetX = { 1000 }) + fadeIn(),
                exit = slideOutHorizontally(targetOffsetX = { -1000 }) + fadeOut()
            ) {
                // The arguments are positional, and errorBottomSheetState comes before
                // returnJourneyBottomSheetState here, unlike this function's parameter order. Any
                // change to SeatSelectionScreen's signature must keep this order in step.
                SeatSelectionScreen(
                    isBoarding,
                    model,
                    navController,
                    busDetailsBottomSheetState,
                    ttdSlotBottomSheetState,
                    concessionBottomSheetState,
                    errorBottomSheetState,
                    returnJourneyBottomSheetState,
                    onSheetStateChanged
                )

            }

        }
    }
}
