/*
 * Callbacks a city-selection screen receives when the user picks a recent search, a search result,
 * a popular station or a station.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.datamodel.PopularStationData

interface CityListener {
    fun onRecentSearchSelected(currentItem: ABRootSearched)
    /**
     * CityListAdapter passes a 1-based position and the list size at the time of the tap.
     */
    fun onCitySelected(model: ElasticSearchModel, position: Int, itemCount: Int)
    fun onPopularStationSelected(popularStationDataModel: PopularStationData)
    fun onStationSelected(postData: ABStation, position: Int, size: Int)

}
