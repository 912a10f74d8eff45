package com.zensavel.mobile.datamodel

/**
 * Outcome of a load: the data, or the error message.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val message: String) : Result<Nothing>()
}
