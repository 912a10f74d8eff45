/*
 * Provides a shared click handler that does nothing when invoked.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

val NoOpAction: () -> Unit = {}
