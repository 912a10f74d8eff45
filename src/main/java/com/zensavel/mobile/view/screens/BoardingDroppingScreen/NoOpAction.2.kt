package com.zensavel.mobile.view.screens.BoardingDroppingScreen

 /**
  * Shared callback for places that need a () -> Unit but do nothing.
  */
 object NoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
