/*
 * Backs a login screen. Form fields and visibility flags are MutableLiveData that a layout binds
 * to, and three entry points turn the form or a Google account into network calls. onLoginClick
 * validates the mobile number and optional referral code, then sends an OTP login. onGoogleSignIn
 * builds a profile request and sends a plain login. requestUpdateMobileNumber forwards a request
 * the caller builds. Each call checks connectivity first, marks its own state Loading, runs the
 * interactor on an IO coroutine, then posts Success or Failure. Validation and offline errors go
 * to message instead.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application

import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
) : AndroidViewModel(Application()), Observable {

    /**
     * Created on first access, which is normally the connectivity check at the start of a request
     * method.
     */
    val utils: AppPreferences by lazy { AppPreferences.getInstance() }

    @Bindable
    val mobileNumber = MutableLiveData<String>()
    @Bindable
    val title = MutableLiveData("Login/Sign Up with OTP")
    /**
     * Typed Any because it receives either a literal String ("Enter Mobile Number") or an Int
     * string resource id, so observers must handle both. Every write here uses setValue, which
     * LiveData allows only on the main thread, so the public methods that write it must be called
     * from the main thread.
     */
    val message = MutableLiveData<Any>()

    /**
     * Each request has a private mutable state and a public read-only view; the cast exposes the
     * same object, so posts to the private field reach observers of the public one.
     */
    private val otpLoginState = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val otpLoginStateLive = otpLoginState as LiveData<ApiResult<ABLoginResponse?>>

    private val loginState = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val loginStateLive = loginState as LiveData<ApiResult<ABLoginResponse?>>

    private val loginResultState = MutableLiveData<ApiResult<ABLoginResponse?>>()
    private val loginResultStateLive = loginResultState as LiveData<ApiResult<ABLoginResponse?>>

    private val mobileUpdateState = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val mobileUpdateStateLive = mobileUpdateState as LiveData<ApiResult<ABLoginResponse?>>

    val inProgress = MutableLiveData<Boolean>()

    @Bindable
    val loadingVisible = MutableLiveData<Boolean>()

    @Bindable
    val otpVisible = MutableLiveData<Boolean>()

    @Bindable
    val mobileNumberError = MutableLiveData<String>()

    @Bindable
    val checkRide = MutableLiveData<Boolean>()

    @Bindable
    val referenceCode = MutableLiveData<String>()

    val progressVisible = MutableLiveData<Boolean>()
    val buttonEnabled = MutableLiveData<Boolean>()
    val googleSignInVisible = MutableLiveData<Boolean>()
    val otpEnabled = MutableLiveData<Boolean>()

    // Screen state that ABLoginFragmentNew sets and its layout shows
    val isBottom = MutableLiveData<Boolean>()
    val hideBanner = MutableLiveData<Boolean>()
    // A referral code marked applied is the ticked referral checkbox (checkRide), which onLoginClick sends
    val isReferApplied get() = checkRide
    val showReferral = MutableLiveData<Boolean>()
    val referTitle = MutableLiveData<String>()
    val showGoogleLogin = MutableLiveData<Boolean>()
    val isGoogleLogin = MutableLiveData<Boolean>()
    val showMobileError = MutableLiveData<Boolean>()
    val isMobileInvalid = MutableLiveData<Boolean>()

    /**
     * These callbacks are empty, so any listener added through Observable is dropped and never
     * notified; the bound values update observers only as LiveData.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {}

    /**
     * Handles the Google path. If the device is offline, loginState is left as it was and only
     * message changes. Otherwise Loading is posted before the coroutine starts, so observers see
     * Loading ahead of any result.
     */
    private fun startLogin(body: LoginRequest) {
        if (utils.isWifiOrMobileConnected()) {
            AppPreferences.getInstance().recordTimeEvent("ABLogin", "Internet connection available. Starting login process.")
            loginState.postValue(ApiResult.Loading)
            AppPreferences.getInstance().recordTimeEvent("ABLogin", "Login process set to Loading state.")

            // Tied to viewModelScope, so the coroutine is cancelled when the ViewModel is cleared.
            // The callbacks use postValue rather than setValue because they may run off the main
            // thread.
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().login(
                    body,
                    { success ->
                        loginState.postValue(ApiResult.Success(success))
                        AppPreferences.getInstance().recordTimeEvent("ABLogin", "Login successful: ${success?.status}")
                    },
                    { failure ->
                        loginState.postValue(ApiResult.Failure(failure ?: "Unknown error"))
                        AppPreferences.getInstance().recordTimeEvent("ABLogin", "Login failed: ${failure ?: "Unknown error"}")
                    }
                )
            }
        } else {
            AppPreferences.getInstance().recordTimeEvent("ABLogin", "No internet connection. Unable to start login process.")
            message.setValue(R.string.no_internet_connection_refresh)
        }
    }

    /**
     * Follows the same pattern as startLogin but calls loginWithOtp and reports to otpLoginState.
     * This is where both onLoginClick outcomes arrive.
     */
    private fun startLoginWithOtp(body: LoginRequest) {
        if (utils.isWifiOrMobileConnected()) {
            AppPreferences.getInstance().recordTimeEvent("ABLoginWithOTP", "Internet connection available. Initiating login with OTP.")
            otpLoginState.postValue(ApiResult.Loading)
            AppPreferences.getInstance().recordTimeEvent("ABLoginWithOTP", "Login with OTP process state set to Loading.")
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithOtp(
                    body,
                    { success ->
                        otpLoginState.postValue(ApiResult.Success(success))
                        AppPreferences.getInstance().recordTimeEvent("ABLoginWithOTP", "Login with OTP successful: ${success?.status}")
                    },
                    { failure ->
                        otpLoginState.postValue(ApiResult.Failure(failure ?: "Unknown error"))
                        AppPreferences.getInstance().recordTimeEvent("ABLoginWithOTP", "Login with OTP failed: ${failure ?: "Unknown error"}")
                    }
                )
            }
        } else {
            AppPreferences.getInstance().recordTimeEvent("ABLoginWithOTP", "No internet connection. Unable to initiate login with OTP.")
            message.setValue(R.string.no_internet_connection_refresh)
        }
    }

    /**
     * Runs the checks in order and stops at the first one that fails. For example, "98765" fails
     * the length check; "5123456789" passes the length and referral checks but fails the prefix
     * check. "9123456789" with the referral box unticked is sent without a code.
     */
    fun onLoginClick() {
        inProgress.postValue(false)
        AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Initiating login process.")

        if (mobileNumber.value.isNullOrBlank()) {
            message.setValue("Enter Mobile Number")
            AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Login failed: Mobile number is blank.")
        } else if (mobileNumber.value.toString().length != 10) {
            message.setValue(R.string.validmobile_validation)
            AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Login failed: Mobile number length is invalid.")
        } else if (checkRide.value == true && referenceCode.value == null) {
            message.setValue(R.string._please_reference_code)
            AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Login failed: Reference code is required but missing.")
        } else if (checkRide.value == true && referenceCode.value?.isEmpty() == true) {
            message.setValue(R.string._please_reference_code)
            AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Login failed: Reference code is provided but empty.")
        } else if (mobileNumber.value.toString().length == 10) {
            val mobile = mobileNumber.value.toString()
            // The number must start with 6, 7, 8 or 9; any other first character shows the same
            // message as a wrong length.
            if (!(mobile.startsWith("6") || mobile.startsWith("7") || mobile.startsWith("8") || mobile.startsWith("9"))) {
                message.setValue(R.string.validmobile_validation)
                AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Login failed: Invalid mobile number prefix.")
            } else {
                AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Valid mobile number entered. Proceeding with login.")
                if (checkRide.value == true) {
                    AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Check ride is true, reference code used.")
                    // The checks above guarantee referenceCode.value is non-null and non-empty
                    // here, so toString sends the code itself.
                    startLoginWithOtp(LoginRequest(mobileNumber.value.toString(), referenceCode.value.toString()))
                } else {
                    AppPreferences.getInstance().recordTimeEvent("ABOnLogin", "Check ride is false, proceeding without reference code.")
                    startLoginWithOtp(LoginRequest(mobileNumber.value.toString()))
                }
            }
        }
    }


    /**
     * The caller builds the request body. The result is reported only through
     * mobileUpdateStateLive, and no form field of this ViewModel is read or changed.
     */
    fun requestUpdateMobileNumber(body: ABRequest) {
        if (utils.isWifiOrMobileConnected()) {
            AppPreferences.getInstance().recordTimeEvent("ABUpdateMobile", "Internet connection available. Starting mobile number update process.")
            mobileUpdateState.postValue(ApiResult.Loading)
            AppPreferences.getInstance().recordTimeEvent("ABUpdateMobile", "Mobile number update process set to Loading state.")

            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().requestMobileUpdate(
                    body,
                    { success ->
                        mobileUpdateState.postValue(ApiResult.Success(success))
                        AppPreferences.getInstance().recordTimeEvent("ABUpdateMobile", "Mobile number update successful: ${success?.status}")
                    },
                    { failure ->
                        mobileUpdateState.postValue(ApiResult.Failure(failure ?: "Unknown error"))
                        AppPreferences.getInstance().recordTimeEvent("ABUpdateMobile", "Mobile number update failed: ${failure ?: "Unknown error"}")
                    }
                )
            }
        } else {
            AppPreferences.getInstance().recordTimeEvent("ABUpdateMobile", "No internet connection. Unable to start mobile number update process.")
            message.setValue(R.string.no_internet_connection_refresh)
        }
    }

    fun onGoogleSignIn(acct: GoogleSignInAccount?) {
        // Kotlin's nullable toString returns the text "null", so url becomes "null" when either
        // the account or its photo URL is null.
        val url = acct?.photoUrl.toString()
        // If acct is null, every account-derived field is null. Gender is always set to "m",
        // whatever the account holds.
        val user = User().apply {
            profileId = acct?.id
            name = acct?.displayName
            displayImgeURL = url
            email = acct?.email
            firstName = acct?.givenName
            lastName = acct?.familyName
            gender = "m"
        }
        // Only the email, names, date of birth, id and gender of the User are copied into the
        // request. The photo URL set above is not copied.
        val body = LoginRequest().apply {
            setProfileEmail(user.email)
            setProfileFirstName(user.firstName)
            setProfileLastName(user.lastName)
            setProfileDOB(user.dob)
            setProfileID(user.profileId)
            setProfilGender(user.gender)
            // The token is attached only when the account carries one; without it the request goes
            // out with idToken left as LoginRequest sets it.
            if(acct != null && acct.idToken != null) idToken = acct.idToken
            setLoginType("google")
        }
        // Uses the plain login path, so the result appears on loginStateLive, not
        // otpLoginStateLive.
        startLogin(body)
    }

}
