/*
 * Callback that stores an error message on the view model and then posts false to the view model's
 * progress state.
 */
package com.zensavel.mobile.viewmodels

internal class ErrorMessageHandler(val viewModel: ABSearchBusViewModelKt) : (String) -> Unit {
    fun handleErrorMessage(errorMsg: String) {
        viewModel.errorMessage = errorMsg
        viewModel.getProgressState().postValue(java.lang.Boolean.valueOf(false))
    }

    override fun invoke(p1: String) {
        return handleErrorMessage(p1)
    }
}
