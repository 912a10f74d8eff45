/*
 * Pairs a ServiceResult with a flag telling whether it answers a meta request.
 */
package com.zensavel.mobile.datamodel

import com.zensavel.mobile.utils.ServiceResult

data class BusListResult(
    val isMetaRequest: Boolean,
    val response: ServiceResult
)
