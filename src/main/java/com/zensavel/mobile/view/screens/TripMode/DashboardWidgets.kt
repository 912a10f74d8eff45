/*
 * Composable cards for the trip-mode dashboard, all but two of them built on the private
 * DashboardCard. A card either logs its tap through TravelDashboardViewModel.trackTripEvent and
 * then acts, or passes the tap up to the caller's lambda. Taps that open another app build an
 * implicit intent and start it only when resolveActivity finds a handler. Without a handler the
 * launch is skipped, so startActivity never throws ActivityNotFoundException here.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.view.components.texts.AppText

// The small cards of the trip-mode dashboard: a white rounded card with an icon, a title and a
// line of text; a tap does the card's job.

@Composable
private fun DashboardCard(modifier: Modifier, icon: Int, title: String, text: String, onClick: () -> Unit) {
    // Padding comes after clickable in the chain, so the touch area covers the whole card,
    // including the 12dp inset.
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // A null contentDescription keeps the icon out of accessibility services; the title text
        // carries the meaning.
        Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(28.dp))
        AppText(text = title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.dark_grey_color))
        // The body is capped at three lines, while the title has no cap.
        AppText(text = text, fontSize = 12.sp, color = colorResource(R.color.grey1), maxLines = 3)
    }
}

// Rate the trip: opens the trip's feedback page
@Composable
fun RatingWidget(modifier: Modifier, activity: Activity, trip: ABTrip?, viewModel: TravelDashboardViewModel) {
    DashboardCard(modifier, R.drawable.ic_trip_rating, "Rate your trip", "Tell us how the journey is going") {
        // The event is logged only when a trip is present; without one, url below is null and the
        // tap does nothing.
        trip?.let { viewModel.trackTripEvent("trip_mode_widget_click", it, "rating") }
        val url = trip?.feedbackUrl
        // An empty or missing feedback URL leaves the tap with no effect beyond the log.
        if (!url.isNullOrEmpty()) {
            // The target class is ABRouletteFragment; the page travels in the "url" extra and
            // "cache" is passed as false.
            val intent = Intent(activity, ABRouletteFragment::class.java)
            intent.putExtra("url", url)
            intent.putExtra("cache", false)
            activity.startActivity(intent)
        }
    }
}

// Help chat for this trip; the screen decides how to open it
@Composable
fun HelpBotWidget(trip: ABTrip?, modifier: Modifier, onClick: () -> Unit) {
    // The tap goes straight to the caller, and no click is logged here.
    DashboardCard(modifier, R.drawable.ic_plan, "Need help?", "Chat with us about this trip", onClick)
}

// Hotels at the destination, through the hotels partner
@Composable
fun HotelWidget(trip: ABTrip?, modifier: Modifier, activity: Activity, viewModel: TravelDashboardViewModel) {
    // With no trip the city is empty, so the title reads "Stay in " with nothing after it.
    val city = trip?.destination ?: ""
    DashboardCard(modifier, R.drawable.ic_plan, "Stay in $city", "Find hotels near your drop point") {
        trip?.let { viewModel.trackTripEvent("trip_mode_widget_click", it, "hotel") }
        // Hotels open through JalronoSDKUtil.showHotels on the given activity, whether or not a
        // trip exists.
        JalronoSDKUtil.showHotels(activity)
    }
}

// Music for the journey: hands playback to the music app
@Composable
fun SpotifyWidget(viewModel: TravelDashboardViewModel, modifier: Modifier, onClick: (String) -> Unit) {
    val context = LocalContext.current
    DashboardCard(modifier, R.drawable.ic_plan, "Music for the road", "Play your journey playlist") {
        // The caller is told "music" before the launch attempt, so it sees the tap even when no
        // app handles the intent.
        onClick("music")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("spotify:"))
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}

// A cab from the drop point, in the cab partner's app or site
@Composable
fun CabWidget(activity: Activity) {
    // Unlike the other cards, this one always fills the width and logs no event.
    DashboardCard(Modifier.fillMaxWidth(), R.drawable.ic_track_bus, "Book a cab", "Get a ride from your drop point") {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rapido.bike"))
        if (intent.resolveActivity(activity.packageManager) != null) activity.startActivity(intent)
    }
}

// Shown on electric buses
@Composable
fun EnvironmentWidget() {
    // A plain banner holding a single text, with no click handling.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.dash_green), RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AppText(text = "You are travelling on an electric bus and cutting emissions on this trip.",
            fontSize = 14.sp, color = Color.White)
    }
}

// Metro ("metro") or airport bus ("home") tickets; the tap hands the type to the screen
@Composable
fun CategoryTile(modifier: Modifier, type: String, onClick: (String) -> Unit) {
    // Any type other than "metro" gets the airport texts.
    val title = if (type == "metro") "Metro tickets" else "Airport bus"
    val text = if (type == "metro") "Book metro rides in your city" else "Ride to the airport"
    // There is no background here, so the tile's look comes only from the caller's modifier.
    Column(
        modifier = modifier
            .clickable { onClick(type) }
            .padding(12.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Image(painter = painterResource(R.drawable.tripmode_icon), contentDescription = null, modifier = Modifier.size(28.dp))
        AppText(text = title, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.dark_grey_color))
        AppText(text = text, fontSize = 12.sp, color = colorResource(R.color.grey1))
    }
}
