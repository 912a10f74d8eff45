/*
 * Horizontal drag callback that moves a date list five items per gesture and then copies the
 * landed item's month and year into uppercase labels. The shared isHandling flag lets only the
 * first event of a gesture start a scroll; later events are just consumed until that flag is
 * reset. Scrolling runs in a coroutine on the given scope.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange

import com.zensavel.mobile.datamodel.DateDataModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HorizontalDragHandler(
  private val listState: LazyListState,
  private val scope: CoroutineScope,
  private val dates: ArrayList<DateDataModel>?,
  private val isHandling: MutableState<Boolean>,
  private val label: MutableState<String>,
  private val monthLabel: MutableState<String>,
  private val yearLabel: MutableState<String>
) : (PointerInputChange, Float) -> Unit {
  override fun invoke(change: PointerInputChange, dragAmount: Float) {
    if (!isHandling.value) {
      if (dragAmount > 0) {
        label.value = "Right"
        // A positive drag goes back five items, floored at 0; for example, first visible index 3
        // gives target 0.
        val target = (listState.firstVisibleItemIndex - 5).coerceAtLeast(0)
        scope.launch {
          listState.animateScrollToItem(target)
          dates?.getOrNull(target)?.let { d ->
            monthLabel.value = d.monthName.uppercase()
            yearLabel.value = d.year.toString().uppercase()
          }
        }
      } else {
        label.value = "Left"
        // A left drag goes forward five items, capped at dates.size. When dates is null the target
        // is null and no scroll happens. A target equal to size makes getOrNull return null, so
        // the labels keep their old values.
        val target = dates?.let { (listState.firstVisibleItemIndex + 5).coerceAtMost(it.size) }
        scope.launch {
          if (target != null) {
            listState.animateScrollToItem(target)
            // target is only non-null when dates is non-null
            dates?.getOrNull(target)?.let { d ->
              monthLabel.value = d.monthName.uppercase()
              yearLabel.value = d.year.toString().uppercase()
            }
          }
        }
      }
      isHandling.value = true
    }
    // Every event is consumed, whether or not it started a scroll.
    change.consume()
  }
}
