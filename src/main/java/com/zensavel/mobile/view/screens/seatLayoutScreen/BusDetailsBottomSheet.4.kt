package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch15
import com.app.abhibus.R

/*
 * Bus Provider details, Rating & Bus Type Name
 * **/
@Composable
fun TitleComposableView(
    travelerAgentName: String,
    busTypeName: String,
    rating: Float,
    ratingsCountNew: String,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the name column take all width left over after the rating card. Long
        // names then wrap or shrink inside it instead of pushing the card off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ABCustomTextView(
                text = travelerAgentName,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                textColor = paletteSwatch04,
                fontSize = 16f,
                textAlign = TextAlign.Start,
                font = R.font.abhibus_font_semi_bold
            )
            ABCustomTextView(
                text = busTypeName,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                textColor = paletteSwatch02,
                fontSize = 12f,
                textAlign = TextAlign.Start,
                font = R.font.abhibus_font_regular
            )
        }
        // A rating of zero or below hides the rating card, and ratingsCountNew is then not shown
        // at all.
        if (rating > 0f)
            RatingCard(rating, ratingsCountNew)
    }
}


/*
 * Travel Policy Card
 * **/
@Composable
fun TravelPolicyComposable(
    busInfoModels: ArrayList<BusInfoModel>,
    modifier: Modifier,
    titleText: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        titleHeader(titleText)
        // An empty list renders only the title header.
        for (model in busInfoModels)
            TravelPolicyItem(model)
    }
}

/*
 * Travel Policy Details Item
 * **/
@Composable
fun TravelPolicyItem(busInfoModel: BusInfoModel) {
    // The bottom padding spaces one item's divider from the next item.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null or empty icon skips the image entirely rather than reserving its 24dp slot.
            if (!busInfoModel.icon.isNullOrEmpty())
                AsyncImage(
                    model = busInfoModel.icon,
                    contentDescription = "info image",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 2.dp)
                )
            // The 12dp start inset is applied only when an icon is drawn, so text without an icon
            // sits flush with the item's left edge. This test must match the icon condition above.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = if (!busInfoModel.icon.isNullOrEmpty()) 12.dp else 0.dp,
                        bottom = 10.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ABCustomTextView(
                    text = busInfoModel.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    textColor = paletteSwatch04,
                    fontSize = 14f,
                    textAlign = TextAlign.Start,
                    font = R.font.abhibus_font_regular
                )
                ABCustomTextView(
                    text = busInfoModel.subTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 2.dp),
                    textColor = paletteSwatch02,
                    fontSize = 12f,
                    textAlign = TextAlign.Start,
                    font = R.font.abhibus_font_regular
                )
            }
        }
        // This 1dp divider follows every item, including the last one. The inner column's 10dp
        // bottom padding sits above it and the item's 10dp bottom padding below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = paletteSwatch15)
        )
    }
}
