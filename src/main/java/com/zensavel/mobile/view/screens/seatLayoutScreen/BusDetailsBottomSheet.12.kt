package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.BusConditionItem
import com.zensavel.mobile.datamodel.BusInfoMeta
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.backgroundLightColor
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.borderColor
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.textPrimaryColor
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

// Bus information header: title, subtitle, the table header (dates, bus number, bus condition)
// and the card listing the bus condition items.
@Composable
fun BusInfoMetaComposable(
    modifier: Modifier,
    titleText: String,
    busMeta: BusInfoMeta,
    busNo: String,
    busConditionTitle: String,
    busConditionSubTitle: String,
    busConditionValue: String,
    searchedDate: String
) {

    // Holds null until the raw resource is parsed, and LottieAnimation draws nothing until then,
    // so the label appears a moment after the title.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_label))
    // IterateForever keeps the "new" label looping for as long as this composable stays in the
    // composition.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )

    // The caller's modifier applies only to this outer Column. Every inner element builds its own
    // modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Title row with the animated "new" label
        Row(verticalAlignment = Alignment.CenterVertically) {
            BusTitleHeader(titleText)
            // The padding comes before the size modifiers, so the label takes 10dp plus 40dp, 50dp
            // wide in all. FillWidth scales the animation to the 40dp width inside the 12dp
            // height.
            LottieAnimation(
                composition = composition,
                progress = progress,
                modifier = Modifier
                    .padding(start = 10f.dp)
                    .height(12f.dp)
                    .width(40f.dp),
                contentScale = ContentScale.FillWidth
            )
        }

        // Vertical spacing
        Spacer(modifier = Modifier.height(10f.dp))

        // Calendar icon row with the bus title
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The model and the placeholder are the same drawable, so the icon is visible while it
            // loads. The tint is applied to both.
            AsyncImage(
                model = R.drawable.calender_icon_info,
                contentDescription = "Calendar icon image",
                modifier = Modifier.size(24f.dp),
                placeholder = painterResource(id = R.drawable.calender_icon_info),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(textPrimaryColor)
            )
            // The title is held to one line and cut with an ellipsis, so a long title cannot push
            // the row taller.
            ABCustomTextView(
                maxlines = 1,
                overflow = TextOverflow.Ellipsis,
                text = busMeta.title,
                modifier = Modifier.wrapContentHeight(),
                textColor = textPrimaryColor,
                textSize = 18f,
                defaultFont = R.font.ixi_sans_medium,
                align = TextAlign.Start
            )
        }

        // Spacer for vertical padding
        Spacer(modifier = Modifier.height(10f.dp))

        // Departure time detail
        ABCustomTextView(
            maxlines = 2,
            overflow = TextOverflow.Ellipsis,
            text = busMeta.subTitle,
            modifier = Modifier.wrapContentHeight(),
            textColor = textPrimaryColor,
            textSize = 12f,
            defaultFont = R.font.ixi_sans,
            align = TextAlign.Start
        )

        // Spacer for vertical padding
        Spacer(modifier = Modifier.height(10f.dp))

        // The Box stacks its children. The card comes after the header row, so it is drawn on top
        // of it. Its 34dp top padding lets it cover the header's 20dp bottom band, which hides the
        // header's square bottom corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // Title Row (Dates, Bus No., Bus Condition)
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 10f.dp, topEnd = 10f.dp, bottomEnd = 0f.dp, bottomStart = 0f.dp))
                    .background(backgroundLightColor)
                    .border(
                        BorderStroke(1f.dp, borderColor),
                        RoundedCornerShape(topStart = 10f.dp, topEnd = 10f.dp, bottomEnd = 0f.dp, bottomStart = 0f.dp)
                    )
                    .fillMaxWidth()
                    .padding(start = 12f.dp, top = 10f.dp, end = 12f.dp, bottom = 20f.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The weights split the row 0.8 : 0.8 : 1 over a total of 2.6. That gives this
                // column and "Bus No." about 31% of the width each, and "Bus Condition" about 38%.
                ABCustomTextView(
                    text = "Dates",
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxWidth(),
                    textColor = textPrimaryColor,
                    textSize = 14f,
                    defaultFont = R.font.ixi_sans_medium,
                    align = TextAlign.Start
                )

                ABCustomTextView(
                    text = "Bus No.",
                    modifier = Modifier
                        .weight(0.8f)
                        .padding(start = 0f.dp)
                        .fillMaxWidth(),
                    textColor = Color.Black,
                    textSize = 14f,
                    defaultFont = R.font.ixi_sans_medium,
                    align = TextAlign.Start
                )

                // This column has the largest weight, so the longest heading gets the most room.
                ABCustomTextView(
                    text = "Bus Condition",
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    textColor = Color.Black,
                    textSize = 14f,
                    defaultFont = R.font.ixi_sans_medium,
                    align = TextAlign.Start
                )
            }

            // Card overlapping the header row below its top section
            OutlinedCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 34f.dp),
                shape = RoundedCornerShape(10f.dp),
                colors = CardDefaults.cardColors(containerColor = Color.White),
                border = BorderStroke(1f.dp, borderColor)
            ) {
                // Each row gets its own index along with the total list size. An empty list still
                // draws the bordered white card, just with no rows inside it.
                busMeta.busConditionItems.forEachIndexed { index, item: BusConditionItem ->
                    BusMetaItem(
                        item,
                        index,
                        busMeta.busConditionItems.size,
                        busNo,
                        busConditionTitle,
                        busConditionSubTitle,
                        busConditionValue,
                        searchedDate
                    )
                }
            }
        }
    }
}
