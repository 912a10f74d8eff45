package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch11
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch13
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R
import kotlinx.coroutines.launch

@Composable
fun SelectionTab(title: String, isSelected: Boolean, onClick: () -> Unit, startPadding: Dp) {
    // The selected state drives the border, text and fill colours together.
    val animatedColor = if (isSelected) paletteSwatch08 else paletteSwatch13
    val textColor = if (isSelected) paletteSwatch08 else Color.Black
    val backgroundColor = if (isSelected) paletteSwatch11 else Color.White

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.new_label))
    // IterateForever keeps the badge animating for as long as the tab is composed.
    val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

    Box(
        modifier = Modifier.padding(start = startPadding, top = 20.dp, bottom = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The 5dp top padding shifts the card down, so the badge overlaps the card's top edge
        // instead of sitting inside it.
        OutlinedCard(
            colors = CardDefaults.cardColors(
                containerColor = backgroundColor,
            ),
            shape = RoundedCornerShape(7.dp), // Apply rounded corners to the card itself
            modifier = Modifier
                .padding(top = 5.dp)
                .height(IntrinsicSize.Min)
                .clickable(onClick = onClick),
            border = BorderStroke(width = 1.dp, color = animatedColor)
        ) {
            Row(
                modifier = Modifier
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ABCustomTextView(
                   text = title,
                    modifier = Modifier.height(IntrinsicSize.Min),
                    color = textColor,
                    fontSize = 12f,
                    alignment = TextAlign.Center,
                    fontResId = R.font.abhibus_font_regular
                )
            }
        }
        // The looping Lottie badge shows only on the tab whose title is exactly "Bus Insights". It
        // is drawn at the Box's top-start on top of the card.
        if(title == "Bus Insights") {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                LottieAnimation(
                    composition,
                    progress = progress,
                    modifier = Modifier
                        .height(12.dp)
                        .width(36.dp)
                )
            }
        }


    }
}


@Composable
fun SelectionTabsComposable(
    busDetailsShowList: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    // Tab indices are positions in this filtered list, not in busDetailsShowList. For ["Title",
    // "SelectionTabs", "Amenities", "Reviews"], "Reviews" is index 1, so selectedTabIndex and
    // onTabSelected must use the same filtered numbering.
    val filteredBusDetailsShowList = busDetailsShowList.filter {
        it != "SelectionTabs" && it != "Title" && it != "BusPhotos"
    }

    val listState = rememberLazyListState()

    // Keyed on selectedTabIndex, so the row scrolls the selected tab into view each time the
    // selection changes.
    LaunchedEffect(selectedTabIndex) {
        val index = selectedTabIndex
        // An index outside the filtered list, such as -1 or one past the end, skips the scroll and
        // leaves the row where it is.
        if (index >= 0 && index < filteredBusDetailsShowList.size) {
            coroutineScope.launch {
                listState.animateScrollToItem(index)
            }
        }
    }

    LazyRow(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .background(Color.White),
        reverseLayout = false,
        state = listState
    ) {
        itemsIndexed(
            filteredBusDetailsShowList,
            contentType = { _, item -> item }
        ) { index, item ->
            val startPadding = if (index == 0 || item == "WhyAbHibus") 15.dp else 5.dp

            SelectionTab(
                title = item,
                isSelected = index == selectedTabIndex,
                onClick = {  onTabSelected(index) },
                startPadding = startPadding
            )
        }
    }
}
