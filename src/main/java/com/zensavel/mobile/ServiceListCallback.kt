/*
 * Handles the arrival of a first batch of services. On the view's lifecycle scope, it refreshes
 * the view model's filters on the IO dispatcher, and then on the main thread it adds the
 * de-duplicated list to the service adapter. The second step starts only after the first
 * withContext returns, so the filters are refreshed before any services are added. Nothing is
 * added when isMetaApply is anything but false, when the list is null, or when serviceAdapter is
 * null.
 */
package com.zensavel.mobile

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.ABBusNewAdapter
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ServiceListCallback(private val searchBusView: ABSearchBusViewKt) :
    (ArrayList<ABServiceDetails>?, Int?, ABBusNewAdapter?, TextView?, TextView?) -> Unit {
    override fun invoke(
        firstServiceList: ArrayList<ABServiceDetails>?,
        firstServiceIndex: Int?,
        firstServiceView: ABBusNewAdapter?,
        firstPriceTextView: TextView?,
        firstFullServiceTextView: TextView?,
    ) {
        // The coroutine is tied to the view's lifecycle, so it is cancelled when that lifecycle is
        // destroyed.
        searchBusView.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                searchBusView.viewModel.refreshFilters()
            }

            withContext(Dispatchers.Main) {
                if (AppPreferences.getInstance().isMetaApply == false) {
                    firstServiceList?.let {
                        val firstServiceListWithoutDuplicate =
                            searchBusView.viewModel.filterDuplicateServices(it)
                        searchBusView.serviceAdapter?.addServiceDetails(
                            firstServiceListWithoutDuplicate,
                            firstServiceIndex,
                            firstServiceView,
                            firstPriceTextView,
                            firstFullServiceTextView
                        )
                    }
                }
            }
        }
    }
}
