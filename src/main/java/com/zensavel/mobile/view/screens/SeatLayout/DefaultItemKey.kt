/*
 * A key function that ignores its argument and always yields null.
 */
package com.zensavel.mobile.view.screens.SeatLayout

internal val DefaultItemKey: (Any) -> Void? = { null }
