/*
 * Supplies a lambda that builds a new maps CameraPositionState on each call.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import com.google.maps.android.compose.CameraPositionState

val CameraPositionStateFactory = { CameraPositionState() }
