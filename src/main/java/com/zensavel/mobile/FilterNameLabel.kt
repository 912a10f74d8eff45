/*
 * Maps a filter to its filterName, which suits it as a joinToString transform.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

internal object FilterNameLabel : (FilterModel) -> CharSequence {
    override fun invoke(it: FilterModel): CharSequence = it.filterName
}
