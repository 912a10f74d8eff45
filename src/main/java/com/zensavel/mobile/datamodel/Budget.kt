/*
 * Pairs a required summary with a description.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

/**
 * SerializedName pins the JSON keys Gson reads.
 */
data class Budget(@SerializedName("summary")
                  val summary: String,
                  @SerializedName("description")
                  val description: String)
