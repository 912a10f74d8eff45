/*
 * Marks a menu tap, sending the common properties under the menu-tapped event name.
 */
package com.zensavel.mobile.utils.clever_tap.models

import com.zensavel.mobile.utils.clever_tap.ABEventFactory

class ABAbhibusMenuTappedEvent : ABEventBaseProperties(), ABEventFactory {
    override var eventName = Constants.CTAP_MENU_TAPPED
}
