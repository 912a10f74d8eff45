package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ListView
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.util.ArrayList

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter,
        HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var lastCoupon: String? = null
    private var isLoading = false
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var passengerListView: ListView? = null
    private var drawerToggleImage: ImageView? = null
    private var offerAdapter: OffersAdapter? = null
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()
    private var couponCode: String? = null
    private var companyNameData: String? = null
    private var isProcessing: Boolean = false
    private var alertDialog2: AlertDialog? = null

    private fun applySearchState()
    {
        // Defaults to false when there is no search bundle, so TTD fields stay off without search
        // data.
        viewModel.setTTDEnabled(if (viewModel.getSearchBundle() != null) viewModel.getSearchBundle()!!.isTTDEnabled else false)
        if (viewModel.getTtdDarshanSlotInfo() != null && viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg != null && viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg!!.isNotEmpty()) {
            lastCoupon = viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg!!
        }
        if (viewModel.getTtdIdProofTypes() != null) {
            // Prepends the placeholder in place so it is the first entry; each call adds one more
            // entry to the same list.
            viewModel.getTtdIdProofTypes()!!.add(
                0, TTDIdProofType(
                    getString(R.string.default_ttd_id_proof_value),
                    getString(R.string.default_ttd_id_proof_value),
                    ""
                )
            )
        }
        // The primary response wins; the secondary is read only when the primary lacks a "1" flag
        // (case-insensitive) or a value. Skipped after a state restore so restored values are
        // kept.
        if (viewModel.getPrimarySeatListResponse() != null && viewModel.getPrimarySeatListResponse()!!.enableFreeCancellation != null && viewModel.getPrimarySeatListResponse()!!.enableFreeCancellation!!.equals(
                "1",
                ignoreCase = true
            ) && viewModel.getPrimarySeatListResponse()!!.freeCancellation != null && !viewModel.isStateRestored()
        ) {
            viewModel.setFreeCancellation(viewModel.getPrimarySeatListResponse()!!.freeCancellation)
        } else if (viewModel.getSecondarySeatListResponse() != null && viewModel.getSecondarySeatListResponse()!!.enableFreeCancellation != null && viewModel.getSecondarySeatListResponse()!!.enableFreeCancellation!!.equals(
                "1",
                ignoreCase = true
            ) && viewModel.getSecondarySeatListResponse()!!.freeCancellation != null && !viewModel.isStateRestored()
        ) {
            viewModel.setFreeCancellation(viewModel.getSecondarySeatListResponse()!!.freeCancellation)
        }
        // Coupon and assured data are re-applied only on a fresh start, never over restored state.
        if (viewModel.getCouponResponse() != null && !viewModel.isStateRestored()) {
            updateCouponResponse()
        }
        // The listener is attached whether or not state was restored.
        setupAssuredClickListener()
        if (viewModel.getPrimarySeatListResponse() != null && viewModel.getPrimarySeatListResponse()!!.assuredPartnerInfo != null && !viewModel.isStateRestored()) {
            viewModel.setAssuredPartnerInfo(viewModel.getPrimarySeatListResponse()!!.assuredPartnerInfo)
        } else if (viewModel.getSecondarySeatListResponse() != null && viewModel.getSecondarySeatListResponse()!!.assuredPartnerInfo != null && !viewModel.isStateRestored()) {
            viewModel.setAssuredPartnerInfo(viewModel.getSecondarySeatListResponse()!!.assuredPartnerInfo)
        }

        // If assured coupon response already exists, populate UI
        if (viewModel.getAssuredCouponResponse() != null && !viewModel.isStateRestored()) {
            // ensure loading is off and UI updated
            isLoading = false
            // Loading is cleared before the redraw so the assured section does not render in a
            // loading state.
            viewModel.resetLoadingState()
            updateAssuredSection()
        }
    }

    private fun updateOffers() {

        // The banner shows only for the "passenger_screen" position; a null or empty position
        // hides it.
        if (!helper.offerPosition.isNullOrEmpty()) {
            if (helper.offerPosition.isEqualTo("passenger_screen")) {
                dataBinding.offersBannerLayout.visibility = View.VISIBLE
            } else {
                dataBinding.offersBannerLayout.visibility = View.GONE
            }
        } else {
            dataBinding.offersBannerLayout.visibility = View.GONE
        }

        // Drops null entries and offers without a coupon code; later matching and the adapter use
        // only this filtered copy.
        passengerOffers = ArrayList(passengerOffers.filterNotNull().filter { it.couponCode != null }.toList())

        // Primary and secondary can each mark offers; flags are only set to true here, never
        // cleared.
        if (viewModel.getPrimaryServiceDetails().isFlashCardOfferedOperator && viewModel.getPrimaryServiceDetails().flashCardOfferCouponCode != null) {
            for (offers in passengerOffers) {
                if (offers.couponCode == viewModel.getPrimaryServiceDetails().flashCardOfferCouponCode) {
                    offers.flashCardOffer = true
                }
            }
        }

        if (viewModel.getSecondaryServiceDetails().isFlashCardOfferedOperator && viewModel.getSecondaryServiceDetails().flashCardOfferCouponCode != null) {
            for (offers in passengerOffers) {
                if (offers.couponCode == viewModel.getSecondaryServiceDetails().flashCardOfferCouponCode) {
                    offers.flashCardOffer = true
                }
            }
        }

        if (passengerOffers.size > 0) {
            dataBinding.offersLayout.offersContainer.visibility = VISIBLE
        } else {
            dataBinding.offersLayout.offersContainer.visibility = GONE
            // The no-offers text is only made visible here, never hidden again when offers exist.
            dataBinding.offersLayout.noOffersText.visibility = VISIBLE
        }

        // Summary by count: 0 gives "", 1 gives "A", 2 gives "A and B", 3 or more gives "A, B and
        // more".
        var coupons = ""
        if (passengerOffers.size == 1) {
            coupons = passengerOffers[0].coupon
        }
        if (passengerOffers.size == 2) {
            coupons = passengerOffers[0].coupon + " and " + passengerOffers[1].coupon
        }
        if (passengerOffers.size >= 3) {
            coupons =
                passengerOffers[0].coupon + ", " + passengerOffers[1].coupon + " and more"
        }
        dataBinding.offersLayout.couponsSummaryText.text = coupons

        // A new adapter is built on each call over the filtered list.
        offerAdapter = OffersAdapter(this, passengerOffers, this)
        dataBinding.offersLayout.offersList.adapter = offerAdapter

        hideProgress()

    }

    private fun showAlert(message: String) {
        // A dialog is not shown on an activity that is closing.
        if (!isFinishing) {
            alertDialog2 = AlertDialog.Builder(this).create()
            alertDialog2?.setMessage(message)
            alertDialog2?.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.alert_ok),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
            // Only the OK button closes the alert.
            alertDialog2?.setCanceledOnTouchOutside(false)
            alertDialog2?.show()
        }
    }


    private fun showInsuranceBanner() {
        // Hidden by default; shown only with at least one record and the helper not hiding
        // insurance.
        dataBinding.insuranceLayout.visibility = GONE
        // The context is attached before the helper is asked whether insurance is hidden.
        helper.setCurrentActivity(this)
        if ((viewModel.getInsuranceDetails().size > 0)
                && !helper.isInsuranceHidden())
        {
            dataBinding.insuranceLayout.visibility = VISIBLE
            // Only the first record supplies the texts; a null text leaves the current view text
            // unchanged.
            if ((viewModel.getInsuranceDetails()[0] as ABInsuranceDetailsSugarRecord).text != null)
                dataBinding.insuranceTitleText.text =
                    (viewModel.getInsuranceDetails()[0] as ABInsuranceDetailsSugarRecord).text
            if ((viewModel.getInsuranceDetails()[0] as ABInsuranceDetailsSugarRecord).subText != null)
                dataBinding.insuranceSubtitleText.text =
                    (viewModel.getInsuranceDetails()[0] as ABInsuranceDetailsSugarRecord).subText

            val insuranceIsAdded = BooleanArray(viewModel.getInsuranceDetails().size)
            insuranceIsAdded.fill(false)
        }
    }

    private fun updateDiscountText() {
        val discountText: String = viewModel.getDiscountAmountText()
        var discountAmount: Float
        var amountString = ""
        // Text without the rupee string counts as no discount; otherwise the string is stripped
        // and the rest parsed.
        amountString = if (discountText.contains(resources.getString(R.string.rupee_string))
        ) {
            viewModel.getDiscountAmountText().replace(resources.getString(R.string.rupee_string), "")

        } else {
            ""
        }
        try {
            // "0f" parses as 0.0; text that does not parse, such as a number with separators, also
            // becomes 0.
            discountAmount = amountString.ifEmpty { "0f" }.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            discountAmount = 0.0f
        }
        // Offer label: templated discount message, else the return-journey edge deal message
        if (!viewModel.getOfferMessage().isNullOrEmpty()
            && !viewModel.getOfferMessage()!!.endsWith(" applied!")
            && discountAmount != 0.0f
            && discountAmount > 0
        ) {
            if (discountAmount > 0) {
                var label = viewModel.getOfferMessage()
                // A "{discount} with !" template is reworded to "{discount} on this journey!"
                // before substitution.
                if (!viewModel.getOfferMessage().isNullOrEmpty() && label!!.contains("{discount} with !")) {
                    label = viewModel.getOfferMessage()!!.replace("{discount} with !", "{discount} on this journey!")
                }
                if (!label.isNullOrEmpty() && label.contains("{discount}")) {
                    // The discount is rounded to whole rupees by "%.0f", for example 49.6 shows as
                    // 50.
                    label = label.replace("{discount}",
                            getString(R.string.rupee_string_with_value, String.format("%.0f", discountAmount))
                        ) +
                                getString(R.string.party_popper_string)
                    dataBinding.offerLabelText.text = label
                    viewModel.setOfferLabel(label)
                    dataBinding.offerLabelLayout.visibility = VISIBLE
                } else {
                    dataBinding.offerLabelLayout.visibility = GONE
                    viewModel.setOfferLabel(null)
                }
            } else {
                dataBinding.offerLabelLayout.visibility = GONE
                viewModel.setOfferLabel(null)
            }
        } else if (!viewModel.getOfferMessage().isNullOrEmpty()
            && viewModel.getPrimaryServiceDetails().edgeDealType != null
        ) {
            if (viewModel.getPrimaryServiceDetails().edgeDealType.isEqualTo("return_journey")) {
                val label = viewModel.getOfferMessage() + getString(R.string.party_popper_string)
                dataBinding.offerLabelText.text = label
                viewModel.setOfferLabel(label)
                dataBinding.offerLabelLayout.visibility = VISIBLE
            } else {
                dataBinding.offerLabelLayout.visibility = GONE
                viewModel.setOfferLabel(null)
            }
        } else {
            dataBinding.offerLabelLayout.visibility = GONE
            viewModel.setOfferLabel(null)
        }

        if (discountAmount > 0.0) {
            var label = viewModel.getSavedMessage()
            if (!viewModel.getSavedMessage().isNullOrEmpty() && label!!.contains("{discount} with !")) {
                label = viewModel.getSavedMessage()!!.replace("{discount} with !", "{discount} on this journey!")

            }
            // Falls back to the default saved text when the message is empty or has no
            // "{discount}" placeholder.
            label = if (!label.isNullOrEmpty()) {
                if (label.contains("{discount}")) {
                    (label.toString())
                } else getString(R.string.you_saved_discount)
            } else {
                getString(R.string.you_saved_discount)
            }

            val finalLabel = (label.toString()).replace("{discount}",
                getString(R.string.rupee_string_with_value, String.format("%.0f", discountAmount))
            ) + getString(R.string.party_popper_string)
            dataBinding.savedAmountText.text = finalLabel

            dataBinding.savedAmountLayout.visibility = VISIBLE
        } else {
            dataBinding.savedAmountLayout.visibility = GONE
        }

        // Runs last so processing hides the saved amount even after it was shown above.
        if (isProcessing) {
            dataBinding.savedAmountLayout.visibility = GONE
        }
    }
}
