/*
 * Carries destination id and name, user name and origin source together.
 */
package com.zensavel.mobile.datamodel

data class ABPlanData(
    val destinationId: String,
    val destinationName: String,
    val userName: String,
    val originSource: String
)
