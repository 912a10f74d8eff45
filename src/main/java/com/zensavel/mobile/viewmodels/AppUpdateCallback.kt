/*
 * Acts on Play Core update info for the main activity: when updateAvailability() returns 2 it
 * starts the update flow through uiModel.appUpdateManager, otherwise, if installStatus() returns
 * 11, it hands the activity and uiModel to viewModel.onUpdateDownloaded.
 */
package com.zensavel.mobile.viewmodels

import android.content.IntentSender
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.MainActivityUiModel
import com.google.android.play.core.appupdate.AppUpdateInfo

internal class AppUpdateCallback(
    private val updateType: Int,
    private val uiModel: MainActivityUiModel,
    private val activity: ABMainActivity,
    private val viewModel: MainViewModel,
) : (AppUpdateInfo) -> Unit {
    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == 2) {
            try {
                // 41600 is the request code for the update flow result
                if (updateType == 1) {
                    // updateType 1 passes type argument 0 and any other value passes 1; a null
                    // appUpdateManager turns either call into a no-op.
                    uiModel.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, 0, activity, 41600)
                } else {
                    uiModel.appUpdateManager?.startUpdateFlowForResult(appUpdateInfo, 1, activity, 41600)
                }
            } catch (e: IntentSender.SendIntentException) {
                // A failed launch is only logged, with no fallback.
                e.printStackTrace()
            }
        } else if (appUpdateInfo.installStatus() == 11) {
            viewModel.onUpdateDownloaded(activity, uiModel)
        }
    }
}
