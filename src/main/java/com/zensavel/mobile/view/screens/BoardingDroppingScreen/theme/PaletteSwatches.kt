package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

// The screens name their colours by swatch number: swatch NN is the NN-th colour of
// BoardingDroppingColors.kt, in the order declared there; each fits its uses (03 white is the map cards'
// background and the text on the 08 coral buttons and selected date cells, 09 the unselected cells). The
// city search screen draws in its own swatches (PaletteSwatchNames.kt).
val paletteSwatch01 = grayF2F2F2
val paletteSwatch02 = gray868686
val paletteSwatch03 = white
val paletteSwatch04 = black212121
val paletteSwatch05 = green3DC070
val paletteSwatch06 = grayB0B0B0
val paletteSwatch07 = coralDC635BTint
val paletteSwatch08 = coralDC635B
val paletteSwatch09 = grayF8F8F8
val paletteSwatch10 = grayF4F4F4
val paletteSwatch11 = pinkF9EBE9
val paletteSwatch12 = coralDC635BTintSecond
val paletteSwatch13 = grayD1D1D1
val paletteSwatch14 = grayA4A4A4
val paletteSwatch15 = grayC8CAD0
val paletteSwatch16 = grayDBDEE1
val paletteSwatch17 = creamFDF6E7
val paletteSwatch18 = pinkFBEFEF
val paletteSwatch19 = grayF7F5F5
val paletteSwatch20 = green3DC070Second
val paletteSwatch21 = amberEAA307
val paletteSwatch22 = pinkFDF7F7
val paletteSwatch23 = green78BD6D
val paletteSwatch24 = grayE0E0E0
val paletteSwatch25 = gray7A7A7A
val paletteSwatch26 = gray868686Second
val paletteSwatch27 = black212121Second
val paletteSwatch28 = grayF4F5F5
val paletteSwatch29 = coralDC635BTintThird
val paletteSwatch30 = blue3B5AF5
val paletteSwatch31 = grayBABABA
val paletteSwatch32 = gray747474
val paletteSwatch33 = green3BB76B
val paletteSwatch34 = grayDEDCD9
val paletteSwatch35 = blue3B5AF5Tint
val paletteSwatch36 = creamFFF5E8
val paletteSwatch37 = grayF6F6F6
val paletteSwatch38 = whiteSecond
val paletteSwatch39 = gray6A6969Translucent
val paletteSwatch40 = blueECF5FD
val paletteSwatch41 = blue107CE0
val paletteSwatch42 = green3DC070Third
val paletteSwatch43 = yellowF8BD2E
val paletteSwatch44 = coralDC635BTintFourth
val paletteSwatch45 = whiteThird
val paletteSwatch46 = green1D7D3D
val paletteSwatch47 = amberD48002
val paletteSwatch48 = redDC3532
val paletteSwatch49 = gray5E616E
val paletteSwatch50 = black17181C
