package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.view.MenuItem
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R

class ABPassengerInfoFragment(
    ) : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter,
    HireBusListener,
    HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {

    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var alreadySelectedCount = 0
    private var checkedCount = 0
    private var onwardTicketKey: String? = null
    private var alertDialog: AlertDialog? = null
    private var alertDialog2: AlertDialog? = null
    private var isDarshanEnabled = false
    private var hasAssuredPartner = false
    private var isLoading = false
    private var passengerListView: ListView? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var isSeatLocked = false
    private var allValid = false
    private var messageBuilder: StringBuilder? = null
    private var isDrawerOpen = false
    private var flags = booleanArrayOf()


    private var companyName: String? = null
    private var address: String? = null
    private var isCouponValid = false
    private var fareBuilder: StringBuilder? = StringBuilder()

    override fun onDestroy() {
        super.onDestroy()
        dataBinding.loadingView.stop()
        // Showing dialogs are dismissed so none stays attached to the destroyed window.
        if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss()
        if (alertDialog2 != null && alertDialog2!!.isShowing) alertDialog2!!.dismiss()
        dismissProgressDialog()
    }

    /**
     * Returns the live builder, not a copy; appends by callers change the summary.
     */
    val fareSummary: StringBuilder?
        get() = fareBuilder

    fun getSelectedPassengerCount(): Int {
        return alreadySelectedCount
    }

    fun getTotalPassengerCount(): Int {
        return checkedCount
    }

    fun getCompanyName(): String? {
        return companyName
    }

    fun getCompanyAddress(): String? {
        return address
    }

    fun arePassengersChecked(): Boolean {
        return isDarshanEnabled
    }

    /**
     * Returns the same array instance, so callers' writes show up here.
     */
    fun getFlags(): BooleanArray {
        return flags
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Flow state is reset only without an assured partner, before the back navigation runs.
        if (id == android.R.id.home) {
            if (!hasAssuredPartner) {
                viewModel.updateFlowState(false)
            }
            helper.hideKeyboard(this)

            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // Cleared on every return to the foreground, so a lock from an earlier visit does not
        // carry over.
        isSeatLocked = false
        if (isCouponValid) {
                viewModel.refreshDetails(messageBuilder)
        }
    }

    fun setAllValid(b: Boolean) {
        allValid = b
    }


    override fun updatePassengerDetails(unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>) {

        if(passengerInfoList != null){
            if (passengerInfoList!!.size > 0) {
                for (i in passengerInfoList!!.indices) {
                    // Each entry is replaced in place by the synced result for the same index.
                    passengerInfoList!![i] = ABKUtil.syncCheckedStatus(
                            i,
                            passengerInfoList!![i],
                            unvalidatedPassengerDetailArrayList
                    )
                    // Only entries whose name is still empty are filled, from stored passengers
                    // with the same name, age and gender.
                    if (passengerInfoList!![i].fullname == "") {

                        // Take the details of a stored passenger with the same name, age and gender
                        val storedPassengers = viewModel.dropTabText.value
                        // Stays null when there is no stored list, so the copy below is skipped.
                        val validpassengers: MutableList<ABPassengerInfo>? = if (storedPassengers != null) ArrayList() else null
                        if (storedPassengers != null) {
                            for (ppPassenger in storedPassengers) {
                                if (ppPassenger.fullname == passengerInfoList!![i].fullname && ppPassenger.age == passengerInfoList!![i].age && ppPassenger.gender == passengerInfoList!![i].gender) {
                                    validpassengers!!.add(ppPassenger)
                                }
                            }
                        }

                        // The first match wins, and its passengerid is copied along with name, age
                        // and gender.
                        if (validpassengers != null && validpassengers.isNotEmpty()) {

                            passengerInfoList!![i].fullname = validpassengers[0].fullname
                            passengerInfoList!![i].age = validpassengers[0].age
                            passengerInfoList!![i].gender = validpassengers[0].gender
                            passengerInfoList!![i].passengerid = validpassengers[0].passengerid
                        }
                    }
                }
                // Rebuilt once after all entries are synced; never reached when the list is null
                // or empty.
                setupPassengerList()
            }
        }
    }

    fun onExceptionAction(isAgree: Boolean, message: String) {
        // The progress dialog is dismissed whether or not the user agreed; only agreement is
        // forwarded.
        dismissProgressDialog()

        if (isAgree) {
            viewModel.onExceptionAccepted()
        }
    }
    public override fun setTravellerButtonState(value: Boolean) {
        if (value) {
            dataBinding.travellerButtonLayout.isClickable = true
            dataBinding.travellerButtonText.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.traveller_btn_color,
                            null
                    )
            )
            dataBinding.travellerButtonIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.person_icon
                    )
            )
        } else {
            // Disabling also locks the drawer closed; the enabled branch leaves the lock mode
            // unchanged.
            dataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            dataBinding.travellerButtonLayout.isClickable = false
            dataBinding.travellerButtonText.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.loginEditTextColor,
                            null
                    )
            )
            dataBinding.travellerButtonIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.person_icon_disabled
                    )
            )
        }
        // Runs after both branches, so the count is refreshed whatever the button state.
        countCompletePassengers()
    }

}
