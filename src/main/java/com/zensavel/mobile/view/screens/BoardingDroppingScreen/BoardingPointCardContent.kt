/*
 * Renders one boarding or dropping point as a card row: the place name, an optional distance and
 * the landmark on the left, and a close icon above a Select/Change button on the right. The card
 * is a class whose invoke() is the composable, so callers build it with the point's data and the
 * shared selection states, then call it like a function. Display text comes only from info, while
 * both click handlers are built from wrapper and the MutableState holders, so this class writes no
 * state directly. The button label reads pointState during composition, so a change to that state
 * recomposes the card with a new label.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch05
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch06
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch11
import com.app.abhibus.R

/**
 * Holds info for display and wrapper as the point's identity, which is passed to both actions and
 * compared against pointState. selectedPointState and markerPointState are only forwarded to the
 * actions, and onSelect only to SelectMarkerAction.
 */
class BoardingPointCardContent(
    private val info: ABBoardingOrDroppingInfo,
    private val wrapper: ABBoardingOrDroppingInfoWrapper,
    private val selectedPointState: MutableState<ABBoardingOrDroppingInfoWrapper?>,
    private val markerPointState: MutableState<ABBoardingOrDroppingInfoWrapper?>,
    private val onSelect: (ABBoardingOrDroppingInfoWrapper?) -> Unit,
    private val pointState: MutableState<ABBoardingOrDroppingInfoWrapper?>
) {
    /**
     * Both action objects are built inline as onClick values, so each recomposition creates them
     * again; they run only when tapped.
     */
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // As the only weighted child of the outer Row, this column gets all the width left
            // after the spacer and the right-hand column are measured, so the 0.8 value sets no
            // proportion here.
            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
                    .weight(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null placeName shows as an empty line, and the single line with ellipsis
                    // keeps a long name from wrapping.
                    Text(
                        text = info.placeName.orEmpty(),
                        color = getPaletteSwatch04(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    // This Box is the only weighted child of its Row, so it fills whatever width
                    // the name leaves, and it stays in the layout even when no distance is shown.
                    Box(
                        modifier = Modifier.weight(0.1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Skipped for a null or empty distance; a distance of "3.5" renders as
                        // "(3.5 Km)", with no unit conversion.
                        if (!info.distance.isNullOrEmpty()) {
                            Text(
                                text = "(${info.distance} Km)",
                                color = getPaletteSwatch05(),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                                maxLines = 1
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(4.dp))
                // The landmark may wrap to two lines before truncating; a null landmark still
                // leaves the 4 dp spacer above it.
                Text(
                    text = info.landMark.orEmpty(),
                    color = getPaletteSwatch06(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 20 dp size is applied before the 5 dp padding, which leaves a 10 dp area for
                // the icon, and align(End) pins it to the column's right edge.
                IconButton(
                    onClick = DeselectAction(wrapper, selectedPointState, markerPointState),
                    modifier = Modifier.size(20.dp).padding(5.dp).align(Alignment.End),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.cancel_icon),
                            contentDescription = stringResource(id = R.string.content_desc_close)
                        )
                    }
                )
                Spacer(modifier = Modifier.height(5.dp))
                // SelectMarkerAction gets onSelect plus all three states, so whatever it does with
                // them happens on tap, not while composing.
                Button(
                    onClick = SelectMarkerAction(
                        wrapper,
                        onSelect,
                        pointState,
                        selectedPointState,
                        markerPointState
                    ),
                    modifier = Modifier.height(22.dp),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp
                    ),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = getPaletteSwatch11()
                    ),
                    contentPadding = PaddingValues(horizontal = 6.dp, vertical = 3.dp)
                ) {
                    // "Change" only when this point is the currently chosen one and it was picked
                    val text =
                        when {
                            (wrapper.positionClicked && pointState.value != null) &&
                                    wrapper.info?.placeId == pointState.value?.info?.placeId ->
                                if (pointState.value!!.positionClicked) "Change" else "Select"

                            else -> "Select"
                        }
                    // Example: wrapper.positionClicked is true and pointState.value holds the same
                    // placeId with positionClicked true, which gives "Change". If pointState.value
                    // has positionClicked false, has a different placeId or is null, the label is
                    // "Select". Two null placeIds also compare equal, so they count as the same
                    // point.
                    Text(
                        text = text,
                        color = getPaletteSwatch08(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
                    )
                }
            }
        }
    }
}
