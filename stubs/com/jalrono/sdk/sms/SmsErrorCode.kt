/* Part of the partner SDK stand-in: why an SMS consent request gave no message. */
package com.jalrono.sdk.sms

enum class SmsErrorCode { SDK_ERROR, CONSENT_DENIED, CONCURRENT_CALL }
