/*
 * Draws a horizontally scrolling legend of seat states: SeatLegends pairs each label with the
 * drawable at the same index and passes each pair to SeatItem, which stacks a 20dp icon above a
 * small centered caption.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

@Composable
fun SeatItem(title:String, icon: Int){
    Column(modifier = Modifier.padding(start = 10.dp, top = 12.dp, end = 10.dp, bottom = 12.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // The title doubles as the content description, so screen readers announce the same text
        // as the caption.
        Image(painter = painterResource(id = icon), contentDescription = title, modifier = Modifier.size(20.dp))
        val poppins = FontFamily(
            Font(R.font.abhibus_font_regular)
        )
        Text(
            title, modifier = Modifier.padding(top = 3.dp), fontSize = 10.sp,
            fontFamily = poppins, textAlign = TextAlign.Center
        )

    }
}

@Composable
fun SeatLegends() {

    // Labels and icons are parallel lists: entry i of one goes with entry i of the other, so a new
    // state needs both at the same position.
    val label = listOf("Available","For Female","For Male","Female booked","Booked")
    val icon = listOf(R.drawable.ic_legend_available,R.drawable.ic_legend_for_female,R.drawable.ic_legend_for_male,R.drawable.ic_legend_female_booked,R.drawable.ic_legend_booked)

    LazyRow(modifier = Modifier
        .fillMaxWidth()
        .background(colorResource(id = R.color.white)), horizontalArrangement = Arrangement.SpaceBetween) {
        // The count comes from label alone; a shorter icon list falls back to the available
        // drawable, while the Unknown fallback never triggers since indices stay below label.size.
        items(label.size){
            SeatItem(label.getOrElse(it){"Unknown"},icon.getOrNull(it) ?: R.drawable.ic_legend_available)
        }
    }
}
