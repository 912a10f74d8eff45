/*
 * Renders one tab for choosing a boarding or dropping point: a header card with an optional map, a
 * search field that stays pinned at the top, the list of point rows and, once the user has reached
 * the passenger page, a price bar over the bottom. PointSelectionTabContent holds two local flags,
 * mapVisible and isExpanded, which pick the map height; that height is animated and passed down
 * through PointSelectionHeader to MapViewCard. Toggles in the header flip these flags. Data comes
 * in through PointSelectionParams, and row taps, query edits, marker drags and permission requests
 * go back out through PointSelectionCallbacks. When the tab first appears it sends one analytics
 * event chosen by isBoarding, then watches list scrolling so it can drop keyboard focus.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.view.screens.SeatLayout.PriceLayoutWidget
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.cardPadding
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch10
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.headerTopPadding
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.mapHintTopSpacing
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.mapTopSpacing
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.screenHorizontalPadding
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R

/**
 * The opt-in is needed for stickyHeader, which the Compose foundation library marks as
 * experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PointSelectionTabContent(
    viewModel: BoardingDroppingSeatSelectionViewModel,
    selectionParams: PointSelectionParams,
    selectionCallbacks: PointSelectionCallbacks,
    searchQuery: String,
    userScrollEnabled: Boolean,
    isBoarding: Boolean
) {
    // Both flags are remembered per composition and start false, so the tab always opens with the
    // map collapsed; isExpanded only changes the height while mapVisible is true.
    var mapVisible by remember { mutableStateOf(false) }
    var isExpanded by remember { mutableStateOf(false) }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // The height comes from both flags: if mapVisible is false the target is 60 dp whatever
    // isExpanded is; if it is visible and not expanded the target is 180 dp; if visible and
    // expanded it is 400 dp.
    val targetHeight = if (mapVisible) if (isExpanded) 400.dp else 180.dp else 60.dp

    // The height eases toward each new target over 500 ms instead of jumping, and the current
    // frame's value is read inside the header item.
    val animatedHeight = animateDpAsState(
        targetValue = targetHeight,
        animationSpec = tween(durationMillis = 500)
    )

    // Keyed on Unit, this effect runs once each time the tab enters composition and is cancelled
    // when it leaves. The analytics call must come first, because collect below suspends for the
    // rest of the effect's life.
    LaunchedEffect(Unit) {
        if (isBoarding)
            viewModel.sendBoardingPointSelectionEvent(context)
        else
            viewModel.trackDroppointLanding(context)
        // snapshotFlow emits each time isScrollInProgress changes. Only a change to true clears
        // focus, so the keyboard closes when a drag or fling starts, and nothing happens when
        // scrolling stops.
        snapshotFlow { selectionParams.lazyListState.isScrollInProgress }.collect { isScrolling ->
            if (isScrolling) {
                focusManager.clearFocus(force = false)
            }
        }
    }

    // The tap detector clears focus for taps that reach the Box background. The Box also lets the
    // price bar be drawn on top of the list.
    Box(
        modifier =
            Modifier
                .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
                .background(getPaletteSwatch01())
                .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // When userScrollEnabled is false, touch scrolling is blocked, but the shared
        // lazyListState can still be scrolled from code.
        LazyColumn(
            state = selectionParams.lazyListState,
            userScrollEnabled = userScrollEnabled,
        ) {
            item {
                // onExpandToggle flips mapVisible and onMapToggle flips isExpanded. Either one
                // changes targetHeight, and the animated height then flows back into this header.
                PointSelectionHeader(
                    selectionParams,
                    selectionCallbacks,
                    isMapVisible = mapVisible,
                    onExpandToggle = {
                        mapVisible = !mapVisible
                        if (mapVisible)
                            viewModel.trackHideMap(isBoarding)
                        else
                            viewModel.trackViewMap(isBoarding)
                    },
                    onMapToggle = {
                        isExpanded = !isExpanded
                    },
                    animatedHeight = animatedHeight.value,
                    isExpanded = isExpanded
                )
            }

            // The search field stays pinned once the header item scrolls out of view.
            stickyHeader {
                SearchQueryField(
                    searchQuery,
                    selectionParams.searchPlaceholder,
                    onQueryChanged = {
                        selectionCallbacks.onQueryChanged(it)
                        mapVisible = false
                    },
                )
            }
            // The placeId of each point is its item key, and keys must be distinct within one
            // LazyColumn. With stable keys, a row stays with its point when the list contents
            // change.
            items(
                selectionParams.points,
                key = { it.info?.placeId ?: "" }
            ) { pointWrapper ->
                Column(modifier = Modifier.padding(horizontal = 15.dp, vertical = 0.dp)) {
                    Column(
                        modifier = Modifier.background(Color.White),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // If a wrapper has no info, only its divider is drawn.
                        pointWrapper.info?.let {
                            // A tap reports the whole wrapper, not just its info, to
                            // onItemSelected.
                            PointSelectionRow(it, pointWrapper.positionClicked) {
                                selectionCallbacks.onItemSelected(pointWrapper)
                            }
                        }
                        // Because the parent column centres its children, this 1 dp divider spans
                        // the middle 80% of the row.
                        Spacer(
                            modifier =
                                Modifier
                                    .fillMaxWidth(0.8f)
                                    .height(1.dp)
                                    .background(getPaletteSwatch10())
                        )
                    }
                }
            }
            // The empty layoutWidget adds a fixed 16 dp gap after the last point.
            item {
                layoutWidget {  }
            }
            // While the price bar is drawn over the bottom of the Box, this adds 60 dp of scroll
            // room at the end of the list.
            if (selectionParams.hasNavigatedToPassengerPage) {
                item {
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }
        if (selectionParams.hasNavigatedToPassengerPage) {
            // It is placed after the LazyColumn in the same Box, so it is drawn on top of the
            // list, aligned to the bottom centre.
            PriceLayoutWidget(
                modifier = Modifier.align(Alignment.BottomCenter),
                originalPrice = 0.0,
                price = 0.0,
                seatCount = 0,
                offerText = null,
                isExclusive = null,
                navigateToNextStep = selectionCallbacks.navigateToNextStep
            )
        }
    }
}

/**
 * Builds a white card with rounded top corners that holds the title and, only when location
 * permission is granted and the map is visible, the instructions, the toggle button and the pin
 * hint. The map card between them depends only on whether any point has coordinates, and its size
 * comes from the animated height.
 */
