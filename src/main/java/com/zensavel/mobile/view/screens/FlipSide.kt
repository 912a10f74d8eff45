/*
 * Two flip sides, each with a fixed angle; opposite() toggles between them.
 */
package com.zensavel.mobile.view.screens

enum class FlipSide(val angle: Float) {
    Front(0f) {
        override fun opposite(): FlipSide = Back
    },
    Back(180f) {
        override fun opposite(): FlipSide = Front
    };

    abstract fun opposite(): FlipSide
}
