/*
 * Four visibility states; reaching full view by dragging has its own state.
 */
package com.zensavel.mobile.datamodel

enum class LottieState {
    HIDDEN,
    PARTIALLY_VISIBLE,
    FULLY_VISIBLE,
    FULLY_VISIBLE_FROM_DRAG
}
