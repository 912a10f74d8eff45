/*
 * Compose building blocks that draw parts of a flight card and a no-flights view from an
 * AlternateFlightsDataModel: a route header with take-off and landing icons around a reformatted
 * date, a departure–duration–arrival row, an airline line with name and number, a horizontally
 * scrolling row of offer chips, and a tappable booking bar with a rupee price. Each section
 * composable first checks with takeIf that every field it dereferences is non-null and non-empty,
 * and emits nothing otherwise. It then hands those fields to leaf composables that only lay out
 * text, images and canvas drawings. No state is shared between them; the only remembered state is
 * the Lottie composition and progress inside AnimatedPreloader. createTicketPath is a plain
 * function that returns a closed Path outlining a rectangle with two rounded and two scooped
 * corners.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Plays the Lottie animation in the raw resource id raw in an endless loop, sized and placed by
 * mdifier. Until rememberLottieComposition finishes loading, the composition value is null and
 * LottieAnimation draws nothing, so the space stays blank for the first frames.
 */
@Composable
fun AnimatedPreloader(mdifier: Modifier=Modifier, raw: Int) {
    // The load is remembered per raw value, so recomposition does not reload the file, while a
    // different raw id starts a fresh load.
    val preloaderLottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(raw))


    // IterateForever with isPlaying fixed to true keeps progress cycling from 0 to 1 for as long
    // as this composable stays in the composition.
    val preloaderProgress by animateLottieCompositionAsState(
        preloaderLottieComposition,
        iterations = LottieConstants.IterateForever,
        isPlaying = true
    )

    LottieAnimation(
        composition = preloaderLottieComposition,
        progress = preloaderProgress,
        modifier = mdifier
    )
}


/**
 * Draws the no_flights_background drawable across the full available width. ContentScale.Crop
 * scales it to fill that width and trims whatever overflows, and the null contentDescription
 * leaves it out of accessibility as decoration.
 */
