/*
 * Drives a one-time-password login screen: it joins six single-character fields into one code,
 * checks its length, and submits it through one of two request shapes chosen by googleAuth. It
 * also asks for a new code by SMS, WhatsApp or phone call, and each successful request restarts a
 * shared 20-second countdown that keeps the resend button disabled. Results reach the view only
 * through the LiveData fields, and network calls run on viewModelScope with Dispatchers.IO.
 * mobileNumber, loginKey and googleAuth must be set before any request is made, and most steps log
 * a recordTimeEvent entry.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest
import com.zensavel.mobile.extensions.matchesStatus
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.interactors.ABOTPInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel so that viewModelScope is available, and implements Observable, whose
 * two callback methods are overridden near the end of the class.
 */
class OTPViewModel : AndroidViewModel(Application()), Observable {

    /**
     * Resolved lazily on the first read of mContext. The class reads it only for
     * isWifiOrMobileConnected; every other preferences call goes through
     * AppPreferences.getInstance() directly.
     */
    private val mContext_ = lazy { AppPreferences.getInstance() }
    private val mContext: AppPreferences
        get() = mContext_.value

    val loadingState = MutableLiveData(false)
    val otpText = MutableLiveData<String>()
    /**
     * Posted true only by onOtpCallResult, after a successful request for a voice-call code.
     */
    val otpRequestSuccess = MutableLiveData(false)
    /**
     * Posted true after a successful resend, by SMS or by WhatsApp.
     */
    val resendSuccess = MutableLiveData(false)
    /**
     * Posted true after a successful call-code request. This class never reads it.
     */
    private val otpCallComplete = MutableLiveData<Boolean>()
    /**
     * Every request reads this with toString(), so a null value is sent as the text "null".
     */
    @Bindable
    val mobileNumber = MutableLiveData<String>()
    /**
     * The six digit fields start as "", so a box left empty adds nothing when updateOtpValue joins
     * them. A field set to null would add the four characters "null".
     */
    @Bindable
    val otpDigit1 = MutableLiveData<String>("")
    @Bindable
    val otpDigit2 = MutableLiveData<String>("")
    @Bindable
    val otpDigit3 = MutableLiveData<String>("")
    @Bindable
    val otpDigit4 = MutableLiveData<String>("")
    @Bindable
    val otpDigit5 = MutableLiveData<String>("")
    @Bindable
    val otpDigit6 = MutableLiveData<String>("")
    /**
     * Cleared to "" when a resend or call request starts and again when one succeeds.
     */
    val errorMessage = MutableLiveData<String>()
    /**
     * Typed Any because it carries either a server message String or an Int string resource id
     * such as R.string.no_internet_connection_refresh. The observer must handle both.
     */
    val toastMessage = MutableLiveData<Any>()
    /**
     * True while a resend or call request is in flight. Every outcome sets it back to false:
     * success, failure, null response and error callback. Submission reports progress through
     * _submitResult instead.
     */
    val progressVisible = MutableLiveData<Boolean>()
    /**
     * Holds "00:SS Secs" while the countdown runs and "" once it finishes.
     */
    val timerText = MutableLiveData<String>()
    /**
     * Null until the first countdown finishes. Because of that, requestOtpCall tracks no analytics
     * before then.
     */
    val resendButtonEnabled = MutableLiveData<Boolean>()
    /**
     * True selects the verifyAccount requests, which carry loginKey. False or null selects the
     * requests that carry only the mobile number.
     */
    val googleAuth = MutableLiveData<Boolean>()
    val whatsappEnabled = MutableLiveData<Boolean>()
    /**
     * Set by updateOtpValue: true only when the joined code is exactly six characters long.
     */
    val otpValid = MutableLiveData<Boolean>()
    /**
     * Starts true. updateOtpValue sets it to false on every run, and no method in this class sets
     * it back to true.
     */
    val submitEnabled = MutableLiveData<Boolean>(true)
    /**
     * Sent as loginKey only on the googleAuth paths.
     */
    val loginKey = MutableLiveData<String>()
    /**
     * Reset to "" when a submission or resend starts. Set to "enter a valid OTP" when validation
     * fails.
     */
    val otpError = MutableLiveData<String>("")

