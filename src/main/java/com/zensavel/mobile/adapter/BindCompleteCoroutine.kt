/*
 * Casts the holder to BusViewHolder and passes it to toggleFlip; other holder types throw.
 */
package com.zensavel.mobile.adapter

import androidx.recyclerview.widget.RecyclerView

suspend fun bindComplete(adapter: ABBusNewAdapter, holder: RecyclerView.ViewHolder) {
    adapter.toggleFlip(holder as ABBusNewAdapter.BusViewHolder)
}
