/*
 * Gson fills these three fields from the JSON keys of the same names.
 */
package com.zensavel.mobile.datamodel

import com.google.gson.annotations.SerializedName

data class PopularFor(
  @SerializedName("name")
  val name: String,
  @SerializedName("score")
  val score: Int,
  @SerializedName("category")
  val category: String
)