    /**
     * Each online submission posts Loading and then Success or Failure. Views observe it through
     * the read-only submitResultLive.
     */
    private val _submitResult = MutableLiveData<ApiResult<ABLoginResponse>>()
    val submitResultLive: LiveData<ApiResult<ABLoginResponse>> = _submitResult

    /**
     * Posted true only from authenticateFlight, when the response status matches Success and
     * authorization_code is not blank. requestUpdateMobileNumber reports through its own returned
     * LiveData, not through this field.
     */
    private val _updateMobileResult = MutableLiveData<Boolean>()
    val updateMobileResultLive: LiveData<Boolean> = _updateMobileResult

    /**
     * Both resend handlers post true here, so it does not tell an SMS resend from a WhatsApp
     * resend.
     */
    private val whatsappResendSuccess = MutableLiveData<Boolean>()

    // Tracks resend clicks for analytics
    private var resendCount = 1

    /**
     * Holds the countdown that is running, so a restart or onCleared can cancel it. At most one
     * timer runs at a time.
     */
    private var resendTimer: CountDownTimer? = null

    /**
     * Compares status with "success" ignoring case, so "SUCCESS" passes, while a null status or
     * any other text takes the failure branch. Both branches hide the progress indicator and show
     * the server message.
     */
    private fun onOtpCallResult(response: ABBaseResponse, functionName: String) {
        if (response.status?.equals("success", ignoreCase = true) == true) {
            run {
                otpRequestSuccess.postValue(true)
                progressVisible.postValue(false)
                toastMessage.value = response.message
                // Starting the countdown here disables the resend button for 20 seconds after each
                // successful call request.
                startResendCountdown()
                otpCallComplete.postValue(true)
                errorMessage.postValue("")
                AppPreferences.getInstance().recordTimeEvent(functionName, "OTP call request successful.")
            }
        } else {
            progressVisible.postValue(false)
            toastMessage.value = response.message
            AppPreferences.getInstance().recordTimeEvent(functionName, "OTP call request failed: ${response.message}")
        }
    }

    /**
     * Has the same shape as onOtpCallResult, but on success it posts resendSuccess and
     * whatsappResendSuccess in place of otpRequestSuccess and otpCallComplete.
     */
    private fun onResendResult(response: ABLoginResponse, functionName: String) {
        if (response.status?.equals("success", ignoreCase = true) == true) {
            run {
                resendSuccess.postValue(true)
                progressVisible.postValue(false)
                toastMessage.value = response.message
                startResendCountdown()

                whatsappResendSuccess.postValue(true)
                errorMessage.postValue("")
                AppPreferences.getInstance().recordTimeEvent(functionName, "OTP resend successful.")
            }
        } else {
            progressVisible.postValue(false)
            toastMessage.value = response.message
            AppPreferences.getInstance().recordTimeEvent(functionName, "OTP resend failed: ${response.message}")
        }
    }

    /**
     * Makes the same state changes as onResendResult. Only the logged text differs.
     */
    private fun onWhatsappResendResult(response: ABLoginResponse, functionName: String) {
        if (response.status?.equals("success", ignoreCase = true) == true) {
            run {
                resendSuccess.postValue(true)
                progressVisible.postValue(false)
                toastMessage.value = response.message
                startResendCountdown()

                whatsappResendSuccess.postValue(true)
                errorMessage.postValue("")
                AppPreferences.getInstance().recordTimeEvent(functionName, "OTP resend on WhatsApp successful.")
            }
        } else {
            progressVisible.postValue(false)
            toastMessage.value = response.message
            AppPreferences.getInstance().recordTimeEvent(functionName, "OTP resend on WhatsApp failed: ${response.message}")
        }
    }