@Composable
fun PointSelectionHeader(
    params: PointSelectionParams,
    callbacks: PointSelectionCallbacks,
    isMapVisible: Boolean,
    onExpandToggle: () -> Unit,
    onMapToggle: () -> Unit,
    animatedHeight: Dp,
    isExpanded: Boolean
) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(start = screenHorizontalPadding, top = headerTopPadding, end = screenHorizontalPadding)
    ) {
        Column(
            modifier =
                Modifier
                    .background(Color.White, RoundedCornerShape(topStart = cardPadding, topEnd = cardPadding))
                    .padding(start = cardPadding, top = cardPadding, end = cardPadding)
                    .fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        params.title,
                        color = getPaletteSwatch02(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold))
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    // The instructions, the button and the hint below all use this same condition.
                    if (params.isPermissionGranted && isMapVisible) {
                        Text(
                            params.instructions,
                            color = getPaletteSwatch04(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                        )
                    }
                }
                if (params.isPermissionGranted && isMapVisible) {
                    // The weighted spacer takes the leftover width, which pushes the button to the
                    // end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Button(
                        onClick = onExpandToggle,
                        modifier =
                            Modifier
                                .width(66.dp)
                                .height(22.dp)
                                .clip(RoundedCornerShape(4.dp)),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0xFFF2F2F2)),
                        contentPadding = PaddingValues(horizontal = 6.dp, vertical = 3.dp)
                    ) {
                        // The label is picked from isMapVisible at each recomposition.
                        Text(
                            if (isMapVisible) "Hide Map" else "Show Map",
                            color = getPaletteSwatch02(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // The map is shown only when at least one point carries coordinates
            if (params.points.any { it.info?.latlong?.contains(", ") == true }) {
                // The check is a plain string test for ", " inside latlong: a value like "17.38,
                // 78.48" counts as a coordinate, but "17.38,78.48" with no space does not.
                Spacer(modifier = Modifier.height(mapTopSpacing))
                // The animated height is passed in the modifier, so the card resizes as the
                // parent's flags change. The card also receives both toggles and the selection,
                // drag and permission callbacks.
                MapViewCard(
                    params.mapTextTitle,
                    Modifier
                        .fillMaxWidth()
                        .height(animatedHeight),
                    params.points,
                    params.isPermissionGranted,
                    params.currentLocation,
                    isExpanded,
                    onExpandToggle,
                    callbacks.onItemSelected,
                    isMapVisible,
                    onMapToggle,
                    params.mapProperties,
                    callbacks.onMarkerDragEnd,
                    callbacks.onMarkerDragStart,
                    callbacks.onRequestPermission
                )
            }
            if (params.isPermissionGranted && isMapVisible) {
                // This hint appears under the same condition as the toggle button above.
                Spacer(modifier = Modifier.height(mapHintTopSpacing))
                Text(
                    "Move the pin to see results based on desired location",
                    color = getPaletteSwatch04(),
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                    style = TextStyle(fontSize = 12.sp, fontStyle = FontStyle.Italic)
                )
            }
        }
    }
}

/** The search box pinned above the point list; it filters the points by name as the user types. */
@Composable
fun SearchQueryField(query: String, placeholder: String, onQueryChanged: (String) -> Unit) {
    // The field is controlled: it only shows what the caller passes back as query, so typed text
    // appears only after the caller updates that value. The background is applied before the
    // padding, so the white also fills the padded area around the outline.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChanged,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 15.dp, vertical = 8.dp),
        placeholder = {
            Text(
                placeholder,
                color = getPaletteSwatch02(),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
            )
        },
        singleLine = true
    )
}

/** The space below the point list, holding whatever content the caller gives it. */
@Composable
fun layoutWidget(content: @Composable () -> Unit) {
    // The Box is fixed at 16 dp tall, whatever content is placed in it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
    ) {
        content()
    }
}
