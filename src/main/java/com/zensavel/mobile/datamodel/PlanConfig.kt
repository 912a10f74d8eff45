/*
 * Defaults give a disabled plan with no destinations and empty URLs.
 */
package com.zensavel.mobile.datamodel

data class PlanConfig(
  val destinationIds: List<Int> = listOf(),
  val enable: Boolean = false,
  val imageUrl: String = "",
  val landingUrl: String = ""
)
