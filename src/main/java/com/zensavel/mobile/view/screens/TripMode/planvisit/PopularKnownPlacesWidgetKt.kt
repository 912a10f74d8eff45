/*
 * Shows a trip destination's "Places to eat" or "Places to visit" list as a card with a horizontal
 * row of place tiles, loaded from the network. Each of the two public entry widgets passes the
 * trip's destination to PopularKnownPlacesWidget. That widget fetches the widgets once through
 * postDataAndLoadImage and keeps them in Compose state. Once they arrive, CityPlacesCard picks the
 * matching widget by title and PlaceTo draws it, with a PlaceCard per entry. Taps on a tile or on
 * the plan button come back up as a string id (empty for the plan button) to the entry widget's
 * handler, which opens a plan page and logs a tracking event.
 */
package com.zensavel.mobile.view.screens.TripMode.planvisit

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.MyCustomDestinationData
import com.zensavel.mobile.datamodel.Result
import com.zensavel.mobile.datamodel.Widget
import com.zensavel.mobile.datamodel.WidgetData
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.app.abhibus.R
import kotlinx.coroutines.withContext

/**
 * Chooses one widget from the fetched list by exact title and renders it, or renders nothing when
 * no title matches; onViewLoaded fires either way, because the effect sits outside the title
 * check.
 */
@Composable
fun CityPlacesCard(cityName: String, widgets: List<Widget>?, onPlanClick: (String)->Unit, type :String,modifier: Modifier,onViewLoaded: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This runs once when the card first enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            onViewLoaded()
        }
        // Only the exact string "eat" selects the eat list; "visit" and any other value fall
        // through to "Places to visit".
        if (type == "eat") {
            findWidgetByTitle("Places to eat",widgets)?.let { PlaceTo(it,cityName,modifier,onPlanClick) }
        } else {
            findWidgetByTitle("Places to visit",widgets)?.let { PlaceTo(it,cityName,modifier,onPlanClick) }
        }
    }
}

/**
 * Fixed 120 by 140 dp tile for one place: image at the back, a translucent dark layer, a rating
 * pill at the top right and the name at the bottom left, drawn in that order so later children
 * paint over earlier ones.
 */
@Composable
fun PlaceCard(place: WidgetData,onPlanClick: (String)->Unit) {
    val shape = RoundedCornerShape(8.dp)
    Card(
        modifier = Modifier
            .padding(3.dp)
            .width(120.dp)
            .height(140.dp),
        shape = shape
    ) {
        // The whole tile is one click target and reports the place's id, which the click handler
        // later turns into an entity anchor in the plan URL.
        Box(
        modifier =
            Modifier.clickable {
                onPlanClick(place.id)
            }){
            Box(modifier = Modifier.fillMaxSize()
                .clip(RoundedCornerShape(0.dp))
                .clipToBounds()){
                // Uses photo when it is non-empty and falls back to image otherwise; if both are
                // missing the model is null and no picture is drawn.
                AsyncImage(model = getPhotoOrImage(place),
                    contentDescription = "contentDescription",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop)
            }
            // Darkens the image so the white name text stays readable regardless of the picture.
            Box(modifier = Modifier.fillMaxSize()
                .background(Color(0x80000000)))
            // Top and End alignment in a full-size column pins the rating pill to the top right
            // corner.
            Column(
                modifier = Modifier.fillMaxSize().padding(7.dp) ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Row(modifier = Modifier.background(Color.White, shape = RoundedCornerShape(12.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                  Icon(painter = painterResource(id = R.drawable.ic_trip_rating),
                      contentDescription = "Rating",
                      modifier = Modifier.size(10.dp),
                      tint = colorResource(R.color.discount_green_color))

                    Spacer(modifier = Modifier.width(3.dp))
                    // A missing rating shows "N/A" rather than an empty pill.
                    Text(text = place.rating ?: "N/A",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Black,
                        fontSize = 10.sp)
                }
            }
            // Second full-size column with Bottom alignment places the name over the lower edge of
            // the same tile.
            Column(
                modifier = Modifier.fillMaxSize().padding(6.dp) ,
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Text(text = place.name ?: "Unknown Title",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.White,
                    fontSize = 12.sp,
                    maxLines = 2)
            }

        }
    }
}

/**
 * Card holding a header (city name, widget title, plan button) above a LazyRow of PlaceCards, one
 * per entry in widget.data; the caller's modifier sizes and clips the card.
 */
@Composable
fun PlaceTo(widget:Widget,cityName: String,modifier:Modifier,onPlanClick: (String) -> Unit) {

    val shape = RoundedCornerShape(1.dp)
    Card(
        modifier = modifier
            .padding(bottom = 0.dp)
            .padding(0.dp),
            shape = shape,
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Column(modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(text = cityName,
                        style = MaterialTheme.typography.titleLarge,
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold)
                    Text(text = widget.title,
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Black,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light
                    )
                }
                Box(
                    modifier = Modifier
                        .background(Color(0xFFFC790E), shape = RoundedCornerShape(20.dp))
                        .clickable {
                            // The plan button reports an empty id, so the click handler builds the
                            // landing URL without any entity anchor.
                            onPlanClick("")
                        }
                        .padding(6.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(R.drawable.ic_plan),
                            contentDescription = null,
                            modifier = Modifier.size(55.dp, 15.dp))
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Items are addressed by index into widget.data, so the row shows exactly as
                    // many tiles as that list holds.
                    items(widget.data.size) { index ->
                        PlaceCard(widget.data[index],onPlanClick)
                    }
                }
            }
        }
    }
}
/**
 * Entry point for the eat list; draws nothing when the trip or its destination is null.
 */
