/*
 * Stores typed references to a layout's icon, four text views, content layout, coordinator layout
 * and toolbar, so that a data-binding subclass and its callers can reach them without lookups. The
 * protected constructor hands the binding component, root view and local field count to
 * ViewDataBinding, then fills each final field once, so the references do not change for the life
 * of the binding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorToolbarBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView actionText;

    protected CoordinatorToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView icon, TextView titleText, TextView subtitleText, TextView footerText,
        RelativeLayout contentLayout, CoordinatorLayout coordinatorLayout, Toolbar toolbar,
        TextView actionText) {
        // Java requires the superclass call first, so ViewDataBinding is set up before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbar = toolbar;
        this.actionText = actionText;
    }

}
