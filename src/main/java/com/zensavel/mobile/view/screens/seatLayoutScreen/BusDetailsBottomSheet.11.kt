package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BusDetailsBottomSheet(
    sendEvent: (event: String, parameter: String?) -> Unit,
    busDetailsShowList: List<String>,
    model: UIBusInfoDataModel?,
    seatLayoutParams: SeatLayoutParams?,
    contentHeight: Int,
    sheetPeekHeight: Dp,
    busDetailsBottomSheetState: BottomSheetScaffoldState,
    onStateChanged: (SheetValue) -> Unit,
    increaseHeight: MutableState<Boolean>,
) {
    // Created here rather than inside BottomSheetContent so the value collector below can read the
    // scroll position.
    val lazyListState = rememberLazyListState()
    // Read through state so the sheet content and collector see the latest list and model without
    // restarting the effects.
    val currentBusDetailsShowList by rememberUpdatedState(newValue = busDetailsShowList)
    val currentBusInfoModel by rememberUpdatedState(newValue = model)

    // Keyed on the scaffold state, so the sheet opens once on entry and again only if a new state
    // object is supplied.
    LaunchedEffect(busDetailsBottomSheetState) {
        busDetailsBottomSheetState.bottomSheetState.show()

    }

    BottomSheetScaffold(
        sheetContent = {
            Box(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .height(contentHeight.dp * 0.8f)
                    .coloredShadowDefaults(
                        Color.Black,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
                        0.15f,
                        6.dp,
                        0.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ){
                    // Centers the custom handle, since the scaffold's own drag handle is empty.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                        content = {
                            CustomDragHandle()
                        }
                    )
                    BottomSheetContent(
                        sendEvent = sendEvent,
                        seatLayoutParams = seatLayoutParams,
                        busDetailsShowList = currentBusDetailsShowList,
                        model = currentBusInfoModel,
                        lazyListState = lazyListState,
                        increaseHeight = increaseHeight,
                    )
                }
            }
        },
        scaffoldState = busDetailsBottomSheetState,
        modifier = Modifier
            .padding(top = 20.dp)
            .coloredShadowDefaults(
                Color.Black,
                RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                0.9f,
                2.dp,
                (-4).dp
            ),
        sheetPeekHeight = sheetPeekHeight,
        sheetContainerColor = Color.Transparent,
        sheetTonalElevation = 0.dp,
        sheetShadowElevation = 0.dp,
        // The drag handle is drawn inside the sheet content instead
        sheetDragHandle = {},
    ) {
        // Content behind the bottom sheet
    }



    // Report sheet value changes to the caller
    LaunchedEffect(busDetailsBottomSheetState.bottomSheetState) {
        // Restarts only when a different sheet state object is passed in. snapshotFlow emits only
        // when currentValue actually changes, so a repeated value is not reported twice.
        snapshotFlow {
            busDetailsBottomSheetState.bottomSheetState.currentValue
        }.collect { value ->
            if (value == SheetValue.Hidden || lazyListState.firstVisibleItemIndex != 0) {
                // Only a Hidden value, or any value while the list is scrolled past its first
                // item, reaches the caller. Expanding or collapsing while the list is at the top
                // is not reported.
                onStateChanged(value)
            }
        }
    }
}
