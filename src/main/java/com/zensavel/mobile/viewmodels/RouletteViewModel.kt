package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABRouletteFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * ViewModel of the web page screen (ABRouletteFragment): the stored session it posts with, and
 * the server logout it runs when the page reports the session as no longer valid.
 */
class RouletteViewModel : ViewModel() {
    val appPrefs: AppPreferences = AppPreferences.getInstance()

    /** The stored user, replaced by the one a login on top of the page hands back. */
    var user: User? = appPrefs.getUser()

    val apiResult = MutableLiveData<ApiResult<ABBaseResponse>>()

    /** Ends the stale session on the server; the screen logs out locally on either answer. */
    fun refreshUser() {
        val model = ABBaseModel()
        model.setKey(user?.key)
        apiResult.value = ApiResult.Loading
        ABRouletteFragmentInteractor().playRoulette(model,
            { response -> apiResult.postValue(ApiResult.Success(response)) },
            { message -> apiResult.postValue(ApiResult.Failure(message)) })
    }
}
