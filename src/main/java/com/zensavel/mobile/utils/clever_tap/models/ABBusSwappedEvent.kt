/*
 * Bus swap event carrying only the base properties and a fixed name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABBusSwappedEvent: ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_BUS_SWAPPED
}
