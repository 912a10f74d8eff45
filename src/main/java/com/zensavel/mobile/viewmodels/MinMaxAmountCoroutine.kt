/*
 * Works out per-bus-type price ranges for search results and posts them to filtersRemoved. It
 * posts null instead when input is missing, the price filter is off, the list is too short, or a
 * price cannot be parsed. It also checks a SugarRecord table for this source, destination and
 * date. If there is no row, it stores one, deletes older rows and marks the result as saved. The
 * posted pair is (saved, category to Triple(min, max, count)).
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPricingInsightRoute
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.utils.AppPreferences
import com.orm.SugarRecord
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun minMaxAmountCoroutine(
    serviceDetails: List<ABServiceDetails?>?,
    viewModel: ABSearchBusViewModelKt
) {
    val response = AppPreferences.getInstance().priceFilterResponse
    if (serviceDetails == null || response == null || !response.isEnable) {
        viewModel.filtersRemoved.postValue(null)
        return
    }
    // The limit is minServiceCount when set, else 10, and the list must be larger: with "15", 15
    // services post null and 16 compute ranges.
    if ((!response.minServiceCount.isNullOrEmpty() && serviceDetails.size > response.minServiceCount.toString()
            .toInt()) || (response.minServiceCount.isNullOrEmpty() && serviceDetails.size > 10)
    ) {
        var saved = false
        val entry = SugarRecord.find(
            ABPricingInsightRoute::class.java,
            "source_id = ? AND destination_id = ? AND search_date = ?",
            viewModel.searchData?.sourceId,
            viewModel.searchData?.destinationId,
            viewModel.searchData?.jDate
        )
        // saved becomes true only when no row matched this route and date.
        if (entry.isNullOrEmpty()) {
            saved = true
            val todayTime = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
            try {
                // Delete and insert are separate IO coroutines with no order between them, and
                // nothing waits for them; the try only covers launching.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SugarRecord.deleteAll(
                        ABPricingInsightRoute::class.java,
                        "search_date < ?",
                        todayTime
                    )
                }
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    ABPricingInsightRoute(
                        viewModel.searchData?.sourceId,
                        viewModel.searchData?.destinationId,
                        viewModel.searchData?.jDate,
                        "true"
                    ).save()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            val categoryPriceRanges = HashMap<String, Triple<Int, Int, Int>>()

            val serviceList = HashMap<String, ArrayList<Int>>()
            // All four keys are filled in advance, so a category with no services still appears,
            // as Triple(0, 0, 0).
            serviceList["1,3"] = arrayListOf()
            serviceList["1,4"] = arrayListOf()
            serviceList["2,3"] = arrayListOf()
            serviceList["2,4"] = arrayListOf()

            // offer_price wins over fare; "Rs 1,249.50" keeps "1249.50" and becomes 1249. A null
            // service, no price or no digits throws, and the catch posts null.
            for (service in serviceDetails) {
                // Convert offerPrice to Int: keep only digits and dots, then take the part before the first dot
                val price = (service!!.offer_price ?: service.fare)!!.replace("[^0-9.]".toRegex(), "")
                    .split('.').first().toInt()

                // Add price to the list of its bus type combination
                if (service.busTypeMapID.contains("1")) {
                    // A busTypeMapID containing "1" never reaches the "2" branch; one with both 3
                    // and 4 is counted in two lists.
                    if (service.busTypeMapID.contains("3")) {
                        serviceList["1,3"]?.add(price)
                    }
                    if (service.busTypeMapID.contains("4")) {
                        serviceList["1,4"]?.add(price)
                    }

                } else {
                    if (service.busTypeMapID.contains("2")) {
                        if (service.busTypeMapID.contains("3")) {
                            serviceList["2,3"]?.add(price)
                        }
                        if (service.busTypeMapID.contains("4")) {
                            serviceList["2,4"]?.add(price)
                        }
                    }
                }
            }

            // Process serviceList, filter min, max and length
            for ((category, priceList) in serviceList) {
                // Filter min, max, and length of priceList
                val minPrice = priceList.minOrNull() ?: 0
                val maxPrice = priceList.maxOrNull() ?: 0
                val length = priceList.size

                // Update categoryPriceRanges
                categoryPriceRanges[category] = Triple(minPrice, maxPrice, length)
            }
            viewModel.filtersRemoved.postValue(Pair(saved, categoryPriceRanges))
        } catch (e: java.lang.Exception) {
            viewModel.filtersRemoved.postValue(null)
            e.printStackTrace()
        }
        return
    }
    // Reached only when the service count does not exceed the limit.
    viewModel.filtersRemoved.postValue(null)
}
