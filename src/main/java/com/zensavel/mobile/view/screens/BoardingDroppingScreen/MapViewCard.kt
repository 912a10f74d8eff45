/*
 * Shows a card that switches between a static map preview and an interactive map of boarding or
 * dropping points, animating its height whenever isExpanded changes. MapViewCard picks the first
 * camera centre from the selected coordinate or the first point whose coordinate string parses.
 * When expanded, it draws the markers through MarkersContent, a zoom toggle, a permission overlay
 * and a details card for markerPoint. markerPoint, selectedMarkerPoint and choosenPoint are
 * remembered here and passed to both MarkersContent and BoardingPointCardContent, which is how a
 * marker's state reaches the details card. DraggableMarker watches a marker's position and turns
 * its changes into start, change and end callbacks.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.AppDimens
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch03
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch13
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.app.abhibus.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile

/**
 * The parent owns expansion, zoom, permission and selection, and passes them in as arguments; this
 * composable reports taps and drags back through the callbacks. The only state it keeps is the
 * camera and the three marker-selection holders.
 */
@Composable
fun MapViewCard(
    mapTextTitle: String,
    modifier: Modifier,
    points: List<ABBoardingOrDroppingInfoWrapper>,
    hasLocationPermission: Boolean,
    selectedLatLng: LatLng?,
    isMapZoomed: Boolean,
    onClickActionExpand: () -> Unit,
    onMarkerClick: (ABBoardingOrDroppingInfoWrapper) -> Unit,
    isExpanded: Boolean,
    onClickActionMap: () -> Unit,
    mapProperties: MapProperties,
    onMarkerDragEnd: (LatLng) -> Unit,
    onMarkerDragStart: () -> Unit,
    onRequestPermission:()->Unit
) {

    // Parse "lat, lng" from the first point whose coordinates contain ", "
    val firstLatLng = selectedLatLng ?: points.firstOrNull { wrapper ->
        wrapper.info?.latlong?.contains(", ") == true
    }?.let { wrapper ->
        val coordinateString = wrapper.info?.latlong
        // Splits on comma-plus-space and drops parts that fail to parse, so "17.38, 78.48" gives
        // [17.38, 78.48] and "17.38, x" gives [17.38].
        val coordinates = coordinateString?.split(", ")?.mapNotNull { it.toDoubleOrNull() }
        // Exactly two numbers are needed, latitude first. A one- or three-number result yields
        // null, and later points are not tried, because firstOrNull already stopped at this one.
        if (coordinates != null && coordinates.size == 2) LatLng(coordinates[0], coordinates[1]) else null
    }

    // remember has no keys, so the camera is built once, at 10f zoom, on first composition. Later
    // changes to selectedLatLng or points do not move it, and a null firstLatLng at that moment
    // leaves this null for good.
    val cameraPositionState = remember {
        firstLatLng?.let {
            mutableStateOf(CameraPositionState(CameraPosition.fromLatLngZoom(it, 10f)))
        }
    }

    // The whole card is clickable, so a tap anywhere calls onClickActionExpand. The parent flips
    // isExpanded, and the height then animates between the two AppDimens values over 500 ms.
    val animatedHeight by animateDpAsState(
        targetValue = if (isExpanded) AppDimens.mapExpandedHeight() else AppDimens.mapCollapsedHeight(),
        animationSpec = tween(durationMillis = 500)
    )

    // Paired with indication = null below, so tapping the card shows no ripple. Only .value is
    // ever read.
    val interactionSource = remember { mutableStateOf(MutableInteractionSource()) }

    val context = LocalContext.current

    // markerPoint is the point whose details card is open. Selecting a point in that card copies
    // it into selectedMarkerPoint and choosenPoint and clears markerPoint, which closes the card.
    val markerPoint = remember { mutableStateOf<ABBoardingOrDroppingInfoWrapper?>(null) }
    val selectedMarkerPoint = remember { mutableStateOf<ABBoardingOrDroppingInfoWrapper?>(null) }
    val choosenPoint = remember { mutableStateOf<ABBoardingOrDroppingInfoWrapper?>(null)}

    Card(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource.value,
                indication = null,
                enabled = true,
                onClick = onClickActionExpand
            )
            .height(animatedHeight)
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = paletteSwatch03,
        border = BorderStroke(1.dp, paletteSwatch13),
        elevation = 0.dp
    ) {
        // The map is composed only while expanded; collapsing removes it and shows the static
        // preview below instead.
        if(isExpanded) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopEnd
            ) {
                // If no starting coordinate was found, the map falls back to a fresh camera state
                // from rememberCameraPositionState. Toolbar and zoom buttons are turned off, so
                // zooming goes through the icon button below.
                GoogleMap(
                    modifier = Modifier.fillMaxSize(),
                    cameraPositionState = cameraPositionState?.value ?: rememberCameraPositionState(),
                    properties = mapProperties,
                    uiSettings = MapUiSettings(
                        mapToolbarEnabled = false,
                        zoomControlsEnabled = false,
                    ),
                    onMapLoaded = {},
                ) {
                    // Dragging maps onto the card's callbacks: onMarkerDragEnd becomes
                    // onPositionSelected and onMarkerDragStart becomes onDeselect. The three
                    // selection states are shared by reference, so whatever MarkersContent writes
                    // into them shows up in the details card here.
                    MarkersContent(
                        position = selectedLatLng,
                        wrappers = points,
                        context = context,
                        onPositionSelected = onMarkerDragEnd,
                        onDeselect = onMarkerDragStart,
                        markerPoint = markerPoint,
                        selectedPoint = selectedMarkerPoint,
                        pointState = choosenPoint,
                    ).Content()
                }

                // It sits in the top-end corner because of the Box alignment. It only calls
                // onClickActionMap; the parent decides the zoom and passes it back as isMapZoomed.
                IconButton(
                    onClick = onClickActionMap,
                ) {
                   ZoomToggleIcon(isMapZoomed)
                }

                // This overlay comes after the map and the zoom button in the Box, so it is drawn
                // over both and covers the zoom button too. Its empty click handler takes taps
                // that would otherwise reach the map.
                if (!hasLocationPermission) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.5f))
                            .clickable(onClick = {}), // Block map interactions
                        contentAlignment = Alignment.TopStart
                        ) {
                        Column(
                            modifier = Modifier.align(Alignment.Center),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.my_location_pin),
                                    contentDescription = "Location Icon",
                                    modifier = Modifier
                                        .size(22.dp)
                                        .padding(end = 6.dp)
                                )
                                Text(
                                    text = "Location permission is off",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                            }

                            Spacer(modifier = Modifier.height(8.dp))

                            Text(
                                text = "Allow location permissions to view nearby boarding points",
                                modifier = Modifier.padding(horizontal = 18.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )

                            Spacer(modifier = Modifier.height(16.dp))

                            // "Allow Location" button
                            Button(
                                onClick = { onRequestPermission() },
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = paletteSwatch08
                                )
                            ) {
                                Text(
                                    text = "Allow Location",
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold))
                                )
                            }
                        }
                    }
                }

                // The details card needs permission and a markerPoint that carries info; if either
                // is missing, nothing is drawn over the map.
                if(hasLocationPermission) {
                    val point = markerPoint.value
                    val info = point?.info
                    if (point != null && info != null) {
                        Card(
                            modifier = Modifier
                                .padding(10.dp)
                                .align(Alignment.BottomCenter),
                            shape = RoundedCornerShape(12.dp), // Rounded corners for the card
                            backgroundColor = paletteSwatch03, // Match background color
                            border = BorderStroke(1.dp, paletteSwatch13),
                            elevation = 4.dp // Add a shadow
                        ) {
                            // BoardingPointCardContent returns something that is called straight
                            // away with (). onSelect stores the chosen point in both selection
                            // states, closes the card by clearing markerPoint, and passes only
                            // non-null choices to onMarkerClick.
                            BoardingPointCardContent(
                                info = info,
                                wrapper = point,
                                selectedPointState = selectedMarkerPoint,
                                markerPointState = markerPoint,
                                onSelect = { chosen ->
                                    selectedMarkerPoint.value = chosen
                                    choosenPoint.value = chosen
                                    markerPoint.value = null
                                    chosen?.let { onMarkerClick(it) }
                                },
                                pointState = choosenPoint
                            )()
                        }
                    }
                }
            }
        } else {
            // Collapsed preview: a cropped background image, the fixed "Map View" label, the
            // caller's mapTextTitle and an arrow. It has no click handler of its own, because taps
            // go to the card's clickable.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.bg_map),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.matchParentSize()
                )

                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 11.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(R.drawable.location_pin),
                        contentDescription = "Location Icon",
                        modifier = Modifier.size(20.dp)
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = "Map View",
                            color = paletteSwatch04,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold))
                        )
                        Text(
                            text = mapTextTitle,
                            color = paletteSwatch02,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                        )
                    }

                    Image(
                        painter = rememberAsyncImagePainter(R.drawable.ic_arrow_right_key_blue),
                        contentDescription = "Arrow Icon",
                        modifier = Modifier.size(14.dp)
                    )
                }
            }
        }

    }
}

