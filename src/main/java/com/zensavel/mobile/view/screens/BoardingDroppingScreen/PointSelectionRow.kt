/*
 * Draws one selectable row for a boarding or dropping point: a radio button, the place name with
 * an optional landmark and distance chip, and the time with an optional date on the right. The row
 * keeps no selection state of its own. The caller passes isSelected, and both the card tap and the
 * radio tap call the same onClick, so the row only changes look once the caller recomposes it with
 * a new isSelected. Only the card background and the place-name color are animated between the
 * selected and unselected swatches.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.AppDimens
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch05
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch06
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch07
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.app.abhibus.R

/**
 * Stateless composable: the caller owns which point is selected and must update isSelected inside
 * onClick, or the radio and colors never change.
 */
@Composable
fun PointSelectionRow(
    point: ABBoardingOrDroppingInfo,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // animateColorAsState moves toward the new target over several frames whenever isSelected
    // flips. Reading it through "by" makes the card recompose on each frame of the fade.
    val cardColor by
    animateColorAsState(
        targetValue = if (isSelected) {
            paletteSwatch07
        } else {
            Color.White
        }
    )

    // This animated color is used only by the place name. The landmark, distance and time texts
    // keep fixed colors whatever the selection.
    val textColor by
    animateColorAsState(
        targetValue = if (isSelected) {
            paletteSwatch08
        } else {
            paletteSwatch04
        }
    )

    // The whole card is clickable, with square corners and no elevation. The 1dp vertical padding
    // leaves a small gap above and below each row when rows are stacked.
    Card(
        modifier = Modifier
            .padding(
                horizontal = 0.dp, vertical = 1.dp
            )
            .fillMaxWidth()
            .clickable { onClick() },
        shape =  RoundedCornerShape(0.dp),
        backgroundColor = cardColor,
        elevation = 0.dp

    ) {
        Row(
            modifier = Modifier
                .padding(AppDimens.contentPadding())
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The radio button also calls onClick. Because it handles its own taps, a tap on the
            // button would otherwise not reach the card's clickable and would do nothing.
            RadioButton(
                selected = isSelected,
                onClick = { onClick() },
                modifier = Modifier.size(22.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = paletteSwatch08,
                    unselectedColor = paletteSwatch06
                )
            )

            Spacer(modifier = Modifier.width(AppDimens.horizontalSpacing()))
            // weight(1F) measures this column last, giving it whatever width the radio, the
            // spacers and the time column leave. Long names then wrap instead of pushing the time
            // off the row.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1F)
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The place name is always shown, uppercased before display whatever case the
                    // data uses.
                    Text(
                        text = point.placeName.uppercase(),
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_semi_bold)
                        )
                    )

                    // The spacer sits inside this check, so a missing or empty landmark leaves no
                    // extra gap. A landmark made only of spaces is not empty, so it still renders
                    // a blank line with its spacer.
                    if (!point.landMark.isNullOrEmpty()) {
                        Spacer(modifier = Modifier.height(AppDimens.verticalSpacing()))

                        // maxLines = 2 stops a long landmark from making the row arbitrarily tall.
                        // Text past the second line is dropped.
                        Text(
                            text = point.landMark.uppercase(),
                            color = paletteSwatch02,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(
                                Font(R.font.abhibus_font_regular)
                            ),
                            maxLines = 2
                        )

                    }
                }

                // The chip appears only when distance is non-empty. The label is built by plain
                // concatenation, so a distance of "3.5" shows as "~3.5 Km", and no unit conversion
                // or rounding happens here.
                if (!point.distance.isNullOrEmpty()) {
                    // The background is drawn with the 20dp rounded shape. The following clip uses
                    // the same shape, so the icon and label are cut to the same pill outline.
                    Box(
                        contentAlignment = Alignment.TopStart,
                        modifier = Modifier
                            .padding(top = 4.dp)
                            .wrapContentSize()
                            .background(
                                color = Color(0x143DC070),
                                shape =  RoundedCornerShape(20.dp)
                            )
                            .clip(RoundedCornerShape(20.dp))
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(
                                horizontal = 8.dp,
                                vertical = 4.dp
                            )
                        ) {
                            // The 2dp end padding is applied inside the 12dp size, so the drawn
                            // icon is 10dp wide and sits 2dp away from the distance text.
                            Image(
                                painter = painterResource(id = R.drawable.location_pin_green),
                                contentDescription = "Location icon",
                                modifier = Modifier
                                    .size(12.dp)
                                    .padding(end = 2.dp)
                            )
                            Text(
                                text = "~" + point.distance + " Km",
                                modifier = Modifier.wrapContentSize(),
                                color = paletteSwatch05,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = FontFamily(
                                    Font(R.font.abhibus_font_semi_bold)
                                ),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
            // The time column has no weight, so it is measured at its content width before the
            // middle column gets the rest.
            Spacer(modifier = Modifier.width(AppDimens.horizontalSpacing()))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // placeTimeTwfFormat is shown exactly as stored, with no formatting in this row.
                Text(
                    text = point.placeTimeTwfFormat,
                    color = paletteSwatch04,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_semi_bold)
                    )
                )

                // The date line appears only when dt is present; otherwise the right column shows
                // just the time. The formatDate call runs during composition, so it repeats on
                // every recomposition, including each frame of the color animation.
                if(point.dt != null){
                    val formattedDate = AppPreferences.getInstance()
                        .formatDate("yyyy-MM-dd HH:mm", "dd MMM", point.dt)
                    Text(
                        text = formattedDate,
                        color = paletteSwatch04,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        )
                    )
                }
            }
        }
    }
}
