package com.zensavel.mobile.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.PassengerListAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.AssuredBenefits
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import java.util.ArrayList

class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter, HireBusListener, HireBusCallback,
    HireBusListener2,
    OffersAdapter.OfferClickListener, ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var arrowImage: ImageView? = null
    private var drawerToggleImage: ImageView? = null
    private var passengerListView: ListView? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    private var isBackToSeat = false
    private var passengerDetails: ArrayList<ABPassengerDetail> = arrayListOf()
    private var boardingPointTag: String? = null
    private var companyName: String? = null
    private var address: String? = null
    private var contactCity: String? = null
    private var insuranceSelected = false
    private var addonSelected = false
    private var isInsuranceSelected2 = false
    private var addonPrice = 0f
    private var insuranceAmount = 0f
    private var dharshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var isFreeCancellationSelected = false
    private var hasAssuredPartner = false
    private var isAssuredChecked = false
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    private var passengerAdapter: PassengerListAdapter? = null
    private var pendingTitle: String? = null
   private var billingAddressBundle: Bundle? = null

    private fun openBillingAddress(view: View) {
        // Always create a new intent for the billing address activity
        val intent = Intent(this, ABBillingAddressActivity::class.java)

        // A saved bundle from an earlier OK result is sent back so the form reopens with what was
        // entered last time.
        billingAddressBundle?.let {
            intent.putExtra("billingAddressDetailsBundle", it)
        }

        // Boarding details are only passed when no billing address was saved before
        if (billingAddressBundle == null) {
            intent.putExtra(
                "boardingPostalCode", viewModel.getBoardingPostalCode()
            )
            viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.stateName?.let { intent.putExtra("boardingStateName", it) }
            }
            // Add boarding state code from onward journey data
            viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.stateCode?.let { intent.putExtra("boardingStateCode", it) }
            }
            viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.sourceName?.let { intent.putExtra("boardingCity", it) }
            }
            viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.boardingLandmark?.let { intent.putExtra("boardingLandmark", it) }
            }

        }
        // Add source information
        intent.putExtra("isFrom", "Passenger details")
        // Launch the activity with the configured intent
        billingAddressLauncher.launch(intent)
    }



    /**
     * Registered as a property initializer so the launcher exists before the activity starts. A
     * result other than RESULT_OK leaves the saved bundle untouched, but an OK result without the
     * extra clears it, so the next launch sends boarding details again.
     */
    private val billingAddressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Handle the result from ABBillingAddressActivity
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Store the complete bundle for future use
            billingAddressBundle = data?.getBundleExtra("billingAddressDetailsBundle")
        }
    }



    private val helper: AppPreferences by lazy { AppPreferences.getInstance() }

    /**
     * Updates the title and description labels
     */
    @SuppressLint("SetTextI18n")
    private fun updateTitleText() {
        binding.txtLabelSelectAll.text = helper.getLabelText(1)
        // The colour span covers the whole label, from 0 to its length.
        val spannable = SpannableString(helper.getLabelText(2)).apply {
            setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(resources, R.color.textcolor, null)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.txtDesLabel.text = "$spannable "

    }
    /**
     * Resets the assured selection when there is no assured partner and navigates back
     */
    private fun onCancelClicked(view: View) {
        // The assured selection is kept when an assured partner exists and is cleared only when
        // there is none.
        if (!hasAssuredPartner) viewModel.setAssuredSelected(false)
        // The exit hook runs before the back navigation.
        helper.hideKeyboard(this)
        onBackPressed()
    }

    /**
     * Handles passenger toggle
     */
    private fun onPassengerToggle() {
        helper.logValueNoop("bus_passenger_toggle")
        if (!viewModel.isPrimeApplied()) {
            if (helper.getUser() == null) {
                // The flag is set only on the logged-out path, before the login sheet opens.
                isFreeCancellationSelected = true
                showLoginSheet()
            } else {
                applyPrimeAccount()
            }

        } else {
            clearPrimeAccount()

        }
    }


    /**
     * Handles insurance select all
     */
    private fun onSelectAllClicked(view: View) {
        insuranceSelected = !insuranceSelected
        updateInsuranceCheckbox()

    }
    /**
     * Sets up the passenger list
     */
    private fun setupPassengerList() {
        passengerAdapter = passengerInfoList?.let { PassengerListAdapter(this, R.layout.row_passengerlist_view, it) }
        // passengerListView must be bound before this runs. The adapter is null when there is no
        // passenger list, which leaves the list empty.
        passengerListView!!.adapter = passengerAdapter
        pendingTitle = ""
        if (passengerInfoList != null) {
            // The prompt uses the smaller of the seat count and the saved-passenger count. With 2
            // seats and 5 saved passengers it reads "Please select only 2 passengers"; with 3
            // seats and 1 saved it reads "Please select only 1 passenger".
            pendingTitle = if (viewModel.getSelectedSeats().size <= passengerInfoList!!.size) {
                "Please select only ${viewModel.getSelectedSeats().size} ${if (viewModel.getSelectedSeats().size == 1) "passenger" else "passengers"}"
            } else {
                val passengerText = if (passengerInfoList!!.size == 1) "passenger" else "passengers"
                "Please select only ${passengerInfoList!!.size} $passengerText"
            }
        }

        showSelectionMessage(true, pendingTitle?:"","")

        // An empty traveller list counts as not filled, so the button state is set as if details
        // are still missing.
        val allTravellersFilled = viewModel.getTravellerDetails().takeIf { it.isNotEmpty() }?.all { traveller ->
            !traveller.fullname.isNullOrEmpty() &&
                    !traveller.age.isNullOrEmpty() &&
                    !traveller.gender.isNullOrEmpty()
        } ?: false

        setTravellerButtonState(!allTravellersFilled)
        val passengers = passengerInfoList
        // The dynamic PNR section needs the preference flag to equal the string "1" and at least
        // one saved passenger; a null list hides it.
        if (passengers != null && helper.getDynamicPnrFlag() == "1" && passengers.size > 0) {
            binding.layoutDynamicPnr.visibility = View.VISIBLE
        } else {
            binding.layoutDynamicPnr.visibility = View.GONE
        }


    }
    /**
     * Shows the benefits dialog for assured or free cancellation
     */
    private fun showBenefitsDialog(
        benefits: ArrayList<AssuredBenefits>,
        isAssured: Boolean
    ) {
        val assuredBottomSheet = if (isAssured) {
            // A missing terms URL is passed as an empty string.
            val url = assuredDetailsResponse?.temsUrl ?: ""
            AssuredBenefitsSheet(
                benefits,
                viewModel.getAssuredAmount().toString(),
                addonSelected,
                url,
                "assured",
                viewModel.isBenefitsReadOnly()
            )
        } else {
            // The free-cancellation branch requires getFreeCancellation() to be non-null, or the
            // !! throws.
            AssuredBenefitsSheet(
                benefits,
                viewModel.getFreeCancellationAmount().toString(),
                viewModel.isFreeCancellationChecked(),
                viewModel.getFreeCancellation()!!.termsLink,
                "fc",
                viewModel.isBenefitsReadOnly()
            )
        }

        assuredBottomSheet.show(supportFragmentManager, "")
        // show() only commits a transaction, so this listener is set before the sheet can report a
        // click.
        assuredBottomSheet.setListener(this)
    }


    /**
     * Shows the back-to-seat dialog
     */
    private fun onBackToSeatClicked(view: View) {
        CustomDialogBackToSeat.showBackToSeat(
            this,
            boardingPointTag,
            companyName,
            address,
            contactCity
        )
    }

    /**
     * Builds a comma-separated string of applied savings labels,
     * e.g. "operator_discount, wallet, other_coupons". Returns "no_savings" when none.
     */
    private fun buildSavingsLabel(): String {
        val applied = mutableListOf<String>()
        // A null or empty discount counts as 0. Any other text must parse as a float, or toFloat
        // throws. For example, "50" with a coupon of 20 and no wallet gives "operator_discount,
        // other_coupons".
        val discount = viewModel.getOperatorDiscount()?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        if (discount > 0) applied += "operator_discount"
        if (viewModel.isWalletApplied() && viewModel.getWalletAmount() > 0) applied += "wallet"
        if (viewModel.getOtherCouponDiscount() > 0) applied += "other_coupons"
        return applied
            .joinToString(", ")
            .ifEmpty { "no_savings" }
    }

}
