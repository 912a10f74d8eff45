package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABFcAssuredOptInfo
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds confirmation-screen state and writes the booked trip, its passengers and any darshan slot
 * details to local storage.
 */
class ConfirmationViewModel(application: Application) : AndroidViewModel(application) {
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private val app: Application = application
    private var analytics: AppPreferences
    private val loginResponseHolder: Lazy<LiveData<ABLoginResponse>>
    private var confirmationData: ABConfirmationActivityViewModelData

    fun saveTtdSlotInfo(
        ttdDharshanSlotInfo: TTDDarshanSlotInfo,
        ticketNo: String?,
        downloadTicketImageView: ImageView
    ) {
        // Any exception is only printed. If it is thrown before save(), no slot record is written
        // and the caller is not told.
        try {
            val ttdSlotinfo = ABTTDSlotInfoResponse()
            ttdSlotinfo.upRoute = ttdDharshanSlotInfo.upRoute
            ttdSlotinfo.downRoute = ttdDharshanSlotInfo.downRoute
            ttdSlotinfo.noOfLaddu = ttdDharshanSlotInfo.noOfLaddu
            ttdSlotinfo.darshanDate = ttdDharshanSlotInfo.darshanDate
            ttdSlotinfo.ttdSlotName = ttdDharshanSlotInfo.ttdSlotName
            ttdSlotinfo.ttdSlotTime = ttdDharshanSlotInfo.ttdSlotTime
            ttdSlotinfo.darshanAmount = ttdDharshanSlotInfo.darshanAmount
            ttdSlotinfo.ttdSlotAddress = ttdDharshanSlotInfo.ttdSlotAddress
            ttdSlotinfo.tmlUpDownCharges = ttdDharshanSlotInfo.tmlUpDownCharges
            ttdSlotinfo.tmlUpValidityToDate = ttdDharshanSlotInfo.tmlUpValidityToDate
            ttdSlotinfo.tsrtcServiceCharges = ttdDharshanSlotInfo.tsrtcServiceCharges
            ttdSlotinfo.tmlDownValidityToDate = ttdDharshanSlotInfo.tmlDownValidityToDate
            ttdSlotinfo.tmlUpValidityFromDate = ttdDharshanSlotInfo.tmlUpValidityFromDate
            ttdSlotinfo.tmlDownValidityFromDate = ttdDharshanSlotInfo.tmlDownValidityFromDate
            ttdSlotinfo.ttdBoardingPoint = ttdDharshanSlotInfo.ttdBoardingPoint
            ttdSlotinfo.ttdBoardingTxt = ttdDharshanSlotInfo.ttdBoardingTxt
            ttdSlotinfo.ttdDroppingPoint = ttdDharshanSlotInfo.ttdDroppingPoint
            ttdSlotinfo.ttdDharshanTktDownload = ttdDharshanSlotInfo.ttdDharshanTktDownload
            // This touches the ImageView directly, so this method must be called on the main
            // thread. The download button is shown only when the link is non-null and non-empty.
            // Otherwise its visibility is left as it was.
            if (ttdDharshanSlotInfo.ttdDharshanTktDownload != null && ttdDharshanSlotInfo.ttdDharshanTktDownload.isNotEmpty()) {
                setTtdDharshanTktDownload(ttdDharshanSlotInfo.ttdDharshanTktDownload)
                downloadTicketImageView.visibility = View.VISIBLE
            }
            // A null ticket number leaves the slot record's default in place.
            if (ticketNo != null) {
                ttdSlotinfo.ticketNo = ticketNo
            }
            // The login flag is "1" when a user is present in preferences and "0" otherwise.
            // saveTripFromTicket always writes "0" instead.
            if (analytics.user != null) {
                ttdSlotinfo.setIsLoggedIn("1")
            } else {
                ttdSlotinfo.setIsLoggedIn("0")
            }
            if (ttdDharshanSlotInfo.checkList != null && ttdDharshanSlotInfo.checkList.title != null) {
                ttdSlotinfo.checkListTitle = ttdDharshanSlotInfo.checkList.title
            }
            if (ttdDharshanSlotInfo.checkList != null && ttdDharshanSlotInfo.checkList.description != null && ttdDharshanSlotInfo.checkList.description.size > 0) {
                // Items are joined with "$" as the separator, so ["a", "b"] becomes "a$b". If an
                // item itself contains "$", the joined string can no longer be split back into the
                // same items.
                ttdSlotinfo.checkListDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.checkList.description)
            }
            if (ttdDharshanSlotInfo.guideLines != null && ttdDharshanSlotInfo.guideLines.title != null) {
                ttdSlotinfo.guideLinesTitle = ttdDharshanSlotInfo.guideLines.title
            }
            if (ttdDharshanSlotInfo.guideLines != null && ttdDharshanSlotInfo.guideLines.description != null && ttdDharshanSlotInfo.guideLines.description.size > 0) {
                ttdSlotinfo.guideLinesDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.guideLines.description)
            }
            if (ttdDharshanSlotInfo.thingsToRemember != null && ttdDharshanSlotInfo.thingsToRemember.title != null) {
                ttdSlotinfo.thingsToRememberTitle = ttdDharshanSlotInfo.thingsToRemember.title
            }
            if (ttdDharshanSlotInfo.thingsToRemember != null && ttdDharshanSlotInfo.thingsToRemember.description != null && ttdDharshanSlotInfo.thingsToRemember.description.size > 0) {
                ttdSlotinfo.thingsToRememberDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.thingsToRemember.description)
            }
            ttdSlotinfo.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun storeReturnSeatSelection(returnSeatSelection: String) {
        confirmationData.setReturnseatSelection(returnSeatSelection)
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm". The result is the day and date, then " at ", then the
     * 24-hour time, for example "EEE, dd MMM yyyy at HH:mm". A null input gives "".
     */
    fun formatJourneyDateTime2(journeyDateTime: String?): String {
        var formattedDate = ""
        if (journeyDateTime != null) {
            formattedDate = analytics
                .formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", journeyDateTime) +
                    " at " + analytics
                .formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
        }
        return formattedDate
    }

    /**
     * The holder is lazy, so the LiveData is created on first read and the same instance is
     * returned afterwards.
     */
    val loginResponse: LiveData<ABLoginResponse>
        get() = loginResponseHolder.value

    fun saveTripFromTicket(getTicket: GetTicket, mABFcAssuredOptInfo: ABFcAssuredOptInfo?) {
        val mABTrip = ABTrip()
        // A null or empty lat/long is not copied, so the trip keeps its default value.
        if (!(getTicket.bpLatLong == null || getTicket.bpLatLong.length == 0)) {
            mABTrip.bpLatLong = getTicket.bpLatLong
        }
        if (!(getTicket.dpLatLong == null || getTicket.dpLatLong.length == 0)) {
            mABTrip.dpLatLong = getTicket.dpLatLong
        }
        try {
            // The ticket date arrives as dd-MM-yyyy and is stored as dd-MMM-yyyy, so a month of 03
            // becomes "Mar". Locale.US keeps the month abbreviation in English on any device. If
            // parsing fails, the raw ticket string is stored unchanged.
            getCalendar().time = SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(getTicket.journeyDate)
            mABTrip.journeyDate =
                SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(getCalendar().time)
        } catch (e: ParseException) {
            e.printStackTrace()
            mABTrip.journeyDate = getTicket.journeyDate
        }
        mABTrip.type = app.getString(R.string.upcoming)
        // Missing text fields on the trip are stored as a single space rather than null.
        mABTrip.landmark = if (getTicket.landmark != null) getTicket.landmark else " "
        mABTrip.droppingLandmark =
            if (getTicket.droppingLandmark != null) getTicket.droppingLandmark else " "
        if (getTicket.assuredCancelAmount != null) {
            mABTrip.assuredCancelAmount = getTicket.assuredCancelAmount
        }
        mABTrip.boardingPlace = if (getTicket.boarding_At != null) getTicket.boarding_At else " "
        if (getTicket.freeCancellationAmount != null) {
            mABTrip.freeCancelAllowedTime = getTicket.freeCancellationAmount
        }
        mABTrip.boardingTime =
            if (getTicket.departure_Time != null) getTicket.departure_Time else " "
        mABTrip.boardingTimeTwfFormat =
            if (getTicket.departureTimeTwfFormat != null) getTicket.departureTimeTwfFormat else " "
        mABTrip.busType =
            if (getTicket.layouttype != null) analytics.passThrough(getTicket.layouttype) else " "
        mABTrip.source = if (getTicket.from != null) getTicket.from else " "
        mABTrip.destination = if (getTicket.to != null) getTicket.to else " "
        mABTrip.name = if (getTicket.passenger1 != null) getTicket.passenger1 else " "
        mABTrip.operatorName = if (getTicket.operator_Name != null) getTicket.operator_Name else " "
        mABTrip.startTime = if (getTicket.departure_Time != null) getTicket.departure_Time else " "
        mABTrip.totalAmount = if (getTicket.fare != null) getTicket.fare else " "
        mABTrip.ticketNo = if (getTicket.getPNR() != null) getTicket.getPNR() else " "
        mABTrip.downloadTicketBus =
            if (getTicket.downloadTicket != null) getTicket.downloadTicket else " "
        // The opt-in info may be null. Heading and description are each copied only when present.
        if (mABFcAssuredOptInfo?.heading != null) {
            mABTrip.assuredHeading = mABFcAssuredOptInfo.heading
        }
        if (mABFcAssuredOptInfo?.desc != null) {
            mABTrip.assuredDesc = mABFcAssuredOptInfo.desc
        }
        mABTrip.downloadTicketBus =
            if (getTicket.downloadTicketNew != null) getTicket.downloadTicketNew else " "
        mABTrip.shareWhatsappText =
            if (getTicket.shareWhatsappText != null) getTicket.shareWhatsappText else " "
        mABTrip.selectedSeats =
            if (getTicket.selectedSeats != null) getTicket.selectedSeats else " "
        mABTrip.phone_number =
            if (getTicket.custPhoneNumber != null) getTicket.custPhoneNumber else " "
        // When the ticket has no source or destination id, the onward search data fills it in. If
        // that data is also absent, the id is null.
        mABTrip.sourceId =
            if (getTicket.sourceid != null) getTicket.sourceid else getOnwardSearchData()?.sourceId
        mABTrip.destinationId =
            if (getTicket.destinationid != null) getTicket.destinationid else getOnwardSearchData()?.destinationId
        mABTrip.isLoggedIn = "0"
        // Unlike the fields around it, a missing reporting time is stored as an empty string, not
        // a single space.
        mABTrip.reportingTime =
            if (getTicket.reporting_Time != null) getTicket.reporting_Time else ""
        mABTrip.reportingTimeTwfFormat =
            if (getTicket.reportingTimeTwfFormat != null) getTicket.reportingTimeTwfFormat else " "
        mABTrip.discountAmt = getTicket.discount
        mABTrip.abhicash = getTicket.abhicash
        mABTrip.serviceTaxAmount = getTicket.serviceTaxAmt
        mABTrip.insuranceAmt = getTicket.insuranceAmt
        mABTrip.history_id = getTicket.history_id
        if (getTicket.service_Number != null) {
            mABTrip.serviceNumber = getTicket.service_Number
        }
        if (getTicket.boardingDateTime != null) {
            mABTrip.boardingDateTime = getTicket.boardingDateTime
        }
        if (getTicket.droppingDateTime != null) {
            mABTrip.droppingDateTime = getTicket.droppingDateTime
        }
        if (getTicket.serviceCharge != null) {
            mABTrip.serviceCharge = getTicket.serviceCharge
        }
        if (getTicket.serviceFee != null) {
            mABTrip.serviceFee = getTicket.serviceFee
        }
        if (getTicket.levyFee != null) {
            mABTrip.levyFee = getTicket.levyFee
        }
        if (getTicket.tollFee != null) {
            mABTrip.tollFee = getTicket.tollFee
        }
        if (getTicket.baseFare != null) {
            mABTrip.baseFare = getTicket.baseFare
        }
        if (getTicket.operatorDiscount != null) {
            mABTrip.operatorDiscount = getTicket.operatorDiscount
        }
        if (getTicket.otherDiscount != null) {
            mABTrip.otherDiscount = getTicket.otherDiscount
        }
        // The dropping place comes from the onward search data, not from the ticket, and is set
        // only when that data has a dropping name.
        if (getOnwardSearchData() != null && getOnwardSearchData()?.droppingName != null) {
            mABTrip.droppingPlace = getOnwardSearchData()?.droppingName
        }
        if (getTicket.tripType != null) {
            mABTrip.tripType = getTicket.tripType
        }
        if (getTicket.service_Name != null) {
            mABTrip.serviceName = getTicket.service_Name
        }
        // Trips saved from a confirmed ticket always get book type "1" and type "upcoming".
        mABTrip.bookType = "1"
        if (getTicket.overallRating != null) {
            mABTrip.overallRating = getTicket.overallRating
        }
        if (getTicket.feedbackUrl != null) {
            mABTrip.feedbackUrl = getTicket.feedbackUrl
        }
        if (getTicket.enableEdit != null) {
            mABTrip.enableEdit = getTicket.enableEdit
        }
        if (getTicket.enableConfirmationProb != null) {
            mABTrip.enableConfirmationProb = getTicket.enableConfirmationProb
        }
        if (getTicket.operator_PNR != null) {
            mABTrip.operatorPnr = getTicket.operator_PNR
        }
        if (getTicket.vehicleNumber != null) {
            mABTrip.vehicleNumber = getTicket.vehicleNumber
        }
        // The reschedule flag is copied only when it is non-empty. An empty string leaves the trip
        // default in place.
        if (getTicket.rescheduleEnabled != null && getTicket.rescheduleEnabled!!.length > 0) {
            mABTrip.rescheduleEnabled = getTicket.rescheduleEnabled
        }
        // The trip row is saved before any passenger rows. Passengers are not tied to this object;
        // each one carries the ticket's PNR, or an empty string when the PNR is null.
        mABTrip.save()
        // Null passenger fields become empty strings, so every saved passenger row has non-null
        // text columns.
        if (getTicket.passengerdetails != null && getTicket.passengerdetails!!.size > 0) {
            for (mPassengerListItem in getTicket.passengerdetails) {
                val tripPassengers = TripPassengers()
                if (mPassengerListItem.age != null) {
                    tripPassengers.age = mPassengerListItem.age
                } else {
                    tripPassengers.age = ""
                }
                if (mPassengerListItem.genderType != null) {
                    tripPassengers.genderType = mPassengerListItem.genderType
                } else {
                    tripPassengers.genderType = ""
                }
                if (mPassengerListItem.passengerName != null) {
                    tripPassengers.passengerName = mPassengerListItem.passengerName
                } else {
                    tripPassengers.passengerName = ""
                }
                if (mPassengerListItem.seatNum != null) {
                    tripPassengers.seatNum = mPassengerListItem.seatNum
                } else {
                    tripPassengers.seatNum = ""
                }
                if (getTicket.getPNR() != null) {
                    tripPassengers.ticket = getTicket.getPNR()
                } else {
                    tripPassengers.ticket = ""
                }
                if (mPassengerListItem.idProof != null) {
                    tripPassengers.idProof = mPassengerListItem.idProof
                } else {
                    tripPassengers.idProof = ""
                }
                if (mPassengerListItem.idProofTypeName != null) {
                    tripPassengers.idProofTypeName = mPassengerListItem.idProofTypeName
                } else {
                    tripPassengers.idProofTypeName = ""
                }
                tripPassengers.save()
            }
        }
    }

    fun storeReturnSingleFare(single_fare: Float) {
        confirmationData.setReturnSingle_fare(single_fare)
    }

    /**
     * Same input pattern as above, rendered as one string like "dd MMM yyyy(EEE), HH:mm". A null
     * input gives "".
     */
    fun formatReturnDateTime(journeyDateTime: String?): String {
        return if (journeyDateTime != null) analytics.formatDate(
            "yyyy-MM-dd HH:mm",
            "dd MMM yyyy(EEE), HH:mm",
            journeyDateTime
        ) else ""
    }

    /**
     * No request is sent when there is no user, or when the user already has a non-empty UPI id.
     * No request is sent while offline either.
     */
    fun verifyUpiId(upiId: String?, upiName: String?) {
        when {
            getUser() == null -> return
            getUser()?.upiId != null && getUser()?.upiId?.isNotEmpty() == true -> return
            else -> {
                val addGetTicketRequest = ABRequest()
                addGetTicketRequest.upiName = upiName
                addGetTicketRequest.upiId = upiId
                if (AppPreferences.getInstance().isWifiOrMobileConnected) {
                    // This runs on the IO dispatcher inside viewModelScope, so it is cancelled
                    // when the ViewModel is cleared.
                    viewModelScope.launch(Dispatchers.IO) {
                        VerifyUpiIdBlock(addGetTicketRequest, this@ConfirmationViewModel, upiId)
                    }
                }
            }
        }
        return
    }

    fun storeReturnTicketId(returnTicketId: StringBuilder) {
        confirmationData.setReturnTicketId(returnTicketId)
    }
}
