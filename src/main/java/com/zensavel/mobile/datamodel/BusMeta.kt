/*
 * Immutable, Serializable set of display settings and text lines; every setting is kept as a
 * string, and only the text is a list.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class BusMeta(
    val showIcon: String,
    val containerColor: String,
    val metaMapId: String,
    val contentColor: String,
    val preAssignmentMetaTagAge: String,
    val postAssignmentMetaTagAge: String,
    val metaText: List<String>
) : Serializable
