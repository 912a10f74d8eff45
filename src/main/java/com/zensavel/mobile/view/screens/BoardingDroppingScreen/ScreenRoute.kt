/*
 * Defines the two navigation route strings as singleton objects of a sealed type.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

sealed class ScreenRoute(val route:String){
    object BoardingDroppingRoute:ScreenRoute("boarding_dropping")
    object SeatSelectionRoute:ScreenRoute("seat_selection")
}
