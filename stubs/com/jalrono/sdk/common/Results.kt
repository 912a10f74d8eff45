/* Part of the partner SDK stand-in: the two outcomes of Result2, and Result, the name the SDK's callbacks use. */
package com.jalrono.sdk.common

typealias Result<T, E> = Result2<T, E>

data class Success<out T>(val value: T) : Result2<T, Nothing>()

data class Failure<out E>(val error: E) : Result2<Nothing, E>()
