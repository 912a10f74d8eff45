package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

// The swatches as read under capitalised names (PaletteSwatchNN).
val PaletteSwatch01 = paletteSwatch01
val PaletteSwatch02 = paletteSwatch02
val PaletteSwatch03 = paletteSwatch03
val PaletteSwatch06 = paletteSwatch06
val PaletteSwatch13 = paletteSwatch13
val PaletteSwatch38 = paletteSwatch38
