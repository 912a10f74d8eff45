/*
 * Fills the caller's CrossSellUiModel in place and posts it through a LiveData wrapped in
 * ApiResult, or posts a Failure when there is no response. The searched date becomes the app bar
 * and no-results texts. The response's three alternate lists are turned into display models, each
 * with a show flag when non-empty. The first non-empty list chooses the header text. Every date
 * passes through formatDate, which reads yyyy-MM-dd and gives an empty text when the input can't
 * be read, so one bad date never stops the screen from loading.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateCrossSellServiceDetails
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.sealedutil.ApiResult
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the no-results (cross-sell) screen from a search response that found no buses: other
 * dates on the same route, nearby routes and flights, with the texts the screen shows.
 */
class CrossSellViewModel : ViewModel() {

    /**
     * Only uiModelState is exposed, so observers can't post values. It is set with value rather
     * than postValue, so loadCrossSell has to run on the main thread.
     */
    private val uiModelLiveData = MutableLiveData<ApiResult<CrossSellUiModel>>()
    val uiModelState: LiveData<ApiResult<CrossSellUiModel>> = uiModelLiveData

    // uiModel carries the searched route and date (yyyy-MM-dd); the response carries the alternates
    fun loadCrossSell(serviceResponse: ABServiceListResponse?, uiModel: CrossSellUiModel) {
        // A null response leaves uiModel untouched, and the observer gets only the failure
        // message.
        if (serviceResponse == null) {
            uiModelLiveData.value = ApiResult.Failure("No alternates")
            return
        }
        uiModel.appbarJourneyDate = formatDate(uiModel.journeyDate, "EEE, dd MMM")
        uiModel.noResultJourneyDate = "No buses found on " + formatDate(uiModel.journeyDate, "dd MMM yyyy")
        uiModel.spannableTextData = listOf(uiModel.sourceName ?: "", " → ", uiModel.destinationName ?: "", "")

        // Other dates: the services found, one entry per date with its bus count
        val dates = serviceResponse.alternateDates.orEmpty().groupBy { it.journeyDate }
        // groupBy keeps the order in which each date first appears. For example, three services on
        // one date and one on a later date give two entries, "3 buses" and "1 bus". Services with
        // a null journeyDate form their own entry, whose formatted date is empty.
        uiModel.alternateDates = dates.map { (date, services) ->
            AlternateDatesDataModel(
                journeyDate = date,
                alternateDate = formatDate(date, "EEE, dd MMM"),
                busesCountTxt = "${services.size} ${if (services.size == 1) "bus" else "buses"}"
            )
        }
        uiModel.alternateBuses = serviceResponse.alternateBuses.orEmpty().map { toBusModel(it) }
        uiModel.alternateFlights = serviceResponse.alternateFlights.orEmpty().map { toFlightModel(it) }
        uiModel.isToShowAlternateDates = uiModel.alternateDates?.isNotEmpty() == true
        uiModel.isToShowAlternateBuses = uiModel.alternateBuses?.isNotEmpty() == true
        uiModel.isToShowAlternateFlights = uiModel.alternateFlights?.isNotEmpty() == true
        // Dates take priority over nearby buses, and buses over flights. With all three lists
        // empty the header is null.
        uiModel.calendarHeaderText = when {
            uiModel.isToShowAlternateDates -> "Buses are available on other dates"
            uiModel.isToShowAlternateBuses -> "Buses are available on nearby routes"
            uiModel.isToShowAlternateFlights -> "Flights are available on this route"
            else -> null
        }
        uiModel.calendarSubHeaderText = "${uiModel.sourceName ?: ""} to ${uiModel.destinationName ?: ""}"
        uiModelLiveData.value = ApiResult.Success(uiModel)
    }

    /**
     * A null busesCount leaves busesCountTxt null. Any other count, 1 included, is written with
     * "buses".
     */
    private fun toBusModel(item: AlternateCrossSellServiceDetails): AlternateBusesDataModel {
        return AlternateBusesDataModel(
            source = item.source,
            sourceId = item.sourceId,
            destination = item.destination,
            destinationId = item.destinationId,
            journeyDate = item.journeyDate,
            day = formatDate(item.journeyDate, "dd"),
            month = formatDate(item.journeyDate, "MMM"),
            offerTxt = item.offerTxt,
            cheapestFare = item.cheapestFare,
            busesCountTxt = item.busesCount?.let { "$it buses" }
        )
    }

    private fun toFlightModel(item: AlternateCrossSellServiceDetails): AlternateFlightsDataModel {
        return AlternateFlightsDataModel(
            source = item.source,
            sourceId = item.sourceId,
            destination = item.destination,
            destinationId = item.destinationId,
            journeyDate = item.journeyDate,
            day = formatDate(item.journeyDate, "dd"),
            month = formatDate(item.journeyDate, "MMM"),
            offerTxt = item.offerTxt,
            cheapestFare = item.cheapestFare
        )
    }

    // "2024-05-01" in the given pattern; a missing or unreadable date gives ""
    private fun formatDate(date: String?, pattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            // SimpleDateFormat is lenient by default, so an out-of-range month such as 13 rolls
            // into the next year instead of throwing. Only text that doesn't match the pattern at
            // all reaches the catch and gives "".
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date) ?: return ""
            SimpleDateFormat(pattern, Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            ""
        }
    }
}
