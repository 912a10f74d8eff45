/*
 * Builds the bus info bottom sheet body by reading the stop list and the seat layout result state,
 * then hands both to BottomSheetContent with the service details.
 */
package com.zensavel.mobile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.zensavel.mobile.data.model.ui.mapToBusInfoUiModel
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.view.screens.seatLayoutScreen.BottomSheetContent
import com.zensavel.mobile.view.screens.seatLayoutScreen.UiServiceDetailsForBottomSheet

/**
 * Reads the states through delegation so that any change to them recomposes this body.
 */
@Composable
private fun ColumnScope.BusInfoBottomSheetBody(show: MutableState<Boolean>, busStops: State<List<String>>, viewSeatLayoutResult: State<State<ABBusInfoResponse>>, uiServiceDetails: MutableState<UiServiceDetailsForBottomSheet>) {
    val busStopList by busStops
    // The delegate unwraps only the outer State, so stopInfo is still a State and is read with
    // .value below.
    val stopInfo by viewSeatLayoutResult

    // Sheet events go to the no-op handler, so they are dropped; the show state is handed over as
    // increaseHeight.
    BottomSheetContent(
        sendEvent = ABSearchBusViewKtJ1BA,
        seatLayoutParams = uiServiceDetails.value,
        busDetailsShowList = busStopList,
        busDetailsInfo = mapToBusInfoUiModel(stopInfo.value),
        increaseHeight = show
    )
}
