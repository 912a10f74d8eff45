/*
 * Each call follows the same path: it builds an ABRequest, sets its result to Loading by direct
 * assignment, which LiveData allows only on the main thread, and then lets the ABApiClient
 * listener publish Success or Failure through postValue, which works from any thread. The screen
 * therefore observes one state stream per call. upiDetails holds only what the screen hands to
 * setUpiDetails.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * The UPI verify screen (ABUPIVerifyActivity): checks a UPI id with the server, then saves it
 * under the name the check returned. Each call posts Loading, then its answer or failure text.
 */
class UpiViewModel : ViewModel() {
    /**
     * Both results carry a nullable response because the listeners deliver one, so Success(null)
     * still counts as a success.
     */
    val verifyResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val saveResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val upiDetails = MutableLiveData<ABUPIDetails?>()

    fun setUpiDetails(details: ABUPIDetails?) {
        upiDetails.value = details
    }

    fun verifyUpi(upiId: String?) {
        val request = ABRequest()
        request.upiId = upiId
        verifyResult.value = ApiResult.Loading
        ABApiClient.getInstance().verifyUpi(request, object : ABApiClient.LoginTertiaryListener {
            override fun onSuccess(response: ABLoginResponse?) {
                verifyResult.postValue(ApiResult.Success(response))
            }

            override fun onError(error: String?) {
                // A null error becomes an empty failure text, so observers always receive a
                // String.
                verifyResult.postValue(ApiResult.Failure(error ?: ""))
            }
        })
    }

    fun saveUpi(upiId: String?, upiName: String?) {
        val request = ABRequest()
        request.upiId = upiId
        request.upiName = upiName
        saveResult.value = ApiResult.Loading
        ABApiClient.getInstance().saveUpi(request, object : ABApiClient.LoginSecondaryListener {
            override fun onSaveUpiSuccess(loginResponse: ABLoginResponse?) {
                saveResult.postValue(ApiResult.Success(loginResponse))
            }

            // The failure text is treated the same way as in verifyUpi.
            override fun onFailure50(errorMessage: String?) {
                saveResult.postValue(ApiResult.Failure(errorMessage ?: ""))
            }
        })
    }
}
