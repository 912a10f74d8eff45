/*
 * Draws a full-screen white placeholder saying the seat chart is unavailable. An image, a heading
 * and a retry hint are stacked in one column and centred as a group.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import com.app.abhibus.R

@Composable
fun SeatChartUnavailableScreenWidget(){
    // Arrangement.Center centres the whole stack vertically, and CenterHorizontally centres each
    // child across the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.white)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(154.dp, 121.dp),
            contentAlignment = Alignment.Center
        ) {
            // The image fills the fixed 154 by 121 dp box, and ContentScale.Crop trims its edges
            // when the drawable's shape differs from that ratio.
            Image(
                painter = painterResource(R.drawable.ic_no_seat_chart),
                contentDescription = "Seat Image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The gap between the image and the heading is this 16 dp spacer plus the heading's 8 dp
        // top padding, 24 dp in all.
        Spacer(modifier = Modifier.height(16.dp))
        // The column already centres each Text, so textAlign Center only changes the layout when a
        // line wraps.
        Text(
            text = "Seat Chart is Currently Unavailable",
            modifier = Modifier.padding(top = 8.dp),
            color = colorResource(R.color.black_color),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
            textAlign = TextAlign.Center
        )
        // This 6 dp gap separates the heading from the hint. The hint's 16 dp bottom padding
        // counts in the group's height, so the centred stack sits slightly higher.
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = "Please try after sometime",
            modifier = Modifier.padding(bottom = 16.dp),
            color = colorResource(R.color.assured_per_pax_text_color),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
            textAlign = TextAlign.Center
        )
    }
}
