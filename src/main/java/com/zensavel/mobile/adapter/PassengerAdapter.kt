/*
 * Renders one editable passenger row per onward seat and keeps each row in step with the
 * ABPassengerDetail at the same index of the shared list, reporting completeness and validity to
 * an optional PassengerRowListener. onBindViewHolder resets the row, sets up the concession
 * spinner when the multi-concession flag is "1", fills the fields from the list, attaches
 * handlers, then validates silently, or visibly when initialBind is set. Every edit path re-runs
 * updateErrorStatus before validateAndSave, which only reads the per-entry error flags.
 * validateAllPassengers is the submit step: it rebinds the first flagged row to show its errors,
 * or copies every entry into validatedPassengerDetailList.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.PassengerDetailBase
import com.zensavel.mobile.datamodel.ABChildFareInfo
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.hireBus.PassengerRowListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.regex.Pattern

/**
 * Rows are counted from onwardSeatList but read and written at the same index in
 * unvalidatedPassengerDetailArrayList, so the detail list needs at least one entry per seat, in
 * matching order. The Pair carries the concession choices in first and an enable flag in second;
 * only the exact string "1" turns on the per-row concession spinner.
 * passengerArrayListFromRightViewFragment feeds the name suggestions, and
 * validatedPassengerDetailList is cleared and refilled by savePassengerInfo.
 */
