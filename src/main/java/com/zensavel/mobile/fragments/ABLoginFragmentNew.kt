/*
 * Runs a login screen that accepts either a mobile number or a Google account and sends the user
 * to an OTP screen, to a mobile-update dialog, or straight back to the caller. In onCreate the
 * fragment reads its arguments into the view model and applies the referral rules from remote
 * config. onCreateView wires input handling and registers the LiveData observers in
 * observeViewModel; those observers turn each ApiResult into navigation, toasts or a fragment
 * result. Google and phone-hint results return through onActivityResult and are passed to the view
 * model. The observers rely on navController, which is only set in onViewCreated.
 */
package com.zensavel.mobile.fragments

import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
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

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs

import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentLoginBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.CommonFirebaseRemoteConfig
import com.zensavel.mobile.utils.ABLoginUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABLoginViewModelFactory
import com.zensavel.mobile.viewmodels.LoginViewModel
import com.app.abhibus.R
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lifecycle order matters here: viewModel is created in onCreate, dataBinding and every observer
 * in onCreateView, and navController in onViewCreated. Any code that runs before a step has
 * finished sees the matching field either unset or null.
 */
class ABLoginFragmentNew : Fragment() {
    // Request codes for various activities
    private val permissionRequestCode = 18
    /**
     * Request code for the phone-number hint picker; onActivityResult uses it to tell a hint
     * result apart from a Google sign-in result.
     */
    private val hintRequestCode = 4386

    // ViewModel and state variables
    internal lateinit var viewModel: LoginViewModel
    /**
     * Mirrors viewModel.isGoogleLogin through an observer in onCreateView, so that the bundles
     * built in the observers can read it synchronously.
     */
    internal var isGoogleLogin = false
    /**
     * Read from the "isBottom" argument in onCreate. When true, a finished or skipped login calls
     * ABLoginActivity.finishLogin; when false, it posts a fragment result instead.
     */
    private var isBottom = false
    internal lateinit var dataBinding: FragmentLoginBinding

