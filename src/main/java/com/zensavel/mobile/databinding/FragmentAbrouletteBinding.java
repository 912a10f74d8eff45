/*
 * Wraps a root CoordinatorLayout as a WebPageBinding. It hands the parent the app bar, content,
 * toolbar and web view found by id, and keeps a RouletteViewModel without binding anything to it.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewbinding.ViewBindings;
import com.app.abhibus.R;
import com.zensavel.mobile.viewmodels.RouletteViewModel;

/**
 * The binding the data-binding mapper makes for layout fragment_abroulette: the web page
 * (WebPageBinding) that ABRouletteFragment reads. Nothing in the layout is bound to the view model.
 */
public class FragmentAbrouletteBinding extends WebPageBinding {

    public FragmentAbrouletteBinding(@Nullable DataBindingComponent component, View root) {
        // ViewBindings.findChildViewById yields null instead of throwing when an id is absent. The
        // root itself must be a CoordinatorLayout, or the cast fails with ClassCastException.
        super(component, root, 0, ViewBindings.findChildViewById(root, R.id.appBarLayout),
                ViewBindings.findChildViewById(root, R.id.contentLayout), (CoordinatorLayout) root,
                ViewBindings.findChildViewById(root, R.id.toolbar), ViewBindings.findChildViewById(root, R.id.webView));
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable RouletteViewModel viewModel) {
        // Only stores the model; no rebind is requested, because no expression reads it.
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is ignored: any RouletteViewModel is accepted, and null or any other
        // type returns false.
        if (!(variable instanceof RouletteViewModel)) return false;
        setViewModel((RouletteViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
