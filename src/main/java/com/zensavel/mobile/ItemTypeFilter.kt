/*
 * Matches models whose itemType is 5; mergeFilters removes these before adding the service
 * filters.
 */
package com.zensavel.mobile

object ItemTypeFilter : (com.zensavel.mobile.datamodel.FilterModel) -> Boolean {
    override fun invoke(p1: com.zensavel.mobile.datamodel.FilterModel): Boolean {
        return p1.itemType == 5
    }
}
