/*
 * Draws the map overlay for boarding or dropping points: an optional draggable user pin with a
 * dashed 5 km circle, then one pin per wrapper whose coordinates parse. On each pass the clicked
 * flags are checked against the shared marker point. The clicked wrapper gets a red pin, a point
 * under 5.0 distance gets a large pin, and any other gets a normal pin. Marker taps go through
 * MarkerClickHandler into markerPoint, which the next pass reads.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zensavel.mobile.view.screens.TripMode.toBitmapDescriptor
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.app.abhibus.R
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch33
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch41
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Circle
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
* <h1>MarkersContent</h1>
* Composable content for rendering dynamic map markers
*/
internal class MarkersContent(
private val position: LatLng?,
private val wrappers: List<ABBoardingOrDroppingInfoWrapper>,
private val context: Context,
private val onPositionSelected: (LatLng) -> Unit,
private val onDeselect: () -> Unit,
private val markerPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>,
private val selectedPoint: MutableState<ABBoardingOrDroppingInfoWrapper?>,
private val pointState: MutableState<ABBoardingOrDroppingInfoWrapper?>
) {
// <editor-fold defaultstate="collapsed" desc="Composable">
@Composable
@GoogleMapComposable
fun Content() {
    // Without a user position, neither the draggable pin nor the circle is drawn, but the point
    // markers below still render.
    if (position != null) {
        // Remember marker state for the current position
        val markerState = remember { MarkerState(position) }
        // Keyed on context, so the bitmap descriptor is built once per context instead of on every
        // recomposition.
        val pinIcon = remember(context) { mutableStateOf(toBitmapDescriptor(context, R.drawable.user_pin)) }
        // PositionForwarder is remembered against onPositionSelected, so the same callback object
        // survives recompositions until that lambda changes.
        DraggableMarker(
            ToastAfterCallback(onDeselect, context),
            EmptyMarkerCallback,
            remember(onPositionSelected) { PositionForwarder(onPositionSelected) },
            markerState,
            pinIcon.value
        )
        // Draw circle
        Circle(
            center = position,
            strokeColor = paletteSwatch41,
            fillColor = paletteSwatch33,
            radius = 5000.0, // in meters
            strokePattern = listOf(
                Dot(),
                Gap(10f),
                Dash(30f),
                Gap(10f)
            ),
            strokeWidth = 1f
        )
    }
// Now handle the list of pins
    wrappers.forEach { wrapper ->
        // Safely parse lat,long
        val latlongList = wrapper.info?.latlong?.takeIf { it.contains(",") }?.split(",")
            ?.mapNotNull { it.toDoubleOrNull() }?.takeIf { it.size == 2 }
        // Entries are skipped if latlong is missing, lacks a comma or doesn't yield exactly two
        // numbers; for example, "12.9,abc" gives one value and is dropped.
        if (latlongList != null) {
            val latLng = LatLng(latlongList[0], latlongList[1])

            
            // Reset positionClicked if marker changed
            if (markerPoint.value  != null) {
                if (markerPoint.value  != wrapper) {
                    // Once a marker point exists, every other wrapper loses its clicked flag, so
                    // at most the marker-point wrapper keeps it.
                    wrapper.positionClicked = false
                }
            }
            
            // Determine pin icon
            val iconRes = when {
                wrapper.positionClicked == true -> {
                // Claims the marker point and point state for this wrapper in two cases: when no
                // marker point is set, or when a selected point exists and is a different wrapper.
                if ((markerPoint.value == null) || (selectedPoint.value != null && wrapper != selectedPoint.value )) {
                    markerPoint.value = wrapper
                    pointState.value = wrapper
                }
                    R.drawable.red_pin_icon
                }
                !wrapper.info?.distance.isNullOrEmpty() -> {
                    // The distance text must parse as a double, and non-numeric text throws; "3.2"
                    // gives the large pin, and "7" gives the normal pin.
                    if (wrapper.info?.distance.toString().toDouble() < 5.0) R.drawable.large_pin_icon else R.drawable.pin_icon
                }
                else -> R.drawable.pin_icon
            }
            
            // Keyed on the LatLng, so the state is rebuilt whenever this slot's coordinates
            // change.
            val markerState = remember(latLng) { MarkerState(latLng) }
            // Draw marker
            Marker(
                state = markerState,
                icon = toBitmapDescriptor(context, iconRes),
                onClick = MarkerClickHandler(wrapper, context, wrapper.info!!, markerPoint)
            )
        }
    }
}

// </editor-fold>
}
