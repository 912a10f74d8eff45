/*
 * Renders one cell of a horizontal date strip inside a lazy list: a small label row, which reads
 * "Today" only for the first item, sits above a 42dp rounded, clickable box that shows the day
 * number and abbreviateDay(day). Whether the cell is selected depends on the shared selectedDate
 * state holding this item's mmddyyyy string, so changing that state recomposes every cell that
 * reads it. A click passes the same state, list and index to SelectDateAction, and the theme
 * swatches switch on the selected flag.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch03
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch09
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch26
import com.app.abhibus.R

class DateItemContent(
    private val selectedDate: MutableState<String>,
    private val dates: ArrayList<DateDataModel>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // A cell counts as selected only on an exact string match with mmddyyyy; an index outside
        // dates throws here.
        val selected = selectedDate.value == dates[index].mmddyyyy
        val roundedShape = RoundedCornerShape(4.dp)
        // This value is used as the box's background fill, not as a text color.
        val textColor = if (selected) getPaletteSwatch08() else getPaletteSwatch09()
        val weight = 0.2f

        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = with(itemScope) {
                // A weight of 0.2f gives each cell a fifth of the list's width, so about five
                // dates fit on screen at once.
                Modifier.fillParentMaxWidth(weight)
            }
        ) {
            if (index == 0) {
                ABCustomTextView(
                    text = "Today",
                    fontSize = 10f,
                    textAlign = TextAlign.Center,
                    fontRes = R.font.abhibus_font_regular,
                    color = getPaletteSwatch08(),
                    modifier = Modifier.padding(vertical = 1.dp)
                )
            } else {
                // The blank label uses the same size and padding as "Today", so every cell keeps a
                // label row and the boxes stay level.
                ABCustomTextView(
                    text = "",
                    fontSize = 10f,
                    textAlign = TextAlign.Center,
                    fontRes = R.font.abhibus_font_light,
                    color = getPaletteSwatch08(),
                    modifier = Modifier.padding(vertical = 1.dp)
                )
            }

            // Clipping comes before background and clickable, so both the fill and the touch
            // feedback follow the 4dp rounded corners.
            val modifier = Modifier
                .clip(roundedShape)
                .background(color = textColor)
                .clickable(onClick = SelectDateAction(selectedDate, dates, index))
                .size(42.dp)
                .semantics(properties = DateTestTagsEnabler)


            val date = dates[index].date
            val day = dates[index].day

            Box(
                modifier = modifier
                    .testTag("$date${abbreviateDay(day)}"),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier.padding(horizontal = 5.dp, vertical = 6.dp)
                ) {
                    ABCustomTextView(
                        text = date.toString(),
                        fontRes = R.font.ixi_sans,
                        fontSize = 14f,
                        textAlign = TextAlign.Center,
                        color = if (selected) getPaletteSwatch03() else getPaletteSwatch04()
                    )
                    ABCustomTextView(
                        text = abbreviateDay(day),
                        fontRes = R.font.ixi_sans,
                        fontSize = 10f,
                        textAlign = TextAlign.Center,
                        color = if (selected) getPaletteSwatch03() else getPaletteSwatch26()
                    )
                }
            }
        }
    }
}
