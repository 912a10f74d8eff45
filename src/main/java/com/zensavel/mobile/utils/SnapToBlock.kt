/*
 * Extends LinearSnapHelper so it snaps to blocks instead of single items. blockSize derives the
 * block from the first child's size. findTargetSnapPosition picks a block start for flings, while
 * findSnapView and calculateDistanceToFinalSnap align a block start with the start edge after
 * drags. attachToRecyclerView moves the scroll listener to the new view. snapCallbackEnabled is
 * read by both the fling path and the idle listener.
 */
package com.zensavel.mobile.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal date strip to whole blocks (as many items as fit on the screen), so a fling
 * or drag always ends with a block's first item at the start. The listener hears the target of a
 * fling (onSnap) and the first position once scrolling settles (onSnapped). A programmatic scroll
 * turns the callback off first; it comes back on once that scroll has settled.
 */
class SnapToBlock : LinearSnapHelper() {

    interface SnapListener {
        fun onSnap(position: Int)
        fun onSnapped(position: Int)
    }

    private var recyclerView: RecyclerView? = null
    private var snapListener: SnapListener? = null
    /**
     * When off, onSnap is skipped, and the next idle state switches the flag back on instead of
     * calling onSnapped. One settle is therefore swallowed per disable.
     */
    private var snapCallbackEnabled = true

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            if (snapCallbackEnabled) {
                val position = firstPosition(recyclerView)
                if (position != RecyclerView.NO_POSITION) snapListener?.onSnapped(position)
            } else {
                snapCallbackEnabled = true
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // Removing the listener from the previous view first keeps a re-attach from leaving it on
        // two RecyclerViews or adding it twice.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    fun setOnSnapListener(listener: SnapListener?) {
        snapListener = listener
    }

    fun setSnapCallbackEnabled(enabled: Boolean) {
        snapCallbackEnabled = enabled
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
        val block = blockSize(manager)
        // Rounds down to the block start: with 4 items per block and item 6 first visible, start
        // is 4.
        val start = first - first % block
        val forward = if (manager.canScrollHorizontally()) velocityX > 0 else velocityY > 0
        // A forward fling goes to the next block (8 in that case), and any other fling stays at 4.
        // The result is clamped to the last index, or to 0 when the list is empty.
        val target = (if (forward) start + block else start).coerceIn(0, maxOf(0, manager.itemCount - 1))
        if (snapCallbackEnabled) snapListener?.onSnap(target)
        return target
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        // The block's first item lines up with the start edge.
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.paddingLeft
        } else {
            out[1] = layoutManager.getDecoratedTop(targetView) - layoutManager.paddingTop
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        val manager = layoutManager as? LinearLayoutManager ?: return null
        val first = manager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        val block = blockSize(manager)
        val start = first - first % block
        // This is the next block's start, clamped to the last index.
        val end = minOf(start + block, manager.itemCount - 1)
        // The nearer block start wins.
        val startView = manager.findViewByPosition(start)
        // How far the block start has scrolled past the start edge; MAX_VALUE when its view is not
        // laid out, which fails the check below.
        val offset = startView?.let { -manager.getDecoratedLeft(it) } ?: Int.MAX_VALUE
        val child = manager.getChildAt(0)
        val width = child?.width ?: 0
        // With items 100 px wide and a block of 4, a start scrolled off by up to 200 px is kept.
        // Beyond that the next block's start wins, falling back to the start view if that one is
        // not laid out.
        return if (startView != null && offset <= width * block / 2) startView
        else manager.findViewByPosition(end) ?: startView
    }

    private fun blockSize(manager: LinearLayoutManager): Int {
        val child = manager.getChildAt(0) ?: return 1
        val itemSize = if (manager.canScrollHorizontally()) child.width else child.height
        val space = if (manager.canScrollHorizontally()) manager.width else manager.height
        // Counts whole items that fit: 1080 px over 100 px items gives 10. The result never drops
        // below 1, so the modulo in the callers never divides by zero.
        return if (itemSize <= 0) 1 else maxOf(1, space / itemSize)
    }

    private fun firstPosition(recyclerView: RecyclerView): Int =
        (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
}