    /**
     * Sends the caller's key with fixed scope and prd values. On success, each non-blank token in
     * the response is saved under its own AppPreferences key. A null response, a status that does
     * not match, or a failure callback stores nothing and posts nothing.
     */
    fun authenticateFlight(key: String?) {
        val jalronoAuthRequest = ABFlightAuthenticationRequest()
        jalronoAuthRequest.scope = "JALRONO"
        jalronoAuthRequest.prd = "ANDR"
        jalronoAuthRequest.key = key

        ABApiClient.getInstance().authenticateFlight(jalronoAuthRequest, object :
            ABApiClient.FlightAuthCallback {
            override fun onSuccess(response: ABFlightAuthenticationRequest?) {
                if (response != null) {
                    // Only authorization_code sends a signal to observers. For example, a Success
                    // response with a blank authorization_code but a set metro stores metroAuthKey
                    // and posts no update.
                    if (response.status.matchesStatus("Success")) {
                        if (!response.authorization_code.isNullOrBlank()) {
                            AppPreferences.getInstance().jalronoAuthKey = response.authorization_code
                            _updateMobileResult.postValue(true)
                        }
                    }

                    if (response.status.matchesStatus("Success")) {
                        if (!response.metro.isNullOrBlank()) {
                            AppPreferences.getInstance().metroAuthKey = response.metro
                        }
                    }

                    if (response.status.matchesStatus("Success")) {
                        if (!response.airport.isNullOrBlank()) {
                            AppPreferences.getInstance().airportAuthKey = response.airport
                        }
                    }

                    if (response.status.matchesStatus("Success")) {
                        if (!response.hcToken.isNullOrBlank()) {
                            // hcToken is saved under the taraAuthKey preference.
                            AppPreferences.getInstance().taraAuthKey = response.hcToken
                        }
                    }
                }
            }

            // Failures are dropped, so observers of updateMobileResultLive receive no value when
            // authentication fails.
            override fun onFailure5(errorMessage: String?) {

            }
        })
    }

    // Function to map key codes to digits
    fun keyCodeToDigit(keyCode: Int): String {
        // The map is rebuilt on every call. KEYCODE_7 yields "7", and any non-digit code, such as
        // KEYCODE_A, yields "".
        val keyCodeMap = mapOf(
            KeyEvent.KEYCODE_0 to "0", KeyEvent.KEYCODE_1 to "1", KeyEvent.KEYCODE_2 to "2",
            KeyEvent.KEYCODE_3 to "3", KeyEvent.KEYCODE_4 to "4", KeyEvent.KEYCODE_5 to "5",
            KeyEvent.KEYCODE_6 to "6", KeyEvent.KEYCODE_7 to "7", KeyEvent.KEYCODE_8 to "8",
            KeyEvent.KEYCODE_9 to "9"
        )
        return keyCodeMap[keyCode] ?: ""
    }

    // Helper function to check if a key code is a digit
    fun isDigitKey(keyCode: Int): Boolean {
        // Lists the same ten key codes as keyCodeToDigit, so this returns true exactly when
        // keyCodeToDigit returns a non-empty string.
        return when (keyCode) {
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9 -> true
            else -> false
        }
    }

    /**
     * Runs in this order: clear the error, join the digit fields, reject a blank code, reject a
     * code whose length is not 6, then submit. For example, fields "1","2","3","","","" join to
     * "123", which fails the length check and shows the validation toast.
     */
    fun validateAndSubmit() {
        otpError.postValue("")
        AppPreferences.getInstance().recordTimeEvent("OTPSubmission", "OTP submission initiated.")
        // Must run before the checks, because it is what writes otpText from the six digit fields.
        updateOtpValue()
        AppPreferences.getInstance().recordTimeEvent("OTPSubmission", "Updated OTP value.")
        if (otpText.value.isNullOrBlank()) {
            // Posts an Int resource id, not text, to toastMessage.
            toastMessage.value = R.string.otp__valid_validation
            otpError.postValue("enter a valid OTP")
            otpValid.value = false
            AppPreferences.getInstance().recordTimeEvent("OTPSubmission", "OTP submission failed: OTP is blank.")
            return
        }
        // Length is counted on the joined text, not per field. Six characters spread unevenly
        // across the fields, such as "12","34","56" with three empty fields, also pass.
        if (otpText.value.toString().length != 6) {
            toastMessage.value = R.string.otp__valid_validation
            otpError.postValue("enter a valid OTP")
            otpValid.value = false
            AppPreferences.getInstance().recordTimeEvent("OTPSubmission", "OTP submission failed: OTP length is not 6 digits.")
            return
        }
        if (otpText.value.toString().length == 6) {
            AppPreferences.getInstance().recordTimeEvent("OTPSubmission", "OTP is valid. Proceeding to submit OTP.")
            submitOtp(otpText.value.toString())
        }
    }



