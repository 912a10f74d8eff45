package com.zensavel.mobile.view.screens.BoardingDroppingScreen

// A no-op callback.
internal val EmptyZoomCallback: () -> Unit = {}
