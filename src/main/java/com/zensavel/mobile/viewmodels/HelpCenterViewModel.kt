/*
 * Shows help-center content and refreshes the signed-in user's profile. At construction it reads a
 * banner from app preferences into LiveData. On request it fetches the profile through an
 * interactor and publishes Loading, then Success or Failure. On success it replaces the stored
 * ABAccount records with one built from the response, then turns that account into a User saved to
 * the database and to preferences. Each step runs on the IO dispatcher and starts only from the
 * previous step's callback, so the order is always profile, account, user.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAccount
import com.zensavel.mobile.datamodel.ABAccountData
import com.zensavel.mobile.datamodel.ABProfileResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABProfileFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HelpCenterViewModel(mContext: Application) : AndroidViewModel(mContext) {
    private val application: Application = mContext
    /**
     * Mutable holders stay private and are exposed only as read-only LiveData through the getter
     * methods.
     */
    private val mutableBanner = MutableLiveData<HomePageBanner>()
    private val banner: LiveData<HomePageBanner> = mutableBanner

    private val mutableProfileState = MutableLiveData<ApiResult<ABProfileResponse>>()
    private val profileState: LiveData<ApiResult<ABProfileResponse>> = mutableProfileState

    private var session = AppPreferences.getInstance()

    init {
        if (session != null) {
            session = AppPreferences.getInstance()
        }
        // The banner load starts as soon as the view model exists; LiveData keeps the last value,
        // so an observer that attaches later still receives it.
        fetchHelpCenterData()
    }

    // Fetch data using a coroutine
    private fun fetchHelpCenterData() {
        viewModelScope.launch(Dispatchers.IO) {
            // Fetch help center banner details
            val banner = getHelpCenter2()
            // postValue is used because this runs on an IO thread, and setValue may only be called
            // on the main thread.
            mutableBanner.postValue(banner)
        }
    }

    // Function to track events
    fun trackEvent(eventName: String, newUrl: String) {
        if (session != null) {
            session = AppPreferences.getInstance()
        }
        // Business mode is set to "bus" on every tracked event, before the user parameters are
        // read.
        session.setBusinessMode("bus")
        val params = HashMap<String, Any>()
        // origin and url are written after the user parameters, so they overwrite any entries with
        // the same keys.
        val updatedParams = session.addUserParams(params)
        updatedParams["origin"] = "homepage"
        updatedParams["url"] = newUrl
        session.trackEvent(eventName, updatedParams)
    }

    // Fetch profile and reset account data using a coroutine
    fun fetchAndResetUserData(abBaseModel: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted first so observers can show progress before the request returns.
            mutableProfileState.postValue(ApiResult.Loading)
            requestProfile(abBaseModel,
                successHandler = { abProfileResponse ->
                    if (abProfileResponse?.status.equals("success", ignoreCase = true)
                        && abProfileResponse?.account != null) {
                        mutableProfileState.postValue(ApiResult.Success(abProfileResponse))

                        viewModelScope.launch(Dispatchers.IO) {
                            // The User returned by convertToUser is discarded here; only its
                            // database and preference writes matter.
                            resetAccountData(abProfileResponse.account,
                                onDataLoaded = { account ->
                                    if (account != null) {
                                        viewModelScope.launch(Dispatchers.IO) {
                                            convertToUser(account)
                                        }
                                    }
                                })
                        } // store the returned account data
                    } else {
                        mutableProfileState.postValue(ApiResult.Failure("Failed to get profile response"))
                    }
                },
                failureHandler = { failureHandler ->
                    mutableProfileState.postValue(ApiResult.Failure(failureHandler.toString())) // Handle failure
                })
        }
    }

    // LiveData for banner
    fun getBannerLiveData(): LiveData<HomePageBanner> = banner

    // Help center banner details from preferences
    fun getHelpCenter2(): HomePageBanner {
        return AppPreferences.getInstance().getHelpCenterBanner()
    }

    // Requests the profile through the interactor on the IO dispatcher
    fun requestProfile(abBaseModel: ABRequest, successHandler: (ABProfileResponse?) -> Unit, failureHandler: (String) -> Unit) {
        // This uses a standalone scope rather than viewModelScope, so clearing the view model does
        // not cancel the request. The function returns at once, and results arrive only through
        // the handlers.
        CoroutineScope(Dispatchers.IO).launch {
            ABProfileFragmentInteractor().fetchProfile(abBaseModel, successHandler,
                { errorResponse -> failureHandler(errorResponse.toString()) })
        }
    }

    fun getProfileStateLiveData(): LiveData<ApiResult<ABProfileResponse>> = profileState

    fun buildTaraRedirectUrl(helpCenter: HomePageBanner, accountId: String): String {
        // The pattern gives a zero-padded year-month-day string in the device's default time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val currentDate = formatter.format(Date())
        val finalBusinessRedirectVersion = "$accountId-$currentDate"
        // Every "{version}" in the URL becomes the account id, a hyphen and today's date, so
        // account "42" yields "42-" followed by that date string. A null taraRedirectUrl throws
        // NullPointerException.
        return helpCenter.taraRedirectUrl!!.replace("{version}", finalBusinessRedirectVersion)
    }

    suspend fun resetAccountData(account: ABAccountData, onDataLoaded: (ABAccount?) -> Unit) {
        // Although declared suspend, this only launches work and returns. onDataLoaded is called
        // after the save, on that launched coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            val accounts = try {
                SugarRecord.listAll(ABAccount::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                // If the lookup fails, accounts is null and the delete below is skipped, so older
                // rows remain next to the new one.
                null
            }

            if (!accounts.isNullOrEmpty()) {
                SugarRecord.deleteAll(ABAccount::class.java)
            }

            val newAccount = ABAccount().apply {
                // If any getter or setter throws, the fields copied so far are kept and the rest
                // stay at their defaults. The partial account is still saved.
                try {
                    setEmailId(account.getEmailId())
                    setFirstName(account.getFirstName())
                    setLastName(account.getLastName())
                    setDOB(account.getDOB())
                    setGender(account.getGender())
                    setPhone(account.getPhone())
                    setUpiId(account.getUpiId())
                    setUpiName(account.getUpiName())
                    setIsPrimeMember(account.getIsPrimeMember())
                    setPrimeExpiryDate(account.getPrimeExpiryDate())
                    setPrimeExpiryMessage(account.getPrimeExpiryMessage())
                    setAddress(account.getAddress())
                    setState(account.getState())
                    setCity(account.getCity())
                    setStateCode(account.getStateCode())
                    setZip(account.getZip())
                    setGstNo(account.getGstNo())
                    setReferralCode(account.getReferralCode())
                    setAccount_id(account.getAccount_id())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            newAccount.save()
            onDataLoaded(newAccount)
        }
    }

    fun convertToUser(aBAccount: ABAccount): User {
        val user = User()
        try {
            user.setMobileNumber(aBAccount.getPhone())
            user.setEmail(aBAccount.getEmailId())
            user.setFirstName(aBAccount.getFirstName())
            user.setLastName(aBAccount.getLastName())
            user.setUpiId(aBAccount.getUpiId())
            // Null address, zip, city, state, state code and GSTIN become empty strings. Phone,
            // names, UPI id, gender and date of birth are copied as they are.
            user.setPostalAddress(aBAccount.getAddress() ?: "")
            user.setPostalCode(aBAccount.getZip() ?: "")
            user.setCity(aBAccount.getCity() ?: "")
            user.setState(aBAccount.getState() ?: "")
            user.setStateCode(aBAccount.getStateCode() ?: "")
            user.setGstin(aBAccount.getGstNo() ?: "")
            user.setGender(aBAccount.getGender())
            user.setDob(aBAccount.getDOB())

            val oldUser = AppPreferences.getInstance().getUser()
            // The key is carried over from the previously stored user and is null when none
            // exists.
            user.setKey(oldUser?.getKey())
            user.setAccountId(
                if (!aBAccount.getAccount_id().isNullOrEmpty()) aBAccount.getAccount_id()
                else AppPreferences.getInstance().getUser()?.getAccountId()
            )
            user.save()
            AppPreferences.getInstance().setUser(user)
            AppPreferences.getInstance().saveUser(user, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return user
    }
}
