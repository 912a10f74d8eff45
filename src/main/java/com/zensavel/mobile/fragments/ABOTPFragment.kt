/*
 * Runs the OTP step of login. The mobile number, login key and flags from the arguments go into
 * OTPViewModel, six single-digit fields are wired to it, and the fragment reacts to the view
 * model's submit result by tracking analytics, storing the login and passing a bundle to
 * attachObserverShowSuccess. Setup follows the lifecycle order: onAttach creates the SMS Retriever
 * client, onCreate builds the view model and starts the retriever, onCreateView inflates the
 * binding, wires the fields and registers every observer against the view lifecycle, and
 * onViewCreated fetches the NavController. Google sign-ins can change the mobile number through a
 * dialog, and a successful change restarts the resend countdown. Results meant for the host go
 * through the activity's fragment manager under one request key.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentOtpBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.service.SMSReciever
import com.zensavel.mobile.utils.ABLoginUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABOTPViewModelFactory
import com.zensavel.mobile.viewmodels.OTPViewModel
import com.app.abhibus.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABOTPFragment : Fragment() {
    /**
     * Optional text from the arguments, shown once as a toast in onCreate.
     */
    private var message: String? = null
    /**
     * Referral code from the arguments. When it is null, the analytics payload records the string
     * "false" instead.
     */
    private var referralCode: String? = null

    /**
     * Created in onCreate, so nothing may touch it before then. The binding, the observers and
     * every listener read and write OTP state through it.
     */
    internal lateinit var viewModel: OTPViewModel

    /**
     * Set in onAttach, which runs before onCreate, so the retriever start in onCreate sees it
     * already assigned.
     */
    private var smsRetrieverClient: SmsRetrieverClient? = null
    /**
     * Filled only in onViewCreated, after onCreateView returns. The click handlers check it for
     * null before navigating, while the back callback calls findNavController() directly.
     */
    internal var navController: NavController? = null

    /**
     * Either "Google" or the app's own login type, chosen from the isGoogle argument. It is passed
     * as text to the login logging helpers.
     */
    private var loginType: String? = null
    /**
     * Copy of the isBottom argument, forwarded in the bundle built after a successful OTP check.
     */
    internal var isBottomFlag = false
    /**
     * Error label inside the update-mobile dialog. It is replaced each time the dialog is rebuilt.
     */
    private var errorTextView: TextView? = null
    /**
     * Latest update-mobile dialog. A successful mobile update dismisses it if it is still showing.
     */
    private var updateMobileDialog: Dialog? = null
    /**
     * When true, the in-screen back button sends a "close" fragment result instead of navigating
     * to the login fragment.
     */
    internal var closeOnBack = false

    /**
     * Assigned in onCreateView. The errorMessage observer uses it to put focus back on the first
     * digit field.
     */
    internal lateinit var dataBinding: FragmentOtpBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By now the view is attached to a navigation host, so the controller can be looked up
        // from it.
        navController = Navigation.findNavController(view)
    }

    /**
     * Registers the submit-result and update-mobile observers with the view lifecycle. They are
     * removed when the view is destroyed and registered again the next time onCreateView runs.
     */
    private fun observeViewModel() {
        viewModel.submitResultLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> {
                    // The loading, dismiss and clear steps run through the attachObserver helpers
                    // on the main dispatcher inside lifecycleScope, so they are cancelled with the
                    // fragment.
                    lifecycleScope.launch(Dispatchers.Main) {
                        attachObserverLoadPrimeOrigin(this@ABOTPFragment)
                    }
                }

                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        attachObserverDismissLoading(this@ABOTPFragment)
                    }
                    val data = result.data
                    // authenticateFlight gets the key on every Success, before the status is
                    // checked. So it is also called when the server reports failure or when data
                    // is null.
                    viewModel.authenticateFlight(data?.key)

                    val analyticsEvents: MutableMap<String, Any> = mutableMapOf()
                    // Success needs a non-null response whose status equals success, ignoring
                    // case. A null response or null status falls to the else branch, so inside the
                    // true branch result.data is non-null.
                    val isSuccess = data?.status?.equals("success", true) == true
                    if (isSuccess) {
                        analyticsEvents["status"] = "success"
                        AppPreferences.getInstance()?.trackEvent("login_otp_submit", analyticsEvents)
                        AppPreferences.getInstance().setCallCancellation(true)
                        AppPreferences.getInstance()?.isOlderVersionEncrypted = true

                        // This bundle carries the mobile number, login key, Google flag and
                        // isBottom flag into attachObserverShowSuccess.
                        val loginData = Bundle().apply {
                            putString("mobileNo", result.data.mobile)
                            putString("loginKey", result.data.key)
                            putBoolean("isGoogleAuth", viewModel.googleAuth.value == true)
                            putBoolean("isBottom", isBottomFlag)
                        }

                        ABLoginUtil
                            .handleLoginResponse(data, loginType.toString(), activity?.applicationContext)
                        // activity is cast to BaseActivity without a null check, so this path
                        // expects the fragment to be attached to such an activity.
                        ABLoginUtil.logFirebaseEvent(activity as BaseActivity, loginType.toString(), "verifyAccount")

                        // An isNewUser value of "1", compared ignoring case, is logged as a
                        // signup; any other value, including null, is logged as a sign-in. The
                        // same name decides whether buildLoginResponseFor fills the sign_up or the
                        // sign_in fields.
                        val eventName = if (result.data.isNewUser.equals("1", true)) "signup" else "sign_in"
                        ABLoginUtil.logLoginEvent(loginType, eventName, buildLoginResponseFor(true, eventName), "")

                        lifecycleScope.launch(Dispatchers.Main) {
                            attachObserverShowSuccess(this@ABOTPFragment, result, loginData)
                        }
                    } else {
                        analyticsEvents["status"] = "fail"
                        // The error is posted, so observers see it on a later main-thread pass,
                        // while otpValid changes immediately. A rejected OTP is always logged as a
                        // sign-in, because isNewUser is not read here.
                        viewModel.otpError.postValue(data?.message)
                        viewModel.otpValid.value = false
                        if (!data?.message.isNullOrEmpty()) {
                            Toast.makeText(context, data?.message, Toast.LENGTH_SHORT).show()
                        }
                        AppPreferences.getInstance()?.trackEvent("login_otp_submit", analyticsEvents)
                        ABLoginUtil.logLoginEvent(loginType, "sign_in", buildLoginResponseFor(false, "sign_in"), "")
                    }
                }

                is ApiResult.Failure -> {
                    // A Failure carries no response, so the login event gets a null payload and
                    // only the failure message.
                    val analyticsEvents: MutableMap<String, Any> = mutableMapOf("status" to "fail")
                    AppPreferences.getInstance()?.trackEvent("login_otp_submit", analyticsEvents)
                    lifecycleScope.launch(Dispatchers.Main) {
                        attachObserverClearSubmitResult(this@ABOTPFragment)
                    }
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                    ABLoginUtil.logLoginEvent(loginType, "sign_in", null, result.message)
                }

                else -> Unit
            }
        }

        // Every update-mobile emission, whatever its content, tells the listener registered under
        // requestKey on the activity's fragment manager that the update succeeded.
        viewModel.updateMobileResultLive.observe(viewLifecycleOwner) {
            requireActivity().supportFragmentManager
                .setFragmentResult("requestKey", bundleOf("bundleKey" to "success"))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The client comes from Google Play services and is created from the context the fragment
        // attaches to.
        smsRetrieverClient = SmsRetriever.getClient(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = ABOTPViewModelFactory()
        // The view model is scoped to this fragment, so its OTP state survives view recreation but
        // not removal of the fragment.
        viewModel = ViewModelProvider(this, factory).get(OTPViewModel::class.java)

        // Start SMS Retriever to read OTP automatically
        val task: Task<Void>? = smsRetrieverClient?.startSmsRetriever()

        // The arguments are posted rather than set, so bound views see them after the next
        // main-thread pass. A missing boolean key yields false, and a null arguments bundle posts
        // null.
        viewModel.mobileNumber.postValue(arguments?.getString("mobileNo"))
        viewModel.googleAuth.postValue(arguments?.getBoolean("isGoogle"))
        viewModel.loginKey.postValue(arguments?.getString("loginKey"))
        referralCode = arguments?.getString("referCode")
        viewModel.whatsappEnabled.postValue(arguments?.getBoolean("isBottom"))
        isBottomFlag = arguments?.getBoolean("isBottom") ?: false
        referralCode = arguments?.getString("referral")
        message = arguments?.getString("message")

        message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }

        // An isGoogle value of true gives "Google". A false value or missing arguments give the
        // other login type.
        loginType = if (arguments?.getBoolean("isGoogle") == true) "Google" else "abhibus"

        try {
            // The listeners are registered with the activity, so the Tasks API removes them when
            // that activity stops. A task that has already finished still calls the matching
            // listener once the listener is added.
            activity?.let { activityCompat ->
                task?.addOnSuccessListener(
                    activityCompat
                ) { // Successfully started retriever, expect OTP message to be sent
                    // Once the retriever has started, incoming OTP messages reach this fragment
                    // through OtpSmsCallback until onDetach clears the callback.
                    SMSReciever.setCallback(OtpSmsCallback(this@ABOTPFragment))
                }
                task?.addOnFailureListener(
                    activityCompat
                ) { // Failed to start retriever
                    it.message
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val binding: FragmentOtpBinding = FragmentOtpBinding.inflate(inflater, container, false)
        dataBinding = binding
        binding.viewModel = viewModel
        // The view's lifecycle owns the binding, so bound LiveData keeps updating the views while
        // this view is started.
        binding.lifecycleOwner = viewLifecycleOwner

        // The system back press always goes to the login fragment and passes along the current
        // mobile number and WhatsApp flag. Binding the callback to viewLifecycleOwner removes it
        // together with the view.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val bundle = Bundle().apply {
                    putString("mobileNo", viewModel.mobileNumber.value)
                    putBoolean("isBottom", viewModel.whatsappEnabled.value == true)
                }
                findNavController().navigate(R.id.navToLoginFragment, bundle)
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val view = binding.root
        // An Int message is treated as a string resource id, and a String is shown as it is. Any
        // other type shows nothing, but the keyboard is hidden on every emission.
        viewModel.toastMessage.observe(viewLifecycleOwner) {
            val message = it
            when (message) {
                is Int -> Toast.makeText(context, getString(message), Toast.LENGTH_SHORT).show()
                is String -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            hideKeyboard(view)
        }

        // Mirrors progressVisible onto the host activity's progress dialog.
        viewModel.progressVisible.observe(viewLifecycleOwner) {
            if (it) {
                (activity as BaseActivity?)?.showProgressDialog()
            } else {
                (activity as BaseActivity?)?.hideProgressDialog()
            }
        }

        // Any error message, whatever its text, empties all six digits and puts the cursor back in
        // the first field.
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            clearOtpFields()
            dataBinding.otpEdit1.requestFocus()
        }

        val analyticsEvents: MutableMap<String, Any> = mutableMapOf()
        // Tracked every time the view is created, so coming back to this screen records another
        // initiation.
        AppPreferences.getInstance()?.trackEvent("login_otp_initiated", analyticsEvents)

        // Handle OTP input field events.
        binding.otpEdit1.setOnKeyListener { v, keyCode, event ->
            // Handle number keys
            if (event?.action == KeyEvent.ACTION_DOWN && viewModel.isDigitKey(keyCode)) {
                // A digit typed into an already filled first field goes into the second field and
                // the key is consumed, as long as the assembled OTP is shorter than six
                // characters. Otherwise the listener returns false and the field takes the key.
                // Example: field 1 holds 4 and the user presses 7; otpEdit2 receives the digit
                // from keyCodeToDigit, and its watcher moves focus to field 3.
                if (!binding.otpEdit1.text.isNullOrEmpty() &&
                    viewModel.otpText.value.toString().length < 6
                ) {
                    val v = viewModel.keyCodeToDigit(keyCode)
                    binding.otpEdit2.setText(v)
                    return@setOnKeyListener true
                }
            }
            false
        }

        binding.otpEdit1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Length 1 is the usual case of one typed digit: the error is cleared and focus
                // moves on. Longer text also moves focus on. An emptied first field keeps focus,
                // since no field comes before it. Every branch ends with updateOtpValue.
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        binding.otpEdit2.requestFocus()
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.updateOtpValue()
                    }
                } else {
                    viewModel.otpError.postValue("")
                    binding.otpEdit2.requestFocus()
                    viewModel.updateOtpValue()
                }

                // Keeps the cursor after the existing digit, so the next key press lands at the
                // end.
                binding.otpEdit1.let {
                    if (it.text.isNotEmpty()) {
                        it.setSelection(it.text.length)
                    }
                }
            }

        })

        // Fields two to five follow one rule. Delete in an empty field moves focus back and
        // consumes the key. Delete in a filled field moves the previous field's cursor to its end
        // but returns false, so the current digit is deleted and the watcher then moves focus
        // back. A digit in an empty field is left to the field, and a digit in a filled field is
        // written into the next field.
        binding.otpEdit2.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (binding.otpEdit2.text.isNullOrEmpty()) {
                            binding.otpEdit1.requestFocus()
                            return@setOnKeyListener true
                        } else {
                            binding.otpEdit1.let {
                                if (it.text.isNotEmpty()) {
                                    it.setSelection(it.text.length)
                                }
                            }
                        }
                    }

                    else -> {
                        // Handle number keys
                        if (viewModel.isDigitKey(keyCode)) {
                            if (binding.otpEdit2.text.isNullOrEmpty()) {
                                return@setOnKeyListener false
                            } else {
                                val v = viewModel.keyCodeToDigit(keyCode)
                                binding.otpEdit3.setText(v)
                                return@setOnKeyListener true
                            }
                        }
                    }
                }
            }
            false
        }

        binding.otpEdit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Unlike the first field, an emptied second field moves focus back to the first,
                // so repeated deletions walk the cursor backwards along the row.
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        binding.otpEdit3.requestFocus()
                        viewModel.otpError.postValue("")
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.otpError.postValue("")
                        binding.otpEdit1.requestFocus()
                        viewModel.updateOtpValue()
                    }
                } else {
                    viewModel.otpError.postValue("")
                    binding.otpEdit3.requestFocus()
                    viewModel.updateOtpValue()
                }
                binding.otpEdit2.let {
                    if (it.text.isNotEmpty()) {
                        it.setSelection(it.text.length)
                    }
                }
            }

        })

        binding.otpEdit3.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (binding.otpEdit3.text.isNullOrEmpty()) {
                            binding.otpEdit2.requestFocus()
                            return@setOnKeyListener true
                        } else {
                            binding.otpEdit2.let {
                                if (it.text.isNotEmpty()) {
                                    it.setSelection(it.text.length)
                                }
                            }
                        }
                    }

                    else -> {
                        // Handle number keys
                        if (viewModel.isDigitKey(keyCode)) {
                            if (binding.otpEdit3.text.isNullOrEmpty()) {
                                return@setOnKeyListener false
                            } else {
                                val v = viewModel.keyCodeToDigit(keyCode)
                                binding.otpEdit4.setText(v)
                                return@setOnKeyListener true
                            }
                        }
                    }
                }
            }
            false
        }

        binding.otpEdit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        binding.otpEdit4.requestFocus()
                        viewModel.otpError.postValue("")
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.otpError.postValue("")
                        binding.otpEdit2.requestFocus()
                        viewModel.updateOtpValue()
                    }
                } else {
                    viewModel.otpError.postValue("")
                    binding.otpEdit4.requestFocus()
                    viewModel.updateOtpValue()
                }
                binding.otpEdit3.let {
                    if (it.text.isNotEmpty()) {
                        it.setSelection(it.text.length)
                    }
                }
            }

        })

        binding.otpEdit4.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (binding.otpEdit4.text.isNullOrEmpty()) {
                            binding.otpEdit3.requestFocus()
                            return@setOnKeyListener true
                        } else {
                            binding.otpEdit3.let {
                                if (it.text.isNotEmpty()) {
                                    it.setSelection(it.text.length)
                                }
                            }
                        }
                    }

                    else -> {
                        // Handle number keys
                        if (viewModel.isDigitKey(keyCode)) {
                            if (binding.otpEdit4.text.isNullOrEmpty()) {
                                return@setOnKeyListener false
                            } else {
                                val v = viewModel.keyCodeToDigit(keyCode)
                                binding.otpEdit5.setText(v)
                                return@setOnKeyListener true
                            }
                        }
                    }
                }
            }
            false
        }

        binding.otpEdit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        viewModel.otpError.postValue("")
                        binding.otpEdit5.requestFocus()
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.otpError.postValue("")
                        viewModel.updateOtpValue()
                        binding.otpEdit3.requestFocus()
                    }
                } else {
                    viewModel.otpError.postValue("")
                    binding.otpEdit5.requestFocus()
                    viewModel.updateOtpValue()
                }
                binding.otpEdit4.let {
                    if (it.text.isNotEmpty()) {
                        it.setSelection(it.text.length)
                    }
                }
            }

        })

        binding.otpEdit5.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (binding.otpEdit5.text.isNullOrEmpty()) {
                            binding.otpEdit4.requestFocus()
                            return@setOnKeyListener true
                        } else {
                            binding.otpEdit4.let {
                                if (it.text.isNotEmpty()) {
                                    it.setSelection(it.text.length)
                                }
                            }
                        }
                    }

                    else -> {
                        // Handle number keys
                        if (viewModel.isDigitKey(keyCode)) {
                            if (binding.otpEdit5.text.isNullOrEmpty()) {
                                return@setOnKeyListener false
                            } else {
                                val v = viewModel.keyCodeToDigit(keyCode)
                                binding.otpEdit6.setText(v)
                                return@setOnKeyListener true
                            }
                        }
                    }
                }
            }
            false
        }

        binding.otpEdit5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        viewModel.otpError.postValue("")
                        binding.otpEdit6.requestFocus()
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.otpError.postValue("")
                        binding.otpEdit4.requestFocus()
                        viewModel.updateOtpValue()
                    }
                } else {
                    viewModel.otpError.postValue("")
                    binding.otpEdit6.requestFocus()
                    viewModel.updateOtpValue()
                }
                binding.otpEdit5.let {
                    if (it.text.isNotEmpty()) {
                        it.setSelection(it.text.length)
                    }
                }
            }

        })

        // The last field handles only Delete. Digit keys fall through, so the field itself decides
        // what to do with another digit.
        binding.otpEdit6.setOnKeyListener { v, keyCode, event ->
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        if (binding.otpEdit6.text.isNullOrEmpty()) {
                            binding.otpEdit5.requestFocus()
                            return@setOnKeyListener true
                        } else {
                            binding.otpEdit5.let {
                                if (it.text.isNotEmpty()) {
                                    it.setSelection(it.text.length)
                                }
                            }
                        }
                    }
                }
            }
            false
        }

        binding.otpEdit6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // A single digit in the last field completes the entry, so focus is cleared and
                // the keyboard hidden. Unlike the other fields, its cursor is not moved to the
                // end.
                if (p0?.length != 1) {
                    if (p0?.length != 0) {
                        viewModel.otpError.postValue("")
                        viewModel.updateOtpValue()
                    } else {
                        viewModel.otpError.postValue("")
                        binding.otpEdit5.requestFocus()
                        viewModel.updateOtpValue()
                    }
                } else {
                    binding.otpEdit6.clearFocus()
                    viewModel.otpError.postValue("")
                    hideKeyboard(view)
                    viewModel.updateOtpValue()
                }
            }

        })

        binding.changeMobileButton.setOnClickListener {
            onChangeMobileClick(it)
        }

        binding.backButton.setOnClickListener {
            onBackClick(it)
        }

        // The resend countdown starts on every view creation. The observers are attached last,
        // once the binding and listeners exist.
        startOtpSession()
        observeViewModel()
        return view
    }

    /**
     * Also called after a successful mobile update, so the new number gets a fresh resend
     * countdown.
     */
    private fun startOtpSession() {
        viewModel.startResendCountdown()
    }


    /**
     * Builds the analytics payload for the login event from view-model state and preferences. Each
     * flag is stored as text, and a null LiveData value becomes the string "null" through
     * toString. Example: success true, event type sign_in, no saved origin, no Google auth and no
     * referral code give otp_verfication_success "true", sign_in_success "true", sign_in_origin
     * "myaccount", sign_in_channel "email" and referral_code "false".
     */
    private fun buildLoginResponseFor(success: Boolean, eventType: String): ABLoginResponse {
        val response = ABLoginResponse()
        response.otp_verfication_success = success.toString()
        response.setOtpAutoRead(viewModel.loadingState.value)
        response.otp_on_call = viewModel.otpRequestSuccess.value.toString()

        // Only "signup", ignoring case, fills the sign_up fields. Every other event type fills the
        // sign_in fields.
        if (eventType.equals("signup", ignoreCase = true)) {
            response.sign_up_success = success.toString()
            val signupOrigin = AppPreferences.getInstance().getLoginOrigin()
            // A missing or empty saved origin falls back to "myaccount".
            if (signupOrigin.isNullOrEmpty()) {
                response.sign_up_origin = "myaccount"
            } else {
                response.sign_up_origin = AppPreferences.getInstance().getLoginOrigin()
            }
            if (viewModel.googleAuth.value == true) {
                response.sign_up_channel = "Google"
            } else {
                response.sign_up_channel = "email"
            }
        } else {
            response.sign_in_success = success.toString()
            val loginOrigin = AppPreferences.getInstance().getLoginOrigin()
            if (loginOrigin.isNullOrEmpty()) {
                response.sign_in_origin = "myaccount"
            } else {
                response.sign_in_origin = AppPreferences.getInstance().getLoginOrigin()
            }
            if (viewModel.googleAuth.value == true) {
                response.sign_in_channel = "Google"
            } else {
                response.sign_in_channel = "email"
            }
        }

        referralCode?.let {
            response.referral_code = it
        } ?: run {
            response.referral_code = "false"
        }

        response.otp_resend_code = viewModel.resendSuccess.value.toString()
        return response
    }


    /**
     * Handles the change mobile number click: shows the update mobile dialog
     * for Google sign-in, otherwise goes back to the login screen.
     *
     * @param button the clicked view
     */
    private fun onChangeMobileClick(button: View) {
        // The same login key fills both the key and the login key of the UpdateMobile request. A
        // null key becomes the text "null" through toString.
        if (viewModel.googleAuth.value == true) {
            val request = ABRequest().apply {
                setKey(viewModel.loginKey.value.toString())
                setLoginKey(viewModel.loginKey.value.toString())
                setMethod("UpdateMobile")
            }
            showUpdateMobileDialog(request)
        } else {
            val bundle = Bundle()
            bundle.putString("mobileNo", viewModel.mobileNumber.value)
            bundle.putBoolean("isBottom", viewModel.whatsappEnabled.value == true)
            // navController stays null until onViewCreated has run, so a click before then does
            // nothing.
            if (navController != null) {
                navController?.navigate(R.id.ABLoginFragmentNew, bundle)
            }
        }
    }

    /**
     * With closeOnBack false, this button navigates to the login fragment without arguments,
     * unlike the system back press. With closeOnBack true, it asks the host to close through the
     * requestKey fragment result.
     */
    private fun onBackClick(button: View) {
        if (!closeOnBack) {
            if (navController != null) {
                navController?.navigate(R.id.navToLoginFragment)
            }
        } else {
            requireActivity().supportFragmentManager.setFragmentResult(
                "requestKey", bundleOf("bundleKey" to "close")
            )
        }
    }

    /**
     * Clearing the SMS callback here keeps a later OTP message from reaching this fragment after
     * it has left its activity.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            SMSReciever.setCallback(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new dialog on each call and stores it in updateMobileDialog. The layout must
     * contain the text view, input layout, error label, edit text and button looked up below, or
     * the non-null assertions throw.
     */
    private fun showUpdateMobileDialog(request: ABRequest) {
        updateMobileDialog = Dialog(requireContext())
        updateMobileDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateMobileDialog?.setCancelable(true)
        updateMobileDialog?.setContentView(R.layout.update_mobile)

        val typeFace = AppPreferences.getInstance().getLightTypeface()
        val updateMobileTextView: TextView =
            updateMobileDialog?.findViewById(R.id.updateMobileTextView)!!
        val updateMobileInputLayout: TextInputLayout =
            updateMobileDialog!!.findViewById(R.id.updateMobileInputLayout)
        errorTextView = updateMobileDialog!!.findViewById<View>(R.id.errorTextView) as TextView
        updateMobileInputLayout.error = null
        errorTextView?.typeface = typeFace
        errorTextView?.visibility = View.GONE

        val layoutParams =
            WindowManager.LayoutParams().apply {
                // The window's current attributes are copied first, so only width and height
                // change. The dialog spans the screen width and wraps its content height.
                copyFrom(updateMobileDialog?.getWindow()?.getAttributes())
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        updateMobileDialog?.getWindow()?.setAttributes(layoutParams)

        updateMobileTextView.typeface = typeFace
        val updateEditText: EditText = updateMobileDialog!!.findViewById(R.id.updateEditText)
        updateEditText.typeface = typeFace
        val btnUpdateMobile: Button = updateMobileDialog!!.findViewById(R.id.btn_update_mobile)

        // The request built by onChangeMobileClick is passed through so the typed number can be
        // added to it.
        btnUpdateMobile.setOnClickListener {
            onUpdateMobileSubmit(
                updateMobileInputLayout, updateEditText, request
            )
        }

        updateMobileDialog?.show()
    }

    /**
     * Validates the typed number and sends it only if it passes. Empty input shows the
     * enter-mobile message. Otherwise the text must have exactly ten characters and start with 6,
     * 7, 8 or 9. Example: 9876543210 passes, while 5876543210 shows the valid-mobile message.
     */
    private fun onUpdateMobileSubmit(
        updateMobileTil: TextInputLayout,
        updateMobileEt: EditText,
        request: ABRequest
    ) {
        // Earlier errors are cleared first, so each tap shows only the result of this check.
        errorTextView?.visibility = View.GONE
        updateMobileTil.error = null
        val mobile = updateMobileEt.text.toString()

        if (mobile.isNotEmpty()) {
            if (mobile.length == 10 && (mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith(
                    "8"
                ) || mobile.startsWith("9"))
            ) {
                errorTextView?.visibility = View.GONE
                // The number is written into the shared request object before it is sent.
                request.setMobile(mobile)
                submitMobileUpdate(request)
            } else {
                errorTextView?.text = getString(R.string.validmobile_validation)
                errorTextView?.visibility = View.VISIBLE
            }
        } else {
            errorTextView?.text = getString(R.string.enter_hotel_mobile_validation)
            errorTextView?.visibility = View.VISIBLE
        }
    }

    private fun submitMobileUpdate(request: ABRequest) {
        // requestUpdateMobileNumber returns its own LiveData, observed for the life of the view,
        // so each submit adds an observer on a new LiveData.
        viewModel.requestUpdateMobileNumber(request)
            .observe(viewLifecycleOwner) { result ->
                when (result) {
                    is ApiResult.Loading -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            attachObserverLoadPrimeOrigin(this@ABOTPFragment)
                        }
                    }

                    is ApiResult.Success -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            attachObserverDismissLoading(this@ABOTPFragment)
                        }
                        val data = result.data
                        // The status must equal success, ignoring case. Null data or a null status
                        // shows the response message instead, which is itself null when data is
                        // null.
                        if (data?.status.equals("success", ignoreCase = true)) {
                            if (updateMobileDialog != null && updateMobileDialog!!.isShowing) {
                                updateMobileDialog!!.dismiss()
                            }
                            // On success the shown number is replaced, the six digits are cleared
                            // and the resend countdown restarts, so OTP entry starts over for the
                            // new number.
                            viewModel.mobileNumber.postValue(result.data?.mobile)
                            clearOtpFields()
                            startOtpSession()
                        } else {
                            Toast.makeText(context, data?.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    is ApiResult.Failure -> {
                        lifecycleScope.launch(Dispatchers.Main) {
                            attachObserverClearSubmitResult(this@ABOTPFragment)
                        }
                        if (result.message.isNotEmpty()) {
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    else -> {}
                }
            }
    }

    /**
     * Because postValue is used, all six digit values become empty on the next main-thread pass
     * rather than at once.
     */
    private fun clearOtpFields() {
        viewModel.otpDigit1.postValue("")
        viewModel.otpDigit2.postValue("")
        viewModel.otpDigit3.postValue("")
        viewModel.otpDigit4.postValue("")
        viewModel.otpDigit5.postValue("")
        viewModel.otpDigit6.postValue("")
    }

    /**
     * Any view in the window works here, since only its window token is used. A flags value of 0
     * requests no special hide behaviour.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Turns an animated fraction into a whole percent by truncation; for example, 0.425 gives 42.
     * The animator must produce Float values for the cast to succeed.
     */
    internal fun toAnimatedPercent(animation: ValueAnimator?): Any {
        return ((animation?.animatedValue as Float) * 100).toInt()
    }

}
