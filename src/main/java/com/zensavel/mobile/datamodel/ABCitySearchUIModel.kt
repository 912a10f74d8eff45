/*
 * Parcelable city-search record whose Parcel writing and reading come from @Parcelize. Every field
 * is nullable and defaults to null, and only displayAlias, stateId and stateName are mutable.
 */
package com.zensavel.mobile.datamodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ABCitySearchUIModel(
	val id: String? = null,
	val displayText: String? = null,
	val displaySubtext: String? = null,
	var displayAlias: String? = null,
	var stateId: String? = null,
	var stateName: String? = null,
	val alias: String? = null,
	val city: String? = null,
	val stationType: String? = null
) : Parcelable
