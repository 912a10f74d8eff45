package com.zensavel.mobile.fragments

import android.text.TextUtils
import android.view.animation.Animation
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R
import com.orm.SugarRecord

/**
 * Confirmation screen: reads the payment result passed in the intent into confirmationViewModel,
 * then shows a booking failure or shows or fetches the ticket.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    private val uiModel = ABConfirmationActivityUIModel()
    private var searchID: String? = null
    private var isFailureShown = false
    private val appPreferences = AppPreferences.getInstance()
    private var passengerNames: ArrayList<String>? = null
    private var pnrList: ArrayList<String>? = null

    /**
     * Reads either the "failure_order" or the "paymentInfo" bundle; one of them must be present,
     * or the non-null casts further down throw, and nothing here catches that.
     */
    private fun loadIntentData() {
        try {
            // Any failure here, such as a missing key or a value of another type, is only printed
            // and leaves the ticket response unset.
            val ticketBasicBundle = intent.getBundleExtra("abPaymentTicketDetails")
            ticketBasicBundle?.let {
                val getTicketResponse =
                    if (ticketBasicBundle.containsKey("getTicketResponse"))
                        ticketBasicBundle.getSerializable("getTicketResponse") as GetTicketResponse?
                    else null
                confirmationViewModel.setTicketResponse(getTicketResponse)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var paymentErrorMessages = ArrayList<ABPaymentErrorMessage>()
        try {
            // If listing fails or the result is not an ArrayList, the cast throws and the list
            // stays empty, so the failure path falls back to the generic payment_error message.
            paymentErrorMessages =
                SugarRecord.listAll(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            confirmationViewModel.setBundle(uiModel.bundle)
            confirmationViewModel.setSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)

            passengerNames = confirmationViewModel.getSearchBundle()?.onwardSelectedArray
            pnrList = confirmationViewModel.getSearchBundle()?.returnSelectedArray

            confirmationViewModel.setTotalAmount(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())

            confirmationViewModel.setPassengerList(
                uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>
            )
            confirmationViewModel.setPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
            confirmationViewModel.setPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)
            uiModel.bundle?.let { b ->
                confirmationViewModel.setPrimeSwitch(b.getBoolean("isPrimeSwitch"))
            }
            // The prime id is the text before the first "-" of inauguralOffer: "A-B" gives "A",
            // and a value with no dash is used whole. This applies only when prime details exist
            // and the prime switch is on.
            if (confirmationViewModel.getPrimeDetails() != null && confirmationViewModel.isPrimeSwitch() && appPreferences.inauguralOffer != null) {
                confirmationViewModel.setPrimeId(appPreferences.inauguralOffer!!.split("-")[0])
            }

            // The failure bundle must carry "failure_case_id"; an absent one throws here, before
            // any failure message is chosen.
            confirmationViewModel.setFailureCaseId(uiModel.bundle?.getString("failure_case_id")!!)

            if (uiModel.bundle?.getString("failure_case_id") == null) {
                appPreferences.logEvent(
                    "CONFIRMATION",
                    "CONFIRMATION TICKET CALL FAILURE CASE"
                )

                if (confirmationViewModel.getTicketResponse() != null) {
                    if (confirmationViewModel.getTicketResponse()?.status == "Success") {
                        handleTicketResponse(confirmationViewModel.getTicketResponse())
                    } else {
                        if (appPreferences.isWifiOrMobileConnected()) {
                            confirmationViewModel.fetchTicket()
                        } else {
                            showErrorState(
                                "Network",
                                getString(R.string.no_internet_connection)
                            )
                        }
                    }
                } else {
                    if (appPreferences.isWifiOrMobileConnected()) {
                        confirmationViewModel.fetchTicket()
                    } else {
                        showErrorState(
                            "Network",
                            getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {
                if (paymentErrorMessages.size > 0) {
                    // The loop has no break, so when several stored rows share the case id
                    // (matched ignoring case), the last one wins; when none matches, the failure
                    // messages are left unchanged.
                    for (obj in paymentErrorMessages) {
                        if (obj.caseId?.equals(
                                confirmationViewModel.getFailureCaseId(),
                                ignoreCase = true
                            ) == true
                        ) {
                            if (obj.message1 != null) confirmationViewModel.setFailureMessage1(
                                obj.message1!!
                            )
                            // A matching row without its own message2 gets the generic
                            // payment_error text instead.
                            if (obj.message2 != null) confirmationViewModel.setFailureMessage2(
                                obj.message2!!
                            ) else confirmationViewModel.setFailureMessage2(
                                getString(
                                    R.string.payment_error
                                )
                            )
                        }
                    }
                } else {
                    confirmationViewModel.setFailureMessage2(getString(R.string.payment_error))
                }
                val b: Boolean = AppPreferences.getInstance().getLoginSheetState()
                // The failure path ends by showing the booking failure; no ticket is fetched for
                // it.
                showBookingFailure(
                    confirmationViewModel.getFailureCaseId(),
                    confirmationViewModel.getFailureMessage1(), confirmationViewModel.getFailureMessage2()
                )
            }
        } else {
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            confirmationViewModel.setBundle(uiModel.bundle)
            uiModel.bundle?.let { b ->
                confirmationViewModel.setPrimeSwitch(b.getBoolean("isPrimeSwitch"))
            }
            // On the normal path the prime id comes from the stored preference instead, and only
            // for a prime member with the switch on.
            if (appPreferences.primeId != null && confirmationViewModel.isPrimeSwitch()) {
                appPreferences.primeId?.let { confirmationViewModel.setPrimeId(it) }
            }
        }
        confirmationViewModel.setSearchBundle(uiModel.bundle?.getSerializable("searchBundle") as ABSearchBundle)

        passengerNames = confirmationViewModel.getSearchBundle()?.onwardSelectedArray
        pnrList = confirmationViewModel.getSearchBundle()?.returnSelectedArray

        isFailureShown = intent.getBooleanExtra("isRescheduleBooking", false)

        // Runs on both paths and resets the total from the search bundle, so the division by 100
        // below is applied to a fresh value on every load.
        confirmationViewModel.setTotalAmount(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())

        confirmationViewModel.setPassengerList(
            uiModel.bundle?.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>
        )
        confirmationViewModel.setPaymentResponse(uiModel.bundle?.getSerializable("ABPaymentResponse") as ABPaymentResponse)
        confirmationViewModel.setPaymentRequest(uiModel.bundle?.getSerializable("ABPaymentRequest") as ABPaymentRequest)

        // Bundle.getBoolean defaults to false and getDouble to 0.0, so missing flags read as off
        // and a missing amount as zero; the string values below are set only when present.
        uiModel.bundle?.let { b ->
            confirmationViewModel.setFastFilmSelected(b.getBoolean("is_fastFilm_selected"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setCouponCodeApplied(b.getBoolean("isCouponCodeApplied"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setWhatsAppEnabled(b.getBoolean("isEnabledWhatsApp"))
        }
        uiModel.bundle?.let { b ->
            confirmationViewModel.setComplementaryInsurance(b.getBoolean("isComplementaryInsurance"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setGeneralInsurance((b.getBoolean("isGeneralInsurance")))
        }

        uiModel.bundle?.getString("insurancePartnerName")?.let {
            confirmationViewModel.setInsurancePartnerName(it)
        }

        uiModel.bundle?.getString("couponCode")?.let {
            confirmationViewModel.setCouponCode(it)
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setNetBank(b.getBoolean("netBank"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setContactNumberChanged(b.getBoolean("isContactNumberChanged"))
        }

        uiModel.bundle?.getString("paymentModeName")?.let {
            confirmationViewModel.setPaymentModeName(it)
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setShouldSave(b.getBoolean("shouldSave"))
        }

        uiModel.bundle?.getString("cardType")?.let {
            confirmationViewModel.setCardType(it)
        }

        uiModel.bundle?.getString("cardMake")?.let {
            confirmationViewModel.setCardMake(it)
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setSavedCard(b.getBoolean("isSavedCard"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setFastFilmAmount(b.getDouble("fastFilmAmount"))
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setTopUpiOption(b.getBoolean("isTopUPIOption", false))
        }

        uiModel.bundle?.getString("upiAppName", null)?.let {
            confirmationViewModel.setUpiAppName(it)
        }
        uiModel.bundle?.getString("upiUserName", null)?.let {
            confirmationViewModel.setUpiUserName(it)
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setEnteredManualUpi(b.getBoolean("isEnteredManualUPI", false))
        }
        uiModel.bundle?.getString("upiId", null)?.let {
            confirmationViewModel.setUpiId(it)
        }

        uiModel.bundle?.let { b ->
            confirmationViewModel.setBackPressed(b.getBoolean("isBackPressed", false))
        }
        uiModel.bundle?.getString("couponCodeSource")?.let {
            confirmationViewModel.setCouponCodeSource(it)
        }

        // This flag comes from the intent itself, not from the payment bundle.
        confirmationViewModel.setBackPressedAtPaymentStatus(intent.getBooleanExtra("isBackPressedAtPaymentStatus", false))

        confirmationViewModel.setUserSettings(appPreferences.userSettings)


        // Gateway, gateway id and payment ref are stored before the ticket is handled or fetched
        // below. Each is set only when its extra is present, so a missing one keeps the view
        // model's earlier value.
        val usedGateway = intent.getStringExtra("usedGateWay")
        if (usedGateway != null) {
            confirmationViewModel.setUsedGateway(usedGateway!!)
        }
        val usedGateWayId = intent.getStringExtra("usedGateWayId")
        if (usedGateWayId != null) {
            confirmationViewModel.setUsedGatewayId(usedGateWayId!!)
        }
        val paymentRefId = intent.getStringExtra("paymentRefId")
        if (paymentRefId != null) {
            confirmationViewModel.setPaymentRefId(paymentRefId!!)
        }
        // Ticket handling runs only on the paymentInfo path. A response already passed in is
        // reused only when its status is exactly "Success" (case-sensitive); otherwise the ticket
        // is fetched when the network is up, or the Network error state is shown.
        if (intent.getBundleExtra("paymentInfo") != null) {
            if (confirmationViewModel.getTicketResponse() != null) {
                if (confirmationViewModel.getTicketResponse()?.status != null && confirmationViewModel.getTicketResponse()?.status == "Success") {
                    if (usedGateway != null) confirmationViewModel.setUsedGateway(usedGateway!!)
                    if (usedGateWayId != null) confirmationViewModel.setUsedGatewayId(usedGateWayId!!)
                    if (paymentRefId != null) confirmationViewModel.setPaymentRefId(paymentRefId!!)
                    handleTicketResponse(confirmationViewModel.getTicketResponse())
                } else {
                    if (appPreferences.isWifiOrMobileConnected()) {
                        confirmationViewModel.fetchTicket()
                    } else {
                        showErrorState(
                            "Network",
                            getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {
                if (appPreferences.isWifiOrMobileConnected()) {
                    confirmationViewModel.fetchTicket()
                } else {
                    showErrorState(
                        "Network",
                        getString(R.string.no_internet_connection)
                    )
                }
            }
            // The paid amount is read only on the paymentInfo path.
            uiModel.bundle?.getString("paidAmount")?.let {
                confirmationViewModel.setPaidAmount(
                    it
                )
            }
        }
        // An empty string leaves the discount unset; any other value must parse as a float, and a
        // NumberFormatException is not caught here.
        if (uiModel.bundle?.getString("operator_discount") != null && !uiModel.bundle!!.getString(
                "operator_discount"
            )!!.isEmpty()
        ) {
            confirmationViewModel.setOperatorDiscount(
                uiModel.bundle!!.getString(
                    "operator_discount"
                )!!.toFloat()
            )
        }
        // Same rule as the onward discount: empty leaves it unset, anything else must parse as a
        // float.
        if (uiModel.bundle?.getString("returnOperator_discount") != null && !uiModel.bundle!!.getString(
                "returnOperator_discount"
            ).equals("", ignoreCase = true)
        ) {
            confirmationViewModel.setReturnOperatorDiscount(
                uiModel.bundle!!.getString("returnOperator_discount")!!.toFloat()
            )
        }
        if (!TextUtils.isEmpty(confirmationViewModel.getTotalAmount())) {
            if (confirmationViewModel.getPaymentRequest() != null && confirmationViewModel.getPaymentRequest()?.paymentMode != null && confirmationViewModel.getPaymentRequest()?.paymentMode.equals(
                    "11",
                    ignoreCase = true
                )
            ) {
                // With payment mode "11" (compared ignoring case) the total is divided by 100:
                // "12345" becomes "123.45".
                confirmationViewModel.setTotalAmount(
                    (confirmationViewModel.getTotalAmount()!!.toFloat() / 100).toString()
                )
            }
        }
        if (confirmationViewModel.shouldTrackBooking()) {
            confirmationViewModel.trackBooking(
                confirmationViewModel.getTrackingSource(),
                confirmationViewModel.getTrackingTarget()
            )
        }
        if (intent.getSerializableExtra("blockOffers") != null) {
            confirmationViewModel.setBlockOffers(
                intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>
            )
        }
        confirmationViewModel.setFromQuickBooking(
            intent.getBooleanExtra(
                "fromQuickBooking",
                false
            )
        )
        // Sum the comma-separated seat fares; the first seat's fare is also kept on its own
        try {
            if (confirmationViewModel.getPaymentRequest() != null && confirmationViewModel.getPaymentRequest()?.selectedSeatFares != null) {
                // The reset matters because the loop adds onto the stored total; without it a
                // second load would add to the earlier sum.
                confirmationViewModel.setOnwardTotalFare(0.0f)
                val onwardSeatFareString = confirmationViewModel.getPaymentRequest()?.selectedSeatFares!!
                val onwardSplitList =
                    onwardSeatFareString.split(",").toTypedArray()
                // Fares "450,450,500" give a seat fare of 450 and a total of 1400.
                if (onwardSplitList.size > 0) {
                    confirmationViewModel.setOnwardSeatFare(
                        onwardSplitList[0].toFloat()
                    )
                    for (amount in onwardSplitList) confirmationViewModel.setOnwardTotalFare(
                        confirmationViewModel.getOnwardTotalFare() + amount.toFloat()
                    )
                }
                // Return fares are parsed only inside the onward branch, so without onward fares
                // they keep whatever value they had.
                if (confirmationViewModel.getPaymentRequest()?.rtn != null && confirmationViewModel.getPaymentRequest()?.rtn!!.selectedSeatFares != null) {
                    confirmationViewModel.setReturnTotalFare(0.0f)
                    val returnSeatFareString = confirmationViewModel.getPaymentRequest()?.rtn!!.selectedSeatFares!!
                    val returnPriceList =
                        returnSeatFareString.split(",").toTypedArray()
                    if (returnPriceList.size > 0) {
                        confirmationViewModel.setReturnSeatFare(returnPriceList[0].toFloat())
                        for (a in returnPriceList) confirmationViewModel.setReturnTotalFare(
                            confirmationViewModel.getReturnTotalFare() + a.toFloat()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any unparsable entry, such as the empty piece after a trailing comma, zeroes all
            // four values, including fares that had already parsed.
            confirmationViewModel.setOnwardSeatFare(0.0f)
            confirmationViewModel.setReturnSeatFare(0.0f)
            confirmationViewModel.setOnwardTotalFare(0.0f)
            confirmationViewModel.setReturnTotalFare(0.0f)
        }
    }

}
