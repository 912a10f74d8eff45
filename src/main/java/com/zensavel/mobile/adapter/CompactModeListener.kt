/*
 * Callback for reporting a view mode change along with a compact flag; either value may be null.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.utils.ViewMode

interface CompactModeListener {
    fun onCompactModeChanged(compactMode: ViewMode?, isCompact:Boolean?)
}
