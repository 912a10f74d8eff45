/*
 * Shows a titled, horizontally scrolling two-row grid of operator filter chips, with an apply
 * button that appears only in some states. OperatorRecyclerViewLayout draws the header through
 * ABCustomTextView and lays out up to 15 filters as SelectedFilterRow chips. When a chip is
 * toggled, its isChecked value is written back into the shared FilterModel objects. Two local
 * flags are then recomputed and onItemClick is called. The apply card is shown while one flag is
 * true and the other is false, and tapping it passes every checked or selected filter to
 * onApplyClick.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyHorizontalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.FilterModel
import com.app.abhibus.R

@Composable
fun ABCustomTextView(
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    fontSize: Float,
    textAlign: TextAlign,
    fontRes: Int
) {
    // The style carries only the font family, built from the one resource on each recomposition.
    // Size, colour, alignment, overflow and line limit come from the explicit Text arguments.
    val fontFamily = FontFamily(Font(fontRes))
    val textStyle = TextStyle(fontFamily = fontFamily)

    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize.sp,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = textStyle,
    )
}

@Composable
public fun OperatorRecyclerViewLayout(
    filterHeader: String,
    operatorFilters: List<FilterModel>,
    onItemClick: (FilterModel, Boolean) -> Unit,
    onApplyClick: (List<FilterModel>) -> Unit,
    onViewMoreClick: () -> Unit,

) {


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color(0xFFFFF9F8), Color(0xFFF2F2F2).copy(alpha = 0f))
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both flags are remembered, so they survive recomposition but start false whenever this
        // composable enters composition. They are not derived from operatorFilters on first draw,
        // so the apply card stays hidden until a chip is tapped.
        var isViewMoreShown by remember { mutableStateOf(false) }
        var isApplyEnabled by remember { mutableStateOf(false) }

        ABCustomTextView(
            text = filterHeader,
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 15.dp, top = 12.dp),
            color = Color.Black,
            fontSize = 15f,
            textAlign = TextAlign.Center,
            fontRes = R.font.abhibus_font_medium
        )

        Spacer(modifier = Modifier.height(10.dp))

       // Only the first 15 filters become chips, and an empty list gives an empty grid. The click
       // handler and the apply click still scan the full operatorFilters, so checked filters
       // beyond the first 15 also count.
       val limitedFilters = operatorFilters.take(15)


            // Items fill the two fixed rows within the 74dp height, and the grid grows and scrolls
            // sideways instead of adding rows.
            LazyHorizontalStaggeredGrid(
                rows = StaggeredGridCells.Fixed(2), // always 2 rows
                modifier = Modifier
                    .wrapContentWidth()
                    .height(74.dp),
                contentPadding = PaddingValues(start = 6.dp,top = 0.dp, end = 8.dp, bottom = 8.dp)
            ) {
                // The handler stores the new value in the model before anything reads it, so the
                // any() scan below and the later apply filter both see the tapped chip's state.
                items(limitedFilters) { filter ->
                    SelectedFilterRow(filter = filter) { checked ->
                        filter.isChecked = checked

                        // This flag follows only the tapped filter's isSelected. For example,
                        // tapping a chip whose isSelected is true sets it to true and hides the
                        // apply card, whatever the other filters hold.
                        isApplyEnabled = filter.isSelected

                        // Apply is offered while some checked filter is not yet selected
                        isViewMoreShown = operatorFilters.any { it.isChecked && !it.isSelected }

                        // The parent is notified after both flags are updated, with the same
                        // checked value that was written to the model.
                        onItemClick(filter, checked)
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

            // For example, filter A is neither checked nor selected, and filter B is selected.
            // Tapping A gives isApplyEnabled false and isViewMoreShown true, so the card appears.
            // Tapping B next sets isApplyEnabled true, so the card disappears.
            if(isViewMoreShown && !isApplyEnabled) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .clickable {
                            // Keeps the original list order and includes filters that were already
                            // selected, not only those checked in this session.
                            val filteroperatorFilter = operatorFilters.filter { it.isChecked || it.isSelected }
                            onApplyClick(filteroperatorFilter)
                        },
                    shape = RoundedCornerShape(6.dp),
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFDC635B))
                ) {
                    ApplyFilter(fontSize = 14)
                }

            }
    }
}

@Composable
fun SelectedFilterRow(filter: FilterModel, onClick: (Boolean) -> Unit) {
    // This value is overwritten from filter.isChecked on every recomposition, so the model decides
    // what is drawn. The local toggle only matters between a click and the next recomposition.
    var isRowChecked by remember { mutableStateOf(false) }
    isRowChecked = filter.isChecked
    // A chip is highlighted when it is checked or already selected, so a selected filter stays
    // highlighted even after it is unchecked.
    val borderColor = if (isRowChecked || filter.isSelected) Color(0xFFDC635B) else Color(0xFFD1D1D1)
    val textColor = if (isRowChecked || filter.isSelected) Color(0xFFDC635B) else Color.Black
    val backgroundColor = if (isRowChecked || filter.isSelected) Color(0xFFFDF0F0) else MaterialTheme.colorScheme.surface

    OutlinedCard(
        modifier = Modifier
            .padding(start = 6.dp, top =6.dp)
            .height(IntrinsicSize.Min)
            .clickable {
                // Flips the local value and passes it up. The parent stores it in
                // filter.isChecked, so the assignment above agrees with it on the next
                // recomposition.
                isRowChecked = !isRowChecked
                onClick(isRowChecked)
            },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),
        border = BorderStroke(1.dp, borderColor)
    ) {
        Row(modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp, bottom = 6.dp),  verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // The tick icon and its 3dp gap appear only for selected filters. Checked-only chips
            // show just the colour change.
            if(filter.isSelected){
                Image(
                    painter = painterResource(id = R.drawable.ic_tick_red),
                    contentDescription = null,
                    modifier = Modifier
                        .size(12.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
            }
            // Names longer than 16 characters are cut to their first 16 plus "...". A 20-character
            // name therefore shows 19 characters, and a 16-character name is shown unchanged.
            ABCustomTextView(
                text = if (filter.filterName.length > 16) filter.filterName.take(16) + "..." else filter.filterName,
                modifier = Modifier.height(IntrinsicSize.Min),
                color = textColor,
                fontSize = 12f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_regular)
        }
    }
}

/**
 * The label of the operator list's apply button.
 */
@Composable
fun ApplyFilter(fontSize: Int) {
    // Only the label is drawn here. The click handling and the red background come from the Card
    // that wraps this call.
    Text(
        text = androidx.compose.ui.res.stringResource(id = R.string.apply),
        color = Color.White,
        fontSize = fontSize.sp,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
