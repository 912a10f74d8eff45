/*
 * Mutable holder for a Firestore GeoPoint, separate coordinates, lastUpdated and serviceNumber;
 * every field defaults to null.
 */
package com.zensavel.mobile.datamodel

import com.google.firebase.firestore.GeoPoint

data class ABBusTrackTrackingModel(
	var lastUpdated: Long? = null,
	var location: GeoPoint? = null,
	var latitude: Double? = null,
	var longitude: Double? = null,
	var serviceNumber: String? = null
)
