/*
 * Builds the Compose pieces of a bus details bottom sheet: a cancellation policy section, a
 * horizontal strip of bus photos that can open a full-screen viewer, and the row used for each
 * cancellation condition. CancellationPolicyComposable splits its conditions into two groups by
 * the cc field. It hands each condition that has a cc to CancellationItems inside a bordered card,
 * and shows each condition without a cc as a bullet note. BusPhotosComposable keeps an expanded
 * flag and a selected index in remembered state, passes both to each photo item, and shows
 * FullScreenImageDialog while the flag is true. A helper object reads values out of Lottie state
 * holders.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABCancellation
import com.zensavel.mobile.datamodel.ABConditions
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.ABGrey2
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch15
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch13
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch19

/**
 * Draws the title header, then a table of conditions that have a cc value followed by a note box
 * for those without one; the table and note box appear only when the condition list is non-null
 * and non-empty. The modifier goes to the outer column only, and titleText is shown even when
 * there are no conditions.
 */
@Composable
fun CancellationPolicyComposable(
    abCancellation: ABCancellation,
    modifier: Modifier,
    titleText: String
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleHeader(titleText)
        if (!abCancellation.conditions.isNullOrEmpty()) {

            // Split conditions by whether cc is empty
            val availableConditions = abCancellation.conditions.filter {
                it.cc.isNullOrEmpty()
            }

            val unavailableConditions = abCancellation.conditions.filter {
                it.cc.isNullOrEmpty().not()
            }


            // The table is skipped when no condition has a cc; its box is rounded only at the top,
            // leaving square bottom corners under the card.
            if (unavailableConditions.isNotEmpty())
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(
                            RoundedCornerShape(
                                topEnd = 10.dp,
                                topStart = 10.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp
                            )
                        )
                        .background(paletteSwatch19)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The header row has 12dp horizontal padding, the same padding
                        // CancellationItems puts on each item, so its 0.7 and 0.3 weighted columns
                        // line up with the con and cc columns below.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 12.dp, vertical = 8.dp
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Column(
                                modifier = Modifier
                                    .weight(0.7f)
                                    .wrapContentWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                ABCustomTextView(
                                    text = "Cancellation time",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    color = Color.Black,
                                    fontSize = 14f,
                                    textAlign = TextAlign.Start,
                                    fontRes = R.font.abhibus_font_regular
                                )
                                ABCustomTextView(
                                    text = "(Valid from trip start time)",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    color = ABGrey2,
                                    fontSize = 12f,
                                    textAlign = TextAlign.Start,
                                    fontRes = R.font.abhibus_font_regular
                                )
                            }
                            Column(
                                modifier = Modifier
                                    .weight(0.3f)
                                    .wrapContentWidth(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                ABCustomTextView(
                                    text = "Refund",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    color = Color.Black,
                                    fontSize = 14f,
                                    textAlign = TextAlign.Start,
                                    fontRes = R.font.abhibus_font_regular
                                )
                                ABCustomTextView(
                                    text = "Amount Details",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                    color = ABGrey2,
                                    fontSize = 12f,
                                    textAlign = TextAlign.Start,
                                    fontRes = R.font.abhibus_font_regular
                                )
                            }

                        }

                        // A white card with a 1dp border holds one CancellationItems per
                        // condition, in list order; each item draws its own divider beneath it.
                        OutlinedCard(
                            modifier = Modifier
                                .fillMaxWidth(),
                            shape = RoundedCornerShape(7.dp),
                            colors = CardDefaults.cardColors(
                                containerColor = Color.White
                            ),
                            border = BorderStroke(
                                1.dp,
                                paletteSwatch13
                            )
                        ) {
                            unavailableConditions.forEach { condition ->
                                CancellationItems(conditions = condition)
                            }
                        }
                    }

                }


            // This 10dp gap is emitted whenever the condition list is non-empty, even if one of
            // the two groups has no members.
            Spacer(modifier = Modifier.height(10.dp))

            //availableConditions
            if (availableConditions.isNotEmpty())
                // Only conditions with a null or empty cc reach this box, which is rounded on all
                // four corners and drawn apart from the table.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .clip(
                            RoundedCornerShape(
                                10.dp
                            )
                        )
                        .background(paletteSwatch01)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A 20dp info icon with 2dp end padding, followed by a column that takes
                        // the rest of the row for the bullet lines.
                        Image(
                            painter = painterResource(R.drawable.ic_info_yellow),
                            contentDescription = "info image",
                            modifier = Modifier
                                .size(20.dp)
                                .padding(end = 2.dp),
                        )
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 4.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each condition becomes one line with a bullet character and a space
                            // before its con text; its cc is empty here and its rp is not shown.
                            availableConditions.forEach { condition ->
                                ABCustomTextView(
                                    text = "\u2022 ${condition.con}",
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(bottom = 5.dp)
                                        .wrapContentHeight(),
                                    color = paletteSwatch04,
                                    fontSize = 12f,
                                    textAlign = TextAlign.Start,
                                    fontRes = R.font.abhibus_font_regular
                                )
                            }
                        }
                    }

                }
        }

    }

}