@Composable
fun BackgroundImage() {
        Image(
            painter = painterResource(id = com.app.abhibus.R.drawable.no_flights_background),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
}



/**
 * Stacks a code, a name and a time for one end of the journey, left-aligned and 3dp apart.
 * TicketBoardingAndDate uses it for both departure and arrival, so a styling change here affects
 * both sides equally.
 */
@Composable
private fun FlightDetailsColumn(sourceOrDestinationId:String, sourceOrDestinationName:String, sourceOrDestinationTime:String)
{
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(3.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.Start)
    {
        Text(
            modifier = Modifier.wrapContentSize(),
            text = sourceOrDestinationId,
            color = Color.Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis
            )
        Text(
            modifier = Modifier.wrapContentSize(),
            text = sourceOrDestinationName,
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left, overflow = TextOverflow.Ellipsis)
        Text(
            modifier = Modifier.wrapContentSize(),
            text = sourceOrDestinationTime,
            color = Color.Black,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis)
    }

}

/**
 * Draws the journey duration as a 120dp-wide track with a dot at each end and a bordered white
 * pill holding totalJourneyTime in the middle. The pill is the only child that sizes the Box. The
 * Canvas uses matchParentSize, so it takes the Box's measured size instead of contributing to it.
 * That makes the track exactly as tall as the pill, and its centre line passes through the pill's
 * vertical middle.
 */
@Composable
private fun timeTakenView(totalJourneyTime:String)
{
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp,alignment = Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically )
    {
        // The 5dp horizontal padding leaves a 110dp drawing area. The end dots are centred exactly
        // on that area's left and right edges, so half of each dot overhangs into the padding.
        Box(
            modifier = Modifier
                .width(120.dp)
                .padding(horizontal = 5.dp), contentAlignment = Alignment.Center)
        {
            // Worked example for a 110dp-wide area: each grey 2x6dp tick is centred on the
            // vertical midpoint, and each black dot has radius 2.5dp, centred at x = 0 and x =
            // 110dp. The centre line runs from 2 * 2dp = 4dp to 110 - 2 - 3 * 2 = 102dp, so it
            // stops short of both dots. Dots are drawn after their ticks and mostly cover them.
            Canvas( modifier = Modifier
                .matchParentSize(),
                onDraw = {
                    val strokeWidth = 2.dp.toPx()
                    val durationWidth = 2.dp.toPx()
                    val durationHeight = 6.dp.toPx()
                    val boxCenterHeight = size.height / 2f // Center of the box height

                    // Left rectangle and dot aligned in a row
                    drawRect(
                        color = Color(0xFFDFDFDF),
                        topLeft = Offset(0f, boxCenterHeight - durationHeight / 2f), // Align with dot
                        size = Size(durationWidth, durationHeight)
                    )
                    drawCircle(
                        color = Color(0xFF050505),
                        radius = 2.5.dp.toPx(),
                        center = Offset(0f, boxCenterHeight) // Aligned with rectangle
                    )

                    // Right rectangle and dot aligned in a row
                    drawRect(
                        color = Color(0xFFDFDFDF),
                        topLeft = Offset(size.width - durationWidth, boxCenterHeight - durationHeight / 2f), // Align with dot
                        size = Size(durationWidth, durationHeight)
                    )
                    drawCircle(
                        color = Color(0xFF050505),
                        radius = 2.5.dp.toPx(),
                        center = Offset(size.width, boxCenterHeight) // Aligned with rectangle
                    )

                    // Center line
                    drawLine(
                        color = Color(0xFFDFDFDF),
                        start = Offset(2 * strokeWidth, boxCenterHeight),
                        end = Offset(size.width - strokeWidth - (3 * durationWidth), boxCenterHeight),
                        strokeWidth = strokeWidth
                    )

                } )

            // Declared after the Canvas, so it is drawn on top and hides the middle of the track
            // behind its white fill.
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center)
            {
                // Order of modifiers: the white fill is drawn first with no shape of its own, then
                // the 1dp border with 4dp rounded corners. The clip only affects what follows it,
                // and the 3dp padding comes last to inset the text inside the border.
                Row(
                    modifier = Modifier
                        .background(Color.White)
                        .wrapContentSize()
                        .border(1.dp, color = Color(0xFFDEDCD9), shape = RoundedCornerShape(4.dp))
                        .clip(RoundedCornerShape(4.dp))
                        .padding(3.dp), horizontalArrangement = Arrangement.spacedBy(10.dp,alignment = Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically)
                {
                    Text(
                        modifier = Modifier.wrapContentSize(),
                        text = totalJourneyTime,
                        color = Color.Black,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Shows a 30dp icon above a small caption and a bold place name, all centred. TopStartRow uses it
 * for the departure and arrival ends with different icons and captions.
 */
@Composable
fun FlightTakingColumn(flightIcon:Int, placeHolderText:String, placeName:String)
{
    Column(
    modifier = Modifier.wrapContentSize(),
    verticalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.Top),
    horizontalAlignment = Alignment.CenterHorizontally)
    {
        // The icon comes from the flightIcon resource id and is fitted inside a 30dp square,
        // keeping its aspect ratio.
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(30.dp),
            painter = painterResource(id = flightIcon),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Column(
        modifier = Modifier
            .align(alignment = Alignment.CenterHorizontally)
            .wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally)
        {
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .wrapContentSize(),
                text = placeHolderText,
                color = Color.Black,
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis)
            Text(
                modifier = Modifier
                    .align(alignment = Alignment.CenterHorizontally)
                    .wrapContentSize(),
                text = placeName,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis)
        }
    }

}




/**
 * Shows a calendar drawable above the journey date, reformatted for display. The parameter named
 * weight is the base Modifier for the column. TopStartRow passes Modifier.weight(1f), so this
 * column takes the width left between the two FlightTakingColumn entries.
 */
@Composable
fun NoFlightsCalendarColumn(dateValue:String, weight: Modifier)
{

    // Two input shapes are accepted: eight digits for day, month and year with no separators, or
    // year-month-day with dashes. The choice below depends only on whether dateValue contains '-'.
    // A value that does not match the chosen pattern makes SimpleDateFormat.parse throw
    // ParseException, which is not caught here.
    val apiDateFormat = SimpleDateFormat("ddMMyyyy", Locale.getDefault())
    val alternateApiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    // The output is day, abbreviated month name and four-digit year. The month name follows the
    // device's default locale, so the same input can show different words on different devices.
    val requiredDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

    // Check if the input string contains a "-"
    val inputDateFormat = if (dateValue.contains("-")) alternateApiDateFormat else apiDateFormat

    // Parse the date
    val originalDate = inputDateFormat.parse(dateValue)

    // Format the date in the desired format

    var formatedDate = originalDate?.let { requiredDateFormat.format(it) }


    // Starting from the passed-in modifier keeps the caller's weight, and wrapContentSize then
    // centres the column's content within that weighted slot.
    Column(
        modifier = weight.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        // The calendar drawable is shown at its intrinsic size, since wrapContentSize sets no
        // bounds of its own.
        Image(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .wrapContentSize(),
            painter = painterResource(id = R.drawable.no_flights_calander),
            contentDescription = null, contentScale = ContentScale.Fit)

        // The !! relies on parse having returned a Date above. The 0.5dp offset nudges the text
        // right without moving its neighbours.
        Text(modifier = Modifier
            .align(alignment = Alignment.CenterHorizontally)
            .wrapContentSize()
            .offset(0.5.dp),
            text = formatedDate!!,
            color = Color.Black,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Left,
            overflow = TextOverflow.Ellipsis)
    }
}

/**
 * Shows the route header only when journeyDate, source and destination are all non-null and
 * non-empty. Otherwise takeIf yields null, nothing is emitted, and the 20dp top padding disappears
 * too.
 */
@Composable
fun TopStartRow(alternateFlightsDataModel: AlternateFlightsDataModel) {
    alternateFlightsDataModel.takeIf {
        !it.journeyDate.isNullOrEmpty()
            && !it.source.isNullOrEmpty()
                && !it.journeyDate.isNullOrEmpty()
                && !it.destination.isNullOrEmpty()
    }?.let {

    // SpaceBetween pins the two place columns to the edges. The weighted date column in the middle
    // absorbs the remaining width, so its centred content sits midway between them.
    Row(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top)
        {

            // The place name is passed positionally after the named arguments and lands in the
            // third parameter, placeName.
            FlightTakingColumn(flightIcon = R.drawable.flight_taking_off, placeHolderText = "From",alternateFlightsDataModel.source!!)
            // Modifier.weight is only available inside this Row's scope, which is why the weight
            // is built here and handed down as a plain Modifier.
            NoFlightsCalendarColumn(alternateFlightsDataModel.journeyDate!!, Modifier.weight(1f))
            FlightTakingColumn(flightIcon = R.drawable.flight_landing, placeHolderText = "To", alternateFlightsDataModel.destination!!)

        }
    }
}

/**
 * Shows the departure code, name and time, the duration graphic, and the arrival code, name and
 * time in one row. All seven fields must be non-null and non-empty, or the whole row, including
 * its 15dp top padding, is skipped. The !! dereferences below rely on that check.
 */
@Composable
fun TicketBoardingAndDate(alternateFlightsDataModel: AlternateFlightsDataModel) {
    alternateFlightsDataModel.takeIf {
        !it.sourceId.isNullOrEmpty() &&

                !it.source.isNullOrEmpty() &&
                !it.journeyStartTime.isNullOrEmpty() &&

                !it.destinationId.isNullOrEmpty() &&

                !it.destination.isNullOrEmpty() &&
                !it.journeyEndTime.isNullOrEmpty() &&

                !it.totalJourneyTime.isNullOrEmpty()
    }?.let {

        Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically )
        {
            FlightDetailsColumn(alternateFlightsDataModel.sourceId!!,alternateFlightsDataModel.source!!, alternateFlightsDataModel.journeyStartTime!!)
            // The duration graphic has a fixed 120dp width while the detail columns wrap their
            // content. SpaceBetween splits the leftover width into two equal gaps around it.
            timeTakenView(alternateFlightsDataModel.totalJourneyTime!!)
            FlightDetailsColumn(alternateFlightsDataModel.destinationId!!,alternateFlightsDataModel.destination!!, alternateFlightsDataModel.journeyEndTime!!)
        }

    }
}

/**
 * Shows an airline line (icon, flight name, a dot, flight number) above a 260dp rule. Both
 * flightName and flightNumber must be non-null and non-empty; otherwise nothing is drawn, the rule
 * included.
 */
@Composable
fun TicketNoAndFlightName(alternateFlightsDataModel: AlternateFlightsDataModel) {
    alternateFlightsDataModel.takeIf {
        !it.flightName.isNullOrEmpty() && !it.flightNumber.isNullOrEmpty()
    }?.let{
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp, alignment = Alignment.Top),
        horizontalAlignment = Alignment.CenterHorizontally)
    {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp,alignment = Alignment.Start),
            verticalAlignment = Alignment.CenterVertically)
        {
            // A non-empty flightLottie replaces the 20dp static flight icon with the looping
            // coin_filter_lottie animation at the same 20dp size.
            if (!alternateFlightsDataModel.flightLottie.isNullOrEmpty()){
                Box(contentAlignment = Alignment.TopStart) {
                    AnimatedPreloader(mdifier = Modifier
                        .size(20.dp)
                        .align(alignment = Alignment.Center),raw = R.raw.coin_filter_lottie)
                }
            } else {
                Image(
                    modifier = Modifier.size(20.dp),
                    painter = painterResource(id = R.drawable.flight),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(10.dp,alignment = Alignment.Start),
                verticalAlignment = Alignment.CenterVertically
            )
            {
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = alternateFlightsDataModel.flightName!!,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis
                )
                // A 4dp canvas with a circle of radius minDimension / 2, which is 2dp, centred in
                // it, drawn as a separator dot between name and number.
                Canvas(modifier = Modifier.size(4.dp), onDraw = {
                    drawCircle(
                        color = Color.Black,
                        center = Offset(x = size.width/2f, y= size.height/2f),
                        radius = size.minDimension / 2f
                    )
                })
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = alternateFlightsDataModel.flightNumber!!,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis
                )
            }

        }
        Box(modifier = Modifier
            .size(260.dp, 1.dp)
            .border(1.dp, Color(0xFFE9E9E9)))
    }
    }
}
/**
 * Shows one card per entry of items in a horizontally scrolling LazyRow. Each card is the
 * offer_icon_1 image above a small grey rounded chip of 8sp text. An empty list leaves only the
 * outer Row's 15dp vertical padding.
 */
