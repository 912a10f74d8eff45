/*
 * A self-rescheduling Runnable on a main-thread Handler drives the paging. The running flag
 * decides whether each step posts the next one, and touches pause that chain without clearing the
 * flag. At construction, reflection swaps ViewPager's private scroller for a DurationScroller, so
 * every animated page change, automatic or swiped, is stretched by one shared factor.
 */
package com.zensavel.mobile.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every {@code interval} ms once startAutoScroll() is
 * called. With cycle on, the last page is followed by the first (animated only with border
 * animation on); a touch stops the automatic scrolling until the finger is lifted. The swipe
 * scroll duration factor stretches the page-change animation.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 1500;
    private boolean cycle = true;
    private boolean borderAnimation = true;
    private boolean running;
    /**
     * Posting to the main looper keeps each setCurrentItem call on the UI thread, whichever thread
     * calls startAutoScroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DurationScroller scroller;

    /**
     * The step reposts itself only while running is true. stopAutoScroll clears both the flag and
     * any pending post, so the chain ends there.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (running) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setUpScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpScroller();
    }

    /**
     * The scroller reuses ViewPager's own interpolator, so only the duration changes. If either
     * field cannot be read, scroller stays null and setSwipeScrollDurationFactor does nothing.
     */
    private void setUpScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            scroller = null;
        }
    }

    public void startAutoScroll() {
        running = true;
        // Removing the pending step first keeps a second startAutoScroll call from starting two
        // chains that would page twice as often.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(next);
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    public void setSwipeScrollDurationFactor(double factor) {
        if (scroller != null) {
            scroller.factor = factor;
        }
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With zero or one page there is nothing to move to, although the chain keeps posting
        // while running is true.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int nextItem = getCurrentItem() + 1;
        // With 3 pages on item 2, nextItem is 3, which is at least 3, so the pager goes to item 0
        // when cycle is on. With cycle off it stays on the last page.
        if (nextItem >= adapter.getCount()) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(nextItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A touch drops the pending step. On lift or cancel, a full new interval starts, so the
        // page never changes right after the finger leaves.
        if (action == MotionEvent.ACTION_DOWN && running) {
            handler.removeCallbacks(next);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && running) {
            handler.postDelayed(next, interval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is dropped so the handler no longer runs it once the view has left the
        // window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private static final class DurationScroller extends Scroller {
        double factor = 1;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // With a factor of 2.0, a 600 ms scroll takes 1200 ms. The int cast truncates any
            // fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
