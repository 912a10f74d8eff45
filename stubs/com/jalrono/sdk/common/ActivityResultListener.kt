/* Part of the partner SDK stand-in: an activity result handed on to the SDK; true when it was the SDK's. */
package com.jalrono.sdk.common

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
