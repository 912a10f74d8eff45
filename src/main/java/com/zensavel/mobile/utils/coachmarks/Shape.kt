/*
 * Cutout shapes for the highlight; drawing handles only a rounded box.
 */
package com.zensavel.mobile.utils.coachmarks

enum class Shape {
    BOX
}
