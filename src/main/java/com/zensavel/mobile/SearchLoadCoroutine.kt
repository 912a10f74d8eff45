/*
 * Suspend function whose sole step is applyFlashCardOffers on the activity's view model.
 */
package com.zensavel.mobile

suspend fun searchLoadCoroutine(activity: ABSearchBusViewKt) {
    activity.viewModel.applyFlashCardOffers()
}
