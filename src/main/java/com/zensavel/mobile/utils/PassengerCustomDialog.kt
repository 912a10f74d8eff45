/*
 * A dialog for entering one passenger's name, age and gender, used both to add a new passenger and
 * to edit an existing one. The name and age fields are filtered as the user types. The bound
 * ListViewModel holds the values that validation and saving read. Callers open the dialog through
 * showForPassenger, which fills the view model and chooses add mode (null) or update mode (a
 * passenger). The save button validates the input and then passes the work to the view model: an
 * add goes through a connection check and a passenger reload, and an update goes through
 * requestUpdate.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.zensavel.mobile.databinding.PassengerDialogBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.viewmodels.ListViewModel
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context must be an Activity that is also a LifecycleOwner, because init casts it for data
 * binding.
 */
class PassengerCustomDialog(context: Activity, private val viewModel: ListViewModel, abUtil: AppPreferences) : Dialog(context){

    private val binding: PassengerDialogBinding = PassengerDialogBinding.inflate(LayoutInflater.from(context))
    /**
     * Set only when showForPassenger gets a passenger: true for male, false for female, null when
     * the gender text matches none of the known forms.
     */
    private var isMale: Boolean? = null
    /**
     * The passenger being edited; null puts the save button in add mode, and non-null puts it in
     * update mode.
     */
    private var passenger: ABPassengerInfo? = null


