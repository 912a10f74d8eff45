package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.InteractorCallback
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    /**
     * This must be assigned before AmountFromPrevBooking is composed. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticketDetails: TicketDetailsModel
    private lateinit var ticketInteractor: InteractorCallback

    @Composable
    private fun AmountFromPrevBooking(viewmodel:MyViewModel) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween puts the label at the start and the amount at the end.
            Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        text = "Amount from previous booking",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.discount_green_color)
                )
                // A null reScheduleTicketAmount shows as "0.00". "%.2f" uses the device's default
                // locale, so the decimal separator may be a comma.
                val cleansedValue = getString(R.string.rupee_string)+" "+
                    String.format("%.2f", ticketDetails.reScheduleTicketAmount?.toFloat() ?: 0.0f)
                AppText(
                        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        text = cleansedValue,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.discount_green_color)
                )
            }
        }
    }
    /**
     * The cast throws unless amount() holds a non-null String, and toFloat() throws on non-numeric
     * text. Negative amounts show as zero: "-20" gives "0.00", "99.5" gives "99.50".
     */
    private fun formatAmount(viewmodel:MyViewModel):String{
        val ticketDetails = viewmodel.amount().value as String
        var value = ticketDetails.toFloat()
        if (value < 0.0f){
            value =  0.0f
        }

        return String.format("%.2f", value)
    }

    @Composable
    private fun AmountTobeRefundedView(viewmodel:MyViewModel) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label column all the leftover width, which keeps the amount at
            // the row's end.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    modifier = Modifier
                        .align(Alignment.Start),
                    text = "Amount to be refunded",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.assured_black_color_text)
                )
                Spacer(modifier = Modifier.height(2.dp))
                AppText(
                    modifier = Modifier.align(Alignment.Start),
                    text = "Refunded to Original Booking's source of payment",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.assured_black_color_text)
                )
            }
            // Top alignment lines the amount up with the heading instead of centring it between
            // the two label lines.
            AppText(
                modifier = Modifier
                    .align(Alignment.Top),
                text = getString(R.string.rupee_string)+" "+formatRescheduleValue(viewmodel),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.assured_black_color_text)
            )

        }
    }
    /**
     * The match is a case-sensitive substring test: "Free Cancellation" matches, but "free" does
     * not.
     */
    private fun isFreeOrAssured(item: ABFareObjResponse):Boolean{
        if ((item.title.contains("Free")) || (item.title.contains("Assured"))){
            return true
        }
        return false
    }
}
