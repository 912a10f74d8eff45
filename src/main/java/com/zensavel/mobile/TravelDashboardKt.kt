/*
 * Builds the Compose "Trip Mode" dashboard: a blurred screenshot background under a dimmed,
 * scrollable column that stacks a title row and a series of trip widgets. While it composes,
 * DashboardContent fills a local map with one entry per widget, recording whether that widget was
 * placed or enabled; some entries start false and become true when a widget's callback runs.
 * Several widgets appear only when AppPreferences' tripJiveConfig enables them, or when the view
 * model reports an electric trip. Ten seconds after a non-null trip first composes, the map is
 * sent to the view model as a "trip_mode_widget_active" event. TitleWidget supplies the header and
 * its close action.
 */
package com.zensavel.mobile

import android.app.Activity
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.spacer.SpacerWidget
import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.TripMode.CabWidget
import com.zensavel.mobile.view.screens.TripMode.CategoryTile
import com.zensavel.mobile.view.screens.TripMode.EnvironmentWidget
import com.zensavel.mobile.view.screens.TripMode.HelpBotWidget
import com.zensavel.mobile.view.screens.TripMode.HotelWidget
import com.zensavel.mobile.view.screens.TripMode.RatingWidget
import com.zensavel.mobile.view.screens.TripMode.SpotifyWidget
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.mapToBoardingWidget
import com.zensavel.mobile.view.screens.TripMode.planvisit.PopularKnownPlacesToEatWidget
import com.zensavel.mobile.view.screens.TripMode.planvisit.PopularKnownPlacesToVisitWidget
import com.zensavel.mobile.view.screens.TripMode.sharesocial.SocialSharingWidget
import com.zensavel.mobile.view.screens.TripMode.speed.SpeedometerWidget
import com.zensavel.mobile.view.screens.TripMode.weather.WeatherWidget
import com.app.abhibus.R
import kotlinx.coroutines.delay

/**
 * Lays out the dashboard for a trip that may be null. onClick receives a key string: "tara" from
 * the help bot, and "metro" or "home" from the tiles. onClickClose goes only to the title's close
 * icon, and type goes only to SpeedometerWidget.
 */
