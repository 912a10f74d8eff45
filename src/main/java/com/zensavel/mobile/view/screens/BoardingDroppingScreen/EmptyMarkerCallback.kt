package com.zensavel.mobile.view.screens.BoardingDroppingScreen

// A no-op marker action.
internal val EmptyMarkerCallback: () -> Unit = {}
