/*
 * Lays out a left-pointing arrow icon followed by a bold white "Return" label in one padded row.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

@Composable
fun ReturnButtonContent() {

    // The 15dp horizontal and 13dp vertical padding surrounds both children, and vertical
    // centering lines up the 14dp icon with the text.
    Row(
        modifier = Modifier.padding(start = 15.dp, top = 13.dp, end = 15.dp, bottom = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The right-arrow drawable is rotated 180 degrees so it points left, and a null
        // contentDescription makes accessibility services skip it.
        Icon(
            painterResource(id = R.drawable.ic_arrow_right_line),
            contentDescription = null,
            modifier = Modifier
                .size(14.dp)
                .rotate(180f),
            tint = colorResource(R.color.white),
        )
        // The 5dp start padding sets the label apart from the icon.
        AppText(
            Modifier.padding(start = 5.dp),
            text = "Return",
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.white),
        )
    }

}
