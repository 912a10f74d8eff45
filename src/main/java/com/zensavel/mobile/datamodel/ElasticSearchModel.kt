/*
 * Holds one search suggestion as Gson parses it, mapping snake_case JSON keys onto camelCase
 * properties through SerializedName; every field is a nullable String, so counts and scores arrive
 * as text.
 */
package com.zensavel.mobile.datamodel

import androidx.annotation.Keep
import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * Keep stops minification from renaming these properties, which Gson matches to JSON keys by name;
 * absent keys leave fields null.
 */
@Keep
@Stable
data class ElasticSearchModel(
    val score:String?,
    val id:String?,
    val label:String?,
    val subtext:String?,
    val city:String?,
    @SerializedName("state_name")
    val stateName:String?,
    @SerializedName("state_code")
    val stateCode:String?,
    @SerializedName("pin_code")
    val pinCode:String?,
    @SerializedName("alias_type")
    val aliasType:String?,
    @SerializedName("inventory_count")
    val inventoryCount:String?,
    @SerializedName("booking_count")
    val bookingCount:String?,
    val source:String?,
    @SerializedName("modified_score")
    val modifiedScore:String?,
    val suggest:String?,
    @SerializedName("display_text")
    val displayText:String?,
    @SerializedName("display_subtext")
    val displaySubText:String?,
)
