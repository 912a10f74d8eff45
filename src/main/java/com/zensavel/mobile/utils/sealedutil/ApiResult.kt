package com.zensavel.mobile.utils.sealedutil

/**
 * The state of a backend call as the screens observe it.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure<out T>(val message: String) : ApiResult<T>()
    object Loading : ApiResult<Nothing>()
}
