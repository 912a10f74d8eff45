/*
 * Holds in-app review flags as strings, fixed at "-1" and "0".
 */
package com.zensavel.mobile.datamodel

import androidx.compose.runtime.Stable

@Stable
class EnableInAppReview {
    val in_app_review = "-1"
    val show_thankyou_redirection = "0"
}