@Composable
fun TicketOfferCards(items:List<String>) {
    // fillMaxWidth gives the LazyRow a bounded width, so cards past the edge are reached by
    // scrolling and composed only as they come into view.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp),
       horizontalArrangement = Arrangement.spacedBy(9.dp, alignment = Alignment.Start)
        ,verticalAlignment = Alignment.Top
        )
    {
        LazyRow {
            // One itemContent block is emitted per list element, in order. No key is given, so
            // items are identified by their position.
            items(
                items = items,
                itemContent = {

                        Column(
                            modifier = Modifier
                                .wrapContentSize(),
                            verticalArrangement = Arrangement.spacedBy(10.dp, alignment = Alignment.Top),
                            horizontalAlignment = Alignment.CenterHorizontally)
                        {
                            // No size modifier is set, so the icon is drawn at its intrinsic
                            // drawable size.
                            Image(
                                painter = painterResource(id = R.drawable.offer_icon_1),
                                contentDescription = null,
                            )

                            // A background with a shape is drawn within that shape, so the chip's
                            // grey fill gets 2dp rounded corners. The text's own padding gives a
                            // 5dp by 3dp inset inside it.
                            Box(modifier = Modifier
                                .wrapContentSize()
                                .background(
                                    Color(0xFFF5F7FA),
                                    shape = RoundedCornerShape(
                                        bottomStart = 2.dp,
                                        bottomEnd = 2.dp,
                                        topEnd = 2.dp,
                                        topStart = 2.dp
                                    )
                                )) {
                                Text(
                                    modifier = Modifier
                                        .padding(
                                            horizontal = 5.dp,
                                            vertical = 3.dp
                                        )
                                        .wrapContentSize(),
                                    text = "Christmas Sale",
                                    color = Color.Black,
                                    fontSize = 8.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Left,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }


                        }

                    })
        }

    }
}

