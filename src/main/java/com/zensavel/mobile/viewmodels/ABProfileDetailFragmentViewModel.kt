/*
 * Backs the profile screen. It loads the user's account from the server or from the local
 * SugarRecord store and copies it into LiveData fields that the layout binds to. It also sends
 * email, mobile, profile and logout requests through ABProfileFragmentInteractor. Each request
 * runs in viewModelScope on Dispatchers.IO and reports Loading, then Success or Failure, through
 * its own ApiResult LiveData. A successful fetchProfile or submitProfileUpdate replaces the stored
 * ABAccount, rebuilds and saves a User, then calls applyAccount to refresh the bound fields.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABAccountData
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse
import com.zensavel.mobile.datamodel.CustomModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABProfileFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements Observable with empty callback methods, so listeners registered through it are never
 * notified; bound views update through the LiveData fields instead.
 */
class ABProfileDetailFragmentViewModel : AndroidViewModel, Observable {
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {}

    private val application: Application

    /**
     * Resolved on first use through getPrefs(); editEnabledFlag below already triggers it during
     * construction, because property initializers run before the constructor body.
     */
    private val prefs: Lazy<AppPreferences> = lazy {
        AppPreferences.getInstance()
    }

    /**
     * True only when the stored billing-address setting is exactly "1"; it is read once at
     * creation, so later preference changes are not reflected.
     */
    val editEnabledFlag: MutableLiveData<Boolean> = MutableLiveData(getPrefs().getEnableBillingAddress() == "1")

    /**
     * These editing flags change through updateLoadingStates and are reset to false after a
     * successful profile update; trackAccountEvent reads the email and mobile flags.
     */
    val emailEditingFlag: MutableLiveData<Boolean?> = MutableLiveData(false)
    val mobileEditingFlag: MutableLiveData<Boolean?> = MutableLiveData(false)
    val profileUpdatingFlag: MutableLiveData<Boolean?> = MutableLiveData(false)

    /**
     * clearSession sets this with setValue, which LiveData only allows on the main thread.
     */
    val logoutLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Filled by loadUpiDetails from the first stored ABUPIDetails row: true with the whole list
     * when its enableUPI is "1", otherwise false with a null list.
     */
    val upiEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val upiDetailsLiveData: MutableLiveData<List<ABUPIDetails>?> = MutableLiveData()
    /**
     * Name and id come from the account via updateUpiDetails or from setUpiDetails; in both paths
     * the name is only written when an id is present.
     */
    val upiNameLiveData: MutableLiveData<String?> = MutableLiveData(null)
    val upiIdLiveData: MutableLiveData<String?> = MutableLiveData(null)

    /**
     * logout stores the no-connection string resource id here when there is no network.
     */
    private val message: MutableLiveData<Any> = MutableLiveData()

    /**
     * Private mutable state with read-only LiveData views, so only this class posts to them.
     */
    private val addressTextState = MutableLiveData<String?>()
    val addressTextView: LiveData<String?> = addressTextState
    /**
     * Set by updatePrimeMembership; null unless the preferences say the user is a prime member and
     * the account carries an expiry message.
     */
    private val primeExpiryTextState = MutableLiveData<String?>()
    val primeExpiryTextView: LiveData<String?> = primeExpiryTextState

    // ---- LiveData ----
    private val logoutResult = MutableLiveData<ApiResult<ABBaseResponse>?>()
    val logoutResultLiveData: LiveData<ApiResult<ABBaseResponse>?> get() = logoutResult

    private val mobileLoginResult = MutableLiveData<ApiResult<ABLoginResponse>?>()
    val mobileLoginResultLiveData: LiveData<ApiResult<ABLoginResponse>?> = mobileLoginResult

    private val loginResult = MutableLiveData<ApiResult<ABLoginResponse>?>()
    val loginResultLiveData: LiveData<ApiResult<ABLoginResponse>?> = loginResult

