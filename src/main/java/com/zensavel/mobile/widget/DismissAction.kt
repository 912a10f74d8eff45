/*
 * Callback that hides its content by writing false into the shared visibility state.
 */
package com.zensavel.mobile.widget

import androidx.compose.runtime.MutableState

class DismissAction(
  private val isVisible: MutableState<Boolean>
) : () -> Unit {
  override fun invoke() {
    isVisible.value = false
  }
}