    init {
        setContentView(binding.root)
        binding.viewModel = viewModel
        // This cast throws ClassCastException if the Activity is not a LifecycleOwner; the owner
        // lets LiveData-bound views refresh.
        binding.lifecycleOwner = context as LifecycleOwner
        binding.actionButton.setOnClickListener {
            this.dismiss()
        }
        binding.nameEdit.typeface = abUtil.defaultTypeface
        binding.ageEdit.typeface = abUtil.defaultTypeface
        binding.titleText.typeface = abUtil.lightTypeface
        binding.genderError.typeface = abUtil.lightTypeface

        // Gender is kept only in the view model, and validatePassenger reads it from
        // viewModel.gender.
        binding.femaleButton.setOnClickListener {
            abUtil.hideKeyboard(context)
            viewModel.setIsMale(false)
        }

        binding.maleButton.setOnClickListener {
            abUtil.hideKeyboard(context)
            viewModel.setIsMale(true)
        }

        // Last known name text; a leading symbol is only rejected while it is empty
        var passengerFirstName = StringBuilder()

        // Filters run in order: the custom filter first, then LengthFilter caps the name at 30
        // characters. Each inserted chunk c replaces a range of spanned; returning "" drops the
        // chunk and returning c keeps it.
        binding.nameEdit.filters = arrayOf<InputFilter>(
            InputFilter { c, i, i1, spanned, i2, i3 ->
                try
                {
                    // Example: in an empty field, typing a space or "-" is dropped. Once text
                    // exists, only the pattern below applies, so a space typed before the first
                    // letter is left for validatePassenger to catch.
                    if (passengerFirstName.isEmpty() && c.isNotEmpty() && !Character.isLetterOrDigit(
                            c[0]
                        )
                    )
                    {
                        return@InputFilter ""
                    }
                    // An empty source means a deletion, which this filter always allows.
                    if (c.toString() == "")
                    {
                        return@InputFilter c
                    }
                    val pattern = "[a-zA-Z ]+"
                    // The whole chunk must be letters or spaces, so a pasted "Ann2" is dropped
                    // entirely rather than trimmed. On rejection the tracked name is resynced from
                    // the current field text.
                    return@InputFilter if (c.toString().matches(pattern.toRegex())) c else {
                        passengerFirstName = StringBuilder()
                        passengerFirstName.append(spanned.toString())
                        ""
                    }
                }
                catch (ex: Exception)
                {
                    ex.printStackTrace()
                    return@InputFilter ""
                }
            },
            InputFilter.LengthFilter(30)
        )

        // Keeps passengerFirstName equal to the full field text after every edit, so the
        // leading-symbol check knows when the field is empty again. The filter and the watcher
        // share this local variable through their closures.
        binding.nameEdit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                try
                {
                    passengerFirstName = StringBuilder()
                    passengerFirstName.append(s.toString())
                } catch (ex: Exception)
                {
                    ex.printStackTrace()
                }
            }
        })

        // Age accepts only chunks of digits, at most three in total; values above 125 or below 3
        // are left for validatePassenger. Unlike the name filter, this one rejects a chunk
        // starting with a symbol at any position.
        binding.ageEdit.filters = arrayOf<InputFilter>(
            InputFilter { c, i, i1, spanned, i2, i3 ->
                try
                {
                    if (c.isNotEmpty() && !Character.isLetterOrDigit(
                            c[0]
                        )
                    )
                    {
                        return@InputFilter ""
                    }
                    if (c.toString() == "")
                    {
                        return@InputFilter c
                    }
                    val pattern = "[0-9]+"
                    return@InputFilter if (c.toString().matches(pattern.toRegex())) c else ""
                }
                catch (ex: Exception)
                {
                    ex.printStackTrace()
                    return@InputFilter ""
                }
            },
            InputFilter.LengthFilter(3)
        )

        // Replaces the dismiss listener set above, since a view keeps only one click listener.
        binding.actionButton.setOnClickListener {
            abUtil.hideKeyboard(context)
            // validatePassenger returns true when a check failed, so invalid input stops here.
            if (validatePassenger(viewModel, context)) {
                return@setOnClickListener
            }
            val name = viewModel.name.value ?: return@setOnClickListener
            clearErrors()
            if (passenger == null) {
                // Adding is capped at 10 stored passengers; at the cap the dialog closes and an
                // alert is shown instead.
                if (viewModel.passengers.value != null && viewModel.passengers.value!!.size >= 10) {
                    this.dismiss()
                    abUtil.showAlert(context,context.getString(R.string.failed_all_added_passenger) + "10 passengers")
                } else if (viewModel.countPassengersNamed(name) == 0) {
                    if (abUtil.isWifiOrMobileConnected()) {
                        viewModel.setAction("add")
                        // Even with a network present, the view model checks the connection again;
                        // only on success are passengers reloaded and sent, with "0" passed as the
                        // passenger id.
                        viewModel.checkConnection {
                            if(it){
                                viewModel.loadPassengers { passengers ->
                                    if (passengers != null) {
                                        viewModel.sendPassengers("0", passengers,ABRequest())
                                    }
                                }
                            }
                        }
                    } else {
                        // Posts the alert through a coroutine on the main dispatcher, so it runs
                        // on the main thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            abUtil.showAlert(context,context.getString(R.string.no_internet_connection))
                        }
                    }
                } else {
                    binding.nameEdit.error = context.getString(R.string.name_already_exists)
                }
            }  else {
                if (abUtil.isWifiOrMobileConnected()) {
                    // Update path: requestUpdate builds the request from the edited passenger, and
                    // passengerid must be non-null or the !! throws.
                    passenger?.let { pInfo ->
                        viewModel.requestUpdate(callback = { info ->
                            if (info != null) {
                                viewModel.setAction("update")
                                viewModel.sendPassengers(pInfo.passengerid!!, null, info)
                            }
                        }, passenger = passenger)
                    }
                } else {
                    abUtil.showAlert(context,context.getString(R.string.no_internet_connection))
                }
            }
        }
    }

    /**
     * Resets all three error displays; called before saving and every time the dialog is shown.
     */
    private fun clearErrors() {
        binding.nameEdit.error = null
        binding.ageEdit.error = null
        binding.genderError.visibility = View.GONE
    }

    /**
     * Checks the name, then the age, then the gender, and stops at the first failure, which gets
     * an error message and focus. Returns true when the input is invalid, and each check that
     * passes clears its own error.
     */
    private fun validatePassenger(viewModel: ListViewModel, context: Context): Boolean {
        var name = viewModel.name.value
        if (name == null || name.equals("", ignoreCase = true) || name.equals(
                        " ",
                        ignoreCase = true
                )
        ) {
            binding.nameEdit.error = context.getString(R.string.fullname_validation)
            binding.nameEdit.requestFocus()
            return true
        }
        // A name of two spaces passes the blank check above but is caught here.
        if(name.startsWith(" ") || name.endsWith(" ")){
            binding.nameEdit.error = context.getString(R.string.passengername_validation)
            binding.nameEdit.requestFocus()
            return true
        }
        // Length counts characters, so "Al" fails and "Ali" passes.
        if (name.length < 3) {
            binding.nameEdit.error = context.getString(R.string.passengername_length_validation)
            binding.nameEdit.requestFocus()
            return true
        }
        else{
            binding.nameEdit.error = null
            binding.nameEdit.clearFocus()
        }
        var age = viewModel.age.value
        if (age == null || age.equals("", ignoreCase = true) || age.equals(
                        " ",
                        ignoreCase = true
                )
        ) {
            binding.ageEdit.error = context.getString(R.string.age_validation)
            binding.ageEdit.requestFocus()
            return true
        }
        // Example: "0" and "00" get their own message, while "000" reaches toInt as 0 and falls to
        // the below-3 branch. "126" exceeds 125, and "2" is under 3.
        if (age.equals("0", ignoreCase = true) || age.equals("00", ignoreCase = true)) {
            binding.ageEdit.error = context.getString(R.string.age_invalid_validation)
            binding.ageEdit.requestFocus()
            return true
        } else if (age.toInt() > 125) {
            binding.ageEdit.error = context.getString(R.string.age_extra_validation)
            binding.ageEdit.requestFocus()
            return true
        } else if (age.toInt() < 3) {
            binding.ageEdit.error = context.getString(R.string.age_valid_validation)
            binding.ageEdit.requestFocus()
            return true
        }
        else{
            binding.ageEdit.error = null
            binding.ageEdit.clearFocus()
        }
        // Gender has no field to focus, so a separate message view is shown instead.
        if (viewModel.gender.value == null) {
            binding.genderError.visibility = View.VISIBLE
            return true
        }
        else{
            binding.genderError.visibility = View.GONE
            binding.genderError.invalidate()
        }
        return false
    }

    fun closeDialog() {
        this.dismiss()
    }

    /**
     * Opens the dialog: null gives an empty add form, and a passenger gives a prefilled update
     * form.
     */
    fun showForPassenger(passengerInfo: ABPassengerInfo?) {
        passenger = passengerInfo
        if (passengerInfo != null) {
            // Gender text is matched case-insensitively: "Male" or "M" gives true, "Female" or "F"
            // gives false, and anything else gives null, leaving no gender selected.
            isMale = if (passengerInfo.gender.equals("Male", ignoreCase = true) || passengerInfo.gender.equals("M", ignoreCase = true)) {
                true
            } else if (passengerInfo.gender.equals("Female", ignoreCase = true) || passengerInfo.gender.equals("F", ignoreCase = true)) {
                false
            } else {
                null
            }
            viewModel.prefill(passengerInfo.fullname, passengerInfo.age, isMale)
            binding.saveLayout.saveLabel.text = (context.getString(R.string.update_passenger))
        } else {
            binding.saveLayout.saveLabel.text = (context.getString(R.string.save))
            viewModel.prefill(null, null, null)
        }
        // Removes errors left from an earlier showing before the dialog appears.
        clearErrors()
        show()
    }

}
