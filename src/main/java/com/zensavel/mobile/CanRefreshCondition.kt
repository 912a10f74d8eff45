/*
 * True only when loadingState is false and the drawer is closed.
 */
package com.zensavel.mobile

class CanRefreshCondition(
    private val activity: ABSearchBusViewKt
) : () -> Boolean {

    override fun invoke(): Boolean =
        !activity.loadingState.value && !activity.drawerOpened
}
