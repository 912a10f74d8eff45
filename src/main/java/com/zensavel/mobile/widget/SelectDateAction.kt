/*
 * Item click callback that stores the mmddyyyy string of dates[index] as the selected date. The
 * index is fixed at construction and must be in range when invoked.
 */
package com.zensavel.mobile.widget

import androidx.compose.runtime.MutableState

import com.zensavel.mobile.datamodel.DateDataModel

import java.util.ArrayList

class SelectDateAction(
  private val selectedDate: MutableState<String>,
  private val dates: ArrayList<DateDataModel>,
  private val index: Int
) : () -> Unit {
  override fun invoke() {
    selectedDate.value = dates[index].mmddyyyy
  }
}
