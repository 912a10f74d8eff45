package com.zensavel.mobile

fun refreshAdapter(view: ABSearchBusViewKt) {
    val binding = view.binding
    // Does nothing if no adapter is set; otherwise rebinds every row.
    binding.recycleViewsParent.adapter?.notifyDataSetChanged()
}
