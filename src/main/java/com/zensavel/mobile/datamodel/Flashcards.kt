/*
 * Holds one flash card's img, gifimg and lottie strings, each nullable and null by default.
 */
package com.zensavel.mobile.datamodel

import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
data class Flashcards(
    val img: String? = null,
    val gifimg: String? = null,
    val lottie: String? = null
) : Serializable
