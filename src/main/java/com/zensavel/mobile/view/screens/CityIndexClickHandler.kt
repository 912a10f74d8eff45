/*
 * Wraps a city-click callback in a function object; calling it directly or through onCityClicked
 * forwards the city model and index unchanged.
 */
package com.zensavel.mobile.view.screens

import com.zensavel.mobile.datamodel.ABCitySearchUIModel

internal class CityIndexClickHandler(
    private val onCityClick: (ABCitySearchUIModel, Int) -> Unit
) : (ABCitySearchUIModel, Int) -> Unit {
    fun onCityClicked(cityModel: ABCitySearchUIModel, index: Int) =
        onCityClick(cityModel, index)

    override fun invoke(cityModel: ABCitySearchUIModel, index: Int) {
        onCityClicked(cityModel, index)
    }
}
