/*
 * Concrete binding for a layout with no variables and no observed fields. The constructor tags the
 * root, and every binding hook is a no-op that reports nothing to bind.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding the data-binding mapper builds for prime_error_screen: no variables, nothing bound. */
public class PrimeErrorScreenBinding2 extends PrimeErrorScreenBinding {
  public PrimeErrorScreenBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No local fields are registered here, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  @Override
  protected void executeBindings() {}

  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
