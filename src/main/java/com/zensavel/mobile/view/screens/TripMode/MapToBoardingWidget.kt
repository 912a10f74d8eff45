/*
 * Shows a trip's route from boarding to dropping point as a Google Map card. mapToBoardingWidget
 * polls the saved location every 10 seconds for the view model, and gets the two endpoints either
 * by parsing "lat,lng" strings stored on the trip or by geocoding its source and destination names
 * through OpenStreetMap's Nominatim search. It hands them to populateTripCoordinates, and the map
 * appears only once the view model's boarding and dropping flows both hold a position.
 * mapToBoardingContent then draws markers, a dotted arc from buildArcPoints, a bus marker from
 * tracking state, and a footer with the ETA or arrival time. Tapping opens directions only near
 * boarding time and while connected.
 */
package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.rememberCameraPositionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.json.JSONArray
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@Composable
fun drawArcRoute(start: LatLng, end: LatLng, viewModel: TravelDashboardViewModel) {
    // Passing 20 yields 21 points, because buildArcPoints iterates 0..20 inclusive.
    val arcPoints = buildArcPoints(start, end, 20,viewModel)
    // zIndex 1 draws the dotted arc above overlays left at the default zIndex of 0.
    Polyline(
        points = arcPoints,
        color = Color.Black,
        geodesic = true,
        jointType = JointType.ROUND,
        pattern = listOf(Dot(), Gap(5f)),
        startCap = RoundCap(),
        zIndex = 1f,
    )
}

@Composable
fun mapMarker(
    context: Context,
    position: LatLng,
    title: String,
    snippet: String,
    @DrawableRes icId:Int
) {
    // When the drawable can't be loaded, toBitmapDescriptor returns null and that null is passed
    // on as the icon.
    val icon = toBitmapDescriptor(context, icId)
    Marker (
        state = MarkerState(position = position),
        icon = icon,
        snippet = snippet,
        title = title
    )
}

