/*
 * Groups a titled header with bus condition rows.
 */
package com.zensavel.mobile.datamodel

/**
 * Plain class: no generated equals or copy.
 */
class BusInfoMeta(
    val title: String ,
    val subTitle: String,
    val busConditionItems: List<BusConditionItem>
)