    /**
     * Returns a new LiveData on each call, so the caller must observe the object it gets back.
     * Online, that object receives Loading and then Success or Failure. Offline, it never receives
     * a value and only the toast is shown.
     */
    fun requestUpdateMobileNumber(loginRequest: ABRequest): LiveData<ApiResult<ABLoginResponse?>> {
        val liveData = MutableLiveData<ApiResult<ABLoginResponse?>>()

        if (mContext.isWifiOrMobileConnected) {
            AppPreferences.getInstance().recordTimeEvent("RequestUpdateMobile", "Internet connection is available. Initiating mobile number update request.")
            // postValue only keeps the latest pending value. If the response is posted before the
            // main thread dispatches Loading, an observer may see only the final result.
            liveData.postValue(ApiResult.Loading)
            AppPreferences.getInstance().recordTimeEvent("RequestUpdateMobile", "Mobile number update request state set to Loading.")

            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().updateMobileNumber(loginRequest,
                    { response ->
                        liveData.postValue(ApiResult.Success(response))
                        AppPreferences.getInstance().recordTimeEvent("RequestUpdateMobile", "Mobile number update successful.")
                    },
                    { error ->
                        liveData.postValue(ApiResult.Failure(error.toString()))
                        AppPreferences.getInstance().recordTimeEvent("RequestUpdateMobile", "Mobile number update failed. Reason: ${error ?: "unknown error"}")
                    }
                )
            }
        } else {
            toastMessage.value = R.string.no_internet_connection_refresh
            AppPreferences.getInstance().recordTimeEvent("RequestUpdateMobile", "No internet connection. Cannot proceed with mobile number update request.")
        }

