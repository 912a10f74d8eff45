/*
 * Returns the given bus list result as is and does no other work.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.BusListResult

internal suspend fun busListPassthroughFirst(result: BusListResult): BusListResult = result
