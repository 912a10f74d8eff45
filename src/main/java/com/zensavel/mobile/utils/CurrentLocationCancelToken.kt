/*
 * Supplies a cancellation token that never reports cancellation; registering a listener returns a
 * new, unrelated token and keeps no reference to the listener.
 */
package com.zensavel.mobile.utils

import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

internal class CurrentLocationCancelToken : CancellationToken() {
    override fun isCancellationRequested(): Boolean = false
    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
        CancellationTokenSource().token
}
