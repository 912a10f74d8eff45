/*
 * Bundles the inputs for one payment flow: only transactionId and quitPaymentPage must be given,
 * the rest default to null, and every property is a var.
 */
package com.zensavel.mobile.datamodel

import com.jalrono.sdk.common.j_2
import com.jalrono.sdk.payment.b0
import com.jalrono.sdk.payment.e0
import com.jalrono.sdk.webview.FunnelConfig
import com.jalrono.sdk.webview.z

data class PaymentRequest(
  var transactionId: String,
  var tripId: String? = null,
  var productType: String? = null,
  var config: FunnelConfig? = null,
  var urlLoader: z? = null,
  var quitPaymentPage: Boolean,
  var callback: ((j_2<e0, b0>) -> Unit)? = null
)
