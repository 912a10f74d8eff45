/*
 * Hands a bus search result to its receiver together with the search bundle, service name, an
 * optional flag and a filter model that cannot be null.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel

interface BusListCallback {

    fun showBusList(
        busList: ArrayList<ABServiceDetails>?, bundle: ABSearchBundle?,
        serviceName: String?, isExpandedKSLayoutEnable: Boolean?, serviceList: FilterModel
    )

}
