/*
 * Writes the chosen source and destination names, plus codes fixed at construction, into a shared
 * ABSearchData in place.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABSearchData

class LocationUpdater(private val data: ABSearchData, private val sourceCode: String, private val destinationCode: String) : Function2<String?, String?, Unit> {
    override fun invoke(sourceName: String?, destinationName: String?) {
        data.sourceName = sourceName
        data.destinationName = destinationName
        // The state fields copy the source values, and the destination state fields copy the
        // destination values.
        data.stateName = sourceName
        data.stateCode = sourceCode
        data.stateDestinationName = destinationName
        data.stateDestinationCode = destinationCode
        data.sourceId = sourceCode
        data.destinationId = destinationCode
    }
}
