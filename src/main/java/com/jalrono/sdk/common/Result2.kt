/*
 * Sealed two-outcome result; fold, onSuccess, onFailure and getStatus all branch on whether this
 * is a Success holding a value or a Failure holding an error.
 */
package com.jalrono.sdk.common

sealed class Result2<out T, out E> {
    private val isSuccessLazy = lazy { this is Success }

    fun <S> fold(
        success: (T) -> S,
        failure: (E) -> S
    ): S = when (this) {
        is Success -> success(this.value)
        is Failure -> failure(this.error)
    }

    inline fun onFailure(block: (E) -> Unit) {
        if (this is Failure) {
            block(error)
        }
    }

    inline fun onSuccess(block: (T) -> Unit) {
        if (this is Success) {
            block(value)
        }
    }

    /**
     * The failure case is reported as "Error", not "Failure".
     */
    fun getStatus(): String {
        return when (this) {
            is Success -> "Success"
            is Failure -> "Error"
        }
    }

}
