package com.zensavel.mobile.view.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.RemoveAddFCAssuredListener
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.HashMap

// Bottom sheet that shows the ticket details
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    private lateinit var ticketInteractor: RemoveAddFCAssuredListener

    private var adapter: FareAdapter? = null

    private lateinit var ticketDetails: TicketDetailsModel
    private lateinit var type: String

    @Composable
    private fun DiscountSectionView(fareList: List<ABFareObjResponse>) {
        Column(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn {
                discountListContent(fareList, this@ABBottomSheetTicketDetailFragment)
            }

            Spacer(Modifier.height(8.dp))
            renderHorizontalLine()
        }
    }

    private fun trackRoundTripDetailsClick(isOnward: Boolean) {
        // The user attributes come first, so the "type" key added next overrides any attribute of
        // that name.
        val eventMap = AppPreferences.getInstance().addUserParams(HashMap())
        eventMap["type"] = if (isOnward) "onward" else "return"
        AppPreferences.getInstance().trackEvent("payment_roundtrip_bus_details_click", eventMap)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host may not implement FareAdapter; then adapter stays null and the exception is
            // only printed.
            adapter =  context as FareAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
        try {
            // When the arguments carry no entry, an empty TicketDetailsModel is used. A read or
            // cast failure is only printed, leaving ticketDetails unset for onCreateView.
            ticketDetails = (arguments?.getSerializable("ticketDetails") ?: TicketDetailsModel()) as TicketDetailsModel
            type = arguments?.getString("type") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog is BottomSheetDialog) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        val view = inflater.inflate(R.layout.abbottom_ticket_details, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.ticketDetailsView)
        // The host must implement RemoveAddFCAssuredListener. Unlike the FareAdapter cast, this
        // one is not guarded.
        ticketInteractor = context as RemoveAddFCAssuredListener

        composeView.setContent {
            viewModel.ticketDetailsState.value = ticketDetails
            viewModel.totalFareState.value = ticketDetails.totalFare.toString()
            // An unset refund amount shows as 0 and an unset flag hides the refund.
            viewModel.rescheduleRefundAmountState.floatValue = ticketDetails.rescheduleAmountTobeRefund ?: 0f
            viewModel.showRescheduleRefundState.value = ticketDetails.isToShowRescheduleRefund ?: false
            AppPreferences.getInstance().recordTimeEvent("reschedule", "triggerd with ${ticketDetails.rescheduleAmountTobeRefund}")
            var fragment = this@ABBottomSheetTicketDetailFragment
            // Only "fareData" shows the round-trip actions. Any other value, including the empty
            // default, shows the cancellation view.
            if (type == "fareData") {
                fragment.actionsBridge(
                    { isOnward: Boolean -> fragment.trackRoundTripDetailsClick(isOnward) },
                    { dismiss() },
                    viewModel
                )
            } else {
                fragment.cancellationBridge(ticketDetails, viewModel)
            }
        }
        return view
    }


}
