/*
 * Shows the zoom icon that matches whether the map is visible, with a description naming what a
 * tap would do.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.app.abhibus.R

/**
* <h1>ZoomToggleIcon</h1>
* Zoom toggle icon
*/
internal class ZoomToggleIcon(
private val showingMap: Boolean
) {
// <editor-fold defaultstate="collapsed" desc="Composable">
@Composable
fun Content() {
    // When showingMap is true, it shows the zoom-in icon with "Hide Map"; when false, it shows
    // zoom-out with "Show Map".
    Image(
        painter = painterResource(
            id = if (showingMap) R.drawable.zoom_in_map_icon else R.drawable.zoom_out_map_icon
        ),
        contentDescription = if (showingMap) "Hide Map" else "Show Map"
    )
}

// </editor-fold>
}
