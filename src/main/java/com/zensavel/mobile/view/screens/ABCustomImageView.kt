package com.zensavel.mobile.view.screens

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * An image drawn from a drawable resource (e.g. the back button of the city search screen).
 */
@Composable
fun ABCustomImageView(imageId: Int, contentDescription: String?, modifier: Modifier = Modifier) {
    Image(painter = painterResource(id = imageId), contentDescription = contentDescription, modifier = modifier)
}
