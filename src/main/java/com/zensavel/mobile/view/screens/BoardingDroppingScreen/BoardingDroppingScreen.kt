/*
 * Builds the point picker from the view model's screen state. The selected tab decides which point
 * list, search query, scroll state and callbacks go to PointSelectionTabContent. Picking a point
 * writes to the view model, and ManageNavigationEffect reacts to the selected pair. A return date
 * that is pending at first composition sends the final step to the return-leg search.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.Manifest
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import com.google.maps.android.compose.MapProperties
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.effects.ManageNavigationEffect
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.effects.navigate
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.launchReturnJourneySearch
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.state.rememberBoardingDroppingScreenState
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

/**
 * The boarding and dropping point screen: two tabs, each a searchable point list with a map.
 * Once both points are chosen it moves on: to seat selection for an RTC bus (whose points come
 * first), otherwise to the passenger page.
 */
@Composable
fun BoardingDroppingScreen(
    viewModel: BoardingDroppingSeatSelectionViewModel,
    navController: NavHostController,
    onRequestPermission: (String) -> Unit,
    isRtc: Boolean
) {
    val context = LocalContext.current
    val state = rememberBoardingDroppingScreenState(viewModel)
    // Saved across recreation; 0 means the boarding tab and any other value means dropping.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }
    // Turns false on the first point tap and is never reset.
    var isFirstLoad by remember { mutableStateOf(true) }
    // These are hoisted per tab, so each tab keeps its scroll position across switches even though
    // key below rebuilds the content.
    val boardingListState = rememberLazyListState()
    val droppingListState = rememberLazyListState()
    // Checked again on every recomposition rather than observed, so a grant made elsewhere only
    // shows after the screen recomposes.
    val permissionGranted = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
    // Rebuilt only when the permission result changes, which switches the my-location layer on or
    // off.
    val mapProperties = remember(permissionGranted) { MapProperties(isMyLocationEnabled = permissionGranted) }

    // Add Return picked a date on the seat screen: with the onward points chosen, the return leg's
    // search opens (launchReturnJourneySearch hands them on) instead of the passenger page.
    val returnDate = remember { viewModel.pendingReturnDate }
    val returnSearch = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    // Clears pendingReturnDate first, so the effect's guard below cannot launch the search a
    // second time. returnDate!! holds because both callers run only when returnDate is non-null.
    fun searchReturnLeg() {
        viewModel.pendingReturnDate = null
        viewModel.setReturnDate(returnDate!!)
        launchReturnJourneySearch(context, viewModel, returnSearch)
    }
    // Restarts whenever either selected point changes. For example, choosing the boarding point
    // does nothing while dropping is null; choosing dropping next finds both set and launches the
    // search.
    if (returnDate != null) LaunchedEffect(state.selectedBoardingPoint, state.selectedDroppingPoint) {
        if (state.selectedBoardingPoint != null && state.selectedDroppingPoint != null && viewModel.pendingReturnDate != null) searchReturnLeg()
    }
    ManageNavigationEffect(
        boarding = state.selectedBoardingPoint,
        dropping = state.selectedDroppingPoint,
        // A side counts as done once its point is chosen.
        boardingLoaded = state.selectedBoardingPoint != null,
        droppingLoaded = state.selectedDroppingPoint != null,
        navController = navController,
        isReturnJourney = isRtc,
        context = context,
        viewModel = viewModel,
        onTabPageChange = { selectedTab = it },
        isFirstLoad = isFirstLoad || returnDate != null,
        initialPage = selectedTab
    )

    Column(modifier = Modifier.fillMaxSize()) {
        BoardingDroppingTabBar(
            selectedTabIndex = selectedTab,
            onTabSelected = { selectedTab = it },
            boardingPoints = state.selectedBoardingPoint,
            droppingPoints = state.selectedDroppingPoint
        )
        val isBoardingTab = selectedTab == 0
        val params = PointSelectionParams(
            title = if (isBoardingTab) "Select Boarding Point" else "Select Dropping Point",
            mapTextTitle = if (isBoardingTab) "See boarding points near you" else "See dropping points on the map",
            instructions = "Points are sorted by distance from the pin",
            searchPlaceholder = if (isBoardingTab) "Search boarding point" else "Search dropping point",
            points = (if (isBoardingTab) state.boardingPoints else state.droppingPoints) ?: emptyList(),
            isPermissionGranted = permissionGranted,
            mapProperties = mapProperties,
            currentLocation = state.currentLocation,
            hasNavigatedToPassengerPage = state.hasNavigatedToPassengerPage,
            lazyListState = if (isBoardingTab) boardingListState else droppingListState
        )
        // Marker drags only re-sort boarding points, and the dropping tab ignores them. Queries
        // are tagged "board" or "drop" for the view model.
        val callbacks = PointSelectionCallbacks(
            onItemSelected = { point ->
                isFirstLoad = false
                if (isBoardingTab) viewModel.selectBoardingPoint(point) else viewModel.selectDroppingPoint(point)
            },
            onMarkerDragEnd = { latLng ->
                if (isBoardingTab) viewModel.updateBoardingPointsWithNewLocation(latLng, state.boardingPoints)
            },
            onMarkerDragStart = {},
            onRequestPermission = { onRequestPermission(if (isBoardingTab) "boarding" else "dropping") },
            onQueryChanged = { query -> viewModel.setSearchQuery(query, if (isBoardingTab) "board" else "drop") },
            navigateToNextStep = { if (returnDate != null) searchReturnLeg() else navigate(navController, isRtc, context, viewModel) }
        )
        // Keyed on the tab, so the content's remembered state is discarded when the tab switches.
        key(selectedTab) {
            PointSelectionTabContent(
                viewModel = viewModel,
                selectionParams = params,
                selectionCallbacks = callbacks,
                searchQuery = if (isBoardingTab) state.searchQueryBoarding else state.searchQueryDropping,
                userScrollEnabled = true,
                isBoarding = isBoardingTab
            )
        }
    }
}
