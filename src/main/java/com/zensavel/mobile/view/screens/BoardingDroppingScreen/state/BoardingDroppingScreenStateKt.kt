/*
 * Builds a BoardingDroppingScreenState from the view model's LiveData streams during composition.
 * Each field is read through observeAsState, so the calling composable subscribes to every stream
 * and recomposes whenever any of them emits, getting a new state object each time. It can only be
 * called from inside a composable.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

@Composable
fun rememberBoardingDroppingScreenState(viewModel: BoardingDroppingSeatSelectionViewModel): BoardingDroppingScreenState {
    // Until a stream delivers its first value, the initial given here is used: loading flags start
    // true, text starts empty, lists start empty and the remaining flags start false. The five !!
    // reads throw if their stream later posts null.
    return BoardingDroppingScreenState(
        isLoadingBoardingPoints = viewModel.boardingVisible.observeAsState(initial = true).value,
        isLoadingDroppingPoints = viewModel.droppingVisible.observeAsState(initial = true).value,
        searchQueryBoarding = viewModel.getSeatWarningMessage().observeAsState(initial = "").value!!,
        searchQueryDropping = viewModel.getSeatInfoMessage().observeAsState(initial = "").value!!,
        boardingPoints = viewModel.getItems().observeAsState(initial = emptyList()).value,
        droppingPoints = viewModel.secondaryItems.observeAsState(initial = emptyList()).value,
        selectedBoardingPoint = viewModel.getSelectedBoardingPoint().observeAsState(initial = null).value,
        selectedDroppingPoint = viewModel.getSelectedDroppingPoint().observeAsState(initial = null).value,
        isBoardingScreenChecked = viewModel.getLoadingState().observeAsState(initial = false).value!!,
        isDroppingScreenChecked = viewModel.getErrorState().observeAsState(initial = false).value!!,
        currentLocation = viewModel.mapLocation.observeAsState(initial = null).value,
        isPermissionGranted = viewModel.submitState.observeAsState(initial = false).value,
        hasNavigatedToPassengerPage = viewModel.concessionVisible.observeAsState(initial = false).value!!
    )
}
