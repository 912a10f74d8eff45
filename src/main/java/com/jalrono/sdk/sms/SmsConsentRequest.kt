/*
 * Runs the SMS User Consent flow. requestSmsConsent stores a single callback, registers a receiver
 * for retrieved-SMS broadcasts and starts the retriever. On success the receiver launches the
 * consent screen for a result. The host must forward activity results to onActivityResult, which
 * reports the message or an error. stopSmsConsent then unregisters the receiver and clears the
 * callback; a non-null callback marks a request in progress.
 */
package com.jalrono.sdk.sms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.jalrono.sdk.common.ActivityResultListener
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.common.Success
import timber.log.Timber

internal class SmsConsentRequest(private val activity: Activity,
                                 private val smsRetrieverClient: SmsRetrieverClient = SmsRetriever.getClient(
                                         activity)) : ActivityResultListener {

    /**
     * Ties the launched consent activity to its result in onActivityResult.
     */
    private val consentRequestCode = 1101
    private var callback: ((Result<String, SmsErrorCode>) -> Unit)? = null;

    /**
     * Returns true only for consentRequestCode, so unrelated results stay with other listeners.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == consentRequestCode) {
            when {
                // Any result other than RESULT_OK with data, including a cancelled prompt, is
                // reported as CONSENT_DENIED.
                resultCode == Activity.RESULT_OK && data != null -> {
                    val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                    if (message != null) {
                        callback?.invoke(Success(message))
                    } else {
                        callback?.invoke(Failure(SmsErrorCode.SDK_ERROR))
                    }
                }

                else -> callback?.invoke(Failure(SmsErrorCode.CONSENT_DENIED))
            }
            // Runs after every outcome for this request code, so a later request is not rejected
            // as concurrent.
            stopSmsConsent();
            return true
        }
        return false
    }

    private val consentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus =
                    extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                // Status codes other than SUCCESS and TIMEOUT are ignored and the request stays
                // pending.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent =
                            extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            // A failed launch is only logged; the callback stays set until
                            // stopSmsConsent.
                            activity.startActivityForResult(consentIntent, consentRequestCode)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e,
                                    "Unable to start activity for Result in SMS Consent API")
                        }
                    }

                    // A timeout logs, releases the receiver and reports SDK_ERROR to the pending
                    // callback.
                    CommonStatusCodes.TIMEOUT -> {
                        Timber.w("Timeout Receiveing SMS content");
                        // Kept aside because stopSmsConsent nulls the field before the failure is
                        // delivered.
                        val pending = callback
                        stopSmsConsent()
                        pending?.invoke(Failure(SmsErrorCode.SDK_ERROR))
                    }
                }
            }
        }
    }

    fun requestSmsConsent(callback: ((Result<String, SmsErrorCode>) -> Unit)) {
        // Fails the new caller with CONCURRENT_CALL and leaves the pending request untouched.
        if (this.callback != null) {
            callback.invoke(Failure(SmsErrorCode.CONCURRENT_CALL))
            return;
        }

        this.callback = callback

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Only broadcasts from senders holding SEND_PERMISSION reach the receiver.
        activity.registerReceiver(consentReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        // A null sender means messages from any number are considered.
        smsRetrieverClient.startSmsUserConsent(null)
    }

    fun stopSmsConsent() {
        activity.unregisterReceiver(consentReceiver)
        this.callback = null;
    }
}
