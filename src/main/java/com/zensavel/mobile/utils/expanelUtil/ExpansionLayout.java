/*
 * A vertical LinearLayout that shows or hides all of its children at once. toggle flips the
 * expanded flag, sets every child to VISIBLE or GONE, and then tells each registered listener the
 * new state. addListener ignores null and listeners that are already registered.
 */
package com.zensavel.mobile.utils.expanelUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel whose content folds away and opens again; listeners hear each toggle. The payment
 * screen's journey-details panel is one.
 */
public class ExpansionLayout extends LinearLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Starts true even though no child is hidden, so the first toggle collapses the panel.
     */
    private boolean expanded = true;

    public ExpansionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        // Loops over a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onExpansionChanged(this, expanded);
        }
    }
}
