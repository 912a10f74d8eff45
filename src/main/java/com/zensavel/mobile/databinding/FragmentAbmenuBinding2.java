/*
 * Tracks two dirty bits, one per variable, and on each binding pass installs or removes click
 * listeners on the entries from clickableViews. Each setter stores the value, sets its bit under
 * the lock and requests a rebind. executeBindings takes and clears the bits but acts only on the
 * handler bit.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.MenuViewModel;

/**
 * Data binding for the menu layout (DataBinderMapperImpl creates it for the tag "layout/fragment_abmenu_0").
 * Variables: viewModel (BR id 75) and handler; binding the handler routes each entry's click to
 * handler.onClick(view).
 */
public class FragmentAbmenuBinding2 extends FragmentAbmenuBinding {

    private static final long DIRTY_VIEW_MODEL = 0x1L;
    private static final long DIRTY_HANDLER = 0x2L;
    private long mDirtyFlags;

    public FragmentAbmenuBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // invalidateAll replaces this all-ones start at once, leaving only the two defined bits
        // set.
        this.mDirtyFlags = -1L;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = DIRTY_VIEW_MODEL | DIRTY_HANDLER;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so the handler can be set only through setHandler.
        if (75 == variableId) {
            setViewModel((MenuViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= DIRTY_VIEW_MODEL;
        }
        requestRebind();
    }

    @Override
    public void setHandler(@Nullable ClickHandler handler) {
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= DIRTY_HANDLER;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter running during this pass sets its bit
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & DIRTY_HANDLER) != 0) {
            final ClickHandler handler = mHandler;
            for (View view : clickableViews()) {
                // With a handler h, every listed entry calls h.onClick(view); with null, the
                // listeners are removed. The view model bit is cleared above without any view
                // reading it.
                view.setOnClickListener(handler == null ? null : handler::onClick);
            }
        }
    }
}
