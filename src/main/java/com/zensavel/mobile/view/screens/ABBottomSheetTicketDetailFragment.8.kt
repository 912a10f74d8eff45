package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels

import com.zensavel.mobile.adapter.TicketDetailAdapter
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.TicketDetailInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    private var serviceNumber: String? = null
    private var adapter: TicketDetailAdapter? = null
    private var interactor: TicketDetailInteractor? = null
    private val viewModel: MyViewModel by viewModels()

    @Composable
    private fun busPartnerBusTypeView(model: TicketDetailsModel, onward: Boolean) {
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label may be empty, so this line can be just the partner name.
            val partnerText = "${busPartner(model, onward)} ${getServiceNumberLabel(model,onward)}"
            // Kept to one line so a long partner name with its service number is ellipsized.
            AppText(
                text = partnerText,
                color = colorResource(id = R.color.dark_grey_color),
                maxLines = 1,
                size = 14.sp,
                overflow = TextOverflow.Ellipsis
            )
            AppText(
                text = busType(model, onward),
                color = colorResource(id = R.color.light_grey_text_color),
                size = 12.sp,
            )
        }
    }

    // Service number in brackets, shown only for RTC buses
    private fun getServiceNumberLabel(ticketDetail: TicketDetailsModel,onward:Boolean):String{
        // onward picks the onward leg, otherwise the return leg; a null number counts as empty.
        var serviceNo=if (onward) ticketDetail.serviceNo.orEmpty() else ticketDetail.returnServiceNo.orEmpty()
        var serviceNolabelLabel=""
        // Both a number and an RTC booking are needed, e.g. "1234" gives "(1234)"; otherwise the
        // label is empty.
        if (serviceNo.isNotEmpty() && ticketDetail.isRTC) {
            val sb = StringBuilder()
            sb.append("(")
            sb.append(serviceNo)
            sb.append(")")
            serviceNolabelLabel = sb.toString()
        }
        return serviceNolabelLabel
    }

    @Composable
    private fun contactDetailView(model: TicketDetailsModel, onward: Boolean) {
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderHorizontalLine()
            AppText(
                text = "Your booking details will be sent here",
                color = colorResource(id = R.color.assured_per_pax_text_color),
                size = 12.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                modifier = Modifier.padding(top = 10.dp, bottom = 4.dp)
            )
            contactWithRowView(
                text = model.mobileNo,
                icon= painterResource(id = R.drawable.ic_contact_number),
                modifier = Modifier
            )
            Spacer(modifier = Modifier.height(1.dp))
            // The email row appears only for a non-null, non-empty email, while the mobile row is
            // always shown.
            model.email?.let {
                if (it.isNotEmpty()) {
                    contactWithRowView(
                        text = model.email,
                        icon= painterResource(id = R.drawable.ic_email),
                        modifier = Modifier
                    )
                }
            }
        }
    }
    /**
     * Titles with "Free" or "Assured" get a secure-trip sentence, and "Free" ones skip the "Abhi"
     * prefix. While secureTripState is true the wording is an offer, otherwise a past-tense
     * confirmation; e.g. "Assured" with false gives "Trip secured with Abhi Assured!". Any other
     * title is returned as is.
     */
    private fun getTripSecuredTitle(title:String?,viewModel: MyViewModel):String{
        return if (title?.contains("Assured") == true || title?.contains("Free") == true) {
            if (viewModel.secureTripState().value) {
                if (title?.contains("Free") == true) "Secure Trip with ${title}" else "Secure Trip with Abhi ${title}"
            } else {
                if (title?.contains("Free") == true) "Trip secured with ${title}!" else "Trip secured with Abhi ${title}!"
            }
        } else{
            title.toString()
        }

    }
    @Composable
    private fun contactWithRowView(text: String?, icon: Painter,modifier:Modifier) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,modifier=modifier) {
            // The icon is decorative; the text beside it carries the meaning.
            Icon(
                modifier = Modifier.size(18.dp),
                painter = icon,
                contentDescription = null
            )
            // A null value shows as blank text, and long values stop at two lines.
            AppText(
                text = text ?: "",
                color = colorResource(id = R.color.dark_grey_color),
                modifier = Modifier.padding(
                    start = 7.dp,
                    end = 0.dp,
                    top = 5.dp,
                    bottom = 5.dp
                ),
                maxLines = 2,
                size = 14.sp,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    private fun formatRescheduleValue(viewmodel: MyViewModel): String{
        var rescheduleValue= viewmodel.rescheduleValueState().floatValue
         AppPreferences.getInstance().logSilently("reschedule","triggerd 4")
        // Rounds to two decimals in the default locale, e.g. 12.5 gives "12.50".
        return String.format("%.2f", rescheduleValue)
    }
}
