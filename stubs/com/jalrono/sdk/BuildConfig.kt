/* Part of the partner SDK stand-in: its build constants. */
package com.jalrono.sdk

object BuildConfig {
    const val GA_TRACKING_ID = "UA-00000000-0"
}