    // UI and Google Sign-In
    internal var navController: NavController? = null
    private var googleSignInClient: GoogleSignInClient? = null
    /**
     * The most recent update-mobile dialog. It is kept so that a successful mobileUpdateStateLive
     * result can dismiss it.
     */
    internal var dialog: Dialog? = null
    private var errorTextView: TextView? = null
    /**
     * Zero, so onActivityResult treats any result with request code 0 as a Google sign-in result.
     */
    private var googleSignInRequestCode = 0
    /**
     * Lazily parsed from the fragment arguments. Its isBottom is what gets forwarded to the OTP
     * screen, while the isBottom field above decides how this screen closes.
     */
    internal val navArgs : ABLoginFragmentNewArgs by navArgs()
    /**
     * Registers four observers against viewLifecycleOwner, so they stop when the view is destroyed
     * and are registered again on each onCreateView. Three of them can navigate to
     * navToOTPFragment with the same five bundle keys, and the OTP screen depends on those keys.
     */
    private fun observeViewModel() {
        // Common tag for logging
        val commonTag = "ABLogin"
        val responseTag = "ABLoginResponseObserver"

        // Observe login response state
        viewModel.otpLoginStateLive.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                    AppPreferences.getInstance().logSilently(responseTag, "Loading: request started.")
                }
                is ApiResult.Success -> lifecycleScope.launch(Dispatchers.Main) {
                    // The comparison uses Kotlin's nullable equals, so a null response or a null
                    // status counts as a failure and goes to the toast branch.
                    val loginResponse = state.data
                    if (loginResponse?.status.equals("success", ignoreCase = true)) {
                        // The number comes from what the user typed (viewModel.mobileNumber), not
                        // from the response. The mobile-update path further down uses
                        // response.mobile instead.
                        val bundle = Bundle().apply {
                            putString("mobileNo", viewModel.mobileNumber.value)
                            putBoolean("isGoogle", isGoogleLogin)
                            putString("referCode", viewModel.referenceCode.value.toString())
                            putString("loginKey", loginResponse?.key)
                            putBoolean("isBottom", navArgs.isBottom)
                        }
                        // navController stays null until onViewCreated, and with the safe call a
                        // result that arrives earlier would not navigate.
                        navController?.navigate(R.id.navToOTPFragment, bundle)
                    } else {
                        Toast.makeText(context, loginResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Failure -> lifecycleScope.launch(Dispatchers.Main) {
                    // An empty failure message is logged but not shown to the user.
                    if (state.message.isNotEmpty()) {
                        Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                    }
                    AppPreferences.getInstance().logSilently(responseTag, "Failure: ${state.message}")
                }
            }
        }

        // Observe Google authentication response
        viewModel.loginStateLive.observe(viewLifecycleOwner) { googleResponse ->
            when (googleResponse) {
                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The button stays disabled while a Google auth request is in flight, and
                        // both Success and Failure turn it back on.
                        dataBinding.googleLoginButton.isEnabled = false
                    }
                    AppPreferences.getInstance().logSilently(commonTag, "Loading: Google Auth process started.")
                }
                is ApiResult.Success -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dataBinding.googleLoginButton.isEnabled = true
                    }
                    AppPreferences.getInstance().logSilently(commonTag, "Success: Google Auth succeeded.")
                    // Any isNewUser other than "1" (ignoring case), null included, is reported as
                    // "sign_in". For example, "1" gives "signup" and "0" gives "sign_in".
                    val eventName = if (googleResponse.data?.isNewUser.equals(
                            "1",
                            ignoreCase = true
                        )
                    ) "signup" else "sign_in"
                    AppPreferences.getInstance().logSilently(commonTag, "Event Name determined: $eventName")
                    // Three outcomes: status success with verified "Y" finishes the login; status
                    // success with verified "N" asks for more input; anything else shows the
                    // server message or "Unknown error".
                    if (googleResponse.data?.status?.equals("success", ignoreCase = true) == true &&
                        googleResponse.data?.verified.equals("Y", ignoreCase = true)
                    ) {
                        AppPreferences.getInstance().logSilently(commonTag, "User login verified successfully.")
                        (activity as BaseActivity).onLoginSuccess()
                        Toast.makeText(
                            context,
                            googleResponse.data?.message,
                            Toast.LENGTH_SHORT
                        ).show()

                        // Login bookkeeping happens after onLoginSuccess and before the screen
                        // closes. The analytics payload comes from createLoginResponse(true),
                        // which also consumes the stored login origin.
                        ABLoginUtil.handleLoginResponse(
                            googleResponse.data,
                            "Google",
                            activity?.applicationContext
                        )
                        ABLoginUtil.logFirebaseEvent(activity as BaseActivity, "Google", eventName)
                        ABLoginUtil.logLoginEvent(
                            "Google", eventName, createLoginResponse(true), null
                        )
                        // Uses the fragment's own isBottom argument, not navArgs.isBottom.
                        if (this.isBottom) {
                            // A host that is not an ABLoginActivity raises a ClassCastException,
                            // which is caught and logged, so this screen then stays open.
                            try {
                                (activity as ABLoginActivity).finishLogin()
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                                AppPreferences.getInstance().logSilently(commonTag, "Exception during finishLogin: ${exception.localizedMessage}")
                            }
                        } else{
                            // The caller listens on "requestKey". This branch sends "success",
                            // while the close and skip buttons send "close".
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "requestKey", bundleOf("bundleKey" to "success")
                            )
                        }
                    } else if (googleResponse.data?.status?.equals(
                            "success",
                            ignoreCase = true
                        ) == true &&
                        googleResponse.data?.verified.equals("N", ignoreCase = true)
                    ) {
                        AppPreferences.getInstance().logSilently(commonTag, "User needs additional verification: ${googleResponse.data?.required}")
                        // Only "mobile" and "otp" are handled. Any other value of required is
                        // logged above and leaves the screen unchanged.
                        when {
                            googleResponse.data?.required?.equals("mobile", ignoreCase = true) == true -> {
                                // The Google key serves as both key and loginKey of the
                                // UpdateMobile request. The dialog fills in the mobile number
                                // before the request is sent.
                                val abRequest = ABRequest()
                                abRequest.key = googleResponse.data?.key
                                abRequest.loginKey = googleResponse.data?.key
                                abRequest.method = "UpdateMobile"
                                showUpdateMobileDialog(abRequest)
                            }
                            googleResponse.data?.required?.equals("otp", ignoreCase = true) == true -> {
                                val bundle = Bundle().apply {
                                    // Here the number comes from the Google response, because the
                                    // user typed none.
                                    putString("mobileNo", googleResponse.data?.mobile)
                                    putBoolean("isGoogle", this@ABLoginFragmentNew.isGoogleLogin)
                                    putString("referCode", viewModel.referenceCode.value.toString())
                                    putString("loginKey", googleResponse.data?.key)
                                    putBoolean("isBottom", navArgs.isBottom)
                                }
                                navController?.navigate(R.id.navToOTPFragment, bundle)
                            }
                        }
                    } else {
                        val errorMessage = googleResponse.data?.message ?: "Unknown error"
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        AppPreferences.getInstance().logSilently(commonTag, "Login unsuccessful: $errorMessage")
                        // The raw server response is logged instead of a createLoginResponse
                        // payload, so the stored login origin is not consumed on this path.
                        ABLoginUtil.logLoginEvent("Google", eventName, googleResponse.data, null)
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        dataBinding.googleLoginButton.isEnabled = true
                    }
                    val errorMessage = googleResponse.message
                    // Toast and analytics run only for a non-empty message. An empty failure
                    // message just turns the button back on.
                    if (errorMessage.isNotEmpty()) {
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                        AppPreferences.getInstance().logSilently(commonTag, "Failure: $errorMessage")
                        // The event name is always "sign_in" on failure, because isNewUser is
                        // unknown without a response.
                        ABLoginUtil.logLoginEvent("Google", "sign_in", null, errorMessage)
                    }
                }
            }
        }

        // Observe banner visibility; load the login banner when it is shown
        viewModel.hideBanner.observe(viewLifecycleOwner) { hideBanner ->
            if (!hideBanner && !AppPreferences.getInstance().getLoginBannerUrl()
                    .equals("", ignoreCase = true)
            ) {
                // A bundled placeholder is shown first and then replaced by the remote banner. Any
                // exception, such as a null context making decodeResource return null, is caught
                // so that the remote load below still runs.
                try {
                    val isLoginForTata = AppPreferences.getInstance().isLoginForTata()
                    // The preference check chooses between two bundled placeholder images.
                    val drawable = if (isLoginForTata) R.drawable.tara_banner else R.drawable.login_banner
                    val placeholderBitmap = BitmapFactory.decodeResource(context?.resources, drawable)
                    val originalWidth = placeholderBitmap.width
                    val originalHeight = placeholderBitmap.height
                    val displayMetrics = DisplayMetrics()
                    activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                    val screenWidth = displayMetrics.widthPixels
                    // Scales to the full screen width and keeps the aspect ratio. For example, a
                    // 540×200 placeholder on a 1080-pixel-wide screen gives 1080 / 540 × 200 = 400
                    // pixels of height.
                    val scaledHeight = (screenWidth.toFloat() / originalWidth * originalHeight).toInt()
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        placeholderBitmap,
                        screenWidth, scaledHeight,
                        true
                    )
                    // The placeholder is shown only while the preference says the banner has not
                    // been loaded, so it does not cover a banner that was already shown.
                    if (!AppPreferences.getInstance().isLoginBannerLoaded()) {
                        dataBinding.loginBannerImageView.setImageBitmap(scaledBitmap)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                try {
                    // Picasso fetches the URL asynchronously. On success the bitmap replaces the
                    // placeholder; on failure the callbacks do nothing, so the placeholder stays.
                    Picasso.get().load(AppPreferences.getInstance().getLoginBannerUrl())
                        .into(object : Target {
                            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                dataBinding.loginBannerImageView.setImageBitmap(bitmap)
                            }

                            override fun onBitmapFailed(exception: Exception?, errorDrawable: Drawable?) {
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            }
                        })
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

        // Observe update mobile response
        viewModel.mobileUpdateStateLive.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ApiResult.Loading -> lifecycleScope.launch(Dispatchers.Main) {
                    AppPreferences.getInstance().logSilently(responseTag, "Loading: request started.")
                }
                is ApiResult.Success -> lifecycleScope.launch(Dispatchers.Main) {
                    // The dialog is dismissed for any server answer, before the status is checked,
                    // so a failure status shows its toast with the dialog already closed.
                    dialog?.dismiss()
                    val loginResponse = state.data
                    if (loginResponse?.status.equals("success", ignoreCase = true)) {
                        val bundle = Bundle().apply {
                            // Unlike the OTP login path, the number forwarded here is the one
                            // echoed in the response.
                            putString("mobileNo", loginResponse?.mobile)
                            putBoolean("isGoogle", isGoogleLogin)
                            putString("referCode", viewModel.referenceCode.value.toString())
                            putString("loginKey", loginResponse?.key)
                            putBoolean("isBottom", navArgs.isBottom)
                        }
                        navController?.navigate(R.id.navToOTPFragment, bundle)
                    } else {
                        Toast.makeText(context, loginResponse?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Failure -> lifecycleScope.launch(Dispatchers.Main) {
                    if (state.message.isNotEmpty()) {
                        Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                    }
                    AppPreferences.getInstance().logSilently(responseTag, "Failure: ${state.message}")
                }
                else -> {
                    AppPreferences.getInstance().logSilently(responseTag, "Unexpected ApiState encountered.")
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        // The cast is not null-safe, so this throws if the fragment is not attached to an
        // activity.
        val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Remote config is fetched asynchronously. Only a successful fetch applies the referral rules
     * again; on failure the rules already applied in onCreate from the cached values stay in
     * effect.
     */
    private fun fetchRemoteConfig() {
        val configUtil = CommonFirebaseRemoteConfig()
        configUtil.fetchConfig { _, task ->
            if (task.isSuccessful) {
                if (task.result != null) {
                    viewModel.utils.recordTimeEvent("ABLoginFragment", "Config params updated:${task.result}")
                }
                // Runs in the fetch callback. That is why onRemoteConfigUpdated publishes with
                // postValue.
                onRemoteConfigUpdated()
            }
        }
    }

    /**
     * Checks connectivity before launching the Google picker. Below API 23 the Google button uses
     * this method, and so does a granted permission result.
     */
    private fun startGoogleSignIn() {
        if (viewModel.utils.isWifiOrMobileConnected()) {
            AppPreferences.getInstance().logSilently("ConnectGoogle", "Internet connection available. Initiating Google Sign-In.")
            // Throws if the client was never built. onAttach and onCreateView both build it.
            val signInIntent = googleSignInClient!!.signInIntent
            startActivityForResult(signInIntent, googleSignInRequestCode)
            AppPreferences.getInstance().logSilently("ConnectGoogle", "Google Sign-In intent started.")
        } else {
            val noInternetMessage = getString(R.string.no_internet_connection)
            Toast.makeText(context, noInternetMessage, Toast.LENGTH_SHORT).show()
            AppPreferences.getInstance().logSilently("ConnectGoogle", "No internet connection. Unable to initiate Google Sign-In.")
        }
    }

    /**
     * Builds the analytics payload for a finished login. Both success flags carry the same "true"
     * or "false" text, and a missing referral code becomes an empty string.
     */
    private fun createLoginResponse(isSuccess: Boolean): ABLoginResponse {
        val loginResponse = ABLoginResponse().apply {
            otp_verfication_success = isSuccess.toString()
            sign_in_success = isSuccess.toString()
            referral_code = if (viewModel.referenceCode.value != null) {
                viewModel.referenceCode.value.toString()
            } else ""
        }
        // The stored login origin can be used only once: it is copied into the payload and then
        // cleared. With nothing stored, the origin is "myaccount".
        if (AppPreferences.getInstance().getLoginOrigin().isNullOrEmpty()) {
            loginResponse.sign_in_origin = "myaccount"
        } else {
            loginResponse.sign_in_origin = AppPreferences.getInstance().getLoginOrigin()
            AppPreferences.getInstance().setLoginOrigin("")
        }
        // Reads the view model's flag, not the mirrored field. A null value counts as not Google,
        // which gives "email".
        if (viewModel.isGoogleLogin.value == true) {
            loginResponse.sign_in_channel = "Google"
        } else {
            loginResponse.sign_in_channel = "email"
        }
        return loginResponse
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled. Only the status code is
     * logged, and the view model is not called.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            viewModel.onGoogleSignIn(account)
        } catch (e: ApiException) {
            Log.w("TAG", "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun submitRequest(abRequest: ABRequest) {
        viewModel.requestUpdateMobileNumber(abRequest)
    }

    /**
     * Opens the system phone-number hint picker with email hints turned off. The chosen number
     * comes back in onActivityResult under hintRequestCode, and any failure to launch the picker
     * is only printed.
     */
    private fun requestPhoneHint() {
        try {
            val hintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .setEmailAddressIdentifierSupported(false)
                .build()
            val options = CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build()

            // The cast throws if the host is not a BaseActivity. The catch below turns that into a
            // printed stack trace.
            val intent: PendingIntent =
                Credentials.getClient((activity as BaseActivity), options)
                    .getHintPickerIntent(hintRequest)

            // Launching through the fragment's startIntentSenderForResult delivers the result to
            // this fragment's onActivityResult.
            startIntentSenderForResult(
                intent.intentSender,
                hintRequestCode,
                null,
                0,
                0,
                0,
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets showReferral and referTitle from the referral config. The test is contains, not
     * equality, and "1" is checked first, so "10" takes the first branch. When the config is null
     * or enableReferral is empty or null, nothing is posted and earlier values stay.
     */
    private fun onRemoteConfigUpdated() {
        if (viewModel.utils.getReferralConfig() != null &&
            !viewModel.utils.getReferralConfig().enableReferral.isNullOrEmpty() &&
            viewModel.utils.getReferralConfig().enableReferral.contains("1")
        ) {
            // With "1", the referral section is shown only for a Tata login (the Help tab's) or
            // where the refer-link flag is set. With "0", the next branch always shows it.
            viewModel.showReferral.postValue(
                AppPreferences.getInstance().isLoginForTata() || viewModel.utils.isShowReferLink()
            )
            // A config title takes precedence; otherwise the R.string.get_ride text is used. The
            // same fallback is repeated in the "0" branch.
            if (viewModel.utils.getReferralConfig() != null && !viewModel.utils.getReferralConfig().loginReferTitle.isNullOrEmpty()) {
                viewModel.referTitle
                    .postValue(viewModel.utils.getReferralConfig().loginReferTitle)
            } else {
                viewModel.referTitle.postValue(getString(R.string.get_ride))
            }
        } else if (viewModel.utils.getReferralConfig() != null && !viewModel.utils.getReferralConfig().enableReferral
                .isNullOrEmpty() && viewModel.utils.getReferralConfig().enableReferral.contains("0")
        ) {
            viewModel.showReferral.postValue(true)
            if (viewModel.utils.getReferralConfig() != null && !viewModel.utils.getReferralConfig().loginReferTitle
                    .isNullOrEmpty()
            ) {
                viewModel.referTitle
                    .postValue(viewModel.utils.getReferralConfig().loginReferTitle)
            } else {
                viewModel.referTitle.postValue(getString(R.string.get_ride))
            }
        }
    }
    /**
     * Builds a full-width dialog that asks for a mobile number for a Google account with no
     * verified number. Pressing the button sends abRequest through requestUpdateMobileNumber, and
     * the answer arrives at the mobileUpdateStateLive observer, which dismisses this dialog.
     */
    private fun showUpdateMobileDialog(abRequest: ABRequest) {
        dialog = Dialog(requireContext())
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        dialog?.setContentView(R.layout.update_mobile)
        val fontFamily = AppPreferences.getInstance().getRegularFont()
        val updateMobileTextView = dialog?.findViewById<TextView>(R.id.updateMobileTextView)
        val updateMobileInputLayout =
            dialog?.findViewById<TextInputLayout>(R.id.updateMobileInputLayout)
        errorTextView =
            dialog?.findViewById<TextView>(R.id.errorTextView)
        // The non-null assertions assume the update_mobile layout contains every view ID looked up
        // here. A missing ID throws while the dialog is being built.
        updateMobileInputLayout!!.error = null
        errorTextView?.typeface = fontFamily
        errorTextView?.visibility = View.GONE
        val layoutParams =
            WindowManager.LayoutParams()
        val window = dialog!!.window
        // Starts from the window's current attributes so that only width and height change.
        layoutParams.copyFrom(window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        updateMobileTextView!!.typeface = fontFamily
        val mobileNumberEditText =
            dialog?.findViewById<EditText>(R.id.updateEditText)
        mobileNumberEditText!!.typeface = fontFamily
        val updateMobileButton =
            dialog?.findViewById<Button>(R.id.btn_update_mobile)

        updateMobileButton!!.setOnClickListener {
            errorTextView?.visibility = View.GONE
            updateMobileInputLayout.error = null
            // An empty field shows its own message, which is separate from the format message.
            if (mobileNumberEditText.text.toString().length > 0) {
                val mobile =
                    mobileNumberEditText.text.toString()
                // Since && binds tighter than ||, this fails when the length is not 10 or the
                // number starts with none of 6 to 9. For example, "5123456789" fails, "9123456789"
                // passes, and a 9-digit number starting with 9 fails.
                if ((mobile.length != 10) || !mobile.startsWith("6")
                    && !mobile.startsWith("7")
                    && !mobile.startsWith("8")
                    && !mobile.startsWith("9")
                ) {
                    errorTextView?.text =
                        getString(R.string.validmobile_validation)
                    errorTextView?.visibility = View.VISIBLE
                } else {
                    errorTextView?.visibility = View.GONE
                    abRequest.mobile = mobileNumberEditText.text.toString()
                    // The button does nothing to prevent a second tap, so each valid tap sends
                    // another request.
                    submitRequest(abRequest)
                }
            } else {
                errorTextView?.text =
                    getString(R.string.enter_hotel_mobile_validation)
                errorTextView?.visibility = View.VISIBLE
            }
        }

        dialog?.show()
    }

    /**
     * Unlike startGoogleSignIn, this does not check connectivity. The Google button uses it on API
     * 23 and above.
     */
    private fun startGoogleSignInIntent() {
        val signInIntent = googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A Google result is handled whatever resultCode is. A cancelled picker shows up as an
        // ApiException inside handleSignInResult, which is logged.
        if (requestCode == googleSignInRequestCode) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // This is the task whose outcome is handed to the view model through
                // handleSignInResult.
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleSignInResult(task)
            } catch (e: ApiException) {
                e.printStackTrace()
            }
        } else if (requestCode == hintRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            var phone = data.getParcelableExtra<Credential>("com.google.android.gms.credentials.Credential")?.id
            // replace removes every "+91" in the string, not just a leading one. For example,
            // "+919876543210" becomes "9876543210".
            phone = phone?.replace("+91", "")
            // posting the number triggers the mobileNumber observer in onCreateView, which
            // validates it.
            viewModel.mobileNumber.postValue(phone)
        }
    }

    /**
     * Builds the Google client as soon as the fragment is attached, asking for an ID token for the
     * configured web client plus the email address. A failure is printed, and onCreateView builds
     * the client again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build()
            googleSignInClient = GoogleSignIn.getClient(context, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model, with the values posted below, survives view
        // recreation but not removal of the fragment.
        viewModel = ViewModelProviders.of(
            this,
            ABLoginViewModelFactory(),
        )[
                LoginViewModel::class.java
        ]
        try {
            fetchRemoteConfig()
            // A missing argument or a missing "isBottom" key gives false.
            isBottom = arguments?.getBoolean(
                "isBottom"
            ) ?: false
            viewModel.isBottom
                .postValue(isBottom)
            if (arguments?.getString("mobileNo") != null) {
                viewModel.mobileNumber.postValue(
                    arguments?.getString("mobileNo")
                )
            }
            // An invitation code is applied only when it is non-null and non-empty. It also marks
            // the referral as applied, and the isReferApplied observer clears the code again once
            // that flag turns false.
            if (arguments?.getString("invitedBy") != null && !
                    arguments?.getString("invitedBy")
                    .equals("", ignoreCase = true)
            ) {
                viewModel.referenceCode.postValue(
                    arguments?.getString(
                        "invitedBy"
                    )
                )
                viewModel.isReferApplied.postValue(true)
            }
            // When the refer-link flag is set (JalronoLoginActivity sets it as it opens the sheet), the remote-config referral rules are not
            // applied here. Otherwise the cached config is applied now, and fetchRemoteConfig
            // applies it again once the fetch succeeds.
            if (viewModel.utils.isShowReferLink()) {
                // Here the flag is known to be true, so this shows the referral section, forces
                // bottom mode in the view model and skips the remote-config rules.
                viewModel.showReferral.postValue(
                    viewModel.utils.isShowReferLink()
                )
                viewModel.isBottom.postValue(true)
            } else {
                onRemoteConfigUpdated()
            }
            // Google login is hidden when the preference flag is set and shown otherwise.
            if (AppPreferences.getInstance().isLoginForTata()) {
                viewModel.showGoogleLogin.postValue(false)
            } else {
                viewModel.showGoogleLogin
                    .postValue(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        // Built again with the same options as in onAttach, so the client exists before any click
        // handler asserts it with !!.
        googleSignInClient = GoogleSignIn.getClient(requireContext(), options)

        dataBinding = FragmentLoginBinding.inflate(inflater, container, false)
        // Binds the layout to the same view model that the observers use. Views bound to its
        // LiveData update on viewLifecycleOwner.
        dataBinding.setViewModel(viewModel)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        val view: View = dataBinding.root

        // Shows view-model messages: an Int is treated as a string resource ID and a String is
        // shown as it is. The keyboard is hidden for any value, including values of other types.
        viewModel.message.observe(
            viewLifecycleOwner
        ) { `object` ->
            if (`object` is Int) {
                Toast.makeText(
                    context,
                    getString(`object` as Int),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (`object` is String) {
                Toast.makeText(
                    context,
                    `object` as String,
                    Toast.LENGTH_SHORT
                ).show()
            }
            hideKeyboard(view)
        }

        viewModel.isGoogleLogin.observe(
            viewLifecycleOwner
        ) { googleLogin -> isGoogleLogin = googleLogin }

        // Both paths mark the login as Google before the result returns. That way the bundles
        // built by the observers carry isGoogle true.
        dataBinding.googleLoginButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                startGoogleSignInIntent()
                viewModel.isGoogleLogin.postValue(true)
            } else {
                startGoogleSignIn()
                viewModel.isGoogleLogin.postValue(true)
            }
        }

        dataBinding.loginWithMobileEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i2: Int, i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence, i: Int, i2: Int, i3: Int
            ) {
            }

            // Every setText triggers this watcher again, so the text is rewritten until no rule
            // matches, and each pass makes it shorter. For example, "00919876543210" goes to
            // "919876543210" and then to "9876543210".
            override fun afterTextChanged(editable: Editable) {
                if (dataBinding.loginWithMobileEditText.text.toString().startsWith("0")) {
                    val unleadingZeroString =
                        dataBinding.loginWithMobileEditText.text.toString().replace(
                            Regex("^0+"), ""
                        )
                    // Leading zeros are always removed first, whatever the length.
                    dataBinding.loginWithMobileEditText.setText(unleadingZeroString)
                } else if ((dataBinding
                        .loginWithMobileEditText.text.toString().length > 10
                            ) && (
                            dataBinding.loginWithMobileEditText.text.toString()
                                .startsWith("91")
                            )
                ) {
                    val unnecessaryString =
                        dataBinding.loginWithMobileEditText.text.toString().substring(2)
                    // More than 10 digits with a leading "91" loses those two digits. For example,
                    // "919876543210" becomes "9876543210".
                    dataBinding.loginWithMobileEditText.setText(unnecessaryString)
                } else if (dataBinding.loginWithMobileEditText.text.toString().length > 10) {
                    // Any other input longer than 10 characters is cut to its first 10, and the
                    // cursor is moved to the end.
                    dataBinding.loginWithMobileEditText.setText(
                        dataBinding.loginWithMobileEditText.text.toString().substring(
                            0,
                            10
                        )
                    )
                    dataBinding.loginWithMobileEditText.setSelection(10)
                }
            }
        })

        val mobileEditText = dataBinding.loginWithMobileEditText
        // The hint picker opens only when the field gains focus while the stored number is null or
        // empty, so a number that is already filled in is not offered again.
        mobileEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    if (viewModel.mobileNumber.value == null || viewModel.mobileNumber
                            .value!!.isEmpty()
                    ) {
                        requestPhoneHint()
                    }
                }
            }

        // Sets two flags. isMobileInvalid disables submission, and showMobileError shows the error
        // only for a complete 10-digit number with a bad first digit. For example, "98765" is
        // invalid with no error shown, while "5876543210" is invalid with the error shown.
        viewModel.mobileNumber.observe(viewLifecycleOwner) { mobileNumber ->
            if (mobileNumber == null || mobileNumber.length == 0) {
                viewModel.showMobileError.postValue(false)
                viewModel.isMobileInvalid.postValue(false)
            } else {
                if (mobileNumber.length == 10) {
                    if (mobileNumber.startsWith("6") || mobileNumber.startsWith("7") || mobileNumber.startsWith(
                            "8"
                        ) || mobileNumber.startsWith("9")
                    ) {
                        viewModel.showMobileError.postValue(false)
                        viewModel.isMobileInvalid.postValue(false)
                    } else {
                        viewModel.showMobileError.postValue(true)
                        viewModel.isMobileInvalid.postValue(true)
                    }
                } else {
                    viewModel.showMobileError.postValue(false)
                    viewModel.isMobileInvalid.postValue(true)
                }
            }
        }

        // Closing always reports "close" to the caller, even in bottom mode, where the skip button
        // would instead finish the activity.
        dataBinding.closeButton.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult(
                "requestKey",
                bundleOf("bundleKey" to "close")
            )
        }
        // Registered only after the bindings and listeners are in place. That way any result the
        // view model already holds is handled with a ready view.
        observeViewModel()
        // Bottom mode from the fragment's own argument always hides the banner. Otherwise the
        // navigation argument decides.
        if (isBottom) {
            viewModel.hideBanner.postValue(isBottom)
        } else {
            viewModel.hideBanner.postValue(navArgs.isBottom)
        }

        // Whenever the referral is marked as not applied, the code is cleared to an empty string.
        viewModel.isReferApplied.observe(viewLifecycleOwner) { isRefer ->
            if (!isRefer) {
                viewModel.referenceCode.postValue("")
            }
        }

        dataBinding.termsTextView.setOnClickListener {
            // Opens the terms screen with an explicit intent that names that class as its
            // component.
            startActivity(
                Intent(
                    context,
                    ABTermsFragment::class.java
                )
            )
        }

        dataBinding.privacyPolicyTextView.setOnClickListener {
            val privacyIntent = Intent(context, ABPrivacyPolicyFragment::class.java)
            // Tells the privacy screen which screen opened it.
            privacyIntent.putExtra("TAG", "ABLoginFragment")
            startActivity(privacyIntent)
        }

        // Behaves like the Google-success exit, but without any login: it finishes ABLoginActivity
        // in bottom mode, or reports "close" to the caller.
        dataBinding.skipButton.setOnClickListener {
            if (isBottom) {
                try {
                    (activity as ABLoginActivity).finishLogin()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "requestKey",
                    bundleOf("bundleKey" to "close")
                )
            }
        }
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        // On this request code, a granted first permission starts Google sign-in with its
        // connectivity check. Anything else shows a long toast.
        if (requestCode == permissionRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startGoogleSignIn()
            } else {
                Toast.makeText(
                    context,
                    "Access to your accounts denied.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Runs on every start, so an account that is still signed in to Google is handed to the view
     * model again each time the fragment becomes visible, without the user pressing the button.
     */
    override fun onStart() {
        super.onStart()
        // Check if the user is already signed in
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
        if (account != null) {
            viewModel.onGoogleSignIn(account)
        }
    }

    // This method is invoked immediately after onCreateView()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, the navigate calls in the observers do nothing because of the safe
        // calls.
        navController = Navigation.findNavController(view)
    }
}
