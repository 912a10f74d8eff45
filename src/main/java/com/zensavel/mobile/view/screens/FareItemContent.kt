/*
 * Renders one fare line: a title and a rupee price, and, for fares the fragment flags as free or
 * assured, an optional Add or Remove button and a row of two benefit labels. Each invoke call
 * reads the fare at an index, hides it when it is marked inclusive or its amount is not positive,
 * and asks the fragment and view model for the title, the free-or-assured flag and whether the
 * add-on was removed. Those two flags pick the colours, the strike-through and which button
 * appears. Clicks only pass the fare title to onAdd or onRemove.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R

/**
 * Holds the data and callbacks shared by every row. The fragment supplies the title text, the
 * free-or-assured test and string resources, the model supplies the add-on removed flag, and onAdd
 * and onRemove receive the title of the tapped fare.
 */
internal class FareItemContent(
    private val list: List<ABFareObjResponse>,
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val model: MyViewModel,
    private val onAdd: (String) -> Unit,
    private val onRemove: (String) -> Unit
) {
    /**
     * Draws the row for list[index], so index must lie within list because the lookup is not
     * bounded; a fare filtered out below emits nothing at all.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val fare = list[index]
        val finalAmount = fare.amount

        // Only an isInclusiveFare of exactly "1" hides the fare; null or any other value, such as
        // "0", lets the row through.
        if (fare.isInclusiveFare == null || fare.isInclusiveFare != "1") {
            // Only a positive amount shows a row, so a zero amount produces no output for that
            // fare.
            if (finalAmount.toDouble() > 0.0) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The fragment builds the title text from the raw fare title and the
                            // view model.
                            val titleText: String = fragment.getTripSecuredTitle(fare.title, model)
                            val textSize: TextUnit = 15.sp
                            // Free-or-assured fares get a heavier title than ordinary charges.
                            val fontWeight: FontWeight =
                                if (fragment.isFreeOrAssured(fare)) FontWeight.SemiBold else FontWeight.Medium
                            // There are three cases: a free-or-assured fare that is kept is blue,
                            // a free-or-assured fare that was removed uses the per-pax colour, and
                            // every other fare is black. The middle test only fails when the fare
                            // is free-or-assured and removed.
                            val color: Color =
                                if (fragment.isFreeOrAssured(fare) && !model.isAddOnRemoved().value) {
                                    colorResource(R.color.blue_text_color)
                                } else if (!fragment.isFreeOrAssured(fare) || !model.isAddOnRemoved().value) {
                                    colorResource(R.color.assured_black_color_text)
                                } else {
                                    colorResource(R.color.assured_per_pax_text_color)
                                }
                            // The weights share out the row. A free-or-assured fare takes 0.55, so
                            // 0.55 + 0.2 for the Remove button + 0.25 for the price fills 1.0.
                            // Other fares take 0.75 + 0.25 for the price.
                            AppText(
                                Modifier.weight(if (fragment.isFreeOrAssured(fare)) 0.55f else 0.75f),
                                titleText,
                                textSize,
                                fontWeight = fontWeight,
                                color = color,
                                maxLines = 2,
                                textAlign = TextAlign.Start
                            )

                            // Add-on buttons are shown only when enabled in the payment UI config
                            if (AppPreferences.getInstance().getPaymentUiConfig() != null &&
                                AppPreferences.getInstance().getPaymentUiConfig().bottomsheetAddOnButton.length != 0 &&
                                AppPreferences.getInstance().getPaymentUiConfig().bottomsheetAddOnButton
                                    .equals("1", ignoreCase = true)
                            ) {
                                // Once the add-on is removed, a free-or-assured fare offers Add
                                // instead of Remove; fares that are not free-or-assured get no
                                // button at all.
                                if (model.isAddOnRemoved().value && fragment.isFreeOrAssured(fare)) {
                                    val containerColor: Color = colorResource(R.color.abhicash_green_color)
                                    val addButtonColor: CardColors =
                                        CardDefaults.cardColors(containerColor = containerColor)
                                    val roundedRectangel: Shape = RoundedCornerShape(4.dp)
                                    // The click only passes the fare title to onAdd; this row does
                                    // not change the removed flag itself.
                                    val addClick: () -> Unit = { onAdd(fare.title) }
                                    // Unlike the Remove card, the Add card has no weight, so it
                                    // takes its own width beside the weighted title and price.
                                    val modifier2: Modifier = Modifier
                                        .wrapContentWidth()
                                        .align(Alignment.CenterVertically)
                                        .clickable(onClick = addClick)

                                    Card(
                                        modifier = modifier2,
                                        shape = roundedRectangel,
                                        colors = addButtonColor
                                    ) {
                                        AppText(
                                            Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            "Add",
                                            12.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = Color.White
                                        )
                                    }
                                } else if (fragment.isFreeOrAssured(fare)) {
                                    val removeButtonColor: CardColors = CardDefaults.cardColors(
                                        containerColor = colorResource(R.color.red_with_opacity_5)
                                    )
                                    val roundedRectangel: Shape = RoundedCornerShape(4.dp)
                                    // Tapping Remove passes the fare title to onRemove, which
                                    // decides what removal means.
                                    val removeClick: () -> Unit = { onRemove(fare.title) }
                                    // The 0.2 weight pairs with the 0.55 title weight and the 0.25
                                    // price weight to fill the row.
                                    val modifier3: Modifier = Modifier
                                        .wrapContentWidth()
                                        .align(Alignment.CenterVertically)
                                        .weight(0.2f)
                                        .clickable(onClick = removeClick)

                                    Card(
                                        modifier = modifier3,
                                        shape = roundedRectangel,
                                        colors = removeButtonColor
                                    ) {
                                        AppText(
                                            Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                            "Remove",
                                            12.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = Color.Red
                                        )
                                    }
                                }
                            }

                            // A null amount leaves just the rupee string and a space. An amount of
                            // 49 gives that string, a space and 49.
                            val priceText: String =
                                fragment.getString(R.string.rupee_string) + " " + (fare.amount ?: "")
                            val priceFontSize: TextUnit = 15.sp
                            val priceFontWeight: FontWeight = FontWeight.Medium
                            // A removed free-or-assured fare keeps its price on screen but struck
                            // through, rather than hidden.
                            val textDecoration: TextDecoration =
                                if (fragment.isFreeOrAssured(fare) && model.isAddOnRemoved().value) {
                                    TextDecoration.LineThrough
                                } else {
                                    TextDecoration.None
                                }
                            // Uses the same three-way colour choice as the title, so the price and
                            // the title always match.
                            val strikeColor: Color =
                                if (fragment.isFreeOrAssured(fare) && !model.isAddOnRemoved().value) {
                                    colorResource(R.color.blue_text_color)
                                } else if (fragment.isFreeOrAssured(fare) && model.isAddOnRemoved().value) {
                                    colorResource(R.color.assured_per_pax_text_color)
                                } else {
                                    colorResource(R.color.assured_black_color_text)
                                }
                            AppText(
                                Modifier.weight(0.25f),
                                priceText,
                                priceFontSize,
                                fontWeight = priceFontWeight,
                                color = strikeColor,
                                textDecoration = textDecoration,
                                textAlign = TextAlign.End
                            )
                        }

                        // Benefit labels appear only for free-or-assured fares, whether or not the
                        // add-on has been removed.
                        if (fragment.isFreeOrAssured(fare)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val bulletSize: TextUnit = 20.sp
                                val bulletFontWeight: FontWeight = FontWeight.Medium
                                AppText(
                                    Modifier.padding(top = 1.dp, end = 2.dp),
                                    "\u2022 ",
                                    bulletSize,
                                    fontWeight = bulletFontWeight,
                                    color = colorResource(R.color.light_grey_text_color)
                                )
                                // Titles starting with "Assured" always get the cancellation
                                // labels, so the modify-booking setting only affects other
                                // free-or-assured fares. With it enabled, those fares read "Modify
                                // booking @Zero cost" and "Free Cancellations"; otherwise they
                                // read "Instant Refunds" and "100% refund on cancellations".
                                val labelText: String = if (fare.title.startsWith("Assured")) {
                                    "Free cancellation"
                                } else if (AppPreferences.getInstance().isModifyBookingEnabled()) {
                                    "Modify booking @Zero cost"
                                } else {
                                    "Instant Refunds"
                                }
                                val labelSize: TextUnit = 10.sp
                                val labelWeight: FontWeight = FontWeight.Medium
                                AppText(
                                    Modifier.padding(top = 3.dp, end = 10.dp),
                                    labelText,
                                    labelSize,
                                    fontWeight = labelWeight,
                                    color = colorResource(R.color.light_grey_text_color)
                                )
                                val bulletSize2: TextUnit = 20.sp
                                val bulletFontWeight2: FontWeight = FontWeight.Medium
                                // The second bullet separates the two labels within the same row.
                                AppText(
                                    Modifier.padding(top = 1.dp, end = 2.dp),
                                    "\u2022 ",
                                    bulletSize2,
                                    fontWeight = bulletFontWeight2,
                                    color = colorResource(R.color.light_grey_text_color)
                                )

                                // Follows the same three branches as the first label, so both
                                // labels always come from the same case.
                                val refundLabel: String = if (fare.title.startsWith("Assured")) {
                                    "150% refund for bus-issues"
                                } else if (AppPreferences.getInstance().isModifyBookingEnabled()) {
                                    "Free Cancellations"
                                } else {
                                    "100% refund on cancellations"
                                }

                                AppText(
                                    Modifier.padding(top = 3.dp),
                                    refundLabel,
                                    10.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = colorResource(R.color.light_grey_text_color)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
