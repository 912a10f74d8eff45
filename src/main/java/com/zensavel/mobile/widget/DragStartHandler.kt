/*
 * Drag-start callback that records the drag's starting x position and clears the dragging flag.
 */
package com.zensavel.mobile.widget

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class DragStartHandler(
  private val dragX: MutableFloatState,
  private val isDragging: MutableState<Boolean>
) : (Offset) -> Unit {
  override fun invoke(offset: Offset) {
    dragX.floatValue = offset.x
    // Clears the flag at each new drag start so a previous drag's value does not carry over.
    isDragging.value = false
  }
}