@Composable
fun PopularKnownPlacesToEatWidget(
    trip: ABTrip?,
    viewModel: TravelDashboardViewModel,
    onViewLoaded: () -> Unit){
    val context = LocalContext.current
   // Read here because stringResource only works during composition, not inside the click lambda
   // below.
   val mMessage: String = stringResource(R.string.no_internet_connection)

    trip?.destination?.let {
        PopularKnownPlacesWidget(it,viewModel,"eat",
            modifier = Modifier.height(220.dp).height(220.dp)
                .padding(top = 20.dp)
                .clip(RoundedCornerShape(16.dp)),
            onViewLoaded) {
            // Connectivity is checked again at click time, since it can change after the list was
            // loaded.
            if (!AppPreferences.getInstance().isWifiOrMobileConnected()) {
                showToast(context, mMessage)
            } else {
                if (null != trip) {
                    val cureentData = ABPlanData(trip.destinationId, trip.destination, trip.name, trip.source)
                    val config = AppPreferences.getInstance().planConfig
                    // The plan page opens only when the trip has a destination id and name and the
                    // plan config is enabled, has non-empty image and landing URLs, and lists this
                    // destination; the id string is parsed to Int to match config.destinationIds.
                    if (!cureentData.destinationId.isNullOrEmpty() && !cureentData.destinationName.isNullOrEmpty() && null != config && config.enable &&
                        config.imageUrl.length > 0 && config.landingUrl.length > 0
                        && cureentData.destinationId.length > 0 && config.destinationIds.isNotEmpty()
                        && config.destinationIds.contains(cureentData.destinationId.toInt())) {

                        // Here it is the clicked place id, shadowing the destination from the
                        // outer let; for landing URL "plan/{destinationName}", destination "Goa"
                        // and id "p7" the result is "plan/Goa#entity-p7", and an empty id leaves
                        // "plan/Goa".
                        var url = config.landingUrl.replace("{destinationName}",
                            cureentData.destinationName)
                        if (it.isNotEmpty()) {
                            url = "$url#entity-$it"
                        }
                        // The extras are what the opened screen reads; the URL built above is
                        // passed as "url" with the title "PLAN".
                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("train", false)
                        intent.putExtra("isPostData", "0")
                        intent.putExtra("title", "PLAN")
                        intent.putExtra("cache", false)
                        intent.putExtra("hotel", true)
                        intent.putExtra("url", url)
                        intent.putExtra("noDialog", true)
                        context.startActivity(intent)
                    }
                }
                // The event is logged on every online click, whether or not the plan page passed
                // the checks above; here it is the trip.
                trip?.let {
                    viewModel.trackTripEvent( "trip_mode_widget_click", it,"plan-eat")
                }
            }
        }
    }
}
/**
 * Same flow as the eat widget, but it requests the "visit" list and tags the tracking event as
 * "plan-visit".
 */
