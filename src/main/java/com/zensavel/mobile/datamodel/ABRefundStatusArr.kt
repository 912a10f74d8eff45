/*
 * One refund status entry persisted through SugarRecord and Serializable; every field has a
 * default: status false, all others null.
 */
package com.zensavel.mobile.datamodel

import com.orm.SugarRecord
import java.io.Serializable

data class ABRefundStatusArr(
    var title: String? = null,
    var datetime: String? = null,
    var ticketNo: String? = null,
    var rrnNumber: String? = null,
    var status: Boolean = false,
    var loginStatus: String? = null
) : SugarRecord(), Serializable