/**
 * Builds a closed outline for a rectangle of the given size. Two corners are convex roundings, and
 * the other two are concave scoops, as if a circle centred on the corner point had been cut away.
 * direction == 1 rounds the top corners and scoops the bottom ones; any other value scoops the top
 * and rounds the bottom. Roundings use r-by-r bounds, so their radius is cornerRadius / 2, while
 * scoops have radius cornerRadius. Angles follow Compose: 0 degrees points right, 90 points down,
 * and negative sweeps run anticlockwise on screen.
 */
fun createTicketPath(size: Size, cornerRadius: Float, direction: Int): Path {
    return Path().apply {
        // The first arcTo on an empty path starts the contour at the arc's start point, since
        // there is no earlier point to join from.
        reset()
        if (direction == 1) {
            // Starting at 180 and sweeping 90 draws the top-left rounding from (0, r/2) to (r/2,
            // 0). With r = 20 that is from (0, 10) to (10, 0).
            arcTo(Rect(0f, 0f, cornerRadius, cornerRadius), 180.0f, 90f, false)
            // The line ends at width - r but the next arc starts at width - r/2, so arcTo adds a
            // straight join across that gap.
            lineTo(x = size.width - cornerRadius, y = 0f)
            // Top-right rounding with radius r/2, running from (width - r/2, 0) down to (width,
            // r/2).
            arcTo(Rect(size.width - cornerRadius, 0f, size.width, cornerRadius), 270f, 90f, false)
            lineTo(x = size.width, y = size.height - cornerRadius)
            // These bounds are centred on the bottom-right corner with radius r. Starting at 270
            // (straight up) and sweeping -90 goes anticlockwise to 180, carving an inward quarter
            // circle from (width, height - r) to (width - r, height). For a 300 by 100 size and r
            // = 20, that is (300, 80) to (280, 100).
            arcTo(
                Rect(
                    size.width - cornerRadius,
                    size.height - cornerRadius,
                    size.width + cornerRadius,
                    size.height + cornerRadius
                ),
                270f,
                -90f,
                false
            )
            lineTo(x = cornerRadius, y = size.height)
            // Mirror scoop centred on the bottom-left corner, running from 0 degrees at (r,
            // height) through a sweep of -90 to (0, height - r).
            arcTo(
                Rect(
                    -cornerRadius,
                    size.height - cornerRadius,
                    cornerRadius,
                    size.height + cornerRadius
                ),
                0f,
                -90f,
                false
            )
            // The left edge ends at (0, r), but the contour began at (0, r/2), so close() adds the
            // last short segment.
            lineTo(x = 0f, y = cornerRadius)

        } else {
            // The scoops move to the top here. This arc is centred on (0, 0) with radius r and
            // runs from 90 degrees at (0, r) anticlockwise to (r, 0). Being first, it also sets
            // the contour's start.
            arcTo(
                Rect(-cornerRadius, -cornerRadius, cornerRadius, cornerRadius),
                90f,
                -90f,
                false
            )
            lineTo(x = size.width - cornerRadius, y = 0f)
            // Top-right scoop centred on (width, 0), running from 180 degrees at (width - r, 0)
            // anticlockwise to 90 degrees at (width, r).
            arcTo(
                Rect(
                    size.width - cornerRadius,
                    -cornerRadius,
                    size.width + cornerRadius,
                    cornerRadius
                ),
                180f,
                -90f,
                false
            )
            lineTo(x = size.width, y = size.height - cornerRadius)
            // Bottom-right rounding with r-by-r bounds, so radius r/2, running from (width, height
            // - r/2) to (width - r/2, height).
            arcTo(
                Rect(
                    size.width - cornerRadius,
                    size.height - cornerRadius,
                    size.width,
                    size.height
                ),
                0f,
                90f,
                false
            )
            lineTo(x = cornerRadius, y = size.height)
            // Bottom-left rounding with radius r/2, running from (r/2, height) to (0, height -
            // r/2).
            arcTo(
                Rect(
                    0f,
                    size.height - cornerRadius,
                    cornerRadius,
                    size.height
                ),
                90f,
                90f,
                false
            )
            // Ends at (0, r), where the first scoop began, so close() meets the start without an
            // added gap segment.
            lineTo(x = 0f, y = cornerRadius)
        }
        close()
    }
}
/**
 * A tappable bar with only its bottom corners rounded. It shows a fixed label on the left and a
 * price after the rupee sign on the right, and onClick fires for a tap anywhere on the bar.
 */
