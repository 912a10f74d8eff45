/*
 * Deletes the signed-in user's account through DeleteActivityInteractor and exposes the outcome as
 * two state flows, a message and a loading flag, for the screen to collect. deleteAccount builds
 * the request from the stored user's mobile number and raises the loading flag on the IO
 * dispatcher. Both callbacks lower the flag in finally, so it clears even when handling the result
 * throws. Failures are reported through trackEvent, which sends the event name with user profile
 * attributes.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.DeleteAccountResponse
import com.zensavel.mobile.interactors.DeleteActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DeleteViewModel : ViewModel() {
    private val messageState = MutableStateFlow<String>("")
    /**
     * The getter returns the mutable flow itself, so collectors can also set it.
     */
    val messageStateFlow: MutableStateFlow<String>
        get() = messageState

    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean>
        get() = loadingState
    fun deleteAccount(){
        var request = ABRequest()
        request.mobileNo = AppPreferences.getInstance().getUser().mobileNumber
        viewModelScope.launch (Dispatchers.IO){
            loadingState.value = true
            DeleteActivityInteractor().deleteActivity(request,
                { response: DeleteAccountResponse? ->
                    try {
                        // A null response also counts as a failure, because null?.status is null
                        // and null.equals("success") is false.
                        if (!response?.status.equals("success")) {
                            trackEvent("delete_account_fail")
                        }
                        // Only a non-empty message replaces the current one; otherwise the old
                        // message stays.
                        if (!(response?.message.isNullOrEmpty())) {
                            messageState.value = response?.message.toString()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }finally {
                        loadingState.value = false
                    }

                },
                { errorCode: String? ->
                    try {
                        trackEvent("delete_account_fail")
                        // A null error code still tracks the failure but leaves the message
                        // unchanged.
                        if (errorCode != null) {
                            messageState.value = errorCode
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }finally {
                        loadingState.value = false
                    }

                }
            )

        }
    }

    fun trackEvent(eventName: String) {
        val event: MutableMap<String, Any> = HashMap()

        val user = AppPreferences.getInstance().getUser()

        // Missing profile fields are sent as empty strings, not left out.
        event["mobile_number"] = user.mobileNumber ?: ""
        event["isloggedin"] = true
        event["is_prime"] = AppPreferences.getInstance().isPrimeMember()
        event["email"] = user.email ?: ""
        event["origin"] = "Account"
        event["firstname"] = user.firstName ?: ""
        event["fullname"] = user.name ?: ""
        event["gender"] = user.gender ?: ""


        AppPreferences.getInstance().trackEvent(eventName,event)
    }

}
