/*
 * Posts a failed Twid pay result to the view model and maps a null error to an empty string.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.sealedutil.ApiResult

class TwidPayErrorHandler(
    private val model: ABPassengerInfoFragmentViewModel
) {
   fun handleTwidPayError(error:String?){
       model.twidPayLiveData.postValue(ApiResult.Failure(error ?: ""))
   }
}
