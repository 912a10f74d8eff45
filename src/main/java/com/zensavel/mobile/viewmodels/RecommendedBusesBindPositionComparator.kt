/*
 * Orders items ascending by getRecommendedBindPosition after casting both to ABServiceDetails; a
 * null or other-typed argument fails the cast.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails

public class RecommendedBusesBindPositionComparator<T> : java.util.Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((a as ABServiceDetails).getRecommendedBindPosition(), (b as ABServiceDetails).getRecommendedBindPosition())
    }
}
