/*
 * Holds an optional failure message and an optional Retrofit response, each defaulting to null.
 */
package com.zensavel.mobile.data.repository.remote

import retrofit2.Response

data class ApiCustomResponse<T>(
    val failureMsg: String? = null,
    val response: Response<T>? = null
)
