package com.zensavel.mobile

fun refreshAdapter(view: ABSearchBusViewKt) {
    val binding = view.binding
    // Does nothing if no adapter is set; otherwise rebinds every row.
    binding.recycleViewsParent.adapter?.notifyDataSetChanged()
    // The header counts the buses now listed, the next page's with them.
    view.showServicesFound(view.filterModels.sumOf { it.subList?.size ?: 0 }.toString())
}
