/*
 * Shows a horizontal row of price-filter chips: an "All" chip followed by one chip per offer, each
 * pairing a fare with its discounted fare. The chosen chip is tracked in three places that are
 * kept in step: local Compose state, the shared selectedPriceFilter LiveData, and the index in the
 * view model's seatCountLiveData. Tapping a chip updates all three, vibrates, and sends the
 * discounted fare as a price-filter event. PriceWidgetItem draws one chip with the discounted
 * price, the struck-through original fare when the two differ, and a corner tag on a selected
 * offer chip.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.OfferFare
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.VibratorHelper
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R

@Composable
fun PriceFiltersWidget(   offers: List<OfferFare>?,
                          selectedPriceFilter: MutableLiveData<String>, viewModel: BoardingDroppingSeatSelectionViewModel) {

    // Both lists get "All" at the front, so index 0 is the "All" chip and index i+1 matches
    // offers[i]. Null offers leave only the "All" chip.
    val fares = listOf("All") + (offers?.map { it.fare } ?: emptyList())
    val discounts = listOf("All") + (offers?.map { it.discountedFare } ?: emptyList())


    // Both lists come from the same offers, so zip pairs them one to one and drops nothing. The
    // pairs are rebuilt only when the lists change.
    val pairs = remember(fares, discounts) { fares.zip(discounts) }

    // The value of seatCountLiveData is read as the index of the chosen chip. It is null until the
    // view model posts a value.
    val selectedIndex = viewModel.seatCountLiveData.observeAsState()

    val context= LocalContext.current

    // The starting selection is the position of the current filter text among the fares. If that
    // text is not found, indexOf gives -1 and no chip is highlighted. Because remember has no key,
    // only the effect below and chip clicks change this state after the first composition.
    val selectedIndexState = remember { mutableStateOf(fares.indexOf(selectedPriceFilter.value)) }

    // Sync the selected chip with the index published by the view model
    LaunchedEffect(selectedIndex.value) {

        // Finds the pair whose position equals the published index. For example, index 2 selects
        // the second offer and writes its fare into selectedPriceFilter. A null or out-of-range
        // index matches nothing and leaves the selection as it was.
        pairs.forEachIndexed { index, (fare, _) ->

            if (selectedIndex.value == index ) {
                selectedIndexState.value = index
                selectedPriceFilter.value = fare
            }
        }
    }

    LazyRow(
        modifier = Modifier
            .padding(top=12.dp)
            .fillMaxWidth()
            .background(colorResource(id = R.color.light_grey_bg_color)),
        contentPadding = PaddingValues(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // Chips are built by pair index, so each click handler carries the same index that the
        // view model and the effect above use.
        items(pairs.size) { index ->
            val (fare, discount) = pairs[index]
            // A fare of "0" gets no chip, but its index is still used up, so the chips after it
            // keep their positions.
            if(fare!="0") {
                val isSelected = index == selectedIndexState.value

                // A click first posts the index to the view model, which also restarts the effect
                // above. It then sets the local and shared selection directly and sends the
                // discounted fare, or "All", as the filter event.
                PriceWidgetItem(
                    item = FareItem(fare, discount, isSelected),
                    onItemClicked = {

                        viewModel.setSelectedIndex(index)
                        VibratorHelper(context).vibrateShort()

                        selectedIndexState.value = index
                        selectedPriceFilter.value = fare

                        viewModel.sendPriceFilterEvent(discount)
                    }
                )
            }
        }
    }
}
@Composable
fun PriceWidgetItem(item: FareItem, onItemClicked: () -> Unit) {
    val isSelected = item.isSelected
    val borderColor =if (isSelected) {
        R.color.dash_red
    } else{
        R.color.table_background_grey
    }
    // The clip comes before the background so the fill takes the rounded shape. The border is
    // drawn with the same 8dp shape.
    val boxModifier = Modifier
        .wrapContentSize()
        .height(40.dp)
        .padding(start = 5.dp, end = 5.dp)
        .clip(RoundedCornerShape(8.dp))
        .background(if (isSelected) colorResource(id = R.color.book_return_bg_color)
        else colorResource(id = R.color.white))
        .border(width = 1.dp,color = colorResource(id = borderColor), shape = RoundedCornerShape(8.dp))


    // The outer box lets the tag image sit on top of the chip at its top-end corner.
    Box(contentAlignment = Alignment.TopStart) {

        Box(
            modifier = boxModifier.clickable { onItemClicked() },
                contentAlignment = Alignment.Center) {

            Column(
                modifier = Modifier.padding(4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The main label is the discounted fare parsed as a number and formatted in
                // rupees. The text "All" is shown as it is, and an empty fare shows no label.
                val formattedFare: String? = if (item.fare.isNotEmpty()){
                    if(item.discountedFare != "All")
                    ABKUtil.formatRupees(item.discountedFare.toDouble()).toString()
                    else item.discountedFare
                } else null
                if (formattedFare != null) {
                    Text(
                        text = formattedFare,
                        modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_medium)),
                        textAlign = TextAlign.Center
                    )
                }

                val formattedDeductedFare: String?

                if (item.fare.isNotEmpty() && item.fare != "All" && item.discountedFare != item.fare){
                    val amount = item.fare.toDouble()
                    formattedDeductedFare = ABKUtil.formatRupees(amount).toString()
                }
                else{
                    formattedDeductedFare = null
                }
                if (formattedDeductedFare != null) {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                                append(formattedDeductedFare)
                            }
                       },
                        color = colorResource(id = R.color.light_grey_text_color),
                        fontSize = 10.sp,
                        fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                        textAlign = TextAlign.Center
                    )
                }


            }
        }
        // The tag marks only a selected offer chip, never the "All" chip.
        if (isSelected && item.discountedFare != "All") {
            Image(
                painter = painterResource(id = R.drawable.ic_filtered_tag_seat_sleeper),
                contentDescription = "Dot",
                modifier = Modifier
                    .size(9.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = (-2).dp, y = (-1).dp)
            )
        }
    }


}

/** One price-filter chip: the fare it filters by, the discounted fare shown on it, and whether it is chosen. */
data class FareItem(
    val fare: String,
    val discountedFare: String,
    val isSelected: Boolean
)
