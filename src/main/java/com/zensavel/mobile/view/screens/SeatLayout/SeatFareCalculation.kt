/*
 * An empty class with no members, state or behaviour.
 */
package com.zensavel.mobile.view.screens.SeatLayout

class SeatFareCalculation
