/*
 * Represents a service outcome as either Success with a nullable response or Failure with a
 * nullable message.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceListResponse

sealed class ServiceResult {
    data class Success(val response: ABServiceListResponse?,val time: String?) : ServiceResult()
    data class Failure(val message: String?,val time: String?) : ServiceResult()


}
