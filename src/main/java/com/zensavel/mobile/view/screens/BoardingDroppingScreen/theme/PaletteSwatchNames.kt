package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

// The city search screen's own swatches (PaletteSwatchNN), chosen from their uses there: 01 the list
// header's band and the dividers, 02 the small side labels, 03 the city names, subtitles, typed text,
// cursor, focused border, header and recent routes (dark on the screen's white 38 and the header's 01),
// 06 the placeholder, 13 the unfocused border.
val PaletteSwatch01 = paletteSwatch01
val PaletteSwatch02 = paletteSwatch02
val PaletteSwatch03 = black212121
val PaletteSwatch06 = paletteSwatch06
val PaletteSwatch13 = paletteSwatch13
val PaletteSwatch38 = paletteSwatch38
