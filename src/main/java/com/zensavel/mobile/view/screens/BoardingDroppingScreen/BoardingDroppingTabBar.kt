/*
 * Draws a two-tab bar for choosing between boarding and dropping points. Each tab shows a status
 * icon, a title and, once a point has been chosen for that side, the chosen place name. The caller
 * owns selectedTabIndex and hears about taps through onTabSelected; the bar only reports the
 * tapped index and redraws from whatever state is passed back in. A non-null wrapper marks that
 * side as chosen, which changes both its icon and its title colour.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.app.abhibus.R

@Composable
fun BoardingDroppingTabBar(
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    boardingPoints: ABBoardingOrDroppingInfoWrapper?,
    droppingPoints: ABBoardingOrDroppingInfoWrapper?
) {
    // selectedTabIndex must be 0 or 1, because the indicator reads tabPositions[selectedTabIndex]
    // and only two tabs are built.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        backgroundColor = Color.White,
        contentColor = Color(0x1ADC635B),
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex]),
                color = Color(0xFFDC635B),
            )
        },
        tabs = {
            val tabs = listOf(
                Pair("Boarding Points", boardingPoints),
                Pair("Dropping Points", droppingPoints)
            )

            tabs.forEachIndexed { index, (title, data) ->
                Tab(
                    selected = selectedTabIndex == index,
                    onClick = { onTabSelected(index) },
                    modifier = Modifier
                        .height(50.dp)
                        .background(if (selectedTabIndex == index) Color(0x1ADC635B) else Color.Transparent),
                    text = {
                        Row(
                            modifier = Modifier.padding(horizontal = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // With no point chosen yet, the icon shows only whether this tab is
                            // the active one.
                            if (data == null) {
                                // Passing the result of the if expression picks check_point for
                                // the active tab and not_check_point for the other.
                                RadioButtonChecked(
                                    if (selectedTabIndex == index) R.drawable.check_point else R.drawable.not_check_point,
                                )
                            } else {
                                // Once a point is chosen, the icon stays point_selected whether or
                                // not this tab is active.
                                RadioButtonChecked(
                                    R.drawable.point_selected,
                                )
                            }
                            // Keeps an 8dp gap between the 14dp icon and the text column.
                            Spacer(modifier = Modifier.width(8.dp))

                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                Text(
                                    text = title,
                                    color = when {
                                        // The order of the cases matters. A chosen but inactive
                                        // tab turns dark, while the active tab stays red even when
                                        // its point is chosen. For example, with both points
                                        // chosen and index 1 selected, tab 0 is drawn in
                                        // 0xFF212121 and tab 1 in 0xFFDC635B. An unchosen,
                                        // inactive tab falls through to grey.
                                        data != null && selectedTabIndex != index -> Color(0xFF212121)
                                        selectedTabIndex == index -> Color(0xFFDC635B)
                                        else -> Color(0xFF868686)
                                    },
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                                    letterSpacing = 0.sp,
                                    textAlign = TextAlign.Start
                                )
                                // The subtitle appears only when the wrapper, its info and its
                                // placeName are all non-null; otherwise the tab shows just the
                                // title.
                                if (data != null) {
                                    data.info?.placeName?.let {
                                        // The place name is uppercased and limited to one line so
                                        // the tab's height stays fixed at 50dp.
                                        Text(
                                            text = it.uppercase(),
                                            color = Color(0xFF868686),
                                            fontSize = 10.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                                            letterSpacing = 0.sp,
                                            textAlign = TextAlign.Start,
                                            maxLines = 1
                                        )
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    )
}

/**
 * Renders a drawable as a 14dp icon. It has a null contentDescription, so accessibility services
 * treat it as decorative.
 */
@Composable
fun RadioButtonChecked(iconRes: Int) {
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
}
