/*
 * Returns a fresh, empty MutableLiveData for notifications on each call, so no holder is shared.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABNotification

internal object NotificationLiveDataFactory : () -> MutableLiveData<ABNotification> {
    override fun invoke(): MutableLiveData<ABNotification> = MutableLiveData()
}