@Composable
fun FlightsRow(price: String, onClick: () -> Unit) {
        // clickable comes before background and padding, so the touch target covers the whole bar,
        // including its 14dp by 12dp padding. The weighted Spacer takes whatever width the other
        // children leave, pushing the divider and price group toward the end. The 20dp spacedBy
        // gaps still apply on both sides of it.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .clickable(onClick = onClick)
                .background(Color(0xFFDC635B),
                    shape = RoundedCornerShape(
                        bottomStart = 8.dp,
                        bottomEnd = 8.dp,
                        topStart = 0.dp,
                        topEnd = 0.dp
                    )
                )
                .padding(horizontal = 14.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(space = 20.dp, alignment = Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // "Book Now" text
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = "Book Now",
                color = Color(0xffffffff),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis
            )
            // Divider line
            Spacer(Modifier.weight(1f))
            // A plain pipe character is the visible separator; the Spacer above it, not this text,
            // provides the stretch.
            Text(
                modifier = Modifier.wrapContentSize(),
                text = "|",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Right
            )

            // "Starts @" text and price
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = "Starts @ ",
                    color = Color(0xffffffff),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Right
                )

                // price is inserted as given, with no number formatting, directly after the rupee
                // sign.
                Text(
                    modifier = Modifier.wrapContentSize(),
                    text = "\u20B9$price", // ₹ symbol for Indian Rupee
                    color = Color(0xffffffff),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
}
