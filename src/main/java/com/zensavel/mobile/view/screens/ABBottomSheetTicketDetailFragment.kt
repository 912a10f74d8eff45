package com.zensavel.mobile.view.screens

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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.InteractorCallback
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

//Bus Ticket Bottom-Sheet
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    //ViewModel - Ticket Details
    private val mViewModel: MyViewModel by viewModels()

    /**
     * These lateinit fields must be assigned before first use, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticketDetails : TicketDetailsModel
    private lateinit var serviceNumber : String


    private lateinit var adapter: FareAdapter
    private lateinit var ticketInteractor: InteractorCallback


    /**
     * Draws one fare row. The amount text is coloured with color, while the label always uses the
     * standard text colour.
     */
    @Composable
    private fun fareDetailView(label: String, amount: String, color: Color, negative: Boolean) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // SpaceBetween pushes the label to the start and the amount to the end, so the amount
            // column stays right-aligned whatever the label length.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(modifier = Modifier.padding(top = 7.dp), text = label, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = colorResource(
                    com.app.abhibus.R.color.assured_black_color_text
                ))
                // When negative is true, the minus goes before the rupee symbol and the amount is
                // shown as given, so "50" becomes "-<rupee> 50" rather than "<rupee> -50".
                AppText(
                    modifier = Modifier.padding(top = 7.dp),
                    text = if (negative) "-${getString(R.string.rupee_string)} $amount" else "${getString(R.string.rupee_string)} $amount", fontSize = 15.sp,
                    fontWeight = FontWeight.Medium, color = color)
            }
        }
    }

    @Composable
    private fun fareView(ticketDetailsState: MutableState<TicketDetailsModel>) {
        // Reading the state value here means that assigning a new TicketDetailsModel to
        // ticketDetailsState redraws the fare list.
        val fareList = ticketDetailsState.value.inclusiveFareDetailsList
        Column(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            LazyColumn {
                fareListItems(fareList, this@ABBottomSheetTicketDetailFragment)
            }
            Spacer(modifier = Modifier.height(8.dp))
            renderHorizontalLine()
        }
    }

    @Composable
    private fun headerView(title:String) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp,top = 8.dp, end = 10.dp, bottom = 8.dp)
                .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
        ) {
            AppText(text = title, fontSize = 18.sp, fontFamily = FontFamily(Font(com.app.abhibus.R.font.abhibus_font_bold)), color = colorResource(R.color.dark_grey_color))
            // The tap target is exactly the 24dp icon, so only the icon closes the sheet.
            Box(modifier = Modifier
                .size(24.dp)
                .clickable {
                    // dismiss() closes this bottom sheet fragment.
                    dismiss()
                }, contentAlignment = Alignment.TopStart) {
                Icon(
                    painter = painterResource(R.drawable.icon_close_grey),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
