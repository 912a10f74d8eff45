/* Part of the partner SDK stand-in: the short names under which the app's sources import these classes. */
package com.jalrono.sdk.common

typealias j_2<T, E> = Result2<T, E>
typealias i_2<T> = Success<T>
typealias b_2<E> = Failure<E>
typealias a_2 = ActivityResultListener
