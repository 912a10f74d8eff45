/*
 * Maps an ABSelectedFilterModel to its filterDisplay text, as a (ABSelectedFilterModel) ->
 * CharSequence function.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

internal object ServiceFilterDisplayMapper : (ABSelectedFilterModel) -> CharSequence {
    override fun invoke(filter: ABSelectedFilterModel) = filter.filterDisplay
}
