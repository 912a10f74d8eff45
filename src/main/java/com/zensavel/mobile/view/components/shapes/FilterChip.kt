/*
 * Draws one removable filter as a Row with a 1dp grey rounded border, holding the label and a 14dp
 * cancel icon. Only the icon is clickable, so tapping the label does nothing. The icon's content
 * description includes the label, so each chip announces which filter it removes.
 */
package com.zensavel.mobile.view.components.shapes

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

/**
 * One applied filter as a rounded chip: its label, then a close icon that calls onCloseClicked.
 */
@Composable
fun FilterChip(chipData: String, onCloseClicked: () -> Unit) {
    // Start padding is 10dp and end padding 6dp; the icon's own 4dp start padding separates it
    // from the label.
    Row(
        modifier = Modifier
            .border(1.dp, Color.Gray, RoundedCornerShape(16.dp))
            .padding(start = 10.dp, top = 4.dp, end = 6.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(text = chipData, fontSize = 12.sp, color = Color.Black)
        // Tint Unspecified keeps the drawable's own colours instead of the content colour.
        Icon(
            painter = painterResource(id = R.drawable.cancel_icon),
            contentDescription = "Remove $chipData",
            modifier = Modifier
                .padding(start = 4.dp)
                .size(14.dp)
                .clickable { onCloseClicked() },
            tint = Color.Unspecified
        )
    }
}
