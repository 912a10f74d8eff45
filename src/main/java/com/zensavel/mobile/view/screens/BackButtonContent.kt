/*
 * Draws the back-arrow drawable as a black-tinted Material 3 Icon, with a content description that
 * accessibility services can read aloud.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.app.abhibus.R

@Composable
fun BackButtonContent() {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back_single_side),
        contentDescription = "Back Button",
        tint = Color.Black,

        )
}