@Composable
fun DashboardContent(
    trip: ABTrip?,
    viewModel: TravelDashboardViewModel,
    activity: Activity,
    onClick: (String) -> Unit,
    onClickClose: () -> Unit,
    type: String,
) {
    // Box draws its children in order, so the blurred image sits underneath and the scrim column
    // is painted over it.
    Box {
        // The 10.dp blur is set on the wrapping column, so it applies to the whole screenshot
        // image, which is cropped to fill the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .blur(10.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.home_screenshot),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // A black layer at 60% alpha dims the background; rememberScrollState keeps the scroll
        // offset across recompositions.
        Column(
            Modifier
                .background(Color.Black.copy(alpha = 0.6f))
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // Toolbar Title
            TitleWidget(onClick = onClickClose)
            // A new map is built on every composition of this column, and each widget below writes
            // its key into it as it is composed.
            val trackMap = HashMap<String, Any>()
            // "bp_navigation" becomes true only when trackBusURL parses and carries a "service"
            // query parameter. A URL without that parameter writes no entry, and a null trip or
            // null URL writes false.
            if (trip != null && trip?.trackBusURL != null) {
                Uri.parse(trip?.trackBusURL)?.getQueryParameter("service")?.let {
                    trackMap.put("bp_navigation", true)
                }

            } else {
                trackMap.put("bp_navigation", false)
            }
            Column(modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)) {
                // Boarding point map
                SpacerWidget(Modifier.height(20.dp))
                // Both map keys default to false and flip to true when mapToBoardingWidget calls
                // back with isBp true (boarding) or false (dropping).
                trackMap.put("bus_bp_map", false)
                trackMap.put("bus_dp_map", false)
                mapToBoardingWidget(trip, activity, viewModel) { isBp ->
                    if(isBp) {
                        trackMap.put("bus_bp_map", true)
                    } else {
                        trackMap.put("bus_dp_map", true)
                    }
                }

                // weather and speed Widget
                SpacerWidget(Modifier.height(20.dp))
                // Each widget has weight 1f, so weather and speed split the row width left after
                // the 20.dp spacer, at 160.dp high. Both keys are set true as soon as the widgets
                // are composed.
                Row(modifier = Modifier.fillMaxWidth()) {
                    WeatherWidget(
                        trip,
                        modifier = Modifier
                            .weight(1f)
                            .height(160.dp),
                        viewModel,
                    )
                    trackMap.put("weather", true)
                    SpacerWidget(Modifier.width(20.dp))
                    SpeedometerWidget(
                        type,
                        modifier = Modifier
                            .weight(1f)
                            .height(160.dp)
                    )
                    trackMap.put("speed", true)
                }
                // Music widget
                if(AppPreferences.getInstance().tripJiveConfig != null && AppPreferences.getInstance().tripJiveConfig.isSpotifyEnable) {
                    SpacerWidget(Modifier.height(20.dp))
                    // Shown only when the config exists and isSpotifyEnable is set. A click logs a
                    // "music" widget click only when trip is non-null, and this widget writes no
                    // trackMap entry.
                    SpotifyWidget(
                        viewModel,
                        modifier = Modifier
                            .height(118.dp)
                            .fillMaxWidth(),
                        onClick = {trackType ->
                            trip?.let { viewModel.trackTripEvent("trip_mode_widget_click", trip, "music")}
                        }
                    )
                }

                // Plan visit Widget
                trackMap.put("plan-visit", false)
                // Same pattern as the boarding map: false by default, set true from the widget's
                // callback.
                PopularKnownPlacesToVisitWidget(trip, viewModel) {
                    trackMap.put("plan-visit", true)
                }

                // Rating and Helpbot Widget
                SpacerWidget(Modifier.height(20.dp))
                // Weights 2f and 1f give the rating widget two thirds of the free width and the
                // help bot one third, both at 130.dp high.
                Row(modifier = Modifier.fillMaxWidth()) {
                    RatingWidget(Modifier
                        .weight(2f)
                        .height(130.dp), activity, trip, viewModel)
                    trackMap.put("rating", true)
                    SpacerWidget(Modifier.width(20.dp))
                    trackMap.put("helpBot", true)
                    HelpBotWidget(trip, Modifier
                        .weight(1f)
                        .height(130.dp), { onClick("tara") })
                }

                // ShareApp widget and hotel widget
                SpacerWidget(Modifier.height(20.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The share widget and its "shareApp" key exist only for a non-null trip.
                    // Without it, the hotel widget's weight alone takes the remaining row width.
                    trip?.let {
                        trackMap.put("shareApp", true)
                        SocialSharingWidget(viewModel.isElectricTrip(trip), trip,Modifier
                            .weight(1f)
                            .height(160.dp)) {
                            // A share click logs a "shareApp" widget click through the view model.
                            trip?.let { viewModel.trackTripEvent("trip_mode_widget_click", trip, "shareApp")}
                        }
                    }
                    SpacerWidget(Modifier.width(20.dp))
                    HotelWidget(trip,Modifier
                        .weight(1f)
                        .height(160.dp), activity, viewModel)
                    trackMap.put("hotel", true)
                }

                // Plan to eat
                trackMap.put("plan-eat", false)
                // "plan-eat" follows the same false-then-callback rule as "plan-visit".
                PopularKnownPlacesToEatWidget(trip, viewModel) {
                    trackMap.put("plan-eat", true)
                }

                // Cab Widget
                if(AppPreferences.getInstance().tripJiveConfig != null && AppPreferences.getInstance().tripJiveConfig.isRapidoEnable) {
                    SpacerWidget(Modifier.height(20.dp))
                    // Shown only when the config exists and isRapidoEnable is set; a missing
                    // config records "cab" as false.
                    CabWidget(activity)
                    trackMap.put("cab", true)
                } else {
                    trackMap.put("cab", false)
                }

                // Environment widget
                if(viewModel.isElectricTrip(trip)) {
                    SpacerWidget(Modifier.height(20.dp))
                    // Shown only when viewModel.isElectricTrip(trip) holds for this trip, which
                    // may be null.
                    EnvironmentWidget()
                    trackMap.put("environment", true)
                } else {
                    trackMap.put("environment", false)
                }

                // Metro and airport tiles
                SpacerWidget(Modifier.height(20.dp))
                // Each tile that appears takes weight 1f. The metro tile has a white rounded
                // background and sends "metro". The airport tile paints a horizontal gradient
                // between two color resources over the first 300 px and sends "home".
                Row(modifier = Modifier.fillMaxWidth()) {
                    if(AppPreferences.getInstance().tripJiveConfig != null && AppPreferences.getInstance().tripJiveConfig.isMetroEnable) {
                        trackMap.put("metro", true)
                        CategoryTile(
                            modifier = Modifier
                                .height(160.dp)
                                .weight(1f)
                                .background(
                                    Color.White, RoundedCornerShape(16.dp)
                                ),
                            "metro",
                            onClick
                        )
                    } else {
                        trackMap.put("metro", false)
                    }
                    if(AppPreferences.getInstance().tripJiveConfig != null && AppPreferences.getInstance().tripJiveConfig.isAirportEnable) {
                        trackMap.put("airport", true)
                        CategoryTile(
                            modifier = Modifier
                                .height(160.dp)
                                .weight(1f)
                                .background(
                                    Brush.horizontalGradient(
                                        colors = listOf(
                                            colorResource(R.color.flight_bg_1),
                                            colorResource(R.color.flight_bg_2)
                                        ), startX = 0f, endX = 300f
                                    ),
                                    RoundedCornerShape(16.dp)
                                ),
                            "home",
                            onClick
                        )
                    } else {
                        trackMap.put("airport", false)
                    }
                    // getValue cannot throw here, because one branch of each if above has just
                    // written "metro" and "airport". The values are stored as Any, so == true
                    // compares against the boxed Boolean. A 20.dp spacer is added after the tiles
                    // only when both are shown.
                    if(trackMap.getValue("metro") == true && trackMap.getValue("airport") == true) {
                        SpacerWidget(Modifier.width(20.dp))
                    }
                }
                // The 100.dp bottom spacer lets the last row scroll clear of the screen edge.
                SpacerWidget(Modifier.height(100.dp))
                // Report the shown widgets after a delay
                trip?.let {
                    // The effect is keyed on trip. A new trip cancels the pending delay and starts
                    // it again, and leaving composition cancels it. Recompositions with the same
                    // trip do not restart it, so the block keeps the map from the composition that
                    // launched it. After 10000 ms that map is reported.
                    LaunchedEffect(trip) {
                        delay(10000)
                        viewModel.addTripEventData("trip_mode_widget_active", trip,trackMap)
                    }
                }
            }
        }
    }
}

/**
 * Header row with top padding of 45.dp. The 26.dp close icon on the left runs onClick. The "Trip
 * Mode" text fills the rest of the row and is centered within that remaining width.
 */
@Composable
fun TitleWidget(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 45.dp, end = 16.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.close_trip),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
                .clickable(onClick = onClick)
        )
        AppText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            text = "Trip Mode",
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            color = colorResource(R.color.white),
            textAlign = TextAlign.Center,
        )
    }
}