// Helpers that read the current Lottie composition and the current animation progress from their state holders.
object BusDetailsLottieHelpers {
    /**
     * Reads the composition that the result currently holds; the return type allows null, so a
     * caller must handle a missing composition.
     */
    private fun unwrapComposition(compositionState: LottieCompositionResult): LottieComposition? {
        return compositionState.value
    }

    /**
     * Reads the current progress and converts it to Float through Number.toFloat, so a progress of
     * 0.5 comes back as 0.5f.
     */
    private fun unwrapProgress(progressState: LottieAnimationState): Float {
        return (progressState.value as Number).toFloat()
    }
}

/**
 * Puts a 12dp spacer into the caller's layout before the photo row, then lists one item per entry
 * of busImageList; the modifier is applied only to the LazyRow.
 */
@Composable
    fun BusPhotosComposable(busImageList: ArrayList<BusInfoModel>, galleryUrlPrefix: String, modifier: Modifier) {
        Spacer(modifier= Modifier.height(12.dp))
        // Passed to every photo item and read below: while it is true, the full-screen dialog is
        // composed; remember keeps it across recompositions.
        val isExpanded = remember { mutableStateOf(false) }
        // The index of the photo the dialog opens on; it starts at 0 and is not reset when the
        // dialog is dismissed.
        val selectedIndex = remember { mutableIntStateOf(0) }
        // Photo items are placed 13dp apart across the full width.
        LazyRow(modifier=modifier.fillMaxWidth().wrapContentHeight(), horizontalArrangement = Arrangement.spacedBy(13.dp)) {
            // PhotoItemComposable returns a function, which is then called with the current
            // LazyItemScope and the item's index; it receives the list twice and the same two
            // state holders that the dialog below reads.
            items(busImageList.size) { index ->

                PhotoItemComposable(busImageList,busImageList,galleryUrlPrefix,selectedIndex,isExpanded)(this, index)
            }
        }

        // URLs are built by putting galleryUrlPrefix before each image field, so a prefix of
        // gallery/ and an image of 1.jpg give gallery/1.jpg. The list keeps the order of
        // busImageList, so selectedIndex points at the same photo as in the row. Dismissing the
        // dialog only clears the flag.
        if (isExpanded.value) {
            // pass both data and the selected index
            FullScreenImageDialog(
                imageUrlList = busImageList.map { galleryUrlPrefix + it.image },
                selectedIndex = selectedIndex.intValue,
                onDismissRequest = { isExpanded.value = false }
            )
        }

}

/**
 * Draws one condition as a row with con in the left 70%. The right 30% shows cc and then rp
 * followed by the word refund, each only when non-null and non-empty. A 1dp line follows, so every
 * item, the last one included, ends with a divider.
 */
@Composable
fun CancellationItems(conditions: ABConditions) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        // Unlike the header row, content here is centered vertically, so a short cc beside a con
        // that wraps sits in the middle of the row.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

            // The 15dp end padding keeps long con text from running into the refund column.
            Column(
                modifier = Modifier.weight(0.7f).wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ABCustomTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight().padding(end = 15.dp),
                    text = conditions.con,
                    color = Color.Black,
                    fontSize = 14f,
                    textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular
                )
            }

            Column(
                modifier = Modifier.weight(0.3f).wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (!conditions.cc.isNullOrEmpty()) {
                    ABCustomTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        text = conditions.cc,
                        color = Color.Black,
                        fontSize = 14f,
                        textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular
                    )
                }

                // With an rp of 50% this shows 50% refund, in a smaller font and in the color
                // returned by getPaletteSwatch02.
                if (!conditions.rp.isNullOrEmpty()) {
                    ABCustomTextView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(top = 2.dp),
                        text = conditions.rp + " refund",
                        color = getPaletteSwatch02(),
                        fontSize = 12f,
                        textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular
                    )
                }
            }

        }

        // A full-width box 1dp high, painted with getPaletteSwatch15, serves as the divider; the
        // horizontal padding comes after the background in the chain, so it does not shorten the
        // painted line.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(getPaletteSwatch15()).padding(horizontal = 12.dp))

    }
}