class PassengerAdapter(private val onwardSeatList: ArrayList<String>, val unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>, private val passengerArrayListFromRightViewFragment: ArrayList<ABPassengerInfo>?,private val validatedPassengerDetailList: ArrayList<ABPassengerInfo>,private val selectedConcessionDetails:ABConcessionDetails?,
                       private val context: Context, private val multiConcessionDetailsFromSeatLayout: Pair<ArrayList<ABConcessionDetails>?,String?>, private val childFareInfo: ABChildFareInfo?, private val isSingleLadyVisibleDetailsFromSeatLayout:String?) : RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>()
{
    /**
     * Reassigned on every onCreateViewHolder, so it holds the most recently inflated row rather
     * than any particular one; the row logic always goes through holder.binding instead.
     */
    lateinit var binding: PassengerDetailBase
    /**
     * Optional sink for row events; while it is null every callback below is skipped and only the
     * in-memory list changes.
     */
    var listener : PassengerRowListener? = null
    /**
     * Built once and handed to every row's spinner, so all rows share the same concession entries
     * and positions; spinner position 0 is also the fallback choice when a pick is rejected.
     */
    private var concessionAdapter: ConcessionSpinnerAdapter? = null
    init {
        val willShowSpinner = multiConcessionDetailsFromSeatLayout.second == "1"
        if (willShowSpinner) {
            val list = multiConcessionDetailsFromSeatLayout.first
            // A null concession list leaves the adapter null even with the flag on;
            // onBindViewHolder still shows the concession layout and assigns this null adapter to
            // the spinner.
            concessionAdapter = if (list != null) {
                ConcessionSpinnerAdapter(context, list)
            } else {
                null
            }
        }
    }
    /**
     * Adapter-wide one-shot switch: validateAllPassengers sets it right before notifyItemChanged,
     * and the next onBindViewHolder passes it as showError to validatePassenger and then resets
     * it, so visible errors appear only on that single rebind, on whichever row binds first.
     */
    var initialBind = false
    /**
     * Recreated from the saved passengers on each bindRowListeners call; it stays null while that
     * list is null.
     */
    private var suggestionAdapter: PassengerFilterAdapter? = null
    // Keys are " age <position>" and " gender <position>" once a row has passed that concession check
    private val errorStatusMap = mutableMapOf<String, Boolean>()

    // ViewHolder class for each item
    class PassengerViewHolder(val binding: PassengerDetailBase) : RecyclerView.ViewHolder(binding.root) {
        // Watchers are kept on the holder so the next bind can detach them before adding fresh
        // ones; without that a recycled EditText would collect one watcher per bind and run
        // validation several times for each keystroke.
        var nameWatcher: TextWatcher? = null
        var ageWatcher: TextWatcher? = null
        var idProofWatcher: TextWatcher? = null
        // Hands the entry to the generated layout binding through setDetail; the adapter still
        // writes the field texts itself afterwards in bindFields.
        fun bind(passengerDetails: ABPassengerDetail) {
            binding.setDetail(passengerDetails)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        binding = PassengerDetailBase.inflate(LayoutInflater.from(parent.context), parent, false)
        return PassengerViewHolder(binding)
    }

    /**
     * Returns the index of the first entry whose isErrorStatusForPassenger flag is set, or -1 when
     * none is. The flag is written by validatePassenger, updateErrorStatus, the delete handler and
     * a suggestion pick, so an entry that was never bound keeps whatever flag it arrived with.
     */
    private fun findFirstErrorIndex(): Int {
        unvalidatedPassengerDetailArrayList.forEachIndexed { index, passenger ->
            if (passenger.isErrorStatusForPassenger) return index
        }
        return -1
    }

    /**
     * Drops error text and focus from both text fields before the row is refilled, so a recycled
     * view does not show an error that belonged to another passenger.
     */
    private fun clearErrors(holder: PassengerViewHolder) {
        holder.binding.fullNameEditText.error = null
        holder.binding.fullNameEditText.clearFocus()
        holder.binding.ageEditText.error = null
        holder.binding.ageEditText.clearFocus()
    }

    /**
     * Recomputes the form-wide incomplete flag from the list alone, not from the views. The first
     * pass sets hasError as soon as any entry lacks name, age or gender; the second counts entries
     * that have all three. Example: two seats with the second entry's age blank give hasError true
     * and count 1, so the listener hears incomplete; once that age is filled, count is 2 and the
     * flag goes false.
     */
    private fun updateSummary() {
        var hasError = false
        for (passenger in unvalidatedPassengerDetailArrayList) {
            if (passenger.fullname == null || TextUtils.isEmpty(passenger.fullname) ||
                passenger.age == null || TextUtils.isEmpty(passenger.age) ||
                passenger.gender == null || TextUtils.isEmpty(passenger.gender) ) {
                hasError = true
                break
            }
        }

        var count = 0
        for (passengerInfo in unvalidatedPassengerDetailArrayList) {
            if (passengerInfo.fullname != null && !TextUtils.isEmpty(passengerInfo.fullname) &&
                passengerInfo.age != null && !TextUtils.isEmpty(passengerInfo.age) &&
                passengerInfo.gender != null && !TextUtils.isEmpty(passengerInfo.gender)) {

                count+=1
            }
        }
        // When the number of complete rows equals the number of seats, the incomplete flag is
        // cleared.
        if(count == onwardSeatList.size){
            hasError = false
        }
        // The flag is sent before the list, and the whole list is sent, not just the changed row.
        listener?.setPassengerDetailsIncomplete(hasError)
        listener?.updatePassengerDetails(unvalidatedPassengerDetailArrayList)
    }

    /**
     * Applies the single pre-selected concession to the row's entry, and only when that concession
     * has a non-blank name. An allowedGender of M or F is written to both mandatoryGender and
     * gender, which later makes bindGenderViews lock the gender buttons; a non-blank
     * seniorCitizenAge overwrites the entry's age and disables the age field. bindFields and
     * bindPassengerRow both call it first, so these forced values replace whatever was stored
     * before the views are filled.
     */
    private fun applyConcessionRules(holder: PassengerViewHolder) {
        val concession = selectedConcessionDetails ?: return
        val name = concession.concessionName
        if (name.isNullOrBlank()) return
        if (concession.allowedGender != null && ( concession.allowedGender.isEqualTo("M")||  concession.allowedGender.isEqualTo("F"))) {
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].mandatoryGender = concession.allowedGender
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender = concession.allowedGender
        }
        if (!concession.seniorCitizenAge.isNullOrBlank()) {
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age = concession.seniorCitizenAge
            holder.binding.ageEditText.isEnabled = false
        }
    }

    /**
     * Shows the idProofTTD box only when that object exists with a non-empty number and category
     * and the category differs from the default_ttd_id_proof_value string. In every other case the
     * box is hidden, its texts emptied and the entry's isErrorStatusForTTD set to true. It only
     * reads or drops the object, it never builds one.
     */
    private fun showIdProof(holder: PassengerViewHolder) {
        val ttdList = unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].idProofTTD
        if (ttdList != null && !ttdList.idProofNo.isNullOrEmpty() && !ttdList.categoryValue.isNullOrEmpty() && ttdList.categoryValue.isEqualTo(context.getString(R.string.default_ttd_id_proof_value)) ==false) {
            holder.binding.ttdIdProofLayout.visibility = View.VISIBLE
            holder.binding.ttdIdProofNumberTextView.setText(ttdList.idProofNo)
            holder.binding.ttdCategoryTextView.setText(ttdList.categoryValue)
        }else {
            holder.binding.ttdIdProofLayout.visibility = View.GONE
            holder.binding.ttdIdProofNumberTextView.setText(null)
            holder.binding.ttdCategoryTextView.setText(null)
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].isErrorStatusForTTD = true
        }
    }

    /**
     * Field codes match validateField: 1 name, 2 age, 3 gender, 4 concession, 5 concession id
     * proof. Codes 1, 2 and 5 put the message on an EditText and focus it; code 3 ignores the
     * message and shows the gender error view and error background instead; code 4 sends the
     * message to the listener and shows the concession error view. Any exception from the views is
     * printed and swallowed, so validation carries on.
     */
    private fun showValidationError(holder: PassengerViewHolder, field: Int, message: String) {
        try {
            when (field) {
                1 -> {
                    holder.binding.fullNameEditText.error = message
                    holder.binding.fullNameEditText.requestFocus()
                }

                2 -> {
                    holder.binding.ageEditText.error = message
                    holder.binding.ageEditText.requestFocus()
                }
                3 -> {
                    // Gender has no text field, so focus leaves age and moves to the id proof
                    // field.
                    holder.binding.ageEditText.clearFocus()
                    holder.binding.idProofConcessionEditText.requestFocus()
                    holder.binding.genderErrorView.visibility = View.VISIBLE
                    setGenderBackground(true,holder,context)

                }
                4 -> {
                    notifyConcessionError(true, 4, message)
                    holder.binding.concessionErrorView.visibility = View.VISIBLE
                }
                5 -> {
                    holder.binding.idProofConcessionEditText.error = message
                    holder.binding.idProofConcessionEditText.requestFocus()
                    holder.binding.idProofErrorView.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only codes 3 and 4 reach the listener, each passing its own code on; any other code is
     * dropped without effect.
     */
    private fun notifyConcessionError(show: Boolean, field: Int, message: String) {
        when (field) {
            3 -> listener?.showConcessionError(show, 3, message)
            4 -> listener?.showConcessionError(show, 4, message)
        }
    }

    /**
     * Fills a freshly bound row from its list entry. Concession rules run first so a forced age or
     * gender is what lands in the views; null or empty values become an empty field. On a recycled
     * holder the watchers from its previous bind are still attached at this point, because
     * bindRowListeners replaces them afterwards, so these setText calls already run them.
     */
    private fun bindFields(holder: PassengerViewHolder) {
        applyConcessionRules(holder)
        if (!TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname)) {
            holder.binding.fullNameEditText.setText(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname)
        } else {
            holder.binding.fullNameEditText.setText("")
        }
        if (!TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age)) {
            holder.binding.ageEditText.setText(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age)
        } else {
            holder.binding.ageEditText.setText("")
        }
        // Passing true lets a mandatory gender show its hint text; the delete icon and the
        // idProofTTD box then follow from the updated entry.
        bindGenderViews(holder, true)
        updateRowVisibility(holder)
        showIdProof(holder)
    }

    /**
     * Swaps the gender container between the error and the normal drawable; if the drawable cannot
     * be loaded the current background stays.
     */
    fun setGenderBackground(showError: Boolean, holder: PassengerViewHolder, context: Context) {
        val backgroundResId = if (showError) R.drawable.gender_rounded_bg_error else R.drawable.gender_rounded_bg
        val drawable = ContextCompat.getDrawable(context, backgroundResId)
        if (drawable != null) {
            holder.binding.genderLayout.background = drawable
        }
    }

    /**
     * Re-attaches every per-row handler on each bind. Each handler reads
     * holder.bindingAdapterPosition when it fires, not when it is attached, so it edits the entry
     * the holder shows at that moment.
     */
    fun bindRowListeners(holder: PassengerViewHolder) {
        suggestionAdapter = passengerArrayListFromRightViewFragment?.let { PassengerFilterAdapter(context, R.layout.passenger_item, it) }
        // Clearing a row empties the entry's id, name, age, gender, check state, concession and
        // proof, then restores what the row is forced to have: a mandatoryGender comes back as the
        // gender, and the first row gets the pre-selected concession's seniorCitizenAge back. The
        // entry is then flagged as erroneous, so validateAndSave reports false until the row is
        // filled again.
        holder.binding.deleteImageView.setOnClickListener {
            val position =holder.bindingAdapterPosition
            if(unvalidatedPassengerDetailArrayList.size > 0) {
                val passengerDetail = unvalidatedPassengerDetailArrayList[position]
                passengerDetail.setId("")
                passengerDetail.setFullname("")
                passengerDetail.setAge("")
                passengerDetail.setGender("")
                passengerDetail.setCheckedStatus(false)
                passengerDetail.setConcessionId("")
                passengerDetail.setIsRecent("")
                passengerDetail.setConcessionIdProof("")
                unvalidatedPassengerDetailArrayList[position] = passengerDetail
            }
            // notifyItemChanged only schedules a rebind; the rest of this handler, including
            // bindPassengerRow, runs first, and the later onBindViewHolder then re-enables the
            // name field.
            notifyItemChanged(position)
            unvalidatedPassengerDetailArrayList[position].setConcessionId("")
            unvalidatedPassengerDetailArrayList[position].setConcessionIdProof("")
            unvalidatedPassengerDetailArrayList[position].setId("")
            unvalidatedPassengerDetailArrayList[position].setFullname("")
            // Only position 0 can get the senior citizen age back; every other row's age is always
            // emptied.
            if(position == 0) {
                selectedConcessionDetails?.let { concession ->
                    val name = concession.concessionName
                    if (!name.isNullOrBlank()) {
                        if (!concession.seniorCitizenAge.isNullOrBlank()) {
                            unvalidatedPassengerDetailArrayList[position].setAge(concession.seniorCitizenAge)
                        } else {
                            unvalidatedPassengerDetailArrayList[position].setAge("")
                        }
                    } else {
                        unvalidatedPassengerDetailArrayList[position].setAge("")
                    }
                }?: run {
                    unvalidatedPassengerDetailArrayList[position].setAge("")
                }
            }else {
                unvalidatedPassengerDetailArrayList[position].setAge("")
            }


            // A row locked to a gender keeps that gender after deletion, because mandatoryGender
            // is not cleared.
            if(unvalidatedPassengerDetailArrayList[position].mandatoryGender != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[position].mandatoryGender )) {
                unvalidatedPassengerDetailArrayList[position].setGender(unvalidatedPassengerDetailArrayList[position].mandatoryGender)
            }else {
                unvalidatedPassengerDetailArrayList[position].setGender("")
            }
            unvalidatedPassengerDetailArrayList[position].setCheckedStatus(false)
            unvalidatedPassengerDetailArrayList[position].setErrorStatusForPassenger(true)
            // With idProofTTD dropped, the coming showIdProof hides the box and sets
            // isErrorStatusForTTD.
            unvalidatedPassengerDetailArrayList[position].idProofTTD = null
            // withListener false disables the name and age fields until the row is bound again.
            bindPassengerRow(holder, false)
            // The listener receives the clicked view, the literal tag "deleteImageView" and the
            // full list.
            listener?.onViewClicked(it,"deleteImageView", unvalidatedPassengerDetailArrayList)
        }

        holder.binding.fullNameEditText.isEnabled = true
        // Age stays editable only while the pre-selected concession has no seniorCitizenAge; a
        // null concession counts as none.
        holder.binding.ageEditText.isEnabled = selectedConcessionDetails?.seniorCitizenAge.isNullOrBlank()

        // Suggestions open after a single typed character.
        holder.binding.fullNameEditText.threshold = 1
        // Suggestions are attached only when a saved-passenger adapter exists and no senior
        // citizen age is imposed.
        if (suggestionAdapter != null && selectedConcessionDetails?.seniorCitizenAge.isNullOrEmpty()) {
            holder.binding.fullNameEditText.setAdapter(suggestionAdapter)
        }

        // Picking a saved passenger copies them into this row unless a gender rule or a duplicate
        // blocks it. manGender is set only when mandatoryGender matches the malecode or femalecode
        // string, ignoring case. A duplicate is any entry, this row included, with equal name, age
        // and gender. Example: a row locked to the female code and a pick with another gender gets
        // the female toast, and nothing is copied.
        holder.binding.fullNameEditText.setOnItemClickListener { parent, _, position, _ ->
            val selected = parent.adapter.getItem(position) as ABPassengerInfo?
            val holderPosition = holder.bindingAdapterPosition

            var manGender = ""

            if (unvalidatedPassengerDetailArrayList[holderPosition].mandatoryGender.equals(context.getString(R.string.malecode), ignoreCase = true)) {
                manGender = unvalidatedPassengerDetailArrayList[holderPosition].mandatoryGender
            } else if (unvalidatedPassengerDetailArrayList[holderPosition].mandatoryGender.equals(context.getString(R.string.femalecode), ignoreCase = true)) {
                manGender = unvalidatedPassengerDetailArrayList[holderPosition].mandatoryGender
            }

            var alreadyAdded = false
            for (i in 0 until unvalidatedPassengerDetailArrayList.size) {
                if (unvalidatedPassengerDetailArrayList[i].fullname.equals(selected?.fullname) && unvalidatedPassengerDetailArrayList[i].age.equals(selected?.age)) {
                    if (unvalidatedPassengerDetailArrayList[i].gender.equals(selected?.gender)) {
                        alreadyAdded = true
                    }
                }
            }

            // Unlike the lookup above, this comparison is case-sensitive, so the picked gender
            // must equal manGender exactly.
            if (manGender.isNotEmpty() && !selected?.gender.equals(manGender)) {
                val msg = if (manGender.equals(context.getString(R.string.femalecode), ignoreCase = true)) {
                    "Please select female passenger"
                } else {
                    "Please select male passenger"
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            } else if (!alreadyAdded) {
                // The pick is treated as complete: the error flag is cleared and the check state
                // set before the fields are copied.
                unvalidatedPassengerDetailArrayList[holderPosition].setErrorStatusForPassenger(false)
                unvalidatedPassengerDetailArrayList[holderPosition].setCheckedStatus(true)
                unvalidatedPassengerDetailArrayList[holderPosition].setFullname(selected?.fullname)
                unvalidatedPassengerDetailArrayList[holderPosition].setAge(selected?.age)
                unvalidatedPassengerDetailArrayList[holderPosition].setGender(selected?.gender)
                unvalidatedPassengerDetailArrayList[holderPosition].setMobilenumber(selected?.mobilenumber)
                unvalidatedPassengerDetailArrayList[holderPosition].setId(selected?.passengerid)
                // The age text is written directly; notifyItemChanged then rebinds the row so
                // name, gender and the delete icon follow the entry.
                holder.binding.ageEditText.setText(selected?.age)
                notifyItemChanged(holderPosition)
                AppPreferences.getInstance().hideKeyboard(context)
            } else {
                Toast.makeText(context, "Passenger already added", Toast.LENGTH_SHORT).show()
            }
        }

        // With saved passengers and an adapter present, every touch opens the dropdown; returning
        // false lets the touch continue to the field for focus and cursor handling.
        if (passengerArrayListFromRightViewFragment != null && passengerArrayListFromRightViewFragment.size > 0 && suggestionAdapter != null) {
            try {
                holder.binding.fullNameEditText.setOnTouchListener { _, _ ->
                    holder.binding.fullNameEditText.showDropDown()
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // When the source of selection equals from_return_journy, ignoring case, the seat number
        // is hidden and blanked; otherwise it shows the seat at this row's position.
        if (AppPreferences.getInstance().getSourceOfSelection() !=null && AppPreferences.getInstance().getSourceOfSelection().equals(context.getString(R.string.from_return_journy), ignoreCase = true)) {
            holder.binding.seatNumberLayout.visibility = View.GONE
            holder.binding.seatNumberTextView.text = ""
        } else {
            holder.binding.seatNumberLayout.visibility = View.VISIBLE
            holder.binding.seatNumberTextView.text = onwardSeatList[holder.bindingAdapterPosition]
        }

        // Error clearing on focus change
        holder.binding.fullNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                try {
                    holder.binding.fullNameEditText.error = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Two filters run in order: the custom one, then a 30-character cap. In the custom filter,
        // returning "" drops the inserted text and returning source keeps it; any exception also
        // drops it. Example: a leading space into an empty field fails the first check, and a
        // digit passes that check but is then dropped by the letters-and-spaces rule.
        holder.binding.fullNameEditText.filters = arrayOf(
            InputFilter { source, _, _, dest, _, _ ->
                try {
                    // The first character of an empty name must be a letter or digit
                    val existingText = StringBuilder(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname)
                    // dest is the current field text, so an empty field always gets the
                    // first-character check; otherwise the stored full name stands in, and the
                    // check applies only when that name is empty.
                    val currentText = if (dest.isEmpty()) StringBuilder() else existingText
                    if (currentText.isEmpty() && source.isNotEmpty() && !source[0].isLetterOrDigit()) {
                        return@InputFilter ""
                    }
                    // Allow only letters and spaces in name
                    if (source != "" && !source.toString().matches(Regex("[a-zA-Z ]+"))) "" else source
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            },
            InputFilter.LengthFilter(30)
        )

        // Detach the watcher left by this holder's previous bind before adding the new one.
        holder.nameWatcher?.let { holder.binding.fullNameEditText.removeTextChangedListener(it) }
        val nameWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Order matters: updateErrorStatus refreshes this row's flag before validateAndSave
            // reads all flags, so the validity sent to the listener reflects the text just typed.
            override fun afterTextChanged(s: Editable) {
                try {
                    updateRowVisibility(holder)
                    updateSummary()
                    updateErrorStatus(holder)
                    listener?.setPassengerDetailsValid(validateAndSave(false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        holder.nameWatcher = nameWatcher
        holder.binding.fullNameEditText.addTextChangedListener(nameWatcher)

        // Losing focus clears the age error. The child-fare alert is checked on every focus
        // change, gaining or losing, whenever the field holds an age below childFareInfo.maxAge;
        // with maxAge 5, an age of 4 shows it on entering and again on leaving the field.
        holder.binding.ageEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                holder.binding.ageEditText.error = null
            }
            if(childFareInfo != null && holder.binding.ageEditText.text.toString().isNotEmpty() && holder.binding.ageEditText.text.toString().toInt() < childFareInfo.maxAge ) {
                AppPreferences.getInstance().showCustomAlert(context,childFareInfo.title,childFareInfo.description.split("\n").toTypedArray())
            }
        }
        // The Next action only hides the keyboard and is consumed, so focus does not move on to
        // another field; other actions fall through.
        holder.binding.ageEditText.setOnEditorActionListener { _, actionId, _ ->
            var isAccepted = false
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                AppPreferences.getInstance().hideKeyboard(context)
                isAccepted = true
            }
            isAccepted
        }
        holder.ageWatcher?.let { holder.binding.ageEditText.removeTextChangedListener(it) }
        val ageWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Same sequence as the name watcher, so an age edit also refreshes the delete icon and
            // the incomplete flag.
            override fun afterTextChanged(s: Editable) {
                try {
                    updateRowVisibility(holder)
                    updateSummary()
                    updateErrorStatus(holder)
                    listener?.setPassengerDetailsValid(validateAndSave(false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        holder.ageWatcher = ageWatcher
        holder.binding.ageEditText.addTextChangedListener(ageWatcher)

        // The id proof field skips the delete icon and summary updates; it only re-checks this row
        // and the overall validity.
        holder.idProofWatcher?.let { holder.binding.idProofConcessionEditText.removeTextChangedListener(it) }
        val idProofWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                try {
                    updateErrorStatus(holder)
                    listener?.setPassengerDetailsValid(validateAndSave(false))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }
        holder.idProofWatcher = idProofWatcher
        holder.binding.idProofConcessionEditText.addTextChangedListener(idProofWatcher)

        // The button tags hold the selection state that validation reads. Only a tap on an
        // unselected male button acts: it stores the male code in the entry, redraws the row
        // through bindPassengerRow with the fields left enabled, and leaves the female button
        // unselected. A tap on an already selected button changes nothing but still re-runs
        // validation.
        holder.binding.maleTextView.setOnClickListener { vw ->
            AppPreferences.getInstance().hideKeyboard(context)
            holder.binding.ageEditText.clearFocus()
            holder.binding.fullNameEditText.clearFocus()
            holder.binding.genderErrorView.visibility = View.GONE
            setGenderBackground(false,holder,context)
            val textView = vw as ABCustomTextView
            if (textView.tag.toString().equals(context.getString(R.string.male), ignoreCase = true)) {
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.male_selected))
                textView.setTag(context.getString(R.string.male_selected))
                holder.binding.genderUnselectedView.visibility = View.GONE
                unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setGender(context.getString(R.string.malecode))
                bindPassengerRow(holder, true)
                if (holder.binding.femaleTextView.tag.toString().equals(context.getString(R.string.female_selected), ignoreCase = true)) {
                    holder.binding.femaleTextView.background = null
                    holder.binding.femaleTextView.setTag(context.getString(R.string.female))
                } else if (holder.binding.femaleTextView.tag.toString().equals(context.getString(R.string.female), ignoreCase = true)) {
                    holder.binding.femaleTextView.background = null
                    holder.binding.femaleTextView.setTag(context.getString(R.string.female))
                }
            }
            updateErrorStatus(holder)
            listener?.setPassengerDetailsValid(validateAndSave(false))
        }

        holder.binding.femaleTextView.setOnClickListener { vw ->
            AppPreferences.getInstance().hideKeyboard(context)
            holder.binding.ageEditText.clearFocus()
            holder.binding.fullNameEditText.clearFocus()
            holder.binding.genderErrorView.visibility = View.GONE
            val textView = vw as ABCustomTextView
            setGenderBackground(false,holder,context)
            if (textView.tag.toString().equals(context.getString(R.string.female), ignoreCase = true)) {
                // The single lady alert shows only when its text is non-empty and the list holds
                // exactly one passenger, on the tap that selects female.
                if(!isSingleLadyVisibleDetailsFromSeatLayout.isNullOrEmpty() && unvalidatedPassengerDetailArrayList.size == 1) {
                  AppPreferences.getInstance().showCustomAlert(context,"Single Lady Concession",isSingleLadyVisibleDetailsFromSeatLayout.split("\n").toTypedArray())
                }
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.female_selected))
                holder.binding.genderUnselectedView.visibility = View.GONE
                textView.setTag(context.getString(R.string.female_selected))
                unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setGender(context.getString(R.string.femalecode))
                bindPassengerRow(holder, true)
                if (holder.binding.maleTextView.tag.toString().equals(context.getString(R.string.male_selected), ignoreCase = true)) {
                    holder.binding.maleTextView.background = null
                    holder.binding.maleTextView.setTag(context.getString(R.string.male))
                } else if (holder.binding.maleTextView.tag.toString().equals(context.getString(R.string.male), ignoreCase = true)) {
                    holder.binding.maleTextView.background = null
                    holder.binding.maleTextView.setTag(context.getString(R.string.male))
                }
            }
            updateErrorStatus(holder)
            listener?.setPassengerDetailsValid(validateAndSave(false))
        }
    }

    /**
     * The seat list, not the detail list, sets the row count.
     */
    override fun getItemCount(): Int = onwardSeatList.size

    /**
     * Redraws a row from its list entry without re-attaching handlers. Both gender buttons are
     * cleared first and bindGenderViews repaints the stored gender; false leaves the mandatory
     * gender hint as it was. With withListener false the name and age fields are disabled. Unlike
     * bindFields this also calls updateSummary, so the listener hears the new list.
     */
    private fun bindPassengerRow(holder: PassengerViewHolder, withListener: Boolean) {
        applyConcessionRules(holder)
        holder.binding.femaleTextView.background = null
        holder.binding.maleTextView.background = null
        holder.binding.genderUnselectedView.visibility = View.VISIBLE
        if (!withListener) {
            holder.binding.fullNameEditText.isEnabled = false
            holder.binding.ageEditText.isEnabled = false
        }
        // Only null becomes an empty field here; an empty string is written as is.
        if(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname != null) {
            holder.binding.fullNameEditText.setText(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname)
        }else {
            holder.binding.fullNameEditText.setText("")
        }
        if(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age != null) {
            holder.binding.ageEditText.setText(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age)
        }else {
            holder.binding.ageEditText.setText("")
        }
        bindGenderViews(holder, false)
        setGenderBackground(false,holder,context)
        updateRowVisibility(holder)
        updateSummary()
        showIdProof(holder)
    }

    /**
     * Paints the gender buttons from the entry, and their tags are what validation later reads. A
     * non-empty mandatoryGender disables both buttons and selects the matching one, showing its
     * hint only when showGenderHint is true; otherwise a stored gender selects its button with
     * both enabled, and no gender resets both to unselected. A mandatoryGender or gender matching
     * neither code leaves colours, tags and backgrounds as they were.
     */
    fun bindGenderViews(holder: PassengerViewHolder, showGenderHint: Boolean) {
        var position  =holder.bindingAdapterPosition
        if(unvalidatedPassengerDetailArrayList[position].mandatoryGender != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[position].mandatoryGender)) {
            holder.binding.femaleTextView.setEnabled(false)
            holder.binding.maleTextView.setEnabled(false)
            if (unvalidatedPassengerDetailArrayList[position].mandatoryGender.equals(context.getString(R.string.malecode), ignoreCase = true)) {
                holder.binding.femaleTextView.background = null
                holder.binding.maleTextView.background = ContextCompat.getDrawable(context, R.drawable.male_selected)
                holder.binding.genderUnselectedView.visibility = View.GONE
                holder.binding.femaleTextView.setTag(context.getString(R.string.female))
                holder.binding.maleTextView.setTag(context.getString(R.string.male_selected))
                if(showGenderHint) {
                    holder.binding.mandatoryGenderLayout.visibility = View.VISIBLE
                    holder.binding.mandatoryGenderTextView.text = context.getString(R.string.enter_male_passenger_details)
                }
                holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.male_blue))
                holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))

            } else if (unvalidatedPassengerDetailArrayList[position].mandatoryGender.equals(context.getString(R.string.femalecode), ignoreCase = true)) {
                holder.binding.femaleTextView.background = ContextCompat.getDrawable(context, R.drawable.female_selected)
                holder.binding.maleTextView.background = null
                holder.binding.genderUnselectedView.visibility = View.GONE
                holder.binding.femaleTextView.setTag(context.getString(R.string.female_selected))
                holder.binding.maleTextView.setTag(context.getString(R.string.male))
                if(showGenderHint) {
                    holder.binding.mandatoryGenderLayout.visibility = View.VISIBLE
                    holder.binding.mandatoryGenderTextView.text = context.getString(R.string.enter_female_passenger_details)
                }
                holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
                holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.female_pink))
            }
        } else {
            if(unvalidatedPassengerDetailArrayList[position].gender != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[position].gender)) {
                holder.binding.femaleTextView.setEnabled(true)
                holder.binding.maleTextView.setEnabled(true)
                if (unvalidatedPassengerDetailArrayList[position].gender.equals(context.getString(R.string.malecode), ignoreCase = true)) {

                    holder.binding.femaleTextView.background = null
                    holder.binding.maleTextView.background = ContextCompat.getDrawable(context, R.drawable.male_selected)
                    holder.binding.genderUnselectedView.visibility = View.GONE
                    holder.binding.femaleTextView.setTag(context.getString(R.string.female))
                    holder.binding.maleTextView.setTag(context.getString(R.string.male_selected))
                    if(showGenderHint) {
                        // With a free choice the mandatory hint is hidden, but only on binds that
                        // allow the hint.
                        holder.binding.mandatoryGenderLayout.visibility = View.GONE
                    }
                    holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.male_blue))
                    holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))

                } else if (unvalidatedPassengerDetailArrayList[position].gender.equals(context.getString(R.string.femalecode), ignoreCase = true)) {

                    holder.binding.femaleTextView.background = ContextCompat.getDrawable(context, R.drawable.female_selected)
                    holder.binding.maleTextView.background = null
                    holder.binding.genderUnselectedView.visibility = View.GONE
                    holder.binding.femaleTextView.setTag(context.getString(R.string.female_selected))
                    holder.binding.maleTextView.setTag(context.getString(R.string.male))
                    if(showGenderHint) {
                        holder.binding.mandatoryGenderLayout.visibility = View.GONE
                    }
                    holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
                    holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.female_pink))
                }
            }else {
                holder.binding.femaleTextView.setEnabled(true)
                holder.binding.maleTextView.setEnabled(true)
                holder.binding.femaleTextView.background = null
                holder.binding.maleTextView.background = null
                holder.binding.genderUnselectedView.visibility = View.VISIBLE
                holder.binding.femaleTextView.setTag(context.getString(R.string.female))
                holder.binding.maleTextView.setTag(context.getString(R.string.male))
                holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
                holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
            }
        }
    }

    /**
     * The delete icon shows only when the entry's name, age and gender are all non-empty, judged
     * from the list, not from the fields.
     */
    fun updateRowVisibility(holder: PassengerViewHolder) {
        holder.binding.deleteImageView.visibility = if (unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].fullname) &&
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].age) &&
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender != null && !TextUtils.isEmpty(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender )
        )View.VISIBLE else View.GONE
    }

    /**
     * Binds in a fixed order: reset view defaults, set up the concession spinner, clear old
     * errors, fill the fields, attach handlers, validate. Everything reads
     * holder.bindingAdapterPosition rather than the position argument.
     */
    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition])
        holder.binding.maleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
        holder.binding.femaleTextView.setTextColor(ContextCompat.getColor(context, R.color.gender_view_color))
        holder.binding.fullNameEditText.setTypeface(AppPreferences.getInstance().getDefaultTypeface())
        holder.binding.ageEditText.setTypeface(AppPreferences.getInstance().getDefaultTypeface())
        // Both tags are reset to unselected so the gender state is rebuilt only from the list
        // entry in bindGenderViews.
        holder.binding.maleTextView.setTag(context.getString(R.string.male))
        holder.binding.femaleTextView.setTag(context.getString(R.string.female))
        holder.binding.deleteImageView.visibility = View.GONE

        holder.binding.mandatoryGenderLayout.visibility =View.GONE
        val isMultiConcession = multiConcessionDetailsFromSeatLayout.second == "1"

        if(isMultiConcession) {
            // Tapping anywhere on the spinner's layout opens the spinner.
            holder.binding.concessionSpinnerLayout.setOnClickListener {
                holder.binding.concessionSpinner.performClick()
            }
            holder.binding.concessionSpinner.adapter = concessionAdapter
            val concessionId = unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId

            if(!concessionId.isNullOrEmpty()) {
                // The stored concessionId is matched against the shared choices to restore the
                // spinner position.
                val index = multiConcessionDetailsFromSeatLayout.first?.indexOfFirst { it.concessionId == unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId }

                if(index != null && index >= 0) {
                    // This selection is made before the new listener is set below; the listener's
                    // first check ignores a report of the concession the row already holds.
                    holder.binding.concessionSpinner.setSelection(index)
                    // Proof counts as required only for the exact string "1"; the proof field is
                    // then shown with the stored proof when one exists.
                    val requiresProof =
                        multiConcessionDetailsFromSeatLayout.first?.get(index)?.idProofRequired.equals("1")
                    if(requiresProof) {
                        val concessionProof = unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionIdProof
                        if(!concessionProof.isNullOrEmpty()) {
                            holder.binding.idProofConcessionLayout.visibility = View.VISIBLE
                            holder.binding.idProofConcessionEditText.setText(unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionIdProof)
                        }
                    }else {
                        holder.binding.idProofConcessionLayout.visibility = View.GONE
                        holder.binding.idProofConcessionEditText.setText("")
                    }
                }else {
                    holder.binding.idProofConcessionLayout.visibility = View.GONE
                }
            }else {
                holder.binding.idProofConcessionLayout.visibility = View.GONE
                holder.binding.idProofConcessionEditText.setText("")
            }

            // Handles a new concession pick in steps: clear the listener's concession error, show
            // the info alert for proof-requiring choices, check the per-concession passenger
            // limit, then the age and gender rules. A failed check moves the spinner back to
            // position 0, toasts the reason and stores entry 0's concessionId; a passing pick
            // shows or hides the proof field and stores the new id. Either way the row's error
            // flag and the overall validity are refreshed.
            holder.binding.concessionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    spinnerPosition: Int,
                    id: Long
                ) {
                    // The spinner selecting again what the row holds (as it does when the row is bound again): the pick stands.
                    if (unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId == multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.concessionId) return
                    notifyConcessionError(false,4,"")
                    val isEnabled = multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idProofRequired.equals("1")
                    if(isEnabled) {
                        val msg =  multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.infoMsg
                        if (!msg.isNullOrEmpty()) {
                            AppPreferences.getInstance().showCustomAlert(context,"Senior Citizen Concession",multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.infoMsg?.split("\n")?.toTypedArray())
                        }
                    }
                    // The count covers entries that already hold this concessionId; this row's own
                    // id is not updated yet. Example: with maxPassengersAllowed 2 and two other
                    // rows holding the id, the count is 2 and the pick is rejected.
                    val concessionResult = validateConcessionCount(multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition),holder.binding)
                    if (!concessionResult.first) {
                        // concessionId is set to entry 0's id right after, so when the spinner
                        // reports position 0 the early return at the top applies and no second
                        // round of checks runs.
                        parent?.setSelection(0)
                        AppPreferences.getInstance().showToast(context, concessionResult.second)
                        unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId = multiConcessionDetailsFromSeatLayout.first?.get(0)?.concessionId
                    } else {
                        val ageGenderResult = validateAgeAndGender(multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition),holder.binding, holder.bindingAdapterPosition)
                        if (!ageGenderResult.first) {
                            parent?.setSelection(0)
                            AppPreferences.getInstance().showToast(context, ageGenderResult.second)
                                unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId =  multiConcessionDetailsFromSeatLayout.first?.get(0)?.concessionId
                        }else {
                            val requiresProof =
                                multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idProofRequired.equals("1")
                            if(requiresProof) {
                                holder.binding.idProofConcessionLayout.visibility = View.VISIBLE
                                // Length filters are set only when both idMinLength and
                                // idMaxLength are non-empty; the maximum becomes a hard input cap,
                                // and the minimum is checked later by validateField code 5.
                                if(multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMinLength != null && multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMinLength!!.isNotEmpty() && multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMaxLength != null && multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMaxLength!!.isNotEmpty()) {

                                       setInputFilters(holder.binding.idProofConcessionEditText, multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMinLength!!.toInt(), multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.idMaxLength!!.toInt())
                                }

                            }else {
                                holder.binding.idProofConcessionLayout.visibility = View.GONE
                            }
                           unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId =  multiConcessionDetailsFromSeatLayout.first?.get(spinnerPosition)?.concessionId
                        }
                    }
                    updateErrorStatus(holder)
                    listener?.setPassengerDetailsValid(validateAndSave(false))
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // The concession section is visible only with the flag on; without it validateField
            // codes 4 and 5 pass at once.
            holder.binding.concessionLayout.visibility =View.VISIBLE
        }else {
            holder.binding.concessionLayout.visibility =View.GONE
        }

        // Old errors are cleared before the fields are filled, and the new handlers are attached
        // only afterwards, so the new watchers do not fire on the values written during the fill.
        clearErrors(holder)
        bindFields(holder)
        bindRowListeners(holder)

        // Always validate passenger (to update error boolean)
        validatePassenger(holder, initialBind)

        // Errors are shown only on the bind requested by validateAllPassengers
        if (initialBind) initialBind = false
    }

    /**
     * Replaces every filter on the field with two: a per-character check against PATTERN and a cap
     * of maxLength. One disallowed character rejects the whole inserted chunk, and returning null
     * keeps the input unchanged. Example: pasting "AB12 3" into a field capped at 12 inserts
     * nothing, because the space fails PATTERN.
     */
    fun setInputFilters(editText: EditText, minLength: Int, maxLength: Int) {
        val inputFilter =
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                for (i in start until end) {
                    if (!PATTERN.matcher(source[i].toString()).matches()) {
                        return@InputFilter ""
                    }
                }
                null
            }
        editText.filters = arrayOf(
            inputFilter,
            InputFilter.LengthFilter(maxLength)
        )
    }

    /**
     * Returns true when the field is invalid, the opposite sense of validatePassenger's result.
     * showError decides only whether a failure is shown; the verdict is the same either way.
     * Within a field, checks stop at the first failing rule.
     */
    private fun validateField(holder: PassengerViewHolder, field: Int, showError: Boolean): Boolean {
        when (field) {
            1 -> {
                if (holder.binding.fullNameEditText.text.toString().equals("",ignoreCase = true)) {
                    if (showError) showValidationError(holder, 1, context.getString(R.string.fullname_validation))
                    return true
                } else if (holder.binding.fullNameEditText.text.toString().matches(Regex("[A-Za-z ]+")).not()) {
                    if (showError) {
                        showValidationError(holder, 1, context.getString(R.string.passengername_validation))
                        }
                    return true
                } else if (holder.binding.fullNameEditText.text.toString().length < 3) {
                    if (showError) showValidationError(holder, 1, context.getString(R.string.passengername_length_validation))
                    return true
                } else {
                    if (showError) {
                        holder.binding.fullNameEditText.clearFocus()
                        holder.binding.fullNameEditText.setError(null)
                    }
                    return false
                }
            }
            2 -> {
                // Age rules in order: empty, "0" or "00", above 125, then two minimum rules that
                // apply only with more than one seat. Example: two seats and childFareInfo.minAge
                // 5 make age 4 fail with the minAge message; with no childFareInfo or a minAge of
                // 0, age 2 fails the under-3 rule; with a single seat, age 2 passes.
                if (holder.binding.ageEditText.text.toString().equals("",ignoreCase = true)) {
                    if (showError) showValidationError(holder, 2, context.getString(R.string.age_validation))
                     return true
                } else if (holder.binding.ageEditText.text.toString().equals("0",ignoreCase = true) || holder.binding.ageEditText.text.toString().equals("00",ignoreCase = true)) {
                    if (showError) showValidationError(holder, 2, context.getString(R.string.age_invalid_validation))
                    return true
                } else if (holder.binding.ageEditText.text.toString().toInt() > 125) {
                    if (showError) showValidationError(holder, 2, context.getString(R.string.age_extra_validation))
                    return true
                } else if(onwardSeatList.size > 1 && childFareInfo != null && childFareInfo.minAge > 0 &&  holder.binding.ageEditText.text.toString().toInt() < childFareInfo.minAge ) {
                    if (showError) showValidationError(holder, 2, context.getString(R.string.age_valid_validation_year,childFareInfo.minAge))
                    return true
                }  else if (holder.binding.ageEditText.text.toString().toInt() < 3 && onwardSeatList.size > 1 ) {
                    if (showError) showValidationError(holder, 2, context.getString(R.string.age_valid_validation))
                    return true
                } else {
                    if (showError) {
                        holder.binding.ageEditText.setError(null)
                        holder.binding.ageEditText.clearFocus()
                    }
                    return false
                }
            }

            3 -> {
                // Gender passes when either button's tag is selected or the entry already has a
                // non-blank gender; it fails only when all of these are missing. A pass resets the
                // error background, and also hides the error view when showError is true.
                if(holder.binding.maleTextView.getTag().toString().equals(context.getString(R.string.male_selected), ignoreCase = true) || ((unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender != null && !unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender.isNullOrBlank())) ) {
                    setGenderBackground(false, holder, context)
                }else if(holder.binding.femaleTextView.getTag().toString().equals(context.getString(R.string.female_selected), ignoreCase = true)|| ((unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender != null && !unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].gender.isNullOrBlank())) ) {
                    setGenderBackground(false, holder, context)
                } else  {
                    if (showError) showValidationError(holder, 3, context.getString(R.string.gender_validation))
                    return true
                }
                if (showError) {
                    holder.binding.genderErrorView.visibility = View.GONE
                }
                setGenderBackground(false,holder , context)
                return false
            }
            // Runs only with the multi-concession flag on and a concessionId that matches one of
            // the choices, and then re-applies that concession's age and gender rules. A pass
            // hides the concession error view even when showError is false, but tells the listener
            // to clear its error only when showError is true.
            4->{
                val isConcessionMulti = multiConcessionDetailsFromSeatLayout.second == "1"
                if(isConcessionMulti && unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId != null && unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId.isNotEmpty()) {
                    val selectedConcession = multiConcessionDetailsFromSeatLayout.first?.firstOrNull {
                        it.concessionId == unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId
                    }
                    if (selectedConcession != null) {
                        val result = validateAgeAndGender(
                            selectedConcession,
                            holder.binding,
                            holder.bindingAdapterPosition
                        )
                        if (!result.first) {
                            val message = result.second
                            if (showError) showValidationError(holder, 4, message)
                            return true
                        }
                    }
                }
                holder.binding.concessionErrorView.visibility = View.GONE
                if(showError) {
                    notifyConcessionError(false,4,"")
                }
                return false
            }
            // Same preconditions as code 4. When the chosen concession requires proof, an empty
            // proof fails and so does one shorter than idMinLength, both with the same message.
            // Example: idMinLength "10" with an 8-character proof fails.
            5->{
                val isConcessionMulti = multiConcessionDetailsFromSeatLayout.second == "1"
                if(isConcessionMulti && unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId != null && unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId.isNotEmpty()) {
                    val selectedConcession = multiConcessionDetailsFromSeatLayout.first?.firstOrNull {
                        it.concessionId == unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].concessionId
                    }
                    if(selectedConcession != null) {
                        if (selectedConcession.idProofRequired.equals("1")) {
                            if (holder.binding.idProofConcessionEditText.text.toString().isEmpty()) {
                                if (showError)
                                    showValidationError(holder,5,context.getString(R.string.senior_citizen_age_proof_validation))
                                return true
                            }
                        }
                        if(selectedConcession.idProofRequired.equals("1") && holder.binding.idProofConcessionEditText.text.toString().isNotEmpty()) {
                            if (selectedConcession.idMinLength != null && selectedConcession.idMinLength.isNotEmpty()) {
                                if (holder.binding.idProofConcessionEditText.text.toString().length < selectedConcession.idMinLength.toInt()) {
                                    if (showError)
                                        showValidationError(holder,5,context.getString(R.string.senior_citizen_age_proof_validation))
                                    return true
                                }
                            }
                            if(showError) {
                                holder.binding.idProofConcessionEditText.clearFocus()
                                holder.binding.idProofConcessionEditText.setError(null)
                            }
                        }
                        holder.binding.idProofErrorView.visibility = View.GONE
                        return false
                    }
                }
                holder.binding.idProofErrorView.visibility = View.GONE
                return false
            }
            else -> return false
        }
    }

    /**
     * Checks the row's age against the concession's minimumAge. With a concession and a non-empty
     * age, an age below minimumAge fails and any other age records the row's key and passes.
     * Example: minimumAge 60 and age 58 fail, with the message built from 60 and the concession
     * name. Without a concession or with an empty age, the row fails only if its key is already
     * recorded; nothing in this class removes keys, so only the first such check for a position
     * without a key passes.
     */
    private fun validateAge(selectedConcession: ABConcessionDetails?, binding: PassengerDetailBase, bindingAdapterPosition: Int): Pair<Boolean, String> {
        if (selectedConcession != null) {
            if (!binding.ageEditText.text.isNullOrEmpty()) {
                if (selectedConcession.minimumAge > binding.ageEditText.text.toString().toInt()) {
                    val errorMsg = context.getString(R.string.concession_age_limit_error, selectedConcession.minimumAge.toString(), selectedConcession.concessionName)
                    return Pair(false, errorMsg)
                }
                errorStatusMap[" age $bindingAdapterPosition"] = false
                return Pair(true, "")
            }
        }
        if (errorStatusMap.containsKey(" age $bindingAdapterPosition")) {
            val errorMsg = context.getString(R.string.age_invalid_validation)
            return Pair(false, errorMsg)
        }
        errorStatusMap[" age $bindingAdapterPosition"] = false
        return Pair(true, "")
    }

    /**
     * Gender rules apply only when allowedGender is present, is not G in any case, and a button is
     * selected: M then needs male and F needs female. Otherwise the row fails only if its key is
     * already recorded and neither button is selected. Every other outcome records the key and
     * passes. Example: allowedGender F with the male tag selected fails with the female-details
     * message.
     */
    private fun validateGender(selectedConcession: ABConcessionDetails?, binding: PassengerDetailBase, bindingAdapterPosition: Int): Pair<Boolean, String> {
        val allowedGender = selectedConcession?.allowedGender
        val isMaleSelected = binding.maleTextView.getTag().toString().equals(context.getString(R.string.male_selected), ignoreCase = true)
        val isFemaleSelected = binding.femaleTextView.getTag().toString().equals(context.getString(R.string.female_selected), ignoreCase = true)
        if (allowedGender != null && !allowedGender.equals("G", ignoreCase = true) && (isMaleSelected || isFemaleSelected)) {
            if (allowedGender.equals("M", ignoreCase = true) && !isMaleSelected) {
                return Pair(false, context.getString(R.string.enter_male_passenger_details))
            } else if (allowedGender.equals("F", ignoreCase = true) && !isFemaleSelected) {
                return Pair(false, context.getString(R.string.enter_female_passenger_details))
            }
        } else {
            if (errorStatusMap.containsKey(" gender $bindingAdapterPosition") && !isMaleSelected && !isFemaleSelected) {
                return Pair(false, context.getString(R.string.gender_validation))
            }
        }
        errorStatusMap[" gender $bindingAdapterPosition"] = false
        return Pair(true, "")
    }

    /**
     * A concession with maxPassengersAllowed of 6 is not counted at all. Otherwise entries are
     * counted whose concessionId parses to the same Long as the concession's id; ids that do not
     * parse count as no match. The pick fails once the count reaches the maximum, so a limit of 1
     * rejects it when any entry already holds the id.
     */
    private fun validateMaxPassengers(selectedConcession: ABConcessionDetails?): Pair<Boolean, String> {
        if (selectedConcession != null && selectedConcession.maxPassengersAllowed != 6) {
            val count = unvalidatedPassengerDetailArrayList.count { it.concessionId?.toLongOrNull() == selectedConcession.concessionId.toLong()  }
            if (selectedConcession.maxPassengersAllowed <= count) {
                return Pair(false, "Sorry, Maximum ${selectedConcession.maxPassengersAllowed} ${selectedConcession.concessionName} Concessions allowed")
            }
        }
        return Pair(true, "")
    }


    /**
     * Age is checked before gender, so when both would fail only the age message comes back, and
     * the gender check with its key bookkeeping does not run.
     */
    private fun validateAgeAndGender(selectedConcession: ABConcessionDetails?,binding: PassengerDetailBase,bindingAdapterPosition: Int): Pair<Boolean, String> {
        val ageResult = validateAge(selectedConcession, binding, bindingAdapterPosition)
        if (!ageResult.first) return Pair(false, ageResult.second)

        val genderResult = validateGender(selectedConcession, binding, bindingAdapterPosition)
        if (!genderResult.first) return Pair(false, genderResult.second)

        return Pair(true, "")
    }

    /**
     * Wraps the passenger-limit check alone; its message passes through unchanged.
     */
    private fun validateConcessionCount(selectedConcession: ABConcessionDetails?, binding: PassengerDetailBase): Pair<Boolean, String> {
        val maxResult = validateMaxPassengers(selectedConcession)
        if (!maxResult.first) return Pair(false, maxResult.second)

        return Pair(true, "")
    }

    /**
     * Checks name, age, concession and proof in that order, then copies the gender from the button
     * tags into the entry before checking gender. The first failing field flags the entry and
     * stops, so with showError only that field's error is shown. A full pass clears the flag and
     * reports the overall validity to the listener. Returns true when the row is valid.
     */
    private fun validatePassenger(holder: PassengerViewHolder, showError: Boolean): Boolean {
        if (validateField(holder, 1, showError)) { unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(true); return false }
        if (validateField(holder, 2, showError)) { unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(true); return false }
        if (validateField(holder, 4, showError)) { unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(true); return false }
        if (validateField(holder, 5, showError)) { unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(true); return false }
        // A selected tag overwrites the stored gender; with neither button selected the stored
        // value is kept.
        if(holder.binding.maleTextView.getTag().toString().equals(context.getString(R.string.male_selected), ignoreCase = true)) {
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setGender(context.getString(R.string.malecode))
        }else if(holder.binding.femaleTextView.getTag().toString().equals(context.getString(R.string.female_selected), ignoreCase = true)) {
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setGender(context.getString(R.string.femalecode))
        }
        if (validateField(holder, 3, showError)) { unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(true); return false }
        unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(false)
        listener?.setPassengerDetailsValid(validateAndSave(false))

        return true
    }

    /**
     * Refreshes the row's error flag during editing. The chain stops at the first invalid field;
     * codes 4 and 5 run with showError true, so concession and proof errors appear while typing,
     * but only once name, age and gender pass. The size check skips positions at or beyond the end
     * of the list.
     */
    fun updateErrorStatus(holder: PassengerViewHolder) {
        if(unvalidatedPassengerDetailArrayList.size > holder.bindingAdapterPosition) {
            unvalidatedPassengerDetailArrayList[holder.bindingAdapterPosition].setErrorStatusForPassenger(
                validateField(holder, 1,false) ||
                        validateField(holder, 2,false) ||
                        validateField(holder, 3,false) ||
                        validateField(holder, 4,true) ||
                        validateField(holder, 5,true)
            )
                // The gender background is reset on every call, so an error background drawn by an
                // earlier visible check is cleared.
                setGenderBackground(false, holder, context)
        }
    }

    /**
     * Submit step. If any entry is flagged, initialBind is set and the first flagged row is
     * rebound so its first error becomes visible, and false is returned; other flagged rows show
     * nothing until a later call reaches them. With no flag set, every entry is copied and true is
     * returned.
     */
    fun validateAllPassengers(): Boolean {
        val firstError = findFirstErrorIndex()
        if (firstError != -1) {
            initialBind = true
            notifyItemChanged(firstError)
            return false
        }
        savePassengerInfo()
        return true
    }

    /**
     * Rebuilds the output list from scratch: it is cleared, then one new ABPassengerInfo is added
     * per entry in list order, carrying name, age, gender, concession id, proof and passenger id.
     * Every entry is copied, including any beyond the seat count.
     */
    private fun savePassengerInfo() {
        validatedPassengerDetailList.clear()
        for (passengerDetail in unvalidatedPassengerDetailArrayList) {
            val passengerInfo = ABPassengerInfo()
            passengerInfo.setFullname(passengerDetail.fullname)
            passengerInfo.setAge(passengerDetail.age)
            passengerInfo.setGender(passengerDetail.gender)
            passengerInfo.concessionId =  passengerDetail.concessionId
            passengerInfo.concessionIdProof =  passengerDetail.concessionIdProof
            passengerInfo.setPassengerid(passengerDetail.id)
            validatedPassengerDetailList.add(passengerInfo)
        }
    }

    /**
     * Same flag check as validateAllPassengers but without rebinding or showing errors; data is
     * copied only when saveData is true. The watchers and handlers call it with false, so for them
     * it only reads the flags.
     */
    fun validateAndSave(saveData: Boolean): Boolean {
        val firstError = findFirstErrorIndex()
        if (firstError != -1) {
            return false
        }
        if(saveData) {
            savePassengerInfo()
        }
        return true
    }

    companion object {
        /**
         * Matches any run of ASCII letters and digits; setInputFilters applies it to one character
         * at a time, so each character must be a letter or a digit.
         */
        private val PATTERN =
            Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890]*")
    }
}
