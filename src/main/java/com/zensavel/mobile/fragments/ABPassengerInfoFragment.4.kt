package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel
import com.zensavel.mobile.extensions.matchesText
import com.zensavel.mobile.extensions.visibility
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.ArrayList
import java.util.Calendar

class ABPassengerInfoFragment : BaseActivity(),
    AsyncTaskRunner.AsyncResponseListener, FareAdapter,
    HireBusListener, HireBusCallback, HireBusListener2,
    OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private lateinit var calendar: Calendar
    private var selectedTravellers: ArrayList<String>? = null
    private var baseFare: Boolean = false
    private var lastCoupon: String? = null
    private var walletBalance = 0f.toFloat()
    private var walletUsedAmount = 0f
    private var taxAmount = 0f
    private var insuranceAmount = 0f
    private var convenienceFee = 0f
    private var payableAmount = 0f
    private var baseFareAmount = 0f
    private var fareAmount = 0.0
    private var discountAmount = 0f
    private var wasInactive: Boolean = false
    private var isRegistered: Boolean = false
    private var isAutoLogin: Boolean = false
    private var isProcessing: Boolean = false
    private var isCouponProcessed: Boolean = false
    private var isCouponPopupShown: Boolean = false

    private var resumeBookingState: ResumeBookingState? = null

    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var savedCardTypeList: ArrayList<ABSavedCardType>? = null
    private var upiResponse: String? = null

    private var infoText: String? = null
    private var statusText: String? = null
    private var labelText: String? = null
    private var extraText: String? = null
    private var noteText: String? = null
    private var detailText: String? = null
    private var summaryText: String? = null
    private var addressData: String? = null
    private var selectedIdProofType: String? = null

    private val idProofNumbers = ArrayList<String>()

    private var isInsuranceSelected2 = true

    private var iconView: ImageView? = null
    private var passengerListView: ListView? = null
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()
    private var detailsBuilder = StringBuilder()

    private var passengerAdapter2: PassengerAdapter? = null
    private var offerAdapter: OffersAdapter? = null
    private var couponValidateResponse: ABLoginResponse? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    /**
     * Checks run in order: empty, then first digit 6 to 9, then exactly 10 characters.
     * "9876543210" passes, while "5876543210" fails on its first digit before the length is
     * checked.
     */
    private fun validateMobile(): Boolean {
        try {
            if (dataBinding.Y0.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                dataBinding.Y0.error =
                    getString(R.string.enter_mobile_validation)
                dataBinding.Y0.requestFocus()
                return false
            } else if ((dataBinding.Y0.text.toString().startsWith("6")
                        || dataBinding.Y0.text.toString().startsWith("7")
                        || dataBinding.Y0.text.toString().startsWith("8")
                        || dataBinding.Y0.text.toString().startsWith("9")).not()
            ) {
                dataBinding.Y0.error =
                    getString(R.string.validmobile_validation)
                dataBinding.Y0.requestFocus()
                return false
            } else if (dataBinding.Y0.text.toString().length != 10) {
                dataBinding.Y0.error =
                    getString(R.string.validmobile_validation)
                dataBinding.Y0.requestFocus()
                return false
            } else {
                dataBinding.Y0.error = null
                dataBinding.Y0.clearFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }


    /**
     * The passenger info list is cleared before any check, so each booking attempt starts from an
     * empty list. The first failing check stops the rest, so only one error is shown at a time.
     */
    private fun validateBeforeBooking(): Boolean {
        viewModel.passengerInfoList.clear()
        if (!validateEmailInput()) return false

        if (!validateMobile()) return false
        if (!validatePassengerDetails()) return false

        return true
    }

    private var selectedCouponCode: String? = null
    /**
     * Handles a coupon validation result on both outcomes. isCouponProcessed is set to true before
     * branching, so it stays true even when the coupon is rejected.
     */
    private fun applyCouponResponse(response: ABLoginResponse, enteredCoupon: String?) {
        isCouponProcessed = true
        if (response.status.equals("Success", ignoreCase = true)) {
            couponValidateResponse = response
            viewModel.isCouponApplied = true

            // The coupon's allowed gateways replace selectedTravellers only when the response
            // carries a list; otherwise the earlier value is kept.
            response.gateways?.let {
                selectedTravellers = it
            }

            // Marks the offer whose coupon matches the typed code, ignoring case and surrounding
            // spaces, so that one offer shows as selected in the list.
            if (dataBinding.E.f.getText().length > 0) {
                if (passengerOffers.size > 0) {
                    for (i in passengerOffers.indices) {
                        passengerOffers[i].offerSelected =
                            dataBinding.E.f.getText().toString().trim()
                                .equals(passengerOffers[i].coupon, ignoreCase = true)
                    }
                }

                offerAdapter?.notifyDataSetChanged()
            }

            dataBinding.G.visibility = View.VISIBLE

            dataBinding.X1.visibility = View.VISIBLE
            dataBinding.d1.visibility = View.GONE
            dataBinding.G.setText(response.message)
            enteredCoupon?.let { dataBinding.E.f.setText(it) }
            dataBinding.E.b.setText("Remove")
            dataBinding.E.b.setTextColor(resources.getColor(R.color.searchBackGround))
            dataBinding.G.setTextColor(resources.getColor(R.color.greenColor))
            dataBinding.E.f.isEnabled = false
            dataBinding.E.f.isClickable = false
            dataBinding.E.f.setFocusableInTouchMode(false)

            viewModel.searchData?.couponCode = (enteredCoupon)
            isCouponProcessed = true
            dataBinding.b.setText(("Coupon Applied : $enteredCoupon"))
            // The coupon is rejected when none of its gateways can be used
            if (!PaymentSDKUtil.isPaymentSdkEnabled() && response.gateways != null && response.gateways!!.size > 0 && !isPaymentGatewayEnabled(
                    response.gateways!!
                )
            ) {
                val response1 = ABLoginResponse()
                response1.status = ("fail")
                response1.message = (resources.getString(R.string.invalid_coupon))
                applyCouponResponse(response1, enteredCoupon)
                return
            }
            // Only one popup is shown. A positive discount takes precedence over cashback, and the
            // plain message is the fallback when neither is positive.
            if (java.lang.Float.parseFloat(response.discount) > 0) {
                viewModel.searchData?.couponDiscount = response.discount.toString()

                val dataModel = TransactionAbortCouponDataModel()
                dataModel.cashbackAmt = response.discount
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = (resources.getString(
                        R.string.rupee_string_with_value,
                        response.discount
                ))
                dataModel.couponSubtitle = ("Total Saving!")
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true

            } else if (response.cashback != null && java.lang.Float.parseFloat(response.cashback) > 0) {
                viewModel.searchData?.couponcashback = response.cashback.toString()

                val dataModel = TransactionAbortCouponDataModel()
                dataModel.cashbackAmt = response.cashback
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = (resources.getString(
                        R.string.rupee_string_with_value,
                        response.cashback
                ))
                dataModel.couponSubtitle = ("Instant Cashback!")
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true

            } else {
                val dataModel = TransactionAbortCouponDataModel()
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = ("")
                dataModel.couponSubtitle = (response.message)
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true
            }
            viewModel.updateFareDetails(baseFareAmount, 0.0, fareAmount)
            if (response.discount != null) {
                // Characters up to and including space are trimmed before parsing, so " 50 " gives
                // 50f. The discount text is refreshed only for a positive amount.
                discountAmount = response.discount!!.trim { it <= ' ' }.toFloat()

                if (discountAmount > 0) {
                    updateDiscountText()
                }
            } else if (viewModel.returnJourneyKey == null || viewModel.returnJourneyKey!!.isEmpty()) {
                if (viewModel.selectedTrip.edgeDealType != null && viewModel.selectedTrip.edgeDealType.matchesText(
                        "return_journey"
                    )
                ) {
                    updateDiscountText()
                }
            }
        } else {
            viewModel.isCouponApplied = false
            couponValidateResponse = null

            // The error UI and the cleared offer selection are shown only when the failure carries
            // a message. The code and discount set here to "" and "0" are overwritten with null
            // below unless login is required.
            if (response.message != null) {
                dataBinding.E.g.setVisibility(View.VISIBLE)
                dataBinding.X1.visibility = View.GONE
                dataBinding.E.g.setTextColor(resources.getColor(R.color.searchBackGround))
                dataBinding.E.g.setText(response.message)
                dataBinding.E.b.setVisibility(View.VISIBLE)
                dataBinding.E.i.setVisibility(View.GONE)
                dataBinding.E.b.setText("Remove")
                dataBinding.E.b.setTextColor(resources.getColor(R.color.searchBackGround))
                Picasso.get().load(R.drawable.ic___coupon_cross)
                    .into(dataBinding.E.p)

                if (passengerOffers.size > 0) {
                    for (i in passengerOffers.indices) {
                        passengerOffers[i].offerSelected = false
                    }
                }

                offerAdapter?.notifyDataSetChanged()
                viewModel.searchData?.couponCode = ("")
                viewModel.searchData?.couponDiscount = ("0")
                updateOffers()
            }
            // "1" means the coupon needs a logged-in user. The code is kept in lastCoupon and
            // baseFare is set, and the dialog falls back to a default text when the response has
            // no message.
            if (response.isLoginRequired != null && response.isLoginRequired!!.equals(
                    "1",
                    ignoreCase = true
                )
            ) {
                baseFare = true
                lastCoupon = enteredCoupon
                val message =
                    if (response.message != null) response.message else "Please login to avail this offer"
                showLoginDialog(message!!)
            } else {
                baseFare = false
                viewModel.searchData?.couponCode = (null)
                viewModel.searchData?.couponDiscount = (null)
            }
        }

        // Set again on every result, so the remove action works after both success and failure.
        dataBinding.A.setOnClickListener { v: View? -> removeCoupon() }
    }


    private fun validatePassengerDetails(): Boolean {
        // With no adapter yet there is nothing to validate, and the step passes.
        if (passengerAdapter2 != null) {
            val status = passengerAdapter2!!.validateAllPassengers()
            if (status.not()) {
                Toast.makeText(this, "Please Provide Passenger Details", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    private var passengerSelected = BooleanArray(0)
    /**
     * The checkbox image and isWalletEnabled are flipped together so the icon always matches the
     * flag.
     */
    private fun togglePaymentOption() {
        if (!viewModel.isWalletEnabled) {
            dataBinding.z2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pts_checkbox_selected))
            viewModel.isWalletEnabled = true
        } else {
            dataBinding.z2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pts_checkbox))
            viewModel.isWalletEnabled = false
        }
    }

    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList<ABPassengerDetail>()
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private fun setupPassengerList() {
        // For a single lady traveller the ID-proof entry point replaces p1. The sheet opens only
        // when validatePassengerForm(false) reports the form as incomplete.
        if (viewModel.hasSingleLady()) {
            dataBinding.f.visibility = View.VISIBLE
            dataBinding.p1.visibility = View.GONE

            dataBinding.f.setOnClickListener {
                if (!validatePassengerForm(false) ) {
                    viewModel.logEvent("ttd_id_proof", "")
                    updateIdProofTypes()
                    resumeBookingState = ResumeBookingState(this , viewModel.passengers, viewModel.idProofTypes, selectedIdProofType, idProofNumbers)
                    // The callback is attached after show(), so results reach this screen through
                    // setCallback rather than the constructor.
                    resumeBookingState!!.show(supportFragmentManager, "ABAddIDProofTTDBottomSheetFragment")
                    resumeBookingState!!.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.TTDBottomSheetDialogTheme
                    )
                    resumeBookingState!!.setCallback(this)
                }
            }
        } else {
            dataBinding.p1.visibility = View.VISIBLE
            dataBinding.f.visibility = View.GONE


        }
        // A new adapter is built on every call and replaces the list's current adapter; the
        // listener must be set again each time.
        passengerAdapter2 = PassengerAdapter(
            viewModel.getTravellerNames(viewModel.rsOldDoj), viewModel.passengers, passengerInfoList, viewModel.passengerInfoList, viewModel.concessionDetails ,
            this, resolveMultiConcessions(),
            viewModel.searchBundle?.onwardAbSeatListResponse?.childFareInfo, resolveOnwardSingleLady()
        )
        dataBinding.s1.adapter = passengerAdapter2
        passengerAdapter2!!.setListener(this)
    }

    private fun buildRouteText(source: String, destination: String): SpannableStringBuilder {
        val boldStyle = StyleSpan(android.graphics.Typeface.BOLD)
        val part1 = SpannableString(source)
        // The two-way arrow is used only when the stored selection source matches the
        // return-journey label, ignoring case; any other or null value gives a one-way arrow.
        val _arrow =
            if (AppPreferences.getInstance().sourceOfSelection != null &&
                AppPreferences.getInstance().sourceOfSelection.equals(
                    resources.getString(R.string.from_return_journy),
                    ignoreCase = true
                )) " ⇌ " else " → "
        val arrow = SpannableString(_arrow)
        val part2 = SpannableString(destination)
        val builder = SpannableStringBuilder()

        // Station names are drawn at 80% size while the arrow stays at full size and grey. The
        // whole result is then bolded over its full length.
        part1.setSpan(RelativeSizeSpan(0.8f), 0, part1.length, 0)
        part2.setSpan(RelativeSizeSpan(0.8f), 0, part2.length, 0)
        arrow.setSpan(RelativeSizeSpan(1.0f), 0, arrow.length, 0)
        arrow.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.grey1)),
            0,
            arrow.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return SpannableStringBuilder(builder.append(part1).append(arrow).append(part2)).apply {
            setSpan(boldStyle, 0, length, 0)
        }
    }

    private fun setupRescheduleTerms() {
        // Terms are shown only while isProcessing is set. A null addressData hides the section
        // instead of leaving it empty.
        if (isProcessing) {
            dataBinding.L0.b.visibility(true)
            // Old rows are removed first so repeated calls do not stack duplicate rows.
            dataBinding.L0.c.removeAllViews()
            addressData?.let {
                // Each line of addressData becomes one inflated row.
                val data_rows = it.split("\n")
                val inflater = LayoutInflater.from(this)

                for (i in data_rows) {
                    val rowView = inflater.inflate(R.layout.include_reschedule_terms_across, null)
                    val rescheduleInfoAcrossTextView =
                        rowView.findViewById<TextView>(R.id.rescheduleInfoAcrossTextView)
                    try {
                        var value_string = ""
                        // "{amount}" inside a row is shown as a bold rupee amount
                        if (i.contains("{") && i.contains("}")) {
                            val value_index =
                                i.substringAfter("{").substringBefore("}")
                            val value_cal = value_index.toFloat()
                            // "%.0f" drops the decimals, so "150.0" is shown as "150".
                            value_string = String.format("%.0f", value_cal)
                            val replaced_value =
                                getString(R.string.rupee_string) + value_string
                            val key_value =
                                i.substringBefore("{").replace("{", "").replace("}", "")
                            val last_key =
                                i.substringAfter("}").replace("{", "").replace("}", "")
                            val final_string =
                                key_value + replaced_value + last_key

                            val spanString = SpannableString(final_string)
                            spanString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                key_value.length,
                                key_value.length + replaced_value.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            rescheduleInfoAcrossTextView.text = spanString
                        } else {
                            rescheduleInfoAcrossTextView.text =
                                i.trim { it <= ' ' }.replace(
                                    "{",
                                    getString(R.string.rupee_string)
                                ).replace("}", "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        rescheduleInfoAcrossTextView.text =
                            i.trim { it <= ' ' }.replace(
                                "{",
                                getString(R.string.rupee_string)
                            ).replace("}", "")
                    }
                    dataBinding.L0.c.addView(rowView)
                }
            } ?: dataBinding.L0.b.visibility(
                false
            )
        } else {
            dataBinding.L0.b.visibility(
                false
            )
        }
    }

}
