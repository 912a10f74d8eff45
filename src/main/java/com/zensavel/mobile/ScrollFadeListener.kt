package com.zensavel.mobile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

/**
 * Fades and slides a view away while the list scrolls down and brings it back while it scrolls
 * up. state.element is true while the view is shown; it is shared with the caller.
 */
internal class ScrollFadeListener(
    private val state: Ref.BooleanRef,
    private val view: View,
    private val duration: Long,
    private val targetAlpha: Float,
    private val targetTranslation: Float
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0 && state.element) {
            state.element = false
            view.animate().alpha(targetAlpha).translationY(targetTranslation).setDuration(duration).start()
        } else if (dy < 0 && !state.element) {
            state.element = true
            view.animate().alpha(1f).translationY(0f).setDuration(duration).start()
        }
    }
}
