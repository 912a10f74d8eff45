/*
 * Shows a bus search form in a sheet that slides down from the top of the screen over a dimmed
 * backdrop. The caller owns visibility through visible and dismissTopSheet, and both the backdrop
 * tap and the cancel icon call dismissTopSheet. The month and year labels are local state seeded
 * from the first date entry, while selectedDate comes from the caller. All of these are handed,
 * with the date list, to SearchBuses, and a search is reported back through searchBus.
 */
package com.zensavel.mobile.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.app.abhibus.R
import java.util.ArrayList
import java.util.Locale

@Composable
fun TopSheetSearchBuses(
    searchData: ABSearchData,
    dateList: List<DateDataModel?>?,
    openCalendarBottomSheet: () -> Unit,
    visible: Boolean,
    dismissTopSheet: () -> Unit,
    selectedDate: MutableState<String>,
    searchBus: (ABSearchData) -> Unit
) {
    val context = LocalContext.current
    // remember has no key, so this is computed once and later dateList changes do not reset it;
    // Locale.ROOT keeps the uppercasing independent of the device locale, for example "March"
    // becomes "MARCH", and a null or empty list gives "".
    val displayMonthTxt = remember { mutableStateOf(dateList?.firstOrNull()?.monthName?.uppercase(Locale.ROOT) ?: "") }
    // Digits are unchanged by uppercase, so this is just the first entry's year as text, or ""
    // when there is none.
    val displayYear = remember { mutableStateOf(dateList?.firstOrNull()?.year?.toString()?.uppercase(Locale.ROOT) ?: "") }

    // Children stack at the top start, and the backdrop is declared first so the sheet draws over
    // it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // The backdrop appears and disappears at once, while the sheet itself animates.
        if (visible) {
            // The 0.6 colour alpha combined with the 0.8 layer alpha gives an effective black
            // opacity of about 0.48.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f))
                    .alpha(0.8f)
                    .clickable(onClick = { dismissTopSheet() })
            )
        }

        // An offset of minus the full height starts and ends the sheet just above the top edge,
        // sliding over 300 ms each way.
        AnimatedVisibility(
            visible = visible,
            enter = slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { -it }
            ),
            exit = slideOutVertically(
                animationSpec = tween(300),
                targetOffsetY = { -it }
            )
        ) {

            // With a null indication, the catch-all click shows no ripple.
            val pIS = remember { MutableInteractionSource() }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(350.dp)
                    .background(color = Color.White)
                    .clickable(
                        interactionSource = pIS,
                        indication = null,
                        onClick = {}
                    ) // Prevents click pass-through
            ) {

                Row(modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(15.dp)) {
                    // This shadows the outer pIS, so the cancel icon has its own interaction
                    // source.
                    val pIS = remember { MutableInteractionSource() }
                    Icon(
                        painter = painterResource(id = R.drawable.cancel_srp),
                        contentDescription = "Cancel Button",
                        modifier = Modifier.clickable(
                            interactionSource = pIS,
                            indication = null,
                            onClick = { dismissTopSheet() }
                        ),
                        tint = Color.Unspecified
                    )

                    // The two equal weights centre the title in the space to the right of the
                    // icon.
                    Spacer(modifier = Modifier.weight(1f))

                    ABCustomTextView(
                        text = "Search for Buses",
                        fontSize = 20f,
                        color = Color(0xFF212121),
                        fontRes = R.font.abhibus_font_medium,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.weight(1f))
                }

                // The filtered copy is rebuilt only when dateList changes, and a null list stays
                // null; the month and year state holders are passed so SearchBuses can read and
                // set them.
                SearchBuses(
                    // The dates built for the sheet are never null entries.
                    remember(dateList) { dateList?.let { ArrayList(it.filterNotNull()) } },
                    onBottomSheetChange = { openCalendarBottomSheet() },
                    displayMonthTxt,
                    displayYear,
                    selectedDate,
                    searchData,
                    { searchBusData -> searchBus(searchBusData) },
                    {}
                )

            }
        }


    }
}
