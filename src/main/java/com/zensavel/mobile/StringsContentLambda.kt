/*
 * Holds an array of strings and, when invoked during composition, renders MainLoaderCompose with
 * them.
 */
package com.zensavel.mobile

import androidx.compose.runtime.Composable
import com.zensavel.mobile.utils.MainLoaderCompose

class StringsContentLambda(private val strings: Array<String>) {

    @Composable
    operator fun invoke() {
        MainLoaderCompose(strings)
    }
}
