package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.ArrayList

@StabilityInferred(parameters = 0)
class ConfirmationViewModel(
    private val application: Application,
    private val enabledState: Lazy<LiveData<Boolean>>,
    private var analytics: AppPreferences
) : AndroidViewModel(application) {

    private var confirmationData: ABConfirmationActivityViewModelData? = null

    /**
     * A ticket request is built and fetched only when a payment response exists; otherwise this
     * call does nothing.
     */
    fun submitTicket() {
        if (getPaymentResponse() != null) {
            val request = GetTicketRequest()

            if (getPaymentResponse()?.getRtn_api() != null) {
                request.setRtn_api(getPaymentResponse()?.getRtn_api())
            }
            // Missing request flags are sent as "0" rather than left unset.
            if (getPaymentRequest()?.getAbhiprimecheck() != null) {
                request.setAbhiprimecheck(getPaymentRequest()?.getAbhiprimecheck())
            } else {
                request.setAbhiprimecheck("0")
            }

            if (getPaymentRequest()?.getPrecancelcheck() != null) {
                request.setPrecancelcheck(getPaymentRequest()?.getPrecancelcheck())
            } else {
                request.setPrecancelcheck("0")
            }
            request.setOrder_id(getPaymentResponse()?.getOrder_id())
            request.setApi(getPaymentResponse()?.getApi())
            // The first passenger's email and phone are the ticket contact, so a non-null list
            // must hold at least one entry.
            request.setEmailId(getPassengerDetailsList()?.get(0)?.getEmail())
            request.setPhonenum(getPassengerDetailsList()?.get(0)?.getMobilenumber())
            request.setInsuranceCheck(getPaymentRequest()?.getInsuranceCheck())
            if (getOnwardSearchData()?.getSourceId() != null) {
                request.setSourceid(getOnwardSearchData()?.getSourceId())
            }
            if (getOnwardSearchData()?.getDestinationId() != null) {
                request.setDestinationid(getOnwardSearchData()?.getDestinationId())
            }

            if (getPrimeId().isNotEmpty()) {
                request.setPrimeId(getPrimeId())
            }
            // isPrimeSwitch() sets the abhiprimecheck value that is finally sent, replacing the
            // one taken from the payment request.
            if (isPrimeSwitch()) {
                request.setAbhiprimecheck("1")
            } else {
                request.setAbhiprimecheck("0")
            }
            if (isEnabledWhatsApp) {
                request.setIsEnabledWhatsApp(application.getString(R.string.set_true))
            } else {
                request.setIsEnabledWhatsApp(application.getString(R.string.set_false))
            }
            fetchTicket(request)
        }
    }

    fun getEnabledState(): LiveData<Boolean> {
        // Lazy builds the LiveData on first access; later calls return that same instance.
        return enabledState.value
    }

    fun updateFareSources(
        list: ArrayList<FarePaymentSourcesResponse>?,
        ticketNo: String?
    ) {
        // A null or empty list saves nothing.
        if (list != null && list.size > 0) {
            for (item in list) {
                // A null ticketNo keeps each item's existing ticket number.
                if (ticketNo != null) {
                    item.setTicketNo(ticketNo)
                }
                if (item!!.getAmount() != null) {
                    item.setAmount(item!!.getAmount())
                }
                if (item!!.getTitle() != null) {
                    item.setTitle(item!!.getTitle())
                }

                if (item!!.getType() != null) {
                    item.setType(item!!.getType())
                }

                if (item!!.getFareType() != null) {
                    item.setFareType(item!!.getFareType())
                }

                if (item!!.getPgMode() != null) {
                    item.setPgMode(item!!.getPgMode())
                }
                // Login status is "1" when a stored user exists, "0" otherwise.
                val user = analytics!!.getUser()
                if (user != null) {
                    item.setLoginStatus("1")
                } else {
                    item.setLoginStatus("0")
                }
                item.save()
            }
        }
    }

    fun setReturnFare(return_fare: Float) {
        // confirmationData must be set before this call, or it throws.
        confirmationData!!.setReturn_fare(return_fare)
    }

}