    private val updateProfileResult = MutableLiveData<ApiResult<ABUpdateProfileResponse>?>()
    val updateProfileResultLiveData: LiveData<ApiResult<ABUpdateProfileResponse>?> = updateProfileResult

    private val profileResultLiveData = MutableLiveData<ApiResult<ABProfileResponse>?>()
    val profileResultLiveDataView: LiveData<ApiResult<ABProfileResponse>?> = profileResultLiveData

    // true for male, false for female
    val genderLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Editable fields; submitEmailUpdate, submitMobileUpdate and submitProfileUpdate send their
     * current values as the new data.
     */
    val emailLiveData: MutableLiveData<String> = MutableLiveData("")
    val nameLiveData: MutableLiveData<String> = MutableLiveData("")
    val mobileLiveData: MutableLiveData<String> = MutableLiveData("")
    val dobLiveData: MutableLiveData<String> = MutableLiveData("")

    /**
     * Last account written by saveAccountData; getAccount returns null until that has run.
     */
    private var account: ABAccount? = null

    /**
     * Created on the first getCalendar call and then shared, so every caller reads and changes the
     * same Calendar instance.
     */
    private val myCalendar: Lazy<Calendar> = lazy {
        Calendar.getInstance()
    }

    /**
     * Starts as an empty User from the constructor and is replaced by buildUser or refreshUser;
     * setNewEmail only edits it in place.
     */
    var user: User? = null
        private set

    // ---- Helpers ----
    private fun updateAddressText(acc: ABAccount) {
        // The address text needs state, city and zip all non-empty; otherwise it is cleared to
        // null. The street part is optional: address "12 Road", city "Pune", state "MH", zip
        // "411001" gives "12 Road, Pune, MH, 411001", and with no address the text starts at the
        // city.
        if (acc.state.isNullOrEmpty() || acc.city.isNullOrEmpty() || acc.zip.isNullOrEmpty()) {
            addressTextState.postValue(null)
            return
        }
        addressTextState.postValue(
            (if (!acc.address.isNullOrEmpty()) acc.address + ", " else "")
                    + acc.city + ", " + acc.state + ", " + acc.zip
        )
    }

    /**
     * Null, "M" or "Male" (any case) count as male (true); anything else, including "F" or an
     * empty string, counts as female (false).
     */
    private fun updateGenderState(acc: ABAccount) {
        if (acc.gender == null) genderLiveData.postValue(true)
        else if (acc.gender.equals("M", true) || acc.gender.equals("Male", true))
            genderLiveData.postValue(true)
        else genderLiveData.postValue(false)
    }

    /**
     * Stores the account's prime status in preferences before reading it back. A non-null
     * isPrimeMember is saved, and "1" also turns notify-me off. The expiry text is then decided by
     * getPrefs().isPrimeMember, so a null isPrimeMember keeps whatever status was stored earlier.
     */
    private fun updatePrimeMembership(acc: ABAccount) {
        if (acc.isPrimeMember != null) {
            getPrefs().setPrimeMember(acc.isPrimeMember)
            if (acc.isPrimeMember.equals("1", true))
                getPrefs().setNotifyMe(false)
        }

        if (acc.primeExpiryDate != null) {
            getPrefs().setPrimeExpiryDate(acc.primeExpiryDate)
        }

        if (getPrefs().isPrimeMember) {
            if (acc.primeExpiryMessage != null) primeExpiryTextState.postValue(acc.primeExpiryMessage)
            else primeExpiryTextState.postValue(null)
        } else {
            primeExpiryTextState.postValue(null)
        }
    }

    /**
     * A null or empty upiId clears only the id, and upiNameLiveData keeps its previous value. When
     * an id is present, a null or empty name is posted as null.
     */
    private fun updateUpiDetails(acc: ABAccount) {
        if (acc.upiId.isNullOrEmpty() || acc.upiId.equals("", true)) {
            upiIdLiveData.postValue(null)
        } else {
            upiIdLiveData.postValue(acc.upiId)
            if (acc.upiName == null || acc.upiName.equals("", true)) upiNameLiveData.postValue(null)
            else upiNameLiveData.postValue(acc.upiName)
        }
    }

