package com.zensavel.mobile

fun mergeFilters(view: ABSearchBusViewKt) : Boolean {
    // Clearing itemType 5 first keeps old entries from blocking their own replacements.
    view.filterModels.removeAll(ItemTypeFilter)
    val list = view.viewModel.getServiceFilterModels()
    // Skip services that are already present in the filter list
    list.removeAll(SameServiceFilter(view))
    return view.filterModels.addAll(list)
}
