/*
 * Holds one operator discount record in which every field is a nullable String, so dates, amounts
 * and limits arrive as text and need parsing before use; it implements Serializable so the whole
 * record can go through Java object serialization.
 */
package com.zensavel.mobile.datamodel

import java.io.Serializable

data class OperatorDiscountDetails(
    val id: String?,
    val disName: String?,
    val dealType: String?,
    val disDesc: String?,
    val disFromDate: String?,
    val disToDate: String?,
    val disFromJDate: String?,
    val disToJDate: String?,
    val disType: String?,
    val disValue: String?,
    val disMaxdisAmt: String?,
    val disMinTicketValue: String?,
    val days: String?,
    val calcDisc: String?,
    val operatorId: String?
) : Serializable
