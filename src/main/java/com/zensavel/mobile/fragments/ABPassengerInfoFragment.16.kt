package com.zensavel.mobile.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.databinding.PassengerInfoFragmentBinding
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter,
    HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var pgWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var fareAmount = 0.0
    private var createNewEntry = false
    private var isPaymentClicked = false
    private var cashbackValue = 0f
    private var couponDiscount = 0f
    private var discountAmount = 0f
    private var baseFare2 = 0f
    private var drawerToggleImage: ImageView? = null
    private var fareValue = 0f
    private var passengerListView: ListView? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var isPaymentInProgress = false
    lateinit var dataBinding: PassengerInfoFragmentBinding
    private var isDarshanEnabled = false
    private var billingAddressBundle: Bundle? = null
    private var isPendingPaymentRetry = false
    private var upiRedirections: Map<String?, ABUpiRedirection?>? = null
    private var fareBuilder = StringBuilder()
    private var boardingPointTag: String? = null
    private var fareTag: String? = null
    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()
    private var primeRequestCode = 0
    private val bookingTag: String = ""
    private var selectedOfferPosition: String? = null

    /**
     * Returns the concession list and its flag: "1" with a list when concessions apply, (null,
     * "0") when both legs are flagged but share no concession, and (null, null) when nothing
     * applies.
     */
    private fun resolveMultiConcessions(): Pair<ArrayList<ABConcessionDetails>?, String?> {
        // Both legs must be flagged "1". When they are, the onward-only branch is never tried, so
        // a round trip with an empty list falls through to (null, null).
        if (!viewModel.getSearchBundle()?.isMultiConcessionOnward.isNullOrEmpty() &&
            !viewModel.getSearchBundle()?.isMultiConcessionReturn.isNullOrEmpty() &&
            viewModel.getSearchBundle()?.isMultiConcessionOnward.equals("1") &&
            viewModel.getSearchBundle()?.isMultiConcessionReturn.equals("1")
        ) {
            if (!viewModel.getSearchBundle()?.multiConcessionsListOnward.isNullOrEmpty() &&
                !viewModel.getSearchBundle()?.multiConcessionsListReturn.isNullOrEmpty()
            ) {
                val returnList = viewModel.getSearchBundle()?.multiConcessionsListReturn
                val onwardList2 = viewModel.getSearchBundle()?.multiConcessionsListOnward
                // Concessions offered on both the onward and the return journey
                val onwardList: ArrayList<ABConcessionDetails> =
                    if (returnList != null && onwardList2 != null) {
                        // Matching is by concessionId alone, so an id repeated within one list
                        // counts once.
                        val returnIds = returnList.map { it.concessionId }.toSet()
                        val onwardIds = onwardList2.map { it.concessionId }.toSet()
                        val commonIds = returnIds.intersect(onwardIds)
                        // Entries are taken from the return list, first match per id, in the order
                        // the ids first appear there.
                        ArrayList<ABConcessionDetails>(commonIds.mapNotNull { id ->
                            returnList.find { it.concessionId == id }
                        })
                    } else {
                        arrayListOf<ABConcessionDetails>()
                    }
                // An empty intersection yields (null, "0") rather than falling back to the onward
                // list.
                if (!onwardList.isEmpty()) {
                    return Pair(onwardList, "1")
                } else {
                    return Pair(null, "0")
                }
            }
        } else {
            // Only the onward journey carries concessions
            if (!viewModel.getSearchBundle()?.isMultiConcessionOnward.isNullOrEmpty() &&
                viewModel.getSearchBundle()?.isMultiConcessionOnward.equals("1") &&
                !viewModel.getSearchBundle()?.multiConcessionsListOnward.isNullOrEmpty()
            ) {
                return Pair(
                    viewModel.getSearchBundle()?.multiConcessionsListOnward,
                    "1"
                )
            }
        }
        return Pair(
            null as ArrayList<ABConcessionDetails>?,
            null as String?
        )
    }

    /**
     * Resets the same state as a dialog cancel, so the proceed button can be tapped again.
     */
    private fun onPaymentFailedCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        resetPaymentFlow()
        isPaymentInProgress = false
        isPaymentClicked = false
        dataBinding.proceedButton.isEnabled = true
    }

    private fun onOfferApplyClick(offerDialog: Dialog?, position: Int) {
        if (offerDialog != null && offerDialog.isShowing) {
            offerDialog.dismiss()
        }
        // The coupon field is locked before applying, so a picked offer cannot be edited
        // afterwards.
        if (getAppPreferences().isInternetAvailable()) {
            dataBinding.couponLayout.couponCodeEditText.isEnabled = false
            dataBinding.couponLayout.couponCodeEditText.isClickable = false
            dataBinding.couponLayout.couponCodeEditText.isFocusableInTouchMode = false
            dataBinding.couponLayout.couponCodeEditText.setText(passengerOffers[position].coupon)
            val coupon = passengerOffers[position].coupon
            applyCoupon(coupon, viewModel.getSearchBundle()?.onwardSelectedArray)
            // Mark only the offer matching the entered coupon as selected
            for (i in 0 until passengerOffers.size) {
                if (dataBinding.couponLayout.couponCodeEditText.text.toString()
                        .equals(passengerOffers[i].coupon, ignoreCase = true)
                ) {
                    passengerOffers[i].setOfferSelected(true)
                    // Stored as a string, e.g. position 3 becomes "3".
                    selectedOfferPosition = "" + i
                } else {
                    passengerOffers[i].setOfferSelected(false)
                }
            }
            notifyOffersChanged()
        } else {
            showErrorMessage(getString(R.string.no_internet_connection))
        }
    }

    // Coupon input filter: accepts only letters and digits
    private fun filterCouponInput(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        try {
            if (dest.length == 0) {
                fareBuilder = StringBuilder()
            }
            // Rejects a first character that is not a letter or digit while nothing has been
            // accepted yet; fareBuilder is cleared whenever the field is empty.
            if (fareBuilder.length == 0 && source.length > 0 && !Character.isLetterOrDigit(source[0])) {
                return ""
            }
            // An empty source is a deletion and must pass through unchanged.
            if (source == "") {
                return source
            }
            // Accepts the insertion only if every character is an ASCII letter or digit; a paste
            // with one symbol is dropped whole.
            if (Regex("[a-zA-Z0-9]+").matches(source.toString())) {
                return source
            }
            // On rejection fareBuilder keeps the current field text, so the first-character check
            // above stops applying.
            fareBuilder = StringBuilder()
            fareBuilder.append(dest)
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    private fun onPaymentFailedRetryClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        getAppPreferences().trackEvent(bookingTag, "is_payment_failed_loading")
        if (getAppPreferences().isInternetAvailable()) {
            if (!isPendingPaymentRetry) {
                viewModel.retryBooking()
            } else {
                retryPayment()
            }
        } else {
            // Clearing the flag while offline makes the next retry call retryBooking instead of
            // retryPayment.
            isPendingPaymentRetry = false
            showRetryDialog(getString(R.string.no_internet_connection))
        }
    }

    private fun onCopyCouponClick(offers: ABPassengerOffers) {
        Toast.makeText(getContext(), R.string.coupon_code_copied, Toast.LENGTH_SHORT).show()
        AppPreferences.getInstance().copyToClipboard(offers.couponCode)
    }

    private fun onPrimeBannerClick() {
        getAppPreferences().setPrimeSource("bus_homepage")
        val intent = Intent(this, ABPrimeActivity::class.java)
        intent.putExtra("TAG", bookingTag)
        intent.putExtra("bannerType", getAppPreferences().getPrimeBannerType())
        // The result returns with primeRequestCode, which tells it apart from other started
        // screens.
        startActivityForResult(intent, primeRequestCode)
    }

    private val offerBannerTexts: Triple<String, String, String>
        //Edge Fare
        get() {
            val amount =
                if (viewModel.getSavingAmount().contains(this.resources.getString(R.string.rupee_string)))
                    viewModel.getSavingAmount().replace(this.resources.getString(R.string.rupee_string), "")
                else
                    ""
            // The rupee sign is stripped first; without it amount is empty and "0f" parses to 0,
            // e.g. "₹120" gives 120f.
            val amountF = (if (amount.isNullOrEmpty()) "0f" else amount).toFloat()

            val bannerText1: String
            var bannerText2 = "Continue your booking!"
            var bannerText3 = "Continue Booking!"

            // Priority for the first two texts: saving, then cashback, then a return-journey deal,
            // then the default.
            if (viewModel.getSavingAmount().isNotEmpty()) {
                var savingAmount = ""
                if (viewModel.getSavingAmount().contains(this.resources.getString(R.string.rupee_string))) {
                    savingAmount = viewModel.getSavingAmount().replace(this.resources.getString(R.string.rupee_string), "")
                }
                if (savingAmount.isNotEmpty()) {
                    val amountDouble = savingAmount.toDouble()
                    // "%.0f" rounds half up, e.g. a saving of "120.5" shows as "₹121".
                    val amountFormattedSave = String.format("%.0f", amountDouble)

                    bannerText1 = "\u20B9" + amountFormattedSave + " saving on this booking!"
                    bannerText2 = "\u20B9" + amountFormattedSave + " saving on this booking!"
                } else {
                    // A saving string without the rupee sign gives the default text, even if a
                    // cashback exists.
                    bannerText1 = "Continue Booking!"
                }
            } else if (viewModel.getCashbackAmount() > 0f) {
                val cashBackAmount = String.format("%.0f", viewModel.getCashbackAmount())
                bannerText1 = "\u20B9" + cashBackAmount + " cashback on this booking!"
                bannerText2 = "\u20B9" + cashBackAmount + " cashback on this booking!"
            } else if (viewModel.getSearchBundle() != null &&
                viewModel.getSearchBundle()?.onwardAbServiceDetails != null &&
                viewModel.getSearchBundle()?.onwardAbServiceDetails?.edgeDealType != null &&
                viewModel.getSearchBundle()?.onwardAbServiceDetails?.edgeDealType
                    .equals("return_journey", ignoreCase = true)
            ) {
                bannerText2 = "Book now & Unlock return trip offer now!"
                bannerText1 = "Book now & Unlock return trip offer now!"
            } else {
                bannerText1 = "Continue Booking!"
            }

            // The third text is decided separately: a return-journey deal wins over any saving.
            if (viewModel.getSearchBundle() != null &&
                viewModel.getSearchBundle()!!.onwardAbServiceDetails != null &&
                viewModel.getSearchBundle()!!.onwardAbServiceDetails.edgeDealType != null &&
                viewModel.getSearchBundle()?.onwardAbServiceDetails?.edgeDealType
                    .equals("return_journey", ignoreCase = true)
            ) {
                bannerText3 = "Book now and unlock return trip offer!"
            } else {
                // A saving is shown in the third text only when edgeDeals is present and the
                // parsed amount is non-zero.
                if (viewModel.getSearchBundle() != null &&
                    viewModel.getSearchBundle()!!.onwardAbServiceDetails != null &&
                    viewModel.getSearchBundle() != null &&
                    viewModel.getSearchBundle()!!.onwardAbServiceDetails.edgeDeals != null &&
                    amountF != 0f
                ) {
                    bannerText3 = "\u20B9" + String.format("%.0f", amountF) + " saving on this booking!"
                }
            }

            return Triple(bannerText1, bannerText2, bannerText3)
        }

    /**
     * Covers dismissal without a button, mirroring the cancel button so the flow is never left
     * locked.
     */
    private fun onPaymentFailedDialogCancel(dialog: DialogInterface) {
        resetPaymentFlow()
        isPaymentInProgress = false
        isPaymentClicked = false
        dataBinding.proceedButton.isEnabled = true
    }

    private fun onBillingAddressResult(result: ActivityResult) {
        // Only result code 111 carries a billing address; any other result leaves the current one
        // untouched.
        if (result.resultCode == 111) {
            val data = result.data
            if (data != null && data.hasExtra("billingAddressDetailsBundle")) {
                val bundleExtra = data.getBundleExtra("billingAddressDetailsBundle")
                if (bundleExtra != null) {
                    // Kept so the billing address screen can be reopened with the same data.
                    billingAddressBundle = bundleExtra
                    val details = bundleExtra.getSerializable("billingAddressDetails") as UserBillingAddressDetails
                    val postalAddress =
                        if (!details.postalAddress.isNullOrEmpty()) details.postalAddress + ", " else ""
                    dataBinding.billingAddressText.text =
                        postalAddress + " " + details.city + ", " + details.state + ", " + details.postalCode
                    dataBinding.billingAddressText.visibility = View.VISIBLE
                    dataBinding.editBillingAddressText.text = getString(R.string.edit)
                    // The name is cleared before the details are attached to the search bundle.
                    details.name = null
                    viewModel.getSearchBundle()?.userBillingAddressDetails = details
                }
            }
        }
    }

}
