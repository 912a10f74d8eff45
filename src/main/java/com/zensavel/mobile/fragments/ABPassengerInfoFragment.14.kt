package com.zensavel.mobile.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusSelectionListener
import com.app.abhibus.R
import java.util.Arrays

@StabilityInferred(parameters = 0)
class ABPassengerInfoFragment :
    BaseActivity(),
    AsyncTaskRunner.AsyncResponseListener,
    FareAdapter,
    HireBusListener,
    HireBusCallback,
    HireBusSelectionListener,
    OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var couponDiscount = 0f
    private var discountAmount = 0f
    private var insuranceAmount = 0f
    private var isProcessing = false
    private var isLoading = false
    private var pendingTitle: String? = null
    private var isDrawerOpen: Boolean = false


    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    private var addonContainer: LinearLayout? = null
    private var passengerListView: ListView? = null
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var selectionLabel: String? = null

    private var rsOldDoj: String? = null
    private var flags: BooleanArray = BooleanArray(0)
    private var checkedCount: Int = 0
    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList()
    private var passengerSelected: BooleanArray = BooleanArray(0)
    private var isNameValid: Boolean = false
    private var retryCount: Int = 0

    private var alreadySelectedCount = 0


    private fun showAssuredDetails() {
        // When isLoading is false, a toast is shown: the server's message for a "fail" status that
        // has one, otherwise the generic not-available text, including when there is no response
        // at all.
        if (!isLoading) {
            assuredDetailsResponse?.let {
                if (it.status?.equals("fail", ignoreCase = true) == true) {
                    if (!it.message.isNullOrEmpty()) {
                        Toast.makeText(applicationContext, it.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT).show()
                }
            }?: run{
                Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT).show()
            }
        } else {
            // The bottom sheet appears only while isLoading is true and a response is present.
            assuredDetailsResponse?.let { response ->
                val bottomSheetFragment = ABAssuredInfoBottomSheetFragment(response)
                bottomSheetFragment.show(supportFragmentManager, "ABAssuredInfoBottomSheetFragment")
                bottomSheetFragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.AssuredBottomSheetDialogTheme
                )
            }
        }
    }

    private fun showPassengerList() {
        // The view model records the list state before the views are swapped, so the flag matches
        // what is shown.
        getViewModel().setPassengerListShown(true)
        getDataBinding().defaultContentLayout.visibility = View.GONE
        getDataBinding().headerLayout.defaultHeaderView.visibility = View.GONE
        getDataBinding().passengerListLayout.visibility = View.VISIBLE
        getDataBinding().headerLayout.passengerListHeaderView.visibility = View.VISIBLE
    }

    private fun handlePaymentResponse(response: ABPaymentResponse) {
        // Marks the response as received before pushPaymentFinal runs.
        getViewModel().setPaymentResponseReceived(true)
        pushPaymentFinal(response)
    }

    companion object {

        /**
         * The companion can read the fragment's private fields, which is why the fragment is
         * passed in explicitly.
         */
        private fun closeSelectionDrawer(
            fragment: ABPassengerInfoFragment,
            view: View
        ) {
            // Resets every pending checkbox choice before closing, so reopening the drawer starts
            // with nothing selected.
            Arrays.fill(fragment.flags, false)
            Arrays.fill(fragment.passengerSelected, false)
            fragment.getDataBinding().drawerLayout.closeDrawer(GravityCompat.END)
        }

        private fun onApplyPassengerSelection(
            fragment: ABPassengerInfoFragment,
            view: View
        ) {
            // retryCount holds the number of selected seats here, and it sizes the per-slot arrays
            // below.
            fragment.retryCount = fragment.getViewModel().getSelectedSeats().size
            fragment.countCompletePassengers()
            // Free slots: for example, 4 selected seats with 1 passenger already complete gives 3
            // passengers still allowed.
            val serialcount = fragment.retryCount - fragment.alreadySelectedCount
            // Recounted on every apply from the view model's list, so earlier values never carry
            // over.
            fragment.checkedCount = 0
            val tempList = fragment.getViewModel().getPassengerDetailList()
            for (i in tempList.indices) {
                if (tempList[i].isCheckedStatus) fragment.checkedCount++
            }
            var selectedCount = 0
            for (flag in fragment.flags) {
                if (flag) selectedCount++
            }
            // This assigns the same array, not a copy, so clearing selected[pos] below also clears
            // flags, and closeSelectionDrawer's two fills then clear one shared array.
            fragment.passengerSelected = fragment.flags
            fragment.getHelper().logSilently("PASSENGER DETAIL", "SELECTED COUNT$selectedCount")
            // Nothing chosen in the drawer and no complete passenger yet: the error is shown under
            // pendingTitle and the list gets a pink border. addonContainer must already be set, or
            // !! throws.
            if (selectedCount == 0 && fragment.alreadySelectedCount == 0) {
                fragment.showValidationError(true, fragment.pendingTitle, "")
                fragment.addonContainer!!.background = ContextCompat.getDrawable(fragment, R.drawable.passenger_list_pink_border)
            } else {
                // Nothing chosen but some seats still need passengers.
                if (selectedCount == 0 && fragment.alreadySelectedCount < fragment.retryCount) {
                    // Caps the message at whichever is smaller, the free slots or the saved
                    // passengers not yet checked. For example, 3 free slots with 5 saved and 4
                    // checked reads "Only 1 passenger".
                    val s = if (serialcount <= fragment.passengerInfoList!!.size - fragment.checkedCount) {
                        if (serialcount == 1) {
                            "Only $serialcount passenger can be selected"
                        } else {
                            "Only $serialcount passengers can be selected"
                        }
                    } else {
                        val count = fragment.passengerInfoList!!.size - fragment.checkedCount
                        if (count == 1) {
                            "Only $count passenger can be selected"
                        } else {
                            "Only $count passengers can be selected"
                        }
                    }
                    fragment.showValidationError(false, s, "")
                } else {
                    // More passengers chosen than free slots falls through to the "Only N" message
                    // at the end.
                    if (selectedCount <= serialcount) {
                        // Both arrays are sized by the seat count but indexed by passengerDetails
                        // indices, so passengerDetails must not hold more entries than there are
                        // selected seats.
                        val isExist = BooleanArray(fragment.retryCount)
                        val seniorCitizenAgeOk = BooleanArray(fragment.retryCount)
                        val passgendetails = fragment.passengerDetails
                        val selected = fragment.passengerSelected
                        var isPassengerAlreadyAdded = false
                        // Fill each incomplete passenger slot from the selected saved passengers
                        for (i in passgendetails.indices) {
                            isExist[i] = false
                            seniorCitizenAgeOk[i] = false
                            // A slot counts as incomplete when any of name, age or gender is null
                            // or empty, and only such slots are filled.
                            if ((passgendetails[i].fullname ?: "").isEmpty() || (passgendetails[i].age ?: "").isEmpty() || (passgendetails[i].gender ?: "").isEmpty()) {
                                // Tries the selected saved passengers in order until one fits the
                                // slot. A rejected candidate does not stop the loop, so the next
                                // selected one is tried, and isExist[i] and seniorCitizenAgeOk[i]
                                // keep the result of the last attempt.
                                for (pos in selected.indices) {
                                    if (selected[pos]) {
                                        val passginfo = fragment.passengerInfoList!!
                                        // The id is written before the gender and age checks, so a
                                        // rejected candidate still leaves its id on the slot until
                                        // a later candidate overwrites it.
                                        passgendetails[i].id = passginfo[pos].passengerid
                                        if ((passgendetails[i].mandatoryGender ?: "").isNotEmpty()) {
                                            // A matching mandatory gender is accepted. A mismatch
                                            // against the female or male code marks a gender
                                            // conflict, and any other mandatory value leaves
                                            // isExist[i] as it was.
                                            if (passginfo[pos].gender.equals(
                                                    passgendetails[i].mandatoryGender ?: "",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                passgendetails[i].gender = passginfo[pos].gender
                                                isExist[i] = false
                                            } else if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                                    R.string.femalecode), true)) {
                                                isExist[i] = true
                                            } else if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                                    R.string.malecode), true)) {
                                                isExist[i] = true
                                            }
                                        } else {
                                            isExist[i] = false
                                            passgendetails[i].gender = passginfo[pos].gender
                                        }
                                        if (!isExist[i]) {
                                            // With a concession, ages below the senior citizen age are raised to it
                                            if ((fragment.getViewModel().getConcessionDetails()?.concessionName ?: "").isNotBlank()) {
                                                // Only ages at or above the concession minimum are
                                                // accepted. For example, with a minimum of 58 and a
                                                // senior age of "60", age 59 is stored as "60" and
                                                // age 50 is rejected. Integer.parseInt throws
                                                // NumberFormatException on a non-numeric age.
                                                if (Integer.parseInt(passginfo[pos].age) >= fragment.getViewModel().getConcessionDetails()!!.minimumAge) {
                                                    if (Integer.parseInt(passginfo[pos].age)
                                                        >= Integer.parseInt(
                                                            fragment.getViewModel().getConcessionDetails()!!.seniorCitizenAge
                                                        )
                                                        ) {
                                                            passgendetails[i].age = passginfo[pos].age
                                                        } else {
                                                            passgendetails[i].age = fragment.getViewModel().getConcessionDetails()!!.seniorCitizenAge
                                                    }
                                                    seniorCitizenAgeOk[i] = false
                                                } else {
                                                    // Here true means the candidate is below the
                                                    // concession minimum and is rejected.
                                                    seniorCitizenAgeOk[i] = true
                                                }
                                            } else {
                                                seniorCitizenAgeOk[i] = false
                                                passgendetails[i].age = passginfo[pos].age
                                            }
                                        }
                                        passgendetails[i].id = passginfo[pos].passengerid
                                        if (!isExist[i] && !seniorCitizenAgeOk[i]) {
                                            var isAlreadyExist = false
                                            passgendetails[i].fullname = passginfo[pos].fullname
                                            passgendetails[i].id = passginfo[pos].passengerid
                                            // Checks for a duplicate against every other complete
                                            // slot, matching name, age and gender
                                            // case-insensitively.
                                            for (k in passgendetails.indices) {
                                                var isCurrentNotEmpty = false
                                                var isSavedNotEmpty = false
                                                if (!(passgendetails[k].fullname.isNullOrEmpty()) && !(passgendetails[k].age.isNullOrEmpty()) && !(passgendetails[k].gender.isNullOrEmpty()))
                                                    isSavedNotEmpty = true
                                                if (!(passgendetails[i].fullname.isNullOrEmpty()) && !(passgendetails[i].age.isNullOrEmpty()) && !(passgendetails[i].gender.isNullOrEmpty()))
                                                    isCurrentNotEmpty = true
                                                if (isCurrentNotEmpty && isSavedNotEmpty && k != i) {
                                                    if ((passgendetails[k].fullname ?: "").equals(passgendetails[i].fullname, ignoreCase = true)
                                                        && (passgendetails[k].age
                                                            ?: "").equals(passgendetails[i].age, ignoreCase = true)
                                                        && (passgendetails[k].gender ?: "").equals(passgendetails[i].gender, ignoreCase = true)
                                                    ) {
                                                        isPassengerAlreadyAdded = true
                                                        isAlreadyExist = true
                                                    }
                                                }
                                            }
                                            fragment.getHelper().logSilently("PASSENGER DETAIL", "isAlreadyExist$isAlreadyExist")
                                            if (!isAlreadyExist) {
                                                passgendetails[i].isCheckedStatus = true
                                                fragment.updatePassengerDetail(passgendetails[i].localPos, passgendetails[i])
                                            } else {
                                                // Clears the duplicate in both this list and the
                                                // view model's entry at localPos. The gender falls
                                                // back to the mandatory gender, so a fixed-gender
                                                // seat keeps its requirement.
                                                passgendetails[i].fullname = ""
                                                passgendetails[i].age = ""
                                                if ((passgendetails[i].mandatoryGender ?: "").isNotEmpty()) passgendetails[i].gender = passgendetails[i].mandatoryGender else passgendetails[i].gender = ""
                                                passgendetails[i].fullname = ""
                                                passgendetails[i].isCheckedStatus = false
                                                val detail = fragment.getViewModel().getPassengerDetailList()[passgendetails[i].localPos]
                                                detail.isCheckedStatus = false
                                                detail.fullname = ""
                                                detail.age = ""
                                                if ((detail.mandatoryGender ?: "").isNotEmpty()) detail.gender = detail.mandatoryGender else detail.gender = ""
                                            }
                                            // Consumes this saved passenger so it fills at most
                                            // one slot. This runs for a duplicate as well as an
                                            // accepted passenger.
                                            selected[pos] = false
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        var isSame = false
                        for (i in isExist.indices) {
                            if (seniorCitizenAgeOk[i]) isSame = true
                        }
                        var isgender = false
                        var males = 0
                        var femals = 0
                        // Counts the slots left with a gender conflict. Female conflicts are
                        // reported ahead of male ones, and the gender code is passed along with
                        // the message.
                        for (i in isExist.indices) {
                            if (isExist[i]) {
                                if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                        R.string.malecode), true)) males++
                                else if (passgendetails[i].mandatoryGender.equals(
                                        fragment.getString(R.string.femalecode), true)) femals++
                                isgender = true
                            }
                        }

                        // Errors take priority in this order: the senior citizen check, then
                        // gender conflicts, then duplicates. The drawer closes only when none of
                        // them apply.
                        if (isSame) fragment.showValidationError(
                            false,
                            fragment.getString(R.string.senior_citizen_validation),
                            ""
                        )
                        else if (isgender) {
                            val msg: String
                            val json: String
                            if (femals > 0) {
                                msg = if (femals == 1) "Please select $femals female passenger" else "Please select $femals female passengers"
                                json = fragment.getString(R.string.femalecode)
                            } else if (males > 0) {
                                msg = if (males == 1) "Please select $males male passenger" else "Please select $males male passengers"
                                json = fragment.getString(R.string.malecode)
                            } else {
                                msg = ""
                                json = ""
                            }
                            fragment.showValidationError(false, msg, json)
                        }
                        else if (isPassengerAlreadyAdded) {
                            fragment.showValidationError(false, "Passenger already added", "")
                        } else fragment.getDataBinding().drawerLayout.closeDrawer(GravityCompat.END)
                    } else {
                        val s = if (serialcount == 1) {
                            "Only $serialcount passenger can be selected"
                        } else {
                            "Only $serialcount passengers can be selected"
                        }
                        fragment.showValidationError(false, s, "")

                    }
                }
            }
        }
    }

}
