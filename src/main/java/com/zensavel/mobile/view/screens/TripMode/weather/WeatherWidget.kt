/*
 * A tappable dashboard card that shows the trip's destination and journey date, logs the tap and
 * then hands off to a web search. The city falls back to empty and is used both as the shown name
 * and inside the search query.
 */
package com.zensavel.mobile.view.screens.TripMode.weather

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel

/**
 * Weather at the destination on the journey date; a tap opens the forecast in the browser.
 */
@Composable
fun WeatherWidget(trip: ABTrip?, modifier: Modifier, viewModel: TravelDashboardViewModel) {
    val context = LocalContext.current
    val city = trip?.destination ?: ""
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickable {
                // The tap is logged with the widget name "weather"; logging is skipped when there
                // is no trip.
                trip?.let { viewModel.trackTripEvent("trip_mode_widget_click", it, "weather") }
                // Uri.encode escapes spaces and reserved characters, so a city of "New Delhi"
                // yields q=weather%20New%20Delhi.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode("weather $city")))
                // Without a handler for the intent, the tap only logs.
                if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
            }
            .padding(12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        AppText(text = "Weather", fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.dark_grey_color))
        AppText(text = city, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = colorResource(R.color.dark_grey_color))
        // The journey date is shown as stored, with no reformatting.
        AppText(text = trip?.journeyDate ?: "", fontSize = 12.sp, color = colorResource(R.color.grey1))
    }
}
