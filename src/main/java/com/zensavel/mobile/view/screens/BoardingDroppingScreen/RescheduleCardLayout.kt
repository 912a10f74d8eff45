/*
 * Draws an info card for a reschedule: a yellow info icon beside a column that shows each string
 * of the given list as its own bulleted line. RescheduleCardLayout builds the card, icon and
 * column, and passes every string to RescheduleTentativeInfoLayout, which draws one dot-and-text
 * row.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

/**
 * A null or empty list still draws the card and icon, only with an empty text column, since the
 * safe call skips forEach on null.
 */
@Composable
fun RescheduleCardLayout(
    list: List<String>?)
{
    // Zero elevation keeps the card flat, so its background color alone sets it apart; the outer
    // padding adds 6 dp above and below.
    Card(
        backgroundColor = colorResource(id = R.color.modify_booking_background_color),
        elevation = 0.dp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 6.dp)
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_yellow_info),
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 8.dp),
                contentDescription = null
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.wrapContentHeight()
            ) {
                // Rows follow list order, one per string, so duplicate strings give duplicate
                // rows.
                list?.forEach {string->
                    RescheduleTentativeInfoLayout(string)
                }
            }
        }
    }
}
@Composable
fun RescheduleTentativeInfoLayout(textContent:String){
    // Top alignment pins the dot to the row's top edge, while the text's own 10 dp top padding
    // sets its first line lower.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 0.dp,
                start = 12.dp,
                bottom = 6.dp,
                end = 0.dp
            )
    ) {
        // The background is drawn in CircleShape inside the 4 dp size, giving a small filled round
        // bullet.
        Box(
            modifier = Modifier
                .size(4.dp)
                .background(colorResource(id = R.color.black_color), CircleShape)
                .padding(top = 16.dp)
        )
        // Built anew on each recomposition of the row, from the regular font resource.
        val semiBoldFontFamily = FontFamily(
            Font(R.font.abhibus_font_regular)
        )
        // The text gets the row width left after the dot and its 10 dp start padding, and wraps
        // onto more lines when longer.
        Text(
            text = textContent,
            color = colorResource(id = R.color.black_color),
            fontSize = 13.sp,
            fontFamily = semiBoldFontFamily,
            modifier = Modifier.padding(start = 10.dp, top = 10.dp)
        )
    }
}
