/*
 * Defines the screen palette as top-level Compose Color constants written as 0xAARRGGBB literals,
 * where the first byte is alpha and FF is fully opaque. Each name is its own constant, so several
 * names hold the same color and changing one leaves its duplicates unchanged.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

import androidx.compose.ui.graphics.Color

// Colors used by the boarding and dropping screens; "Tint" and "Translucent" values carry a partial alpha.
val grayF2F2F2 = Color(0xFFF2F2F2)
val gray868686 = Color(0xFF868686)
val white = Color(0xFFFFFFFF)
val black212121 = Color(0xFF212121)
val green3DC070 = Color(0xFF3DC070)
val grayB0B0B0 = Color(0xFFB0B0B0)
/**
 * Alpha 0x1A is 26 of 255, so this coral draws at about 10% opacity over what lies beneath. The
 * Second, Third and Fourth tints repeat this exact value.
 */
val coralDC635BTint = Color(0x1ADC635B)
val coralDC635B = Color(0xFFDC635B)
val grayF8F8F8 = Color(0xFFF8F8F8)
val grayF4F4F4 = Color(0xFFF4F4F4)
val pinkF9EBE9 = Color(0xFFF9EBE9)
val coralDC635BTintSecond = Color(0x1ADC635B)
val grayD1D1D1 = Color(0xFFD1D1D1)
val grayA4A4A4 = Color(0xFFA4A4A4)
val grayC8CAD0 = Color(0xFFC8CAD0)
val grayDBDEE1 = Color(0xFFDBDEE1)
val creamFDF6E7 = Color(0xFFFDF6E7)
val pinkFBEFEF = Color(0xFFFBEFEF)
val grayF7F5F5 = Color(0xFFF7F5F5)
val green3DC070Second = Color(0xFF3DC070)
val amberEAA307 = Color(0xFFEAA307)
val pinkFDF7F7 = Color(0xFFFDF7F7)
val green78BD6D = Color(0xFF78BD6D)
val grayE0E0E0 = Color(0xFFE0E0E0)
val gray7A7A7A = Color(0xFF7A7A7A)
val gray868686Second = Color(0xFF868686)
val black212121Second = Color(0xFF212121)
val grayF4F5F5 = Color(0xFFF4F5F5)
val coralDC635BTintThird = Color(0x1ADC635B)
val blue3B5AF5 = Color(0xFF3B5AF5)
val grayBABABA = Color(0xFFBABABA)
val gray747474 = Color(0xFF747474)
val green3BB76B = Color(0xFF3BB76B)
val grayDEDCD9 = Color(0xFFDEDCD9)
/**
 * Alpha 0x0D is 13 of 255, about 5% opacity.
 */
val blue3B5AF5Tint = Color(0x0D3B5AF5)
val creamFFF5E8 = Color(0xFFFFF5E8)
val grayF6F6F6 = Color(0xFFF6F6F6)
val whiteSecond = Color(0xFFFFFFFF)
/**
 * Alpha 0x39 is 57 of 255, about 22% opacity.
 */
val gray6A6969Translucent = Color(0x396A6969)
val blueECF5FD = Color(0xFFECF5FD)
val blue107CE0 = Color(0xFF107CE0)
val green3DC070Third = Color(0xFF3DC070)
val yellowF8BD2E = Color(0xFFF8BD2E)
val coralDC635BTintFourth = Color(0x1ADC635B)
val whiteThird = Color(0xFFFFFFFF)
val green1D7D3D = Color(0xFF1D7D3D)
val amberD48002 = Color(0xFFD48002)
val redDC3532 = Color(0xFFDC3532)
val gray5E616E = Color(0xFF5E616E)
val black17181C = Color(0xFF17181C)
