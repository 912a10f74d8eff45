/*
 * Event model that carries the shared base event properties under the event name held in
 * Constants.CTAP_COMPACT_VIEW_LAYOUT_RESET.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABCompactViewLayoutResetEvent : ABEventBaseProperties(), ABEventFactory {
    override var eventName: String = Constants.CTAP_COMPACT_VIEW_LAYOUT_RESET
}
