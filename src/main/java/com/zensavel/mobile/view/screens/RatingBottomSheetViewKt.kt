/*
 * Shows a modal bottom sheet that asks the user for a star rating and hands the chosen value back
 * to the caller. RatingBottomSheetView owns the sheet state and wraps
 * BottomSheetContentRatingCard, which keeps the selected rating in remembered Compose state fed by
 * StarRatingBar. The submit button stays disabled until that rating is above zero. Pressing
 * submit, pressing the close icon or dismissing the sheet each starts hiding the sheet and sets
 * the caller's MutableState flag to false, then calls the matching callback where there is one.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R
import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.rating_widget.StarRatingBar
import kotlinx.coroutines.launch

/**
 * Card body of the sheet: a heading row with a close icon, the star bar, and a submit button. It
 * never hides a sheet itself; it only reports through onDismiss and onRatingSubmitted, so the
 * caller must close it.
 */
@Composable
fun BottomSheetContentRatingCard(
    onDismiss: () -> Unit,
    onRatingSubmitted: (Int) -> Unit
) {
    // Using mutableStateOf from Compose
    val ratingState = remember { mutableStateOf(0) }

    // Internal function to get the current rating
    fun getRating(): Int = ratingState.value

    // Internal function to update rating
    fun setRating(newRating: Int) {
        // Writing the state schedules a recomposition, which re-evaluates isEnabled further down.
        ratingState.value = newRating
    }

    Column(
        modifier = Modifier.padding(horizontal = 15.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the heading column to the start and the close button to the far end
        // of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.padding(bottom = 18.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The heading is built from three pieces on one line: a word, a brand image held
                // to 64dp wide, and a question mark, each sharing the same colour and size.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    AppText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 4.dp, bottom = 2.dp),
                        text = "Loving",
                        fontSize = 18.sp,
                        fontFamily = FontFamily(
                            Font(R.font.ixi_sans_medium)
                        ),
                        fontWeight = FontWeight.Medium,
                        color = getPaletteSwatch04(),
                        maxLines = 1,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        painter = painterResource(id = R.drawable.abhibus_text_img_new),
                        contentDescription = "Acme Logo",
                        modifier = Modifier.width(64.dp)
                    )
                    AppText(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(end = 4.dp, bottom = 2.dp),
                        text = "?",
                        fontSize = 18.sp,
                        fontFamily = FontFamily(
                            Font(R.font.ixi_sans)
                        ),
                        fontWeight = FontWeight.Medium,
                        color = getPaletteSwatch04(),
                        maxLines = 1,
                        textAlign = TextAlign.Center
                    )
                }
                AppText(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(end = 4.dp, bottom = 2.dp),
                    text = "Rate your experience",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.ixi_sans)
                    ),
                    fontWeight = FontWeight.Normal,
                    color = getPaletteSwatch02(),
                    maxLines = 1,
                    textAlign = TextAlign.Center
                )
            }
            // onDismiss is passed straight through, and the button itself is sized to 22dp.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(22.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    tint = getPaletteSwatch02()
                )
            }
        }

        // The bar starts at 0, matching ratingState's initial 0, so nothing is selected at first;
        // each change the bar reports overwrites ratingState.
        StarRatingBar(
            spacing = 20,
            totalStars = 5,
            initialRating = 0,
            showLabel = true,
            onRatingChanged = { rating ->
                setRating(rating)
            }
        )
        Spacer(modifier = Modifier.height(32.dp))

        // Read during composition, so it is recomputed whenever ratingState changes. For example,
        // a bar value of 3 gives true and enables Submit, while 0 keeps it disabled, so a zero
        // rating cannot be sent from this button.
        val isEnabled = getRating() > 0

        // backgroundColor sets only the enabled colour; the disabled look comes from the library
        // defaults.
        val buttonColors = ButtonDefaults.buttonColors(
            backgroundColor = getPaletteSwatch08()
        )
        val buttonElevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp
        )
        val shape = RoundedCornerShape(10.dp)

        // The rating is read when the click happens, so the value sent is the latest one set by
        // the bar.
        Button(
            onClick = {
                onRatingSubmitted(getRating())
            },
            modifier = Modifier
                .height(50.dp)
                .fillMaxWidth(),
            enabled = isEnabled,
            colors = buttonColors,
            shape = shape,
            elevation = buttonElevation,
            content = {
                AppText(
                    text = "Submit",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.ixi_sans_semibold)
                    ),
                    fontWeight = FontWeight.SemiBold,
                    color = Color.White,
                    textAlign = TextAlign.Center
                )
            }
        )
    }
}

/**
 * Hosts the rating card in a ModalBottomSheet tied to the caller's boolean flag. Each exit path
 * launches the hide animation in a coroutine and clears the flag in the same call, without waiting
 * for the animation to finish.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RatingBottomSheetView(
    bottomSheetState: MutableState<Boolean>,
    onRatingSubmitted: (Int) -> Unit,
    onDismissed: () -> Unit
) {
    // Skipping the partially expanded state makes the sheet open fully instead of stopping at a
    // half height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()

    // onDismissRequest runs when the user dismisses the sheet without using the card's buttons.
    // This path only hides the sheet and clears the flag; it calls neither onDismissed nor
    // onRatingSubmitted. The empty dragHandle lambda shows no handle, and the scrim is black at
    // 50% alpha.
    ModalBottomSheet(
        onDismissRequest = {
            coroutineScope.launch { sheetState.hide() }
            bottomSheetState.value = false
        },
        sheetState = sheetState,
        containerColor = Color.White,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = {}
    ) {
        // The close path clears the flag and then calls onDismissed, and the submit path clears
        // the flag and then forwards the rating. hide() is a suspend call, so it runs in the
        // remembered scope.
        BottomSheetContentRatingCard(
            onDismiss = {
                coroutineScope.launch { sheetState.hide() }
                bottomSheetState.value = false
                onDismissed()
            },
            onRatingSubmitted = { rating ->
                coroutineScope.launch { sheetState.hide() }
                bottomSheetState.value = false
                onRatingSubmitted(rating)
            }
        )
        // Adds 30dp of empty space below the card inside the sheet.
        Spacer(
            modifier = Modifier.height(30.dp)
        )
    }
}
