/*
 * Function wrappers for callers that read colours through calls: each getter returns the
 * paletteSwatchNN of its own number unchanged. Numbers not listed, such as 07, 12 to 14 or 16,
 * have no getter and are read straight from the vals.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

import androidx.compose.ui.graphics.Color

// The swatches as read through getter calls (getPaletteSwatchNN()).
fun getPaletteSwatch01(): Color = paletteSwatch01
fun getPaletteSwatch02(): Color = paletteSwatch02
fun getPaletteSwatch03(): Color = paletteSwatch03
/**
 * Gives black212121, the same colour AppDimens.kt names textPrimaryColor.
 */
fun getPaletteSwatch04(): Color = paletteSwatch04
fun getPaletteSwatch05(): Color = paletteSwatch05
fun getPaletteSwatch06(): Color = paletteSwatch06
/**
 * The list jumps from 06 to 08 because swatch 07 has no getter.
 */
fun getPaletteSwatch08(): Color = paletteSwatch08
fun getPaletteSwatch09(): Color = paletteSwatch09
fun getPaletteSwatch10(): Color = paletteSwatch10
fun getPaletteSwatch11(): Color = paletteSwatch11
fun getPaletteSwatch15(): Color = paletteSwatch15
fun getPaletteSwatch18(): Color = paletteSwatch18
fun getPaletteSwatch22(): Color = paletteSwatch22
fun getPaletteSwatch26(): Color = paletteSwatch26
fun getPaletteSwatch27(): Color = paletteSwatch27
fun getPaletteSwatch36(): Color = paletteSwatch36
fun getPaletteSwatch37(): Color = paletteSwatch37
fun getPaletteSwatch38(): Color = paletteSwatch38
fun getPaletteSwatch42(): Color = paletteSwatch42
fun getPaletteSwatch44(): Color = paletteSwatch44
fun getPaletteSwatch45(): Color = paletteSwatch45