        return liveData
    }

    /**
     * Tracks analytics on every call, even when offline, and only then checks connectivity. The
     * counter is shared with requestOtpCall.
     */
    fun resendOtp() {
        val paramsResend = HashMap<String, Any>()
        paramsResend["resend_source"] = "via_sms"
        // Postfix increment: the current count is sent and then raised. The first call sends 1 and
        // leaves resendCount at 2.
        paramsResend["resend_count"] = resendCount++
        AppPreferences.getInstance()?.trackEvent("login_otp_resend", paramsResend)

        errorMessage.postValue("")
        otpError.postValue("")
        AppPreferences.getInstance().recordTimeEvent("ResendOTP", "OTP fields cleared and error reset.")

        // On the googleAuth path, the resend is a verifyAccount request with mobile and loginKey
        // and no data field. submitOtp uses the same method but also sets data to the code and
        // calls login.
        if (googleAuth.value == true) {
            if (mContext.isWifiOrMobileConnected) {
                AppPreferences.getInstance().recordTimeEvent("ResendOTP", "Internet connection available. Resending OTP via verifyAccount.")
                progressVisible.postValue(true)
                viewModelScope.launch(Dispatchers.IO) {
                    val loginRequest = ABRequest()
                    loginRequest.mobile = mobileNumber.value.toString()
                    loginRequest.loginKey = loginKey.value.toString()
                    loginRequest.method = "verifyAccount"

                    val otpInteractor = ABOTPInteractor()
                    otpInteractor.verifyOtp(loginRequest, { otpResponse ->
                        if (otpResponse != null) {
                            onResendResult(otpResponse, "ResendOTP")
                        } else {
                            progressVisible.postValue(false)
                            AppPreferences.getInstance().recordTimeEvent("ResendOTP", "AbLoginResponse was null.")
                        }
                    }, { error ->
                        progressVisible.postValue(false)
                        toastMessage.value = error ?: ""
                        AppPreferences.getInstance().recordTimeEvent("ResendOTP", "Resend OTP failed: $error")
                    })
                }
            } else {
                AppPreferences.getInstance().recordTimeEvent("ResendOTP", "No internet connection. Cannot resend OTP.")
                toastMessage.value = R.string.no_internet_connection_refresh
            }
        } else {
            // On the non-googleAuth path, only the mobile number is sent, through
            // loginWithLoginRequest.
            if (mContext.isWifiOrMobileConnected) {
                AppPreferences.getInstance().recordTimeEvent("ResendOTP", "Using non-Google Auth to resend OTP.")
                progressVisible.postValue(true)
                viewModelScope.launch(Dispatchers.IO) {
                    val otpInteractor = ABOTPInteractor()
                    otpInteractor.loginWithLoginRequest(LoginRequest(mobileNumber.value.toString()), { otpResponse ->
                        if (otpResponse != null) {
                            onResendResult(otpResponse, "ResendOTP")
                        } else {
                            progressVisible.postValue(false)
                            AppPreferences.getInstance().recordTimeEvent("ResendOTP", "AbLoginResponse was null.")
                        }
                    }, { error ->
                        progressVisible.postValue(false)
                        toastMessage.value = error ?: ""
                        AppPreferences.getInstance().recordTimeEvent("ResendOTP", "Resend OTP failed: $error")
                    })
                }
            } else {
                AppPreferences.getInstance().recordTimeEvent("ResendOTP", "No internet connection. Cannot resend OTP.")
                toastMessage.value = R.string.no_internet_connection_refresh
            }
        }
    }

    /**
     * Builds the same requests as resendOtp on both branches. It differs only in its log tags, its
     * result handler, and the absence of analytics tracking.
     */
    fun resendOtpOnWhatsapp() {
        errorMessage.postValue("")
        otpError.postValue("")
        AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "OTP fields cleared and error reset.")

        if (googleAuth.value == true) {
            if (mContext.isWifiOrMobileConnected) {
                AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "Internet connection available. Resending OTP via WhatsApp.")
                progressVisible.postValue(true)
                viewModelScope.launch(Dispatchers.IO) {
                    val loginRequest = ABRequest()
                    loginRequest.mobile = mobileNumber.value.toString()
                    loginRequest.loginKey = loginKey.value.toString()
                    loginRequest.method = "verifyAccount"

                    val otpInteractor = ABOTPInteractor()
                    otpInteractor.verifyOtp(loginRequest, { otpResponse ->
                        if (otpResponse != null) {
                            onWhatsappResendResult(otpResponse, "ResendOTPWhatsapp")
                        } else {
                            progressVisible.postValue(false)
                            AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "AbLoginResponse was null.")
                        }
                    }, { error ->
                        progressVisible.postValue(false)
                        toastMessage.value = error ?: ""
                        AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "Resend OTP on WhatsApp failed: $error")
                    })
                }
            } else {
                AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "No internet connection. Cannot resend OTP on WhatsApp.")
                toastMessage.value = R.string.no_internet_connection_refresh
            }
        } else {
            if (mContext.isWifiOrMobileConnected) {
                AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "Using non-Google Auth to resend OTP on WhatsApp.")
                progressVisible.postValue(true)
                viewModelScope.launch(Dispatchers.IO) {
                    val otpInteractor = ABOTPInteractor()
                    otpInteractor.loginWithLoginRequest(LoginRequest(mobileNumber.value.toString()), { otpResponse ->
                        if (otpResponse != null) {
                            onWhatsappResendResult(otpResponse, "ResendOTPWhatsapp")
                        } else {
                            progressVisible.postValue(false)
                            AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "AbLoginResponse was null.")
                        }
                    }, { error ->
                        progressVisible.postValue(false)
                        toastMessage.value = error ?: ""
                        AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "Resend OTP on WhatsApp failed: $error")
                    })
                }
            } else {
                AppPreferences.getInstance().recordTimeEvent("ResendOTPWhatsapp", "No internet connection. Cannot resend OTP on WhatsApp.")
                toastMessage.value = R.string.no_internet_connection_refresh
            }
        }
    }

    /**
     * This method is public and does no length check, so validateAndSubmit is the guarded entry
     * point. The try block covers only building the request and launching the coroutine;
     * exceptions thrown later inside the launched coroutine do not reach its catch.
     */
    fun submitOtp(otp: String) {
        try {
            if (googleAuth.value == true) {
                AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "Google Auth detected. Proceeding with Google OTP submission.")
                if (mContext.isWifiOrMobileConnected) {
                    AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "Internet connection available. Submitting OTP (Google).")
                    // Loading is posted only after the connectivity check passes. Offline,
                    // _submitResult keeps its previous value and only a toast appears.
                    _submitResult.postValue(ApiResult.Loading)
                    val loginRequest = ABRequest()
                    loginRequest.data = otp
                    loginRequest.mobile = mobileNumber.value.toString()
                    loginRequest.loginKey = loginKey.value.toString()
                    // The googleAuth submission carries the code in data, with mobile, loginKey
                    // and the verifyAccount method, and is sent through login.
                    loginRequest.method = "verifyAccount"

                    viewModelScope.launch(Dispatchers.IO) {
                        val otpInteractor = ABOTPInteractor()
                        otpInteractor.login(loginRequest, { otpResponse ->
                            _submitResult.postValue(ApiResult.Success(otpResponse))
                            AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "OTP submission successful (Google).")
                        }, { error ->
                            _submitResult.postValue(ApiResult.Failure(error.toString()))
                            AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "OTP submission failed (Google): $error")
                        })
                    }
                } else {
                    toastMessage.value = R.string.no_internet_connection_refresh
                    AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "No internet connection. Cannot submit OTP (Google).")
                }
            } else {
                AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "Standard Auth detected. Proceeding with standard OTP submission.")
                if (mContext.isWifiOrMobileConnected) {
                    AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "Internet connection available. Submitting OTP (Standard).")
                    _submitResult.postValue(ApiResult.Loading)
                    val loginRequest = ABRequest()
                    // The standard submission carries the code in otp, plus the mobile number, and
                    // is sent through requestOtp.
                    loginRequest.otp = otp
                    loginRequest.mobile = mobileNumber.value.toString()
                    viewModelScope.launch(Dispatchers.IO) {
                        val otpInteractor = ABOTPInteractor()
                        otpInteractor.requestOtp(loginRequest, { response ->
                            _submitResult.postValue(ApiResult.Success(response))
                            AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "OTP submission successful (Standard).")
                        }, { error ->
                            _submitResult.postValue(ApiResult.Failure(error.toString()))
                            AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "OTP submission failed (Standard): $error")
                        })
                    }
                } else {
                    toastMessage.value = R.string.no_internet_connection_refresh
                    AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "No internet connection. Cannot submit OTP (Standard).")
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            AppPreferences.getInstance().recordTimeEvent("SubmitOTP", "Exception occurred in submitOtp: ${e.localizedMessage}")
        }
    }

    /**
     * Joins the six fields in order and records whether the result has six characters. For
     * example, "1","2","3","4","5","6" gives "123456" and sets otpValid to true.
     */
    fun updateOtpValue() {
        // Set to false before the join, whatever the outcome.
        submitEnabled.value = false
        AppPreferences.getInstance().recordTimeEvent("UpdateOTPValue", "Default OTP status set to false.")
        otpText.value = otpDigit1.value + otpDigit2.value + otpDigit3.value + otpDigit4.value + otpDigit5.value + otpDigit6.value
        AppPreferences.getInstance().recordTimeEvent("UpdateOTPValue", "OTP updated.")
        if (otpText.value?.length != 6) {
            otpValid.value = false
            AppPreferences.getInstance().recordTimeEvent("UpdateOTPValue", "OTP is invalid. Length is not 6. OTP Success status set to false.")
            return
        }
        if (otpText.value?.length == 6) {
            otpValid.value = true
            AppPreferences.getInstance().recordTimeEvent("UpdateOTPValue", "OTP is valid. Length is 6. OTP Success status set to true.")
        }
    }

    /**
     * Registration and removal do nothing; no callback is kept.
     */
    override fun addOnPropertyChangedCallback(nullableOpcl: Observable.OnPropertyChangedCallback?) {}
    override fun removeOnPropertyChangedCallback(nullableOpcl: Observable.OnPropertyChangedCallback?) {}

    /**
     * Cancelling the timer stops ticks from posting to this view model after it is cleared.
     */
    override fun onCleared() {
        resendTimer?.cancel()
        resendTimer = null
        super.onCleared()
    }

    /**
     * Cancels any running timer before creating a new one, so a success in the middle of a
     * countdown resets it to a full 20 seconds.
     */
    fun startResendCountdown() {
        AppPreferences.getInstance().recordTimeEvent("EnableDisableResend", "Resend button disabled and countdown initiated.")
        resendButtonEnabled.postValue(false)
        val millisInFuture: Long = 20000 // 20 seconds
        val countDownInterval: Long = 1000 // 1 second

        resendTimer?.cancel()
        val countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds come from integer division. 9400 ms gives 9 and shows "00:09
                // Secs"; 15000 ms shows "00:15 Secs". The zero padding assumes seconds stay below
                // 60, which holds for a 20-second timer.
                val seconds = millisUntilFinished / 1000
                if (seconds < 10) {
                    timerText.postValue("00:0$seconds Secs")
                } else {
                    timerText.postValue("00:$seconds Secs")
                }
                AppPreferences.getInstance().recordTimeEvent("EnableDisableResend", "Countdown tick: $seconds seconds remaining.")
            }

            // Clears the timer text and enables the resend button, which makes the next call
            // request count in analytics.
            override fun onFinish() {
                timerText.postValue("")
                resendButtonEnabled.postValue(true)
                AppPreferences.getInstance().recordTimeEvent("EnableDisableResend", "Countdown finished. Resend button enabled.")
            }
        }
        resendTimer = countDownTimer
        countDownTimer.start()
    }

    /**
     * The request is sent whether or not it is counted. While the countdown runs, or before the
     * first countdown has finished, resendButtonEnabled is not true and nothing is tracked.
     */
    fun requestOtpCall() {
        // Only counted as a resend when the resend button is enabled
        val isOtpCallWordingAvailable = resendButtonEnabled.value == true
        if (isOtpCallWordingAvailable) {
            val paramsResend = HashMap<String, Any>()
            paramsResend["resend_source"] = "via_call"
            paramsResend["resend_count"] = resendCount++
            AppPreferences.getInstance()?.trackEvent("login_otp_resend", paramsResend)
        }

        errorMessage.postValue("")
        otpError.postValue("")
        AppPreferences.getInstance().recordTimeEvent("GetOTPCall", "OTP fields cleared and error reset.")
        if (mContext.isWifiOrMobileConnected) {
            AppPreferences.getInstance().recordTimeEvent("GetOTPCall", "Internet connection available. Requesting OTP via call.")
            progressVisible.postValue(true)
            // The call request sends only the mobile number, in ABBaseModel.mobileNum, through
            // submitBaseModel. A successful call request restarts the countdown through
            // onOtpCallResult.
            val baseModel = ABBaseModel()
            baseModel.mobileNum = mobileNumber.value.toString()
            viewModelScope.launch(Dispatchers.IO) {
                val otpInteractor = ABOTPInteractor()
                otpInteractor.submitBaseModel(baseModel, { otpResponse ->
                    if (otpResponse != null) {
                        onOtpCallResult(otpResponse, "GetOTPCall")
                    } else {
                        progressVisible.postValue(false)
                        AppPreferences.getInstance().recordTimeEvent("GetOTPCall", "AbLoginResponse was null.")
                    }
                }, { error ->
                    progressVisible.postValue(false)
                    toastMessage.value = error ?: ""
                    AppPreferences.getInstance().recordTimeEvent("GetOTPCall", "OTP call request failed: $error")
                })
            }
        } else {
            AppPreferences.getInstance().recordTimeEvent("GetOTPCall", "No internet connection. Cannot request OTP call.")
            toastMessage.value = R.string.no_internet_connection_refresh
        }
    }
}
