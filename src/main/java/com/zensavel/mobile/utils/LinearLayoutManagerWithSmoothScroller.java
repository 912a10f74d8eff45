/*
 * LinearLayoutManager whose vertical scrolling can be switched off and whose smooth scrolls use a
 * slower scroller that stops with the target item at the start of the list. smoothScrollToPosition
 * starts a PositionSmoothScroller, which asks the outer manager for the scroll direction.
 */
package com.zensavel.mobile.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    private boolean verticalScrollEnabled;

    public LinearLayoutManagerWithSmoothScroller(Context context, boolean verticalScrollEnabled) {
        super(context);
        this.verticalScrollEnabled = verticalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView checks this before handling a vertical drag, so false keeps the user from
        // scrolling the list that way.
        return verticalScrollEnabled;
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        verticalScrollEnabled = enabled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class PositionSmoothScroller extends LinearSmoothScroller {
        public PositionSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating gives the direction toward the target, taking reverse layout into
            // account.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Ensure the item is scrolled to the start of the RecyclerView
            return SNAP_TO_START;
        }

        /**
         * At 440 dpi this gives 200 / 440 ≈ 0.45 ms per pixel, roughly 455 ms for 1000 pixels
         * before deceleration.
         */
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Set the speed of the scroll (lower value = faster scroll)
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        private final float MILLISECONDS_PER_INCH = 200f;
    }
}
