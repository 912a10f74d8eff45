package com.zensavel.mobile.adapter

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the parent not to intercept touch events on ACTION_DOWN and ACTION_UP,
 * so the nested RecyclerView keeps its own scroll gestures.
 */
class RecyclerTouchInterceptor : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.action) {
            // Only down and up are handled; move events leave the parent with whatever flag was
            // last set.
            MotionEvent.ACTION_DOWN -> rv.parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP   -> rv.parent.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves every event with the RecyclerView itself; only the parent's
        // interception changes.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) { /* no-op */ }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { /* no-op */ }
}