@Composable
fun PopularKnownPlacesToVisitWidget(trip: ABTrip?,
                                    viewModel: TravelDashboardViewModel,
                                    onViewLoaded: () -> Unit){
    val context = LocalContext.current
    val mMessage: String = stringResource(R.string.no_internet_connection)

    trip?.destination?.let {
        PopularKnownPlacesWidget(it,viewModel,"visit",
            modifier = Modifier.height(220.dp)
                .padding(top = 20.dp).clip(RoundedCornerShape(16.dp)),
            onViewLoaded) {
            if (!AppPreferences.getInstance().isWifiOrMobileConnected()) {
                showToast(context, mMessage)
            } else {
                if (null != trip) {
                    val cureentData = ABPlanData(trip.destinationId, trip.destination, trip.name, trip.source)
                    val config = AppPreferences.getInstance().planConfig
                    if (!cureentData.destinationId.isNullOrEmpty() && !cureentData.destinationName.isNullOrEmpty() && null != config
                        && config.enable && config.imageUrl.length > 0
                        && config.landingUrl.length > 0 && cureentData.destinationId.length > 0
                        && config.destinationIds.isNotEmpty() && config.destinationIds.contains(cureentData.destinationId.toInt())) {

                        var url = config.landingUrl.replace("{destinationName}", cureentData.destinationName)
                        if (it.isNotEmpty()) {
                            url = "$url#entity-$it"
                        }
                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("train", false)
                        intent.putExtra("isPostData", "0")
                        intent.putExtra("title", "PLAN")
                        intent.putExtra("cache", false)
                        intent.putExtra("hotel", true)
                        intent.putExtra("url", url)
                        intent.putExtra("noDialog", true)
                        context.startActivity(intent)
                    }
                }
                trip?.let {
                    viewModel.trackTripEvent( "trip_mode_widget_click", it,"plan-visit")
                }
            }
        }
    }

}
/**
 * Holds the fetched widgets in remembered state, starting at null, and shows CityPlacesCard only
 * after a successful load; onclick is passed straight through to the tiles and the plan button.
 */
@Composable
fun PopularKnownPlacesWidget(destination: String,
                             viewModel: TravelDashboardViewModel,
                             type: String,
                             modifier: Modifier,
                             onViewLoaded: () -> Unit,
                             onclick:(String) ->Unit){

    val context = LocalContext.current
    var widgets by remember { mutableStateOf<List<Widget>?>(null) }
    // Connectivity is read during composition, so whichever branch is active on first composition
    // decides whether a toast or a fetch is launched.
    if (!AppPreferences.getInstance().isWifiOrMobileConnected()) {
        val offlineMessage = stringResource(R.string.no_internet_connection)
        LaunchedEffect(Unit) {
            showToast(context, offlineMessage)
        }
    } else {
        // Keyed on Unit, the fetch runs once per entry into composition; a failed fetch stores
        // null, leaving the widget empty.
        LaunchedEffect(Unit) {
            widgets = postDataAndLoadImage(viewModel,destination)
            println(widgets.toString())
        }
    }

    // Nothing at all is drawn while widgets is null, whether still loading, offline or failed.
    widgets?.let { list ->

        Box {
            CityPlacesCard(cityName = destination,
                widgets = list,
                onclick,
                type ,
                modifier ,onViewLoaded)
        }
    }
}

/**
 * A null or empty photo both count as missing, in which case image is returned even if it is
 * itself null.
 */
fun getPhotoOrImage(place:WidgetData): String? {
    return if (place.photo.isNullOrEmpty()) place.image else place.photo
}

/**
 * Returns the first widget whose title matches exactly (case-sensitive), or null when the list is
 * null or has no match.
 */
fun findWidgetByTitle(type: String, widgets: List<Widget>?): Widget? {
    return widgets?.find { it.title == type }
}

/**
 * Turns a fetch result into widgets plus a status: Success gives its widgets with "Success", Error
 * gives null with its message, and a null receiver or any other Result subtype throws
 * NoWhenBranchMatchedException.
 */
suspend fun Result<MyCustomDestinationData>?.toWidgetsResult(): Pair<List<Widget>?, String> =
    when (this) {
        is Result.Success -> this.data.widgets  to "Success"
        is Result.Error -> null to this.message
        else -> throw NoWhenBranchMatchedException()
    }

/**
 * Builds a new DestinationInteractor per call and runs the fetch in the view model's coroutine
 * context, returning the widget list only when the status is "Success" and null on an Error
 * result.
 */
private suspend fun postDataAndLoadImage(viewModel: TravelDashboardViewModel,destination: String):
        List<Widget>? {

        val  interactor = DestinationInteractor()
       return withContext(viewModel.viewModelScope.coroutineContext) {
           val res = interactor.fetchDestinationData(destination).toWidgetsResult()
           // Filtering on the status string drops the Error case, so callers only ever see a
           // successful list or null.
           return@withContext res.takeIf { it.second == "Success" }?.first
      }
}
