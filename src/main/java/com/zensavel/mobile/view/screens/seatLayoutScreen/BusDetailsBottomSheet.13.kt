package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zensavel.mobile.datamodel.BusConditionItem
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch42
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch44
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch45
import com.app.abhibus.R
import java.time.LocalDate

@Composable
fun BusMetaItem(
    busMeta: BusConditionItem,
    index: Int,
    count: Int,
    busNo: String,
    busConditionTitle: String,
    busConditionSubTitle: String,
    busConditionValue: String,
    searchedDate: String
) {
    // On the searched date, fill in the bus condition and the assigned bus number
    if (LocalDate.parse(busMeta.doj) == LocalDate.parse(searchedDate)) {
        if (busNo.isNotEmpty()) {
            // This check runs before the number step below sets the flag to "1", so the condition
            // is copied in the same pass that assigns the number. Swapping the two blocks would
            // skip the copy.
            if (!busMeta.isNumberAssigned.equals("1")) {
                // Only a complete condition is copied. An empty value or title keeps whatever
                // busMeta already holds.
                if (busConditionValue.isNotEmpty() && busConditionTitle.isNotEmpty()) {
                    busMeta.busConditionTitle = busConditionTitle
                    busMeta.busConditionSubTitle = busConditionSubTitle
                    busMeta.busConditionValue = busConditionValue
                }
            }

            // A null or empty flag never gets a number assigned. Setting it to "1" makes later
            // recompositions skip both blocks.
            busMeta.isNumberAssigned?.let { numberAssigned ->
                if (numberAssigned.isNotEmpty() && busMeta.isNumberAssigned != "1") {
                    if (busNo.isNotEmpty()) {
                        busMeta.busNo = busNo
                        busMeta.isNumberAssigned = "1"
                    }
                }
            }
        }
    }

    // "3" and "4" share one icon. Any other value, including null, shows the no-service icon.
    val boardingInfoCard = when (busMeta.busConditionValue) {
        "1" -> R.drawable.bus_icon_1
        "2" -> R.drawable.bus_icon_2
        "3" -> R.drawable.bus_icon_3
        "4" -> R.drawable.bus_icon_3
        "5" -> R.drawable.bus_icon_5
        else -> R.drawable.no_service
    }

    // Rows with a date subtitle are taller, so both connector segments grow to keep the line
    // continuous.
    var connectorHeight = 16.dp
    busMeta.dateTimeSubTitle?.let { subTitle ->
        if (subTitle.isNotEmpty()) connectorHeight = 24.dp
    }

    // Only the first row gets the gradient highlight, and it pairs with the active bus icon.
    val rowModifier = if (index == 0) Modifier
        .background(
            Brush.horizontalGradient(
                listOf(
                    getPaletteSwatch44(),
                    getPaletteSwatch45()
                )
            )
        )
    else Modifier.background(Color.White)

    val serviceDetails = if (index == 0) R.drawable.active_bus_icon else R.drawable.tick_bus_day

    Column(
        rowModifier
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The segment above the icon is hidden on the first row and the one below is
                // hidden on the last, so the line only joins neighbouring rows.
                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(connectorHeight)
                        .background(if (index > 0) getPaletteSwatch42() else Color.Transparent)
                )
                // Fades with position: index 5 gives 1.0 and index 8 gives 0.4. The floor keeps
                // every later row at 0.4.
                val alphaValue = 2f - (index * 0.2f)
                AsyncImage(
                    model = serviceDetails,
                    contentDescription = busMeta.dateTime ?: "",
                    modifier = Modifier.size(10.dp),
                    placeholder = painterResource(id = serviceDetails),
                    contentScale = ContentScale.Fit,
                    alpha = maxOf(0.4f, alphaValue)
                )

                Spacer(
                    modifier = Modifier
                        .width(1.dp)
                        .height(connectorHeight)
                        .background(if (index + 1 < count) getPaletteSwatch42() else Color.Transparent)
                )
            }

            Spacer(modifier = Modifier.width(10.dp))
            Row(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weights 0.7, 0.8 and 1.5 split the width into roughly 23%, 27% and 50% of
                // the row.
                Row(
                    modifier = Modifier
                        .weight(0.7f)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BusConditionItemDateTimePart(
                        busMeta.dateTime,
                        busMeta.dateTimeSubTitle
                    )
                }


                Column(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxWidth()
                ) {
                    busConditionItemNumberPart(
                        busMeta.busNo,
                        busMeta.isNumberAssigned,
                        busMeta.isNumberAssigned
                    )
                }

                Row(
                    modifier = Modifier
                        .weight(1.5f)
                        .padding(start = 10.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Spacer(modifier = Modifier.width(6.dp))
                    BusConditionItemConditionPart(
                        busMeta.busConditionTitle,
                        busMeta.busConditionSubTitle,
                        boardingInfoCard,
                        busMeta.busConditionValue,
                        busMeta.isNumberAssigned
                    )
                }
            }
        }

        Row(
            modifier = Modifier.padding(horizontal = 16.8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // This 1dp stub keeps the vertical line running through the divider row, except after
            // the last row.
            Spacer(
                modifier = Modifier
                    .width(1.dp)
                    .height(1.dp)
                    .padding(start = 0.dp)
                    .background(if (index + 1 < count) getPaletteSwatch42() else Color.Transparent)
            )
            Spacer(modifier = Modifier.width(10.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(start = 5.dp, end = 12.dp)
                    .background(getPaletteSwatch01())
            )
        }
    }

}