/**
 * Every callback defaults to a no-op, so callers pass only the ones they need. The marker is
 * draggable, and dragging it changes markerState.position, which the effect below watches.
 */
@Composable
fun DraggableMarker(
    onDragStart: () -> Unit = {},
    onDragEnd: () -> Unit = {},
    onPositionChanged: (LatLng) -> Unit = {},
    markerState: MarkerState,
    descriptor: BitmapDescriptor?
) {

    Marker(
        state = markerState,
        draggable = true,
        icon = descriptor
    )

    // Observe marker movements
    LaunchedEffect(markerState) {
        // Both values live inside the effect's coroutine, so they reset whenever a different
        // markerState is passed in and the effect restarts.
        var isDragging = false
        var lastPosition = markerState.position

        // snapshotFlow emits the current position first. dropWhile skips it and any repeats until
        // the position differs from the starting one, so a marker that never moves fires no
        // callbacks. collectLatest cancels the running block when a new position arrives, which
        // cuts short that block's 150 ms wait.
        snapshotFlow { markerState.position }
            .dropWhile { it == lastPosition }
            .collectLatest { newPosition ->
                if (!isDragging) {
                    // The first movement after the effect starts, or after an end, sends a single
                    // onDragStart; later positions in the same burst skip it.
                    isDragging = true
                    onDragStart() // Fired when marker starts moving
                }

                lastPosition = newPosition
                // Every intermediate position is reported, not only the final one.
                onPositionChanged(newPosition)

                // Detect when marker stops moving
                delay(150)
                // onDragEnd runs only when no new position arrives within 150 ms. For example,
                // with moves at 0 ms and 100 ms, the first block is cancelled during its wait, and
                // the second reports the end at about 250 ms.
                if (lastPosition == newPosition) {
                    isDragging = false
                    onDragEnd()
                }
            }
    }

}
