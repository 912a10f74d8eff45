/*
 * Single shared callback that accepts a coordinate and ignores it.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.android.gms.maps.model.LatLng

internal object LatLngIgnorer : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {}
}