    // ---- Account fields ----
    private fun updateAccountFields(acc: ABAccount) {
        updateGenderState(acc)

        // Email, dob and phone are only posted when the account value is non-null, so a null keeps
        // the previous field value; the name is always rebuilt.
        if (acc.emailId != null) {
            if (acc.emailId.isNotEmpty()) emailLiveData.postValue(acc.emailId)
            else emailLiveData.postValue("")
        }

        if (acc.dob != null) {
            // The all-zero placeholder date is shown as an empty DOB.
            if (acc.dob.equals("", true) || acc.dob.equals("0000-00-00", true))
                dobLiveData.postValue("")
            else dobLiveData.postValue(acc.dob)
        }

        // First and last name are joined with one space. A missing first name leaves a leading
        // space: null and "Rao" give " Rao". Both missing give "".
        val fullName = buildString {
            append(if (!acc.firstName.isNullOrEmpty()) acc.firstName else "")
            append(if (!acc.lastName.isNullOrEmpty()) " ${acc.lastName}" else "")
        }
        nameLiveData.postValue(fullName)

        if (acc.phone != null) {
            if (acc.phone.isNotEmpty()) mobileLiveData.postValue(acc.phone)
            else mobileLiveData.postValue("")
        }
    }

    // ---- Persistence helpers ----
    private fun saveAccountData(acc: ABAccountData, callback: (ABAccount?) -> Unit) {
        // Runs on IO. Any stored accounts are deleted so that the new one replaces them. The
        // fields are then copied into a fresh ABAccount, which is saved, kept as `account` and
        // passed to the callback. A failure while listing is printed and treated as an empty
        // store, so deleteAll is skipped. The callback runs on this IO coroutine, which is why
        // applyAccount posts values instead of setting them.
        viewModelScope.launch(Dispatchers.IO) {
            var accountList: List<ABAccount>? = null
            try {
                accountList = SugarRecord.listAll(ABAccount::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!accountList.isNullOrEmpty()) SugarRecord.deleteAll(ABAccount::class.java)

            val accountInfo = ABAccount()
            try {
                accountInfo.emailId = acc.emailId
                accountInfo.firstName = acc.firstName
                accountInfo.lastName = acc.lastName
                accountInfo.dob = acc.dob
                accountInfo.gender = acc.gender
                accountInfo.phone = acc.phone
                accountInfo.upiId = acc.upiId
                accountInfo.upiName = acc.upiName
                accountInfo.isPrimeMember = acc.isPrimeMember
                accountInfo.primeExpiryDate = acc.primeExpiryDate
                accountInfo.primeExpiryMessage = acc.primeExpiryMessage
                accountInfo.address = acc.address
                accountInfo.state = acc.state
                accountInfo.city = acc.city
                accountInfo.stateCode = acc.stateCode
                accountInfo.zip = acc.zip
                accountInfo.gstNo = acc.gstNo
                accountInfo.referralCode = acc.referralCode
                accountInfo.account_id = acc.account_id
            } catch (e: Exception) {
                // A failure while copying is printed, and the partly filled account is still saved
                // below.
                e.printStackTrace()
            }

            accountInfo.save()
            setAccount(accountInfo)
            callback(accountInfo)
        }
    }

    /**
     * Replaces all stored passengers with the given list on IO. The full name gets the last name
     * only when it is non-null. A missing age becomes "0" and a missing gender "M"; a missing id
     * leaves passengerid unset. For example, age null gives age "0".
     */
    private fun savePassengers(passengers: ArrayList<ABPassengerRequest>) {
        viewModelScope.launch(Dispatchers.IO) {
            SugarRecord.deleteAll(ABPassengerInfo::class.java)
            for (p in passengers) {
                val pi = ABPassengerInfo()
                var fullName = p.first_name
                if (p.last_name != null) fullName = "$fullName ${p.last_name}"
                pi.fullname = fullName
                if (p.age != null) pi.age = p.age
                else pi.age = "0"
                if (p.gender != null) pi.gender = p.gender
                else pi.gender = "M"
                if (p.id != null) pi.passengerid = p.id
                pi.sync_status = "true"
                pi.save()
            }
        }
    }

    /**
     * Builds a User from the account, using "" for missing address and tax fields. It keeps the
     * session key of the stored user. accountId comes from the account unless it is empty; in that
     * case the stored user's id is used. The User is saved, set as the preferences user, saved
     * through saveUser and kept as `user`; callers run this on IO.
     */
    private fun buildUser(acc: ABAccount): User {
        val user = User()
        try {
            user.mobileNumber = acc.phone
            user.email = acc.emailId
            user.firstName = acc.firstName
            user.lastName = acc.lastName
            user.upiId = acc.upiId
            if (acc.upiId != null) user.upiId = acc.upiId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        user.postalAddress = acc.address ?: ""
        user.postalCode = acc.zip ?: ""
        user.city = acc.city ?: ""
        user.state = acc.state ?: ""
        user.stateCode = acc.stateCode ?: ""
        user.gstin = acc.gstNo ?: ""
        user.gender = acc.gender
        user.dob = acc.dob
        user.key = getPrefs().user?.key
        user.accountId = if (!acc.account_id.isNullOrEmpty()) acc.account_id else getPrefs().user?.accountId

        user.save()
        getPrefs().user = user
        getPrefs().saveUser(user, true)

        this.user = user
        return user
    }

    /**
     * Records a "Profile" screen view, starts with an empty User and begins the UPI load on IO.
     */
    constructor(mContext: Application) : super(mContext) {
        application = mContext
        getPrefs().trackScreenView("Profile")
        user = User()
        loadUpiDetails()
    }

    fun setAccount(account: ABAccount) {
        this.account = account
    }

    fun getAccount(): ABAccount? = account

    /**
     * Only changes the in-memory user; nothing is saved or sent.
     */
    fun setNewEmail(email: String) {
        user?.email = email
    }

    /**
     * Any non-null argument, including false, reloads the user from preferences; only an explicit
     * null clears it.
     */
    fun refreshUser(isSuccess: Boolean? = true) {
        if (isSuccess != null) this.user = getPrefs().user
        else this.user = null
    }

    /**
     * Sends the email from emailLiveData, with the stored session key if one exists. loginResult
     * gets Loading, then Success for a non-null response or Failure with the message text; a null
     * response leaves it at Loading.
     */
    fun submitEmailUpdate() {
        val req = ABRequest()
        val user = getPrefs().user ?: User()
        if (!user.key.isNullOrEmpty()) req.key = user.key
        req.newEmail = emailLiveData.value

        viewModelScope.launch(Dispatchers.IO) {
            loginResult.postValue(ApiResult.Loading)
            val interactor = ABProfileFragmentInteractor()
            interactor.fetchLoginForProfile(req, { response ->
                if (response != null) loginResult.postValue(ApiResult.Success(response))
            }, { msg ->
                loginResult.postValue(ApiResult.Failure(msg.toString()))
            })
        }
    }

    /**
     * Same flow as submitEmailUpdate, but sends the mobile number through refreshLogin and reports
     * on mobileLoginResult.
     */
    fun submitMobileUpdate() {
        val req = ABRequest()
        val user = getPrefs().user ?: User()
        if (!user.key.isNullOrEmpty()) req.key = user.key
        req.newMobileNo = mobileLiveData.value

        viewModelScope.launch(Dispatchers.IO) {
            mobileLoginResult.postValue(ApiResult.Loading)
            val interactor = ABProfileFragmentInteractor()
            interactor.refreshLogin(req, { response ->
                if (response != null) mobileLoginResult.postValue(ApiResult.Success(response))
            }, { msg ->
                mobileLoginResult.postValue(ApiResult.Failure(msg.toString()))
            })
        }
    }

    /**
     * Builds an editprofile request from the name and mobile fields, adds address details from the
     * stored account, then sends it. Everything from loadAccountData onward runs inside that
     * callback on IO, so the stored dob and gender are set before the change checks compare them.
     */
    fun submitProfileUpdate() {
        // Stored DOB and gender, filled in asynchronously from the saved account
        var dob = ""
        var gender = ""

        val req = ABProfileRequest()
        req.key = getPrefs().user?.key
        req.method = "editprofile"
        req.pr_FName = nameLiveData.value
        req.pr_Phone = mobileLiveData.value
        // The whole name field goes into pr_FName, and the last name is sent empty.
        req.pr_LName = ""

        loadAccountData { acc ->
            if (acc != null) {
                // Address fields are only sent when state, city and zip are all present, the same
                // rule updateAddressText uses; otherwise they stay null and are saved as "" after
                // success.
                if (!acc.state.isNullOrEmpty() &&
                    !acc.city.isNullOrEmpty() &&
                    !acc.zip.isNullOrEmpty()
                ) {
                    req.address = acc.address
                    req.state = acc.state
                    req.city = acc.city
                    req.pinCode = acc.zip
                    req.gstin = acc.gstNo
                    req.stateCode = acc.stateCode
                    req.account_id = acc.account_id
                }
                dob = acc.dob ?: ""
                // A stored account without a gender counts as "M" for the change check below.
                gender = acc.gender ?: "M"
            }

        // Blank values and all-zero placeholders in either date order become "", so "00-00-0000"
        // is sent as an empty DOB.
        val temp = dobLiveData.value.toString()
        val selectedDob =
            (if (temp.equals(" ", true) || temp.equals("", true) || temp.equals("0000-00-00", true)
                || temp.equals("00-00-0000", true)
            ) "" else temp)

        if (genderLiveData.value == true) req.pr_Gender = "M"
        else req.pr_Gender = "F"

        // A gender-change event is logged only when the chosen gender differs from the stored one,
        // ignoring case. With no stored account, gender is "", so either choice counts as a
        // change.
        if (req.pr_Gender != "" && !gender.equals(req.pr_Gender, true))
            getPrefs().logValueNoop("Android_Profile_gender")

        req.pr_DOB = selectedDob

        // A DOB-change event is logged only for a non-empty DOB that differs from the stored one.
        if (selectedDob != "" && !dob.equals(selectedDob, true))
            getPrefs().logValueNoop("Android_Profile_DOB")

        viewModelScope.launch(Dispatchers.IO) {
            updateProfileResult.postValue(ApiResult.Loading)
            val interactor = ABProfileFragmentInteractor()
            // Only a status of "Success" (any case) leads to the save. A null response or any
            // other status leaves updateProfileResult at Loading and profileUpdatingFlag
            // unchanged.
            interactor.updateProfileData(req, { updateProfileResponse ->
                if (
                    updateProfileResponse != null &&
                    updateProfileResponse.status.equals("Success", true)
                ) {
                    // The saved account is rebuilt from the request fields and the stored account.
                    // Null request fields are stored as "".
                    val accountData = ABAccountData().apply {
                        firstName = req.pr_FName ?: ""
                        lastName = req.pr_LName ?: ""
                        gender = req.pr_Gender ?: ""
                        dob = req.pr_DOB ?: ""
                        address = req.address ?: ""
                        state = req.state ?: ""
                        city = req.city ?: ""
                        stateCode = req.stateCode ?: ""
                        zip = req.pinCode ?: ""
                        gstNo = req.gstin ?: ""
                        account_id = req.account_id ?: ""
                        phone = req.pr_Phone ?: ""
                        // Fields that the edit form does not send are carried over from the stored
                        // account; with no stored account they stay null.
                        emailId = acc?.emailId
                        upiId = acc?.upiId
                        upiName = acc?.upiName
                        isPrimeMember = acc?.isPrimeMember
                        primeExpiryDate = acc?.primeExpiryDate
                        primeExpiryMessage = acc?.primeExpiryMessage
                        referralCode = acc?.referralCode
                    }

                    if (req.pr_Gender != null) gender = req.pr_Gender

                    if (req.pr_DOB != null) dob = req.pr_DOB

                    // All three flags are reset before the save starts, so the UI leaves edit mode
                    // while the store may still be rewriting.
                    emailEditingFlag.postValue(false)
                    mobileEditingFlag.postValue(false)
                    profileUpdatingFlag.postValue(false)

                    // saveAccountData launches its own IO coroutine, so Success is usually posted
                    // below before the account is saved and applied. Observers of
                    // updateProfileResult cannot assume the store is already updated.
                    viewModelScope.launch(Dispatchers.IO) {
                        saveAccountData(accountData) { account ->
                            if (account != null) {
                                // buildUser runs in a separate coroutine, so it and applyAccount
                                // may finish in either order.
                                viewModelScope.launch(Dispatchers.IO) { buildUser(account) }
                                applyAccount(account)
                            }
                        }
                    }

                    updateProfileResult.postValue(ApiResult.Success(updateProfileResponse))
                }
            }, { message ->
                updateProfileResult.postValue(ApiResult.Failure(message.toString()))
                // On failure only profileUpdatingFlag is reset; the email and mobile flags keep
                // their values.
                profileUpdatingFlag.postValue(false)
            })
        }
        }
    }

    /**
     * A null id is ignored entirely; a null name keeps the previous name.
     */
    fun setUpiDetails(id: String?, name: String?) {
        if (id != null) {
            upiIdLiveData.postValue(id)
            if (name != null) upiNameLiveData.postValue(name)
        }
    }

    /**
     * A null current value counts as female, so it flips to male.
     */
    fun toggleGenderSelection() {
        if (genderLiveData.value == true) genderLiveData.postValue(false)
        else genderLiveData.postValue(true)
    }

    /**
     * updatePrimeMembership runs first because it stores the prime status that the expiry text
     * depends on. Every step uses postValue, so this can be called from IO threads.
     */
    fun applyAccount(account: ABAccount) {
        updatePrimeMembership(account)
        updateAddressText(account)
        updateUpiDetails(account)
        updateAccountFields(account)
    }

    /**
     * A null argument leaves the matching flag unchanged.
     */
    fun updateLoadingStates(email: Boolean?, mobile: Boolean?, profile: Boolean?) {
        if (email != null) emailEditingFlag.postValue(email)
        if (mobile != null) mobileEditingFlag.postValue(mobile)
        if (profile != null) profileUpdatingFlag.postValue(profile)
    }

    /**
     * Runs only when a network is available; otherwise it sets the no-connection message id.
     * clearSession runs after both success and failure, so local prime state is reset even when
     * the server call fails. A null success response still clears the session but leaves
     * logoutResult at Loading.
     */
    fun logout(model: ABBaseModel) {
        if (AppPreferences.getInstance().isWifiOrMobileConnected) {
            viewModelScope.launch(Dispatchers.IO) {
                logoutResult.postValue(ApiResult.Loading)
                ABProfileFragmentInteractor().saveProfileModel(model, { response ->
                    if (response != null) logoutResult.postValue(ApiResult.Success(response))
                    clearSession()
                }, { msg ->
                    logoutResult.postValue(ApiResult.Failure(msg.toString()))
                    clearSession()
                })
            }
        } else message.value = R.string.no_internet_connection_refresh
    }

    /**
     * Builds one analytics map per call. The two edit flags are always included, and the type adds
     * at most one more key, matched ignoring case. For example, type "M" with only mobile editing
     * on gives edit_mobile_click=true, edit_email_click=false, mobile_updated=true.
     */
    fun trackAccountEvent(type: String) {
        val parameters: MutableMap<String, Any> = HashMap()
        if (type.equals("myAccount", true)) parameters["my_account_page_views"] = true

        parameters["edit_mobile_click"] = (mobileEditingFlag.value == true)
        parameters["edit_email_click"] = (emailEditingFlag.value == true)

        if (type.equals("M", true)) parameters["mobile_updated"] = true
        else if (type.equals("E", true)) parameters["email_updated"] = true

        if (type.equals("password", true)) parameters["password_updated"] = true
        if (type.equals("Passenger", true)) parameters["passenger_added"] = true
        if (type.equals("card_deleted", true)) parameters["card_deleted"] = true

        getPrefs().trackEvent("my_account", parameters)
    }

    /**
     * Reads the first stored account on IO and passes it to the callback on that coroutine. The
     * callback gets null when the store is empty or listing fails. saveAccountData removes earlier
     * rows, so index 0 is the current account.
     */
    fun loadAccountData(callback: (ABAccount?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var all: List<ABAccount>? = null
            try {
                all = SugarRecord.listAll(ABAccount::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (all != null && all.isNotEmpty()) callback(all[0])
            else callback(null)
        }
    }

    /**
     * Success is posted for any non-null response. The account is saved and applied only when the
     * status is "success" (any case) and an account is present. On failure the bound fields fall
     * back to the stored account, so the screen still shows the last saved data.
     */
    fun fetchProfile(body: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            profileResultLiveData.postValue(ApiResult.Loading)
            ABProfileFragmentInteractor().fetchProfile(body, { response ->
                if (response != null) {
                    profileResultLiveData.postValue(ApiResult.Success(response))

                    if (response.status.equals("success", true) && response.account != null) {
                        viewModelScope.launch(Dispatchers.IO) {
                            saveAccountData(response.account!!) { account ->
                                if (account != null) {
                                    viewModelScope.launch(Dispatchers.IO) { buildUser(account) }
                                    applyAccount(account)
                                }
                            }
                            // Passengers are replaced in their own coroutine, separately from the
                            // account save.
                            if (!response.passengers.isNullOrEmpty()) savePassengers(response.passengers!!)
                        }
                    }
                }
            }) { error ->
                profileResultLiveData.postValue(ApiResult.Failure(error.toString()))
                viewModelScope.launch(Dispatchers.IO) {
                    loadAccountData { account -> if (account != null) applyAccount(account) }
                }
            }
        }
    }

    /**
     * All steps share one try block, so an exception skips the remaining resets. Otherwise prime
     * status becomes "0", its expiry is cleared and notify-me is turned off.
     */
    fun clearSession() {
        try {
            getPrefs().logValueNoop("Android_Sign_Out")
            logoutLoadingLiveData.value = true
            getPrefs().trackScreenView("Logout")
            CustomModel.getInstance().changeState(true)
            getPrefs().setPrimeMember("0")
            getPrefs().setPrimeExpiryDate(null)
            getPrefs().setNotifyMe(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCalendar(): Calendar = myCalendar.value

    /**
     * Called from the constructor; a listing failure is printed and treated as having no UPI data.
     */
    fun loadUpiDetails() {
        viewModelScope.launch(Dispatchers.IO) {
            var upiDetailsList: List<ABUPIDetails>? = null
            try {
                upiDetailsList = SugarRecord.listAll(ABUPIDetails::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only the first row's enableUPI decides, and it must be "1"; the whole list is still
            // published.
            if (!upiDetailsList.isNullOrEmpty() &&
                upiDetailsList[0].enableUPI != null &&
                upiDetailsList[0].enableUPI.equals("1", true)
            ) {
                upiEnabledLiveData.postValue(true)
                upiDetailsLiveData.postValue(upiDetailsList)
            } else {
                upiEnabledLiveData.postValue(false)
                upiDetailsLiveData.postValue(null)
            }
        }
    }

    fun getPrefs(): AppPreferences = prefs.value

    companion object {
        /**
         * Binding adapter for the requestFocus attribute. True makes the EditText focusable in
         * touch mode and asks for focus; false does nothing, so this adapter never clears focus.
         */
        @JvmStatic
        @BindingAdapter("requestFocus")
        fun requestFocus(view: EditText, requestFocus: Boolean) {
            if (requestFocus) {
                view.isFocusableInTouchMode = true
                view.requestFocus()
            }
        }
    }
}
