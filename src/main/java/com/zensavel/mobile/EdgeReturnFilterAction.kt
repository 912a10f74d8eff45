/*
 * A function object that runs a search limited to the offer's operator ids and then tracks an
 * event. It does nothing when there are no ids.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import kotlin.jvm.internal.Ref

class EdgeReturnFilterAction(
    private val info: EdgeReturnOfferInfo?,
    private val view: ABSearchBusViewKt,
    private val ref: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        if (info?.operatorId != null && info.operatorId!!.size > 0) {
            // Non-numeric ids are dropped: ["12","x","7"] becomes [12, 7]. The shared flag is read
            // at call time.
            view.viewModel.searchWithMultipleOperatorIds(ArrayList(info.operatorId!!.mapNotNull { it.toIntOrNull() }), ref.element, false, null)
            view.viewModel.trackEvent("edge_return_srp_filter_avail")
        }
    }
}
