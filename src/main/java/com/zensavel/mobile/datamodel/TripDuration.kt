/*
 * Gson-mapped duration entry; each property reads the JSON key of its own name.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class TripDuration(
    @SerializedName("heading")
    val heading: String,
    @SerializedName("isDefault")
    val isDefault: Boolean,
    @SerializedName("description")
    val description: String
)
