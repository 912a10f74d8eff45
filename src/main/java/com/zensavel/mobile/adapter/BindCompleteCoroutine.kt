package com.zensavel.mobile.adapter

import androidx.recyclerview.widget.RecyclerView

suspend fun bindComplete(adapter: ABBusesListAdapter, holder: RecyclerView.ViewHolder) {
    // Throws ClassCastException unless holder is a BusViewHolder.
    adapter.flipHolder(holder as ABBusesListAdapter.BusViewHolder)
}