@Composable
internal fun mapToBoardingWidget(
    trip: ABTrip?, activity: Activity,viewModel: TravelDashboardViewModel, onViewLoaded: (Boolean) -> Unit
) {

    // Keyed on Unit, so the loop starts once per entry into composition and keeps the trip it
    // captured then. The delay below is where it is cancelled when the widget leaves composition.
    LaunchedEffect(Unit) {
        while (true) {
            val lastShared = AppPreferences.getInstance().lastLocation
            val lastSharedSpeed = AppPreferences.getInstance().lastSpeed
            try {
                // The saved location is expected as "lat,lng": "17.38,78.48" becomes LatLng(17.38,
                // 78.48). A non-numeric part throws, the catch prints it, and polling goes on.
                if (!lastShared.isNullOrEmpty() && lastShared.contains(",")) {
                    val locationString = lastShared.split(",")
                    viewModel.updateTripLocations(LatLng(locationString[0].toDouble(),locationString[1].toDouble()), trip)
                    // A null or zero speed leaves the view model's distance as it was.
                    if (lastSharedSpeed != null && lastSharedSpeed > 0) {
                        viewModel.updateDistance(activity,lastSharedSpeed)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            delay(10000L)
        }
    }
    // These are plain locals, not Compose state. Only the effect below writes them, and it does so
    // just to pass them to populateTripCoordinates. Each recomposition resets them to null.
    var resultBoarding: LatLng?= null
    var resultDestination: LatLng?= null

    // No lookup runs unless the trip has both a source and a destination.
    if (trip?.source != null && trip.destination != null) {
        // When offline, nothing is geocoded and the toast is shown once when this enters
        // composition. The map only appears if the view model already holds both positions.
        if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
            val offlineContext = LocalContext.current
            val offlineMessage = stringResource(R.string.no_internet_connection)
            LaunchedEffect(Unit) {
                showToast(offlineContext, offlineMessage)
            }
        } else {
            // The points are looked up in an effect, not during composition; the flows read below
            // show them once populateTripCoordinates sets them.
            LaunchedEffect(trip) {
                // A null bpLatLong means nothing is cached, so the names are geocoded. Any
                // non-null value takes the parsing branch, even when dpLatLong is null.
                when (trip.bpLatLong) {
                    null ->{
                        val locationNames = listOf(trip.source!!, trip.destination!!)
                        // A failed lookup (a timeout, no DNS) counts as a place not found, so
                        // nothing is populated.
                        val results = try {
                            getLatLongForLocations(locationNames)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            emptyList()
                        }

                        // Both names must resolve. A null entry comes from a non-200 reply or an
                        // empty result list, and it stops anything from being populated.
                        if (results.isNotEmpty() && results.size == 2 && results[0] != null && results[1] != null) {
                            // Access the results safely
                            try {
                                resultBoarding = results[0]
                                resultDestination = results[1]
                                // Near boarding time with a saved location, the route becomes the
                                // current position to the geocoded boarding point, so results[0]
                                // moves to the destination slot.
                                if (AppPreferences.getInstance().lastLocation != null && viewModel.isBoardingTimeValid(trip)) {
                                    val lastShared = AppPreferences.getInstance().lastLocation
                                    if (!lastShared.isNullOrEmpty()) {
                                        val locationString = lastShared.split(",")
                                        resultBoarding = LatLng(locationString[0].toDouble(),locationString[1].toDouble())
                                    }
                                    resultDestination = results[0]
                                }
                                // The view model is populated only while the trip doesn't already
                                // carry both coordinate strings.
                                if (!(trip.bpLatLong?.contains(",") == true
                                            && trip.dpLatLong?.contains(",") == true)
                                ) {

                                    if (viewModel.isBoardingTimeValid(trip)) {
                                        // Geocoded points are stored as "lat,lng" only near
                                        // boarding time. When the widget next enters
                                        // composition the non-null branch parses them instead
                                        // of geocoding again. The current location is never
                                        // stored here.
                                        trip.bpLatLong =results[0]?.latitude.toString()+ "," + results[0]?.longitude.toString()
                                        trip.dpLatLong = results[1]?.latitude.toString()+ "," + results[1]?.longitude.toString()
                                    }
                                    // Setting the view model's flows is what makes the map below
                                    // appear.
                                    viewModel.populateTripCoordinates(resultBoarding,resultDestination,trip)

                                }
                            }catch (exception: Exception){
                                exception.printStackTrace()
                            }
                        }
                    }else ->{
                    try {
                        // Each string is parsed only if it contains a comma, so "12.97,77.59"
                        // becomes LatLng(12.97, 77.59). A missing string leaves its point null,
                        // and it is still passed on. A non-numeric part throws and skips
                        // populating entirely.
                        if (trip.bpLatLong?.contains(",") == true) {
                            trip.bpLatLong?.run {
                                trip.bpLatLong?.let {
                                    trip.bpLatLong?.split(",")!!.let { f ->
                                        resultBoarding = LatLng(f[0].toDouble(), f[1].toDouble())
                                    }
                                }
                            }
                        }
                        if (trip.dpLatLong?.contains(",") == true) {
                            trip.dpLatLong?.run {
                                trip.dpLatLong?.let {
                                    trip.dpLatLong?.split(",")!!.let { f ->
                                        resultDestination = LatLng(f[0].toDouble(), f[1].toDouble())
                                    }
                                }
                            }
                        }
                        // Either argument may be null here when its string was missing or had no
                        // comma.
                        viewModel.populateTripCoordinates(resultBoarding,resultDestination,trip)
                    }catch (e :Exception){
                        e.printStackTrace()
                    }

                }
                }
            }
        }
    }

    // The map reflects whatever the view model last held, so positions set on an earlier visit
    // still show when offline.
    val startPosition by viewModel.getBoardingLatLngFlow().collectAsState()
    // getDroppingLatLngFlow returns a nullable flow, and the !! throws if it is null.
    val endPosition by viewModel.getDroppingLatLngFlow()?.collectAsState()!!

    val context = LocalContext.current
    val noInternetMsg = stringResource(R.string.no_internet_connection)
    // The card is composed only when both positions are known and the trip is non-null.
    startPosition?.let { start ->
        endPosition?.let { end ->
            AppPreferences.getInstance().recordTimeEvent("eeee",""+start.latitude+","+start.longitude)
           if (trip != null) {

               val boardingPointName = trip.boardingPlace ?: ""
               val droppingPointName = trip.droppingPlace ?: ""

                       // The card is 275dp high, which is the 220dp map plus the 55dp footer,
                       // clipped to 16dp rounded corners.
                       mapToBoardingContent(viewModel,trip,start, end,Modifier.height(275.dp).fillMaxWidth()
                           .clip(RoundedCornerShape(16.dp)).padding(0.dp),boardingPointName,droppingPointName,onViewLoaded,
                           onclik = {
                               if (AppPreferences.getInstance().isWifiOrMobileConnected) {

                                   // At tap time this reads the delegated flow values, not the
                                   // captured start and end, so the latest positions are used. The
                                   // !! assume both are still non-null.
                                   ABKUtil.openGoogleMapsDirections(
                                       startPosition!!.latitude,
                                       startPosition!!.longitude,
                                       endPosition!!.latitude,
                                       endPosition!!.longitude, activity
                                   )
                               } else {
                                   showToast(context, noInternetMsg)
                               }
                           })
           }
        }
    }
}

@Composable
fun mapToBoardingContent(
    viewModel: TravelDashboardViewModel,
    tripData: ABTrip,
    source : LatLng,
    destination: LatLng,
    modifier: Modifier, boardingPoint: String, droppingPoint: String, onViewLoaded: (Boolean) -> Unit, onclik:()->Unit
){
    val context = LocalContext.current
    // The ETA or arrival text is formatted by the view model. The !! throws if the flow is absent.
    val distanceStr by viewModel.getDistanceFlow()?.collectAsState()!!
    val boardingPosition by viewModel.getBoardingLatLngFlow()?.collectAsState()!!
    val droppingPosition by viewModel.getDroppingLatLngFlow()?.collectAsState()!!
    // Copying to locals lets the null checks smart-cast, which the delegated properties can't.
    val s = boardingPosition
    val s2 = droppingPosition
    var midLatLnt :LatLng? = null
    if (s != null && s2 != null) {
        // The caller composes this only after both flows hold positions, so midLatLnt is set when
        // the camera initializer below runs.
        midLatLnt = midpoint(s, s2)
    }
    val isTimeThresHoldisNear = viewModel.isBoardingTimeValid(tripData)

    val cameraPositionState = rememberCameraPositionState {
        // This initializer runs only on first composition. Zoom 10 around the midpoint is replaced
        // by the bounds fit inside the map.
        position = CameraPosition.fromLatLngZoom(midLatLnt!!, 10f)
    }

  // Remembered per threshold flag and callback. Outside the boarding window a tap does nothing.
  val onClicked = remember(isTimeThresHoldisNear, onclik) {{
      if (isTimeThresHoldisNear) {
          onclik.invoke()
      }
    }
    }

    Column (modifier = modifier.clickable{
        onClicked()
    },verticalArrangement = Arrangement.Top,horizontalAlignment = Alignment.Start){
        // The style is reloaded on each recomposition, but the remembered MapProperties keeps the
        // first one.
        val styleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        var mapProperties by remember { mutableStateOf(MapProperties(mapStyleOptions = styleOptions)) }
        val busTrack by viewModel.getBusTrackingStateFlow()?.collectAsState()!!
        try {
            // The "service" query parameter of trackBusURL selects the tracking feed. For
            // "...?service=123", listenToTracking receives "123". This runs on every recomposition
            // of the column.
            if (tripData.trackBusURL != null) {
                val uri: Uri = Uri.parse(tripData.trackBusURL)
                val serviceId = uri.getQueryParameter("service")
                serviceId?.let {
                    viewModel.listenToTracking(context,it)
                }
            }
        }catch (exception : Exception){
            exception.printStackTrace()
        }
        GoogleMap(
            modifier = Modifier.height(220.dp),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = MapUiSettings(zoomControlsEnabled = false)
        ) {
            // Reports whether the boarding window is near, each time the map content composes.
            onViewLoaded(isTimeThresHoldisNear)
            // The flow positions are preferred, and the parameters are the fallback if a flow is
            // null.
            mapMarker(context,boardingPosition?:source,"Start","Starting point",R.drawable.destination_icon_map)
            mapMarker(context,droppingPosition?:destination,"End","Destination point", R.drawable.source_icon_map)
            // Without tracking data, both coordinates default to 0.0, so the bus marker sits at
            // 0,0.
            mapMarker(context,LatLng(busTrack?.location?.latitude?:0.0, busTrack?.location?.longitude?:0.0),"track","bus",R.drawable.ic_track_bus)

            droppingPosition?.let { boardingPosition?.let { pos->
                drawArcRoute(pos,it,viewModel)
            } }

            // Runs once, when the map content first composes. It fits the source and destination
            // parameters with 100px padding. If the update throws, the exception is printed and
            // the midpoint view stays.
            LaunchedEffect(Unit) {
                val bounds = LatLngBounds.Builder()
                    .include(source)
                    .include(destination)
                    .build()

                try {
                    val update = CameraUpdateFactory.newLatLngBounds(bounds, 100)
                    cameraPositionState.move(update)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        Row(
            modifier = Modifier
                .height(55.dp)
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(modifier = Modifier
                .weight(8f)){


                // A null or empty distance hides the line. Otherwise it is labelled ETA near
                // boarding time and Arrival Time after that.
                if (distanceStr?.isNotEmpty() == true) {
                    AppText(
                        modifier = Modifier.wrapContentSize().padding(top = 0.dp).basicMarquee(),
                        text = "${if(isTimeThresHoldisNear) "ETA: $distanceStr" else "Arrival Time: $distanceStr"}",
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.grey1),
                        textAlign = TextAlign.Start,
                        lineHeight = 10.sp)
                }

                // Near boarding time this names the boarding point, otherwise the drop point.
                AppText(
                    modifier = Modifier.wrapContentSize().padding(top = 0.dp).basicMarquee(),
                    text = "${if(isTimeThresHoldisNear) "Boarding Point: $boardingPoint" else "Drop Point: $droppingPoint"}",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.light_grey_text_color),
                    textAlign = TextAlign.Start,
                    lineHeight = 10.sp)
            }
            // The direction icon appears only when taps are active.
            if(isTimeThresHoldisNear) {
                Image(
                    painter = painterResource(id = R.drawable.direction_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .weight(2f)
                        .padding(end = 0.dp)
                )
            }
        }

    }
}

/**
 * Rasterizes the drawable at its intrinsic size into an ARGB_8888 bitmap, so vector resources can
 * serve as marker icons. It returns null when the resource can't be loaded.
 */
fun toBitmapDescriptor(context: Context, vectorResId: Int): BitmapDescriptor? {
    return ContextCompat.getDrawable(context, vectorResId)?.run {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

/**
 * Builds a quadratic Bézier curve, (1-t)²·start + 2(1-t)t·control + t²·end, with numberOfPoints+1
 * samples. The first point equals start and the last equals end. For start (0,0), end (0,2) and
 * factor 0.3, the control point is (0.3,1), and t=0.5 gives (0.15,1.0).
 */
fun buildArcPoints(start: LatLng, end: LatLng, numberOfPoints: Int,viewModel: TravelDashboardViewModel): List<LatLng> {
    val arcPoints = mutableListOf<LatLng>()
    // Calculate mid point
    val midPoint = LatLng(
        (start.latitude + end.latitude) / 2,
        (start.longitude + end.longitude) / 2
    )

    // Lift the midpoint to create arc
    val distance =viewModel.calculateDistanceKm(GeoPoint(start.latitude,start.longitude),GeoPoint(end.latitude,end.longitude))
    // Under 100, as returned by calculateDistanceKm, the control point is lifted 0.03 degrees of
    // latitude, otherwise 0.3. The lift is always northward, whatever the route's direction.
    val curveFactor = if (distance < 100.0) 0.03 else  0.3
    val controlPoint = LatLng(
        midPoint.latitude + curveFactor,
        midPoint.longitude
    )

    // Generate points for smooth curve
    for (i in 0..numberOfPoints) {
        // t runs from 0 to 1 in steps of 1/numberOfPoints.
        val t = i.toDouble() / numberOfPoints
        val lat = (1 - t) * (1 - t) * start.latitude +
                2 * (1 - t) * t * controlPoint.latitude +
                t * t * end.latitude
        val lng = (1 - t) * (1 - t) * start.longitude +
                2 * (1 - t) * t * controlPoint.longitude +
                t * t * end.longitude
        arcPoints.add(LatLng(lat, lng))
    }

    return arcPoints
}

/**
 * Plain average of the coordinates, not a great-circle midpoint: (10,20) and (20,40) give (15,30).
 */
fun midpoint(source: LatLng, destination: LatLng): LatLng {

    val midLatitude = (source.latitude + destination.latitude) / 2
    val midLongitude = (source.longitude + destination.longitude) / 2

    return LatLng(midLatitude, midLongitude)
}
/**
 * Asks Nominatim's search for JSON and keeps only the first hit. A non-200 reply or no hits resume
 * with null, and network or parse errors resume with the exception. The request blocks the calling
 * thread, so callers run it on Dispatchers.IO, as getLatLongForLocations does.
 */
suspend fun geocodeLocation(locationName: String): LatLng? = suspendCoroutine { continuation ->
    val searchQuery = "?q=${URLEncoder.encode(locationName, "UTF-8")}&format=json"
    val url = URL("https://nominatim.openstreetmap.org/search$searchQuery")
    try {
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        // Reading responseCode is what sends the request.
        if (connection.responseCode == 200) {
            val reader = BufferedReader(InputStreamReader(connection.inputStream))
            val response = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                response.append(line)
            }
            reader.close()
            val jsonArray = JSONArray(response.toString())
            if (jsonArray.length() > 0) {
                val firstResult = jsonArray.getJSONObject(0)
                // Nominatim returns lat and lon as strings, and org.json's getDouble parses
                // numeric strings.
                val lat = firstResult.getDouble("lat")
                val lon = firstResult.getDouble("lon")
                continuation.resume(LatLng(lat, lon))
            } else {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    } catch (e: Exception) {
        continuation.resumeWithException(e)
    }
}

/**
 * Runs one async lookup per name on Dispatchers.IO. awaitAll keeps the input order, so result i
 * belongs to name i. If any lookup throws, awaitAll rethrows and coroutineScope cancels the rest.
 */
suspend fun getLatLongForLocations(locations: List<String>): List<LatLng?> = coroutineScope {
    locations.map { location ->
        async(Dispatchers.IO) { geocodeLocation(location) }
    }.awaitAll()
}

/**
 * Defaults to Toast.LENGTH_LONG.
 */
fun showToast(context: Context, message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(context, message, duration).show()
}
