package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zensavel.mobile.data.model.ui.UIBusInfoDataModel
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch22
import com.app.abhibus.R

/**
 * Main Composable that renders the bottom sheet content.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BottomSheetContent(
    sendEvent: (String, String) -> Unit,
    seatLayoutParams: UiServiceDetailsForBottomSheet?,
    busDetailsShowList: List<String>,
    busDetailsInfo: UIBusInfoDataModel?,
    listState: LazyListState = LazyListState(),
    increaseHeight: MutableState<Boolean>
) {
    // This scope belongs to this composition and is cancelled when it leaves, so any coroutine the
    // sticky header starts with it stops too.
    val coroutineScope = rememberCoroutineScope()
    // Holds -1 until the first emission from the scroll observer below replaces it.
    val selectedIndex = remember { mutableIntStateOf(-1) }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White),
        state = listState
    ) {
        item {
            InfoHeaderItemComposable(seatLayoutParams = seatLayoutParams)
        }

        item {
            BusListItemComposable(busDetailsInfo = busDetailsInfo)
        }

        // This header is the third LazyColumn item. Once the two items above scroll off, it stays
        // pinned while the section items pass beneath it.
        stickyHeader {
            StickyHeaderContent(busDetailsShowList, selectedIndex,sendEvent,coroutineScope,listState)
        }

        items(busDetailsShowList) { item ->
            SectionItemContent(item, busDetailsInfo, seatLayoutParams, sendEvent)
        }

        // Reading increaseHeight.value here recomposes the list when it toggles. The 200dp
        // trailing space exists only while it is true.
        if(increaseHeight.value){
            item {
                Spacer(modifier = Modifier.height(200.dp))
            }
        }
    }

    // Observes scroll positions and updates selectedIndex accordingly
    LaunchedEffect(key1 = listState) {
        // snapshotFlow emits the current value as soon as collection starts, then only when the
        // index changes. The value is the LazyColumn's own item index, which counts the two
        // leading items and the sticky header.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index -> selectedIndex.intValue = index }
    }
}


@Composable
fun BusAmenityItem(amenity : ABAmenities){
    Column(
        modifier = Modifier
            .width(57.dp)
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(52.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(color = getPaletteSwatch22()),
            contentAlignment = Alignment.Center
        ) {
            val resId = AppPreferences.getInstance().getIconResForCode(amenity.aminity_id)
            // A resource id of 0 is never valid on Android, so 0 means no bundled icon is mapped
            // to this code. In that case the amenity's own image is loaded instead.
            if (resId != 0) {
                AsyncImage(
                    model = resId,
                    contentDescription = "Amenity Image",
                    modifier = Modifier.size(24.dp),
                    placeholder = painterResource(R.drawable.bus),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.Black)
                    )
            } else {
                AsyncImage(
                    model = amenity.image,
                    contentDescription = "Amenity Image",
                    modifier = Modifier.size(24.dp),
                    placeholder = painterResource(R.drawable.bus),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.Black)
                )
            }
        }

        Spacer(modifier = Modifier.height(5.dp))

        // The title must be non-null, because the !! on it throws and fails this composition.
        ABCustomTextView(
            modifier = Modifier
                .wrapContentHeight(),
            text = amenity.title!!,
            color = getPaletteSwatch04(),
            textSize = 10f,
            maxLines = 2,
            fontid = R.font.ixi_sans,
            gravity = TextAlign.Center
        )
    }
}
